/*
 * Row holder for the matching list that finds child views by id once and then serves them from a
 * SparseArray cache, with helpers for setting text.
 */
package com.welvivia.work.ui.adapter;

import android.text.Spanned;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

public class ConnectViewHolder {

    private final SparseArray<View> mViews;
    private View mConvertView;

    ConnectViewHolder(View convertView) {
        mViews = new SparseArray<>();
        mConvertView = convertView;
    }

    /**
     * 通过viewId获取控件
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        // On a miss the id is looked up in the row and stored; the cast to T is unchecked, so
        // asking for the wrong widget type fails at the caller.
        View view = this.mViews.get(viewId);
        if (view == null) {
            view = this.mConvertView.findViewById(viewId);
            this.mViews.put(viewId, view);
        }
        return (T) view;
    }

    public View setText(int viewId, String value) {
        TextView view = this.getView(viewId);
        view.setText(value);
        return view;
    }

    public View setText(int viewId, Spanned value) {
        TextView view = this.getView(viewId);
        view.setText(value);
        return view;
    }

}
