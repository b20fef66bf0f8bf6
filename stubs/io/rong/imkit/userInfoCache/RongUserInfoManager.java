// Stand-in for RongCloud IMKit's io.rong.imkit.userInfoCache.RongUserInfoManager: the user info cache, filled by
// RongIM.refreshUserInfoCache or by the app's UserInfoProvider.
package io.rong.imkit.userInfoCache;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

/**
 * Answers from the cache or asks the provider at most once per id until refreshed. IMKit calls the
 * provider off the calling thread and returns null meanwhile, but this stub calls it synchronously
 * and returns its answer.
 */
public class RongUserInfoManager {
    private static final RongUserInfoManager instance = new RongUserInfoManager();
    private final Map<String, UserInfo> cache = new HashMap<>();
    /** 已问过 provider 的 id, 每个 id 只问一次, 直到刷新 */
    private final Set<String> asked = new HashSet<>();
    private RongIM.UserInfoProvider provider;
    private boolean cacheProvided;

    public static RongUserInfoManager getInstance() {
        return instance;
    }

    public void setUserInfoProvider(RongIM.UserInfoProvider provider, boolean isCacheUserInfo) {
        this.provider = provider;
        this.cacheProvided = isCacheUserInfo;
        synchronized (this) {
            asked.clear();
        }
    }

    /** 缓存里没有时问 provider (它可以返回 null, 稍后调 refreshUserInfoCache) */
    public UserInfo getUserInfo(String userId) {
        RongIM.UserInfoProvider p;
        synchronized (this) {
            UserInfo info = cache.get(userId);
            if (info != null || provider == null || !asked.add(userId)) {
                return info;
            }
            p = provider;
        }
        UserInfo info = p.getUserInfo(userId);
        if (info != null) {
            synchronized (this) {
                if (cacheProvided) {
                    cache.put(userId, info);
                } else {
                    asked.remove(userId);
                }
            }
        }
        return info;
    }

    public synchronized void setUserInfo(UserInfo info) {
        cache.put(info.getUserId(), info);
        asked.remove(info.getUserId());
    }

    public synchronized void clear() {
        cache.clear();
        asked.clear();
        provider = null;
    }
}
