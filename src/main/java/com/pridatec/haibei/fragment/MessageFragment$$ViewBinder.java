/*
 * Connects MessageFragment's annotated fields to views in its inflated layout, and routes taps on
 * five row layouts to the fragment's single onClick handler. bind looks up each id in the source
 * view, casts it to the field's type and stores it on the target. It returns an InnerUnbinder that
 * holds the same target plus the five clickable views. Calling unbind on that object removes those
 * click listeners and nulls every field that bind set; a second call throws.
 */
package com.pridatec.haibei.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pridatec.haibei.R;
import com.pridatec.mclibrary.views.shape.ShapeTextView;

public class MessageFragment$$ViewBinder<T extends MessageFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so that each clickable view can be recorded on it as soon as
    // that view is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails with the quoted description when the layout has no view with this id,
    // so every field bound here must exist in the fragment's layout.
    target.tvMess = finder.castView(finder.findRequiredView(source, R.id.tv_mess, "field 'tvMess'"), R.id.tv_mess, "field 'tvMess'");
    View view;
    // One View reference is reused for three things: the field assignment, the unbinder's record
    // and the listener. The same pattern repeats for the four rows below.
    view = finder.findRequiredView(source, R.id.ll_chat, "field 'llChat' and method 'onClick'");
    target.llChat = finder.castView(view, R.id.ll_chat, "field 'llChat'");
    unbinder.chatView = view;
    // DebouncingOnClickListener ignores a repeat click that arrives in quick succession, then
    // forwards to onClick, which tells the rows apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_notice, "field 'llNotice' and method 'onClick'");
    target.llNotice = finder.castView(view, R.id.ll_notice, "field 'llNotice'");
    unbinder.noticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_food_aweek, "field 'llFoodAweek' and method 'onClick'");
    target.llFoodAweek = finder.castView(view, R.id.ll_food_aweek, "field 'llFoodAweek'");
    unbinder.foodAweekView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_weather, "field 'llWeather' and method 'onClick'");
    target.llWeather = finder.castView(view, R.id.ll_weather, "field 'llWeather'");
    unbinder.weatherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_active, "field 'llActive' and method 'onClick'");
    target.llActive = finder.castView(view, R.id.ll_active, "field 'llActive'");
    unbinder.activeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining views are display-only, so they get neither a click listener nor a reference
    // on the unbinder.
    target.tvTime = finder.castView(finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'"), R.id.tv_time, "field 'tvTime'");
    target.tvRongyunMsg = finder.castView(finder.findRequiredView(source, R.id.tv_rongyun_msg, "field 'tvRongyunMsg'"), R.id.tv_rongyun_msg, "field 'tvRongyunMsg'");
    target.tvGonggaoMsg = finder.castView(finder.findRequiredView(source, R.id.tv_gonggao_msg, "field 'tvGonggaoMsg'"), R.id.tv_gonggao_msg, "field 'tvGonggaoMsg'");
    target.tvFoodMsg = finder.castView(finder.findRequiredView(source, R.id.tv_food_msg, "field 'tvFoodMsg'"), R.id.tv_food_msg, "field 'tvFoodMsg'");
    target.tvWeacherMsg = finder.castView(finder.findRequiredView(source, R.id.tv_weacher_msg, "field 'tvWeacherMsg'"), R.id.tv_weacher_msg, "field 'tvWeacherMsg'");
    target.tvHuodongMsg = finder.castView(finder.findRequiredView(source, R.id.tv_huodong_msg, "field 'tvHuodongMsg'"), R.id.tv_huodong_msg, "field 'tvHuodongMsg'");
    target.tvMsgGonggaoTime = finder.castView(finder.findRequiredView(source, R.id.tv_msg_gonggao_time, "field 'tvMsgGonggaoTime'"), R.id.tv_msg_gonggao_time, "field 'tvMsgGonggaoTime'");
    target.tvMsgGonggaoReddot = finder.castView(finder.findRequiredView(source, R.id.tv_msg_gonggao_reddot, "field 'tvMsgGonggaoReddot'"), R.id.tv_msg_gonggao_reddot, "field 'tvMsgGonggaoReddot'");
    target.tvMsgFoodTime = finder.castView(finder.findRequiredView(source, R.id.tv_msg_food_time, "field 'tvMsgFoodTime'"), R.id.tv_msg_food_time, "field 'tvMsgFoodTime'");
    target.tvMsgFoodReddot = finder.castView(finder.findRequiredView(source, R.id.tv_msg_food_reddot, "field 'tvMsgFoodReddot'"), R.id.tv_msg_food_reddot, "field 'tvMsgFoodReddot'");
    target.tvMsgActivityTime = finder.castView(finder.findRequiredView(source, R.id.tv_msg_activity_time, "field 'tvMsgActivityTime'"), R.id.tv_msg_activity_time, "field 'tvMsgActivityTime'");
    target.tvMsgActivityReddot = finder.castView(finder.findRequiredView(source, R.id.tv_msg_activity_reddot, "field 'tvMsgActivityReddot'"), R.id.tv_msg_activity_reddot, "field 'tvMsgActivityReddot'");
    target.tvWeatherDate = finder.castView(finder.findRequiredView(source, R.id.tv_weather_date, "field 'tvWeatherDate'"), R.id.tv_weather_date, "field 'tvWeatherDate'");
    target.messageLl = finder.castView(finder.findRequiredView(source, R.id.message_ll, "field 'messageLl'"), R.id.message_ll, "field 'messageLl'");
    return unbinder;
  }

  /**
   * Protected factory, so a subclass binder can return its own InnerUnbinder subtype and extend
   * the protected unbind(T).
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the bound fragment until unbind runs; a null target marks the bindings as already
   * cleared.
   */
  protected static class InnerUnbinder<T extends MessageFragment> implements Unbinder {
    private T target;

    /**
     * These views are kept only so that unbind can remove their click listeners after the fragment
     * fields are gone.
     */
    View chatView;

    View noticeView;

    View foodAweekView;

    View weatherView;

    View activeView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws instead of touching a fragment whose fields are already null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Fields are cleared in the order bind assigned them. Each row's listener is removed before
     * its field is nulled, so the listener no longer holds the fragment.
     */
    protected void unbind(T target) {
      target.tvMess = null;
      chatView.setOnClickListener(null);
      target.llChat = null;
      noticeView.setOnClickListener(null);
      target.llNotice = null;
      foodAweekView.setOnClickListener(null);
      target.llFoodAweek = null;
      weatherView.setOnClickListener(null);
      target.llWeather = null;
      activeView.setOnClickListener(null);
      target.llActive = null;
      target.tvTime = null;
      target.tvRongyunMsg = null;
      target.tvGonggaoMsg = null;
      target.tvFoodMsg = null;
      target.tvWeacherMsg = null;
      target.tvHuodongMsg = null;
      target.tvMsgGonggaoTime = null;
      target.tvMsgGonggaoReddot = null;
      target.tvMsgFoodTime = null;
      target.tvMsgFoodReddot = null;
      target.tvMsgActivityTime = null;
      target.tvMsgActivityReddot = null;
      target.tvWeatherDate = null;
      target.messageLl = null;
    }
  }
}
