/*
 * A settings screen with a left-hand menu whose rows each swap one fragment into the shared
 * `main_layout` container and paint that row's label blue while greying the rest. The member page
 * is the default. Some pages chain into sub-pages through callback interfaces set on the fragment
 * instance: member to add-member and back, and account to either check-phone then set-password, or
 * update-password, or update-info, each returning to the account page. All navigation shares the
 * `fm` and `transaction` fields. A stored `is_set_password` value decides which password path the
 * account page takes. The presenter callbacks from `MineView` are all empty.
 */
package com.mivilia.family.ui.mine.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.mivilia.common.base.MVPBaseActivity;
import com.mivilia.common.bean.kekyedu.mine.TimepackageBean;
import com.mivilia.common.bean.kekyedu.mine.TimepackageInfo;
import com.mivilia.common.mvp.CommonBean;
import com.mivilia.family.main.R;
import com.mivilia.family.ui.mine.fragment.AboutFragment;
import com.mivilia.family.ui.mine.fragment.AddMemberFragment;
import com.mivilia.family.ui.mine.fragment.CheckPhoneFragment;
import com.mivilia.family.ui.mine.fragment.EyeFragment;
import com.mivilia.family.ui.mine.fragment.LuaFragment;
import com.mivilia.family.ui.mine.fragment.MemberFragment;
import com.mivilia.family.ui.mine.fragment.SafePhoneFragment;
import com.mivilia.family.ui.mine.fragment.SetPassFragment;
import com.mivilia.family.ui.mine.fragment.UpdateParentsFragment;
import com.mivilia.family.ui.mine.fragment.UpdatePassFragment;
import com.mivilia.family.ui.mine.presenter.MinePresenter;
import com.mivilia.family.ui.mine.view.MineView;

public class SettingActivity extends MVPBaseActivity<MineView, MinePresenter> implements MineView {

    /**
     * Assigned in init; every navigation method calls fm.beginTransaction(), so init must run
     * before setDefaultFragment or any click.
     */
    private FragmentManager fm = null;
    /**
     * Reused by every navigation step: each step begins a new transaction, stores it here and
     * commits it, so it only ever holds the latest one.
     */
    private FragmentTransaction transaction = null;
    /**
     * Created once in setDefaultFragment and reused by the member row and both add-member
     * callbacks, so its add-member callback stays attached across switches.
     */
    private MemberFragment mMemberFragment;
    private AboutFragment mAboutFragment;
    private LuaFragment mLuaFragment;
    private EyeFragment mEyeFragment;
    private AddMemberFragment mAddMemberFragment;
    /**
     * Kept so the password and info sub-flows can return to the account page; set when the account
     * row is clicked, and the password flows create one if it is still null.
     */
    private SafePhoneFragment mSafePhoneFragment;
    private CheckPhoneFragment mCheckPhoneFragment;
    private SetPassFragment mSetPassFragment;
    private UpdatePassFragment mUpdatePassFragment;

    @BindView(R.id.tv_member)
    TextView mTvMember;
    @BindView(R.id.tvabout)
    TextView mTvabout;
    @BindView(R.id.tv_language)
    TextView mTvLanguage;
    @BindView(R.id.main_layout)
    FrameLayout mMainLayout;
    @BindView(R.id.tv_anquan)
    TextView mTvAnquan;
    @BindView(R.id.ll_account)
    LinearLayout llAccount;
    @BindView(R.id.tv_learn)
    TextView tvLearn;
    @BindView(R.id.icon_return)
    ImageView mIconReturn;
    @BindView(R.id.ll_member)
    LinearLayout mLlMember;
    @BindView(R.id.ll_about)
    LinearLayout mLlAbout;
    @BindView(R.id.ll_language)
    LinearLayout mLlLanguage;

    @Override
    protected MinePresenter createPresenter() {
        return new MinePresenter();
    }

    @Override
    protected void init() {
        fm = getSupportFragmentManager();
        setDefaultFragment();

        mTvMember.setTextColor(getResources().getColor(R.color.blue));
    }


    /**
     * One handler for six views; every branch except return begins a transaction, replaces
     * main_layout, and recolours the five labels so only the chosen one is blue. Example: tapping
     * ll_language shows a new LuaFragment, tv_language turns blue, and the other four labels turn
     * common_text_3.
     */
    @OnClick({R.id.icon_return, R.id.ll_member, R.id.ll_about, R.id.ll_language, R.id.ll_account, R.id.ll_learn})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.icon_return) {
            finish();
        } else if (view.getId() == R.id.ll_member) {
            transaction = fm.beginTransaction();
            // Shows the saved member instance instead of a new one, keeping the add-member
            // callback that setDefaultFragment attached to it.
            transaction.replace(R.id.main_layout, mMemberFragment);
            transaction.commit();
            mTvAnquan.setTextColor(getResources().getColor(R.color.common_text_3));
            mTvMember.setTextColor(getResources().getColor(R.color.blue));
            mTvabout.setTextColor(getResources().getColor(R.color.common_text_3));
            mTvLanguage.setTextColor(getResources().getColor(R.color.common_text_3));
            tvLearn.setTextColor(getResources().getColor(R.color.common_text_3));
        } else if (view.getId() == R.id.ll_about) {
            transaction = fm.beginTransaction();
            // About, language, account and learning pages get a fresh fragment on every tap.
            mAboutFragment = new AboutFragment();
            transaction.replace(R.id.main_layout, mAboutFragment);
            transaction.commit();
            mTvMember.setTextColor(getResources().getColor(R.color.common_text_3));
            mTvabout.setTextColor(getResources().getColor(R.color.blue));
            mTvAnquan.setTextColor(getResources().getColor(R.color.common_text_3));
            mTvLanguage.setTextColor(getResources().getColor(R.color.common_text_3));
            tvLearn.setTextColor(getResources().getColor(R.color.common_text_3));
        } else if (view.getId() == R.id.ll_language) {
            transaction = fm.beginTransaction();
            mLuaFragment = new LuaFragment();
            transaction.replace(R.id.main_layout, mLuaFragment);
            transaction.commit();
            mTvMember.setTextColor(getResources().getColor(R.color.common_text_3));
            mTvabout.setTextColor(getResources().getColor(R.color.common_text_3));
            mTvAnquan.setTextColor(getResources().getColor(R.color.common_text_3));
            tvLearn.setTextColor(getResources().getColor(R.color.common_text_3));
            mTvLanguage.setTextColor(getResources().getColor(R.color.blue));
        } else if (view.getId() == R.id.ll_account) {
            transaction = fm.beginTransaction();
            mSafePhoneFragment = new SafePhoneFragment();
            transaction.replace(R.id.main_layout, mSafePhoneFragment);
            transaction.commit();
            mTvMember.setTextColor(getResources().getColor(R.color.common_text_3));
            mTvabout.setTextColor(getResources().getColor(R.color.common_text_3));
            mTvLanguage.setTextColor(getResources().getColor(R.color.common_text_3));
            tvLearn.setTextColor(getResources().getColor(R.color.common_text_3));
            mTvAnquan.setTextColor(getResources().getColor(R.color.blue));
            // The callback is set after commit; commit only schedules the transaction, so it lands
            // on the same instance that will be shown. next() takes the set-password flow only
            // when the stored value is exactly "0"; any other value, or none, leads to the
            // update-password flow.
            mSafePhoneFragment.setSubmitFragment(new SafePhoneFragment.SubmitFragment() {
                @Override
                public void next() {
                    if ("0".equals(SPUtils.getInstance().getString("is_set_password"))) {
                        setPasswordFragment();
                    } else {
                        updatePasswordFragment();
                    }
                }

                // Cancel and logout requests from the account page are ignored here.
                @Override
                public void cancel() {

                }

                @Override
                public void toLogout() {

                }

                @Override
                public void toUpdateInfo() {
                    // Opens the update-info page.
                    updateInfoFragment();
                }
            });
        } else if (view.getId() == R.id.ll_learn) {
            transaction = fm.beginTransaction();
            mEyeFragment = new EyeFragment();
            transaction.replace(R.id.main_layout, mEyeFragment);
            transaction.commit();
            mTvMember.setTextColor(getResources().getColor(R.color.common_text_3));
            mTvabout.setTextColor(getResources().getColor(R.color.common_text_3));
            mTvAnquan.setTextColor(getResources().getColor(R.color.common_text_3));
            mTvLanguage.setTextColor(getResources().getColor(R.color.common_text_3));
            tvLearn.setTextColor(getResources().getColor(R.color.blue));
        }
    }

    /**
     * 修改资料: UpdateParentsFragment, then back to the account page.
     */
    private void updateInfoFragment() {
        transaction = fm.beginTransaction();
        UpdateParentsFragment fragment = new UpdateParentsFragment();
        transaction.replace(R.id.main_layout, fragment);
        transaction.commit();
        fragment.setSubmitFragment(new UpdateParentsFragment.SubmitFragment() {
            @Override
            public void next() {
                transaction = fm.beginTransaction();
                transaction.replace(R.id.main_layout, mSafePhoneFragment);
                transaction.commit();
            }
        });
    }

    /**
     * 修改密码
     */
    private void updatePasswordFragment() {
        transaction = fm.beginTransaction();
        mUpdatePassFragment = new UpdatePassFragment();
        transaction.replace(R.id.main_layout, mUpdatePassFragment);
        transaction.commit();
        mUpdatePassFragment.setSubmitFragment(new UpdatePassFragment.SubmitFragment() {
            @Override
            public void next() {
                transaction = fm.beginTransaction();
                if (mSafePhoneFragment == null) {
                    mSafePhoneFragment = new SafePhoneFragment();
                }
                transaction.replace(R.id.main_layout, mSafePhoneFragment);
                transaction.commit();
            }
        });
    }

    /**
     * 设置密码
     */
    private void setPasswordFragment() {
        transaction = fm.beginTransaction();
        mCheckPhoneFragment = new CheckPhoneFragment();
        transaction.replace(R.id.main_layout, mCheckPhoneFragment);
        transaction.commit();
        mCheckPhoneFragment.setSubmitFragment(new CheckPhoneFragment.SubmitFragment() {
            @Override
            public void next(String pwd) {
                transaction = fm.beginTransaction();
                mSetPassFragment = new SetPassFragment();
                transaction.replace(R.id.main_layout, mSetPassFragment);
                transaction.commit();
                mSetPassFragment.setSubmitFragment(new SetPassFragment.SubmitFragment() {
                    @Override
                    public void next() {
                        transaction = fm.beginTransaction();
                        if (mSafePhoneFragment == null) {
                            mSafePhoneFragment = new SafePhoneFragment();
                        }
                        // Storing "1" means a later next() from the account page takes
                        // updatePasswordFragment instead of this flow; the account page's password
                        // label is also switched to the change-password text before it is shown.
                        SPUtils.getInstance().put("is_set_password", "1");
                        mSafePhoneFragment.setTvPassword(getString(R.string.change_password));
                        transaction.replace(R.id.main_layout, mSafePhoneFragment);
                        transaction.commit();
                    }
                });
            }
        });
    }

    /**
     * Shows the member page and wires it: its next() opens a fresh AddMemberFragment, and both
     * that page's next() and cacel() swap back to the same mMemberFragment.
     */
    private void setDefaultFragment() {
        transaction = fm.beginTransaction();
        mMemberFragment = new MemberFragment();
        transaction.replace(R.id.main_layout, mMemberFragment);
        transaction.commit();
        mMemberFragment.setChageFragmnet(new MemberFragment.ChageFragmnet() {
            @Override
            public void next() {
                transaction = fm.beginTransaction();
                mAddMemberFragment = new AddMemberFragment();
                transaction.replace(R.id.main_layout, mAddMemberFragment);
                transaction.commit();
                mAddMemberFragment.setChageFragmnet(new AddMemberFragment.SubmitFragmnet() {
                    @Override
                    public void next() {
                        transaction = fm.beginTransaction();
                        transaction.replace(R.id.main_layout, mMemberFragment);
                        transaction.commit();
                    }

                    @Override
                    public void cacel() {
                        transaction = fm.beginTransaction();
                        transaction.replace(R.id.main_layout, mMemberFragment);
                        transaction.commit();
                    }
                });
            }
        });

    }


    /**
     * The MineView results are not used by this screen, so each callback is a no-op.
     */
    @Override
    public void requestSuccess(String data) {

    }

    @Override
    public void onError(String msg) {

    }

    @Override
    public void requestSuccess(CommonBean commonBean) {

    }

    @Override
    public void unitTestCountSuccess(String data) {

    }

    @Override
    public void homeResourceSuccess(String data) {

    }

    @Override
    public void latestVersionSuccess(String data) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void requestSuccess(TimepackageInfo timepackageBean) {

    }

    @Override
    public void requestSuccess(TimepackageBean timepackageBean) {

    }
}
