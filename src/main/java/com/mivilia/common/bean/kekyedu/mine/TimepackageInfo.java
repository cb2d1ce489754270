package com.mivilia.common.bean.kekyedu.mine;

/**
 * Answer of queryTimepackageInfo; its views do not read it.
 */
public class TimepackageInfo {
}
