/*
 * Reply of one_day and one_day_gps: a ret status and data.now, which splits into two parts. detail
 * is the current reading with temperature, humidity, PM2.5, quality, wind and weekday. city gives
 * day and night air temperatures with its own weather text. To reach a value, walk
 * getData().getNow().getDetail() or getCity(); each step returns null if that object was never
 * set.
 */
package com.pridatec.haibei.bean;

/**
 * 当天天气，ret 为 200 表示成功
 */
public class WeatherOneDay {

    /**
     * Compare ret against success before walking into data.
     */
    private int ret;
    private DataBean data;

    public int getRet() {
        return ret;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private NowBean now;

        public NowBean getNow() {
            return now;
        }

        public static class NowBean {
            /**
             * Both detail and city have a field named weather, so choose the getter by its parent
             * object.
             */
            private DetailBean detail;
            private CityBean city;

            public DetailBean getDetail() {
                return detail;
            }

            public CityBean getCity() {
                return city;
            }

            public static class DetailBean {
                private String temperature;
                private String weather;
                private String humidity;
                /**
                 * PM2.5 and the quality text arrive as separate strings; nothing here derives one
                 * from the other.
                 */
                private String aqi_pm25;
                private String quality;
                private String wind_power;
                private String wind_direction;
                /**
                 * The weekday is taken as text from the reply, not computed here.
                 */
                private String week;

                public String getTemperature() {
                    return temperature;
                }

                public String getWeather() {
                    return weather;
                }

                public String getHumidity() {
                    return humidity;
                }

                public String getAqi_pm25() {
                    return aqi_pm25;
                }

                public String getQuality() {
                    return quality;
                }

                public String getWind_power() {
                    return wind_power;
                }

                public String getWind_direction() {
                    return wind_direction;
                }

                public String getWeek() {
                    return week;
                }
            }

            /**
             * Day and night temperatures are separate strings; build any range text from both.
             */
            public static class CityBean {
                private String day_air_temperature;
                private String night_air_temperature;
                private String weather;

                public String getDay_air_temperature() {
                    return day_air_temperature;
                }

                public String getNight_air_temperature() {
                    return night_air_temperature;
                }

                public String getWeather() {
                    return weather;
                }
            }
        }
    }
}
