/*
 * Shows a list of submitted messages, each with subject, date, status and content. When answered,
 * a message also shows the reply and its date. getView recycles rows through MyIdeaViewHolder. It
 * then shows or hides the two reply sections and colours the status, depending on whether the
 * status equals one fixed string. Content that starts with an emoji code recognised by
 * CommonUtils.parseEmoji is drawn with that code replaced by an inline image.
 */
package com.zentaria.iportal.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentaria.iportal.bean.Emoji;
import com.zentaria.iportal.bean.MyIdeaMessageInfo;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportalandroid.R;

import java.util.List;

public class MyIdeaAdapter extends android.widget.BaseAdapter {
	private List<MyIdeaMessageInfo> ideas;
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Layout resource inflated for each row; it must contain all eight ids looked up in getView,
	 * or the later calls on those views throw.
	 */
	private int layout;

	public MyIdeaAdapter(Context context, List<MyIdeaMessageInfo> ideas,
			int layout) {
		this.context = context;
		this.ideas = ideas;
		this.layout = layout;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return ideas.size();
	}

	@Override
	public Object getItem(int position) {
		return ideas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		TextView theme = null, outtime = null, state = null, returnTime = null, represent = null, revert = null;
		LinearLayout lay1 = null, lay2 = null;
		if (convertView == null) {
			// Inflated with a null parent, so the XML root's layout parameters are not resolved
			// against the list.
			convertView = inflater.inflate(layout, null);
			theme = (TextView) convertView
					.findViewById(R.id.my_idea_theme);
			outtime = (TextView) convertView
					.findViewById(R.id.my_idea_outtime);
			state = (TextView) convertView.findViewById(R.id.my_idea_state);
			returnTime = (TextView) convertView
					.findViewById(R.id.my_idea_return_time);
			represent = (TextView) convertView
					.findViewById(R.id.my_idea_represent);
			revert = (TextView) convertView
					.findViewById(R.id.my_idea_revert);
			lay1 = (LinearLayout) convertView
					.findViewById(R.id.my_idea_lay1);
			lay2 = (LinearLayout) convertView
					.findViewById(R.id.my_idea_lay2);
			// The holder kept as the tag lets a recycled row skip the eight findViewById lookups.
			convertView.setTag(new MyIdeaViewHolder(theme, outtime, state,
					returnTime, represent, revert, lay1, lay2));
		} else {
			MyIdeaViewHolder holder = (MyIdeaViewHolder) convertView.getTag();
			theme = holder.getTheme();
			outtime = holder.getOutTime();
			state = holder.getState();
			returnTime = holder.getReturnTime();
			represent = holder.getRepresent();
			revert = holder.getRevert();
			lay1 = holder.getLay1();
			lay2 = holder.getLay2();
		}

		MyIdeaMessageInfo info = ideas.get(position);
		// Only an exact match of this status string shows the two reply sections and the highlight
		// colour. Any other status, or null, sets both sections to GONE so they take no space, and
		// colours the status black from another package's resources. Both branches set visibility
		// and colour, so a recycled row never keeps its previous state.
		if (info.getStatus() != null && info.getStatus().equals("已回复")) {
			lay1.setVisibility(View.VISIBLE);
			lay2.setVisibility(View.VISIBLE);
			state.setTextColor(context.getResources().getColor(
					R.color.my_idea_text_color));
		} else {
			lay1.setVisibility(View.GONE);
			lay2.setVisibility(View.GONE);
			state.setTextColor(context.getResources().getColor(
					com.zentaria.dallas_mo.R.color.black));
		}
		if (info.getStatus() != null) {
			// The status is wrapped in corner brackets, so a status X is shown as 【X】.
			state.setText("【" + info.getStatus() + "】");
		} else {
			state.setText("");
		}
		if(info.getSubject()!=null){
			theme.setText(info.getSubject());
		}else{
			theme.setText("");
		}
		if (info.getQuestionDate() != null) {
			outtime.setText(info.getQuestionDate());
		} else {
			outtime.setText("");
		}
		if (info.getContent() != null) {
			// a leading emoji code in the content is drawn as an image
			Emoji emoji = CommonUtils.parseEmoji(info
					.getContent());
			// A null result falls back to showing the content as plain text.
			if(emoji!=null){
				Drawable drawable = context.getResources().getDrawable(
						emoji.getResid());
				// Bounds are set to the drawable's intrinsic size because a freshly loaded
				// drawable has empty bounds, which ImageSpan uses for its size.
				drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable
						.getIntrinsicHeight());
				SpannableString contents = new SpannableString(info.getContent());
				ImageSpan imageSpan = new ImageSpan(drawable,
						ImageSpan.ALIGN_BASELINE);
				// The span covers characters 0 up to the emoji code's length, so the code is
				// expected at the start of the content. With a 4-character code, the first four
				// characters are drawn as the image and the rest stays text.
				contents.setSpan(imageSpan, 0, emoji.getText().length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				represent.setText(contents);
			}else{
				represent.setText(info.getContent());
			}
		} else {
			represent.setText("");
		}
		if (info.getAnswerdate() != null) {
			returnTime.setText(info.getAnswerdate());
		} else {
			returnTime.setText("");
		}
		if (info.getAnswer() != null) {
			revert.setText(info.getAnswer());
		} else {
			revert.setText("");
		}

		return convertView;
	}

	/**
	 * Caches the eight views of one row; the constructor fills them through the setters.
	 */
	private class MyIdeaViewHolder {
		private TextView theme;
		private TextView outTime;
		private TextView state;
		private TextView returnTime;
		private TextView represent;
		private TextView revert;
		private LinearLayout lay1, lay2;

		public MyIdeaViewHolder(TextView theme, TextView outTime,
				TextView state, TextView returnTime, TextView represent,
				TextView revert, LinearLayout lay1, LinearLayout lay2) {
			setTheme(theme);
			setOutTime(outTime);
			setState(state);
			setReturnTime(returnTime);
			setRepresent(represent);
			setRevert(revert);
			setLay1(lay1);
			setLay2(lay2);
		}

		public LinearLayout getLay1() {
			return lay1;
		}

		public LinearLayout getLay2() {
			return lay2;
		}

		public TextView getOutTime() {
			return outTime;
		}

		public TextView getRepresent() {
			return represent;
		}

		public TextView getReturnTime() {
			return returnTime;
		}

		public TextView getRevert() {
			return revert;
		}

		public TextView getState() {
			return state;
		}

		public TextView getTheme() {
			return theme;
		}

		public void setLay1(LinearLayout lay1) {
			this.lay1 = lay1;
		}

		public void setLay2(LinearLayout lay2) {
			this.lay2 = lay2;
		}

		public void setOutTime(TextView outTime) {
			this.outTime = outTime;
		}

		public void setRepresent(TextView represent) {
			this.represent = represent;
		}

		public void setReturnTime(TextView returnTime) {
			this.returnTime = returnTime;
		}

		public void setRevert(TextView revert) {
			this.revert = revert;
		}

		public void setState(TextView state) {
			this.state = state;
		}

		public void setTheme(TextView theme) {
			this.theme = theme;
		}
	}
}
