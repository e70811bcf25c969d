/*
 * Binds calendar cells for an overtime confirmation view, each showing a work date and the
 * overtime hours for it. getView inflates the constructor's layout once per row, caches two text
 * views and three images in a DataWrapper tag, then on every bind resets the images to visible
 * before hiding those that the position or the data call for. Dates whose work-date type is 2 are
 * tinted differently from the rest.
 */
package com.zentaria.iportal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentaria.iportal.bean.CalendarInfo;
import com.zentaria.iportalandroid.R;

import java.util.List;

public class AffirmOverTimeAdapter extends BaseAdapter{

	private List<CalendarInfo> list;
	private Context context;
	private int item;
	private LayoutInflater inflater;
    
	
    /**
     * The item layout id must contain both text views and the three image ids used in getView.
     */
    public AffirmOverTimeAdapter(Context context, List<CalendarInfo> list, int item) {
    	this.context = context;
        this.list = list;
        this.item =item;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		TextView affirm_overtime_textview1;
		TextView affirm_overtime_textview2;
		ImageView imageView1, imageView2, imageView4;
		// First use: inflate and look up the five views once and keep them in the tag; recycled
		// rows read them back instead.
		if (convertView == null) {
			convertView = inflater.inflate(item, null);
			affirm_overtime_textview1 = (TextView) convertView.findViewById(R.id.affirm_overtime_textview1);
			affirm_overtime_textview2 = (TextView) convertView.findViewById(R.id.affirm_overtime_textview2);
			imageView1 = (ImageView) convertView.findViewById(R.id.imageView1);
			imageView2 = (ImageView) convertView.findViewById(R.id.imageView2);
			imageView4 = (ImageView) convertView.findViewById(R.id.imageView4);
			convertView.setTag(new DataWrapper(affirm_overtime_textview1,affirm_overtime_textview2,imageView1,imageView2,imageView4));
		} else {
			DataWrapper dataWrapper = (DataWrapper) convertView.getTag();
			affirm_overtime_textview1 = dataWrapper.getAffirm_overtime_textview1() ;
			affirm_overtime_textview2 = dataWrapper.getAffirm_overtime_textview2() ;
			imageView1 = dataWrapper.getImageView1();
			imageView2 = dataWrapper.getImageView2();
			imageView4 = dataWrapper.getImageView4();
		}
		CalendarInfo calendarInfo = list.get(position);
		// All three images are made visible first because a recycled cell may have had them hidden
		// by its previous position or data.
		imageView1.setVisibility(View.VISIBLE);
		imageView2.setVisibility(View.VISIBLE);
		imageView4.setVisibility(View.VISIBLE);
		// imageView2 is only shown for the first seven cells
		if (position>6) {
			// For example, position 6 keeps the image and position 7 hides it.
			imageView2.setVisibility(View.GONE);
		}
		// A cell whose date and hours are both the empty string hides all three images; null
		// values do not match here, so such a cell keeps them.
		if ("".equals(calendarInfo.getWorkdate()) && "".equals(calendarInfo.getOvertimeHours())) {
			imageView1.setVisibility(View.GONE);
			imageView2.setVisibility(View.GONE);
			imageView4.setVisibility(View.GONE);
		}
		// The color is set on each bind, not only for type 2, so a recycled cell drops the
		// previous tint; a null date leaves the color unchanged and blanks the text.
		if (calendarInfo.getWorkdate() != null) {
			if(calendarInfo.getWorkDateType().equals("2")){
				affirm_overtime_textview1.setTextColor(context.getResources().getColor(R.color.my_idea_text_color));
			}else{
				affirm_overtime_textview1.setTextColor(context.getResources().getColor(R.color.black));
			}
			affirm_overtime_textview1.setText(calendarInfo.getWorkdate());
		} else {
			affirm_overtime_textview1.setText("");
		}
		// The hours text is shown as given, with no unit added; null blanks the cell.
		if (calendarInfo.getOvertimeHours() != null) {
			affirm_overtime_textview2.setText(calendarInfo.getOvertimeHours());
		} else {
			affirm_overtime_textview2.setText("");
		}
		
		
		return convertView;
	}

	/**
	 * View holder stored as each row's tag, holding the two text views and three images found when
	 * the row was inflated.
	 */
	private class DataWrapper {  
		private TextView affirm_overtime_textview1,affirm_overtime_textview2;
		private ImageView imageView1, imageView2, imageView4;
        public DataWrapper( TextView affirm_overtime_textview1, TextView affirm_overtime_textview2, ImageView imageView1, ImageView imageView2, ImageView imageView4) {
             this.affirm_overtime_textview1 = affirm_overtime_textview1;
             this.affirm_overtime_textview2 = affirm_overtime_textview2;
             this.imageView1 = imageView1;
             this.imageView2 = imageView2;
             this.imageView4 = imageView4;
        }
        
        public ImageView getImageView1() {
			return imageView1;
		}



		public void setImageView1(ImageView imageView1) {
			this.imageView1 = imageView1;
		}



		public ImageView getImageView4() {
			return imageView4;
		}



		public void setImageView4(ImageView imageView4) {
			this.imageView4 = imageView4;
		}



		public ImageView getImageView2() {
			return imageView2;
		}



		public void setImageView2(ImageView imageView2) {
			this.imageView2 = imageView2;
		}



		public TextView getAffirm_overtime_textview1() {
			return affirm_overtime_textview1;
		}

		public void setAffirm_overtime_textview1(TextView affirm_overtime_textview1) {
			this.affirm_overtime_textview1 = affirm_overtime_textview1;
		}

		public TextView getAffirm_overtime_textview2() {
			return affirm_overtime_textview2;
		}

		public void setAffirm_overtime_textview2(TextView affirm_overtime_textview2) {
			this.affirm_overtime_textview2 = affirm_overtime_textview2;
		}
    }

}
