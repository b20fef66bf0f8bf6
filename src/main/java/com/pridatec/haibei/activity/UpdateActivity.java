/*
 * Inflates activity_update and binds its header, three EditText fields and a LinearLayout through
 * ButterKnife. It also routes the tvHeaderLeft, my_account_choose and my_account_update clicks to
 * onViewClicked. onCreate binds first, then fills the header in initView before calling initData.
 */
package com.pridatec.haibei.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pridatec.haibei.R;

import java.util.ArrayList;
import java.util.List;

public class UpdateActivity extends AppCompatActivity {

    @BindView(R.id.tvHeaderTitle)
    TextView tvHeaderTitle;
    @BindView(R.id.tvHeaderRight)
    TextView tvHeaderRight;
    @BindView(R.id.my_account_phone)
    EditText myAccountPhone;
    @BindView(R.id.my_account_name)
    EditText myAccountName;
    @BindView(R.id.my_account_choose)
    EditText myAccountChoose;
    @BindView(R.id.myAccountLl)
    LinearLayout myAccountLl;
    private PopupWindow window;
    private List<String> nameList = new ArrayList<>();
    private List<String> nameListId = new ArrayList<>();
    private String id;
    private int stuid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update);
        // Binding runs before initView, which writes to the bound header views.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        tvHeaderTitle.setText("修改");
        tvHeaderRight.setText("");
    }

    @OnClick({R.id.tvHeaderLeft, R.id.my_account_choose, R.id.my_account_update})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.tvHeaderLeft:
                finish();
                break;
            case R.id.my_account_choose:
                break;
            case R.id.my_account_update:
                break;
        }
    }

    private void initData() {
    }
}
