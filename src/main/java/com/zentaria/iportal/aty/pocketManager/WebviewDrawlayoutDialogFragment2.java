/*
 * DialogFragment that shows a web page in a right-hand panel three quarters of the screen wide and
 * the full screen high. The page is loaded from the "url" argument with a timestamp appended and
 * with cache disabled. A user-agent suffix carries the device model, the mapped language and the
 * app version. The page can call android.getData with a JSON string; if it contains urlDept, the
 * dialog closes and posts a TextTriple(targetTag, "refreshitem", urlDept) on the EventBus for
 * subscribers to match against the tag.
 */
package com.zentaria.iportal.aty.pocketManager;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.DialogFragment;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.zentaria.iportal.app.AppContants;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.bean.GetConfigPara;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.DensityUtils;
import com.zentaria.iportal.view.NestedScrollWebView2;
import com.zentaria.iportalandroid.R;
import com.zentaria.iportal.event.TextTriple;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class WebviewDrawlayoutDialogFragment2 extends DialogFragment {
	private NestedScrollWebView2 webView;
	private View rootView;
	CoordinatorLayout containerLayout;
	/**
	 * Class-wide copies written by every newInstance call, so the latest call wins; the shown
	 * methods read the per-instance arguments instead.
	 */
	static String url;
	private static String targetTag;
	private boolean isReady = false;
	WebSettings webSettings;

	public static WebviewDrawlayoutDialogFragment2 newInstance(String url, String targetTag) {
		WebviewDrawlayoutDialogFragment2.url = url;
		WebviewDrawlayoutDialogFragment2.targetTag = targetTag;
		WebviewDrawlayoutDialogFragment2 fragment = new WebviewDrawlayoutDialogFragment2();
		Bundle args = new Bundle();
		// Arguments are kept with the fragment and remain available when it is recreated.
		args.putString("url", url);
		args.putString("targetTag", targetTag);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Set here because the fragment's dialog already exists at this stage of the lifecycle.
		getDialog().getWindow().getAttributes().windowAnimations = R.style.DrawDialogAnimation;
	}


	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = View.inflate(getActivity(), R.layout.drawdialog_web2, null);
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		webView = rootView.findViewById(R.id.webview);
		containerLayout = rootView.findViewById(R.id.webcontain);

		final ImageView loadingView = rootView.findViewById(R.id.img_web_empty);

		WebSettings settings = webView.getSettings();
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setJavaScriptEnabled(true);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		settings.setLoadWithOverviewMode(true);
		settings.setSupportMultipleWindows(false);
		settings.setSaveFormData(true);
		settings.setUseWideViewPort(true);
		// Images stay blocked until onPageFinished lifts the block, so the page's text can load
		// first.
		settings.setBlockNetworkImage(true);
		String language = getResources().getConfiguration().locale.getLanguage();
		// Chinese also appends the country code, as in "zh" + "CN" → "zhCN"; other languages use
		// the bare code, as in "en".
		if ("zh".equals(language)) {
			language = language + getResources().getConfiguration().locale.getCountry();
		}
		// 将系统语言映射为服务端配置的语言
		if (!AppPrefs.getMenuValue(AppContants.MenuKey.UpdateLanguage.toString()).isEmpty()) {
			GetConfigPara getConfigPara = JSON.parseObject(AppPrefs.getMenuValue(AppContants.MenuKey.UpdateLanguage.toString()), GetConfigPara.class);
			if (getConfigPara != null) {
				// Mapping runs only when the stored config reports isOK "1" and has a non-empty
				// list2; the first entry whose Android language equals the code replaces it with
				// that entry's AkdLanguage, otherwise the code is sent unchanged. Each entry's
				// Android language must be non-null.
				if ("1".equals(getConfigPara.getIsOK()) && getConfigPara.getList2() != null) {
					if (getConfigPara.getList2().size() != 0) {
						for (GetConfigPara.List2Bean list2Bean : getConfigPara.getList2()) {
							if (list2Bean.getAndroidLanguage().equals(language)) {
								language = list2Bean.getAkdLanguage();
								break;
							}
						}
					}
				}
			}
		}
		// The page reads device model, language, theme and app version from these fields appended
		// to the engine's default user agent.
		settings.setUserAgentString(settings.getUserAgentString() + "iportal;deviceModel=" + CommonUtils.getDeviceModel()
				+ ";language=" + language + ";theme=DefaltCyan;iportal=" + CommonUtils.getVersionName(getContext()) + "fdd_authentication");

		settings.setDatabaseEnabled(true);
		settings.setDomStorageEnabled(true);
		// No-cache mode, together with clearing the cache and the timestamp appended below, makes
		// each opening fetch the page anew.
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebViewClient(new PageLoadClient(loadingView));
	    // Exposed to page scripts as window.android, so the page calls
	    // android.getData(jsonString).
	    webView.addJavascriptInterface(new WebDataBridge(getActivity()), "android");
		// Removes any interfaces the engine may have registered under these names.
		webView.removeJavascriptInterface("searchBoxJavaBridge_");
		webView.removeJavascriptInterface("accessibility");
		webView.removeJavascriptInterface("accessibilityTraversal");

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                // The placeholder image is shown while loading and hidden at 100%; getContext is
                // checked because the callback can fire after the fragment has detached.
                if (newProgress == 100) {
                    loadingView.setVisibility(View.GONE);
                } else {
                    loadingView.setVisibility(View.VISIBLE);
                    if (getContext() != null) {
                        Glide.with(getContext()).load(R.drawable.bg_pocket_web_empty).into(loadingView);
                    }
                }
            }
        });
        webView.requestFocus(View.FOCUS_DOWN);
		webView.setEnabled(true);

		long l = System.currentTimeMillis() / 1000;
		webView.clearCache(true);
		webView.clearHistory();
		// The URL is expected to already have a query string, as "&T=" is appended directly:
		// "p?a=1" becomes "p?a=1&T=<seconds>".
		webView.loadUrl(getArguments().getString("url") + "&T=" + l);

		final Dialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(true);
		// Back dismisses the dialog, Menu is swallowed, and every other key keeps its default
		// handling.
		getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (keyCode == event.KEYCODE_BACK) {
					dismiss();
					return true;
				} else if (keyCode == event.KEYCODE_MENU) {
					return true;
				}
				return false;
			}
		});
		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().getAttributes().windowAnimations = R.style.DrawDialogAnimation;

		DisplayMetrics metrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Worked example: 1080 px of screen width gives a panel 810 px wide.
		dialog.getWindow().setLayout((int) (metrics.widthPixels * 0.75), WindowManager.LayoutParams.MATCH_PARENT);
		dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		dialog.getWindow().setGravity(Gravity.RIGHT);

		return rootView;
	}


	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The WebView is destroyed with the view and its field nulled, so no later code reaches a
		// destroyed instance.
		if (webView != null) {
			webView.destroy();
			webView = null;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		DensityUtils.dp2px(getActivity(), 600f);
		// Re-applies the 75% width, full height and right alignment each time the fragment
		// resumes.
		Window window = getDialog().getWindow();
		DisplayMetrics metrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
		window.setLayout((int) (metrics.widthPixels * 0.75), WindowManager.LayoutParams.MATCH_PARENT);
		window.setGravity(Gravity.RIGHT);
	}


	@Override
	public void onStart() {
		super.onStart();
		Dialog dialog = getDialog();
		// getDialog can be null when the fragment is not shown as a dialog, hence the check.
		if (dialog != null) {
			dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
			DisplayMetrics metrics = new DisplayMetrics();
			getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
			dialog.getWindow().setLayout((int) (metrics.widthPixels * 0.75), WindowManager.LayoutParams.MATCH_PARENT);
			dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
			dialog.getWindow().setGravity(Gravity.RIGHT);
		}
	}

	private class WebDataBridge {

		private Context context;

		public WebDataBridge(Context context) {
			this.context = context;
		}

		@JavascriptInterface
		public void getData(final String data) {
			// Input that is not valid JSON is printed and ignored; JSON without urlDept does
			// nothing.
			JSONObject jsonObject = null;
			try {
				jsonObject = new JSONObject(data);
				if (jsonObject.has("urlDept")) {
					final String urlDpt = jsonObject.getString("urlDept");
					// The dialog closes before the event is posted, and the targetTag comes from
					// the arguments so subscribers can tell which caller it is meant for.
					WebviewDrawlayoutDialogFragment2.this.dismiss();
					TextTriple triple = new TextTriple(getArguments().getString("targetTag"),"refreshitem",urlDpt);
					EventBus.getDefault().post(triple);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	private class PageLoadClient extends WebViewClient {

        private ImageView loadingView;

        public PageLoadClient(ImageView loadingView) {
            super();
            this.loadingView = loadingView;
        }

        @Override
        public void onPageFinished(WebView webView, String description) {
            super.onPageFinished(webView, description);
            // Lifts the image block set in onCreateView once the page has finished loading.
            webView.getSettings().setBlockNetworkImage(false);

            loadingView.setVisibility(View.GONE);

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String s) {
            // Every navigation is loaded in this same WebView; returning true stops the engine
            // from handling it as well.
            webView.loadUrl(s);
            return true;
        }

    }
}
