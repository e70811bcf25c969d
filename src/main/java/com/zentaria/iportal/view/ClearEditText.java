/*
 * An edit text that shows a clear icon as its right compound drawable while it has focus and holds
 * text, and empties the text when a touch ends on that icon. The view listens to its own focus and
 * text changes. Both paths go through setClearIconVisible, and hasFocus records the latest focus
 * state so that text edits reveal the icon only while the field is focused.
 */
package com.zentaria.iportal.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.zentaria.iportalandroid.R;

/**
 * @Des 输入框EditText，有清除输入功能
 */

public class ClearEditText extends AppCompatEditText implements View.OnFocusChangeListener, TextWatcher{

	private Drawable clearIcon;  // 清除的图标
	private boolean hasFocus;   // EditText是否获得焦点
	
	public ClearEditText(Context context) {
		this(context, null);
	}
	
	public ClearEditText(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.editTextStyle);
	}
	
	public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initClearIcon();
	}

	private void initClearIcon() {
		//获取清除的图标
		clearIcon = getCompoundDrawables()[2];
		if (clearIcon == null) {
			clearIcon = getResources().getDrawable(R.drawable.a000071);
		}
		// The bounds must be set here because setCompoundDrawables uses each drawable's existing
		// bounds rather than its intrinsic size.
		clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
		
		// 设置的时候隐藏清除图标
		setClearIconVisible(false);
		
		// 设置EditText的焦点变化监听器
		setOnFocusChangeListener(this);
		
		// 设置EditText的文本内容变化监听器
		addTextChangedListener(this);
	}
	
	/**
	 * EditText的焦点变化监听器方法
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		//获得焦点后，有内容才显示清除图标
		this.hasFocus = hasFocus;
		// On gaining focus the icon appears only if the field already contains text; on losing
		// focus it is always hidden.
		if (hasFocus) {
			setClearIconVisible(getText().length() > 0);
		}else {
			// 失去焦点，隐藏清除图标
			setClearIconVisible(false);
		}
	}
	
	/**
	 * 处理触摸事件
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A tap clears only while the right drawable is shown. The hit zone is the strip between
		// where the total right padding (icon included) begins and where the plain right padding
		// begins. The event still goes to super, so normal cursor handling runs.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (getCompoundDrawables()[2] != null) {
				boolean isClear = (event.getX() > (getWidth() - getTotalPaddingRight())) &&
						(event.getX() < (getWidth() - getPaddingRight()));
				if (isClear) {
					setText("");
				}
			}
		}
		return super.onTouchEvent(event);
	}
	
	/**
	 * 设置清除图标的显示和隐藏方法
	 */
	protected void setClearIconVisible(boolean visiable) {
		Drawable rightDrawable = null;
		// A disabled field never shows the icon. The left, top and bottom drawables are passed
		// back unchanged, so only the right one is replaced.
		if (visiable && isEnabled()) {
			rightDrawable = clearIcon;
		}
		
		setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], rightDrawable, getCompoundDrawables()[3]);
	}
	

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Text changes made while unfocused, such as programmatic setText, leave the icon as it
		// is.
		if (hasFocus) {
			setClearIconVisible(s.length() > 0);
		}
	}
	
	@Override
	public void afterTextChanged(Editable s) {}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
}
