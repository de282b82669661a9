/*
 * Base fragment that splits view creation into two abstract steps. onCreateView stores the
 * inflater and container, calls initView, and returns whatever view inflateLayout built. Once that
 * view exists, onViewCreated calls initData.
 */
package com.calnovia.ehome.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.calnovia.ehome.view.LoadingDialog;

/**
 * Fragment base: initView inflates the page (inflateLayout) and finds its views (findView), then
 * initData runs.
 */
public abstract class BaseFragment extends Fragment {
    protected Context context;
    protected LoadingDialog loadingDialog;
    /**
     * Null unless initView calls inflateLayout; with a null view, onViewCreated and so initData
     * never run.
     */
    private View rootView;
    private LayoutInflater inflater;
    private ViewGroup container;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.inflater = inflater;
        this.container = container;
        initView(savedInstanceState);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    @Override
    public void onDestroyView() {
        // A loading dialog that is still showing is dismissed before the view goes away.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroyView();
    }

    /** Makes the page from the layout. */
    protected void inflateLayout(int layoutId) {
        // The container supplies only layout params; attachToRoot is false because the fragment
        // manager adds the view itself.
        rootView = inflater.inflate(layoutId, container, false);
    }

    protected View findView(int id) {
        // inflateLayout must have run first, or rootView is null and this call throws.
        return rootView.findViewById(id);
    }

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract void initData();
}
