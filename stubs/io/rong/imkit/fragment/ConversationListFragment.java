// Stand-in for RongCloud IMKit's io.rong.imkit.fragment.ConversationListFragment: the conversations, latest first,
// with name, last message and unread count; a tap opens the conversation. setUri (or the host activity's
// rong://<package>/conversationlist?<type>=.. Uri) limits it to the types named in the query.
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

/**
 * Keeps the filtered conversations in a field that refresh clears and refills from the client and
 * that the adapter reads, and it refreshes again on each client change while the view exists. An
 * empty type list shows every type.
 */
public class ConversationListFragment extends ListFragment {
    private final Runnable onChange = this::refresh;
    /** 空: 所有类型 */
    private final List<Conversation.ConversationType> types = new ArrayList<>();
    private final List<Conversation> conversations = new ArrayList<>();
    private BaseAdapter adapter;

    public void setUri(Uri uri) {
        types.clear();
        for (Conversation.ConversationType type : Conversation.ConversationType.values()) {
            // Only the presence of a type's parameter counts here. IMKit also reads its true or
            // false value to decide whether that type's conversations collapse into one aggregated
            // row.
            if (uri.getQueryParameter(type.getName()) != null) {
                types.add(type);
            }
        }
        if (adapter != null) {
            refresh();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Uri data = getActivity().getIntent().getData();
        if (types.isEmpty() && data != null) {
            setUri(data);
        }
        setEmptyText("暂无会话");
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return conversations.size();
            }

            @Override
            public Conversation getItem(int position) {
                return conversations.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = convertView != null ? convertView
                        : LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
                Conversation conversation = getItem(position);
                int unread = conversation.getUnreadMessageCount();
                ((TextView) v.findViewById(android.R.id.text1)).setText(title(conversation) + (unread > 0 ? "  (" + unread + ")" : ""));
                ((TextView) v.findViewById(android.R.id.text2)).setText(conversation.getLatestMessage() == null ? ""
                        : RongIM.getInstance().getMessageTemplate(conversation.getLatestMessage().getClass())
                        .getContentSummary(conversation.getLatestMessage()));
                return v;
            }
        };
        setListAdapter(adapter);
        RongIMClient.getInstance().addChangeListener(onChange);
        refresh();
    }

    private static String title(Conversation conversation) {
        UserInfo user = RongUserInfoManager.getInstance().getUserInfo(conversation.getTargetId());
        return user != null && user.getName() != null ? user.getName() : conversation.getTargetId();
    }

    private void refresh() {
        conversations.clear();
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> list) {
                for (Conversation conversation : list) {
                    if (types.isEmpty() || types.contains(conversation.getConversationType())) {
                        conversations.add(conversation);
                    }
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        Conversation conversation = conversations.get(position);
        RongIM.getInstance().startConversation(getActivity(), conversation.getConversationType(), conversation.getTargetId(),
                title(conversation));
    }

    @Override
    public void onDestroyView() {
        RongIMClient.getInstance().removeChangeListener(onChange);
        super.onDestroyView();
    }
}
