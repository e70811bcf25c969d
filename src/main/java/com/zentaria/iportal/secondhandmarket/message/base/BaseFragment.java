/*
 * Abstract fragment base that inflates the subclass layout, binds it with ButterKnife, runs
 * initViews, and defers loadData until the view exists and the fragment is visible. Visibility
 * comes from setUserVisibleHint or onHiddenChanged, and onActivityCreated retries the load once
 * the view is built.
 */
package com.zentaria.iportal.secondhandmarket.message.base;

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

public abstract class BaseFragment extends Fragment {
    Unbinder unbinder;
    public Context context;
    protected String tag = this.getClass().getSimpleName();
    /**
     * Set true after the first load; setUserVisibleHint and onActivityCreated both check it so
     * they do not run loadData again.
     */
    protected boolean dataLoaded;
    private boolean viewCreated;
    public boolean userVisible;
    private View rootView;

    protected abstract void loadData();

    protected abstract void initViews();

    protected abstract int getLayoutId();


    /**
     * Returns true when a back-stack entry was queued for popping, so a back handler can consume
     * the press, and false when the stack is empty.
     */
    public boolean popBackStackIfAny() {
        if (getFragmentManager().getBackStackEntryCount() > 0) {
           getFragmentManager().popBackStack();
            return true;
        } else {
            return false;
        }
    }

    // Loads data only once the view exists and the fragment is visible
    protected void loadIfReady() {
        if (viewCreated && userVisible) {
            loadData();
            dataLoaded = true;
        }
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Covers a visible hint that arrived before onCreateView: that call set userVisible, but
        // loadIfReady skipped because viewCreated was still false.
        if (this.getUserVisibleHint() && !dataLoaded) {
            loadIfReady();
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, rootView);
        viewCreated = true;
        initViews();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
         // Null when onCreateView never ran, so unbind only when bindings exist.
         if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only records visibility; showing the fragment does not itself call loadData.
        userVisible = !hidden;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && !dataLoaded) {
            userVisible = true;
            loadIfReady();
        } else {
            userVisible = false;
        }
    }
}
