/*
 * Shows a book's PDF pages together with an audio clip and a finish button. init parses the book
 * JSON from the intent, then opens the PDF from the app's files directory or downloads it there
 * first, and prepares the clip asynchronously. The PDF pager shows the submit button on the last
 * page; submit opens BookReadFinishActivity with the ids received at launch. Play, pause and the
 * one-second progress refresh all share the single MediaPlayer field, which onDestroy releases and
 * sets to null.
 */
package com.mivilia.book.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.mivilia.book.R;
import com.mivilia.book.R2;
import com.mivilia.book.ui.bean.BookInfoBean;
import com.mivilia.common.base.BaseActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import es.voghdev.pdfviewpager.library.PDFViewPager;

import java.io.File;

import okhttp3.Call;

public class BookPdfActivity extends BaseActivity {

    @BindView(R2.id.iv_back)
    ImageView ivBack;

    @BindView(R2.id.ll_root)
    LinearLayout llRoot;

    @BindView(R2.id.iv_play)
    ImageView ivPlay;

    @BindView(R2.id.seekBar)
    SeekBar seekBar;

    @BindView(R2.id.tv_start)
    TextView tvStart;
    @BindView(R2.id.tv_end)
    TextView tvEnd;
    @BindView(R2.id.tv_title)
    TextView tvTitle;
    @BindView(R2.id.tv_submit)
    TextView tvSubmit;

    /**
     * Parsed from data in init; it supplies the title, the PDF URL and the clip URL.
     */
    BookInfoBean mBookInfoBean;
    String data;
    private String goodsId;
    private String inventoryId;
    private String studentId;
    /**
     * Page count of the PDF now shown, set in initPdf and compared with the selected position to
     * decide when submit is visible.
     */
    int currentCount;
    private String courseId;
    private String gradeId;

    /**
     * Each value travels as an intent extra under the same key that init reads back; isRead is put
     * as a boolean.
     */
    public static void start(Context context, String data, String inventoryId,String goodsId,String studentId, boolean isRead,String courseId,String gradeId) {
        Intent intent = new Intent();
        intent.setClass(context, BookPdfActivity.class);
        intent.putExtra("data", data);
        intent.putExtra("inventoryId", inventoryId);
        intent.putExtra("studentId", studentId);
        intent.putExtra("goodsId", goodsId);
        intent.putExtra("isRead", isRead);
        intent.putExtra("courseId", courseId);
        intent.putExtra("gradeId", gradeId);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_book_pdf;
    }

    /**
     * The view binding routes all three ids to this one method, so the branches tell them apart by
     * view id.
     */
    @OnClick({R2.id.iv_back,R2.id.iv_play, R2.id.tv_submit})
    public void click(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        }

        else if(view.getId() == R.id.iv_play){
                // isPlaying alone decides the toggle; ivPlay stays disabled until the clip is
                // prepared, so start is not reached before preparation.
                if (mediaPlayer.isPlaying()) {
                    stopPlay();
                } else {
                    play();
            }
        }

        else if(view.getId()== R.id.tv_submit){
               // "0" and false are passed as fixed values alongside the ids taken from the launch
               // intent.
               BookReadFinishActivity.start(mContext,inventoryId,goodsId,studentId,"0",false,courseId,gradeId);
        }
    }

    /**
     * Set to the main-thread handler in play, so the progress runnable can update views directly.
     */
    private Handler mHandler;
    /**
     * Created with the activity; onDestroy releases it and sets it to null, so code that can run
     * after that must check for null, as the progress runnable does.
     */
    private MediaPlayer mediaPlayer=new MediaPlayer();
    /**
     * Switches the icon to pause, starts playback, then posts a runnable at once that copies the
     * position into seekBar and tvStart and reposts itself every 1000 ms while playing; after a
     * pause or the end of the clip it stops reposting. Exceptions are swallowed, leaving the icon
     * as already set.
     */
    private void play() {
        try {
            ivPlay.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.custom_pause));
            mediaPlayer.start();
            mHandler = ThreadUtils.getMainHandler();

            // Refresh the progress once a second while playing
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // onDestroy can null the field while a post is still queued.
                    if (mediaPlayer == null) {
                        return;
                    }
                    int progress = mediaPlayer.getCurrentPosition();
                    seekBar.setProgress(progress);
                    tvStart.setText(showTime(progress));
                    if (mediaPlayer.isPlaying()) {
                        mHandler.postDelayed(this, 1000);
                    }
                }
            }, 0);
        } catch (Exception e) {

        }
    }

    /**
     * Pauses only if the clip is playing, then puts the play icon back; the progress runnable ends
     * on its next run because isPlaying is false.
     */
    private void stopPlay() {
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            ivPlay.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.custom_play));
            ThreadUtils.cancel();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the foreground pauses the clip, and it resumes only on a new tap of play.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            stopPlay();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mediaPlayer.release();
        mediaPlayer = null;
    }

    @Override
    protected void init() {
        data = getIntent().getStringExtra("data");
        // data must be a JSON object matching BookInfoBean; its name, attachment URL and clip URL
        // are read below.
        mBookInfoBean = GsonUtils.fromJson(data, BookInfoBean.class);
        goodsId = getIntent().getStringExtra("goodsId");
        studentId = getIntent().getStringExtra("studentId");
        inventoryId = getIntent().getStringExtra("inventoryId");
        courseId= getIntent().getStringExtra("courseId");
        gradeId= getIntent().getStringExtra("gradeId");
        tvTitle.setText(mBookInfoBean.getName());
        if (!StringUtils.isEmpty(mBookInfoBean.getAttachementUrl())) {
            String pdfName = mBookInfoBean.getAttachementUrl();
            try {
                // Keeps the text that starts four characters after the first "com" and ends just
                // before the character before the first "pdf"; for a URL ending ".com/a.pdf" this
                // gives "a". If the bounds are invalid the exception is ignored and pdfName stays
                // the full URL.
                pdfName = pdfName.substring(pdfName.indexOf("com") + 4, pdfName.indexOf("pdf") - 1);
            } catch (Exception e) {
            }
            // download saves to this same directory and name, so a later opening finds the file
            // here and skips the network.
            String sdPath = mContext.getFilesDir().getAbsolutePath() + "/" + pdfName + ".pdf";
            if (FileUtils.isFileExists(sdPath)) {
                initPdf(sdPath);
            } else {
                // The dialog is closed by initPdf on success or by onError on failure.
                showBaseProgressDialog();
                download(mBookInfoBean.getAttachementUrl(), pdfName);
            }
        }
        // The clip is set up whether or not there is a PDF attachment.
        initMediaPlayer();
    }

    /**
     * Converts milliseconds to "mm:ss": 125000 ms becomes 125 s, m = 2 and s = 5, giving "02:05".
     * Exactly 0 returns "0:00" directly.
     */
    public String showTime(int progress) {
        if (progress == 0) return "0:00";
        progress = progress / 1000;
        int m = progress / 60;
        int s = progress % 60;
        return String.format("%02d:%02d", m % 60, s % 60);
    }

    private void initMediaPlayer() {
        try {
            // A null or unusable URL throws here; the catch logs it and play stays disabled.
            mediaPlayer.setDataSource(mBookInfoBean.getMp3Url());
            mediaPlayer.setLooping(false);
            // The clip is prepared off the main thread; play stays disabled, and the duration
            // unread, until it is ready.
            ivPlay.setEnabled(false);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    int total = mp.getDuration();
                    // The maximum is in milliseconds, the same unit getCurrentPosition returns, so
                    // the progress values fit the bar directly.
                    seekBar.setMax(total);
                    tvEnd.setText(showTime(total));
                    ivPlay.setEnabled(true);
                }
            });
            mediaPlayer.prepareAsync();
            // At the end of the clip the bar is filled and the play icon restored; isPlaying is
            // now false, so the progress runnable stops.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    seekBar.setProgress(seekBar.getMax());
                    ivPlay.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.custom_play));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * FileCallBack writes the response into the files directory as pdfName plus ".pdf", the path
     * init checks before downloading.
     */
    private void download(String downLoadUrl, final String pdfName) {
        OkHttpUtils.get()
                .url(downLoadUrl)
                .build()
                .execute(new FileCallBack(mContext.getFilesDir().getAbsolutePath(), pdfName + ".pdf") {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On failure the dialog is closed and a partly written file removed, so
                        // the next opening downloads again; the PDF area keeps its previous
                        // contents.
                        progressDialog.dismiss();
                        FileUtils.delete(mContext.getFilesDir().getAbsolutePath() + "/" + pdfName + ".pdf");
                    }

                    @Override
                    public void onResponse(File response, int id) {
                        // Opens the saved file; initPdf also closes the progress dialog.
                        initPdf(response.getAbsolutePath());
                    }
                });
    }


    /**
     * Closes the progress dialog, builds a pager for the file at path and puts it in place of
     * whatever llRoot held.
     */
    private void initPdf(String path) {
        progressDialog.dismiss();
        PDFViewPager pdfViewPager = new PDFViewPager(mContext, path);
        // The page count is stored so page changes can tell when the last page is reached. The
        // first page is never "selected", so a one-page PDF shows submit at once.
        currentCount = pdfViewPager.getAdapter().getCount();
        tvSubmit.setVisibility(currentCount == 1 ? View.VISIBLE : View.GONE);
        pdfViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // With 5 pages, position 4 is the last one, so submit appears; swiping back to any
                // earlier page hides it again.
                if (currentCount == position + 1) {
                    tvSubmit.setVisibility(View.VISIBLE);
                } else {
                    tvSubmit.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Clearing first means a later call replaces the earlier pager instead of adding a second
        // one.
        llRoot.removeAllViews();
        llRoot.addView(pdfViewPager);

    }
}
