/*
 * Shows one course unit's custom homework: the assigned materials (web pages, audio, video, images
 * and PDFs) in llCustom, and the student's own answers (audio, images and video) in llWork, which
 * the student can add to, delete from and submit. init reads the Intent extras, starts the
 * upload-token request and asks the presenter for the homework; requestGetSuccess turns the reply
 * into CustomAnswerBean lists and builds the rows with initView. A finished recording or a picked
 * file goes through upload, whose completion handler calls submit. submit rewrites the
 * comma-joined URL strings from the shared lists and sends one DoCustomWorkBean per homework id,
 * and requestSuccess then reloads the homework so the lists match the server again. Completion
 * state, read from the "json" extra or from the student-info request, turns the screen read-only
 * and shows a redo button.
 */
package com.welvivia.work.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.http.SslError;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.mivilia.common.api.rx.DefaultSubscriber;
import com.mivilia.common.api.rx.DefaultTransformer;
import com.mivilia.common.api.rx.ResponeThrowable;
import com.mivilia.common.base.MVPBaseActivity;
import com.mivilia.common.bean.TokenAndUrlBean;
import com.mivilia.common.bean.kekyedu.work.CourseFinish;
import com.mivilia.common.bean.kekyedu.work.DoCustomWorkBean;
import com.mivilia.common.manager.ErrorManager;
import com.mivilia.common.util.GlideEngine;
import com.mivilia.common.util.RetrofitHelper;
import com.mivilia.common.util.UIUtils;
import com.czt.mp3recorder.MP3Recorder;
import com.google.gson.reflect.TypeToken;
import com.welvivia.work.R;
import com.welvivia.work.R2;
import com.welvivia.work.ui.bean.CustomAnswerBean;
import com.welvivia.work.ui.bean.CustomQuestionBean;
import com.welvivia.work.ui.bean.CustomUserWorkBean;
import com.welvivia.work.ui.bean.CustomWorkBean;
import com.welvivia.work.ui.bean.ImageViewInfo;
import com.welvivia.work.ui.presenter.WorkCustomPresenter;
import com.welvivia.work.ui.view.WorkCustomView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.xuexiang.xui.widget.dialog.materialdialog.GravityEnum;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.imageview.preview.PreviewBuilder;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import es.voghdev.pdfviewpager.library.PDFViewPager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The presenter's callbacks (requestGetSuccess, requestSuccess, studentInfoSuccess, onError) drive
 * the screen; every request first shows the base progress dialog, and these callbacks dismiss it.
 */
public class WorkCustomActivity extends MVPBaseActivity<WorkCustomView, WorkCustomPresenter> implements WorkCustomView {

    private static final int TIME_COUNT = 257;
    /**
     * Created anew by initRecorder for each recording and null until the first one, so every use
     * checks for null before asking isRecording.
     */
    private MP3Recorder mp3Recorder;
    /**
     * The file written by the current recording; it is uploaded when recording stops, either by a
     * tap on img_sound or when the countdown ends.
     */
    private File audioFile;


    @BindView(R2.id.img_sound)
    ImageView imgSound;
    @BindView(R2.id.img_video)
    ImageView imgVideo;
    @BindView(R2.id.img_picture)
    ImageView imgPicture;

    @BindView(R2.id.tv_sound)
    TextView tvSound;
    @BindView(R2.id.tv_video)
    TextView tvVideo;
    @BindView(R2.id.tv_picture)
    TextView tvPicture;

    @BindView(R2.id.ll_work)
    LinearLayout llWork;
    @BindView(R2.id.ll_custom)
    LinearLayout llCustom;
    /**
     * Set once the materials list has been built, so the reloads that follow each submit rebuild
     * only the student's answers and leave the material WebViews in place.
     */
    boolean isLoadLeft = false;//左
    /**
     * Request parameters read from the launching Intent in initData; courseUnitId also picks which
     * homework entries in the reply belong to this screen.
     */
    String courseUnitId;
    String studentId;
    String gradeId;
    String code;

    /**
     * Shared player for the answer audio rows; onPlay releases it and creates a new one whenever a
     * different URL is played, and onDestroy releases it.
     */
    private MediaPlayer mediaPlayer = new MediaPlayer();
    Thread mThread;
    /**
     * Type codes passed to upload and submit: the SUB_ values select which list addStr or
     * deleteStr changes, while SUBMIT matches neither switch, so it sends the lists unchanged.
     */
    private final int SUBMIT = 1100;
    private final int SUB_VIDEO = 1102;
    private final int SUB_AUDIO = 1101;
    private final int SUB_PICTURE = 1103;

    /**
     * Request codes for PictureSelector, matched again in onActivityResult to tell a picked video
     * from a picked picture.
     */
    private final int ALBUM_VIDEO = 1109;
    private final int ALBUM_PICTURE = 1110;

    @BindView(R2.id.btnSub)
    Button btnSub;
    //服务器返回的数据
    List<CustomWorkBean> customWorkBeanList;//拿课程数据
    /**
     * Scratch objects that submit rebuilds on every call, one bean per homework id.
     */
    DoCustomWorkBean.UserQuestion doUserQuestion;
    DoCustomWorkBean doCustomWorkBean;//提交数据
    List<DoCustomWorkBean> doCustomWorkBeanList;//提交数据

    //左侧数据
    List<WebView> webViewList = new ArrayList<>();
    /**
     * Materials, built by requestGetSuccess with every web-page item moved to the front; shown
     * read-only in llCustom.
     */
    List<CustomAnswerBean> mCustomAnswerBeanLeft;
    /**
     * The student's answers, in the order audio, images, videos; each bean keeps its index within
     * its own URL list so a delete can remove the matching entry.
     */
    List<CustomAnswerBean> mCustomAnswerBeanRight;
    /**
     * Ids of the homework entries for courseUnitId; submit sends one bean per id and returns
     * without a request while this is null or empty.
     */
    List<String> homeworkIdList;
    String[] userQuestionId;

    //右侧数据
    List<CustomAnswerBean> mCustomAnswerBeanWebLeft;
    /**
     * Answer URL lists that submit joins with commas; requestGetSuccess replaces them with the
     * server's values on each reload.
     */
    List<String> audioList = new ArrayList<>();
    List<String> pictureList = new ArrayList<>();
    List<String> videoList = new ArrayList<>();
    /**
     * Runs parallel to audioList: entry i is the length in countdown ticks of recording i, and
     * deleteStr removes both at the same index.
     */
    List<String> audioTimeList = new ArrayList<>();

    /**
     * Homework id to existing user-answer id; submit copies the id into the bean when present, so
     * a saved answer is sent with its id.
     */
    Map<String, String> map = new HashMap<>();

    /**
     * Completion entries; only those of type 5 set isFinish (isFinish 1) and isHaveHomeworkStatus
     * (homeworkStatus 3).
     */
    private List<CourseFinish> mCourseFinishList;
    /**
     * Optional completion list passed by the caller; when it is empty, init asks the presenter for
     * student info instead.
     */
    String json;
    String companyId;

    @BindView(R2.id.divider)
    View v1;

    @BindView(R2.id.btn_reform)
    Button btnReform;


    /**
     * Formats a count of seconds as mm:ss, dropping whole hours through the modulo by 3600 and
     * padding single digits with "0"; e.g. 75 gives "01:15", and 3725 leaves a rest of 125, which
     * gives "02:05".
     */
    public static String FormatMiss(long time) {
        long rest = time % (60 * 60);
        String min = (rest / 60 > 9 ? rest / 60 : "0" + rest / 60) + "";
        String sec = (rest % 60 > 9 ? rest % 60 : "0" + rest % 60) + "";
        return min + ":" + sec;

    }

    /**
     * timeCount counts countdown ticks during a recording; voiceTime holds that count until addStr
     * records it next to the uploaded audio URL.
     */
    private int timeCount = 0;
    private int voiceTime = 0;
    /**
     * Sent as the isSubmit value of every bean; 0 while answers are only being saved, and once a
     * submit sets it to 1 it stays 1 for the life of the screen.
     */
    private int isSubmit = 0;
    /**
     * True when the homework is finished, which hides the add controls and builds the answer rows
     * without delete icons.
     */
    private boolean isFinish = false;
    private boolean isHaveHomeworkStatus = false;
    /**
     * Set by deleteStr so that requestSuccess shows the delete toast rather than the upload toast,
     * then cleared there.
     */
    private boolean isDelete = false;
    private boolean isSubSuccess = false;


    /**
     * True while an upload runs; click refuses every button, back included, and shows the progress
     * until the completion handler clears it.
     */
    private boolean isDownload = false;
    /**
     * The redo button has two stages: the first tap unlocks editing and sets this flag, and the
     * second tap submits.
     */
    private boolean isReform = false;

    /**
     * 倒计时
     */
    CountDownTimer countDownTimer = new CountDownTimer(121000L
            , 1000L)//录音时长上限，结束时自动上传
    {
        // Counts ticks in timeCount, which becomes the stored recording length, and shows the
        // elapsed time; e.g. l = 61000 gives (121000 - 61000) / 1000 = 60, shown as "01:00".
        @Override
        public void onTick(long l) {

            timeCount++;
            String time = WorkCustomActivity.FormatMiss((121000L - l) / 1000L);
            tvSound.setText(time);

        }

        // Ends the recording the way a manual stop does; voiceTime is copied before timeCount is
        // reset because addStr reads it only after the upload has finished.
        @Override
        public void onFinish() {

            voiceTime = timeCount;
            timeCount = 0;

            mp3Recorder.stop();
            tvSound.setText(getString(R.string.audio));
            uploading = 0;
            upload(audioFile, SUB_AUDIO);

            imgSound.setImageResource(R.mipmap.custom_record);
        }
    };
    /**
     * Upload progress in percent (0 to 100), set by the progress handler and shown in the toast
     * when a button is tapped during an upload.
     */
    int uploading = 0;


    @Override
    protected WorkCustomPresenter createPresenter() {
        return new WorkCustomPresenter(this);
    }

    /**
     * Missing extras come back as null; code and the ids only travel on into presenter requests
     * and WorkRemarkActivity.
     */
    private void initData() {
        courseUnitId = getIntent().getStringExtra("courseId");
        studentId = getIntent().getStringExtra("studentId");
        gradeId = getIntent().getStringExtra("gradeId");
        code = getIntent().getStringExtra("code");
        json = getIntent().getStringExtra("json");
        companyId = getIntent().getStringExtra("companyId");
    }


    /**
     * The extras must be read before anything else because every request uses them; the token
     * request runs asynchronously and stores its result for later uploads.
     */
    @Override
    protected void init() {

        initData();
        getTokenAndUrl();

        showBaseProgressDialog();


        mPresenter.getCustomWork(studentId, courseUnitId, gradeId, code);


        // With a completion list in the Intent, state is taken from it directly and no
        // student-info request is made.
        if (!StringUtils.isEmpty(json)) {
            try {
                JSONArray jsonArray = new JSONArray(json);
                Log.i("jsonA", jsonArray.toString());
                mCourseFinishList = GsonUtils.fromJson(jsonArray.toString(), new TypeToken<ArrayList<CourseFinish>>() {
                }.getType());

                // Any type-5 entry can set either flag, and nothing here clears them, so one
                // finished entry is enough to lock the screen.
                for (CourseFinish mCourseFinish : mCourseFinishList) {
                    if (mCourseFinish.getType() == 5) {
                        if (mCourseFinish.getIsFinish() == 1) {
                            isFinish = true;
                        }
                        if (mCourseFinish.getHomeworkStatus() == 3) {
                            isHaveHomeworkStatus = true;
                        }
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Finished homework: hide the add buttons and their labels and show the divider and
            // the redo button.
            if (isFinish) {
                tvSound.setVisibility(View.GONE);
                tvVideo.setVisibility(View.GONE);
                tvPicture.setVisibility(View.GONE);
                imgSound.setVisibility(View.GONE);
                imgPicture.setVisibility(View.GONE);
                imgVideo.setVisibility(View.GONE);
                v1.setVisibility(View.VISIBLE);
                btnReform.setVisibility(View.VISIBLE);
                // setOnClickListener replaces the view's one listener, so once it is set the
                // ButterKnife-bound click() no longer runs for btnSub and the button opens
                // WorkRemarkActivity instead of submitting.
                if (isHaveHomeworkStatus) {
                    btnSub.setText(getString(R.string.check_comments));
                    if (btnSub.getText().equals(getString(R.string.check_comments))) {
                        btnSub.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                WorkRemarkActivity.start(mContext, courseUnitId, gradeId, studentId, companyId);
                            }
                        });
                    }
                } else {
                    // click() submits only when btnSub shows one of the two submit labels, so with
                    // this label the button does nothing.
                    btnSub.setText(getString(R.string.the_teacher_hasn_commented_yet));
                }

            }

        } else {
            // The reply goes to studentInfoSuccess, which applies the same type-5 rule.
            mPresenter.getStudentInfo(studentId, courseUnitId, gradeId);
        }


    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_work_custom;
    }

    /**
     * Every list and the id map are replaced first, so each reload, including the one after every
     * submit, overwrites local state with the server's copy.
     */
    @Override
    public void requestGetSuccess(String string) {

        audioList = new ArrayList<>();
        pictureList = new ArrayList<>();
        videoList = new ArrayList<>();
        audioTimeList = new ArrayList<>();
        mCustomAnswerBeanLeft = new ArrayList<>();
        mCustomAnswerBeanRight = new ArrayList<>();
        mCustomAnswerBeanWebLeft = new ArrayList<>();
        map = new HashMap<>();
        List<CustomQuestionBean> customQuestionBeanList = null;
        try {
            JSONObject jsonObject = new JSONObject(string);
            int code = jsonObject.optInt("code");
            if (code == 0) {

                JSONArray jsonArray = jsonObject.optJSONArray("data");
                String jsonMsg = jsonArray.toString();
                customWorkBeanList = GsonUtils.fromJson(jsonMsg, new TypeToken<List<CustomWorkBean>>() {
                }.getType());

                // With no homework the dialog is closed and homeworkIdList stays unset, so
                // submit() does nothing.
                if (customWorkBeanList == null || customWorkBeanList.size() == 0) {
                    ToastUtils.showShort(getString(R.string.no_homework));
                    progressDialog.dismiss();
                    return;
                }
                // Sized to the whole reply.
                userQuestionId = new String[customWorkBeanList.size()];
                homeworkIdList = new ArrayList<>();
                // After the loop this holds the user answer of the last matching entry (possibly
                // null), and its URL strings fill the answer side.
                CustomUserWorkBean mCustomUserWorkBean = null;
                for (CustomWorkBean mCustomWorkBean : customWorkBeanList) {


                    if (mCustomWorkBean.getCourseUnitId().equals(courseUnitId)) {
                        mCustomUserWorkBean = mCustomWorkBean.getUserQuestion();
                        if (mCustomUserWorkBean != null) {
                            if (!StringUtils.isEmpty(mCustomUserWorkBean.getId())) {
                                map.put(mCustomWorkBean.getHomeworkId(), mCustomUserWorkBean.getId());
                            }
                        }
                        // The id is added before the question check, so a homework with no
                        // questions still gets a bean in submit.
                        homeworkIdList.add(mCustomWorkBean.getHomeworkId());
                        customQuestionBeanList = mCustomWorkBean.getQuestionList();
                        if (customQuestionBeanList == null || customQuestionBeanList.size() == 0) {
                            continue;
                        }

                        // Type 3 marks a web-page homework: each question becomes a web row and
                        // skips the file-type detection below.
                        int type = mCustomWorkBean.getType();

                        for (int i = 0; i < customQuestionBeanList.size(); i++) {
                            //遍历
                            CustomQuestionBean mCustomQuestionBean = customQuestionBeanList.get(i);
                            CustomAnswerBean mCustomAnswerBean = new CustomAnswerBean();


                            if (type == 3) {
                                //网页
                                mCustomAnswerBean.setViewType(3);
                                mCustomAnswerBean.setUrl(UIUtils.getUrlPrefix(mCustomQuestionBean.getPageUrl()));
                                mCustomAnswerBeanWebLeft.add(mCustomAnswerBean);
                                continue;
                            }

                            // The media kind comes from the last three characters of the
                            // attachment URL and of the title; e.g. attachment "x/song.mp3" gives
                            // "mp3" and view type 1, and an empty attachment with title "Unit.pdf"
                            // gives "pdf" and view type 5.
                            String attachmenUrl = "";
                            String pageUrl = "";
                            if (StringUtils.isEmpty(mCustomQuestionBean.getAttachmentUrl())) {
                                attachmenUrl = "";
                            } else {
                                attachmenUrl = mCustomQuestionBean.getAttachmentUrl();//长.mp3,.mp4,.png,.jpg
                            }
                            if (!StringUtils.isEmpty(attachmenUrl)) {

                                if (attachmenUrl.length() > 3) {
                                    attachmenUrl = attachmenUrl.substring(attachmenUrl.length() - 3);
                                }

                            }

                            pageUrl = mCustomQuestionBean.getTitle();//长.mp3,.mp4,.png,.jpg
                            if (!StringUtils.isEmpty(pageUrl)) {

                                if (pageUrl.length() > 3) {
                                    pageUrl = pageUrl.substring(pageUrl.length() - 3);
                                }
                            }


                            // Checks run in the order audio, video, image, PDF, and either string
                            // may match, so a jpg attachment whose title ends in "mp3" becomes an
                            // audio row.
                            if (attachmenUrl.indexOf("mp3") != -1 || pageUrl.indexOf("mp3") != -1) {
                                //音频
                                mCustomAnswerBean.setViewType(1);//设置type
                            } else if (attachmenUrl.indexOf("mp4") != -1 || pageUrl.indexOf("mp4") != -1) {
                                //视频
                                mCustomAnswerBean.setViewType(2);//设置type
                            } else if (attachmenUrl.indexOf("png") != -1 || pageUrl.indexOf("png") != -1
                                    || attachmenUrl.indexOf("jpg") != -1 || pageUrl.indexOf("jpg") != -1) {
                                //图片
                                mCustomAnswerBean.setViewType(4);
                            } else if (attachmenUrl.indexOf("pdf") != -1 || pageUrl.indexOf("pdf") != -1) {
                                //文档
                                mCustomAnswerBean.setViewType(5);
                            } else {
                                // A question with no recognised extension is left out of the list.
                                continue;
                            }

                            // The row URL is the attachment when there is one, otherwise the page
                            // URL, both passed through UIUtils.getUrlPrefix.
                            mCustomAnswerBean.setUrl(UIUtils.getUrlPrefix(StringUtils.isEmpty(mCustomQuestionBean.getAttachmentUrl()) ?
                                    mCustomQuestionBean.getPageUrl() : mCustomQuestionBean.getAttachmentUrl()));
                            mCustomAnswerBeanLeft.add(mCustomAnswerBean);
                        }


                    }
                }


                // Web pages are shown above all other materials.
                mCustomAnswerBeanLeft.addAll(0, mCustomAnswerBeanWebLeft);

                String audioUrl;
                String audioTimeUrl;
                String imageUrl;
                String videoUrl;
                // Without a matching user answer all four strings are empty, so no answer rows are
                // built.
                audioUrl = ObjectUtils.isEmpty(mCustomUserWorkBean) ? "" : mCustomUserWorkBean.getVoiceUrl();
                audioTimeUrl = ObjectUtils.isEmpty(mCustomUserWorkBean) ? "" : mCustomUserWorkBean.getVoiceTime();
                imageUrl = ObjectUtils.isEmpty(mCustomUserWorkBean) ? "" : mCustomUserWorkBean.getImageUrl();
                videoUrl = ObjectUtils.isEmpty(mCustomUserWorkBean) ? "" : mCustomUserWorkBean.getVideoUrl();

                //准备好数据
                if (!StringUtils.isEmpty(audioUrl)) {
                    // Each comma-separated URL is kept as sent in the matching list and given a
                    // bean whose position is its index in that list; e.g. "a,b" gives positions 0
                    // and 1.
                    String urls[] = audioUrl.split(",");
                    int position = 0;
                    for (int i = 0; i < urls.length; i++) {
                        String url = urls[i];
                        audioList.add(url);
                        url = UIUtils.getUrlPrefix(url);
                        CustomAnswerBean mCustomAnswerBean = new CustomAnswerBean();
                        mCustomAnswerBean.setViewType(1);
                        mCustomAnswerBean.setUrl(url);
                        mCustomAnswerBean.setVoicePosition(position);
                        position++;
                        mCustomAnswerBeanRight.add(mCustomAnswerBean);
                    }
                }

                // Durations only go into audioTimeList, at the same indexes as the URLs in
                // audioList.
                if (!StringUtils.isEmpty(audioTimeUrl)) {
                    String urls[] = audioTimeUrl.split(",");
                    for (int i = 0; i < urls.length; i++) {
                        String url = urls[i];
                        audioTimeList.add(url);

                    }
                }

                if (!StringUtils.isEmpty(imageUrl)) {
                    String urls[] = imageUrl.split(",");
                    int position = 0;
                    for (int i = 0; i < urls.length; i++) {
                        String url = urls[i];
                        pictureList.add(url);
                        url = UIUtils.getUrlPrefix(url);
                        CustomAnswerBean mCustomAnswerBean = new CustomAnswerBean();
                        mCustomAnswerBean.setViewType(4);
                        mCustomAnswerBean.setUrl(url);
                        mCustomAnswerBean.setImagePosition(position);
                        position++;
                        mCustomAnswerBeanRight.add(mCustomAnswerBean);
                    }
                }

                if (!StringUtils.isEmpty(videoUrl)) {
                    String urls[] = videoUrl.split(",");
                    int position = 0;
                    for (int i = 0; i < urls.length; i++) {
                        String url = urls[i];
                        videoList.add(url);
                        url = UIUtils.getUrlPrefix(url);
                        CustomAnswerBean mCustomAnswerBean = new CustomAnswerBean();
                        mCustomAnswerBean.setViewType(2);
                        mCustomAnswerBean.setUrl(url);
                        mCustomAnswerBean.setVideoPosition(position);
                        position++;
                        mCustomAnswerBeanRight.add(mCustomAnswerBean);
                    }
                }
                // The materials side is built once per screen; a fresh webViewList collects its
                // WebViews.
                if (!isLoadLeft) {
                    webViewList = new ArrayList<>();
                    initView(llCustom, mCustomAnswerBeanLeft, false);
                    isLoadLeft = true;
                }
                // Delete icons appear only while the homework is not finished.
                initView(llWork, mCustomAnswerBeanRight, !isFinish);


                progressDialog.dismiss();
            } else {
                Toast.makeText(mContext, jsonObject.optString("message"), Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            // Any failure, including a reply without a "data" array, shows the data error and
            // closes the dialog.
            UIUtils.showDataError();
            progressDialog.dismiss();
        }


    }

    /**
     * Stores the returned domain and upload token in SPUtils under "url_prefix" and "qiniu_token";
     * called from init and again after an upload fails with 401, and errors are dropped.
     */
    private void getTokenAndUrl() {
        RetrofitHelper.getAPI().getNiuToken().compose(new DefaultTransformer<>()).subscribe(new DefaultSubscriber<TokenAndUrlBean>() {


            @Override
            public void onNext(TokenAndUrlBean tokenAndUrlBean) {
                try {
                    SPUtils.getInstance().put("url_prefix", tokenAndUrlBean.getData().getDomain());
                    SPUtils.getInstance().put("qiniu_token", tokenAndUrlBean.getData().getToken());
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

    /**
     * Clears the container and inflates one row per bean, with the layout chosen by getItemType;
     * then sets up the shared delete icon, whose visibility follows isEdit.
     */
    private void initView(LinearLayout llWorkCustom, List<CustomAnswerBean> CustomAnswerBeanList, boolean isEdit) {
        llWorkCustom.removeAllViews();

        for (int i = 0; i < CustomAnswerBeanList.size(); i++) {
            final CustomAnswerBean mCustomAnswerBean = CustomAnswerBeanList.get(i);
            View view = null;
            //1音频 2视频 3网页 4图片 5文档
            switch (mCustomAnswerBean.getItemType()) {
                case 1:
                    view = View.inflate(mContext, R.layout.item_custom_audio, null);
                    ImageView imagePlay = view.findViewById(R.id.imagePlay);
                    TextView tvEnd = view.findViewById(R.id.tvEnd);
                    SeekBar seekBar = view.findViewById(R.id.seekBar);

                    if (mCustomAnswerBean.isStopPlay()) {
                        seekBar.setProgress(0);
                    }

                    // A temporary player is prepared synchronously only to read the duration for
                    // the seek bar's max and the end label, then released; if that fails, the row
                    // gets no play listener.
                    try {
                        MediaPlayer player = new MediaPlayer();
                        player.setDataSource(mCustomAnswerBean.getUrl());
                        player.prepare();
                        int mTime = player.getDuration();
                        seekBar.setMax(mTime);
                        String s = showTime(mTime);
                        tvEnd.setText(s);
                        player.stop();
                        player.release();

                        imagePlay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                onPlay(seekBar, imagePlay, mCustomAnswerBean.getUrl());
                            }
                        });
                    } catch (Exception e) {
                    }

                    break;
                case 2:
                    view = View.inflate(mContext, R.layout.item_custom_video, null);
                    ImageView imageB = view.findViewById(R.id.imageBg);
                    ImageView imageViewB2 = view.findViewById(R.id.imageView);
                    // The thumbnail is loaded from the video URL with an extra query appended;
                    // tapping it opens the video route through ARouter with the plain URL.
                    Glide.with(mContext).load(mCustomAnswerBean.getUrl()
                            + "?vframe/jpg/offset/1").into(imageB);
                    imageViewB2.setImageResource(R.mipmap.custom_play2);
                    imageB.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //播放视频
                            ARouter.getInstance().build("/common/video").withString("url", mCustomAnswerBean.getUrl()).navigation();
                        }
                    });

                    break;
                case 4:


                    view = View.inflate(mContext, R.layout.item_custom_pictrue, null);
                    ImageView imageC = view.findViewById(R.id.imagePicture);
                    Glide.with(mContext).load(mCustomAnswerBean.getUrl()).into(imageC);

                    imageC.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Opens a single-image preview with a number indicator, passing the
                            // URL through getUrlPrefix once more.
                            PreviewBuilder.from(WorkCustomActivity.this)
                                    .setImg(new ImageViewInfo(UIUtils.getUrlPrefix(mCustomAnswerBean.getUrl())))
                                    .setSingleFling(true)
                                    .setType(PreviewBuilder.IndicatorType.Number)
                                    .start();
                        }
                    });

                    break;


                case 5:


                    //添加pdf
                    view = View.inflate(mContext, R.layout.item_custom_pdf, null);

                    ImageView iv_left = view.findViewById(R.id.iv_left);
                    ImageView iv_right = view.findViewById(R.id.iv_right);
                    ImageView iv_full = view.findViewById(R.id.iv_full);
                    LinearLayout ll_root = view.findViewById(R.id.ll_root);


                    if (!StringUtils.isEmpty(mCustomAnswerBean.getUrl())) {

                        String original = mCustomAnswerBean.getUrl();
                        String fileName = original;
                        try {
                            fileName = original.substring(original.indexOf("com") + 4, original.indexOf("pdf") - 1);
                        } catch (Exception e) {

                        }
                        String file = mContext.getFilesDir().getAbsolutePath() + "/" + fileName + ".pdf";
                        // A PDF saved by an earlier download is reused; otherwise it is fetched to
                        // the same path, and initPdf runs when the download succeeds.
                        if (FileUtils.isFileExists(file)) {
                            initPdf(file, ll_root, iv_left, iv_right, iv_full);
                        } else {
                            showBaseProgressDialog();
                            download(mCustomAnswerBean.getUrl(), ll_root, iv_left, iv_right, iv_full, fileName);
                        }
                    }


                    break;
                case 3:


                    //添加webView
                    view = View.inflate(mContext, R.layout.item_custom_web, null);
                    WebView webS = view.findViewById(R.id.webS);
                    //初始化webView
                    initWebView(webS);

                    String original = mCustomAnswerBean.getUrl();
                    String referer = original;
                    try {
                        referer = original.substring(0, original.indexOf("com") + 3);
                    } catch (Exception e) {

                    }
                    Map<String, String> extraHeaders = new HashMap<>();
                    extraHeaders.put("Referer", referer);
                    webS.loadUrl(mCustomAnswerBean.getUrl(), extraHeaders);
                    // Kept so onPause can destroy these WebViews when the activity is finishing.
                    webViewList.add(webS);
                    break;

            }
            // Every row layout must contain imageDelete; audio, video and image rows map to their
            // SUB_ code and list index, other rows keep -1 for both.
            ImageView imageDeleteCommon;
            int viewTypeForDelete = -1;
            int positionForDelete = -1;
            imageDeleteCommon = view.findViewById(R.id.imageDelete);
            imageDeleteCommon.setVisibility(isEdit ? View.VISIBLE : View.GONE);
            switch (mCustomAnswerBean.getItemType()) {
                case 1:
                    viewTypeForDelete = SUB_AUDIO;
                    positionForDelete = mCustomAnswerBean.getVoicePosition();

                    break;

                case 2:
                    viewTypeForDelete = SUB_VIDEO;
                    positionForDelete = mCustomAnswerBean.getVideoPosition();
                    break;

                case 4:
                    viewTypeForDelete = SUB_PICTURE;
                    positionForDelete = mCustomAnswerBean.getImagePosition();
                    break;

            }
            final int finalViewTypeForDelete = viewTypeForDelete;
            final int finalPositionForDelete = positionForDelete;
            imageDeleteCommon.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {

                    // A delete uploads nothing: it removes the entry locally and saves the
                    // remaining lists through submit.
                    submit("", finalViewTypeForDelete, true, finalPositionForDelete);
                }
            });

            llWorkCustom.addView(view);
        }
    }

    /**
     * Closes the dialog opened before the download, puts a PDFViewPager for the file into ll_root,
     * moves one page per arrow tap and opens PdfActivity for the full-screen view.
     */
    private void initPdf(String path, LinearLayout ll_root, ImageView iv_left, ImageView iv_right, ImageView iv_full) {
        progressDialog.dismiss();
        PDFViewPager pdfViewPager = new PDFViewPager(mContext, path);
        iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pdfViewPager.setCurrentItem(pdfViewPager.getCurrentItem() - 1);
            }
        });
        iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pdfViewPager.setCurrentItem(pdfViewPager.getCurrentItem() + 1);
            }
        });
        iv_full.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PdfActivity.start(mContext, path);
            }
        });
        ll_root.removeAllViews();
        ll_root.addView(pdfViewPager);
    }

    /**
     * Saves the file into the app's files directory as s + ".pdf", the same path initView checks
     * before downloading again.
     */
    private void download(final String urlPath, final LinearLayout ll_root, final ImageView iv_left, final ImageView iv_right,
                          final ImageView iv_full, final String s) {


        OkHttpUtils.get()
                .url(urlPath)
                .build()
                .execute(new FileCallBack(mContext.getFilesDir().getAbsolutePath(), s + ".pdf")
                {


                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }


                    @Override
                    public void onResponse(File response, int id) {
                        initPdf(response.getAbsolutePath(), ll_root, iv_left, iv_right, iv_full);
                    }
                });
    }

    /**
     * JavaScript and DOM storage are on, caching is off and wide-viewport overview layout is used,
     * so pages scale to the row width.
     */
    private void initWebView(WebView webView) {
        WebSettings webSettings = webView.getSettings();
        webView.getSettings().setJavaScriptEnabled(true);
        // 设置支持缩放
        webSettings.setSupportZoom(true);

        //设置是否使用其内置的缩放机制，设置为false的时候WebView不可缩放
        webSettings.setBuiltInZoomControls(true);

        webView.getSettings().setDomStorageEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);  //不使用缓存
        webSettings.setAllowFileAccess(true);  //设置可以访问文件


        webSettings.setUseWideViewPort(true);  //将图片调整到适合webview的大小
        webView.requestFocus();
        //支持内容适配
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webView.setWebViewClient(new WebViewClient() {

            // Loads every followed link inside this same WebView and returns true to keep it from
            // leaving the app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            /**
             * 页面证书有错误时取消加载
             * @param view
             * @param handler
             * @param error
             */
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
                // Secure pages keep refusing insecure content on later loads.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    view.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {

                // Height is screen width × 0.66 × 1.3; e.g. a width of 1080 px gives 926 px. The
                // cast requires the WebView's parent in item_custom_web to be a RelativeLayout.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) webView.getLayoutParams();
                layoutParams.height = (int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.66 * 1.3);
                webView.setLayoutParams(layoutParams);
                //按屏幕宽度调整webview的高度
                view.loadUrl("javascript:window.java_obj.getSource(document.documentElement.outerHTML);void(0)");
                super.onPageFinished(view, url);
            }
        });

    }

    /**
     * Converts milliseconds to mm:ss with minutes wrapping at 60; e.g. 125400 ms gives 125 s,
     * shown as "02:05".
     */
    public String showTime(int time) {

        time /= 1000;
        int minute = time / 60;
        int second = time % 60;
        minute %= 60;

        return String.format("%02d:%02d", minute, second);
    }

    /**
     * The seek bar, play button and URL of the audio row currently bound to mediaPlayer; onPlay
     * uses them to decide between toggling and switching.
     */
    SeekBar seekBars;
    ImageView imagePlay;
    String url;

    /**
     * The first tap records the row and falls through to the switch path, which starts playback;
     * later taps on the same URL toggle pause and resume, and a different URL resets the old row
     * and plays the new one.
     */
    public void onPlay(SeekBar seekBar, ImageView imagePlay, String url) {


        if (seekBars == null) {
            seekBars = seekBar;
        }

        if (this.imagePlay == null) {
            this.imagePlay = imagePlay;
        }

        if (StringUtils.isEmpty(this.url)) {
            this.url = url;
        } else {

            if (this.url.equals(url)) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    this.imagePlay.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.custom_play));
                } else {
                    mediaPlayer.start();
                    this.imagePlay.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.custom_pause));
                    // While playing, a background thread moves the seek bar to the current
                    // position every 500 ms and ends once the player stops playing.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                while (mediaPlayer.isPlaying()) {
                                    seekBars.setProgress(mediaPlayer.getCurrentPosition());
                                    Thread.sleep(500);
                                }
                            } catch (Exception e) {
                            }
                        }
                    }).start();
                }

                return;
            }
        }

        // Resets the previous row's bar and icon before the player and the fields are handed to
        // the new row.
        seekBars.setProgress(0);
        this.imagePlay.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.custom_play));
        try {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
            if (mThread != null && mThread.isAlive()) {
                mThread.interrupt();
                mThread = null;
            }
            if (seekBars != null) {
                seekBars = null;
            }

            if (this.imagePlay != null) {
                this.imagePlay.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.custom_play));
                this.imagePlay = null;
            }


            this.seekBars = seekBar;
            this.imagePlay = imagePlay;
            this.url = url;

            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(this.url);
            mediaPlayer.prepare();

            // At the end of playback the bar is filled to its max.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    seekBars.setProgress(seekBar.getMax());
                }
            });
            // A row whose bar already shows progress is prepared but left paused with the play
            // icon; a fresh row starts playing right away.
            if (seekBars.getProgress() > 0) {
                this.imagePlay.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.custom_play));
                mediaPlayer.pause();
            } else {
                this.imagePlay.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.custom_pause));
                mediaPlayer.start();

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            while (mediaPlayer.isPlaying()) {
                                seekBars.setProgress(mediaPlayer.getCurrentPosition());
                                Thread.sleep(500);
                            }
                        } catch (Exception e) {
                        }
                    }
                }).start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A closed screen records and uploads nothing: the timer and the recording end with it.
        countDownTimer.cancel();
        if (mp3Recorder != null && mp3Recorder.isRecording()) {
            mp3Recorder.stop();
        }

        // The player is released here and the field nulled, so no later callback reuses it.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * WebViews are destroyed only when the activity is finishing; audio is paused on every pause.
     */
    @Override
    protected void onPause() {
        super.onPause();

        if (this.isFinishing()) {
            if (webViewList != null && webViewList.size() > 0) {
                for (WebView web : webViewList) {
                    web.destroy();
                }
            }
        }

        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    /**
     * Each successful save reloads the homework so the lists and positions match the server; a
     * final submit closes the screen, otherwise the toast tells a delete from an upload.
     */
    @Override
    public void requestSuccess(DoCustomWorkBean doCustomWorkBean) {
        progressDialog.dismiss();
        mPresenter.getCustomWork(studentId, courseUnitId, gradeId, code);


        if (isSubmit == 1 && isSubSuccess) {
            finish();
            ToastUtils.showShort(getString(R.string.submitted_successfully));

        } else if (isDelete) {
            isDelete = false;

            ToastUtils.showShort(getString(R.string.delete_successfully));
        } else {
            ToastUtils.showShort(getString(R.string.upload_successful));
        }

    }

    /**
     * Applies the same type-5 completion rule as init to the server's list; parse failures are
     * dropped silently.
     */
    @Override
    public void studentInfoSuccess(String string) {
        try {
            JSONObject jsonObject = new JSONObject(string);
            int code = jsonObject.optInt("code");
            if (code == 0) {

                JSONArray jsonArray = jsonObject.optJSONArray("data");
                String jsonMsg = jsonArray.toString();
                mCourseFinishList = GsonUtils.fromJson(jsonMsg, new TypeToken<ArrayList<CourseFinish>>() {
                }.getType());


                // A reply without a usable list shows a data error and leaves the screen editable.
                if (mCourseFinishList == null) {
                    UIUtils.showDataError();
                    return;
                }
                for (CourseFinish mCourseFinish : mCourseFinishList) {
                    if (mCourseFinish.getType() == 5) {
                        if (mCourseFinish.getIsFinish() == 1) {
                            isFinish = true;
                        }
                        if (mCourseFinish.getHomeworkStatus() == 3) {
                            isHaveHomeworkStatus = true;
                        }
                    }
                }

                if (isFinish) {
                    tvSound.setVisibility(View.GONE);
                    tvVideo.setVisibility(View.GONE);
                    tvPicture.setVisibility(View.GONE);
                    imgSound.setVisibility(View.GONE);
                    imgPicture.setVisibility(View.GONE);
                    imgVideo.setVisibility(View.GONE);
                    v1.setVisibility(View.VISIBLE);
                    btnReform.setVisibility(View.VISIBLE);
                    // The homework may have loaded first, with delete icons: show it read-only.
                    if (mCustomAnswerBeanRight != null) {
                        initView(llWork, mCustomAnswerBeanRight, false);
                    }
                    if (isHaveHomeworkStatus) {
                        btnSub.setText(getString(R.string.check_comments));
                        if (btnSub.getText().equals(getString(R.string.check_comments))) {
                            btnSub.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    WorkRemarkActivity.start(mContext, courseUnitId, gradeId, studentId, companyId);
                                }
                            });
                        }
                    } else {
                        btnSub.setText(getString(R.string.the_teacher_hasn_commented_yet));
                    }

                }

            } else {
                UIUtils.showSystemError();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Any presenter failure only closes the progress dialog; local lists keep whatever addStr or
     * deleteStr already changed.
     */
    @Override
    public void onError(String msg) {
        progressDialog.dismiss();
    }

    /**
     * Guards run in order: no homework, then an upload in progress, then the per-button logic.
     */
    @OnClick({R2.id.img_sound, R2.id.img_video, R2.id.img_picture, R2.id.img_back, R2.id.btnSub,
            R2.id.btn_reform})
    public void click(View v) {


        // With no homework at all, btnSub only shows a toast.
        if (customWorkBeanList == null || customWorkBeanList.size() == 0) {
            if (v.getId() == R.id.btnSub) {
                ToastUtils.showShort(getString(R.string.no_homework));
                return;
            }
        }

        // The add buttons are blocked only while no homework reply has arrived yet.
        if (this.customWorkBeanList == null && (v.getId() == R.id.img_picture
                || v.getId() == R.id.img_video
                || v.getId() == R.id.img_sound)) {
            ToastUtils.showShort(getString(R.string.no_homework));
            return;
        }


        // During an upload every button, back included, only shows the current percentage.
        if (isDownload) {
            ToastUtils.showShort("上传作业中," + "当前进度" + uploading + "%");
            return;
        }
        if (v.getId() == R.id.img_back) {
            finish();

        } else if (v.getId() == R.id.img_sound) {


            // At most 10 audio answers; the recorder cannot even start once the list holds 10.
            if (audioList.size() >= 10) {
                ToastUtils.showShort(getString(R.string.audios_most_10));
                return;
            }
            //录音
            if (mp3Recorder != null && mp3Recorder.isRecording()) {
                // Stopping is refused until more than 3 ticks have passed, so the earliest stop is
                // on the fourth tick.
                if (timeCount <= 3) {
                    ToastUtils.showShort(getString(R.string.recording_minimum_3_seconds));
                    return;
                }
                ToastUtils.showShort(getString(R.string.end_the_recording));
                mp3Recorder.stop();
                tvSound.setText(getString(R.string.audio));
                // A manual stop copies the tick count into voiceTime before the upload.
                voiceTime = timeCount;
                countDownTimer.cancel();
                uploading = 0;
                upload(audioFile, SUB_AUDIO);
                Log.i("audioFile", "" + audioFile);
            } else {

                try {
                    // Each recording starts from a zero count and a new file from initRecorder; if
                    // the recorder fails to start, the timer is not started.
                    timeCount = 0;
                    initRecorder();
                    mp3Recorder.start();
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showShort("遇到点问题,请重试");
                    return;
                }

                countDownTimer.start();
            }

            // v is img_sound, so its icon shows whether a recording is now running after this tap.
            ImageView imageView = (ImageView) v;
            imageView.setImageResource(mp3Recorder.isRecording() ? R.mipmap.custom_recording : R.mipmap.custom_record);

        } else if (v.getId() == R.id.img_video) {


            // Picking media is refused while a recording runs.
            if (mp3Recorder != null && mp3Recorder.isRecording()) {
                ToastUtils.showShort(getString(R.string.please_operate_after_recording_finished));
                return;
            }

            // At most 5 video answers.
            if (videoList.size() >= 5) {
                ToastUtils.showShort(getString(R.string.videos_most_5));
                return;
            }


            // Opens the gallery for a single video, with the camera allowed; the choice comes back
            // in onActivityResult under ALBUM_VIDEO.
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofVideo())
                    .imageEngine(GlideEngine.createGlideEngine())
                    .isCamera(true)
                    .setRecyclerAnimationMode(-1)
                    .isWeChatStyle(true)
                    .imageSpanCount(4)
                    .selectionMode(PictureConfig.SINGLE)
                    .previewVideo(true)
                    .isZoomAnim(true)
                    .forResult(ALBUM_VIDEO);


        } else if (v.getId() == R.id.img_picture) {
            // Picking media is refused while a recording runs, and at most 5 pictures are allowed.
            if (mp3Recorder != null && mp3Recorder.isRecording()) {
                ToastUtils.showShort(getString(R.string.please_operate_after_recording_finished));
                return;
            }

            if (pictureList.size() >= 5) {
                ToastUtils.showShort(getString(R.string.pictures_most_5));
                return;
            }
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())
                    .imageEngine(GlideEngine.createGlideEngine())
                    .isCamera(true)
                    .setRecyclerAnimationMode(-1)
                    .isWeChatStyle(true)
                    .imageSpanCount(4)
                    .selectionMode(PictureConfig.SINGLE)
                    .previewVideo(true)
                    .isZoomAnim(true)
                    .forResult(ALBUM_PICTURE);

        } else if (v.getId() == R.id.btnSub) {
            if (mp3Recorder != null && mp3Recorder.isRecording()) {
                ToastUtils.showShort(getString(R.string.please_operate_after_recording_finished));
                return;
            }
            // Submits only while the button shows one of the two submit labels; the labels set for
            // finished homework make this tap do nothing.
            if ("提交作业".equals(btnSub.getText()) || "Submit".equals(btnSub.getText())) {
                if (audioList.size() > 0 || pictureList.size() > 0 || videoList.size() > 0) {
                    // SUBMIT changes no list, so the saved answers are sent again with isSubmit 1,
                    // and requestSuccess then closes the screen.
                    isSubmit = 1;
                    isSubSuccess = true;
                    submit("", SUBMIT, false);
                } else {
                    ToastUtils.showShort(getString(R.string.please_finish_homework_first));
                }

            }
        } else if (v.getId() == R.id.btn_reform) {
            // The first redo tap shows the add controls and clears isFinish so that the reload
            // builds the answers with delete icons.
            if (!isReform) {
                tvSound.setVisibility(View.VISIBLE);
                tvVideo.setVisibility(View.VISIBLE);
                tvPicture.setVisibility(View.VISIBLE);
                imgSound.setVisibility(View.VISIBLE);
                imgPicture.setVisibility(View.VISIBLE);
                imgVideo.setVisibility(View.VISIBLE);
                btnReform.setText(getString(R.string.custom_submit));
                isReform = true;
                isFinish = false;
                showBaseProgressDialog();
                mPresenter.getCustomWork(studentId, courseUnitId, gradeId, code);
            } else {
                //重做提交
                if (mp3Recorder != null && mp3Recorder.isRecording()) {
                    ToastUtils.showShort(getString(R.string.please_operate_after_recording_finished));
                    return;
                }
                if (audioList.size() > 0 || pictureList.size() > 0 || videoList.size() > 0) {
                    isSubmit = 1;
                    isSubSuccess = true;
                    submit("", SUBMIT, false);
                } else {
                    ToastUtils.showShort(getString(R.string.please_finish_homework_first));
                }
            }
        }
    }


    /**
     * Each recording gets a fresh random name in the app's external music folder; a failed
     * createNewFile is only logged.
     */
    private void initRecorder() {
        audioFile = new File(getExternalFilesDir(Environment.DIRECTORY_MUSIC),
                UUID.randomUUID().toString() + ".mp3");
        if (!audioFile.exists()) {
            try {
                audioFile.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mp3Recorder = new MP3Recorder(audioFile);
    }


    /**
     * Both request codes use single selection, so only the first result is read; the real path is
     * preferred and the plain path used when it is empty.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == ALBUM_VIDEO) {
                List<LocalMedia> medias = PictureSelector.obtainMultipleResult(data);
                LocalMedia mLocalMedia = medias.get(0);
                String mimeType = mLocalMedia.getRealPath();
                if (StringUtils.isEmpty(mimeType)) {
                    mimeType = mLocalMedia.getPath();
                }

                if (!"".equals(mimeType)) {


                    File file = FileUtils.getFileByPath(mimeType);
                    try {
                        // Videos over 200 MB are rejected; getFileSize reports any file of a few
                        // KB or less as 1.
                        if (getFileSize(file) > 200) {

                            ToastUtils.showShort(getString(R.string.the_greatest_video_degree_200m));
                        } else {
                            uploading = 0;
                            upload(file, SUB_VIDEO);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }


            } else if (requestCode == ALBUM_PICTURE) {


                List<LocalMedia> medias = PictureSelector.obtainMultipleResult(data);
                LocalMedia mLocalMedia = medias.get(0);

                String mimeType = mLocalMedia.getRealPath();
                if (StringUtils.isEmpty(mimeType)) {
                    mimeType = mLocalMedia.getPath();
                }

                // Pictures are uploaded without a size check.
                if (!StringUtils.isEmpty(mimeType)) {
                    File file = new File(mimeType);
                    uploading = 0;
                    upload(file, SUB_PICTURE);
                }

            }

        }
    }

    /**
     * Reads the library's human-readable size. Anything in B or KB counts as 1. Otherwise the
     * two-letter unit is cut off and the number parsed, e.g. "150.5MB" gives 150.5. Callers
     * compare the result against megabyte limits.
     */
    private static float getFileSize(File file) throws Exception {
        float fileSize = 0;

        if (file.exists()) {

            String fileSizeString = FileUtils.getSize(file);
            int mb = fileSizeString.indexOf("KB");
            // A string ending in a digit and "B", such as "512B", is counted as 1 just like a KB
            // size.
            if (mb != -1 || fileSizeString.matches(".*\\dB")) {
                fileSize = (float) 1.0;
            } else {
                // Gigabytes are turned into megabytes; e.g. "1.5GB" gives 1.5 × 1024 = 1536.
                float unit = fileSizeString.endsWith("GB") ? 1024 : 1;
                fileSizeString = fileSizeString.substring(0, fileSizeString.length() - 2);
                fileSize = Float.parseFloat(fileSizeString) * unit;
                Log.i("fileSize", "" + fileSize);
            }
        }
        return fileSize;
    }


    /**
     * Created on the first upload and reused afterwards.
     */
    private UploadManager uploadManager;

    private void upload(final File file, final int type) {

        if (uploadManager == null) {
            // Uploads over HTTPS with a put threshold of 200 × 1024 × 1024 bytes, the same 200 MB
            // figure as the video limit.
            Configuration config = new Configuration.Builder()
                    .useHttps(true)
                    .putThreshold(200 * 1024 * 1024)
                    .build();
            uploadManager = new UploadManager(config);
        }

        // Blocks the buttons in click until the completion handler runs.
        isDownload = true;


        String token = UIUtils.getQiniuToken();
        // A new Dialog replaces progressDialog before it is shown, so the dismiss calls that
        // follow act on this instance.
        progressDialog = new Dialog(mContext, R.style.progress_dialog);
        showBaseProgressDialog();
        // No key is given; on success the key stored by the service is read from res and turned
        // into the answer URL.
        uploadManager.put(file, null, token, new UpCompletionHandler() {


            @Override
            public void complete(String key, ResponseInfo info, JSONObject res) {
                //res包含hash、key等信息，具体字段取决于上传策略的设置

                if (info.isOK()) {
                    // The prefixed URL goes into submit, which adds it to the matching list and
                    // saves; requestSuccess closes the dialog afterwards.
                    submit(UIUtils.getUrlPrefix(res.optString("key")), type, false);
                    Log.i("qiniu", "Upload Success");
                } else {
                    progressDialog.dismiss();
                    ErrorManager.reportedError(String.valueOf(res), "WorkCustomActivity upload");
                    Log.i("qiniu", "Upload Fail");
                    ToastUtils.showShort(getString(R.string.upload_fail) + String.valueOf(res));
                    // A 401 starts a new token request; the file is not uploaded again by itself,
                    // so the user has to pick or record again.
                    if (info.statusCode == 401) {
                        getTokenAndUrl();
                    } else {
                        ToastUtils.showShort("遇到点问题,请重试");
                    }

                }
                // Cleared after success and failure alike, which unblocks the buttons.
                isDownload = false;
                Log.i("qiniu", key + ",\r\n " + info + ",\r\n " + res);
            }
        }, new UploadOptions(null, null, false,
                new UpProgressHandler() {
                    @Override
                    public void progress(String key, double percent) {

                        Log.i("ccqq", "percent=" + percent);
                        try {
                            // Files under 2 MB show no progress dialog; a KB or B size counts as 1
                            // and is skipped as well.
                            float fileSize = getFileSize(file);
                            if (fileSize < 2) {
                                return;
                            }
                        } catch (Exception e) {

                        }
                        // The first progress call opens the dialog and later calls update it; at
                        // 100 it is dismissed and nulled so the next upload opens a new one.
                        if (uploadDialog != null) {
                            uploading = (int) (percent * 100);
                            uploadDialog.setProgress(uploading);
                            if (uploading == 100) {
                                uploadDialog.dismiss();
                                uploadDialog = null;
                                uploading = 0;
                            }
                        } else {
                            showHorizontalLoadingProgressDialog();
                        }

                        Log.i("qiniu Upload", key + "----- " + percent);
                    }
                }, null));


    }

    MaterialDialog uploadDialog;

    /**
     * A horizontal progress bar from 0 to 100 that the upload progress handler updates.
     */
    private void showHorizontalLoadingProgressDialog() {
        uploadDialog = new MaterialDialog.Builder(mContext)
                .content(getString(R.string.uploading))
                .contentGravity(GravityEnum.CENTER)
                //设置进度和最大进度
                .progress(false, 100, true)

                //是否取消，可以监听到
                .cancelListener(di -> {
                })
                .negativeText(getString(R.string.close))
                .show();
    }

    /**
     * Joins the list with commas and cuts the trailing one; e.g. ["12", "30"] gives "12,30", and
     * an empty list gives "".
     */
    private String parseAudioTimeUrl() {
        String url = "";
        for (String s : audioTimeList) {
            url += s + ",";
        }
        if (!StringUtils.isEmpty(url)) {
            url = url.substring(0, url.length() - 1);
        }

        return url;
    }

    /**
     * Joined in list order, which must line up with parseAudioTimeUrl because the server pairs the
     * two strings by index.
     */
    private String parseAudioUrl() {
        String url = "";
        for (String s : audioList) {
            url += s + ",";
        }
        if (!StringUtils.isEmpty(url)) {
            url = url.substring(0, url.length() - 1);
        }

        return url;
    }

    /**
     * Same joining for the video and image URL lists.
     */
    private String parseVideoUrl() {
        String url = "";
        for (String s : videoList) {
            url += s + ",";
        }
        if (!StringUtils.isEmpty(url)) {
            url = url.substring(0, url.length() - 1);
        }
        return url;
    }

    private String parseImageUrl() {
        String url = "";
        for (String s : pictureList) {
            url += s + ",";
        }
        if (!StringUtils.isEmpty(url)) {
            url = url.substring(0, url.length() - 1);
        }

        return url;
    }


    /**
     * Adds or submits without a list position; the -1 is used only by the delete path.
     */
    private void submit(String urlPrefix, int type, boolean isDelete) {
        submit(urlPrefix, type, isDelete, -1);

    }


    /**
     * Changes the local lists first, then sends the complete lists under every homework id, so a
     * save always carries all answers and not just the new one.
     */
    private void submit(String urlPrefix, int type, boolean isDelete, int position) {

        if (homeworkIdList == null || homeworkIdList.size() < 1) {
            return;
        }

        doCustomWorkBeanList = new ArrayList<>();
        showBaseProgressDialog();
        // The dialog shown here is closed in requestSuccess or onError.
        if (isDelete) {
            //刪除
            deleteStr(position, type);

        } else {
            //添加
            addStr(urlPrefix, type);

        }


        for (int i = 0; i < homeworkIdList.size(); i++) {
            String homeworkId = homeworkIdList.get(i);
            doCustomWorkBean = new DoCustomWorkBean();
            doCustomWorkBean.setGradeId(gradeId);
            doCustomWorkBean.setIsSubmit(isSubmit);
            doCustomWorkBean.setStudentId(studentId);
            doCustomWorkBean.setCourseUnitId(courseUnitId);
            doCustomWorkBean.setHomeworkId(homeworkId);

            doUserQuestion = new DoCustomWorkBean.UserQuestion();
            // An existing answer id is sent with its homework so the saved answer is updated.
            if (map.get(homeworkId) != null) {
                doUserQuestion.setId(map.get(homeworkId));
            }
            doUserQuestion.setQuestionId(homeworkId);

            doUserQuestion.setImageUrl(parseImageUrl());
            doUserQuestion.setVideoUrl(parseVideoUrl());
            doUserQuestion.setVoiceUrl(parseAudioUrl());
            doUserQuestion.setVoiceTime(parseAudioTimeUrl());
            doCustomWorkBean.setUserQuestionBean(doUserQuestion);

            doCustomWorkBeanList.add(doCustomWorkBean);
        }

        // The presenter reports back through requestSuccess or onError.
        mPresenter.doCustomWork(GsonUtils.toJson(doCustomWorkBeanList));
    }


    /**
     * The position is the list index stored on the row in requestGetSuccess; for audio the URL and
     * its duration are removed at the same index, and an index past the end is ignored.
     */
    public void deleteStr(int position, int type) {
        switch (type) {
            case SUB_AUDIO:

                if (audioList.size() > position) {
                    audioList.remove(position);
                }
                if (audioTimeList.size() > position) {
                    audioTimeList.remove(position);
                }
                break;
            case SUB_VIDEO:
                if (videoList.size() > position) {
                    videoList.remove(position);
                }
                break;
            case SUB_PICTURE:
                if (pictureList.size() > position) {
                    pictureList.remove(position);
                }
                break;
        }

        isDelete = true;
    }

    /**
     * An audio URL is stored together with the tick count in voiceTime, which is then reset;
     * SUBMIT and any other type leave the lists unchanged.
     */
    public void addStr(String urlPrefix, int type) {

        switch (type) {
            case SUB_AUDIO:
                audioTimeList.add(voiceTime + "");
                voiceTime = 0;
                audioList.add(urlPrefix);
                break;
            case SUB_VIDEO:
                videoList.add(urlPrefix);
                break;
            case SUB_PICTURE:
                pictureList.add(urlPrefix);
                break;
        }


    }
}
