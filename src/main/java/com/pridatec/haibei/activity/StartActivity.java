/*
 * Entry screen where the user picks teacher or parent login. The choice is saved as the login type
 * before LoginActivity opens, so later isTeacher checks follow it.
 */
package com.pridatec.haibei.activity;

import android.content.Intent;
import android.view.View;

import com.pridatec.haibei.App;
import com.pridatec.haibei.R;
import com.pridatec.haibei.base.BaseActivity;

/**
 * 启动页: 选择老师或家长登录. 已登录时直接进入
 */
public class StartActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public void initView() {
        setContentView(R.layout.activity_start);
    }

    @Override
    public void setListener() {
        findViewById(R.id.tv_teacher_login).setOnClickListener(this);
        findViewById(R.id.tv_parent_login).setOnClickListener(this);
    }

    @Override
    public void setOthers() {
        // With a stored token it moves on to LoginActivity at once, without asking for a type, so
        // the type saved at the last login stays in effect.
        if (App.getInstance().checkIsLogin()) {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    @Override
    public void onClick(View view) {
        App.getInstance().setLoginType(view.getId() == R.id.tv_teacher_login ? App.TYPE_TEACHER : App.TYPE_PARENT);
        startActivity(new Intent(this, LoginActivity.class));
    }
}
