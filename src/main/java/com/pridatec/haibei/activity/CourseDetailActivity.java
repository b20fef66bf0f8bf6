/*
 * Shows one scheduled course, loaded by its pkid, and drives a single submit button. The button's
 * label, colors and enabled state depend on the entry mode (type), the sub-tab (type1) and the
 * user's reservation status returned by the server. initView reads these values from Intent
 * extras, and setOthers starts the detail request. Every request reports back to httpResponse with
 * a request code: 1 detail, 2 reserve, 3 leave, 4 cancel, 8 QR code. A successful reserve, leave
 * or cancel reloads the details and posts a CourseSuccessEvent. currentBean and classStatus are
 * filled only by a successful detail load, and the click handlers read them, including the
 * first-run guide popup and the QR dialog opened from the header.
 */
package com.pridatec.haibei.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridatec.haibei.App;
import com.pridatec.haibei.R;
import com.pridatec.haibei.base.BaseHeaderActivity;
import com.pridatec.haibei.bean.ClassDetailBean;
import com.pridatec.haibei.bean.QrcodeBean;
import com.pridatec.haibei.dialog.CourseQrcodeDialog;
import com.pridatec.haibei.dialog.LeaveConfirmDialog;
import com.pridatec.haibei.event.CourseSuccessEvent;
import com.pridatec.haibei.http.BaseModel;
import com.pridatec.haibei.http.Constant;
import com.pridatec.haibei.http.HttpRxListener;
import com.pridatec.haibei.http.RequestBodyUtil;
import com.pridatec.haibei.http.RtRxOkHttp;
import com.pridatec.haibei.utils.PromptThemeDialog;
import com.pridatec.mclibrary.utils.currency.SPUtils;
import com.pridatec.mclibrary.utils.function.NormalLoadPictrue;
import com.pridatec.mclibrary.utils.function.StatusbarUtil;
import com.pridatec.mclibrary.views.shape.ShapeTextView;

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description: 课程详情页面 0预约  1取消／请假 2回顾
 * 预约为0的时候 是课程预约
 */
public class CourseDetailActivity extends BaseHeaderActivity implements HttpRxListener {

    @BindView(R.id.iv_course_img)
    ImageView ivCourseImg;
    @BindView(R.id.tv_course_title)
    TextView tvCourseTitle;
    @BindView(R.id.tv_last_num)
    TextView tvLastNum;
    @BindView(R.id.tv_yuyue_num)
    TextView tvYuyueNum;
    @BindView(R.id.tv_course_time)
    TextView tvCourseTime;
    @BindView(R.id.tv_room)
    TextView tvRoom;
    @BindView(R.id.tv_teacher)
    TextView tvTeacher;
    @BindView(R.id.tv_course_contents)
    TextView tvCourseContents;
    @BindView(R.id.ll_yuyue)
    LinearLayout llYuyue;
    @BindView(R.id.tv_yuyue_time)
    TextView tvYuyueTime;
    @BindView(R.id.stv_submit)
    ShapeTextView stvSubmit;
    @BindView(R.id.tv_course)
    TextView tvCourse;
    @BindView(R.id.tv_paidui_num)
    TextView tvPaiDuiNum;

    private int type = 0;//0预约管理1排课管理2回顾点名
    private int type1 = 0;//type为1和2的时候表示子级页面的选项
    /**
     * The pkid sent with the detail, reserve, leave and cancel requests. It stays 0 if the Intent
     * has no "id" extra.
     */
    private int id = 0;
    private PopupWindow popupWindow;
    private String qrcodeUrl;
    private int student_offset;//用户排队号码

    @Override
    public void initView() {
        StatusbarUtil.setFontBlack(this, true, true);
        setContentView(R.layout.activity_course_detail);
        // Missing extras default to 0, so a screen opened without "type" acts as reservation entry
        // with sub-tab 0.
        type = getIntent().getIntExtra("type", 0);
        type1 = getIntent().getIntExtra("type1", 0);
        id = getIntent().getIntExtra("id", 0);
        student_offset = getIntent().getIntExtra("student_offset", 0);
    }

    @Override
    public void setListener() {
        super.setListener();
        setTitleVis(View.VISIBLE, "课程详情");
        // The right header view stays hidden until a detail load in type 1 makes it visible with a
        // QR icon.
        tvHeaderRight.setVisibility(View.GONE);
        tvHeaderRight.setText("");
    }

    @Override
    public void setOthers() {
        // Starts the first detail load. Until it answers, the button keeps its layout defaults,
        // and currentBean is still null.
        getData();
    }

    /**
     * 课程详情接口  课程状态 0预约  1取消／请假 2回顾
     */
    private void getData() {
        // Every response path in httpResponse starts with dismissLoading, which pairs with this
        // call.
        showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("token", App.getInstance().getToken());
        map.put("pkid", id);
        Observable<BaseModel<ClassDetailBean>> courseDetails = RtRxOkHttp.getApiService().getCourseDetails(RequestBodyUtil.createRequestBody(map));
        // Request code 1 sends the reply to the detail branch of httpResponse.
        RtRxOkHttp.getInstance().createRtRx(courseDetails, this, 1);

    }

    /**
     * 获取课程二维码
     */
    private void getQrcode() {
        Map<String, Object> map = new HashMap<>();
        map.put("token", App.getInstance().getToken());
        Observable<BaseModel<QrcodeBean>> courseQrcode = RtRxOkHttp.getApiService().getCourseQrcode(map);
        // Code 8 stores the returned image src in qrcodeUrl. No loading indicator is shown for
        // this request.
        RtRxOkHttp.getInstance().createRtRx(courseQrcode, this, 8);
    }

    /**
     * 请假接口
     */
    private void setLeave() {
        showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("token", App.getInstance().getToken());
        map.put("pkid", id);
        Observable<BaseModel> courseLeave = RtRxOkHttp.getApiService().getCourseLeave(RequestBodyUtil.createRequestBody(map));
        // Code 3 routes the reply to the leave branch, which reloads details on success.
        RtRxOkHttp.getInstance().createRtRx(courseLeave, this, 3);
    }

    /**
     * 预约接口
     */
    private void setYuyue() {
        showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("token", App.getInstance().getToken());
        map.put("pkid", id);
        Observable<BaseModel> courseReservation = RtRxOkHttp.getApiService().getCourseReservation(RequestBodyUtil.createRequestBody(map));
        // Code 2 is used both for a normal reservation and for joining the queue from
        // showLineUpDialog.
        RtRxOkHttp.getInstance().createRtRx(courseReservation, this, 2);
    }

    /**
     * 取消接口
     */
    private void setCancel() {
        showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("token", App.getInstance().getToken());
        map.put("pkid", id);
        Observable<BaseModel> courseCancellation = RtRxOkHttp.getApiService().getCourseCancellation(RequestBodyUtil.createRequestBody(map));
        // Code 4 routes the reply to the cancel branch.
        RtRxOkHttp.getInstance().createRtRx(courseCancellation, this, 4);
    }

    @Override
    public void httpResponse(Object data, boolean isSuccess, int quest) {
        // Runs for every reply. If isSuccess is false, nothing else happens: no toast and no state
        // change.
        dismissLoading();
        if (isSuccess) {
            switch (quest) {
                case 8:
                    BaseModel<QrcodeBean> qrcodeBean = (BaseModel<QrcodeBean>) data;
                    // In every branch a code of 0 means the server accepted the request. Any other
                    // code shows the server's msg.
                    if (qrcodeBean.code == 0) {
                        qrcodeUrl = qrcodeBean.data.getSrc();
                    } else {
                        toastMsg(qrcodeBean.msg);
                    }
                    break;
                case 1:
                    BaseModel<ClassDetailBean> result = (BaseModel<ClassDetailBean>) data;
                    if (result.code == 0) {
                        ClassDetailBean bean = result.data;
                        // Cached for onClick and onClickQrcode, which read its remaining count,
                        // id, name and date.
                        currentBean = result.data;
                        App.setImage(mContext, bean.getCoures_file(), ivCourseImg);
                        tvCourseTitle.setText(bean.getClass_name());
                        // Numbers are joined with "" so that setText gets a String; passing an int
                        // would be read as a string resource id.
                        tvLastNum.setText(bean.getRemaining_number() + "");
                        tvYuyueNum.setText(bean.getReservation_number() + "");
                        tvCourseTime.setText(bean.getAttend_class_date());
                        tvRoom.setText(bean.getClass_room_name());
                        tvTeacher.setText(bean.getMain_teacher_name());
                        tvCourseContents.setText(bean.getCourse_desc());
                        tvYuyueTime.setText(bean.getReservation_time());
                        tvCourse.setText(bean.getBuckle_hour() + "节");
                        tvPaiDuiNum.setText(bean.getStudent_offset() + "");
                        // Cached for onClick, so a click acts on the status from the most recent
                        // successful load.
                        classStatus = bean.getUser_reservation_status();
                        // Reservation entry. The reservation-time row is hidden. Status 0 enables
                        // the reserve button, status 3 shows a disabled leave-taken label, and any
                        // other status shows a disabled reserved label.
                        if (type == 0) {//预约管理来的
                            llYuyue.setVisibility(View.GONE);
                            if (bean.getUser_reservation_status() == 0) {
                                //我要预约
                                stvSubmit.setEnabled(true);
                                stvSubmit.setSolidColor(Color.parseColor("#FFFFCC00"));
                                stvSubmit.setTextColor(Color.parseColor("#ff4d0000"));
                                stvSubmit.setText("我要预约");
                            } else if (bean.getUser_reservation_status() == 3) {
                                stvSubmit.setEnabled(false);
                                stvSubmit.setSolidColor(getResources().getColor(R.color.courseBtnBgDart));
                                stvSubmit.setTextColor(getResources().getColor(R.color.courseTextWhite));
                                stvSubmit.setText("已请假");
                            } else {
                                stvSubmit.setEnabled(false);
                                stvSubmit.setSolidColor(getResources().getColor(R.color.courseBtnBgDart));
                                stvSubmit.setTextColor(getResources().getColor(R.color.courseTextWhite));
                                stvSubmit.setText("已预约");
                            }
                        }
                        // Scheduling entry. The header QR icon is shown, and type1 picks the
                        // sub-tab rules below.
                        if (type == 1) {//排课管理来的
                            tvHeaderRight.setVisibility(View.VISIBLE);
                            tvHeaderRight.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.mine_qrcode), null, null, null);
                            // On sub-tab 0, status 1 enables the leave button and may show the
                            // guide. Any other status is drawn as a disabled leave-taken label.
                            if (type1 == 0) {
                                if (bean.getUser_reservation_status() == 1) {
                                    // The stored flag defaults to true, so the guide appears on
                                    // every qualifying load until its dismiss listener saves
                                    // false.
                                    if (SPUtils.getBoolean(mContext, "isFirst", true)) {
                                        showPop();
                                    }
                                    //我要请假
                                    stvSubmit.setEnabled(true);
                                    stvSubmit.setSolidColor(Color.parseColor("#FFFFCC00"));
                                    stvSubmit.setTextColor(Color.parseColor("#ff4d0000"));
                                    stvSubmit.setText("我要请假");
                                } else {
                                    stvSubmit.setEnabled(false);
                                    stvSubmit.setSolidColor(getResources().getColor(R.color.courseBtnBgDart));
                                    stvSubmit.setTextColor(getResources().getColor(R.color.courseTextWhite));
                                    stvSubmit.setText("已请假");
                                }
                            }
                            // On sub-tab 1, status 2 enables cancellation. For example, type 1,
                            // type1 1, status 2 shows an enabled cancel label; a click calls
                            // setCancel, and on success the reload redraws the button from the new
                            // status.
                            if (type1 == 1) {
                                if (bean.getUser_reservation_status() == 2) {
                                    //取消课程
                                    stvSubmit.setEnabled(true);
                                    stvSubmit.setSolidColor(Color.parseColor("#FFFFCC00"));
                                    stvSubmit.setTextColor(Color.parseColor("#ff4d0000"));
                                    stvSubmit.setText("取消课程");
                                } else {
                                    stvSubmit.setEnabled(false);
                                    stvSubmit.setSolidColor(getResources().getColor(R.color.courseBtnBgDart));
                                    stvSubmit.setTextColor(getResources().getColor(R.color.courseTextWhite));
                                    stvSubmit.setText("已取消");
                                }
                            }
                        }
                        // Review entry. The button is always disabled here. Sub-tab 2 sets a label
                        // only for status 3, so other statuses leave the button as the layout
                        // defined it.
                        if (type == 2) {//回顾点名来的
                            if (type1 == 0) {
                                //已旷课
                                stvSubmit.setEnabled(false);
                                stvSubmit.setSolidColor(getResources().getColor(R.color.courseBtnBgDart));
                                stvSubmit.setTextColor(getResources().getColor(R.color.courseTextWhite));
                                stvSubmit.setText("已旷课");
                            }
                            if (type1 == 1) {
                                //已签到
                                stvSubmit.setEnabled(false);
                                stvSubmit.setSolidColor(getResources().getColor(R.color.courseBtnBgDart));
                                stvSubmit.setTextColor(getResources().getColor(R.color.courseTextWhite));
                                stvSubmit.setText("已签到");
                            }
                            if (type1 == 2) {
                                if (bean.getUser_reservation_status() == 3) {
                                    //已请假
                                    stvSubmit.setEnabled(false);
                                    stvSubmit.setSolidColor(getResources().getColor(R.color.courseBtnBgDart));
                                    stvSubmit.setTextColor(getResources().getColor(R.color.courseTextWhite));
                                    stvSubmit.setText("已请假");
                                }
                            }
                        }
                    } else {
                        toastMsg(result.msg);
                    }
                    break;
                // The server's msg is shown on both success and failure. The leave and cancel
                // branches show it only on failure.
                case 2://预约
                    BaseModel reserveResult = (BaseModel) data;
                    toastMsg(reserveResult.msg);
                    if (reserveResult.code == 0) {
                        getData();
                        // Listeners tell the outcomes apart by the string: "0" reserve, "1" leave,
                        // "2" cancel.
                        EventBus.getDefault().post(new CourseSuccessEvent("0"));
                    }
                    break;
                case 3://请假
                    BaseModel leaveResult = (BaseModel) data;
                    if (leaveResult.code == 0) {
                        getData();
                        EventBus.getDefault().post(new CourseSuccessEvent("1"));
                    } else {
                        toastMsg(leaveResult.msg);
                    }
                    break;
                case 4://取消
                    BaseModel cancelResult = (BaseModel) data;
                    if (cancelResult.code == 0) {
                        getData();
                        EventBus.getDefault().post(new CourseSuccessEvent("2"));
                    } else {
                        toastMsg(cancelResult.msg);
                    }
                    break;
            }
        }
    }

    /**
     * The user's reservation status from the last successful detail load. It is 0 before any load.
     */
    int classStatus;

    /**
     * The popup is built once and reused. Any copy already showing is dismissed before it is shown
     * again, so it never appears twice at once. The dismiss listener is set again on each call.
     */
    public void showPop() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        if (popupWindow == null) {
            popupWindow = new PopupWindow(mContext);
            // The guide layout is inflated only on first use. Later calls reuse the same content
            // view.
            View upView = LayoutInflater.from(mContext).inflate(R.layout.layout_guide, null);
            popupWindow.setContentView(upView);
            popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
            // A fully transparent background, so only the guide layout is visible.
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(false);
        }
        // Closing the guide restores full window opacity and saves "isFirst" as false, which stops
        // the detail load from showing the guide again.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1.0f);
                SPUtils.saveBoolean(mContext, "isFirst", false);
            }
        });
        // Dims the activity window to 60% while the guide is open. It drops below the header's
        // right view.
        backgroundAlpha(0.6f);
        popupWindow.showAsDropDown(tvHeaderRight);
    }

    /**
     * Changes the alpha of the whole activity window. 1.0 is fully opaque, and smaller values let
     * more of what is behind show through.
     */
    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    CourseQrcodeDialog courseQrcodeDialog;

    @OnClick(R.id.tvHeaderRight)
    public void onClickQrcode() {
        if (courseQrcodeDialog == null) {
            courseQrcodeDialog = new CourseQrcodeDialog(mContext, "", null);
            courseQrcodeDialog.show();
            courseQrcodeDialog.tv_dialog_title.setText(currentBean.getClass_name());
            courseQrcodeDialog.tv_dialog_time.setText("上课时间：" + currentBean.getAttend_class_date());
            NormalLoadPictrue normalLoadPictrue = new NormalLoadPictrue();
            // The image address is the constant prefix followed by the user's token, then "&pkid="
            // and the course id.
            normalLoadPictrue.getPicture(Constant.IMGCOURCEQRCODEURL + App.getInstance().getToken() + "&pkid=" + currentBean.getId(),
                    courseQrcodeDialog.iv_dialog_qrcode);
        } else {
            courseQrcodeDialog.show();
        }
    }

    @OnClick(R.id.stv_submit)
    public void onClick() {
        // Only account type 1 may act. Every other account gets a no-permission toast and no
        // request.
        if (App.getInstance().getAccount_type() == 1) {
            // For example, in type 0 with status 0 and remaining_number 0, the queue prompt
            // appears, and confirming it sends the same reserve request. With 3 seats left, the
            // reservation is sent at once.
            if (type == 0 && classStatus == 0) {
                if (currentBean.getRemaining_number() < 1) {
                    showLineUpDialog();
                } else {
                    setYuyue();
                }
            }
            // In scheduling entry the action depends only on classStatus and not on type1: status
            // 1 asks for confirmation before the leave request, and status 2 cancels at once.
            if (type == 1) {
                if (classStatus == 1) {
                    // The leave request goes out only from onSure. Closing the dialog does
                    // nothing.
                    new LeaveConfirmDialog(mContext, "", new LeaveConfirmDialog.PromptClickSureListener() {
                        @Override
                        public void onSure() {
                            setLeave();
                        }

                        @Override
                        public void onClose() {

                        }
                    }).show();
                }
                if (classStatus == 2) {
                    setCancel();
                }
            }
            // In review entry, status 2 sends a reserve request. Every other status does nothing.
            if (type == 2) {
                if (classStatus == 2) {
                    setYuyue();
                }
            }
        } else {
            Toast.makeText(this, "您没有权限", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Null until the first successful detail response.
     */
    private ClassDetailBean currentBean;

    /**
     * Asks before queuing on a full course. Only onSure sends the reserve request, and onClose
     * leaves everything unchanged.
     */
    private void showLineUpDialog() {
        new PromptThemeDialog(this, "本课程已预约满员，是否要参与排队？", new PromptThemeDialog.PromptClickSureListener() {
            @Override
            public void onSure() {
                setYuyue();
            }

            @Override
            public void onClose() {

            }
        }).show();
    }
}
