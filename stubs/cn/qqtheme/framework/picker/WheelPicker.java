// Stand-in for AndroidPicker (cn.qqtheme.framework), which no registry serves. The wheels are replaced by list dialogs.
package cn.qqtheme.framework.picker;

import android.app.Activity;

import cn.qqtheme.framework.popup.BasicPopup;

public abstract class WheelPicker extends BasicPopup {
    protected boolean cycleDisable = true;
    protected boolean useWeight;
    protected boolean topLineVisible = true;

    protected WheelPicker(Activity activity) {
        super(activity);
    }

    public void setCycleDisable(boolean cycleDisable) { this.cycleDisable = cycleDisable; }
    public void setUseWeight(boolean useWeight) { this.useWeight = useWeight; }
    public void setTopLineVisible(boolean visible) { topLineVisible = visible; }
    /**
     * These three have empty bodies, unlike AndroidPicker, where they style the wheels.
     */
    public void setContentPadding(int leftAndRight, int topAndBottom) { }
    public void setTextSize(int size) { }
    public void setTextColor(int color) { }
}
