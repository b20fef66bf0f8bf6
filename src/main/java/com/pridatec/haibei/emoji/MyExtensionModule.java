/*
 * Extends RongIM's default extension module by adding the GIF emoticon tab after the default tabs
 * and replacing the plugin list with a single image-picker plugin.
 */
package com.pridatec.haibei.emoji;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.emoticon.IEmoticonTab;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class MyExtensionModule extends DefaultExtensionModule {
    private MyEmoticon myEmoticon;
    public MyExtensionModule(){
        myEmoticon = new MyEmoticon();
    }
    @Override
    public List<IEmoticonTab> getEmoticonTabs() {
        // Appends to the list returned by the parent, so the GIF tab comes after the built-in
        // tabs.
        List<IEmoticonTab> tabs = super.getEmoticonTabs();
        tabs.add(myEmoticon);
        return tabs;

    }

    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        // The conversation type is ignored: every conversation gets a new list holding only
        // MyImagePlugin, in place of the default plugins.
        List<IPluginModule> pluginModules = new ArrayList<>();
        pluginModules.add(new MyImagePlugin());

        return  pluginModules;
    }
}
