/*
 * Shows a remote web page inside the activity, after first asking the presenter for redirect
 * records. init starts that request, and appRedirectInfoSuccess parses the reply. It builds a URL
 * from the type 18 record's redirect address plus the launch extras and stored login values, and
 * only then creates the AgentWeb view inside containerFrameLayout. Until that callback succeeds
 * mAgentWeb stays null, which is why every lifecycle hook checks it. The page talks back through a
 * JavaScript object named android, whose only handled message closes the activity.
 */
package com.welvivia.work.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.util.Log;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.mivilia.common.base.MVPBaseActivity;
import com.mivilia.common.bean.kekyedu.work.WorkBean;
import com.mivilia.common.mvp.CommonBean;
import com.mivilia.common.util.UIUtils;
import com.google.gson.reflect.TypeToken;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebSettings;
import com.just.agentweb.WebViewClient;
import com.welvivia.work.R;
import com.welvivia.work.ui.bean.RecordBean;
import com.welvivia.work.ui.presenter.WorkStartPresenter;
import com.welvivia.work.ui.view.WorkStartView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class WorkRemarkActivity extends MVPBaseActivity<WorkStartView, WorkStartPresenter>
        implements WorkStartView {

    /**
     * Null until a redirect URL is found; all forwarding of lifecycle events is skipped while it
     * is null.
     */
    protected AgentWeb mAgentWeb;
    @BindView(4810)
    LinearLayout containerFrameLayout;

    /**
     * Launches without extras, so getStringExtra returns null and the built URL carries the text
     * null for all four parameters.
     */
    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, WorkRemarkActivity.class);
        context.startActivity(intent);
    }

    /**
     * These extras are read back by name when the URL is built in appRedirectInfoSuccess.
     */
    public static void start(Context context, String courseId, String gradeId, String studentId, String companyId) {
        Intent intent = new Intent();
        intent.putExtra("studentId", studentId);
        intent.putExtra("gradeId", gradeId);
        intent.putExtra("courseId", courseId);
        intent.putExtra("companyId", companyId);
        intent.setClass(context, WorkRemarkActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main_webview;
    }

    @Override
    protected void init() {

        // Turns on hardware acceleration for the window before any web view exists.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
                , WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        // The reply arrives in appRedirectInfoSuccess; nothing is loaded until then.
        mPresenter.getAppRedirectInfo();

    }

    @Override
    protected void onPause() {
        // Pauses the web view before the activity itself pauses.
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onPause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {

        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onResume();
        }
        super.onResume();

    }

    @Override
    protected WorkStartPresenter createPresenter() {
        return new WorkStartPresenter(this);
    }

    @Override
    public void requestSuccess(WorkBean bean) {

    }

    @Override
    public void requestSuccess(CommonBean commonBean) {

    }

    @Override
    public void onError(String msg) {
    }


    @Override
    public void onDestroy() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onDestroy();
        }
        super.onDestroy();


    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // Ignores the requested value and always locks the screen to landscape, whatever the
        // caller asks for.
        super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @Override
    public void appRedirectInfoSuccess(String content) {

        // Stays null unless a matching record is found; the emptiness check below turns that into
        // a toast.
        String url = null;

        try {
            final JSONObject jsonObject = new JSONObject(content);
            // A missing code reads as 0 and counts as success.
            int code = jsonObject.optInt("code");
            if (code != 0) {
                UIUtils.showSystemError();
                return;
            }
            // If data is absent, optJSONArray returns null and toString throws; the catch below
            // then shows the system error.
            List<RecordBean.DataBean> beanList = GsonUtils.fromJson(jsonObject.optJSONArray("data").toString(), new TypeToken<ArrayList<RecordBean.DataBean>>() {
            }.getType());
            if (beanList == null) {
                UIUtils.showDataError();
                return;
            }

            // The search stops at the first entry with a negative type.
            for (RecordBean.DataBean dataBean : beanList) {
                // Example: types 3 then 18 pick the 18 entry; types 3, -1, 18 stop at -1 and leave
                // url null.
                if (dataBean.getType() >= 0) {
                    if (dataBean.getType() == 18) {
                        // The parameters follow a literal "?" after the redirect address. The
                        // token falls back to empty text when it is not stored.
                        url = dataBean.getRedirectUrl() + "?courseId=" + getIntent().getStringExtra("courseId") + "&gradeId=" + getIntent().getStringExtra("gradeId") + "&studentId=" + getIntent().getStringExtra("studentId") + "&companyId=" + getIntent().getStringExtra("companyId") + "&channel=app&accessToken=" + SPUtils.getInstance().getString("token", "") + "&platformUserId=" + SPUtils.getInstance().getString("platformUserId");
                        break;
                    }
                } else {
                    break;
                }
            }


        } catch (Exception e) {
            UIUtils.showSystemError();
            return;
        }

        // Covers both the case where no record matched and the case where the loop stopped early
        // on a negative type.
        if (StringUtils.isEmpty(url)) {

            Toast.makeText(mContext, "加载失败了哦！重新进入一下吧!", Toast.LENGTH_SHORT).show();

        } else {

            // -1 for both dimensions is MATCH_PARENT, so the web view fills the container.
            mAgentWeb = AgentWeb.with(this)
                    .setAgentWebParent(containerFrameLayout, new LinearLayout.LayoutParams(-1, -1))
                    .useDefaultIndicator()
                    .setWebViewClient(mWebViewClient)
                    .createAgentWeb()
                    .ready()
                    .go(url);
            AgentWebSettings agentWebSettings = mAgentWeb.getAgentWebSettings();
            WebSettings webSettings = agentWebSettings.getWebSettings();
            // Appends a marker to the default user agent with no separator, so the page can tell
            // it runs inside the app.
            webSettings.setUserAgentString(agentWebSettings.getWebSettings().getUserAgentString() + "Android-GuanJianCi");

            // Exposed to page script as window.android, so the page can call webToApp.
            mAgentWeb.getJsInterfaceHolder().addJavaObject("android", new AndroidAndJSInterface());
        }

    }

    @Override
    protected void onStart() {

        super.onStart();
        if (mAgentWeb != null) {
            // On the first start mAgentWeb is still null, so this runs only when the activity
            // returns after the page was created. It asks the page to reload through its appToWeb
            // function.
            mAgentWeb.getJsAccessEntrace().quickCallJs("appToWeb", "{method:'reloadH5',data:{}}");
        }
    }

    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling stops loading any page whose certificate fails validation; the log line
            // records only that this happened.
            handler.cancel();
            Log.d("log", "===isNextisRightall");
        }


    };

    /**
     * WebView calls these methods on its own background thread, not on the UI thread.
     */
    class AndroidAndJSInterface {
        @JavascriptInterface
        public void webToApp(String message) {
            try {
                JSONObject jsonObject = new JSONObject(message);
                jsonObject.optJSONObject("data");
                // Only goBack is acted on; other methods and invalid JSON are silently ignored.
                String method = jsonObject.optString("method");
                if ("goBack".equals(method)) {
                    finish();
                }


            } catch (Exception e) {
            }

        }
    }

}
