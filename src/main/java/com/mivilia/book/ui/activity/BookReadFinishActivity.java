/*
 * Shows the result screen after a picture book is read. On start it closes the other book screens,
 * records the reading through the presenter and, when a course id is present, reports a module as
 * finished. The presenter answers through the view callbacks. A successful record either shows a
 * plain finish icon or, for a follow-read session, fetches the best follow-read score; that
 * score's label picks an icon, and its recording, when present, is prepared in the single
 * MediaPlayer. Play, pause, progress ticks and seeking all work on that one player until
 * onDestroy, and submitting posts the recording and score as a sticky event before closing.
 */
package com.mivilia.book.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.mivilia.book.R;
import com.mivilia.book.R2;
import com.mivilia.book.ui.presenter.BookReadPresenter;
import com.mivilia.book.ui.view.BookReadView;
import com.mivilia.common.base.MVPBaseActivity;
import com.mivilia.common.config.EventConstant;
import com.mivilia.common.config.MessageEvent;
import com.mivilia.common.manager.ActivityManager;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class BookReadFinishActivity extends MVPBaseActivity<BookReadView, BookReadPresenter> implements BookReadView {

    @BindView(R2.id.ll_audio)
    LinearLayout llAudio;
    @BindView(R2.id.iv_play)
    ImageView ivPlay;
    @BindView(R2.id.seekBar)
    SeekBar seekBar;
    @BindView(R2.id.tv_start)
    TextView tvStart;
    @BindView(R2.id.tv_end)
    TextView tvEnd;
    @BindView(R2.id.tv_hint)
    TextView tvHint;
    /**
     * One player lives with the activity. initMediaPlayer sets its source, play and stopPlay
     * toggle it, and onDestroy releases it and sets this field to null, which the progress
     * runnable checks before touching it.
     */
    private MediaPlayer mediaPlayer = new MediaPlayer();
    private Handler mHandler;
    private String studentId;
    private String goodsId;
    private String interfaceType;
    private String inventoryId;
    private String courseId;

    private String gradeId;

    /**
     * True when the finished session was a follow-read; addStudentReadBookRecordSuccess uses it to
     * decide whether the score is fetched.
     */
    private boolean isRead;

    @BindView(R2.id.iv_icon)
    ImageView ivIcon;
    @BindView(R2.id.tv_evaluate)
    TextView tvEvaluate;

    /**
     * Packs every argument into intent extras under the keys init reads back; isRead is a boolean
     * extra that init reads as false when absent.
     */
    public static void start(Context context, String inventoryId, String goodsId, String studentId, String interfaceType, boolean isRead, String courseId, String gradeId) {
        Intent intent = new Intent();
        intent.setClass(context, BookReadFinishActivity.class);
        intent.putExtra("inventoryId", inventoryId);
        intent.putExtra("studentId", studentId);
        intent.putExtra("goodsId", goodsId);
        intent.putExtra("interfaceType", interfaceType);
        intent.putExtra("isRead", isRead);
        intent.putExtra("courseId", courseId);
        intent.putExtra("gradeId", gradeId);
        context.startActivity(intent);
    }

    @Override
    protected void init() {
        interfaceType = getIntent().getStringExtra("interfaceType");
        goodsId = getIntent().getStringExtra("goodsId");
        studentId = getIntent().getStringExtra("studentId");
        inventoryId = getIntent().getStringExtra("inventoryId");
        courseId = getIntent().getStringExtra("courseId");
        gradeId = getIntent().getStringExtra("gradeId");
        isRead = getIntent().getBooleanExtra("isRead", false);
        // 关闭其他绘本相关的activity
        ActivityManager.getScreenManager().popActivity(BookReadActivity.class);
        ActivityManager.getScreenManager().popActivity(BookPdfActivity.class);
        // The dialog is dismissed by whichever callback ends the request chain: onError, a failed
        // or non-follow-read record result, or the score result.
        showBaseProgressDialog();
        // 添加学生绘本阅读记录
        mPresenter.addStudentReadBookRecord(interfaceType, goodsId, studentId, inventoryId);
        if (!StringUtils.isEmpty(courseId)) {
            // 添加模块完成
            mPresenter.addModuleFinish(courseId, gradeId, studentId, "3");
        }

    }

    @Override
    protected BookReadPresenter createPresenter() {
        return new BookReadPresenter();
    }

    /**
     * Holds the "data" object of the score result. It stays null until
     * getInventoryFollowMaxSuccess stores it, so a submit before then posts an empty payload.
     */
    private JSONObject data;

    @OnClick({R2.id.iv_back, R2.id.tv_submit, R2.id.iv_play})
    public void click(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        } else if (view.getId() == R.id.tv_submit) {
            if (data != null) {
                // The ternary covers only the recording part. With mp3Url "a.mp3" and score "good"
                // the payload is "a.mp3#good", while an empty mp3Url gives "" even when a score
                // exists. Posting it sticky lets a subscriber that registers later still receive
                // it.
                EventBus.getDefault().postSticky(new MessageEvent(StringUtils.isEmpty(data.optString("mp3Url")) ? "" : data.optString("mp3Url") + "#" + data.optString("score"), EventConstant.READ_RECORD_DIALOG));
            } else {
                EventBus.getDefault().postSticky(new MessageEvent("", EventConstant.READ_RECORD_DIALOG));
            }
            finish();
        } else if (view.getId() == R.id.iv_play) {
            // One button toggles: a playing player is paused, otherwise playback starts or resumes
            // from the current position.
            if (mediaPlayer.isPlaying()) {
                stopPlay();
            } else {
                play();
            }
        }
    }

    /**
     * Pausing keeps the position, so the next play continues from the same point, and the icon
     * returns to the play image.
     */
    private void stopPlay() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            ivPlay.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.book_custom_play));
            ThreadUtils.cancel();
        }
    }

    /**
     * Starts the player plus a main-thread tick posted at once. The tick copies the position to
     * the seek bar and start label and reschedules itself every second while the player is still
     * playing, so after a pause or completion the next tick ends the loop.
     */
    private void play() {
        try {
            ivPlay.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.book_custom_pause));
            mediaPlayer.start();
            mHandler = ThreadUtils.getMainHandler();
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mediaPlayer == null) {
                        return;
                    }
                    // The current position in ms. It matches the seek bar, whose max is the
                    // duration in ms.
                    int position = mediaPlayer.getCurrentPosition();
                    seekBar.setProgress(position);
                    tvStart.setText(showTime(position));
                    if (mediaPlayer.isPlaying()) {
                        // Rescheduling only while playing is what ends the loop; no explicit
                        // remove is done.
                        mHandler.postDelayed(this, 1000);
                    }
                }
            }, 0);
        } catch (Exception e) {
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen pauses playback, which also stops the progress ticks at their next
        // run.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            stopPlay();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulling the field after release lets a still-pending progress runnable return early
        // instead of calling the released player.
        mediaPlayer.release();
        mediaPlayer = null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_book_read_finish;
    }

    @Override
    public void onError(String error) {
        progressDialog.dismiss();
    }

    /**
     * Parses the record result. Code 0 continues; any other code dismisses the dialog and toasts
     * the server message. A follow-read session keeps the dialog up while the score is fetched.
     */
    @Override
    public void addStudentReadBookRecordSuccess(String data) {
        try {
            JSONObject object = new JSONObject(data);
            if (object.optInt("code") == 0) {
                if (isRead) {
                    // 获取绘本跟读记录评分
                    mPresenter.getInventoryFollowMax(inventoryId, studentId);
                } else {
                    // Without a follow-read there is no recording, so the audio row is hidden and
                    // the generic finish icon is shown.
                    llAudio.setVisibility(View.GONE);
                    ivIcon.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.book_read_finish));
                    progressDialog.dismiss();
                }
            } else {
                progressDialog.dismiss();
                ToastUtils.showShort(object.optString("message"));
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void addModuleFinishSuccess(String data) {

    }

    /**
     * Stores the data object for submit, then maps the score label to an icon and shows the label
     * in red after the prefix. Missing data or an empty score falls back to the finish icon and
     * hides the audio row.
     */
    @Override
    public void getInventoryFollowMaxSuccess(String json) {
        progressDialog.dismiss();
        try {
            JSONObject object = new JSONObject(json);
            if (object.optInt("code") == 0) {
                data = object.optJSONObject("data");
                if (data != null && !StringUtils.isEmpty(data.optString("score"))) {
                    // "Come on" must match with its exact case, while the other three labels are
                    // compared lowercased, so "Good" or "PERFECT" also match. Any other label
                    // keeps the current icon but is still shown as text.
                    if ("Come on".equals(data.optString("score"))) {
                        ivIcon.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.book_come_on));
                    } else if ("good".equals(data.optString("score").toLowerCase())) {
                        ivIcon.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.book_good));
                    } else if ("amazing".equals(data.optString("score").toLowerCase())) {
                        ivIcon.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.book_amazing));
                    } else if ("perfect".equals(data.optString("score").toLowerCase())) {
                        ivIcon.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.book_perfect));
                    }
                    // Html.fromHtml turns the font tag into a colored span, so only the score
                    // after the prefix appears in red.
                    String string = String.format("语音评价：<font color=\"#DA2442\">%s", data.optString("score"));
                    tvEvaluate.setText(Html.fromHtml(string));
                    if (!StringUtils.isEmpty(data.optString("mp3Url"))) {
                        // Preparing runs in the background; the row is shown with the seek bar
                        // max and end label once the player is prepared.
                        initMediaPlayer(data.optString("mp3Url"));
                    }
                } else {
                    ivIcon.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.book_read_finish));
                    llAudio.setVisibility(View.GONE);
                }
            } else {
                ToastUtils.showShort(object.optString("message"));
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void addStudentVoiceSuccess(String data) {

    }

    @Override
    public void queryPictureBookResourceSuccess(String data) {

    }

    /**
     * Turns milliseconds into minutes and seconds. For example, 75500 ms is 75 whole seconds, so
     * minute 1 and second 15, printed "01:15"; exactly 0 returns the fixed "0:00".
     */
    public String showTime(final int msec) {
        if (msec == 0) {
            return "0:00";
        }
        int minuteTime = msec / 1000 / 60;
        int secondTime = msec / 1000 % 60;
        return String.format("%02d:%02d", minuteTime % 60, secondTime);
    }

    /**
     * Sets the source on the idle player and prepares it in the background. The listeners show the
     * audio row once it is ready, hide the row on a player error, and reset progress and icon on
     * completion. A second call on the same player makes setDataSource throw
     * IllegalStateException, which the catch only prints.
     */
    private void initMediaPlayer(String pathName) {
        try {
            mediaPlayer.setDataSource(pathName);
            mediaPlayer.setLooping(false);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    llAudio.setVisibility(View.VISIBLE);
                    int totalTime = mp.getDuration();
                    seekBar.setMax(totalTime);
                    tvEnd.setText(showTime(totalTime));
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    llAudio.setVisibility(View.GONE);
                    // Returning true marks the error as handled, so MediaPlayer does not go on to
                    // call the completion listener for it.
                    return true;
                }
            });
            // The prepared and error listeners are set before prepareAsync so neither callback can
            // be missed.
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Pinning the bar at max shows the end. isPlaying is now false, so the tick
                    // loop stops, and the next start plays from the beginning.
                    seekBar.setProgress(seekBar.getMax());
                    ivPlay.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.book_custom_play));
                }
            });
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                // Seeking happens only when a drag ends. The bar's max is the duration, so the
                // progress value is already a position in milliseconds and goes straight to
                // seekTo.
                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    int progress = seekBar.getProgress();
                    mediaPlayer.seekTo(progress);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
