/*
 * Keeps a stack of tags for child fragments shown in one FrameLayout. switchFragment pushes onto
 * it, goBack and popFragment pop from it, and back steps are reported to MainNavigation as
 * onGoBack commands. Every change goes into one shared pending FragmentTransaction from
 * getOrCreateTransaction. startTransaction holds commits and listener calls back until
 * resetTransaction clears the flag, commits and notifies. Tags in hiddenTags are hidden rather
 * than removed when popped, so those pages stay alive. The root fragment is static and must be set
 * through setRootFragment before onCreateView, which adds it under rootTag as the first stack
 * entry.
 */
package com.velsanix.map.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.velsanix.map.interfaces.MainNavigation;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class DXNavigationFragment extends Fragment {
	/**
	 * Shared by every instance; while it is null, onCreateView adds nothing and the stack stays
	 * empty.
	 */
	private static Fragment rootFragment;
	/**
	 * While true, commitSafely, commitTransaction and notifyActiveFragmentChanged all return
	 * early.
	 */
	protected boolean transactionPending = false;
	protected Fragment activeFragment = null;
	private FrameLayout rootContainer = null;
	private String rootTag = "RootView";
	/**
	 * Tags in display order with the top last. A tag appears at most once, because switchFragment
	 * removes it before re-adding and onCreateView adds the root only if it is absent.
	 */
	private List<String> fragmentStack = new ArrayList<String>();
	private ActiveFragmentListener activeFragmentListener = null;
	/**
	 * Pages popped by hiding instead of removing; removeHiddenTag drops only the first matching
	 * entry.
	 */
	private List<String> hiddenTags = new ArrayList<String>();
	/**
	 * Single transaction reused until a commit clears it, so every change made in between lands in
	 * it.
	 */
	private FragmentTransaction pendingTransaction = null;
	
	public void addHiddenTag(String tag) {
		hiddenTags.add(tag);
	}
	
	public void removeHiddenTag(String tag) {
		hiddenTags.remove(tag);
	}
	
	/**
	 * Begins a batch: later switch and pop steps accumulate in the returned transaction, with no
	 * commit or listener call until resetTransaction.
	 */
	public FragmentTransaction startTransaction() {
		transactionPending = true;
		pendingTransaction = getOrCreateTransaction();
		return pendingTransaction;
	}
	
	/**
	 * Requires a non-empty stack. Returns false after asking the page to go back when the top
	 * fragment's class is exactly DXIndoorMap2DFragment, so the caller keeps the stack. Returns
	 * true for any other fragment or for none.
	 */
	public boolean tryGoBackInFragment(boolean byAndroid) {
		int stackSize = fragmentStack.size();
		String activeTag = fragmentStack.get(stackSize -1);	
		
		final Fragment currentFragment = findChildFragment(activeTag);
		if (currentFragment != null && (currentFragment.getClass() == DXIndoorMap2DFragment.class)) {
			((DXIndoorMap2DFragment)currentFragment).goBack(byAndroid);
			return false;
		}
		return true;
	}

	protected void clearPendingTransaction() {
		pendingTransaction = null;
	}
	
	/**
	 * Commits while allowing state loss, so it can run after the activity has saved its state. It
	 * skips while batching, when nothing is pending, or when the activity is finishing or
	 * destroyed, and in those cases leaves the transaction pending.
	 */
	protected void commitSafely() {
		if (transactionPending || pendingTransaction == null) {
			return;
		}
		
		Activity activity = getActivity();
		if (activity.isFinishing() || activity.isDestroyed()) {
			return;
		}
		pendingTransaction.commitAllowingStateLoss();
		pendingTransaction = null;
	}
	
	/**
	 * Same guards as commitSafely, but uses a plain commit, which throws if the state has already
	 * been saved.
	 */
	protected void commitTransaction() {
		if (transactionPending || pendingTransaction == null) {
			return;
		}
		
		Activity activity = getActivity();
		if (activity.isFinishing() || activity.isDestroyed()) {
			return;
		}
		pendingTransaction.commit();
		pendingTransaction = null;
	}
	
	/**
	 * Ends a batch begun by startTransaction: commits what accumulated and reports the current
	 * active fragment once.
	 */
	public void resetTransaction() {
		transactionPending = false;
		commitSafely();
		notifyActiveFragmentChanged();
	}
	
	public Fragment findChildFragment(String tag) {
		return getChildFragmentManager().findFragmentByTag(tag);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
    
		// Children are added by this container id, so the id set here must match the one in the
		// add calls.
		rootContainer = new FrameLayout( getActivity()  );
		rootContainer.setId(267386880);
		rootContainer.setBackgroundColor(Color.parseColor("#FFFFFF"));
		FragmentTransaction transaciton = getOrCreateTransaction();
		
		// Returning the empty container here leaves the stack empty, so a later goBack just
		// reports onGoBack 0.
		if (rootFragment == null  || transaciton == null) {
			Log.e("DXNavigationFragment", "onCreateView m_rootFragment == null || transaciton == null");
			Log.e("DXNavigationFragment", String.valueOf(transaciton));
			Log.e("DXNavigationFragment", String.valueOf(rootFragment));
			return rootContainer;
		}
		// A root already added, as when the view is recreated, is not added again, but it becomes
		// active either way.
		if (!rootFragment.isAdded()) {
			transaciton.add(267386880, rootFragment, rootTag);
		}
		activeFragment = rootFragment;
		commitTransaction();
		// Keeps the root tag from being pushed a second time when the view is recreated.
		if (!fragmentStack.contains(rootTag)) {
			fragmentStack.add(rootTag);
		}
		return rootContainer;
	}

	@Override
	public void onDestroy() {
	    super.onDestroy();

  }

	@Override
	public void onDestroyView() {
	    super.onDestroyView();
	}


	@Override
	public void onDetach() {
	    super.onDetach();
	    // clear the support library's child fragment manager so it is recreated on the next attach

	    try {
		    // A missing field name in the Fragment class in use surfaces as a RuntimeException
		    // from onDetach.
		    Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
		    childFragmentManager.setAccessible(true);
		    childFragmentManager.set(this, null);
	    } catch (NoSuchFieldException e) {
		    throw new RuntimeException(e);
	    } catch (IllegalAccessException e) {
		    throw new RuntimeException(e);
	    }
	    
	}

	public Fragment getActiveFragment() {
		return activeFragment;
	}
	
	/**
	 * Opens one transaction on the child manager on demand; it is reused until a commit sets
	 * pendingTransaction back to null.
	 */
	protected FragmentTransaction getOrCreateTransaction() {
		if (pendingTransaction == null) {
			pendingTransaction = getChildFragmentManager().beginTransaction();
		}
		
		return pendingTransaction;
	}
	
	
	/**
	 * Skipped while batching; resetTransaction reports the final active fragment afterwards.
	 */
	protected void notifyActiveFragmentChanged() {
		if (transactionPending == true)
			return;
		if (activeFragmentListener != null){
			activeFragmentListener.OnActiveFragmentChanged(activeFragment);
		}
	}

	/**
	 * Returns the stack size after the step. With one entry or none, it only sends onGoBack 0.
	 * Otherwise, unless byAndroid is set, an indoor map on top first gets to go back inside its
	 * page: stack [RootView, map] with byAndroid false returns 2 without popping. Failing that, it
	 * pops and sends onGoBack with the new size, for example 1.
	 */
	public int goBack(boolean byAndroid) {
		int stackSize = fragmentStack.size();

		if( stackSize <=  1) {
			ArrayList<String> commandWillBeSent = new ArrayList<String>();
			commandWillBeSent.add("onGoBack");
			commandWillBeSent.add("0");
			MainNavigation bcm = MainNavigation.getInstance();
			bcm.OnReceiveCommand(commandWillBeSent);
			
			return 0;
		}		
	
		 // 1. try go back in current map page
		 if (byAndroid == false && tryGoBackInFragment(byAndroid) == false) {
			 return stackSize;
		 }

		 // 2. has tried go back in current map page, return to previous page
		 stackSize = popFragment();
		 ArrayList<String> commandWillBeSent = new ArrayList<String>();
		 commandWillBeSent.add("onGoBack");
		 commandWillBeSent.add("" + stackSize);
		 MainNavigation bcm = MainNavigation.getInstance();
		 bcm.OnReceiveCommand(commandWillBeSent);
		 
		 return stackSize;
	}
	
	/**
	 * Needs at least two entries. Returns the size unchanged if the top fragment's canGoBack is
	 * false; the cast requires that fragment to extend DXBaseFragment. The transaction hides or
	 * removes activeFragment rather than the looked-up top, so the two must match.
	 */
	public int popFragment() {
		int stackSize = fragmentStack.size();
		String activeTag = fragmentStack.get(stackSize -1);
		String prevTag = fragmentStack.get(stackSize -2);
		
		final Fragment currentFragment = findChildFragment(activeTag);
		if (currentFragment != null && ((DXBaseFragment)currentFragment).canGoBack() == false) {
			return stackSize;
		}
		fragmentStack.remove(stackSize -1);

		FragmentTransaction transaction = getOrCreateTransaction();
		if (hiddenTags.contains(activeTag)) {
			// keep cached pages alive by hiding instead of removing
			transaction.hide(activeFragment);
		} else {
			transaction.remove(activeFragment);
		}
		
		// If the previous fragment is not found, the tag is already gone but the step stays
		// uncommitted in the pending transaction and activeFragment is not updated.
		Fragment lastFragment = findChildFragment(prevTag);
		if( lastFragment != null) {
			transaction.show(lastFragment);
			commitSafely();
			activeFragment = lastFragment;
			notifyActiveFragmentChanged();
		}
		return fragmentStack.size();
	}
	
	/**
	 * Moves tag to the top, reusing an existing child with that tag in place of the given
	 * fragment. The early return fires only when the given fragment's tag equals the active one; a
	 * fragment not yet added has no tag, so it never matches. A tag already in the stack moves up:
	 * [RootView, A, B] switched to A gives [RootView, B, A].
	 */
	public void switchFragment(String tag, Fragment fragment) {
	    if( activeFragment.getTag().equalsIgnoreCase(fragment.getTag() )){    	
	    	return;
    	}
	    
		FragmentTransaction ft = getOrCreateTransaction();		
		
		ft.hide(activeFragment);
		Fragment lastFragment = findChildFragment(tag);
	    if( lastFragment == null){
			// A new fragment goes into the root container id under its tag, so findChildFragment
			// can find it later.
			ft.add(267386880, fragment, tag);
	    } else {
			ft.show(lastFragment);
			fragment = lastFragment;
	    }
		
		if (fragmentStack.contains(tag)) {
			fragmentStack.remove(tag);
		}
		fragmentStack.add(tag);
		
	    commitSafely();
	    activeFragment = fragment;
		notifyActiveFragmentChanged();
	}
	
	/**
	 * Unloads the page of each hidden tag whose fragment class is exactly DXIndoorMap2DFragment;
	 * the next loadPage on it reloads the URL.
	 */
	public void refreshHiddenFragments() {
		for (int i = 0; i < hiddenTags.size(); ++i) {
			Fragment hiddenFragment = findChildFragment(hiddenTags.get(i));
			if (hiddenFragment != null && (hiddenFragment.getClass() == DXIndoorMap2DFragment.class)) {
				((DXIndoorMap2DFragment)hiddenFragment).unloadCordovaView();
			}
		}
	}
	
	public void setActiveFragmentListener(ActiveFragmentListener listener) {
		activeFragmentListener = listener;
	}
	
	/**
	 * Stored in the static field, so it applies to every instance and has to be called before
	 * onCreateView.
	 */
	public void setRootFragment(Fragment mRootFragment) {
		rootFragment = mRootFragment;
		if (rootFragment == null) {
			Log.e("DXNavigationFragment", "setRootFragment: m_rootFragment is null");
		} else {
			Log.e("DXNavigationFragment", "setRootFragment:" + rootFragment.toString());
		}
	}
	
}
