/*
 * Shows the user's secondary accounts in a list and lets the user edit or delete one. The list is
 * requested in onCreate and again in each onResume, so it is fetched twice at start and refreshed
 * when the user comes back from the add screen. Every request goes through RtRxOkHttp with this
 * activity as listener and an integer code. httpResponse uses that code to tell the answers apart:
 * 1 relation list, 2 add, 3 account list, 4 delete, 5 edit. Tapping a row stores that row's data
 * in fields and opens an edit popup. The popup's relation field opens a picker popup filled by the
 * relation list.
 */
package com.pridatec.haibei.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pridatec.haibei.App;
import com.pridatec.haibei.R;
import com.pridatec.haibei.adapter.MyAccountDataListAdapter;
import com.pridatec.haibei.adapter.MyAccountPartentAdapter;
import com.pridatec.haibei.bean.AddAccountInfo;
import com.pridatec.haibei.bean.DeleteAccountInfo;
import com.pridatec.haibei.bean.MyAccountInfo;
import com.pridatec.haibei.bean.PartentBean;
import com.pridatec.haibei.bean.UpdateAccountInfo;
import com.pridatec.haibei.http.HttpRxListener;
import com.pridatec.haibei.http.RtRxOkHttp;
import com.pridatec.mclibrary.utils.currency.EmptyUtil;
import com.pridatec.mclibrary.utils.currency.Utils;
import com.pridatec.mclibrary.utils.function.StatusbarUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyAccountActivity extends AppCompatActivity implements HttpRxListener {


    @BindView(R.id.tvHeaderTitle)
    TextView tvHeaderTitle;
    @BindView(R.id.tvHeaderRight)
    TextView tvHeaderRight;
    @BindView(R.id.myaccount_ll)
    ConstraintLayout myAccountLl;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.no_add)
    TextView noAdd;
    @BindView(R.id.myAccount_noAdd)
    TextView myAccountNoAdd;

    /**
     * Created anew each time the relation picker opens; httpResponse notifies it after refilling
     * nameList.
     */
    private MyAccountPartentAdapter myAccountPartentAdapter;
    private TextView myAccount_sure;
    /**
     * upDatepopupWindow is the edit form and window the relation picker; each is replaced whenever
     * it is opened.
     */
    private PopupWindow upDatepopupWindow, window, popupWindow;
    private EditText et_phone, et_name, et_choose;
    /**
     * The relation id chosen in the picker, as text, sent as relation_ship_id; null until a
     * relation is picked.
     */
    private String id;
    /**
     * nameList and nameListId are parallel: index i holds a relation's name and its id, so both
     * are cleared and filled together.
     */
    private List<String> nameList = new ArrayList<>();
    private List<String> nameListId = new ArrayList<>();
    /**
     * The account adapter holds this same list object, so responses refill it in place instead of
     * replacing it.
     */
    private List<MyAccountInfo.DataBean> mAccountDataList = new ArrayList<>();
    private MyAccountDataListAdapter myAccountDataListAdapter;
    /**
     * Not changed in this class, so the account list request asks for page 1.
     */
    private int page = 1;
    private String parent_name, phone_num;
    /**
     * accountId, parent_name and phone_num hold the last row tapped; accountId is the id the edit
     * request targets.
     */
    private int accountId;
    private int pos;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_account);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs right after onCreate, and again when the add screen started from onViewClicked
        // returns, so a new account shows without a manual refresh.
        setMyAccountList();

    }

    private void initData() {
        setMyAccountList();
    }

    private void initView() {
        StatusbarUtil.setFontBlack(this,true,true);
        tvHeaderTitle.setText("副账号");
        // The right header item is hidden; onViewClicked has no case for it.
        tvHeaderRight.setVisibility(View.GONE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        recyclerView.addItemDecoration(dividerItemDecoration);
        // The adapter is given mAccountDataList itself; case 3 of httpResponse depends on that by
        // clearing and refilling this list.
        myAccountDataListAdapter = new MyAccountDataListAdapter(mAccountDataList, this);
        recyclerView.setAdapter(myAccountDataListAdapter);
        setAdapter();
    }

    private void setAdapter() {
        // Runs on each row tap. It stores the row's index, id, name and phone in fields, so the
        // last tapped row decides what the edit popup acts on; the delete icon acts on its own row.
        myAccountDataListAdapter.setMyAccountDataListCallBack((position, view) -> {
            pos = position;
            MyAccountInfo.DataBean dataBean = mAccountDataList.get(position);
            ImageView account_delete =  (ImageView)view.findViewById(R.id.account_delete);
            if (dataBean != null) {
                accountId = dataBean.getId();
                parent_name = dataBean.getParent_name();
                phone_num = dataBean.getPhone_num();
                // setUpdatePopu must run first: it inflates a new popup and assigns
                // myAccount_sure, which the next line wires. In the other order, the confirm
                // listener would go to the previous popup's button or to null.
                setUpdatePopu();
                setUpdateSure(myAccount_sure);
                // The listener is attached on a row tap, so a row's icon gets it only once that
                // row has been tapped; a later tap replaces it.
                account_delete.setOnClickListener(v -> {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("token", App.getInstance().getToken());
                    // The row this icon shows now, also after the list was reloaded.
                    pos = recyclerView.getChildAdapterPosition(view);
                    map.put("id", mAccountDataList.get(pos).getId());
                    Observable<DeleteAccountInfo> delSecondAccount = RtRxOkHttp.getApiService().getDelSecondAccount(map);
                    // Code 4 routes the reply to the delete branch of httpResponse.
                    RtRxOkHttp.getInstance().createRtRx(delSecondAccount, this, 4);
                });
            }
        });
    }

    @SuppressLint("WrongConstant")
    private void setUpdatePopu() {
        // A new view and popup are built on each call, and the EditText fields are repointed to
        // them, so setUpdateSure and getPartentList read the current form.
        View popView = View.inflate(this, R.layout.layout_myaccount, null);
        TextView quxiao = (TextView) popView.findViewById(R.id.myAccount_quxiao);
        myAccount_sure = (TextView) popView.findViewById(R.id.myAccount_sure);
        et_phone = (EditText) popView.findViewById(R.id.Et_phone);
        et_name = (EditText) popView.findViewById(R.id.et_Name);
        et_choose = (EditText) popView.findViewById(R.id.et_choose);
        upDatepopupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        upDatepopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        //键盘弹出时调整布局
        upDatepopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //设置PopupWindow可获得焦点
        upDatepopupWindow.setFocusable(true);
        //从父View底部显示
        upDatepopupWindow.showAtLocation(myAccountLl, Gravity.BOTTOM, 0, 0);
        // The activity window is dimmed to half opacity while the form is shown; the dismiss
        // listener below restores full opacity, however the popup closes.
        Window window = MyAccountActivity.this.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = 0.5f;
        window.setAttributes(params);
        //添加pop窗口关闭事件
        upDatepopupWindow.setOnDismissListener(() -> {
            Window window1 = MyAccountActivity.this.getWindow();
            WindowManager.LayoutParams params1 = window1.getAttributes();
            params1.alpha = 1f;
            window1.setAttributes(params1);
        });
        // Dismissing here also runs the dismiss listener, so the window is undimmed.
        quxiao.setOnClickListener(v -> {
            upDatepopupWindow.dismiss();
        });
        // Each tap on the relation field sends a new relation request and opens a new picker
        // popup.
        et_choose.setOnClickListener(v -> {
            getPartentList();
        });
    }

    /**
     * Checks run in order: phone empty, phone format, name, relation. The first that fails shows a
     * toast and the request is not sent. For instance, a filled phone that fails isMobileNO stops
     * at the second check even if the name is empty.
     */
    private void setUpdateSure(TextView myAccount_sure) {
        myAccount_sure.setOnClickListener(v -> {
            if (EmptyUtil.isEmpty(et_phone)) {
                Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
                return;
            }
            if (!Utils.isMobileNO(Utils.getText(et_phone))) {
                Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                return;
            }
            if (EmptyUtil.isEmpty(et_name)) {
                Toast.makeText(this, "请输入姓名", Toast.LENGTH_SHORT).show();
                return;
            }
            if (EmptyUtil.isEmpty(et_choose)) {
                Toast.makeText(this, "请输入家长关系", Toast.LENGTH_SHORT).show();
                return;
            }
            HashMap<String, Object> map = new HashMap<>();
            map.put("token", App.getInstance().getToken());
            map.put("second_phone", Utils.getText(et_phone));
            map.put("parent_name", Utils.getText(et_name));
            // id is the relation picked in the picker popup, not the account id.
            map.put("relation_ship_id", id);
            // accountId comes from the last row tapped in the account list.
            map.put("id", accountId);
            Observable<UpdateAccountInfo> editAccount = RtRxOkHttp.getApiService().getEditAccount(map);
            // Code 5 routes the reply to the edit branch, which reloads the list and closes the
            // popups on code 0.
            RtRxOkHttp.getInstance().createRtRx(editAccount, this, 5);

        });
    }

    @OnClick({R.id.tvHeaderLeft, R.id.tvHeaderRight, R.id.my_account_add})
    public void onViewClicked(View view) {
        // tvHeaderRight is bound to this method but has no case, so its click does nothing.
        switch (view.getId()) {
            case R.id.tvHeaderLeft:
                finish();
                break;
            case R.id.my_account_add:
                startActivity(new Intent(this, AddCounTermarActivity.class));
                break;
        }
    }

    private void getPartentList() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", App.getInstance().getToken());
        Observable<PartentBean> relationList = RtRxOkHttp.getApiService().getRelationList(map);
        // Code 1 makes httpResponse refill nameList and nameListId and notify
        // myAccountPartentAdapter.
        RtRxOkHttp.getInstance().createRtRx(relationList, this, 1);

        View popView = View.inflate(this, R.layout.layout_myaccount_list, null);
        window = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable is set together with outside-touchable so a tap outside the picker
        // dismisses it.
        window.setBackgroundDrawable(new ColorDrawable());
        window.setOutsideTouchable(true);
        window.showAtLocation(myAccountLl, Gravity.BOTTOM, 0, 0);
        RecyclerView partent_rec = (RecyclerView) popView.findViewById(R.id.partent_rec);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        partent_rec.setLayoutManager(linearLayoutManager);
        // The adapter reads nameList and nameListId themselves, so the refill in httpResponse
        // shows here once the adapter is notified.
        myAccountPartentAdapter = new MyAccountPartentAdapter(nameList, nameListId, this);
        partent_rec.setAdapter(myAccountPartentAdapter);
        myAccountPartentAdapter.setPartentCallBack(position -> {
            // The same index picks from both parallel lists: position 2 puts the third name in the
            // field and the third id in id.
            et_choose.setText(nameList.get(position));
            id = nameListId.get(position);
            window.dismiss();
        });
    }

    @Override
    public void httpResponse(Object object, boolean success, int method) {
        // Only successful responses are handled; method is the code passed to createRtRx with the
        // request.
        if (success) {
            switch (method) {
                case 1:
                    // Builds the parallel lists from the reply in reply order: entries with ids 3
                    // and 7 give nameListId "3" and "7" beside their names.
                    List<PartentBean.DataBean> data = ((PartentBean) object).getData();
                    if (nameList != null) {
                        nameList.clear();
                    }
                    nameListId.clear();
                    for (int i = 0; i < data.size(); i++) {
                        nameList.add(data.get(i).getName());
                        nameListId.add(String.valueOf(data.get(i).getId()));
                    }
                    myAccountPartentAdapter.notifyDataSetChanged();
                    break;
                case 2:
                    AddAccountInfo addAccountInfo = (AddAccountInfo) object;
                    // Code 0 from the server means success here and in the delete and edit
                    // branches.
                    if (addAccountInfo.getCode() == 0) {
                        Toast.makeText(MyAccountActivity.this, "添加成功", Toast.LENGTH_SHORT).show();
                        popupWindow.dismiss();
                        window.dismiss();
                    } else {
                        Toast.makeText(MyAccountActivity.this, addAccountInfo.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 3:
                    List<MyAccountInfo.DataBean> accountData = ((MyAccountInfo) object).getData();
                    if (mAccountDataList != null) {
                        mAccountDataList.clear();
                    }
                    // Cleared and refilled in place because the adapter holds this list object.
                    mAccountDataList.addAll(accountData);
                    myAccountDataListAdapter.notifyDataSetChanged();
                    // An empty reply shows myAccountNoAdd; any rows hide it.
                    if (mAccountDataList.size() == 0) {
                        myAccountNoAdd.setVisibility(View.VISIBLE);
                    } else {
                        myAccountNoAdd.setVisibility(View.GONE);
                    }
                    break;
                case 4:
                    DeleteAccountInfo deleteAccountInfo = (DeleteAccountInfo) object;
                    // Any non-zero code is dropped without a message.
                    if (deleteAccountInfo.getCode() == 0) {
                        Toast.makeText(MyAccountActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                        // The list is fetched again, as after an edit, so the row that goes is the
                        // one deleted even if another row was tapped or the list reloaded since.
                        initData();
                    }
                    break;
                case 5:
                    UpdateAccountInfo updateAccountInfo = (UpdateAccountInfo) object;
                    if (updateAccountInfo.getCode() == 0) {
                        Toast.makeText(MyAccountActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                        // The list is reloaded before the form and picker popups are closed.
                        initData();
                        upDatepopupWindow.dismiss();
                        window.dismiss();
                    }
                    break;
            }
        }
    }

    /**
     * Code 3 routes the reply to the branch that replaces the contents of mAccountDataList.
     */
    private void setMyAccountList() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", App.getInstance().getToken());
        map.put("page", page);
        Observable<MyAccountInfo> secondAccountList = RtRxOkHttp.getApiService().getSecondAccountList(map);
        RtRxOkHttp.getInstance().createRtRx(secondAccountList, this, 3);
    }
}
