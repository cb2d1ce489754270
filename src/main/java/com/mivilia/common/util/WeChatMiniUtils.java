/*
 * Opens a WeChat mini program at the given page path. Each call creates a fresh open SDK API
 * object and sends a launch request for the release build.
 */
package com.mivilia.common.util;

import android.content.Context;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeChatMiniUtils {
    //启动小程序
    public static void startWXMini(Context context, String path){
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req ();//拉起小程序的请求对象
        req.userName = "YOUR_MINI_PROGRAM_ORIGINAL_ID";         //小程序的原始ID（那个 gh_ 开头的ID）
        req.path = path;                   //拉起小程序之后的页面路径
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;     //小程序的版本类型，0为正式版，1为开发版，2为体验版
        iwxapi.sendReq (req);//向微信发起请求
    }
}
