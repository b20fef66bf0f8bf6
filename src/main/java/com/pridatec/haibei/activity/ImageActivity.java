/*
 * Shows the page at the URL passed in the "uri" extra, in a web view set to fit the page to the
 * screen width; a tap on it closes the activity.
 */
package com.pridatec.haibei.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pridatec.haibei.R;
import com.pridatec.haibei.webview.ChamWebView;
import com.pridatec.mclibrary.utils.function.StatusbarUtil;

public class ImageActivity extends AppCompatActivity {

    @BindView(R.id.web_fangda)
    ChamWebView webFangda;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusbarUtil.setFontBlack(this, true, true);
        setContentView(R.layout.activity_image);
        // Binding must follow setContentView, since the web view is looked up in that layout.
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        //启用宽视口
        webFangda.getSettings().setUseWideViewPort(true);
        //设置为缩小加载，根据网页的宽初始化适应屏幕宽
        webFangda.getSettings().setLoadWithOverviewMode(true);
        String uri = getIntent().getStringExtra("uri");
        webFangda.loadUrl(uri);

    }

    @OnClick(R.id.web_fangda)
    public void onViewClicked() {
        finish();
    }
}
