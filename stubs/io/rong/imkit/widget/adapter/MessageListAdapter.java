// Stand-in for RongCloud IMKit's io.rong.imkit.widget.adapter.MessageListAdapter: the conversation's message list.
// Each row is the sender's name, the body drawn by the body's registered template, and the sent status.
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

/**
 * Builds each row in code and rebuilds it when a recycled row belongs to another template. The
 * sender name comes from the body's attached user info, or else from the cache. Unlike IMKit's
 * adapter, rows carry no portrait, and none of the template's ProviderTag options, such as hiding
 * or centering, is applied.
 */
public class MessageListAdapter extends BaseAdapter {
    private final Context context;
    private final List<UIMessage> messages = new ArrayList<>();

    public MessageListAdapter(Context context) {
        this.context = context;
    }

    public static class ViewHolder {
        public TextView nameView;
        public FrameLayout contentView;
        public TextView sentStatus;
        IContainerItemProvider.MessageProvider provider;
        View providerView;
    }

    public void setMessages(List<UIMessage> list) {
        messages.clear();
        messages.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public UIMessage getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return messages.get(position).getMessage().getMessageId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UIMessage data = getItem(position);
        IContainerItemProvider.MessageProvider provider = RongIM.getInstance().getMessageTemplate(data.getContent().getClass());
        View v = convertView;
        if (v == null || ((ViewHolder) v.getTag()).provider != provider) {
            v = newView(provider, parent);
        }
        bindView(v, position, data);
        return v;
    }

    private View newView(IContainerItemProvider.MessageProvider provider, ViewGroup parent) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        ViewHolder holder = new ViewHolder();
        holder.nameView = new TextView(context);
        holder.nameView.setTextSize(12);
        holder.contentView = new FrameLayout(context);
        holder.sentStatus = new TextView(context);
        holder.sentStatus.setTextSize(12);
        holder.provider = provider;
        holder.providerView = provider.newView(context, holder.contentView);
        holder.contentView.addView(holder.providerView);
        row.addView(holder.nameView);
        row.addView(holder.contentView);
        row.addView(holder.sentStatus);
        row.setTag(holder);
        return row;
    }

    protected void bindView(View v, int position, UIMessage data) {
        ViewHolder holder = (ViewHolder) v.getTag();
        boolean send = data.getMessageDirection() == Message.MessageDirection.SEND;
        ((LinearLayout) v).setGravity(send ? Gravity.END : Gravity.START);
        UserInfo user = data.getContent().getUserInfo();
        if (user == null) {
            user = RongUserInfoManager.getInstance().getUserInfo(data.getSenderUserId());
        }
        holder.nameView.setText(user != null && user.getName() != null ? user.getName() : data.getSenderUserId());
        holder.provider.bindView(holder.providerView, position, data);
        holder.contentView.setOnClickListener(view -> holder.provider.onItemClick(holder.providerView, position, data.getContent(), data));
        if (send && data.getSentStatus() == Message.SentStatus.SENDING) {
            holder.sentStatus.setText("发送中");
            holder.sentStatus.setVisibility(View.VISIBLE);
        } else if (send && data.getSentStatus() == Message.SentStatus.FAILED) {
            holder.sentStatus.setText("发送失败");
            holder.sentStatus.setVisibility(View.VISIBLE);
        } else {
            holder.sentStatus.setVisibility(View.GONE);
        }
    }
}
