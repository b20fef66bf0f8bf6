/* Stand-in for Luban's OnCompressListener: only what the app calls. */
package top.zibin.luban;

import java.io.File;

/**
 * 每个文件各回调一次, 都在主线程
 */
public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
