/*
 * Two-level campus data for a picker: each area has an id, a name and its campuses in son. SonBean
 * implements IPickerViewData, so the picker shows area_name as each option's text. Its
 * two-argument constructor lets code build entries by hand.
 */
package com.pridatec.haibei.bean;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

/**
 * 校区：区域及其下的校区
 */
public class CampusListBean {

    private int id;
    private String area_name;
    private List<SonBean> son;

    public int getId() {
        return id;
    }

    public String getArea_name() {
        return area_name;
    }

    public List<SonBean> getSon() {
        return son;
    }

    public static class SonBean implements IPickerViewData {
        private int id;
        private String area_name;

        public SonBean() {
        }

        public SonBean(int id, String area_name) {
            this.id = id;
            this.area_name = area_name;
        }

        public int getId() {
            return id;
        }

        @Override
        public String getPickerViewText() {
            return area_name;
        }
    }
}
