/*
 * Base adapter for a two-column matching list: it keeps a left and a right list of one item type
 * and inflates one row layout per side. Rows are reused in the convertView way, with the holder
 * stored as the view's tag, and the holder and item go to the subclass through leftConvert or
 * rightConvert. The caller passes the per-row selected, first and not-next flags straight through,
 * and verifyAnswer lets the subclass judge a left and right pair.
 */
package com.welvivia.work.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.welvivia.work.ui.bean.ConnectListBean;

import java.util.List;

public abstract class ConnectAdapter<T> {

    private List<T> mLeftList;
    private List<T> mRightList;

    private int mItemLeftLoayoutId;
    private int mItemRightLoayoutId;

    private Context mContext;

    /**
     * Both lists are kept by reference, so later changes to the caller's lists show here; the row
     * count comes from the left list alone, so the right list needs at least as many items for
     * each position to resolve.
     */
    protected ConnectAdapter(Context context, List<T> mLeftList, List<T> mRightList, int itemLeftLayoutId, int itemRightLayoutId) {
        this.mContext = context;
        if (mLeftList.size() != mRightList.size()) {
            new Thread("左右两侧数据数量不一致");
        }
        this.mLeftList = mLeftList;
        this.mRightList = mRightList;
        this.mItemLeftLoayoutId = itemLeftLayoutId;
        this.mItemRightLoayoutId = itemRightLayoutId;
    }


    public View getLeftView(final int position, View convertView, boolean isSelected, boolean isFirst, boolean isNotNext) {
        ConnectViewHolder viewHolder = null;
        // A null convertView means a new row, inflated once and tagged with a fresh holder;
        // otherwise the tag is read back, so any view handed in must have come from this same
        // method.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.mContext).inflate(mItemLeftLoayoutId, null);
            convertView.setTag(viewHolder = new ConnectViewHolder(convertView));
        }else{
            viewHolder = (ConnectViewHolder) convertView.getTag();
        }
        leftConvert(viewHolder, mLeftList.get(position), position, isSelected, isFirst, isNotNext);
        return convertView;
    }

    public View getRightView(final int position, View convertView, boolean isSelected, boolean isFirst, boolean isNotNext) {
        ConnectViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(mItemRightLoayoutId, null);
            convertView.setTag(viewHolder = new ConnectViewHolder(convertView));
        } else {
            viewHolder = (ConnectViewHolder) convertView.getTag();
        }
        rightConvert(viewHolder, mRightList.get(position), position, isSelected, isFirst, isNotNext);
        return convertView;
    }


    public abstract void leftConvert(ConnectViewHolder holder, T t, int position, boolean isSelected, boolean isFirst, boolean isNotNext);

    public abstract void rightConvert(ConnectViewHolder holder, T t, int position, boolean isSelected, boolean isFirst, boolean isNotNext);

    public abstract void getData(ConnectListBean connectListBean);

    /**
     * Gets both items and both positions, so a match can be judged by content, by index or both.
     */
    public abstract boolean verifyAnswer(T tLeft, T tRight, int leftPosition, int rightPosition);

    public int getCount() {
        return mLeftList.size();
    }

    public List<T> getLeftList() {
        return mLeftList;
    }
    public List<T> getRightList() {
        return mRightList;
    }

    public T getItem(int i) {
        return mLeftList.get(i);
    }
}
