// Stand-in for RongCloud IMKit's io.rong.imkit.plugin.ImagePlugin: picks an image with the system picker and sends it
// as an ImageMessage to the conversation.
package io.rong.imkit.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;

import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.message.ImageMessage;

/**
 * Remembers the conversation on click and sends the picked image there. IMKit's plugin opens its
 * own picture selector rather than the system ACTION_GET_CONTENT picker.
 */
public class ImagePlugin implements IPluginModule {
    public static final int REQUEST_CODE = 23;
    private Conversation.ConversationType conversationType;
    private String targetId;

    @Override
    public Drawable obtainDrawable(Context context) {
        return context.getResources().getDrawable(android.R.drawable.ic_menu_gallery);
    }

    @Override
    public String obtainTitle(Context context) {
        return "图片";
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        conversationType = extension.getConversationType();
        targetId = extension.getTargetId();
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        currentFragment.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            ImageMessage message = ImageMessage.obtain(data.getData(), data.getData());
            RongIM.getInstance().sendImageMessage(conversationType, targetId, message, null, null, null);
        }
    }
}
