/*
 * Shows a contact card for one user, looked up by the rongyunid passed in the intent, and lets the
 * viewer phone them or, when the chat button is shown, open a private chat. initView reads the id,
 * type and rongyunid extras and asks for audio and call permissions. setOthers then sends the
 * lookup, and httpResponse fills the card from tag 1 replies: the teacher fields when the teacher
 * username is non-null, otherwise the parent fields. setOthers needs rongyunid from initView, and
 * the phone and chat clicks need a reply to have filled tvPhone and userInfoBean.
 */
package com.pridatec.haibei.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridatec.haibei.App;
import com.pridatec.haibei.R;
import com.pridatec.haibei.base.BaseActivity;
import com.pridatec.haibei.bean.UserInfoBean;
import com.pridatec.haibei.http.BaseModel;
import com.pridatec.haibei.http.HttpRxListener;
import com.pridatec.haibei.http.RequestBodyUtil;
import com.pridatec.haibei.http.RtRxOkHttp;
import com.pridatec.mclibrary.utils.currency.Utils;
import com.pridatec.mclibrary.utils.function.StatusbarUtil;
import com.pridatec.mclibrary.views.RoundImageView;
import com.pridatec.mclibrary.views.shape.ShapeTextView;

import io.reactivex.Observable;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.HashMap;
import java.util.Map;

public class MyNameCardActivity extends BaseActivity implements HttpRxListener {

    private static final String TAG = "MyNameCardActivity";
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.rv_student_photo)
    RoundImageView rvStudentPhoto;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_sex)
    ImageView ivSex;
    @BindView(R.id.tv_class_name)
    TextView tvClassName;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.tv_guomin)
    TextView tvGuomin;
    @BindView(R.id.ll_guomin_conainer)
    LinearLayout llGuominConainer;
    @BindView(R.id.tv_diqu_title)
    TextView tvDiquTitle;
    @BindView(R.id.tv_diqu)
    TextView tvDiqu;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.stv_submit)
    ShapeTextView stvSubmit;

    /**
     * Taken from the intent extra; used both as the lookup key and as the chat target.
     */
    private String rongyunid;
    /**
     * Defaults to 0 when the extra is absent; read only by getUserInfoByUseridHttp.
     */
    private int id;
    /**
     * Null until a successful reply arrives; the chat click dereferences it.
     */
    private UserInfoBean userInfoBean;


    /**
     * 0 shows the chat button once a reply arrives; any other value hides it.
     */
    private int type;  //0 我的学员

    @Override
    public void initView() {
        StatusbarUtil.setFontBlack(this, true, true);
        setContentView(R.layout.activity_name_card);
        id = getIntent().getIntExtra("id", 0);
        type = getIntent().getIntExtra("type", 0);
        rongyunid = getIntent().getStringExtra("rongyunid");
        getPhonepermission();

    }

    /**
     * 权限获取接打电话权限
     */
    private void getPhonepermission() {
        // Runtime permission checks exist only from API 23 (M); on earlier versions permissions
        // are granted at install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permissions = {Manifest.permission.RECORD_AUDIO, Manifest.permission.CALL_PHONE};
            for (String permission : permissions) {
                // The request covers both permissions and is sent inside the loop, once for each
                // permission not yet granted.
                if (this.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    this.requestPermissions(permissions, 101);
                }
            }
        }


    }


    @Override
    public void setOthers() {
        // Uses the rongyunid field set in initView, so initView must run before this.
        getRongYunUserInfoByRongyunIdHttp(rongyunid);
    }

    //根据融云ID获取用户信息
    public void getRongYunUserInfoByRongyunIdHttp(String rongyunid) {
        // The body carries only rongyunid; unlike the id lookup, no token is sent.
        Map<String, String> bodyParams = new HashMap<>();
        bodyParams.put("rongyunid", rongyunid);
        Observable<BaseModel<UserInfoBean>> rongyunMsg = RtRxOkHttp.getApiService().getRongYunMsg(
                RequestBodyUtil.createRequestBody(bodyParams));
        // Tag 1 routes the reply to the card-filling branch of httpResponse; the id lookup uses
        // the same tag, so both replies are handled alike.
        RtRxOkHttp.getInstance().createRtRx(rongyunMsg, this, 1);
    }


    //根据用户id获取用户信息
    public void getUserInfoByUseridHttp() {
        Map<String, String> bodyParams = new HashMap<>();
        bodyParams.put("token", App.getInstance().getToken());
        // id is sent as text, e.g. 42 becomes "42"; with a missing extra it is "0".
        bodyParams.put("id", "" + id);
        bodyParams.put("type", "2");
        Observable<BaseModel<UserInfoBean>> userInfoById = RtRxOkHttp.getApiService().getUserById(
                RequestBodyUtil.createRequestBody(bodyParams));
        RtRxOkHttp.getInstance().createRtRx(userInfoById, this, 1);
    }

    @Override
    public void setListener() {

    }

    @Override
    public void httpResponse(Object obj, boolean success, int tag) {

        // Only successful tag 1 replies are handled; a failed request shows nothing from here.
        if (success && tag == 1) {
            BaseModel baseModel = (BaseModel) obj;
            // code 0 means the server accepted the request; any other code shows the server's msg
            // as a toast.
            if (baseModel.code == 0) {
                userInfoBean = (UserInfoBean) baseModel.data;
                //老师
                UserInfoBean.TeacherBean teacher = ((UserInfoBean) baseModel.data).getTeacher();
                //家长
                UserInfoBean.ParentBean parent = ((UserInfoBean) baseModel.data).getParent();

                Log.d(TAG, "httpResponse-------------------------teacher: " + teacher);
                Log.d(TAG, "httpResponse-------------------------parent: " + parent);


                // Both list screens lead here with type 0, one explicitly and one through the
                // default, so the chat button is shown for them.
                if (type == 0) {
                    stvSubmit.setVisibility(View.VISIBLE);

                } else {
                    stvSubmit.setVisibility(View.GONE);
                }

                // A teacher object must be present in every reply, since getTeacher() is
                // dereferenced before the parent case is considered.
                if (((UserInfoBean) baseModel.data).getTeacher().getUsername() != null) {
                    userInfoBean = (UserInfoBean) baseModel.data;
                    // Teachers have no birthday row, so it is hidden; the allergen row is hidden
                    // below and the region row is relabelled as department.
                    tvBirthday.setVisibility(View.GONE);
                    App.setImage(mContext, (((UserInfoBean) baseModel.data).getTeacher().getUseravatar()), rvStudentPhoto);
                    // The username gets 老师 appended, e.g. "X" shows as "X老师".
                    tvName.setText(((UserInfoBean) baseModel.data).getTeacher().getUsername() + "老师");
                    // sex 1 selects mine_sex; every other value, including 0, selects sexg.
                    ivSex.setImageResource(((UserInfoBean) baseModel.data).getTeacher().getSex() == 1 ? R.drawable.mine_sex : R.drawable.sexg);
                    tvClassName.setText(((UserInfoBean) baseModel.data).getTeacher().getClass_name());
                    llGuominConainer.setVisibility(View.GONE);
                    tvDiquTitle.setText("所属部门");
                    tvDiqu.setText(((UserInfoBean) baseModel.data).getTeacher().getDepartment());
                    tvPhone.setText(((UserInfoBean) baseModel.data).getTeacher().getPhone());

                } else {
                    // In the parent branch tvBirthday keeps the visibility the layout gave it and
                    // tvDiquTitle keeps its layout text, while the allergen row is made visible.
                    App.setImage(mContext, (((UserInfoBean) baseModel.data).getParent().getUseravatar()), rvStudentPhoto);
                    tvName.setText(((UserInfoBean) baseModel.data).getParent().getUsername());
                    tvClassName.setText(((UserInfoBean) baseModel.data).getParent().getClass_name());
                    //出生日期
                    tvBirthday.setText(((UserInfoBean) baseModel.data).getParent().getBirthday());


                    llGuominConainer.setVisibility(View.VISIBLE);
                    tvGuomin.setText(((UserInfoBean) baseModel.data).getParent().getAllergen());
                    tvDiqu.setText(((UserInfoBean) baseModel.data).getParent().getSchool_name());
                    ivSex.setImageResource(((UserInfoBean) baseModel.data).getParent().getSex() == 1 ? R.drawable.mine_sex : R.drawable.sexg);
                    tvPhone.setText(((UserInfoBean) baseModel.data).getParent().getPhone());

                }
            } else {
                toastMsg(baseModel.msg);
            }
        }
    }


    /**
     * These three ids are the views the view binder gives listeners, and all of them land in this
     * method.
     */
    @OnClick({R.id.tv_left, R.id.stv_submit, R.id.tv_phone})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                finish();
                break;
            // Opens a private chat with rongyunid, titled with the parent's username; needs
            // userInfoBean and its parent object from a successful reply.
            case R.id.stv_submit:
                //发起聊天
                RongIM.getInstance().startConversation(mContext, Conversation
                        .ConversationType.PRIVATE, rongyunid, userInfoBean.getParent().getUsername());
                break;
            case R.id.tv_phone:
                // Dials straight away when CALL_PHONE is granted, else opens the dialer, using
                // whatever text the phone row shows.
                Intent intent = new Intent();
                intent.setAction(ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)
                        == PackageManager.PERMISSION_GRANTED ? Intent.ACTION_CALL : Intent.ACTION_DIAL);
                // The result of Utils.getText is appended after "tel:", so the number is whatever
                // the reply put in the phone row.
                intent.setData(Uri.parse( "tel:" + Utils.getText(tvPhone)));
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
