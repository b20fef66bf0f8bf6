/*
 * Shows the week's recipes as seven day pages under a scrolling day-title strip. setOthers
 * requests the weekly recipe. httpResponse reads the answer's JSON object, whose keys 1 to 7 map
 * to Monday through Sunday, into a seven-slot array, builds one FoodFragment per day in that
 * order, and sets the pager adapter. Only then does initMagicIndicator build the title strip and
 * turn to today's page, because the strip's tab count comes from the fragment list, which is empty
 * until the answer arrives.
 */
package com.pridatec.haibei.activity;

import android.content.Context;
import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pridatec.haibei.App;
import com.pridatec.haibei.R;
import com.pridatec.haibei.adapter.GeneralViewPagerAdapter;
import com.pridatec.haibei.base.BaseFragment;
import com.pridatec.haibei.base.BaseHeaderActivity;
import com.pridatec.haibei.bean.FoodOneDayBean;
import com.pridatec.haibei.fragment.FoodFragment;
import com.pridatec.haibei.http.BaseModel;
import com.pridatec.haibei.http.HttpRxListener;
import com.pridatec.haibei.http.RequestBodyUtil;
import com.pridatec.haibei.http.RtRxOkHttp;
import com.pridatec.mclibrary.utils.currency.Utils;
import com.pridatec.mclibrary.utils.function.StatusbarUtil;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class FoodAweekActivity extends BaseHeaderActivity implements HttpRxListener {


    @BindView(R.id.vp_content)
    ViewPager vpContent;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;

    /**
     * Filled only in httpResponse; its size is the title strip's tab count.
     */
    List<BaseFragment> fragments = new ArrayList<>();
    /**
     * Seven titles, Monday first, indexed the same way as fragments.
     */
    List<String> dayTitles = new ArrayList<>();

    @Override
    public void initView() {
        StatusbarUtil.setFontBlack(this,true,true);//黑色字体
        setContentView(R.layout.activity_food_aweek);

        dayTitles.add("周一");
        dayTitles.add("周二");
        dayTitles.add("周三");
        dayTitles.add("周四");
        dayTitles.add("周五");
        dayTitles.add("周六");
        dayTitles.add("周日");
    }


    /********系统方法*********/
    @Override
    public void setListener() {
        super.setListener();

        setTitleVis(View.VISIBLE, "本周食谱");

        setRightVis(View.GONE, "");
    }

    @Override
    public void setOthers() {
        // Requests the week's recipe as the last setup step; the pager stays empty until the
        // answer comes back.
        getData();
    }


    /********自定义方法*********/
    private void getData() {
        // Paired with dismissLoading, which is the first thing httpResponse does.
        showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("type", App.getInstance().getLoginType());
        map.put("token", App.getInstance().getToken());
        // Login type and token are sent as a request body built from the map, and request code 1
        // identifies the answer in httpResponse.
        Observable<BaseModel<JsonObject>> weeklyRecipe = RtRxOkHttp.getApiService().getWeeklyRecipe(RequestBodyUtil.createRequestBody(map));
        RtRxOkHttp.getInstance().createRtRx(weeklyRecipe, this, 1);
    }

    /**
     * 初始化头部
     */
    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setScrollPivotX(0.25f);//滑动多少
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Once data has arrived this is 7, matching dayTitles, so dayTitles.get(index)
                // stays in range.
                return fragments == null ? 0 : fragments.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                int dp15 = UIUtil.dip2px(context, 15);
                simplePagerTitleView.setPadding(dp15, 0, dp15, 0);
                simplePagerTitleView.setText(dayTitles.get(index));
                simplePagerTitleView.setNormalColor(Color.parseColor("#FF444B59"));//未选中字体颜色
                simplePagerTitleView.setSelectedColor(Color.parseColor("#FFEDA916"));//选中字体颜色
                simplePagerTitleView.setTextSize(Utils.px2Sp(context, (Utils.dp2Px(context, 16))));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The captured index is the page position, so tapping a title opens that
                        // day's page.
                        vpContent.setCurrentItem(index);//点击切换到相应的fragment
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setYOffset(UIUtil.dip2px(context, 3));//Y轴位置
                linePagerIndicator.setLineWidth(UIUtil.dip2px(context, 20));//指示器宽度
                linePagerIndicator.setRoundRadius(1.5f);//指示器圆角
                linePagerIndicator.setColors(Color.parseColor("#FFEDA916"));
                return linePagerIndicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);//添加适配器

        // Links page scrolling to the strip so the selected title and line follow swipes.
        ViewPagerHelper.bind(magicIndicator, vpContent);

        //默认加载当前天数的食谱
        int dayOfWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 2;//获取当前星期下标
        // DAY_OF_WEEK is 1 for Sunday through 7 for Saturday, so subtracting 2 gives Monday 0
        // through Saturday 5 and Sunday -1, which becomes 6 here, the last page.
        if (dayOfWeek<0){
            dayOfWeek =6;
        }
        // Comes after setAdapter and the strip binding, so the jump lands on an existing page and
        // the strip highlights it.
        vpContent.setCurrentItem(dayOfWeek);
    }


    @Override
    public void httpResponse(Object result, boolean isSuccess, int requestCode) {
        // Hidden first so the spinner goes away whatever the outcome.
        dismissLoading();
        if (isSuccess && requestCode == 1) {
            BaseModel baseModel= (BaseModel) result;
            if (baseModel.code==0){
                FoodOneDayBean[] foodOneDayBeens=new FoodOneDayBean[7];//按key(1-7)依次放入周一到周日
                JsonObject jsonObject= (JsonObject) baseModel.data;
                // Each key must parse as an integer from 1 to 7, and key k fills slot k-1;
                // otherwise parseInt or the array index throws. A day missing from the answer
                // leaves its slot null.
                for (Map.Entry<String, JsonElement> stringJsonElementEntry : jsonObject.entrySet()) {
                    // A day given as an object is parsed into FoodOneDayBean; any other value,
                    // such as JSON null, yields an empty bean.
                    if (stringJsonElementEntry.getValue().isJsonObject()){
                        Gson gson=new Gson();
                        foodOneDayBeens[Integer.parseInt(stringJsonElementEntry.getKey())-1] =gson.fromJson(stringJsonElementEntry.getValue().getAsJsonObject().toString(), FoodOneDayBean.class);
                    }else {
                        foodOneDayBeens[Integer.parseInt(stringJsonElementEntry.getKey())-1]=new FoodOneDayBean();
                    }
                }
                // Fragments go in Monday-to-Sunday order to line up with dayTitles and the dayOfWeek
                // index.
                fragments.add(FoodFragment.getInstance(foodOneDayBeens[0]));
                fragments.add(FoodFragment.getInstance(foodOneDayBeens[1]));
                fragments.add(FoodFragment.getInstance(foodOneDayBeens[2]));
                fragments.add(FoodFragment.getInstance(foodOneDayBeens[3]));
                fragments.add(FoodFragment.getInstance(foodOneDayBeens[4]));
                fragments.add(FoodFragment.getInstance(foodOneDayBeens[5]));
                fragments.add(FoodFragment.getInstance(foodOneDayBeens[6]));
                // The adapter is set only now, because fragments has just been filled.
                vpContent.setAdapter(new GeneralViewPagerAdapter(getSupportFragmentManager(), fragments));
                initMagicIndicator();//初始化头部
            }else {
                // A non-zero code shows the server's message and leaves the pager empty.
                toastMsg(baseModel.msg);
            }
        }
    }
}
