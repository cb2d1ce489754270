/*
 * Loads a picture book's pages for a student and shows them one per fragment in a ViewPager with a
 * page-curl transition. init reads the ids from the intent, builds two ExoPlayer instances and
 * asks the presenter for the resources. queryPictureBookResourceSuccess parses the reply, attaches
 * each stored student recording to the page with the same sort value, then installs the adapter.
 * fragmentMap caches fragments by position: the adapter fills it and the page listener reads it to
 * call play on a newly selected page. Both players live as long as the activity and are released
 * in onDestroy.
 */
package com.mivilia.book.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.blankj.utilcode.util.GsonUtils;
import com.mivilia.book.R;
import com.mivilia.book.R2;
import com.mivilia.book.ui.bean.BookReadBean;
import com.mivilia.book.ui.bean.StudentGoodsVoice;
import com.mivilia.book.ui.fragment.BookReadFragment;
import com.mivilia.book.ui.presenter.BookReadPresenter;
import com.mivilia.book.ui.view.BookReadView;
import com.mivilia.common.base.MVPBaseActivity;
import com.mivilia.common.util.UIUtils;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class BookReadActivity extends MVPBaseActivity<BookReadView, BookReadPresenter> implements BookReadView {
    @BindView(R2.id.vp)
    ViewPager vp;
    @BindView(R2.id.rl_root)
    RelativeLayout rlRoot;

    /**
     * Set only on a successful reply; the adapter's getCount and getItem read it, so the adapter
     * is installed after it is set.
     */
    List<BookReadBean> mBookReadBeans;
    List<StudentGoodsVoice> mStudentGoodsVoice;
    /**
     * Keyed by pager position; filled by both getItem and instantiateItem.
     */
    Map<Integer, BookReadFragment> fragmentMap = new HashMap<>();
    /**
     * These defaults are replaced in init, where getStringExtra gives null for any extra the
     * chosen start overload did not put.
     */
    String inventoryId = "";
    String studentId = "";
    String goodsId = "";
    boolean isRead = false;

    /**
     * Both players are built in init and released in onDestroy; the getters and setters below
     * expose them.
     */
    private SimpleExoPlayer mediaPlayer;
    private SimpleExoPlayer recordPlayer;
    String courseId;
    String gradeId;

    /**
     * Each start overload puts only some of the extras; those left out are read as null strings,
     * and isRead as false.
     */
    public static void start(Context context, String inventoryId, String goodsId, String studentId) {
        Intent intent = new Intent();
        intent.setClass(context, BookReadActivity.class);
        intent.putExtra("inventoryId", inventoryId);
        intent.putExtra("studentId", studentId);
        intent.putExtra("goodsId", goodsId);
        context.startActivity(intent);
    }

    public static void start(Context context, String inventoryId, String goodsId, String studentId,String courseId,String gradeId) {
        Intent intent = new Intent();
        intent.setClass(context, BookReadActivity.class);
        intent.putExtra("inventoryId", inventoryId);
        intent.putExtra("studentId", studentId);
        intent.putExtra("goodsId", goodsId);
        intent.putExtra("courseId", courseId);
        intent.putExtra("gradeId", gradeId);
        context.startActivity(intent);
    }

    public static void start(Context context, String inventoryId, String goodsId, String studentId, boolean isRead,String courseId,String gradeId) {
        Intent intent = new Intent();
        intent.setClass(context, BookReadActivity.class);
        intent.putExtra("inventoryId", inventoryId);
        intent.putExtra("studentId", studentId);
        intent.putExtra("goodsId", goodsId);
        intent.putExtra("isRead", isRead);
        intent.putExtra("courseId", courseId);
        intent.putExtra("gradeId", gradeId);
        context.startActivity(intent);
    }

    /**
     * Puts no extras, so every id passed to the presenter is null.
     */
    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, BookReadActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected BookReadPresenter createPresenter() {
        return new BookReadPresenter();
    }

    @Override
    protected void init() {
        inventoryId = getIntent().getStringExtra("inventoryId");
        studentId = getIntent().getStringExtra("studentId");
        goodsId = getIntent().getStringExtra("goodsId");
        isRead = getIntent().getBooleanExtra("isRead", false);
        courseId= getIntent().getStringExtra("courseId");
        gradeId= getIntent().getStringExtra("gradeId");
        mediaPlayer = new SimpleExoPlayer.Builder(mContext).build();
        recordPlayer = new SimpleExoPlayer.Builder(mContext).build();
        // The reply arrives in queryPictureBookResourceSuccess, or in onError on failure.
        mPresenter.queryPictureBookResource(inventoryId, goodsId, studentId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        if (recordPlayer != null) {
            recordPlayer.release();
        }
    }

    @Override
    public void parseTypeUi() {
        rlRoot.setBackgroundColor(ContextCompat.getColor(mContext, R.color.blue_check));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_book_read;
    }

    /**
     * Does nothing, so on failure the pager stays empty and no message is shown.
     */
    @Override
    public void onError(String msg) {

    }

    @Override
    public void queryPictureBookResourceSuccess(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            // A code other than 0 means failure: an error is shown and no pages are built.
            if (jsonObject.optInt("code") != 0) {
                UIUtils.showSystemError();
                return;
            }
            // If data or either list is absent, the catch below reports an error and no pages are
            // shown.
            mBookReadBeans = GsonUtils.fromJson(jsonObject.optJSONObject("data").optJSONArray("pictureBookResourceList").toString(), new TypeToken<List<BookReadBean>>() {
            }.getType());
            mStudentGoodsVoice = GsonUtils.fromJson(jsonObject.optJSONObject("data").optJSONArray("studentGoodsVoiceList").toString(), new TypeToken<List<StudentGoodsVoice>>() {
            }.getType());
            // Recordings are indexed by sort, and a duplicate sort keeps the later entry. With
            // recordings for sort 1 and 3, pages with sort 1 and 3 get them and a page with sort 2
            // is left unchanged.
            Map<Integer, StudentGoodsVoice> mMap = new HashMap<>();
            for (StudentGoodsVoice mStudentGoodsVoice : mStudentGoodsVoice) {
                mMap.put(mStudentGoodsVoice.getSort(), mStudentGoodsVoice);
            }
            for (BookReadBean mBookReadBean : mBookReadBeans) {
                if (mMap.get(mBookReadBean.getSort()) != null) {
                    mBookReadBean.setStudentGoodsVoice(mMap.get(mBookReadBean.getSort()));
                }
            }
            vp.setAdapter(new ReadPagerAdapter(getSupportFragmentManager()));
            // false keeps the normal drawing order of the pages.
            vp.setPageTransformer(false, new PageCurlPageTransformer());
            vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // The fragment is already in fragmentMap because the pager instantiated it
                    // before selecting it.
                    fragmentMap.get(position).play();
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        } catch (Exception ignored) {
            UIUtils.showSystemError();
        }
    }

    @Override
    public void addStudentVoiceSuccess(String result) {

    }

    @Override
    public void getInventoryFollowMaxSuccess(String result) {

    }

    @Override
    public void addStudentReadBookRecordSuccess(String result) {

    }

    @Override
    public void addModuleFinishSuccess(String result) {

    }

    public class ReadPagerAdapter extends FragmentPagerAdapter {

        ReadPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the cached fragment or creates one from the position, the page count, the
            // page's JSON, "1" or "0" from isRead, and the launch ids.
            BookReadFragment mPictureBookContentFragment = fragmentMap.get(position);
            if (mPictureBookContentFragment == null) {
                mPictureBookContentFragment = BookReadFragment.newInstance(position, mBookReadBeans.size(), GsonUtils.toJson(mBookReadBeans.get(position)), isRead ? "1" : "0", goodsId, studentId, inventoryId, isRead,courseId,gradeId);
                fragmentMap.put(position, mPictureBookContentFragment);
            }
            return mPictureBookContentFragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super can hand back a fragment the FragmentManager restored without calling getItem,
            // so storing the result here keeps fragmentMap pointing at the fragment actually
            // shown.
            Object item = super.instantiateItem(container, position);
            fragmentMap.put(position, (BookReadFragment) item);
            return item;
        }

        @Override
        public int getCount() {
            // Page count comes straight from the parsed list.
            return mBookReadBeans.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages are kept alive; fragments stay cached in fragmentMap
        }
    }

    public SimpleExoPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public void setMediaPlayer(SimpleExoPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
    }

    public SimpleExoPlayer getRecordPlayer() {
        return recordPlayer;
    }

    public void setRecordPlayer(SimpleExoPlayer recordPlayer) {
        this.recordPlayer = recordPlayer;
    }

    //页面切换效果实现
    public static class PageCurlPageTransformer implements ViewPager.PageTransformer {

        /**
         * Affects only views that implement PageCurl. For positions strictly between -1 and 1 the
         * page is shifted by width times -position, cancelling the pager's own slide so the page
         * stays in place while it curls; at ±1 or beyond the shift is reset to 0. With a 1080 px
         * page at position -0.25, translationX is 270 and the curl factor is -0.25.
         */
        @Override
        public void transformPage(View view, float position) {
            if (view instanceof PageCurl) {
                float factor;
                if (position <= -1.0F || position >= 1.0F) //当前界面没有显示在手机上
                {
                    view.setTranslationX(0.0F);
                } else if (position > -1.0F && position < 1.0F) { //当前界面正在显示
                    view.setTranslationX(view.getWidth() * -position);
                }
                // The range here includes ±1, so a page exactly at the edge still gets a curl
                // factor of ±1 while its shift was reset to 0.
                if (position <= 1.0F && position >= -1.0F) {
                    factor = position;
                    ((PageCurl) view).setCurlFactor(factor);
                }
            }
        }

    }

    /**
     * Implemented by page views that draw the curl; they get factors from -1 to 1, and 0 is the
     * page fully in view.
     */
    public interface PageCurl {
        void setCurlFactor(float factor);
    }
}
