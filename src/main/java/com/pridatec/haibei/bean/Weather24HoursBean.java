/*
 * Reply of hours24_gps from the weather service, not wrapped in BaseModel. It holds a ret status
 * and data with a list of hourly points, and each point gives a weather code, a compact timestamp
 * and a temperature, all as strings. Check ret first, as the class comment describes.
 */
package com.pridatec.haibei.bean;

import java.util.List;

/**
 * 24 小时天气，ret 为 200 表示成功
 */
public class Weather24HoursBean {

    private int ret;
    private DataBean data;

    public int getRet() {
        return ret;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<HourBean> hour;

        public List<HourBean> getHour() {
            return hour;
        }

        public static class HourBean {
            // 天气图标编号
            private String weather_code;
            // yyyyMMddHHmm
            private String time;
            /**
             * The temperature stays a string, so parse it before doing arithmetic or numeric
             * sorting.
             */
            private String temperature;

            public String getWeather_code() {
                return weather_code;
            }

            public String getTime() {
                return time;
            }

            public String getTemperature() {
                return temperature;
            }
        }
    }
}
