/*
 * Fills seven-day forecast rows on MyBaseAdapter. convert takes the day-picture URL and strips its
 * last path segment to a bare file name. It uses that name to look up an icon drawable by
 * reflection, then sets a weekday label and a day/night temperature pair. The lookup works as in
 * Weather24Adapter, so a name with no matching drawable field gives id 0.
 */
package com.pridatec.haibei.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pridatec.haibei.R;
import com.pridatec.haibei.base.MyBaseAdapter;
import com.pridatec.haibei.bean.WeatherSevenDayBean;

import java.lang.reflect.Field;
import java.util.List;

public class WeatherAdapter extends MyBaseAdapter<WeatherSevenDayBean.DataBean.Day7Bean> {

    public WeatherAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WeatherSevenDayBean.DataBean.Day7Bean dataBean) {
        // Uses the file name of the picture URL without its extension, so ".../day/00.png" gives "00".
        String[] split = dataBean.getDay_weather_pic().split("/");
        // The bare name follows the weaher prefix, so 00 becomes the field name weaher00.
        helper.setImageResource(R.id.iv_weather_logo, getResource("weaher" + getFileNameNoEx(split[split.length - 1])));
        // The week value from the bean follows a fixed prefix character.
        helper.setText(R.id.tv_weekday, "周"+dataBean.getWeek());
        // A day value of 25 and a night value of 18 give the label 25°/18°.
        helper.setText(R.id.tv_temperature, dataBean.getDay_air_temperature() + "°/" + dataBean.getNight_air_temperature() + "°");

    }


    public static String getFileNameNoEx(String filename) {
        if ((filename != null) && (filename.length() > 0)) {
            int dot = filename.lastIndexOf('.');
            // Cuts at the last dot, so x.y.png gives x.y. A null or empty name, or one without a
            // dot, returns as given.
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
            // The object argument is ignored because R.drawable fields are static.
            drawableId = field.getInt(imageName);
        } catch (NoSuchFieldException e) {
            return 0;
        } catch (IllegalAccessException e) {
            return 0;
        }
        return drawableId;
    }
}
