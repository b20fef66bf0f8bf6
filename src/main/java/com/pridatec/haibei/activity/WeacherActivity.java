/*
 * Shows the current weather and a scrollable forecast for the device's coordinates. Requests start
 * from setOthers when both coordinates are already known, or from a LocationSuccessEvent delivered
 * on the main thread once they are. Each request is sent with a numeric code: 1 for the current
 * day, 2 for seven days and 3 for 24 hours. httpResponse uses that code to decide which views to
 * fill. The change-mode label switches the same RecyclerView between the seven-day and 24-hour
 * adapters, and is7Day records which one comes next.
 */
package com.pridatec.haibei.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridatec.haibei.R;
import com.pridatec.haibei.adapter.Weather24Adapter;
import com.pridatec.haibei.adapter.WeatherAdapter;
import com.pridatec.haibei.base.BaseActivity;
import com.pridatec.haibei.bean.Weather24HoursBean;
import com.pridatec.haibei.bean.WeatherOneDay;
import com.pridatec.haibei.bean.WeatherSevenDayBean;
import com.pridatec.haibei.event.LocationSuccessEvent;
import com.pridatec.haibei.http.Constant;
import com.pridatec.haibei.http.HttpRxListener;
import com.pridatec.haibei.http.RtRxOkHttp;
import com.pridatec.mclibrary.utils.function.StatusbarUtil;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import io.reactivex.Observable;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class WeacherActivity extends BaseActivity implements HttpRxListener {


    @BindView(R.id.iv_weather_logo)
    ImageView ivWeatherLogo;
    @BindView(R.id.tv_temperature)
    TextView tvTemperature;
    @BindView(R.id.tv_weather)
    TextView tvWeather;
    @BindView(R.id.tv_humidity)
    TextView tvHumidity;
    @BindView(R.id.tv_aqi_pm25)
    TextView tvAqiPm25;
    @BindView(R.id.tv_aqi_pm25_text)
    TextView tvAqiPm25Text;
    @BindView(R.id.tv_wind_power)
    TextView tvWindPower;
    @BindView(R.id.tv_wind_direction)
    TextView tvWindDirection;
    @BindView(R.id.tv_weekday)
    TextView tvWeekday;
    @BindView(R.id.tv_up)
    TextView tvUp;
    @BindView(R.id.tv_down)
    TextView tvDown;
    @BindView(R.id.recyData)
    RecyclerView recyData;
    @BindView(R.id.tv_change_mode)
    TextView tvChangeMode;
    /**
     * No code in this class assigns these two fields; each response installs a new adapter
     * directly on recyData.
     */
    WeatherAdapter adapter;
    Weather24Adapter weather24Adapter;

    @Override
    public void initView() {
        StatusbarUtil.setFontBlack(this, true, true);
        setContentView(R.layout.activity_weacher);
        // The subscription made here lets locationSuccess run, and it must be matched by the
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void setListener() {
        LinearLayoutManager manager=new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // A horizontal LinearLayoutManager lays out the forecast items side by side for either
        // adapter. recyData must already be bound when this runs.
        recyData.setLayoutManager(manager);
    }

    @Override
    public void setOthers() {

        // When either coordinate is still empty, no request is sent yet; the LocationSuccessEvent
        // handler sends both requests later.
        if (TextUtils.isEmpty(Constant.jd) || TextUtils.isEmpty(Constant.wd)){

        }else {
            getOneDayGps();
            getSevenDayGps();
        }

    }

    /**
     * True while the seven-day list is the one shown, so the next tap on the change-mode label
     * loads the 24-hour data.
     */
    private  boolean is7Day=true;

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void locationSuccess(LocationSuccessEvent e){
        getOneDayGps();
        getSevenDayGps();
    }

    /**
     * Sends the current-day request for fixed province and city values, not for coordinates, and
     * routes the result as code 1.
     */
    private void getOneDay() {
        showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("prov", "山东");
        map.put("needday", "1");
        map.put("city", "济南");
        Observable<WeatherOneDay> weatherOnday = RtRxOkHttp.getApiServiceNewWeather().getWeatherOnday(map);
        RtRxOkHttp.getInstance().createRtRx(weatherOnday, this, 1);
    }

    private void getOneDayGps() {
        showLoading();
        Map<String, Object> map = new HashMap<>();
        // wd is passed as latitude and jd as longitude. Each GPS request below uses this same
        // pairing.
        map.put("lat", Constant.wd);
        map.put("lng", Constant.jd);
        map.put("needday", "1");
        map.put("from", "gps");
        Observable<WeatherOneDay> weatherOnday = RtRxOkHttp.getApiServiceNewWeather().getWeatherOndayGps(map);
        RtRxOkHttp.getInstance().createRtRx(weatherOnday, this, 1);
    }
    private void getSevenDayGps() {
        showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("lat", Constant.wd);
        map.put("lng", Constant.jd);
        map.put("needday", "7");
        map.put("from", "gps");
        Observable<WeatherSevenDayBean> weatherSevenday = RtRxOkHttp.getApiServiceNewWeather().getWeatherSevendayGps(map);
        RtRxOkHttp.getInstance().createRtRx(weatherSevenday, this, 2);
    }
    /**
     * The needday value of "24" together with code 3 makes httpResponse show this result as the
     * hourly list.
     */
    private void get24HoursGps() {
        showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("lat", Constant.wd);
        map.put("lng", Constant.jd);
        map.put("needday", "24");
        map.put("from", "gps");
        Observable<Weather24HoursBean> weather24Hours = RtRxOkHttp.getApiServiceNewWeather().getWeather24HoursGps(map);
        RtRxOkHttp.getInstance().createRtRx(weather24Hours, this, 3);
    }
    /**
     * Unlike the GPS variants, this sends no loading indicator, yet httpResponse still calls
     * dismissLoading when the response arrives.
     */
    private void getSevenDay() {
        Map<String, Object> map = new HashMap<>();
        map.put("prov", "山东");
        map.put("needday", "7");
        map.put("city", "济南");
        Observable<WeatherSevenDayBean> weatherSevenday = RtRxOkHttp.getApiServiceNewWeather().getWeatherSevenday(map);
        RtRxOkHttp.getInstance().createRtRx(weatherSevenday, this, 2);
    }

    @Override
    public void httpResponse(Object o, boolean success, int code) {
        // Each request shows the loading indicator, so this runs once per response. After
        // setOthers, two responses arrive and each one dismisses it.
        dismissLoading();
        if (success) {
            // The code is the value passed to createRtRx, and it decides the type of the cast
            // below; a response sent with a code that does not match its bean type would fail the
            // cast.
            switch (code) {
                case 1:
                    WeatherOneDay oneDayBean = (WeatherOneDay) o;
                    if (oneDayBean.getRet() == 200) {
                        WeatherOneDay.DataBean.NowBean.DetailBean detail = oneDayBean.getData().getNow().getDetail();
                        tvTemperature.setText(detail.getTemperature()+"°");
                        tvWeather.setText(detail.getWeather());
                        tvUp.setText(oneDayBean.getData().getNow().getCity().getDay_air_temperature()+"℃");
                        tvDown.setText(oneDayBean.getData().getNow().getCity().getNight_air_temperature()+"℃");
                        tvHumidity.setText(detail.getHumidity());
                        tvAqiPm25.setText(detail.getAqi_pm25());
                        tvAqiPm25Text.setText(detail.getQuality());
                        tvAqiPm25.setText(detail.getAqi_pm25());
                        tvWindPower.setText(detail.getWind_power());
                        tvWindDirection.setText(detail.getWind_direction());
                        tvWeekday.setText("周" + detail.getWeek() + "     今天");
                    } else {
                        toastMsg("获取天气失败！");
                    }
                    break;
                case 2:
                    WeatherSevenDayBean weatherSevenDayBean = (WeatherSevenDayBean) o;
                    if (weatherSevenDayBean.getRet() == 200) {
                        recyData.setAdapter(new WeatherAdapter(R.layout.item_weather,weatherSevenDayBean.getData().getDay7()));
                        // This reads the first day, so a day7 list with at least one entry is
                        // required. For example, a path ending in "a/b/d01.png" takes its last
                        // segment "d01.png", drops the extension to "d01", and looks up the
                        // drawable "weaherd01".
                        String dwp =  weatherSevenDayBean.getData().getDay7().get(0).getDay_weather_pic();
                        String[] split = dwp.split("/");
                        String picName = split[split.length - 1];
                        int resource = getResource("weaher" + getFileNameNoEx(picName));
                        // getResource returns 0 when no drawable has that name, and the 0 is
                        // passed to setImageResource unchanged.
                        ivWeatherLogo.setImageResource(resource);
                    } else {
                        toastMsg("获取7日天气失败！");
                    }
                    break;
                case 3:
                    Weather24HoursBean weather24HoursBean = (Weather24HoursBean) o;
                    if (weather24HoursBean.getRet() == 200) {
                        recyData.setAdapter(new Weather24Adapter(R.layout.item_weather,weather24HoursBean.getData().getHour()));
                    } else {
                        toastMsg("获取24小时天气失败！");
                    }
                    break;
            }
        }
    }

    @OnClick(R.id.iv_back)
    public void onClick() {
        finish();
    }


    /**
     * Cuts the text at the last dot. For example, "a.b.png" gives "a.b", while "png", an empty
     * string or null come back unchanged.
     */
    public static String getFileNameNoEx(String filename) {
        if ((filename != null) && (filename.length() > 0)) {
            int dot = filename.lastIndexOf('.');
            if ((dot > -1) && (dot < (filename.length()))) {
                return filename.substring(0, dot);
            }
        }
        return filename;
    }

    /**
     * Finds a drawable id by its field name through reflection. Because the field is static, the
     * argument passed to getInt is not used, and 0 is returned when the name does not exist.
     */
    public int getResource(String imageName) {
        int resId = 0;
        try {
            Field field = R.drawable.class.getField(imageName);
            resId = field.getInt(imageName);
        } catch (NoSuchFieldException e) {
            resId = 0;
        } catch (IllegalAccessException e) {
            resId = 0;
        }
        return resId;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.tv_change_mode)
    public void onChangeClick() {

        // The label is set to the mode a further tap will switch back to, and the request for the
        // other list is sent before the flag flips.
        if (is7Day){
            tvChangeMode.setText("七天预报");
            get24HoursGps();
        }else {
            tvChangeMode.setText("24小时预报");
            getSevenDayGps();
        }

        is7Day=!is7Day;

    }
}
