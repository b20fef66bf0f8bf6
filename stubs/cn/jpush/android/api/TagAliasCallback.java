/* Stand-in for JPush's TagAliasCallback: only what the app calls. */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    /**
     * responseCode 为 0 表示成功
     */
    void gotResult(int responseCode, String alias, Set<String> tags);
}
