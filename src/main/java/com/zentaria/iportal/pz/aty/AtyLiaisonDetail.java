/*
 * Shows one liaison form fetched from the server and lets the user act on it. onCreate reads the
 * form id, code and password from the intent and builds four pager pages: web content,
 * attachments, base info and sign track. Each onResume starts LoadDetailsTask; a successful result
 * is stored in liaisonDetail and rendered by initData, which also adds one action button per
 * server-supplied button. Action buttons either open AtyAddCharge or run SubmitTask, which sends
 * the remark with the button's id and code. Tapping an attachment opens a local copy or downloads
 * it first, then openFile picks a viewer by extension, using the FBReader book collection bound in
 * onResume and unbound in onBackPressed.
 */
package com.zentaria.iportal.pz.aty;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.ViewPager.OnPageChangeListener;

import com.artifex.mupdf.mini.DocumentActivity;
import com.zentaria.iportal.app.AppContants;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.aty.CoreReadActivity;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.pz.bean.LiaisonDetails;
import com.zentaria.iportal.pz.bean.LiaisonDetails.AttachList;
import com.zentaria.iportal.pz.bean.LiaisonDetails.BaseInfo;
import com.zentaria.iportal.pz.bean.LiaisonDetails.ButtonList;
import com.zentaria.iportal.pz.bean.LiaisonDetails.SignRecord;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.HttpHelper;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportalandroid.R;
import com.norratec.parser.FileHelper;
import com.norratec.parser.PortalResponseParser;
import com.norratec.parser.ServiceUrls;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.geometerplus.android.fbreader.libraryService.BookCollectionShadow;
import org.geometerplus.fbreader.book.Book;
import org.geometerplus.fbreader.fbreader.FBReaderApp;
import org.geometerplus.zlibrary.core.application.ZLApplication;
import org.geometerplus.zlibrary.core.filesystem.ZLFile;

/**
 * 联络单详情界面
 */
@SuppressLint({ "InflateParams", "SetJavaScriptEnabled", "InlinedApi" })
public class AtyLiaisonDetail extends AtyBase {

	private Button btn_back;
	private TextView title;
	// Form id and code come from the FORM_ID and FORM_CODE extras and are sent, encoded, with both
	// the detail request and the submit request.
	private String formId;
	private String formCode;
	// Shared by the attachment tap handler and SubmitTask; each creates a new dialog here, so the
	// field holds whichever was created last.
	private ProgressDialog progressDialog;
	private WebView web_content;
	private WebSettings setting;
	private ViewPager view_pager;
	private LinearLayout ly_buttons;

	private TextView tv_content;
	private TextView tv_attachments;
	private TextView tv_base_info;
	private TextView tv_sign_track;
	// Pager pages in fixed order: 0 web content, 1 attachments, 2 base info, 3 sign track; the tab
	// indices in onClick and showPage rely on this order.
	private List<View> views = new ArrayList<View>();

	private int currentItem;

	private ListView lv_attachments;
	private ListView lv_base_info;
	private ListView lv_sign_track;
	private EditText et_remark;

	// 联络单详情
	private LiaisonDetails liaisonDetail;

	private TextView tv_show_nomessage;
	private ProgressBar pb_refresh;

	private Animation animation;
	private int offSet;
	private int bmWidth;

	// for opening files
	private FBReaderApp myFBReaderApp;
	private ContentResolver resolver;
	private Book book = null;

	// Replaced in onCreate by the LOGIN_PWD extra, which is null when that extra is absent, and
	// sent with every submit request.
	private String pwd = "";

	/**
	 * 判断文件格式并生成book
	 */
	private Book createBookForFile(ZLFile file) {
		// Looks the file up in the bound book collection; for an archive, the first child the
		// collection knows wins. A null file or no match gives null, which openFile treats as
		// nothing to open.
		if (file == null) {
			return null;
		}
		Book book = getCollection().getBookByFile(file);
		if (book != null) {
			return book;
		}
		if (file.isArchive()) {
			for (ZLFile child : file.children()) {
				book = getCollection().getBookByFile(child);
				if (book != null) {
					return book;
				}
			}
		}
		return null;
	}

	// Usable only after onResume has set myFBReaderApp; the cast relies on its Collection being a
	// BookCollectionShadow.
	private BookCollectionShadow getCollection() {
		return (BookCollectionShadow) myFBReaderApp.Collection;
	}

	/**
	 * 判断附件名称是否位于附件目录之内
	 */
	private boolean isInsideFileDir(String name) {
		if (name == null) {
			return false;
		}
		// Both paths are canonicalised, so "..", "." and symbolic links are resolved before
		// comparing. The walk starts at the target's parent and accepts only if FILE_DIR itself is
		// met. So "a/b.pdf" passes (FILE_DIR/a, then FILE_DIR), while "../x.pdf" fails because no
		// ancestor equals FILE_DIR. A name resolving to FILE_DIR itself also fails, since only
		// strict ancestors are checked; an IOException counts as outside.
		try {
			File base = new File(AppContants.PathConstants.FILE_DIR, ".")
					.getCanonicalFile();
			File target = new File(AppContants.PathConstants.FILE_DIR, name)
					.getCanonicalFile();
			File parent = target.getParentFile();
			while (parent != null) {
				if (parent.equals(base)) {
					return true;
				}
				parent = parent.getParentFile();
			}
			return false;
		} catch (IOException e) {
			return false;
		}
	}

	// Requires liaisonDetail to be set; it is called from LoadDetailsTask.onPostExecute on a "1"
	// result, so it runs again after every resume that reloads successfully.
	@SuppressLint("NewApi")
	private void initData() {
		// Sets the content tab's colours before any page change has been reported by the pager.
		showPage(0);
		// Backslashes are stripped from the content URL before loading, so "a\/b" becomes "a/b".
		web_content.loadUrl(liaisonDetail.getContentUrl().replace("\\", ""));

		List<ButtonList> buttons = liaisonDetail.getButtonLists();
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params.setMargins(0, 0, 5, 0);
		// Clearing first keeps buttons from piling up when a later resume reloads the details.
		ly_buttons.removeAllViews();
		for (ButtonList button : buttons) {
			Button tv = new Button(this);
			tv.setPadding(10, 10, 10, 10);
			tv.setLayoutParams(params);
			tv.setText(button.btnTitle);
			tv.setBackground(getResources().getDrawable(
					R.drawable.btn_corner_theme));
			tv.setTextColor(getResources().getColor(
					com.zentaria.dallas_mo.R.color.white));
			// Each button carries its own code and id, which decide in ButtonClickListener whether
			// it opens AtyAddCharge or submits.
			tv.setOnClickListener(new ButtonClickListener(button.btnCode,
					button.btnId));
			ly_buttons.addView(tv);
		}
		view_pager.setAdapter(new ViewsPagerAdapter());
		view_pager.setOnPageChangeListener(new OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				// Only positions 0 to 3 exist, matching the four entries of views; currentItem is
				// updated for any position.
				switch (position) {
				case 0:
					showPage(0);
					break;
				case 1:
					showPage(1);
					break;
				case 2:
					showPage(2);
					break;
				case 3:
					showPage(3);
					break;
				}
				currentItem = position;
			}
		});

		// Each list gets an adapter only when non-empty, because DetailAdapter takes the first
		// element as its template to choose the row layout; an empty list leaves its ListView
		// without an adapter. The raw List cast lets a typed list pass as List<Object>.
		if (liaisonDetail.getAttachLists().size() > 0) {
			lv_attachments.setAdapter(new DetailAdapter((List) liaisonDetail
					.getAttachLists(), liaisonDetail.getAttachLists().get(0)));
			// Only attachment rows react to taps; base info and sign track rows are display-only.
			lv_attachments.setOnItemClickListener(new AttachItemClickListener(
					liaisonDetail.getAttachLists()));
		}
		if (liaisonDetail.getBaseInfos().size() > 0) {
			lv_base_info.setAdapter(new DetailAdapter((List) liaisonDetail
					.getBaseInfos(), liaisonDetail.getBaseInfos().get(0)));
		}
		if (liaisonDetail.getSignRecords().size() > 0) {
			lv_sign_track.setAdapter(new DetailAdapter((List) liaisonDetail
					.getSignRecords(), liaisonDetail.getSignRecords().get(0)));
		}
	}

	@SuppressLint("InflateParams")
	private void initView() {
		title = (TextView) findViewById(butterknife.R.id.title);
		btn_back = (Button) findViewById(R.id.btn_back);

		view_pager = (ViewPager) findViewById(R.id.view_pager);
		ly_buttons = (LinearLayout) findViewById(R.id.ly_buttons);
		tv_content = (TextView) findViewById(R.id.tv_content);
		tv_attachments = (TextView) findViewById(R.id.tv_attachments);
		tv_base_info = (TextView) findViewById(R.id.tv_base_info);
		tv_sign_track = (TextView) findViewById(R.id.tv_sign_track);
		tv_show_nomessage = (TextView) findViewById(R.id.tv_show_nomessage);
		pb_refresh = (ProgressBar) findViewById(R.id.pb_refresh);
		et_remark = (EditText) findViewById(R.id.et_remark);
		// The four pages are inflated without a parent and appended in page order; initView runs
		// only from onCreate, so views ends with exactly four entries.
		views.add(getLayoutInflater().inflate(R.layout.pz_one_web_view, null));
		views.add(getLayoutInflater().inflate(R.layout.pz_one_listview, null));
		views.add(getLayoutInflater().inflate(R.layout.pz_one_listview, null));
		views.add(getLayoutInflater().inflate(R.layout.pz_one_listview, null));
		// The three list pages share one layout, so each ListView is looked up inside its own page
		// view rather than through the activity.
		web_content = (WebView) views.get(0).findViewById(R.id.webView);
		lv_attachments = (ListView) views.get(1).findViewById(
				com.zentaria.dallas_mo.R.id.listView);
		lv_base_info = (ListView) views.get(2).findViewById(
				com.zentaria.dallas_mo.R.id.listView);
		lv_sign_track = (ListView) views.get(3).findViewById(
				com.zentaria.dallas_mo.R.id.listView);

		title.setText("联络单详情");
		// The activity itself handles the back button and the four tab clicks in onClick.
		btn_back.setOnClickListener(this);

		tv_content.setOnClickListener(this);
		tv_attachments.setOnClickListener(this);
		tv_base_info.setOnClickListener(this);
		tv_sign_track.setOnClickListener(this);
	}

	// Must run after initView, which finds web_content; the clients set here keep links inside
	// this WebView and confirm JavaScript alerts.
	private void initWebView() {
		web_content.setWebViewClient(new DetailWebViewClient());
		web_content.setWebChromeClient(new DetailChromeClient());
		setting = web_content.getSettings();
		setting.setBuiltInZoomControls(false); // 是否可以缩放
		setting.setJavaScriptEnabled(true);
		setting.setLayoutAlgorithm(LayoutAlgorithm.SINGLE_COLUMN);
		setting.setBlockNetworkImage(false);
		setting.setDomStorageEnabled(true);
		setting.setAppCacheEnabled(true);
		// LOAD_CACHE_ELSE_NETWORK uses a cached copy whenever one exists, even an expired one, and
		// goes to the network only otherwise.
		setting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		// 1024 * 1024 * 8 = 8388608 bytes, that is 8 MiB.
		setting.setAppCacheMaxSize(1024 * 1024 * 8);
		// Removes any objects registered under these three names so page scripts cannot reach
		// them.
		web_content.removeJavascriptInterface("searchBoxJavaBridge_");
		web_content.removeJavascriptInterface("accessibility");
		web_content.removeJavascriptInterface("accessibilityTraversal");
	}

	/**
	 * 利用对应软件查看文档
	 * 
	 * @param url
	 */
	private void openFile(File url) {
		// The extension tests are case-sensitive and checked in order. ".pdf", ".txt", ".png" and
		// ".jpg" must end the name, while ".doc", ".xls" and ".ppt" only need to appear, so
		// "a.docx" or "a.xlsx" also reach the office branch. Any other file does nothing; a null
		// file shows the download-failure toast.
		if (url != null) {
			if (url.getName().endsWith(".pdf")) {
				Intent intent = new Intent(AtyLiaisonDetail.this,
						DocumentActivity.class);
				intent.addFlags(0x80000);
				intent.setAction(Intent.ACTION_VIEW);

				// The PDF is handed to DocumentActivity as a file URI.
				final Uri uri = Uri.fromFile(url);
				intent.setData(uri);
				this.startActivity(intent);
			} else if (url.getName().endsWith(".txt")) {
				ZLFile pluginFile = ZLFile.createFileByPath(url
						.getAbsolutePath());
				// A text file opens only if the bound collection returns a book for it; after
				// starting the reader this screen closes through onBackPressed, which also unbinds
				// the collection. If no book is found, nothing happens.
				book = createBookForFile(pluginFile);
				if (book != null) {
					CoreReadActivity.openBookActivity(AtyLiaisonDetail.this,
							book, null);
					onBackPressed();
				}
			} else if (url.getName().endsWith(".png")
					|| url.getName().endsWith(".jpg")) {
				Intent intent = new Intent(this, AtyShowImg.class);
				intent.putExtra("IMAGE", url.getAbsolutePath());
				this.startActivity(intent);
			} else if (url.getName().contains(".doc")
					|| url.getName().contains(".xls")
					|| url.getName().contains(".ppt")) {
				FileHelper helper = new FileHelper();
				// The same open intent is built twice, once to check that some app can handle it
				// and once to start it; without such an app the user is told to install an office
				// viewer.
				boolean flag = helper
						.canHandleIntent(
								AtyLiaisonDetail.this,
								FileHelper.createOpenWordIntent(url
										.getAbsolutePath()));
				if (flag) {
					startActivity(FileHelper.createOpenWordIntent(url
							.getAbsolutePath()));
				} else {
					ToastUtils2.showLongTextToast(AtyLiaisonDetail.this,
							"请安装wps或能够查看office文档的相关app");
				}
			}
		} else {
			ToastUtils2.showLongTextToast(AtyLiaisonDetail.this, "下载失败,请重新下载");
		}
	}

	// Gives the selected tab the theme background with white text and the other three white
	// backgrounds with black text; a position outside 0 to 3 changes nothing.
	private void showPage(int position) {
		switch (position) {
		case 0:
			tv_content.setBackgroundColor(getResources().getColor(
					com.zentaria.dallas_mo.R.color.theme));
			tv_content.setTextColor(getResources().getColor(
					com.zentaria.dallas_mo.R.color.white));
			tv_attachments.setBackgroundColor(getResources().getColor(
					com.zentaria.dallas_mo.R.color.white));
			tv_attachments.setTextColor(getResources()
					.getColor(com.zentaria.dallas_mo.R.color.black));
			tv_base_info.setBackgroundColor(getResources().getColor(
					com.zentaria.dallas_mo.R.color.white));
			tv_base_info.setTextColor(getResources().getColor(
					com.zentaria.dallas_mo.R.color.black));
			tv_sign_track.setBackgroundColor(getResources().getColor(
					com.zentaria.dallas_mo.R.color.white));
			tv_sign_track.setTextColor(getResources().getColor(
					com.zentaria.dallas_mo.R.color.black));
			break;
		case 1:
			tv_attachments.setBackgroundColor(getResources().getColor(
					com.zentaria.dallas_mo.R.color.theme));
			tv_attachments.setTextColor(getResources().getColor(
					com.zentaria.dallas_mo.R.color.white));
			tv_content.setBackgroundColor(getResources().getColor(
					com.zentaria.dallas_mo.R.color.white));
			tv_content.setTextColor(getResources().getColor(
					com.zentaria.dallas_mo.R.color.black));
			tv_base_info.setBackgroundColor(getResources().getColor(
					com.zentaria.dallas_mo.R.color.white));
			tv_base_info.setTextColor(getResources().getColor(
					com.zentaria.dallas_mo.R.color.black));
			tv_sign_track.setBackgroundColor(getResources().getColor(
					com.zentaria.dallas_mo.R.color.white));
			tv_sign_track.setTextColor(getResources().getColor(
					com.zentaria.dallas_mo.R.color.black));
			break;
		case 2:
			tv_base_info.setBackgroundColor(getResources().getColor(
					com.zentaria.dallas_mo.R.color.theme));
			tv_base_info.setTextColor(getResources().getColor(
					com.zentaria.dallas_mo.R.color.white));
			tv_content.setBackgroundColor(getResources().getColor(
					com.zentaria.dallas_mo.R.color.white));
			tv_content.setTextColor(getResources().getColor(
					com.zentaria.dallas_mo.R.color.black));
			tv_attachments.setBackgroundColor(getResources().getColor(
					com.zentaria.dallas_mo.R.color.white));
			tv_attachments
					.setTextColor(getResources().getColor(
							com.zentaria.dallas_mo.R.color.black));
			tv_sign_track.setBackgroundColor(getResources().getColor(
					com.zentaria.dallas_mo.R.color.white));
			tv_sign_track.setTextColor(getResources().getColor(
					com.zentaria.dallas_mo.R.color.black));
			break;
		case 3:
			tv_sign_track.setBackgroundColor(getResources().getColor(
					com.zentaria.dallas_mo.R.color.theme));
			tv_sign_track.setTextColor(getResources().getColor(
					com.zentaria.dallas_mo.R.color.white));
			tv_content.setBackgroundColor(getResources().getColor(
					com.zentaria.dallas_mo.R.color.white));
			tv_content.setTextColor(getResources().getColor(
					com.zentaria.dallas_mo.R.color.black));
			tv_attachments.setBackgroundColor(getResources().getColor(
					com.zentaria.dallas_mo.R.color.white));
			tv_attachments
					.setTextColor(getResources().getColor(
							com.zentaria.dallas_mo.R.color.black));
			tv_base_info.setBackgroundColor(getResources().getColor(
					com.zentaria.dallas_mo.R.color.white));
			tv_base_info.setTextColor(getResources().getColor(
					com.zentaria.dallas_mo.R.color.black));
			break;
		}
	}

	/**
	 * 物理返回键监听
	 */
	@Override
	public void onBackPressed() {
		// super finishes the activity, then the collection bound in onResume is unbound. openFile
		// and SubmitTask also leave through this method, so every exit path unbinds.
		super.onBackPressed();
		getCollection().unbind();
		app.removeAty(this);
	}

	@Override
	public void onClick(View v) {
		// Tab clicks only move the pager; the highlight follows through onPageSelected calling
		// showPage.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_back:
			onBackPressed();
			break;
		case R.id.tv_content:
			view_pager.setCurrentItem(0);
			break;
		case R.id.tv_attachments:
			view_pager.setCurrentItem(1);
			break;
		case R.id.tv_base_info:
			view_pager.setCurrentItem(2);
			break;
		case R.id.tv_sign_track:
			view_pager.setCurrentItem(3);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pz_aty_liaison_detail_view);

		// getStringExtra returns null for a missing extra, so pwd loses its "" default when
		// LOGIN_PWD is absent.
		formId = getIntent().getStringExtra("FORM_ID");
		formCode = getIntent().getStringExtra("FORM_CODE");
		pwd = getIntent().getStringExtra("LOGIN_PWD");

		// initView must come first because initWebView configures the WebView it finds.
		initView();
		initWebView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Every resume, including the first, shows the spinner and fetches the details again;
		// doInBackground ignores the string argument.
		pb_refresh.setVisibility(View.VISIBLE);
		new LoadDetailsTask().execute("");

		// Reuses the existing FBReaderApp instance when there is one, otherwise creates one with a
		// new collection; this must precede getCollection, which reads myFBReaderApp.
		myFBReaderApp = (FBReaderApp) ZLApplication.Instance();
		if (myFBReaderApp == null) {
			myFBReaderApp = new FBReaderApp(this, new BookCollectionShadow());
		}
		getCollection().bindToService(this, null);
		resolver = getContentResolver();
	}

	public class DetailWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Every navigation is loaded in this same WebView and reported as handled, so links
			// never leave the screen.
			view.loadUrl(url);
			return true;
		}

		public boolean handleJsAlert(WebView view, String url, String message,
				JsResult result) {
			result.confirm();
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// Automatic image loading is switched on once a page has finished; network images were
			// already unblocked in initWebView.
			setting.setLoadsImagesAutomatically(true);
		}

	}

	public class DetailChromeClient extends WebChromeClient {
		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				JsResult result) {
			// Confirming at once returns control to the page script without showing any dialog.
			result.confirm();
			return true;
		}
	}

	// Serves the four pre-inflated views in views; pages are added to and removed from the pager
	// but never rebuilt.
	private class ViewsPagerAdapter extends PagerAdapter {

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(views.get(position));
		}

		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(views.get(position), 0);
			return views.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}

	@SuppressLint("InlinedApi")
	private class AttachItemClickListener implements OnItemClickListener {

		/**
		 * This is the same list the attachments adapter shows, so a row position indexes straight
		 * into it.
		 */
		private List<AttachList> attachments;

		public AttachItemClickListener(List<AttachList> attachments) {
			this.attachments = attachments;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			AttachList attach = attachments.get(position);
			// A name that escapes the file directory is rejected before any dialog appears, and
			// openFile(null) reports it as a failed download.
			if (!isInsideFileDir(attach.attachName)) {
				openFile(null);
				return;
			}

			progressDialog = new ProgressDialog(AtyLiaisonDetail.this,
					ProgressDialog.THEME_HOLO_LIGHT);
			progressDialog.setMessage("正在加载");
			progressDialog.show();
			FileHelper helper = new FileHelper();
			// A file already present in the directory is opened without downloading.
			boolean flag = helper.fileExists(AppContants.PathConstants.FILE_DIR,
					attach.attachName);
			if (flag) {
				File url = new File(AppContants.PathConstants.FILE_DIR,
						attach.attachName);
				openFile(url);
				progressDialog.dismiss();
			} else {
				File file = null;
				try {
					// The size text must be a number followed by "M" (a fraction is allowed) or a
					// whole number followed by "KB". For example "3M" gives 3 * 1024 = 3072 and
					// "512KB" gives 512. Any other form skips the download, leaves file null and
					// leads to the failure toast.
					if (attach.attachSize.endsWith("M")) {
						HttpHelper http = new HttpHelper();
						// The cast truncates, so "2.5M" gives 2560 and "0.3M" gives 307 (307.2 cut
						// down).
						int size = (int) (Double.valueOf(attach.attachSize.substring(
								0, attach.attachSize.length() - 1)) * 1024);
						file = http.downloadFile(attach.attachURL,
								attach.attachName, size, progressDialog);
					} else if (attach.attachSize.endsWith("KB")) {
						HttpHelper http = new HttpHelper();
						int size = Integer.valueOf(attach.attachSize.substring(
								0, attach.attachSize.length() - 2));
						file = http.downloadFile(attach.attachURL,
								attach.attachName, size, progressDialog);
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
					// Restores the interrupt flag after the wait is abandoned.
					Thread.currentThread().interrupt();
				} catch (ExecutionException e) {
					e.printStackTrace();
				}
				// Reached after success and after a caught exception; a null file then shows the
				// failure toast in openFile.
				progressDialog.dismiss();
				openFile(file);
			}
		}
	}

	// One adapter serves all three lists. The template object, which is the list's first element,
	// decides both the row layout and how rows are filled, so every item must be of the template's
	// type.
	private class DetailAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private List<Object> items;
		private Object template;

		public DetailAdapter(List<Object> items, Object template) {
			this.items = items;
			this.template = template;
			inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Three constructors match the three row layouts; fields that a layout does not use stay
		 * null.
		 */
		public class ViewHolder {
			ImageView icon = null;
			TextView title = null;
			TextView size = null;
			TextView name = null;
			TextView content = null;
			ImageView circle = null;
			TextView type = null;
			TextView advice = null;
			TextView date = null;
			View topLine = null;
			View bottomLine = null;

			ViewHolder(ImageView icon, TextView title, TextView size) {
				this.icon = icon;
				this.size = size;
				this.title = title;
			}

			ViewHolder(TextView name, TextView content) {
				this.name = name;
				this.content = content;
			}

			public ViewHolder(ImageView circle, TextView type, TextView title,
					TextView advice, TextView date, View topLine,
					View bottomLine) {
				this.circle = circle;
				this.type = type;
				this.title = title;
				this.advice = advice;
				this.date = date;
				this.topLine = topLine;
				this.bottomLine = bottomLine;
			}
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row always comes from this same list, so its tag already holds a holder
			// of the right shape.
			if (convertView == null) {
				if (template instanceof AttachList) {
					convertView = inflater.inflate(
							R.layout.pz_liaison_detail_attach_item, null);
					ImageView icon = (ImageView) convertView
							.findViewById(R.id.img_suffix);
					TextView title = (TextView) convertView
							.findViewById(com.zentaria.dallas_mo.R.id.tv_title);
					TextView size = (TextView) convertView
							.findViewById(com.zentaria.dallas_mo.R.id.tv_size);
					ViewHolder holder = new ViewHolder(icon, title, size);
					convertView.setTag(holder);
				} else if (template instanceof BaseInfo) {
					convertView = inflater.inflate(
							R.layout.pz_item_two_tv_horizontal, null);
					TextView name = (TextView) convertView
							.findViewById(com.zentaria.dallas_core.R.id.tv_name);
					TextView content = (TextView) convertView
							.findViewById(R.id.tv_content);
					ViewHolder holder = new ViewHolder(name, content);
					convertView.setTag(holder);
				} else if (template instanceof SignRecord) {
					convertView = inflater.inflate(
							R.layout.pz_liaison_detail_sign_item, null);
					ImageView circle = (ImageView) convertView
							.findViewById(R.id.img_circle);
					TextView type = (TextView) convertView
							.findViewById(R.id.tv_type);
					TextView title = (TextView) convertView
							.findViewById(com.zentaria.dallas_mo.R.id.tv_title);
					TextView advice = (TextView) convertView
							.findViewById(R.id.tv_advice);
					TextView date = (TextView) convertView
							.findViewById(R.id.tv_date);
					View topLine = convertView.findViewById(R.id.line_top);
					View bottomLine = convertView
							.findViewById(R.id.line_bottom);
					ViewHolder holder = new ViewHolder(circle, type, title,
							advice, date, topLine, bottomLine);
					convertView.setTag(holder);
				}
			}

			if (template instanceof AttachList) {
				ViewHolder holder = (ViewHolder) convertView.getTag();
				AttachList attach = (AttachList) items.get(position);
				String name = attach.attachName;
				// The suffix starts at the first dot, so "plan.v2.pdf" yields ".v2.pdf" and a name
				// without a dot yields no suffix.
				int dotIndex = name.indexOf(".");
				String suffix = dotIndex >= 0 ? name.substring(dotIndex,
						name.length()) : "";

				String[] extensions = AppContants.FormSignConstants.FILE_SUFFIXES;
				for (int i = 0; i < extensions.length; i++) {
					// Each matching entry sets the icon to the drawable named after the entry
					// without its first character, so ".pdf" gives "pdf". A later match overwrites
					// an earlier one, and with no match the icon is not set here.
					if (suffix.contains(extensions[i])) {
						holder.icon.setImageResource(getResources()
								.getIdentifier(
										extensions[i].substring(1,
												extensions[i].length()),
										"drawable", getPackageName()));

					}
				}
				holder.title.setText(name);
				holder.size.setText(attach.attachSize);
			} else if (template instanceof BaseInfo) {
				ViewHolder holder = (ViewHolder) convertView.getTag();
				BaseInfo info = (BaseInfo) items.get(position);
				holder.name.setText(info.key);
				holder.content.setText(info.value);
			} else if (template instanceof SignRecord) {
				ViewHolder holder = (ViewHolder) convertView.getTag();
				// Rows run in reverse: with 3 records, position 0 shows record 2 and position 2
				// shows record 0.
				SignRecord record = (SignRecord) items.get(getCount()
						- position - 1);
				String[] colorNames = AppContants.FormSignConstants.TRACK_ICONS;
				String[] colors = AppContants.FormSignConstants.TRACK_COLORS;
				if (!TextUtils.isEmpty(record.status)) {
					// The status is a numeric index into both TRACK_ICONS and TRACK_COLORS, so
					// status "1" picks the second icon name and the second colour; an empty status
					// falls back to the gray icon and black text.
					int sta = Integer.valueOf(record.status);
					holder.circle.setImageResource(getResources().getIdentifier(
							colorNames[sta], "drawable", getPackageName()));
					holder.type.setTextColor(Color.parseColor(colors[sta]));
					holder.title.setTextColor(Color.parseColor(colors[sta]));
					holder.date.setTextColor(Color.parseColor(colors[sta]));
					holder.advice.setTextColor(Color.parseColor(colors[sta]));
				} else {
					holder.circle.setImageResource(R.drawable.track_gray);
					holder.type.setTextColor(getResources().getColor(
							com.zentaria.dallas_mo.R.color.black));
					holder.title.setTextColor(getResources().getColor(
							com.zentaria.dallas_mo.R.color.black));
					holder.date.setTextColor(getResources().getColor(
							com.zentaria.dallas_mo.R.color.black));
					holder.advice.setTextColor(getResources().getColor(
							com.zentaria.dallas_mo.R.color.black));
				}
				// Each text is shown or hidden on every bind because a recycled row keeps the
				// previous record's visibility.
				if (TextUtils.isEmpty(record.date)) {
					holder.date.setVisibility(View.GONE);
				} else {
					holder.date.setVisibility(View.VISIBLE);
					holder.date.setText(record.date);
				}
				if (TextUtils.isEmpty(record.advice)) {
					holder.advice.setVisibility(View.GONE);
				} else {
					holder.advice.setVisibility(View.VISIBLE);
					holder.advice.setText(record.advice);
				}
				if (TextUtils.isEmpty(record.title)) {
					holder.title.setVisibility(View.GONE);
				} else {
					holder.title.setVisibility(View.VISIBLE);
					holder.title.setText(record.title);
				}
				if (TextUtils.isEmpty(record.type)) {
					holder.type.setVisibility(View.GONE);
				} else {
					holder.type.setVisibility(View.VISIBLE);
					holder.type.setText(record.type);
				}

				// The timeline connector is white above the first row and below the last; with a
				// single record only the first-row branch runs.
				if (position == 0) {
					holder.topLine.setBackgroundColor(getResources().getColor(
							com.zentaria.dallas_mo.R.color.white));
					holder.bottomLine.setBackgroundColor(getResources()
							.getColor(R.color.default_line_indicator_unselected_color));
				} else if (position == getCount() - 1) {
					holder.topLine.setBackgroundColor(getResources().getColor(
							R.color.default_line_indicator_unselected_color));
					holder.bottomLine.setBackgroundColor(getResources()
							.getColor(com.zentaria.dallas_mo.R.color.white));
				} else {
					holder.topLine.setBackgroundColor(getResources().getColor(
							R.color.default_line_indicator_unselected_color));
					holder.bottomLine.setBackgroundColor(getResources()
							.getColor(R.color.default_line_indicator_unselected_color));
				}
			}

			return convertView;
		}
	}

	protected class LoadDetailsTask extends
			AsyncTask<String, Integer, LiaisonDetails> {

		@Override
		protected LiaisonDetails doInBackground(String... params) {
			// The detail URL is filled in order with the user token, form id, form code and device
			// id, each passed through CommonUtils and then URL-encoded.
			ServiceUrls url = new ServiceUrls();

			String connUrl = String.format(
					url.workflowLogDetailUrl,
					URLEncoder.encode(CommonUtils.encodeText(app.getUserToken())),
					URLEncoder.encode(CommonUtils.encodeText(formId)),
					URLEncoder.encode(CommonUtils.encodeText(formCode)),
					URLEncoder.encode(CommonUtils
							.getEncodedDeviceId(AtyLiaisonDetail.this)));
			PortalResponseParser parser = new PortalResponseParser();
			// The parser receives the finished URL; its result, possibly null, goes to
			// onPostExecute.
			LiaisonDetails details = parser.parseLiaisonDetails(connUrl);

			return details;
		}

		@Override
		protected void onPostExecute(LiaisonDetails details) {
			super.onPostExecute(details);
			pb_refresh.setVisibility(View.GONE);
			// The pager is hidden first and shown again only for a "1" result.
			view_pager.setVisibility(View.GONE);
			if (details != null) {
				// "0" and "2" both show the server message; an unrecognised value leaves the pager
				// hidden and the message view unchanged.
				if (details.getIsOk().equals("0")) {
					tv_show_nomessage.setVisibility(View.VISIBLE);
					tv_show_nomessage.setText(details.getMsg());
				} else if (details.getIsOk().equals("1")) {
					liaisonDetail = details;
					tv_show_nomessage.setVisibility(View.GONE);
					view_pager.setVisibility(View.VISIBLE);
					initData();
				} else if (details.getIsOk().equals("2")) {
					tv_show_nomessage.setVisibility(View.VISIBLE);
					tv_show_nomessage.setText(details.getMsg());
				}
			} else {
				tv_show_nomessage.setVisibility(View.VISIBLE);
				// A null result shows the network message.
				tv_show_nomessage.setText(getString(R.string.network_connection_abnormal));
			}

		}
	}

	protected class SubmitTask extends AsyncTask<String, Integer, CommonResult> {

		/**
		 * The constructor runs on the thread that creates the task, here the button's click
		 * handler, so the dialog appears before execute is called.
		 */
		public SubmitTask() {
			progressDialog = new ProgressDialog(AtyLiaisonDetail.this,
					ProgressDialog.THEME_HOLO_LIGHT);
			progressDialog.setMessage("正在提交");
			progressDialog.show();
		}

		@Override
		protected CommonResult doInBackground(String... params) {
			ServiceUrls url = new ServiceUrls();
			// The argument order must match officeListUrl: token, form id, form code, remark,
			// button id, button code, device id, version name, device model, OS version, a default
			// value, password and the platform name. params[0] and params[1] are the id and code
			// passed by ButtonClickListener.
			String connUrl = String.format(
					url.officeListUrl,
					URLEncoder.encode(CommonUtils.encodeText(app.getUserToken())),
					URLEncoder.encode(CommonUtils.encodeText(formId)),
					URLEncoder.encode(CommonUtils.encodeText(formCode)),
					URLEncoder.encode(CommonUtils.encodeText(et_remark
							.getText().toString())),
					URLEncoder.encode(CommonUtils.encodeText(params[0])),
					URLEncoder.encode(CommonUtils.encodeText(params[1])),
					URLEncoder.encode(CommonUtils
							.getEncodedDeviceId(AtyLiaisonDetail.this)),
					URLEncoder.encode(CommonUtils
							.getEncodedVersionName(AtyLiaisonDetail.this)),
					URLEncoder.encode(CommonUtils.getEncodedDeviceModel()),
					URLEncoder.encode(CommonUtils.getEncodedOsVersion()),
					URLEncoder.encode(CommonUtils
							.getDefaultEncodedValue(AtyLiaisonDetail.this)),
					URLEncoder.encode(CommonUtils.encodeText(pwd)),
					URLEncoder.encode("Android"));
			ResponseParser parser = new ResponseParser();

			// The response is read under the OptLiaisonFormResult name.
			return parser.parseSignCountResult(connUrl, "OptLiaisonFormResult");
		}

		@Override
		protected void onPostExecute(CommonResult result) {
			super.onPostExecute(result);
			// The dialog closes whatever the outcome. Only "1" closes the screen, "0" shows the
			// server message, and other values do nothing more.
			progressDialog.cancel();
			if (result != null) {
				if (result.getIsOk().equals("0")) {
					ToastUtils2.showLongTextToast(AtyLiaisonDetail.this,
							result.getMsg());
				} else if (result.getIsOk().equals("1")) {
					ToastUtils2.showLongTextToast(AtyLiaisonDetail.this, mContext.getResources()
							.getString(R.string.submitted_successfully));
					onBackPressed();
				}
			} else {
				// A null result is shown as a network error.
				ToastUtils2.showLongTextToast(AtyLiaisonDetail.this, getResources().getString(
						com.zentaria.dallas_mo.R.string.network_error));
			}

		}

	}

	// Handles one dynamic action button built in initData.
	protected class ButtonClickListener implements OnClickListener {
		private String code;
		private String id;

		public ButtonClickListener(String code, String id) {
			this.code = code;
			this.id = id;
		}

		@Override
		public void onClick(View v) {
			// The check is a substring match, so any code containing "ADD" opens AtyAddCharge with
			// the form's approve route and code instead of submitting.
			if (code.contains("ADD")) {
				Intent intent = new Intent(AtyLiaisonDetail.this,
						AtyAddCharge.class);
				intent.putExtra("ApproveRoute",
						liaisonDetail.getApproveRoute());
				intent.putExtra("FORM_CODE", formCode);
				startActivity(intent);
			} else {
				SubmitTask submitTask = new SubmitTask();
				// id and code are passed in this order and read back as params[0] and params[1] in
				// SubmitTask.
				submitTask.execute(new String[] { id, code });
			}
		}

	}

}
