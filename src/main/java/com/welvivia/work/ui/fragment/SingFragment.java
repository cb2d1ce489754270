/*
 * Shows one singing question: its title, plus either timed lyrics that follow the parent
 * activity's shared player or the plain text content when no lyrics file can be used. On view
 * creation the lyrics URL is turned into a local file name under the app files directory. A cached
 * file is parsed at once; a missing one is downloaded first, and any failure falls back to text.
 * startPlay and stopLrcPlay start and stop a 200 ms ticker that seeks the lyrics to the player
 * position. The visibility, resume and pause callbacks, the player listener and the clicks drive
 * pause, resume and restart through the activity.
 */
package com.welvivia.work.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.StringUtils;
import com.mivilia.common.base.MVPBaseFragment;
import com.mivilia.common.bean.kekyedu.work.CommonWorkBean;
import com.mivilia.common.bean.kekyedu.work.QuestionListBean;
import com.mivilia.common.bean.kekyedu.work.WorkBean;
import com.mivilia.common.mvp.CommonBean;
import com.mivilia.common.util.UIUtils;
import com.mivilia.common.view.lrc.view.impl.DefaultLrcBuilder;
import com.mivilia.common.view.lrc.view.impl.LrcRow;
import com.mivilia.common.view.lrc.view.impl.LrcView;
import com.google.android.exoplayer2.Player;
import com.welvivia.work.R;
import com.welvivia.work.R2;
import com.welvivia.work.ui.activity.WorkActivity;
import com.welvivia.work.ui.presenter.WorkPresenter;
import com.welvivia.work.ui.view.WorkView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class SingFragment extends MVPBaseFragment<WorkView, WorkPresenter> implements WorkView {
    @BindView(R2.id.iv_play_voice)
    ImageView ivPlayVoice;
    @BindView(R2.id.tv_title)
    TextView tvTitle;
    @BindView(R2.id.tv_last)
    TextView mTvLast;
    @BindView(R2.id.tv_next)
    TextView mTvNext;
    @BindView(R2.id.lv_content)
    LrcView mLrcView;
    @BindView(R2.id.tv_content)
    TextView tvContent;

    /**
     * Spinner animation on the play icon, created only by onIsFirstLoad or a replay click; pause
     * and onViewClicked cancel it without a null check, so they assume one of those ran first.
     */
    private Animation mLoadingAnim;
    /**
     * Non-null only while the lyric ticker is running; startPlay sets it and stopLrcPlay or
     * onDestroyView clears it, so a null value means no ticker is posted.
     */
    private Handler mHandler;
    /** The ticker's own handler: clearing it must not drop what other pages posted on the shared one. */
    private final Handler mLrcHandler = new Handler(Looper.getMainLooper());
    private WorkActivity parentActivity;
    /**
     * Set when the player reports STATE_ENDED; it makes the play button restart the voice from its
     * URL instead of resuming, and it stops resume from restarting the ticker.
     */
    private boolean isPlayFinish = false;
    private QuestionListBean mDataInfoBean;
    /**
     * Registered on the activity's player in onResume and removed in onPause, so only a resumed
     * fragment reacts to player events.
     */
    private Player.EventListener mPlayerListener;

    @Override
    protected WorkPresenter createPresenter() {
        return new WorkPresenter(getActivity());
    }

    @Override
    public void requestSuccess(WorkBean workList) {
    }

    @Override
    public void requestWorkSubmit(CommonWorkBean bean) {

    }

    @Override
    public void requestWorkComplete(CommonBean CommonBean) {
    }

    @Override
    public void requestSuccess(CommonBean commonBean) {

    }

    @Override
    public void onError(String errorMsg) {

    }

    /**
     * The "lines" key must match the one read in onViewCreated, which expects the parcelable to be
     * present.
     */
    public static SingFragment newInstance(QuestionListBean info) {
        SingFragment fragment = new SingFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("lines", info);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mDataInfoBean = getArguments().getParcelable("lines");
        parentActivity = (WorkActivity) getActivity();
        parentActivity.setTitle(mDataInfoBean.getTitle());
        tvTitle.setText(mDataInfoBean.getTitle());

        //优先显示歌词
        if (!StringUtils.isEmpty(mDataInfoBean.getLyricsUrl())) {
            String url = mDataInfoBean.getLyricsUrl();
            try {
                url = url.substring(url.indexOf("com") + 4, url.indexOf("lrc") - 1);
            } catch (Exception e) {
            }

            String mFilePath = mContext.getFilesDir().getAbsolutePath() + "/" + url + ".lrc";
            // A name that resolves outside the files directory, for example through "..", is
            // neither read nor downloaded; the text content is shown instead.
            if (!isInFilesDir(mFilePath)) {
                mLrcView.setVisibility(View.GONE);
                tvContent.setVisibility(View.VISIBLE);
                String content = mDataInfoBean.getContent().replace("<br>", "\n");
                tvContent.setText(content);
                tvContent.setMovementMethod(new ScrollingMovementMethod());
            } else if (FileUtils.isFileExists(mFilePath)) {
                String lrc = getFileInputStream(new File(mFilePath));
                List<LrcRow> lrcRows = new DefaultLrcBuilder().getLrcRows(lrc);
                mLrcView.setLrc(lrcRows);
                startPlay();
            } else {
                // The download saves to the same files-directory path checked above, so later
                // views of this question read the cached copy.
                download(UIUtils.getUrlPrefix(mDataInfoBean.getLyricsUrl()), url);
            }
        } else {
            mLrcView.setVisibility(View.GONE);
            tvContent.setVisibility(View.VISIBLE);
            String content = mDataInfoBean.getContent().replace("<br>", "\n");
            tvContent.setText(content);
            tvContent.setMovementMethod(new ScrollingMovementMethod());
        }
    }


    /**
     * Compares canonical paths so that "." and ".." segments are resolved before the prefix test;
     * the trailing separator keeps a sibling such as "files2" from matching "files".
     */
    private boolean isInFilesDir(String path) {
        try {
            String base = mContext.getFilesDir().getCanonicalPath() + File.separator;
            return new File(path).getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_sing;
    }

    @Override
    public void onIsFirstLoad() {
        super.onIsFirstLoad();
        //切换上一条下一条 自动播放
        if (mIsFirstLoad && onVisible) {
            Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.loading_anim);
            mLoadingAnim = animation;
            ivPlayVoice.startAnimation(animation);
            if (!TextUtils.isEmpty(mDataInfoBean.getVoiceUrl())) {
                parentActivity.play(UIUtils.getUrlPrefix(mDataInfoBean.getVoiceUrl()));
                startPlay();
            }
        }
        if (parentActivity != null && mDataInfoBean != null) {
            parentActivity.setTitle(mDataInfoBean.getTitle());
        }
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        // Leaving the page pauses the shared player and stops this page's ticker, so lyrics of a
        // hidden page stop updating.
        pause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mLoadingAnim != null) {
            mLoadingAnim.cancel();
        }
        if (mHandler != null) {
            // Clears the ticker so the runnable does not touch lyric views after they are unbound.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mPlayerListener != null) {
            parentActivity.getPlayer().removeListener(mPlayerListener);
            mPlayerListener = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the shared player first; the ticker and animation restart only if it then
        // reports playing and the voice had not ended.
        resume();

        mPlayerListener = new Player.EventListener() {
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                // At the end of the track the ticker stops and the flag makes the next play-button
                // click replay from the start.
                if (playbackState == Player.STATE_ENDED) {
                    isPlayFinish = true;
                    stopLrcPlay();
                }
            }

            @Override
            public void onIsPlayingChanged(boolean isPlaying) {
                if (!isPlaying) {
                    stopLrcPlay();
                }
            }
        };
        parentActivity.getPlayer().addListener(mPlayerListener);

        // Restores the spinner if the player was already playing when the page came back.
        if (parentActivity.getPlayer().isPlaying()) {
            ivPlayVoice.startAnimation(mLoadingAnim);
        }
    }

    private void download(String url, final String filename) {
        if (StringUtils.isEmpty(url)) {
            return;
        }

        // Only http and https addresses are fetched; anything else leaves the lyrics view as it is
        // with no fallback text.
        if (!url.startsWith("http")) {
            return;
        }

        String mDownLoadURL = "";
        try {
            mDownLoadURL = url.substring(0, url.indexOf("com") + 3);
        } catch (Exception e) {
            mDownLoadURL = url;
        }

        //添加公共参数 接收一个map对象，可添加多个
        Map<String, String> headers = new HashMap<>();
        headers.put("Referer", mDownLoadURL);
        OkHttpUtils.post().url(url)
                .headers(headers)
                .build().execute(new FileCallBack(mContext.getFilesDir().getAbsolutePath(), filename + ".lrc")
        {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The request can finish after the view is destroyed; getView() being null then
                // means the bound views are gone and the callback must do nothing.
                if (getView() == null) {
                    return;
                }
                mLrcView.setVisibility(View.GONE);
                tvContent.setVisibility(View.VISIBLE);
                String content = mDataInfoBean.getContent().replace("<br>", "\n");
                tvContent.setText(content);
                tvContent.setMovementMethod(new ScrollingMovementMethod());
            }

            @Override
            public void onResponse(File response, int id) {
                if (getView() == null) {
                    return;
                }
                String lrc = getFileInputStream(response);
                List<LrcRow> lrcRows = new DefaultLrcBuilder().getLrcRows(lrc);
                mLrcView.setLrc(lrcRows);
                startPlay();
            }
        });
    }

    private void startPlay() {
        // Reuses the one main-looper handler, so stopLrcPlay's removeCallbacksAndMessages(null)
        // removes only this ticker's posts.
        mHandler = mLrcHandler;
        //动态显示歌词
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                long time = parentActivity.getPlayer().getCurrentPosition();
                mLrcView.seekLrcToTime(time);
                // Reposts itself every 200 ms until stopLrcPlay removes it; the first run happens
                // right away because of the 0 delay below.
                mHandler.postDelayed(this, 200);
            }
        }, 0);
    }

    /**
     * Returns the file's non-blank lines, each ended with "\r\n", e.g. "a\n\n b" gives "a\r\n
     * b\r\n"; a read error returns "".
     */
    public String getFileInputStream(File url) {
        String res = "";
        FileInputStream fin = null;
        try {
            fin = new FileInputStream(url);
            InputStreamReader isr = new InputStreamReader(fin);
            BufferedReader bufferedReader = new BufferedReader(isr);
            String len = "";
            while (true) {
                if ((len = bufferedReader.readLine()) == null) { // 判断最后一行不存在，为空结束循环
                    break;
                }
                if (len.trim().equals("")) {
                    continue;
                } else {
                    res += len + "\r\n";// 循环每行读取
                }
            }
            return res;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fin != null) {
                try {
                    fin.close();
                } catch (IOException ignored) {
                }
            }
        }
        return "";
    }

    @OnClick({R2.id.tv_last, R2.id.tv_next, R2.id.iv_play_voice})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_last) {// 上一题
            pause();
            // Uses the previous page's index minus one; on the first page this asks the pager for
            // item -1.
            mLoadingAnim.cancel();
            if (parentActivity.getViewPager() != null) {
                int index = parentActivity.getViewPager().getCurrentItem();
                parentActivity.getViewPager().setCurrentItem(index - 1);
            }
        } else if (view.getId() == R.id.tv_next) {// 下一题
            // Ignores taps that UIUtils.isFastClick rejects; on the last question it submits
            // completion instead of paging.
            if (UIUtils.isFastClick()) {
                pause();
                if (parentActivity.getIsFinally()) {
                    parentActivity.addWorkComplete();
                } else if (parentActivity.getViewPager() != null) {
                    int index = parentActivity.getViewPager().getCurrentItem();
                    parentActivity.getViewPager().setCurrentItem(index + 1);
                }
            }

        } else if (view.getId() == R.id.iv_play_voice) {// 播放录音
            if (TextUtils.isEmpty(mDataInfoBean.getVoiceUrl())) {
                return;
            }

            // The play icon toggles: a playing voice is paused, an ended one is replayed from its
            // URL, otherwise the player is resumed.
            if (parentActivity.getPlayer().isPlaying()) {
                pause();
                return;
            }

            if (isPlayFinish) {
                if (!TextUtils.isEmpty(mDataInfoBean.getVoiceUrl())) {
                    Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.loading_anim);
                    mLoadingAnim = animation;
                    ivPlayVoice.startAnimation(animation);
                    parentActivity.play(UIUtils.getUrlPrefix(mDataInfoBean.getVoiceUrl()));
                    startPlay();
                    isPlayFinish = false;
                }
                return;
            }
            resume();
        }
    }

    private void pause() {
        parentActivity.pause();
        // Stopping the ticker along with the player keeps the lyrics on the line where playback
        // paused.
        mLoadingAnim.cancel();
        stopLrcPlay();
    }

    private void resume() {
        parentActivity.resume();
        // Restarting the ticker only while playing keeps a finished or still-paused track from
        // moving the lyrics.
        if (parentActivity.getPlayer().isPlaying() && !isPlayFinish) {
            ivPlayVoice.startAnimation(mLoadingAnim);
            startPlay();
        }
    }

    /**
     * Safe to call repeatedly: the null check makes a second call skip the handler, and cancelling
     * an idle animation has no effect.
     */
    public void stopLrcPlay() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }

        if (mLoadingAnim != null) {
            mLoadingAnim.cancel();
        }
    }
}
