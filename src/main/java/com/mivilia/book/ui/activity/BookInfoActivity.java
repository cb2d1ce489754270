/*
 * Shows one picture book's detail screen for a student: its cover and texts, its audio, the
 * resource buttons it can unlock, a reservation button and two paged comment lists. init first
 * injects the intent extras and parses the student JSON, then fires the presenter requests. Most
 * BookInfoView callbacks get a raw JSON reply, act only when its code is 0 and swallow any
 * exception. The goods reply sets the STATE_* and goods-id fields, and click reads them to open a
 * resource, offer a purchase dialog or show a toast. One AVPlayer is shared by the book audio and
 * the comment voice clips, and payment results return as EventBus events while the screen is
 * started.
 */
package com.mivilia.book.ui.activity;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.MapUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.mivilia.book.R;
import com.mivilia.book.R2;
import com.mivilia.book.ui.adapter.CommentAdapter;
import com.mivilia.book.ui.bean.BookInfoBean;
import com.mivilia.book.ui.bean.CommentBean;
import com.mivilia.book.ui.bean.MediaBean;
import com.mivilia.book.ui.dialog.HintDialog;
import com.mivilia.book.ui.dialog.ReservedDialog;
import com.mivilia.book.ui.presenter.BookInfoPresenter;
import com.mivilia.book.ui.view.BookInfoView;
import com.mivilia.common.Constants;
import com.mivilia.common.api.rx.DefaultSubscriber;
import com.mivilia.common.api.rx.DefaultTransformer;
import com.mivilia.common.api.rx.ResponeThrowable;
import com.mivilia.common.base.MVPBaseActivity;
import com.mivilia.common.bean.TokenAndUrlBean;
import com.mivilia.common.bean.kekyedu.login.StudentListBean;
import com.mivilia.common.bean.kekyedu.login.UserInfo;
import com.mivilia.common.config.EventConstant;
import com.mivilia.common.config.MessageEvent;
import com.mivilia.common.util.RetrofitHelper;
import com.mivilia.common.util.UIUtils;
import com.google.gson.reflect.TypeToken;
import com.kk.taurus.playerbase.AVPlayer;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.event.OnErrorEventListener;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Besides the view callbacks, it receives its own AVPlayer's events in onPlayerEvent, which
 * updates whichever seek bar and play icon are current.
 */
public class BookInfoActivity extends MVPBaseActivity<BookInfoView, BookInfoPresenter> implements BookInfoView, OnPlayerEventListener {
    /**
     * Shared playback state: the URL loaded in mPlayer, plus the play icon and seek bar that show
     * its progress. The two views are assigned together and are both null when a nested reply clip
     * plays without controls. An empty URL makes the next play call build a new player.
     */
    String                  currentAudioUrl;
    ImageView               currentIvPlay;
    SeekBar                 currentSeekBar;
    @BindView(R2.id.ll_root)
    LinearLayout            llRoot;
    @BindView(R2.id.iv_cover)
    ImageView               ivCover;
    @BindView(R2.id.tv_name)
    TextView                tvName;

    @BindView(R2.id.iv_start)
    ImageView               ivStart;
    @BindView(R2.id.seek_bar)
    SeekBar                 seekBar;
    @BindView(R2.id.ll_audio)
    LinearLayout            llAudio;

    @BindView(R2.id.tv_cn)
    TextView                tvCn;
    @BindView(R2.id.tv_core)
    TextView                tvCore;
    @BindView(R2.id.tv_en)
    TextView                tvEn;
    @BindView(R2.id.tv_common)
    TextView                tvCommon;
    @BindView(R2.id.tv_dzjl)
    TextView                tvDzjl;
    @BindView(R2.id.tv_js)
    TextView                tvJs;
    @BindView(R2.id.tv_dhg)
    TextView                tvDhg;
    @BindView(R2.id.sv_info)
    ScrollView              svInfo;

    @BindView(R2.id.iv_empty_comment)
    ImageView               ivEmptyComment;
    @BindView(R2.id.tv_hint_comment)
    TextView                tvHintComment;
    @BindView(R2.id.rv_comment)
    RecyclerView            rvComment;
    @BindView(R2.id.swipe_layout_comment)
    SwipeRefreshLayout      swipeLayoutComment;
    @BindView(R2.id.rl_comment)
    RelativeLayout          rlComment;

    @BindView(R2.id.iv_empty_reaction)
    ImageView               ivEmptyReaction;
    @BindView(R2.id.tv_hint_reaction)
    TextView                tvHintReaction;
    @BindView(R2.id.swipe_layout_reaction)
    SwipeRefreshLayout      swipeLayoutReaction;
    @BindView(R2.id.rv_reaction)
    RecyclerView            rvReaction;
    @BindView(R2.id.rl_reaction)
    RelativeLayout          rlReaction;

    @BindView(R2.id.tv_reserved)
    TextView                tvReserved;
    @BindView(R2.id.tv_msjj)
    TextView                tvMsjj;
    @BindView(R2.id.tv_thb)
    TextView                tvThb;
    @BindView(R2.id.tv_leave)
    TextView                tvLeave;
    @BindView(R2.id.tv_start)
    TextView                tvStart;
    @BindView(R2.id.tv_end)
    TextView                tvEnd;
    @BindView(R2.id.tv_hqts)
    TextView                tvHqts;
    @BindView(R2.id.tv_gdhb)
    TextView                tvGdhb;
    @BindView(R2.id.tv_cgyx)
    TextView                tvCgyx;
    @BindView(R2.id.tv_core_count)
    TextView                tvCoreCount;
    /**
     * 点击书籍传递过来的绘本id
     */
    String                  inventoryId;
    /**
     * Filled from intent extras by the injector. data must be a StudentListBean JSON, because
     * mStudent is parsed from it and then read without null checks everywhere.
     */
    String                  goodsId;
    String                  data;
    String                  courseId;
    String                  gradeId;
    StudentListBean         mStudent;
    private IWXAPI          api;
    /**
     * Access state for each resource button. -1 means the goods reply has not been parsed and taps
     * are ignored; 2 means locked, and taps offer a purchase dialog; 1 means unlocked, and taps
     * open the resource. STATE_THB and STATE_GDHB are always assigned together.
     */
    int                     STATE_MSJJ         = -1;
    int                     STATE_THB          = -1;
    int                     STATE_GDHB         = -1;
    int                     STATE_CGYX         = -1;
    int                     STATE_HQTS         = -1;

    String homeworkId;
    //绘本信息
    BookInfoBean            mBookInfoBean;
    //检查预留图书数量
    int                     bookCount          = 0;
    /**
     * Read only by bookListDetailStatusSuccess to choose between the removed and added messages.
     */
    boolean                 isCancel           = false;
    /**
     * It stays -1 until a reservation reply arrives, and while it is -1 the reserve button does
     * nothing.
     */
    int                     btStatus           = -1; //0:取消预留，1:预留图书，2:有书通知，3:已设置通知
    String                  isReserved;
    /**
     * Set when the game section depends only on crmGoods and none of its unlock rules match.
     * tv_cgyx then shows only the not-open toast.
     */
    boolean isNoGame = false;

    /**
     * Set true only when the goods reply has isOpenBuy "1". It is one of the conditions that lets
     * a tap on a locked resource reach the purchase dialog instead of the not-open toast.
     */
    boolean                 bookBuyIsCan       = false;
    /**
     * Order page address: the API root with every "api/" removed, followed by the page path. A
     * root of "x/api/" gives "x/m/readingClass_keyword/#/orderSubmit". parseBaseUrl adds the query
     * string.
     */
    String                  baseUrl            = Constants.HTTP.replace("api/", "") + "m/readingClass_keyword/#/orderSubmit";
    /**
     * Goods and manual ids from the goods reply. buyBook and buyBookDialog put them into order
     * page URLs, and an empty value changes which parameters are sent.
     */
    String                  packageGoodsId;
    String                  videoGoodsId;
    String                  workGoodsId;
    String                  videoManualId;
    String                  workManualId;
    String                  bookManualId;
    String                  packageManualId;
    private HintDialog      mHintDialog;
    private ReservedDialog  mReservedDialog;
    /**
     * Set when isResource is neither "1" nor "2". tv_thb then opens the PDF screen instead of the
     * reader, and is hidden if the book has no attachment.
     */
    boolean skipPdf            = false;
    /**
     * Becomes true after the first successful detail reply, so every later onResume reloads the
     * detail and the user info.
     */
    boolean                 isLoad             = false;
    private ArrayList<String> titleList        = new ArrayList<>();
    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    /**
     * These flags make sure the swipe listeners and layout managers of the two lists are set only
     * once, even though a detail reply arrives again on every resume.
     */
    private boolean isCommentLoadSucceed    = false;
    private boolean isReactionLoadSucceed    = false;
    /**
     * Working copy of the stored order id for the delayed payment check. It is cleared after each
     * check.
     */
    String orderId = "";
    private AVPlayer mPlayer;
    private CommentAdapter mCommentAdapter;
    private CommentAdapter mReactionAdapter;

    @Override
    protected BookInfoPresenter createPresenter() {
        return new BookInfoPresenter();
    }

    @Override
    protected void init() {
        //根据 inventoryId 获取绘本详情
        ARouter.getInstance().inject(this);

        // From here on mStudent is read without null checks, so data must hold a student JSON.
        mStudent = GsonUtils.fromJson(data, StudentListBean.class);
        // Clears any order id left from an earlier payment, so a later REFRESH_WX_PAY event does
        // not query a stale order. addBookOrderSuccess stores the new id.
        SPUtils.getInstance().put("orderId", "");
        // Payment API that wxAppPaySuccess uses to send the pay request.
        api = WXAPIFactory.createWXAPI(this, "", true);
        // These requests are independent and their replies may come in any order. The goods
        // request is sent only from the detail reply handler, because that handler needs
        // mBookInfoBean.
        mPresenter.getInventoryDetail(inventoryId, mStudent.getSchool(), mStudent.getStudentId());
        // 检查预留图书接口
        mPresenter.checkReserved(mStudent.getStudentId(), inventoryId);
        mPresenter.getUserInfo();
        mPresenter.getInventoryFollowMax(inventoryId, mStudent.getStudentId());
        titleList.clear();
        titleList.add(getString(R.string.introduction));
        titleList.add(getString(R.string.readers_platform));
        titleList.add(getString(R.string.reading_report));
        // Fetches a domain and a token and stores them in preferences. Failures are ignored.
        getTokenAndUrl();
    }

    @Override
    public void parseTypeUi() {
        llRoot.setBackgroundColor(ContextCompat.getColor(mContext, R.color.blue_check));
    }

    /**
     * Replaces mPlayer with a new AVPlayer that is loaded with path but not started, and binds
     * seekBar so that releasing its thumb seeks the current player. An empty path returns at once
     * and keeps the old player. Any exception is swallowed.
     */
    private void initMediaPlayer(String path, SeekBar seekBar) {
        try {
            if (StringUtils.isEmpty(path)) {
                return;
            }
            if (mPlayer != null) {
                mPlayer.reset();
                // Detaches this activity before the destroy, so late events from the old player
                // cannot update the controls of the new clip.
                mPlayer.setOnPlayerEventListener(null);
                mPlayer.destroy();
            }
            mPlayer = new AVPlayer();
            // Timer, prepared and completion events reach onPlayerEvent.
            mPlayer.setOnPlayerEventListener(this);
            mPlayer.setOnErrorEventListener(new OnErrorEventListener() {
                @Override
                public void onErrorEvent(int i, Bundle bundle) {

                }
            });
            DataSource ds = new DataSource();
            ds.setData(path);
            mPlayer.reset();
            mPlayer.setDataSource(ds);
            // Seek bar values are in milliseconds, because onPlayerEvent sets max to the duration
            // and progress to the position. The released progress can therefore go straight to
            // seekTo.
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
                    // mPlayer is read at release time, so the seek goes to whichever player is
                    // current at that moment.
                    mPlayer.seekTo(progress);
                }
            });
        } catch (Exception e) {
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_book_info;
    }

    /**
     * One handler for all bound views, chosen by view id. The resource buttons read the STATE_*
     * fields and goods ids that queryGoodsBookDetilSuccess set.
     */
    @OnClick({R2.id.iv_back, R2.id.iv_start, R2.id.tv_thb, R2.id.tv_leave, R2.id.tv_msjj, R2.id.tv_gdhb, R2.id.tv_cgyx, R2.id.tv_hqts,
              R2.id.tv_reserved, R2.id.tv_dzjl, R2.id.tv_dhg, R2.id.tv_js})
    public void click(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        } else if (view.getId() == R.id.iv_start) {
            //播放绘本音频
            if (StringUtils.isEmpty(currentAudioUrl)) {
                // Nothing is loaded yet, so the tap starts the book audio only when the detail has
                // one.
                if (mBookInfoBean != null && !StringUtils.isEmpty(mBookInfoBean.getMp3Url())) {
                    play(mBookInfoBean.getMp3Url(), seekBar, ivStart);
                }
            } else if (!StringUtils.isEmpty(currentAudioUrl)) {
                // If the book audio is already loaded, the tap toggles pause and play. If another
                // clip is loaded, the tap switches to the book audio, and play resets that clip's
                // controls.
                if (currentAudioUrl.equals(mBookInfoBean.getMp3Url())) {
                    if (mPlayer != null && mPlayer.isPlaying()) {
                        stopPlay();
                    } else {
                        play(mBookInfoBean.getMp3Url(), seekBar, ivStart);
                    }
                } else if (!currentAudioUrl.equals(mBookInfoBean.getMp3Url())) {
                    play(mBookInfoBean.getMp3Url(), seekBar, ivStart);
                }
            }

        } else if (view.getId() == R.id.tv_thb) {
            // -1 means the goods reply has not been parsed yet, so the tap is ignored.
            if (STATE_THB == -1) {
                return;
            }
            // The book is locked and cannot be bought, and follow reading is locked too. The
            // resource is reported as not open instead of offering a purchase.
            if (!bookBuyIsCan && STATE_THB == 2) {
                if (STATE_GDHB == 2) {
                    ToastUtils.showShort(getString(R.string.this_resource_not_yet_open));
                    return;
                }
            }
            if (STATE_THB == 1) {
                // Records business type "3" before leaving. skipPdf chooses the PDF screen over
                // the reader.
                setPoint("3");
                if (skipPdf) {
                    BookPdfActivity.start(mContext, GsonUtils.toJson(mBookInfoBean), inventoryId, goodsId, mStudent.getStudentId(), false, courseId, gradeId);
                } else {
                    BookReadActivity.start(mContext, inventoryId, goodsId, mStudent.getStudentId(), courseId, gradeId);
                }
            } else if (STATE_THB == 2) {
                buyBookDialog(2, goodsId);
            }
        } else if (view.getId() == R.id.tv_gdhb) {
            // The test uses STATE_THB, which always equals STATE_GDHB.
            if (STATE_THB == -1) {
                return;
            }
            // Locked, with no way to buy the book and no video goods, so the tap reports not open.
            if (STATE_THB != 1 && !bookBuyIsCan && StringUtils.isEmpty(videoGoodsId)) {
                ToastUtils.showShort(getString(R.string.this_resource_not_yet_open));
                return;
            }
            if (STATE_THB == 1) {
                setPoint("4");
                // Opens the same reader as tv_thb, but with an extra true argument.
                BookReadActivity.start(mContext, inventoryId, goodsId, mStudent.getStudentId(), true, courseId, gradeId);
            } else if (STATE_THB == 2) {
                buyBookDialog(2, goodsId);
            }
        } else if (view.getId() == R.id.tv_leave) {//点击留言事件
            // readAfter is null until getInventoryFollowMaxSuccess or a READ_RECORD_DIALOG event
            // sets it. Until then an empty string is passed.
            ReadMessageDialogActivity.start(mContext, mStudent.getStudentId(), "", inventoryId, StringUtils.isEmpty(readAfter) ? "" : readAfter, goodsId);

        } else if (view.getId() == R.id.tv_reserved) {

            //点击有书通知
            if (btStatus == 2) {
                // In state 2 the tap asks for a notice when a copy becomes available. A successful
                // reply moves btStatus to 3, and later taps ignore that state.
                mPresenter.addBookNoticeBill(mStudent.getStudentId(), inventoryId, mStudent.getSchool());
                showBaseProgressDialog();
            }
            //点击预留图书
            if (btStatus == 1 || btStatus == 0) {
                // Reserving and cancelling both need the effective VIP flag "1".
                // getUserInfoSuccess can replace mStudent, so this check uses the latest user info
                // once that reply arrives.
                if (!"1".equals(mStudent.getIsEffectiveVip())) {
                    ToastUtils.showShort(getString(R.string.you_are_not_our_member_yet));
                    return;
                }
                // With cash pledge "1" a confirmation dialog is shown. Otherwise queryDictOption
                // is requested instead.
                if ("1".equals(mStudent.getIsCashPledge())) {
                    // A dialog that is still showing is dismissed before mReservedDialog is
                    // replaced, so only one stays open.
                    if (mReservedDialog != null && mReservedDialog.isShowing()) {
                        mReservedDialog.dismiss();
                    }
                    mReservedDialog = new ReservedDialog(this, 2, mBookInfoBean.getName(), mStudent.getSchoolName(), btStatus);
                    mReservedDialog.setTv1Listener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // btStatus 0 (reserved) sends "1", and btStatus 1 sends "0". btStatus
                            // itself changes only in updateReserveStatusSuccess.
                            if (btStatus == 0) {
                                mPresenter.updateReserveStatus(mStudent.getStudentId(), inventoryId, "1");
                            } else {
                                mPresenter.updateReserveStatus(mStudent.getStudentId(), inventoryId, "0");
                            }
                            mReservedDialog.dismiss();
                        }
                    });
                    mReservedDialog.setTv2lListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mReservedDialog.dismiss();
                        }
                    });
                    mReservedDialog.show();
                } else {
                    mPresenter.queryDictOption();
                }
            }


        } else if (view.getId() == R.id.tv_msjj) {
            //名师讲解
            if (STATE_MSJJ == -1) {
                // The goods reply has not set the lecture state yet.
                return;
            }
            // Locked, with no way to buy the book and no video goods, so the tap reports not open.
            if (STATE_MSJJ != 1 && !bookBuyIsCan && StringUtils.isEmpty(videoGoodsId)) {
                ToastUtils.showShort(getString(R.string.this_resource_not_yet_open));
                return;
            }
            if (STATE_MSJJ == 1) {
                // The stored review_video value is extended with "&" parameters, so it must
                // already contain a query string.
                setPoint("2");
                //名师讲解跳转
                ARouter.getInstance().
                      build("/common/web_view").withString("url", SPUtils.getInstance().getString("review_video") + "&goodsId=" + videoGoodsId + "&inventoryId=" + inventoryId + "&bookGoodsId=" + goodsId).withString("studentStr", GsonUtils.toJson(mStudent))
                      .navigation();
            } else if (STATE_MSJJ == 2) {
                buyBookDialog(1, videoGoodsId);
            }
        } else if (view.getId() == R.id.tv_cgyx) {
            // Checked before the state, so a game section backed only by crmGoods always reports
            // not open while it stays locked.
            if (isNoGame) {
                ToastUtils.showShort(getString(R.string.this_resource_not_yet_open));
                return;
            }
            if (STATE_CGYX != 1 && !bookBuyIsCan && StringUtils.isEmpty(workGoodsId)) {
                ToastUtils.showShort(getString(R.string.this_resource_not_yet_open));
                return;
            }
            // Reached only after the not-open check passes, so an unparsed state with a purchase
            // path does nothing.
            if (STATE_CGYX == -1) {
                return;
            }
            if (STATE_CGYX == 1) {
                setPoint("5");
                // homeworkId comes from the goods reply, and type is always "1".
                ARouter.getInstance().build("/work/start").withString("workId", homeworkId)
                       .withString("companyId", mBookInfoBean.getCompanyId())
                       .withString("studentId", mStudent.getStudentId())
                       .withString("type", "1")
                       .navigation();
            } else if (STATE_CGYX == 2) {
                buyBookDialog(3, workGoodsId);
            }
        } else if (view.getId() == R.id.tv_hqts) {
            buyBook();
        } else if (view.getId() == R.id.tv_dzjl) {
            // Readers tab: shows the comment list and the message button, and hides the intro and
            // the reserve button.
            tvDzjl.setBackgroundResource(R.drawable.bg_border_radius10_color_white_top);
            tvJs.setBackground(null);
            tvDhg.setBackground(null);
            tvDzjl.setTextColor(ContextCompat.getColor(mContext, R.color.blue));
            tvJs.setTextColor(ContextCompat.getColor(mContext, R.color.black));
            tvDhg.setTextColor(ContextCompat.getColor(mContext, R.color.black));
            svInfo.setVisibility(View.GONE);
            rlComment.setVisibility(View.VISIBLE);
            rlReaction.setVisibility(View.GONE);
            tvLeave.setVisibility(View.VISIBLE);
            tvReserved.setVisibility(View.GONE);
        } else if (view.getId() == R.id.tv_js) {
            // Intro tab: shows the intro text and the reserve button, and hides both lists.
            tvDzjl.setBackground(null);
            tvJs.setBackgroundResource(R.drawable.bg_border_radius10_color_white_top);
            tvDhg.setBackground(null);
            tvDzjl.setTextColor(ContextCompat.getColor(mContext, R.color.black));
            tvJs.setTextColor(ContextCompat.getColor(mContext, R.color.blue));
            tvDhg.setTextColor(ContextCompat.getColor(mContext, R.color.black));
            svInfo.setVisibility(View.VISIBLE);
            rlComment.setVisibility(View.GONE);
            rlReaction.setVisibility(View.GONE);
            // Restores the reserve label from btStatus. At -1 the current text stays.
            if (btStatus == 0) {
                tvReserved.setText("取消预留");
            } else if (btStatus == 1) {
                tvReserved.setText("预留图书");
            } else if (btStatus == 2) {
                tvReserved.setText("有书通知");
            } else if (btStatus == 3) {
                tvReserved.setText("已设置通知");
            }
            tvLeave.setVisibility(View.GONE);
            tvReserved.setVisibility(View.VISIBLE);
        } else if (view.getId() == R.id.tv_dhg) {
            // Reactions tab: shows the reaction list and the message button.
            tvDzjl.setBackground(null);
            tvJs.setBackground(null);
            tvDhg.setBackgroundResource(R.drawable.bg_border_radius10_color_white_top);
            tvDzjl.setTextColor(ContextCompat.getColor(mContext, R.color.black));
            tvJs.setTextColor(ContextCompat.getColor(mContext, R.color.black));
            tvDhg.setTextColor(ContextCompat.getColor(mContext, R.color.blue));
            svInfo.setVisibility(View.GONE);
            rlComment.setVisibility(View.GONE);
            rlReaction.setVisibility(View.VISIBLE);
            tvLeave.setVisibility(View.VISIBLE);
            tvReserved.setVisibility(View.GONE);
        }
    }

    /**
     * The response is handled in onNext, and any error or missing data is ignored.
     */
    private void getTokenAndUrl() {
        RetrofitHelper.getAPI().getNiuToken().compose(new DefaultTransformer<TokenAndUrlBean>()).subscribe(new DefaultSubscriber<TokenAndUrlBean>() {

            @Override
            public void onError(ResponeThrowable throwable) {

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(TokenAndUrlBean tokenAndUrlBean) {
                try {
                    SPUtils.getInstance().put("url_prefix", tokenAndUrlBean.getData().getDomain());
                    SPUtils.getInstance().put("qiniu_token", tokenAndUrlBean.getData().getToken());
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * Posts a usage record for this book and student as a JSON body. Codes used here: "1" on
     * resume, "2" tv_msjj, "3" tv_thb, "4" tv_gdhb, "5" tv_cgyx. The reply and any error are
     * ignored.
     */
    private void setPoint(String bussiness_type) {
        Map map = MapUtils.newHashMap();
        map.put("businessType", bussiness_type);
        map.put("companyId", "12");
        map.put("goodsId", goodsId);
        map.put("inventoryId", inventoryId);
        map.put("studentId", mStudent.getStudentId());

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonUtils.toJson(map));
        RetrofitHelper.getStringAPI().saveGoodsbookBuriedPointsDetail(body).compose(new DefaultTransformer<String>()).subscribe(new DefaultSubscriber<String>() {
            @Override
            public void onError(ResponeThrowable throwable) {

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(String s) {

            }
        });
    }

    /**
     * Branches on currentAudioUrl. If it is empty, builds and starts a player for audioUrl. If it
     * equals audioUrl, toggles pause and resume. If it differs, resets the previous controls,
     * destroys the old player and starts a new one. ivPlay and seekBar may both be null for nested
     * reply clips, and then the book audio bar is hidden.
     */
    private void play(String audioUrl, SeekBar seekBar, ImageView ivPlay) {
        try {
            if (StringUtils.isEmpty(currentAudioUrl)) {
                initMediaPlayer(audioUrl, seekBar);
                currentIvPlay = ivPlay;
                currentSeekBar = seekBar;
                if (currentIvPlay != null) {
                    currentIvPlay.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.book_info_pause));
                }
                if (currentIvPlay != null && currentIvPlay.getId() == R.id.iv_start) {
                    llAudio.setVisibility(View.VISIBLE);
                }
                currentAudioUrl = audioUrl;
                mPlayer.start();
            } else if (!StringUtils.isEmpty(currentAudioUrl)) {
                if (currentAudioUrl.equals(audioUrl)) {
                    // Pausing keeps the position, so the next call with the same URL resumes
                    // instead of restarting.
                    if (mPlayer != null && mPlayer.isPlaying()) {
                        mPlayer.pause();
                        if (currentIvPlay != null) {
                            currentIvPlay.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.book_info_play));
                            if (currentIvPlay.getId() == R.id.iv_start) {
                                llAudio.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        if (currentIvPlay != null) {
                            // The audio bar is shown only while the book's own button controls
                            // playback.
                            llAudio.setVisibility(currentIvPlay.getId() == R.id.iv_start ? View.VISIBLE : View.GONE);
                            currentIvPlay.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.book_info_pause));
                        } else {
                            llAudio.setVisibility(View.GONE);
                        }
                        mPlayer.start();
                    }
                } else if (!currentAudioUrl.equals(audioUrl)) {
                    if (currentIvPlay != null) {
                        currentIvPlay.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.book_info_play));
                        // Resets the previous row's seek bar to zero. Only currentIvPlay is
                        // checked, because it and currentSeekBar are assigned together.
                        currentSeekBar.setProgress(0);
                    }
                    currentIvPlay = ivPlay;
                    currentSeekBar = seekBar;
                    if (currentIvPlay != null) {
                        currentIvPlay.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.book_info_pause));
                        llAudio.setVisibility(currentIvPlay.getId() == R.id.iv_start ? View.VISIBLE : View.GONE);
                    } else {
                        llAudio.setVisibility(View.GONE);
                    }
                    // The new URL is recorded before the player is rebuilt for it.
                    currentAudioUrl = audioUrl;
                    if (mPlayer != null) {
                        mPlayer.stop();
                        mPlayer.destroy();
                        mPlayer = null;
                    }
                    initMediaPlayer(audioUrl, seekBar);
                    mPlayer.start();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Formats milliseconds as mm:ss with minutes wrapped at 60. 125000 gives 125 s, "02:05".
     * 3725000 gives 62 min 5 s, which wraps to "02:05". Zero returns "0:00" rather than "00:00".
     */
    public String showTime(int time) {
        if (time == 0) {
            return "0:00";
        } else {
            int i = time / 1000;
            int minute = i / 60;
            int second = i % 60;
            minute %= 60;
            return String.format("%02d:%02d", minute, second);
        }
    }

    /**
     * Pauses only a player that is playing, so a second call does nothing. The book audio bar
     * hides when the book button controls playback.
     */
    public void stopPlay() {
        if (mPlayer != null && mPlayer.isPlaying()) {
            if (currentIvPlay != null && currentIvPlay.getId() == R.id.iv_start) {
                llAudio.setVisibility(View.GONE);
            }
            mPlayer.pause();
            if (currentIvPlay != null) {
                currentIvPlay.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.book_info_play));
            }
        }
    }

    /**
     * Deposit dialog (style 1) showing typeId and the student name. Confirming dismisses it and
     * then requests addBookOrder with the student's details.
     */
    private void depositDialog(String typeId) {
        if (mReservedDialog != null && mReservedDialog.isShowing()) {
            mReservedDialog.dismiss();
        }
        mReservedDialog = new ReservedDialog(this, 1, typeId, mStudent.getName());
        mReservedDialog.setTv1Listener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mReservedDialog.dismiss();
                mPresenter.addBookOrder(mStudent.getSex(), mStudent.getMobile(), mStudent.getName(), mStudent.getStudentId(), mStudent.getSchool(), UIUtils.getUserId());
            }
        });
        mReservedDialog.show();
    }

    /**
     * type 1 is the lecture, 2 the book and 3 the game, and title and msg are passed to the
     * dialog. The branch depends on whether tv_hqts is shown and whether videoGoodsId is set. With
     * tv_hqts hidden and no videoGoodsId, no dialog appears.
     */
    private void buyBookDialog(int type, String targetGoodsId) {
        String title = "取消";
        String msg = "";
        if (type == 1) {
            title = getString(R.string.unlock_lectures);
            msg = "名师讲解需要解锁才能播放哟";
        }
        if (type == 2) {
            title = "取消";
            msg = "绘本讲解需要解锁才能浏览哟";
        }
        if (type == 3) {
            title = "取消";
            msg = "闯关游戏需要解锁才能进入哟";
        }
        // The book cannot be bought as a whole. This style 3 dialog's confirm opens the unlock
        // page for type 1 or 3, and for type 2 it only closes.
        if (tvHqts.getVisibility() == View.GONE && !StringUtils.isEmpty(videoGoodsId)) {
            if (mReservedDialog != null && mReservedDialog.isShowing()) {
                mReservedDialog.dismiss();
            }
            mReservedDialog = new ReservedDialog(this, 3, msg, title);
            mReservedDialog.setTv1Listener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (type == 1) {
                        ARouter.getInstance().build("/common/web_view").withString("url", parseBaseUrl() + "&goodsId=" + BookInfoActivity.this.videoGoodsId + "&manualId=" + videoManualId).withString("studentStr", GsonUtils.toJson(mStudent)).navigation();
                    }
                    if (type == 3) {
                        ARouter.getInstance().build("/common/web_view").withString("url", parseBaseUrl() + "&goodsId=" + workGoodsId + "&manualId=" + workManualId).withString("studentStr", GsonUtils.toJson(mStudent)).navigation();
                    }
                    mReservedDialog.dismiss();
                }
            });
            mReservedDialog.show();
        } else if (tvHqts.getVisibility() == View.VISIBLE && !StringUtils.isEmpty(videoGoodsId)) {
            if (mReservedDialog != null && mReservedDialog.isShowing()) {
                mReservedDialog.dismiss();
            }
            // The book can be bought and video goods exist. This style 4 dialog has an unlock
            // action and a second action that buys the book.
            mReservedDialog = new ReservedDialog(this, 4, msg, title);
            mReservedDialog.setTv1Listener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (type == 1) {
                        ARouter.getInstance().build("/common/web_view").withString("url", parseBaseUrl() + "&goodsId=" + BookInfoActivity.this.videoGoodsId + "&manualId=" + videoManualId).withString("studentStr", GsonUtils.toJson(mStudent)).navigation();
                    }
                    if (type == 3) {
                        ARouter.getInstance().build("/common/web_view").withString("url", parseBaseUrl() + "&goodsId=" + workGoodsId + "&manualId=" + workManualId).withString("studentStr", GsonUtils.toJson(mStudent)).navigation();
                    }
                    mReservedDialog.dismiss();
                }
            });
            mReservedDialog.setTv2lListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    buyBook();
                    mReservedDialog.dismiss();
                }
            });
            mReservedDialog.show();
        } else if (tvHqts.getVisibility() == View.VISIBLE && StringUtils.isEmpty(videoGoodsId)) {
            if (mReservedDialog != null && mReservedDialog.isShowing()) {
                mReservedDialog.dismiss();
            }
            // The book can be bought and there are no video goods. The only action buys the book,
            // whatever type was asked for.
            mReservedDialog = new ReservedDialog(this, 3, msg, "获取图书");
            mReservedDialog.setTv1Listener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    buyBook();
                    mReservedDialog.dismiss();
                }
            });
            mReservedDialog.show();
        }
    }

    /**
     * goodsId falls back from packageGoodsId to goodsId, and manualId falls back from bookManualId
     * to packageManualId. Video and work ids are added only when set: video "v" with no work id
     * gives "&goodsId=…&manualId=…&videoGoodsId=v". With neither id set, only the base query is
     * sent.
     */
    private void buyBook() {
        String url = parseBaseUrl();

        if (!StringUtils.isEmpty(videoGoodsId) && StringUtils.isEmpty(workGoodsId)) {
            url += "&goodsId=" + (StringUtils.isEmpty(packageGoodsId) ? goodsId : packageGoodsId) + "&manualId=" + (StringUtils.isEmpty(bookManualId) ? packageManualId : bookManualId) + "&videoGoodsId=" + videoGoodsId;
        }
        if (StringUtils.isEmpty(videoGoodsId) && !StringUtils.isEmpty(workGoodsId)) {
            url += "&goodsId=" + (StringUtils.isEmpty(packageGoodsId) ? goodsId : packageGoodsId) + "&manualId=" + (StringUtils.isEmpty(bookManualId) ? packageManualId : bookManualId) + "&workGoodsId=" + workGoodsId;
        }
        if (!StringUtils.isEmpty(videoGoodsId) && !StringUtils.isEmpty(workGoodsId)) {
            url += "&goodsId=" + (StringUtils.isEmpty(packageGoodsId) ? goodsId : packageGoodsId) + "&manualId=" + (StringUtils.isEmpty(bookManualId) ? packageManualId : bookManualId) + "&videoGoodsId=" + videoGoodsId + "&workGoodsId=" + workGoodsId;
        }
        ARouter.getInstance().build("/common/web_view").withString("url", url).withString("studentStr", GsonUtils.toJson(mStudent)).navigation();
    }

    /**
     * Query string for the order page: the student, school and VIP flag from mStudent, fixed
     * index, channel and companyId values, the stored platformUserId and the current access token,
     * joined with "&".
     */
    private String parseBaseUrl() {
        StringBuilder sb = new StringBuilder(baseUrl);
        sb.append("?");
        sb.append("studentId").append("=").append(mStudent.getStudentId()).append("&");
        sb.append("schoolId").append("=").append(mStudent.getSchool()).append("&");
        sb.append("member").append("=").append(mStudent.getIsEffectiveVip()).append("&");
        sb.append("index").append("=").append("0").append("&");
        sb.append("channel").append("=").append("app").append("&");
        sb.append("companyId").append("=").append("12").append("&");
        sb.append("platformUserId").append("=").append(SPUtils.getInstance().getString("platformUserId")).append("&");
        sb.append("accessToken").append("=").append(UIUtils.getToken());
        return sb.toString();
    }


    /**
     * Paired with the unregister in onStop. Sticky events posted while the screen was stopped are
     * delivered when it registers.
     */
    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final MessageEvent event) {
        // Waits 2 s, then queries the order id that addBookOrderSuccess stored, and only when the
        // message is "0". Afterwards the field is cleared, but the stored preference keeps the id
        // until init clears it.
        if (event.type == EventConstant.REFRESH_WX_PAY) {
            ThreadUtils.getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    orderId = SPUtils.getInstance().getString("orderId");
                    if (!StringUtils.isEmpty(orderId) && "0".equals(event.message)) {
                        mPresenter.getOrderByOrderId(orderId);
                    }
                    orderId = "";
                }
            }, 2000);
        } else if (event.type == EventConstant.READ_RECORD_DIALOG) {
            // The message becomes readAfter, which later taps on the message button also pass.
            readAfter = event.message;
            ReadMessageDialogActivity.start(mContext, mStudent.getStudentId(), "", inventoryId, event.message, goodsId);
        } else if (event.type==EventConstant.REFRESH_READ_COMMENT) {
            // Reloads page one of comments, or of reactions in the next branch.
            initCommentData(true);
        } else if (event.type==EventConstant.REFRESH_READ_COMMENT_PRIVATE) {
            initReactionData(true);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
        // Removes every sticky event, so an event already handled is not delivered again on the
        // next onStart.
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records business type "1" on every resume, including the first.
        setPoint("1");

        // After the first load, waits 500 ms and then reloads the detail and the user info. The
        // detail reply then recomputes the goods states and reloads the lists.
        if (isLoad) {
            ThreadUtils.getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPresenter.getInventoryDetail(inventoryId, mStudent.getSchool(), mStudent.getStudentId());
                    mPresenter.getUserInfo();
                }
            }, 500);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing keeps the position. The player is released only in onDestroy.
        if (mPlayer != null && mPlayer.isPlaying()) {
            stopPlay();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPlayer != null && mPlayer.isPlaying()) {
            stopPlay();
        }
        // Releases the player even when it is not playing.
        if (mPlayer != null) {
            mPlayer.reset();
            mPlayer.destroy();
            mPlayer = null;
        }
    }

    @Override
    public void onError(String msg) {
        // Any request failure closes the progress dialog without a message.
        progressDialog.dismiss();
    }

    /**
     * Parses the detail into mBookInfoBean, prepares the book audio, requests the goods detail and
     * fills the intro and both lists. It runs after init and again after every resume once isLoad
     * is set.
     */
    @Override
    public void inventoryDetailSuccess(String s) {
        try {
            JSONObject jsonObject = new JSONObject(s);
            if (jsonObject.optInt("code") == 0) {
                mBookInfoBean = GsonUtils.fromJson(jsonObject.optJSONObject("data").toString(), BookInfoBean.class);

                tvName.setText(mBookInfoBean.getName());


                // With no audio the play button is hidden. Otherwise the book button and seek bar
                // become current and a player is prepared.
                if (StringUtils.isEmpty(mBookInfoBean.getMp3Url())) {
                    ivStart.setVisibility(View.GONE);
                } else {
                    currentSeekBar = seekBar;
                    currentIvPlay = ivStart;
                    // Cleared so the next tap goes through play's empty-URL branch, which builds a
                    // fresh player and starts it.
                    currentAudioUrl = null;
                    initMediaPlayer(mBookInfoBean.getMp3Url(), seekBar);
                }

                // Requested here because its handler reads mBookInfoBean.
                mPresenter.queryGoodsBookDetil(mStudent.getStudentId(), goodsId);

                isLoad = true;
                if (fragmentList.size() > 0) {
                    return;
                }
                // Empty fields show the n_a string.
                tvCn.setText(StringUtils.isEmpty(mBookInfoBean.getDescription()) ? getString(R.string.n_a) : mBookInfoBean.getDescription());
                tvCore.setText(StringUtils.isEmpty(mBookInfoBean.getCoreVocabulary()) ? getString(R.string.n_a) : mBookInfoBean.getCoreVocabulary());
                tvCoreCount.setText(StringUtils.isEmpty(mBookInfoBean.getCoreVocabularyCount()) ? getString(R.string.n_a) : mBookInfoBean.getCoreVocabularyCount());
                tvCommon.setText(StringUtils.isEmpty(mBookInfoBean.getCommonVocabulary()) ? getString(R.string.n_a) : mBookInfoBean.getCommonVocabulary());
                tvEn.setText(StringUtils.isEmpty(mBookInfoBean.getSummary()) ? getString(R.string.n_a) : mBookInfoBean.getSummary());
                if (!isCommentLoadSucceed) {
                    isCommentLoadSucceed = true;
                    initComment();
                }
                // The first load requests page one of comments, and later loads rebind the kept
                // comment list.
                if (commentList == null || commentList.size() == 0) {
                    initCommentData(true);
                } else {
                    if (mCommentAdapter != null) {
                        mCommentAdapter.setNewData(commentList);
                        mCommentAdapter.notifyDataSetChanged();
                    }
                }
                if (reactionList == null || reactionList.size() == 0) {
                    initReactionData(true);
                }
                if (!isReactionLoadSucceed) {
                    isReactionLoadSucceed = true;
                    initReaction();
                }
                // Reactions are reloaded from page one on every detail reply.
                initReactionData(true);
            } else {
                UIUtils.showSystemError();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Sets up pull-to-refresh and the layout manager. The adapter is created and attached in
     * parseComment once a non-empty page arrives.
     */
    private void initComment() {
        swipeLayoutComment.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initCommentData(true);
            }
        });
        // 设置下拉进度的主题颜色
        swipeLayoutComment.setColorSchemeColors(Color.rgb(47, 223, 189));
        rvComment.setLayoutManager(new LinearLayoutManager(mContext));
    }

    /*
        获取评论列表
    */
    int pageComment;

    /**
     * Page counter for comments (type "0"). A refresh resets it to 1 and each load-more adds one,
     * so a refresh followed by two load-mores asks for pages 1, 2 and 3.
     */
    private void initCommentData(boolean isRefresh) {
        if (isRefresh) {
            pageComment = 1;
        } else {
            pageComment = pageComment + 1;
        }
        mPresenter.queryCommentPage("0", "" + pageComment, mStudent.getStudentId(), inventoryId, "", isRefresh);
    }

    private void initReaction() {
        swipeLayoutReaction.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initReactionData(true);
            }
        });
        // 设置下拉进度的主题颜色
        swipeLayoutReaction.setColorSchemeColors(Color.rgb(47, 223, 189));
        rvReaction.setLayoutManager(new LinearLayoutManager(mContext));
    }

    /*
    获取读后感
*/
    int pageReaction;

    /**
     * Same paging for reactions, type "1".
     */
    private void initReactionData(boolean isRefresh) {
        if (isRefresh) {
            pageReaction = 1;
        } else {
            pageReaction = pageReaction + 1;
        }
        mPresenter.queryCommentPage("1", "" + pageReaction, mStudent.getStudentId(), inventoryId, "", isRefresh);
    }

    /**
     * Updates the collect status locally from isCancel and closes the progress dialog.
     */
    @Override
    public void bookListDetailStatusSuccess(String s) {
        mBookInfoBean.setCollectStatus(isCancel ? "0" : "1");
        ToastUtils.showShort(isCancel ? "已取消" : "已添加至我的书单");
        progressDialog.dismiss();
    }

    /**
     * Decides which resource buttons appear and their STATE_* values. A button starts locked (2)
     * and becomes unlocked (1) in three cases: its goods are free; they are open to members and
     * the VIP flag is "1"; or they are open to buyers and paid. Only unlocked buttons get their
     * icon set here. An exception ends the method at the point where it is thrown.
     */
    @Override
    public void queryGoodsBookDetilSuccess(String s) {
        try {
            JSONObject o = new JSONObject(s);
            if (o.optInt("code") == 0) {
                JSONObject jsonObject = o.optJSONObject("data");
                Glide.with(mContext).load(UIUtils.getUrlPrefix(jsonObject.optString("pictureUrl"))).into(ivCover);
                packageGoodsId = jsonObject.optString("packageGoodsId");
                videoGoodsId = jsonObject.optString("videoGoodsId");
                workGoodsId = jsonObject.optString("workGoodsId");
                bookManualId = jsonObject.optString("bookManualId");
                packageManualId = jsonObject.optString("packageManualId");
                videoManualId = jsonObject.optString("videoManualId");
                workManualId = jsonObject.optString("workManualId");

                // Reset so that every reply recomputes it. Only the isOpenBuy step near the end
                // sets it again.
                bookBuyIsCan = false;
                // isVidePay "2" leaves the lecture button and STATE_MSJJ unchanged.
                if (!"2".equals(jsonObject.optString("isVidePay"))) {
                    tvMsjj.setVisibility(View.VISIBLE);

                    STATE_MSJJ = 2;
                    JSONObject jsonObject1 = jsonObject.optJSONObject("crmGoods");
                    Drawable drawableTop = mContext.getResources().getDrawable(R.mipmap.book_msjj);
                    drawableTop.setBounds(0, 0, drawableTop.getMinimumWidth(), drawableTop.getMinimumHeight());
                    // crmGoods must be present here. A null object throws, and the rest of the
                    // reply is then not applied.
                    if (!StringUtils.isEmpty(jsonObject1.toString())) {
                        if ("1".equals(jsonObject1.optString("isOpenFree"))) {
                            STATE_MSJJ = 1;
                            tvMsjj.setCompoundDrawables(null, drawableTop, null, null);
                        } else if ("1".equals(jsonObject1.optString("isOpenMembers")) && "1".equals(mStudent.getIsEffectiveVip())) {
                            STATE_MSJJ = 1;
                            tvMsjj.setCompoundDrawables(null, drawableTop, null, null);
                        } else if ("1".equals(jsonObject1.optString("isOpenBuy")) && "1".equals(jsonObject.optString("isVidePay"))) {
                            STATE_MSJJ = 1;
                            tvMsjj.setCompoundDrawables(null, drawableTop, null, null);
                        }
                    }
                    // A package purchase (isOpenBuy and isGoodsPay both "1") unlocks the lecture
                    // whatever crmGoods says.
                    if ("1".equals(jsonObject.optString("isOpenBuy")) && "1".equals(jsonObject.optString("isGoodsPay"))) {
                        STATE_MSJJ = 1;
                        tvMsjj.setCompoundDrawables(null, drawableTop, null, null);
                    }
                }

                // Record whether the book was unlocked in this pass, for the finished-icon step at
                // the end.
                int STATE_THB_temp = 0;
                int STATE_GDHB_temp = 0;
                homeworkId = jsonObject.optString("homeworkId");
                videoGoodsId = jsonObject.optString("videoGoodsId");
                isNoGame = false;
                // isResource "2" sets nothing, so both book states keep their earlier values,
                // which are -1 on the first load.
                if (!"2".equals(jsonObject.optString("isResource"))) {
                    STATE_THB = 2;
                    STATE_GDHB = 2;
                    Drawable drawable_thb = mContext.getResources().getDrawable(R.mipmap.book_thb);
                    drawable_thb.setBounds(0, 0, drawable_thb.getMinimumWidth(), drawable_thb.getMinimumHeight());
                    Drawable drawable_gdhb = mContext.getResources().getDrawable(R.mipmap.book_gdhb);
                    drawable_gdhb.setBounds(0, 0, drawable_gdhb.getMinimumWidth(), drawable_gdhb.getMinimumHeight());
                    if ("1".equals(jsonObject.optString("isOpenFree"))) {
                        STATE_THB = 1;
                        STATE_GDHB = 1;
                        tvThb.setCompoundDrawables(null, drawable_thb, null, null);
                        tvGdhb.setCompoundDrawables(null, drawable_gdhb, null, null);
                        STATE_THB_temp = 1;
                        STATE_GDHB_temp = 1;
                    } else if ("1".equals(jsonObject.optString("isOpenMembers")) && "1".equals(mStudent.getIsEffectiveVip())) {
                        STATE_THB = 1;
                        STATE_GDHB = 1;
                        tvThb.setCompoundDrawables(null, drawable_thb, null, null);
                        tvGdhb.setCompoundDrawables(null, drawable_gdhb, null, null);
                        STATE_THB_temp = 1;
                        STATE_GDHB_temp = 1;
                    } else if ("1".equals(jsonObject.optString("isOpenBuy")) && "1".equals(jsonObject.optString("isGoodsPay"))) {
                        STATE_THB = 1;
                        STATE_GDHB = 1;
                        tvThb.setCompoundDrawables(null, drawable_thb, null, null);
                        tvGdhb.setCompoundDrawables(null, drawable_gdhb, null, null);
                        STATE_THB_temp = 1;
                        STATE_GDHB_temp = 1;
                    }

                    tvThb.setVisibility(View.VISIBLE);
                    // Only isResource "1" shows follow reading. Any other value except "2"
                    // switches tv_thb to the PDF screen.
                    if ("1".equals(jsonObject.optString("isResource"))) {
                        tvGdhb.setVisibility(View.VISIBLE);
                    } else {
                        skipPdf = true;
                    }
                }

                if (!"2".equals(jsonObject.optString("isHomework"))) {
                    tvCgyx.setVisibility(View.VISIBLE);

                    STATE_CGYX = 2;
                    Drawable drawableTop = mContext.getResources().getDrawable(R.mipmap.book_cgyx);
                    drawableTop.setBounds(0, 0, drawableTop.getMinimumWidth(), drawableTop.getMinimumHeight());
                    // workGoods decides whether the game is unlocked. Without it crmGoods decides,
                    // and the game stays marked not open until one of the rules unlocks it.
                    if (jsonObject.optJSONObject("workGoods") != null) {
                        JSONObject jsonObject1 = jsonObject.optJSONObject("workGoods");

                        if ("1".equals(jsonObject1.optString("isOpenFree"))) {
                            STATE_CGYX = 1;
                            tvCgyx.setCompoundDrawables(null, drawableTop, null, null);
                        } else if ("1".equals(jsonObject1.optString("isOpenMembers")) && "1".equals(mStudent.getIsEffectiveVip())) {
                            STATE_CGYX = 1;
                            tvCgyx.setCompoundDrawables(null, drawableTop, null, null);
                        } else if ("1".equals(jsonObject1.optString("isOpenBuy")) && "1".equals(jsonObject.optString("isHomework"))) {
                            STATE_CGYX = 1;
                            tvCgyx.setCompoundDrawables(null, drawableTop, null, null);
                        }

                    } else if (jsonObject.optJSONObject("crmGoods") != null) {
                        isNoGame = true;
                        JSONObject jsonObject1 = jsonObject.optJSONObject("crmGoods");

                        if ("1".equals(jsonObject1.optString("isOpenFree"))) {
                            isNoGame = false;
                            STATE_CGYX = 1;
                            tvCgyx.setCompoundDrawables(null, drawableTop, null, null);
                        } else if ("1".equals(jsonObject1.optString("isOpenMembers")) && "1".equals(mStudent.getIsEffectiveVip())) {
                            isNoGame = false;
                            STATE_CGYX = 1;
                            tvCgyx.setCompoundDrawables(null, drawableTop, null, null);
                        } else if ("1".equals(jsonObject1.optString("isOpenBuy")) && "1".equals(jsonObject.optString("isHomework"))) {
                            isNoGame = false;
                            STATE_CGYX = 1;
                            tvCgyx.setCompoundDrawables(null, drawableTop, null, null);
                        }

                    }

                    // A package purchase unlocks the game as well. isNoGame keeps its value, and
                    // click checks isNoGame before STATE_CGYX.
                    if ("1".equals(jsonObject.optString("isOpenBuy")) && "1".equals(jsonObject.optString("isGoodsPay"))) {
                        tvCgyx.setCompoundDrawables(null, drawableTop, null, null);
                        STATE_CGYX = 1;
                    }
                }

                // A book that can be bought shows tv_hqts, whose visibility buyBookDialog reads,
                // and lets locked resources offer a purchase.
                if ("1".equals(jsonObject.optString("isOpenBuy"))) {
                    STATE_HQTS = 1;

                    tvHqts.setVisibility(View.VISIBLE);
                    bookBuyIsCan = true;

                }

                // An unlocked book that would open as a PDF but has no attachment hides tv_thb.
                if (StringUtils.isEmpty(mBookInfoBean.getAttachementUrl()) && STATE_THB == 1 && skipPdf) {
                    tvThb.setVisibility(View.GONE);
                }

                // The two temps are always set together. When the book is unlocked, finished-state
                // icons replace the normal ones if the book was already listened to or followed.
                if (STATE_THB_temp != 0 && STATE_GDHB_temp != 0) {
                    if ("1".equals(mBookInfoBean.getIsListenRead())) {
                        Drawable drawable_thb = mContext.getResources().getDrawable(R.mipmap.book_thb_finish);
                        drawable_thb.setBounds(0, 0, drawable_thb.getMinimumWidth(), drawable_thb.getMinimumHeight());
                        tvThb.setCompoundDrawables(null, drawable_thb, null, null);
                    }
                    if ("1".equals(mBookInfoBean.getIsFollowRead())) {
                        Drawable drawable_gdhb = mContext.getResources().getDrawable(R.mipmap.book_gdhb_finish);
                        drawable_gdhb.setBounds(0, 0, drawable_gdhb.getMinimumWidth(), drawable_gdhb.getMinimumHeight());
                        tvGdhb.setCompoundDrawables(null, drawable_gdhb, null, null);
                    }
                }
            } else {
                UIUtils.showSystemError();
            }

        } catch (Exception e) {
        }
    }

    /**
     * data is the number of copies that can be borrowed. More than zero offers a reservation
     * (btStatus 1), and zero offers a notice (btStatus 2). Both branches of the bookStatus test
     * set the same state.
     */
    @Override
    public void queryCanBorrowByInventoryIdAndSchoolIdSuccess(String s) {
        try {
            JSONObject n = new JSONObject(s);
            if (n.optInt("code") == 0) {
                bookCount = n.optInt("data");
                if (bookCount > 0) {
                    btStatus = 1;
                    //                    预留图书
                    tvReserved.setText("预留图书");
                } else {
                    if (mBookInfoBean != null && "1".equals(mBookInfoBean.getBookStatus())) {
                        btStatus = 2;
                        //                        有书通知
                        tvReserved.setText("有书通知");
                    } else {
                        btStatus = 2;
                        //                        有书通知
                        tvReserved.setText("有书通知");
                    }
                }
                tvReserved.setVisibility(View.VISIBLE);
            } else {
                ToastUtils.showShort(n.optString("message"));
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void checkReservedSuccess(String s) {
        try {
            JSONObject n = new JSONObject(s);
            if (n.optInt("code") == 0) {
                // "0" asks for the borrow count, which decides between reserve and notice. "1"
                // shows cancel. Any other value leaves the button unchanged.
                isReserved = n.optJSONObject("data").optString("isReserved");
                if ("0".equals(isReserved)) {
                    //显示预留图书
                    mPresenter.queryCanBorrowByInventoryIdAndSchoolId(mStudent.getSchool(), inventoryId);
                    tvReserved.setText("预留图书");
                } else if ("1".equals(isReserved)) {
                    //显示取消
                    btStatus = 0;
                    tvReserved.setText("取消预留");
                    tvReserved.setVisibility(View.VISIBLE);
                }

            } else {
                ToastUtils.showShort(n.optString("message"));
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void addBookNoticeBillSuccess(String s) {
        try {
            progressDialog.dismiss();
            JSONObject n = new JSONObject(s);
            if (n.optInt("code") == 0) {
                // State 3 makes later taps on the button do nothing.
                btStatus = 3;

                //                通知已设置
                tvReserved.setText("已设置通知");
            } else {
                ToastUtils.showShort(n.optString("message"));
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void updateReserveStatusSuccess(String s) {
        try {
            progressDialog.dismiss();
            JSONObject n = new JSONObject(s);
            if (n.optInt("code") == 0) {
                // Flips between reserved (0) and not reserved (1). The server message is shown
                // only after a cancel.
                if (btStatus == 0) {
                    ToastUtils.showShort(n.optString("message"));
                    btStatus = 1;

                    tvReserved.setText("预留图书");
                } else if (btStatus == 1) {
                    btStatus = 0;
                    tvReserved.setText("取消预留");
                }
            } else {
                ToastUtils.showShort(n.optString("message"));
            }
        } catch (Exception ignored) {

        }
    }

    private void loadStudentList() {
        String studentList = SPUtils.getInstance().getString("student_list");
        List<StudentListBean> list = GsonUtils.fromJson(studentList, new TypeToken<List<StudentListBean>>() {
        }.getType());
    }

    @Override
    public void getOrderByOrderIdSuccess(String s) {
        try {
            JSONObject n = new JSONObject(s);
            if (n.optInt("code") == 0) {
                JSONObject object = n.optJSONObject("data");
                int orderStatus = object.optInt("orderStatus");
                // -1 reports a cancelled payment and 1, 6 or 7 report success. Any other status
                // shows a busy message that asks to check again.
                if (orderStatus == -1) {
                    ToastUtils.showShort("取消支付");
                } else if (orderStatus == 1 || orderStatus == 6 || orderStatus == 7) {
                    ToastUtils.showShort("支付成功");
                } else {
                    ToastUtils.showShort("系统繁忙,请稍后重新查询支付结果");
                }
            } else {
                ToastUtils.showShort(n.optString("message"));
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * For example, totals "12" gives the readers label followed by "(12)".
     */
    public void setPageCount(String totals) {
        tvDzjl.setText(getString(R.string.readers_platform) + "(" + totals + ")");
    }

    @Override
    public void queryDictOptionSuccess(String s) {
        try {
            JSONArray array = new JSONArray(s);
            // Only the first array element is used. Its typeId is captured for the deposit dialog
            // opened by the hint dialog's second action.
            JSONObject jo = array.optJSONObject(0);
            if (mHintDialog != null && mHintDialog.isShowing()) {
                mHintDialog.dismiss();
            }
            mHintDialog = new HintDialog(this);
            mHintDialog.setTv2lListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //                    保证金
                    depositDialog(jo.optString("typeId"));
                    mHintDialog.dismiss();
                }
            });
            mHintDialog.show();
        } catch (Exception ignored) {

        }
    }

    @Override
    public void addBookOrderSuccess(String s) {
        try {
            JSONObject object = new JSONObject(s);
            if (object.optInt("code") == 0) {
                JSONObject jsonObject = object.optJSONObject("data");
                // The id is saved before paying, because the payment event handler reads it from
                // preferences.
                SPUtils.getInstance().put("orderId", jsonObject.optString("id"));
                mPresenter.wxAppPay(jsonObject.optString("id"));
            } else {
                ToastUtils.showShort(object.optString("message"));
            }
        } catch (Exception e) {

        }
    }

    /**
     * Copies the server's signed pay fields into a PayReq and hands it to the payment API. The
     * payment is checked later through a REFRESH_WX_PAY event.
     */
    @Override
    public void wxAppPaySuccess(String s) {
        try {
            JSONObject object = new JSONObject(s);
            if (object.optInt("code") == 0) {
                JSONObject data = object.optJSONObject("data");
                // 拼装调起微信支付数据
                PayReq req = new PayReq();
                req.appId = data.optString("appId");
                // 商户号
                req.partnerId = data.optString("partnerId");
                req.prepayId = data.optString("prepayId");
                req.packageValue = data.optString("packageValue");
                req.nonceStr = data.optString("nonceStr");
                req.timeStamp = data.optString("timeStamp");
                req.sign = data.optString("sign");
                // 请求支付
                api.sendReq(req);
            } else {
                ToastUtils.showShort(object.optString("message"));
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void getUserInfoSuccess(UserInfo info) {
        if (info != null && info.getData() != null) {
            // Replaces mStudent with the entry for the same student id, so later VIP and pledge
            // checks use fresh data. If nothing matches, the old student is kept.
            for (StudentListBean student : info.getData().getStudentList()) {
                if (student.getStudentId().equals(mStudent.getStudentId())) {
                    mStudent = student;
                }
            }
        }
    }

    /**
     * Latest reading record in the form "mp3Url#score", for example "a.mp3#90". It is passed to
     * the message dialog.
     */
    String readAfter;

    @Override
    public void getInventoryFollowMaxSuccess(String s) {
        try {
            JSONObject n = new JSONObject(s);
            if (n.optInt("code") == 0) {
                JSONObject data = n.optJSONObject("data");
                // optString gives "" for a missing field, so a reply without mp3Url yields "#90".
                readAfter = data.optString("mp3Url") + "#" + data.optString("score");
            } else {
                progressDialog.dismiss();
                ToastUtils.showShort(n.optString("message"));
            }
        } catch (Exception ignored) {

        }
    }

    @Override
    public void queryCommentPageSuccess(String s, boolean isRefresh, String type) {

        // Type "0" goes to comments, and any other value goes to reactions.
        if ("0".equals(type)) {
            parseComment(s, isRefresh, type);
        } else {
            parseReaction(s, isRefresh, type);
        }
    }

    /**
     * position indexes commentList, which is in the same order as the comment adapter.
     */
    @Override
    public void addCommentLikeSuccess(String s, int position) {

        try {
            JSONObject object = new JSONObject(s);
            if (object.optInt("code") == 0) {
                CommentBean bean = commentList.get(position);
                // Toggles the like. isLike "0" with count "4" becomes "1" and "5", and isLike "1"
                // with "5" becomes "0" and "4".
                bean.setLikeCount((("0".equals(bean.getIsLike()) ? Integer.parseInt(bean.getLikeCount()) + 1 : Integer.parseInt(bean.getLikeCount()) - 1) + ""));
                bean.setIsLike("0".equals(bean.getIsLike()) ? "1" : "0");
                mCommentAdapter.notifyDataSetChanged();
            } else {
                UIUtils.showSystemError();
            }
        } catch (Exception whatever) {
        }


    }

    /**
     * Applies one page of comments. It updates the tab total, replaces the adapter data on refresh
     * or appends it on load-more, and mirrors the data in commentList for position lookups. An
     * empty page either shows the empty view, ends load-more, or clears the list, depending on the
     * page number and whether an adapter exists.
     */
    private void parseComment(String s, boolean isRefresh, String type) {
        try {
            JSONObject n = new JSONObject(s);
            if (n.optInt("code") == 0) {
                setPageCount(n.optJSONObject("data").optString("totals"));
                List<CommentBean> list = GsonUtils.fromJson(n.optJSONObject("data").optJSONArray("dataInfo").toString(), new TypeToken<List<CommentBean>>() {
                }.getType());
                if (list != null && list.size() > 0) {
                    if (isRefresh) { // 刷新
                        showComment(true);
                        // Rebuilt on each refresh and filled after the branch, so it matches the
                        // adapter's order.
                        commentList = new ArrayList<>();
                        if (mCommentAdapter == null) {
                            // The first non-empty page creates the adapter with this list, and
                            // later refreshes replace its data.
                            mCommentAdapter = new CommentAdapter(mContext, list, type);
                            mCommentAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
                                @Override
                                public void onLoadMore() {
                                    initCommentData(false);
                                }
                            });
                            // Lets load-more fire even when the first page does not fill the
                            // screen.
                            mCommentAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(true);
                            rvComment.setAdapter(mCommentAdapter);
                            mCommentAdapter.setOnOperationListener(new CommentAdapter.OnOperationListener() {
                                @Override
                                public void onPlay(int i, SeekBar seekBar1, MediaBean materialVoiceBean, ImageView ivPlay, TextView tvPause, TextView tvContinued) {
                                    try {
                                        // Same toggle logic as the book button, using the row's
                                        // own seek bar and icon.
                                        if (StringUtils.isEmpty(currentAudioUrl)) {
                                            play(materialVoiceBean.getMediaUrl(), seekBar1, ivPlay);
                                        } else {
                                            if (currentAudioUrl.equals(materialVoiceBean.getMediaUrl())) {
                                                if (mPlayer != null && mPlayer.isPlaying()) {
                                                    stopPlay();
                                                } else {
                                                    play(materialVoiceBean.getMediaUrl(), seekBar1, ivPlay);
                                                }
                                            } else {
                                                play(materialVoiceBean.getMediaUrl(), seekBar1, ivPlay);
                                            }
                                        }
                                    } catch (Exception e) {

                                    }
                                }

                                @Override
                                public void onGive(int position) {
                                    // The position is passed along so addCommentLikeSuccess can
                                    // update the same row.
                                    CommentBean bean = commentList.get(position);
                                    mPresenter.addCommentLike(bean.getId(), "", mStudent.getStudentId(), position);
                                }

                                @Override
                                public void onComment(int position) {
                                    CommentBean bean = commentList.get(position);
                                    BookCommentBackActivity.start(mContext, mStudent.getName(), mStudent.getStudentId(), bean.getStudentId(), inventoryId, bean.getId(), goodsId, position);
                                }

                                @Override
                                public void onCommentChild1(int position) {
                                    CommentBean bean = commentList.get(position);
                                    // Plays the first nested reply's audio with no controls, and
                                    // play then hides the book audio bar.
                                    play(bean.getDeepCommentList().get(0).getCommentMap3Url(), null, null);
                                }

                                @Override
                                public void onCommentChild2(int position) {
                                    CommentBean bean = commentList.get(position);
                                    play(bean.getDeepCommentList().get(1).getCommentMap3Url(), null, null);
                                }

                                @Override
                                public void onCommentInfo(int position) {
                                    CommentBean bean = commentList.get(position);
                                    BookCommentInfoActivity.start(mContext, GsonUtils.toJson(bean), inventoryId, mStudent.getStudentId(), mStudent.getName(), goodsId, position);
                                }
                            });
                        } else {
                            mCommentAdapter.setNewData(list);
                            swipeLayoutComment.setRefreshing(false);
                            mCommentAdapter.getLoadMoreModule().setEnableLoadMore(true);
                        }
                    } else {
                        mCommentAdapter.addData(list);
                        mCommentAdapter.getLoadMoreModule().loadMoreComplete();
                    }

                    commentList.addAll(list);

                    // A page with fewer than 10 items is treated as the last page.
                    if (list.size() < 10) {
                        mCommentAdapter.getLoadMoreModule().loadMoreEnd(false);
                    }

                } else {
                    // An empty first page before any adapter shows the empty hint. An empty later
                    // page ends load-more. An empty refresh with an adapter clears it and stops
                    // the spinner.
                    if (pageComment == 1 && mCommentAdapter == null) {
                        showComment(false);
                    } else if (pageComment > 1 && mCommentAdapter != null) {
                        mCommentAdapter.getLoadMoreModule().loadMoreEnd();
                    } else if (pageComment == 1 && mCommentAdapter != null) {
                        mCommentAdapter.replaceData(new ArrayList<CommentBean>());
                        mCommentAdapter.notifyDataSetChanged();
                        mCommentAdapter.getLoadMoreModule().loadMoreEnd();
                        swipeLayoutComment.setRefreshing(false);
                    }

                }
            } else {
                UIUtils.showSystemError();
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * Switches between the list and the empty hint.
     */
    private void showComment(boolean visiable) {
        tvHintComment.setText("还没有读者交流");
        swipeLayoutComment.setVisibility(visiable ? View.VISIBLE : View.GONE);
        ivEmptyComment.setVisibility(visiable ? View.GONE : View.VISIBLE);
        tvHintComment.setVisibility(visiable ? View.GONE : View.VISIBLE);
    }

    private void showReaction(boolean visiable) {
        tvHintReaction.setText("还没有读后感");
        swipeLayoutReaction.setVisibility(visiable ? View.VISIBLE : View.GONE);
        ivEmptyReaction.setVisibility(visiable ? View.GONE : View.VISIBLE);
        tvHintReaction.setVisibility(visiable ? View.GONE : View.VISIBLE);
    }

    public CommentAdapter getCommentAdapter() {
        return mCommentAdapter;
    }
    public CommentAdapter getReactionAdapter() {
        return mReactionAdapter;
    }
    /**
     * Mirrors of the adapters' data, indexed by row position in the listeners. Each stays null
     * until the first non-empty refresh.
     */
    public ArrayList<CommentBean> commentList;
    public ArrayList<CommentBean> reactionList;

    /**
     * Same as parseComment but for reactions, and it does not update a tab total.
     */
    private void parseReaction(String s, boolean isRefresh, String type) {
        try {
            JSONObject n = new JSONObject(s);
            if (n.optInt("code") == 0) {
                JSONObject jsonObject = n.optJSONObject("data");
                List<CommentBean> list = GsonUtils.fromJson(n.optJSONObject("data").optJSONArray("dataInfo").toString(), new TypeToken<List<CommentBean>>() {
                }.getType());
                if (list != null && list.size() > 0) {
                    if (isRefresh) { // 刷新
                        showReaction(true);
                        reactionList = new ArrayList<>();
                        if (mReactionAdapter == null) {
                            mReactionAdapter = new CommentAdapter(mContext, list, type);
                            mReactionAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
                                @Override
                                public void onLoadMore() {
                                    initReactionData(false);
                                }
                            });
                            mReactionAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(true);
                            rvReaction.setAdapter(mReactionAdapter);
                            mReactionAdapter.setOnOperationListener(new CommentAdapter.OnOperationListener() {
                                @Override
                                public void onPlay(int i, SeekBar seekBar1, MediaBean materialVoiceBean, ImageView ivPlay, TextView tvPause, TextView tvContinued) {
                                    try {
                                        if (StringUtils.isEmpty(currentAudioUrl)) {
                                            play(materialVoiceBean.getMediaUrl(), seekBar1, ivPlay);
                                        } else {
                                            if (currentAudioUrl.equals(materialVoiceBean.getMediaUrl())) {
                                                if (mPlayer != null && mPlayer.isPlaying()) {
                                                    stopPlay();
                                                } else {
                                                    play(materialVoiceBean.getMediaUrl(), seekBar1, ivPlay);
                                                }
                                            } else {
                                                play(materialVoiceBean.getMediaUrl(), seekBar1, ivPlay);
                                            }
                                        }
                                    } catch (Exception e) {

                                    }
                                }

                                // The like, reply and detail actions do nothing for reactions.
                                @Override
                                public void onGive(int position) {}

                                @Override
                                public void onComment(int position) {}

                                @Override
                                public void onCommentChild1(int position) {
                                    CommentBean bean = reactionList.get(position);
                                    play(bean.getDeepCommentList().get(0).getCommentMap3Url(), null, null);
                                }

                                @Override
                                public void onCommentChild2(int position) {
                                    CommentBean bean = reactionList.get(position);
                                    play(bean.getDeepCommentList().get(1).getCommentMap3Url(), null, null);
                                }

                                @Override
                                public void onCommentInfo(int position) {}
                            });
                        } else {
                            mReactionAdapter.setNewData(list);
                            swipeLayoutReaction.setRefreshing(false);
                            mReactionAdapter.getLoadMoreModule().setEnableLoadMore(true);
                        }
                    } else {
                        mReactionAdapter.addData(list);
                        mReactionAdapter.getLoadMoreModule().loadMoreComplete();
                    }

                    reactionList.addAll(list);

                    if (list.size() < 10) {
                        mReactionAdapter.getLoadMoreModule().loadMoreEnd(false);
                    }

                } else {
                    if (pageReaction == 1 && mReactionAdapter == null) {
                        showReaction(false);
                    } else if (pageReaction > 1 && mReactionAdapter != null) {
                        mReactionAdapter.getLoadMoreModule().loadMoreEnd();
                    } else if (pageReaction == 1 && mReactionAdapter != null) {
                        mReactionAdapter.replaceData(new ArrayList<CommentBean>());
                        mReactionAdapter.notifyDataSetChanged();
                        mReactionAdapter.getLoadMoreModule().loadMoreEnd();
                        swipeLayoutReaction.setRefreshing(false);
                    }

                }
            } else {
                UIUtils.showSystemError();
            }
        } catch (Exception ignored) {

        }
    }

    public ArrayList<CommentBean> getCommentList() {
        return commentList;
    }

    public void setCommentList(ArrayList<CommentBean> commentList) {
        this.commentList = commentList;
    }

    public ArrayList<CommentBean> getReactionList() {
        return reactionList;
    }

    public void setReactionList(ArrayList<CommentBean> reactionList) {
        this.reactionList = reactionList;
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        // Updates the current controls from the shared player.
        switch (eventCode) {
            // 播放进度更新
            case PLAYER_EVENT_ON_TIMER_UPDATE:
                if (bundle != null) {
                    if (currentSeekBar != null) {
                        // Max is set again on every tick, from the duration in int_arg2, and
                        // progress from the position in int_arg1. Both values are in milliseconds.
                        currentSeekBar.setMax(bundle.getInt("int_arg2"));
                        currentSeekBar.setProgress(bundle.getInt("int_arg1"));
                        if (currentIvPlay != null) {
                            if (currentIvPlay.getId() == R.id.iv_start) {
                                tvStart.setText(showTime(bundle.getInt("int_arg1")));
                            }
                        }
                    }
                }
                break;
            // 播放完成
            case PLAYER_EVENT_ON_PLAY_COMPLETE:
                // The rebuilt player is not started. currentAudioUrl is kept, so the next tap on
                // the same control takes play's same-URL branch and starts the clip from the
                // beginning.
                initMediaPlayer(currentAudioUrl, currentSeekBar);
                if (currentIvPlay != null) {
                    if (currentIvPlay.getId() == R.id.iv_start) {
                        llAudio.setVisibility(View.GONE);
                    }
                    currentIvPlay.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.book_info_play));
                }
                break;
            // 获取时长
            case PLAYER_EVENT_ON_PREPARED:
                if (currentSeekBar != null) {
                    // tvEnd shows the total length only for the book audio.
                    currentSeekBar.setMax(mPlayer.getDuration());
                    if (currentIvPlay != null) {
                        if (currentIvPlay.getId() == R.id.iv_start) {
                            tvEnd.setText(showTime(mPlayer.getDuration()));
                        }
                    }
                }
                break;
            default:
                break;
        }
    }
}
