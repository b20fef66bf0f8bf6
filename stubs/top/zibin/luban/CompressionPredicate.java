/* Stand-in for Luban's CompressionPredicate: only what the app calls. */
package top.zibin.luban;

/**
 * 返回 false 的路径不压缩, 原文件直接交给 onSuccess
 */
public interface CompressionPredicate {
    boolean apply(String path);
}
