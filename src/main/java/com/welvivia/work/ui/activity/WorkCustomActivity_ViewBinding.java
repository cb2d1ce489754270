/*
 * Wires the views of WorkCustomActivity's layout to its fields and sends taps on six of them to
 * its single click(View) method; unbind later undoes both. The constructor looks up each view
 * under the given root, casts it, and stores it on the activity. It also keeps its own reference
 * to every clickable view, so that unbind can detach the listeners. Each bind is paired with
 * exactly one unbind, and a second unbind fails.
 */
package com.welvivia.work.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvivia.work.R;

public class WorkCustomActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields get filled. unbind sets this to null, which also marks the binding
   * as already cleared.
   */
  private WorkCustomActivity target;

  /**
   * These references exist only so unbind can remove the click listeners; the activity's own
   * fields are cleared separately.
   */
  private View imgVideoView;

  private View imgSoundView;

  private View imgPictureView;

  private View btnSubView;

  private View btnReformView;

  private View imgBackView;

  /**
   * Uses the window's decor view as the search root, so any view in the activity's content
   * hierarchy can be found.
   */
  public WorkCustomActivity_ViewBinding(WorkCustomActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WorkCustomActivity_ViewBinding(final WorkCustomActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing under source or the view has another type; the
    // quoted text names the field in that error.
    target.tvSound = Utils.findRequiredViewAsType(source, R.id.tvSound, "field 'tvSound'", TextView.class);
    target.tvVideo = Utils.findRequiredViewAsType(source, R.id.tvVideo, "field 'tvVideo'", TextView.class);
    target.tvPicture = Utils.findRequiredViewAsType(source, R.id.tvPicture, "field 'tvPicture'", TextView.class);
    // Clickable views are first found as a plain View, so one reference serves both the typed
    // field cast and the listener.
    view = Utils.findRequiredView(source, R.id.img_video, "field 'imgVideo' and method 'click'");
    target.imgVideo = Utils.castView(view, R.id.img_video, "field 'imgVideo'", ImageView.class);
    imgVideoView = view;
    // The debouncing listener ignores a further tap that arrives before the previous one has been
    // handled, so a quick double tap reaches click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All six listeners call the same click method, and the activity tells them apart by the
        // clickedView passed in.
        target.click(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_sound, "field 'imgSound' and method 'click'");
    target.imgSound = Utils.castView(view, R.id.img_sound, "field 'imgSound'", ImageView.class);
    imgSoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_picture, "field 'imgPicture' and method 'click'");
    target.imgPicture = Utils.castView(view, R.id.img_picture, "field 'imgPicture'", ImageView.class);
    imgPictureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSub, "field 'btnSub' and method 'click'");
    target.btnSub = Utils.castView(view, R.id.btnSub, "field 'btnSub'", Button.class);
    btnSubView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
    target.llWork = Utils.findRequiredViewAsType(source, R.id.ll_work, "field 'llWork'", LinearLayout.class);
    target.llCustom = Utils.findRequiredViewAsType(source, R.id.ll_custom, "field 'llCustom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_reform, "field 'btnReform' and method 'click'");
    target.btnReform = Utils.castView(view, R.id.btn_reform, "field 'btnReform'", Button.class);
    btnReformView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
    // v1 is bound as a bare View and gets no listener.
    target.v1 = Utils.findRequiredView(source, R.id.v1, "field 'v1'");
    // The back image gets only a click handler and no activity field, so unbind has nothing to
    // null for it but still removes its listener.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'click'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    WorkCustomActivity target = this.target;
    // Guards against a second unbind; target is cleared right after, so the check fires next time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity drop its view references once its layout is gone.
    target.tvSound = null;
    target.tvVideo = null;
    target.tvPicture = null;
    target.imgVideo = null;
    target.imgSound = null;
    target.imgPicture = null;
    target.btnSub = null;
    target.llWork = null;
    target.llCustom = null;
    target.btnReform = null;
    target.v1 = null;

    // Removing the listeners breaks the link from each view back to the activity through the
    // anonymous listener classes.
    imgVideoView.setOnClickListener(null);
    imgVideoView = null;
    imgSoundView.setOnClickListener(null);
    imgSoundView = null;
    imgPictureView.setOnClickListener(null);
    imgPictureView = null;
    btnSubView.setOnClickListener(null);
    btnSubView = null;
    btnReformView.setOnClickListener(null);
    btnReformView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
