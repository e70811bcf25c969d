package com.zentaria.iportal.view;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.TextView;

/**
 * 拉动控件接口
 */
public interface IPullDownElastic {
	//松开刷新
	public static final int RELEASE_To_REFRESH = 0;
	//下拉刷新
	public static final int PULL_To_REFRESH = 1;
	//刷新中…
	public static final int REFRESHING = 2;
	// 刷新完毕
	public static final int DONE = 3;
	
	/**设置当前刷新值*/
	public abstract void setCurrentProgress(float arg0);
	/**取得刷新view*/
	public abstract View getRefreshView();
	/**取得刷新view的高度*/
	public abstract int getRefreshViewHeight();
	/**取得弹性高度*/
	public abstract int getElasticHeight();
	/**取得弹性View*/
	public abstract View getElasticLayout();
	/**设置提示语*/
	public abstract void setTips(String tips);
	/**改变弹性条的状态*/
	public abstract void changeElasticState(int status,boolean arg0);
	/**取得第一阶段View*/
	public abstract FirstSetpView getFirst_step_view();
    /**设置第一阶段View状态*/
	public abstract void setFirstStepViewStatus(int state);
    /**取得第二阶段View*/
	public abstract SecondStepView getSecond_step_view();
	/**设置第二阶段View状态*/
	public abstract void setSecondStepViewStatus(int state);
	/**取得第二阶段动画*/
	public abstract AnimationDrawable getSecondAnimation();
	/**开始动画*/
	public abstract void startAnimation();
	/**停止动画*/
	public abstract void clearAnimation();
	/**取得TextView*/
	public abstract TextView getTv_pull_to_refresh();
}
