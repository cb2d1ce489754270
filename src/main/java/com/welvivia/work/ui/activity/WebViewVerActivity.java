/*
 * Hosts an H5 page in an AgentWeb view and lets the page drive native screens. init fills url,
 * bookUrl and title from the intent, asks for the record-audio permission, builds the web view and
 * registers a bridge object named android. The page sends JSON commands to webToApp, and most of
 * them open another screen directly. toWorkRecord instead saves the ids in fields and asks the
 * presenter for a work list, and requestSuccess later opens the work screen with those saved ids.
 * After setup, each onStart tells the page to reload.
 */
package com.welvivia.work.ui.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.mivilia.common.base.MVPBaseActivity;
import com.mivilia.common.bean.kekyedu.work.WorkBean;
import com.mivilia.common.manager.ErrorManager;
import com.mivilia.common.mvp.CommonBean;
import com.mivilia.common.util.UIUtils;
import com.mivilia.common.util.WeChatMiniUtils;
import com.google.gson.Gson;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.welvivia.work.R;
import com.welvivia.work.R2;
import com.welvivia.work.ui.presenter.WorkStartPresenter;
import com.welvivia.work.ui.view.WorkStartView;

import org.json.JSONObject;

public class WebViewVerActivity extends MVPBaseActivity<WorkStartView, WorkStartPresenter> implements WorkStartView {

    String url;
    String bookUrl;
    String title;


    @BindView(R2.id.container_frame_layout)
    LinearLayout containerFrameLayout;
    @BindView(R2.id.toolbar_title_tv)
    TextView mToolbarTitleTv;
    @BindView(R2.id.toolbar_content_rlyt)
    RelativeLayout mToolbarContentRlyt;


    /**
     * Created in init. onPause, onResume and onDestroy use it without a null check, so they rely
     * on init having run.
     */
    protected AgentWeb mAgentWeb;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    @Override
    protected void init() {
        // Must run before go(url) below, because url stays null until the injector copies it from
        // the intent.
        ARouter.getInstance().inject(this);
        checkAllPermission();
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        mAgentWeb = AgentWeb.with(this)//传入Activity or Fragment
                .setAgentWebParent(containerFrameLayout, new LinearLayout.LayoutParams(-1, -1))//传入AgentWeb的父控件。
                .useDefaultIndicator()// 使用默认进度条
                .setWebChromeClient(mWebChromeClient)
                .setWebViewClient(mWebViewClient) //WebViewClient, 必须设置
                .createAgentWeb()
                .ready()
                .go(url);
        // Appends Android-Navonga directly to the existing user agent, with no separator in
        // between.
        mAgentWeb.getAgentWebSettings().getWebSettings().setUserAgentString(mAgentWeb.getAgentWebSettings().getWebSettings().getUserAgentString() + "Android-Navonga");

        // Exposes AndroidAndJSInterface to page scripts as window.android. Only its
        // @JavascriptInterface methods can be called from the page.
        mAgentWeb.getJsInterfaceHolder().addJavaObject("android", new AndroidAndJSInterface());
    }


    /**
     * 内部接口
     */
    class AndroidAndJSInterface {
        /**
         * Called from the WebView's JavaScript thread rather than the main thread, with JSON such
         * as {"method":"toWork","data":{...}}. A parse error ends in the empty catch, and so does
         * a command whose data object is absent, so the call is dropped. goBack sits outside the
         * else-if chain, so the chain is still tested after finish.
         */
        @JavascriptInterface
        public void webToApp(String json) {
            try {
                JSONObject obj = new JSONObject(json);
                JSONObject data = obj.optJSONObject("data");
                String method = obj.optString("method");
                if ("goBack".equals(method)) {
                    finish();
                }
                if ("toWork".equals(method)) {

                    // Passes the ids from data, a fixed "1", and workStatus read as an int, which
                    // is 0 when absent.
                    WorkStartActivity.start(mContext, data.optString("gradeId"), data.optString("coursewareId"), data.optString("companyId"), data.optString("studentId"), "1", data.optInt("workStatus"));
                } else if ("toCustomWork".equals(method)) {
                    // coursewareId travels under the key courseId, and json is always empty.
                    ARouter.getInstance().build("/work/custom").withString("studentId", data.optString("studentId")).withString("gradeId", data.optString("gradeId")).withString("courseId", data.optString("coursewareId")).withString("code", data.optString("code")).withString("companyId", data.optString("companyId")).withString("json", "").navigation();


                } else if ("toMiniCartoon".equals(method)) {
                    // Example: with bookUrl "pages/list", studentId 5, gradeId 3 and coursewareId
                    // 9, the path becomes
                    // "pages/list?fromPage=booklist_outside&companyId=12&studentId=5&appGradeId=3&appCoursewareId=9".
                    // Here companyId is fixed at 12 rather than taken from data.
                    WeChatMiniUtils.startWXMini(mContext, bookUrl + "?fromPage=booklist_outside&companyId=12&studentId=" + data.optString("studentId") + "&appGradeId=" + data.optString("gradeId") + "&appCoursewareId=" + data.optString("coursewareId"));

                }else if ("toWorkRecord".equals(method)){
                    // These ids are stored because the presenter answers later through
                    // requestSuccess(WorkBean), which needs them to open the record.
                    gradeId=data.optString("gradeId");
                    courseId=data.optString("coursewareId");
                    studentId=data.optString("studentId");
                    companyId=data.optString("companyId");
                    mPresenter.getWorkList(gradeId,courseId,"1",studentId,data.optString("times"),data.optString("submitTime"));

                }
            } catch (Exception e) {

            }
        }
    }

    private WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {

        }
    };

    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // An empty page title leaves the toolbar text unchanged.
            String title = view.getTitle();
            if (!TextUtils.isEmpty(title)) {
                mToolbarTitleTv.setText(title);
            }

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError sslError) {
            // 证书错误时不加载页面
            handler.cancel();
            Log.d("log", "===isNextisRightall");
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            try {
                String err = error.getDescription().toString();
                // Error code -2, which is WebViewClient.ERROR_HOST_LOOKUP, returns without
                // reporting. Every other error goes to ErrorManager.
                if (error.getErrorCode() == -2) {
                    return;
                }
                // Here url is the activity's field, the page first loaded, not the URL of the
                // failing request.
                ErrorManager.reportedError("H5 " + "网址错误" + err, url + "  ");


            } catch (Exception e) {

            }
        }
    };


    @Override
    protected void onPause() {
        mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    public static final int REQUEST_RECORD_AUDIO_PERMISSION_CODE = 201;
    private boolean mPermissionGranted = false;

    /*
    判断是否有权限
     */
    public void checkAllPermission() {
        // Below API 23, permissions are granted at install, so the flag is set directly.
        if (Build.VERSION.SDK_INT >= 23) {
            //判断是否有录音权限
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {

                mPermissionGranted = true;
            } else requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_RECORD_AUDIO_PERMISSION_CODE);

        } else {
            mPermissionGranted = true;

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (Build.VERSION.SDK_INT < 23) return;
        switch (requestCode) {
            case REQUEST_RECORD_AUDIO_PERMISSION_CODE:
                // Only the first result is read, since one permission is requested. A denial
                // leaves the flag false until requestSuccess asks again.
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED)
                        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                            mPermissionGranted = true;
                        } else
                            requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_RECORD_AUDIO_PERMISSION_CODE);
                }
                break;
        }

    }

    @Override
    protected void onResume() {
        mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }


    @Override
    protected WorkStartPresenter createPresenter() {
        return new WorkStartPresenter(this);
    }


    @Override
    public void onError(String msg) {

    }

    @Override
    public void onDestroy() {
        mAgentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
    }

    @Override
    public void requestSuccess(CommonBean bean) {

    }

    /**
     * Written by toWorkRecord and read in requestSuccess(WorkBean). A second command sent before
     * the first reply overwrites them.
     */
    private String gradeId, courseId, studentId, companyId;

    @Override
    public void requestSuccess(WorkBean bean) {
        e("okhttp",new Gson().toJson(bean).toString());

        // Without the permission, the result is dropped and the permission is requested again, so
        // the record opens only on a later toWorkRecord.
        if (mPermissionGranted) {
            // Navigation happens only when UIUtils.isFastClick returns true, and otherwise the
            // result is discarded.
            if (UIUtils.isFastClick()) {
                // Opens /work/work as history (isHistory true, isReset false), carrying the bean
                // and the ids saved by toWorkRecord.
                ARouter.getInstance().build("/work/work").withBoolean("isReset", false).withBoolean("isHistory", true).withParcelable("work", bean).withString("gradeId", gradeId).withString("courseId", courseId).withString("companyId", companyId).withString("studentId", studentId).navigation();

            }
        } else checkAllPermission();
    }

    @Override
    public void appRedirectInfoSuccess(String msg) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R2.id.toolbar_left_btn_ll})
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // mAgentWeb is null before init builds it, so nothing is sent then. On each later onStart,
        // the page's appToWeb function receives a reloadH5 command.
        if (mAgentWeb != null) {
            mAgentWeb.getJsAccessEntrace().quickCallJs("appToWeb", "{method:'reloadH5',data:{}}");
        }

    }
    /**
     * Log输出过短内容处理
     */
    public static void e(String tagName, String msg) {
        if (tagName == null || tagName.length() == 0
                || msg == null || msg.length() == 0)
            return;

        // Splits long messages into 3072-character pieces. For example, 7000 characters print as
        // 3072, then 3072, then the final 856.
        int segmentSize = 3 * 1024;
        long length = msg.length();
        if (length <= segmentSize) {// 长度小于等于限制直接打印
            Log.e(tagName, msg);
        } else {
            while (msg.length() > segmentSize) {// 循环分段打印日志
                String logContent = msg.substring(0, segmentSize);
                msg = msg.substring(segmentSize);
                Log.e(tagName, logContent);
            }
            Log.e(tagName, msg);// 打印剩余日志
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fam_webview;
    }
}
