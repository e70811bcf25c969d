/*
 * Binds three required views of AtyHorizontalChart to its fields, looking them up in a source view
 * that defaults to the window's decor view. unbind clears those fields, and a second call throws
 * IllegalStateException.
 */
package com.zentaria.iportal.aty;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentaria.iportal.view.StickLayout;
import com.zentaria.iportalandroid.R;

public class AtyHorizontalChart_ViewBinding implements Unbinder {
	private AtyHorizontalChart target;

	@UiThread
	public AtyHorizontalChart_ViewBinding(AtyHorizontalChart target) {
		// The decor view lets the ids be found anywhere in the activity's window.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public AtyHorizontalChart_ViewBinding(AtyHorizontalChart target, View source) {
		this.target = target;

		target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
		target.hsvTitle = Utils.findRequiredViewAsType(source, R.id.hsv_title, "field 'hsvTitle'",
				HorizontalScrollView.class);
		target.stickLayout = Utils.findRequiredViewAsType(source, R.id.stickLayout, "field 'stickLayout'",
				StickLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		AtyHorizontalChart target = this.target;
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");
		// Clearing target is how a repeated unbind is detected.
		this.target = null;
		target.llTitle = null;
		target.hsvTitle = null;
		target.stickLayout = null;
	}
}
