/*
 * Prepares one homework session before it starts. It reads the launch extras, asks for microphone
 * permission, and fetches an upload token and domain into SPUtils. On every resume it asks the
 * presenter for the work list: by workId when courseId is empty, otherwise by grade and course.
 * The presenter answers through requestSuccess(WorkBean), which fills the word and sentence counts
 * and arms the start button; that button routes to "/work/work" to continue or to reset, depending
 * on stored answers. Record and comment taps either open recordUrl directly or set webViewType and
 * request redirect info, which appRedirectInfoSuccess matches against webViewType to build a
 * web-view URL.
 */
package com.welvivia.work.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.mivilia.common.api.rx.DefaultSubscriber;
import com.mivilia.common.api.rx.DefaultTransformer;
import com.mivilia.common.api.rx.ResponeThrowable;
import com.mivilia.common.base.MVPBaseActivity;
import com.mivilia.common.bean.TokenAndUrlBean;
import com.mivilia.common.bean.kekyedu.work.CourseFinish;
import com.mivilia.common.bean.kekyedu.work.WorkBean;
import com.mivilia.common.mvp.CommonBean;
import com.mivilia.common.util.RetrofitHelper;
import com.mivilia.common.util.UIUtils;
import com.mivilia.common.view.PopupDialog;
import com.google.gson.reflect.TypeToken;
import com.welvivia.work.R;
import com.welvivia.work.ui.bean.RecordBean;
import com.welvivia.work.ui.presenter.WorkStartPresenter;
import com.welvivia.work.ui.view.WorkStartView;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 作业准备
 */
public class WorkStartActivity extends MVPBaseActivity<WorkStartView, WorkStartPresenter> implements WorkStartView {

    /**
     * Launch by grade and course with no workStatus extra, so init reads 0 and the comment button
     * starts hidden.
     */
    public static void start(Context context, String gradeId, String courseId, String companyId, String studentId, String type) {
        Intent intent = new Intent();
        intent.putExtra("gradeId", gradeId);
        intent.putExtra("courseId", courseId);
        intent.putExtra("type",type);
        intent.putExtra("studentId", studentId);
        intent.putExtra("companyId", companyId);
        intent.setClass(context, WorkStartActivity.class);
        context.startActivity(intent);
    }
    /**
     * Launch by workId only; courseId stays null, so onResume takes the getWorkListByWorkId
     * branch.
     */
    public static void start(Context context, String workId, String companyId, String studentId, String type) {
        Intent intent = new Intent();
        intent.putExtra("workId", workId);
        intent.putExtra("type",type);
        intent.putExtra("studentId", studentId);
        intent.putExtra("companyId", companyId);
        intent.setClass(context, WorkStartActivity.class);
        context.startActivity(intent);
    }
    @Override
    public void onError(String message) {

    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void requestSuccess(CommonBean event) {

    }

    @BindView(R.id.iv_start)
    ImageView mIvStart;
    @BindView(R.id.tvComment)
    TextView tvComment;
    @BindView(R.id.tv_word_count)
    TextView tvWordCount;
    @BindView(R.id.tv_sentence_count)
    TextView tvSentenceCount;
    /**
     * Set by ARouter injection, then reassigned from the intent extras in init, so the extras
     * decide their final values.
     */
    @Autowired
    String studentId, companyId, workId,gradeId,courseId;
    @Autowired
    int workStatus;
    /**
     * Only filled by ARouter injection, never reassigned in init; when empty, a record tap falls
     * back to the redirect lookup.
     */
    @Autowired
    String recordUrl;
    /**
     * Parsed from the "json" extra in init and used only there to decide whether the comment
     * button shows.
     */
    private List<CourseFinish> mCourseFinishList;
    /**
     * Not injected; read only from the "type" extra and passed to both work-list requests in
     * onResume.
     */
    private String type;

    public static void start(Context context, String gradeId, String courseId, String companyId, String studentId, String type, int workStatus) {
        Intent intent = new Intent();
        intent.putExtra("gradeId", gradeId);
        intent.putExtra("courseId", courseId);
        intent.putExtra("type",type);
        intent.putExtra("studentId", studentId);
        intent.putExtra("companyId", companyId);
        intent.putExtra("workStatus", workStatus);
        intent.setClass(context, WorkStartActivity.class);
        context.startActivity(intent);
    }

    /**
     * Reached through the debounced listeners in WorkStartActivity_ViewBinding for the back,
     * record and comment views.
     */
    @OnClick({R.id.iv_back, R.id.tv_record,R.id.tvComment})
    public void click(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        } else if (view.getId() == R.id.tv_record) {//作业记录
            if (!StringUtils.isEmpty(recordUrl)) {
                // The query appends courseId, using "-1" when it is empty, plus grade, student,
                // company, the stored "token" and "platformUserId". For example, courseId "" and
                // gradeId "5" give "?courseId=-1&gradeId=5&...".
                ARouter.getInstance().build("/common/web_view")
                        .withString("url", recordUrl + "?courseId=" + (StringUtils.isEmpty(courseId) ? "-1" : courseId) + "&gradeId=" + gradeId + "&studentId=" + studentId + "&companyId=" + companyId + "&channel=app" + "&accessToken=" + SPUtils.getInstance().getString("token", "") + "&platformUserId=" + (SPUtils.getInstance().getString("platformUserId")))
                        .navigation();
            } else {
                // webViewType must be set before the request, because appRedirectInfoSuccess reads
                // it to pick the entry whose type equals 17.
                webViewType = 17;
                mPresenter.getAppRedirectInfo();
            }
        }else if (view.getId()==R.id.tvComment){
            // Same lookup as the record fallback, but matching entries of type 18.
            webViewType = 18;
            mPresenter.getAppRedirectInfo();
        }
    }

    /**
     * Starts at -1, and appRedirectInfoSuccess skips negative types, so no entry can match until a
     * tap sets 17 or 18.
     */
    private int webViewType = -1;
    /**
     * Assigned the WorkBean captured by the start-button listener when a tap passes the permission
     * and click checks.
     */
    private WorkBean mWorkBean;

    @Override
    protected void init() {
        // Injection runs first so the extra reads below overwrite whatever it set for the same
        // fields.
        ARouter.getInstance().inject(this);
        checkAllPermission();
        gradeId=getIntent().getStringExtra("gradeId");
        courseId=getIntent().getStringExtra("courseId");
        studentId=getIntent().getStringExtra("studentId");
        companyId=getIntent().getStringExtra("companyId");
        workId=getIntent().getStringExtra("workId");
        type=getIntent().getStringExtra("type");
        // Defaults to 0 when the extra is absent; only 3 shows the comment button here, and the
        // "json" block below may override it.
        workStatus = getIntent().getIntExtra("workStatus", 0);//作业完成状态,3 为批改完成
        if (workStatus == 3) {//展示点评按钮
            tvComment.setVisibility(View.VISIBLE);
        } else {
            tvComment.setVisibility(View.GONE);
        }
        // Fires asynchronously; init does not wait for the token or domain before continuing.
        getTokenAndUrl();
        try {
            // A missing "json" extra makes requireNonNull throw, and the empty catch then keeps
            // the visibility chosen from workStatus. Otherwise every entry with type 4 sets
            // visibility from its homeworkStatus (3 shows, anything else hides), so the last such
            // entry wins.
            JSONArray jsonArray = new JSONArray(ObjectUtils.requireNonNull(getIntent().getStringExtra("json"))) ;
            String s = jsonArray.toString();
            mCourseFinishList = GsonUtils.fromJson(s, new TypeToken<ArrayList<CourseFinish>>() {
            }.getType());
            if (mCourseFinishList != null) {
                for (CourseFinish courseFinish : mCourseFinishList) {
                    if (courseFinish.getType()==4){
                        tvComment.setVisibility(courseFinish.getHomeworkStatus()==3?View.VISIBLE:View.GONE);
                    }
                }
            }
        }catch (Exception e){

        }
    }
    /**
     * Matched in onRequestPermissionsResult to recognise this permission request.
     */
    public static final int REQUEST_RECORD_AUDIO_PERMISSION_CODE = 201;
    /**
     * Stays false until permission is confirmed; while false, a start tap re-runs
     * checkAllPermission instead of opening the work.
     */
    private boolean mPermissionGranted = false;
    /**
     * On API 23 and above, sets the flag if permission is already held, else asks the system and
     * leaves the flag false until the callback. Below 23 it sets the flag directly.
     */
    public void checkAllPermission() {
        /*
         * 说明：
         * 如果Android系统版本 >= Android 6.0，即 SDK_INT 大于或等于 23 时，动态获取特定权限。
         * 如果权限已经获得，方法 checkSelfPermission 将返回 PackageManager.PERMISSION_GRANTED 并且应用程序可以继续操作；
         * 如果该权限未被授予，系统将询问用户是否授权。
         */
        // 判断Android系统版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                // RECORD_AUDIO权限已授权
                mPermissionGranted = true;
            } else {
                // RECORD_AUDIO权限未授权
                requestPermissions(
                        new String[]{
                                Manifest.permission.RECORD_AUDIO
                        },
                        REQUEST_RECORD_AUDIO_PERMISSION_CODE);
            }

        } else {
            // 小于 SDK_INT 23，Android系统版本 < Android 6.0，即 未引入运行时权限概念，会自动在安装应用时申请权限
            mPermissionGranted = true;
        }
    }/**
     * {@link android.app.Activity#requestPermissions(String[], int)}权限申请回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Below API 23 no runtime request was made, so the callback has nothing to do.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;
        // A denial or an empty result leaves mPermissionGranted false; the next start tap asks
        // again.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (requestCode == REQUEST_RECORD_AUDIO_PERMISSION_CODE) {
                // Re-checks the actual permission state instead of trusting grantResults alone,
                // and requests again if it is still missing.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                    // RECORD_AUDIO权限已授权
                    mPermissionGranted = true;
                } else {
                    // RECORD_AUDIO权限未授权
                    requestPermissions(
                            new String[]{
                                    Manifest.permission.RECORD_AUDIO
                            },
                            REQUEST_RECORD_AUDIO_PERMISSION_CODE);
                }
            }
        }
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_start_work;
    }


    @Override
    protected WorkStartPresenter createPresenter() {
        return new WorkStartPresenter(this);
    }


    @Override
    public void appRedirectInfoSuccess(String json) {
        // Stays null unless an entry matches webViewType, which leads to the "加载失败" toast below.
        String url = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            // Any code other than 0 is shown as a system error, and no navigation happens.
            if (jsonObject.optInt("code") == 0) {
                // If "data" is missing, optJSONArray returns null and toString throws; the catch
                // below reports it as a system error.
                List<RecordBean.DataBean> dataBeans = GsonUtils.fromJson(jsonObject.optJSONArray("data").toString(), new TypeToken<ArrayList<RecordBean.DataBean>>() {
                }.getType());
                if (dataBeans != null) {
                    for (RecordBean.DataBean dataBean : dataBeans) {
                        // Negative types are skipped, so the initial webViewType of -1 can never
                        // match.
                        if (dataBean.getType() < 0) {
                            continue;
                        }
                        if (dataBean.getType() == webViewType) {
                            // The query is built from the intent extras rather than the fields,
                            // with the same parameters as the direct record URL; an empty courseId
                            // again becomes "-1".
                            url = dataBean.getRedirectUrl() + "?courseId=" + (StringUtils.isEmpty(getIntent().getStringExtra("courseId")) ? "-1" : getIntent().getStringExtra("courseId")) + "&gradeId=" + getIntent().getStringExtra("gradeId") + "&studentId=" + getIntent().getStringExtra("studentId") + "&companyId=" + getIntent().getStringExtra("companyId")+ "&channel=app" + "&accessToken=" + SPUtils.getInstance().getString("token", "") + "&platformUserId=" + (SPUtils.getInstance().getString("platformUserId"));
                            // The first entry with the requested type wins; later duplicates are
                            // ignored.
                            break;
                        }
                    }
                } else {
                    UIUtils.showDataError();
                    return;
                }
            } else {
                UIUtils.showSystemError();
                return;
            }
        } catch (Exception e) {
            UIUtils.showSystemError();
            return;
        }
        if (StringUtils.isEmpty(url)) {
            Toast.makeText(mContext, "加载失败", Toast.LENGTH_SHORT).show();
            return;
        }
        ARouter.getInstance().build("/common/web_view").withString("url", url).navigation();
    }

    @Override
    public void requestSuccess(final WorkBean commonBean) {
        GsonUtils.toJson(commonBean);
        WorkBean.DataBean data = commonBean.getData();
        // With no data, both counts show "0" and the method returns before touching the start
        // button, so its earlier visibility and listener stay as they were.
        if (data==null){
            tvWordCount.setText(getString(R.string.num)+"0");
            tvSentenceCount.setText(getString(R.string.num)+"0");
            return;
        }
        // Only the first dataInfo entry supplies the counts; a null or empty count string is shown
        // as "0".
        if (ObjectUtils.isNotEmpty(commonBean.getData().getDataInfo()) && commonBean.getData().getDataInfo().size() > 0) {
            String vocabularyNum = commonBean.getData().getDataInfo().get(0).getVocabularyNum();
            String sentenceNum = commonBean.getData().getDataInfo().get(0).getSentenceNum();
            tvWordCount.setText(getString(R.string.num) + (StringUtils.isEmpty(vocabularyNum) ? "0" : vocabularyNum));
            tvSentenceCount.setText(getString(R.string.num) + (StringUtils.isEmpty(sentenceNum) ? "0" : sentenceNum));
        } else {
            tvWordCount.setText(getString(R.string.num)+"0");
            tvSentenceCount.setText(getString(R.string.num)+"0");
        }

        // Shows the start button only when dataInfo is non-empty; nothing in this method hides it
        // again.
        if (commonBean.getData().getDataInfo() != null && commonBean.getData().getDataInfo().size() > 0) {//存在作业的情况才能开始作业
            mIvStart.setVisibility(View.VISIBLE);
        }
        // Replaced on every successful load, so the listener always captures the latest WorkBean
        // from the most recent onResume request.
        mIvStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without permission, the tap only re-requests it and nothing opens.
                if (mPermissionGranted) {
                    // Continues only when UIUtils.isFastClick() returns true; otherwise the tap is
                    // dropped.
                    if (UIUtils.isFastClick()){
                    mWorkBean = commonBean;
                    // A non-empty userQuestionList on the first entry means answers already exist,
                    // so a dialog offers continuing (isReset false) or restarting (isReset true)
                    // instead of opening directly.
                    if (ObjectUtils.isNotEmpty(commonBean.getData().getDataInfo()) && ObjectUtils.isNotEmpty(commonBean.getData().getDataInfo().get(0).getUserQuestionList()) && commonBean.getData().getDataInfo().get(0).getUserQuestionList().size() > 0) {
                        PopupDialog dialog = new PopupDialog(mContext);
                        dialog.setView(4);
                        dialog.setItemOnClickInterface(new PopupDialog.ItemOnClickInterfaces() {
                            @Override
                            public void onItemClick() {//继续上次作业
                                // Continues the earlier attempt: isReset false, with the same
                                // WorkBean and identifiers as the other routes.
                                ARouter.getInstance().build("/work/work")
                                        .withBoolean("isReset", false)
                                        .withBoolean("isHistory", false)
                                        .withParcelable("work", commonBean)
                                        .withString("gradeId", gradeId)
                                        .withString("courseId", courseId)
                                        .withString("companyId", companyId)
                                        .withString("studentId", studentId)
                                        .navigation();
                                dialog.dismiss();
                            }
                        });
                        dialog.setBtnNoOnClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Falls back to "" when dataInfo is empty, so the map always gets
                                // a homeworkId value.
                                String id = "";
                                if (commonBean.getData().getDataInfo().size() > 0) {
                                    id = commonBean.getData().getDataInfo().get(0).getId();
                                }

                                // TreeMap keeps the request parameters sorted by key: courseId,
                                // gradeId, homeworkId, studentId.
                                TreeMap<String, String> map = new TreeMap<>();
                                map.put("courseId", courseId);
                                map.put("gradeId", gradeId);
                                map.put("homeworkId", id);
                                map.put("studentId", studentId);
                                // The clear request is sent and navigation follows immediately,
                                // without waiting for its result.
                                mPresenter.cleanRecord(map);

                                //删除上次作业，重新做作业
                                ARouter.getInstance().build("/work/work")
                                        .withBoolean("isReset", true)
                                        .withBoolean("isHistory", false)
                                        .withParcelable("work", commonBean)
                                        .withString("gradeId", gradeId)
                                        .withString("courseId", courseId)
                                        .withString("companyId", companyId)
                                        .withString("studentId", studentId)
                                        .navigation();
                                dialog.dismiss();
                            }
                        });
                    } else {
                        //开始作业
                        ARouter.getInstance().build("/work/work")
                                .withBoolean("isReset", true)
                                .withBoolean("isHistory", false)
                                .withParcelable("work", commonBean)
                                .withString("gradeId", gradeId)
                                .withString("courseId", courseId)
                                .withString("companyId", companyId)
                                .withString("studentId", studentId)
                                .navigation();
                    }
                    }
                } else {
                    // Asks again; the user must tap start once more after granting.
                    checkAllPermission();
                }
            }
        });
    }

    /**
     * Stores the response's domain under "url_prefix" and its token under "qiniu_token" in
     * SPUtils.
     */
    private void getTokenAndUrl() {
        RetrofitHelper.getAPI().getNiuToken().compose(new DefaultTransformer<TokenAndUrlBean>()).subscribe(new DefaultSubscriber<TokenAndUrlBean>() {
            @Override
            public void onNext(TokenAndUrlBean commonBean) {
                // Any exception while reading the response, such as null data, is swallowed and
                // leaves the previously stored values unchanged.
                try {
                    SPUtils.getInstance().put("url_prefix", commonBean.getData().getDomain());
                    SPUtils.getInstance().put("qiniu_token", commonBean.getData().getToken());
                } catch (Exception e) {

                }
            }
            @Override
            public void onComplete() {

            }
            @Override
            public void onError(ResponeThrowable throwable) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // An empty courseId selects the workId lookup, matching the five-argument start method.
        // Because this runs on every resume, returning from the work screen reloads the counts and
        // re-arms the start button.
        if (StringUtils.isEmpty(courseId)) {
            mPresenter.getWorkListByWorkId(workId, type, studentId, "", "");

        } else {
            mPresenter.getWorkList(gradeId, courseId, type, studentId, "", "");
        }

    }
}
