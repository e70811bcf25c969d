/*
 * Draws a bar chart of four headcount values in two pairs, scaled from a 320-pixel-wide base
 * layout to the screen, and opens a detail screen when a bar is tapped. setData has to run first:
 * it stores the values, scales the geometry fields in place and picks the y-axis step. onDraw then
 * draws the axes, gridlines, legend and bars, and records each nonzero bar's tap area in allpoint.
 * onTouchEvent checks a press against those areas and starts one of two activities, chosen by
 * flag, while onMeasure sizes the view from the screen size that setData stored.
 */
package com.zentaria.iportal.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;

import com.zentaria.iportal.aty.AtyIntenalRecommendDetail;
import com.zentaria.iportal.aty.AtyIntenalRecommendRecruitDetail;
import com.zentaria.iportal.bean.PointBean;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("DrawAllocation")
public class HistogramView extends View {
	/**
	 * Origin of the axes and height of the y axis, in base-layout pixels until setData multiplies
	 * them by radio.
	 */
	public float xPoint = 30, YPoint = 220, YLength = 200;
	public float xScale, YScale, xLength, halfXLabel;
	public String[] XLabel;
	public String year;
	/**
	 * eachYLabel is the headcount step between gridlines, so the five gridlines read eachYLabel
	 * times 1 through 5.
	 */
	public int historyYearData,nowYearData,historyYearData2,nowYearData2,eachYLabel;
	/**
	 * xyExtra is a margin kept free at the end of each axis and used to lift value labels and the
	 * legend.
	 */
	private float xyExtra = 20, displacement = 5;
	private float textSize = 12, circleSize = 5;
	private int screenWidth, screenHeight;
	/**
	 * radio is the scale factor from the 320-pixel base width to the real screen width.
	 */
	private float radio;
	private Paint linePaint_yes, dataPaint_yes, dataPaint_no, textPaint,
			selectCirclePaint, selectTextPaint, selectBkgPaint;
	// 选中区域
	private RectF rectF;
	// 选中数据点的信息
	private String selectData = "";
	private float selectX;
	/**
	 * Tap areas of the drawn bars, read by onTouchEvent.
	 */
	private List<PointBean> allpoint=new ArrayList<PointBean>(); 
	private Context context;
	/**
	 * flag "1" or "2" selects which detail activity a tap opens; any other value opens nothing.
	 */
	private String flag="1";

	public HistogramView(Context context, String flag) {
		super(context);
		this.context = context;
		this.flag=flag;
	}

	/*******************************************************************************************
	 * 设置信息
	 ******************************************************************************************/
	public void setData(int historyYearData,int nowYearData,int historyYearData2,int nowYearData2,
			String year,Display display) {
		XLabel = new String[] { "1", "2", "3", "4", "5", "6", "7", "8", "9",
				"10", "11", "12" };
		this.historyYearData=historyYearData;
		this.nowYearData=nowYearData;
		this.historyYearData2=historyYearData2;
		this.nowYearData2=nowYearData2;
		this.year=year;
		// 获取屏幕宽高
		screenWidth = display.getWidth();
		// These are raw display pixels, used both for layout and for onMeasure.
		screenHeight = display.getHeight();
		// 根据宽高计算放大倍数
		radio = screenWidth / 320;
		// radio above comes from integer division, so a 1080-pixel screen gives 3, not 3.375. The
		// fields below are scaled in place, so their values depend on how many times setData has
		// run.
		xPoint *= radio;
		xLength = screenWidth - xPoint * 2;
		xyExtra *= radio;
		// Worked example at radio 3: xPoint 90, xLength 900, xyExtra 60, so xScale = (900 - 60) /
		// 12 = 70 and halfXLabel is about 46.7.
		xScale = (xLength - xyExtra) / XLabel.length;
		halfXLabel = xScale * 2 / 3;
		YPoint *= radio;
		YLength *= radio;
		displacement *= radio;
		// At radio 3, YPoint 660 and YLength 600 give YScale = (600 - 60) / 5 = 108, so the top
		// gridline sits at YPoint - YLength + xyExtra.
		YScale = ((YLength - xyExtra) / 5);
		
		// Only the two history values feed the scale. For 37 and 12, max gives 40, so eachYLabel =
		// 40 / 5 + 1 = 9 and the top gridline reads 45, above both values.
		eachYLabel=(int) (max(historyYearData,historyYearData2)/5+1);
		textSize *= radio;
		circleSize *= radio;
		
	}

	/**
	 * Every paint is rebuilt on each draw, which the DrawAllocation suppression allows. allpoint
	 * is filled here, so taps only work after a draw.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		/************************ 定义绘图所能用到的画笔变量 start ***********************/
		textPaint = new Paint();
		textPaint.setStyle(Paint.Style.STROKE);
		textPaint.setAntiAlias(true);
		textPaint.setColor(Color.BLACK);
		textPaint.setTextSize(textSize);

		linePaint_yes = new Paint();
		linePaint_yes.setStyle(Paint.Style.STROKE);
		linePaint_yes.setAntiAlias(true);
		linePaint_yes.setStyle(Paint.Style.STROKE);
		linePaint_yes.setAntiAlias(true);
		linePaint_yes.setColor(Color.parseColor("#808b98"));

		dataPaint_yes = new Paint();
		dataPaint_yes.setStyle(Paint.Style.FILL);
		dataPaint_yes.setAntiAlias(true);
		dataPaint_yes.setColor(Color.parseColor("#25AE60"));
		dataPaint_yes.setTextSize(textSize);
		dataPaint_yes.setStrokeWidth(4f);
		
		dataPaint_no = new Paint();
		dataPaint_no.setStyle(Paint.Style.FILL);
		dataPaint_no.setAntiAlias(true);
		dataPaint_no.setColor(Color.parseColor("#99d9EA"));
		dataPaint_no.setTextSize(textSize);
		dataPaint_no.setStrokeWidth(4f);
		

		selectTextPaint = new Paint();
		selectTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		selectTextPaint.setAntiAlias(true);
		selectTextPaint.setColor(Color.WHITE);
		selectTextPaint.setTextSize(textSize);

		selectBkgPaint = new Paint();
		selectBkgPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		selectBkgPaint.setAntiAlias(true);
		selectBkgPaint.setColor(Color.parseColor("#F6F6F6"));
		selectBkgPaint.setTextSize(textSize);

		selectCirclePaint = new Paint();
		selectCirclePaint.setStyle(Paint.Style.FILL_AND_STROKE);
		selectCirclePaint.setAntiAlias(true);
		selectCirclePaint.setColor(Color.BLACK);
		selectCirclePaint.setTextSize(textSize);
		/************************ 定义绘图所能用到的画笔变量 end ***********************/

		// 画x轴和y轴
		canvas.drawLine(xPoint, YPoint - YLength, xPoint, YPoint, textPaint);
		// These two short strokes form the arrowhead at the top of the y axis; the pair after the
		// x axis does the same at its right end.
		canvas.drawLine(xPoint, YPoint - YLength, xPoint - 3, YPoint - YLength + 6, textPaint);
		canvas.drawLine(xPoint, YPoint - YLength, xPoint + 3, YPoint - YLength + 6, textPaint);
		canvas.drawLine(xPoint, YPoint, xPoint + xLength, YPoint, linePaint_yes);
		canvas.drawLine(xPoint + xLength, YPoint, xPoint + xLength - 6, YPoint - 3, textPaint);
		canvas.drawLine(xPoint + xLength, YPoint, xPoint + xLength - 6, YPoint + 3, textPaint);
		
		// 标注
		canvas.drawText("年度", xPoint + xLength, YPoint + 3 * displacement,
				textPaint);
		canvas.drawText("人数", xPoint + displacement, YPoint - YLength,
				textPaint);

		// 选中区域标记
		if (!(selectData.equals(""))) {
			// 区域标记
			canvas.drawRect(rectF.left,YPoint - YLength + xyExtra, rectF.right, YPoint, selectBkgPaint);
		}
		
		// y轴上的刻度
		for (int i = 0; i < 5; i++) {
			// Gridline i + 1 lies (i + 1) * YScale above the axis, matching YCoord for a value of
			// (i + 1) * eachYLabel.
			canvas.drawLine(xPoint, YPoint - (i + 1) * YScale, xPoint + xLength, YPoint - (i + 1) * YScale,
					linePaint_yes);
			try {
				canvas.drawText(String.valueOf((eachYLabel) * (i + 1)), 5, YPoint - (i + 1) * YScale + 5, textPaint);
			} catch (Exception e) {
			}
		}
		canvas.drawText("0", 10, YPoint + 3 * displacement, textPaint);
		// x轴上的刻度
		for (int i = 0; i < 12; i++) {
			canvas.drawLine(xPoint + (i + 1) * xScale, YPoint,xPoint + (i + 1) * xScale, YPoint - displacement, linePaint_yes);
			//画文字
			if(i==3){
				// The label is shifted left by halfXLabel, so "year以前" centres near tick 4,
				// between the first pair of bars (columns 2 to 6), and the plain year centres near
				// tick 8 over the second pair (columns 7 to 11).
				canvas.drawText(year+"以前",xPoint + (i + 1) * xScale-halfXLabel,YPoint + 3 * displacement, textPaint);
			}
			if(i==7){
				canvas.drawText(year,xPoint + (i + 1) * xScale-halfXLabel,YPoint + 3 * displacement, textPaint);
			}
		}

		//第一行标注
		canvas.drawRect(xPoint + 10 * xScale,YPoint - YScale * 5 -2*xyExtra,
				xPoint + 10 * xScale + halfXLabel,YPoint - YScale * 5-2*xyExtra + halfXLabel, dataPaint_no);
		// The light-blue swatch above this label and the green one in the next row are placed from
		// YPoint - YScale * 5, which works out to YLength - xyExtra and YLength above YPoint. With
		// the example numbers they sit at y 0 and y 60, above the top of the y axis.
		canvas.drawText("    成功推荐", xPoint + 10 * xScale + halfXLabel,YPoint - YScale * 5-2*xyExtra +3*halfXLabel/4, textPaint);
		
		//第二行标注
		canvas.drawRect(xPoint + 10 * xScale,YPoint - YScale * 5 - xyExtra,
				xPoint + 10 * xScale + halfXLabel,YPoint - YScale * 5- xyExtra + halfXLabel, dataPaint_yes);
		canvas.drawText("    已推荐", xPoint + 10 * xScale + halfXLabel,YPoint - YScale * 5- xyExtra +3*halfXLabel/4, textPaint);
		

		// 以前每年的数据
		if(historyYearData!=0){
			// The first value of each pair uses the green "已推荐" paint and the second the
			// light-blue "成功推荐" paint. Each bar is two xScale wide and reaches from YCoord(data)
			// down to the axis.
			canvas.drawRect(xPoint + 2 * xScale, YCoord(historyYearData), xPoint + 4 * xScale,YPoint, dataPaint_yes);
			canvas.drawText("    "+String.valueOf(historyYearData)+" 人", xPoint + 2 * xScale, YCoordOfText(historyYearData), dataPaint_yes);
			// The marker runs from 0.5 to 1.5 xScale into the bar, centred on it, and sits
			// slightly above the bar top.
			canvas.drawLine( xPoint+(2+0.5f)*xScale, YCoordOfLine(historyYearData),  xPoint+(2+1.5f)*xScale,YCoordOfLine(historyYearData),dataPaint_yes);
			//存储节点信息
			PointBean pointBean=new PointBean();
			// The tap area starts at the value label's baseline rather than at the bar top, so a
			// press on the label also counts.
			pointBean.rectF=new RectF(xPoint + 2 * xScale, YCoordOfText(historyYearData), xPoint + 4 * xScale,YPoint);
			pointBean.dushu="1";
			// Entries are added on every draw and the list is never cleared, so redraws add equal
			// rectangles; onTouchEvent stops at the first match.
			allpoint.add(pointBean);
		}else{
			// A zero value draws only its "0 人" label, xyExtra / 2 above the axis, with no bar and
			// no tap area.
			canvas.drawText("    "+String.valueOf(historyYearData)+" 人", xPoint + 2 * xScale, YCoordOfText(historyYearData), dataPaint_yes);
		}
		// 本年的数据
		if(nowYearData!=0){
			canvas.drawRect(xPoint + 4 * xScale, YCoord(nowYearData), xPoint + 6 * xScale,YPoint, dataPaint_no);
			canvas.drawText("    "+String.valueOf(nowYearData)+" 人", xPoint + 4 * xScale, YCoordOfText(nowYearData), dataPaint_no);
			canvas.drawLine( xPoint+(4+0.5f)*xScale, YCoordOfLine(nowYearData),  xPoint+(4+1.5f)*xScale,YCoordOfLine(nowYearData),dataPaint_no);
			//存储节点信息
			PointBean pointBean=new PointBean();
			pointBean.rectF=new RectF(xPoint + 4 * xScale, YCoordOfText(nowYearData), xPoint + 6 * xScale,YPoint);
			pointBean.dushu="2";
			allpoint.add(pointBean);
		}else{
			canvas.drawText("    "+String.valueOf(nowYearData)+" 人", xPoint + 4 * xScale, YCoordOfText(nowYearData), dataPaint_no);
		}
		// 以前每年的数据
		if(historyYearData2!=0){
			// The second pair repeats the first with the same paints, in columns 7 to 9 and 9 to
			// 11.
			canvas.drawRect(xPoint + 7 * xScale, YCoord(historyYearData2), xPoint + 9 * xScale,YPoint, dataPaint_yes);
			canvas.drawText("    "+String.valueOf(historyYearData2)+" 人", xPoint + 7 * xScale, YCoordOfText(historyYearData2), dataPaint_yes);
			canvas.drawLine( xPoint+(7+0.5f)*xScale, YCoordOfLine(historyYearData2),  xPoint+(7+1.5f)*xScale,YCoordOfLine(historyYearData2),dataPaint_yes);
			//存储节点信息
			PointBean pointBean=new PointBean();
			pointBean.rectF=new RectF(xPoint + 7 * xScale, YCoordOfText(historyYearData2), xPoint + 9 * xScale,YPoint);
			pointBean.dushu="3";
			allpoint.add(pointBean);
		}else{
			canvas.drawText("    "+String.valueOf(historyYearData2)+" 人", xPoint + 7 * xScale, YCoordOfText(historyYearData2), dataPaint_yes);
		}
		// 本年的数据
		if(nowYearData2!=0){
			canvas.drawRect(xPoint + 9 * xScale, YCoord(nowYearData2), xPoint + 11 * xScale,YPoint, dataPaint_no);
			canvas.drawText("    "+String.valueOf(nowYearData2)+" 人", xPoint + 9 * xScale, YCoordOfText(nowYearData2), dataPaint_no);
			canvas.drawLine( xPoint+(9+0.5f)*xScale, YCoordOfLine(nowYearData2),  xPoint+(9+1.5f)*xScale,YCoordOfLine(nowYearData2),dataPaint_no);
			//存储节点信息
			PointBean pointBean=new PointBean();
			pointBean.rectF=new RectF(xPoint + 9 * xScale, YCoordOfText(nowYearData2), xPoint + 11 * xScale,YPoint);
			pointBean.dushu="4";
			allpoint.add(pointBean);
		}else{
			canvas.drawText("    "+String.valueOf(nowYearData2)+" 人", xPoint + 9 * xScale, YCoordOfText(nowYearData2), dataPaint_no);
		}

		
	}

	/*************************************************************************
	 * 功能：计算数据条的y坐标
	 ************************************************************************/
	private float YCoord(int data) {
		float temp = -999;
		try{
				// YScale * data is float arithmetic, so dividing by eachYLabel cannot throw.
				// Example: 108 * 37 / 9 = 444, giving a bar top of 660 - 444 = 216.
				temp = (YPoint - (float) (YScale*data/eachYLabel));
		}catch(Exception e){
			e.printStackTrace();
		}
		return temp;
	}
	
	/*************************************************************************
	 * 
	 * 功能：计算数据文字的y坐标
	 ************************************************************************/
	
	private float YCoordOfText(int data) {
		float temp = -999;
		try{
			// The label baseline sits xyExtra / 2 above the bar top, 186 in the example.
			temp = (YPoint - (float) (YScale*data/eachYLabel)-xyExtra/2);
		}catch(Exception e){
			e.printStackTrace();
		}
		return temp;
	}
	
	/*************************************************************************
	 * 
	 * 功能：计算数据标记线的y坐标
	 ************************************************************************/
	
	private float YCoordOfLine(int data) {
		float temp = -999;
		try{
			// The marker sits xyExtra / 3 above the bar top, 196 in the example, between the bar
			// and its label.
			temp = (YPoint - (float) (YScale*data/eachYLabel)-xyExtra/3);
		}catch(Exception e){
			e.printStackTrace();
		}
		return temp;
	}
	
	/*************************************************************************
	 * 
	 * 功能：点击事件
	 ************************************************************************/
	 
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only a press-down is acted on; move and release events fall through to the final return.
		switch(event.getAction()){
		case MotionEvent.ACTION_DOWN:
			for(int i=0;i<allpoint.size();i++){
				// Areas are checked in drawing order and the first hit wins.
				if(allpoint.get(i).rectF.contains(event.getX(), event.getY())){
					PointBean bean=allpoint.get(i);
					if(flag.equals("1")){
						if(bean.dushu.equals("1")){
							// The bar number 1 to 4 travels to the detail screen as the Intent's
							// flags value.
							context.startActivity(new Intent(context,AtyIntenalRecommendDetail.class).setFlags(1));
						}else if(bean.dushu.equals("2")){
							context.startActivity(new Intent(context,AtyIntenalRecommendDetail.class).setFlags(2));
						}else if(bean.dushu.equals("3")){
							context.startActivity(new Intent(context,AtyIntenalRecommendDetail.class).setFlags(3));
						}else if(bean.dushu.equals("4")){
							context.startActivity(new Intent(context,AtyIntenalRecommendDetail.class).setFlags(4));
						}
					}else if(flag.equals("2")){
						if(bean.dushu.equals("1")){
							// flag "2" opens the recruit detail screen, again passing the bar
							// number as the flags value.
							context.startActivity(new Intent(context,AtyIntenalRecommendRecruitDetail.class).setFlags(1));
						}else if(bean.dushu.equals("2")){
							context.startActivity(new Intent(context,AtyIntenalRecommendRecruitDetail.class).setFlags(2));
						}else if(bean.dushu.equals("3")){
							context.startActivity(new Intent(context,AtyIntenalRecommendRecruitDetail.class).setFlags(3));
						}else if(bean.dushu.equals("4")){
							context.startActivity(new Intent(context,AtyIntenalRecommendRecruitDetail.class).setFlags(4));
						}
					}
					// This leaves the loop after the first hit, so one press starts at most one
					// activity.
					break;
				}
			}
			
			break;
		}

		// Returning true for every action keeps this view as the target of the rest of the
		// gesture.
		return true;
	}
	
	
	

	/*************************************************************************
	 * 功能：设置视图尺寸
	 ************************************************************************/
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// The measure specs are ignored; the size comes from the screen values set in setData.
		if (xLength > screenWidth) {
			// This width covers the twelve columns, the left offset and a 50-pixel pad; with the
			// example numbers, 12 * 70 + 90 + 50 = 980.
			int with = (int) (XLabel.length * xScale + xPoint + 50);
			setMeasuredDimension(with, screenHeight);
		} else {
			// Before setData runs, screenWidth and screenHeight are 0, so the view measures as
			// zero by zero.
			setMeasuredDimension(screenWidth, screenHeight);
		}
	}
	
	
	/**
	 * Returns the larger input, raised to at least 10 and otherwise rounded to the nearest ten, so
	 * 7 gives 10, 34 gives 30 and 35 gives 40.
	 */
	public static float max(int i, int j) {  
         float k = i > j ? i : j;
        if(k<=10){
        	k=10;
        }else
        	k=10*Math.round(k/10);
        return k;  
}  
}
