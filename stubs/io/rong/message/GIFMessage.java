// Stand-in for RongCloud's io.rong.message.GIFMessage: an animated GIF body.
package io.rong.message;

import android.net.Uri;

public class GIFMessage extends MediaMessageContent {

    public static GIFMessage obtain(Uri localUri) {
        GIFMessage message = new GIFMessage();
        message.setLocalUri(localUri);
        return message;
    }
}
