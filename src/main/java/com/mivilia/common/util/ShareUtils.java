/*
 * Shares a WeChat mini program card to a chat through the WeChat OpenSDK. It fills a mini program
 * object, attaches a 500 by 500 PNG thumbnail scaled from a bundled image, wraps both in a request
 * with a time-based transaction id, and sends it.
 */
package com.mivilia.common.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.mivilia.common.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

public class ShareUtils {
  /**
   * 分享微信小程序
   */
  public static void shareMiniProgramBuyWechat(Activity context,String webpageurl,String reserved,String coursename ,String desc, String path, String userName) {
    IWXAPI api = WXAPIFactory.createWXAPI(context, "Parameter.WX_APP_ID", true);
    WXMiniProgramObject miniProgram = new WXMiniProgramObject();
    // 低版本微信打开的地址
    miniProgram.webpageUrl = webpageurl;
    // 正式版:0，测试版:1，体验版:2
    miniProgram.miniprogramType = 0;
    // 小程序username
    miniProgram.userName = userName;
    // 小程序path
    miniProgram.path = path;
    // Each bitmap is recycled once its pixels are no longer needed: the source right after
    // scaling, and the thumbnail inside bmpToByteArray.
    Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_loading_bg);
    Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 500, 500, true);
    bmp.recycle();
    WXMediaMessage msg = new WXMediaMessage(miniProgram);
    msg.title = coursename;
    msg.description = desc;
    msg.thumbData = bmpToByteArray(thumbBmp, true);
    SendMessageToWX.Req req = new SendMessageToWX.Req();
    req.transaction = buildTransaction("miniProgram");
    req.message = msg;
    // WXSceneSession sends the card to a single chat that the user picks in WeChat.
    req.scene = SendMessageToWX.Req.WXSceneSession;
    api.sendReq(req);
  }



  /**
   * Appends the current milliseconds to the type, for example "miniProgram" followed by the time.
   * Requests built in different milliseconds therefore get different ids. A null type gives the
   * time alone.
   */
  private static String buildTransaction(final String type) {
    return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
  }
  public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
    ByteArrayOutputStream output = new ByteArrayOutputStream();
    // PNG is lossless, so the quality value 100 has no effect. When needRecycle is true the bitmap
    // is freed afterwards, and the caller must not use it again.
    bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
    if (needRecycle) {
      bmp.recycle();
    }
    byte[] result = output.toByteArray();
    try {
      output.close();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return result;
  }
}
