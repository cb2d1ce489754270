/*
 * Runs one homework session. It checks the injected WorkBean, builds one fragment per supported
 * question in the first data-info entry, and shows them in a pager with an "n/total" progress
 * label. ARouter.inject must run first in init, because every later step reads the fields it
 * fills. The public methods hand out a shared ExoPlayer, which is created on first use and
 * released in onDestroy, and they also report the pager position. addWorkComplete sets up a dialog
 * whose click sends the ids to the presenter, and requestWorkComplete then closes this screen
 * together with WorkStartActivity.
 */
package com.welvivia.work.ui.activity;

import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.mivilia.common.api.rx.DefaultSubscriber;
import com.mivilia.common.api.rx.DefaultTransformer;
import com.mivilia.common.api.rx.ResponeThrowable;
import com.mivilia.common.base.MVPBaseActivity;
import com.mivilia.common.bean.TokenAndUrlBean;
import com.mivilia.common.bean.kekyedu.work.CommonWorkBean;
import com.mivilia.common.bean.kekyedu.work.QuestionListBean;
import com.mivilia.common.bean.kekyedu.work.UserQuestionList;
import com.mivilia.common.bean.kekyedu.work.WorkBean;
import com.mivilia.common.manager.ActivityManager;
import com.mivilia.common.manager.ErrorManager;
import com.mivilia.common.mvp.CommonBean;
import com.mivilia.common.util.RetrofitHelper;
import com.mivilia.common.view.PopupDialog;
import com.mivilia.common.view.XViewPager;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.welvivia.work.R;
import com.welvivia.work.ui.bean.WorkTypeItem;
import com.welvivia.work.ui.fragment.DragAppleFragment;
import com.welvivia.work.ui.fragment.DragBearFishFragment;
import com.welvivia.work.ui.fragment.DragChemistryFragment;
import com.welvivia.work.ui.fragment.DragClassifyFragment;
import com.welvivia.work.ui.fragment.DragHatFragment;
import com.welvivia.work.ui.fragment.DragSpaceFragment;
import com.welvivia.work.ui.fragment.DragSubmarineFragment;
import com.welvivia.work.ui.fragment.DragThreeFragment;
import com.welvivia.work.ui.fragment.LineFragent;
import com.welvivia.work.ui.fragment.SelectFindFragment;
import com.welvivia.work.ui.fragment.SelectLinkFragment;
import com.welvivia.work.ui.fragment.SelectOneFragment;
import com.welvivia.work.ui.fragment.SelectReadFragment;
import com.welvivia.work.ui.fragment.SelectSellFragment;
import com.welvivia.work.ui.fragment.SelectTestFragment;
import com.welvivia.work.ui.fragment.SelectThreeFragment;
import com.welvivia.work.ui.fragment.SelectTwoFragment;
import com.welvivia.work.ui.fragment.SingFragment;
import com.welvivia.work.ui.fragment.VoiceFragment;
import com.welvivia.work.ui.presenter.WorkPresenter;
import com.welvivia.work.ui.view.WorkView;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

// 作业view
public class WorkActivity extends MVPBaseActivity<WorkView, WorkPresenter> implements WorkView {


    /**
     * The five ids come from intent extras; homeworkId is then replaced in init by the id of the
     * first data-info entry, so the injected value only survives when that list is empty.
     */
    String gradeId;
    String courseId;
    String studentId;
    String companyId;
    String homeworkId;
    /**
     * The whole homework payload; init finishes the activity when it is null, has a non-zero code,
     * has null data, or has an empty data-info list.
     */
    WorkBean work;
    /**
     * When true, init skips the jump to the first unanswered page and addWorkComplete builds no
     * dialog.
     */
    boolean isHistory = false;
    /**
     * When true, which is the default, every fragment is built without a saved answer, even if the
     * payload holds one.
     */
    boolean isReset = true;
    /**
     * Null until first use and again after onDestroy; play, playUri and getPlayer all create it on
     * demand.
     */
    SimpleExoPlayer player;
    public PageChangeListener mPageChangeListener;

    @Override
    protected WorkPresenter createPresenter() {
        return new WorkPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_work;
    }

    /**
     * Removes WorkStartActivity through the screen manager before finishing, so the user does not
     * land back on it.
     */
    @Override
    public void requestWorkComplete(CommonBean result) {
        // 完成作业
        ActivityManager.getScreenManager().popActivity(WorkStartActivity.class);
        finish();

    }

    @Override
    public void requestSuccess(WorkBean result) {

    }

    @Override
    public void requestSuccess(CommonBean result) {

    }

    @Override
    public void onError(String data) {

    }

    @Override
    public void requestWorkSubmit(CommonWorkBean result) {

    }

    @BindView(R.id.vp)
    XViewPager viewPager;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_schedule)
    TextView tvSchedule;
    /**
     * Pager page i is mFragments.get(i); questions of an unmatched type add no fragment, so page
     * positions can fall behind question indices.
     */
    private List<Fragment> mFragments;
    /**
     * Set in init from the first entry's isSkipError: "1" gives false, any other value gives true.
     */
    boolean isNotNext = false;// 是否限制进入下一题


    @OnClick({R.id.tv_return})
    public void click(View view) {
        if (view.getId() == R.id.tv_return) {
            finish();
        }
    }

    MediaItem firstItem;

    /**
     * The player is created even when the URL is empty, and then the method returns. Items are
     * cleared on the calling thread, while the new item is set, prepared and played on the UI
     * thread.
     */
    public void play(String url) {
        if (player == null) {
            player = new SimpleExoPlayer.Builder(mContext).build();
        }
        if (StringUtils.isEmpty(url)) {
            return;
        }
        player.clearMediaItems();
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                firstItem = MediaItem.fromUri(url);
                player.setMediaItem(firstItem);
                player.prepare();
                player.play();
            }
        });

    }

    /**
     * Unlike play, every step runs on the calling thread and uses an explicit progressive media
     * source over HTTP rather than a MediaItem.
     */
    public void playUri(String url) {
        if (player == null) {
            player = new SimpleExoPlayer.Builder(mContext).build();
        }
        if (StringUtils.isEmpty(url)) {
            return;
        }

        player.clearMediaItems();
        MediaSource mediaSource = buildMediaSource(Uri.parse(url));
        player.prepare(mediaSource);
        player.play();
    }

    private MediaSource buildMediaSource(Uri uri) {
        // The string is the user-agent header sent with each HTTP request for the media.
        DataSource.Factory dataSourceFactory = new DefaultHttpDataSourceFactory("exoplayer-codelab");
        return new ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
    }


    /**
     * Only pauses while playing; resume calls play whenever a player exists and does nothing when
     * it is null.
     */
    public void pause() {
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    public void resume() {
        if (player != null) {
            player.play();
        }
    }

    /**
     * Stores one listener; a second call replaces the first.
     */
    public void setPageChangeListener(PageChangeListener pageChangeListener) {
        this.mPageChangeListener = pageChangeListener;
    }

    /**
     * 监听事件
     */
    public interface PageChangeListener {
        void onChange(int position);
    }


    /**
     * Never returns null while the activity is alive, because it builds a player when none exists.
     */
    public SimpleExoPlayer getPlayer() {
        if (player == null) {
            player = new SimpleExoPlayer.Builder(mContext).build();
        }
        return player;
    }


    @Override
    public void onDestroy() {
        // The player is nulled after release, so a later call to play or getPlayer builds a fresh
        // one instead of reusing the released one.
        super.onDestroy();
        if (player != null) {
            player.release();
            player = null;
        }
    }

    /**
     * Fetches the upload domain and token asynchronously and stores them under "url_prefix" and
     * "qiniu_token". Any exception while reading the response, such as null data, is swallowed,
     * and request errors are ignored. init does not wait for the result.
     */
    private void getTokenAndUrl() {
        RetrofitHelper.getAPI().getNiuToken().compose(new DefaultTransformer<>()).subscribe(new DefaultSubscriber<TokenAndUrlBean>() {
            @Override
            public void onNext(TokenAndUrlBean bean) {
                try {
                    SPUtils.getInstance().put("url_prefix", bean.getData().getDomain());
                    SPUtils.getInstance().put("qiniu_token", bean.getData().getToken());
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

    @Override
    protected void init() {

        // Must come before the checks below, or every injected field would still hold its declared
        // default.
        ARouter.getInstance().inject(this);
        String token = SPUtils.getInstance().getString("qiniu_token");
        // An empty stored token is reported and refetched in the background; the session carries
        // on either way.
        if (StringUtils.isEmpty(token)) {
            ErrorManager.reportedError("七牛token为空", "WorkActivity");
            getTokenAndUrl();
        }

        if (work == null) {
            ToastUtils.showShort("系统异常");
            finish();
            return;
        }
        if (work != null && work.getCode() != 0) {
            ErrorManager.reportedError(GsonUtils.toJson(work), "WorkActivity");
            ToastUtils.showShort("系统异常");
            finish();
            return;
        }
        if (work != null && work.getData() == null) {
            ErrorManager.reportedError(GsonUtils.toJson(work), "WorkActivity");
            ToastUtils.showShort("系统异常");
            finish();
            return;
        }
        // Reads the skip rule from the first data-info entry only.
        if (ObjectUtils.isNotEmpty(work.getData().getDataInfo()) && work.getData().getDataInfo().size() > 0) {
            if (work.getData().getDataInfo().get(0).getIsSkipError().equals("1")) {
                isNotNext = false;
            } else {
                isNotNext = true;
            }
        }

        // 作业id

        if (ObjectUtils.isNotEmpty(work.getData().getDataInfo()) && work.getData().getDataInfo().size() > 0) {
            homeworkId = work.getData().getDataInfo().get(0).getId();
        }

        mFragments = new ArrayList<>();

        // 第一步，获取题库
        if (ObjectUtils.isEmpty(work.getData().getDataInfo())) {
            ErrorManager.reportedError(GsonUtils.toJson(work), "WorkActivity");
            ToastUtils.showShort("系统错误请联系管理员");
            finish();
            return;
        }


        // Prepared with no media, so later play calls only need to set an item.
        player = new SimpleExoPlayer.Builder(mContext).build();
        player.prepare();


        // Only the first data-info entry's questions are used, in list order, and each adds at
        // most one fragment.
        for (int i = 0; i < work.getData().getDataInfo().get(0).getQuestionList().size(); i++) {
            QuestionListBean bean = work.getData().getDataInfo().get(0).getQuestionList().get(i);

            // 还原功能禁用
            if (isReset) {
                setNotNullFragment(bean, null);
            } else {
                boolean isRight = false;
                List<UserQuestionList> userQuestionLists = work.getData().getDataInfo().get(0).getUserQuestionList();
                for (UserQuestionList questionList : userQuestionLists) {
                    if (questionList.getQuestionId().equals(bean.getId())) {
                        isRight = true;
                        setNotNullFragment(bean, questionList);
                        break;
                    }
                }
                if (!isRight) {
                    setNotNullFragment(bean, null);
                }
            }
        }

        // With no supported questions the activity stays open with an empty pager instead of
        // finishing.
        if (mFragments.size() == 0) {
            ToastUtils.showShort("没有题目");
            return;
        }

        // The current item is still 0 here, so the label starts as "1/N".
        setTvSchedule(mFragments);
        MyFragmentPagerAdapter fragmentPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, mFragments);
                viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int i, float v, int i1) {

                    }

                    @Override
                    public void onPageSelected(int i) {
                        // For example, with five pages, selecting index 2 shows "3/5".
                        tvSchedule.setText((i + 1) + "/" + mFragments.size());
                    }

                    @Override
                    public void onPageScrollStateChanged(int i) {
                    }
                });
        viewPager.setAdapter(fragmentPagerAdapter);
        // Keeps every page attached so that answers on pages not on screen survive swiping. With a
        // single page the limit is 0, which ViewPager raises to its minimum of 1.
        viewPager.setOffscreenPageLimit(mFragments.size() - 1);

        // 判断是 顺序 还是继续做
        if (ObjectUtils.isNotEmpty(work.getData().getDataInfo()) && work.getData().getDataInfo().size() > 0)
            if (ObjectUtils.isNotEmpty(work.getData().getDataInfo().get(0).getUserQuestionList())) {
                // Resume target is the number of saved answers plus the count of type-9 questions
                // among that many leading question positions. The try block stops counting if
                // there are more saved answers than questions. For example, 3 saved answers with
                // one type-9 question in positions 0–2 gives setCurrentItem(4), the fifth page;
                // ViewPager clamps a target past the end to the last page.
                int size = work.getData().getDataInfo().get(0).getUserQuestionList().size();
                List<QuestionListBean> questionList = work.getData().getDataInfo().get(0).getQuestionList();
                int singCount = 0;
                try {
                    for (int i = 0; i < size; i++) {
                        if (questionList.get(i).getType() == 9) {
                            singCount++;
                        }
                    }
                } catch (Exception e) {

                }
                if (!isReset) {
                    // 跳到未作答的题目
                    if (!isHistory) {
                        size = size + singCount;
                        viewPager.setCurrentItem(size);
                    }

                }
            }
    }


    /**
     * Maps a question type to its fragment class, and the first matching branch wins. Types 32, 4
     * and 9 are tested as literals; type 9 gets only the question, and the six drag types in the
     * last branches also receive isReset and isHistory. A type that matches no branch adds
     * nothing.
     */
    private void setNotNullFragment(QuestionListBean bean, UserQuestionList questionList) {
        if (bean.getType() == WorkTypeItem.TYPE1 || bean.getType() == WorkTypeItem.TYPE2 || bean.getType() == WorkTypeItem.TYPE14 || bean.getType() == WorkTypeItem.TYPE16 || bean.getType() == WorkTypeItem.TYPE17 || bean.getType() == WorkTypeItem.TYPE20 || bean.getType() == WorkTypeItem.TYPE22 || bean.getType() == WorkTypeItem.TYPE24 || bean.getType() == WorkTypeItem.TYPE25 || bean.getType() == WorkTypeItem.TYPE26 || bean.getType() == WorkTypeItem.TYPE27 || bean.getType() == WorkTypeItem.TYPE28) {
            mFragments.add(SelectOneFragment.newInstance(bean, questionList));
        } else if (bean.getType() == WorkTypeItem.TYPE33) {
            // 3个题选项
            mFragments.add(SelectThreeFragment.newInstance(bean, questionList));
        } else if (bean.getType() == WorkTypeItem.TYPE7 || bean.getType() == WorkTypeItem.TYPE34) {
            mFragments.add(SelectTwoFragment.newInstance(bean, questionList));
        } else if (bean.getType() == WorkTypeItem.TYPE29 || bean.getType() == WorkTypeItem.TYPE30) {
            mFragments.add(SelectReadFragment.newInstance(bean, questionList));
        } else if (bean.getType() == WorkTypeItem.selectVoice) {
            mFragments.add(VoiceFragment.newInstance(bean, questionList));
        } else if (bean.getType() == WorkTypeItem.TYPE3) {
            mFragments.add(LineFragent.newInstance(bean, questionList));
        }

        else if (bean.getType() == 32) {
            mFragments.add(DragThreeFragment.newInstance(bean, questionList));
        }
        else if (bean.getType() == 4) {
            mFragments.add(DragClassifyFragment.newInstance(bean, questionList));
        }
        else if (bean.getType() == 9) {
            mFragments.add(SingFragment.newInstance(bean));
        }
        else if (bean.getType() == WorkTypeItem.TYPE35) {
            mFragments.add(SelectLinkFragment.newInstance(bean, questionList));
        }
        else if (bean.getType() == WorkTypeItem.TYPE36) {
            mFragments.add(SelectFindFragment.newInstance(bean, questionList));
        }else if (bean.getType() == WorkTypeItem.TYPE37) {
            mFragments.add(SelectSellFragment.newInstance(bean, questionList));
        }else if (bean.getType() == WorkTypeItem.TYPE31) {
            mFragments.add(SelectTestFragment.newInstance(bean, questionList));
        }else if (bean.getType() == WorkTypeItem.TYPE18) {
            mFragments.add(DragAppleFragment.newInstance(bean, questionList, isReset, isHistory));
        }else if (bean.getType() == WorkTypeItem.TYPE13) {
            mFragments.add(DragBearFishFragment.newInstance(bean, questionList, isReset, isHistory));
        }else if (bean.getType() == WorkTypeItem.TYPE19) {
            mFragments.add(DragSpaceFragment.newInstance(bean, questionList, isReset, isHistory));
        }else if (bean.getType() == WorkTypeItem.TYPE15) {
            mFragments.add(DragHatFragment.newInstance(bean, questionList, isReset, isHistory));
        }else if (bean.getType() == WorkTypeItem.TYPE21) {
            mFragments.add(DragChemistryFragment.newInstance(bean, questionList, isReset, isHistory));
        }else if (bean.getType() == WorkTypeItem.TYPE23) {
            mFragments.add(DragSubmarineFragment.newInstance(bean, questionList, isReset, isHistory));
        }
    }

    /**
     * 是否最后一题
     */
    public boolean getIsFinally() {
        // For example, with 5 pages the last one is index 4, and 4 + 1 == 5.
        return viewPager.getCurrentItem() + 1 == mFragments.size();
    }

    public boolean getIsOne() {
        return viewPager.getCurrentItem() == 0;
    }

    public boolean isNotNext() {
        return isNotNext;
    }

    /**
     * 收集完成作业
     */
    public void addWorkComplete() {

        // History sessions get no dialog at all.
        if (!isHistory) {
            PopupDialog popupDialog = new PopupDialog(mContext);
            popupDialog.setView(3);
            popupDialog.setItemOnClickInterface(new PopupDialog.ItemOnClickInterfaces() {
                @Override
                public void onItemClick() {

                    // A blank courseId is sent as "-1" and a blank gradeId as "", while the other
                    // three ids go out unchanged, nulls included. TreeMap keeps the keys in sorted
                    // order.
                    TreeMap<String, String> map = new TreeMap<>();
                    map.put("courseId", StringUtils.isEmpty(courseId) ? "-1" : courseId);
                    map.put("gradeId", StringUtils.isEmpty(gradeId) ? "" : gradeId);
                    map.put("homeworkId", homeworkId);
                    map.put("companyId", companyId);
                    map.put("studentId", studentId);
                    mPresenter.addWorkComplete(map);

                    popupDialog.dismiss();
                }
            });
        }


    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    /**
     * An overload taking String, so String arguments reach the title TextView instead of the
     * window title.
     */
    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    /**
     * Must run after the adapter has at least been prepared? No: it only reads the current item,
     * so called before any page change it shows "1/N".
     */
    private void setTvSchedule(List<Fragment> mFragments) {
        tvSchedule.setText((viewPager.getCurrentItem() + 1) + "/" + mFragments.size());
    }

    /**
     * Shares the activity's list rather than copying it, so getCount tracks that list. The
     * resume-only behavior lets just the visible page reach RESUMED, while the others stop at
     * STARTED.
     */
    public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> mFragments;

        public MyFragmentPagerAdapter(FragmentManager fm, int behavior, List<Fragment> mFragments) {
            super(fm, behavior);
            this.mFragments = mFragments;
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }
    }


}
