/*
 * One day of a menu: the weekday label and the dish names for each meal slot, each slot a list of
 * strings. It is Serializable, so a day can be put in an Intent or Bundle.
 */
package com.pridatec.haibei.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 一天的食谱
 */
public class FoodOneDayBean implements Serializable {

    private String week_cn;
    private List<String> breakfast;
    private List<String> meal;
    private List<String> lunch;
    private List<String> noon;
    private List<String> dinner;

    public String getWeek_cn() {
        return week_cn;
    }

    public List<String> getBreakfast() {
        return breakfast;
    }

    public List<String> getMeal() {
        return meal;
    }

    public List<String> getLunch() {
        return lunch;
    }

    public List<String> getNoon() {
        return noon;
    }

    public List<String> getDinner() {
        return dinner;
    }
}
