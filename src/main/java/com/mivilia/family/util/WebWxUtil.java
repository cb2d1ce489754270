/*
 * Opens a home resource's redirect target for the current student, choosing by redirect type: type
 * 1 builds a web URL from company, token, platform user, student and school values read from
 * SPUtils, then shows it in an on-page WebView when UIUtils.isPad is true or routes to the web
 * view page otherwise; type 2 builds a path and opens it as a WeChat mini program. Both methods
 * follow this flow and differ in a member parameter, the page title and logging. A null resource,
 * an empty redirect URL or any other type does nothing.
 */
package com.mivilia.family.util;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.mivilia.common.bean.HomeResource;
import com.mivilia.common.bean.kekyedu.login.StudentListBean;
import com.mivilia.common.util.UIUtils;
import com.mivilia.common.util.WeChatMiniUtils;

public class WebWxUtil {
    /**
     * Requires data to be non-null whenever the redirect type is 1 or 2, since its student id is
     * read in both; name is passed as the routed page's title.
     */
    public static void gotoUrl(Context mContext, String name, HomeResource bean, WebView mWeb, LinearLayout llWeb, final StudentListBean data) {
        if (bean != null && !StringUtils.isEmpty(bean.getRedirectUrl())) {
            if (bean.getRedirectType() == 1) {
                // Example: with no stored companyId and a student id of 5, the URL reads
                // redirectUrl?companyId=12&channel=app&accessToken=…&platformUserId=…&studentId=5&index=0&schoolId=…,
                // with stored values appended as read.
                String url = bean.getRedirectUrl()
                        + "?companyId=" + SPUtils.getInstance().getString("companyId", "12")
                        + "&channel=app"
                        + "&accessToken=" + SPUtils.getInstance().getString("token")
                        + "&platformUserId=" + SPUtils.getInstance().getString("platformUserId")
                        + "&studentId=" + data.getStudentId()
                        + "&index=0"
                        + "&schoolId=" + SPUtils.getInstance().getString("schoolId");

                // Only this branch uses mWeb and llWeb: the page loads into the caller's WebView
                // and both it and its container become visible.
                if (UIUtils.isPad(mContext)) {
                    mWeb.loadUrl(url);
                    llWeb.setVisibility(View.VISIBLE);
                    mWeb.setVisibility(View.VISIBLE);
                } else {
                    ARouter.getInstance().build("/work/web_view_ver").withString("url", url).withString("title", name).navigation();
                }
                // the full url carries the access token, so only the target is logged
                Log.d("log", bean.getRedirectUrl());
            } else if (bean.getRedirectType() == 2) {
                // Example: redirectUrl /p, no stored companyId and student id 5 give
                // /p?fromPage=books_cashApp&companyId=12&studentId=5, which becomes the mini
                // program path.
                String path = bean.getRedirectUrl() + "?fromPage=books_cashApp"
                        + "&companyId=" + SPUtils.getInstance().getString("companyId", "12")
                        + "&studentId=" + data.getStudentId();
                Log.d("log", path);
                WeChatMiniUtils.startWXMini(mContext, path);
            }
        }
    }

    /**
     * Same flow as gotoUrl, but the web URL also carries the student's member value, no title goes
     * to the routed page, and the web URL is not logged.
     */
    public static void gotoUrljie(Context mContext, HomeResource resource, WebView mWebView, LinearLayout llWeb, StudentListBean data) {

        if (resource != null && !StringUtils.isEmpty(resource.getRedirectUrl())) {
            if (resource.getRedirectType() == 1) {
                String url = resource.getRedirectUrl()
                        + "?companyId=" + SPUtils.getInstance().getString("companyId", "12")
                        + "&channel=app"
                        + "&accessToken=" + SPUtils.getInstance().getString("token")
                        + "&platformUserId=" + SPUtils.getInstance().getString("platformUserId")
                        + "&studentId=" + data.getStudentId()
                        + "&member=" + data.getMember()
                        + "&index=0"
                        + "&schoolId=" + SPUtils.getInstance().getString("schoolId");

                if (UIUtils.isPad(mContext)) {
                    mWebView.loadUrl(url);
                    llWeb.setVisibility(View.VISIBLE);
                    mWebView.setVisibility(View.VISIBLE);
                } else {
                    ARouter.getInstance().build("/work/web_view_ver").withString("url", url).navigation();
                }
            } else if (resource.getRedirectType() == 2) {
                // Built exactly as in gotoUrl; the member value is not added to the mini program
                // path.
                String path = resource.getRedirectUrl() + "?fromPage=books_cashApp"
                        + "&companyId=" + SPUtils.getInstance().getString("companyId", "12")
                        + "&studentId=" + data.getStudentId();
                Log.d("log", path);
                WeChatMiniUtils.startWXMini(mContext, path);
            }
        }
    }
}
