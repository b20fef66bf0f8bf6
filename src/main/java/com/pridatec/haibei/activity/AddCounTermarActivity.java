/*
 * Screen for adding a secondary account: the user enters a phone number and a name, picks a parent
 * relationship from a popup list, and submits. Tapping the relationship field requests the
 * relation list as request type 1 and opens a bottom popup. That popup's adapter shares the
 * nameList and nameListId instances, which httpResponse refills in place before refreshing the
 * adapter. Picking a row writes the name into the field and the matching id into id. The confirm
 * button validates the inputs and posts the add request as type 2. httpResponse uses the type
 * number to pick the branch that parses each result.
 */
package com.pridatec.haibei.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pridatec.haibei.App;
import com.pridatec.haibei.R;
import com.pridatec.haibei.adapter.MyAccountPartentAdapter;
import com.pridatec.haibei.bean.AddAccountInfo;
import com.pridatec.haibei.bean.PartentBean;
import com.pridatec.haibei.http.HttpRxListener;
import com.pridatec.haibei.http.RtRxOkHttp;
import com.pridatec.mclibrary.utils.currency.EmptyUtil;
import com.pridatec.mclibrary.utils.currency.Utils;
import com.pridatec.mclibrary.utils.function.StatusbarUtil;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AddCounTermarActivity extends AppCompatActivity implements HttpRxListener {

    @BindView(R.id.tvHeaderTitle)
    TextView tvHeaderTitle;
    @BindView(R.id.my_account_phone)
    EditText myAccountPhone;
    @BindView(R.id.my_account_name)
    EditText myAccountName;
    @BindView(R.id.my_account_choose)
    EditText myAccountChoose;
    @BindView(R.id.tvHeaderRight)
    TextView tvHeaderRight;
    @BindView(R.id.myAccountLl)
    LinearLayout myAccountLl;
    /**
     * nameList and nameListId are parallel: index i in both describes the same relation. The
     * adapter receives these same instances, so they are cleared and refilled rather than
     * replaced.
     */
    private List<String> nameList = new ArrayList<>();
    private List<String> nameListId = new ArrayList<>();
    /**
     * A new popup is built on every tap of the relationship field, and this field holds the latest
     * one.
     */
    private PopupWindow window;
    private MyAccountPartentAdapter myAccountPartentAdapter;
    /**
     * Relation id chosen in the popup and sent as relation_ship_id. It stays null until a row is
     * picked.
     */
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_coun_termar);
        // Binding must follow setContentView so the views exist, and must precede initView, which
        // writes to them.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        StatusbarUtil.setFontBlack(this, true, true);
        tvHeaderTitle.setText("副账号");
        tvHeaderRight.setText("");
    }

    private void initData() {

    }

    /**
     * One handler serves the back button, the relationship field and the confirm button,
     * dispatching on the clicked view's id.
     */
    @OnClick({R.id.tvHeaderLeft, R.id.my_account_choose, R.id.my_account_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvHeaderLeft:
                finish();
                break;
            case R.id.my_account_choose:
                getPartentList();
                break;
            case R.id.my_account_sure:
                setSure();
                break;
        }
    }

    /**
     * Checks run in order: phone empty, phone format, name empty, relationship empty. The first
     * failure shows its toast and returns, so no request is sent.
     */
    private void setSure() {
        if (EmptyUtil.isEmpty(myAccountPhone)) {
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
            return;
        } else if (!Utils.isMobileNO(Utils.getText(myAccountPhone))) {
            Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return;
        } else if (EmptyUtil.isEmpty(myAccountName)) {
            Toast.makeText(this, "请输入姓名", Toast.LENGTH_SHORT).show();
            return;
        } else if (EmptyUtil.isEmpty(myAccountChoose)) {
            Toast.makeText(this, "请输入家长关系", Toast.LENGTH_SHORT).show();
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", App.getInstance().getToken());
        map.put("second_phone", Utils.getText(myAccountPhone));
        map.put("parent_name", Utils.getText(myAccountName));
        // id is set only by picking a popup row, not by text typed into the relationship field.
        map.put("relation_ship_id", id);
        Observable<AddAccountInfo> addAccount = RtRxOkHttp.getApiService().getAddAccount(map);
        // Tag 2 makes httpResponse treat the reply as an AddAccountInfo result.
        RtRxOkHttp.getInstance().createRtRx(addAccount, this, 2);


    }

    /**
     * The relation request is sent before the popup is built. The list fills when the type-1
     * response refreshes the adapter created below.
     */
    private void getPartentList() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", App.getInstance().getToken());
        Observable<PartentBean> relationList = RtRxOkHttp.getApiService().getRelationList(map);
        RtRxOkHttp.getInstance().createRtRx(relationList, this, 1);
        View view = LayoutInflater.from(this).inflate(R.layout.layout_myaccount_list, null);
        window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setOutsideTouchable(true);
        // Outside-touch dismissal of a PopupWindow relies on it having a background drawable, so
        // an empty ColorDrawable is set alongside setOutsideTouchable.
        window.setBackgroundDrawable(new ColorDrawable());
        // Dim the activity while the popup is shown
        final Window dialogWindow = getWindow();
        final WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.alpha = 0.5f;
        dialogWindow.setAttributes(lp);
        // Any dismissal, whether from an outside tap or a row pick, restores full opacity. Without
        // this listener, the activity would stay at half alpha.
        window.setOnDismissListener(
                () -> {
                    final Window dialogWindow12 = getWindow();
                    WindowManager.LayoutParams lp1 = dialogWindow12.getAttributes();
                    lp1.alpha = 1f;
                    dialogWindow12.setAttributes(lp1);
                });
        // myAccountLl supplies the window token. Gravity.BOTTOM with zero offsets places the popup
        // at the bottom edge of the screen.
        window.showAtLocation(myAccountLl, Gravity.BOTTOM, 0, 0);
        RecyclerView rec = (RecyclerView) view.findViewById(R.id.partent_rec);
        rec.setLayoutManager(new LinearLayoutManager(this));
        rec.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        myAccountPartentAdapter = new MyAccountPartentAdapter(nameList, nameListId, this);
        rec.setAdapter(myAccountPartentAdapter);
        // pos indexes both parallel lists. For pos 2, the field shows nameList[2] and id becomes
        // nameListId[2], then the popup closes.
        myAccountPartentAdapter.setPartentCallBack(pos ->
        {
            myAccountChoose.setText(nameList.get(pos));
            id = nameListId.get(pos);
            window.dismiss();
        });

    }

    /**
     * Responses arriving with isNetWork false are ignored entirely. type is the tag passed to
     * createRtRx: 1 for the relation list, 2 for the add result.
     */
    @Override
    public void httpResponse(Object object, boolean isNetWork, int type) {
        if (isNetWork) {
            switch (type) {
                case 1:
                    PartentBean info = (PartentBean) object;
                    List<PartentBean.DataBean> data = info.getData();
                    if (nameList != null) {
                        nameList.clear();
                    }
                    // Both lists are cleared together so their indexes stay aligned with the new
                    // data.
                    nameListId.clear();
                    for (int i = 0; i < data.size(); i++) {
                        nameList.add(data.get(i).getName());
                        // Ids are stored as strings because they are sent back unchanged as
                        // relation_ship_id.
                        nameListId.add(String.valueOf(data.get(i).getId()));
                    }
                    myAccountPartentAdapter.notifyDataSetChanged();
                    break;
                case 2:
                    AddAccountInfo addinfo = (AddAccountInfo) object;
                    // Code 0 means success: the popup is closed and the screen finishes. Any other
                    // code shows the server's message, closes the popup and leaves the form open.
                    if (addinfo.getCode() == 0) {
                        Toast.makeText(this, "添加成功", Toast.LENGTH_SHORT).show();
                        window.dismiss();
                        finish();
                    } else {
                        Toast.makeText(this, addinfo.getMsg(), Toast.LENGTH_SHORT).show();
                        window.dismiss();
                    }
                    break;
            }
        }


    }
}
