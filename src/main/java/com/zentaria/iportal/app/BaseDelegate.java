/*
 * Base fragment that builds its root view from whatever getLayout returns. It binds ButterKnife
 * fields on that view and then passes the view to initViews, so subclasses supply only the layout
 * and their view setup.
 */
package com.zentaria.iportal.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import me.yokeyword.fragmentation.SupportFragment;

public abstract class BaseDelegate extends SupportFragment {
    private Unbinder unbinder = null;

    @Nullable
    @Override
    public View onCreateView(
            LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view;
        // getLayout may be called twice here. An Integer is treated as a layout resource id and
        // inflated without attaching it to the container, a View is used as it is, and any other
        // value throws.
        if (getLayout() instanceof Integer) {
            view = inflater.inflate((int) getLayout(), container, false);
        } else if (getLayout() instanceof View) {
            view = (View) getLayout();
        } else {
            throw new ClassCastException("setLayout() type must be int or view");
        }
        unbinder = ButterKnife.bind(this, view);
        initViews(savedInstanceState, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unbinder stays null if onCreateView never reached the bind call, so the guard skips
        // unbinding in that case.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    public abstract Object getLayout();

    public abstract void initViews(@Nullable Bundle savedInstanceState,
                                   @Nullable View root);
}
