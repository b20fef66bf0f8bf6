/*
 * Reply of app_version, read without BaseModel. data carries an int upgrade flag, and
 * app_market_url maps to a class that declares no fields.
 */
package com.pridatec.haibei.bean;

/**
 * 版本检查：data 为空表示已是最新版
 */
public class UpLoadInfo {

    private DataBean data;
    private AppMarketUrlBean app_market_url;

    public DataBean getData() {
        return data;
    }

    public AppMarketUrlBean getApp_market_url() {
        return app_market_url;
    }

    public static class DataBean {
        // 1 去应用市场更新
        private int upgrade;

        public int getUpgrade() {
            return upgrade;
        }
    }

    public static class AppMarketUrlBean {
    }
}
