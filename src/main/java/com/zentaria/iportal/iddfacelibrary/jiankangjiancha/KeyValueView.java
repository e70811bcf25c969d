/*
 * Builds a horizontal label-and-input row. The constructor adds a TextView label at index 0 and an
 * EditText value at index 1 and only stores the styled attributes in fields; onFinishInflate later
 * applies them to the two children. The view registers itself as the input's text watcher, focus
 * listener and touch listener, and forwards text and focus events to optional listeners. When a
 * finger lifts, it checks the touch position to report taps on the input's right-hand drawable.
 * setKey and setValue also realign one child against the other when multi-line mode is on and the
 * text wraps.
 */
package com.zentaria.iportal.iddfacelibrary.jiankangjiancha;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentaria.iportalandroid.R;

@SuppressLint("NewApi")
public class KeyValueView extends LinearLayout implements TextWatcher,
		View.OnFocusChangeListener, View.OnTouchListener {

	/**
	 * Label width in pixels, default 19 px; truncated to int when written into the label's layout
	 * params.
	 */
	private float labelWidth;

    private int labelTextColor;
    private float labelTextSize;
    /**
     * Set true by onFinishInflate only when a label drawable is configured; getIsMustFill reports
     * it.
     */
    private boolean mustFill = false;

	private Drawable labelBackground;
	private Drawable valueBackground;

	private int labelPaddingAll;
	private int labelPaddingLeft;
	private int labelPaddingRight;
	private int labelPaddingTop;
	private int labelPaddingBottom;

	private Drawable labelDrawable;
	private int drawablePadding;

	private int valuePaddingAll;
	private int valuePaddingLeft;
	private int valuePaddingRight;
	private int valuePaddingTop;
	private int valuePaddingBottom;

	private Drawable valueDrawableRight;

	/**
	 * Zero means keep the child's default gravity; the same holds for valueGravity.
	 */
	private int labelGravity;
	private int valueGravity;

	private TextView labelView;
	private CompatEditText valueEditText;
	private String digitsKeys;
	/**
	 * Zero means no maximum height is applied to the input.
	 */
	private int valueMaxHeight;

	private String inputTypeName;
	private boolean reservedFlag;
	private boolean reservedFlag2;
	private String reservedText;
	private int reservedInt;

	private int valueTextColor;
	private float valueLeftMargin;
	private String labelText;
	private float labelHeight;
	private String valueText;
	private String valueHint;
	private int hintTextColor;
	private float valueTextSize;
	/**
	 * -1 means no length limit; any other value installs a LengthFilter.
	 */
	private int maxLength;
	private boolean valueEnabled;

	private Context context;
	private OnValueChangeListener valueChangeListener;
	private OnDrawableRightListener drawableRightListener;
	private OnValueFocusChangeListener focusListener;

	private boolean singleLine, labelMultiLine, valueMultiLine;

	public interface OnValueChangeListener {
		public void onValueTextChanged(KeyValueView view,
				CharSequence textValue, int count);

		public void onValueBeforeChange(KeyValueView view,
				CharSequence textValue);

		public void onValueAfterChange(KeyValueView view);

	}

	public interface OnDrawableRightListener {
		public void onDrawableRightClick(View view);

		public void onDrawableRightRelease(View view);
	}

	public interface OnValueFocusChangeListener {
		public void onValueFocusChange(KeyValueView view, boolean focus);
	}

	/**
	 * Passes null attributes, so every field takes the default given in the two-argument
	 * constructor.
	 */
	public KeyValueView(Context context) {

		this(context, null);
		this.context = context;
	}

	/**
	 * Compares the laid-out text height with the visible area. Example: layout height 300, view
	 * height 200 and compound padding 20 top and 20 bottom give a range of 300 - 160 = 140, and at
	 * scrollY 0 the test 0 < 139 is true. When the text is shorter than the box the range is
	 * negative, so neither test passes and the result is false.
	 */
	private boolean canScroll(EditText v) {//判断输入框中的文本是否可以滚动的方法
		int scrollY = v.getScrollY();//获取当前的垂直滚动位置。
		int scrollRange = v.getLayout().getHeight()//获取输入框编辑区域真实的高度
				- (v.getHeight() - v.getCompoundPaddingTop() - v
						.getCompoundPaddingBottom());//计算出可以滚动的距离。
		if (scrollRange == 0)
			return false;

		return (scrollY > 0) || (scrollY < scrollRange - 1);//垂直滚动的距离大于0或者小于最大的滚动距离是，都是可以滚动的
	}

	/**
	 * Both children are created and added before attributes are read, so they exist even when
	 * attrs is null.
	 */
	public KeyValueView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setOrientation(HORIZONTAL);

		labelView = new TextView(getContext());
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		labelView.setLayoutParams(params);
		addView(labelView, 0);

        valueEditText = new CompatEditText(getContext());
		params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		valueEditText.setLayoutParams(params);
		valueEditText.setBackground(null);
		valueEditText.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
				| InputType.TYPE_TEXT_FLAG_MULTI_LINE);
		valueEditText.setOnFocusChangeListener(this);
		valueEditText.setOnTouchListener(this);
		valueEditText.addTextChangedListener(this);
		addView(valueEditText, 1);

		// Attributes are fetched by positional index into the KeyValueView styleable array. Raw
		// defaults such as 19 and 17 are used as pixels, because getDimension returns pixels.
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.KeyValueView);
		labelWidth = a.getDimension(16, 19);
		labelHeight = a.getDimension(9, 0);

		labelTextColor = a.getColor(5,
				Color.BLACK);
		valueTextColor = a.getColor(20,
				Color.GRAY);
		labelTextSize = a.getDimension(13,
				19);
		valueTextSize = a.getDimension(34,
				17);

        valueLeftMargin = a.getDimension(15, 0);

		digitsKeys = a
				.getString(21);//数字键盘的监听事件
		labelText = a.getString(2);//labeltext
		valueText = a.getString(17);
		hintTextColor = a.getColor(26,
				Color.GRAY);
		valueHint = a.getString(25);
		maxLength = a.getInteger(30, -1);// 哪些文本有maxlength属性
		valueMaxHeight = a.getDimensionPixelSize(
				29, 0);
		inputTypeName = a.getString(27);//input一个type属性值比如number

		// Label
		labelBackground = a.getDrawable(3);//设置labelkey的背景色
		valueBackground = a.getDrawable(18);//设置EditText的背景色

		valueEnabled = a.getBoolean(23,
				true);//判断是否能编辑
		singleLine = a.getBoolean(33,
				false);//设置是否能够只有单行属性。

		labelPaddingAll = a.getDimensionPixelSize(
				11, 0);//标签四周统一的padding
		labelPaddingLeft = a.getDimensionPixelSize(
				10, 0);

		labelPaddingRight = a.getDimensionPixelSize(
				12, 0);
		labelPaddingTop = a.getDimensionPixelSize(
				14, 0);
		labelPaddingBottom = a.getDimensionPixelSize(
				4, 0);
		labelDrawable = a.getDrawable(6);
		drawablePadding = a.getDimensionPixelSize(
				7, 0);
		// Value
		valuePaddingAll = a.getDimensionPixelSize(
				31, 0);
		valuePaddingLeft = a.getDimensionPixelSize(
				28, 0);
		valuePaddingRight = a.getDimensionPixelSize(
				32, 0);
		valuePaddingTop = a.getDimensionPixelSize(
				35, 0);
		valuePaddingBottom = a.getDimensionPixelSize(
				19, 0);
		valueDrawableRight = a
				.getDrawable(22);

		// Gravity
		labelGravity = a.getInteger(8, 0);
		valueGravity = a.getInteger(24, 0);

        labelMultiLine = a.getBoolean(0, false);
        valueMultiLine = a.getBoolean(1, false);

		a.recycle();
        // 回收属性定义所占用的空间。回收TypeArray，以便后面重用。在调用这个函数后，
        //你就不能再使用这个TypeArray。一般来说，越早调用这个函数越好。
	}

	public boolean getIsMustFill(){
		return mustFill;
	}

	/**
	 * Trimmed, so a value of only spaces reads as empty.
	 */
	public String getValue() {
        return valueEditText.getText().toString().trim();
    }

	public int getValueSelectionEnd() {
		return valueEditText.getSelectionEnd();
	}

	@SuppressLint("NewApi")
	@Override
	protected void onFinishInflate() {

		super.onFinishInflate();
		// In the layout editor preview nothing below runs, so the children appear without the XML
		// settings.
		if (isInEditMode())
			return;

		// The watcher is detached while the XML text is applied and re-attached at the end, so
		// setting the initial value never reaches the change listener.
		valueEditText.removeTextChangedListener(this);
		// 根据xml初始化的属性去设置
		labelView.setText(labelText);
		valueEditText.setText(valueText);
		valueEditText.setHint(valueHint);
		
		valueEditText.setHintTextColor(hintTextColor);
		LinearLayout.LayoutParams params = (LayoutParams) labelView
				.getLayoutParams();
		params.width = (int) labelWidth;
		// A zero height keeps the MATCH_PARENT height set in the constructor.
		if (labelHeight != 0) {
			params.height = (int) labelHeight;
		}
		labelView.setLayoutParams(params);

		MarginLayoutParams params2 = (MarginLayoutParams) valueEditText
				.getLayoutParams();
		params2.leftMargin = (int) valueLeftMargin;
		valueEditText.setLayoutParams(params2);

		labelView.setTextColor(labelTextColor);
		valueEditText.setTextColor(valueTextColor);
		labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelTextSize);
		valueEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, valueTextSize);

		// A disabled input is also made unfocusable; clearValue is the method that turns enabled
		// back on.
		if (!valueEnabled) {
			valueEditText.setEnabled(valueEnabled);
			valueEditText.setFocusable(false);
			valueEditText.setFocusableInTouchMode(false);
		}

		// With singleLine set, single-line mode follows valueEnabled, so a disabled input stays
		// multi-line.
		if (singleLine) {
			valueEditText.setSingleLine(valueEnabled);
		} else {
			valueEditText.setSingleLine(false);
		}

		if (valueBackground != null) {
			valueEditText.setBackground(valueBackground);
		}

		labelView.setPadding(labelPaddingLeft, labelPaddingTop,
				labelPaddingRight, labelPaddingBottom);

		// Per-side padding is applied first and a non-zero all-sides value then replaces it, e.g.
		// all = 8 with left = 20 gives 8 on every side; the value padding below works the same
		// way.
		if (labelPaddingAll != 0) {
			labelView.setPadding(labelPaddingAll, labelPaddingAll,
					labelPaddingAll, labelPaddingAll);
		}

		valueEditText.setPadding(valuePaddingLeft, valuePaddingTop,
				valuePaddingRight, valuePaddingBottom);
		if (valuePaddingAll != 0) {
			valueEditText.setPadding(valuePaddingAll, valuePaddingAll,
					valuePaddingAll, valuePaddingAll);
		}

		if (!TextUtils.isEmpty(digitsKeys)) {
			valueEditText.setKeyListener(DigitsKeyListener
					.getInstance(digitsKeys));
		}

		// setFilters replaces the input's whole filter array, so only the length filter remains.
		if (maxLength != -1) {
			valueEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
					maxLength) });
		}

		if (valueMaxHeight != 0) {
			valueEditText.setMaxHeight(valueMaxHeight);
		}

		if (labelBackground != null) {
			labelView.setBackground(labelBackground);
		}

		if (valueDrawableRight != null)
			valueEditText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
				valueDrawableRight, null);

		// A label drawable is placed at the label's start and is what marks the field as
		// must-fill.
		if (labelDrawable != null) {
			labelView.setCompoundDrawablePadding(drawablePadding);
			labelView.setCompoundDrawablesRelativeWithIntrinsicBounds(labelDrawable,
					null, null, null);
			mustFill = true;
		}

		if (labelGravity != 0)
			labelView.setGravity(labelGravity);

		if (valueGravity != 0)
			valueEditText.setGravity(valueGravity);

		// Only textPassword and number are recognised; any other name keeps the text,
		// sentence-caps, multi-line type set in the constructor. Both recognised types replace
		// that whole type, so the multi-line flag is dropped.
		if (!TextUtils.isEmpty(inputTypeName)
				&& "textPassword".equals(inputTypeName)) {
			valueEditText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD
					| InputType.TYPE_CLASS_TEXT);
		} else if (!TextUtils.isEmpty(inputTypeName)
				&& "number".equals(inputTypeName)) {
			valueEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
		}

		valueEditText.addTextChangedListener(this);
	}

	/**
	 * Replaces all compound drawables with a single end drawable. Passing null removes it, which
	 * also stops the right-drawable callbacks, since onInterceptTouchEvent checks slot 2 (the
	 * right side in left-to-right layouts).
	 */
	public void setDrawableRight(Drawable drawable) {
		valueEditText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable,
				null);
	}

	/**
	 * Restores the enabled and focusable state before emptying the text. Because the watcher is
	 * attached, the empty text is reported to the change listener.
	 */
	public void clearValue(View view) {
		valueEditText.setEnabled(true);
		valueEditText.setFocusableInTouchMode(true);
		valueEditText.setFocusable(true);
		valueEditText.setText("");
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

		if (valueChangeListener != null) {
			valueChangeListener.onValueBeforeChange(this, s);
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (valueChangeListener != null) {
			// count is the number of characters just inserted at start, not the total length.
			valueChangeListener.onValueTextChanged(this, s, count);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (valueChangeListener != null) {
			valueChangeListener.onValueAfterChange(this);
		}
	}

	@Override
	public void onFocusChange(View view, boolean flag) {
		if (focusListener != null) {
			focusListener.onValueFocusChange(this, flag);
		}
	}

	/**
	 * Each setter replaces the previous listener; passing null stops the callbacks.
	 */
	public void setOnValueChangeListner(OnValueChangeListener l) {
		valueChangeListener = l;
	}

	public void setOnDrawableRightListener(OnDrawableRightListener l) {
		drawableRightListener = l;
	}

	public void setOnValueFoucusChangeListener(OnValueFocusChangeListener l) {
		focusListener = l;
	}

	/**
	 * Changes only touch focusability and focus, not the enabled flag, so it cannot re-enable an
	 * input that was disabled from XML.
	 */
	public void setValueEnabled(boolean flag) {
		if (flag) {
			valueEditText.setFocusableInTouchMode(flag);
			valueEditText.requestFocus();
		} else {
			valueEditText.setFocusableInTouchMode(flag);
			valueEditText.clearFocus();
		}
	}

	public void setKey(CharSequence sequence) {
		labelView.setText(sequence);

		// The value is pushed down only when the label wraps, so that it lines up with the label's
		// first line. Top padding = label baseline - value text size, e.g. baseline 40 and size 30
		// give 10 px. Before the label is laid out, getLineCount returns 0 and nothing changes.
		if (labelMultiLine) {
			if (labelView.getLineCount() > 1) {
                valueEditText.setGravity(Gravity.RIGHT
                        | Gravity.CENTER_HORIZONTAL | getGravity() | Gravity.TOP);

                int baseLine = labelView.getBaseline();
                float height = valueEditText.getTextSize();
                valueEditText.setPadding(valueEditText.getPaddingLeft(),
                        (int) (baseLine-height), valueEditText.getPaddingRight(), valueEditText.getPaddingBottom());
            }
		}
	}

	
	public void setValueHintTextColor(int hintTextColor) {
		valueEditText.setHintTextColor(hintTextColor);
	}
	
	public void setValueColor(int textColor) {
		valueEditText.setTextColor(textColor);
	}
	
	public void setValueHint(CharSequence sequence) {
		valueEditText.setHint(sequence);
	}
	
	public void setValue(CharSequence sequence) {
        valueEditText.setText(sequence);

        // The emptiness check keeps a null sequence from reaching length(); otherwise the cursor
        // moves to the end of the new text.
        if (!TextUtils.isEmpty(sequence)) {
			valueEditText.setSelection(sequence.length());
		}

		// Mirrors setKey: a wrapping value moves the label to the top-left, with top padding =
		// value baseline - label text size.
		if (valueMultiLine) {
			if (valueEditText.getLineCount() > 1) {
				labelView.setGravity(Gravity.TOP | Gravity.LEFT);

                int baseLine = valueEditText.getBaseline();
                float height = labelView.getTextSize();
                labelView.setPadding(labelView.getPaddingLeft(), (int) (baseLine-height), labelView.getPaddingRight(), labelView.getPaddingBottom());
			}
		}
	}

	/**
	 * 手指抬起时，根据点击位置回调右侧图标的监听。
     * @param event
     * @return
     */

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		
		// On ACTION_UP the two checks run independently, so one tap near the right edge can fire
		// both callbacks. Example: width 600, input width 400 and no padding give a click region
		// of 200 < x < 605. With total right padding 60, the release region is 530 < x < 605. The
		// result of super is returned, so the touch is not consumed here.
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP: {
			{
				if (drawableRightListener != null) {// 判断是否设置了右侧图标的监听
					if (valueEditText.getCompoundDrawables()[2] != null) {// 判断valueedittext的右侧的drawable是否为空
						boolean tappedX = event.getX() > getMeasuredWidth() - valueEditText.getWidth()
								&& event.getX() < getWidth() - getPaddingRight() + 5;// 点击位置是否落在输入框范围内
						if (tappedX) {
							drawableRightListener.onDrawableRightClick(this);
						}
						if (event.getX() > getMeasuredWidth()
								- valueEditText.getTotalPaddingRight() - 10
								&& event.getX() < getWidth()
										- getPaddingRight() + 5) {
							try {
								drawableRightListener
										.onDrawableRightRelease(this);
							} catch (Exception e) {
								e.printStackTrace();
							}// 如果按住的位置位于右侧的drawableright元素上面
						}
					}
				}

			}
			break;
		}

		default:
			break;
		}

		return super.onInterceptTouchEvent(event);
	}

    /**
     * 输入框内容可以滚动时，禁止父布局拦截触摸事件，抬起手指后恢复。
     * @param v
     * @param event
     * @return
     */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Both branches return false, so the EditText still handles the touch itself.
		if (canScroll(valueEditText)) {
			v.getParent().requestDisallowInterceptTouchEvent(true);
			if (event.getAction() == MotionEvent.ACTION_UP) {
				v.getParent().requestDisallowInterceptTouchEvent(false);
			}
			return false;
		}
		return false;
	}

}
