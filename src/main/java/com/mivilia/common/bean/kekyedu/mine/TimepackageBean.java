package com.mivilia.common.bean.kekyedu.mine;

/**
 * Answer of queryTimepackageList; its views do not read it.
 */
public class TimepackageBean {
}
