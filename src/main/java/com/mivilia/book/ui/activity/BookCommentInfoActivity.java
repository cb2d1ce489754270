/*
 * Shows one book comment in full: its images, an optional recording and follow-read clip, and a
 * paged list of replies below. The comment arrives as JSON through start(). init() parses it,
 * borrows the comment adapter and list from an open BookInfoActivity, and asks the presenter for
 * fresh detail and replies. The presenter callbacks fill the views and write the updated comment
 * back into BookInfoActivity's list at the index given to start(). All clips share the single
 * mPlayer field, and currentAudioUrl, currentSeekBar and currentIvPlay record which clip owns it;
 * onPause releases it.
 */
package com.mivilia.book.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.mivilia.book.R;
import com.mivilia.book.R2;
import com.mivilia.book.ui.adapter.CommentAdapter;
import com.mivilia.book.ui.adapter.CommentReplyAdapter;
import com.mivilia.book.ui.adapter.ImageAdapter;
import com.mivilia.book.ui.bean.CommentBean;
import com.mivilia.book.ui.bean.DeepCommentBean;
import com.mivilia.book.ui.bean.MediaBean;
import com.mivilia.book.ui.presenter.BookCommentPresenter;
import com.mivilia.book.ui.view.BookCommentView;
import com.mivilia.common.base.MVPBaseActivity;
import com.mivilia.common.manager.ActivityManager;
import com.mivilia.common.util.UIUtils;
import com.google.gson.reflect.TypeToken;
import com.kk.taurus.playerbase.AVPlayer;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.event.OnErrorEventListener;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Implements BookCommentView so the presenter can deliver its results here, and
 * OnPlayerEventListener so every AVPlayer created in initMediaPlayer reports progress, preparation
 * and completion to onPlayerEvent.
 */
public class BookCommentInfoActivity extends MVPBaseActivity<BookCommentView, BookCommentPresenter> implements BookCommentView, OnPlayerEventListener {
    @BindView(R2.id.ll_hf)
    LinearLayout llHf;
    @BindView(R2.id.tv_hf1)
    TextView tvHf1;
    @BindView(R2.id.tv_hf2)
    TextView tvHf2;
    @BindView(R2.id.iv_icon)
    ImageView ivIcon;
    @BindView(R2.id.tv_name)
    TextView tvName;
    @BindView(R2.id.tv_time)
    TextView tvTime;
    @BindView(R2.id.tv_pl_count)
    TextView tvPlCount;
    @BindView(R2.id.tv_dz_count)
    TextView tvDzCount;
    @BindView(R2.id.tv_count)
    TextView tvCount;
    @BindView(R2.id.rv)
    RecyclerView rv;
    @BindView(R2.id.ll_audio)
    LinearLayout llAudio;
    @BindView(R2.id.tv_type)
    TextView tvType;
    @BindView(R2.id.iv_play)
    ImageView ivPlay;
    @BindView(R2.id.seek_bar)
    SeekBar seekBar;
    @BindView(R2.id.tv_start)
    TextView tvStart;
    @BindView(R2.id.tv_end)
    TextView tvEnd;
    @BindView(R2.id.ll_audio1)
    LinearLayout llAudio1;
    @BindView(R2.id.tv_type1)
    TextView tvType1;
    @BindView(R2.id.tv_evaluate1)
    TextView tvEvaluate1;
    @BindView(R2.id.iv_play1)
    ImageView ivPlay1;
    @BindView(R2.id.seek_bar1)
    SeekBar seekBar1;
    @BindView(R2.id.tv_start1)
    TextView tvStart1;
    @BindView(R2.id.tv_end1)
    TextView tvEnd1;
    @BindView(R2.id.rv_list)
    RecyclerView rvList;
    @BindView(R2.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R2.id.ll_root)
    LinearLayout llRoot;
    @BindView(R2.id.tv_read_time)
    TextView tvReadTime;
    @BindView(R2.id.tv_read_comment)
    TextView tvReadComment;

    /**
     * data is the comment JSON read from the intent; goodsId is only passed on to
     * BookCommentBackActivity.
     */
    String data, goodsId;
    // 绘本id
    String inventoryId;
    // 学生id
    String studentId, studentName;
    /**
     * Filled by getCommentDetailByCommentIdSuccess from media types "3" and "6"; they stay null
     * when the comment has no such media.
     */
    String audioUrl, followReadUrl;
    /**
     * Index of this comment in BookInfoActivity's list and adapter; it defaults to 0 when the
     * extra is missing.
     */
    private int position;
    /**
     * First parsed from the intent JSON, then replaced by every successful detail response.
     */
    CommentBean mCommentBean;
    CommentReplyAdapter mCommentReplyAdapter;
    CommentAdapter mCommentAdapter;
    /**
     * Looked up in init() through ActivityManager; its list and adapter receive every change made
     * on this screen.
     */
    BookInfoActivity mBookInfoActivity;

    private AVPlayer mPlayer;
    /**
     * Reply page number sent to the presenter; initData resets it to 1 or advances it by one.
     */
    private int page = 1;
    private Thread mThread;

    Drawable dzNoDrawable;
    Drawable dzYesDrawable;

    /**
     * Replies accumulated across all loaded pages. The reply list's click listeners index into it,
     * so it must stay in step with the adapter's rows.
     */
    List<DeepCommentBean> list;

    /**
     * The id argument holds the comment JSON, not a bare id, because init() parses the "data"
     * extra into a CommentBean.
     */
    public static void start(Context context, String id, String inventoryId, String studentId, String studentName, String goodsId, int position) {
        Intent intent = new Intent();
        intent.setClass(context, BookCommentInfoActivity.class);
        intent.putExtra("data", id);
        intent.putExtra("inventoryId", inventoryId);
        intent.putExtra("studentId", studentId);
        intent.putExtra("studentName", studentName);
        intent.putExtra("goodsId", goodsId);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    @Override
    protected void init() {
        data = getIntent().getStringExtra("data");
        inventoryId = getIntent().getStringExtra("inventoryId");
        studentId = getIntent().getStringExtra("studentId");
        studentName = getIntent().getStringExtra("studentName");
        goodsId = getIntent().getStringExtra("goodsId");
        // Defaults to 0 when the caller gave no position.
        position = getIntent().getIntExtra("position", 0);
        // Only getId() of this parsed copy is used before the detail response replaces it.
        mCommentBean = GsonUtils.fromJson(data, CommentBean.class);
        // The adapter and list taken from here are written to later, so this screen needs
        // BookInfoActivity to still be open.
        mBookInfoActivity = (BookInfoActivity) ActivityManager.getScreenManager().getActivity(BookInfoActivity.class);
        mCommentAdapter = mBookInfoActivity.getCommentAdapter();
        // The success handler also calls initData(true), so the first reply page is requested both
        // after the detail arrives and directly below.
        mPresenter.getCommentDetailByCommentId(mCommentBean.getId(), studentId);
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads only the replies from page 1, not the comment header.
                initData(true);
            }
        });
        swipeLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        initData(true);
    }

    /**
     * A refresh resets page to 1; otherwise page is advanced, so two load-more calls after a
     * refresh send page 3.
     */
    private void initData(boolean refresh) {
        if (refresh) {
            page = 1;
        } else {
            page = page + 1;
        }
        // The refresh flag is echoed back to queryDeepCommentListSuccess, which uses it to choose
        // between replacing and appending rows.
        mPresenter.queryDeepCommentList(mCommentBean.getId(), page + "", studentId, refresh);
    }

    @OnClick({R2.id.iv_back, R2.id.iv_play, R2.id.iv_play1, R2.id.tv_pl_count, R2.id.tv_dz_count})
    public void click(View view) {
        // Ids are compared against R, while the annotation above lists R2 ids for the binder.
        if (view.getId() == R.id.iv_back) {
            finish();
        } else if (view.getId() == R.id.iv_play) {
            // Plays the recording (type "3") that llAudio shows.
            String mediaUrl =audioUrl;
            // No clip has been loaded yet, so play() builds a fresh player for this URL.
            if (StringUtils.isEmpty(currentAudioUrl)) {
                play(mediaUrl, seekBar, ivPlay);

            } else {
                // A tap on the clip that owns the player toggles it: playing pauses through
                // stopPlay, anything else resumes through play().
                if (currentAudioUrl.equals(mediaUrl)) {
                    if (mPlayer != null && mPlayer.isPlaying()) {
                        stopPlay();
                    } else {
                        play(mediaUrl, seekBar, ivPlay);
                    }
                } else {
                    // Another clip owns the player, so play() switches to this one and resets the
                    // other clip's icon and seek bar.
                    play(mediaUrl, seekBar, ivPlay);
                }
            }
        } else if (view.getId() == R.id.iv_play1) {
            // Plays the follow-read (type "6") that llAudio1 shows.
            String mediaUrl =followReadUrl;
            if (StringUtils.isEmpty(currentAudioUrl)) {
                play(mediaUrl, seekBar1, ivPlay1);
            } else {
                if (currentAudioUrl.equals(mediaUrl)) {
                    if (mPlayer != null && mPlayer.isPlaying()) {
                        stopPlay();
                    } else {
                        play(mediaUrl, seekBar1, ivPlay1);
                    }
                } else {
                    play(mediaUrl, seekBar1, ivPlay1);
                }
            }
        } else if (view.getId() == R.id.tv_pl_count) {
            // Opens the reply screen addressed to the comment's author; -1 is passed as its
            // position.
            BookCommentBackActivity.start(mContext, mCommentBean.getStudentName(), studentId, mCommentBean.getStudentId(), inventoryId, mCommentBean.getId(), goodsId, -1);

        } else if (view.getId() == R.id.tv_dz_count) {
            // Passes this screen's position so addCommentLikeSuccess can update the header and
            // BookInfoActivity's row instead of reloading replies.
            mPresenter.addCommentLike(mCommentBean.getId(), "", studentId, position);
        }
    }

    @Override
    public void parseTypeUi() {
        llRoot.setBackgroundColor(ContextCompat.getColor(mContext, R.color.blue_check));
    }

    /**
     * Builds a new player for url. The previous player is reset, unhooked and destroyed first, so
     * it can no longer send events to onPlayerEvent. An empty url returns at once and leaves any
     * existing player in place. Exceptions are caught and dropped.
     */
    private void initMediaPlayer(final String url, final SeekBar seekBar) {
        try {
            if (StringUtils.isEmpty(url)) return;
            if (mPlayer != null) {
                mPlayer.reset();
                mPlayer.setOnPlayerEventListener(null);
                mPlayer.destroy();
            }
            //1、使用AVPlayer播放音频
            mPlayer = new AVPlayer();
            mPlayer.setOnPlayerEventListener(this);
            mPlayer.setOnErrorEventListener(new OnErrorEventListener() {
                @Override
                public void onErrorEvent(int i, Bundle bundle) {

                }
            });
            //2、设置给AVPlayer数据源
            DataSource dataSource = new DataSource();
            dataSource.setData(url);
            mPlayer.reset();
            mPlayer.setDataSource(dataSource);
            // Reply clips pass a null seek bar, so they get no seeking.
            if (seekBar == null) return;
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                // Seeking happens only when the thumb is released, not on each progress change.
                // The progress is in the same units as the max set in onPlayerEvent.
                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    int progress = seekBar.getProgress();
                    if (mPlayer != null) {
                        mPlayer.seekTo(progress);
                    }
                }
            });
        } catch (Exception e) {

        }

    }

    /**
     * Pauses without releasing the player, so the next play() of the same URL resumes from the
     * paused point.
     */
    public void stopPlay() {
        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.pause();
            currentIvPlay.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.book_info_play));
        }
    }

    /**
     * currentAudioUrl is null or empty when no player is prepared; play() branches on it, and
     * onPause clears it. currentSeekBar and currentIvPlay belong to the clip that owns mPlayer and
     * are null for reply clips.
     */
    String currentAudioUrl;
    SeekBar currentSeekBar;
    ImageView currentIvPlay;

    /**
     * Handles three cases: no clip loaded, the same clip (toggle pause or resume), or a different
     * clip (tear down the old player and start the new one).
     */
    private void play(String url, SeekBar seekBar, ImageView ivPlay) {
        try {
            // initMediaPlayer also destroys any player left over from a clip that finished, so
            // this branch always starts on a new player.
            if (StringUtils.isEmpty(currentAudioUrl)) {
                //1、初始化媒体播放器
                initMediaPlayer(url, seekBar);
                //3、设置图片状态
                currentIvPlay = ivPlay;
                currentSeekBar = seekBar;
                if (currentIvPlay != null) {
                    currentIvPlay.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.book_info_pause));
                }
                currentAudioUrl = url;
                //2、开始播放
                mPlayer.start();
            } else if (currentAudioUrl.equals(url)) {
                if (mPlayer != null && mPlayer.isPlaying()) {
                    //1、暂停播放
                    mPlayer.pause();
                    //2、设置图片状态
                    if (currentIvPlay != null) {
                        currentIvPlay.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.book_info_play));
                    }
                } else {
                    //2、设置图片状态
                    if (currentIvPlay != null) {
                        currentIvPlay.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.book_info_pause));
                    }
                    mPlayer.start();
                }
            } else if (!currentAudioUrl.equals(url)) {
                if (currentIvPlay != null) {
                    //1、设置图片状态
                    currentIvPlay.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.book_info_play));
                    currentSeekBar.setProgress(0);
                }
                currentIvPlay = ivPlay;
                currentSeekBar = seekBar;
                if (currentIvPlay != null) {
                    currentIvPlay.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.book_info_pause));
                }
                currentAudioUrl = url;
                // The old player is destroyed here, before initMediaPlayer creates the new one.
                if (mPlayer != null) {
                    mPlayer.stop();
                    mPlayer.destroy();
                    mPlayer = null;
                }
                initMediaPlayer(url, seekBar);
                mPlayer.start();
            }
        } catch (Exception e) {

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The detail is fetched again on every return to this screen, for example after posting a
        // reply. Through its handler, this also reloads the reply list.
        mPresenter.getCommentDetailByCommentId(mCommentBean.getId(), studentId);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releasing the player rather than pausing it means playback restarts from the beginning
        // after the screen returns.
        if (null != mPlayer) {
            mPlayer.stop();
            mPlayer.destroy();
            mPlayer = null;
        }
        // Clearing the URL makes the next play() take its first branch and build a new player.
        currentAudioUrl = null;
        if (null != mThread && mThread.isAlive()) {
            mThread.interrupt();
            mThread = null;
        }
    }

    /**
     * Handles likes for both the main comment and replies. A position of -1 marks a reply like,
     * and the reply list is simply reloaded.
     */
    @Override
    public void addCommentLikeSuccess(String json, int position) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            int code = jsonObject.optInt("code");
            if (code == 0) {
                if (position == -1) {
                    initData(true);
                } else {
                    int likeCount;
                    // isLike "0" means not yet liked. For example, likeCount "5" with isLike "0"
                    // becomes 6 and isLike becomes "1". The count must be computed before the flag
                    // flips on the next lines. A non-numeric count throws, and the catch drops the
                    // whole update.
                    if ("0".equals(mCommentBean.getIsLike())) {
                        likeCount = Integer.parseInt(mCommentBean.getLikeCount()) + 1;
                    } else {
                        likeCount = Integer.parseInt(mCommentBean.getLikeCount()) - 1;
                    }
                    mCommentBean.setLikeCount(likeCount + "");
                    mCommentBean.setIsLike("0".equals(mCommentBean.getIsLike()) ? "1" : "0");
                    tvDzCount.setText(likeCount + "");
                    dzNoDrawable = mContext.getResources().getDrawable(R.mipmap.read_give_no);
                    // setCompoundDrawables draws with the bounds already set on the drawable, so
                    // each one is given its own size first.
                    dzNoDrawable.setBounds(0, 0, dzNoDrawable.getMinimumWidth(), dzNoDrawable.getMinimumHeight());
                    dzYesDrawable = mContext.getResources().getDrawable(R.mipmap.read_give_yes);
                    dzYesDrawable.setBounds(0, 0, dzYesDrawable.getMinimumWidth(), dzYesDrawable.getMinimumHeight());
                    // The icon is chosen from the flag after it has flipped, so a new like shows
                    // read_give_yes.
                    tvDzCount.setCompoundDrawables("0".equals(mCommentBean.getIsLike()) ? dzNoDrawable : dzYesDrawable, null, null, null);
                    // Keeps BookInfoActivity's list and adapter row matching the counts shown on
                    // this screen.
                    mBookInfoActivity.getCommentList().set(position, mCommentBean);
                    mCommentAdapter.setData(position, mCommentBean);
                    mCommentAdapter.notifyDataSetChanged();
                }
            } else {
                UIUtils.showSystemError();
            }
        } catch (Exception e) {

        }
    }

    /**
     * This screen never calls queryCommentPage, so the callback does nothing.
     */
    @Override
    public void queryCommentPageSuccess(String json, boolean refresh) {

    }


    /**
     * Parses data.dataInfo into a page of replies. A non-empty page replaces or extends the list
     * and the adapter. An empty page stops the spinner or ends paging, depending on page and on
     * whether the adapter exists yet.
     */
    @Override
    public void queryDeepCommentListSuccess(String json, boolean refresh) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            int code = jsonObject.optInt("code");
            if (code == 0) {
                JSONObject data = jsonObject.optJSONObject("data");
                // This local list shadows the field. The field (this.list) is the running total
                // that click listeners read.
                List<DeepCommentBean> list = GsonUtils.fromJson(data.optJSONArray("dataInfo").toString(), new TypeToken<List<DeepCommentBean>>() {
                }.getType());
                if (null != list && list.size() > 0) {
                    if (refresh) {
                        // A refresh starts the running total over, and the page is added to it
                        // below.
                        this.list = new ArrayList<>();
                        if (mCommentReplyAdapter == null) {
                            // The adapter and all its listeners are created only once. The
                            // listeners read this.list when a click happens, so they also see rows
                            // from later pages.
                            mCommentReplyAdapter = new CommentReplyAdapter(mContext, list);
                            mCommentReplyAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
                                @Override
                                public void onLoadMore() {
                                    initData(false);
                                }
                            });
                            mCommentReplyAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(true);//是否在列表不满一页时触发加载更多
                            rvList.setAdapter(mCommentReplyAdapter);
                            swipeLayout.setRefreshing(false);
                            // Only these child views of a row send clicks to the child listener
                            // below.
                            mCommentReplyAdapter.addChildClickViewIds(R.id.tv_time_count, R.id.tv_dz_count);
                            mCommentReplyAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                                @Override
                                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                                    DeepCommentBean commnetBean = BookCommentInfoActivity.this.list.get(position);
                                    if (view.getId() == R.id.tv_time_count) {
                                        // A reply's audio is played with no seek bar or icon, so
                                        // progress events skip it and no icon changes.
                                        play(commnetBean.getCommentMap3Url(), null, null);
                                    } else {
                                        // -1 makes addCommentLikeSuccess reload the reply list
                                        // rather than change the header's counts.
                                        mPresenter.addCommentLike(commnetBean.getId(), "", studentId, -1);
                                    }
                                }
                            });
                            mCommentReplyAdapter.setOnItemClickListener(new OnItemClickListener() {
                                @Override
                                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                                    DeepCommentBean mDeepCommentBean = BookCommentInfoActivity.this.list.get(position);
                                    // The dialog's callback parameter named position shadows the
                                    // row position. On the author's own reply, 0 is the first item
                                    // ("回复") and 1 is "删除".
                                    if (mDeepCommentBean.getStudentId().equals(studentId)) {
                                        new MaterialDialog.Builder(mContext)
                                                .items("回复", "删除")
                                                .itemsCallback(new MaterialDialog.ListCallback() {
                                                    @Override
                                                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                                                        if (position == 0) {
                                                            BookCommentBackActivity.start(mContext, mDeepCommentBean.getStudentName(), studentId, mDeepCommentBean.getStudentId(), inventoryId, mCommentBean.getId(), goodsId, -1);
                                                        } else {
                                                            // Deletion success reloads the detail, which in turn
                                                            // reloads the replies from page 1.
                                                            mPresenter.deleteCommentByIdList(mDeepCommentBean.getId());
                                                        }

                                                    }
                                                })
                                                .show();
                                    } else {
                                        new MaterialDialog.Builder(mContext)
                                                .items("回复")
                                                .itemsCallback(new MaterialDialog.ListCallback() {
                                                    @Override
                                                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                                                        BookCommentBackActivity.start(mContext, mDeepCommentBean.getStudentName(), studentId, mDeepCommentBean.getStudentId(), inventoryId, mCommentBean.getId(), goodsId, -1);
                                                    }
                                                })
                                                .show();
                                    }
                                }
                            });
                        } else {
                            // Later refreshes reuse the adapter and re-enable load-more, which an
                            // earlier loadMoreEnd may have switched off.
                            mCommentReplyAdapter.setNewData(list);
                            swipeLayout.setRefreshing(false);
                            mCommentReplyAdapter.getLoadMoreModule().setEnableLoadMore(true);
                        }
                    } else {
                        // Load-more pages are appended to the rows that are already shown.
                        mCommentReplyAdapter.addData(list);
                        mCommentReplyAdapter.getLoadMoreModule().loadMoreComplete();
                    }

                    this.list.addAll(list);
                    // A page with fewer than 10 replies is taken to be the last one, and further
                    // load-more calls stop.
                    if (list.size() < 10) {
                        mCommentReplyAdapter.getLoadMoreModule().loadMoreEnd(false);
                    }
                    // The comment carries the full reply list, so BookInfoActivity's row can show
                    // the replies loaded here.
                    mCommentBean.setDeepCommentList(this.list);
                    // A refresh and a further page both write the updated comment into
                    // BookInfoActivity's comment list, at the position passed to start().
                    mBookInfoActivity.getCommentList().set(position, mCommentBean);


                    mCommentAdapter.setData(position, mCommentBean);
                    mCommentAdapter.notifyDataSetChanged();
                } else {
                    // Empty response: on the first load with no adapter yet, only the spinner
                    // stops. On a later page, paging ends. On a refresh with an adapter, the shown
                    // rows are cleared, for example after the last reply is deleted.
                    if (page == 1 && mCommentReplyAdapter == null) {
                        swipeLayout.setRefreshing(false);
                    } else if (page > 1 && mCommentReplyAdapter != null) {
                        mCommentReplyAdapter.getLoadMoreModule().loadMoreEnd();
                    } else if (page == 1 && mCommentReplyAdapter != null) {
                        mCommentReplyAdapter.replaceData(new ArrayList<>());
                        mCommentReplyAdapter.notifyDataSetChanged();
                        mCommentReplyAdapter.getLoadMoreModule().loadMoreEnd();
                        swipeLayout.setRefreshing(false);
                    }
                }

            } else {
                UIUtils.showSystemError();
            }
        } catch (Exception e) {

        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_book_comment_info;
    }

    @Override
    protected BookCommentPresenter createPresenter() {
        return new BookCommentPresenter();
    }

    @Override
    public void onError(String e) {
    }

    /**
     * Replaces the comment with the server copy, fills the header, rebuilds the media sections and
     * then reloads the replies from page 1.
     */
    @Override
    public void getCommentDetailByCommentIdSuccess(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            int code = jsonObject.optInt("code");
            if (code == 0) {
                JSONObject data = jsonObject.optJSONObject("data");
                // Later writes to BookInfoActivity's list use this server copy rather than the one
                // passed in the intent.
                mCommentBean = GsonUtils.fromJson(data.toString(), CommentBean.class);
                tvCount.setText(mCommentBean.getCommentNnum() + "条回复");
                Glide.with(mContext).load(UIUtils.getUrlPrefix(mCommentBean.getHeadImgUrl())).error(R.mipmap.home_icon).into(ivIcon);
                tvName.setText(mCommentBean.getStudentName());
                tvTime.setText(mCommentBean.getCreateTime());
                tvPlCount.setText(mCommentBean.getCommentNnum());
                tvDzCount.setText(mCommentBean.getLikeCount());
                dzNoDrawable = mContext.getResources().getDrawable(R.mipmap.read_give_no);
                dzNoDrawable.setBounds(0, 0, dzNoDrawable.getMinimumWidth(), dzNoDrawable.getMinimumHeight());
                dzYesDrawable = mContext.getResources().getDrawable(R.mipmap.read_give_yes);
                dzYesDrawable.setBounds(0, 0, dzYesDrawable.getMinimumWidth(), dzYesDrawable.getMinimumHeight());
                tvDzCount.setCompoundDrawables("0".equals(mCommentBean.getIsLike()) ? dzNoDrawable : dzYesDrawable, null, null, null);
                // All three media blocks are hidden first, so a reloaded comment that has lost
                // some media does not keep the old views.
                rv.setVisibility(View.GONE);
                llAudio.setVisibility(View.GONE);
                llAudio1.setVisibility(View.GONE);

                tvReadTime.setText("阅读时长:" + mCommentBean.getReadTime() + "分钟");
                tvReadComment.setText("阅读收获:" + mCommentBean.getDescription());

                if (mCommentBean.getMediaList().size() > 0) {
                    List<MediaBean> audioList = new ArrayList<>();
                    List<MediaBean> imageList = new ArrayList<>();
                    // Type "1" entries become images, and types "3" and "6" become audio; any
                    // other type is ignored.
                    for (MediaBean mediaBean : mCommentBean.getMediaList()) {
                        if ("1".equals(mediaBean.getMediaType())) {
                            imageList.add(mediaBean);
                        }
                        if ("3".equals(mediaBean.getMediaType())) {
                            audioList.add(mediaBean);
                        }
                        if ("6".equals(mediaBean.getMediaType())) {
                            audioList.add(mediaBean);
                        }
                    }
                    if (imageList.size() > 0) {
                        rv.setVisibility(View.VISIBLE);
                        // Images are laid out in a three-column grid.
                        rv.setLayoutManager(new GridLayoutManager(mContext, 3));
                        ImageAdapter mImageAdapter = new ImageAdapter(mContext, imageList);
                        rv.setAdapter(mImageAdapter);
                    }
                    if (audioList.size() > 0) {
                        // Each audio entry fills the block for its type. If several entries share
                        // a type, the last one sets the URL and labels.
                        for (MediaBean mediaBean : audioList) {
                            if (null != mediaBean && "3".equals(mediaBean.getMediaType())) {
                                tvType.setText("录音音频");
                                // The recording's duration string is read as seconds by
                                // showTime(String), so "75" is shown as "01:15".
                                tvEnd.setText(showTime(mediaBean.getDuration()));
                                audioUrl = mediaBean.getMediaUrl();
                                llAudio.setVisibility(View.VISIBLE);
                            }
                            if (null != mediaBean && "6".equals(mediaBean.getMediaType())) {
                                tvType1.setText("我的跟读");
                                tvEvaluate1.setText("语音评价:" + mediaBean.getScore());
                                tvEnd1.setText(UIUtils.showTime(Integer.parseInt(mediaBean.getDuration())));
                                followReadUrl = mediaBean.getMediaUrl();
                                llAudio1.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }

                tvCount.setText(mCommentBean.getCommentNnum() + "条回复");
                tvPlCount.setText(mCommentBean.getCommentNnum());
                // Each detail load also restarts the reply list, so replies stay in step with the
                // updated reply count.
                initData(true);

            } else {
                UIUtils.showSystemError();
            }
        } catch (Exception e) {

        }
    }

    /**
     * The response body is not inspected; reloading the detail also reloads the replies.
     */
    @Override
    public void deleteCommentByIdListSuccess(String json) {
        mPresenter.getCommentDetailByCommentId(mCommentBean.getId(), studentId);
    }


    /**
     * Formats a count of seconds as mm:ss. For example, "75" gives 1 minute and 15 seconds, shown
     * as "01:15". Minutes wrap at 60, so "3725" gives 62 minutes, shown as "02:05". An empty
     * string gives "0:00", and a non-numeric string throws.
     */
    public String showTime(String time) {
        if (StringUtils.isEmpty(time)) return "0:00";
        int second = Integer.parseInt(time);
        int minute = second / 60;//商
        int sec = second % 60;//余数
        return String.format("%02d:%02d", minute % 60, sec);
    }

    /**
     * Formats milliseconds as mm:ss. For example, 75000 becomes 75 seconds and is shown as
     * "01:15". Exactly 0 gives "0:00", while any value from 1 to 999 is shown as "00:00".
     */
    public String showTime(int time) {
        if (time == 0) return "0:00";
        time = time / 1000;
        int minute = time / 60;//商
        int second = time % 60;//余数
        return String.format("%02d:%02d", minute % 60, second);

    }

    /**
     * Updates the UI of the clip that owns the player. Reply clips have no seek bar, so the first
     * two cases skip them.
     */
    @Override
    public void onPlayerEvent(int what, Bundle bundle) {
        switch (what) {
            // 播放进度更新
            case PLAYER_EVENT_ON_TIMER_UPDATE:
                if (bundle != null && currentSeekBar != null) {
                    // int_arg2 is taken as the total and int_arg1 as the current position, both in
                    // the units that showTime(int) treats as milliseconds.
                    currentSeekBar.setMax(bundle.getInt("int_arg2"));
                    currentSeekBar.setProgress(bundle.getInt("int_arg1"));
                    // The icon's id tells which header clip is playing, and so which start label
                    // to update.
                    if (currentIvPlay.getId() == R.id.iv_play) {
                        tvStart.setText(showTime(bundle.getInt("int_arg1")));
                    }
                    if (currentIvPlay.getId() == R.id.iv_play1) {
                        tvStart1.setText(showTime(bundle.getInt("int_arg1")));
                    }
                }
                break;
            // 准备完成，显示总时长
            case PLAYER_EVENT_ON_PREPARED:
                if (currentSeekBar != null) {
                    // Once the player is prepared, its duration sets the seek bar's max and
                    // replaces the end label set from the media list.
                    currentSeekBar.setMax(mPlayer.getDuration());
                    if (currentIvPlay.getId() == R.id.iv_play) {
                        tvEnd.setText(showTime(mPlayer.getDuration()));
                    }
                    if (currentIvPlay.getId() == R.id.iv_play1) {
                        tvEnd1.setText(showTime(mPlayer.getDuration()));
                    }
                }
                break;
            // 播放完成
            case PLAYER_EVENT_ON_PLAY_COMPLETE:
                // A new player is built for the same URL, and currentAudioUrl is kept. The next
                // tap then takes play()'s "same URL, not playing" branch and starts again from the
                // beginning.
                initMediaPlayer(currentAudioUrl, currentSeekBar);
                if (currentIvPlay != null) {
                    currentIvPlay.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.book_info_play));
                }
                break;
            default:
                break;
        }
    }

}
