package com.mivilia.common.bean.kekyedu.mine;

import java.util.List;

/**
 * Answer of queryTimepackageList: the student's time packages, listed on the family home.
 */
public class TimepackageBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String packageName;
        private String endTime;

        public String getPackageName() {
            return packageName;
        }

        public String getEndTime() {
            return endTime;
        }
    }
}
