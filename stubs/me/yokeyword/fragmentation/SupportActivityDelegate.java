// Stand-in for Fragmentation (me.yokeyword.fragmentation), which no registry serves. Built on the androidx
// FragmentManager: start() adds a fragment over the current one in the same container and on the back stack,
// pop() pops it, loadMultipleRootFragment/showHideFragment keep tab fragments; no transition animations.
package me.yokeyword.fragmentation;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import me.yokeyword.fragmentation.anim.DefaultVerticalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class SupportActivityDelegate {
    private final ISupportActivity support;
    private final FragmentActivity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private FragmentAnimator fragmentAnimator;
    private int defaultContainerId;

    public SupportActivityDelegate(ISupportActivity support) {
        if (!(support instanceof FragmentActivity)) {
            throw new RuntimeException("Must extends FragmentActivity/AppCompatActivity");
        }
        this.support = support;
        this.activity = (FragmentActivity) support;
    }

    private FragmentManager fm() {
        return activity.getSupportFragmentManager();
    }

    public void onCreate(Bundle savedInstanceState) {
        fragmentAnimator = support.onCreateFragmentAnimator();
    }

    /**
     * This body is empty, and this stub's SupportActivity never calls it. Fragmentation's
     * SupportActivity forwards onPostCreate to its delegate.
     */
    public void onPostCreate(Bundle savedInstanceState) {
    }

    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
    }

    public ExtraTransaction extraTransaction() {
        return new SimpleExtraTransaction(fm(), null, defaultContainerId);
    }

    public FragmentAnimator getFragmentAnimator() {
        return fragmentAnimator == null ? null : fragmentAnimator.copy();
    }

    public void setFragmentAnimator(FragmentAnimator animator) {
        fragmentAnimator = animator;
    }

    public FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultVerticalAnimator();
    }

    public void post(Runnable runnable) {
        handler.post(runnable);
    }

    /** A back press goes to the visible fragments first; when none takes it, to onBackPressedSupport. */
    public void onBackPressed() {
        if (!FragmentOps.dispatchBack(fm())) {
            support.onBackPressedSupport();
        }
    }

    /** Pops the top fragment, or finishes the activity when only the root is left. */
    public void onBackPressedSupport() {
        if (fm().getBackStackEntryCount() > 1) {
            pop();
        } else {
            ActivityCompat.finishAfterTransition(activity);
        }
    }

    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        defaultContainerId = containerId;
        FragmentOps.loadRoot(fm(), containerId, toFragment, true);
    }

    public void loadRootFragment(int containerId, ISupportFragment toFragment, boolean addToBackStack, boolean allowAnimation) {
        defaultContainerId = containerId;
        FragmentOps.loadRoot(fm(), containerId, toFragment, addToBackStack);
    }

    public void loadMultipleRootFragment(int containerId, int showPosition, ISupportFragment... toFragments) {
        defaultContainerId = containerId;
        FragmentOps.loadMultipleRoot(fm(), containerId, showPosition, toFragments);
    }

    public void showHideFragment(ISupportFragment showFragment) {
        FragmentOps.showHide(fm(), showFragment, null);
    }

    public void showHideFragment(ISupportFragment showFragment, ISupportFragment hideFragment) {
        FragmentOps.showHide(fm(), showFragment, hideFragment);
    }

    public void start(ISupportFragment toFragment) {
        start(toFragment, ISupportFragment.STANDARD);
    }

    public void start(ISupportFragment toFragment, int launchMode) {
        ISupportFragment top = getTopFragment();
        int container = top == null ? defaultContainerId : FragmentOps.containerOf((androidx.fragment.app.Fragment) top);
        FragmentOps.start(fm(), top, toFragment, container, launchMode);
    }

    public void startForResult(ISupportFragment toFragment, int requestCode) {
        FragmentOps.args((androidx.fragment.app.Fragment) toFragment).putInt(FragmentOps.ARG_REQUEST_CODE, requestCode);
        start(toFragment);
    }

    public void startWithPop(ISupportFragment toFragment) {
        pop();
        start(toFragment);
    }

    public void pop() {
        fm().popBackStack();
    }

    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment) {
        fm().popBackStack(targetFragmentClass.getName(), includeTargetFragment ? FragmentManager.POP_BACK_STACK_INCLUSIVE : 0);
    }

    public ISupportFragment getTopFragment() {
        return FragmentOps.top(fm());
    }

    public <T extends ISupportFragment> T findFragment(Class<T> fragmentClass) {
        return FragmentOps.find(fm(), fragmentClass);
    }
}
