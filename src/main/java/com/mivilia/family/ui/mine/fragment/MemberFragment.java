/*
 * Lists a family's members in two vertical RecyclerViews, parents in one and students in the
 * other. Each time the view is created, both adapters start empty and the presenter is asked for
 * the members of the "familyId" stored in the default SPUtils store, falling back to "0".
 * requestSuccess(FamilBean) then replaces both lists. Tapping ll_fam forwards to the ChageFragmnet
 * callback set by the host, and does nothing when none is set. The remaining AddMemberView
 * callbacks are empty.
 */
package com.mivilia.family.ui.mine.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mivilia.common.base.MVPBaseFragment;
import com.mivilia.common.bean.kekyedu.mine.FamilBean;
import com.mivilia.common.bean.kekyedu.mine.RuleBean;
import com.mivilia.common.mvp.CommonBean;
import com.mivilia.common.util.GlideUtils;
import com.mivilia.common.util.SimpleDividerItemDecoration;
import com.mivilia.common.util.UIUtils;
import com.mivilia.family.main.R;
import com.mivilia.family.main.R2;
import com.mivilia.family.ui.mine.presenter.AddMemberPresenter;
import com.mivilia.family.ui.mine.view.AddMemberView;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class MemberFragment extends MVPBaseFragment<AddMemberView, AddMemberPresenter> implements AddMemberView {


    /**
     * Set by the host through setChageFragmnet. It stays null until then, which onViewClicked
     * checks.
     */
    private ChageFragmnet mChageFragmnet;

    /**
     * The raw types let requestSuccess pass the typed parent and student lists straight to
     * setNewInstance. mAdapterfam holds parents and mAdapter holds students.
     */
    BaseQuickAdapter mAdapterfam;
    BaseQuickAdapter mAdapter;

    @BindView(R2.id.famhead)
    ImageView mFamhead;

    @BindView(R2.id.ll_fam)
    LinearLayout mLlFam;

    @BindView(R2.id.famrecyclerview)
    RecyclerView mFamrecyclerview;
    @BindView(R2.id.childrecyclerview)
    RecyclerView mChildrecyclerview;

    public void setChageFragmnet(ChageFragmnet mChageFragmnet) {
        this.mChageFragmnet = mChageFragmnet;
    }

    @Override
    protected AddMemberPresenter createPresenter() {
        return new AddMemberPresenter();

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_member;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        LinearLayoutManager managerfam = new LinearLayoutManager(mContext);
        managerfam.setOrientation(LinearLayoutManager.VERTICAL);
        mFamrecyclerview.setLayoutManager(managerfam);
        // Adds a divider 5 dp high, converted to pixels for this context.
        mFamrecyclerview.addItemDecoration(new SimpleDividerItemDecoration(mContext, GlideUtils.dip2px(mContext, 5)));

        List<FamilBean.DataBean.ParentListBean> parentListBeans = new ArrayList<>();

        (mAdapterfam = new BaseQuickAdapter<FamilBean.DataBean.ParentListBean, BaseViewHolder>(R.layout.item_settfam) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, FamilBean.DataBean.ParentListBean parentListBean) {
                // The portrait path goes through getUrlPrefix before it is loaded as a circular
                // image.
                GlideUtils.loadCircleImage(mContext, UIUtils.getUrlPrefix(parentListBean.getHeadPortraitUrl()), (ImageView) baseViewHolder.getView(R.id.headimg));
                // Parent rows reuse the ids name, age, english and school for name, mobile, family
                // role and career. Concatenating with "" shows a null value as the text "null".
                // Career alone is checked with isEmpty, so a null or empty career shows blank.
                baseViewHolder.setText(R.id.name, "" + parentListBean.getCnName())
                        .setText(R.id.age, "" + parentListBean.getMobile())
                        .setText(R.id.english, "" + parentListBean.getFamilyRoleName())
                        .setText(R.id.school, StringUtils.isEmpty(parentListBean.getCareer()) ? "" : parentListBean.getCareer());
            }
        })
                .setOnItemClickListener(new OnItemClickListener() {
                    // Tapping a parent row does nothing.
                    @Override
                    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                    }
                });

        // 设置适配器
        mFamrecyclerview.setAdapter(mAdapterfam);


        //child
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mChildrecyclerview.setLayoutManager(manager);
        mChildrecyclerview.addItemDecoration(new SimpleDividerItemDecoration(mContext, GlideUtils.dip2px(mContext, 5)));

        (mAdapter = new BaseQuickAdapter<FamilBean.DataBean.StudentListBean, BaseViewHolder>(R.layout.item_settchild) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, FamilBean.DataBean.StudentListBean listBean) {
                // The student avatar is built the same way, from getImgUrl.
                GlideUtils.loadCircleImage(mContext, UIUtils.getUrlPrefix(listBean.getImgUrl()), (ImageView) baseViewHolder.getView(R.id.headimg));
                // Student rows fill the same four ids with name, age, English name and school.
                // Each value is concatenated with "", so a null one shows as "null".
                baseViewHolder.setText(R.id.name, "" + listBean.getName())
                        .setText(R.id.age, "" + listBean.getAge())
                        .setText(R.id.english, "" + listBean.getEnglishName())
                        .setText(R.id.school, "" + listBean.getSchoolName());
            }
        })
                .setOnItemClickListener(new OnItemClickListener() {
                    // Tapping a student row does nothing.
                    @Override
                    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                    }
                });

        // 设置适配器
        mChildrecyclerview.setAdapter(mAdapter);


        // The TreeMap keeps parameters sorted by key. Here it holds the single entry "familyId".
        TreeMap<String,String> param = new TreeMap<>();
        String familyId = SPUtils.getInstance().getString("familyId","0");
        param.put("familyId",familyId);
        // The request is sent after both adapters are attached, so a result always finds adapters
        // ready to take it.
        mPresenter.getMemberByFamilyId(param);
    }


    @Override
    public void requestSuccess(FamilBean result) {
        // setNewInstance replaces each adapter's list rather than appending, so a repeated
        // response does not duplicate rows. result.getData() must be non-null.
        mAdapter.setNewInstance(result.getData().getStudentList());
        mAdapterfam.setNewInstance(result.getData().getParentList());
    }

    @Override
    public void requestSuccess(RuleBean result) {

    }

    @Override
    public void logOutUserSuccess(String result) {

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

    @OnClick(R2.id.ll_fam)
    public void onViewClicked() {
        // Does nothing while no host callback has been set.
        if (mChageFragmnet != null) {
            mChageFragmnet.next();
        }
    }

    //下一步
    public interface ChageFragmnet {
        /**
         * Called when ll_fam is tapped. The host decides what the next step is.
         */
        void next();
    }

}
