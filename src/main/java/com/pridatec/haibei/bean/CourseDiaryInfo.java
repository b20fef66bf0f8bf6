/*
 * Lesson record response: a code, plus a list of entries with a time, a remark and the hours
 * deducted.
 */
package com.pridatec.haibei.bean;

import java.util.List;

/**
 * 上课记录
 */
public class CourseDiaryInfo {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String create_time;
            private String remark;
            // 扣除课时，整数或小数
            private Object reduce_hours;

            public String getCreate_time() {
                return create_time;
            }

            public String getRemark() {
                return remark;
            }

            /**
             * Returns Object because the value may be whole or fractional. Callers must check its
             * runtime type, or format it as text, instead of casting to one number type.
             */
            public Object getReduce_hours() {
                return reduce_hours;
            }
        }
    }
}
