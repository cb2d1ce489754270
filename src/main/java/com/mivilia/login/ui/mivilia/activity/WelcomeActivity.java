/*
 * Splash screen that shows the app version and waits 3600 ms. It then opens the /book/main route
 * when a token, platformUserId and student_list are all stored, and LoginActivity otherwise,
 * finishing itself in both cases.
 */
package com.mivilia.login.ui.mivilia.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.mivilia.common.base.BaseActivity;
import com.mivilia.login.R;

public class WelcomeActivity extends BaseActivity {
    TextView tvVersions;

    /**
     * Created with no Looper argument, so it uses the creating thread's looper. Any message it
     * receives, whatever its what value, triggers getHome.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            getHome();
            super.handleMessage(msg);
        }
    };

    @Override
    protected void init() {
        tvVersions = findViewById(R.id.tv_versions);
        tvVersions.setText("v" + AppUtils.getAppVersionName());
        handler.sendEmptyMessageDelayed(0, 3600);
        // Resets the stored setting_time flag to false on every launch of this screen.
        SPUtils.getInstance().put("setting_time",false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mivilia_welcome;
    }

    @Override
    protected void onDestroy() {
        // Dropping pending messages keeps getHome from running after the screen is gone, for
        // example when the user leaves during the 3600 ms wait.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public void getHome() {
        // All three stored strings must be non-empty. A missing student_list alone is enough to
        // send the user to login, even with a token present.
        if (!TextUtils.isEmpty(SPUtils.getInstance().getString("token"))&&!
                TextUtils.isEmpty(SPUtils.getInstance().getString("platformUserId"))
                && !TextUtils.isEmpty(SPUtils.getInstance().getString("student_list"))) {
            ARouter.getInstance().build("/book/main").navigation();
        } else {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        }
        finish();
    }
}
