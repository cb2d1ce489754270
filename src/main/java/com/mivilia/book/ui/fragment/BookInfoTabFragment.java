/*
 * Shows five text values of a book in a tab fragment. Values given to newInstance are stored in
 * the argument Bundle, read back into fields in onCreate, and written into the TextViews in
 * onViewCreated. Any empty value is shown as the n_a string. The TextView fields are assigned by
 * BookInfoTabFragment_ViewBinding and must be bound before onViewCreated reads them.
 */
package com.mivilia.book.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.blankj.utilcode.util.StringUtils;
import com.mivilia.book.R;
import com.mivilia.book.R2;
import com.mivilia.common.base.BaseFragment;

/**
 * <p>
 * 描述：漂书信息tabFragment  字典性质信息
 */
public class BookInfoTabFragment extends BaseFragment {
    @BindView(R2.id.tv_cn)
    TextView tvCn;
    @BindView(R2.id.tv_core)
    TextView tvCore;
    @BindView(R2.id.tv_core_count)
    TextView tvCoreCount;
    @BindView(R2.id.tv_common)
    TextView tvCommon;
    @BindView(R2.id.tv_en)
    TextView tvEn;

    String core;
    String coreCount;
    String common;
    String description;
    String summary;

    public static BookInfoTabFragment newInstance(String core,
                                                  String coreCount,
                                                  String common,
                                                  String description,
                                                  String summary) {
        BookInfoTabFragment fragment = new BookInfoTabFragment();
        Bundle bundle = new Bundle();

        // Null or empty inputs are stored as "", so each key is always present; for example,
        // newInstance(null, "3", ...) stores "" under "core" and "3" under "coreCount".
        bundle.putString("core", StringUtils.isEmpty(core) ? "" : core);
        bundle.putString("coreCount", StringUtils.isEmpty(coreCount) ? "" : coreCount);
        bundle.putString("common", StringUtils.isEmpty(common) ? "" : common);
        bundle.putString("description", StringUtils.isEmpty(description) ? "" : description);
        bundle.putString("summary", StringUtils.isEmpty(summary) ? "" : summary);

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These keys must match the ones written in newInstance, since the arguments are expected
        // to come from there.
        core = getArguments().getString("core");
        coreCount = getArguments().getString("coreCount");
        common = getArguments().getString("common");
        description = getArguments().getString("description");
        summary = getArguments().getString("summary");
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The description value goes into tvCn. Because newInstance turns null into "", the
        // isEmpty check here is what switches to the n_a text.
        tvCn.setText(StringUtils.isEmpty(description) ? getString(R.string.n_a) : description);
        tvCore.setText(StringUtils.isEmpty(core) ? getString(R.string.n_a) : core);
        tvCoreCount.setText(StringUtils.isEmpty(coreCount) ? getString(R.string.n_a) : coreCount);
        tvCommon.setText(StringUtils.isEmpty(common) ? getString(R.string.n_a) : common);


        // The summary value goes into tvEn; an empty summary shows n_a like the other fields.
        tvEn.setText(StringUtils.isEmpty(summary) ? getString(R.string.n_a) : summary);
    }

    @Override
    public int getLayoutId() {
        // This layout must contain the tv_cn, tv_core, tv_core_count, tv_common and tv_en views
        // that the binding looks up.
        return R.layout.fragment_book_info_tab;
    }
}
