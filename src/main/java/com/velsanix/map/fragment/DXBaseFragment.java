/*
 * Base for the map fragments. It provides no-op hooks that the navigation code calls, a canGoBack
 * that defaults to true and is checked by popFragment, and a dp-to-pixel helper.
 */
package com.velsanix.map.fragment;

import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

public class DXBaseFragment extends Fragment {
	public static class FragmentState {
		public int mode = 0;
	};
	public String pageName = "";
	protected int containerId = 251723777;
	protected RelativeLayout rootLayout;
	
  /**
   * Rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5 + 0.5, so 5 px.
   */
  public int dpToPx(int dp) {
      float density = getResources().getDisplayMetrics().density;
      return (int)((float)dp * density + 0.5f);
  }
	
	public void loadPage(Bundle args) {
		
	};
	public void onFragmentAttached(FragmentState outAnim) {
	}
	public void onFragmentDetached(FragmentState outAnim) {
	}
	public boolean canGoBack() {
		return true;
	}
}
