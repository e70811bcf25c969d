/*
 * A TextView that runs numeric text toward a new value whenever setContent is called. Six
 * styleable attributes set the duration, mode, digit grouping, whether repeats are skipped, and
 * the thresholds below which values are shown at once. Decimal mode animates a BigDecimal from the
 * previous content to the new value and formats it with two decimals; integer mode always counts
 * up from 0. Text that cannot be parsed is shown as given.
 */
package com.zentaria.iportal.view;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zentaria.iportal.utils.StringUtils2;
import com.zentaria.iportalandroid.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;

@SuppressLint("AppCompatCustomView")
public class NumberRunningTextView
  extends TextView
{
  private static final int MODE_DECIMAL = 0;
  private static final int MODE_INTEGER = 1;
  private boolean animateChanges;
  private String content;
  private DecimalFormat decimalFormat = new DecimalFormat("0.00");
  private int duration;
  private int minIntValue;
  private float minDecimalValue;
  private int mode;
  private boolean useGrouping;
  
  public NumberRunningTextView(Context paramContext)
  {
    this(paramContext, null);
  }
  
  public NumberRunningTextView(Context paramContext, AttributeSet paramAttributeSet)
  {
    this(paramContext, paramAttributeSet, 16842884);
  }
  
  public NumberRunningTextView(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
    TypedArray array = paramContext.obtainStyledAttributes(paramAttributeSet, R.styleable.NumberRunningTextView);
    // Defaults when unset: 1000 ms, decimal mode, grouping on, change checks on, integer threshold
    // 3, decimal threshold 0.1.
    this.duration = array.getInt(0, 1000);
    this.mode = array.getInt(4, 0);
    this.useGrouping = array.getBoolean(5, true);
    this.animateChanges = array.getBoolean(3, true);
    this.minIntValue = array.getInt(2, 3);
    this.minDecimalValue = array.getFloat(1, 0.1F);
    array.recycle();
  }
  
  private void updateText(String paramString)
  {
    // Mode 0 runs the decimal animation, mode 1 the integer one, and any other value changes
    // nothing.
    if (this.mode == 0) {
      animateDecimal(paramString);
    }
    while (this.mode != 1) {
      return;
    }
    animateInt(paramString);
  }

  @SuppressWarnings("unchecked")
  public void animateDecimal(String paramString)
  {
    // Commas and minus signs are removed before parsing, so only the magnitude is animated, e.g.
    // "-1,234.5" runs toward 1234.5.
    String digits = paramString.replace(",", "").replace("-", "");
    try
    {
      BigDecimal target = new BigDecimal(digits);
      // Values under the threshold skip the animation, e.g. "0.05" with the default 0.1 is set
      // directly.
      if (target.floatValue() < this.minDecimalValue)
      {
        setText(paramString);
        return;
      }
      // With no previous content the animation starts at the target, so nothing visibly runs.
      BigDecimal start = TextUtils.isEmpty(this.content) ? target : new BigDecimal(this.content.replace(",", "").replace("-", ""));
      ValueAnimator localValueAnimator = ValueAnimator.ofObject(new BigDecimalEvaluator(), start, target);
      localValueAnimator.setDuration(this.duration);
      localValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
      {
        public void onAnimationUpdate(ValueAnimator paramAnonymousValueAnimator)
        {
          BigDecimal animatedValue = (BigDecimal)paramAnonymousValueAnimator.getAnimatedValue();
          // Each frame is formatted to two decimals, e.g. 1234.5 becomes "1234.50".
          String formatted = NumberRunningTextView.this.decimalFormat.format(Double.parseDouble(animatedValue.toString()));
          if (NumberRunningTextView.this.useGrouping)
          {
            String grouped = StringUtils2.formatAmount(formatted);
            NumberRunningTextView.this.setText(grouped.substring(0, grouped.length() - 3));
            return;
          }
          NumberRunningTextView.this.setText(formatted);
        }
      });
      localValueAnimator.start();
      return;
    }
    catch (NumberFormatException e)
    {
      // On unparsable text, such as an empty string, the raw string is shown unchanged.
      e.printStackTrace();
      setText(paramString);
    }
  }
  
  public void animateInt(String paramString)
  {
    String digits = paramString.replace(",", "").replace("-", "");
    try
    {
      // A decimal string such as "1.5" throws here and ends in the catch, so it is shown as given.
      int i = Integer.parseInt(digits);
      if (i < this.minIntValue)
      {
        setText(paramString);
        return;
      }
      ValueAnimator localValueAnimator = new ValueAnimator();
      // The count always starts at 0, not at the previous content.
      localValueAnimator = ValueAnimator.ofInt(new int[] { 0, i });
      localValueAnimator.setDuration(this.duration);
      localValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
      {
        public void onAnimationUpdate(ValueAnimator paramAnonymousValueAnimator)
        {
          int animatedValue = (Integer)paramAnonymousValueAnimator.getAnimatedValue();
          NumberRunningTextView.this.setText(String.valueOf(animatedValue));
        }
      });
      localValueAnimator.start();
      return;
    }
    catch (NumberFormatException e)
    {
      e.printStackTrace();
      setText(paramString);
    }
  }
  
  public void setContent(String paramString)
  {
    // With change checks on, the first non-empty value is stored before animating, so the decimal
    // run starts and ends at that value; an equal repeat does nothing. With checks off every call
    // animates.
    if (this.animateChanges)
    {
      if (TextUtils.isEmpty(this.content))
      {
        this.content = paramString;
        updateText(paramString);
        return;
      }
      if (this.content.equals(paramString))
      {
        return;
      }
    }
    updateText(paramString);
    // content is updated only after updateText, so the decimal animation still reads the previous
    // value as its start.
    this.content = paramString;
  }
}
