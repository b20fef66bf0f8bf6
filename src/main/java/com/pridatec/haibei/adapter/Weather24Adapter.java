/*
 * Fills hourly weather rows on MyBaseAdapter. For each hour entry, convert picks an icon drawable,
 * a two-digit hour label and a temperature in °C. The icon is found by reflection on R.drawable,
 * using a field name built from a fixed prefix and the entry's weather code; getResource yields 0
 * when no field has that name.
 */
package com.pridatec.haibei.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pridatec.haibei.R;
import com.pridatec.haibei.base.MyBaseAdapter;
import com.pridatec.haibei.bean.Weather24HoursBean;

import java.lang.reflect.Field;
import java.util.List;

public class Weather24Adapter extends MyBaseAdapter<Weather24HoursBean.DataBean.HourBean> {

    public Weather24Adapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Weather24HoursBean.DataBean.HourBean dataBean) {
        // A weather code of 3 looks up the field named weaher3.
        helper.setImageResource(R.id.iv_weather_logo, getResource("weaher" + dataBean.getWeather_code()));
        // Takes the two characters just before the last two of the time string, so a time ending
        // in 1400 gives 14 plus the hour suffix. The string needs at least four characters, or
        // substring throws.
        helper.setText(R.id.tv_weekday, dataBean.getTime().substring(dataBean.getTime().length() - 4, dataBean.getTime().length() - 2) + "点");
        helper.setText(R.id.tv_temperature, dataBean.getTemperature() + "°C");

    }


    public static String getFileNameNoEx(String filename) {
        if ((filename != null) && (filename.length() > 0)) {
            // Cuts from the last dot onward: a.b.png gives a.b. Null, empty or dotless names come
            // back unchanged.
            int dot = filename.lastIndexOf('.');
            if ((dot > -1) && (dot < (filename.length()))) {
                return filename.substring(0, dot);
            }
        }
        return filename;
    }

    // Looks up a drawable id by field name; 0 if there is none
    public  int getResource(String imageName) {
        int drawableId = 0;
        try {
            Class res = R.drawable.class;
            Field field = res.getField(imageName);
            // For a static field, Field.getInt ignores its object argument, so passing the name
            // string only satisfies the signature.
            drawableId = field.getInt(imageName);
        } catch (NoSuchFieldException e) {
            return 0;
        } catch (IllegalAccessException e) {
            return 0;
        }
        return drawableId;
    }
}
