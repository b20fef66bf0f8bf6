/*
 * Measures and empties the app's internal and external cache directories. sizeOf walks each tree
 * adding up file lengths, formatSize turns the byte total into a KB/MB/GB string, and
 * deleteContents removes everything under each directory.
 */
package com.pridatec.mclibrary.utils.currency;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * 应用缓存 (内部和外部 cache 目录) 的大小和清除
 */
public class ClearCacheUtil {

    /**
     * 缓存为空时正好返回 "0KB"
     */
    public static String getTotalCacheSizeToString(Context context) {
        // getExternalCacheDir can return null when external storage is not available; sizeOf
        // counts that as 0.
        long size = sizeOf(context.getCacheDir()) + sizeOf(context.getExternalCacheDir());
        return formatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null for a directory that cannot be read, so it adds nothing.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    /**
     * 删除目录里的内容, 目录本身保留
     */
    private static void deleteContents(File dir) {
        if (dir == null) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                // Children are emptied first because File.delete fails on a directory that is not
                // empty.
                deleteContents(child);
            }
            // The result of delete is ignored, so a file that cannot be removed just stays.
            child.delete();
        }
    }

    private static String formatSize(long size) {
        if (size == 0) {
            return "0KB";
        }
        // For example, 1536 bytes gives 1.50KB, and 1048576 bytes gives kb 1024, which falls
        // through to 1.00MB.
        double kb = size / 1024.0;
        if (kb < 1024) {
            // Locale.US keeps a dot as the decimal separator whatever the device language.
            return String.format(Locale.US, "%.2fKB", kb);
        }
        double mb = kb / 1024;
        if (mb < 1024) {
            return String.format(Locale.US, "%.2fMB", mb);
        }
        return String.format(Locale.US, "%.2fGB", mb / 1024);
    }
}
