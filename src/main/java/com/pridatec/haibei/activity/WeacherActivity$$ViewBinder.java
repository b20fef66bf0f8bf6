/*
 * Connects the weather screen's layout views to the activity's fields and sends two view clicks to
 * the activity's handler methods. bind looks up each required view by id in the source, casts it
 * into the matching field on the target, and keeps the two clickable views in an InnerUnbinder.
 * Later, unbind uses those kept views to clear the field references and the click listeners.
 * Nothing can be unbound until bind has returned the unbinder.
 */
package com.pridatec.haibei.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pridatec.haibei.R;

public class WeacherActivity$$ViewBinder<T extends WeacherActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so that each clickable view can be stored on it while binding,
    // which lets unbind remove exactly those listeners.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.iv_weather_logo, "field 'ivWeatherLogo'");
    target.ivWeatherLogo = finder.castView(view, R.id.iv_weather_logo, "field 'ivWeatherLogo'");
    view = finder.findRequiredView(source, R.id.tv_temperature, "field 'tvTemperature'");
    target.tvTemperature = finder.castView(view, R.id.tv_temperature, "field 'tvTemperature'");
    view = finder.findRequiredView(source, R.id.tv_weather, "field 'tvWeather'");
    target.tvWeather = finder.castView(view, R.id.tv_weather, "field 'tvWeather'");
    view = finder.findRequiredView(source, R.id.tv_humidity, "field 'tvHumidity'");
    target.tvHumidity = finder.castView(view, R.id.tv_humidity, "field 'tvHumidity'");
    view = finder.findRequiredView(source, R.id.tv_aqi_pm25, "field 'tvAqiPm25'");
    target.tvAqiPm25 = finder.castView(view, R.id.tv_aqi_pm25, "field 'tvAqiPm25'");
    view = finder.findRequiredView(source, R.id.tv_aqi_pm25_text, "field 'tvAqiPm25Text'");
    target.tvAqiPm25Text = finder.castView(view, R.id.tv_aqi_pm25_text, "field 'tvAqiPm25Text'");
    view = finder.findRequiredView(source, R.id.tv_wind_power, "field 'tvWindPower'");
    target.tvWindPower = finder.castView(view, R.id.tv_wind_power, "field 'tvWindPower'");
    view = finder.findRequiredView(source, R.id.tv_wind_direction, "field 'tvWindDirection'");
    target.tvWindDirection = finder.castView(view, R.id.tv_wind_direction, "field 'tvWindDirection'");
    view = finder.findRequiredView(source, R.id.tv_weekday, "field 'tvWeekday'");
    target.tvWeekday = finder.castView(view, R.id.tv_weekday, "field 'tvWeekday'");
    view = finder.findRequiredView(source, R.id.tv_up, "field 'tvUp'");
    target.tvUp = finder.castView(view, R.id.tv_up, "field 'tvUp'");
    view = finder.findRequiredView(source, R.id.tv_down, "field 'tvDown'");
    target.tvDown = finder.castView(view, R.id.tv_down, "field 'tvDown'");
    view = finder.findRequiredView(source, R.id.recyData, "field 'recyData'");
    target.recyData = finder.castView(view, R.id.recyData, "field 'recyData'");
    // The description names both the field and the handler, because this one view is stored in
    // tvChangeMode and also drives onChangeClick.
    view = finder.findRequiredView(source, R.id.tv_change_mode, "field 'tvChangeMode' and method 'onChangeClick'");
    target.tvChangeMode = finder.castView(view, R.id.tv_change_mode, "field 'tvChangeMode'");
    // This kept reference is the only handle unbind has for clearing the listener, since
    // tvChangeMode itself is set to null there.
    unbinder.tvChangeModeView = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so a quick double tap calls
    // onChangeClick once and does not flip the forecast mode twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangeClick();
      }
    });
    // iv_back is looked up only for its click and is never stored in a field, so the unbinder
    // keeps the only reference to it.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    unbinder.ivBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the bound activity until unbind runs. A non-null target means the bindings are still
   * live.
   */
  protected static class InnerUnbinder<T extends WeacherActivity> implements Unbinder {
    private T target;

    View tvChangeModeView;

    View ivBack;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call to unbind fails here, because target was set to null by the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears every field that bind set, then removes the two listeners so the views stop calling
     * into the activity.
     */
    protected void unbind(T target) {
      target.ivWeatherLogo = null;
      target.tvTemperature = null;
      target.tvWeather = null;
      target.tvHumidity = null;
      target.tvAqiPm25 = null;
      target.tvAqiPm25Text = null;
      target.tvWindPower = null;
      target.tvWindDirection = null;
      target.tvWeekday = null;
      target.tvUp = null;
      target.tvDown = null;
      target.recyData = null;
      target.tvChangeMode = null;

      tvChangeModeView.setOnClickListener(null);
      ivBack.setOnClickListener(null);
    }
  }
}
