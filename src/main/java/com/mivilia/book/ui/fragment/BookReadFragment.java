/*
 * Shows one page of a picture book: its image, its text, a page counter and the page's original
 * audio, plus, when reading is enabled, a record button that records the child reading the text,
 * scores it, uploads it and saves it. Arguments packed by newInstance are parsed in onCreate into
 * a BookReadBean, and onViewCreated fills the views from it. If a saved recording exists,
 * parseHistoryData switches the page into play-back mode. Both audio players come from the hosting
 * BookReadActivity rather than being created here, so each page re-points them at its own URL and
 * swaps in its own listener. A recording runs as onRecord (start), then the countdown timer, then
 * onRecord again (stop), then a delayed score display, then upload, then submit, and finally
 * addStudentVoiceSuccess, which switches to play-back mode.
 */
package com.mivilia.book.ui.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.mivilia.book.R;
import com.mivilia.book.R2;
import com.mivilia.book.ui.activity.BookReadActivity;
import com.mivilia.book.ui.activity.BookReadFinishActivity;
import com.mivilia.book.ui.bean.BookReadBean;
import com.mivilia.book.ui.bean.StudentGoodsVoice;
import com.mivilia.book.ui.presenter.BookReadPresenter;
import com.mivilia.book.ui.view.BookReadView;
import com.mivilia.common.base.MVPBaseFragment;
import com.mivilia.common.util.UIUtils;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.gson.Gson;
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

import org.json.JSONObject;

/**
 * Page fragment of the reading screen; implements BookReadView so the presenter can report the
 * result of saving a recording.
 */
public class BookReadFragment extends MVPBaseFragment<BookReadView, BookReadPresenter> implements BookReadView {


    @BindView(R2.id.tv_flag)
    TextView tvFlag;
    @BindView(R2.id.iv_icon)
    ImageView ivIcon;
    @BindView(R2.id.tv_title)
    TextView tvTitle;
    @BindView(R2.id.iv_original)
    ImageView ivOriginal;
    @BindView(R2.id.iv_succeed)
    ImageView ivSucceed;
    @BindView(R2.id.iv_sound)
    ImageView ivSound;
    @BindView(R2.id.tv_sound)
    TextView tvSound;
    @BindView(R2.id.ll_play)
    LinearLayout llPlay;
    @BindView(R2.id.ll_finish)
    LinearLayout llFinish;
    /**
     * Plays the page's original audio; fetched from BookReadActivity in onViewCreated or play(),
     * so it stays null until one of those runs.
     */
    private SimpleExoPlayer mediaPlayer;
    /**
     * Plays the student's saved recording; also borrowed from BookReadActivity.
     */
    private SimpleExoPlayer recordPlayer;
    /**
     * Kept so the old listener can be removed before a new one is added, and again in
     * onDestroyView; otherwise listeners would pile up on the activity's players.
     */
    private Player.EventListener mediaListener;
    private Player.EventListener recordListener;
    private String jsonData;
    /**
     * Zero-based index of this page; the counter shows position + 1 out of total.
     */
    private int position;
    private int total;
    private BookReadBean mBookReadBean;
    /**
     * Set by setUserVisibleHint; onViewCreated checks it to auto-play the page that is visible
     * when its view is created.
     */
    boolean isVisibleToUser = false;
    /**
     * Ensures onViewCreated fills the views from the bean only on the first pass.
     */
    boolean isLoad = false;
    private String goodsId;
    private String courseId;
    private String gradeId;
    private String interfaceType;
    private String inventoryId;
    private String studentId;
    /**
     * When true, the record button may show and any saved recording is loaded as history.
     */
    boolean isRead = false;


    /**
     * Accuracy score from the evaluation. onRecord sets it to -1 at start, and it stays -1 if no
     * result arrives. Grades: above 85 amazing, above 75 perfect, above 60 good, otherwise come
     * on.
     */
    double pronAccuracy = 0;
    double pronCompletion = 0;
    double pronFluency = 0;
    @BindView(R2.id.ll_record)
    LinearLayout llRecord;
    @BindView(R2.id.ll_replay)
    LinearLayout llReplay;
    private int timeCount = 0;
    /**
     * True: tapping the record area records. False: it plays back the saved recording instead.
     */
    boolean isAllowRecord = true;
    /**
     * False from the moment a recording is stopped until evaluation, upload or save finishes or
     * fails; record taps are ignored meanwhile.
     */
    boolean isClick = true;

    /**
     * When the page leaves the screen, pauses play-back of the recording and aborts any recording
     * in progress, resetting the button and the timer. The stop result is discarded, so an
     * interrupted recording is never scored or uploaded, and isClick is restored because no result
     * handler will do it.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        if (!isVisibleToUser) {
            if (recordPlayer != null) {
                ivSound.setImageResource(R.mipmap.book_sound);
                recordPlayer.pause();
            }
            if (oral != null) {
                if (oral.isRecording()) {
                    isClick = true;
                    oral.stopRecordAndEvaluation(new TAIOralEvaluationCallback() {
                        @Override
                        public void onResult(TAIError taiError) {

                        }
                    });
                    ivSound.setImageResource(R.mipmap.book_record);
                    tvSound.setText(getString(R.string.audio1));
                    countDownTimer.cancel();
                }
            }

        }
    }

    /**
     * Keys put here must match those read back in onCreate.
     */
    public static BookReadFragment newInstance(int position, int total, String s,
                                               String interfaceType, String goodsId,
                                               String studentId, String inventoryId, boolean isRead, String courseId, String gradeId) {
        BookReadFragment rp = new BookReadFragment();
        Bundle b = new Bundle();
        b.putString("jsonData", s);
        b.putInt("position", position);
        b.putInt("total", total);
        b.putString("interfaceType", interfaceType);
        b.putString("goodsId", goodsId);
        b.putString("studentId", studentId);
        b.putString("inventoryId", inventoryId);
        b.putBoolean("isRead", isRead);
        b.putString("courseId", courseId);
        b.putString("gradeId", gradeId);
        rp.setArguments(b);
        return rp;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes arguments exist, which holds when the fragment is built through newInstance.
        jsonData = getArguments().getString("jsonData");
        position = getArguments().getInt("position");
        total = getArguments().getInt("total");
        interfaceType = getArguments().getString("interfaceType");
        goodsId = getArguments().getString("goodsId");
        studentId = getArguments().getString("studentId");
        inventoryId = getArguments().getString("inventoryId");
        courseId = getArguments().getString("courseId");
        gradeId = getArguments().getString("gradeId");
        mBookReadBean = GsonUtils.fromJson(jsonData, BookReadBean.class);
        isRead = getArguments().getBoolean("isRead");

    }

    /**
     * Restores a previous attempt from the bean. The stored score picks the grade image with
     * strict comparisons, so 80 gives perfect and exactly 85 also gives perfect. The page then
     * enters play-back mode and the saved recording is prepared when it has an MP3 URL.
     */
    private void parseHistoryData() {
        pronAccuracy = mBookReadBean.getStudentGoodsVoice().getScore();
        if (pronAccuracy > 85) {
            ivSucceed.setImageResource(R.mipmap.book_amazing);
        } else if (pronAccuracy > 75) {
            ivSucceed.setImageResource(R.mipmap.book_perfect);
        } else if (pronAccuracy > 60) {
            ivSucceed.setImageResource(R.mipmap.book_good);
        } else {
            ivSucceed.setImageResource(R.mipmap.book_come_on);
        }
        isAllowRecord = false;
        llReplay.setVisibility(View.VISIBLE);
        ivSucceed.setVisibility(View.VISIBLE);
        ivSound.setVisibility(View.VISIBLE);
        ivSound.setImageResource(R.mipmap.book_sound);
        tvSound.setText("播放");

        if (!StringUtils.isEmpty(mBookReadBean.getStudentGoodsVoice().getMp3Url())) {
            initRecordMediaPlayer(mBookReadBean.getStudentGoodsVoice().getMp3Url());
        }


    }

    @Override
    protected BookReadPresenter createPresenter() {
        return new BookReadPresenter();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fills the page once: image, text, counter, and the record, play and finish controls
        // according to the bean.
        if (!isLoad) {
            mBookReadBean = GsonUtils.fromJson(jsonData, BookReadBean.class);
            Glide.with(mContext)
                    .load(mBookReadBean.getImageUrl() + "?imageView2/0/w/500")
                    .into(ivIcon);
            tvTitle.setText(mBookReadBean.getTextContent());
            // Integer addition happens before string concatenation, so position 0 with total 12
            // shows "1/12".
            tvFlag.setText(position + 1 + "/" + total);
            // Recording is offered only when reading is enabled and the page has text to compare
            // against.
            if (isRead && !StringUtils.isEmpty(mBookReadBean.getTextContent())) {
                llRecord.setVisibility(View.VISIBLE);
            }
            if (!StringUtils.isEmpty(mBookReadBean.getVoiceUrl())) {
                llPlay.setVisibility(View.VISIBLE);
            }
            isLoad = true;
            // Only the last page shows the finish entry.
            if (position + 1 == total) {
                llFinish.setVisibility(View.VISIBLE);
            }
            if (isRead && mBookReadBean.getStudentGoodsVoice() != null) {
                parseHistoryData();
            }
        }
        // On the page visible at creation, takes the shared players, loads this page's audio and
        // starts it at once.
        if (isVisibleToUser) {
            mediaPlayer = ((BookReadActivity) getActivity()).getMediaPlayer();
            recordPlayer = ((BookReadActivity) getActivity()).getRecordPlayer();
            initMediaPlayer(mBookReadBean.getVoiceUrl());
            mediaPlayer.play();
            ivOriginal.setImageResource(R.mipmap.book_stop);
        }
    }

    /**
     * Re-fetches the activity's players, loads this page's voice URL and starts it with the stop
     * icon shown. Does nothing when the player, bean or voice URL is missing.
     */
    public void play() {
        mediaPlayer = ((BookReadActivity) getActivity()).getMediaPlayer();
        recordPlayer = ((BookReadActivity) getActivity()).getRecordPlayer();
        if (mediaPlayer != null && mBookReadBean != null && !StringUtils.isEmpty(mBookReadBean.getVoiceUrl())) {
            initMediaPlayer(mBookReadBean.getVoiceUrl());
            mediaPlayer.play();
            ivOriginal.setImageResource(R.mipmap.book_stop);
        }
    }

    /**
     * Routes every tap on the page's controls by view id.
     */
    @OnClick({R2.id.iv_back, R2.id.ll_play, R2.id.ll_finish, R2.id.ll_record, R2.id.ll_replay})
    public void click(View view) {
        if (view.getId() == R.id.iv_back) {
            getActivity().finish();
        } else if (view.getId() == R.id.ll_play) {
            // The original audio cannot be toggled while recording.
            if (oral != null) {
                if (oral.isRecording()) {
                    ToastUtils.showShort("正在录音");
                    return;
                }
            }
            // Toggles the original audio. A player that reached STATE_ENDED is reloaded so play
            // starts over, while a paused one just resumes. Any play-back of the recording is
            // paused so only one plays at a time.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                ivOriginal.setImageResource(R.mipmap.book_sound);
                mediaPlayer.pause();
            } else {
                ivOriginal.setImageResource(R.mipmap.book_stop);
                if (mediaPlayer != null && mediaPlayer.getPlaybackState() == Player.STATE_ENDED) {
                    initMediaPlayer(mBookReadBean.getVoiceUrl());
                }
                mediaPlayer.play();
                if (recordPlayer != null && recordPlayer.isPlaying()) {
                    ivSound.setImageResource(R.mipmap.book_sound);
                    recordPlayer.pause();
                }
            }

        } else if (view.getId() == R.id.ll_finish) {
            BookReadFinishActivity.start(mContext, inventoryId, goodsId, studentId, interfaceType, isRead, courseId, gradeId);
        } else if (view.getId() == R.id.ll_record) {
            // Ignores taps while a stopped recording is still being evaluated or uploaded.
            if (!isClick) {
                return;
            }
            // In record mode, a tap while recording blocks further taps, resets the button and
            // stops the timer. Otherwise it pauses the original audio and shows the stop icon.
            // Either way onRecord then toggles the recording.
            if (isAllowRecord) {
                if (oral != null) {
                    if (oral.isRecording()) {
                        isClick = false;
                        ivSound.setImageResource(R.mipmap.book_record);
                        tvSound.setText(getString(R.string.audio1));
                        countDownTimer.cancel();
                    } else {
                        if (mediaPlayer != null) {
                            ivOriginal.setImageResource(R.mipmap.book_sound);
                            mediaPlayer.pause();
                        }
                        ivSound.setImageResource(R.mipmap.book_stop);
                    }
                } else {
                    if (mediaPlayer != null) {
                        ivOriginal.setImageResource(R.mipmap.book_sound);
                        mediaPlayer.pause();
                    }
                    ivSound.setImageResource(R.mipmap.book_stop);
                }
                onRecord();
            } else {
                // In play-back mode, toggles the saved recording. Each start reloads the URL, so
                // play-back begins from the start, and pauses the original audio.
                if (mBookReadBean.getStudentGoodsVoice() == null || StringUtils.isEmpty(mBookReadBean.getStudentGoodsVoice().getMp3Url())) {
                    return;
                }
                if (recordPlayer != null && recordPlayer.isPlaying()) {
                    ivSound.setImageResource(R.mipmap.book_sound);
                    recordPlayer.pause();
                } else {
                    ivSound.setImageResource(R.mipmap.book_stop);
                    initRecordMediaPlayer(mBookReadBean.getStudentGoodsVoice().getMp3Url());
                    recordPlayer.play();
                }
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    ivOriginal.setImageResource(R.mipmap.book_sound);
                    mediaPlayer.pause();
                }

            }
        } else if (view.getId() == R.id.ll_replay) {
            // Goes back to record mode: hides the retry button and the grade, stops play-back and
            // restores the record icon.
            llReplay.setVisibility(View.GONE);
            isAllowRecord = true;
            if (recordPlayer != null && recordPlayer.isPlaying()) {
                recordPlayer.pause();
            }
            ivSound.setImageResource(R.mipmap.book_record);
            tvSound.setText(getString(R.string.audio1));
            ivSucceed.setVisibility(View.GONE);
        }
    }

    /**
     * Pauses both players, then aborts any recording and drops the SDK instance, so the next
     * onRecord builds a new one.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mediaPlayer != null) {
            mediaPlayer.pause();
            ivOriginal.setImageResource(R.mipmap.book_sound);
        }
        if (recordPlayer != null) {
            recordPlayer.pause();
            ivOriginal.setImageResource(R.mipmap.book_sound);
        }

        if (oral != null) {
            oral.stopRecordAndEvaluation(new TAIOralEvaluationCallback() {
                @Override
                public void onResult(TAIError error) {

                }
            });
            oral = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * An empty URL returns at once and leaves the player untouched. Otherwise clears the queue,
     * sets and prepares the new item on the UI thread, and replaces the previous listener with one
     * that restores the play icon whenever playback stops. Exceptions are swallowed.
     */
    private void initMediaPlayer(String url) {
        try {
            if (StringUtils.isEmpty(url)) {
                return;
            }
            mediaPlayer.clearMediaItems();
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MediaItem mediaItem = MediaItem.fromUri(url);
                    mediaPlayer.setMediaItem(mediaItem);
                    mediaPlayer.prepare();
                }
            });
            if (mediaListener != null) {
                mediaPlayer.removeListener(mediaListener);
            }
            mediaListener = new Player.EventListener() {
                @Override
                public void onIsPlayingChanged(boolean isPlaying) {
                    if (!isPlaying) {
                        ivOriginal.setImageResource(R.mipmap.book_sound);
                    }
                }

                @Override
                public void onPlayerError(ExoPlaybackException error) {
                }
            };
            mediaPlayer.addListener(mediaListener);
        } catch (Exception e) {
        }
    }

    /**
     * Same as initMediaPlayer but for the recording player and its icon; no clearMediaItems call
     * is made here.
     */
    private void initRecordMediaPlayer(String url) {
        try {
            if (StringUtils.isEmpty(url)) {
                return;
            }
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MediaItem mediaItem = MediaItem.fromUri(url);
                    recordPlayer.setMediaItem(mediaItem);
                    recordPlayer.prepare();
                }
            });
            if (recordListener != null) {
                recordPlayer.removeListener(recordListener);
            }
            recordListener = new Player.EventListener() {
                @Override
                public void onIsPlayingChanged(boolean isPlaying) {
                    if (!isPlaying) {
                        ivSound.setImageResource(R.mipmap.book_sound);
                    }
                }
            };
            recordPlayer.addListener(recordListener);
        } catch (Exception e) {
        }
    }

    /**
     * Stops recording and the timer, pauses both players and detaches this page's listeners so the
     * activity's players no longer touch this fragment's views.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (oral != null) {
            oral.stopRecordAndEvaluation(new TAIOralEvaluationCallback() {
                @Override
                public void onResult(TAIError error) {
                }
            });
            oral = null;
        }
        countDownTimer.cancel();
        if (mediaPlayer != null) {
            mediaPlayer.pause();
            if (mediaListener != null) {
                mediaPlayer.removeListener(mediaListener);
                mediaListener = null;
            }
        }
        if (recordPlayer != null) {
            recordPlayer.pause();
            if (recordListener != null) {
                recordPlayer.removeListener(recordListener);
                recordListener = null;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private TAIOralEvaluation oral;
    private String path;
    /**
     * Counts down 181000 ms in 1000 ms ticks. Elapsed seconds are (181000 - remaining) / 1000, so
     * 176000 ms remaining gives 5, shown as "00:05". When it finishes while still recording,
     * onRecord is called to stop.
     */
    CountDownTimer countDownTimer = new CountDownTimer(181000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            timeCount++;
            long second = (181000 - millisUntilFinished) / 1000;
            tvSound.setText(FormatMiss(second));
        }

        @Override
        public void onFinish() {
            timeCount = 0;
            if (oral != null && oral.isRecording()) {
                onRecord();
            }
            tvSound.setText(getString(R.string.audio));
            ivSound.setImageResource(R.mipmap.book_record);
        }
    };

    /**
     * Toggles recording: the instance is created on first use, a call while recording stops, and
     * any other call starts.
     */
    public void onRecord() {
        if (oral == null) {
            oral = new TAIOralEvaluation();
        }
        if (oral.isRecording()) {
            // After stopping, waits 1500 ms on the main handler and then reads pronAccuracy. A
            // value still at -1 means no evaluation arrived, so the button resets, a short toast
            // shows and taps are allowed again. Otherwise the recorded file is uploaded and the
            // grade image is shown while the upload runs.
            oral.stopRecordAndEvaluation(new TAIOralEvaluationCallback() {
                @Override
                public void onResult(TAIError error) {
                    ThreadUtils.runOnUiThread(() -> {
                        ThreadUtils.getMainHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (pronAccuracy == -1) {
                                    stopView();
                                    ToastUtils.showShort("没有检测到正确的语音");
                                    isClick = true;
                                    return;
                                }
                                Gson gson = new Gson();
                                upload(new File(path));
                                if (pronAccuracy > 85) {
                                    ivSucceed.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.book_amazing));
                                } else if (pronAccuracy > 75) {
                                    ivSucceed.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.book_perfect));
                                } else if (pronAccuracy > 60) {
                                    ivSucceed.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.book_good));
                                } else {
                                    ivSucceed.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.book_come_on));
                                }
                                ivSucceed.setVisibility(View.VISIBLE);
                            }
                        },1500);
                    });

                }
            });
        } else {
            // onEvaluationData keeps the latest three scores and ignores a null result.
            // onEndOfSpeech treats the detected end of speech like the user stopping: it blocks
            // taps, resets the button, then calls onRecord.
            oral.setListener(new TAIOralEvaluationListener() {
                @Override
                public void onEvaluationData(TAIOralEvaluationData taiOralEvaluationData, TAIOralEvaluationRet taiOralEvaluationRet, TAIError taiError) {
                    ThreadUtils.runOnUiThread(() -> {
                        int code = taiError.code;
                        TAIOralEvaluationRet ret = taiOralEvaluationRet;
                        if (ret == null) {
                            return;
                        }
                        pronAccuracy = ret.pronAccuracy;
                        pronCompletion = ret.pronCompletion;
                        pronFluency = ret.pronFluency;
                        Gson gson = new Gson();
                        String jsonStr = gson.toJson(taiOralEvaluationRet);
                    });
                }

                @Override
                public void onEndOfSpeech() {
                    ThreadUtils.runOnUiThread(() -> {
                        if (oral != null && oral.isRecording()) {
                            isClick = false;
                            ivSound.setImageResource(R.mipmap.book_record);
                            tvSound.setText(getString(R.string.audio1));
                            countDownTimer.cancel();
                        }
                        onRecord();
                    });
                }

                @Override
                public void onVolumeChanged(int volume) {
                    ThreadUtils.runOnUiThread(() -> {

                    });
                }
            });
            // Builds the evaluation request for this page. refText is the page text the reading is
            // scored against.
            TAIOralEvaluationParam oralEvalParam = new TAIOralEvaluationParam();
            oralEvalParam.context = mContext;
            oralEvalParam.sessionId = UUID.randomUUID().toString();
            oralEvalParam.appId = "YOUR_APP_ID";
            oralEvalParam.soeAppId = "";
            oralEvalParam.secretId = "YOUR_SECRET_ID";
            oralEvalParam.secretKey = "YOUR_SECRET_KEY";
            oralEvalParam.token = "";//临时key才需要

            oralEvalParam.workMode = 0;//控制评估时录音的长短
            oralEvalParam.evalMode = 2;//评估内容的长短，0为单词，1为词或句子，2为段落
            oralEvalParam.storageMode = 0;//评估时候是否返回录音保存地址
            oralEvalParam.fileType = 3;//录音保存格式，pcm或mp3
            oralEvalParam.serverType = 0;//引擎类型，0为英文，1为中文
            oralEvalParam.textMode = 0;//原文的输入格式，0为普通正常文本，1为带标注的text（定义标注格式）
            oralEvalParam.refText = mBookReadBean.getTextContent();
            // Reset before starting, so a missing evaluation can be told apart at stop time.
            pronAccuracy = -1;
            // Each session id gives its own file under the app's files directory; path keeps it
            // for the upload after stopping.
            oralEvalParam.audioPath = mContext.getFilesDir() + "/" + oralEvalParam.sessionId + ".mp3";//录音音频存储地址，设置后可以获取到音频存储地址
            path = oralEvalParam.audioPath;
            // workMode is set to 0 above, so the first branch applies.
            if (oralEvalParam.workMode == 0) {
                oralEvalParam.timeout = 5;//一次性交互的读秒，超过设置值会回调
                oralEvalParam.retryTimes = 5;//交互时出现码率及，重试的次数
            } else {
                oralEvalParam.timeout = 30;
                oralEvalParam.retryTimes = 0;
            }
            TAIRecorderParam recorderParam = new TAIRecorderParam();
            recorderParam.fragSize = 1024;//评测数据分片上报大小，如果设置了0则表示所有的数据在结束后进行整段上传
            recorderParam.fragEnable = true;//评测数据是否默认进行分片上报，不进行分片上报默认结束录音后进行评测
            recorderParam.vadEnable = true;//录音编码是否默认进行录音检测，不进行检测，则默认录音为前半段无效语音的音频
            recorderParam.vadInterval = 30 * 1000;//录音过程中最长静音时长，超过该时长就会自动结束录音

            oral.setRecorderParam(recorderParam);

            //在需要开始语音评测的地方调用
            oral.startRecordAndEvaluation(oralEvalParam, new TAIOralEvaluationCallback() {
                @Override
                public void onResult(TAIError taiError) {
                    ThreadUtils.runOnUiThread(() -> {
                        if (taiError.code == 0) {
                            countDownTimer.start();
                        }
                        Gson gson = new Gson();
                        String jsonStr = gson.toJson(taiError);
                    });

                }
            });
        }

    }

    /**
     * Puts the record button back in its idle look.
     */
    private void stopView() {
        timeCount = 0;
        tvSound.setText(getString(R.string.audio1));
        ivSound.setImageResource(R.mipmap.book_record);
    }

    /**
     * Formats as minutes:seconds with two digits each. For example 125 gives "02:05"; whole hours
     * are dropped, so 3725 also gives "02:05".
     */
    public static String FormatMiss(long second) {
        String mm = second % 3600 / 60 > 9 ? (second % 3600 / 60) + "" : "0" + (second % 3600
                / 60);
        String ss = second % 3600 % 60 > 9 ? (second % 3600 % 60) + "" : "0" + (second % 3600 % 60);

        return mm + ":" + ss;
    }

    /**
     * Created on first upload with HTTPS and reused afterwards.
     */
    private UploadManager uploadManager;

    /**
     * Uploads with a token from UIUtils and no key of its own. On success the key returned in the
     * response goes to submit. On failure taps are allowed again and a toast shows the details.
     */
    private void upload(File file) {
        if (uploadManager == null) {
            Configuration config = new Configuration.Builder().useHttps(true).build();

            uploadManager = new UploadManager(config);  //单例创建
        }
        String uploadToken = UIUtils.getQiniuToken();
        uploadManager.put(file, null, uploadToken, new
                UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        if (info.isOK()) {
                            Log.i("qiniu", "Upload Success");
                            submit(res.optString("key"));
                        } else {
                            isClick = true;
                            Log.i("qiniu", "Upload Fail");
                            ToastUtils.showShort("上传语音失败");
                            ToastUtils.showLong(key + ",\r\n " + info + ",\r\n " + res);
                        }
                        Log.i("qiniu", key + ",\r\n " + info + ",\r\n " + res);
                    }
                }, null);
    }

    /**
     * Points the bean's voice entry at the new URL, creating the entry if there was none or it had
     * no MP3 URL, so a later play-back tap plays the new recording. Then asks the presenter to
     * save it with the score and the page's sort value.
     */
    private void submit(String url) {
        if (mBookReadBean.getStudentGoodsVoice() != null && !StringUtils.isEmpty(mBookReadBean.getStudentGoodsVoice().getMp3Url())) {
            mBookReadBean.getStudentGoodsVoice().setMp3Url(UIUtils.getUrlPrefix(url));
        } else {
            StudentGoodsVoice studentGoodsVoice = new StudentGoodsVoice();
            studentGoodsVoice.setMp3Url(UIUtils.getUrlPrefix(url));
            mBookReadBean.setStudentGoodsVoice(studentGoodsVoice);
        }
        mPresenter.addStudentVoice(UIUtils.getUrlPrefix(url), goodsId, studentId, inventoryId, pronAccuracy + "", mBookReadBean.getSort() + "");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_read_book;
    }


    /**
     * A response code of 0 switches the page to play-back mode with the retry button shown. Any
     * other code shows a system error. Both paths allow taps again.
     */
    @Override
    public void addStudentVoiceSuccess(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.optInt("code") != 0) {
                UIUtils.showSystemError();
                isClick = true;
                return;
            }
            isClick = true;
            ivSound.setImageResource(R.mipmap.book_sound);
            tvSound.setText("播放");
            ivSound.setVisibility(View.VISIBLE);
            llReplay.setVisibility(View.VISIBLE);
            isAllowRecord = false;
            ToastUtils.showShort("上传语音成功");
        } catch (Exception e) {

        }
    }

    /**
     * Re-enables record taps after a presenter failure.
     */
    @Override
    public void onError(String msg) {
        isClick = true;
    }

    /**
     * Required by BookReadView; this page takes no action on these results.
     */
    @Override
    public void addStudentReadBookRecordSuccess(String json) {

    }

    @Override
    public void addModuleFinishSuccess(String json) {

    }

    @Override
    public void queryPictureBookResourceSuccess(String json) {

    }

    @Override
    public void getInventoryFollowMaxSuccess(String json) {

    }



}
