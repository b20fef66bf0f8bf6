/*
 * Fills each cell of a meal's inner grid with one food name and an icon chosen by the meal
 * position that FoodAdapter passes in. pos is fixed for the life of the adapter, so every cell in
 * one grid gets the same icon. Positions 0 to 4 select food_kind1 to food_kind5, and any other
 * value sets no icon.
 */
package com.pridatec.haibei.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pridatec.haibei.R;
import com.pridatec.haibei.base.MyBaseAdapter;

import java.util.List;

public class FoodKindAdapter extends MyBaseAdapter<String> {
    private final int pos;

    public FoodKindAdapter(int layoutResId,int pos, @Nullable List<String> data) {
        super(layoutResId, data);
        this.pos=pos;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // This id is looked up inside the cell view, so it does not clash with the outer row's
        // header, which uses the same id.
        helper.setText(R.id.tv_food_title,item);
        if (pos==0){
            helper.setImageResource(R.id.iv_food_kind,R.drawable.food_kind1);
        }
        if (1==pos){
            helper.setImageResource(R.id.iv_food_kind,R.drawable.food_kind2);
        }
        if (2==pos){
            helper.setImageResource(R.id.iv_food_kind,R.drawable.food_kind3);
        }
        if (3==pos){
            helper.setImageResource(R.id.iv_food_kind,R.drawable.food_kind4);
        }
        if (4==pos){
            helper.setImageResource(R.id.iv_food_kind,R.drawable.food_kind5);
        }
    }
}
