/*
 * Base for the app's fragments. onCreateView stores the inflater and container, then runs
 * initView, which is to inflate into layoutView. It binds ButterKnife to that view, runs
 * setListener and setOthers, and returns layoutView. onDestroyView releases the binding. The other
 * methods are helpers for starting activities and converting dp to pixels.
 */
package com.pridatec.haibei.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pridatec.mclibrary.basic.McBaseFragment;
import com.pridatec.mclibrary.dialog.LoadingDialog;
import com.pridatec.mclibrary.port.BaseUI;
import com.pridatec.mclibrary.utils.currency.Utils;

/**
* \* ClassName: BaseFragment
* \* Description: 所有的fragment都继承他
*/

public abstract class BaseFragment extends McBaseFragment implements BaseUI {
	protected static final String TAG = "McBaseFragment";
	protected final int LOGIN_CODE = 10086;
	protected InputMethodManager inputMethodManager;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		// These are kept in fields before initView so subclasses can inflate layoutView there, as
		// BaseListFragment does.
		this.inflater=inflater;
		this.container=container;
		if (loading == null) {
			loading = new LoadingDialog(getActivity());
		}
		/**
		 * 获取控件
		 */
		initView();

		/***
		 * 绑定黄油刀
		 */
		if (layoutView != null) {
			// If initView leaves layoutView null, binding is skipped, setListener and setOthers
			// still run, and null is returned as the view.
			unbinder = ButterKnife.bind(this, layoutView);
		}

		/***
		 * 设置监听
		 */
		setListener();
		/***
		 * 其他
		 */
		setOthers();
		/**
		 * 返回view
		 */
		return layoutView;
	}
	public View layoutView;
	public LayoutInflater inflater;
	public ViewGroup container;
	private LoadingDialog loading = null;

	public void openActivity(Context context, Class<?> c) {
		Intent i = new Intent(context, c);
		startActivity(i);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// unbinder stays null when binding was skipped, hence the check.
		if (null != unbinder)unbinder.unbind();
	}

	/**
	 * 绑定黄油刀
	 */
	Unbinder  unbinder;


	/**
	 * 跳转到Activity
	 *
	 * @param claz
	 */
	protected void toActivity(Class claz) {
		startActivity(new Intent(getActivity(), claz));
	}
protected void toActivitySimpleType(Class claz,int type) {
		Intent i = new Intent(getActivity(), claz);
		// The started activity reads this int under the extra key "type".
		i.putExtra("type",type);
		startActivity(i);
	}
	protected void toActivityIntent(Intent intent) {
		startActivity(intent);
	}

	protected void toActivityExtra(Bundle data, Class claz) {
		Intent intent = new Intent(getActivity(), claz);
		intent.putExtras(data);
		startActivity(intent);
	}


	public int dp(int i){
				return Utils.dp2Px(getActivity(),i);
		}
}
