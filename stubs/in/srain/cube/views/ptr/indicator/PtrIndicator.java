// Stand-in for the fork of ultra-ptr (in.srain.cube.views.ptr) that the app was built with: the served ultra-ptr
// lacks the fork's PtrClassicDefaultHeader.CurrentPercent. A working pull-to-refresh of the members the app calls.
package in.srain.cube.views.ptr.indicator;

public class PtrIndicator {
    private int currentPos;
    private int lastPos;
    private int headerHeight;
    private float ratioOfHeaderHeightToRefresh = 1.2f;
    private boolean underTouch;

    public void setCurrentPos(int pos) {
        lastPos = currentPos;
        currentPos = pos;
    }

    public int getCurrentPosY() { return currentPos; }
    public int getLastPosY() { return lastPos; }
    public int getHeaderHeight() { return headerHeight; }
    public void setHeaderHeight(int h) { headerHeight = h; }
    public void setRatioOfHeaderHeightToRefresh(float r) { ratioOfHeaderHeightToRefresh = r; }
    public float getRatioOfHeaderToHeightRefresh() { return ratioOfHeaderHeightToRefresh; }
    public int getOffsetToRefresh() { return (int) (headerHeight * ratioOfHeaderHeightToRefresh); }
    public boolean isUnderTouch() { return underTouch; }
    public void setUnderTouch(boolean t) { underTouch = t; }
    public boolean isInStartPosition() { return currentPos == 0; }
    public boolean isOverOffsetToRefresh() { return currentPos >= getOffsetToRefresh(); }

    public float getCurrentPercent() {
        return headerHeight == 0 ? 0 : currentPos * 1f / headerHeight;
    }

    public float getLastPercent() {
        return headerHeight == 0 ? 0 : lastPos * 1f / headerHeight;
    }
}
