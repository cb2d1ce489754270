/*
 * Screen for writing a text reply to a comment, with an optional recorded voice clip of up to 181
 * seconds. Tapping the record panel starts an MP3Recorder and a one-second CountDownTimer. The
 * clip stops on a second tap (after more than three ticks) or when the timer runs out, and the
 * file is then uploaded through the Qiniu UploadManager. A successful upload fills mAudioMediaBean
 * and swaps the record panel for a MediaPlayer playback panel. Submit sends the text and clip
 * fields through the presenter; when a list position was given and BookInfoActivity is found, the
 * success path re-queries that comment's replies and pushes them into BookInfoActivity's list and
 * adapter before finishing.
 */
package com.mivilia.book.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.mivilia.book.R;
import com.mivilia.book.R2;
import com.mivilia.book.ui.adapter.CommentAdapter;
import com.mivilia.book.ui.bean.CommentBean;
import com.mivilia.book.ui.bean.DeepCommentBean;
import com.mivilia.book.ui.bean.MediaBean;
import com.mivilia.book.ui.presenter.ReadMessageDialogPresenter;
import com.mivilia.book.ui.view.ReadMessageDialogView;
import com.mivilia.common.base.MVPBaseActivity;
import com.mivilia.common.manager.ActivityManager;
import com.mivilia.common.util.UIUtils;
import com.czt.mp3recorder.MP3Recorder;
import com.google.gson.reflect.TypeToken;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.File;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public class BookCommentBackActivity extends MVPBaseActivity<ReadMessageDialogView, ReadMessageDialogPresenter> implements ReadMessageDialogView {
    @BindView(R2.id.et_harvest)
    EditText etHarvest;
    String goodsId;
    @BindView(R2.id.iv_back)
    ImageView ivBack;
    @BindView(R2.id.iv_record)
    ImageView ivRecord;
    @BindView(R2.id.tv_record)
    TextView tvRecord;
    File audioFile;
    UploadManager uploadManager;
    /**
     * Holds the uploaded clip's URL, type and duration for submit; it is replaced on each
     * successful upload and reset to a fresh bean by the delete button.
     */
    MediaBean mAudioMediaBean = new MediaBean();
    @BindView(R2.id.ll_audio)
    LinearLayout llAudio;
    @BindView(R2.id.ll_record)
    LinearLayout llRecord;
    @BindView(R2.id.seekBar)
    SeekBar seekBar;
    @BindView(R2.id.iv_play)
    ImageView ivPlay;
    MediaPlayer mediaPlayer = new MediaPlayer();
    @BindView(R2.id.tv_end)
    TextView tvEnd;
    MP3Recorder mp3Recorder;
    /**
     * Set when an upload starts and cleared in the Qiniu completion callback, success or failure,
     * so submit is blocked only while a request is in flight.
     */
    boolean uploading;
    String studentName;
    String studentId;
    String originalStudentId;
    String inventoryId;
    String parentId;

    /**
     * Index of the replied-to comment in BookInfoActivity's comment list; -1 means no list refresh
     * is done after submitting, and a missing extra reads as 0.
     */
    private int position;
    BookInfoActivity mBookInfoActivity;
    CommentAdapter mCommentAdapter;

    /**
     * Packs every argument as an extra under the same key name that init() reads back, so renaming
     * a key must be done in both places.
     */
    public static void start(Context context, String studentName, String studentId,
                             String originalStudentId, String inventoryId, String parentId,
                             String goodsId, int position) {
        Intent intent = new Intent();
        intent.setClass(context, BookCommentBackActivity.class);
        intent.putExtra("studentName", studentName);
        intent.putExtra("studentId", studentId);
        intent.putExtra("originalStudentId", originalStudentId);
        intent.putExtra("inventoryId", inventoryId);
        intent.putExtra("parentId", parentId);
        intent.putExtra("goodsId", goodsId);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    /**
     * Counts timer ticks, so it is roughly the whole seconds recorded; it gates the minimum-length
     * check and becomes the clip duration sent with the reply.
     */
    int timeCount = 0;

    /**
     * Total 181000 ms with 1000 ms ticks caps a recording at 181 seconds; onFinish stops and
     * uploads automatically at the limit.
     */
    CountDownTimer countDownTimer = new CountDownTimer(1000 * 181, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            timeCount++;
            // elapsed seconds since recording started
            long millisUntilFinishedTemp = (181000 - millisUntilFinished) / 1000;
            // Example: with millisUntilFinished at 170000, (181000 - 170000) / 1000 = 11, shown as
            // "00:11".
            tvRecord.setText(FormatMiss(millisUntilFinishedTemp));
        }

        @Override
        public void onFinish() {
            mp3Recorder.stop();
            tvRecord.setText(getString(R.string.audio));
            // upload() copies timeCount into its duration before the reset to 0 on the next line,
            // so this order keeps the real clip length.
            upload(audioFile);
            timeCount = 0;
            ivRecord.setImageResource(R.mipmap.custom_record);

        }
    };

    @Override
    protected void init() {
        studentName = getIntent().getStringExtra("studentName");
        studentId = getIntent().getStringExtra("studentId");
        originalStudentId = getIntent().getStringExtra("originalStudentId");
        inventoryId = getIntent().getStringExtra("inventoryId");
        parentId = getIntent().getStringExtra("parentId");
        goodsId = getIntent().getStringExtra("goodsId");
        position = getIntent().getIntExtra("position", 0);
        etHarvest.setHint(getString(R.string.reply) + studentName);
        // The adapter is fetched only when a position was passed; both references stay null
        // otherwise, which updateVideoCommentLikeRecordSuccess checks before touching the list.
        if (position != -1) {
            mBookInfoActivity = (BookInfoActivity) ActivityManager.getScreenManager().getActivity(BookInfoActivity.class);
            if (mBookInfoActivity != null)
                mCommentAdapter = mBookInfoActivity.getCommentAdapter();
        }
    }

    @OnClick({R2.id.iv_back, R2.id.tv_submit, R2.id.ll_record, R2.id.iv_delete})
    public void click(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.tv_submit) {
            // Submit is refused while recording or uploading, because the clip URL exists only
            // after the stop-triggered upload completes.
            if ((mp3Recorder != null && mp3Recorder.isRecording()) || uploading) {
                ToastUtils.showShort(getString(R.string.please_operate_after_recording_finished));
            } else {
                if (StringUtils.isEmpty(etHarvest.getText().toString())) {
                    ToastUtils.showShort(getString(R.string.please_enter_reply));
                } else
                    mPresenter.updateVideoCommentLikeRecord(mAudioMediaBean.getMediaUrl(), mAudioMediaBean.getDuration(),
                            originalStudentId, etHarvest.getText().toString(), studentId, inventoryId, parentId, goodsId);
            }
        } else if (v.getId() == R.id.ll_record) {
            if (mp3Recorder != null && mp3Recorder.isRecording()) {
                // Stopping is refused until the timer has ticked at least four times, so the
                // shortest clip that can be stopped by hand is about four seconds.
                if (timeCount <= 3) {
                    ToastUtils.showShort(getString(R.string.recording_minimum_3_seconds));
                    return;
                }
                ToastUtils.showShort(getString(R.string.end_the_recording));
                mp3Recorder.stop();
                tvRecord.setText(getString(R.string.audio));
                // Cancelling the timer here stops onFinish from stopping the recorder and
                // uploading a second time.
                countDownTimer.cancel();
                upload(audioFile);
                Log.i("audioFile", audioFile + "");
            } else {
                try {
                    // timeCount is reset before start, and the timer starts only after
                    // mp3Recorder.start() succeeds, so a failed start leaves no timer running.
                    timeCount = 0;
                    initRecorder();
                    mp3Recorder.start();
                } catch (Exception e) {
                    e.printStackTrace();
                    UIUtils.showSystemError();
                    return;
                }
                countDownTimer.start();
            }
        } else if (v.getId() == R.id.iv_delete) {
            // Only the clip data and panels are reset; the uploaded file stays on the server and
            // the player keeps its source until the next upload.
            mAudioMediaBean = new MediaBean();
            llRecord.setVisibility(View.VISIBLE);
            llAudio.setVisibility(View.GONE);
        }
    }

    private void initRecorder() {
        // Each recording gets a new random file name in the app's external Music directory, so
        // earlier clips are never overwritten; a createNewFile failure is only printed, and the
        // recorder is still built on that path.
        audioFile = new File(getExternalFilesDir(Environment.DIRECTORY_MUSIC), UUID.randomUUID().toString() + ".mp3");
        if (!audioFile.exists()) {
            try {
                audioFile.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mp3Recorder = new MP3Recorder(audioFile);
    }

    private void upload(File file) {
        progressDialog.dismiss();
        uploading = true;
        // Captured before the asynchronous upload because timeCount is reset or restarted
        // afterwards; the callback reads this copy.
        final String clipDuration = timeCount + "";
        //上传文件
        if (uploadManager == null) {
            Configuration config = new Configuration.Builder().useHttps(true).build();
            //重用uploadManager一般地，只需要创建一个uploadManager对象
            uploadManager = new UploadManager(config);
        }

        final String qiniuToken = UIUtils.getQiniuToken();
        // The key argument is null, so the stored object name is read back from the "key" field of
        // the response JSON.
        uploadManager.put(file, null, qiniuToken, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo responseInfo, JSONObject jsonObject) {
                uploading = false;
                if (responseInfo.isOK()) {
                    Log.i("qiniu", "Upload Success");
                    mAudioMediaBean = new MediaBean();
                    mAudioMediaBean.setMediaUrl(UIUtils.getUrlPrefix(jsonObject.optString("key")));
                    mAudioMediaBean.setUrl(UIUtils.getUrlPrefix(jsonObject.optString("key")));
                    mAudioMediaBean.setMediaName("");
                    mAudioMediaBean.setMediaType("3");
                    mAudioMediaBean.setDuration(clipDuration);
                    llAudio.setVisibility(View.VISIBLE);
                    llRecord.setVisibility(View.GONE);
                    //加载音频资源
                    seekBar.setProgress(0);
                    // The previous player is released before a new one is built, so only one
                    // player holds a data source at a time.
                    try {
                        if (mediaPlayer != null) {
                            mediaPlayer.release();
                        }
                        mediaPlayer = new MediaPlayer();
                        mediaPlayer.setDataSource(mAudioMediaBean.getUrl());
                        // prepareAsync() reads the remote URL off the main thread; play stays
                        // disabled until it is ready.
                        ivPlay.setEnabled(false);
                        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mp) {
                                int duration = mp.getDuration();
                                seekBar.setMax(duration);
                                String timeMax = showTime(duration);
                                tvEnd.setText(timeMax);
                                ivPlay.setEnabled(true);
                            }
                        });
                        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                            @Override
                            public boolean onError(MediaPlayer mp, int what, int extra) {
                                UIUtils.showSystemError();
                                return true;
                            }
                        });
                        mediaPlayer.prepareAsync();

                        // Each tap starts playback, re-registers the completion listener that pins
                        // the bar at its maximum, and starts a thread that moves the bar to the
                        // play position every 500 ms until playback stops.
                        ivPlay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mediaPlayer.start();
                                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                    @Override
                                    public void onCompletion(MediaPlayer mp) {
                                        seekBar.setProgress(seekBar.getMax());
                                    }
                                });

                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            while (mediaPlayer.isPlaying()) {
                                                //每隔500毫秒来更新一次播放进度
                                                long current = getCurrentPosition();
                                                seekBar.setProgress((int) current);
                                                Thread.sleep(500);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }).start();
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        UIUtils.showSystemError();
                    }

                } else {
                    Log.i("qiniu", "Upload Fail");
                    // The toast shows the raw key, response info and JSON so the failure cause is
                    // visible on screen.
                    ToastUtils.showLong(key + ",\r\n " + responseInfo + ",\r\n " + jsonObject);
                }
                Log.i("qiniu", key + ",\r\n " + responseInfo + ",\r\n " + jsonObject);
            }
        }, null);
    }

    /**
     * Formats seconds as mm:ss with hours dropped; for example, 125 gives minutes (125 % 3600) /
     * 60 = 2 and seconds 5, so the result is "02:05".
     */
    public String FormatMiss(long miss) {
        String mm, ss;
        mm = (miss % 3600) / 60 > 9 ? (miss % 3600) / 60 + "" : "0" + (miss % 3600) / 60;
        ss = miss % 60 > 9 ? miss % 60 + "" : "0" + miss % 60;
        return mm + ":" + ss;
    }

    /**
     * Milliseconds to mm:ss with hours dropped; for example, 3725000 gives 3725 s, 62 minutes
     * wrapped to 2 and 5 seconds, so the result is "02:05".
     */
    public String showTime(int time) {
        // 根据传入的毫秒数生成时间
        int second = time / 1000;
        int minute = second / 60;
        second = second % 60;
        minute %= 60;
        return String.format("%02d:%02d", minute, second);
    }

    private long getCurrentPosition() {
        // Returns 0 once onDestroy has released and nulled the player.
        return (mediaPlayer != null) ? mediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    protected void onDestroy() {
        // Cancelling first keeps onFinish from stopping and uploading after the screen is gone;
        // the recorder is stopped only if still running, and the player is released and nulled.
        countDownTimer.cancel();
        if (mp3Recorder != null && mp3Recorder.isRecording()) {
            mp3Recorder.stop();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_comment_back;
    }

    @Override
    protected ReadMessageDialogPresenter createPresenter() {
        return new ReadMessageDialogPresenter();
    }

    @Override
    public void onError(String text) {

    }

    @Override
    public void updateVideoCommentLikeRecordSuccess(String s) {
        // With no list position or no BookInfoActivity, there is nothing to refresh, so the screen
        // just closes.
        if (position == -1 || mBookInfoActivity == null) {
            finish();
        } else {
            //查询评论的回复
            mPresenter.queryDeepCommentList(parentId, "1", studentId, true);
        }
    }

    @Override
    public void queryDeepCommentListSuccess(String s, boolean isLoadMore) {
        try {
            // Only code 0 is handled as success; a missing "data" or "dataInfo" throws and lands
            // in the catch, which shows the system error and keeps the screen open.
            JSONObject jsonObject = new JSONObject(s);
            int code = jsonObject.optInt("code");
            if (code == 0) {
                JSONObject data = jsonObject.optJSONObject("data");
                JSONArray jsonArray = data.optJSONArray("dataInfo");
                List<DeepCommentBean> list = GsonUtils.fromJson(jsonArray.toString(), new TypeToken<List<DeepCommentBean>>() {
                }.getType());
                // Replaces the reply list of the comment at position and sets its count to the
                // list size, so a query that returns 5 replies shows "5".
                mBookInfoActivity.getCommentList().get(position).setDeepCommentList(list);
                mBookInfoActivity.getCommentList().get(position).setCommentNnum(list.size() + "");
                mCommentAdapter.notifyDataSetChanged();
                finish();
            } else {
                UIUtils.showSystemError();
            }
        } catch (Exception e) {
            e.printStackTrace();
            UIUtils.showSystemError();
        }
    }
}
