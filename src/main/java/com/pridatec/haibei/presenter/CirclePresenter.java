package com.pridatec.haibei.presenter;

/**
 * 朋友圈的 presenter: CircleAdapter 只声明了这个类型的字段, 没有用到
 */
public class CirclePresenter {
}
