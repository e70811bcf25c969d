/*
 * Shows a book's chapter list and opens a chapter in the FBReader-based reader, downloading it
 * first when no local copy exists. The list comes from the App cache or from a BookAgendaLoadTask
 * request, which stores the result on the App and fills the adapter. A click builds agentId and
 * checks the DbHelper download record and the local .txt file: if both exist the book opens at
 * once; otherwise ChapterDownloadThread writes the file, records it in the database and the media
 * provider, and posts DOWNLOAD_SUCCESS to the handler, which opens the book on the main thread.
 * onResume must run before any click, because it sets myFBReaderApp and resolver, which the click
 * and download paths use.
 */
package com.zentaria.iportal.aty;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.ContentResolver;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppContants;
import com.zentaria.iportal.bean.BookAgenda;
import com.zentaria.iportal.bean.BookAgendaResult;
import com.zentaria.iportal.dao.BookProviderDao;
import com.zentaria.iportal.dao.DbHelper;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportalandroid.R;
import com.l.c.media.model.MediaItem;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.geometerplus.android.fbreader.libraryService.BookCollectionShadow;
import org.geometerplus.fbreader.book.Book;
import org.geometerplus.fbreader.fbreader.FBReaderApp;
import org.geometerplus.zlibrary.core.application.ZLApplication;
import org.geometerplus.zlibrary.core.filesystem.ZLFile;

/**
 * 书籍目录
 *
 */
public class AtyBookAgenda extends AtyBase {

	private TextView title;
	private Button btn_back;
	private ListView lv_book_agenda;
	/**
	 * Paths are built by plain string concatenation, e.g. SAVEPATH + "Title Chapter 1" + ".txt",
	 * so the same expression must be used wherever a chapter file is written or looked up.
	 */
	public static final String SAVEPATH = AppContants.PathConstants.BOOK_DIR;
	private String suffix = ".txt";
	private FBReaderApp myFBReaderApp;
	private ContentResolver resolver;
	private String strTitle;
	private String bookId = "";

	private ProgressDialog progressDialog;
	private Book currentBook = null;
	/**
	 * Set on each click and read by changeMark and by each new download thread; it is later parsed
	 * with Long.valueOf and Integer.valueOf, so it must be a decimal number.
	 */
	private String agentId = "";

	/**
	 * Message codes sent from ChapterDownloadThread to handler.
	 */
	protected static final int SERVER_ERROR = 0;
	protected static final int DOWNLOAD_ERROR = 1;
	protected static final int DOWNLOAD_PROCESS = 2;
	protected static final int DOWNLOAD_SUCCESS = 3;

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		// Runs on the main thread, where the handler was created. It cancels the progress dialog
		// for every message; DOWNLOAD_SUCCESS carries the file name in obj and the numeric agentId
		// in arg1, which is turned back into a string for openBook.
		public void handleMessage(Message msg) {
			progressDialog.cancel();
			switch (msg.what) {
			case SERVER_ERROR:
				Toast.makeText(AtyBookAgenda.this, mContext.getResources().getString(R.string.server_error_download_failed), Toast.LENGTH_SHORT).show();
				break;
			case DOWNLOAD_ERROR:
				Toast.makeText(AtyBookAgenda.this, "下载失败！", Toast.LENGTH_SHORT).show();
				break;
			case DOWNLOAD_SUCCESS:
				String fileName = (String) msg.obj;
				openBook(fileName, "" + msg.arg1);
				onBackPressed();
				break;
			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_book_agenda_view);

		bookId = getIntent().getStringExtra("BOOK_ID");
		strTitle = getIntent().getStringExtra("TITLE");
		app = App.getInstance();// 获取当前应用实例
		app.registerActivity(this);

		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reuses the running FBReaderApp instance or creates one; getCollection casts its
		// Collection, so this must happen before createBookForFile is called.
		myFBReaderApp = (FBReaderApp) ZLApplication.Instance();
		if (myFBReaderApp == null) {
			myFBReaderApp = new FBReaderApp(this, new BookCollectionShadow());
		}
		// The binding is released in onBackPressed and openBook.
		getCollection().bindToService(this, null);
		resolver = getContentResolver();

	}

	private void initView() {
		title = (TextView) findViewById(butterknife.R.id.title);
		btn_back = (Button) findViewById(R.id.btn_back);
		lv_book_agenda = (ListView) findViewById(R.id.lv_book_agenda);

		btn_back.setOnClickListener(this);
		title.setText(strTitle);

		lv_book_agenda.setOnItemClickListener(new ChapterClickListener());
		// The chapter list is cached on App, so a second visit skips the request; the click
		// handler indexes that same list by position, so adapter and App must hold the same list.
		if (app.getBookAgendas() == null) {
			new BookAgendaLoadTask().execute(new String[] { bookId });
		} else {
			lv_book_agenda.setAdapter(new AgendaAdapter(app.getBookAgendas()));
		}
	}

	protected class ChapterClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			agentId = "";// 更新agentId
			// Example: bookId "12" and chapter number 3 give agentId "123", the key for the
			// download record, the media entry and the read mark.
			agentId = bookId + app.getBookAgendas().get(position).getChapterNum();

			DbHelper dbHelper = new DbHelper(AtyBookAgenda.this);

			// A record whose file is gone is deleted, along with its media entry, before
			// downloading again, so a stale record cannot keep pointing at a missing file.
			if (dbHelper.isDownloaded(agentId)) {
				// 如果书籍已在数据库中已存在，则判断文件夹中是否存在该书籍
				File file = new File(SAVEPATH + strTitle + " " + app.getBookAgendas().get(position).getChapterTitle() + suffix);

				if (file.exists()) {// 如果存在，则直接打开
					// 根据路径获取本地文件，文件名为书籍标题加章节标题，后缀名为".txt"
					ZLFile zlFile = ZLFile.createFileByPath(SAVEPATH + strTitle + " " + app.getBookAgendas().get(position).getChapterTitle() + suffix);

					currentBook = createBookForFile(zlFile);
					// If the collection has no Book for the file, the click does nothing.
					if (currentBook != null) {
						// 打开本地文件

						CoreReadActivity.startRead(AtyBookAgenda.this, currentBook, null, bookId, strTitle, agentId);
						changeMark();
						onBackPressed();
					}
				} else {// 如果不存在，则删除记录，重新下载
					new DbHelper(AtyBookAgenda.this).deleteDownload(agentId);// 删除记录

					//删除媒体库的记录
					BookProviderDao.deleteBookInfo(resolver, Long.valueOf(agentId));
					download(app.getBookAgendas().get(position).getChapterUrl(), app.getBookAgendas().get(position).getChapterTitle());

				}

			} else {
				// 如果不在数据库中，则开始下载
				download(app.getBookAgendas().get(position).getChapterUrl(), app.getBookAgendas().get(position).getChapterTitle());
			}
		}

	}

	/**
	 * The dialog shown here stays up until the thread posts a message, because handler cancels it
	 * on every message code.
	 */
	public void download(String url, String chapterTitle) {

		progressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
		progressDialog.setMessage("正在加载");

		progressDialog.show();
		new ChapterDownloadThread(url, chapterTitle).start();// 开启章节下载线程
	}

	public class ChapterDownloadThread extends Thread {

		private String url;
		private String chapterTitle;
		private String fileName;
		private String agentId;

		private int retryCount;

		public ChapterDownloadThread(String url, String chapterTitle) {
			this.url = url;
			this.chapterTitle = chapterTitle;
			// Copies agentId when the thread is built, so a later click that changes the outer
			// field does not change the record this download writes.
			this.agentId = AtyBookAgenda.this.agentId;
			this.fileName = strTitle + " " + chapterTitle;// 以书籍的标题与章节的标题结合命名

		}

		@SuppressWarnings("resource")
		public void run() {
			super.run();
			URL url;
			HttpURLConnection conn = null;
			RandomAccessFile raf = null;
			InputStream is = null;

			try {
				// Chapter titles come from the server; the file is rejected when its canonical
				// path falls outside SAVEPATH, such as a title containing "../".
				if (!isInBookDir(new File(SAVEPATH + fileName + suffix))) {
					handler.sendEmptyMessage(DOWNLOAD_ERROR);
					return;
				}

				url = new URL(this.url);

				conn = (HttpURLConnection) url.openConnection();// 打开连接
				conn.setRequestMethod("GET");
				conn.setReadTimeout(30000);

				int code = conn.getResponseCode();

				// Creates the book directory before RandomAccessFile opens a file in it.
				if (!new File(SAVEPATH).exists()) {
					new File(SAVEPATH).mkdirs();
				}
				// Any status other than 200 leaves the file untouched and reports SERVER_ERROR.
				if (code == 200) {
					is = conn.getInputStream();

					// Mode "rwd" writes content synchronously to storage; setLength(0) truncates
					// an older file of the same name so no bytes from a longer earlier copy
					// remain.
					raf = new RandomAccessFile(SAVEPATH + fileName + suffix, "rwd");
					raf.setLength(0);

					byte[] buffer = new byte[3 * 1024];
					int len;

					while ((len = is.read(buffer)) != -1) {

						if (len < 0) {
							System.out.println("len = " + len);

						}

						raf.write(buffer, 0x00, len);
					}

					//将下载的文件插入数据库
					DbHelper dbHelper = new DbHelper(AtyBookAgenda.this);
					// Reached only after the stream hits its end, so the record exists only for a
					// fully copied file.
					dbHelper.insertDownload(agentId, fileName + suffix);

					//下载成功后，刷新媒体库数据
					MediaItem book = new MediaItem();
					book.setBookId(Long.valueOf(agentId));
					book.setBookName(fileName + suffix);
					book.setProgress("00%");
					book.setPath(SAVEPATH + fileName + suffix);

					// Looks up book_id first so a repeated download does not add a second media
					// entry.
					if (BookProviderDao.findBookInfoStrict(resolver, "book_id", agentId) == null) {
						BookProviderDao.insertBookInfo(resolver, book);
					}
					Message msg = Message.obtain();
					msg.what = DOWNLOAD_SUCCESS;
					msg.obj = fileName;
					// Integer.valueOf needs agentId to fit in an int; otherwise the exception is
					// caught below and DOWNLOAD_ERROR is sent instead.
					msg.arg1 = Integer.valueOf(agentId);
					handler.sendMessage(msg);

					is.close();
					raf.close();
					is.close();
					raf.close();
				} else {
					handler.sendEmptyMessage(SERVER_ERROR);
				}
			} catch (SocketException e) {
				e.printStackTrace();
				handler.sendEmptyMessage(DOWNLOAD_ERROR);
			} catch (Exception e) {
				e.printStackTrace();
				// 下载中断时不记录该文件，提示下载失败
				handler.sendEmptyMessage(DOWNLOAD_ERROR);
			} finally {
				// Releases file, stream and connection on every exit, including the early return
				// and both error paths.
				if (raf != null) {
					try {
						raf.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (conn != null) {
					conn.disconnect();
				}
			}

		}

	}

	/**
	 * Built on the main thread in initView, so the constructor can show the dialog before the
	 * request runs in the background.
	 */
	protected class BookAgendaLoadTask extends AsyncTask<String, Integer, BookAgendaResult> {

		public BookAgendaLoadTask() {
			progressDialog = new ProgressDialog(AtyBookAgenda.this, ProgressDialog.THEME_HOLO_LIGHT);
			progressDialog.setMessage("正在加载");
			progressDialog.show();
		}

		@Override
		protected BookAgendaResult doInBackground(String... params) {

			// Fills the format placeholders in order with token, bookId and device id, each passed
			// through CommonUtils and then URL-encoded.
			String rqstUrl = String.format(new UrlConstants().bookAgendaUrl,
					URLEncoder.encode(CommonUtils.encodeText(app.getUserToken())),
					URLEncoder.encode(CommonUtils.encodeText(params[0])),
					URLEncoder.encode(CommonUtils.getEncodedDeviceId(AtyBookAgenda.this)));

			ResponseParser rp = new ResponseParser();
			BookAgendaResult result = rp.getBookAgendaResult(rqstUrl);

			return result;
		}

		@Override
		protected void onPostExecute(BookAgendaResult result) {
			super.onPostExecute(result);
			progressDialog.dismiss();

			// isOk "1" stores and shows the list, "0" shows the server message, "5" asks the user
			// to log in again; any other value does nothing, and a null result means the request
			// failed.
			if (result != null) {
				if (result.getIsOk().equals("1")) {
					app.setBookAgendas(result.getList());
					lv_book_agenda.setAdapter(new AgendaAdapter(result.getList()));// 加载适配器

				} else if (result.getIsOk().equals("0")) {// 服务器端业务问题
					ToastUtils2.showTextToast(AtyBookAgenda.this, result.getMsg(), Toast.LENGTH_SHORT);
				} else if (result.getIsOk().equals("5")) {// 重新登录
					LogoutDialog dialog = new LogoutDialog(AtyBookAgenda.this, result.getMsg());
					dialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {

						@Override
						public void onConfirm() {

							// Finishes every activity registered with App, this one included.
							app.finishAllActivities();
						}

						@Override
						public void onCancel() {

						}
					});
					dialog.show();
				}
			} else {
				ToastUtils2.showTextToast(AtyBookAgenda.this, getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT);
			}

		}

	}

	/**
	 * Item ids are the list positions.
	 */
	protected class AgendaAdapter extends BaseAdapter {

		List<BookAgenda> books;
		LayoutInflater inflater;

		public AgendaAdapter(List<BookAgenda> books) {

			this.books = books;
			inflater = (LayoutInflater) getSystemService(Service.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return books.size();
		}

		@Override
		public Object getItem(int position) {
			return books.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView titleView = null;
			// Inflates a row only when no recycled view exists, and keeps its TextView in a
			// ViewHolder2 tag so reused rows skip findViewById.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.info_item_view_click, null);
				titleView = (TextView) convertView.findViewById(R.id.tv_info_title);
				convertView.setTag(new ViewHolder2(titleView));
			} else {
				ViewHolder2 holder = (ViewHolder2) convertView.getTag();
				titleView = holder.titleView;
			}

			titleView.setText(books.get(position).getChapterTitle());
			return convertView;
		}

		class ViewHolder2 {
			TextView titleView;

			ViewHolder2(TextView ttv) {
				titleView = ttv;
			}
		}

	}

	/**
	 * Also called right after a book opens, so this screen closes once the reader starts; it
	 * releases the collection binding and removes the activity from App's registry.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		this.getCollection().unbind();
		app.unregisterActivity(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_back:
			onBackPressed();
			break;

		default:
			break;
		}
	}

	/**
	 * Asks the collection for a Book matching the file; for an archive it returns the first child
	 * that matches. Returns null when nothing matches.
	 */
	private Book createBookForFile(ZLFile file) {
		if (file == null) {
			return null;
		}
		final Book book = getCollection().getBookByFile(file);
		if (book != null) {
			return book;
		}
		if (file.isArchive()) {
			for (ZLFile child : file.children()) {
				final Book book1 = getCollection().getBookByFile(child);
				if (book1 != null) {
					return book1;
				}
			}
		}
		return null;
	}

	private BookCollectionShadow getCollection() {
		return (BookCollectionShadow) myFBReaderApp.Collection;
	}

	private boolean isInBookDir(File file) throws IOException {
		String base = new File(SAVEPATH).getCanonicalPath();
		String path = file.getCanonicalPath();
		// Appends a separator so a sibling directory does not pass: with base "/x/books",
		// "/x/books2/a.txt" fails but "/x/books/a.txt" passes.
		return path.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
	}

	/**
	 * Called from handler after a download; opens the reader with the same bookId, title and
	 * agentId used by the click path.
	 */
	private void openBook(String fileName, String agentId) {

		Book book = createBookForFile(ZLFile.createFileByPath(SAVEPATH + fileName + suffix));
		currentBook = book;
		if (book != null) {

			CoreReadActivity.startRead(AtyBookAgenda.this, book, null, bookId, strTitle, agentId);
			getCollection().unbind();
			changeMark();

		}

	}

	// 改变选中状态
	private void changeMark() {
		// Marks the chapter as read, keyed by book title and the current agentId.
		DbHelper dbHelper = new DbHelper(this);
		dbHelper.updateReadMark(strTitle, agentId);
	}
}
