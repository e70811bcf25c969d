/*
 * Draws one bar per DailyDetailInfo entry, with the salary and work date as its text. The bar's
 * width is scaled to the entry's salary against the largest salary in the list. getView asks
 * calcBarWidth for a width, and calcBarWidth rescans every entry through findMaxSalary on each
 * call. measureRowWidth sizes the row with sample text, so a bar is never narrower than its
 * labels. The views and their original text colors are kept in a ViewHolder2 tag, so a recycled
 * row can be restored.
 */
package com.zentaria.iportal.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.zentaria.iportal.bean.DailyDetailInfo;
import com.zentaria.iportalandroid.R;

import java.util.List;

public class DailyDetailAdapter extends android.widget.BaseAdapter {
	
	private Context context;
	private int layoutRes;
	private LayoutInflater inflater;
	private List<DailyDetailInfo> details;
	private static final int defaultBarWeight = 4;
	/**
	 * Width given to the widest possible bar; every salary is scaled against it.
	 */
	private int maxWidth = 0;
	
    public DailyDetailAdapter(Context context,List<DailyDetailInfo> details,int layoutRes,int maxWidth){
    	this.context = context;
    	this.details = details;
    	this.layoutRes = layoutRes;
    	this.maxWidth = maxWidth;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    
    /**
     * Uses integer scaling with headroom. With maxWidth 400 and a top salary of 200, the divisor
     * is 200 + 20 = 220. A salary of 100 then gives 400*100/220 = 181, and the top salary gives
     * 363. A zero salary, or a zero divisor, yields 0, which getView treats as a row with no bar.
     */
    private int calcBarWidth(float salary){
    	int maxSalary =  findMaxSalary();
    	int barWeight = 0;
    	if(salary!=0 && (maxSalary + maxSalary/10)!=0){
    		barWeight = maxWidth*(int)salary/(maxSalary + maxSalary/10);
    	}
    	return barWeight;
    }
    
    /**
     * Expects at least one entry, since it starts from the first. Each salary goes through
     * Float.valueOf and is truncated to int before it is compared.
     */
    private int findMaxSalary(){
    	int max = (int) Float.valueOf(details.get(0).getSalary()).floatValue();
    	for(int i = 1;i < details.size();i++){
    		max = Math.max(max, (int)Float.valueOf(details.get(i).getSalary()).floatValue());
    	}
    	return max;
    }
    
    // Measures the row width with sample text to know the minimum bar width
    private int measureRowWidth(LinearLayout itemLayout,TextView tvSalary,TextView tvDate){
    	// Measuring overwrites the row's texts, so getView sets the real salary and date only
    	// after this call.
    	tvSalary.setText("10");
    	tvDate.setText("2015/03/03");
    	itemLayout.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.UNSPECIFIED);
    	return itemLayout.getMeasuredWidth();
    }
    
	@Override
	public int getCount() {
		return details.size();
	}

	@Override
	public Object getItem(int position) {
		return details.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout ly_detail_base_item = null;
		LinearLayout ly_detail_item = null;
		TextView tv_work_date = null;
		TextView tv_salary = null;
		ViewHolder2 holder = null;
		if(null==convertView){
			convertView=inflater.inflate(layoutRes, null);
			ly_detail_base_item = (LinearLayout) convertView
					.findViewById(R.id.ly_detail_base_item);
			ly_detail_item = (LinearLayout) convertView
					.findViewById(R.id.ly_detail_item);
			
			tv_salary = (TextView) convertView.findViewById(R.id.tv_salary);
			tv_work_date = (TextView) convertView
					.findViewById(R.id.tv_work_date);
			holder = new ViewHolder2(ly_detail_base_item,ly_detail_item, tv_work_date, tv_salary);
			// The colors are saved from the freshly inflated views, before any bind changes them,
			// so later binds can restore them.
			holder.salaryColors = tv_salary.getTextColors();
			holder.dateColors = tv_work_date.getTextColors();
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder2) convertView.getTag();
			ly_detail_base_item = holder.baseLayout;
			ly_detail_item = holder.detailLayout;
			tv_salary = holder.salaryView;
			tv_work_date = holder.dateView;
		}
		int barWeight = calcBarWidth(Float.valueOf(details.get(position).getSalary()));
		if(barWeight!=0){
			// The bar takes its computed width only if that width exceeds the measured row width.
			// Otherwise it wraps its content, so the labels always fit.
			LayoutParams lyp =new LayoutParams(barWeight>measureRowWidth(ly_detail_item,tv_salary,tv_work_date)?barWeight:LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT); 
			ly_detail_item.setLayoutParams(lyp);
			// Restores the saved colors, because a recycled row may still carry the orange or
			// black text set by the zero-width branch.
			tv_salary.setTextColor(holder.salaryColors);
			tv_work_date.setTextColor(holder.dateColors);
			// The first row's bar is orange; every later row uses the other color resource.
			if(position==0){
				ly_detail_item.setBackgroundColor(context.getResources().getColor(R.color.orange));
			}else{
				ly_detail_item.setBackgroundColor(context.getResources().getColor(R.color.vpi__bright_foreground_disabled_holo_light));
			}
			tv_salary.setText(""+details.get(position).getSalary());
		}else{
			// A zero width means no bar. The row wraps its text on a white background, and only
			// the text is colored, orange for the first row and black otherwise.
			LayoutParams lyp =new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT); 
			ly_detail_item.setLayoutParams(lyp);
			if(position==0){
				tv_salary.setTextColor(context.getResources().getColor(R.color.orange));
				tv_work_date.setTextColor(context.getResources().getColor(R.color.orange));
			}else{
				tv_salary.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.black));
				tv_work_date.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.black));
			}
			ly_detail_item.setBackgroundColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.white));
		}
		tv_salary.setText(""+details.get(position).getSalary());
		tv_work_date.setText(details.get(position).getWork_date());
		return convertView;
	}
    
    protected class ViewHolder2{
    	LinearLayout baseLayout = null;
    	LinearLayout detailLayout = null;
    	TextView dateView = null;
    	TextView salaryView = null;
    	ColorStateList salaryColors = null;
    	ColorStateList dateColors = null;
    	public ViewHolder2(LinearLayout baseLayout,LinearLayout detailLayout,TextView dateView,TextView salaryView){
    		this.baseLayout = baseLayout;
    		this.detailLayout = detailLayout;
    		this.salaryView = salaryView;
    		this.dateView = dateView;
    	}
    }
    
}
