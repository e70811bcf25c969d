// Stand-in for Fragmentation (me.yokeyword.fragmentation), which no registry serves. Built on the androidx
// FragmentManager: start() adds a fragment over the current one in the same container and on the back stack,
// pop() pops it, loadMultipleRootFragment/showHideFragment keep tab fragments; no transition animations.
// Not a Fragmentation class: the ExtraTransaction the delegates hand out (tag and animations are kept, not used).
package me.yokeyword.fragmentation;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

class SimpleExtraTransaction extends ExtraTransaction {
    private final FragmentManager fm;
    private final ISupportFragment from;
    private final int containerId;
    private String tag;

    SimpleExtraTransaction(FragmentManager fm, ISupportFragment from, int containerId) {
        this.fm = fm;
        this.from = from;
        this.containerId = containerId;
    }

    private int container() {
        return from != null ? FragmentOps.containerOf((Fragment) from) : containerId;
    }

    @Override
    public ExtraTransaction setTag(String tag) {
        this.tag = tag;
        return this;
    }

    @Override
    public ExtraTransaction setCustomAnimations(int targetFragmentEnter, int currentFragmentPopExit) {
        return this;
    }

    @Override
    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        FragmentOps.loadRoot(fm, containerId, toFragment, true);
    }

    @Override
    public void start(ISupportFragment toFragment) {
        start(toFragment, ISupportFragment.STANDARD);
    }

    @Override
    public void start(ISupportFragment toFragment, int launchMode) {
        FragmentOps.start(fm, from != null ? from : FragmentOps.top(fm), toFragment, container(), launchMode);
    }

    @Override
    public void startForResult(ISupportFragment toFragment, int requestCode) {
        FragmentOps.args((Fragment) toFragment).putInt(FragmentOps.ARG_REQUEST_CODE, requestCode);
        start(toFragment);
    }

    @Override
    public void startWithPop(ISupportFragment toFragment) {
        fm.popBackStack();
        start(toFragment);
    }
}
