/*
 * Confirmation dialog that either reserves a book or cancels a reservation, depending on btStatus.
 * A value of 1 shows the reserve text with computed pickup and deadline times. Any other value
 * shows the cancel text and hides both time rows. The constructor only stores values; the views
 * are looked up and filled in onCreate. Clicks are forwarded to the listeners, and onClick itself
 * never dismisses the dialog.
 */
package com.mivilia.book.ui.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;
import com.mivilia.book.R;

import java.util.Date;

public class ReservedDialog extends Dialog implements View.OnClickListener {
    Context mContext;
    TextView leftTV, rightTV;
    View.OnClickListener confirmListener;
    View.OnClickListener cancelListener;
    TextView tvTitle,tvBookName,tvSchoolName,tvTime,tvEndTime;
    String bookName,schoolName;
    //预定
    int btStatus=-1;

    public ReservedDialog(Context context,String bookName,String schoolName,
                          int btStatus) {
        super(context, R.style.CustomDialog);
        this.mContext = context;
        this.bookName=bookName;
        this.schoolName=schoolName;
        this.btStatus=btStatus;
    }

    //初始化布局
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_reserved);
        tvBookName=findViewById(R.id.tv_book_name);
        tvSchoolName=findViewById(R.id.tv_school_name);
        tvTime=findViewById(R.id.tv_time);
        tvEndTime=findViewById(R.id.tv_end_time);
        leftTV = (TextView) findViewById(R.id.leftTV);
        rightTV = (TextView) findViewById(R.id.rightTV);
        tvTitle=(TextView)findViewById(R.id.tv_title);
        leftTV.setOnClickListener(this);
        rightTV.setOnClickListener(this);

        //回显数据
        tvBookName.setText("书名:"+bookName);
        tvSchoolName.setText("学校:"+schoolName);
        if (btStatus==1){
            //预约
            tvTitle.setText("确定预留该图书,请在预留截止时间前到学校图书馆取书,否则将自动取消预留.");
            // parseTime writes to tvTime and tvEndTime, so it must run after the findViewById
            // calls above.
            parseTime();
            rightTV.setText("确定预留");
        }else {
            //取消预约
            tvTitle.setText("确定取消预留该图书吗?");
            tvTime.setVisibility(View.GONE);
            tvEndTime.setVisibility(View.GONE);
            rightTV.setText("确定取消");
        }
    }

//    日期转换
private void parseTime() {
    Date date = TimeUtils.getNowDate();
    int hours = date.getHours();
        hours = date.getHours();
        // Between 10:00 and 19:59, the pickup time is two hours later on the same day, for example
        // 14:30 becomes 16:30. The deadline is two days later at 22:00.
        if (hours >= 10 && hours < 20) {
            hours += 2;
            date.setHours(hours);
            tvTime.setText("预留时间:"+TimeUtils.date2String(date, "yyyy-MM-dd HH:mm"));
            // java.util.Date is lenient, so a day past the month's end rolls over, for example the
            // 30th of a 30-day month plus 2 becomes the 2nd of the next month.
            date.setDate(date.getDate() + 2);
            // The digits and colon in "22:00" are not pattern letters, so they print literally and
            // the deadline always reads 22:00. The same applies to "12:00" below.
            tvEndTime.setText("截止时间:"+TimeUtils.date2String(date, "yyyy-MM-dd 22:00"));
        }else if (hours < 10) {
            // Before 10:00, pickup is today at 12:00.
            tvTime.setText("预留时间:"+TimeUtils.date2String(date, "yyyy-MM-dd 12:00"));
            date.setDate(date.getDate() + 2);
            tvEndTime.setText("截止时间:"+TimeUtils.date2String(date, "yyyy-MM-dd 22:00"));
        }else if (hours >= 20){
            // From 20:00 on, pickup is tomorrow at 12:00. Two more days are then added, so at
            // 21:15 on the 5th the pickup is the 6th at 12:00 and the deadline the 8th at 22:00.
            date.setDate(date.getDate() + 1);
            tvTime.setText("预留时间:"+TimeUtils.date2String(date, "yyyy-MM-dd 12:00"));
            date.setDate(date.getDate() + 2);
            tvEndTime.setText("截止时间:"+TimeUtils.date2String(date, "yyyy-MM-dd 22:00"));
        }
}


    /**
     * 设置确定按钮
     *
     * @param listener 监听器
     */
    public void setConfirmListener(View.OnClickListener listener) {
        this.confirmListener = listener;
    }

    /**
     * 设置取消按钮
     *
     * @param listener 监听器
     */
    public void setCancelListener(View.OnClickListener listener) {
        this.cancelListener = listener;
    }

    @Override
    public void onClick(View v) {
        // The handler dispatches on the view id, because this dialog is the listener for both
        // buttons.
        int id = v.getId();
        if (id == R.id.rightTV) {
            // With no listener set, a click does nothing and the dialog stays open.
            if (confirmListener != null) {
                confirmListener.onClick(v);
            }
        } else if (id == R.id.leftTV) {
            if (cancelListener != null) {
                cancelListener.onClick(v);
            }
        }
    }
}
