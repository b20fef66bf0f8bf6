/*
 * Shows one day's meals as a vertical list of five string lists, taken from the FoodOneDayBean
 * passed in the arguments. initView reads the bean, and setListener sets up the RecyclerView with
 * an empty FoodAdapter. setOthers rebuilds the list in fixed order (breakfast, meal, lunch, noon,
 * dinner) and hands it to the adapter. When the bean's week_cn is null the list is left empty and
 * flContainer is shown instead.
 */
package com.pridatec.haibei.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.pridatec.haibei.R;
import com.pridatec.haibei.adapter.FoodAdapter;
import com.pridatec.haibei.base.BaseLazyFragment;
import com.pridatec.haibei.bean.FoodOneDayBean;

import java.util.ArrayList;
import java.util.List;

public class FoodFragment extends BaseLazyFragment {
    @BindView(R.id.recyData)
    RecyclerView recyData;
    private FoodOneDayBean food;
    FoodAdapter foodAdapter;
    List<List<String>> foods = new ArrayList<>();
    @BindView(R.id.fl_container)
    FrameLayout flContainer;
    private int type;


    /**
     * The bean travels through the arguments Bundle, so it must be Serializable to survive
     * recreation.
     */
    public static FoodFragment getInstance(FoodOneDayBean bean) {
        FoodFragment fragment = new FoodFragment();
        Bundle args = new Bundle();
        args.putSerializable("food", bean);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void initView() {
        layoutView = inflater.inflate(R.layout.fragment_food_new, null);
        food = (FoodOneDayBean) getArguments().getSerializable("food");
    }

    @Override
    public void setListener() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyData.setLayoutManager(manager);
        // Starts with no data; setOthers supplies the five meal lists.
        foodAdapter = new FoodAdapter(R.layout.item_food_zao_zhong_wan, null);
        recyData.setAdapter(foodAdapter);
    }


    @Override
    public void setOthers() {
        // Cleared first so a repeated setOthers does not append a second set of five lists.
        foods.clear();
        if (food.getWeek_cn() != null) {
            flContainer.setVisibility(View.GONE);
            // Indexes 0 to 4 add exactly one meal each, in display order breakfast, meal, lunch,
            // noon, dinner.
            for (int i = 0; i < 5; i++) {
                if (i == 0) {
                    foods.add(food.getBreakfast());
                }
                if (1 == i) {
                    foods.add(food.getMeal());
                }

                if (2 == i) {
                    foods.add(food.getLunch());
                }

                if (3 == i) {
                    foods.add(food.getNoon());
                }

                if (4 == i) {
                    foods.add(food.getDinner());
                }




            }
            // The adapter receives this same foods list, so the next clear also empties the
            // adapter's data.
            foodAdapter.setNewData(foods);

        } else {
            // A null week_cn means the day has no menu, so the container is shown and the list
            // stays empty.
            flContainer.setVisibility(View.VISIBLE);
        }

    }
}
