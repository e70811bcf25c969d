/*
 * Describes a pull-to-refresh header that a host switches among four states and animates, asks for
 * its layout and height, and updates with tip and last-update text.
 */
package com.zentaria.iportal.pz.view;

import android.view.View;
import android.view.animation.Animation;

public interface IPullDownElastic {
	
	/**
	 * The state constants are the distinct values 0 to 3, passed as the state argument of
	 * changeElasticState.
	 */
	public static final int RELEASE_To_REFRESH = 0;
	public static final int PULL_To_REFRESH = 1;
	public static final int REFRESHING = 2;
	public static final int DONE = 3;
	/**
	 * 变更该弹拉控件的状态
	 * @param state 状态类别共有四种：RELEASE_To_REFRESH, PULL_To_REFRESH, REFRESHING, DONE
	 */
	void changeElasticState(int state, boolean isScroll);
	
	View getElasticLayout();			//返回弹拉整体定制的布局
	
	void startAnimation(Animation animation);	//动画开始
	void clearAnimation();							//清除动画
	
	int getElasticHeight();						//获得弹拉View的高度
	
	void setLastUpdateText(String updateText);
	
	void setTips(String tips);

	void showArrow(int show);
	void showProgressBar(int show);
	void showLastUpdate(int show);
}
