// Stand-in for Fragmentation (me.yokeyword.fragmentation), which no registry serves. Built on the androidx
// FragmentManager: start() adds a fragment over the current one in the same container and on the back stack,
// pop() pops it, loadMultipleRootFragment/showHideFragment keep tab fragments; no transition animations.
// Not a Fragmentation class: the fragment-manager work shared by the activity and fragment delegates.
package me.yokeyword.fragmentation;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

final class FragmentOps {
    static final String ARG_REQUEST_CODE = "fragmentation_arg_request_code";
    static final String ARG_CONTAINER = "fragmentation_arg_container";

    private FragmentOps() {
    }

    static void loadRoot(FragmentManager fm, int containerId, ISupportFragment to, boolean addToBackStack) {
        Fragment f = (Fragment) to;
        args(f).putInt(ARG_CONTAINER, containerId);
        FragmentTransaction ft = fm.beginTransaction().add(containerId, f, f.getClass().getName());
        if (addToBackStack) {
            ft.addToBackStack(f.getClass().getName());
        }
        ft.commitAllowingStateLoss();
    }

    static void loadMultipleRoot(FragmentManager fm, int containerId, int showPosition, ISupportFragment... tos) {
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < tos.length; i++) {
            Fragment f = (Fragment) tos[i];
            args(f).putInt(ARG_CONTAINER, containerId);
            ft.add(containerId, f, f.getClass().getName());
            if (i != showPosition) {
                ft.hide(f);
            }
        }
        ft.commitAllowingStateLoss();
    }

    static void showHide(FragmentManager fm, ISupportFragment show, ISupportFragment hide) {
        if (show == hide) {
            return;
        }
        FragmentTransaction ft = fm.beginTransaction().show((Fragment) show);
        if (hide != null) {
            ft.hide((Fragment) hide);
        } else {
            for (Fragment f : fm.getFragments()) {
                if (f != show) {
                    ft.hide(f);
                }
            }
        }
        ft.commitAllowingStateLoss();
    }

    static void start(FragmentManager fm, ISupportFragment from, ISupportFragment to, int containerId, int launchMode) {
        Fragment toF = (Fragment) to;
        if (launchMode != ISupportFragment.STANDARD) {
            Fragment existing = fm.findFragmentByTag(toF.getClass().getName());
            if (existing instanceof ISupportFragment) {
                // With SINGLETOP or SINGLETASK, this reuses a fragment of the same class wherever
                // the manager holds it, and never adds a second one. Fragmentation's SINGLETOP
                // only reuses the fragment when it is on top of the stack, and otherwise starts a
                // new instance.
                if (launchMode == ISupportFragment.SINGLETASK) {
                    fm.popBackStack(existing.getClass().getName(), 0);
                }
                if (toF.getArguments() != null) {
                    ((ISupportFragment) existing).onNewBundle(toF.getArguments());
                }
                return;
            }
        }
        args(toF).putInt(ARG_CONTAINER, containerId);
        FragmentTransaction ft = fm.beginTransaction().add(containerId, toF, toF.getClass().getName());
        if (from != null) {
            ft.hide((Fragment) from);
        }
        ft.addToBackStack(toF.getClass().getName()).commitAllowingStateLoss();
    }

    static int containerOf(Fragment f) {
        if (f.getArguments() != null && f.getArguments().containsKey(ARG_CONTAINER)) {
            return f.getArguments().getInt(ARG_CONTAINER);
        }
        View v = f.getView();
        return v != null && v.getParent() instanceof View ? ((View) v.getParent()).getId() : f.getId();
    }

    static ISupportFragment top(FragmentManager fm) {
        List<Fragment> list = fm.getFragments();
        for (int i = list.size() - 1; i >= 0; i--) {
            Fragment f = list.get(i);
            if (f instanceof ISupportFragment && f.isAdded() && !f.isHidden()) {
                return (ISupportFragment) f;
            }
        }
        return null;
    }

    static <T extends ISupportFragment> T find(FragmentManager fm, Class<T> cls) {
        Fragment f = fm.findFragmentByTag(cls.getName());
        return cls.isInstance(f) ? cls.cast(f) : null;
    }

    static Bundle args(Fragment f) {
        Bundle b = f.getArguments();
        if (b == null) {
            b = new Bundle();
            f.setArguments(b);
        }
        return b;
    }

    /** Lets the visible fragments, topmost first, take a back press. */
    static boolean dispatchBack(FragmentManager fm) {
        List<Fragment> list = fm.getFragments();
        for (int i = list.size() - 1; i >= 0; i--) {
            Fragment f = list.get(i);
            if (f instanceof ISupportFragment && f.isAdded() && !f.isHidden()) {
                if (dispatchBack(f.getChildFragmentManager())) {
                    return true;
                }
                return ((ISupportFragment) f).onBackPressedSupport();
            }
        }
        return false;
    }
}
