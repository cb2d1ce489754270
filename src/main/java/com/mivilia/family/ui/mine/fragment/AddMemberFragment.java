/*
 * Collects a new family member's name, phone, role and position, and saves them through
 * AddMemberPresenter. Once the phone field holds 11 characters, the server is asked whether the
 * number may be added. A RuleBean reply with code 0 enables the submit button and attaches a
 * listener that runs validate. Code 115 disables it again. A successful save clears the form and
 * calls cacel on the SubmitFragmnet host. The cancel button calls next.
 */
package com.mivilia.family.ui.mine.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.mivilia.common.base.MVPBaseFragment;
import com.mivilia.common.bean.kekyedu.mine.FamilBean;
import com.mivilia.common.bean.kekyedu.mine.RuleBean;
import com.mivilia.common.mvp.CommonBean;
import com.mivilia.common.view.dialog.BottomMenuDialog;
import com.mivilia.family.main.R;
import com.mivilia.family.main.R2;
import com.mivilia.family.ui.mine.presenter.AddMemberPresenter;
import com.mivilia.family.ui.mine.view.AddMemberView;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class AddMemberFragment extends MVPBaseFragment<AddMemberView, AddMemberPresenter> implements AddMemberView {

    @BindView(R2.id.et_name)
    EditText mEtName;
    @BindView(R2.id.et_phone)
    EditText mEtPhone;
    @BindView(R2.id.tv_role)
    TextView mTvRole;
    @BindView(R2.id.et_position)
    EditText mEtPosition;
    @BindView(R2.id.btn_cacel)
    TextView mBtnCacel;
    @BindView(R2.id.btn_submit)
    TextView mBtnSubmit;
    /**
     * Host callback set through setChageFragmnet. While it is null, the save-success and cancel
     * paths skip notifying the host.
     */
    private SubmitFragmnet mChageFragmnet;
    /**
     * Role labels shown in the bottom menu. A label's index becomes the familyRole value sent on
     * save.
     */
    List<CharSequence> mSchoolList = new ArrayList<>();
    @Override
    protected AddMemberPresenter createPresenter() {
        return new AddMemberPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_addmember;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the field after a save lands here with empty text. Returning early
                // keeps isPhoneAll2 from showing its empty-number toast.
                if (TextUtils.isEmpty(s.toString())) {
                    return;
                }
                // Once a full-length number is typed, ask the server whether it may be added
                if (isPhoneAll2(s.toString())){
                    TreeMap<String, String> treeMap = new TreeMap<String, String>();
                    treeMap.put("mobile", s.toString());
                    // companyId falls back to "12" when nothing is stored under that key.
                    treeMap.put("companyId", SPUtils.getInstance().getString("companyId","12"));
                    mPresenter.protectRule(treeMap);
                }



            }
        });
        // Order fixes the role codes: dad is 0, mom 1, up to other at 8. Picking grandpa sends
        // familyRole 2.
        mSchoolList.add(getString(R.string.dad));
        mSchoolList.add(getString(R.string.mom));
        mSchoolList.add(getString(R.string.grandpa));
        mSchoolList.add(getString(R.string.grandma));
        mSchoolList.add(getString(R.string.brother));
        mSchoolList.add(getString(R.string.sisters));
        mSchoolList.add(getString(R.string.grandfather));
        mSchoolList.add(getString(R.string.grandmother));
        mSchoolList.add(getString(R.string.other));
    }

    @Override
    public void requestSuccess(String response) {
        ToastUtils.showShort(response);
    }

    @Override
    public void requestSuccess(RuleBean response) {
        // Code 115 shows the message and makes the submit button inactive again (common_fam2).
        // Codes other than 115 and 0 change nothing.
        if (response.getCode() == 115) {
            ToastUtils.showShort(response.getMessage());
            mBtnSubmit.setBackgroundResource(R.drawable.common_fam2);
            mBtnSubmit.setClickable(false);
        } else if (response.getCode() == 0) {
            ToastUtils.showShort(response.getMessage());
            // Code 0 switches submit to the common_fam3 background and makes it clickable.
            mBtnSubmit.setBackgroundResource(R.drawable.common_fam3);
            mBtnSubmit.setClickable(true);
            // Each code-0 reply installs a fresh listener. A click runs validate and then makes
            // the button unclickable, so another click needs another code-0 check reply.
            mBtnSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    validate();
                    mBtnSubmit.setClickable(false);
                }
            });
        }
    }

    @Override
    public void requestSuccess(CommonBean response) {
        // After a save the button goes back to the common_fam2 state. Clearing the phone field
        // runs the watcher with empty text, which returns early, so no check request is sent.
        ToastUtils.showShort(response.getMessage());
        mBtnSubmit.setBackgroundResource(R.drawable.common_fam2);
        mBtnSubmit.setClickable(false);
        mEtName.setText("");
        mEtPhone.setText("");
        mEtPosition.setText("");
        if (mChageFragmnet != null) {
            mChageFragmnet.cacel();
        }
    }

    public void setChageFragmnet(SubmitFragmnet fragmnet) {
        mChageFragmnet = fragmnet;
    }
    /**
     * Index of the chosen role. It stays -1 until a menu item is picked, and validate refuses to
     * save while it is -1.
     */
    private int positions= -1;
    @OnClick({R2.id.tv_role,R2.id.btn_cacel})
    public void onViewClicked(View v) {
        if (v.getId() == R.id.tv_role) {
            // The menu lists mSchoolList. A pick writes the label to mTvRole and its index to
            // positions.
            new BottomMenuDialog.Builder(mContext).setMenus(mSchoolList).setTitle(getString(R.string.select_role)).setOnItemClickListener(new BottomMenuDialog.OnItemClickListener() {
                @Override
                public void click(int position, CharSequence text) {
                    mTvRole.setText(text);
                    positions=position;
                }
            }).show();
        }else if (v.getId() == R.id.btn_cacel) {
            if (mChageFragmnet != null) {
                mChageFragmnet.next();
            }
        }
    }
    /**
     * Checks name, phone and role in that order and stops with a toast at the first failure. Only
     * when all three pass is savefamily sent, with isValidateFirst set to 1 and familyId read from
     * SPUtils.
     */
    private void validate() {
        if (TextUtils.isEmpty(mEtName.getText().toString())) {
            ToastUtils.showShort(getString(R.string.please_enter_contact_name));
            return;
        }
        if (!isPhoneAll(mEtPhone.getText().toString())){
            return;
        }
        if (positions==-1){
            ToastUtils.showShort(getString(R.string.select_role));
            return;
        }
        TreeMap<String, Object> treeMap = new TreeMap<String, Object>();
        treeMap.put("mobile", mEtPhone.getText().toString());
        treeMap.put("career",  mEtPosition.getText().toString());
        treeMap.put("familyRole", positions);
        treeMap.put("cnName",mEtName.getText().toString());
        treeMap.put("familyId",SPUtils.getInstance().getString("familyId"));
        treeMap.put("isValidateFirst",1);
        mPresenter.savefamily(treeMap);
    }
    /**
     * Accepts exactly 11 characters starting with "1". For example, "12345678901" passes, while
     * "22345678901" and a 10-character entry get the format toast.
     */
    private boolean isPhoneAll(String phone) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort(R.string.enter_phone_number);
            return false;
        }
        if (phone.length() != 11) {
            ToastUtils.showShort(R.string.phone_number_format);
            return false;
        }
        if (!phone.startsWith("1")) {
            ToastUtils.showShort(R.string.phone_number_format);
            return false;
        }
        return true;
    }
    /**
     * Checks length only and stays silent when it is wrong, so typing each digit does not toast.
     * The leading "1" is not checked here.
     */
    private boolean isPhoneAll2(String phone) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort(R.string.enter_phone_number);
            return false;
        }
        if (phone.length() != 11) {
           return false;
        }

        return true;
    }
    @Override
    public void requestSuccess(com.mivilia.common.bean.kekyedu.mine.FamilBean homeTimepackageBean) {

    }
    @Override
    public void logOutUserSuccess(String version) {
    }
    /**
     * Host hooks: next runs when the cancel button is tapped, and cacel runs after a successful
     * save.
     */
    public interface SubmitFragmnet {
        void next();
        void cacel();
    }
    @Override
    public void onError(String response) {
    }

}
