/*
 * Marker view interface adding no callbacks beyond those inherited from BaseView.
 */
package com.welvivia.work.ui.view;

import com.mivilia.common.mvp.BaseView;

public interface Get7NiuTokenView extends BaseView {
}
