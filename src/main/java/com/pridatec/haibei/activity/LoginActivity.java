/*
 * Runs the login screen. It lets the user choose a campus from a two-level picker, request an SMS
 * code protected by a picture captcha, and log in with phone and SMS code. setOthers fires four
 * background requests (logo, service agreement, captcha image and campus list), and every network
 * result comes back through httpResponse with a request code from 1 to 5. Several fields are
 * shared between these paths: the campus response fills the picker lists, a picker selection sets
 * areaId and the campus text, and the agreement response sets the dialog text. A successful login
 * stores the token and user data, schedules a JPush alias and opens MainActivity.
 */
package com.pridatec.haibei.activity;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.hyb.library.PreventKeyboardBlockUtil;
import com.pridatec.haibei.App;
import com.pridatec.haibei.R;
import com.pridatec.haibei.base.BaseActivity;
import com.pridatec.haibei.bean.CampusListBean;
import com.pridatec.haibei.bean.LogoBean;
import com.pridatec.haibei.bean.TokenBean;
import com.pridatec.haibei.bean.XieyiBean;
import com.pridatec.haibei.dialog.XieyiDialog;
import com.pridatec.haibei.http.BaseModel;
import com.pridatec.haibei.http.Constant;
import com.pridatec.haibei.http.HttpRxListener;
import com.pridatec.haibei.http.RequestBodyUtil;
import com.pridatec.haibei.http.RtRxOkHttp;
import com.pridatec.haibei.utils.LogUtils;
import com.pridatec.mclibrary.app.AppManager;
import com.pridatec.mclibrary.utils.currency.EmptyUtil;
import com.pridatec.mclibrary.utils.currency.SPUtils;
import com.pridatec.mclibrary.utils.currency.Utils;
import com.pridatec.mclibrary.utils.function.NormalLoadPictrue;
import com.pridatec.mclibrary.utils.function.StatusbarUtil;
import com.pridatec.mclibrary.views.CountDown;
import com.pridatec.mclibrary.views.shape.ShapeEditText;
import com.pridatec.mclibrary.views.shape.ShapeTextView;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity implements HttpRxListener {
    /**
     * This field is static and is overwritten on every successful login, and the same value is
     * also passed to App.
     */
    public static int account_type;
    public String relation_ship_name;

    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.et_area)
    ShapeTextView etArea;
    @BindView(R.id.et_phone)
    ShapeEditText etPhone;
    @BindView(R.id.et_img_code)
    ShapeEditText etImgCode;
    @BindView(R.id.iv_img_code)
    ImageView ivImgCode;
    @BindView(R.id.et_sms_code)
    ShapeEditText etSmsCode;
    @BindView(R.id.tv_sms_count)
    TextView tvSmsCount;
    @BindView(R.id.tv_select)
    TextView tvSelect;
    @BindView(R.id.tv_submit_login)
    ShapeTextView tvSubmitLogin;
    @BindView(R.id.tv_xieyi)
    TextView tvXieyi;
    @BindView(R.id.ll_depend_view)
    LinearLayout llDependView;

    /**
     * The picker is built on the first tap of the campus row and reused after that, so setPicker
     * is only called once.
     */
    private OptionsPickerView<CampusListBean.SonBean> pvOptions;
    /**
     * These are the first-level picker entries, one per campus area, and they are index-aligned
     * with options2Items.
     */
    private List<CampusListBean.SonBean> options1Items = new ArrayList<>();
    /**
     * options2Items.get(i) holds the second-level entries of area i, and the picker's selected
     * indices are used to read both lists.
     */
    private List<List<CampusListBean.SonBean>> options2Items = new ArrayList<List<CampusListBean.SonBean>>();
    /**
     * This stays empty until request 5 succeeds, so opening the agreement dialog before that shows
     * empty text.
     */
    private String strXieyi = "";
    /**
     * This stays 0 until the user picks from the picker, and it is sent as campus_code in the SMS
     * and login requests.
     */
    private int areaId;
    /**
     * The timer is kept in a field only so onDestroy can cancel it.
     */
    private CountDown countDown;

    @Override
    public void initView() {
        // The status bar text is switched to dark before the layout is set.
        StatusbarUtil.setFontBlack(this, true, false);

        setContentView(R.layout.activity_login);
    }

    /**
     * Loads the captcha image into ivImgCode. It runs at startup, when the image is tapped, and
     * after a failed SMS or login response, so a fresh code is shown.
     */
    private void getPicCode() {
        NormalLoadPictrue normalLoadPictrue = new NormalLoadPictrue();
        normalLoadPictrue.getPicture(Constant.IMGCODEURL, ivImgCode);
    }

    @Override
    public void setListener() {
        // When a token is already stored, the login form is skipped and the user goes straight to
        // MainActivity.
        if (!TextUtils.isEmpty(App.getInstance().getToken())) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    @Override
    public void setOthers() {
        // These four requests run independently, and their responses can reach httpResponse in any
        // order.
        getLogo();
        getXieyi();
        getPicCode();
        getCampusListHttp();
    }

    @OnClick({R.id.tv_select, R.id.ll_depend_view, R.id.iv_back, R.id.et_phone,
            R.id.et_img_code, R.id.iv_img_code, R.id.et_sms_code, R.id.tv_sms_count, R.id.tv_submit_login, R.id.tv_xieyi})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_img_code:
                getPicCode();
                break;
            case R.id.tv_sms_count:
                getSmsCount();
                break;

            case R.id.ll_depend_view:
                hideKeyboard();
                // The lists are still empty if the campus request has not returned yet or did not
                // return code 0.
                if (options1Items.size() == 0) {
                    toastMsg("暂无可用校区，请稍后再试！");
                    return;
                }

                if (pvOptions == null) {
                    pvOptions = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int options2, int options3, View v) {
                            //返回的分别是三个级别的选中位置
                            String tx = options1Items.get(options1).getPickerViewText()
                                    + "  " + options2Items.get(options1).get(options2).getPickerViewText();
                            etArea.setText(tx);
                            // Only the second-level id is sent to the server, and the first-level
                            // id goes unused.
                            areaId = options2Items.get(options1).get(options2).getId();
                        }
                    })
                            .build();
                    pvOptions.setPicker(options1Items, options2Items);//二级选择器
                }
                pvOptions.show();
                break;
            case R.id.tv_submit_login:
                LoginHttp();
                break;

            case R.id.tv_xieyi:
                //服务协议
                XieyiDialog xiedialog = new XieyiDialog(mContext, strXieyi, null);
                xiedialog.show();
                break;
        }
    }

    /**
     * The checks run in order and stop at the first failure with a toast, so at most one message
     * shows per tap.
     */
    private void LoginHttp() {
        if (EmptyUtil.isEmpty(etArea)) {
            toastMsg("请选择校区");
            return;
        }

        if (EmptyUtil.isEmpty(etPhone)) {
            toastMsg("请输入手机号");
            return;
        }

        if (!Utils.isMobileNO(Utils.getText(etPhone))) {
            toastMsg("请输入正确的手机号");
            return;
        }

        if (EmptyUtil.isEmpty(etImgCode)) {
            toastMsg("请输入图形验证码");
            return;
        }

        if (EmptyUtil.isEmpty(etSmsCode)) {
            toastMsg("请输入短信验证码");
            return;
        }

        showLoading();
        // All values are sent as strings, and areaId is turned into text through string
        // concatenation.
        Map map = new HashMap<>();
        map.put("type", "" + App.getInstance().getLoginType());
        map.put("campus_code", areaId + "");
        map.put("phone_account", Utils.getText(etPhone));
        map.put("sms_code", Utils.getText(etSmsCode));
        Observable<BaseModel<TokenBean>> observable = RtRxOkHttp.getApiService().getLoginVerify(RequestBodyUtil.createRequestBody(map));
        // Request code 1 sends the result to the login branch of httpResponse.
        RtRxOkHttp.getInstance().createRtRx(observable, this, 1);
    }

    /**
     * 请求logo
     */
    private void getLogo() {
        Map<String, Object> map = new HashMap<>();
        map.put("type", App.getInstance().getLoginType());
        Observable<BaseModel<LogoBean>> observable = RtRxOkHttp.getApiService().getLogo(map);
        RtRxOkHttp.getInstance().createRtRx(observable, this, 2);
    }

    /**
     * 服务协议
     */
    private void getXieyi() {
        Map<String, Object> map = new HashMap<>();
        map.put("type", App.getInstance().getLoginType());
        Observable<BaseModel<XieyiBean>> observable = RtRxOkHttp.getApiService().getFuwuXieyi(map);
        RtRxOkHttp.getInstance().createRtRx(observable, this, 5);
    }

    /**
     * 登录前获取所有的校区列表，用户选择
     */
    private void getCampusListHttp() {
        HashMap<String, Object> map = new HashMap<>();
        // The map is empty, so the campus list is requested without parameters.
        Observable<BaseModel<List<CampusListBean>>> observable = RtRxOkHttp.getApiService().getCampusList(map);
        RtRxOkHttp.getInstance().createRtRx(observable, this, 3);
    }

    /**
     * 请求短信验证码
     */
    private void getSmsCount() {
        // The checks match the login checks minus the SMS code, because the picture captcha is
        // what this request sends as captcha_code.
        if (EmptyUtil.isEmpty(etArea)) {
            toastMsg("请输入校区");
            return;
        }

        if (EmptyUtil.isEmpty(etPhone)) {
            toastMsg("请输入手机号");
            return;
        }

        if (!Utils.isMobileNO(Utils.getText(etPhone))) {
            toastMsg("请输入正确的手机号");
            return;
        }

        if (EmptyUtil.isEmpty(etImgCode)) {
            toastMsg("请输入图形验证码");
            return;
        }

        showLoading();
        Map map = new HashMap<>();
        map.put("campus_code", areaId + "");

        map.put("phone_account", Utils.getText(etPhone));
        map.put("captcha_code", Utils.getText(etImgCode));
        map.put("type", "" + App.getInstance().getLoginType());
        Observable<BaseModel> observable = RtRxOkHttp.getApiService().getDynamicSmsCode(RequestBodyUtil.createRequestBody(map));
        RtRxOkHttp.getInstance().createRtRx(observable, this, 4);
    }

    @Override
    public void httpResponse(Object object, boolean success, int requestCode) {
        // The loading indicator is dismissed for every response, including failed ones. A failed
        // response then returns with nothing more done, so a failed campus request, for example,
        // leaves the picker empty.
        dismissLoading();
        if (!success) {
            return;
        }
        switch (requestCode) {
            case 1:
                //手机登录请求
                BaseModel<TokenBean> loginModel = (BaseModel<TokenBean>) object;
                // Only code 0 counts as success. Any other code refreshes the captcha and shows
                // the server's message.
                if (loginModel.code == 0) {
                    //将jpush进行回复
                    if (JPushInterface.isPushStopped(mContext)) {
                        JPushInterface.resumePush(mContext);
                    }
                    // The JPush alias is set 6 * 1000 ms (6 seconds) after a successful login,
                    // when the activity has already been finished. It uses the captured loginModel
                    // and mContext.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            JPushInterface.setAlias(mContext, loginModel.data.getUser().getJpush_id(), new TagAliasCallback() {

                                @Override
                                public void gotResult(int responseCode, String alias, Set<String> tags) {
                                    LogUtils.e("极光别名设置结果：" + responseCode + alias);
                                }
                            });
                        }
                    }, 6 * 1000);
                    // Storing the token here is what makes setListener skip this screen the next
                    // time it opens.
                    App.getInstance().setToken(loginModel.data.getToken());
                    App.getInstance().setUserId_2(loginModel.data.getUser().getUserid());
                    App.getInstance().setUserName(loginModel.data.getUser().getUsername());
                    App.getInstance().setTeacher_status(loginModel.data.getUser().getTeacher_status());

                    startActivity(new Intent(this, MainActivity.class));
                    AppManager.getAppManager().finishActivity(StartActivity.class);

                    SPUtils.saveString(mContext, "useravatar", loginModel.data.getUser().getUseravatar());
                    SPUtils.saveString(mContext, "teacher_status", loginModel.data.getUser().teacher_status);
                    TokenBean.UserBean userBean = loginModel.data.getUser();
                    account_type = userBean.getAccount_type();
                    App.getInstance().setAccount_type(account_type);
                    relation_ship_name = userBean.getRelation_ship_name();
                    App.getInstance().setName(relation_ship_name);


                    AppManager.getAppManager().finishActivity(StartActivity.class);
                    finish();
                } else {
                    getPicCode();
                    toastMsg(loginModel.msg);

                }
                break;
            case 2:
                //logo
                BaseModel<LogoBean> logoModel = (BaseModel<LogoBean>) object;
                if (logoModel.code == 0) {
                    App.setImage(this, logoModel.data.getValue(), ivLogo);
                }
                break;
            case 3:
                //校区列表
                BaseModel<List<CampusListBean>> campusModel = (BaseModel<List<CampusListBean>>) object;
                if (campusModel.code == 0) {
                    // Each campus adds one first-level entry and its list of sub-entries at the
                    // same index, which keeps the two picker lists aligned.
                    for (CampusListBean bean : campusModel.data) {
                        options1Items.add(new CampusListBean.SonBean(bean.getId(), bean.getArea_name()));
                        options2Items.add(bean.getSon());
                    }
                }
                break;

            case 4:
                //获取短信验证码
                BaseModel smsModel = (BaseModel) object;
                if (smsModel.code == 0) {
                    toastMsg("短信已经发送成功！请注意查收！");
                    // The SMS button stays disabled while the countdown runs, and each tick writes
                    // the remaining value followed by "s".
                    tvSmsCount.setEnabled(false);
                    countDown = new CountDown(60, 1, new CountDown.CountDownCallback() {
                        @Override
                        public void ongoingCallback(long remaining) {
                            tvSmsCount.setText(remaining + "s");
                        }

                        @Override
                        public void onFinish() {
                            // When the countdown finishes, the button is re-enabled with a retry
                            // label so another code can be requested.
                            tvSmsCount.setEnabled(true);
                            tvSmsCount.setText("重新获取");
                        }
                    });
                    countDown.start();
                } else {
                    getPicCode();
                    toastMsg(smsModel.msg);
                }
                break;
            case 5:
                //服务协议
                BaseModel<XieyiBean> xieyiModel = (BaseModel<XieyiBean>) object;
                if (xieyiModel.code == 0) {
                    strXieyi = xieyiModel.data.getValue();
                }
                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The keyboard helper is registered in onResume and unregistered in onPause, which keeps
        // the two calls paired.
        PreventKeyboardBlockUtil.getInstance(this).setBtnView(tvSubmitLogin).register();
    }

    @Override
    protected void onPause() {
        super.onPause();
        PreventKeyboardBlockUtil.getInstance(this).unRegister();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // countDown is still null if no SMS request ever succeeded. Cancelling it stops its
        // callbacks from touching tvSmsCount after the activity is gone.
        if (countDown != null) {
            countDown.cancel();
        }
    }
}
