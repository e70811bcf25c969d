/*
 * Builds the pull-down refresh header from an inflated layout and exposes its parts through
 * IPullDownElastic. The constructor inflates the view, measures it once to record its natural
 * height, and takes the second step's frame animation from that view's background. Callers then
 * set the first step's progress, the tips text and each step's visibility, and start or stop the
 * animation.
 */
package com.zentaria.iportal.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zentaria.iportalandroid.R;

/** 
 * @Description:  下拉效果实现类
 */
public class PullDownElasticImp implements IPullDownElastic {
	
	private Context mContext;
	private View refreshView;
	private FirstSetpView first_step_view;
	private SecondStepView second_step_view;
	private TextView tv_pull_to_refresh;
	/**
	 * Natural height from measureView, fixed at construction; later layout changes do not update
	 * it.
	 */
	private int refreshViewHeight;
	private int headContentHeight;
	private AnimationDrawable secondAnimation;
	
	
	@Override
	public View getRefreshView() {
		
		return refreshView;
	}
	
	public PullDownElasticImp(Context mContext){
		this.mContext=mContext;
		init();
	}

	@Override
	public FirstSetpView getFirst_step_view() {
		return first_step_view;
	}

	@Override
	public SecondStepView getSecond_step_view() {
		return second_step_view;
	}

	@Override
	public TextView getTv_pull_to_refresh() {
		return tv_pull_to_refresh;
	}

	@Override
	public int getRefreshViewHeight() {
		return refreshViewHeight;
	}

	@Override
	public AnimationDrawable getSecondAnimation() {
		return secondAnimation;
	}

	private void init() {
		// Inflated with no parent, so the root has no layout params; measureView supplies defaults
		// for that case.
		refreshView = LayoutInflater.from(mContext).inflate(R.layout.home_view_item, null);
		first_step_view=(FirstSetpView)refreshView.findViewById(R.id.first_step_view);
		second_step_view=(SecondStepView)refreshView.findViewById(R.id.second_step_view);
		// The background must be set before the getBackground cast below. The resource must be a
		// frame animation, or that cast throws ClassCastException.
		second_step_view.setBackgroundResource(R.drawable.second_step_animation);
		tv_pull_to_refresh=(TextView)refreshView.findViewById(R.id.tv_pull_to_refresh);
		// The view is not attached to a window yet, so it is measured by hand; until then
		// getMeasuredHeight returns 0.
		measureView(refreshView);
		refreshViewHeight = refreshView.getMeasuredHeight(); 
		secondAnimation=(AnimationDrawable)second_step_view.getBackground();
	}

	@Override
	public View getElasticLayout() {
		return refreshView;
	}

	@Override
	public int getElasticHeight() {
		return headContentHeight;
	}

	/**
	 * start and stop both act on the one drawable captured at construction.
	 */
	@Override
	public void startAnimation() {
		//第二步骤启动动画
		secondAnimation.start();
	}

	@Override
	public void clearAnimation() {
		secondAnimation.stop();
	}

	@Override
	public void setCurrentProgress(float progress) {
		//设置第一步骤的进度
		first_step_view.setCurrentProgress(progress);
		// postInvalidate queues the redraw on the UI thread, so progress can be set from another
		// thread.
		first_step_view.postInvalidate();
	}

	@Override
	public void changeElasticState(int state, boolean isBack) {
		
	}

	@Override
	public void setTips(String tips) {
		tv_pull_to_refresh.setText(tips);
	}

	@Override
	public void setFirstStepViewStatus(int status) {
		// Expects a View visibility constant such as View.VISIBLE or View.GONE.
		first_step_view.setVisibility(status);
		
	}

	@Override
	public void setSecondStepViewStatus(int status) {
		
		second_step_view.setVisibility(status);
	}

	/**
	 * 测算view的宽高
	 * 
	 */
	private void measureView(View child) {
		// Measures a detached view. Width gets an unspecified spec, because the parent spec and
		// size passed in are both 0. Height is exact when the params give a positive pixel value;
		// otherwise it is unspecified, so the view reports its wrapped height. For example, a
		// height of 120 px measures to exactly 120, while WRAP_CONTENT (a negative constant) lets
		// the content decide.
		ViewGroup.LayoutParams p = child.getLayoutParams();
		Log.i("PullDownElasticImp", "ppp="+p);
		if (p == null) {
			p = new ViewGroup.LayoutParams(

					ViewGroup.LayoutParams.MATCH_PARENT,

					ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);

		int lpHeight = p.height;

		int childHeightSpec;

		if (lpHeight > 0) {

			childHeightSpec = View.MeasureSpec.makeMeasureSpec(lpHeight,

					View.MeasureSpec.EXACTLY);

		} else {

			childHeightSpec = View.MeasureSpec.makeMeasureSpec(0,

					View.MeasureSpec.UNSPECIFIED);

		}

		child.measure(childWidthSpec, childHeightSpec);

	}

}
