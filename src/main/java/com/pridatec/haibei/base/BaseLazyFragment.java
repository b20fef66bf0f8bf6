/*
 * Fragment base for pager use. Two flags, shared by onActivityCreated and setUserVisibleHint,
 * decide which callback fires, because either call may come first.
 */
package com.pridatec.haibei.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.pridatec.mclibrary.port.BaseUI;

/**
* \* ClassName: BaseLazyFragment
* \* Description: 懒加载的fragment基类
* 结合vp使用, 首次可见时回调 onFirstFragmentVisibleToUser, 之后每次可见回调 onFragmentVisibleToUser
 */

public abstract class BaseLazyFragment extends BaseFragment implements BaseUI {

	// 默认不显示
	protected boolean isVisible = false;

	private boolean mIsActivityCreated;
	private boolean mIsFirstVisible = true;

	/**
	 *
	 * void onResume()
	 *
	 * 从后台回来，这个必走、
	 */
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);

		// If the visible hint arrived before the activity existed, setUserVisibleHint fired
		// nothing, so the first-visible callback fires here. For example, the page shown at start
		// gets hint true early and then fires once here.
		mIsActivityCreated = true;

		/* 过滤调用事件为 Activity 自身调用事件 */
		/* 调用频率：一次 */
		if (getUserVisibleHint() && mIsFirstVisible) {

			mIsFirstVisible = false;
			onFirstFragmentVisibleToUser();

		}

	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {

		super.setUserVisibleHint(isVisibleToUser);
		// A false hint only updates isVisible. For example, on a later page the first true hint
		// fires the first-visible callback and clears mIsFirstVisible, and each later true hint
		// fires onFragmentVisibleToUser.
		isVisible = isVisibleToUser;

		/* 过滤调用事件为 Activity 自身调用事件 */
		if (mIsActivityCreated && isVisibleToUser && mIsFirstVisible) {

			mIsFirstVisible = false;
			onFirstFragmentVisibleToUser();

		} else if (mIsActivityCreated && isVisibleToUser) {

			onFragmentVisibleToUser();

		}

	}

	/* Fragment 第一次可见回调事件 */
	/* 调用频率：一次 */
	protected void onFirstFragmentVisibleToUser() {}

	/* Fragment 可见回调事件 */
	protected void onFragmentVisibleToUser() {

	}
}
