// Stand-in for the fork of ultra-ptr (in.srain.cube.views.ptr) that the app was built with: the served ultra-ptr
// lacks the fork's PtrClassicDefaultHeader.CurrentPercent. A working pull-to-refresh of the members the app calls.
package in.srain.cube.views.ptr;

import android.view.View;
import android.widget.AbsListView;

public abstract class PtrDefaultHandler implements PtrHandler {

    /** Whether the view can still scroll up (its top is not reached), so a pull must scroll it instead. */
    public static boolean canChildScrollUp(View view) {
        if (view instanceof AbsListView) {
            AbsListView list = (AbsListView) view;
            return list.getChildCount() > 0
                    && (list.getFirstVisiblePosition() > 0 || list.getChildAt(0).getTop() < list.getPaddingTop());
        }
        return view.canScrollVertically(-1) || view.getScrollY() > 0;
    }

    /** A pull can start when the content is at its top. */
    public static boolean checkContentCanBePulledDown(PtrFrameLayout frame, View content, View header) {
        return content != null && !canChildScrollUp(content);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return checkContentCanBePulledDown(frame, content, header);
    }
}
