// Stand-in for RongCloud's io.rong.message.ImageMessage: an image body (thumbnail and full image).
package io.rong.message;

import android.net.Uri;

public class ImageMessage extends MediaMessageContent {
    private Uri thumUri;

    public static ImageMessage obtain(Uri thumUri, Uri localUri) {
        ImageMessage message = new ImageMessage();
        message.thumUri = thumUri;
        message.setLocalUri(localUri);
        return message;
    }

    public Uri getThumUri() {
        return thumUri;
    }
}
