/*
 * Provides a settings screen with two switches: one for a timed rest reminder, one for an
 * eye-protection mode. onViewCreated reads both flags from the default SPUtils store, shows them
 * on the switches, and only then attaches the listeners. The time switch saves its flag and then
 * starts TimeWarnService, tells a running instance to refresh over EventBus, or stops it. The eye
 * switch saves its flag and calls openEye or closeEye on the host activity, so this fragment must
 * sit inside SettingActivity. The hint icon opens a text-only dialog that explains the
 * rest-reminder rule.
 */
package com.mivilia.family.ui.mine.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ServiceUtils;
import com.mivilia.common.base.BaseFragment;
import com.mivilia.common.config.EventConstant;
import com.mivilia.common.config.MessageEvent;
import com.mivilia.common.service.ServiceCompat;
import com.mivilia.common.service.TimeWarnService;
import com.mivilia.family.main.R;
import com.mivilia.family.main.R2;
import com.mivilia.family.ui.mine.activity.SettingActivity;
import com.xuexiang.xui.widget.button.switchbutton.SwitchButton;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;

import org.greenrobot.eventbus.EventBus;

public class EyeFragment extends BaseFragment {

    @BindView(R2.id.sb_time)
    SwitchButton sbTime;

    @BindView(R2.id.sb_eye)
    SwitchButton sbEye;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_eye;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The two flags have different defaults. "setting_eye" reads false when absent, and
        // "setting_time" reads true, so a fresh install shows the reminder on and eye mode off.
        boolean eyeSetting = SPUtils.getInstance().getBoolean("setting_eye");
        boolean timeSetting = SPUtils.getInstance().getBoolean("setting_time", true);

        // The switches are checked before any listener exists. Restoring the saved state therefore
        // writes no preferences and starts or stops no service.
        sbTime.setChecked(timeSetting);
        sbEye.setChecked(eyeSetting);


        sbTime.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // The new value is written first and read back just below. Because the read
                // returns the value just stored, the branch follows isChecked.
                SPUtils.getInstance().put("setting_time", isChecked);

                boolean timeSetting = SPUtils.getInstance().getBoolean("setting_time", true);

                if (timeSetting){
                    // A running service is sent a REFRESH_TIME event rather than a second start
                    // request. Only a stopped service is started, through ServiceCompat.
                    boolean serviceRunning = ServiceUtils.isServiceRunning(TimeWarnService.class);
                    //开启时间提醒服务，已运行时通知其刷新
                    if (serviceRunning){
                        EventBus.getDefault().post(new MessageEvent(null, EventConstant.REFRESH_TIME));
                    }else {
                        Intent targetService = new Intent(mContext,TimeWarnService.class);
                        ServiceCompat.startService(mContext,targetService);
                    }

                }else{
                    // Stopping is requested whether or not the service is running.
                    ServiceUtils.stopService(new Intent(mContext,TimeWarnService.class));
                }
            }
        });

        sbEye.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The flag is saved before the host is told. The cast requires the hosting
                // activity to be SettingActivity.
                SPUtils.getInstance().put("setting_eye",isChecked);
                if (isChecked){
                    ((SettingActivity)getActivity()).openEye();
                }else {
                    ((SettingActivity)getActivity()).closeEye();
                }
            }
        });

    }

    @OnClick({R2.id.iv_hint})
    public void onViewClicked(View view) {
        // The binding routes only iv_hint here, so this check always passes today. It keeps
        // further ids from opening the dialog if more are added to @OnClick.
        if (view.getId() == R.id.iv_hint){
            new MaterialDialog.Builder(mContext)
                    .content("当孩子继续使用超过20分钟，则会提示休息1分钟后才能继续学习")
                    .show();
        }
    }
}
