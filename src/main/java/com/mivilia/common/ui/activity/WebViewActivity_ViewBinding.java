/*
 * Binds WebViewActivity's containerFrameLayout to the layout's container_frame_layout view and
 * clears it again on unbind. The single-argument constructor searches the activity's decor view; a
 * missing view or wrong type fails inside findRequiredViewAsType.
 */
package com.mivilia.common.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivilia.common.R;

public class WebViewActivity_ViewBinding implements Unbinder {
  private WebViewActivity target;

  @UiThread
  public WebViewActivity_ViewBinding(WebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
    this.target = target;

    target.containerFrameLayout = Utils.findRequiredViewAsType(source, R.id.container_frame_layout, "field 'containerFrameLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewActivity target = this.target;
    // A second unbind throws, because target is nulled after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.containerFrameLayout = null;
  }
}
