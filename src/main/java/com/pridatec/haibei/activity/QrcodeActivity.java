/*
 * Shows the signed-in user's QR-code card: avatar, name, class name and a sex icon come from
 * either the teacher or the parent profile in the UserInfoBean passed as the "userinfo" intent
 * extra, and the QR image is loaded from a URL built from the app token. setOthers reads the bean
 * that initView stores, so initView must run first. getData is a second route that asks the API
 * for the QR image and receives it through the HttpRxListener callback httpResponse.
 */
package com.pridatec.haibei.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.pridatec.haibei.App;
import com.pridatec.haibei.R;
import com.pridatec.haibei.base.BaseHeaderActivity;
import com.pridatec.haibei.bean.QrcodeBean;
import com.pridatec.haibei.bean.UserInfoBean;
import com.pridatec.haibei.http.BaseModel;
import com.pridatec.haibei.http.Constant;
import com.pridatec.haibei.http.HttpRxListener;
import com.pridatec.haibei.http.RtRxOkHttp;
import com.pridatec.mclibrary.utils.function.NormalLoadPictrue;
import com.pridatec.mclibrary.utils.function.StatusbarUtil;
import com.pridatec.mclibrary.views.RoundImageView;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class QrcodeActivity extends BaseHeaderActivity implements HttpRxListener {

    @BindView(R.id.iv_avater)
    RoundImageView ivAvater;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_class_name)
    TextView tvClassName;
    @BindView(R.id.iv_qrcode)
    ImageView ivQrcode;
    @BindView(R.id.iv_sex)
    ImageView ivSex;

    /**
     * setOthers dereferences this without null checks, so the launching screen must supply the
     * extra.
     */
    private UserInfoBean userInfoBean;

    @Override
    public void initView() {
        StatusbarUtil.setFontBlack(this, true, true);
        setContentView(R.layout.activity_qrcode);
        userInfoBean = (UserInfoBean) getIntent().getSerializableExtra("userinfo");
    }

    @Override
    public void setListener() {
        super.setListener();
        setTitleVis(View.VISIBLE, "我的二维码");
        setRightVis(View.GONE, "");
    }

    @Override
    public void setOthers() {
        // The teacher flag picks which nested profile fills the card; both branches set the same
        // four views.
        if (App.getInstance().isTeacher()){
            App.setImage(mContext, userInfoBean.getTeacher().getUseravatar(), ivAvater);
            // A sex value of 1 selects mine_sex; any other value, including 0, selects sexg.
            ivSex.setImageResource(userInfoBean.getTeacher().getSex() == 1 ? R.drawable.mine_sex : R.drawable.sexg);
            tvClassName.setText(userInfoBean.getTeacher().getClass_name());
            tvName.setText(userInfoBean.getTeacher().getUsername());
        }else {
            App.setImage(mContext, userInfoBean.getParent().getUseravatar(), ivAvater);
            ivSex.setImageResource(userInfoBean.getParent().getSex() == 1 ? R.drawable.mine_sex : R.drawable.sexg);
            tvClassName.setText(userInfoBean.getParent().getClass_name());
            tvName.setText(userInfoBean.getParent().getUsername());
        }
        // The URL is the constant prefix with the raw token appended directly, with no separator
        // or encoding added here.
        new NormalLoadPictrue().getPicture(Constant.IMGQRCODEURL+App.getInstance().getToken(),ivQrcode);
    }

    /**
     * The loading indicator stays up until httpResponse dismisses it; the request is tagged with
     * type 1 so the callback can recognise it.
     */
    private void getData() {
        showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("token", App.getInstance().getToken());
        Observable<BaseModel<QrcodeBean>> observable = RtRxOkHttp.getApiService().getUserQrcode(map);
        RtRxOkHttp.getInstance().createRtRx(observable, this, 1);
    }

    @Override
    public void httpResponse(Object result, boolean success, int type) {
        dismissLoading();
        // Loading is dismissed on every callback, but only a successful type-1 response is
        // handled; failures just close the indicator.
        if (success && type == 1) {
            BaseModel<QrcodeBean> model = (BaseModel<QrcodeBean>) result;
            // Code 0 means the server accepted the request; the returned src then replaces
            // whatever image setOthers loaded, otherwise the server message is shown as a toast.
            if (model.code == 0) {
                App.setImage(mContext,model.data.getSrc(),ivQrcode);
            } else {
                toastMsg(model.msg);
            }
        }

    }

}
