/*
 * Builds a menu dialog entirely in code. The Builder collects the title, the items and the
 * listener. show() then lays out a vertical column of TextView rows inside a ScrollView, anchors
 * the window to the bottom at full width and shows it at once. Each item row's click handler keeps
 * its own position and text, passes them to the listener if one is set, and then dismisses the
 * dialog. The cancel row only dismisses.
 */
package com.mivilia.common.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A menu sliding up from the bottom: a title, one row per item and a cancel row. Tapping an item
 * tells the listener its position and text, then closes the menu.
 */
public class BottomMenuDialog extends Dialog {

    /**
     * Private, so a dialog is only made by Builder.show(), which also fills in its content.
     */
    private BottomMenuDialog(Context context) {
        super(context);
    }

    public interface OnItemClickListener {
        void click(int position, CharSequence text);
    }

    public static class Builder {
        private final Context context;
        private List<CharSequence> menus = new ArrayList<>();
        private String title;
        private OnItemClickListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Copies the given list, so later changes to the caller's list don't reach the menu.
         * Passing a null list throws NullPointerException here.
         */
        public Builder setMenus(List<? extends CharSequence> menus) {
            this.menus = new ArrayList<>(menus);
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setOnItemClickListener(OnItemClickListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Each call builds and shows a new dialog. Title and items are read now, but the listener
         * field is read at click time, so setting a new listener on the builder afterwards changes
         * what an open menu reports.
         */
        public BottomMenuDialog show() {
            final BottomMenuDialog dialog = new BottomMenuDialog(context);
            LinearLayout list = new LinearLayout(context);
            list.setOrientation(LinearLayout.VERTICAL);
            list.setBackgroundColor(Color.WHITE);
            if (title != null) {
                list.addView(row(title, Color.GRAY));
            }
            for (int i = 0; i < menus.size(); i++) {
                // The loop index is copied into a final local so each click lambda keeps its own
                // position. With items ["A","B"], tapping B reports (1, "B").
                final int position = i;
                final CharSequence text = menus.get(i);
                TextView item = row(text, Color.BLACK);
                item.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.click(position, text);
                    }
                    dialog.dismiss();
                });
                list.addView(item);
            }
            TextView cancel = row("取消", Color.GRAY);
            cancel.setOnClickListener(v -> dialog.dismiss());
            list.addView(cancel);
            ScrollView scroll = new ScrollView(context);
            scroll.addView(list);
            dialog.setContentView(scroll);
            // Window gravity and size are set after setContentView. This places the dialog at the
            // bottom, spanning the screen width, and only as tall as its rows.
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.show();
            return dialog;
        }

        private TextView row(CharSequence text, int color) {
            TextView view = new TextView(context);
            view.setText(text);
            view.setTextColor(color);
            view.setTextSize(16);
            view.setGravity(Gravity.CENTER);
            // Converts 14dp to pixels. At density 2.0 the padding is 28 px on every side, and the
            // cast drops any fraction.
            int pad = (int) (14 * context.getResources().getDisplayMetrics().density);
            view.setPadding(pad, pad, pad, pad);
            return view;
        }
    }
}
