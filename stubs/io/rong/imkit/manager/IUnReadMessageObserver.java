// Stand-in for RongCloud IMKit's io.rong.imkit.manager.IUnReadMessageObserver: told the unread total on each change.
package io.rong.imkit.manager;

public interface IUnReadMessageObserver {
    void onCountChanged(int count);
}
