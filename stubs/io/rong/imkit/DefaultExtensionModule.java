// Stand-in for RongCloud IMKit's io.rong.imkit.DefaultExtensionModule: the input bar's default module, an emoji tab
// that types into the input box and the image plugin. RongIM.init registers it.
package io.rong.imkit;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.emoticon.IEmoticonTab;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.plugin.ImagePlugin;
import io.rong.imlib.model.Conversation;

public class DefaultExtensionModule implements IExtensionModule {
    /**
     * Sixteen fixed emoji and no delete key, where IMKit's default emoji tab offers a much larger
     * set and a delete button.
     */
    private static final String[] EMOJIS = {
            "\uD83D\uDE00", "\uD83D\uDE02", "\uD83D\uDE0A", "\uD83D\uDE0D", "\uD83D\uDE18", "\uD83D\uDE1C",
            "\uD83D\uDE0E", "\uD83D\uDE2D", "\uD83D\uDE21", "\uD83D\uDE31", "\uD83D\uDC4D", "\uD83D\uDC4F",
            "\uD83D\uDE4F", "\uD83C\uDF39", "\u2764", "\uD83C\uDF89"};
    private EditText input;

    @Override
    public void onAttachedToExtension(RongExtension extension) {
        input = extension.getInputEditText();
    }

    @Override
    public void onDetachedFromExtension() {
        input = null;
    }

    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        // Only the image plugin, whereas IMKit's default module also adds others such as the file
        // plugin.
        List<IPluginModule> plugins = new ArrayList<>();
        plugins.add(new ImagePlugin());
        return plugins;
    }

    /** 每次返回新的列表, 子类可以往里加 */
    @Override
    public List<IEmoticonTab> getEmoticonTabs() {
        List<IEmoticonTab> tabs = new ArrayList<>();
        tabs.add(new IEmoticonTab() {
            @Override
            public Drawable obtainTabDrawable(Context context) {
                return context.getResources().getDrawable(android.R.drawable.btn_star_big_on);
            }

            @Override
            public View obtainTabPager(Context context) {
                GridView grid = new GridView(context);
                grid.setNumColumns(8);
                grid.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, EMOJIS));
                grid.setOnItemClickListener((parent, view, position, id) -> {
                    if (input != null) {
                        input.getText().insert(Math.max(input.getSelectionStart(), 0), EMOJIS[position]);
                    }
                });
                return grid;
            }

            @Override
            public void onTableSelected(int position) {
            }
        });
        return tabs;
    }
}
