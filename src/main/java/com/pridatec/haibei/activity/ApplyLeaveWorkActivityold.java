/*
 * Screen for requesting sick or personal leave. It lets the user pick a leave type, start and end
 * days with a half-day each, a reason and one image. initView builds the picker lists, and the
 * shared index fields start at -1 until a picker sets them. Each date picker recomputes the
 * displayed duration whenever both ends are set. A chosen image is uploaded at once (request code
 * 2), and its returned address is sent with the leave request (request code 1). Both responses
 * come back to httpResponse.
 */
package com.pridatec.haibei.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.pridatec.haibei.App;
import com.pridatec.haibei.R;
import com.pridatec.haibei.base.BaseHeaderActivity;
import com.pridatec.haibei.bean.QrcodeBean;
import com.pridatec.haibei.event.ApplyLeaveSuccessEvent;
import com.pridatec.haibei.http.BaseModel;
import com.pridatec.haibei.http.HttpRxListener;
import com.pridatec.haibei.http.RequestBodyUtil;
import com.pridatec.haibei.http.RtRxOkHttp;
import com.pridatec.haibei.photopicker.ImageLoader;
import com.pridatec.haibei.photopicker.ImageLoaderUtils;
import com.pridatec.haibei.photopicker.ImgSelActivity;
import com.pridatec.haibei.photopicker.ImgSelConfig;
import com.pridatec.mclibrary.utils.function.StatusbarUtil;
import com.pridatec.mclibrary.views.shape.ShapeEditText;

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 申请假出
 */

public class ApplyLeaveWorkActivityold extends BaseHeaderActivity implements HttpRxListener {
    @BindView(R.id.tv_apply_leave_type)
    TextView tvApplyLeaveType;
    @BindView(R.id.tv_apply_leave_start_time)
    TextView tvApplyLeaveStartTime;
    @BindView(R.id.tv_apply_leave_end_time)
    TextView tvApplyLeaveEndTime;
    @BindView(R.id.et_apply_leave_reason)
    ShapeEditText etApplyLeaveReason;
    @BindView(R.id.tv_apply_leave_time)
    TextView tvApplyLeaveTime;
    @BindView(R.id.tv_apply_leave_file)
    ImageView tvApplyLeaveFile;

    /**
     * The three pickers are built on first use in onClick and then reused, so their selection
     * survives between openings.
     */
    private OptionsPickerView<String> pvOptions, pvOptionsTime1, pvOptionsTime;
    private List<String> options1Items = new ArrayList<>();
    /**
     * Date labels from 365 days before today to 365 days after, 731 entries, with today at index
     * 365. The start and end pickers share this list as their first column.
     */
    private List<String> options1ItemsTime = new ArrayList<>();
    private List<String> options2ItemsTime = new ArrayList<>();
    /**
     * Read from the "type" intent extra with a default of 0, and sent unchanged as data_type.
     */
    private int type;
    /**
     * Indexes into options1ItemsTime for the start and end day; -1 means not chosen yet.
     */
    private int applyTime1, applyTime2;
    /**
     * Half-day index for the start and end, 0 for the first label of options2ItemsTime and 1 for
     * the second; -1 until picked.
     */
    private int applyTimeWu1, applyTimeWu2;
    /**
     * Index into options1Items; goLeave sends it plus one, so 0 becomes 1 and 1 becomes 2.
     */
    private int applyType;
    TimePickerView pvTime;
    /**
     * Produces the picker labels and is also used in goLeave to parse them back, so the two uses
     * must keep the same pattern.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日EE");
    SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
    Date dateTmp;
    Calendar c = Calendar.getInstance();
    /**
     * The chosen image is kept so that the preview can be loaded from the local file once the
     * upload succeeds.
     */
    private File file;
    private int REQUEST_CODE = 120;//选择图片Code
    /**
     * Stays empty until an upload succeeds, and is sent as leave_file either way.
     */
    private String imgUrl = "";

    @Override
    public void initView() {
        StatusbarUtil.setFontBlack(this, true, true);
        setContentView(R.layout.activity_leave_work);
        Intent intent = getIntent();
        type = intent.getIntExtra("type", 0);
        // Every selection starts at -1, which the pickers and goLeave read as unselected.
        applyTimeWu1 = applyTimeWu2 = applyTime1 = applyTime2 = applyType = -1;
        /**
         * 初始化类型数据*/
        options1Items.add("病假");
        options1Items.add("事假");
        /**
         * 初始化半日数据*/
        options2ItemsTime.add("上午");
        options2ItemsTime.add("下午");
        /**
         * 初始化时间数据*/
        c.setTime(new Date());// 设置为当前系统时间
        // Inserting at index 0 while stepping backwards leaves the oldest day first: after 365
        // steps, index 0 is today minus 365 days.
        for (int i = 0; i < 365; i++) {
            c.add(Calendar.DATE, -1);// 日期减1(包含闰年)
            dateTmp = c.getTime();
            options1ItemsTime.add(0, format.format(dateTmp));
        }
        // The shared calendar is reset to now before the forward loop, because the backward loop
        // left it a year in the past.
        c.setTime(new Date());
        // Today lands at index 365, right after the 365 past days, and 365 future days follow.
        options1ItemsTime.add(format.format(new Date()));
        for (int i = 0; i < 365; i++) {
            c.add(Calendar.DATE, 1);// 日期加1(包含闰年)
            dateTmp = c.getTime();
            options1ItemsTime.add(format.format(dateTmp));
        }
    }

    @Override
    public void setListener() {
        super.setListener();
        setTitleVis(View.VISIBLE, "我要请假");
        setRightVis(View.GONE, "");
    }

    @Override
    public void setOthers() {
    }

    /**
     * Checks the selections, converts the picked labels into request fields, and submits. The
     * response arrives in httpResponse with request code 1.
     */
    private void goLeave() {
        // Validation stops at the first missing item and shows a toast instead of sending.
        if (applyType == -1) {
            toastMsg("请选择请假类型");
            return;
        }
        // "0天" is what the date pickers display for a start after the end, so such a range is
        // rejected here too.
        if (applyTime1 == -1 || applyTime2 == -1 || tvApplyLeaveTime.getText().toString().equals("0天")) {
            toastMsg("请正确设置请假时长");
            return;
        }
        showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("token", App.getInstance().getToken());
        params.put("data_type", type);
        params.put("leave_type", applyType + 1);
        try {
            // The selected index is turned back into its label, parsed with the label pattern and
            // reformatted as yyyy-MM-dd. If parsing fails, the stack trace is printed and the
            // field is left out of the request.
            params.put("start_time", format1.format(format.parse(options1ItemsTime.get(applyTime1))));
            params.put("end_time", format1.format(format.parse(options1ItemsTime.get(applyTime2))));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Any half-day value other than 0 maps to the second label.
        params.put("start_period", applyTimeWu1 == 0 ? "上午" : "下午");
        params.put("end_period", applyTimeWu2 == 0 ? "上午" : "下午");
        params.put("data_type", type);
        // The duration text is sent exactly as displayed, for example "2.5天".
        params.put("leave_time_lv", tvApplyLeaveTime.getText().toString());
        params.put("leave_reason", etApplyLeaveReason.getText().toString());
        params.put("leave_file", imgUrl);

        // Request code 1 tells httpResponse that this is the leave submission.
        Observable<BaseModel> observable = RtRxOkHttp.getApiService().setChangeAttendanceLeave(RequestBodyUtil.createRequestBody(params));
        RtRxOkHttp.getInstance().createRtRx(observable, this, 1);

    }

    /**
     * Request code 1 is the leave submission and 2 is the image upload. When isSuccess is false,
     * only the loading dialog is dismissed.
     */
    @Override
    public void httpResponse(Object responseInfo, boolean isSuccess, int requestCode) {
        // The loading dialog is dismissed for every response, whether it succeeded or not.
        dismissLoading();
        if (isSuccess)
            switch (requestCode) {
                case 1:
                    BaseModel<String> baseModel = (BaseModel<String>) responseInfo;
                    if (baseModel.code == 0) {
                        // On a code-0 result, the screen is closed and an ApplyLeaveSuccessEvent
                        // is posted so that listeners can react to the new request.
                        finish();
                        EventBus.getDefault().post(new ApplyLeaveSuccessEvent("0"));//发送成功页面跳转
                        toastMsg("请假成功");
                    } else {
                        toastMsg(baseModel.msg);
                    }
                    break;
                case 2:
                    BaseModel<QrcodeBean> baseModel1 = (BaseModel<QrcodeBean>) responseInfo;
                    if (baseModel1.code == 0) {
                        // The preview comes from the local file kept in onActivityResult, not from
                        // the uploaded copy.
                        Glide.with(this)
                                .load("file://" + file.getAbsolutePath())
                                .placeholder(R.mipmap.bg_defult)
                                .error(R.mipmap.bg_defult)
                                .into(tvApplyLeaveFile);
                        // The server's returned src becomes the address that goLeave sends as
                        // leave_file.
                        imgUrl = baseModel1.data.getSrc();
                    } else {
                        toastMsg(baseModel1.msg);
                    }
                    break;

            }
    }

    @OnClick({R.id.tv_apply_leave_type, R.id.tv_apply_leave_start_time, R.id.tv_apply_leave_end_time, R.id.tv_apply_leave_time, R.id.tv_apply_leave_file, R.id.stv_submit})
    public void onClick(View view) {
        // All six bound views arrive here through the binder's click listeners and are told apart
        // by id.
        switch (view.getId()) {
            case R.id.stv_submit:
                goLeave();
                break;
            case R.id.tv_apply_leave_file:
                choosePhoto();
                break;
            case R.id.tv_apply_leave_end_time:
                // The end picker's callback stores the end day and half-day, then recomputes the
                // duration if a start day is already set.
                if (pvOptionsTime1 == null) {
                    pvOptionsTime1 = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int option2, int options3, View v) {
                            applyTime2 = options1;
                            tvApplyLeaveEndTime.setText(options1ItemsTime.get(options1) + " " + (option2 == 0 ? "上午" : "下午"));
                            applyTimeWu2 = option2;
                            // Duration is the difference in day indexes plus a half-day
                            // adjustment. Same day and same half gives 0.5, morning to afternoon
                            // gives 1, and afternoon to morning shows 0 with a warning. For index
                            // 365 to 367: morning to afternoon gives 3.0, same half gives 2.5,
                            // afternoon to morning gives 2.0.
                            if (applyTime1 != -1) {
                                if (applyTime1 == applyTime2) {
                                    if (applyTimeWu1 == applyTimeWu2) {
                                        tvApplyLeaveTime.setText("0.5天");
                                    } else if (applyTimeWu1 < applyTimeWu2) {
                                        tvApplyLeaveTime.setText("1天");
                                    } else {
                                        tvApplyLeaveTime.setText("0天");
                                        toastMsg("起始日期必须小于结束日期！");
                                    }
                                } else if (applyTime1 > applyTime2) {
                                    tvApplyLeaveTime.setText("0天");
                                    toastMsg("起始日期必须小于结束日期！");
                                } else {
                                    // Because the result is a float, whole numbers are shown with
                                    // a decimal, as in "2.0天", while the same-day cases above show
                                    // "1天" or "0.5天".
                                    float all = applyTime2 - applyTime1;
                                    if (applyTimeWu1 == applyTimeWu2) {
                                        all += 0.5;
                                    } else if (applyTimeWu1 < applyTimeWu2) {
                                        all++;
                                    }
                                    tvApplyLeaveTime.setText(all + "天");
                                }
                            }
                        }
                    }).build();
                    pvOptionsTime1.setNPicker(options1ItemsTime, options2ItemsTime, null);
                    // Index 365 preselects today in the day column.
                    pvOptionsTime1.setSelectOptions(365);
                }
                pvOptionsTime1.show();


                break;
            case R.id.tv_apply_leave_start_time:
                if (pvOptionsTime == null) {
                    pvOptionsTime = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int option2, int options3, View v) {
                            applyTime1 = options1;
                            tvApplyLeaveStartTime.setText(options1ItemsTime.get(options1) + " " + (option2 == 0 ? "上午" : "下午"));
                            applyTimeWu1 = option2;
                            // Mirrors the end picker: the duration is only computed once the end
                            // day has been chosen. The same rules apply, so either picker may be
                            // set first.
                            if (applyTime2 != -1) {
                                if (applyTime1 == applyTime2) {
                                    if (applyTimeWu1 == applyTimeWu2) {
                                        tvApplyLeaveTime.setText("0.5天");
                                    } else if (applyTimeWu1 < applyTimeWu2) {
                                        tvApplyLeaveTime.setText("1天");
                                    } else {
                                        tvApplyLeaveTime.setText("0天");
                                        toastMsg("起始日期必须小于结束日期！");
                                    }
                                } else if (applyTime1 > applyTime2) {
                                    tvApplyLeaveTime.setText("0天");
                                    toastMsg("起始日期必须小于结束日期！");
                                } else {
                                    float all = applyTime2 - applyTime1;
                                    if (applyTimeWu1 == applyTimeWu2) {
                                        all += 0.5;
                                    } else if (applyTimeWu1 < applyTimeWu2) {
                                        all++;
                                    }
                                    tvApplyLeaveTime.setText(all + "天");
                                }
                            }
                        }
                    }).build();
                    pvOptionsTime.setNPicker(options1ItemsTime, options2ItemsTime, null);
                    pvOptionsTime.setSelectOptions(365);
                }
                pvOptionsTime.show();


                break;
            case R.id.tv_apply_leave_type:
                // The type picker has a single column over the type labels; its index is saved to
                // applyType for goLeave.
                if (pvOptions == null) {
                    pvOptions = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int option2, int options3, View v) {
                            tvApplyLeaveType.setText(options1Items.get(options1));
                            applyType = options1;
                        }
                    }).build();
                    pvOptions.setNPicker(options1Items, null, null);
                }
                pvOptions.show();
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches the request code passed to ImgSelActivity in choosePhoto. Cancelled picks and
        // other requests are ignored.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                ArrayList<String> mSelectPath = data.getStringArrayListExtra("result");
                // Only the first returned path is used, since choosePhoto allows at most one
                // image. The upload's request code 2 sends the response to the preview branch of
                // httpResponse.
                file = new File(mSelectPath.get(0));
                Observable<BaseModel<QrcodeBean>> observable = RtRxOkHttp.getApiService().upload(RequestBodyUtil.createRequestBody("file", file));
                RtRxOkHttp.getInstance().createRtRx(observable, this, 2);
            }
        }
    }

    /**
     * Gives the image picker a way to draw thumbnails by passing each path to ImageLoaderUtils.
     */
    private ImageLoader loader = new ImageLoader() {
        @Override
        public void displayImage(Context context, String path, ImageView imageView) {
            ImageLoaderUtils.display(context, imageView, path);
        }
    };

    /**
     * Opens the picker with camera capture and a limit of one image. The result comes back to
     * onActivityResult under REQUEST_CODE.
     */
    private void choosePhoto() {
        // 自由配置选项
        ImgSelConfig config = new ImgSelConfig.Builder(loader)
                // 是否多选
                .multiSelect(true)
                // “确定”按钮背景色
                .btnBgColor(Color.TRANSPARENT)
                // 标题栏背景色
                .titleBgColor(ContextCompat.getColor(this, R.color.main_color))
                // 状态栏颜色
                .statusBarColor(ContextCompat.getColor(this, R.color.main_color))
                // 返回图标ResId
                .backResId(R.drawable.left_arrow)
                // 标题
                .title("图片")
                .needCamera(true)
                // 最多选择数量
                .maxNum(1)
                .build();
        ImgSelActivity.startActivity(this, config, REQUEST_CODE);
    }

}
