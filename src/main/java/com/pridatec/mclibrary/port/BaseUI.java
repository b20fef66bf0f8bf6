package com.pridatec.mclibrary.port;

/**
 * 界面的三个步骤: 布局, 监听, 其他
 */
public interface BaseUI {
    void initView();

    void setListener();

    void setOthers();

    void toastMsg(String msg);
}
