/*
 * Base page that inflates the layout given by getLayoutId(), binds its views with ButterKnife and
 * unbinds them when the view is destroyed; mContext holds the Context from onAttach.
 */
package com.mivilia.common.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * A page: inflates {@link #getLayoutId()} and binds its views before the subclass's onViewCreated.
 */
public abstract class BaseFragment extends Fragment {
    protected Context mContext;
    private Unbinder mUnbinder;

    public abstract int getLayoutId();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // The Unbinder is kept so onDestroyView can release the bindings, since the fragment
        // object can outlive its view.
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Checked and cleared so a second onDestroyView, or one after a failed bind, does not
        // unbind twice.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }
}
