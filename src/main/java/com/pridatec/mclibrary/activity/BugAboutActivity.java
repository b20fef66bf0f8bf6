/*
 * Builds a scrollable plain text view in code, with no layout resource, and fills it with the
 * error text that McApp holds.
 */
package com.pridatec.mclibrary.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pridatec.mclibrary.app.McApp;

/**
 * 显示保存的错误信息
 */
public class BugAboutActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(McApp.getBug());
        // The ScrollView lets a long stack trace be read in full.
        ScrollView scroll = new ScrollView(this);
        scroll.addView(text);
        setContentView(scroll);
    }
}
