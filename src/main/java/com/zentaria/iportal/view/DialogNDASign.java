/*
 * Modal dialog that collects a signing type and a set of related projects and hands their keys to
 * a SignListener. Callers set the title, type list and project list before the first show, because
 * onCreate reads them once through initViews. The type is picked in a SimpleListDialog opened from
 * control_type. Projects are toggled in a ClickDismissPopup list whose SignAdapter flips the
 * status flag of the caller's own SimpleKeyValue objects. updateSelection turns the flagged items
 * into a comma-joined key string in selectedBuffer, and the confirm button passes that string with
 * the type key to the listener.
 */
package com.zentaria.iportal.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.iportal.bean.SimpleKeyValue;
import com.zentaria.iportalandroid.R;

import java.util.List;

public class DialogNDASign extends Dialog implements View.OnClickListener
{
	private String titleText;
	private String subtitleText;
	private String hintText;
	private String confirmText;
	private TextView titleView;
	private TextView controlTypeView;
	private TextView projectNameView;
	private Button confirmButton;
	private EditText passwordEdit;
	private List<SimpleKeyValue> typeList;
	private List<SimpleKeyValue> projectList;
	private String selectedTypeKey;  //簽訂類別
	private String selectedProjectKey; //关联项目
	private SignListener listener;
	private ClickDismissPopup dropDown;
	private ListView listView;
	private Button listConfirmButton;
	private SignAdapter adapter;
	private Context context;
	/**
	 * Holds the comma-terminated keys of projects whose status is 1, rebuilt by updateSelection;
	 * checked keys A and C give "A,C,". Confirm reads it and treats an empty buffer as no
	 * selection.
	 */
	private StringBuffer selectedBuffer;

	public DialogNDASign(Context context)
	{
		this(context, R.style.dialog);
	}

	public DialogNDASign(Context context, int theme)
	{
		super(context, theme);
		this.context = context;
		selectedBuffer = new StringBuffer();
	}

	/**
	 * Binds views from dialog_nda_manual_sign, so it must run after setContentView. The popup is
	 * anchored to projectNameView, and its list and list-confirm button come from the popup's
	 * inflated layout. When typeList has entries the first one is preselected, so confirm can send
	 * a type key without the user opening the chooser; with a null or empty list selectedTypeKey
	 * stays null.
	 */
	private void initViews()
	{
		titleView = findViewById(R.id.dialog_title);
		controlTypeView = findViewById(R.id.control_type);
		projectNameView = findViewById(R.id.project_name);
		confirmButton = findViewById(R.id.btn_confirm);
		passwordEdit = findViewById(R.id.et_password);

		titleView.setText(titleText);
		confirmButton.setOnClickListener(this);
		controlTypeView.setOnClickListener(this);
		projectNameView.setOnClickListener(this);

		dropDown = new ClickDismissPopup(context, projectNameView, R.layout.simple_dropdown_list);
		listView = dropDown.getInflatedView().findViewById(com.zentaria.dallas_mo.R.id.listView);
		listConfirmButton = dropDown.getInflatedView().findViewById(R.id.btn_list_confirm);
		listConfirmButton.setOnClickListener(this);

		if (typeList != null && typeList.size() > 0)
		{
			controlTypeView.setText(typeList.get(0).getValue());
			selectedTypeKey = typeList.get(0).getKey();
		}

		// Shows any projects already flagged in the caller's list before the user opens the
		// dropdown.
		updateSelection();
	}

	/**
	 * Rebuilds selectedBuffer and the project label from the current status flags, in list order.
	 * Example: statuses [1,0,1] on keys A,B,C with names x,y,z give buffer "A,C," and label
	 * "x,z,". A null projectList leaves both empty. It also closes the dropdown if it is open, so
	 * it serves as the list-confirm action.
	 */
	private void updateSelection()
	{
		// Clearing first keeps repeated calls from appending the same keys twice.
		selectedBuffer.delete(0, selectedBuffer.length());
		StringBuffer names = new StringBuffer();
		if (projectList != null)
		{
			for (SimpleKeyValue one : projectList)
			{
				if (one.getStatus() == 1)
				{
					selectedBuffer.append(one.getKey()).append(",");
					names.append(one.getValue());
					names.append(",");
				}
			}
		}
		projectNameView.setText(names.toString());

		if (dropDown != null && dropDown.isShowing())
		{
			dropDown.dismiss();
		}
	}

	/**
	 * Adapter over the live projectList for the dropdown, so toggles made here change the caller's
	 * objects and are picked up by updateSelection.
	 */
	class SignAdapter extends BaseAdapter
	{
		class SignViewHolder
		{
			ImageView checkIcon;
			TextView descView;
		}

		@Override
		public int getCount()
		{
			// A null list yields an empty dropdown instead of an exception.
			return projectList == null ? 0 : projectList.size();
		}

		@Override
		public Object getItem(int i)
		{
			return projectList.get(i);
		}

		@Override
		public long getItemId(int i)
		{
			return i;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup viewGroup)
		{
			SignViewHolder viewHolder;
			if (convertView == null)
			{
				// Inflates drop_list_item only when no recycled row is offered; the holder kept in
				// the tag saves view lookups when rows are reused.
				convertView = LayoutInflater.from(context).inflate(R.layout.drop_list_item, viewGroup, false);
				viewHolder = new SignViewHolder();
				viewHolder.checkIcon = convertView.findViewById(R.id.icon_select);
				viewHolder.descView = convertView.findViewById(R.id.item_desc);
				convertView.setTag(viewHolder);
			}
			else
			{
				viewHolder = (SignViewHolder) convertView.getTag();
			}

			final SimpleKeyValue value = projectList.get(position);
			if (value.getStatus() == 1)
			{
				viewHolder.checkIcon.setImageResource(R.mipmap.icon_selected);
			}
			else
			{
				viewHolder.checkIcon.setImageResource(R.mipmap.icon_unselect);
			}
			viewHolder.descView.setText(value.getValue());
			// Both the icon and the text toggle the item: status 0 becomes 1 and any other value
			// becomes 0. Only the tapped row is repainted, through refreshItem, instead of
			// notifying the whole adapter.
			View.OnClickListener clickListener = new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					if (value.getStatus() == 0)
						value.setStatus(1);
					else
						value.setStatus(0);
					refreshItem(listView, position);
				}
			};
			viewHolder.checkIcon.setOnClickListener(clickListener);
			viewHolder.descView.setOnClickListener(clickListener);
			return convertView;
		}

		/**
		 * Redraws the check icon of one row only if that row is on screen. The child index is pos
		 * minus the first visible position: pos 7 with first visible 5 gives child 2, painted when
		 * the list has at least 3 children. Off-screen rows take the new status from getView when
		 * they scroll in.
		 */
		public void refreshItem(ListView listView, int pos)
		{
			if (listView != null)
			{
				int visibleFirstPosi = pos - listView.getFirstVisiblePosition();
				int visibleCount = listView.getChildCount();
				if (visibleFirstPosi >= 0 && visibleFirstPosi < visibleCount)
				{
					View view = listView.getChildAt(visibleFirstPosi);
					SignViewHolder viewHolder = (SignViewHolder) view.getTag();
					SimpleKeyValue value = projectList.get(pos);
					if (value.getStatus() == 1)
					{
						viewHolder.checkIcon.setImageResource(R.mipmap.icon_selected);
					}
					else
					{
						viewHolder.checkIcon.setImageResource(R.mipmap.icon_unselect);
					}
				}
			}

		}
	}

	/**
	 * Opens a SimpleListDialog over list and writes the picked item back to the field matching
	 * controlId; controlId is final so the callback can tell which field to fill.
	 */
	private void showSelectDialog(final int controlId, List<SimpleKeyValue> list)
	{
		SimpleListDialog datePickerDialog;

		datePickerDialog = new SimpleListDialog(context, list);
		datePickerDialog.setListener(new SimpleListDialog.OnItemSelectListener()
		{
			@Override
			public void onItemSelected(SimpleKeyValue data)
			{
				if (controlId == R.id.control_type)
				{
					controlTypeView.setText(data.getValue());
					selectedTypeKey = data.getKey();
				}
				else if (controlId == R.id.project_name)
				{
					projectNameView.setText(data.getValue());
					selectedProjectKey = data.getKey();
				}
			}
		});
		datePickerDialog.show();
	}

	/**
	 * A fresh SignAdapter is set on every call, so the rows reflect the current statuses; the
	 * popup opens only if it is not already showing.
	 */
	private void showDropDown()
	{
		adapter = new SignAdapter();
		listView.setAdapter(adapter);
		if (dropDown != null && !dropDown.isShowing())
		{
			dropDown.showAsDropDown(projectNameView);
		}
	}

	public String getConfirmText()
	{
		return confirmText;
	}

	public List<SimpleKeyValue> getTypeList()
	{
		return typeList;
	}

	public String getHintText()
	{
		return hintText;
	}

	public String getSubtitleText()
	{
		return subtitleText;
	}

	public List<SimpleKeyValue> getProjectList()
	{
		return projectList;
	}

	public String getTitleText()
	{
		return titleText;
	}

	/**
	 * Dispatches by view id across the four clickable views bound in initViews.
	 */
	@Override
	public void onClick(View view)
	{
		int id = view.getId();
		switch (id)
		{
		case R.id.btn_list_confirm:
			updateSelection();
			break;
		case R.id.project_name:
			showDropDown();
			break;
		// Nothing happens without a listener. If the buffer is empty the flags are re-read once,
		// since the user may have toggled items without pressing the list-confirm button. Only a
		// non-empty result is sent and closes the dialog; otherwise a toast appears and the dialog
		// stays open.
		case R.id.btn_confirm:
			if (listener != null)
            {
				if (selectedBuffer.length() > 0)
                {
                    listener.onConfirm(selectedTypeKey, selectedBuffer.toString());
                    dismiss();
                }
                else
                {
                    updateSelection();
                    if(selectedBuffer.length() > 0)
                    {
                        listener.onConfirm(selectedTypeKey, selectedBuffer.toString());
                        dismiss();
                    }
                    else
                    {
                        Toast.makeText(context, "请先选择签订类别", Toast.LENGTH_SHORT).show();
                    }
                }
            }
			break;
		case R.id.control_type:
			showSelectDialog(R.id.control_type, typeList);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_nda_manual_sign);
		initViews();
	}

	/**
	 * Sizes the window after it is attached: 90% of the screen width (1080 pixels gives 972) with
	 * wrapped height, on a transparent background so the layout draws its own frame.
	 */
	@Override
	public void onStart()
	{
		super.onStart();

		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(dm);
		//设置背景
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);

		int dialogWidth = (int) (dm.widthPixels * 0.9);

		//设置view的宽和高
		getWindow().setLayout(dialogWidth, WindowManager.LayoutParams.WRAP_CONTENT);
	}

	/**
	 * Writes to confirmButton directly, so call it only after onCreate has bound the views, that
	 * is after show.
	 */
	public void setConfirmText(String confirmText)
	{
		this.confirmText = confirmText;
		confirmButton.setText(confirmText);
	}

	public void setTypeList(List<SimpleKeyValue> typeList)
	{
		this.typeList = typeList;
	}

	public void setHintText(String hintText)
	{
		this.hintText = hintText;
	}

	public void setSubtitleText(String subtitleText)
	{
		this.subtitleText = subtitleText;
	}

	public void setBtnListener(SignListener listener)
	{
		this.listener = listener;
	}

	/**
	 * The list is kept as given; the dialog later changes each item's status in place.
	 */
	public void setProjectList(List<SimpleKeyValue> projectList)
	{
		this.projectList = projectList;
	}

	public void setTitleText(String titleText)
	{
		this.titleText = titleText;
	}

	/**
	 * Callback to the dialog's owner; onConfirm receives the type key, which may be null, and the
	 * comma-terminated project keys.
	 */
	public interface SignListener
	{
		/**
		 * 点击确定后触发
		 *
		 * @param typeKey     签订类别
		 * @param projectKeys 关联项目
		 */
		void onConfirm(String typeKey, String projectKeys);

		void onOpenWeb(WebWriteView view);
	}
}
