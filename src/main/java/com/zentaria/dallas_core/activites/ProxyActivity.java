/*
 * Single-activity host that places one FrameLayout on screen and lets the Fragmentation
 * SupportActivityDelegate manage the fragments inside it. Every ISupportActivity method and back
 * press is forwarded to that delegate, and subclasses supply only the root fragment. On creation
 * it also checks the shared AppState and, when the status is -1, relaunches the app's launcher
 * activity in a fresh task.
 */
package com.zentaria.dallas_core.activites;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.zentaria.dallas_core.R;
import com.zentaria.dallas_core.app.AppState;
import com.zentaria.dallas_core.fragments.DallasFragment;

import me.yokeyword.fragmentation.ExtraTransaction;
import me.yokeyword.fragmentation.ISupportActivity;
import me.yokeyword.fragmentation.SupportActivityDelegate;
import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * SingleActivity管理类
 */
public abstract class ProxyActivity extends PermissionCheckActivity implements ISupportActivity {

    /**
     * Created together with the activity; it must receive onCreate before any fragment is loaded,
     * and all fragment transactions go through it.
     */
    private final SupportActivityDelegate delegate = new SupportActivityDelegate(this);

    private void appStatus() {
        int status = AppState.getInstance().getAppStatus();
        if (status == -1) {
            restartApp();
        }
    }

    private void initContainer(@Nullable Bundle savedInstanceState) {
        final FrameLayout container = new FrameLayout(this);
        container.setId(R.id.delegate_container);
        setContentView(container);

        // Loads the root only on a fresh start. On a restore the fragment manager recreates the
        // saved fragments, and loading the root again would stack a duplicate.
        if (savedInstanceState == null) {
            delegate.loadRootFragment(R.id.delegate_container, createRootFragment());
        }
    }

    public abstract DallasFragment createRootFragment();

    @Override
    public ExtraTransaction extraTransaction() {
        return delegate.extraTransaction();
    }

    @Override
    public FragmentAnimator getFragmentAnimator() {
        return delegate.getFragmentAnimator();
    }

    /**
     * Each call overwrites the configuration with defaults (for example fontScale 1.0), so a
     * change in system font size does not rescale text in this activity.
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults(); //设置默认为
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    @Override
    public SupportActivityDelegate getSupportDelegate() {
        return delegate;
    }

    @Override
    public void onBackPressed() {

        Log.d("dpf,cpp", "onbackpressed:" + getSupportFragmentManager().getBackStackEntryCount());

        // The delegate offers the back press to the fragment stack first and falls back to
        // onBackPressedSupport.
        delegate.onBackPressed();
    }

    @Override
    public void onBackPressedSupport() {
        delegate.onBackPressedSupport();
    }

    /**
     * delegate.onCreate gets the saved state before initContainer loads the root fragment into the
     * container.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        delegate.onCreate(savedInstanceState);
        initContainer(savedInstanceState);
        // Runs after the container exists; a status of -1 triggers restartApp.
        appStatus();
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return delegate.onCreateFragmentAnimator();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.gc();
        System.runFinalization();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void post(Runnable runnable) {
        delegate.post(runnable);
    }

    protected void restartApp() {
        try {
            // The launcher is looked up by class name at runtime; if it cannot be found, the stack
            // trace is printed and the activity stays as it is.
            Intent intent = new Intent(this, Class.forName("com.zentaria.ichat.LauncherActivity"));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // Status is set to 1 before the start, so the relaunched activities pass the -1 check
            // instead of restarting again; onBackPressed then removes this screen.
            AppState.getInstance().setAppStatus(1);
            startActivity(intent);
            this.onBackPressed();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setFragmentAnimator(FragmentAnimator fragmentAnimator) {
        delegate.setFragmentAnimator(fragmentAnimator);
    }


}
