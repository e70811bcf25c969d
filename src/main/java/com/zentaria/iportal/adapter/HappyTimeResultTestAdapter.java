/*
 * Binds a list of HappyTiemStandardList rows to rows of a score standard table. Each row is
 * inflated from the item layout, and its views are cached in a private DataWrapper kept in the
 * view tag. Only the first row shows the minimum score and the img_two pointer; every row shows
 * its maximum score and result text. The row whose result text equals the flag given at
 * construction is drawn in sign_red with the equivalence image visible, and other rows are black.
 * Background colours repeat through six colour resources by position.
 */
package com.zentaria.iportal.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentaria.iportal.bean.HappyTiemStandardList;
import com.zentaria.iportalandroid.R;

import java.util.List;

public class HappyTimeResultTestAdapter extends BaseAdapter {

	private Context context;
	private List<HappyTiemStandardList> list;
	private int item;
	/**
	 * Compared to each row's result with TextUtils.equals, so a null flag matches rows whose
	 * result is also null.
	 */
	private String flag;

	private LayoutInflater inflater;

	public HappyTimeResultTestAdapter(Context context, List<HappyTiemStandardList> list, int item, String flag) {
		this.context = context;
		this.list = list;
		this.item = item;
		this.flag = flag;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		TextView result_list_min = null;
		TextView result_list_max = null;
		TextView result_list_color = null;
		TextView result_list_res = null;
		
		ImageView img_two = null;
		ImageView result_list_img = null;
		
		View view = convertView;
		DataWrapper dataWrapper = null;

		if (view == null) {
			// Inflated without a parent; the list attaches it itself.
			view = inflater.inflate(item, null);

			result_list_min = (TextView) view.findViewById(R.id.result_list_min);//评估标准表中，评估结果中最低分
			result_list_max = (TextView) view.findViewById(R.id.result_list_max);//评估标准表中，评估结果中最高分
			result_list_color = (TextView) view.findViewById(R.id.result_list_color);//评估标准表中，底色
			result_list_res = (TextView) view.findViewById(R.id.result_list_res);//评估标准表中，评估结果
			
			img_two = (ImageView) view.findViewById(R.id.img_two);//评估标准表中，指向最低分的符号
			result_list_img = (ImageView) view.findViewById(R.id.result_list_img);//评估标准表中，指向评估结果的等同符号

			dataWrapper = new DataWrapper(result_list_min,result_list_max, result_list_color, 
					result_list_res,img_two,result_list_img);
			view.setTag(dataWrapper);
		} else {

			// The tag was set at inflation, so the cast holds for any view this adapter created.
			dataWrapper = (DataWrapper) view.getTag();
			result_list_min = dataWrapper.getResult_list_min();
			result_list_max = dataWrapper.getResult_list_max();
			result_list_color = dataWrapper.getResult_list_color();
			result_list_res = dataWrapper.getResult_list_res();
			img_two = dataWrapper.getImg_two();
			result_list_img = dataWrapper.getResult_list_img();
		}
				
		HappyTiemStandardList happyTiemStandardList = list.get(position);
		
		// Only position 0 gets the lower bound and the pointer to it; later rows show just their
		// upper score.
		if(position == 0){//第一条是指向最小评分符号
			img_two.setVisibility(View.VISIBLE);
			result_list_min.setVisibility(View.VISIBLE);
			// Null scores skip setText, so the label keeps whatever text the layout or a reused
			// row already had.
			if (happyTiemStandardList.getMinScore()!=null) {
				result_list_min.setText(happyTiemStandardList.getMinScore());
			}
			
			if (happyTiemStandardList.getMaxScore()!=null) {
				result_list_max.setText(happyTiemStandardList.getMaxScore());
			}
		}else{
			// Hidden explicitly because a reused view may come from position 0, where these were
			// made visible.
			img_two.setVisibility(View.GONE);
			result_list_min.setVisibility(View.GONE);
			if (happyTiemStandardList.getMaxScore()!=null) {
				result_list_max.setText(happyTiemStandardList.getMaxScore());
			}
		}	
		
		//确定等同符号显示
		if(TextUtils.equals(happyTiemStandardList.getRes(), flag)){
			// The matching row is highlighted, and every other row is reset so a reused view loses
			// an earlier highlight.
			result_list_img.setVisibility(View.VISIBLE);
			result_list_res.setTextColor(context.getResources().getColor(R.color.sign_red));
		}else{
			result_list_res.setTextColor(context.getResources().getColor(R.color.black));
			result_list_img.setVisibility(View.GONE);
		}
		
		// The colours repeat every six rows: positions 0, 6 and 12 get hap_time_one, and 7 gets
		// hap_time_two. Positions above 12 set no colour and keep whatever background the view
		// already had.
		if(position == 0){//根据position来确定底色
			result_list_color.setBackgroundColor(context.getResources().getColor(R.color.hap_time_one));
		}else if(position == 1){
			result_list_color.setBackgroundColor(context.getResources().getColor(R.color.hap_time_two));
		}else if(position == 2){
			result_list_color.setBackgroundColor(context.getResources().getColor(R.color.hap_time_three));
		}else if(position == 3){
			result_list_color.setBackgroundColor(context.getResources().getColor(R.color.hap_time_four));
		}else if(position == 4){
			result_list_color.setBackgroundColor(context.getResources().getColor(R.color.hap_time_five));
		}else if(position == 5){
			result_list_color.setBackgroundColor(context.getResources().getColor(R.color.hap_time_six));
		}else if(position == 6){
			result_list_color.setBackgroundColor(context.getResources().getColor(R.color.hap_time_one));
		}else if(position == 7){
			result_list_color.setBackgroundColor(context.getResources().getColor(R.color.hap_time_two));
		}else if(position == 8){
			result_list_color.setBackgroundColor(context.getResources().getColor(R.color.hap_time_three));
		}else if(position == 9){
			result_list_color.setBackgroundColor(context.getResources().getColor(R.color.hap_time_four));
		}else if(position == 10){
			result_list_color.setBackgroundColor(context.getResources().getColor(R.color.hap_time_five));
		}else if(position == 11){
			result_list_color.setBackgroundColor(context.getResources().getColor(R.color.hap_time_six));
		}else if(position == 12){
			result_list_color.setBackgroundColor(context.getResources().getColor(R.color.hap_time_one));
		}
		
		// Same null rule as the scores: a null result leaves the previous text in place.
		if (happyTiemStandardList.getRes()!=null) {
			result_list_res.setText(happyTiemStandardList.getRes());
		}
		
		return view;
	}

	/**
	 * Holds the six row views found at inflation, read back through its getters when a row is
	 * reused.
	 */
	private class DataWrapper {
		TextView result_list_min = null;
		TextView result_list_max = null;
		TextView result_list_color = null;
		TextView result_list_res = null;
		ImageView img_two = null;
		ImageView result_list_img = null;
		
		public DataWrapper(TextView result_list_min, TextView result_list_max, TextView result_list_color,
				TextView result_list_res, ImageView img_two, ImageView result_list_img) {
			super();
			this.result_list_min = result_list_min;
			this.result_list_max = result_list_max;
			this.result_list_color = result_list_color;
			this.result_list_res = result_list_res;
			this.img_two = img_two;
			this.result_list_img = result_list_img;
		}
		public ImageView getResult_list_img() {
			return result_list_img;
		}
		public void setResult_list_img(ImageView result_list_img) {
			this.result_list_img = result_list_img;
		}
		public ImageView getImg_two() {
			return img_two;
		}
		public void setImg_two(ImageView img_two) {
			this.img_two = img_two;
		}
		public TextView getResult_list_min() {
			return result_list_min;
		}
		public void setResult_list_min(TextView result_list_min) {
			this.result_list_min = result_list_min;
		}
		public TextView getResult_list_max() {
			return result_list_max;
		}
		public void setResult_list_max(TextView result_list_max) {
			this.result_list_max = result_list_max;
		}
		public TextView getResult_list_color() {
			return result_list_color;
		}
		public void setResult_list_color(TextView result_list_color) {
			this.result_list_color = result_list_color;
		}
		public TextView getResult_list_res() {
			return result_list_res;
		}
		public void setResult_list_res(TextView result_list_res) {
			this.result_list_res = result_list_res;
		}
	}

}
