/*
 * Binds a list of answer items into RecyclerView rows, choosing one of five layouts from each
 * item's type. Audio rows read the clip length with a short-lived MediaPlayer. Video and image
 * rows load previews with Glide and open a viewer on tap. Web rows load into a configured WebView,
 * and PDF rows download the file and show it in a PDFViewPager. Playback and deletion happen
 * outside this class: taps are forwarded to the OnOperationListener, which the host sets after
 * construction. Which constructor was used decides whether delete icons show and which video
 * layout is used.
 */
package com.welvivia.work.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mivilia.common.util.UIUtils;
import com.welvivia.work.R;
import com.welvivia.work.ui.bean.CustomAnswerBean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import es.voghdev.pdfviewpager.library.PDFViewPager;

import java.io.File;
import java.util.List;

import okhttp3.Call;

public class WorkAdapter extends BaseMultiItemQuickAdapter<CustomAnswerBean, BaseViewHolder> {
    /**
     * When true, the delete icon shows on every row, and the same value is passed to onPlay; only
     * the three-argument constructor can set it.
     */
    private boolean isShowDelete = false;
    /**
     * Null until setOnOperationListener is called; every tap handler checks for null first, so
     * taps made before then do nothing.
     */
    OnOperationListener onOperationListener;
    /**
     * These codes are sent as the type argument of onDelete for audio, video and image rows, while
     * web and PDF rows send -1.
     */
    private final int SUB_VIDEO = 1102;
    private final int SUB_AUDIO = 1101;
    private final int SUB_PICTURE = 1103;
    /**
     * Used for Glide requests, for starting the video viewer activity and for building the PDF
     * pager.
     */
    private Context mContext;

    /**
     * Leaves the delete icon hidden and binds video rows with item_custom_video.
     */
    public WorkAdapter(Context mContext, List<CustomAnswerBean> data) {
        super(data);
        addItemType(CustomAnswerBean.VOICE, R.layout.item_custom_audio);
        addItemType(CustomAnswerBean.VIDEO, R.layout.item_custom_video);
        addItemType(CustomAnswerBean.WEB, R.layout.item_custom_web);
        addItemType(CustomAnswerBean.IMAGE, R.layout.item_custom_pictrue);
        addItemType(CustomAnswerBean.PDF, R.layout.item_custom_pdf);
        this.mContext = mContext;
    }

    /**
     * Registers the same item types as the other constructor, except that video rows use
     * item_custom_video_right and delete icons show when isShowDelete is true.
     */
    public WorkAdapter(Context mContext, List<CustomAnswerBean> data, boolean isShowDelete) {
        super(data);
        addItemType(CustomAnswerBean.VOICE, R.layout.item_custom_audio);
        addItemType(CustomAnswerBean.VIDEO, R.layout.item_custom_video_right);
        addItemType(CustomAnswerBean.WEB, R.layout.item_custom_web);
        addItemType(CustomAnswerBean.IMAGE, R.layout.item_custom_pictrue);
        addItemType(CustomAnswerBean.PDF, R.layout.item_custom_pdf);
        this.mContext = mContext;
        this.isShowDelete = isShowDelete;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CustomAnswerBean mCustomAnswerBean) {
        // Fetched before the type switch, so all five registered layouts need a view with id
        // imageDelete.
        ImageView imageView2 = baseViewHolder.getView(R.id.imageDelete);
        imageView2.setVisibility(isShowDelete ? View.VISIBLE : View.GONE);
        // Both stay -1 for any case that does not set them, so a PDF row reports (-1, -1) to
        // onDelete and a web row reports its position with type -1.
        int type = -1;
        int p = -1;
        switch (baseViewHolder.getItemViewType()) {
            case CustomAnswerBean.VOICE:
                ImageView imageView = baseViewHolder.getView(R.id.imagePlay);
                TextView tvEnd = baseViewHolder.getView(R.id.tvEnd);
                SeekBar seekBar = baseViewHolder.getView(R.id.seekBar);
                // Without the reset, a recycled seek bar keeps whatever progress it showed for its
                // previous item.
                if (mCustomAnswerBean.isStopPlay())//顺序播放设置自动重置状态
                    seekBar.setProgress(0);
                // A new player is made on each bind only to read the clip length: prepareAsync
                // returns at once, and onPrepared later sets the bar's max and the end label and
                // releases the player, while the error listener and the catch release it on
                // failure.
                MediaPlayer player = new MediaPlayer();
                try {
                    player.setDataSource(mCustomAnswerBean.getUrl());
                    player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            // The duration is in milliseconds: 125000 makes the bar range 0 to
                            // 125000 and the label 02:05.
                            int duration = mp.getDuration();
                            seekBar.setMax(duration);
                            tvEnd.setText(ShowTime(duration));
                            mp.release();
                        }
                    });
                    player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                        @Override
                        public boolean onError(MediaPlayer mp, int what, int extra) {
                            mp.release();
                            // Returning true marks the error as handled, so MediaPlayer does not
                            // go on to call a completion listener.
                            return true;
                        }
                    });
                    player.prepareAsync();
                    // This sits inside the try, so if setDataSource throws, the play icon gets no
                    // new click listener on this bind.
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The position is read at tap time, so it reflects any moves since
                            // binding; the host receives the seek bar and icon so it can drive and
                            // show playback.
                            if (onOperationListener != null)
                                onOperationListener.onPlay(mCustomAnswerBean.getUrl(), isShowDelete, baseViewHolder.getAdapterPosition(), seekBar, imageView);
                        }
                    });
                } catch (Exception e) {
                    player.release();
                }
                p = mCustomAnswerBean.getVoicePosition();
                type = SUB_AUDIO;
                break;
            case CustomAnswerBean.VIDEO:
                ImageView imageBg = baseViewHolder.getView(R.id.imageBg);
                ImageView imageView3 = baseViewHolder.getView(R.id.imageView);
                // A query asking for a JPEG frame at offset 1 is appended to the video URL, so
                // Glide receives an image to use as the background.
                Glide.with(mContext).load(mCustomAnswerBean.getUrl() + "?vframe/jpg/offset/1").into(imageBg);
                imageView3.setImageResource(R.mipmap.custom_play2);
                p = mCustomAnswerBean.getVideoPosition();
                type = SUB_VIDEO;
                imageBg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String url = mCustomAnswerBean.getUrl();  //url为资源链接
                        // The extension comes from the URL text; if it maps to no known type,
                        // mimeType is null and the intent carries only the URI.
                        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
                        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(Uri.parse(url), mimeType);
                        mContext.startActivity(intent);
                    }
                });
                break;
            case CustomAnswerBean.WEB:
                WebView webView = baseViewHolder.getView(R.id.webS);
                // Settings and the client are applied again on every bind, because a recycled
                // WebView may now belong to a different item.
                initWebView(webView);
                webView.loadUrl(mCustomAnswerBean.getUrl());
                p = mCustomAnswerBean.getWebPosition();
                break;
            case CustomAnswerBean.IMAGE:
                ImageView imagePicture = baseViewHolder.getView(R.id.imagePicture);
                Glide.with(mContext).load(mCustomAnswerBean.getUrl()).into(imagePicture);
                p = mCustomAnswerBean.getImagePosition();
                type = SUB_PICTURE;
                imagePicture.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ARouter.getInstance().build("/common/picture_edit").withString("path", UIUtils.getUrlPrefix(mCustomAnswerBean.getUrl())).navigation();
                    }
                });
                break;
            case CustomAnswerBean.PDF:
                LinearLayout ll_root = baseViewHolder.getView(R.id.ll_root);
                dowload(mCustomAnswerBean.getUrl(), ll_root);
                break;
        }
        // Copied into effectively final locals so that the delete listener can capture them.
        int finalP = p;
        int finalType = type;
        imageView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (onOperationListener != null)
                    onOperationListener.onDelete(finalP, finalType);

            }
        });
    }

    /**
     * Every call writes to a file named after the URL in the external storage root, so a new
     * download of the same URL replaces the previous file.
     */
    private void dowload(String uri, LinearLayout ll_root) {
        // Tagging the container with the URL lets onResponse detect that the row was rebound to
        // another item while the download ran, and drop the stale file.
        ll_root.setTag(uri);
        OkHttpUtils.get().url(uri)
                .build()
                .execute(new FileCallBack(Environment.getExternalStorageDirectory().getAbsolutePath(), uri.hashCode() + ".pdf") {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                    @Override
                    public void onResponse(File response, int id) {
                        if (!uri.equals(ll_root.getTag())) {
                            return;
                        }
                        PDFViewPager mPdfViewPager = new PDFViewPager(mContext, response.getAbsolutePath());
                        // Clearing first means a rebind that downloads again never stacks two
                        // pagers in one row.
                        ll_root.removeAllViews();
                        ll_root.addView(mPdfViewPager);
                    }
                });
    }

    /**
     * Turns milliseconds into mm:ss: 125000 becomes 125 s, so minute 2 and second 5 give 02:05;
     * the minute is taken modulo 60, so hours drop out and 3725000 also gives 02:05.
     */
    public String ShowTime(int time) {
        time /= 1000;
        int minute = time / 60;
        int second = time % 60;
        minute %= 60;
        return String.format("%02d:%02d", minute, second);
    }

    public void setOnOperationListener(OnOperationListener onOperationListener) {
        this.onOperationListener = onOperationListener;
    }

    /**
     * The host implements this: onPlay gets the URL, the delete flag, the row position and that
     * row's seek bar and play icon, and onDelete gets the item's stored position with a SUB_ code
     * or -1.
     */
    public interface OnOperationListener {
        void onPlay(String url, boolean isDelete, int position, SeekBar seekBar, ImageView imagePlay);

        void onDelete(int position, int type);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView(WebView mWebView) {
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setSupportZoom(true);//设置是否支持缩放
        mWebView.getSettings().setBuiltInZoomControls(true);//设置是否使用内置的缩放机制
        mWebView.getSettings().setLoadWithOverviewMode(true);//设置是否开启 概览模式，若是图片宽度大于WebView宽度，则自适应并显示全图

        mWebView.getSettings().setDomStorageEnabled(true);
        //启动缓存
        mWebView.getSettings().setAppCacheEnabled(true);
        //缓存模式
        /*LOAD_CACHE_ELSE_NETWORK，只要本地有，无论是否过期，或者no-store，都使用缓存
         *
         * */
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        //允许读取网页文件
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.requestFocus();

        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL in the same view and returning true keeps link taps inside the
                // row rather than handing them to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling stops the load on any certificate error; on API 21 and later, mixed
                // http content is also blocked for this view.
                handler.cancel();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    view.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // After each page finishes, runs a script that passes the page's full HTML to
                // getSource on window.java_obj.
                view.loadUrl("javascript:window.java_obj.getSource(document.documentElement.outerHTML);void(0)");
                super.onPageFinished(view, url);

            }
        });
    }
}
