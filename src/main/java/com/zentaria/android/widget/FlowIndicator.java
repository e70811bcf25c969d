package com.zentaria.android.widget;

/**
 * An indicator of the current page of a ViewFlow (see CircleFlowIndicator). It hears every
 * switch and every scroll of the flow it is given.
 */
public interface FlowIndicator extends ViewFlow.ViewSwitchListener {

	/** Called by ViewFlow.setFlowIndicator. */
	void setViewFlow(ViewFlow view);

	/** The flow's scroll, in pixels as if every adapter item were laid out side by side. */
	void onScrolled(int h, int v, int oldh, int oldv);
}
