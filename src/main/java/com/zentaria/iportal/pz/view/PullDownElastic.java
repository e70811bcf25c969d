package com.zentaria.iportal.pz.view;

import android.view.View;
import android.view.animation.Animation;

/**
 * Header contract used by PullDownScrollView, which drives all state and visuals through these
 * calls.
 */
public abstract interface PullDownElastic {
	/**
	 * 松開刷新狀態
	 */
	public static final int STATE_RELEASE = 0;
	/**
	 * 下拉刷新狀態
	 */
	public static final int STATE_PULL = 1;

	/**
	 * 刷新中
	 */
	public static final int STATE_REFRESHING = 2;
	/**
	 * 刷新done狀態
	 */
	public static final int STATE_DONE = 3;

	/** 獲得刷新头部高度 **/
	public abstract  int getRefreshHeight();

	/**
	 * Called first on every state change, before the scroll view sets visibilities, hint and arrow
	 * animation. hasArrowAnimation is true only for RELEASE to PULL.
	 */
	public abstract  void onStateChanged(int state , boolean hasArrowAnimation);

	public abstract View getView();

	/**
	 * 設置刷新文字提示标题
	 * @param title
	 */
	public abstract void setHintText(String title);

	/**
	 * 設置上次刷新時間顯示
	 * @param time
	 */
	public abstract void setTimeText(String time);
	/**
	 * 設置三角箭頭動畫
	 * @param anim
	 */
	public abstract void startArrowAnimation(Animation anim);

	/** 清除三角形箭頭動畫 **/
	public abstract void clearArrowAnimation();
	/**
	 * 進度條顯示状态
	 * @param visible View的可見性
	 */
	public abstract void setProgressVisibility(int visible);
	/**
	 * 上次刷新時間文字顯示状态
	 * @param visible View的可見性
	 */
	public abstract void setTimeVisibility(int visible);
	/**
	 * 三角箭頭顯示状态
	 * @param visible View的可見性
	 */
	public abstract void setArrowVisibility(int visible);

}
