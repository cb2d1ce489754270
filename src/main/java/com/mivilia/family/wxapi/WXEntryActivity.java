/*
 * Receives results when WeChat returns to the app: onCreate hands the launching intent to the
 * shared API object in Constants, which dispatches it to onReq or onResp. A successful login
 * authorization becomes a WeiXin event carrying the auth code, posted on the default EventBus for
 * subscribers; cancellations, denials and other error codes are only logged. No layout is set, and
 * the activity finishes after each response.
 */
package com.mivilia.family.wxapi;

import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.mivilia.common.Constants;
import com.mivilia.common.bean.kekyedu.login.WeiXin;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信登录
 */
public class WXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only onResp finishes the activity; a request reaching onReq leaves it open.
        Constants.wx_api.handleIntent(this.getIntent(), this);

    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {

        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                // Only authorization responses carry a code; any other successful response posts
                // nothing but still reaches finish below.
                if (resp instanceof SendAuth.Resp) {
                    SendAuth.Resp resp1 = (SendAuth.Resp) resp;
                    // The second argument is always ERR_OK in this branch, and the third is the
                    // code WeChat returned.
                    WeiXin bean = new WeiXin(1, resp.errCode, resp1.code);
                    EventBus.getDefault().post(bean);
                }
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                Log.i("WXTest", "onResp ERR_USER_CANCEL ");
                //用户取消
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                Log.i("WXTest", "onResp ERR_AUTH_DENIED");
                //用户拒绝授权
                break;
            default:
                Log.i("WXTest", "onResp default errCode " + resp.errCode);
                break;
        }
        // Runs for every error code, so the activity never stays open after a response.
        finish();
    }

}
