// Stand-in for RongCloud IMKit's io.rong.imkit.RongExtension: the conversation's input bar, an input box with emoticon,
// "+" and send buttons; the emoticon and "+" panels come from the registered extension modules.
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.emoticon.IEmoticonTab;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

public class RongExtension extends LinearLayout {
    private final EditText input;
    private final FrameLayout panel;
    private final List<IEmoticonTab> tabs = new ArrayList<>();
    private final List<View> tabPagers = new ArrayList<>();
    private final List<IPluginModule> plugins = new ArrayList<>();
    private final List<IExtensionModule> modules = new ArrayList<>();
    private Fragment fragment;
    private Conversation.ConversationType conversationType;
    private String targetId;
    private IPluginModule clickedPlugin;
    private LinearLayout emoticons;
    private LinearLayout pluginBar;

    public RongExtension(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        input = new EditText(context);
        bar.addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        // No voice-input toggle, which IMKit's input bar has.
        bar.addView(button("\uD83D\uDE0A", v -> showEmoticons()));
        bar.addView(button("+", v -> showPlugins()));
        bar.addView(button("发送", v -> sendText()));
        addView(bar);
        panel = new FrameLayout(context);
        panel.setVisibility(GONE);
        addView(panel);
    }

    private Button button(String text, OnClickListener listener) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(listener);
        return button;
    }

    /** 会话界面调用: 取各扩展模块的表情标签和插件 */
    public void setConversation(Fragment fragment, Conversation.ConversationType type, String targetId) {
        this.fragment = fragment;
        this.conversationType = type;
        this.targetId = targetId;
        for (IExtensionModule module : RongExtensionManager.getInstance().getExtensionModules()) {
            modules.add(module);
            module.onAttachedToExtension(this);
            tabs.addAll(module.getEmoticonTabs());
            plugins.addAll(module.getPluginModules(type));
        }
    }

    public void onDestroy() {
        for (IExtensionModule module : modules) {
            module.onDetachedFromExtension();
        }
    }

    public EditText getInputEditText() {
        return input;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    private void sendText() {
        String text = input.getText().toString();
        if (text.trim().isEmpty()) {
            return;
        }
        input.setText("");
        RongIM.getInstance().sendMessage(Message.obtain(targetId, conversationType, TextMessage.obtain(text)), null, null, null);
    }

    /** 再点一次收起 */
    private void toggle(View content) {
        boolean same = panel.getVisibility() == VISIBLE && panel.getTag() == content;
        panel.removeAllViews();
        // Opening a panel leaves the soft keyboard up, while IMKit's bar hides it.
        panel.setVisibility(same ? GONE : VISIBLE);
        panel.setTag(same ? null : content);
        if (!same) {
            panel.addView(content);
        }
    }

    private void showEmoticons() {
        if (emoticons == null) {
            emoticons = new LinearLayout(getContext());
            emoticons.setOrientation(VERTICAL);
            FrameLayout pager = new FrameLayout(getContext());
            emoticons.addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, dp(200)));
            LinearLayout tabBar = new LinearLayout(getContext());
            for (int i = 0; i < tabs.size(); i++) {
                int position = i;
                tabPagers.add(null);
                ImageView icon = new ImageView(getContext());
                icon.setImageDrawable(tabs.get(i).obtainTabDrawable(getContext()));
                icon.setOnClickListener(v -> selectTab(pager, position));
                tabBar.addView(icon, new LayoutParams(dp(48), dp(40)));
            }
            HorizontalScrollView scroll = new HorizontalScrollView(getContext());
            scroll.addView(tabBar);
            emoticons.addView(scroll);
            if (!tabs.isEmpty()) {
                selectTab(pager, 0);
            }
        }
        toggle(emoticons);
    }

    private void selectTab(FrameLayout pager, int position) {
        if (tabPagers.get(position) == null) {
            tabPagers.set(position, tabs.get(position).obtainTabPager(getContext()));
        }
        pager.removeAllViews();
        pager.addView(tabPagers.get(position));
        tabs.get(position).onTableSelected(position);
    }

    private void showPlugins() {
        if (pluginBar == null) {
            pluginBar = new LinearLayout(getContext());
            for (IPluginModule plugin : plugins) {
                TextView item = new TextView(getContext());
                item.setGravity(Gravity.CENTER);
                item.setPadding(dp(12), dp(12), dp(12), dp(12));
                item.setText(plugin.obtainTitle(getContext()));
                item.setCompoundDrawablesWithIntrinsicBounds(null, plugin.obtainDrawable(getContext()), null, null);
                item.setOnClickListener(v -> {
                    clickedPlugin = plugin;
                    plugin.onClick(fragment, this);
                });
                pluginBar.addView(item);
            }
        }
        toggle(pluginBar);
    }

    /** 会话界面的 onActivityResult 转给最后点过的插件 */
    public void onActivityPluginResult(int requestCode, int resultCode, Intent data) {
        // Passes the request code unchanged to the last clicked plugin; IMKit instead reads which
        // plugin started the request from the code's upper bits and passes on only the low byte.
        if (clickedPlugin != null) {
            clickedPlugin.onActivityResult(requestCode, resultCode, data);
        }
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }
}
