// Stand-in for Fragmentation (me.yokeyword.fragmentation), which no registry serves. Built on the androidx
// FragmentManager: start() adds a fragment over the current one in the same container and on the back stack,
// pop() pops it, loadMultipleRootFragment/showHideFragment keep tab fragments; no transition animations.
package me.yokeyword.fragmentation;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * Forwards a support fragment's lifecycle to visibility callbacks and runs its navigation through
 * the androidx parent and child FragmentManagers, with no transition animations, unlike the
 * library, which animates start and pop with the FragmentAnimator.
 */
public class SupportFragmentDelegate {
    private final ISupportFragment support;
    private final Fragment fragment;
    private final Handler handler = new Handler(Looper.getMainLooper());
    protected FragmentActivity _mActivity;
    private FragmentAnimator fragmentAnimator;
    private boolean lazyInitDone;
    private boolean supportVisible;
    private Bundle newBundle;
    private int resultCode = ISupportFragment.RESULT_CANCELED;
    private Bundle resultData;

    public SupportFragmentDelegate(ISupportFragment support) {
        if (!(support instanceof Fragment)) {
            throw new RuntimeException("Must extends Fragment");
        }
        this.support = support;
        this.fragment = (Fragment) support;
    }

    private FragmentManager parentFm() {
        return fragment.getParentFragmentManager();
    }

    private FragmentManager childFm() {
        return fragment.getChildFragmentManager();
    }

    public void onAttach(Activity activity) {
        if (activity instanceof FragmentActivity) {
            _mActivity = (FragmentActivity) activity;
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        fragmentAnimator = support.onCreateFragmentAnimator();
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        // In this stub onEnterAnimationEnd runs as soon as the activity is created, since nothing
        // animates; the library calls it once the enter animation has finished.
        support.onEnterAnimationEnd(savedInstanceState);
    }

    public void onResume() {
        if (!fragment.isHidden()) {
            dispatchVisible(true);
        }
        if (newBundle != null) {
            support.onNewBundle(newBundle);
            newBundle = null;
        }
    }

    public void onPause() {
        dispatchVisible(false);
    }

    public void onHiddenChanged(boolean hidden) {
        if (fragment.isResumed()) {
            dispatchVisible(!hidden);
        }
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (fragment.isResumed()) {
            dispatchVisible(isVisibleToUser);
        }
    }

    public void onDestroyView() {
    }

    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        Bundle args = fragment.getArguments();
        if (args != null && args.containsKey(FragmentOps.ARG_REQUEST_CODE)) {
            ISupportFragment pre = getPreFragment();
            if (pre != null) {
                pre.onFragmentResult(args.getInt(FragmentOps.ARG_REQUEST_CODE), resultCode, resultData);
            }
        }
    }

    private void dispatchVisible(boolean visible) {
        if (visible == supportVisible) {
            return;
        }
        supportVisible = visible;
        if (visible) {
            if (!lazyInitDone) {
                lazyInitDone = true;
                // This stub always passes null here, unlike the library, which hands the saved
                // instance state to onLazyInitView.
                support.onLazyInitView(null);
            }
            support.onSupportVisible();
        } else {
            support.onSupportInvisible();
        }
    }

    public boolean isSupportVisible() {
        return supportVisible;
    }

    public void onSupportVisible() {
    }

    public void onSupportInvisible() {
    }

    public void onLazyInitView(Bundle savedInstanceState) {
    }

    public void onEnterAnimationEnd(Bundle savedInstanceState) {
    }

    public FragmentAnimator onCreateFragmentAnimator() {
        if (_mActivity instanceof ISupportActivity) {
            return ((ISupportActivity) _mActivity).getFragmentAnimator();
        }
        return null;
    }

    public FragmentAnimator getFragmentAnimator() {
        return fragmentAnimator;
    }

    public void setFragmentAnimator(FragmentAnimator animator) {
        fragmentAnimator = animator;
    }

    public ExtraTransaction extraTransaction() {
        return new SimpleExtraTransaction(parentFm(), support, FragmentOps.containerOf(fragment));
    }

    public void enqueueAction(Runnable runnable) {
        handler.post(runnable);
    }

    public void post(Runnable runnable) {
        handler.post(runnable);
    }

    public void setFragmentResult(int resultCode, Bundle bundle) {
        this.resultCode = resultCode;
        this.resultData = bundle;
    }

    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    }

    public void onNewBundle(Bundle args) {
    }

    public void putNewBundle(Bundle newBundle) {
        this.newBundle = newBundle;
    }

    public boolean onBackPressedSupport() {
        return false;
    }

    public void hideSoftInput() {
        View view = fragment.getView();
        Context ctx = fragment.getContext();
        if (view != null && ctx != null) {
            InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    public void showSoftInput(final View view) {
        if (view == null) {
            return;
        }
        view.requestFocus();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        }, 200);
    }

    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        FragmentOps.loadRoot(childFm(), containerId, toFragment, false);
    }

    /**
     * allowAnim is ignored in this stub; the library uses it to decide whether the root fragment
     * animates in.
     */
    public void loadRootFragment(int containerId, ISupportFragment toFragment, boolean addToBackStack, boolean allowAnim) {
        FragmentOps.loadRoot(childFm(), containerId, toFragment, addToBackStack);
    }

    public void loadMultipleRootFragment(int containerId, int showPosition, ISupportFragment... toFragments) {
        FragmentOps.loadMultipleRoot(childFm(), containerId, showPosition, toFragments);
    }

    public void showHideFragment(ISupportFragment showFragment) {
        FragmentOps.showHide(childFm(), showFragment, null);
    }

    public void showHideFragment(ISupportFragment showFragment, ISupportFragment hideFragment) {
        FragmentOps.showHide(childFm(), showFragment, hideFragment);
    }

    public void start(ISupportFragment toFragment) {
        start(toFragment, ISupportFragment.STANDARD);
    }

    public void start(ISupportFragment toFragment, int launchMode) {
        FragmentOps.start(parentFm(), support, toFragment, FragmentOps.containerOf(fragment), launchMode);
    }

    public void startForResult(ISupportFragment toFragment, int requestCode) {
        FragmentOps.args((Fragment) toFragment).putInt(FragmentOps.ARG_REQUEST_CODE, requestCode);
        start(toFragment);
    }

    public void startWithPop(ISupportFragment toFragment) {
        int container = FragmentOps.containerOf(fragment);
        FragmentManager fm = parentFm();
        fm.popBackStack();
        FragmentOps.start(fm, null, toFragment, container, ISupportFragment.STANDARD);
    }

    public void replaceFragment(ISupportFragment toFragment, boolean addToBackStack) {
        Fragment to = (Fragment) toFragment;
        androidx.fragment.app.FragmentTransaction ft = parentFm().beginTransaction()
                .replace(FragmentOps.containerOf(fragment), to, to.getClass().getName());
        if (addToBackStack) {
            ft.addToBackStack(to.getClass().getName());
        }
        ft.commitAllowingStateLoss();
    }

    public void pop() {
        parentFm().popBackStack();
    }

    public void popChild() {
        childFm().popBackStack();
    }

    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment) {
        parentFm().popBackStack(targetFragmentClass.getName(), includeTargetFragment ? FragmentManager.POP_BACK_STACK_INCLUSIVE : 0);
    }

    public ISupportFragment getTopFragment() {
        return FragmentOps.top(parentFm());
    }

    public ISupportFragment getTopChildFragment() {
        return FragmentOps.top(childFm());
    }

    public ISupportFragment getPreFragment() {
        java.util.List<Fragment> list = parentFm().getFragments();
        int i = list.indexOf(fragment);
        for (int j = i - 1; j >= 0; j--) {
            if (list.get(j) instanceof ISupportFragment) {
                return (ISupportFragment) list.get(j);
            }
        }
        return null;
    }

    public <T extends ISupportFragment> T findFragment(Class<T> fragmentClass) {
        return FragmentOps.find(parentFm(), fragmentClass);
    }

    public <T extends ISupportFragment> T findChildFragment(Class<T> fragmentClass) {
        return FragmentOps.find(childFm(), fragmentClass);
    }

    public FragmentActivity getActivity() {
        return _mActivity;
    }
}
