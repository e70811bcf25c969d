package com.zentaria.dallas_core.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportFragment;

/**
 * Fragment base of the chat module: the root view comes from getLayoutId()/setLayout() (a layout id
 * or a View) and is handed to onViewCreated/onBindView/onInitView(savedInstanceState, rootView); findView looks views up in
 * it. startFragment/closeFragment/popFragment open and close chat screens in the same stack.
 */
public abstract class BaseFragment extends SupportFragment {
    private View rootView;

    /** A layout resource id (Integer) or a ready View; screens give it here or in setLayout(). */
    public Object getLayoutId() {
        return setLayout();
    }

    public Object setLayout() {
        return null;
    }

    /** Binds the inflated root view; screens do it here or in onBindView() or onInitView(). */
    public void onViewCreated(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        onBindView(savedInstanceState, rootView);
        onInitView(savedInstanceState, rootView);
    }

    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
    }

    public void onInitView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Object layout = getLayoutId();
        if (layout instanceof Integer) {
            rootView = inflater.inflate((Integer) layout, container, false);
        } else if (layout instanceof View) {
            rootView = (View) layout;
        } else {
            throw new ClassCastException("getLayoutId() must return a layout id or a View");
        }
        onViewCreated(savedInstanceState, rootView);
        return rootView;
    }

    public View getRootView() {
        return rootView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        return rootView == null ? null : (T) rootView.findViewById(id);
    }

    public void startFragment(ISupportFragment fragment) {
        start(fragment);
    }

    public void closeFragment() {
        pop();
    }

    public void popFragment() {
        pop();
    }
}
