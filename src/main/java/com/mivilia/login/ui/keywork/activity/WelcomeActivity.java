/*
 * Shows a splash screen with the app version, waits 3.6 seconds, then opens either the login
 * screen or the "/keywork/main" route, depending on whether saved login data is present, and
 * finishes itself. It also starts TimeWarnService at launch unless the "setting_time" preference
 * is false; a missing preference counts as true. onDestroy drops the pending delayed message so a
 * destroyed splash never navigates.
 */
package com.mivilia.login.ui.keywork.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.mivilia.common.base.BaseActivity;
import com.mivilia.common.service.TimeWarnService;
import com.mivilia.login.R;

public class WelcomeActivity extends BaseActivity {
    TextView tvVersions;
    /**
     * Any message, whatever its what value, triggers navigation; only message 0 is ever sent.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            getHome();
            super.handleMessage(msg);
        }
    };

    @Override
    protected void init() {
        tvVersions = (TextView) findViewById(R.id.tv_versions);
        tvVersions.setText("v"+ AppUtils.getAppVersionName());
        // 3600 ms is how long the splash stays before getHome runs.
        handler.sendEmptyMessageDelayed(0,3600);
        //只有勾选了学情预警，才开启服务
        boolean setting_time = SPUtils.getInstance().getBoolean("setting_time", true);
        if(setting_time){
            startService(new Intent(WelcomeActivity.this, TimeWarnService.class));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void onDestroy() {
        // Removing pending messages keeps getHome from starting another screen after the user has
        // already left the splash.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    //判断是否要跳转到首页
    public void getHome(){
        // All three of token, platformUserId and student_list must be non-empty to skip login.
        // LoginPresenter writes student_list only when the user info has at least one student, so
        // such accounts return to login on every launch.
        if (TextUtils.isEmpty(SPUtils.getInstance().getString("token")) ||
            TextUtils.isEmpty(SPUtils.getInstance().getString("platformUserId")) ||
            TextUtils.isEmpty(SPUtils.getInstance().getString("student_list"))){
            startActivity(new Intent(this, LoginActivity.class));
        }else{
            ARouter.getInstance().build("/keywork/main").navigation();
        }
        // Finishing either way means Back from the next screen does not return to the splash.
        finish();
    }


}
