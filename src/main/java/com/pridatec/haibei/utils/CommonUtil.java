/*
 * Decides whether a path or URL names a video from its file extension alone.
 */
package com.pridatec.haibei.utils;

import java.util.Locale;

/**
 * 通用判断
 */
public class CommonUtil {
    private static final String[] VIDEO_EXTENSIONS = {".mp4", ".3gp", ".mov", ".avi", ".mkv", ".flv", ".wmv", ".m4v"};

    /**
     * 本地路径或 url 是否是视频: 看扩展名, 不分大小写, 不管 ? 和 # 后面的部分
     */
    public static boolean isUrlVideo(String pathOrUrl) {
        // A null path is never a video.
        if (pathOrUrl == null) {
            return false;
        }
        String path = pathOrUrl;
        int cut = path.indexOf('?');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        cut = path.indexOf('#');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        // The query and fragment are cut first, then the path is lower-cased with Locale.US. For
        // example, "clips/a.MP4?t=1#x" becomes "clips/a.mp4" and matches ".mp4".
        path = path.toLowerCase(Locale.US);
        for (String extension : VIDEO_EXTENSIONS) {
            if (path.endsWith(extension)) {
                return true;
            }
        }
        return false;
    }
}
