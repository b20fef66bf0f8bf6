/*
 * Drives the profile screen for either a teacher or a parent login. setOthers chooses which
 * containers show by role, and setListener starts the profile request whose result fills the
 * header. Every request sends its reply to httpResponse with a state tag: 1 profile, 2 avatar
 * upload, 3 avatar change, 4 child list, 5 child login switch. A successful upload (2) starts the
 * avatar change (3), and a successful switch (5) reloads the profile (1). The fields file, imgUrl,
 * userInfoBean, mBabyList, popupWindow and sure_qiehuan carry state between a request and its
 * reply. Clicks land in onClick or onClickTow, and activity results go to onActivityResult.
 */
package com.pridatec.haibei.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.pridatec.haibei.App;
import com.pridatec.haibei.R;
import com.pridatec.haibei.activity.CaptureActivity;
import com.pridatec.haibei.activity.MyAccountActivity;
import com.pridatec.haibei.activity.MyClassActivity;
import com.pridatec.haibei.activity.MyFeedBackActivity;
import com.pridatec.haibei.activity.MyStudentActivity;
import com.pridatec.haibei.activity.MyTeacherActivity;
import com.pridatec.haibei.activity.QrcodeActivity;
import com.pridatec.haibei.activity.SendCircleFriendActivity;
import com.pridatec.haibei.activity.StartActivity;
import com.pridatec.haibei.activity.VipInfoActivity;
import com.pridatec.haibei.adapter.SwitchBabyAdapter;
import com.pridatec.haibei.base.BaseFragment;
import com.pridatec.haibei.bean.ChooseStudentLoginInfo;
import com.pridatec.haibei.bean.QrcodeBean;
import com.pridatec.haibei.bean.SwitchBabyInfo;
import com.pridatec.haibei.bean.UserInfoBean;
import com.pridatec.haibei.event.SwichTabEvent;
import com.pridatec.haibei.http.BaseModel;
import com.pridatec.haibei.http.HttpRxListener;
import com.pridatec.haibei.http.RequestBodyUtil;
import com.pridatec.haibei.http.RtRxOkHttp;
import com.pridatec.mclibrary.dialog.PromptThemeDialog;
import com.pridatec.mclibrary.dialog.SelectorDialog;
import com.pridatec.mclibrary.utils.currency.ClearCacheUtil;
import com.pridatec.mclibrary.utils.currency.SPUtils;
import com.pridatec.mclibrary.utils.currency.Utils;
import com.pridatec.mclibrary.utils.function.PicSelectUtils;
import com.pridatec.mclibrary.views.RoundImageView;
import com.pridatec.mclibrary.views.shape.ShapeTextView;

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MineFragment extends BaseFragment implements HttpRxListener {
    @BindView(R.id.ll_mine_parent_container)
    LinearLayout llMineParentContainer;
    @BindView(R.id.ll_mine_teacher_container)
    LinearLayout llMineTeacherContainer;
    @BindView(R.id.tv_submit_login)
    ShapeTextView tvSubmitLogin;
    @BindView(R.id.tv_my_studet)
    TextView tvMyStudet;
    @BindView(R.id.tv_work_count)
    TextView tvWorkCount;
    @BindView(R.id.tv_friend_circle_send)
    TextView tvFriendCircleSend;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_class_name)
    TextView tvClassName;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.tv_allergen)
    TextView tvAllergen;
    @BindView(R.id.tv_school_name)
    TextView tvSchoolName;
    @BindView(R.id.iv_avater)
    RoundImageView ivAvater;
    @BindView(R.id.iv_sex)
    ImageView ivSex;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.rl_clear)
    RelativeLayout rl_clear;
    @BindView(R.id.tv_cache)
    TextView tvCache;
    @BindView(R.id.tvGuomin)
    TextView tvGuomin;
    @BindView(R.id.tv_clear)
    TextView tvClear;
    @BindView(R.id.tv_app_version)
    TextView tvAppVersion;
    @BindView(R.id.tv_zaojiao)
    TextView tvZaojiao;
    @BindView(R.id.tv_tuojiao)
    TextView tvTuojiao;
    @BindView(R.id.tv_youeryuan)
    TextView tvYoueryuan;
    @BindView(R.id.iv_qrcode)
    ImageView ivQrcode;
    @BindView(R.id.ll_work_count_container)
    LinearLayout llWorkCountContainer;
    @BindView(R.id.tv_ship_name)
    TextView tvShipName;
    @BindView(R.id.mine_xueyuan_container)
    LinearLayout mineXueYuanContainer;
    @BindView(R.id.ll_mine_user_account)
    LinearLayout llMineUserAccount;
    @BindView(R.id.switch_baby)
    TextView switchBaby;

    @BindView(R.id.scroll)
    ScrollView scrollView;
    /**
     * Avatar picker; its camera and gallery results come back through onActivityResult, which
     * forwards them to it.
     */
    PicSelectUtils picUtils;
    /**
     * Profile from the last successful state-1 reply; null until then. It is passed to the QR code
     * and VIP screens and patched after an avatar change.
     */
    private UserInfoBean userInfoBean;
    private PromptThemeDialog cacheDialog;
    /**
     * Image chosen in startCamera; state 2 reads it to show the local copy before the server copy
     * is known.
     */
    private File file;
    /**
     * Remote avatar address from the upload reply, kept from state 2 so state 3 can save and
     * publish it.
     */
    String imgUrl = "";
    private PopupWindow popupWindow;
    /**
     * One list instance shared with the adapter; state 4 refills it in place so the adapter sees
     * the new rows.
     */
    private List<SwitchBabyInfo.DataBean> mBabyList = new ArrayList<>();
    private SwitchBabyAdapter switchBabyAdapter;
    /**
     * Confirm button of the most recently built popup; each child pick replaces its listener.
     */
    private TextView sure_qiehuan;

    @Override
    public void initView() {
        layoutView = inflater.inflate(R.layout.fragment_mine, null);
        // Built here because it needs the hosting activity; it is configured for avatar picking.
        picUtils = new PicSelectUtils(getActivity());
        picUtils.setAvatar(true);
    }

    @Override
    public void setListener() {
        // The profile load is started from here; its reply arrives in httpResponse under state 1.
        getUserInfoHttp();
    }

    @Override
    public void setOthers() {
        // The login role decides the layout; both branches set each container's visibility
        // explicitly, so the result never depends on the layout's defaults.
        if (App.getInstance().isTeacher()) {
            ivQrcode.setVisibility(View.GONE);
            llMineParentContainer.setVisibility(View.GONE);
            llMineTeacherContainer.setVisibility(View.VISIBLE);
            //老师管理区域
            mineXueYuanContainer.setVisibility(View.GONE);
            llMineUserAccount.setVisibility(View.GONE);
            switchBaby.setVisibility(View.GONE);
        } else {
            ivQrcode.setVisibility(View.VISIBLE);
            llMineParentContainer.setVisibility(View.VISIBLE);
            llMineTeacherContainer.setVisibility(View.GONE);
            //老师管理区域
            mineXueYuanContainer.setVisibility(View.VISIBLE);
            tvShipName.setVisibility(View.VISIBLE);
            llMineUserAccount.setVisibility(View.VISIBLE);
            // The name is wrapped in parentheses; a name of X shows as "(X)".
            tvShipName.setText("(" + App.getInstance().getName() + ")");
            switchBaby.setVisibility(View.VISIBLE);
        }
        // Cache size and version are refreshed every time setOthers runs.
        getCache();
        tvAppVersion.setText(Utils.getVersionName(getActivity()));
    }

    private void getCache() {
        // Any failure while measuring the cache is only logged, and tvCache keeps its previous
        // text.
        try {
            String cache = ClearCacheUtil.getTotalCacheSizeToString(getActivity());
            // Only the exact text "0KB" is replaced by a placeholder message; any other size, such
            // as "1.2MB", is shown as returned.
            tvCache.setText("0KB".equals(cache) ? "暂无缓存" : cache);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Concatenating with "" sends the login type as text; the token identifies the session.
     */
    public void getUserInfoHttp() {
        Map<String, Object> map = new HashMap<>();
        map.put("type", "" + App.getInstance().getLoginType());
        map.put("token", App.getInstance().getToken());
        Observable<BaseModel<UserInfoBean>> observable = RtRxOkHttp.getApiService().getUserInfo(RequestBodyUtil.createRequestBody(map));
        // Tag 1 sends the reply to case 1 of httpResponse.
        RtRxOkHttp.getInstance().createRtRx(observable, this, 1);
    }

    @Override
    public void httpResponse(Object model, boolean ifSuc, int state) {
        if (ifSuc) {
            switch (state) {
                case 1:
                    BaseModel<UserInfoBean> baseModel = (BaseModel<UserInfoBean>) model;
                    // Code 0 means success; any other code only shows the server's msg.
                    if (baseModel.code == 0) {
                        userInfoBean = baseModel.data;
                        if (App.getInstance().isTeacher()) {
                            //老师
                            App.setImage(getActivity(), baseModel.data.getTeacher().getUseravatar(), ivAvater);
                            tvUserName.setText(baseModel.data.getTeacher().getUsername() + "(老师)");
                            // Sex 1 selects mine_sex; every other value selects sexg.
                            ivSex.setImageResource(baseModel.data.getTeacher().getSex() == 1 ? R.drawable.mine_sex : R.drawable.sexg);
                            tvClassName.setText(baseModel.data.getTeacher().getClass_name());
                            // The same label and value pair serves both roles: a teacher sees a
                            // department here and a parent sees the allergen.
                            tvGuomin.setText("所属部门");
                            tvAllergen.setText(baseModel.data.getTeacher().getDepartment());
                            tvSchoolName.setText(baseModel.data.getTeacher().getSchool_name());
                            tvPhone.setText(baseModel.data.getTeacher().getPhone());
                            //工作圈
                            int teacher_status = baseModel.data.getTeacher().getTeacher_status();
                            // Status 1 hides the work count container; any other status shows it.
                            if (teacher_status == 1) {
                                llWorkCountContainer.setVisibility(View.GONE);
                            } else {
                                llWorkCountContainer.setVisibility(View.VISIBLE);
                            }
                        } else {
                            //家长
                            tvUserName.setText(baseModel.data.getParent().getUsername());
                            tvClassName.setText(baseModel.data.getParent().getClass_name());
                            // The birthday is shown after a fixed prefix label.
                            tvBirthday.setText("出生于" + baseModel.data.getParent().getBirthday());
                            tvGuomin.setText("过敏源");
                            tvAllergen.setText(baseModel.data.getParent().getAllergen());
                            tvSchoolName.setText(baseModel.data.getParent().getSchool_name());
                            App.setImage(getActivity(), baseModel.data.getParent().getUseravatar(), ivAvater);
                            ivSex.setImageResource(baseModel.data.getParent().getSex() == 1 ? R.drawable.mine_sex : R.drawable.sexg);
                            tvPhone.setText(baseModel.data.getParent().getPhone());
                        }

                    } else {
                        toastMsg(baseModel.msg);
                    }
                    break;
                case 2:
                    BaseModel<QrcodeBean> imgModel = (BaseModel<QrcodeBean>) model;
                    if (imgModel.code == 0) {
                        // The local file is shown at once, so the avatar changes without waiting
                        // for the change request; file was set in startCamera before this upload
                        // started.
                        Glide.with(this)
                                .load("file://" + file.getAbsolutePath()).placeholder(R.mipmap.bg_defult)
                                .error(R.mipmap.bg_defult).into(ivAvater);
                        // The uploaded image's address becomes the new avatar value sent under tag
                        // 3.
                        imgUrl = imgModel.data.getSrc();
                        Map<String, Object> map = new HashMap<>();
                        map.put("type", "" + App.getInstance().getLoginType());
                        map.put("token", App.getInstance().getToken());
                        map.put("avatar", imgUrl);
                        Observable<BaseModel> observable = RtRxOkHttp.getApiService().getToChangeUserFace(RequestBodyUtil.createRequestBody(map));
                        RtRxOkHttp.getInstance().createRtRx(observable, this, 3);
                    } else {
                        toastMsg(imgModel.msg);
                    }
                    break;
                case 3:
                    BaseModel modelBase = (BaseModel) model;
                    if (modelBase.code == 0) {
                        // Saved under "useravatar" so the new avatar outlives this screen.
                        SPUtils.saveString(getActivity(), "useravatar", imgUrl);
                        if (userInfoBean == null) {
                            // No profile has loaded yet, so there is none to patch.
                        } else if (App.getInstance().isTeacher()) {
                            userInfoBean.getTeacher().setUseravatar(imgUrl);
                        } else {
                            userInfoBean.getParent().setUseravatar(imgUrl);
                        }
                        // Chat identity comes from preferences, with "0" and "name" used when they
                        // are unset; refreshing the cache and the current user makes chat show the
                        // new avatar.
                        String id = SPUtils.getString(getActivity(), "rongyunid", "0");
                        String name = SPUtils.getString(getActivity(), "rongyunname", "name");
                        RongIM.getInstance().refreshUserInfoCache(new UserInfo(id, name, Uri.parse(imgUrl)));
                        RongIM.getInstance().setCurrentUserInfo(new UserInfo(id, name, Uri.parse(imgUrl)));
                        // Messages sent from now on carry this user info, avatar included.
                        RongIM.getInstance().setMessageAttachedUserInfo(true);
                        toastMsg(modelBase.msg);
                    } else {
                        toastMsg(modelBase.msg);
                    }
                    break;
                case 4:
                    SwitchBabyInfo switchBabyInfo = (SwitchBabyInfo) model;
                    // The list is cleared and refilled rather than replaced, because the adapter
                    // holds this same instance.
                    List<SwitchBabyInfo.DataBean> data = switchBabyInfo.getData();
                    if (mBabyList != null) {
                        mBabyList.clear();
                    }
                    mBabyList.addAll(data);
                    // Notifies the adapter that setRec attached to the popup's list.
                    switchBabyAdapter.notifyDataSetChanged();

                    break;
                case 5:
                    ChooseStudentLoginInfo info = (ChooseStudentLoginInfo) model;
                    // Only code 0 is handled; any other code closes nothing and shows nothing.
                    if (info.getCode() == 0) {
                        String token = info.getData().getToken();
                        // Stored in App, so every later request that reads the token acts as the
                        // chosen child.
                        App.getInstance().setToken(token);

                        // Reloads the profile with the new token so the header shows the switched
                        // child.
                        setChooseLogin(token);
                        Toast.makeText(getActivity(), "登录成功", Toast.LENGTH_SHORT).show();
                        // Dismissing runs the popup's OnDismissListener, which restores the window
                        // brightness.
                        popupWindow.dismiss();
                    }
                    break;
            }
        }
    }

    /**
     * Same request as getUserInfoHttp but with an explicit token; the reply is handled under state
     * 1.
     */
    private void setChooseLogin(String token) {

        Map<String, Object> map = new HashMap<>();
        map.put("type", "" + App.getInstance().getLoginType());
        map.put("token", token);
        Observable<BaseModel<UserInfoBean>> observable = RtRxOkHttp.getApiService().getUserInfo(RequestBodyUtil.createRequestBody(map));
        RtRxOkHttp.getInstance().createRtRx(observable, this, 1);
    }


    @OnClick({R.id.tv_submit_login, R.id.tv_my_studet, R.id.tv_friend_circle_send, R.id.tv_user_name, R.id.iv_avater, R.id.rl_clear, R.id.iv_qrcode, R.id.tv_work_count, R.id.mine_xueyuan_container, R.id.ll_mine_user_account, R.id.switch_baby, R.id.tv_my_scan, R.id.ll_mine_user_feedback, R.id.ll_mine_user_classes})
    public void onClick(View view) {
        // Handles every id listed in the annotation; tv_zaojiao is handled in onClickTow instead.
        switch (view.getId()) {
            case R.id.tv_friend_circle_send:
                toActivity(SendCircleFriendActivity.class);
                break;
            case R.id.tv_work_count:
                // Posts a tab-switch event with "0" for whatever subscribes to SwichTabEvent.
                EventBus.getDefault().post(new SwichTabEvent("0"));
                break;
            case R.id.tv_my_studet:
                toActivity(MyStudentActivity.class);
                break;
            case R.id.tv_submit_login:
                // Logout order: clear the token, leave chat, stop push, open the start screen,
                // then finish the host activity so Back cannot return to it.
                App.getInstance().setToken("");
                RongIM.getInstance().logout();
                JPushInterface.stopPush(getActivity());
                toActivity(StartActivity.class);
                getActivity().finish();
                break;
            case R.id.iv_avater:
                showSelectDialog();
                break;
            case R.id.rl_clear:
                showClearCacheDialog();
                break;
            case R.id.iv_qrcode:
                Intent intent = new Intent(getActivity(), QrcodeActivity.class);
                // Passes whatever profile has loaded so far, which is null before the first
                // state-1 success.
                intent.putExtra("userinfo", userInfoBean);
                getActivity().startActivity(intent);
                break;
            case R.id.mine_xueyuan_container:
                startActivity(new Intent(getActivity(), MyTeacherActivity.class));
                break;
            case R.id.ll_mine_user_account:
                startActivity(new Intent(getActivity(), MyAccountActivity.class));
                break;
            case R.id.switch_baby:
                setPopu();
                break;
            case R.id.tv_my_scan:
                // Request code 1000 is matched in onActivityResult to read the scan result.
                startActivityForResult(new Intent(getActivity(), CaptureActivity.class), 1000);
                break;
            case R.id.ll_mine_user_feedback:
                startActivity(new Intent(getActivity(), MyFeedBackActivity.class));
                break;
            case R.id.ll_mine_user_classes:
                startActivity(new Intent(getActivity(), MyClassActivity.class));
                break;
        }
    }

    /**
     * Builds a new popup on each click, so popupWindow and sure_qiehuan always refer to the latest
     * one.
     */
    private void setPopu() {
        //获取布局加载器
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        //绑定布局
        View popupView = layoutInflater.inflate(R.layout.layout_switchbaby_popu, null);
        RecyclerView recyclerView = popupView.findViewById(R.id.baby_Rec);
        sure_qiehuan = popupView.findViewById(R.id.sure_qiehuan);

        // Fixed width of 1000 pixels; the height wraps the content.
        popupWindow = new PopupWindow(popupView, 1000, ViewGroup.LayoutParams.WRAP_CONTENT);
//设置pop外部是否可以点击，
        popupWindow.setOutsideTouchable(true);
        // A background drawable lets outside touches dismiss the popup, together with
        // setOutsideTouchable.
        popupWindow.setBackgroundDrawable(new ColorDrawable());//设置popwindow背景颜色;
        popupWindow.showAtLocation(scrollView, Gravity.CENTER, 0, 0);
        //设置背景颜色变暗
        Window window = getActivity().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Dims the activity window to half opacity while the popup is open.
        lp.alpha = 0.5f;
        window.setAttributes(lp);
        // Restores full brightness on every dismissal, whether by an outside touch or by a
        // successful switch in state 5.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //恢复背景亮度
                Window window = getActivity().getWindow();
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.alpha = 1f;
                window.setAttributes(lp);
            }
        });

        HashMap<String, Object> map = new HashMap<>();
        map.put("token", App.getInstance().getToken());
        Observable<SwitchBabyInfo> observable = RtRxOkHttp.getApiService().getChooseStudentList(map);
        // Tag 4 fills mBabyList; the popup shows its current rows until the reply arrives.
        RtRxOkHttp.getInstance().createRtRx(observable, this, 4);

        // Attaches the adapter right after the request is sent; the state-4 reply then refreshes
        // it.
        setRec(recyclerView);
    }

    private void setRec(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        switchBabyAdapter = new SwitchBabyAdapter(mBabyList, getActivity());
        recyclerView.setAdapter(switchBabyAdapter);

        //孩子切换点击事件
        setSwitchBabyAdapter();
    }

    private void setSwitchBabyAdapter() {
        // The adapter reports the picked row's position; the phone number is read from the shared
        // list at that index.
        switchBabyAdapter.setSwitchBabyCallBack((position, v) -> {
            String phoneNum = mBabyList.get(position).getPhone_num();

            // Each pick replaces the confirm listener, so confirming always uses the last picked
            // child; before any pick, confirm has no listener and does nothing.
            sure_qiehuan.setOnClickListener( sureView -> {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("token", App.getInstance().getToken());
                    map.put("phone_num", phoneNum);
                    Observable<ChooseStudentLoginInfo> chooseStudentLoginInfoObservable = RtRxOkHttp.getApiService().getChooseStudentLogin(map);
                    // Tag 5 sends the switch reply to case 5.
                    RtRxOkHttp.getInstance().createRtRx(chooseStudentLoginInfoObservable, this, 5);

            });


        });


    }


    private void showClearCacheDialog() {
        // Created once and reused on later clicks.
        if (null == cacheDialog) {
            cacheDialog = new PromptThemeDialog(getActivity(), "是否清除缓存", new PromptThemeDialog.PromptClickSureListener() {
                @Override
                public void onSure() {
                    // After clearing, getCache recomputes the size so the label updates at once.
                    ClearCacheUtil.clearAllCache(getActivity());
                    toastMsg("清除完毕");
                    getCache();
                }

                @Override
                public void onClose() {

                }
            });
            // Back cannot dismiss it; the user must choose sure or close.
            cacheDialog.setCancelable(false);
        }
        // Prevents a second show while it is already open.
        if (!cacheDialog.isShowing()) {
            cacheDialog.show();
        }
    }


    //家长操作
    @OnClick({R.id.tv_zaojiao})
    public void onClickTow(View view) {
        // Only tv_zaojiao is bound to this handler.
        switch (view.getId()) {
            case R.id.tv_zaojiao:
                Intent intent = new Intent(getActivity(), VipInfoActivity.class);
                intent.putExtra("userinfo", userInfoBean);
                getActivity().startActivity(intent);
                break;
        }
    }


    /**
     * 选择头像
     */
    private void showSelectDialog() {
        final SelectorDialog selectorDialog = new SelectorDialog(getActivity());
        // The first listener calls startCamera(true) and the second startCamera(false), matching
        // the two option labels in order.
        selectorDialog.showSelectDialog(2, new String[]{"拍摄", "从手机相册选择"}, new View.OnClickListener[]{
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startCamera(true);
                        selectorDialog.dismiss();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startCamera(false);
                        selectorDialog.dismiss();
                    }
                },
        });
    }



    private void startCamera(Boolean fromCarmera) {
        // true starts the camera and false the album, with tag 0 and file paths as the result
        // type.
        picUtils.startSelect(fromCarmera, 0, new PicSelectUtils.OnSelectListener() {
            @Override
            public void select(int tag, Object... obj) {
                // obj[0] is the chosen path; an empty path shows an error and uploads nothing.
                if (TextUtils.isEmpty(obj[0].toString())) {
                    toastMsg("图片错误");
                } else {
                    // Kept in the field so the state-2 reply can display this file.
                    file = new File(obj[0].toString());
                    Observable<BaseModel<QrcodeBean>> observable = RtRxOkHttp.getApiService()
                            .upload(RequestBodyUtil.createRequestBody("file", file));
                    // Tag 2 sends the upload reply to case 2.
                    RtRxOkHttp.getInstance().createRtRx(observable, MineFragment.this, 2);
                }
            }
        }, PicSelectUtils.PicType.FilePath);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded first, so the picker receives its results whatever the request code.
        picUtils.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000) {
            if (data != null) {
                final Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }
                // result_type 1 carries the scanned text; 2 shows a failure message; any other
                // type is ignored.
                if (bundle.getInt("result_type") == 1) {
                    String result = bundle.getString("result_string");
                    distingCode(result);
                } else if (bundle.getInt("result_type") == 2) {
                    toastMsg("二维码识别失败");
                }
            }
        }
    }

    private void distingCode(String codeMessage) {
        // The loading indicator is dismissed in the reply listener, whether the request succeeded
        // or failed.
        showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("token", App.getInstance().getToken());
        map.put("keycode", codeMessage);
        Observable<BaseModel> observable = RtRxOkHttp.getApiService().distingCode(RequestBodyUtil.createRequestBody(map));
        // A separate listener handles this reply, so its tag 2 never reaches the fragment's case
        // 2, which handles avatar uploads.
        RtRxOkHttp.getInstance().createRtRx(observable, new HttpRxListener() {
            @Override
            public void httpResponse(Object model, boolean ifSuc, int state) {
                dismissLoading();
                if (ifSuc) {
                    BaseModel baseModel = (BaseModel) model;
                    // The server's message is shown whatever its code.
                    if (baseModel != null) {
                        toastMsg(baseModel.msg);
                    }
                }
            }
        }, 2);
    }
}
