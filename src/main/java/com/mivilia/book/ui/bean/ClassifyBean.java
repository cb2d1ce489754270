package com.mivilia.book.ui.bean;

import java.util.List;

/**
 * A book shelf group: its name and goods.
 */
public class ClassifyBean {

    private String manualName;
    private List<GoodsListBean> crmGoodsList;

    public String getManualName() {
        return manualName;
    }

    public List<GoodsListBean> getCrmGoodsList() {
        return crmGoodsList;
    }
}
