package com.mivilia.common.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.mivilia.common.manager.ActivityManager;
import com.mivilia.common.view.CustomDialog;

import butterknife.ButterKnife;

/**
 * Every screen: sets its layout, binds its views, then calls {@link #init()}. Keeps itself in
 * {@link ActivityManager} while alive and tints the screen while eye care is on.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /** The package of the keywork variant of the app, whose screens take the keywork look. */
    private static final String KEYWORK_PACKAGE = "com.kekyedu.keywordfamily";
    /** A warm, half-transparent layer over the screen for eye care. */
    private static final int EYE_COLOR = Color.argb(60, 255, 170, 0);

    protected Context mContext;
    public Dialog progressDialog;
    private View mEyeView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        ActivityManager.getScreenManager().pushActivity(this);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        progressDialog = CustomDialog.instance(this);
        beforeInit();
        init();
        if (KEYWORK_PACKAGE.equals(AppUtils.getAppPackageName())) {
            parseTypeUi();
        }
        if (SPUtils.getInstance().getBoolean("setting_eye")) {
            openEye();
        }
    }

    /** For the MVP base: runs after the views are bound and before init(). */
    void beforeInit() {
    }

    public abstract int getLayoutId();

    protected abstract void init();

    /** The keywork variant's look; the mivilia app keeps the look of init(). */
    public void parseTypeUi() {
    }

    public void showBaseProgressDialog() {
        if (progressDialog != null && !isFinishing()) {
            progressDialog.show();
        }
    }

    public void showMsg(String msg) {
        ToastUtils.showShort(msg);
    }

    public void openEye() {
        if (mEyeView == null) {
            mEyeView = new View(this);
            mEyeView.setBackgroundColor(EYE_COLOR);
            mEyeView.setClickable(false);
            ((ViewGroup) getWindow().getDecorView()).addView(mEyeView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        mEyeView.setVisibility(View.VISIBLE);
    }

    public void closeEye() {
        if (mEyeView != null) {
            mEyeView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // The views stay bound: a screen's progress tick that is still due runs once after this.
        ActivityManager.getScreenManager().removeActivity(this);
        super.onDestroy();
    }
}
