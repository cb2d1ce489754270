/*
 * Shows a landscape web page in an AgentWeb view and links it to native screens through a
 * JavaScript bridge object named android. init injects the intent extras, asks for microphone
 * permission, registers with EventBus and then loads url. The page calls webToApp with a JSON
 * message whose method picks one of three things: a route to another screen, a work-record lookup
 * or a WeChat payment. The view callbacks requestSuccess and wxAppPaySuccess open the work screen
 * with ids the bridge stored, or hand a payment request to the WeChat SDK. A sticky REFRESH_WX_PAY
 * event closes the screen, and start and resume send a reloadH5 message to the page.
 */
package com.mivilia.common.ui.activity;

import android.Manifest;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.mivilia.common.R;
import com.mivilia.common.R2;
import com.mivilia.common.base.MVPBaseActivity;
import com.mivilia.common.bean.kekyedu.login.StudentListBean;
import com.mivilia.common.bean.kekyedu.work.WorkBean;
import com.mivilia.common.config.EventConstant;
import com.mivilia.common.config.MessageEvent;
import com.mivilia.common.manager.ErrorManager;
import com.mivilia.common.ui.presenter.WebViewPresenter;
import com.mivilia.common.ui.view.WebView;
import com.mivilia.common.util.UIUtils;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebViewClient;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class WebViewActivity extends MVPBaseActivity<WebView, WebViewPresenter> implements WebView {

    @BindView(R2.id.container_frame_layout)
    LinearLayout containerFrameLayout;
    protected AgentWeb mAgentWeb;

    String url;
    String bookUrl;
    String studentStr;
    /**
     * Parsed from studentStr in init; stays null when no studentStr extra was given.
     */
    StudentListBean student;
    private IWXAPI api;
    /**
     * gradeId, courseId, companyId and studentId are written only by the toWorkRecord bridge call
     * and read in requestSuccess, so they hold the ids of the latest work-record request.
     */
    private String gradeId; //年级
    private String courseId; //课程id
    private String companyId; //机构id
    private String studentId;

    /**
     * onPageStarted does not call super, so nothing runs when a page starts loading.
     */
    private WebViewClient mWebViewClient = new WebViewClient() {

        @Override
        public void onPageFinished(android.webkit.WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {

        }

        @Override
        public void onReceivedError(android.webkit.WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            try{
                // url here is the activity's url field, because onReceivedError has no url
                // parameter, so every report names the start page. Any exception while building
                // the report is swallowed.
                String any = error.getDescription().toString();
                // Errors with code -2 return before reporting; every other code goes to
                // ErrorManager with the error description appended to the message.
                if (error.getErrorCode() == -2){
                    return;
                }
                ErrorManager.reportedError("H5 网址错误" + any,url + "  ");
            }catch (Exception e){
                return;
            }

        }

    };


    @Override
    protected void init() {
        // Injection must come first: it fills url and studentStr, which the student parsing and
        // parse() below read.
        ARouter.getInstance().inject(this);
        checkAllPermission();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        api = WXAPIFactory.createWXAPI(this, "", true);
        EventBus.getDefault().register(this);
        if(!StringUtils.isEmpty(studentStr)){
            student= GsonUtils.fromJson(studentStr,StudentListBean.class);
        }
        parse();
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // Every orientation request is replaced by landscape, whatever value the caller passes.
        super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    private void parse() {
        // The AgentWeb view fills containerFrameLayout (-1 is MATCH_PARENT for width and height)
        // and starts loading url at once.
        mAgentWeb = AgentWeb.with(this)

                .setAgentWebParent(containerFrameLayout, new LinearLayout.LayoutParams(-1, -1))

                .useDefaultIndicator()

                .setWebViewClient(mWebViewClient)

                .createAgentWeb()
                .ready()

                .go(url);
        // The page sees the default user agent with Android-GuanJianCi appended directly, with no
        // separator.
        mAgentWeb.getAgentWebSettings().getWebSettings().setUserAgentString(mAgentWeb.getAgentWebSettings().getWebSettings().getUserAgentString() + "Android-GuanJianCi");
        // Exposes AndroidAndJSInterface to page scripts under the name android; this happens after
        // go(url) has started the load.
        mAgentWeb.getJsInterfaceHolder().addJavaObject("android", new AndroidAndJSInterface());

    }



    @Override
    protected void onPause() {
        super.onPause();

    }

    public static final int REQUEST_RECORD_AUDIO_PERMISSION_CODE = 201;

    /**
     * Records whether RECORD_AUDIO is held; requestSuccess opens the work screen only while this
     * is true.
     */
    private boolean mPermissionGranted = false;

    /**
     * Below API 23 permissions are granted at install, so the flag is set directly; from API 23 a
     * missing permission starts a runtime request whose answer arrives in
     * onRequestPermissionsResult.
     */
    public void checkAllPermission() {
        // Marshmallow+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(
                    this, Manifest.permission.RECORD_AUDIO)) {
                mPermissionGranted = true;
            } else {
                requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_RECORD_AUDIO_PERMISSION_CODE);
            }
        } else {
            mPermissionGranted = true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        // Only the first grant result is read; a denial or an empty result from a cancelled dialog
        // leaves mPermissionGranted false until the next check.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (requestCode == REQUEST_RECORD_AUDIO_PERMISSION_CODE) {
                // The permission is checked again instead of trusting grantResults, and requested
                // again if still missing.
                if (PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(
                        this, Manifest.permission.RECORD_AUDIO)) {
                    mPermissionGranted = true;
                } else {
                    requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_RECORD_AUDIO_PERMISSION_CODE);
                }
            }

        }
    }

    @Override
    protected void onResume() {
        // mAgentWeb is used without a null check here, so parse() in init must have run before the
        // first resume; onStart sends the same message whenever mAgentWeb exists.
        mAgentWeb.getJsAccessEntrace().quickCallJs("appToWeb","{method:'reloadH5',data:{}}");
        super.onResume();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main_webview;
    }

    @Override
    protected WebViewPresenter createPresenter() {
        return new WebViewPresenter(this);
    }

    @Override
    public void onError(String msg) {
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // All sticky events on the default bus are dropped, not only REFRESH_WX_PAY, before this
        // activity unregisters.
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void requestSuccess(WorkBean work) {
        GsonUtils.toJson(work);
        // Without the audio permission the request is repeated and the work screen is not opened;
        // with it, the ids saved by the last toWorkRecord call are forwarded.
        if (mPermissionGranted) {
            // Navigation also depends on UIUtils.isFastClick() returning true.
            if (UIUtils.isFastClick()) {
                ARouter.getInstance().build("/work/work")
                        .withBoolean("isReset", false)
                        .withBoolean("isHistory", true)
                        .withParcelable("work", work)
                        .withString("gradeId", gradeId)
                        .withString("courseId", courseId)
                        .withString("companyId", companyId)
                        .withString("studentId", studentId).navigation();
            }
        } else {
            checkAllPermission();
        }
    }

    @Override
    public void wxAppPaySuccess(String res) {
        try {
            // Expects a JSON object with code 0 and a data object holding appId, partnerId,
            // prepayId, packageValue, nonceStr, timeStamp and sign; any non-zero code shows a
            // system error and stops.
            JSONObject object = new JSONObject(res);
            int code = object.optInt("code");
            if (code != 0){
                UIUtils.showSystemError();
                return;
            }
            // A missing data object leaves obj null and the next read throws; like any parse
            // failure it is caught below and nothing is sent.
            JSONObject obj = object.optJSONObject("data");
            PayReq request = new PayReq();
            request.appId = obj.optString("appId");
            request.partnerId = obj.optString("partnerId");
            request.prepayId = obj.optString("prepayId");
            request.packageValue = obj.optString("packageValue");
            request.nonceStr = obj.optString("nonceStr");
            request.timeStamp = obj.optString("timeStamp");
            request.sign = obj.optString("sign");
            // Sent through the IWXAPI created in init.
            api.sendReq(request);
        }catch (Exception e){

        }

    }

    /**
     * Because the subscription is sticky, a REFRESH_WX_PAY event posted before registration is
     * still delivered once init registers, which closes the screen at once.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.type == EventConstant.REFRESH_WX_PAY) {
            finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mAgentWeb != null){
            mAgentWeb.getJsAccessEntrace().quickCallJs("appToWeb","{method:'reloadH5',data:{}}");
        }
    }

    /**
     * Each call from the page passes one JSON string with a method name and a data object; every
     * failure, including malformed JSON or a null data object, is caught and ignored.
     */
    class AndroidAndJSInterface {

        @JavascriptInterface
        public void webToApp(String res){
            try{
                JSONObject object = new JSONObject(res);
                JSONObject data = object.optJSONObject("data");
                String method = object.optString("method");
                // goBack is tested in its own if, so it finishes the activity and the else-if
                // chain below is still evaluated.
                if ("goBack".equals(method)){
                    finish();
                }
                if ("toWork".equals(method)){
                    // The page's coursewareId is passed under the key courseId, and type is fixed
                    // at 1.
                    ARouter.getInstance()
                            .build("/work/start")
                            .withString("gradeId", data.optString("gradeId"))
                            .withString("courseId", data.optString("coursewareId"))
                            .withString("type", "1")
                            .withString("studentId", data.optString("studentId"))
                            .withString("companyId", data.optString("companyId"))
                            .withInt("workStatus",data.optInt("workStatus"))
                            .navigation();
                }else if ("toCustomWork".equals(method)){
                    ARouter.getInstance()
                            .build("/work/custom")
                            .withString("studentId", data.optString("studentId"))
                            .withString("gradeId", data.optString("gradeId"))
                            .withString("courseId", data.optString("coursewareId"))
                            .withString("code", data.optString("code"))
                            .withString("companyId", data.optString("companyId"))
                            .withString("json","")
                            .navigation();
                }else if ("toMiniCartoon".equals(method)){
                    //进行影音
                    String temp = data.optString("code");
                    // code must contain a hyphen: for A-3, tag is A and unit is 3; a code with no
                    // hyphen leaves arr with one element, arr[1] throws and the catch drops the
                    // call.
                    String[] arr = temp.split("-");
                    ARouter.getInstance().build("/book/read_home")
                            .withString("tag",arr[0])
                            .withString("unit", arr[1])
                            .withString("studentStr", studentStr)
                            .withString("coursewareId",data.optString("coursewareId"))
                            .withString("gradeId",data.optString("gradeId"))
                            .navigation();
                }else if ("toWorkRecord".equals(method)){
                    gradeId = data.optString("gradeId");
                    courseId = data.optString("coursewareId");
                    studentId = data.optString("studentId");
                    companyId = data.optString("companyId");
                    mPresenter.getWorkList(gradeId,courseId,"1",studentId,data.optString("times"),data.optString("submitTime"));
                }else if ("wxPay".equals(method)){
                    // The order id is also kept in SPUtils under orderId before the presenter
                    // starts the payment.
                    SPUtils.getInstance().put("orderId",data.optString("orderId"));
                    mPresenter.wxAppPay(data.optString("orderId"));
                }
            }catch (Exception e){
                return;
            }


        }
    }

}
