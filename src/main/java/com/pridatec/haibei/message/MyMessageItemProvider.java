/*
 * Shows image messages in a chat list and handles taps on them, treating an image whose extra
 * starts with "video:" as a video. newView inflates the row, bindView sets the thumbnail and shows
 * or hides a play icon, and onItemClick opens a video or image screen. All three use the same
 * prefix test, so a row with the icon is one that opens the video screen.
 */
package com.pridatec.haibei.message;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pridatec.haibei.R;
import com.pridatec.haibei.activity.ImageActivity;
import com.pridatec.haibei.activity.VideoActivity;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;

/**
 * The annotation ties this provider to ImageMessage content, so video rows are rendered here too.
 */
@ProviderTag(messageContent = ImageMessage.class)
public class MyMessageItemProvider extends IContainerItemProvider.MessageProvider {

    /**
     * 模版类
     */
    class ViewHolder {
    }

    @Override
    public Spannable getContentSummary(MessageContent data) {
        // The conversation summary is always the fixed text "图片", even for videos.
        return new SpannableString("图片");
    }

    @Override
    public void onItemClick(View view, int i, MessageContent content, UIMessage uiMessage) {
        if (content instanceof ImageMessage) {
            ImageMessage message = (ImageMessage) content;
            String extra = message.getExtra();
            // The prefix is six characters, so substring(6) keeps what follows it; for example,
            // "video:clip.mp4" gives "clip.mp4".
            if (extra != null && extra.startsWith("video:")) {
                //视频
                String videoUrl = extra.substring(6);
                Context context = view.getContext();
                Intent intent = new Intent(context, VideoActivity.class);
                // VideoActivity receives the URL string under the key "video".
                intent.putExtra("video", videoUrl);
                context.startActivity(intent);
            } else {
                // A photo not uploaded yet (still sending, or failed) has no media URL: its local
                // file is shown.
                String url = (message.getMediaUrl() != null ? message.getMediaUrl() : message.getLocalUri()).toString();
                Context context = view.getContext();
                Intent intent = new Intent(context, ImageActivity.class);
                // ImageActivity receives the remote or local URI as a string under the key "uri".
                intent.putExtra("uri", url);
                context.startActivity(intent);
            }
        }
    }


    @Override
    public View newView(Context context, ViewGroup parent) {
        // The layout is inflated with a null parent, so the parent argument is not used.
        View view = LayoutInflater.from(context).inflate(R.layout.item_custom_message, null);
        // The holder has no fields; it is only set as the view's tag.
        ViewHolder holder = new ViewHolder();
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View v, int position, MessageContent data, UIMessage message) {
        // Both views are looked up again on each bind instead of being kept in the holder.
        ImageView videoIcon = (ImageView) v.findViewById(R.id.img_video);
        ImageView imgphoto = (ImageView) v.findViewById(R.id.img_photo);
        if (data instanceof ImageMessage) {
            ImageMessage imageMessage = (ImageMessage) data;
            // The thumbnail is shown for photos and videos alike.
            Uri uri = imageMessage.getThumUri();
            imgphoto.setImageURI(uri);
            if (imageMessage.getExtra() != null && imageMessage.getExtra().startsWith("video:")) {
                //视频
                videoIcon.setVisibility(View.VISIBLE);
            } else {
                //图片
                videoIcon.setVisibility(View.GONE);
            }
        }
    }
}
