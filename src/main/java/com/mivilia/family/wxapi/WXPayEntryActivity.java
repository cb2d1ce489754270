package com.mivilia.family.wxapi;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.mivilia.common.Constants;
import com.mivilia.common.config.EventConstant;
import com.mivilia.common.config.MessageEvent;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付结果: WeChat's answer to a payment reaches the screens that wait for it
 * (REFRESH_WX_PAY, sticky, with WeChat's errCode); they check the order themselves.
 */
public class WXPayEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Constants.wx_api.handleIntent(this.getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof PayResp) {
            EventBus.getDefault().postSticky(new MessageEvent(String.valueOf(resp.errCode), EventConstant.REFRESH_WX_PAY));
        }
        finish();
    }
}
