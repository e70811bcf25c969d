/*
 * Base fragment that gives each subclass a horizontal slide animation and typed access to its
 * parent fragment.
 */
package com.zentaria.dallas_core.fragments;

import androidx.fragment.app.Fragment;

import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

public abstract class DallasFragment extends PermissionCheckFragment {

    public Thread thread;
    public boolean isVisibleOnStart = true;

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultHorizontalAnimator();
    }

    public <T extends DallasFragment> T getParentDallasFragment() {
        Fragment parent = getParentFragment();
        // Unchecked cast: null when not nested, and a parent that is not the caller's T fails with
        // ClassCastException at the caller's assignment.
        return (T) parent;
    }

}
