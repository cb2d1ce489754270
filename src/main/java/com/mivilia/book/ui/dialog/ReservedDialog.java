/*
 * Builds one of several confirmation prompts on a shared layout, chosen by type: a deposit
 * payment, a reservation or its cancellation, or a book purchase with one or two buttons. The
 * constructors only store their arguments. onCreate inflates the layout, wires both buttons to
 * onClick and calls the matching parse method, which fills the title, body and button texts from
 * str1, str2 and btStatus. Clicks are then forwarded to the listeners set through the two setters.
 */
package com.mivilia.book.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;
import com.mivilia.book.R;

import java.util.Date;

/**
 * 图书预留
 */
public class ReservedDialog extends Dialog implements View.OnClickListener {
    private Activity mContext;
    private TextView tvTitle, tvContent;
    private TextView tv1, tv2;
    private int type = -1;  //1.交押支付  2.预留弹框  3、4.购买图书
    private int btStatus = -1;  //0 取消预留  1 需要预留
    private String str1, str2;

    public ReservedDialog(Activity context, int type, String str1, String str2) {
        super(context, R.style.ActionSheetDialogStyle);
        this.mContext = context;
        this.type = type;
        this.str1 = str1;
        this.str2 = str2;
    }

    /**
     * The four-argument constructor leaves btStatus at -1, which the reservation prompt treats as
     * a cancellation.
     */
    public ReservedDialog(Activity context, int type, String str1, String str2, int btStatus) {
        super(context, R.style.ActionSheetDialogStyle);
        this.mContext = context;
        this.type = type;
        this.str1 = str1;
        this.str2 = str2;
        this.btStatus = btStatus;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_book_reserved);
        tvTitle = findViewById(R.id.tv_title);
        tvContent = findViewById(R.id.tv_content);
        tv1 = findViewById(R.id.tv1);
        tv2 = findViewById(R.id.tv2);

        tv1.setOnClickListener(this);
        tv2.setOnClickListener(this);

        // A type outside 1 to 4 runs no parse method, so the views keep the layout's own texts.
        if (type == 1)
            parseDepositDialog();
        if (type == 2)
            parseReservedDialog();
        if (type == 3 || type == 4)
            parseBuyDialog();

    }

    private void parseBuyDialog() {
        tvTitle.setText(str1);
        tvContent.setText("获取图书可免费获取所有配套资源");
        tv1.setText(str2);
        tv1.setVisibility(View.VISIBLE);
        // Type 3 shows only the first button; type 4 also shows a second one for getting the book.
        if (type == 4) {
            tv2.setText("获取图书");
            tv2.setVisibility(View.VISIBLE);
        }
    }

    private void parseReservedDialog() {

        String bookName = String.format("书名:<font color=\"#FDA220\">%s</font>", str1);
        String schoolName = String.format("学校：<font color=\"#FDA220\">%s</font>", str2);
        // Only btStatus 1 builds reservation times. Any other value, including the default -1,
        // gives the cancel-reservation prompt.
        if (btStatus == 1) {
            Date nowDate = TimeUtils.getNowDate();
            nowDate.getHours();
            int hour = nowDate.getHours();
            String s1 = "";
            String s2 = "";
            // From 10:00 until before 20:00, the pickup time is now plus two hours, so 14:30 gives
            // 16:30 today, and the deadline is two days later at 22:00. The fixed time in each
            // pattern is literal text, so only the date comes from nowDate.
            if (hour >= 10 && hour < 20) {
                hour = hour + 2;
                nowDate.setHours(hour);
                s1 = String.format("预留时间:<font color=\"#FDA220\">%s</font>", TimeUtils.date2String(nowDate, "yyyy-MM-dd HH:mm"));
                nowDate.setDate(nowDate.getDate() + 2);
                s2 = String.format("截止时间:<font color=\"#FDA220\">%s</font>", TimeUtils.date2String(nowDate, "yyyy-MM-dd 22:00"));
            } else if (hour < 10) {
                s1 = String.format("预留时间:<font color=\"#FDA220\">%s</font>", TimeUtils.date2String(nowDate, "yyyy-MM-dd 12:00"));
                nowDate.setDate(nowDate.getDate() + 2);
                s2 = String.format("截止时间:<font color=\"#FDA220\">%s</font>", TimeUtils.date2String(nowDate, "yyyy-MM-dd 22:00"));
            } else if (hour >= 20) {
                nowDate.setDate(nowDate.getDate() + 1);
                s1 = String.format("预留时间:<font color=\"#FDA220\">%s</font>", TimeUtils.date2String(nowDate, "yyyy-MM-dd 12:00"));
                nowDate.setDate(nowDate.getDate() + 2);
                s2 = String.format("截止时间:<font color=\"#FDA220\">%s</font>", TimeUtils.date2String(nowDate, "yyyy-MM-dd 22:00"));
            }

            tvContent.setText(Html.fromHtml(bookName + " <br> " + schoolName + " <br> " + s1 + " <br> " + s2));
            tvTitle.setText("确定预留该图书,请在预留截止时间前到学校图书馆取书,否则将自动取消预留.");
            tv1.setText("确定预留");
        } else {
            tvContent.setText(Html.fromHtml(bookName + " <br> " + schoolName));
            tvTitle.setText("确定取消预留该图书吗?");
            tv1.setText("确定取消");
        }

        // Both reservation variants show both buttons, with the second one labelled as cancel.
        tv2.setText("取消");
        tv1.setVisibility(View.VISIBLE);
        tv2.setVisibility(View.VISIBLE);


    }

    /**
     * Only the first button is made visible. str1 is shown as the deposit amount and str2 as the
     * student name, both inserted into the HTML as given.
     */
    private void parseDepositDialog() {
        tvTitle.setText("支付前需要支付图书借阅押金");
        String s1 = String.format("押金金额：<font color=\"#FDA220\">%s</font>", str1);
        String s2 = String.format("学生姓名：<font color=\"#FDA220\">%s</font>", str2);
        tvContent.setText(Html.fromHtml(s1 + " <br> " + s2));
        tv1.setText("支 付");
        tv1.setVisibility(View.VISIBLE);
    }


    View.OnClickListener tv1Listener;
    View.OnClickListener tv2lListener;

    public void setTv1Listener(View.OnClickListener tv1Listener) {
        this.tv1Listener = tv1Listener;
    }

    public void setTv2lListener(View.OnClickListener tv2lListener) {
        this.tv2lListener = tv2lListener;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv1) {
            if (tv1Listener != null) {
                tv1Listener.onClick(v);
            }
        } else if (id == R.id.tv2) {
            if (tv2lListener != null) {
                tv2lListener.onClick(v);
            }
        }
    }


}
