/*
 * Opens the verification web page by route and calls its bridge methods in turn: toWork,
 * toCustomWork, toWorkRecord and goBack. Each screen a call opens is finished before the next call
 * is made. The other two tests open the course page and call wxPay. In one, the server does not
 * know the order. In the other, a cancelled WeChat answer is handed to WXPayEntryActivity.
 */
package com.welvivia.work.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SPUtils;
import com.mivilia.common.ui.activity.WebViewActivity;
import com.mivilia.family.AppDriver;
import com.mivilia.family.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J7: the two web pages and their bridge (android.webToApp). */
@RunWith(RobolectricTestRunner.class)
public class WebViewVerActivityTest {
    private final AppDriver app = new AppDriver();

    @After
    public void close() {
        app.close();
    }

    /** /work/web_view_ver, as the book home's test button opens it. */
    @Test
    public void verPageBridgeOpensTheHomeworkScreens() throws Exception {
        WorkFlow.session("20001");
        // Built from the local server's base address; the next check compares the loaded URL with
        // this exact value.
        String url = AppDriver.server().base() + "files/work/lesson.html";
        ARouter.getInstance().build("/work/web_view_ver").withString("url", url).navigation();
        WebViewVerActivity ver = (WebViewVerActivity) app.waitNext();
        assertEquals(url, shadowOf(app.webView()).getLastLoadedUrl());

        app.js("toWork", "{\"gradeId\":\"3\",\"coursewareId\":\"703\",\"studentId\":\"20001\",\"companyId\":\"12\"}");
        assertTrue(app.waitNext() instanceof WorkStartActivity);
        app.waitFor("the homework", () -> app.view("iv_start").isShown());

        // The screen that was opened is finished, and the looper run, so the next bridge call
        // starts again from the web page.
        app.current.finish();
        app.idle(0);
        app.js("toCustomWork", "{\"gradeId\":\"3\",\"coursewareId\":\"704\",\"studentId\":\"20001\"}");
        assertTrue(app.waitNext() instanceof WorkCustomActivity);

        app.current.finish();
        app.idle(0);
        WorkFlow.guard();
        app.js("toWorkRecord", "{\"gradeId\":\"3\",\"coursewareId\":\"702\",\"studentId\":\"20001\",\"times\":\"1\"}");
        assertTrue(app.waitNext() instanceof WorkActivity);
        // A replay of record 1 of course 702 opens on the first of its three pages.
        assertEquals("1/3", app.text("tv_schedule"));

        app.current.finish();
        app.idle(0);
        app.js("goBack", "{}");
        // goBack finishes the verification page itself.
        assertTrue(ver.isFinishing());
    }

    /** wxPay of an order the server doesn't hold: the server refuses the prepay; goBack closes the page. */
    @Test
    public void coursePagePayRefusedThenGoesBack() throws Exception {
        WorkFlow.session("20002");
        WebViewActivity page = WorkFlow.coursePage(app);
        app.js("wxPay", "{\"orderId\":\"9\"}");
        // The order id is stored as soon as wxPay is called, before the server has answered.
        assertEquals("9", SPUtils.getInstance().getString("orderId"));
        // The refusal arrives after the prepay request returns, so the toast is waited for rather
        // than read at once.
        app.waitFor("the refusal", () -> "系统异常".equals(AppDriver.lastToast()));

        app.js("goBack", "{}");
        assertTrue(page.isFinishing());
    }

    /** wxPay of the unpaid order goes to WeChat; its answer (here: cancelled) closes the page. */
    @Test
    public void coursePagePayEndsWithWeChatsAnswer() throws Exception {
        WorkFlow.session("20002");
        WebViewActivity page = WorkFlow.coursePage(app);
        app.js("wxPay", "{\"orderId\":\"1\"}");
        app.settle();
        // Even after all pending work has run, asking WeChat to pay leaves the page open; only the
        // answer closes it.
        assertTrue(!page.isFinishing());
        PayResp cancelled = new PayResp();
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        ((WXPayEntryActivity) app.start(new Intent(page, WXPayEntryActivity.class))).onResp(cancelled);
        app.idle(0);
        assertTrue(page.isFinishing());
    }
}
