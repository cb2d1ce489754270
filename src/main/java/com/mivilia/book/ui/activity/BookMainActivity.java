/*
 * Shows a student's book home screen. It resolves the current child from the passed JSON and the
 * stored family list, saves that child's ids to shared preferences, then chains requests through
 * HomePresenter: recommended books first, whose success asks for the course system ids, whose
 * success asks for priced manual books. recommendedBooksSuccess appends one grid and
 * classifySuccess appends one per category, all under llContent. Banners are refetched on every
 * onResume, and one progress dialog opened in init spans the request chain. Picking another child
 * reopens this screen for that child, and back-key handling differs by app package.
 */
package com.mivilia.book.ui.activity;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ServiceUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.mivilia.book.R;
import com.mivilia.book.R2;
import com.mivilia.book.ui.adapter.BookGridAdapter;
import com.mivilia.book.ui.bean.BannerBean;
import com.mivilia.book.ui.bean.BookBean;
import com.mivilia.book.ui.bean.ClassifyBean;
import com.mivilia.book.ui.bean.GoodsListBean;
import com.mivilia.book.ui.presenter.HomePresenter;
import com.mivilia.book.ui.view.HomeView;
import com.mivilia.common.Constants;
import com.mivilia.common.api.rx.DefaultSubscriber;
import com.mivilia.common.api.rx.DefaultTransformer;
import com.mivilia.common.api.rx.ResponeThrowable;
import com.mivilia.common.base.MVPBaseActivity;
import com.mivilia.common.bean.TokenAndUrlBean;
import com.mivilia.common.bean.kekyedu.login.StudentListBean;
import com.mivilia.common.service.TimeWarnService;
import com.mivilia.common.util.RetrofitHelper;
import com.mivilia.common.util.UIUtils;
import com.mivilia.common.view.dialog.AgreementDialog;
import com.mivilia.common.view.dialog.SelectStudentDialog;
import com.google.gson.reflect.TypeToken;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.RoundLinesIndicator;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.util.BannerUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * HomeView callbacks receive raw JSON strings; each is parsed here with org.json, and a non-zero
 * code field means failure.
 */
public class BookMainActivity extends MVPBaseActivity<HomeView, HomePresenter> implements HomeView {

    @BindView(R2.id.banner)
    Banner mBanner;
    @BindView(R2.id.riv)
    CircleImageView riv;
    @BindView(R2.id.tv_name)
    TextView tvName;
    @BindView(R2.id.ll_content)
    LinearLayout llContent;
    @BindView(R2.id.ll_root)
    LinearLayout llRoot;
    @BindView(R2.id.tv_school)
    TextView tvSchool;
    @BindView(R2.id.ll_class)
    LinearLayout llClass;
    @BindView(R2.id.ll_list)
    LinearLayout llList;
    @BindView(R2.id.ll_listening)
    LinearLayout llListening;
    @BindView(R2.id.ll_library)
    LinearLayout llLibrary;
    @BindView(R2.id.ll_patriarch)
    LinearLayout llPatriarch;
    @BindView(R2.id.tv_level)
    TextView tvLevel;
    /**
     * Reading level shown in tvLevel and sent with the recommended-books query. It comes from the
     * intent extra, then is replaced by the matched student's read level or by the unrated text.
     */
    String level;
    /**
     * JSON of the student to show, parsed in init; selectStudent passes the picked child under
     * this same key when reopening the screen.
     */
    String studentStr;
    StudentListBean student;
    /**
     * The family's children as stored under student_list; null when that key holds nothing
     * parsable.
     */
    List<StudentListBean> studentBeans;
    private List<String> list_path;//网址集合
    private List<String> list_title;
    /**
     * Time in ms of the last back press that showed the exit toast; it starts at 0, so the first
     * press always shows the toast.
     */
    private long mExitTime;

    /**
     * All five are requested together by checkAllPermission at start-up.
     */
    public static final String[] permissions = {
            "android.permission.CAMERA",
            "android.permission.RECORD_AUDIO",
            "android.permission.MANAGE_EXTERNAL_STORAGE",
            "android.permission.WAKE_LOCK",
            "android.permission.READ_PHONE_STATE",
    };

    /**
     * Goods lists per category from the last classifySuccess, in response order, with empty or
     * null lists kept.
     */
    private List<List<GoodsListBean>> goodsListBeans;
    /**
     * Names of studentBeans in the same order, filled in init.
     */
    String[] studentArray;
    /**
     * Both ids are set by queryCourseSystemIdByStuIdSuccess and passed on to the priced manual
     * book query.
     */
    private String readCourseSystemId;
    private String courseSystemId;

    /**
     * Becomes true only when every requested permission is granted.
     */
    private boolean mPermissionGranted = false;

    @Override
    protected HomePresenter createPresenter() {
        return new HomePresenter();
    }


    /**
     * Hides the same sections as init plus llPatriarch, and tints the root background.
     */
    @Override
    public void parseTypeUi() {
        llRoot.setBackgroundColor(ContextCompat.getColor(mContext, R.color.blue_check));
        tvSchool.setVisibility(View.GONE);
        llClass.setVisibility(View.GONE);
        llList.setVisibility(View.GONE);
        llListening.setVisibility(View.GONE);
        llLibrary.setVisibility(View.GONE);
        llPatriarch.setVisibility(View.GONE);
    }

    @Override
    protected void init() {
        // Runs ARouter field injection for this activity before any field is read below.
        ARouter.getInstance().inject(this);
        tvSchool.setVisibility(View.GONE);
        llClass.setVisibility(View.GONE);
        llList.setVisibility(View.GONE);
        llListening.setVisibility(View.GONE);
        llLibrary.setVisibility(View.GONE);
        // The request is asynchronous; init carries on without waiting for the user's answer.
        checkAllPermission();

        student = GsonUtils.fromJson(studentStr, StudentListBean.class);
        level = getIntent().getStringExtra("level");
        // For this one package a missing student is fatal: an error is shown and the screen closes
        // before anything else runs. For other packages the stored list below may still supply the
        // student.
        if (student == null && AppUtils.getAppPackageName().equals("com.kekyedu.keywordfamily")) {
            UIUtils.showSystemError();
            finish();
            return;
        }
        String studentsJson = SPUtils.getInstance().getString("student_list");
        studentBeans = GsonUtils.fromJson(studentsJson, new TypeToken<List<StudentListBean>>() {
        }.getType());
        // Each stored child's name goes into studentArray. The child whose id equals
        // UIUtils.getStudentId() replaces student, sets level (the unrated text if its read level
        // is empty) and becomes the push alias; if several match, the last one wins.
        if (studentBeans != null && studentBeans.size() > 0) {
            studentArray = new String[studentBeans.size()];
            for (int i = 0; i < studentBeans.size(); i++) {
                StudentListBean studentBean = studentBeans.get(i);
                studentArray[i] = studentBean.getName();
                if (studentBean.getStudentId().equals(UIUtils.getStudentId())) {
                    student = studentBean;
                    level = StringUtils.isEmpty(studentBean.getReadLevel()) ? getString(R.string.unrated) : student.getReadLevel();
                    // Registers the matched student's id as the push alias for this device.
                    JPushInterface.setAlias(mContext, -1, student.getStudentId());
                }
            }
        }
        // Not awaited: the token and domain it stores arrive later, independent of the book
        // requests.
        getTokenAndUrl();
        // Stores the resolved student's id, school and member under the BOOK_* keys, so student
        // must be non-null by this point.
        SPUtils.getInstance().put("BOOK_STUDENT_ID", student.getStudentId());
        SPUtils.getInstance().put("BOOK_SCHOOL", student.getSchool());
        SPUtils.getInstance().put("BOOK_MEMBER_ID", student.getMember());
        // Dismissed in onError(), at the end of classifySuccess(), or on the error paths of
        // queryCourseSystemIdByStuIdSuccess() and recommendedBooksSuccess().
        showBaseProgressDialog();
        // isFirst defaults to true, so the agreement dialog returns on every start until its
        // cancel button stores false. The package checked above never shows it.
        boolean isFirst = SPUtils.getInstance("cache_config").getBoolean("isFirst", true);
        if (!AppUtils.getAppPackageName().equals("com.kekyedu.keywordfamily")) {
            if (isFirst)
                uaDelay();
        }

        initView();
        // Starts the request chain; recommendedBooksSuccess follows, and it triggers
        // queryCourseSystemIdByStuIdSuccess.
        mPresenter.queryRecommendedBooks(student.getSchool(), student.getStudentId(), level);
    }

    /**
     * The dialog is posted 500 ms later on the main thread; showAgreementDialog then skips it if
     * the activity is already finishing.
     */
    private void uaDelay() {
        // 延迟显示协议弹窗
        ThreadUtils.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showAgreementDialog();
            }
        }, 500);
    }

    /**
     * The cancel button keeps the user here and records that the dialog was seen. The confirm
     * button closes this activity without storing anything, so the dialog comes back on the next
     * start.
     */
    private void showAgreementDialog() {
        AgreementDialog mAgreementDialog = new AgreementDialog(mContext);
        mAgreementDialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAgreementDialog.dismiss();
                SPUtils.getInstance("cache_config").put("isFirst", false);
            }
        });
        mAgreementDialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (!isFinishing())
            mAgreementDialog.show();
    }

    /**
     * Only a full grant sets mPermissionGranted. A partial grant or a denial shows a toast, and a
     * permanent denial also opens the system settings for the denied permissions.
     */
    private void checkAllPermission() {
        XXPermissions.with(this)
                .permission(permissions)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            mPermissionGranted = true;
                        } else {
                            ToastUtils.showShort("获取部分权限成功，但部分权限未正常授予");
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        if (never) {
                            ToastUtils.showShort("被永久拒绝授权，请手动授予权限");
                            XXPermissions.startPermissionActivity(BookMainActivity.this, permissions);
                        } else {
                            ToastUtils.showShort("获取权限失败");
                        }
                    }
                });
    }


    /**
     * Fills the header from student. Glide shows home_icon when the avatar fails to load, and
     * tapping the name opens the child picker.
     */
    private void initView() {
        tvLevel.setText(level);
        Glide.with(mContext).load(student.getHeadImgUrl()).error(R.mipmap.home_icon).into(riv);
        tvName.setText(student.getName());
        tvName.setOnClickListener(v -> selectStudent());
    }

    /**
     * The child's name offers the family's children; the one picked is stored as student_position
     * and the home opens anew for that child.
     */
    private void selectStudent() {
        SelectStudentDialog dialog = new SelectStudentDialog(this);
        dialog.setOnItemClickListener((studentId, position) -> {
            dialog.dismiss();
            SPUtils.getInstance().put("student_position", studentId);
            // Falls back to the current student when no stored child has the picked id, so the
            // screen then reopens for the same child.
            StudentListBean picked = student;
            if (studentBeans != null) {
                for (StudentListBean studentBean : studentBeans) {
                    // The id is compared as a string; if several entries match, the last one wins.
                    if (String.valueOf(studentId).equals(studentBean.getStudentId())) {
                        picked = studentBean;
                    }
                }
            }
            // The new instance gets the picked child as JSON, and this one finishes so the old
            // child's home is not left on the back stack.
            ARouter.getInstance().build("/book/main").withString("studentStr", GsonUtils.toJson(picked)).navigation();
            finish();
        });
        dialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after init; each result rebuilds the
        // banner adapter from scratch.
        mPresenter.queryBannerList(student.getGrade(), student.getBookReadLevel());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_book_main;
    }

    @Override
    public void onError(String error) {
        // Closes the shared progress dialog for any failed request; no message is shown to the
        // user.
        progressDialog.dismiss();
    }

    /**
     * One handler serves four views and dispatches on view id; the listeners are attached by the
     * view-binding class.
     */
    @OnClick({R2.id.tv_search, R2.id.iv_back, R2.id.tv_test,R2.id.ll_patriarch})
    public void click(View view) {
        if (view.getId() == R.id.tv_search) {
            BookSearchActivity.start(mContext, GsonUtils.toJson(student));
        } else if (view.getId() == R.id.iv_back) {
            finish();
        } else if (view.getId() == R.id.tv_test) {
            // The evaluation page URL is Constants.HTTP with its api/ segment removed. Company,
            // platform user, stored token, student id and book read level are added as query
            // parameters.
            ARouter.getInstance().build("/work/web_view_ver").withString("url",
                    Constants.HTTP.replace("api/", "") +
                            "m/readingClass_keyword/#evaluationStart?companyId=" + UIUtils.getCompanyId() +
                            "&platformUserId=" + UIUtils.getPlatformUserId() +
                            "&accessToken=" + SPUtils.getInstance().getString("token") +
                            "&studentId=" + student.getStudentId() +
                            "&channel=app&level=" + student.getBookReadLevel()).navigation();
        } else if(view.getId() == R.id.ll_patriarch){
            // Opens the family lock screen as a full page rather than as a dialog.
            ARouter.getInstance().build("/mivilia/family/lock").withBoolean("isDialog", false).navigation();
        }
    }


    @Override
    public void bannerSuccess(String result) {
        // A non-zero code shows a system error and keeps the old banner. Any exception, including
        // a missing data array, is dropped silently.
        try {
            JSONObject response = new JSONObject(result);
            int code = response.optInt("code");
            if (code != 0) {
                UIUtils.showSystemError();
                return;
            }
            JSONArray data = response.optJSONArray("data");
            List<BannerBean> banners = GsonUtils.fromJson(data.toString(),
                    new TypeToken<List<BannerBean>>() {
                    }.getType());
            list_path = new ArrayList<>();
            list_title = new ArrayList<>();
            for (BannerBean bannerBean : banners) {
                list_path.add(bannerBean.getPictureUrl());
                list_title.add(bannerBean.getName());
            }
            mBanner.setAdapter(new BannerImageAdapter<BannerBean>(banners) {
                @Override
                public void onBindView(BannerImageHolder holder, BannerBean data, int position, int size) {
                    holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    Glide.with(holder.itemView)
                            .load(data.getPictureUrl())
                            .thumbnail(Glide.with(holder.itemView).load(R.drawable.loading))
                            .apply(RequestOptions.bitmapTransform(new RoundedCorners(30)))
                            .into(holder.imageView);
                }
            });
            // The selected indicator bar is 15 dp, converted to pixels.
            mBanner.setIndicator(new RoundLinesIndicator(this));
            mBanner.setIndicatorSelectedWidth(BannerUtils.dp2px(15));
            mBanner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(Object data, int position) {
                    // The link must hold at least two comma-separated parts, goods first and
                    // inventory second, each optionally prefixed with its key. For example,
                    // goodsId=12,inventoryId=34 yields goods 12 and inventory 34, while a link
                    // with no comma does nothing.
                    String linkUrl = banners.get(position).getLinkUrl();
                    if (StringUtils.isEmpty(linkUrl)) {
                        return;
                    }
                    String[] ids = linkUrl.split(",");
                    if (ids.length < 2) {
                        return;
                    }
                    String goodsId = ids[0];
                    // Only the prefix is removed and a bare value is used as it is, so 12,34 gives
                    // the same result.
                    if (goodsId.indexOf("goodsId") != -1) {
                        goodsId = goodsId.replace("goodsId=", "");
                    }
                    String inventoryId = ids[1];
                    if (inventoryId.indexOf("inventoryId") != -1) {
                        inventoryId = inventoryId.replace("inventoryId=", "");
                    }
                    ARouter.getInstance().build("/book/info")
                            .withString("inventoryId", inventoryId)
                            .withString("goodsId", goodsId)
                            .withString("data", GsonUtils.toJson(student))
                            .navigation();
                }
            });

        } catch (Exception e) {

        }
    }

    /**
     * Stores the returned domain as url_prefix and the token as qiniu_token. A missing data object
     * or a failed request leaves the earlier stored values untouched.
     */
    private void getTokenAndUrl() {
        RetrofitHelper.getAPI().getNiuToken()
                .compose(new DefaultTransformer<>())
                .subscribe(new DefaultSubscriber<TokenAndUrlBean>() {
                    @Override
                    public void onNext(TokenAndUrlBean tokenAndUrlBean) {
                        try {
                            SPUtils.getInstance().put("url_prefix", tokenAndUrlBean.getData().getDomain());
                            SPUtils.getInstance().put("qiniu_token", tokenAndUrlBean.getData().getToken());
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(ResponeThrowable responeThrowable) {
                    }
                });
    }


    /**
     * Adds one titled two-column grid per category with goods, below the views already in
     * llContent. A non-zero code dismisses the dialog and returns early.
     */
    @Override
    public void classifySuccess(String result) {
        try {
            JSONObject response = new JSONObject(result);
            int code = response.optInt("code");
            if (code != 0) {
                progressDialog.dismiss();
                UIUtils.showSystemError();
                return;
            }
            JSONArray data = response.optJSONArray("data");
            List<ClassifyBean> classifyBeans = GsonUtils.fromJson(data.toString(),
                    new TypeToken<ArrayList<ClassifyBean>>() {
                    }.getType());
            goodsListBeans = new ArrayList<>();
            if (classifyBeans != null && classifyBeans.size() > 0) {
                for (ClassifyBean classifyBean : classifyBeans) {
                    // Every category is added here, even one whose goods list is null or empty.
                    goodsListBeans.add(classifyBean.getCrmGoodsList());
                }
            }
            for (ClassifyBean home : classifyBeans) {
                // Categories whose goods list is null or empty get no grid.
                if (home.getCrmGoodsList() != null && home.getCrmGoodsList().size() != 0) {
                    List<GoodsListBean> crmGoodsList = home.getCrmGoodsList();
                    List<BookBean> mBookBean = new ArrayList<>();
                    for (GoodsListBean goodsListBean : crmGoodsList) {
                        // Each goods entry is copied into a BookBean, the type BookGridAdapter
                        // shows; the goods' id becomes goodsId.
                        BookBean bookBean = new BookBean();
                        bookBean.setGoodsId(goodsListBean.getId());
                        bookBean.setGoodsName(goodsListBean.getGoodsName());
                        bookBean.setPictureUrl(goodsListBean.getPictureUrl());
                        bookBean.setInventoryId(goodsListBean.getInventoryId());
                        bookBean.setIsFollowRead(goodsListBean.getIsFollowRead());
                        bookBean.setIsListenRead(goodsListBean.getIsListenRead());
                        bookBean.setThemeName(goodsListBean.getThemeName());
                        bookBean.setLevelName(goodsListBean.getLevelName());
                        mBookBean.add(bookBean);
                    }

                    // Inflated with no parent and then appended to llContent, so the grids stack
                    // in the order they arrive.
                    View view = View.inflate(mContext, R.layout.item_book_grid, null);
                    RecyclerView rv = view.findViewById(R.id.rv);
                    TextView tvTag = view.findViewById(R.id.tv_tag);
                    tvTag.setText(home.getManualName());
                    rv.setLayoutManager(new GridLayoutManager(mContext, 2));
                    BookGridAdapter adapter = new BookGridAdapter(mContext, mBookBean);
                    adapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                            // The position indexes mBookBean, the same list that was handed to
                            // this grid's adapter.
                            BookBean bookBean = mBookBean.get(position);
                            ARouter.getInstance().build("/book/info")
                                    .withString("inventoryId", bookBean.getInventoryId())
                                    .withString("goodsId", bookBean.getGoodsId())
                                    .withString("data", GsonUtils.toJson(student))
                                    .navigation();
                        }
                    });
                    rv.setAdapter(adapter);
                    llContent.addView(view);
                }
            }


        } catch (JSONException e) {
        }
        // Reached after a normal parse and after a JSONException; the early non-zero return closes
        // the dialog on its own.
        progressDialog.dismiss();
    }

    /**
     * Stores both ids and, if courseSystemId is non-empty, asks for the priced manual books. An
     * empty id dismisses the progress dialog and returns.
     */
    @Override
    public void queryCourseSystemIdByStuIdSuccess(String result) {
        try {
            JSONObject response = new JSONObject(result);
            int code = response.optInt("code");
            if (code != 0) {
                progressDialog.dismiss();
                UIUtils.showSystemError();
                return;
            }
            JSONObject data = response.optJSONObject("data");
            // optString gives an empty string for a missing key, so a missing courseSystemId takes
            // the early return below.
            readCourseSystemId = data.optString("readCourseSystemId");
            courseSystemId = data.optString("courseSystemId");
            if (StringUtils.isEmpty(courseSystemId)) {
                progressDialog.dismiss();
                return;
            }
            // Only courseSystemId is checked, so readCourseSystemId may still be empty when it is
            // sent here.
            mPresenter.queryPricedManualBookBySmallProgramByStu(student.getSchool(), student.getGrade(), student.getBookReadLevel(), student.getStudentId(), courseSystemId, readCourseSystemId);
        } catch (JSONException e) {
            progressDialog.dismiss();
        }
    }


    /**
     * Shows data.dataInfo as the recommended-books grid and only then asks for the course system
     * ids, so this grid sits above the grids added later. Any exception closes the dialog and
     * stops the chain.
     */
    @Override
    public void recommendedBooksSuccess(String result) {
        try {
            JSONObject response = new JSONObject(result);
            int code = response.optInt("code");
            if (code != 0) {
                progressDialog.dismiss();
                UIUtils.showSystemError();
                return;
            }
            // Expects data to be an object holding a dataInfo array; anything else throws, and the
            // catch closes the dialog.
            JSONObject data1 = response.optJSONObject("data");
            JSONArray data = data1.optJSONArray("dataInfo");
            List<BookBean> mBookBean = GsonUtils.fromJson(data.toString(),
                    new TypeToken<List<BookBean>>() {
                    }.getType());

            View view = View.inflate(mContext, R.layout.item_book_grid, null);
            RecyclerView rv = view.findViewById(R.id.rv);
            TextView tvTag = view.findViewById(R.id.tv_tag);
            tvTag.setText("推荐书籍");
            rv.setLayoutManager(new GridLayoutManager(mContext, 2));
            BookGridAdapter adapter = new BookGridAdapter(mContext, mBookBean);
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                    BookBean bookBean = mBookBean.get(position);
                    ARouter.getInstance().build("/book/info")
                            .withString("inventoryId", bookBean.getInventoryId())
                            .withString("goodsId", bookBean.getGoodsId())
                            .withString("data", GsonUtils.toJson(student))
                            .navigation();
                }
            });
            rv.setAdapter(adapter);
            llContent.addView(view);
            mPresenter.queryCourseSystemIdByStuId(student.getStudentId());
        } catch (Exception e) {
            progressDialog.dismiss();
        }
    }

    /**
     * For the checked package every key, not only back, finishes the screen at once. Otherwise
     * back needs two presses within 2000 ms: presses at t=0 and t=1500 exit, but at t=0 and t=2500
     * the second press only shows the toast again. The menu key is consumed, and other keys get
     * the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (AppUtils.getAppPackageName().equals("com.kekyedu.keywordfamily")) {
            finish();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                Toast.makeText(this, getString(R.string.press_again_to_exit_the_app), Toast.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis();
            } else {
                try {
                    // Stops TimeWarnService before leaving if it is running. Errors there are
                    // ignored, so finish still happens.
                    if (ServiceUtils.isServiceRunning(TimeWarnService.class)) {
                        ServiceUtils.stopService(TimeWarnService.class);
                    }
                } catch (Exception e) {

                }
                finish();
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
