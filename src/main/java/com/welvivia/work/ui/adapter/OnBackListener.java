/*
 * Callback pair for taps on the left or right column, passing the tapped row's position.
 */
package com.welvivia.work.ui.adapter;

public interface OnBackListener {
    //抽象接口，提供给外界处理左侧，右侧点击逻辑方式
    //左侧点击
    void onLeftClick(int position);

    //右侧点击
    void onRightClick(int position);
}
