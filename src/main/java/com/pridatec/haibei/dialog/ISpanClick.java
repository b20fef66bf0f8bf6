package com.pridatec.haibei.dialog;

/**
 * 点赞列表点击接口
 */
public interface ISpanClick {
    //点赞列表item点击接口
    void onClick(int position);
}
