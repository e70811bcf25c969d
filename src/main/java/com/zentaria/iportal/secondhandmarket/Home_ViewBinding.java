/*
 * Fills Home's five view fields by looking up each id in the source view; the one-argument
 * constructor uses the window's decor view as the source. Each lookup is required and fails if the
 * view is missing or has the wrong type. unbind nulls the fields and the target once; a second
 * call throws IllegalStateException.
 */
package com.zentaria.iportal.secondhandmarket;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentaria.iportalandroid.R;

public class Home_ViewBinding implements Unbinder
{
	private Home target;
	
	@UiThread public Home_ViewBinding(Home target)
	{
		this(target, target.getWindow().getDecorView());
	}
	
	@UiThread public Home_ViewBinding(Home target, View source)
	{
		this.target = target;
		
		target.fl_fragment = Utils.findRequiredViewAsType(source, R.id.fl_fragment, "field 'fl_fragment'", FrameLayout.class);
		target.img_bottom_line = Utils.findRequiredViewAsType(source, R.id.img_bottom_line, "field 'img_bottom_line'", ImageView.class);
		target.ImageView01 = Utils.findRequiredViewAsType(source, R.id.ImageView01, "field 'ImageView01'", ImageView.class);
		target.gv_tab_bar = Utils.findRequiredViewAsType(source, R.id.gv_tab_bar, "field 'gv_tab_bar'", GridView.class);
		target.img_bottom_icon = Utils.findRequiredViewAsType(source, R.id.img_bottom_icon, "field 'img_bottom_icon'", ImageView.class);
	}
	
	@Override @CallSuper public void unbind()
	{
		Home target = this.target;
		// Clearing target first means any later unbind hits this check instead of touching the
		// fields again.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
		
		target.fl_fragment = null;
		target.img_bottom_line = null;
		target.ImageView01 = null;
		target.gv_tab_bar = null;
		target.img_bottom_icon = null;
	}
}
