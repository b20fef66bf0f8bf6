/*
 * Base for the app's activities. onCreate registers the activity with AppManager, then calls
 * initView, ButterKnife binding, setListener and setOthers in that order, and finishes the
 * activity if any step throws. onDestroy dismisses the loading dialog and undoes the registration.
 * Shared helpers cover a reused toast, error reports shown through BugAboutActivity, opening
 * activities, dp conversion and window dimming.
 */
package com.pridatec.haibei.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.pridatec.haibei.utils.LogUtils;
import com.pridatec.mclibrary.activity.BugAboutActivity;
import com.pridatec.mclibrary.app.AppManager;
import com.pridatec.mclibrary.app.McApp;
import com.pridatec.mclibrary.basic.McBaseActivity;
import com.pridatec.mclibrary.port.BaseUI;
import com.pridatec.mclibrary.utils.currency.Utils;
import com.pridatec.mclibrary.views.MyToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/**
* \* ClassName: BaseActivity
* \* Description: 所有的activity都继承他
*/

public abstract class BaseActivity extends McBaseActivity implements BaseUI {
	// mContext在onCreate中赋值,使用时一定要在实例化之后
	protected Context mContext;
	protected static final String TAG = "McBaseActivity";
	protected final int LOGIN_CODE = 10086;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this ;
		// Binding must come after initView, where subclasses set the content view (as
		// BaseListActivity does). setListener must come after binding because it uses the bound
		// views. A throw at any step is logged and ends the activity instead of crashing it.
		try {
			addActivity();
			//			界面
			initView();

			//绑定黄油刀
			ButterKnife.bind(this);

			// 监听单击事件的地方.
			setListener();
			//			其他的代码
			setOthers();

		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.e(e.getMessage());
			finish();
		}
	}
	/**
	 * 父类的点击事件
	 * 界面的点击事件按道理都在初始化数据里面完成.就算点了页面不能跳转, 也不能崩溃.
	 * 需要很区分, 什么能在xml直接配， 什么要在setListener处理.
	 * @param v
	 */
	public void defaultClick(View v){
		toastMsg("敬请期待");
	}
	
	protected void addActivity(){
		AppManager.getAppManager().addActivity(this);
	}

	private MyToast mToast;
	@Override
	public void toastMsg(String msg) {
		// 空串或者 null 不提示
		if (!TextUtils.isEmpty(msg)){
			// One MyToast is created on first use and only has its text replaced afterwards, so
			// successive messages share a single toast instance.
			if (mToast == null){
				mToast = MyToast.makeText(this,msg,Toast.LENGTH_SHORT);
			}else{
				mToast.setMsg(msg);
			}
			mToast.show();
		}
	}
	/**
	 * 获取错误信息
	 * @param e 异常
	 */
	public void getErrorInfo(Exception e) {
		// The whole stack trace is printed into memory as text, not just the message, and is
		// stored through McApp.setBug before BugAboutActivity starts.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		PrintStream ps = new PrintStream(baos);
		e.printStackTrace(ps);
		//保存错误信息到application中
		McApp.setBug(baos.toString());
		startActivity(new Intent(this, BugAboutActivity.class));

	}

	@Override
	protected void onDestroy() {
		super.onDestroy ();
		dismissLoading();
		// Removal here pairs with addActivity in onCreate.
		AppManager.getAppManager().removeActivity(this);
	}

	/**
	 * 跳转到指定的Activity
	 *
	 * @param context
	 * @param c
	 */
	public void openActivity(Context context,Class<?> c) {
		Intent i = new Intent(context, c);
		startActivity(i);
	}


	public int dp(int i){
		return Utils.dp2Px(this,i);
	}

	public void setBackGroundAlpha(float bgAlpha)
	{
		// alpha is the window's opacity from 0 (transparent) to 1 (opaque); for example, 0.5f
		// shows it at half opacity.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = bgAlpha;
		getWindow().setAttributes(lp);
	}
}
