// 替身：天气服务（App 的 getApiServiceNewWeather() 所连的 weather/... 各路径）。
// 按所给经纬度（或省、市名）和日期算出当前、7 天和 24 小时天气，结果只由地点和时间决定。
package stubs.server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import stubs.server.Http.Req;

import static stubs.server.ApiServer.o;

public final class WeatherServer {
    /** 天气代码（App 按 "weaher"+代码 找图标）与名称 */
    private static final String[][] KINDS = {{"00", "晴"}, {"01", "多云"}, {"02", "阴"}, {"03", "阵雨"}, {"07", "小雨"}, {"08", "中雨"}, {"14", "小雪"}, {"18", "雾"}};
    private static final String[] WEEK = {"一", "二", "三", "四", "五", "六", "日"};
    private static final String[] WIND = {"北风", "东北风", "东风", "东南风", "南风", "西南风", "西风", "西北风"};
    private static final String[] QUALITY = {"优", "良", "轻度污染", "中度污染"};

    private final HttpServer http;

    private WeatherServer(int port) {
        http = Http.serve(port, this::handle);
    }

    /** 在 127.0.0.1 上启动；port 为 0 时用空闲端口 */
    public static WeatherServer start(int port) {
        return new WeatherServer(port);
    }

    /** 形如 http://127.0.0.1:PORT/（App 的天气基地址） */
    public String url() {
        return Http.url(http);
    }

    public void stop() {
        http.stop(0);
    }

    private Object handle(Req r) {
        double lat, lng;
        if (r.p("lat") != null && r.p("lng") != null) {
            lat = Double.parseDouble(r.p("lat"));
            lng = Double.parseDouble(r.p("lng"));
        } else {
            // 按省市名定一个国内的位置
            int h = (r.p("prov", "") + r.p("city", "")).hashCode();
            lat = 22 + Math.floorMod(h, 2000) / 100.0;
            lng = 100 + Math.floorMod(h / 2000, 2000) / 100.0;
        }
        LocalDateTime now = LocalDateTime.now();
        switch (r.path) {
            case "weather/one_day":
            case "weather/one_day_gps": {
                Day d = day(lat, lng, now.toLocalDate());
                int t = hourTemp(lat, lng, now);
                int pm = 15 + Math.floorMod(seed(lat, lng, now.toLocalDate()) / 7, 120);
                JsonObject detail = o("temperature", t, "weather", d.name, "humidity", (40 + d.kind * 6) + "%", "aqi_pm25", "" + pm,
                        "quality", QUALITY[Math.min(3, pm / 50)], "wind_power", (1 + Math.floorMod(seed(lat, lng, now.toLocalDate()), 5)) + "级",
                        "wind_direction", WIND[Math.floorMod(seed(lat, lng, now.toLocalDate()) / 13, 8)], "week", WEEK[now.getDayOfWeek().getValue() - 1]);
                JsonObject city = o("day_air_temperature", d.high, "night_air_temperature", d.low, "weather", d.name,
                        "latitude", lat, "longitude", lng);
                return o("ret", 200, "data", o("now", o("detail", detail, "city", city)));
            }
            case "weather/seven_day":
            case "weather/seven_day_gps": {
                List<JsonObject> days = new ArrayList<>();
                for (int i = 0; i < 7; i++) {
                    LocalDate date = now.toLocalDate().plusDays(i);
                    Day d = day(lat, lng, date);
                    days.add(o("day", date.format(DateTimeFormatter.BASIC_ISO_DATE), "week", WEEK[date.getDayOfWeek().getValue() - 1],
                            "day_weather", d.name, "day_weather_pic", "http://app1.showapi.com/weather/icon/day/" + KINDS[d.kind][0] + ".png",
                            "day_air_temperature", d.high, "night_air_temperature", d.low));
                }
                return o("ret", 200, "data", o("day7", days));
            }
            case "weather/hours24_gps": {
                List<JsonObject> hours = new ArrayList<>();
                LocalDateTime h = now.withMinute(0).withSecond(0).withNano(0);
                for (int i = 0; i < 24; i++, h = h.plusHours(1)) {
                    Day d = day(lat, lng, h.toLocalDate());
                    int kind = h.getHour() < 6 || h.getHour() >= 20 ? Math.max(0, d.kind - 1) : d.kind;
                    hours.add(o("time", h.format(DateTimeFormatter.ofPattern("yyyyMMddHHmm")), "weather_code", KINDS[kind][0],
                            "weather", KINDS[kind][1], "temperature", hourTemp(lat, lng, h)));
                }
                return o("ret", 200, "data", o("hour", hours));
            }
            default:
                return Http.notFound();
        }
    }

    private static final class Day {
        int kind, high, low;
        String name;
    }

    private static int seed(double lat, double lng, LocalDate d) {
        return new Random(Math.round(lat * 10) * 31 + Math.round(lng * 10) * 7919 + d.toEpochDay() * 104729).nextInt(1 << 20);
    }

    /** 季节和纬度定气温基数，地点和日期定天气与起伏 */
    private static Day day(double lat, double lng, LocalDate date) {
        int s = seed(lat, lng, date);
        double season = Math.cos(2 * Math.PI * (date.getDayOfYear() - 200) / 365.0) * (lat >= 0 ? 1 : -1);
        double mean = 27 - Math.abs(lat) * 0.4 + season * (3 + Math.abs(lat) * 0.25);
        Day d = new Day();
        d.kind = s % KINDS.length;
        if (mean > 3 && d.kind == 6) d.kind = 4;
        d.name = KINDS[d.kind][1];
        int spread = 5 + s / 8 % 5 - (d.kind >= 3 ? 2 : 0);
        d.high = (int) Math.round(mean + spread / 2.0 + (s / 64 % 5 - 2));
        d.low = d.high - spread;
        return d;
    }

    /** 白天最高在 14 点，夜里最低在 5 点 */
    private static int hourTemp(double lat, double lng, LocalDateTime t) {
        Day d = day(lat, lng, t.toLocalDate());
        double x = (Math.cos(2 * Math.PI * (t.getHour() - 14) / 24.0) + 1) / 2;
        return (int) Math.round(d.low + (d.high - d.low) * x);
    }
}
