// Stand-in for RongCloud IMKit's io.rong.imkit.widget.provider.ImageMessageItemProvider: draws an ImageMessage or a
// GIFMessage as a picture; a tap shows it full screen.
package io.rong.imkit.widget.provider;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.message.GIFMessage;
import io.rong.message.ImageMessage;
import io.rong.message.MediaMessageContent;

/**
 * Shows an ImageMessage's thumbnail when it has one, or else the local file, and on tap opens a
 * full-screen dialog. IMKit draws GIFMessage with its own template and opens a picture viewer
 * activity on tap.
 */
@ProviderTag(messageContent = ImageMessage.class)
public class ImageMessageItemProvider extends IContainerItemProvider.MessageProvider<MediaMessageContent> {

    @Override
    public View newView(Context context, ViewGroup group) {
        ImageView image = new ImageView(context);
        int size = (int) (120 * context.getResources().getDisplayMetrics().density);
        image.setLayoutParams(new ViewGroup.LayoutParams(size, size));
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return image;
    }

    private static Uri uri(MediaMessageContent content) {
        if (content instanceof ImageMessage && ((ImageMessage) content).getThumUri() != null) {
            return ((ImageMessage) content).getThumUri();
        }
        return content.getLocalUri();
    }

    @Override
    public void bindView(View v, int position, MediaMessageContent content, UIMessage message) {
        ((ImageView) v).setImageURI(uri(content));
    }

    @Override
    public Spannable getContentSummary(MediaMessageContent data) {
        return new SpannableString(data instanceof GIFMessage ? "[动图]" : "[图片]");
    }

    @Override
    public void onItemClick(View view, int position, MediaMessageContent content, UIMessage message) {
        Dialog dialog = new Dialog(view.getContext(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView image = new ImageView(view.getContext());
        image.setImageURI(content.getLocalUri() != null ? content.getLocalUri() : uri(content));
        image.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(image);
        dialog.show();
    }
}
