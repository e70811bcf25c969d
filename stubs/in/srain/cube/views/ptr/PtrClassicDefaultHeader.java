// Stand-in for the fork of ultra-ptr (in.srain.cube.views.ptr) that the app was built with: the served ultra-ptr
// lacks the fork's PtrClassicDefaultHeader.CurrentPercent. A working pull-to-refresh of the members the app calls.
// The header text follows the pull ("下拉刷新" / "释放立即刷新" / "正在刷新..." / "刷新完成"); the fork's
// CurrentPercent listener hears the pull percent (offset / header height) on every move.
package in.srain.cube.views.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import in.srain.cube.views.ptr.indicator.PtrIndicator;

public class PtrClassicDefaultHeader extends FrameLayout implements PtrUIHandler {
    public interface CurrentPercent {
        void getCurrentPercent(float percent);
    }

    private final TextView titleView;
    private CurrentPercent currentPercent;
    private Object lastUpdateTimeRelateObject;
    private String lastUpdateTimeKey;
    /**
     * The value is only stored here, with no arrow shown, while the library's header uses it as
     * its arrow's flip duration.
     */
    private int rotateAniTime = 150;

    public PtrClassicDefaultHeader(Context context) {
        this(context, null);
    }

    public PtrClassicDefaultHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrClassicDefaultHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        titleView.setPadding(0, pad, 0, pad);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setCurrentPercent(CurrentPercent currentPercent) {
        this.currentPercent = currentPercent;
    }

    public void setRotateAniTime(int time) {
        rotateAniTime = time;
    }

    /**
     * The key is only stored here, with no last-update time shown, while the library's header
     * displays one under its title.
     */
    public void setLastUpdateTimeKey(String key) {
        lastUpdateTimeKey = key;
    }

    public void setLastUpdateTimeRelateObject(Object object) {
        lastUpdateTimeRelateObject = object;
        setLastUpdateTimeKey(object == null ? null : object.getClass().getName());
    }

    public CharSequence getTitleText() {
        return titleView.getText();
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        titleView.setText("下拉刷新");
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        titleView.setText("下拉刷新");
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        titleView.setText("正在刷新...");
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        titleView.setText("刷新完成");
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator indicator) {
        if (status == PtrFrameLayout.PTR_STATUS_PREPARE && isUnderTouch) {
            titleView.setText(indicator.isOverOffsetToRefresh() && !frame.isPullToRefresh() ? "释放立即刷新" : "下拉刷新");
        }
        if (currentPercent != null) {
            currentPercent.getCurrentPercent(indicator.getCurrentPercent());
        }
    }
}
