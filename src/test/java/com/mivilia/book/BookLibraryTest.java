/*
 * Drives the book info page's reserve button with Robolectric through an AppDriver and the stub
 * server, after BookSession has stored a logged-in session for a student. Some tests first mark
 * that student as a member, with or without a deposit, in the server's data. Each test then opens
 * a book from the home's grid, taps views by id, and waits on the button's text, dialogs and
 * toasts. Where the screen cannot show the outcome, such as a reservation's deadline or an order's
 * status, the test reads it from the server's store or asks the server directly.
 */
package com.mivilia.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SPUtils;
import com.mivilia.book.ui.activity.BookDepositActivity;
import com.mivilia.family.AppDriver;
import com.mivilia.family.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The library on the book info page: reserve, notify, deposit, refund. */
@RunWith(RobolectricTestRunner.class)
public class BookLibraryTest {
    /**
     * JUnit builds a new instance for each test method, so each test gets its own driver, and
     * close() releases it after the test.
     */
    private final AppDriver app = new AppDriver();

    @After
    public void close() {
        app.close();
    }

    /** The reserve button's text; it is shown once its state is known. */
    private void waitReserved(String text) {
        // Checking isShown as well as the text means the next tap lands on a visible button, not
        // on one whose text has been set but which is still hidden.
        app.waitFor(text, () -> app.text("tv_reserved").equals(text) && app.view("tv_reserved").isShown());
    }

    @Test
    public void memberWithDepositReservesCancelsAndAsksToBeTold() {
        // A member with a deposit: reserving goes straight to the confirm dialog, not to the
        // deposit hint that the third test reaches.
        BookSession.paid(BookSession.STUDENT, true);
        BookSession.store(BookSession.STUDENT);
        BookSession.openBook(app, 1, 0);
        waitReserved("预留图书");
        app.tap("tv_reserved");
        assertEquals("确定预留", app.text("tv1"));
        // The dialog's text is read before confirming, because tapping tv1 closes the dialog and
        // its text can no longer be read.
        String shown = app.text("tv_content");
        app.tap("tv1");
        waitReserved("取消预留");
        // the reservation keeps the deadline the dialog showed
        String overTime = BookSession.db().find("reservations", "studentId", BookSession.STUDENT).get("overTime").getAsString();
        // The dialog text is passed as the message, so a failure prints what the dialog actually
        // showed.
        assertTrue(shown, shown.contains(overTime));
        app.tap("tv_reserved");
        assertEquals("确定取消预留该图书吗?", app.text("tv_title"));
        app.tap("tv1");
        waitReserved("预留图书");
        // The button has already switched back, so this toast is what shows that the server
        // accepted the cancel.
        assertEquals("已取消预留", AppDriver.lastToast());

        // The Big Cat has no free copy at the student's school
        app.current.finish();
        app.idle(0);
        LinearLayout content = app.view("ll_content");
        // Child 1 of ll_content is the same grid that openBook(app, 1, 0) used; row 1 is the next
        // book in that grid.
        app.row((RecyclerView) content.getChildAt(1).findViewById(R.id.rv), 1, null);
        app.waitNext();
        // With no copy to hold, the same button offers a notification instead of a reservation,
        // and tapping it changes its text to 已设置通知.
        waitReserved("有书通知");
        app.tap("tv_reserved");
        waitReserved("已设置通知");
    }

    @Test
    public void nonMemberIsRefused() {
        // Student 20002 is stored without calling paid(), so on the server it is not a member.
        BookSession.store("20002");
        BookSession.openBook(app, 1, 0);
        // Reading the title first confirms that the book had loaded before the button was tapped.
        assertEquals("Red Fox", app.text("tv_name"));
        waitReserved("预留图书");
        app.tap("tv_reserved");
        assertEquals("您还不是我们的会员哦", AppDriver.lastToast());
    }

    @Test
    public void memberWithoutDepositPaysWithWeChatAndTheOrderIsUnpaid() {
        // A member with no deposit: the reserve tap leads to the deposit hint instead of the
        // reserve dialog.
        BookSession.paid(BookSession.STUDENT, false);
        BookSession.store(BookSession.STUDENT);
        BookSession.openBook(app, 1, 0);
        waitReserved("预留图书");
        app.tap("tv_reserved");
        // The hint appears only after the app has checked the deposit, so the test waits for a
        // dialog rather than reading tv_title at once.
        app.waitFor("the deposit hint", () -> app.dialog() != null);
        assertEquals("您还没有交图书押金哟", app.text("tv_title"));
        app.tap("tv2");
        assertTrue(app.text("tv_content").contains("押金金额：199"));
        assertTrue(app.text("tv_content").contains("学生姓名：张小明"));
        app.tap("tv1");
        // The app writes the new order's id under orderId in SPUtils; a non-empty value there
        // shows the order was created.
        app.waitFor("the order", () -> !SPUtils.getInstance().getString("orderId").isEmpty());
        String order = SPUtils.getInstance().getString("orderId");
        app.settle();

        // WeChat answers "paid" (only a test may): the page asks the server, which has no payment
        PayResp paid = new PayResp();
        paid.errCode = BaseResp.ErrCode.ERR_OK;
        ((WXPayEntryActivity) app.start(new Intent(app.current, WXPayEntryActivity.class))).onResp(paid);
        app.idle(2000);
        app.waitFor("the order's state", () -> "系统繁忙,请稍后重新查询支付结果".equals(AppDriver.lastToast()));
        // orderStatus 0 on the server shows the order stays unpaid even though the client reported
        // success.
        assertTrue(BookSession.post("getOrderByOrderId", null, "orderId=" + order).contains("\"orderStatus\":0"));
    }

    @Test
    public void depositOrdersListedAndRefunded() {
        // 20002 now has exactly one paid deposit order, for 199, in bookOrders.
        BookSession.paid("20002", true);
        BookSession.store("20002");
        app.launch();
        // idle(3600) lets the splash's delay run out before waitNext takes the screen it opens.
        app.idle(3600);
        app.waitNext();
        // The deposit screen is opened by its ARouter path with the studentId extra, instead of by
        // taps.
        ARouter.getInstance().build("/book/deposit").withString("studentId", "20002").navigation();
        assertTrue(app.waitNext() instanceof BookDepositActivity);
        // One row: the single order that paid() added for this student.
        app.waitFor("the order", () -> BookSession.rows(app, "rv") == 1);
        assertEquals("申请退押金", app.text("tv_status"));
        assertEquals("199", app.text("tv_money"));
        // Tapping the row applies for the refund; the status text changing to 退款成功 is the result
        // being checked.
        app.row("rv", 0, null);
        app.waitFor("the refund", () -> "退款成功".equals(app.text("tv_status")));
    }
}
