/*
 * Shows one book's comments as a paged list: the shared reader discussion when isPrivate is "0",
 * otherwise the private reading notes. onCreate reads the newInstance arguments, and onViewCreated
 * registers with EventBus and asks the presenter for page 1. Pull-to-refresh, load-more and the
 * two refresh events all go through initData, which owns the page counter. queryCommentPageSuccess
 * builds the adapter and its listeners on the first non-empty refresh, and after that replaces or
 * appends rows. One MediaPlayer field, a main-thread Handler and currentAudioUrl/currentIvPlay are
 * shared by all audio controls, and onPause and onDestroyView drop the player and cancel progress
 * updates.
 */
package com.mivilia.book.ui.fragment;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.mivilia.book.R;
import com.mivilia.book.R2;
import com.mivilia.book.ui.activity.BookInfoActivity;
import com.mivilia.book.ui.adapter.CommentAdapter;
import com.mivilia.book.ui.bean.CommentBean;
import com.mivilia.book.ui.bean.MediaBean;
import com.mivilia.book.ui.presenter.BookCommentPresenter;
import com.mivilia.book.ui.view.BookCommentView;
import com.mivilia.common.base.MVPBaseFragment;
import com.mivilia.common.bean.kekyedu.login.StudentListBean;
import com.mivilia.common.config.EventConstant;
import com.mivilia.common.config.MessageEvent;
import com.mivilia.common.util.UIUtils;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Serves as the BookCommentView callback target for BookCommentPresenter; results arrive as raw
 * JSON strings whose "code" must be 0 before anything is shown.
 */
public class BookCommentTabFragment extends MVPBaseFragment<BookCommentView, BookCommentPresenter> implements BookCommentView {
    @BindView(R2.id.swipeLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R2.id.rv)
    RecyclerView mRecyclerView;
    @BindView(R2.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R2.id.tv_hint)
    TextView tvHint;

    private String studentId;
    private String inventoryId;
    /**
     * JSON of a StudentListBean, parsed into studentListBean once the view exists.
     */
    private String data;
    private String isPrivate;//0 公有 1 私有
    private StudentListBean studentListBean;
    private CommentAdapter mCommentAdapter;
    /**
     * 1-based index of the last page requested; by the time a response is handled it already names
     * that response's page.
     */
    private int page = 1;
    /**
     * Mirrors the rows shown by the adapter so a CommentBean can be found by adapter position for
     * likes and reply audio; recreated on each non-empty refresh and extended by every non-empty
     * page.
     */
    private ArrayList<CommentBean> list;
    /**
     * Single player shared by comment audio (play) and reply audio (child clicks); set to null
     * after stop so the next tap builds a new one.
     */
    private MediaPlayer mediaPlayer;
    /**
     * URL of the comment clip last started through onPlay; comparing it with the tapped clip
     * chooses between toggling and switching.
     */
    private String currentAudioUrl;
    ImageView currentIvPlay;
    /**
     * Main-thread handler carrying the once-per-second progress tick; removing its callbacks ends
     * that loop.
     */
    private Handler mHandler;

    /**
     * Values go into the arguments bundle as strings; onCreate reads them back without a null
     * check, so the fragment must be built here.
     */
    public static BookCommentTabFragment newInstance(String studentId, String inventoryId, String isPrivate, String data) {
        BookCommentTabFragment bookFragment = new BookCommentTabFragment();
        Bundle bundle = new Bundle();
        bundle.putString("studentId", studentId);
        bundle.putString("inventoryId", inventoryId);
        bundle.putString("data", data);
        bundle.putString("isPrivate", isPrivate);
        bookFragment.setArguments(bundle);
        return bookFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        studentId = getArguments().getString("studentId");
        inventoryId = getArguments().getString("inventoryId");
        isPrivate = getArguments().getString("isPrivate");
        data = getArguments().getString("data");
    }

    @Override
    protected BookCommentPresenter createPresenter() {
        return new BookCommentPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_book_comment_tab;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        studentListBean = GsonUtils.fromJson(data, StudentListBean.class);
        // onMessageEvent is sticky, so a refresh event still held by EventBus is delivered during
        // this registration, in addition to the initData(true) below.
        EventBus.getDefault().register(this);
        initView();
        // Only "0" gives the reader-discussion empty text; any other value, including null, gives
        // the reading-notes text.
        if ("0".equals(isPrivate)) {
            tvHint.setText("还没有读者交流");
        } else {
            tvHint.setText("还没有读后感");
        }
        initData(true);
    }

    /**
     * Refresh resets to page 1, load-more advances first; e.g. after a refresh, two load-mores
     * request "2" then "3". The refresh flag is handed back unchanged in queryCommentPageSuccess.
     */
    private void initData(boolean refresh) {
        if (refresh) {
            page = 1;
        } else {
            page++;
        }
        mPresenter.queryCommentPage(isPrivate, page + "", studentId, inventoryId, "", refresh);
    }

    /**
     * Both event types reload page 1, whichever list this tab shows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(MessageEvent messageEvent) {
        if (messageEvent.type == EventConstant.REFRESH_READ_COMMENT) {
            initData(true);
        }
        if (messageEvent.type == EventConstant.REFRESH_READ_COMMENT_PRIVATE) {
            initData(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes every sticky event on the default bus, not only the two refresh types, so
        // subscribers registering later no longer receive them.
        EventBus.getDefault().removeAllStickyEvents();
    }

    private void initView() {
        //下拉刷新
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                initData(true);
            }
        });

        //设置圈圈的颜色
        swipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
    }

    /**
     * true shows the list and hides the empty image and hint, false the reverse; false is used
     * only for an empty first page before any adapter exists.
     */
    private void showComment(boolean isHaveComment) {
        swipeRefreshLayout.setVisibility(isHaveComment ? View.VISIBLE : View.GONE);
        ivEmpty.setVisibility(isHaveComment ? View.GONE : View.VISIBLE);
        tvHint.setVisibility(isHaveComment ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onError(String msg) {
    }

    @Override
    public void queryCommentPageSuccess(String data, boolean refresh) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            int code = jsonObject.optInt("code");
            if (code != 0) {
                UIUtils.showSystemError();
                return;
            }

            // Only the shared list reports its total to the host; the cast requires
            // BookInfoActivity, and any other host throws into the catch below.
            if ("0".equals(isPrivate)){
                JSONObject pageObject = jsonObject.optJSONObject("data");
                BookInfoActivity bookInfoActivity = (BookInfoActivity) getActivity();
                bookInfoActivity.setPageCount(pageObject.optString("totals"));
            }

            List<CommentBean> list = GsonUtils.fromJson(
                    jsonObject.optJSONObject("data").optJSONArray("dataInfo").toString(),
                    new TypeToken<List<CommentBean>>() {
                    }.getType());

            if (list != null && list.size() > 0) {
                if (refresh) {
                    showComment(true);
                    this.list = new ArrayList<>();
                    // The adapter and all of its listeners are created only once, on the first
                    // refresh that returns rows.
                    if (mCommentAdapter == null) {
                        mCommentAdapter = new CommentAdapter(mContext, list, isPrivate);
                        mCommentAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
                            @Override
                            public void onLoadMore() {
                                initData(false);
                            }
                        });
                        // Lets load-more fire even when the first page does not fill the screen.
                        mCommentAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(true);
                        mRecyclerView.setAdapter(mCommentAdapter);
                        // Of these six ids, only tv_dz_count, tv_hf_yy1 and tv_hf_yy2 are acted on
                        // in onItemChildClick.
                        mCommentAdapter.addChildClickViewIds(R.id.tv_dz_count, R.id.tv_pl_count, R.id.tv_count, R.id.tv_hf_yy1, R.id.tv_hf_yy2, R.id.ll_hf);
                        mCommentAdapter.setOnOperationListener(new CommentAdapter.OnOperationListener() {
                            @Override
                            public void onGive(int position) {

                            }

                            @Override
                            public void onCommentInfo(int position) {

                            }

                            @Override
                            public void onComment(int position) {
                            }

                            @Override
                            public void onCommentChild1(int position) {
                            }

                            @Override
                            public void onCommentChild2(int position) {
                            }

                            @Override
                            public void onPlay(int position, SeekBar seekBar, MediaBean mediaBean, ImageView ivPlay, TextView tvStartTime, TextView tvEndTime) {
                                try {
                                    BookInfoActivity bookInfoActivity = (BookInfoActivity) getActivity();
                                    bookInfoActivity.stopPlay();
                                    if (StringUtils.isEmpty(currentAudioUrl)) {
                                        currentAudioUrl = mediaBean.getMediaUrl();
                                    }
                                    if (currentAudioUrl.equals(mediaBean.getMediaUrl())) {
                                        currentIvPlay = ivPlay;
                                        if (mediaPlayer != null) {
                                            if (mediaPlayer.isPlaying()) {
                                                stopPlay();
                                            } else {
                                                play(currentAudioUrl, ivPlay, seekBar, tvStartTime, tvEndTime);
                                            }
                                        } else {
                                            play(currentAudioUrl, ivPlay, seekBar, tvStartTime, tvEndTime);
                                        }
                                    }
                                    if (!currentAudioUrl.equals(mediaBean.getMediaUrl())) {
                                        if (currentIvPlay != null) {
                                            currentIvPlay.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.custom_play));
                                        }
                                        currentIvPlay = ivPlay;
                                        currentAudioUrl = mediaBean.getMediaUrl();
                                        // Without this, the old clip's tick would keep running and
                                        // write the new player's position into the old SeekBar.
                                        mHandler.removeCallbacksAndMessages(null);
                                        if (mediaPlayer != null) {
                                            mediaPlayer.stop();
                                            mediaPlayer = null;
                                        }
                                        play(currentAudioUrl, ivPlay, seekBar, tvStartTime, tvEndTime);
                                    }
                                } catch (Exception e) {

                                }

                            }
                        });
                        mCommentAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                            @Override
                            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                                // Relies on this.list matching the adapter's rows position for
                                // position.
                                CommentBean comment = BookCommentTabFragment.this.list.get(position);
                                if (view.getId() == R.id.tv_dz_count) {
                                    // The presenter returns the same position to
                                    // addCommentLikeSuccess, which flips the row locally.
                                    mPresenter.addCommentLike(comment.getId(), "", studentId, position);
                                } else if (view.getId() == R.id.tv_hf_yy1 || view.getId() == R.id.tv_hf_yy2) {
                                    try {
                                        if (mediaPlayer != null) {
                                            if (mediaPlayer.isPlaying()) {
                                                mediaPlayer.stop();
                                                mediaPlayer = null;
                                            }
                                        }

                                        mediaPlayer = new MediaPlayer();
                                        mediaPlayer.setDataSource(comment.getDeepCommentList().get(view.getId() == R.id.tv_hf_yy1 ? 0 : 1).getCommentMap3Url());
                                        mediaPlayer.setOnPreparedListener(MediaPlayer::start);
                                        mediaPlayer.prepareAsync();
                                    } catch (IOException e) {
                                    }
                                }
                            }
                        });
                    } else {
                        // A later refresh replaces the rows, stops the spinner and turns load-more
                        // back on, since an earlier short page may have ended it.
                        mCommentAdapter.setNewData(list);
                        swipeRefreshLayout.setRefreshing(false);
                        mCommentAdapter.getLoadMoreModule().setEnableLoadMore(true);
                    }
                } else {
                    // Reached only through the load-more listener, so the adapter exists here.
                    mCommentAdapter.addData(list);
                    mCommentAdapter.getLoadMoreModule().loadMoreComplete();
                }
                this.list.addAll(list);
                // Pages hold at most 10 rows; e.g. 7 rows ends load-more at once, while exactly 10
                // allows one more request, which may come back empty and end it in the branch
                // below.
                if (list.size() < 10) {
                    mCommentAdapter.getLoadMoreModule().loadMoreEnd(false);
                }
            } else {
                // For an empty page: page 1 with no adapter shows the empty view, a later page
                // ends load-more, and page 1 with an adapter clears the rows but keeps the empty
                // image hidden.
                if (page == 1 && mCommentAdapter == null) {
                    //空页面
                    showComment(false);
                } else if (page > 1 && mCommentAdapter != null) {
                    //没有更多数据了
                    mCommentAdapter.getLoadMoreModule().loadMoreEnd();
                } else if (page == 1 && mCommentAdapter != null) {
                    //重置列表
                    mCommentAdapter.replaceData(new ArrayList<>());
                    mCommentAdapter.notifyDataSetChanged();

                    mCommentAdapter.getLoadMoreModule().loadMoreEnd();
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void addCommentLikeSuccess(String data, int position) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            int code = jsonObject.optInt("code");
            if (code != 0) {
                UIUtils.showSystemError();
                return;
            }
            CommentBean comment = this.list.get(position);
            comment.setLikeCount("" + (Integer.parseInt(comment.getLikeCount()) + ("0".equals(comment.getIsLike()) ? 1 : -1)));
            comment.setIsLike("0".equals(comment.getIsLike()) ? "1" : "0");
            mCommentAdapter.notifyDataSetChanged();
        } catch (Exception e) {

        }
    }

    @Override
    public void queryDeepCommentListSuccess(String data, boolean refresh) {
    }

    @Override
    public void deleteCommentByIdListSuccess(String data) {
    }

    @Override
    public void getCommentDetailByCommentIdSuccess(String data) {
    }

    /**
     * 播放音频
     */
    private void play(String mediaUrl, ImageView ivPlay, SeekBar seekBar, TextView tvStartTime, TextView tvEndTime) {
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(mediaUrl);
            mediaPlayer.setLooping(false);
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // The bar's max is the duration in milliseconds, so progress is passed to
                    // seekTo unchanged.
                    int pro = seekBar.getProgress();
                    if (mediaPlayer != null) {
                        mediaPlayer.seekTo(pro);
                    }
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mediaPlayer.pause();
                    ivPlay.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.custom_play));
                    ThreadUtils.cancel();
                    // Filling the bar marks the clip as finished, and the icon above returns to
                    // play.
                    seekBar.setProgress(seekBar.getMax());
                }
            });
            ivPlay.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.custom_pause));
            mHandler = null;
            mHandler = ThreadUtils.getMainHandler();
            // The duration can be read, and start() called, once the clip is prepared.
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    tvEndTime.setText(UIUtils.showTime(mp.getDuration()));
                    seekBar.setMax(mp.getDuration());
                    mp.start();
                    // The first tick runs at once; each tick reschedules itself after 1000 ms only
                    // while the player reports playing, so the loop ends by itself after a pause
                    // or completion.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Stop paths null the field, which ends the loop at its next tick.
                            if (mediaPlayer == null) {
                                return;
                            }
                            int currentPosition = mediaPlayer.getCurrentPosition();
                            seekBar.setProgress(currentPosition);
                            tvStartTime.setText(UIUtils.showTime(currentPosition));
                            if (mediaPlayer.isPlaying() && mHandler != null) {
                                mHandler.postDelayed(this, 1000);
                            }
                        }
                    }, 0);
                }
            });
            mediaPlayer.prepareAsync();
        } catch (Exception e) {

        }
    }

    /**
     * 停止播放
     */
    public void stopPlay() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                currentIvPlay.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.custom_play));
                if (mHandler != null) {
                    mHandler.removeCallbacksAndMessages(null);
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Registered in onViewCreated, so a view made again registers again.
        EventBus.getDefault().unregister(this);
        // Stops and drops the player along with the view, so no clip keeps playing after its
        // controls are gone.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer = null;
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer = null;
        }
        if (currentIvPlay != null) {
            currentIvPlay.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.custom_play));
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }
}
