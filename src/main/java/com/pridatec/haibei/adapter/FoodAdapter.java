/*
 * Shows a list of meals in which each outer item is a list of food names and each row holds a
 * nested two-column grid. convert fills the nested RecyclerView with a FoodKindAdapter built from
 * the item and the row's layout position. It then styles the row header by that position. The same
 * position is passed into the inner adapter so that the inner cells pick an icon that matches
 * their meal.
 */
package com.pridatec.haibei.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pridatec.haibei.R;
import com.pridatec.haibei.base.MyBaseAdapter;

import java.util.List;

public class FoodAdapter extends MyBaseAdapter<List<String>> {

    public FoodAdapter(int layoutResId, @Nullable List<List<String>> data) {
        super(layoutResId, data);
    }



    @Override
    protected void convert(BaseViewHolder helper, List<String> item) {
        // The layout position decides both the header style below and the icon set of the inner
        // grid.
        int pos = helper.getLayoutPosition();
        RecyclerView rv = helper.getView(R.id.recyData);
        rv.setHasFixedSize(true);
        // Turning off nested scrolling keeps the inner grid from scrolling on its own, so drags
        // scroll the outer list instead.
        rv.setNestedScrollingEnabled(false);

        // A new layout manager and a new adapter are made on every bind, so a recycled row never
        // keeps the previous item's inner list.
        rv.setLayoutManager(new GridLayoutManager(mContext,2));
        FoodKindAdapter foodKindAdapter=new FoodKindAdapter(R.layout.item_food_types,pos,item);
        rv.setAdapter(foodKindAdapter);

        // Positions 0 to 4 map to 早餐 (breakfast), 加餐 (extra meal), 午餐 (lunch), 午点 (afternoon
        // snack) and 晚餐 (dinner). Positions 1 and 3 share one title colour. For any other position
        // the header views are left as they are.
        if (pos==0){
            helper.setBackgroundRes(R.id.ll_food_bg,R.drawable.food1);
            helper.setTextColor(R.id.tv_food_title, Color.parseColor("#ff0f9b36"));
            helper.setText(R.id.tv_food_title,"早餐");
            helper.setImageResource(R.id.iv_food_img,R.drawable.foodimg1);
        }
        if (1==pos){
            helper.setBackgroundRes(R.id.ll_food_bg,R.drawable.food2);
            helper.setTextColor(R.id.tv_food_title, Color.parseColor("#ff13d8ea"));
            helper.setText(R.id.tv_food_title,"加餐");
            helper.setImageResource(R.id.iv_food_img,R.drawable.foodimg2);
        }
        if (2==pos){
            helper.setBackgroundRes(R.id.ll_food_bg,R.drawable.food3);
            helper.setTextColor(R.id.tv_food_title, Color.parseColor("#fffd5818"));
            helper.setText(R.id.tv_food_title,"午餐");
            helper.setImageResource(R.id.iv_food_img,R.drawable.foodimg3);
        }
        if (3==pos){
            helper.setBackgroundRes(R.id.ll_food_bg,R.drawable.food4);
            helper.setTextColor(R.id.tv_food_title, Color.parseColor("#ff13d8ea"));
            helper.setText(R.id.tv_food_title,"午点");
            helper.setImageResource(R.id.iv_food_img,R.drawable.foodimg4);
        }
        if (4==pos){
            helper.setBackgroundRes(R.id.ll_food_bg,R.drawable.food5);
            helper.setTextColor(R.id.tv_food_title, Color.parseColor("#fffa8d00"));
            helper.setText(R.id.tv_food_title,"晚餐");
            helper.setImageResource(R.id.iv_food_img,R.drawable.foodimg5);
        }
    }


}
