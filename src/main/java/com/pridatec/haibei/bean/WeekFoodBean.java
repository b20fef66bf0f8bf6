/*
 * Maps a week's menu JSON object, keyed "1" to "7", onto seven FoodOneDayBean fields through
 * Gson's @SerializedName, with a getter and setter for each day. Java serialization of a filled
 * bean needs FoodOneDayBean to be Serializable too, or it throws NotSerializableException.
 */
package com.pridatec.haibei.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 周食谱
 */
public class WeekFoodBean implements Serializable {

    /**
     * Gson reads key "1" into one, "2" into two, and so on. A missing key leaves that field null,
     * and renaming a field doesn't change its JSON key.
     */
    @SerializedName("1")
    private FoodOneDayBean one;
    @SerializedName("2")
    private FoodOneDayBean two;
    @SerializedName("3")
    private FoodOneDayBean three;
    @SerializedName("4")
    private FoodOneDayBean four;
    @SerializedName("5")
    private FoodOneDayBean five;
    @SerializedName("6")
    private FoodOneDayBean six;
    @SerializedName("7")
    private FoodOneDayBean seven;

    public FoodOneDayBean getOne() {
        return one;
    }

    public void setOne(FoodOneDayBean one) {
        this.one = one;
    }

    public FoodOneDayBean getTwo() {
        return two;
    }

    public void setTwo(FoodOneDayBean two) {
        this.two = two;
    }

    public FoodOneDayBean getThree() {
        return three;
    }

    public void setThree(FoodOneDayBean three) {
        this.three = three;
    }

    public FoodOneDayBean getFour() {
        return four;
    }

    public void setFour(FoodOneDayBean four) {
        this.four = four;
    }

    public FoodOneDayBean getFive() {
        return five;
    }

    public void setFive(FoodOneDayBean five) {
        this.five = five;
    }

    public FoodOneDayBean getSix() {
        return six;
    }

    public void setSix(FoodOneDayBean six) {
        this.six = six;
    }

    public FoodOneDayBean getSeven() {
        return seven;
    }

    public void setSeven(FoodOneDayBean seven) {
        this.seven = seven;
    }
}
