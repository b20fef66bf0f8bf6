/*
 * Extends the RongCloud message list so that each bound row also shows a read state. bindView
 * first lets the library bind the row, then takes the row's ViewHolder from the view tag and sets
 * its sentStatus label. Received messages hide the label, and sent messages show 未读 (unread) or 已读
 * (read).
 */
package com.pridatec.haibei.adapter;

import android.content.Context;
import android.view.View;

import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.adapter.MessageListAdapter;
import io.rong.imlib.model.Message;

public class CustomMessageListAdapter extends MessageListAdapter {


    public CustomMessageListAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindView(View v, int position, UIMessage data) {
        // The library binds first, so the changes below override whatever it set on sentStatus.
        super.bindView(v, position, data);

        if (data != null) {
            ViewHolder holder = (ViewHolder) v.getTag();
            if (holder != null) {
                if (data.getMessageDirection().equals(Message.MessageDirection.RECEIVE)) {
                    holder.sentStatus.setVisibility(View.GONE);
                } else if (data.getSentStatus() == Message.SentStatus.SENT) {
                    holder.sentStatus.setText("未读");
                    holder.sentStatus.setVisibility(View.VISIBLE);
                } else if (data.getSentStatus() == Message.SentStatus.READ) {
                    holder.sentStatus.setText("已读");
                    holder.sentStatus.setVisibility(View.VISIBLE);
                }

            }

        }
    }
}
