/*
 * Leave-application screen: the user picks a leave type and start and end times in pickers, types
 * a reason and may attach one image, then submits. Picking either time recomputes the hour count
 * shown in tvApplyLeaveTime from startDate and endDate. Submit goes straight to goLeave when no
 * image is chosen; otherwise the image is compressed, uploaded, and the upload response (request
 * code 2) stores imgUrl and calls goLeave. goLeave's request uses code 1, and httpResponse tells
 * the two apart by that code.
 */
package com.pridatec.haibei.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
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
import com.pridatec.haibei.utils.LogUtils;
import com.pridatec.mclibrary.utils.function.StatusbarUtil;
import com.pridatec.mclibrary.views.shape.ShapeEditText;

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;

import java.io.File;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class ApplyLeaveWorkActivity extends BaseHeaderActivity implements HttpRxListener {

    @BindView(R.id.tv_apply_leave_type)
    TextView tvApplyLeaveType;
    @BindView(R.id.tv_apply_leave_start_time)
    TextView tvApplyLeaveStartTime;
    @BindView(R.id.tv_apply_leave_end_time)
    TextView tvApplyLeaveEndTime;
    @BindView(R.id.tv_apply_leave_time)
    TextView tvApplyLeaveTime;
    @BindView(R.id.et_apply_leave_reason)
    ShapeEditText etApplyLeaveReason;
    @BindView(R.id.tv_apply_leave_file)
    ImageView tvApplyLeaveFile;
    /**
     * Read from the launching intent and sent unchanged as data_type.
     */
    private int type;

    private OptionsPickerView<String> pvOptions;
    private OptionsPickerView<String> pvOptionsTime, pvOptionsTime1;
    /**
     * Leave type names; the index the user picks becomes applyType.
     */
    private List<String> options1Items = new ArrayList<>();

    private List<String> options1ItemsTime = new ArrayList<>();
    private List<String> options2ItemsTime = new ArrayList<>();

    /**
     * Day label with the weekday name, used by initView for the date list.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日EE");
    SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH");
    Date dateTmp;
    /**
     * Shared calendar; initView resets it to now before each pass, because add() moves it
     * cumulatively.
     */
    Calendar c = Calendar.getInstance();


    TimePickerView pvTime, pvTime2;

    private int applyTimeWu1 = -1, applyTimeWu2 = -1;

    private int applyTime1 = -1, applyTime2 = -1;

    /**
     * -1 means no leave type chosen yet, which goLeave rejects.
     */
    private int applyType = -1;
    /**
     * Image picked in the gallery; null means submit without an attachment.
     */
    private File file;


    @Override
    public void initView() {
        StatusbarUtil.setFontBlack(this, true, true);
        setContentView(R.layout.activity_leave_work);

        Intent intent = getIntent();
        // Defaults to 0 when the extra is absent.
        type = intent.getIntExtra("type", 0);

        options1Items.add("病假");
        options1Items.add("事假");

        options2ItemsTime.add("上午");
        options2ItemsTime.add("下午");

        c.setTime(new Date());
        // Walks back one day per pass, inserting at index 0, so the past days end up oldest first:
        // after two passes the list is [two days ago, yesterday].
        for (int i = 0; i < 365; i++) {
            c.add(Calendar.DATE, -1);
            dateTmp = c.getTime();
            options1ItemsTime.add(0, format.format(dateTmp));
        }
        // Reset so the forward pass starts from today, not from 365 days ago.
        c.setTime(new Date());
        // Today follows the 365 past days (index 365); the next loop appends 365 future days,
        // giving 731 entries.
        options1ItemsTime.add(format.format(new Date()));
        for (int i = 0; i < 365; i++) {
            c.add(Calendar.DATE, 1);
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


    /**
     * Checks the form, builds the request map and posts it; the result comes back in httpResponse
     * with code 1.
     */
    private void goLeave() {
        if (applyType == -1) {
            toastMsg("请选择请假类型");
            return;
        }
        // Relies on the exact text "0小时", which the pickers write when a date is missing or the
        // end does not follow the start.
        if (tvApplyLeaveTime.getText().toString().equals("0小时")) {
            toastMsg("开始时间要早于结束时间！");
            return;
        }
        // The loading dialog is closed in httpResponse whether the call succeeds or fails.
        showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("token", App.getInstance().getToken());
        // Picker index 0 (the first type) is sent as 1, index 1 as 2.
        map.put("leave_type", applyType + 1);

        SimpleDateFormat timeFormat;
        timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        map.put("start_time", timeFormat.format(startDate));
        map.put("end_time", timeFormat.format(endDate));

        SimpleDateFormat hourFormat = new SimpleDateFormat("HH");

        // Hours 0 through 12 count as morning, so 12:30 gives hour 12 and "上午", while 13:00 gives
        // "下午".
        int startTime = Integer.parseInt(hourFormat.format(startDate));

        if (startTime >= 0 && startTime <= 12) {
            map.put("start_period", "上午");
        } else {
            map.put("start_period", "下午");
        }
        int endTime = Integer.parseInt(hourFormat.format(endDate));

        if (endTime >= 0 && endTime <= 12) {
            map.put("end_period", "上午");
        } else {
            map.put("end_period", "下午");
        }


        map.put("data_type", type);
        // Sends the displayed text including its unit, e.g. "3.5小时", not a bare number.
        map.put("leave_time_lv", tvApplyLeaveTime.getText().toString());
        map.put("leave_reason", etApplyLeaveReason.getText().toString());
        // Empty when no image was uploaded; set by the upload response otherwise.
        map.put("leave_file", imgUrl);
        Observable<BaseModel> observable = RtRxOkHttp.getApiService().setChangeAttendanceLeave(RequestBodyUtil.createRequestBody(map));
        // Code 1 routes the reply to the first case of httpResponse.
        RtRxOkHttp.getInstance().createRtRx(observable, this, 1);
    }

    @Override
    public void setOthers() {

    }

    @Override
    public void httpResponse(Object o, boolean isSuccess, int what) {
        // Runs for both codes and for failures; a failed request closes the dialog and shows
        // nothing else.
        dismissLoading();
        if (isSuccess) {
            switch (what) {
                case 1:
                    BaseModel baseModel = (BaseModel) o;
                    if (baseModel.code == 0) {
                        finish();
                        // Posted with "0" after finish() closes this screen.
                        EventBus.getDefault().post(new ApplyLeaveSuccessEvent("0"));
                        toastMsg("请假成功");
                    } else {
                        toastMsg(baseModel.msg);
                    }
                    break;

                case 2:
                    BaseModel<QrcodeBean> baseModel2 = (BaseModel<QrcodeBean>) o;
                    if (baseModel2.code == 0) {
                        // The uploaded file's address is stored, then goLeave submits the form
                        // with it; goLeave reopens the loading dialog closed just above.
                        imgUrl = baseModel2.data.getSrc();
                        goLeave();
                    } else {
                        toastMsg(baseModel2.msg);
                    }
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Divides with BigDecimal and rounds half up to scale decimals: 5,400,000 ms over nh gives
     * 1.5, and 6,000,000 ms (100 minutes) gives 1.666… which rounds to 1.7. A zero divisor makes
     * BigDecimal throw ArithmeticException.
     */
    public double div(long v1, long v2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    Date startDate = null, endDate = null;
    long nd = 1000 * 24 * 60 * 60;
    /**
     * Milliseconds in one hour (3,600,000), the divisor that turns a time gap into hours.
     */
    long nh = 1000 * 60 * 60;

    @OnClick({R.id.tv_apply_leave_type, R.id.tv_apply_leave_start_time, R.id.tv_apply_leave_end_time, R.id.tv_apply_leave_time, R.id.tv_apply_leave_file, R.id.stv_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_apply_leave_type:
                // Pickers are built on first click and reused, so a later show keeps the earlier
                // selection.
                if (pvOptions == null) {
                    pvOptions = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int option2, int options3, View v) {
                            tvApplyLeaveType.setText(options1Items.get(options1));
                            applyType = options1;
                        }
                    }).build();
                    // One column only; the second and third columns are not used.
                    pvOptions.setNPicker(options1Items, null, null);
                }
                pvOptions.show();
                break;
            case R.id.tv_apply_leave_start_time:
                if (pvTime == null) {
                    pvTime = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date, View v) {
                            // Display text keeps minutes, while the duration below uses the full
                            // millisecond gap.
                            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
                            startDate = date;

                            tvApplyLeaveStartTime.setText(time);
                            // The hour count is shown only once both ends are set; start 09:00 and
                            // end 08:00 gives -1.0, which shows "0小时" and blocks submission.
                            if (endDate != null) {
                                // 以毫秒为单位
                                long s = startDate.getTime();
                                long e = endDate.getTime();

                                double dd = div(e - s, nh, 1);

                                if (dd > 0) {
                                    tvApplyLeaveTime.setText(dd + "小时");
                                } else {
                                    tvApplyLeaveTime.setText("0小时");
                                }
                            } else {
                                tvApplyLeaveTime.setText("0小时");
                            }
                        }
                    }).setType(new boolean[]{true, true, true, true, true, false}).isCyclic(false).build();
                }
                pvTime.show();
                break;
            case R.id.tv_apply_leave_end_time:
                if (pvTime2 == null) {
                    pvTime2 = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date, View v) {
                            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
                            endDate = date;

                            tvApplyLeaveEndTime.setText(time);

                            if (startDate != null) {
                                // 以毫秒为单位
                                long s = startDate.getTime();
                                long e = endDate.getTime();

                                // Same computation as the start picker, so whichever time is
                                // picked last refreshes the total.
                                double dd = div(e - s, nh, 1);

                                if (dd > 0) {
                                    tvApplyLeaveTime.setText(dd + "小时");
                                } else {
                                    tvApplyLeaveTime.setText("0小时");
                                }
                            } else {
                                tvApplyLeaveTime.setText("0小时");
                            }


                        }
                    }).setType(new boolean[]{true, true, true, true, true, false}).isCyclic(false).build();
                }
                pvTime2.show();
                break;

            case R.id.tv_apply_leave_file:
                choosePhoto();
                break;
            case R.id.stv_submit:
                updateAllData();
                break;
        }
    }

    /**
     * With no image the form is sent at once; otherwise the image is compressed and uploaded
     * first, and the upload response continues with goLeave.
     */
    private void updateAllData() {
        if (file == null) {
            goLeave();
        } else {
            showLoading();
            zipImage();
        }
    }

    /**
     * Luban leaves files of 800 KB or less uncompressed and writes results to the app cache
     * directory.
     */
    private void zipImage() {
        Luban.with(this)
                .load(file.getAbsolutePath())
                .ignoreBy(800)
                .setTargetDir(getCacheDir().getAbsolutePath())
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // Returning false skips compression for empty paths and GIFs, matched
                        // case-insensitively, e.g. "A.GIF".
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        LogUtils.e("压缩后的图片文件：" + file.getAbsolutePath());
                        // Uploads under the form field "file" with code 2, so httpResponse stores
                        // the address and then submits.
                        Observable<BaseModel<QrcodeBean>> observable = RtRxOkHttp.getApiService().upload(RequestBodyUtil.createRequestBody("file", file));
                        RtRxOkHttp.getInstance().createRtRx(observable, ApplyLeaveWorkActivity.this, 2);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The dialog opened in updateAllData is closed here because no request
                        // follows a failed compression.
                        dismissLoading();
                        toastMsg("压缩过程出现问题时调用");
                    }
                }).launch();
    }

    private float formatfloat(float f) {
        BigDecimal b = new BigDecimal(f);
        return b.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    /**
     * Must match the code passed to the picker in choosePhoto, or onActivityResult ignores the
     * result.
     */
    private int REQUEST_CODE = 120;
    /**
     * Passed to the image picker so it can draw thumbnails through ImageLoaderUtils.
     */
    private ImageLoader loader = new ImageLoader() {


        @Override
        public void displayImage(Context context, String path, ImageView imageView) {
            ImageLoaderUtils.display(context, imageView, path);
        }
    };
    private String imgUrl = "";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            if (data != null) {
                // The picker returns paths under "result"; only the first is used, matching the
                // one-image limit set in choosePhoto.
                List<String> pathList = data.getStringArrayListExtra("result");
                file = new File(pathList.get(0));
                // Shows the chosen image in place of the attach button, falling back to the
                // default picture while loading or on error.
                Glide.with(this).load("file://" + file.getAbsolutePath()).placeholder(R.mipmap.bg_defult).error
                        (R.mipmap.bg_defult).into(tvApplyLeaveFile);

            }
        }
    }

    /**
     * maxNum(1) caps the selection at one image although multi-select mode is on; the result comes
     * back to onActivityResult under REQUEST_CODE.
     */
    private void choosePhoto() {
        ImgSelConfig config = new ImgSelConfig.Builder(loader)
                // 是否多选
                .multiSelect(true)
                // 确定按钮背景色
                .btnBgColor(Color.TRANSPARENT)
                // 使用沉浸式状态栏
                .statusBarColor(ContextCompat.getColor(this, R.color.main_color))
                .titleBgColor(ContextCompat.getColor(this, R.color.main_color))
                // 返回图标ResId
                .backResId(R.drawable.left_arrow)
                .title("图片")
                // 第一个是否显示相机
                .needCamera(true)
                // 最大选择图片数量
                .maxNum(1)
                .build();

        // 跳转到图片选择器
        ImgSelActivity.startActivity(this, config, REQUEST_CODE);
    }
}
