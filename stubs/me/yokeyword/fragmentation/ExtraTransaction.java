// Stand-in for Fragmentation (me.yokeyword.fragmentation), which no registry serves. Built on the androidx
// FragmentManager: start() adds a fragment over the current one in the same container and on the back stack,
// pop() pops it, loadMultipleRootFragment/showHideFragment keep tab fragments; no transition animations.
package me.yokeyword.fragmentation;

public abstract class ExtraTransaction {
    public abstract ExtraTransaction setTag(String tag);
    public abstract ExtraTransaction setCustomAnimations(int targetFragmentEnter, int currentFragmentPopExit);
    public abstract void loadRootFragment(int containerId, ISupportFragment toFragment);
    public abstract void start(ISupportFragment toFragment);
    public abstract void start(ISupportFragment toFragment, int launchMode);
    public abstract void startForResult(ISupportFragment toFragment, int requestCode);
    public abstract void startWithPop(ISupportFragment toFragment);
}
