/*
 * Binds every view MineFragment uses from the layout source into the fragment's fields, wires
 * click handling, and later undoes both. bind looks up each id with findRequiredView and casts it
 * to the field's type. For clickable views it also records the view in the InnerUnbinder and
 * attaches a DebouncingOnClickListener that forwards the click to target.onClick or, for
 * tv_zaojiao, target.onClickTow. The caller keeps the returned Unbinder and calls unbind once to
 * null the fields and remove the listeners; a second call throws.
 */
package com.pridatec.haibei.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pridatec.haibei.R;
import com.pridatec.mclibrary.views.RoundImageView;
import com.pridatec.mclibrary.views.shape.ShapeTextView;

/**
 * The type bound T is MineFragment or a subclass, so every field assigned below must exist and be
 * accessible on that fragment.
 */
public class MineFragment$$ViewBinder<T extends com.pridatec.haibei.fragment.MineFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created before any lookup so each clickable view can be recorded the moment it is found;
    // without those records unbind could not detach the listeners.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // Reused for every view that is both stored in a field and given a listener, so the same
    // instance gets the cast, the record and the listener.
    View view;
    // findRequiredView fails with an error built from the description string if the id is absent
    // from source, so a layout without this id stops binding here; castView then casts to the
    // field's declared type, LinearLayout.
    target.llMineParentContainer = finder.castView(finder.findRequiredView(source, R.id.ll_mine_parent_container, "field 'llMineParentContainer'"), R.id.ll_mine_parent_container, "field 'llMineParentContainer'");
    target.llMineTeacherContainer = finder.castView(finder.findRequiredView(source, R.id.ll_mine_teacher_container, "field 'llMineTeacherContainer'"), R.id.ll_mine_teacher_container, "field 'llMineTeacherContainer'");
    // The description names both the field and the method, so a lookup failure reports both uses
    // of this id.
    view = finder.findRequiredView(source, R.id.tv_submit_login, "field 'tvSubmitLogin' and method 'onClick'");
    target.tvSubmitLogin = finder.castView(view, R.id.tv_submit_login, "field 'tvSubmitLogin'");
    // Kept so unbind can clear this listener; the target's field is set to null during unbind and
    // cannot be used for that.
    unbinder.submitLoginView = view;
    // A DebouncingOnClickListener drops a further click that arrives before the previous one has
    // been handed on, so a fast double tap runs onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through so onClick can switch on its id; every listener here
        // shares that one handler.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_my_studet, "field 'tvMyStudet' and method 'onClick'");
    target.tvMyStudet = finder.castView(view, R.id.tv_my_studet, "field 'tvMyStudet'");
    unbinder.myStudetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_work_count, "field 'tvWorkCount' and method 'onClick'");
    target.tvWorkCount = finder.castView(view, R.id.tv_work_count, "field 'tvWorkCount'");
    unbinder.workCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_friend_circle_send, "field 'tvFriendCircleSend' and method 'onClick'");
    target.tvFriendCircleSend = finder.castView(view, R.id.tv_friend_circle_send, "field 'tvFriendCircleSend'");
    unbinder.friendCircleSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName' and method 'onClick'");
    target.tvUserName = finder.castView(view, R.id.tv_user_name, "field 'tvUserName'");
    unbinder.userNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvClassName = finder.castView(finder.findRequiredView(source, R.id.tv_class_name, "field 'tvClassName'"), R.id.tv_class_name, "field 'tvClassName'");
    target.tvBirthday = finder.castView(finder.findRequiredView(source, R.id.tv_birthday, "field 'tvBirthday'"), R.id.tv_birthday, "field 'tvBirthday'");
    target.tvAllergen = finder.castView(finder.findRequiredView(source, R.id.tv_allergen, "field 'tvAllergen'"), R.id.tv_allergen, "field 'tvAllergen'");
    target.tvSchoolName = finder.castView(finder.findRequiredView(source, R.id.tv_school_name, "field 'tvSchoolName'"), R.id.tv_school_name, "field 'tvSchoolName'");
    view = finder.findRequiredView(source, R.id.iv_avater, "field 'ivAvater' and method 'onClick'");
    target.ivAvater = finder.castView(view, R.id.iv_avater, "field 'ivAvater'");
    unbinder.avatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivSex = finder.castView(finder.findRequiredView(source, R.id.iv_sex, "field 'ivSex'"), R.id.iv_sex, "field 'ivSex'");
    target.tvPhone = finder.castView(finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'"), R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.rl_clear, "field 'rl_clear' and method 'onClick'");
    target.rl_clear = finder.castView(view, R.id.rl_clear, "field 'rl_clear'");
    unbinder.clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvCache = finder.castView(finder.findRequiredView(source, R.id.tv_cache, "field 'tvCache'"), R.id.tv_cache, "field 'tvCache'");
    target.tvGuomin = finder.castView(finder.findRequiredView(source, R.id.tvGuomin, "field 'tvGuomin'"), R.id.tvGuomin, "field 'tvGuomin'");
    target.tvClear = finder.castView(finder.findRequiredView(source, R.id.tv_clear, "field 'tvClear'"), R.id.tv_clear, "field 'tvClear'");
    target.tvAppVersion = finder.castView(finder.findRequiredView(source, R.id.tv_app_version, "field 'tvAppVersion'"), R.id.tv_app_version, "field 'tvAppVersion'");
    // This id is the only one routed to onClickTow instead of onClick.
    view = finder.findRequiredView(source, R.id.tv_zaojiao, "field 'tvZaojiao' and method 'onClickTow'");
    target.tvZaojiao = finder.castView(view, R.id.tv_zaojiao, "field 'tvZaojiao'");
    unbinder.zaojiaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTow(p0);
      }
    });
    target.tvTuojiao = finder.castView(finder.findRequiredView(source, R.id.tv_tuojiao, "field 'tvTuojiao'"), R.id.tv_tuojiao, "field 'tvTuojiao'");
    target.tvYoueryuan = finder.castView(finder.findRequiredView(source, R.id.tv_youeryuan, "field 'tvYoueryuan'"), R.id.tv_youeryuan, "field 'tvYoueryuan'");
    view = finder.findRequiredView(source, R.id.iv_qrcode, "field 'ivQrcode' and method 'onClick'");
    target.ivQrcode = finder.castView(view, R.id.iv_qrcode, "field 'ivQrcode'");
    unbinder.qrcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llWorkCountContainer = finder.castView(finder.findRequiredView(source, R.id.ll_work_count_container, "field 'llWorkCountContainer'"), R.id.ll_work_count_container, "field 'llWorkCountContainer'");
    target.tvShipName = finder.castView(finder.findRequiredView(source, R.id.tv_ship_name, "field 'tvShipName'"), R.id.tv_ship_name, "field 'tvShipName'");
    view = finder.findRequiredView(source, R.id.mine_xueyuan_container, "field 'mineXueYuanContainer' and method 'onClick'");
    target.mineXueYuanContainer = finder.castView(view, R.id.mine_xueyuan_container, "field 'mineXueYuanContainer'");
    unbinder.xueyuanContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_mine_user_account, "field 'llMineUserAccount' and method 'onClick'");
    target.llMineUserAccount = finder.castView(view, R.id.ll_mine_user_account, "field 'llMineUserAccount'");
    unbinder.userAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.switch_baby, "field 'switchBaby' and method 'onClick'");
    target.switchBaby = finder.castView(view, R.id.switch_baby, "field 'switchBaby'");
    unbinder.switchBabyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // scroll is bound without a listener; the fragment uses it as the anchor for its popup.
    target.scrollView = finder.castView(finder.findRequiredView(source, R.id.scroll, "field 'scrollView'"), R.id.scroll, "field 'scrollView'");
    // tv_my_scan and the two lookups after it have no field on the target, so their views are
    // reachable only through the unbinder.
    view = finder.findRequiredView(source, R.id.tv_my_scan, "method 'onClick'");
    unbinder.myScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_mine_user_feedback, "method 'onClick'");
    unbinder.userFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_mine_user_classes, "method 'onClick'");
    unbinder.userClassesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The caller must keep this object; it is the only holder of the click-view references needed
    // to release the bindings.
    return unbinder;
  }

  /**
   * Protected so a subclass binder can supply its own InnerUnbinder while reusing bind unchanged.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target and each clickable view between bind and unbind.
   */
  protected static class InnerUnbinder<T extends com.pridatec.haibei.fragment.MineFragment> implements Unbinder {
    /**
     * Set to null after unbinding, which marks the bindings as cleared.
     */
    private T target;

    /**
     * Each View field below is stored only so its click listener can be removed in unbind(T).
     */
    View submitLoginView;

    View myStudetView;

    View workCountView;

    View friendCircleSendView;

    View userNameView;

    View avatarView;

    View clearView;

    View zaojiaoView;

    View qrcodeView;

    View xueyuanContainerView;

    View userAccountView;

    View switchBabyView;

    /**
     * These three views have no matching field on the target.
     */
    View myScanView;

    View userFeedbackView;

    View userClassesView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind fails fast here instead of reaching unbind(T) with a null target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Cleanup runs against the still-set target first; the reference is dropped only afterwards.
      unbind(target);
      target = null;
    }

    /**
     * Each clickable view loses its listener before the matching target field is nulled; views
     * bound without a listener only have their field cleared.
     */
    protected void unbind(T target) {
      target.llMineParentContainer = null;
      target.llMineTeacherContainer = null;
      submitLoginView.setOnClickListener(null);
      target.tvSubmitLogin = null;
      myStudetView.setOnClickListener(null);
      target.tvMyStudet = null;
      workCountView.setOnClickListener(null);
      target.tvWorkCount = null;
      friendCircleSendView.setOnClickListener(null);
      target.tvFriendCircleSend = null;
      userNameView.setOnClickListener(null);
      target.tvUserName = null;
      target.tvClassName = null;
      target.tvBirthday = null;
      target.tvAllergen = null;
      target.tvSchoolName = null;
      avatarView.setOnClickListener(null);
      target.ivAvater = null;
      target.ivSex = null;
      target.tvPhone = null;
      clearView.setOnClickListener(null);
      target.rl_clear = null;
      target.tvCache = null;
      target.tvGuomin = null;
      target.tvClear = null;
      target.tvAppVersion = null;
      zaojiaoView.setOnClickListener(null);
      target.tvZaojiao = null;
      target.tvTuojiao = null;
      target.tvYoueryuan = null;
      qrcodeView.setOnClickListener(null);
      target.ivQrcode = null;
      target.llWorkCountContainer = null;
      target.tvShipName = null;
      xueyuanContainerView.setOnClickListener(null);
      target.mineXueYuanContainer = null;
      userAccountView.setOnClickListener(null);
      target.llMineUserAccount = null;
      switchBabyView.setOnClickListener(null);
      target.switchBaby = null;
      target.scrollView = null;
      // The last three only lose their listeners, because the target has no fields for them.
      myScanView.setOnClickListener(null);
      userFeedbackView.setOnClickListener(null);
      userClassesView.setOnClickListener(null);
    }
  }
}
