/*
 * Reply of seven_day and seven_day_gps: a ret status and data.day7, a list of daily entries. Each
 * entry has an icon path, a weekday, and day and night temperatures, all strings. Unlike the
 * hourly reply, the icon comes as a picture path rather than a code.
 */
package com.pridatec.haibei.bean;

import java.util.List;

/**
 * 七天天气，ret 为 200 表示成功
 */
public class WeatherSevenDayBean {

    private int ret;
    private DataBean data;

    public int getRet() {
        return ret;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<Day7Bean> day7;

        public List<Day7Bean> getDay7() {
            return day7;
        }

        public static class Day7Bean {
            // 图标路径，如 .../day/00.png
            private String day_weather_pic;
            private String week;
            private String day_air_temperature;
            private String night_air_temperature;

            public String getDay_weather_pic() {
                return day_weather_pic;
            }

            public String getWeek() {
                return week;
            }

            public String getDay_air_temperature() {
                return day_air_temperature;
            }

            public String getNight_air_temperature() {
                return night_air_temperature;
            }
        }
    }
}
