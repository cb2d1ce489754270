package com.mivilia.common.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.mivilia.common.config.EventConstant;
import com.mivilia.common.config.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The study-time reminder: after 20 minutes of use it asks the child to rest, through the parent
 * gate in dialog mode. A REFRESH_TIME event (the gate passed, or the reminder switched on again)
 * starts the count anew.
 */
public class TimeWarnService extends Service {
    public static final long STUDY_MILLIS = 20 * 60 * 1000;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mWarn = () -> ARouter.getInstance().build("/mivilia/family/lock")
            .withBoolean("isDialog", true).navigation();

    @Override
    public void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this);
        restart();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        if (event.type == EventConstant.REFRESH_TIME) {
            restart();
        }
    }

    private void restart() {
        mHandler.removeCallbacks(mWarn);
        mHandler.postDelayed(mWarn, STUDY_MILLIS);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        mHandler.removeCallbacks(mWarn);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
