/*
 * Lets the user choose between two language options. onViewCreated reads "lan" from the
 * "cache_config" store, defaulting to "zh", and colours the matching label blue and the other
 * common_text_3. Tapping either row opens a confirmation dialog. Only the positive button saves
 * "zh" or "en" and recolours the labels. The MineView callbacks at the end are all empty, so no
 * presenter result changes this screen.
 */
package com.mivilia.family.ui.mine.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.mivilia.common.base.MVPBaseFragment;
import com.mivilia.common.bean.kekyedu.mine.TimepackageBean;
import com.mivilia.common.bean.kekyedu.mine.TimepackageInfo;
import com.mivilia.common.mvp.CommonBean;
import com.mivilia.family.main.R;
import com.mivilia.family.main.R2;
import com.mivilia.family.ui.mine.presenter.MinePresenter;
import com.mivilia.family.ui.mine.view.MineView;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;

public class LuaFragment extends MVPBaseFragment<MineView, MinePresenter> implements MineView{

    @BindView(R2.id.tv_china)
    TextView mTvChina;

    @BindView(R2.id.tv_en)
    TextView mTvEn;

    @Override
    protected MinePresenter createPresenter() {
        return new MinePresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_lua;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        SPUtils spUtils = SPUtils.getInstance("cache_config");
        // Any stored value other than "zh" or "en" matches neither branch. Both labels then keep
        // the colours from the layout.
        String lan = spUtils.getString("lan","zh");
        if (lan.equals("zh")) {
            setTraditionalVisible();
        } else if (lan.equals("en")){
            setEnglishVisible();
        }

    }

    @OnClick({R2.id.ll_china,R2.id.ll_en})
    public void onViewClicked(View view) {
        // ll_china confirms the "zh" choice with showDialog(true), and ll_en confirms "en" with
        // showDialog(false).
        if (view.getId() == R.id.ll_china){
            showDialog(true);

        }else if (view.getId() == R.id.ll_en){
            showDialog(false);

        }
    }

    /**
     * Highlights the English label and greys the Chinese one.
     */
    private void setEnglishVisible() {
        mTvChina.setTextColor(ContextCompat.getColor(mContext, R.color.common_text_3));
        mTvEn.setTextColor(ContextCompat.getColor(mContext, R.color.blue));
    }

    /**
     * Highlights the Chinese ("zh") label and greys the English one.
     */
    private void setTraditionalVisible() {
        mTvChina.setTextColor(ContextCompat.getColor(mContext,R.color.blue));
        mTvEn.setTextColor(ContextCompat.getColor(mContext, R.color.common_text_3));
    }

    /**
     * The negative button and dismissal change nothing. The positive button rewrites the
     * preference even when that language is already selected, and only the stored value and label
     * colours change here.
     */
    public void showDialog(boolean isChinese){
        String content = mContext.getString(R.string.switch_system_language);

        new MaterialDialog.Builder(mContext)
                .content(content)
                .positiveText(getString(R.string.sure))
                .negativeText(getString(R.string.cancel))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // This is the same store and key that onViewCreated reads, so the next
                        // time the view is created it shows the saved choice.
                        SPUtils.getInstance("cache_config").put("lan", isChinese ? "zh" : "en");
                        if (isChinese) {
                            setTraditionalVisible();
                        } else {
                            setEnglishVisible();
                        }
                    }
                }).show();
    }

    /**
     * This and the callbacks below have empty bodies, so presenter results and errors have no
     * effect on this screen.
     */
    @Override
    public void requestSuccess(TimepackageBean result) {

    }

    @Override
    public void requestSuccess(TimepackageInfo result) {

    }

    @Override
    public void requestSuccess(CommonBean result) {

    }

    @Override
    public void requestSuccess(String result) {

    }

    @Override
    public void onError(String msg) {

    }

    @Override
    public void latestVersionSuccess(String result) {

    }

    @Override
    public void unitTestCountSuccess(String result) {

    }

    @Override
    public void homeResourceSuccess(String result) {

    }
}
