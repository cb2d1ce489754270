/*
 * Collects a reading comment in a dialog-style screen and hands it to the presenter. The comment
 * holds a public or private choice, a reading time, a written takeaway, up to nine pictures or
 * videos, and one recorded MP3 clip. Pictures, videos and recordings each go to Qiniu through
 * upload(), whose completion handler turns the returned key into URLs on ImageUploadBean or
 * MediaBean objects; submit later copies those beans into one MediaBean list. One shared
 * MediaPlayer serves both the user's recording and an optional reviewed clip passed in as
 * "url#score", so every prepare, play and release replaces that single field. A 181-second
 * CountDownTimer drives the recording clock, and a code-0 server reply posts a sticky EventBus
 * event before the dialog closes.
 */
package com.mivilia.book.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.mivilia.book.R;
import com.mivilia.book.ui.adapter.ImageUploadAdapter;
import com.mivilia.book.ui.bean.MediaBean;
import com.mivilia.book.ui.presenter.ReadMessageDialogPresenter;
import com.mivilia.book.ui.view.ReadMessageDialogView;
import com.mivilia.common.api.rx.DefaultSubscriber;
import com.mivilia.common.api.rx.DefaultTransformer;
import com.mivilia.common.api.rx.ResponeThrowable;
import com.mivilia.common.base.MVPBaseDialogActivity;
import com.mivilia.common.bean.ImageUploadBean;
import com.mivilia.common.bean.TokenAndUrlBean;
import com.mivilia.common.config.EventConstant;
import com.mivilia.common.config.MessageEvent;
import com.mivilia.common.util.PictureTools;
import com.mivilia.common.util.RetrofitHelper;
import com.mivilia.common.util.UIUtils;
import com.czt.mp3recorder.MP3Recorder;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 点评
 */
public class ReadMessageDialogActivity extends MVPBaseDialogActivity<ReadMessageDialogView, ReadMessageDialogPresenter> implements ReadMessageDialogView {

    /**
     * tvOpen and tvPrivately act as a two-way choice: click() swaps the check drawables between
     * them and sets isPrivate to 0 or 1.
     */
    @BindView(R.id.tv_open)
    TextView tvOpen;
    @BindView(R.id.tv_privately)
    TextView tvPrivately;
    /**
     * Filled with the score half of the result extra once the reviewed clip has prepared.
     */
    @BindView(R.id.tv_evaluate)
    TextView tvEvaluate;
    /**
     * Shows the audio label while idle and the mm:ss recording clock while the timer runs.
     */
    @BindView(R.id.tv_record)
    TextView tvRecord;
    @BindView(R.id.iv_record)
    ImageView ivRecord;
    /**
     * Record row; hidden once a recording is stopped and shown again when that recording is
     * deleted.
     */
    @BindView(R.id.ll_record)
    LinearLayout llRecord;

    /**
     * seekBar, imagePlay, tvStart, tvEnd and llAudio are the player controls for the user's own
     * recording, handed to onPlay() as a group.
     */
    @BindView(R.id.seekBar)
    SeekBar seekBar;
    @BindView(R.id.imagePlay)
    ImageView imagePlay;
    @BindView(R.id.tv_start)
    TextView tvStart;
    @BindView(R.id.tv_end)
    TextView tvEnd;
    @BindView(R.id.ll_audio)
    LinearLayout llAudio;
    /**
     * Created anew for each recording by initRecorder() and null until the first one starts, which
     * is why every use checks for null.
     */
    MP3Recorder mp3Recorder;
    /**
     * True from the start of upload() until its completion handler runs, whether the upload
     * succeeds or fails; submit is refused meanwhile.
     */
    boolean uploading;
    /**
     * Output file of the latest recording, uploaded when the user stops or the timer runs out.
     */
    File audioFile;

    /**
     * Shared by both clips; init(), play() and the audio upload handler each release it and store
     * a new instance, and onDestroy() leaves it null.
     */
    MediaPlayer mediaPlayer = new MediaPlayer();
    @BindView(R.id.rv_image)
    RecyclerView rvImage;
    /**
     * Shows imageList in a three-column grid; every change to imageList is followed by
     * notifyDataSetChanged().
     */
    ImageUploadAdapter uploadAdapter;
    /**
     * The user's uploaded recording; a bean without a URL means there is none, and submit adds it
     * only when the URL is set.
     */
    MediaBean mAudioMediaBean = new MediaBean();


    /**
     * seekBar1, ivResult, tvStart1, tvEnd1 and llAudioResult are the player controls for the
     * reviewed clip from the result extra.
     */
    @BindView(R.id.seekBar1)
    SeekBar seekBar1;
    @BindView(R.id.iv_result)
    ImageView ivResult;
    @BindView(R.id.tv_start1)
    TextView tvStart1;
    @BindView(R.id.tv_end1)
    TextView tvEnd1;
    @BindView(R.id.ll_audio_result)
    LinearLayout llAudioResult;
    /**
     * Filled when the player for the result extra prepares, and set to null by its delete button,
     * so submit checks it for null as well as for a URL.
     */
    MediaBean mAudioMediaResultBean = new MediaBean();
    @BindView(R.id.et_time)
    EditText etTime;
    @BindView(R.id.et_harvest)
    EditText etHarvest;
    @BindView(R.id.tv_harvest)
    TextView tvHarvest;

    /**
     * studentId, username, videoId and goodsId come from the intent in init() and go unchanged to
     * the presenter on submit.
     */
    String studentId;
    String username;

    String videoId;
    /**
     * Expected as an audio URL and a score joined by '#'; init() uses it only when splitting gives
     * at least two parts.
     */
    String result;
    String goodsId;

    /**
     * Seconds of the current recording, counted by timer ticks; reset when a recording starts, is
     * deleted, or the timer finishes.
     */
    int timeCount = 0;

    //1录制的音频
    final int SUB_AUDIO = 1101;
    //2普通图片,视频
    final int SUB_PICTURE = 1102;
    /**
     * The three codes only tell upload()'s completion handler which bean to fill; they are
     * compared with == and never sent anywhere.
     */
    final int SUB_VIDEO = 1103;
    @BindView(R.id.tv_time)
    TextView tvTime;
    /**
     * tvSetting, tvTime and tvHarvest get labels with a red asterisk in init(), marking the three
     * inputs submit requires.
     */
    @BindView(R.id.tv_setting)
    TextView tvSetting;

    /**
     * Puts the five strings under the same keys init() reads; a null or empty result simply means
     * no reviewed clip is shown.
     */
    public static void start(Context context, String studentId, String username, String videoId, String result, String goodsId) {
        Intent intent = new Intent();
        intent.setClass(context, ReadMessageDialogActivity.class);
        intent.putExtra("studentId", studentId);
        intent.putExtra("username", username);
        intent.putExtra("videoId", videoId);
        intent.putExtra("result", result);
        intent.putExtra("goodsId", goodsId);
        context.startActivity(intent);
    }

    @Override
    protected ReadMessageDialogPresenter createPresenter() {
        return new ReadMessageDialogPresenter();
    }


    /**
     * Seeds imageList with one add tile, marked only by the add_bg resource and no media type,
     * then wires grid taps: the tile opens the gallery, a picture opens the editor route, a video
     * the video route, and the delete icon removes an entry.
     */
    private void initAdapter() {
        ImageUploadBean uploadBean = new ImageUploadBean();
        uploadBean.setResourceId(R.mipmap.add_bg);
        imageList.add(uploadBean);
        uploadAdapter = new ImageUploadAdapter(mContext, imageList, 3, 30);
        rvImage.setAdapter(uploadAdapter);
        rvImage.setLayoutManager(new GridLayoutManager(mContext, 3));
        uploadAdapter.addChildClickViewIds(R.id.image, R.id.iv_delete);
        uploadAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.image) {
                    // The add tile is told apart from media entries by its resource id alone.
                    if (imageList.get(position).getResourceId() == R.mipmap.add_bg) {
                        PictureTools.gallery(ReadMessageDialogActivity.this);

                    } else {
                        ImageUploadBean bean = imageList.get(position);
                        if ("1".equals(bean.getMediaType())) {
                            ARouter.getInstance().build("/common/picture_edit").withString("path", UIUtils.getUrlPrefix(bean.getMediaUrl())).navigation();

                        } else if ("2".equals(bean.getMediaType())) {
                            ARouter.getInstance().build("/common/video").withString("url", bean.getMediaUrl()).navigation();
                        }
                    }
                } else if (view.getId() == R.id.iv_delete) {
                    try {
                        // Uploads drop the add tile when the list reaches ten entries, so it is
                        // appended again whenever the last entry isn't one; example: nine pictures
                        // and no tile, delete one, leaving eight pictures plus a new tile.
                        imageList.remove(position);
                        if (imageList.isEmpty() || imageList.get(imageList.size() - 1).getResourceId() != R.mipmap.add_bg) {
                            ImageUploadBean addBean = new ImageUploadBean();
                            addBean.setResourceId(R.mipmap.add_bg);
                            imageList.add(addBean);
                        }
                        rvImage.removeAllViews();
                        uploadAdapter.notifyDataSetChanged();
                    } catch (Exception e) {

                    }

                }

            }
        });
    }

    /**
     * 暂停
     */
    @Override
    protected void onPause() {
        // Playback is stopped rather than paused here; a later tap goes through play(), which
        // builds a new player anyway.
        super.onPause();
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled first so onFinish() can't stop and upload after the screen is
        // gone; the player is then released and nulled, which the progress runnable checks before
        // using it.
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
    protected void init() {
        studentId = getIntent().getStringExtra("studentId");
        username = getIntent().getStringExtra("username");
        videoId = getIntent().getStringExtra("videoId");
        result = getIntent().getStringExtra("result");
        goodsId = getIntent().getStringExtra("goodsId");
        tvSetting.setText(Html.fromHtml("<font color=\"#DA2442\">*</font>留言设置:"));
        tvTime.setText(Html.fromHtml("<font color=\"#DA2442\">*</font>阅读时长:"));
        tvHarvest.setText(Html.fromHtml("<font color=\"#DA2442\">*</font>阅读收获:"));
        // Example: a result of "X#85" splits into the URL X and the score 85; a value without '#'
        // gives one part and no reviewed clip.
        if (!StringUtils.isEmpty(result)) {

            String[] split = result.split("#");
            if (split.length > 1) {

                try {
                    // This replaces the shared player. prepareAsync() loads the remote audio in
                    // the background, and the clip is shown once it can report its duration.
                    mediaPlayer.release();
                    mediaPlayer = new MediaPlayer();
                    mediaPlayer.setDataSource(split[0]);

                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            // The row appears only when preparation succeeds, so a URL that never
                            // prepares leaves it hidden and the bean empty.
                            llAudioResult.setVisibility(View.VISIBLE);
                            int duration = mp.getDuration();
                            seekBar1.setMax(duration);
                            String s = String.format("语音评价：<font color=\"#DA2442\">%s", (split[1]));
                            tvEvaluate.setText(Html.fromHtml(s));
                            tvEnd1.setText(showTime(duration));
                            // The bean is built here so its duration is the player's value in
                            // milliseconds; "6" is the media type this code gives the reviewed
                            // clip.
                            mAudioMediaResultBean = new MediaBean();
                            mAudioMediaResultBean.setMediaUrl(split[0]);
                            mAudioMediaResultBean.setUrl(split[0]);
                            mAudioMediaResultBean.setMediaName("");
                            mAudioMediaResultBean.setScore((split[1]));
                            mAudioMediaResultBean.setMediaType("6");
                            mAudioMediaResultBean.setDuration(duration + "");
                        }
                    });
                    mediaPlayer.prepareAsync();

                } catch (Exception e) {

                }
            }

        }
        initAdapter();
        // setCompoundDrawables draws with each drawable's own bounds, so bounds are set once here;
        // without them the check icons swapped in click() would not appear.
        checkOnDrawable = getResources().getDrawable(R.mipmap.check_on);
        // 设置 Drawable 的显示区域
        checkOnDrawable.setBounds(0, 0, checkOnDrawable.getMinimumWidth(), checkOnDrawable.getMinimumHeight());
        checkOffDrawable = getResources().getDrawable(R.mipmap.check_off);
        checkOffDrawable.setBounds(0, 0, checkOffDrawable.getMinimumWidth(), checkOffDrawable.getMinimumHeight());
    }

    Drawable checkOnDrawable, checkOffDrawable;

    /**
     * One handler for every tap: the root closes the dialog, the two choices set isPrivate, submit
     * validates and sends, the record row toggles recording, and the other ids delete or play the
     * two clips.
     */
    @OnClick({R.id.ll_root, R.id.tv_open, R.id.tv_privately, R.id.tv_submit, R.id.ll_record,
            R.id.iv_delete, R.id.iv_delete_result, R.id.iv_result, R.id.imagePlay})
    public void click(View view) {
        if (view.getId() == R.id.ll_root) {
            finish();
        } else if (view.getId() == R.id.tv_open) {
            tvOpen.setCompoundDrawables(checkOnDrawable, null, null, null);
            tvPrivately.setCompoundDrawables(checkOffDrawable, null, null, null);
            isPrivate = 0;

        } else if (view.getId() == R.id.tv_privately) {
            tvOpen.setCompoundDrawables(checkOffDrawable, null, null, null);
            tvPrivately.setCompoundDrawables(checkOnDrawable, null, null, null);
            isPrivate = 1;
        } else if (view.getId() == R.id.tv_submit) {

            // A running recording or a pending upload has no clip URL yet, so submitting now would
            // leave it out.
            if ((mp3Recorder != null && mp3Recorder.isRecording()) || uploading) {
                ToastUtils.showShort(getString(R.string.please_operate_after_recording_finished));
                return;
            }

            // Checks run in screen order and stop at the first failure, each with its own toast:
            // visibility choice, reading time, then takeaway.
            if (isPrivate == -1) {
                ToastUtils.showShort("请选择留言设置");
                return;
            }
            if (StringUtils.isEmpty(etTime.getText().toString())) {
                ToastUtils.showShort("请输入阅读时长");
                return;
            }
            if (StringUtils.isEmpty(etHarvest.getText().toString())) {
                ToastUtils.showShort("请输入阅读收获");
                return;
            }
            // Only entries with media type "1" (paired with "image") or "2" (paired with "video")
            // are copied, which leaves out the add tile.
            List<MediaBean> mediaList = new ArrayList<>();
            for (ImageUploadBean bean : imageList) {
                if ("1".equals(bean.getMediaType())) {
                    MediaBean mediaBean = new MediaBean();
                    mediaBean.setMediaUrl(bean.getMediaUrl());
                    mediaBean.setUrl(bean.getUrl());
                    mediaBean.setType("image");
                    mediaBean.setMediaType("1");
                    mediaList.add(mediaBean);
                } else if ("2".equals(bean.getMediaType())) {
                    MediaBean mediaBean = new MediaBean();
                    mediaBean.setMediaUrl(bean.getMediaUrl());
                    mediaBean.setUrl(bean.getUrl());
                    mediaBean.setType("video");
                    mediaBean.setMediaType("2");
                    mediaList.add(mediaBean);
                }
            }
            if (!StringUtils.isEmpty(mAudioMediaBean.getUrl())) {
                mediaList.add(mAudioMediaBean);
            }
            if (mAudioMediaResultBean != null && !StringUtils.isEmpty(mAudioMediaResultBean.getUrl())) {
                mediaList.add(mAudioMediaResultBean);
            }

            // The reply comes back through updateVideoCommentLikeRecordSuccess(); the dialog stays
            // open until then.
            mPresenter.updateVideoCommentLikeRecord(isPrivate, etHarvest.getText().toString(), etTime.getText().toString(), studentId, username, videoId, goodsId, mediaList);
        } else if (view.getId() == R.id.ll_record) {

            // Any playing clip is paused before the recorder is started or stopped.
            stopPlay();
            if (mp3Recorder != null && mp3Recorder.isRecording()) {
                // CountDownTimer fires its first tick right at start, so timeCount is 1 at once
                // and reaches 4 after about three seconds; until then the tap only shows a toast
                // and recording goes on.
                if (timeCount <= 3) {

                    ToastUtils.showShort(getString(R.string.recording_minimum_3_seconds));
                    return;
                }
                llRecord.setVisibility(View.GONE);

                ToastUtils.showShort(getString(R.string.end_the_recording));
                mp3Recorder.stop();
                tvRecord.setText(getString(R.string.audio));

                // Cancelled before the upload so onFinish() can't stop and upload the same clip a
                // second time.
                countDownTimer.cancel();
                upload(audioFile, SUB_AUDIO, null);
            } else {

                try {
                    // Each start gets a fresh count, a new file and a new recorder.
                    timeCount = 0;
                    initRecorder();

                    mp3Recorder.start();
                } catch (Exception e) {
                    // When start() throws, the timer is never started, so timeCount stays 0 and
                    // the label is unchanged.
                    ToastUtils.showShort("录音失败");
                    return;
                }

                countDownTimer.start();
            }

        } else if (view.getId() == R.id.iv_delete) {
            // An empty bean means no recording, so submit skips it and the record row comes back.
            mAudioMediaBean = new MediaBean();
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            llAudio.setVisibility(View.GONE);
            llRecord.setVisibility(View.VISIBLE);
            seekBar.setProgress(0);
            timeCount = 0;
        } else if (view.getId() == R.id.iv_delete_result) {
            // Null marks the reviewed clip as removed; submit's null check then leaves it out of
            // the list.
            mAudioMediaResultBean = new MediaBean();
            mAudioMediaResultBean = null;
            llAudioResult.setVisibility(View.GONE);
        } else if (view.getId() == R.id.iv_result) {
            // Playing is refused while recording, since both would use the shared player state.
            if (mp3Recorder != null && mp3Recorder.isRecording()) {
                ToastUtils.showShort("正在录音");
                return;
            }
            onPlay(seekBar1, mAudioMediaResultBean, ivResult, tvStart1, tvEnd1);
        } else if (view.getId() == R.id.imagePlay) {
            onPlay(seekBar, mAudioMediaBean, imagePlay, tvStart, tvEnd);
        }

    }


    /**
     * Each recording gets its own file under the app's external music directory, named by a random
     * UUID, so earlier recordings are not overwritten.
     */
    private void initRecorder() {
        //录制的音频地址保存在本地
        audioFile = new File(getExternalFilesDir(Environment.DIRECTORY_MUSIC), UUID.randomUUID().toString() + ".mp3");
        if (!audioFile.exists()) {
            try {
                audioFile.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //创建MP3Recorder对象准备录制，并设置录制的输出文件
        mp3Recorder = new MP3Recorder(audioFile);//录音地址

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_read_message;
    }


    /**
     * Returns 0 once the player has been released and nulled.
     */
    private long getCurrentPosition() {
        if (mediaPlayer != null) {
            return mediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    /**
     * Formats seconds as mm:ss and drops whole hours: 125 gives "02:05", and 3725 gives "02:05" as
     * well.
     */
    public String FormatMiss(long miss) {
        String mm = (miss % 3600) / 60 > 9 ? (miss % 3600) / 60 + "" : "0" + (miss % 3600) / 60;
        String ss = (miss % 3600) % 60 > 9 ? (miss % 3600) % 60 + "" : "0" + (miss % 3600) % 60;
        return mm + ":" + ss;
    }

    /**
     * Runs 181 seconds with one-second ticks; reaching the end stops the recorder and uploads
     * exactly as a user stop would.
     */
    CountDownTimer countDownTimer = new CountDownTimer(181 * 1000, 1000) {


        @Override
        public void onTick(long millisUntilFinished) {

            timeCount++;

            // Elapsed seconds from the time left: with 176000 ms remaining, (181000 - 176000) /
            // 1000 = 5, shown as "00:05".
            long s = (181 * 1000 - millisUntilFinished) / 1000;
            tvRecord.setText(FormatMiss(s));

        }

        @Override
        public void onFinish() {
            mp3Recorder.stop();
            tvRecord.setText(getString(R.string.audio));

            upload(audioFile, SUB_AUDIO, null);
            // Reset only after upload() has copied timeCount into its own recordedSeconds.
            timeCount = 0;
            ivRecord.setImageResource(R.mipmap.custom_record);

        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Anything other than RESULT_OK with request code 188 is ignored; only the first selected
        // item is used.
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case 188:

                        List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                        LocalMedia media = selectList.get(0);

                        // The real path is preferred and the plain path used when it is empty;
                        // with neither, nothing is uploaded and no dialog is shown.
                        String localPath = media.getRealPath();
                        if (StringUtils.isEmpty(localPath)) {
                            localPath = media.getPath();
                        }

                        if (StringUtils.isEmpty(localPath)) {
                            return;
                        }
                        ImageUploadBean imageUploadBean = new ImageUploadBean();
                        imageUploadBean.setLocalUrl(localPath);
                        imageUploadBean.setType(0);

                        // Only the MIME type "video/mp4" marks a video (type 1); any other item is
                        // uploaded as a picture.
                        if ("video/mp4".equals(media.getMimeType())) {
                            imageUploadBean.setType(1);
                        }

                        // Shown before the upload and dismissed in the completion handler,
                        // whatever the outcome.
                        showBaseProgressDialog();
                        try {
                            upload(new File(localPath), imageUploadBean.getType() == 0 ? SUB_PICTURE : SUB_VIDEO, imageUploadBean);
                        } catch (Exception e) {
                        }
                        break;
                }
                break;
        }
    }

    /**
     * Built lazily on the first upload, set to use HTTPS, and reused afterwards.
     */
    UploadManager uploadManager;
    /**
     * Uploaded pictures and videos in order, followed by the add tile while fewer than nine media
     * are present.
     */
    List<ImageUploadBean> imageList = new ArrayList<>();


    /**
     * 上传文件到七牛
     *
     * @param audioFile0      要上传的文件
     * @param type            SUB_AUDIO 录制的音频，SUB_PICTURE 图片，SUB_VIDEO 视频
     * @param imageUploadBean 图片/视频对应的条目，音频时为 null
     */
    private void upload(File audioFile0, final int type, ImageUploadBean imageUploadBean) {
        // The file is sent with a null key, so the stored name is read back from res under "key",
        // and each branch builds its URLs from it.
        if (uploadManager == null) {
            Configuration config = new Configuration.Builder().useHttps(true).build();
            uploadManager = new UploadManager(config);
        }
        String qiniuToken = UIUtils.getQiniuToken();
        // Copied now because onFinish() sets timeCount to 0 right after calling upload(), before
        // this handler runs.
        final int recordedSeconds = timeCount;
        uploading = true;
        uploadManager.put(audioFile0, null, qiniuToken,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        uploading = false;
                        progressDialog.dismiss();
                        //res包含hash、key等信息，具体字段取决于上传策略的设置
                        if (info.isOK()) {
                            Log.i("qiniu", "Upload Success");
                            if (type == SUB_PICTURE) {
                                imageUploadBean.setMediaUrl(UIUtils.getUrlPrefix(res.optString("key")));
                                imageUploadBean.setUrl(UIUtils.getUrlPrefix(res.optString("key")));
                                imageUploadBean.setType("image");
                                imageUploadBean.setMediaType("1");
                            }
                            if (type == SUB_AUDIO) {
                                mAudioMediaBean = new MediaBean();
                                mAudioMediaBean.setMediaUrl(UIUtils.getUrlPrefix(res.optString("key")));
                                mAudioMediaBean.setUrl(UIUtils.getUrlPrefix(res.optString("key")));
                                mAudioMediaBean.setMediaName("");
                                mAudioMediaBean.setMediaType("3");
                                // This duration is timeCount as it was when the upload started,
                                // the number of timer ticks in seconds. The reviewed-audio bean
                                // stores the player's duration in milliseconds instead.
                                mAudioMediaBean.setDuration(recordedSeconds + "");

                                // The record row stays hidden and the player row appears with the
                                // seek bar at the start.
                                llAudio.setVisibility(View.VISIBLE);
                                llRecord.setVisibility(View.GONE);
                                seekBar.setProgress(0);
                                // This player is prepared only to read the clip's length into
                                // seekBar and tvEnd; actual playback later goes through play(),
                                // which makes its own player.
                                try {
                                    if (mediaPlayer != null) {
                                        mediaPlayer.release();
                                    }
                                    mediaPlayer = new MediaPlayer();
                                    mediaPlayer.setDataSource(UIUtils.getUrlPrefix(res.optString("key")));

                                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                        @Override
                                        public void onPrepared(MediaPlayer mp) {
                                            int duration = mp.getDuration();
                                            seekBar.setMax(duration);
                                            String s = showTime(duration);
                                            tvEnd.setText(s);
                                        }
                                    });
                                    mediaPlayer.prepareAsync();
                                } catch (Exception e) {

                                }

                            }
                            if (type == SUB_VIDEO) {
                                imageUploadBean.setMediaUrl(UIUtils.getUrlPrefix(res.optString("key")));
                                // MediaUrl keeps the video itself, while Url adds Qiniu's vframe
                                // query so it points to a still frame used as the grid thumbnail.
                                imageUploadBean.setUrl(UIUtils.getUrlPrefix(res.optString("key") + "?vframe/jpg/offset/1"));
                                imageUploadBean.setType("video");
                                imageUploadBean.setMediaType("2");
                            }

                            if (type == SUB_VIDEO || type == SUB_PICTURE) {
                                // New media go just before the add tile: with only the tile (size
                                // 1) the index is 0; with two media and the tile (size 3) it is 2.
                                imageList.add(imageList.size() != 1 ? imageList.size() - 1 : 0, imageUploadBean);

                                // With nine media plus the tile the list reaches ten, and the last
                                // entry, the tile, is dropped so no more can be added until one is
                                // deleted.
                                if (imageList.size() >= 10) {
                                    imageList.remove(imageList.size() - 1);
                                }
                                uploadAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // A 401 only fetches a fresh token and domain; the failed file is not
                            // sent again, so the user must pick or record it anew.
                            if (info.statusCode == 401) {
                                getTokenAndUrl();
                            }
                            Log.i("qiniu", "Upload Fail");
                            ToastUtils.showLong(key + ",\r\n " + info + ",\r\n " + res);
                        }
                        Log.i("qiniu", key + ",\r\n " + info + ",\r\n " + res);
                    }
                }, null);

    }


    /**
     * Fetches a new upload token and URL domain and stores them in SPUtils under "qiniu_token" and
     * "url_prefix"; a failed request only shows a toast.
     */
    private void getTokenAndUrl() {
        RetrofitHelper.getAPI()
                .getNiuToken()
                .compose(new DefaultTransformer<>())
                .subscribe(new DefaultSubscriber<TokenAndUrlBean>() {

                    @Override
                    public void onNext(TokenAndUrlBean s) {
                        try {
                            // A reply without data throws here and is reported as a parse problem
                            // instead of being stored.
                            SPUtils.getInstance().put("url_prefix", s.getData().getDomain());
                            SPUtils.getInstance().put("qiniu_token", s.getData().getToken());
                        } catch (Exception e) {
                            ToastUtils.showShort("解析异常");
                        }


                    }

                    @Override
                    public void onError(ResponeThrowable responeThrowable) {

                        ToastUtils.showShort("获取TOKEN异常");

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * @param time 时间毫秒
     * @return
     */
    public String showTime(int time) {
        // Milliseconds to mm:ss with hours dropped: 125000 gives "02:05", and 3725000 gives 62
        // minutes, then 62 % 60 = 2, so "02:05" again.
        time /= 1000;
        int minute = time / 60;
        int second = time % 60;
        minute %= 60;
        return String.format("%02d:%02d", minute, second);
    }


    @Override
    public void updateVideoCommentLikeRecordSuccess(String s) {
        // A reply that isn't JSON is swallowed, and the dialog stays open with no message.
        try {

            JSONObject jsonObject = new JSONObject(s);
            if (jsonObject.optInt("code") == 0) {
                // Starts as the public event; any isPrivate other than 0 (submit allows only 0 or
                // 1) selects the private event instead.
                int type = EventConstant.REFRESH_READ_COMMENT;
                if (isPrivate == 0) {
                    type = EventConstant.REFRESH_READ_COMMENT;
                } else {
                    type = EventConstant.REFRESH_READ_COMMENT_PRIVATE;
                }

                // Sent sticky so a subscriber that registers after this screen closes still
                // receives it.
                EventBus.getDefault().postSticky(new MessageEvent(null, type));
                finish();
            } else {
                // Any non-zero code shows the generic system error and keeps the dialog open for
                // another try.
                UIUtils.showSystemError();
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void queryDeepCommentListSuccess(String s, boolean isAsc) {

    }

    @Override
    public void onError(String s) {

    }



    /**
     * -1 means not yet chosen, and submit refuses until a tap sets 0 or 1.
     */
    int isPrivate = -1;//留言设置 0公开 1私密
    /**
     * currentAudioUrl and currentIvPlay record which clip the shared player holds and which play
     * icon to reset when playback pauses or another clip starts.
     */
    String currentAudioUrl;
    ImageView currentIvPlay;

    /**
     * The first call adopts the tapped clip's URL; a tap on the same clip toggles pause and play,
     * while a tap on the other clip resets the old icon, drops pending progress updates, releases
     * the player and starts the new clip.
     */
    private void onPlay(SeekBar seekBar, MediaBean mAudioMediaBean, ImageView imageView, TextView tvStart, TextView tvEnd) {
        if (StringUtils.isEmpty(currentAudioUrl)) {
            currentAudioUrl = mAudioMediaBean.getMediaUrl();
        }
        if (currentAudioUrl.equals(mAudioMediaBean.getMediaUrl())) {
            currentIvPlay = imageView;
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                stopPlay();
            } else {
                play(currentAudioUrl, imageView, seekBar, tvStart, tvEnd);
            }
        }

        if (!currentAudioUrl.equals(mAudioMediaBean.getMediaUrl())) {
            if (currentIvPlay != null) {
                currentIvPlay.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.book_info_play));
            }
            currentIvPlay = imageView;
            currentAudioUrl = mAudioMediaBean.getMediaUrl();

            // Pending progress updates are removed before the player is released so none of them
            // runs against the old clip.
            mHandler.removeCallbacksAndMessages(null);
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
            play(currentAudioUrl, imageView, seekBar, tvStart, tvEnd);
        }
    }

    /**
     * Main-thread handler set in play(); null until the first play, hence the null checks in
     * stopPlay() and the runnable.
     */
    private Handler mHandler;

    /**
     * Always builds a fresh player for url, so resuming a paused clip starts it again from the
     * beginning; playback begins only in onPrepared.
     */
    private void play(String url, ImageView imageView, SeekBar seekBar, TextView tvStart, TextView tvEnd) {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            mediaPlayer = new MediaPlayer();
            /*设置数据源*/
            mediaPlayer.setDataSource(url);
            /*不循环播放*/
            mediaPlayer.setLooping(false);

            // Seeks only when the user lets go of the thumb; progress changes made by the runnable
            // don't seek.
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    int progress = seekBar.getProgress();
                    mediaPlayer.seekTo(progress);

                }
            });
            /*播放完成监听*/
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mediaPlayer.pause();
                    imageView.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.book_info_play));
                    ThreadUtils.cancel();
                    // The bar is filled to its end so the finished clip shows as fully played.
                    seekBar.setProgress(seekBar.getMax());

                }
            });
            imageView.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.book_info_pause));
            mHandler = ThreadUtils.getMainHandler();
            // The duration can be read, and start() called, once the clip is prepared.
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    tvEnd.setText(UIUtils.showTime(mp.getDuration()));
                    seekBar.setMax(mp.getDuration());
                    mp.start();
                    // Posted at once, then reposted every second while the player is playing; once
                    // it pauses or completes, the chain ends by itself.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mediaPlayer == null) {
                                return;
                            }
                            int currentPosition = mediaPlayer.getCurrentPosition();
                            seekBar.setProgress(currentPosition);
                            tvStart.setText(UIUtils.showTime(currentPosition));
                            if (mediaPlayer.isPlaying() && mHandler != null) {
                                mHandler.postDelayed(this, 1000);
                            }
                        }
                    }, 0);
                }
            });
            /*准备播放*/
            mediaPlayer.prepareAsync();

        } catch (Exception ex) {
        }
    }

    /**
     * Pauses rather than stops, and only when something is playing; it resets the current play
     * icon and removes pending progress updates.
     */
    public void stopPlay() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            if (currentIvPlay != null) {
                currentIvPlay.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.book_info_play));
            }
            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
            }

        }
    }
}
