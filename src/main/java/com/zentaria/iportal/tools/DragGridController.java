/*
 * Holds the geometry and state of a draggable grid: column and row counts, cell and container
 * sizes, a vertical scroll offset and the current drag position. Callers set sizes with
 * setGridSize, setContainerSize and setItemSize; setItemSize calls moveContent, which uses the
 * item count already set. startDrag then records the pressed item, and each updateDragPosition
 * call shifts holders in the ViewRecycler and animates their views. Touching the top or bottom
 * edge band starts a Timer whose AutoScrollTask shifts the offset and posts to the Handler so the
 * owner can lay out again. springBack animates the offset back into range, and a running animation
 * count blocks reordering.
 */
package com.zentaria.iportal.tools;

import android.animation.ValueAnimator;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import androidx.collection.ArrayMap;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListener;

import com.zentaria.iportal.adapter.ListAdapterBase;
import com.zentaria.iportal.adapter.ListAdapterBase.BaseViewHolder2;
import com.zentaria.iportal.view.DragGridView.LayoutParams;

import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class DragGridController
{
	
	public int columnCount;
	/**
	 * Number of rows, rounded up from itemCount/columnCount in setGridSize.
	 */
	public int rowCount; // row to hold all items,even if out of bounds
	int itemCount;
	int cellWidth; // item width
	int cellHeight; // item height
	int containerWidth; // container width
	int containerHeight; // container height
	/**
	 * moveContent sets this to itemCount-1, so scans cover every item, not only the visible ones.
	 */
	int lastPosition; // the last item position,from 0 to n
	int firstPosition; //the first position ,from 0 to n
	int dragPosition = 0; // current drag position
	int pressedPosition = 0; // last position we pressed
	int spareSlot;
	int visibleCount;
	/**
	 * Vertical shift of the content in pixels: 0 is aligned to the top, and negative values move
	 * the content up.
	 */
	float offset; // the top offset for the drag container
	/**
	 * Goes up when an animation starts and down when it ends. While it is non-zero,
	 * updateDragPosition returns at once.
	 */
	private int  animatingCount=0;
	public static int MODE_IDLE= 0;
	public static int MODE_NORMAL=1;
	public static int NO_TARGET=-1;
	Timer scrollTimer=null; //drag auto scroll timer
	int scrollDirection=-1; //current scroll direction
	int scrollSpeed=8;	// scroll speed
	static int SCROLL_UP=0X0; // user pull up
	static int SCROLL_DOWN=0X1;//user pull down
	/**
	 * Set to half a cell height in setItemSize.
	 */
	int edgeSize; //when the draging item scroll to this edge,we scroll automatically
	/**
	 * Receives an empty message after each animation end and each auto-scroll tick.
	 */
	Handler  handler;
	
	
	public DragGridController(Handler  handler)
	{
		this.handler=handler;
	}
	public int getLastPosition(){
		return lastPosition;
		}
	
	
	ViewPropertyAnimatorListener animationListener=new ViewPropertyAnimatorListener(){

		@Override
		public void onAnimationCancel(View arg0)
		{
		}

		@Override
		public void onAnimationEnd(View arg0)
		{
			// Both callbacks lock the listener object itself, not the controller.
			synchronized(this){
			animatingCount--;
			}
			 // An uptime of 0 is already past, so the message is delivered as soon as the queue
			 // reaches it.
			 handler.sendEmptyMessageAtTime(0, 0);
		}

		@Override
		public void onAnimationStart(View arg0)
		{
			synchronized(this)
			{
				animatingCount++;
			}
			
		}};
		
	
	/**
	 * animate LayoutParams when moving DragGridView
	 */
	void moveItemView(View v,LayoutParams to){
			// Animates a translation by the difference between the two layouts, assigns the target
			// params, and lets animationListener count the animation.
			LayoutParams from=(LayoutParams)v.getLayoutParams();
			int dx=to.left-from.left;
			int dy=to.top-from.top;
			ViewCompat.animate(v).translationX(dx).translationY(dy).setDuration(300).setListener(this.animationListener).start();
			v.setLayoutParams(to);
		}
		
	public int getColumnCount(){
			return columnCount;
		}
	public float getRowOffset(int position){
			// Top of the item's row. With 3 columns, cellHeight 100 and offset -50, position 7 is
			// in row 2, which gives 150.
			int rowIndex=position/columnCount;
			float offsetx=rowIndex*cellHeight+offset;
			return offsetx;
			
		}
	
	public boolean isAnimating(){
			if(animatingCount==0){
			return false;
			}
			return true;
		}
	public synchronized void cancelScroll(){
		// Does nothing when no timer is running.
		if(scrollTimer!=null){
			scrollTimer.cancel();
			scrollTimer=null;
		}
	}
	
	/**
	 * Finds the first item whose bounds strictly contain (x, y). If it differs from dragPosition,
	 * each item between that target and dragPosition moves one slot toward dragPosition, and the
	 * dragged holder takes the target slot. The dragging branch scans only up to screenCount-1.
	 */
	public synchronized void updateDragPosition(ViewRecycler recycler,float x,float y,boolean isDragging,int screenCount){
		//don't update gridStatus when   animating
		if(isAnimating())return;
		
		//when moving gridView
		if(!isDragging){
			// The upper bound is inclusive here, so the last position can be a target in this
			// branch.
			for (int i =this.getFirstPosition(); i <=getLastPosition(); i++) {
	      		View v= recycler.getHolder(i,null).view;
	    		LayoutParams layoutParams=(LayoutParams)v.getLayoutParams();
	    		if(x>layoutParams.left&&x<layoutParams.right
	    				&&y>layoutParams.top&&y<layoutParams.bottom){
	    			if(dragPosition!=i){
	    				//move to here
	    				int moveFrom, moveTo;
			        	// Step direction. Dragging from 5 to 2 walks j = 2, 3, 4 with step +1,
			        	// moving each to j+1. Dragging from 2 to 5 walks j = 5, 4, 3 with step -1,
			        	// moving each to j-1.
			        	if (dragPosition > i)
			        	{
			        		moveTo = i;
			        		moveFrom = 1;
			        	}
			        	else 
			        	{ 
			        		moveTo = i;
			        		moveFrom = -1;
			        	}
			        	// New slot-to-holder pairs are gathered here and written with setHolder
			        	// only after every shift and the dragged holder's placement.
			        	ArrayMap<Integer, BaseViewHolder2> map=new ArrayMap<Integer, ListAdapterBase.BaseViewHolder2>();
			        	for (int j =moveTo; j != dragPosition; j+= moveFrom)
			        	{
			        		BaseViewHolder2 holder = recycler.getHolder(j,null);
			        		int k = j + moveFrom;
			        		LayoutParams toPos=(LayoutParams)recycler.getHolder(k, null).view.getLayoutParams();
			        		moveItemView(holder.view,toPos);
			        		map.put(k, holder);
			        		recycler.moveHolder(j, k);
			        	}
			        	//move the dragging position to destination
			        	recycler.moveDraggedHolder(moveTo, dragPosition);
			        	BaseViewHolder2 draghold=recycler.getHolder(dragPosition, null);
			        	map.put(moveTo,draghold );
			        	// The dragged view takes the params of the cell it entered, which were
			        	// read before any move.
			        	moveItemView(draghold.view, layoutParams);
			        	Set<Integer> keys=map.keySet();	
			        	for(Integer key:keys){
			        		recycler.setHolder(key, map.get(key));
			        	}

			        	dragPosition=i;
			        	// Only one target is handled per call.
			        	break;
	    			}
	    		}
	    	}
		}else{
			//When dragging ,find the draging position
	    	for (int i = this.getFirstPosition(); i <= screenCount - 1; i++) {
	      		View v= recycler.getHolder(i,null).view;
	    		LayoutParams layoutParams=(LayoutParams)v.getLayoutParams();
	    		if(x>layoutParams.left&&x<layoutParams.right
	    				&&y>layoutParams.top&&y<layoutParams.bottom){
	    			// Same shifting as the non-dragging branch; only the scan range differs.
	    			if(dragPosition!=i){
	    				//move to here
	    				int moveFrom, moveTo;
			        	if (dragPosition > i)
			        	{
			        		moveTo = i;
			        		moveFrom = 1;
			        	}
			        	else 
			        	{ 
			        		moveTo = i;
			        		moveFrom = -1;
			        	}
			        	ArrayMap<Integer, BaseViewHolder2> map=new ArrayMap<Integer, ListAdapterBase.BaseViewHolder2>();
			        	for (int j =moveTo; j != dragPosition; j+= moveFrom)
			        	{
			        		BaseViewHolder2 holder = recycler.getHolder(j,null);
			        		int k = j + moveFrom;
			        		LayoutParams toPos=(LayoutParams)recycler.getHolder(k, null).view.getLayoutParams();
			        		moveItemView(holder.view,toPos);
			        		map.put(k, holder);
			        		recycler.moveHolder(j, k);
			        	}
			        	//move the dragging position to destination
			        	recycler.moveDraggedHolder(moveTo, dragPosition);
			        	BaseViewHolder2 draghold=recycler.getHolder(dragPosition, null);
			        	map.put(moveTo,draghold );
			        	moveItemView(draghold.view, layoutParams);
			        	Set<Integer> keys=map.keySet();	
			        	for(Integer key:keys){
			        		recycler.setHolder(key, map.get(key));
			        	}

			        	dragPosition=i;
			        	break;
	    			}
	    		}
	    	}
		}
    	
		 //check scroll operation
    	 if(rowCount*cellHeight>(containerHeight-offset)){
    		 // Auto-scroll runs only when the content is taller than the visible part. With
    		 // cellHeight 100, edgeSize is 50: y in (0, 50) scrolls down, and y within 50 of the
    		 // bottom scrolls up.
    		 if(y>0&&y<this.edgeSize){
    			 //pull down content
    			 scrollDirection=SCROLL_DOWN;
    			 if(scrollTimer==null){
    				 scrollTimer=new Timer();
    				 // Down ticks every 20 ms and up every 16 ms. A running timer is kept, and
    				 // only scrollDirection changes.
    				 scrollTimer.schedule(new AutoScrollTask(), 0,20);
    			 }
    		 }else if(y<containerHeight&&y>(containerHeight-this.edgeSize)){
    			 //pull up content
    			 scrollDirection=SCROLL_UP;
    			 if(scrollTimer==null){
    				 scrollTimer=new Timer();
    				 scrollTimer.schedule(new AutoScrollTask(), 0,16);
    			 }
    			 
    		 }else if(scrollTimer!=null){
    			 // Leaving both edge bands stops scrolling.
    			 cancelScroll();
    		 }
    	 }

	}
	
	/**
	 * Adds y to offset and to every item's top and bottom. If the move would show space above the
	 * first row or below the last, y is divided by sqrt(1 + overscroll/8). For example, an
	 * overscroll of 72 divides y by sqrt(10), about 3.16. With a null recycler, only offset and
	 * the position range change.
	 */
	public synchronized void moveContent(float x,float y,ViewRecycler recycler,ViewGroup holder){

		//offset=top edge of the whole view
		float offsetyy=offset+y;
		//pull down ,move up content bounds
		if(offsetyy>0){
			float pullfactor=offsetyy;
			float downScrollValue=y/(float)Math.sqrt(1f+pullfactor/8f);
			y=downScrollValue;
		//pull up ,move down content bounds
		}else if(containerHeight-offsetyy>rowCount*cellHeight){
			float pullfactor=(containerHeight-offsetyy-rowCount*cellHeight);
			float pullUpValue=y/(float)Math.sqrt(1f+pullfactor/8f);
			y=pullUpValue;
		}
		// The range is reset to the whole list on every call.
		firstPosition=0; //firstVisiblePosition
		lastPosition=itemCount-1;  //lastVisiblePosition
		offset+=y;		
		if(recycler!=null){
			for (int i = this.getFirstPosition(); i <= this.getLastPosition(); i++) {
				BaseViewHolder2 h = recycler.getHolder(i,holder);				
				LayoutParams params=(LayoutParams)h.view.getLayoutParams();
				// Compound assignment casts the sum back to int, so the fraction of y is dropped.
				params.top+=y;
				params.bottom+=y;
			}
		}
	}
	/**
	 * Animates offset to 0 when content is pulled down past the top, or to the bottom-aligned
	 * value when pulled past the end. For example, container 800, 10 rows of 100 and offset -300
	 * give target -200. Content shorter than the container goes back to 0, and frames change only
	 * offset, not item params.
	 */
	public void springBack(final View contentView){
		float desctinationY=0;
	    if(offset>0){
	    	 //pull down 
    		 desctinationY=0;
	     }else if(containerHeight-offset>rowCount*cellHeight){
	    	 //pull up 
	    	 desctinationY=(containerHeight<=rowCount*cellHeight)?containerHeight-rowCount*cellHeight:0;
	     }else{
	    	//do nothing
	     	return; 
	     }
		
	  ValueAnimator animator=ValueAnimator.ofFloat(this.offset,desctinationY);
	  animator.setDuration(300);
	  animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener(){
		  @Override
		public void onAnimationUpdate(ValueAnimator arg0) {
			 offset = (Float)arg0.getAnimatedValue();
			 //layout request
			  contentView.requestLayout();
		}
	  });
	  animator.start();	
	}
	
	public void setGridSize( int columns ,int items){

		this.columnCount = columns ;

		this.itemCount = items;
		// Rounds up: 10 items in 3 columns leave a remainder of 1, so rowCount is 4. columns must
		// be non-zero or the division throws.
		int rows=itemCount%columnCount;
		rowCount=itemCount/columnCount;
		rowCount=(rows==0)?rowCount:rowCount+1;
		
	}
	
	public void setItemSize(int width, int height){

		this.cellHeight = height;
		this.cellWidth = width;
		edgeSize=height/2;
		// Recomputes the position range from itemCount with no shift, so setGridSize must be
		// called first.
		moveContent(0, 0, null, null);
		
	}
	public void setContainerSize(int width,int height){
		this.containerHeight=height;
		this.containerWidth=width;
	}
	
	
	public int getFirstPosition(){
		return firstPosition;
		}
	
	/**
	 * Records the item under the tap as both drag and pressed position. If no cell contains the
	 * tap, the previous values stay.
	 */
	public void startDrag(ViewRecycler recycler,float tap_x,float tap_y){
		for (int i = this.getFirstPosition(); i <= this.getLastPosition(); i++) {
			BaseViewHolder2 h = recycler.getHolder(i,null);				
		LayoutParams v=(LayoutParams)h.view.getLayoutParams();
		if(tap_x>v.left&&tap_x<v.right&&tap_y>v.top&&tap_y<v.bottom){
			//find the item that needs to drag
			dragPosition=i;
			pressedPosition=i;
			break;
		}
  	
		}

	}

	/**
	 * auto scroll timer
	 *
	 */
	class AutoScrollTask extends TimerTask{

		@Override
		public void run() {
			// Locks the controller, the same monitor as the synchronized methods, so ticks don't
			// interleave with drag updates.
			synchronized(DragGridController.this){
			// Down steps by +scrollSpeed until offset would reach 0, then moves exactly -offset
			// and stops. For example, at offset -5 with speed 8 it moves 5, lands on 0 and
			// cancels.
			if(SCROLL_DOWN==scrollDirection){
				//currently, it is  pull down
				if(offset+scrollSpeed>=0){
					
					moveContent(0,-offset, null, null);
					cancelScroll();
				}else{
					
					moveContent(0, scrollSpeed, null, null);
				}
				
			}else{
				//currently ,it is pull up
				if((containerHeight-offset+scrollSpeed)>=(rowCount*cellHeight)){
					//align the last row with the bottom edge and stop scroll
					moveContent(0, (containerHeight-offset)-(rowCount*cellHeight), null, null);
					cancelScroll();
				}else{
					
					moveContent(0, -scrollSpeed, null, null);
				}
				
			}
			//for the requestlayout
			handler.sendEmptyMessageAtTime(0, 0);
			}
		}
		
	}
}
