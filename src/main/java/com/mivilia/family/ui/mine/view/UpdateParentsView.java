/*
 * Declares one callback receiving the message from a successful user-info update.
 */
package com.mivilia.family.ui.mine.view;

import com.mivilia.common.mvp.BaseView;

public interface UpdateParentsView extends BaseView {
    void updateUserInfoSuccess(String message);
}
