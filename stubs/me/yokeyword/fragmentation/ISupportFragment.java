// Stand-in for Fragmentation (me.yokeyword.fragmentation), which no registry serves. Built on the androidx
// FragmentManager: start() adds a fragment over the current one in the same container and on the back stack,
// pop() pops it, loadMultipleRootFragment/showHideFragment keep tab fragments; no transition animations.
package me.yokeyword.fragmentation;

import android.os.Bundle;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public interface ISupportFragment {
    int STANDARD = 0;
    int SINGLETOP = 1;
    int SINGLETASK = 2;
    int RESULT_CANCELED = 0;
    int RESULT_OK = -1;

    SupportFragmentDelegate getSupportDelegate();
    ExtraTransaction extraTransaction();
    void enqueueAction(Runnable runnable);
    void post(Runnable runnable);
    void onEnterAnimationEnd(Bundle savedInstanceState);
    void onLazyInitView(Bundle savedInstanceState);
    void onSupportVisible();
    void onSupportInvisible();
    boolean isSupportVisible();
    FragmentAnimator onCreateFragmentAnimator();
    FragmentAnimator getFragmentAnimator();
    void setFragmentAnimator(FragmentAnimator fragmentAnimator);
    void setFragmentResult(int resultCode, Bundle bundle);
    void onFragmentResult(int requestCode, int resultCode, Bundle data);
    void onNewBundle(Bundle args);
    void putNewBundle(Bundle newBundle);
    boolean onBackPressedSupport();
}
