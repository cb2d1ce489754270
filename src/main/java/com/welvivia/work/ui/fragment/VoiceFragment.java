/*
 * Shows one spoken-answer question inside the parent WorkActivity's ViewPager, plays its prompt
 * audio, and records and scores the student's reading with the Tencent oral evaluation SDK. A tap
 * on the record button calls onRecord to start a session, and a second call stops it. A stop can
 * come from tapping the loading area, from the SDK's end-of-speech callback, or from the 30-second
 * countdown finishing. After evaluation, the MP3 is uploaded to Qiniu, and the returned key is
 * sent with the score through the presenter. The isUsable, isSubmiting and isNext flags, shared by
 * the click handler, the callbacks and the presenter results, decide which buttons may act at each
 * point.
 */
package com.welvivia.work.ui.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.mivilia.common.api.rx.DefaultSubscriber;
import com.mivilia.common.api.rx.DefaultTransformer;
import com.mivilia.common.api.rx.ResponeThrowable;
import com.mivilia.common.base.MVPBaseFragment;
import com.mivilia.common.bean.TokenAndUrlBean;
import com.mivilia.common.bean.kekyedu.work.AnswerBean;
import com.mivilia.common.bean.kekyedu.work.CommonWorkBean;
import com.mivilia.common.bean.kekyedu.work.QuestionListBean;
import com.mivilia.common.bean.kekyedu.work.UserQuestionList;
import com.mivilia.common.bean.kekyedu.work.WorkBean;
import com.mivilia.common.mvp.CommonBean;
import com.mivilia.common.util.RetrofitHelper;
import com.mivilia.common.util.UIUtils;
import com.mivilia.common.view.CircularProgressView;
import com.mivilia.common.view.PopupDialog;
import com.google.gson.Gson;
import com.welvivia.work.R;
import com.welvivia.work.R2;
import com.welvivia.work.ui.activity.WorkActivity;
import com.welvivia.work.ui.presenter.WorkPresenter;
import com.welvivia.work.ui.view.WorkView;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.tencent.taisdk.TAIError;
import com.tencent.taisdk.TAIOralEvaluation;
import com.tencent.taisdk.TAIOralEvaluationCallback;
import com.tencent.taisdk.TAIOralEvaluationData;
import com.tencent.taisdk.TAIOralEvaluationListener;
import com.tencent.taisdk.TAIOralEvaluationParam;
import com.tencent.taisdk.TAIOralEvaluationRet;
import com.tencent.taisdk.TAIRecorderParam;

import java.io.File;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 语音作答
 */
public class VoiceFragment extends MVPBaseFragment<WorkView, WorkPresenter> implements WorkView {


    @BindView(R2.id.iv_icon)
    ImageView ivIcon;
    @BindView(R2.id.iv_succeed)
    ImageView ivSucceed;
    @BindView(R2.id.iv_reset)
    ImageView ivReset;
    @BindView(R2.id.startRecordingImage)
    ImageView startRecordingImage;
    @BindView(R2.id.rl_load)
    RelativeLayout rlLoad;
    @BindView(R2.id.tv_last)
    TextView tvLast;
    @BindView(R2.id.tv_next)
    TextView tvNext;
    @BindView(R2.id.circularProgressView)
    CircularProgressView circularProgressView;
    @BindView(R2.id.tv_title)
    TextView tvTitle;
    @BindView(R2.id.rl_pic)
    RelativeLayout rlPic;

    @BindView(R2.id.iv_play)
    ImageView ivPlay;

    private TAIOralEvaluation oral;

    WorkActivity parentActivity;
    private UploadManager uploadManager;
    private String homeworkId;
    private String gradeId;
    private String courseId;
    private String studentId;
    private String isAutoSkip;

    /**
     * Packs the question and any earlier answer into the arguments under the keys "data" and
     * "userquestionlist", which onViewCreated reads back, so the two methods must use the same key
     * strings.
     */
    public static VoiceFragment newInstance(QuestionListBean data, UserQuestionList mUserQuestionList) {
        VoiceFragment fragment = new VoiceFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", data);
        bundle.putParcelable("userquestionlist", mUserQuestionList);

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected WorkPresenter createPresenter() {
        return new WorkPresenter(getActivity());
    }

    /**
     * Latest scores written by the evaluation listener; pronAccuracy also acts as state: 0 means
     * no usable recording yet (tv_next then shows a dialog), and -1 makes the post-stop handler
     * treat the attempt as no speech.
     */
    double pronAccuracy = 0;
    double pronCompletion = 0;
    double pronFluency = 0;

    /**
     * Cleared when recording starts so a repeated tap cannot open a second session; set again by
     * reset, a no-speech result, a failed upload, submit and onError.
     */
    boolean isUsable = true; // 当前是否可以录制语音


    @Override
    public int getLayoutId() {
        return R.layout.fragment_voice;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        data = getArguments().getParcelable("data");
        mUserQuestionList = getArguments().getParcelable("userquestionlist");
        initView();
    }

    /**
     * 首次加载时设置标题和按钮状态
     */
    @Override
    public void onIsFirstLoad() {
        // Only acts once parentActivity and data are set, which happens in onViewCreated; on the
        // last page the next button reads Submit, and on the first page the back button is hidden
        // but keeps its space.
        super.onIsFirstLoad();
        if (parentActivity != null) {
            if (data != null) {
                parentActivity.setTitle(data.getTitle());

                if (parentActivity.getIsFinally()) {
                    tvNext.setText("Submit");
                }

                if (parentActivity.getIsOne()) {
                    tvLast.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * The homework id and auto-skip flag come from the first entry of the activity's "work" extra,
     * so every page shares them; with an empty list they stay null and only "1" in isAutoSkip
     * enables auto-advance.
     */
    private void initView() {
        parentActivity = ((WorkActivity) getActivity());
        WorkBean workBean = getActivity().getIntent().getParcelableExtra("work");
        if (workBean.getData().getDataInfo().size() > 0) {
            homeworkId = workBean.getData().getDataInfo().get(0).getId();
            isAutoSkip = workBean.getData().getDataInfo().get(0).getIsAutoSkip();
        }
        gradeId = getActivity().getIntent().getStringExtra("gradeId");
        courseId = getActivity().getIntent().getStringExtra("courseId");
        studentId = getActivity().getIntent().getStringExtra("studentId");
        parentActivity.setTitle(data.getTitle());

        tvTitle.setText(data.getContent());
        Glide.with(mContext).load(UIUtils.getUrlPrefix(data.getImageUrl())).into(ivIcon);

        // A non-null earlier answer switches the page to review mode. The score picks the badge
        // from strict thresholds: 90 shows amazing, 80 shows perfect, 61 shows good, and 60 or
        // less shows come on. A score of exactly 85 therefore gets perfect.
        if (mUserQuestionList != null) {
            // 如果题目已有分数，显示分数，隐藏录音按钮，展示播放按钮
            if (mUserQuestionList.getScore() > 85) {
                ivSucceed.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.work_amazing));
            } else if (mUserQuestionList.getScore() > 75) {
                ivSucceed.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.work_perfect));
            } else if (mUserQuestionList.getScore() > 60) {
                ivSucceed.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.work_good));
            } else {
                ivSucceed.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.work_comeon));
            }
            ivSucceed.setVisibility(View.VISIBLE);
            startRecordingImage.setVisibility(View.INVISIBLE);
            ivPlay.setVisibility(View.VISIBLE);
        }
    }

    boolean isNext = false; // 是否可以点击下一页
    boolean isSubmiting = false; // 是否正在上传作业
    QuestionListBean data;
    int mCount = 0;

    /**
     * Caps a recording at 30 seconds with one tick per second; mCount counts the ticks and also
     * serves as the elapsed-seconds check for the manual stop.
     */
    CountDownTimer countDownTimer = new CountDownTimer(30000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Progress uses the count before it is incremented, so it trails by one tick: at
            // mCount 10 the bar shows (int)33.3 = 33, and at 30 it would show 99.
            circularProgressView.setProgress((int) (mCount * 3.33));
            mCount++;
        }

        @Override
        public void onFinish() {
            mCount = 0;
            // Stops through onRecord only while still recording, so a session already ended by end
            // of speech or a manual stop is not toggled into a new one.
            if (oral.isRecording()) {
                onRecord();
            }
            startRecordingImage.setVisibility(View.VISIBLE);
            rlLoad.setVisibility(View.INVISIBLE);
            circularProgressView.setProgress(0);
        }
    };
    UserQuestionList mUserQuestionList;

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the shared activity player so prompt or answer audio does not keep playing after
        // the page leaves the screen.
        parentActivity.getPlayer().pause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Plays the question's prompt audio each time the page resumes.
        parentActivity.play(UIUtils.getUrlPrefix(data.getVoiceUrl()));
    }

    @OnClick({R2.id.startRecordingImage, R2.id.iv_reset, R2.id.rl_pic, R2.id.rl_load, R2.id.tv_last, R2.id.tv_next, R2.id.iv_play})
    public void click(View view) {
        // Ignores the click entirely when the helper reports it as too fast.
        if (!UIUtils.isFastClick()) {
            return;
        }

        if (view.getId() == R.id.startRecordingImage) {

            // The check and the clear happen together, so only the first tap of a session gets
            // through.
            if (!isUsable) {
                return;
            } else {
                isUsable = false;
            }

            startRecordingImage.setVisibility(View.INVISIBLE);
            ivSucceed.setVisibility(View.GONE);
            ivReset.setVisibility(View.INVISIBLE);

            circularProgressView.setProgress(0);
            rlLoad.setVisibility(View.VISIBLE);
            mCount = 0;
            // Stops prompt playback before the microphone opens, so it is not recorded.
            parentActivity.getPlayer().stop();
            onRecord();
        } else if (view.getId() == R.id.iv_reset) {
            // Cancels the countdown and sets pronAccuracy to 0, which makes tv_next show the
            // dialog again until a new recording is scored; the stored evaluation result and path
            // stay as they were.
            countDownTimer.cancel();
            isUsable = true;
            startRecordingImage.setVisibility(View.VISIBLE);
            ivPlay.setVisibility(View.INVISIBLE);
            ivSucceed.setVisibility(View.GONE);
            ivReset.setVisibility(View.INVISIBLE);
            pronAccuracy = 0;
        } else if (view.getId() == R.id.rl_load) {
            // Rejects a manual stop before the timer has ticked twice, which is roughly the first
            // second or two of recording.
            if (mCount < 2) {
                ToastUtils.showShort("语音不能少于2秒");
                return;
            }
            // Set before stopping so tv_next is blocked until requestWorkSubmit, onError, an
            // upload failure or a no-speech result clears it.
            isSubmiting = true;
            // While a session is running, this call stops it and starts evaluation; the timer is
            // cancelled afterwards so its onFinish cannot stop the session a second time.
            onRecord();
            countDownTimer.cancel();

            stopView();
        } else if (view.getId() == R.id.tv_last) {
            parentActivity.getViewPager().setCurrentItem(parentActivity.getViewPager().getCurrentItem() - 1);
        } else if (view.getId() == R.id.rl_pic) {
            // Replays the prompt only when no recording session is active, so playback does not
            // leak into the microphone.
            if (oral == null || !oral.isRecording()) {
                parentActivity.play(UIUtils.getUrlPrefix(data.getVoiceUrl()));
            }
        } else if (view.getId() == R.id.tv_next) {

            // Blocks paging while an upload or submission is in flight.
            if (isSubmiting) {
                ToastUtils.showShort("作业提交中....");
                return;
            }

            // An answered question just advances; otherwise a score must exist and the server must
            // have accepted the submit (isNext) before moving on or, on the last page, completing
            // the work.
            if (ObjectUtils.isNotEmpty(mUserQuestionList)) {
                parentActivity.getViewPager().setCurrentItem(parentActivity.getViewPager().getCurrentItem() + 1);
            } else {
                if (pronAccuracy != 0) {
                    if (!isNext) {
                        return;
                    }

                    if (parentActivity.getIsFinally()) {
                        parentActivity.addWorkComplete();
                    } else {
                        parentActivity.getViewPager().setCurrentItem(parentActivity.getViewPager().getCurrentItem() + 1);
                    }
                } else {
                    new PopupDialog(mContext).setView(2);
                }
            }
        } else if (view.getId() == R.id.iv_play) {
            // Answered questions replay the uploaded URL stored under "url" in the saved result
            // JSON; a parse failure does nothing. Otherwise the local file from the last recording
            // is played.
            if (ObjectUtils.isNotEmpty(mUserQuestionList)){
                try {
                    JSONObject jsonObject = new JSONObject(mUserQuestionList.getResult());
                    parentActivity.play(jsonObject.optString("url"));
                } catch (JSONException e) {
                }
            }else{
                parentActivity.play(path);
            }
        }
    }

    /**
     * Holds the last evaluation result whose accuracy was above zero, so a later zero-accuracy
     * update does not replace it; this is sent with the submission.
     */
    private TAIOralEvaluationRet mTAIOralEvaluationRet;

    private String path;

    /**
     * Acts as a toggle: when the SDK reports an active recording it stops and evaluates, and
     * otherwise it installs the listener and starts a new session. The instance is created lazily
     * and then reused.
     */
    public void onRecord() {
        // 创建TAIOralEvaluation前置条件：申请好Sdk秘钥，填写到下面的参数中
        if (oral == null) {
            oral = new TAIOralEvaluation();
        }

        // 如果语音没有结束，就结束上一次的语音录制，并调用评价接口
        if (oral.isRecording()) {
            oral.stopRecordAndEvaluation(new TAIOralEvaluationCallback() {

                @Override
                public void onResult(final TAIError error) {
                    ThreadUtils.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            // Waits 1.5 seconds on the main thread before reading pronAccuracy, so
                            // evaluation data from the listener is likely to have arrived by then.
                            ThreadUtils.getMainHandler().postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    // A value of -1 means no valid speech. The UI resets and both
                                    // flags clear so the student can record again, and nothing is
                                    // uploaded.
                                    if (pronAccuracy == -1) {
                                        stopView();
                                        isUsable = true;
                                        isSubmiting = false;
                                        ToastUtils.showShort("没有检测到正确的语音");
                                        return;
                                    }

                                    Log.i("cccqqq", new Gson().toJson(error));

                                    // 上传录制文件
                                    upload(new File(path));

                                    // Uses the same thresholds as review mode but judges the fresh
                                    // pronAccuracy, then shows reset and play in place of the
                                    // record button.
                                    if (pronAccuracy > 85) {
                                        ivSucceed.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.work_amazing));
                                    } else if (pronAccuracy > 75) {
                                        ivSucceed.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.work_perfect));
                                    } else if (pronAccuracy > 60) {
                                        ivSucceed.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.work_good));
                                    } else {
                                        ivSucceed.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.work_comeon));
                                    }

                                    ivSucceed.setVisibility(View.VISIBLE);
                                    ivReset.setVisibility(View.VISIBLE);
                                    startRecordingImage.setVisibility(View.INVISIBLE);
                                    ivPlay.setVisibility(View.VISIBLE);
                                    mCount = 0;
                                    circularProgressView.setProgress(0);
                                }
                            }, 1500);
                        }
                    });
                }
            });
        } else {
            // 如果是开始新的语音录制，就开启语音评估
            oral.setListener(new TAIOralEvaluationListener() {

                @Override
                public void onEvaluationData(final TAIOralEvaluationData data, final TAIOralEvaluationRet result,
                                             final TAIError error) {
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The listener may fire several times per session; each non-null
                            // result replaces the stored scores, so the last update wins.
                            if (error.code != 0) {
                                // 评估会不断返回结果，code不为0只表示本次评估失败
                            }

                            if (result == null) {
                                return;
                            }
                            pronAccuracy = result.pronAccuracy;
                            pronCompletion = result.pronCompletion;
                            pronFluency = result.pronFluency;

                            if (result.pronAccuracy > 0) {
                                mTAIOralEvaluationRet = result;
                            }

                            Log.i("cccqqq", new Gson().toJson(result));
                        }
                    });
                }

                @Override
                public void onEndOfSpeech() {
                    // The SDK's voice-activity detection ends speech by calling onRecord, which
                    // with a recording active becomes a stop and evaluation.
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onRecord();
                        }
                    });
                }

                @Override
                public void onVolumeChanged(final int volume) {
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                }
            });

            TAIOralEvaluationParam oralParam = new TAIOralEvaluationParam();
            // 以下参数为必传字段
            oralParam.context = mContext;
            // A random session id also names the MP3 in the app's files directory, so each attempt
            // gets a new file and path points to the newest one.
            oralParam.sessionId = UUID.randomUUID().toString();
            oralParam.appId = "YOUR_APP_ID";
            oralParam.soeAppId = "";
            oralParam.secretId = "YOUR_SECRET_ID";
            oralParam.secretKey = "YOUR_SECRET_KEY";
            oralParam.token = "";
            oralParam.workMode = 0;
            oralParam.evalMode = 1;
            oralParam.storageMode = 0;
            oralParam.fileType = 3;
            oralParam.serverType = 0;
            oralParam.textMode = 0;
            oralParam.refText = this.data.getContent(); // 参考答案
            oralParam.audioPath = mContext.getFilesDir() + "/" + oralParam.sessionId + ".mp3"; // 录制文件路径
            path = oralParam.audioPath;

            // 设置超时时间和重试次数
            if (oralParam.workMode == 0) {
                // Since workMode is set to 0 just above, the 5-second timeout with 5 retries is
                // the branch that runs.
                oralParam.timeout = 5;
                oralParam.retryTimes = 5;
            } else {
                oralParam.timeout = 30;
                oralParam.retryTimes = 0;
            }

            // 录制音频参数
            TAIRecorderParam recorderParam = new TAIRecorderParam();
            // Enables fragmented streaming and voice-activity detection with a 30-second interval,
            // which matches the countdown.
            recorderParam.fragSize = 1024;
            recorderParam.fragEnable = true;
            recorderParam.vadEnable = true;
            recorderParam.vadInterval = 30 * 1000;
            oral.setRecorderParam(recorderParam);

            // 开始语音评估
            oral.startRecordAndEvaluation(oralParam, new TAIOralEvaluationCallback() {

                @Override
                public void onResult(final TAIError error) {
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            // The countdown starts only after the SDK confirms the start with code
                            // 0; on failure no timer runs and isUsable stays cleared.
                            if (error.code == 0) {
                                Log.i("ccccccccc", "startRecordAndEvaluation");
                                countDownTimer.start(); // 开始录音倒计时
                            }
                            new Gson().toJson(error);
                        }
                    });
                }
            });
        }
    }

    // 使用七牛上传文件
    private void upload(final File file) {
        // Creates the HTTPS upload manager once and reuses it for later uploads and retries.
        if (uploadManager == null) {
            Configuration config = new Configuration.Builder().useHttps(true).build();
            uploadManager = new UploadManager(config);
        }

        String token = UIUtils.getQiniuToken();
        // Passes a null key so the storage service assigns one; that key from the response is what
        // submit turns into the answer URL.
        uploadManager.put(file, null, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                //res包含hash、key等信息，具体字段取决于上传策略的设置
                if (info.isOK()) {
                    Log.i("qiniu", "Upload Success");
                    submit(response.optString("key"));
                } else {
                    // A failed upload unlocks recording and paging; a 401 status fetches fresh
                    // storage settings, which upload the same file again.
                    isUsable = true;
                    Log.i("qiniu", "Upload Fail");
                    ToastUtils.showShort("上传语音失败");
                    isSubmiting = false;
                    if (info.statusCode == 401) {
                        getTokenAndUrl();
                    } else {
                        ToastUtils.showLong(key + ",\r\n " + info + ",\r\n " + response);
                    }
                }
                Log.i("qiniu", key + ",\r\n " + info + ",\r\n " + response);
            }
        }, null);
    }

    /**
     * Stores the returned domain and token in SharedPreferences as "url_prefix" and "qiniu_token",
     * then retries with the current path; any exception while reading the response only shows a
     * toast.
     */
    private void getTokenAndUrl() {
        RetrofitHelper.getAPI().getNiuToken()
                .compose(new DefaultTransformer<>())
                .subscribe(new DefaultSubscriber<TokenAndUrlBean>() {
                    @Override
                    public void onError(ResponeThrowable throwable) {
                        ToastUtils.showShort("获取TOKEN异常");
                    }

                    @Override
                    public void onNext(TokenAndUrlBean tokenAndUrlBean) {

                        try {
                            SPUtils.getInstance().put("url_prefix", tokenAndUrlBean.getData().getDomain());
                            SPUtils.getInstance().put("qiniu_token", tokenAndUrlBean.getData().getToken());
                            upload(new File(path));
                        } catch (Exception e) {
                            ToastUtils.showShort("解析异常");
                        }

                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }

    /**
     * Builds the answer payload: an empty courseId becomes "-1" and an empty gradeId becomes "".
     * The uploaded key is prefixed into the voice URL and the result field, and the last positive
     * evaluation is attached before the JSON goes to the presenter.
     */
    private void submit(String key) {
        AnswerBean answerBean = new AnswerBean();
        answerBean.setGradeId(StringUtils.isEmpty(gradeId) ? "" : gradeId);
        AnswerBean.UserHomeworkBean userHomeworkBean = new AnswerBean.UserHomeworkBean();
        userHomeworkBean.setCourseId(StringUtils.isEmpty(courseId) ? "-1" : courseId);
        userHomeworkBean.setGradeId(StringUtils.isEmpty(gradeId) ? "" : gradeId);
        userHomeworkBean.setHomeworkId(homeworkId);
        userHomeworkBean.setType(data.getType());
        userHomeworkBean.setStudentId(studentId);
        AnswerBean.UserQuestionBean userQuestionBean = new AnswerBean.UserQuestionBean();
        userQuestionBean.setQuestionId(data.getId());
        userQuestionBean.setResult("\"url\":\"" + UIUtils.getUrlPrefix(key) + "\"");
        userQuestionBean.setVoiceUrl(UIUtils.getUrlPrefix(key));

        answerBean.setTencentKeywordScore(mTAIOralEvaluationRet);
        answerBean.setUserHomework(userHomeworkBean);
        answerBean.setUserQuestion(userQuestionBean);

        mPresenter.addWork(new Gson().toJson(answerBean));
        // isNext stays false until requestWorkSubmit succeeds; isSubmiting is left set so tv_next
        // stays blocked until a presenter callback clears it.
        isNext = false;
        isUsable = true;
    }

    private int position;

    @Override
    public void requestSuccess(CommonBean result) {

    }

    @Override
    public void requestWorkComplete(CommonBean result) {

    }

    /**
     * On a presenter error, every flag returns to idle so the student can record or page again.
     */
    @Override
    public void onError(String msg) {
        isNext = false;
        isUsable = true;
        isSubmiting = false;
    }

    @Override
    public void requestSuccess(WorkBean workBean) {

    }

    @Override
    public void requestWorkSubmit(CommonWorkBean result) {

        // Only code 0 counts as success; a null or other result clears isSubmiting, shows a toast
        // and leaves isNext false.
        if (result != null && result.getCode() == 0) {
        } else {
            isSubmiting = false;
            ToastUtils.showShort("提交作业失败");
            return;
        }

        // Captures the page index before the 1-second delay, so auto-skip moves relative to the
        // page this response belongs to.
        position = parentActivity.getViewPager().getCurrentItem();

        ThreadUtils.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isSubmiting = false;
                isNext = true;
                // With pronAccuracy reset to 0 in the meantime, the flags unlock but nothing
                // advances; otherwise the last page completes the work, and other pages
                // auto-advance only when isAutoSkip is "1".
                if (pronAccuracy == 0) {
                    return;
                }
                if (parentActivity.getIsFinally()) {
                    parentActivity.addWorkComplete();
                } else {

                    if ("1".equals(isAutoSkip)) {
                        parentActivity.getViewPager().setCurrentItem(position + 1);
                    }
                }
            }
        }, 1000);
    }

    /**
     * Restores the idle recording controls and clears the tick count; it does not touch isUsable
     * or isSubmiting.
     */
    private void stopView() {
        mCount = 0;
        startRecordingImage.setVisibility(View.VISIBLE);
        rlLoad.setVisibility(View.INVISIBLE);
        circularProgressView.setProgress(0);
    }
}
