// Stand-in for the fork of ultra-ptr (in.srain.cube.views.ptr) that the app was built with: the served ultra-ptr
// lacks the fork's PtrClassicDefaultHeader.CurrentPercent. A working pull-to-refresh of the members the app calls.
package in.srain.cube.views.ptr;

import android.view.View;

public interface PtrHandler {
    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

    void onRefreshBegin(PtrFrameLayout frame);
}
