/*
 * Shows a teacher's attendance screen for one class: summary counts, a leave list, a truancy list
 * and a sign-in list, reloaded over HTTP whenever the class, the date or the day/month mode
 * changes. setListener builds one DelegateAdapter of three title sections and three list sections,
 * installs pull-to-refresh and requests the class list. The class reply picks the first class and
 * starts getAllData (stats and leaves) and kkData (truancy and sign-in). Every request answers in
 * httpResponse with a code that selects how its result is applied. The fields classesId,
 * currentDateStr and currentType decide what each request asks for.
 */
package com.pridatec.haibei.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.pridatec.haibei.App;
import com.pridatec.haibei.R;
import com.pridatec.haibei.activity.MyStudentListActivity;
import com.pridatec.haibei.adapter.ClassesAdapter;
import com.pridatec.haibei.adapter.KuangKeTitleAdapter;
import com.pridatec.haibei.adapter.KuangkeAdapter;
import com.pridatec.haibei.adapter.QianDaoAdapter;
import com.pridatec.haibei.adapter.QianDaoTitleAdapter;
import com.pridatec.haibei.adapter.QingJiaTitleAdapter;
import com.pridatec.haibei.adapter.TeacherLeaveAdapter;
import com.pridatec.haibei.base.BaseFragment;
import com.pridatec.haibei.bean.ClassesInfo;
import com.pridatec.haibei.bean.ClockInfo;
import com.pridatec.haibei.bean.QianDaoInfo;
import com.pridatec.haibei.bean.TeacherLeaveListBean;
import com.pridatec.haibei.bean.TeacherSignBean;
import com.pridatec.haibei.dialog.CalendarSelectorDialog;
import com.pridatec.haibei.http.BaseModel;
import com.pridatec.haibei.http.BasePageModel;
import com.pridatec.haibei.http.HttpRxListener;
import com.pridatec.haibei.http.RequestBodyUtil;
import com.pridatec.haibei.http.RtRxOkHttp;
import com.pridatec.mclibrary.utils.currency.DateUtils;
import com.pridatec.mclibrary.views.shape.ShapeTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.Observable;

import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 老师功能
 */
public class TeacherFunctionFragment extends BaseFragment implements HttpRxListener {
    /**
     * Created in setListener and refilled by response 2.
     */
    TeacherLeaveAdapter teacherLeaveAdapter;
    @BindView(R.id.tv_today_sign)
    ShapeTextView tvTodaySign;
    @BindView(R.id.tv_current_month_sign)
    ShapeTextView tvCurrentMonthSign;
    @BindView(R.id.tv_all_sign_num)
    TextView tvAllSignNum;
    @BindView(R.id.tv_class_student_num)
    TextView tvClassStudentNum;
    @BindView(R.id.tv_leave_num)
    TextView tvLeaveNum;
    @BindView(R.id.tv_sign_scale)
    TextView tvSignScale;
    @BindView(R.id.swipe_refresh)
    SmartRefreshLayout swipeRefresh;
    @BindView(R.id.recyData)
    RecyclerView recyData;

    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    private int page = 0;

    CalendarSelectorDialog calendarSelectorDialog;

    private TextPaint todaySignPaint, monthSignPaint;
    /**
     * class_name and id hold the popup's pending class: itemClick writes them, and response 3
     * presets them to the first class. Only the popup's confirm button copies id into classesId.
     */
    private String class_name;
    private String id;
    @BindView(R.id.tvHeaderRight)
    TextView tvHeaderRight;
    private PopupWindow popupWindow;
    @BindView(R.id.teacher_function_ll)
    LinearLayout teacherFuncationLl;

    /**
     * Sent as ymd or date in the requests. It starts as today's date and is changed by the
     * calendar dialog or by the today button.
     */
    public String currentDateStr;
    /**
     * Sent as data_type: 1 for the day view, 2 after the month button. While it is 2, dates picked
     * in the calendar dialog are ignored.
     */
    private int currentType = 1;

    private ClassesAdapter classesAdapter;
    @BindView(R.id.tvHeaderLeft)
    TextView tvHeaderLeft;

    private List<ClassesInfo.DataBean> mClassList = new ArrayList<>();

    /**
     * Class id sent with the stats, leave and clock requests. It stays null until response 3 finds
     * at least one class or the popup's confirm button sets it.
     */
    private String classesId;
    private QianDaoAdapter qianDaoAdapter;
    /**
     * Filled by response 4 with addAll. Every caller of kkData first replaces this list and
     * truanList with new empty lists, so a reload does not repeat rows.
     */
    private List<ClockInfo.DataBean.SignListBean> signList = new ArrayList<>();
    private String sign_status = "0";
    private String studentId;

    private List<ClockInfo.DataBean.TruancyListBean> truanList = new ArrayList<>();

    private String msg;

    private KuangkeAdapter kuangkeAdapter;

    @Override
    public void initView() {
        // Requests use today's date until the user picks another one.
        currentDateStr = DateUtils.getTimeToday();
        layoutView = inflater.inflate(R.layout.fragment_teacher_function, null);
    }

    @Override
    public void setListener() {

        //滚动部分
        final VirtualLayoutManager manager = new VirtualLayoutManager(getActivity());
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        // Keeps up to 10 recycled views of view type 0 in the shared pool; other types keep the
        // pool's default limit.
        viewPool.setMaxRecycledViews(0, 10);
        //设置RecycledView
        recyData.setRecycledViewPool(viewPool);
        // The false flag tells DelegateAdapter that the sub-adapters do not share view types, so
        // it gives each sub-adapter its own types.
        DelegateAdapter delegateAdapter = new DelegateAdapter(manager, false);
        //分单元布局
        //请假标题
        SingleLayoutHelper singleLayoutHelper = new SingleLayoutHelper();
        //旷课标题
        SingleLayoutHelper ksTitleLayoutHelp = new SingleLayoutHelper();

        //签到标题
        SingleLayoutHelper qiandaoTitleLayoutHelp = new SingleLayoutHelper();
        //请假
        QingJiaTitleAdapter qingJiaTitleAdapter = new QingJiaTitleAdapter(singleLayoutHelper);
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        LinearLayoutHelper kuangkeLayoutHelper = new LinearLayoutHelper();
        LinearLayoutHelper qiandaoLayoutHelper = new LinearLayoutHelper();
        teacherLeaveAdapter = new TeacherLeaveAdapter(linearLayoutHelper, getActivity());

        //旷课
        KuangKeTitleAdapter kuangKeTitleAdapter = new KuangKeTitleAdapter(getActivity(),ksTitleLayoutHelp);
        //签到
        QianDaoTitleAdapter qianDaoTitleAdapter = new QianDaoTitleAdapter(getActivity(),qiandaoTitleLayoutHelp);
        // Both list adapters start with the current list objects. Because the fields are later
        // replaced, response 4 calls setList to hand them the new lists.
        this.kuangkeAdapter = new KuangkeAdapter(getActivity(),kuangkeLayoutHelper,truanList);
        this.qianDaoAdapter = new QianDaoAdapter(getActivity(), qiandaoLayoutHelper,signList);
        // Registers the status-change callback on the sign-in adapter before it is added to the
        // delegate.
        setClockListAdapter(this.qianDaoAdapter);

        // The order of addAdapter calls is the order on screen: leave title and list, truancy
        // title and list, sign-in title and list.
        delegateAdapter.addAdapter(qingJiaTitleAdapter);
        delegateAdapter.addAdapter(teacherLeaveAdapter);
        delegateAdapter.addAdapter(kuangKeTitleAdapter);
        delegateAdapter.addAdapter(this.kuangkeAdapter);
        delegateAdapter.addAdapter(qianDaoTitleAdapter);
        delegateAdapter.addAdapter(this.qianDaoAdapter);

        recyData.setLayoutManager(manager);
        recyData.setAdapter(delegateAdapter);

        swipeRefresh.setRefreshFooter(new ClassicsFooter(getActivity()));
        swipeRefresh.setRefreshHeader(new ClassicsHeader(getActivity()));
        swipeRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh reloads the stats, the leave list and both clock lists for the current
                // class and date. It does not reload the class list.
                page = 0;
                signList = new ArrayList<>();
                truanList = new ArrayList<>();
                getAllData();
                kkData();
                TeacherFunctionFragment.this.qianDaoAdapter.notifyDataSetChanged();
                TeacherFunctionFragment.this.kuangkeAdapter.notifyDataSetChanged();
            }
        });
        // Only pull-down refresh is used; the footer is installed, but load-more is switched off.
        swipeRefresh.setEnableLoadMore(false);
        // Starts the loading chain: response 3 selects a class and then requests its data.
        getClassData();
    }

    @Override
    public void setOthers() {
        // Keeps the two text paints so the mode buttons can be switched between bold and normal
        // text.
        todaySignPaint = tvTodaySign.getPaint();
        monthSignPaint = tvCurrentMonthSign.getPaint();
        tvHeaderRight.setText(DateUtils.getTimeToday());
    }

    @Override
    public void httpResponse(Object result, boolean isSuccess, int requestCode) {
        // Pull-to-refresh is enabled again on every response, whether it succeeded or failed.
        if (swipeRefresh != null)
            swipeRefresh.setEnableRefresh(true);
        dismissLoading();

        if (isSuccess) {

            // The request codes match the last argument given to createRtRx in getData (1),
            // getLeaveData (2), getClassData (3), kkData (4) and setQiaoDao (5).
            switch (requestCode) {
                case 1:
                    // The casts in this switch depend on each request code always being sent with
                    // the matching response type; a mismatch fails here with ClassCastException.
                    BaseModel<TeacherSignBean> model = (BaseModel<TeacherSignBean>) result;
                    // Only code 0 updates the counts; any other code leaves the previous values on
                    // screen.
                    if (model.code == 0) {
                        TeacherSignBean data = model.data;
                        tvAllSignNum.setText(data.getSign_qty() + "");
                        tvClassStudentNum.setText(data.getClass_qty() + "");
                        tvLeaveNum.setText(data.getLeave_qty() + "人次");
                        tvSignScale.setText(data.getAttendance_ratio());
                    }
                    break;
                case 2:
                    BaseModel<BasePageModel<TeacherLeaveListBean>> leaveModel = (BaseModel<BasePageModel<TeacherLeaveListBean>>) result;

                    if (leaveModel.code == 0) {
                        // The leave list is handed over whole each time, so unlike the clock lists
                        // it needs no reset before a reload.
                        teacherLeaveAdapter.setList(leaveModel.data.list);
                        teacherLeaveAdapter.notifyDataSetChanged();

                    }
                    break;
                case 3:
                    ClassesInfo classesInfo = (ClassesInfo) result;
                    List<ClassesInfo.DataBean> data = classesInfo.getData();
                    // With an empty class list, classesId keeps its old value and no attendance
                    // data is loaded; the class list is still updated below.
                    if (!data.isEmpty()) {
                        int classesId = data.get(0).getId();
                        class_name = data.get(0).getClass_name();
                        // The first class becomes both the active class and the popup's pending
                        // choice, so pressing confirm without picking a class keeps it.
                        this.classesId = this.id = String.valueOf(classesId);
                        tvHeaderLeft.setText(class_name);

                        getAllData();
                        kkData();
                    }
                    // mClassList is the list object that ClassesAdapter holds, so it is cleared
                    // and refilled in place rather than replaced.
                    if (mClassList != null)
                        mClassList.clear();
                    mClassList.addAll(data);
                    // 班级弹窗打开过才有适配器
                    if (classesAdapter != null)
                        classesAdapter.notifyDataSetChanged();
                    break;

                case 4:
                    ClockInfo clockInfo = (ClockInfo) result;
                    ClockInfo.DataBean clockInfoData = clockInfo.getData();
                    List<ClockInfo.DataBean.SignListBean> list = clockInfoData.getSign_list();
                    // This local variable shadows the field, so the field is reached through
                    // this.truanList.
                    List<ClockInfo.DataBean.TruancyListBean> truanList = clockInfoData.getTruancy_list();
                    // Rows are appended, which is why callers swap in empty lists before calling
                    // kkData.
                    this.truanList.addAll(truanList);
                    signList.addAll(list);
                    // setList gives the adapters the current list objects, which may have been
                    // replaced since the adapters were built.
                    kuangkeAdapter.setList(this.truanList);
                    qianDaoAdapter.setList(signList);
                    qianDaoAdapter.notifyDataSetChanged();
                    kuangkeAdapter.notifyDataSetChanged();
                    break;
                case 5:
                    QianDaoInfo qianDaoInfo = (QianDaoInfo) result;
                    msg = qianDaoInfo.getMsg();
                    if (qianDaoInfo.getCode() == 0) {
                        // A successful status change reloads only the summary counts; the sign-in
                        // row keeps the label that the callback set locally.
                        getData();
                    }
                    break;
            }

        }
        // A failed request ends the indicators too; the same check as above for a late response.
        if (swipeRefresh != null) {
            swipeRefresh.finishLoadMore();
            swipeRefresh.finishRefresh();
        }
    }

    /**
     * 签到的回调
     */
    private void setClockListAdapter(QianDaoAdapter qianDaoAdapter) {
        qianDaoAdapter.setCookAdapterCallBack(new QianDaoAdapter.CookAdapterCallBack() {
            @Override
            public void onItemClick(int position, String status,int type) {
                ClockInfo.DataBean.SignListBean signListBean = signList.get(position);

                // The row's label changes locally before the request is sent: codes 1, 2 and 4
                // each get their own text, and any other code gets an empty label. The reply to
                // request 5 does not change this label.
                if ("1".equals(status)) {
                    signList.get(position).setSign_status("准时");
                } else if ("2".equals(status)) {
                    signList.get(position).setSign_status("迟到");
                } else if ("4".equals(status)) {
                    signList.get(position).setSign_status("请假");
                } else {
                    signList.get(position).setSign_status("");
                }

                // studentId is stored in a field because setQiaoDao reads it from there.
                sign_status = status;
                studentId = String.valueOf(signListBean.getId());
                // Types 1, 2 and 3 send the same request. Any other type only changes the local
                // label.
                switch (type) {
                    case 1:
                        setQiaoDao(sign_status);
                        break;
                    case 2:
                        setQiaoDao(sign_status);
                        break;
                    case 3:
                        setQiaoDao(sign_status);
                        break;
                }
            }
        });
    }

    @OnClick({R.id.tv_today_sign, R.id.tv_current_month_sign, R.id.tvHeaderRight, R.id.ll_mystudent, R.id.tvHeaderLeft,})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_mystudent:
                toActivity(MyStudentListActivity.class);
                break;

            case R.id.tvHeaderRight:
                // The dialog is built once and reused. Later clicks only show it again, so the
                // listener, the start date and the highlight are set once.
                if (calendarSelectorDialog == null) {
                    calendarSelectorDialog = new CalendarSelectorDialog(getActivity(), "", new CalendarSelectorDialog.PromptClickSureListener() {
                        @Override
                        public void onSure(String date) {
                            // In month mode a picked date is ignored. The today button switches
                            // back to day mode.
                            if (currentType == 2)
                                return;
                            currentType = 1;

                            currentDateStr = date;
                            // The sign-in adapter also gets the shown date.
                            qianDaoAdapter.shownDate = date;
                            tvHeaderRight.setText(currentDateStr);
                            signList = new ArrayList<>();
                            truanList = new ArrayList<>();
                            getAllData();
                            kkData();
                        }

                        @Override
                        public void onClose() {

                        }
                    });
                    calendarSelectorDialog.show();

                    // The calendar opens on the current date with today's day highlighted.
                    calendarSelectorDialog.setDate(new Date());
                    calendarSelectorDialog.setCalendarDayBgColor(DateUtils.getTimeToday(), R.color.yellow_70531d);

                } else {
                    calendarSelectorDialog.show();
                }
                break;
            case R.id.tv_current_month_sign:
                // Month mode reloads only the stats and the leave list; the date and both clock
                // lists stay as they were.
                resetBtnStatus();
                tvCurrentMonthSign.setSolidColor(ContextCompat.getColor(getActivity(), R.color.ccc));
                monthSignPaint.setFakeBoldText(true);
                currentType = 2;
                getAllData();
                break;
            case R.id.tv_today_sign:
                resetBtnStatus();
                // The today button sets day mode and today's date, then reloads all four data sets
                // with fresh clock lists.
                currentDateStr = DateUtils.getTimeToday();
                qianDaoAdapter.shownDate = currentDateStr;
                tvHeaderRight.setText(currentDateStr);
                tvTodaySign.setSolidColor(ContextCompat.getColor(getActivity(), R.color.ccc));
                todaySignPaint.setFakeBoldText(true);
                currentType = 1;
                signList = new ArrayList<>();
                truanList = new ArrayList<>();
                getAllData();
                kkData();
                break;
            case R.id.tvHeaderLeft:
                setPopu();
                break;
        }
    }

    /**
     * 获取对象直接父类第 i 个泛型实际类型参数的名称
     */
    public static String getActualType(Object o, int i) {
        // Throws ClassCastException when the direct superclass is not generic, and
        // ArrayIndexOutOfBoundsException when i is past its last type argument.
        return ((ParameterizedType) o.getClass().getGenericSuperclass()).getActualTypeArguments()[i].toString();
    }

    private void setPopu() {
        // Each opening creates a new PopupWindow and a new class adapter.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_student_popu, null);
        TextView student_sure = view.findViewById(R.id.student_sure);
        RecyclerView student_rec = view.findViewById(R.id.student_rec);

        // The width is fixed at 1000 pixels; the height wraps the class list.
        popupWindow = new PopupWindow(view, 1000, WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        // Works with setOutsideTouchable so that a tap outside the popup closes it.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.showAtLocation(teacherFuncationLl, Gravity.CENTER, 0, 0);

        setStuRec(student_rec);
        //设置popu的点击事件
        teacherFuncationLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });


        //修改背景透明度为半透明
        final Window window = getActivity().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Dims the activity while the popup is open. The dismiss listener restores full opacity
        // whichever way the popup closes.
        lp.alpha = 0.5f;
        window.setAttributes(lp);

        //添加pop窗口关闭事件
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.alpha = 1f;
                window.setAttributes(lp);
            }
        });
        student_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Commits the pending choice that itemClick or response 3 left in class_name and
                // id, then reloads everything with fresh clock lists.
                tvHeaderLeft.setText(class_name);
                classesId = id;
                signList = new ArrayList<>();
                truanList = new ArrayList<>();
                getAllData();
                kkData();

                popupWindow.dismiss();
            }
        });


    }

    private void setStuRec(RecyclerView student_rec) {
        student_rec.setLayoutManager(new LinearLayoutManager(getActivity()));
        student_rec.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        // The adapter gets mClassList itself, so a later response 3 also updates an open popup.
        classesAdapter = new ClassesAdapter(mClassList, getActivity());
        student_rec.setAdapter(classesAdapter);
        classesAdapter.setClassesCallBack(new ClassesAdapter.ClassesCallBack() {
            @Override
            public void itemClick(int position, View v) {
                // Only records the choice; nothing is loaded until the confirm button is pressed.
                class_name = mClassList.get(position).getClass_name();
                id = String.valueOf(mClassList.get(position).getId());

            }
        });
    }

    /**
     * 获取签到统计信息
     */
    private void getData() {
        // Summary stats for the class, the date and the mode; the reply arrives as request code 1.
        Map<String, Object> map = new HashMap<>();
        map.put("token", App.getInstance().getToken());
        map.put("data_type", currentType);
        map.put("ymd", currentDateStr);
        map.put("class_id", classesId);
        Observable<BaseModel<TeacherSignBean>> observable = RtRxOkHttp.getApiService().getSignInfo(RequestBodyUtil.createRequestBody(map));
        RtRxOkHttp.getInstance().createRtRx(observable, this, 1);
    }

    private void getLeaveData() {
        // Same parameters as getData; the reply arrives as request code 2.
        Map<String, Object> map = new HashMap<>();
        map.put("token", App.getInstance().getToken());
        map.put("data_type", currentType);
        map.put("ymd", currentDateStr);
        map.put("class_id", classesId);
        Observable<BaseModel<BasePageModel<TeacherLeaveListBean>>> observable = RtRxOkHttp.getApiService().getSignLeaveLists(RequestBodyUtil.createRequestBody(map));
        RtRxOkHttp.getInstance().createRtRx(observable, this, 2);
    }

    /**
     * 获取班级列表
     */
    private void getClassData() {
        HashMap<String, Object> map = new HashMap<>();
        // The class list needs only the token; the reply arrives as request code 3.
        map.put("token", App.getInstance().getToken());
        Observable<ClassesInfo> observable = RtRxOkHttp.getApiService().getClasslist(map);
        RtRxOkHttp.getInstance().createRtRx(observable, this, 3);
    }

    private void kkData() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", App.getInstance().getToken());
        // Sends date instead of ymd and no data_type, so the truancy and sign-in lists always
        // cover the single day in currentDateStr.
        map.put("date", currentDateStr);
        map.put("class_id", classesId);

        Observable<ClockInfo> observable = RtRxOkHttp.getApiService().getClockList(map);
        RtRxOkHttp.getInstance().createRtRx(observable, this, 4);
    }

    private void setQiaoDao(String sign_status) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", App.getInstance().getToken());
        // Status changes are always filed for today's date, whatever date is shown.
        map.put("date",DateUtils.getTimeToday());
        map.put("sign_status",sign_status);
        map.put("student_id",studentId);
       Observable<QianDaoInfo> observable =  RtRxOkHttp.getApiService().getdoNurseriesSign(map);
        RtRxOkHttp.getInstance().createRtRx(observable, this, 5);
    }

    /**
     * Loads the stats and the leave list. Callers that also need the clock lists call kkData next
     * to it.
     */
    public void getAllData() {
        getData();
        getLeaveData();
    }

    private void resetBtnStatus() {
        // Returns both mode buttons to normal text and a transparent fill before one of them is
        // highlighted.
        todaySignPaint.setFakeBoldText(false);
        monthSignPaint.setFakeBoldText(false);
        tvTodaySign.setSolidColor(ContextCompat.getColor(getActivity(), R.color.transparent));
        tvCurrentMonthSign.setSolidColor(ContextCompat.getColor(getActivity(), R.color.transparent));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to the returned view. The methods
        // above that use these fields need this binding first.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields. A response that arrives after this finds swipeRefresh null,
        // which httpResponse checks.
        unbinder.unbind();
    }
}
