/*
 * Loads one book's detail record from the server and shows it. It then fetches the book's comments
 * and sets the download and delete rows from the local database. From that screen the user can add
 * the book to the shelf, praise it, comment on it or reply, and read it online as page URLs, a
 * chapter list or a web page. The user can also download the whole file into the book directory,
 * open it in the PDF viewer or the FBReader-based reader, or delete it. Network work runs in
 * AsyncTasks, and plain threads post result codes to the main-thread handler. Later actions depend
 * on bookId, bookInfo and suffix being filled by the detail task first. In most responses isOk "1"
 * means success and "5" opens the logout dialog.
 */
package com.zentaria.iportal.aty;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.artifex.mupdf.mini.DocumentActivity;
import com.zentaria.iportal.adapter.BookCommentAdapter;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppContants;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.bean.BookAgendaResult;
import com.zentaria.iportal.bean.BookCommentList;
import com.zentaria.iportal.bean.BookCommentResult;
import com.zentaria.iportal.bean.BookInfo;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.MyBookCommentBean;
import com.zentaria.iportal.bean.MyBookCommentItemBean;
import com.zentaria.iportal.bean.MyBookCommentItemItemBean;
import com.zentaria.iportal.dao.BookProviderDao;
import com.zentaria.iportal.dao.DbHelper;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.MyListView;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportalandroid.R;
import com.l.c.media.model.MediaItem;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.geometerplus.android.fbreader.libraryService.BookCollectionShadow;
import org.geometerplus.fbreader.book.Book;
import org.geometerplus.fbreader.fbreader.FBReaderApp;
import org.geometerplus.zlibrary.core.application.ZLApplication;
import org.geometerplus.zlibrary.core.filesystem.ZLFile;

/**
 * 电子图书的详情的界面
 */
public class AtyMyBooKDetails extends AtyBase implements View.OnClickListener
{
    /** 服务器返回错误 **/
	protected static final int SERVER_ERROR = 0;
	
	/** 下载出错 **/
	protected static final int DOWNLOAD_ERROR = 1;
	
	/** 下载进度 **/
	protected static final int DOWNLOAD_PROCESS = 2;
	
	/** 下载成功 **/
	protected static final int DOWNLOAD_SUCCESS = 3;

    /** 图书文件本地路径 **/
	public static final String SAVEPATH = AppContants.PathConstants.BOOK_DIR;
	
	private static Boolean FLAG = Boolean.FALSE;
	
	/** 本地图书ID **/
	private String bookId = "";
	
	/**
	 * Book resolved through the reader collection for the last opened .txt file or chapter; filled
	 * by openBook and readTxtOnline and handed to the reader activity.
	 */
	private Book book = null;
	
	/** 本地图书信息 **/
	private BookInfo bookInfo;
	/**
	 * Top-level comment list; LoadCommentTask fills it through CommentAdapter, which renders each
	 * comment with its nested replies.
	 */
	private MyListView listview_book_comment;
	
	/** 文本对象 **/
	private TextView tv_name,tv_book_writer,tv_book_datals_price,
	tv_book_datals_comment_good,tv_book_datals_comment_bad,
	tv_book_info_intro,tv_book_detals_big_or_small,tv_my_book_details_add_pinglun,
	tv_my_book_shelf_title,tv_book_publish_time,tv_no_message,tv_go_book_comment,tv_close,tv_ok;
	
	/** 图片对象 **/
	private ImageView img_icon,love_read_book_city,book_details_gold_coin;
	/**
	 * Praise icon for the book itself; its background switches between the "no" and "good"
	 * drawables according to hasPraise and local praise clicks.
	 */
	private ImageView book_prasie_detail;
	/**
	 * Container whose click triggers a book praise; its listener is attached only after the detail
	 * request succeeds.
	 */
	private RelativeLayout rl_book_prasie_detail;
	
	/** 按钮对象 **/
	private Button btn_back,btn_read_online,btn_readload_all,btn_download_all,btn_delete_book;
	
	/** 分页界面对象 **/
	private LinearLayout li_book_detals_all,li_book_detals_intro;

	/** listview详情对象 **/
   private ListView  book_detals_listView;
	
	/** 进度条对象 **/
	private ProgressBar progressBar;

	/**
	 * Bytes written so far by the whole-book download; increased under the activity lock in
	 * DownloadThread and reset to 0 by download() and deleteMyBook().
	 */
	private long currentProcess=0;    //当前下载的进度
	
	/**
	 * Expected total bytes, set by download() as size_of_book times 1024, for example "300" gives
	 * 307200; it is the divisor of the progress percentage.
	 */
	private long length;              //下载文件的总字节数
	
    private int threadCount = 3;  //指定线程的个数
    
    private int runningThread = threadCount;  //正在执行的线程的个数
    
	private DownloadThread downloader1;
    private DownloadThread downloader2;
    private DownloadThread downloader3;
    private DownloadThread[] downloaders = {downloader1,downloader2,downloader3};	
	
    
    /** 进度框 **/
    private ProgressDialog progressDialog;
	
    /** 解析json对象 **/
	private ResponseParser jsonAccount;
	
	/** 请求链接 **/
	private String url;
	
	/** 图书简介 **/
	private String book_intro="";
	
	/**是否请题赞**/
    private String mflag="1";
	/**
	 * "1" means the user has not praised this book and "2" means praised; it comes from hasPraise,
	 * flips on a praise click and is passed to the comment screen as NFLAG.
	 */
	private String nflag="1";
	
	/**评论**/
	private LinearLayout ly_comment;
	
	/**内容**/
	private EditText edit_content;
	
	/**
	 * Resolver used by BookProviderDao to add and remove the provider entries for downloaded .txt
	 * books and chapters.
	 */
	private ContentResolver resolver;
	  /**
	   * Posted by ChapterDownloadThread with the chapter file name as obj; the handler then calls
	   * readTxtOnline again so the now-saved chapter opens.
	   */
	  protected static final int  DOWNLOAD_BY_AGENDA_SUCCESS=4;  //按目录下载成功
	/**
	 * Size string from the detail response; download() treats it as kilobytes when deriving
	 * length.
	 */
	String size_of_book="";
	/**
	 * 图书阅读类型（0列表 1html）
	 */
	private String style_flag="";
	/**
	 * 在线阅读（html）
	 */
	private String web_url="";
	/**
	 * 书名
	 */
	private String book_name="";
	
	/**
	 * Last four characters of the server file name, for example "novel.txt" gives ".txt"; it
	 * selects the pdf or txt branches and is appended to every local file name. It stays empty
	 * until the detail request succeeds.
	 */
	private String suffix="";//文件后缀
	
	/**
	 * Created on the first successful comment load and reused afterwards; it shares commentList,
	 * so refilling that list and calling notifyDataSetChanged updates the view.
	 */
	private CommentAdapter commentAdapter = null;
	private List<MyBookCommentItemBean> commentList = new ArrayList<MyBookCommentItemBean>();
	
	/** 下载状态消息处理 **/
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			// Runs on the main thread because the handler was created there, so the worker threads
			// use it to touch views, dialogs and toasts.
			switch (msg.what)
			{
				// The progress dialog shown by BookAgendaTask is dismissed, then readTxtOnline
				// runs again and now finds the chapter record and file it just wrote. The
				// collection is unbound afterwards.
				case DOWNLOAD_BY_AGENDA_SUCCESS:
				 progressDialog.dismiss();
				 String bookName=(String)msg.obj;
				 readTxtOnline();
				 getCollection().unbind();
				break;
			
				//服务器获取数据错误
				case SERVER_ERROR:
					// Sent by DownloadThread when the target path resolves outside the book
					// directory; it only shows a toast and leaves the button state as it is.
					Toast.makeText(AtyMyBooKDetails.this, mContext.getResources().getString(R.string.server_error_download_failed), 0).show();
					break;

				//下载出错
				case DOWNLOAD_ERROR:
					// A progress dialog exists only after a BookAgendaTask has been constructed,
					// so whole-book failures may reach this point with it still null.
					if (progressDialog != null)
					{
						progressDialog.dismiss();
					}
					// DownloadThread failures carry arg1 1 and re-enable the download button;
					// ChapterDownloadThread sends empty messages with arg1 0, so the button stays
					// as it was.
					if (msg.arg1 == 1)
					{
						btn_download_all.setEnabled(true);
					}
					btn_download_all.setText("全本下载");
					Toast.makeText(AtyMyBooKDetails.this, "下载失败！", 0).show();
					break;
					
				//下载过程
				case DOWNLOAD_PROCESS:
					// DownloadThread boxes the integer percentage into obj, so the label reads for
					// example "45%".
					int percent = (Integer)msg.obj;
					btn_download_all.setText(percent+"%");
					break;
					
				//下载成功
				case DOWNLOAD_SUCCESS:
					// A finished download swaps the download row for the delete row, matching what
					// initDownloadStatus shows once the database marks the book as downloaded.
					btn_download_all.setEnabled(true);
					Toast.makeText(AtyMyBooKDetails.this, "下载成功！", 0).show();
					ll_mybook_download.setVisibility(View.GONE);
					ll_mybook_delete.setVisibility(View.VISIBLE);
					break;

			}
		};
	};

	/**
	 * 下载的类
	 */
	public class DownloadThread extends Thread
	{
		/** 下载链接 **/
		private String url;
		
		/** 下载开始的字节 **/
		private int start;
		
		/** 下载总字节数 **/
		private long length;
		
		private int threadIndex;
		
		 

		/**
		 * start and length are placed into the Range header as "bytes=start-length"; download()
		 * passes 0 and the derived total with index 1.
		 */
		public DownloadThread(String url, int start, long length,int threadIndex)
		{
			this.url = url;
			this.start = start;
			this.length = length;
			this.threadIndex = threadIndex;
		}
		
		/**
		 * Only a 200 or 206 answer writes the file. For .txt books, the file is also registered with
		 * the media provider so the local shelf can list it.
		 */
		@Override
		public void run()
		{
			super.run();
			HttpURLConnection conn = null;
			InputStream in = null;
			RandomAccessFile file = null;
			try
			{
				//1.创建URL对象
				URL url_ = new URL(url);
				//2.获得连接对象
				conn = (HttpURLConnection)url_.openConnection();
				//3.连接方式
				conn.setRequestMethod("GET");
				//4.读取超时时间
				conn.setReadTimeout(30000);
				//5.发送HTTP头
				conn.setRequestProperty("Range", "bytes="+ start + "-" + length);
				// The status is read before any file is touched; the book directory is created
				// whatever the status, and only 200 or 206 proceeds to write.
				int status=conn.getResponseCode();
				if (!new File(SAVEPATH).exists())
				 {
					new File(SAVEPATH).mkdirs();// 创建文件夹
				 }
				if (status==200 || status==206)
				{
					// The target name is title plus suffix, for example "Tides" and ".pdf" give
					// SAVEPATH + "Tides.pdf"; a title that resolves outside the directory, such as
					// one containing "../", reports SERVER_ERROR and nothing is written.
					String filePath = SAVEPATH + bookInfo.getTitle() + suffix;
					if (!isInsideBookDir(filePath))
					{
						handler.sendEmptyMessage(SERVER_ERROR);
						return;
					}
					in = conn.getInputStream();

					// Opening with "rwd" does not truncate, so writing starts at offset 0 over any
					// earlier content, and each write is pushed to storage synchronously.
					file = new RandomAccessFile(filePath, "rwd");
					
					byte[] buffer = new byte[1024 * 3];
					int len =0;
					while((len = in.read(buffer)) != -1)
					{   
						if(len<0){
	                         System.out.println("len = "+len);						
						}	
						file.write(buffer, 0, len);
						// Progress is updated under the activity lock, and the percent is
						// currentProcess*100/length, for example 1536000 of 3072000 gives 50. A
						// length of 0 makes this long division throw, which lands in the catch
						// below as DOWNLOAD_ERROR.
						synchronized (AtyMyBooKDetails.this)
						{
							currentProcess += len;
							int percent = (int)((currentProcess)*100/AtyMyBooKDetails.this.length);
							progressBar.setProgress(percent);
							Message msg = Message.obtain();
							msg.what = DOWNLOAD_PROCESS;
							msg.obj = percent;
							handler.sendMessage(msg);
						}
					}
					// The saved file name is recorded against bookId in the local database for
					// both formats. .txt books also get a provider entry that holds the id, the
					// name, "00%" and the full path.
					if(suffix.equals(".pdf"))
					{
						new DbHelper(AtyMyBooKDetails.this).updateBookFileName(bookId,bookInfo.getTitle()+suffix);
					}else if(suffix.equals(".txt"))
					{
						new DbHelper(AtyMyBooKDetails.this).updateBookFileName(bookId,bookInfo.getTitle()+suffix);
						MediaItem item = new MediaItem();
						item.setDuration(Long.valueOf(bookId));  
						item.setTitle(bookInfo.getTitle()+suffix);
						item.setGenre("00%");
						item.setCoverUrl(SAVEPATH+bookInfo.getTitle()+suffix);
						// The provider is queried by book_id first so a repeated download does not
						// insert a second entry for the same book.
						MediaItem itemdetail=BookProviderDao.findBookInfoStrict(resolver,"book_id",bookId);
						if(itemdetail==null)
                        BookProviderDao.insertBookInfo(resolver, item);  
					}
					
					// Success is reported only after the database and provider records are
					// written, so the delete row appears once the book is findable.
					Message msg = Message.obtain();
					msg.what = DOWNLOAD_SUCCESS;
					handler.sendMessage(msg);
					in.close();
					file.close();
					in.close();
					file.close();
				}
			}
			catch (SocketException e)
			{
				e.printStackTrace();
				// Socket failures and other exceptions are handled alike: a DOWNLOAD_ERROR with
				// arg1 1, which re-enables the download button.
				handler.sendMessage(handler.obtainMessage(DOWNLOAD_ERROR, 1, 0));
			}
			catch (Exception e)
			{
				e.printStackTrace();
				handler.sendMessage(handler.obtainMessage(DOWNLOAD_ERROR, 1, 0));
			}finally
			{
				// Stream and file closes are retried here whatever the outcome, and IOExceptions
				// from them are only printed; the connection is disconnected last.
				try {
					if(file != null)
					{
					file.close();
					}
					if(in != null)
					{
					in.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				if(conn != null)
				{
					conn.disconnect();
				}
			}

		}

	}

	/**
	 * A missing BOOKID extra becomes "", which makes initData take the detail URL from an itemInfo
	 * extra instead. initView must run first because initData writes into views it looks up.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_my_book_details);
		bookId = getIntent().getStringExtra("BOOKID") == null ? "" : getIntent().getStringExtra("BOOKID");
		resolver = getContentResolver();
		app = App.getInstance();
		app.registerActivity(this);
		initView();
		initData();
	}

	/**
	 * Reuses the FBReader application singleton when one exists, otherwise creates one with a new
	 * collection shadow. getCollection depends on this field, so reader calls must come after the
	 * first onResume.
	 */
	@Override
	protected void onResume()
	{
		super.onResume();
		myFBReaderApp = (FBReaderApp) ZLApplication.Instance();
		if (myFBReaderApp == null)
		{
			myFBReaderApp = new FBReaderApp(this, new BookCollectionShadow());
		}
		getCollection().bindToService(this, null);
	}

	/**
	 * 初始化图书数据
	 * 
	 */
	private void initData()
	{   
		// Picks the detail URL. An empty bookId with an itemInfo extra uses that item's stored URL
		// as is; otherwise the template is filled with the encoded token, id, "1" and device id,
		// even when the id is empty.
		BookInfoTask infoTask=new BookInfoTask();
		String userToken=getSysUserID();
		if (TextUtils.isEmpty(bookId))
		{
			if (getIntent().getSerializableExtra("itemInfo")==null)
			{
			url=String.format(
			        new UrlConstants().bookDetailUrl, 
			        URLEncoder.encode(CommonUtils.encodeText(userToken)),
					URLEncoder.encode(CommonUtils.encodeText(bookId)),
					"1",
					URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)));
			}else{
				
				GridViewItemInfo itemInfo =	(GridViewItemInfo)getIntent().getSerializableExtra("itemInfo");
				url=itemInfo.getIntentExtra();
			}

		} else
		{
			url=String.format(
			        new UrlConstants().bookDetailUrl, 
			        URLEncoder.encode(CommonUtils.encodeText(userToken)),
					URLEncoder.encode(CommonUtils.encodeText(bookId)),
					"1",
					URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)));
		}
		// Without a network the request is not started and a dialog is shown instead, so the
		// screen keeps its empty views and the later action listeners stay unattached.
		if (getNetworkstate())
		{
			infoTask.execute(url);
		}else{
			new NetworkErrorDialog(this).show();
		}
		tv_name = (TextView) findViewById(com.zentaria.dallas_core.R.id.tv_name);
		tv_my_book_shelf_title.setText("图书详情");
	}

	/**
	 * 初始化View
	 * 
	 */
	private void initView()
	{
		tv_name = (TextView) findViewById(com.zentaria.dallas_core.R.id.tv_name);
		tv_book_writer = (TextView) findViewById(R.id.tv_book_writer);
		tv_book_datals_price = (TextView) findViewById(R.id.tv_book_datals_price);
		tv_book_datals_comment_good = (TextView) findViewById(R.id.tv_book_datals_comment_good);
		tv_book_datals_comment_bad = (TextView) findViewById(R.id.tv_book_datals_comment_bad);
		tv_book_detals_big_or_small = (TextView) findViewById(R.id.tv_book_detals_big_or_small);
		tv_book_info_intro = (TextView) findViewById(R.id.tv_book_info_intro);
		tv_my_book_details_add_pinglun=(TextView) findViewById(R.id.tv_my_book_details_add_pinglun);
		tv_my_book_shelf_title = (TextView) findViewById(butterknife.R.id.title);
		book_prasie_detail = (ImageView) findViewById(R.id.book_prasie_detail);
		rl_book_prasie_detail =  (RelativeLayout) findViewById(R.id.rl_book_prasie_detail);
		tv_book_publish_time=(TextView) findViewById(R.id.tv_book_publish_time);
		book_details_gold_coin = (ImageView) findViewById(R.id.book_details_gold_coin);
		tv_no_message = (TextView) findViewById(R.id.tv_no_message);
		btn_read_online = (Button) findViewById(R.id.btn_read_online);
		btn_download_all = (Button) findViewById(R.id.btn_download_all);
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_readload_all=(Button) findViewById(R.id.btn_readload_all);
		btn_delete_book=(Button) findViewById(R.id.btn_delete_book);
		img_icon = (ImageView) findViewById(R.id.img_icon);
		li_book_detals_all = (LinearLayout) findViewById(R.id.li_book_detals_all);
		li_book_detals_intro = (LinearLayout) findViewById(R.id.li_book_detals_intro);
		ll_book_add=(LinearLayout) findViewById(R.id.ll_book_add);
		ll_mybook_download=(LinearLayout) findViewById(R.id.ll_mybook_download);
		ll_mybook_delete=(LinearLayout) findViewById(R.id.ll_mybook_delete);
		progressBar = (ProgressBar) findViewById(R.id.pb);
		book_detals_listView = (ListView) findViewById(R.id.book_detals_listView);
		listview_book_comment=(MyListView) findViewById(R.id.listview_book_comment);
		/** 点击事件监听 **/
		btn_back.setOnClickListener(this);
		tv_my_book_shelf_title.setText("图书详情");

		btn_readload_all.setOnClickListener(this);
		btn_delete_book.setOnClickListener(this);
		love_read_book_city = (ImageView) findViewById(R.id.love_read_book_city);
		love_read_book_city.setVisibility(View.GONE);
		//评论
		ly_comment=(LinearLayout) findViewById(R.id.ly_comment);
		tv_close=(TextView) findViewById(R.id.tv_close);
		tv_ok=(TextView) findViewById(R.id.tv_ok);
		tv_go_book_comment=(TextView) findViewById(R.id.tv_go_book_comment);
		edit_content=(EditText) findViewById(R.id.edit_content);
		tv_close.setOnClickListener(this);
		tv_ok.setOnClickListener(this);
		tv_go_book_comment.setOnClickListener(this);
		ly_comment.setVisibility(View.GONE);
	}

	/**
	 * 在线阅读
	 * 
	 */
	private void readBookOnline()
	{   
	    // Builds one page URL for each page from 1 to bookPage, using the server file name, for
	    // example bookPage "3" gives three URLs. They are passed as URLS to the online PDF reader;
	    // a non-numeric page count throws NumberFormatException.
	    String nv_readview_url;
		ArrayList<String> urls = new ArrayList<String>();
		for (int i = 1; i <= Integer.valueOf(bookInfo.getBookPage()); i++)
		{
			nv_readview_url = String.format(
			        new UrlConstants().readPageUrl, 
			        bookInfo.getBookName(),
					i+ "");
			urls.add(nv_readview_url);
		}
		Intent intent = new Intent(AtyMyBooKDetails.this, AtyReadPDFOnline.class);
		intent.putStringArrayListExtra("URLS", urls);		
		startActivity(intent);
	}
	
	
		
	/**
	 * Hands the web URL and title to the web-view screen inside a GridViewItemInfo with flag 1;
	 * without a network it shows a toast and opens nothing.
	 */
	private void readBookOnlineHtml(String web_url,String book_name) {
		if (AppPrefs.isNetworkState(this)) {
			GridViewItemInfo gridViewItemInfo=new GridViewItemInfo();
			gridViewItemInfo.setFlag(1);
			gridViewItemInfo.setMenuName(book_name);
			gridViewItemInfo.setWebURL(web_url);
			Intent intent = new Intent(AtyMyBooKDetails.this,AtyWebView.class);
			intent.putExtra("itemInfo",gridViewItemInfo);
			startActivity(intent);
		} else {
			ToastUtils2.showTextToast(this, getResources().getString(com.zentaria.dallas_mo.R.string.network_error), 0);
		}
		
	}
   
	
	
	
	@Override
    public void onmygc()
	{
	}
	
	
	
	
	/**
	 * 下载按钮的接口
	 * 
	 */
	public void download(String url)
	{
		// Derives the expected byte count, clears progress and starts a single DownloadThread from
		// byte 0 for the URL the server returned.
		length = (long) (Double.valueOf(size_of_book)*1024);
		currentProcess = 0;
		progressBar.setMax(100);
		new DownloadThread(url, 0, length,1).start();
		
	}
	
	/**
	 * 全本下载请求类
	 */
	protected class DownLoadAllTask extends AsyncTask<String, Integer,CommonResult> {

		/**
		 * Asks the server for a download link built from the encoded token, book id and device id;
		 * on isOk "1" the parsed result carries the file URL in msg.
		 */
		protected CommonResult doInBackground(String... Url) {
			ResponseParser jsonAccount = new ResponseParser();
			String downLoadUrl=String.format(
			        new UrlConstants().downloadUrl, 
			        URLEncoder.encode(CommonUtils.encodeText(app.getUserToken())),
					URLEncoder.encode(CommonUtils.encodeText(bookId)),
					URLEncoder.encode(CommonUtils.getEncodedDeviceId(AtyMyBooKDetails.this)));
			CommonResult comment = jsonAccount.parseDownloadBook(downLoadUrl);
			return comment;
		}

		@Override
		protected void onPostExecute(CommonResult comment) {
			super.onPostExecute(comment);
			// A null result, from a failed request or parse, only re-enables the button; no toast
			// or dialog is shown in that case.
			if (comment == null || !comment.getIsOk().equals("1"))
			{
				btn_download_all.setEnabled(true);
			}
			// "1" starts the download with the returned URL. "5" shows the logout dialog, whose
			// confirm button closes every activity. Other codes show nothing. Any answer but "1"
			// re-enables the download button.
			if (comment != null) {
				if (comment.getIsOk().equals("1")) //成功，开启下载
				{
					// The msg field is used directly as the file URL for DownloadThread.
					download(comment.getMsg());
				}
				
				 else 
					if (comment.getIsOk().equals("5")) {
					 LogoutDialog logoutDialog = new LogoutDialog(AtyMyBooKDetails.this,comment.getMsg());
					 logoutDialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener()
					 {
					     @Override
					     public void onConfirm()
					     {
					         app.finishAllActivities();
					     }

                        @Override
                        public void onCancel()
                        {
                        }
					 });
					 logoutDialog.show();
				}

			} 
		}
	}
	
	/**
	 * 加入书架数据解析类
	 */
	protected class AddBookTask extends AsyncTask<String, Integer, CommonResult>
	{
		@Override
		protected CommonResult doInBackground(String... str)
		{
			ResponseParser jsonAccount = new ResponseParser();
			// Writes into the activity's url field, so after this task runs, that field holds the
			// add-to-shelf URL rather than the detail URL.
			url=String.format(
			        new UrlConstants().addBookUrl, 
			        URLEncoder.encode(CommonUtils.encodeText(app.getUserToken())),
					URLEncoder.encode(CommonUtils.encodeText(bookId)),
					"1",
					URLEncoder.encode(CommonUtils.getEncodedDeviceId(AtyMyBooKDetails.this)));
			CommonResult comment = jsonAccount.parseInsertMyBookSheet(url);
			return comment;

		}

		@Override
		protected void onPostExecute(CommonResult comment)
		{
			super.onPostExecute(comment);
		// The server message is toasted for both success and ordinary failure; "5" opens the
		// logout dialog and a null result shows the data-anomaly string.
		boolean dataStatus =	(comment != null);
			if (dataStatus)
			{
				if (comment.getIsOk().equals("1"))
				{
				CommonUtils.showToast(AtyMyBooKDetails.this, comment.getMsg());
				} else if (comment.getIsOk().equals("5"))
				{
					 LogoutDialog logoutDialog = new LogoutDialog(AtyMyBooKDetails.this,comment.getMsg());
					 logoutDialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener()
					 {
					     @Override
					     public void onConfirm()
					     {
					         app.finishAllActivities();
					     }

                        @Override
                        public void onCancel()
                        {
                        }
					 });
					 logoutDialog.show();
					
				}else {
					CommonUtils.showToast(AtyMyBooKDetails.this, comment.getMsg());
				}
      }else {
			CommonUtils.showToast(AtyMyBooKDetails.this, mContext.getResources().getString(R.string.data_anomaly));
		}
	}}
	
	
	/**
	 * 图书详情解析类
	 */
	private class BookInfoTask extends AsyncTask<String, Integer, BookInfo>
	{

		@Override
		protected BookInfo doInBackground(String... url)
		{
			// Fetches and parses the detail URL built in initData; a null return means the request
			// or the parse failed.
			return new ResponseParser().parseBookDetail(url[0]);
		}

		@Override
		protected void onPostExecute(BookInfo bookInfo2)
		{
			// Cover options: an empty or failing URL shows the default background, views are
			// cleared before loading, files are cached on disk and decoded as RGB_565 with a 300
			// ms fade.
			ImageFadeListener fadeListener=new ImageFadeListener();
			DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.drawable.life_default_bg) // 当URL为空
            .showImageOnFail(R.drawable.life_default_bg)
            .resetViewBeforeLoading(true)
            .cacheOnDisk(true)
            .imageScaleType(ImageScaleType.EXACTLY)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .considerExifParams(true)
            .displayer(new  FadeInBitmapDisplayer(300))
            .build();
			if (bookInfo2!=null)
			{
			super.onPostExecute(bookInfo2);
			
			// The server's "0" and "1" praise states map to the local "1" and "2" nflag values;
			// other values leave nflag unchanged.
			if(bookInfo2.getHasPraise().equals("0")){
				nflag="1";
			}else if(bookInfo2.getHasPraise().equals("1")){
				nflag="2";
			}
			// Only isOk "1" fills the screen; "5" shows the logout dialog and other codes toast
			// the server message.
			boolean dataStatus =	bookInfo2.getIsOk().equals("1");
			if(dataStatus)
		{
			// Replaces bookId with the server id before any follow-up request. When the screen was
			// opened from itemInfo, bookId was empty until this point.
			bookId=bookInfo2.getBookId();
			// The comment load and the download-row state both depend on the bookId just set,
			// which is why they run after it and not in onCreate.
			initComment();
			initDownloadStatus();
			size_of_book = bookInfo2.getSize();
			// isOnline "0" disables read-online with a greyed background and "1" enables it; other
			// values leave the button untouched.
			if (bookInfo2.getIsOnline().equals("0")){
				btn_read_online.setEnabled(false);
				btn_read_online.setBackgroundDrawable(getResources().getDrawable(R.drawable.my_book_button_no_read));
			}
				else if (bookInfo2.getIsOnline().equals("1")){
				btn_read_online.setEnabled(true);
				btn_read_online.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_my_book_click_left));
			}
			if (bookInfo2.getIsDown().equals("0")){
				btn_download_all.setEnabled(false);
				btn_download_all.setBackgroundDrawable(getResources().getDrawable(R.drawable.my_book_button_no_read));
			}
				else if (bookInfo2.getIsDown().equals("1")){
				btn_download_all.setEnabled(true);
				btn_download_all.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_my_book_click));
			}
			ImageLoader.getInstance().displayImage(bookInfo2.getBookCoverUrl(), img_icon, options,fadeListener);
			// bookInfo is assigned here. The read, download, shelf, praise and comment listeners
			// are attached at the end of this branch, so those clicks cannot reach code that reads
			// bookInfo or suffix before it is set.
			bookInfo = bookInfo2;
            // The add-to-shelf row shows only when the book is not yet on the user's shelf ("0")
            // and hides for "1".
            if (bookInfo2.getIsAddSheet().equals("0"))
            {
            	ll_book_add.setVisibility(View.VISIBLE);
            }else if (bookInfo2.getIsAddSheet().equals("1"))
            {
            	ll_book_add.setVisibility(View.GONE);
            }
			if (bookInfo2.getTitle() != null)
			{
				tv_name.setText(bookInfo2.getTitle());
				book_name=bookInfo2.getTitle();
			}
			if (bookInfo2.getAuthor() != null)
			{
				tv_book_writer.setText(bookInfo2.getAuthor());
			}
			if ((bookInfo2.getPrice() != null))
			{
				// A price of "0" reads as free and hides the coin icon; other prices are shown as
				// sent.
				if(bookInfo2.getPrice().equals("0"))
				{
					tv_book_datals_price.setText("免费");
					book_details_gold_coin.setVisibility(View.GONE);
				}else{
				 tv_book_datals_price.setText(bookInfo2.getPrice());
				}
				
			}
			if ((bookInfo2.getPublishTime() != null))
			{
				tv_book_publish_time.setText(bookInfo2.getPublishTime());
			}
			if ((bookInfo2.getUpTiems()!= null))
			{
				tv_book_datals_comment_good.setText(bookInfo2.getUpTiems());
			}
			if ((bookInfo2.getLookTimes()!= null))
			{
				tv_book_datals_comment_bad.setText(bookInfo2.getLookTimes());
			}
			
			if (bookInfo2.getBriefInfo() != null)
			{
				book_intro = bookInfo2.getBriefInfo();
				// Intros longer than 80 characters are shown as their first 60 plus "...", for
				// example 100 characters give 60 plus "..."; 80 or fewer show whole. onClick
				// applies the same rule when collapsing.
				if (book_intro.length() > 80)
				{
					String tempbook_intro = book_intro.substring(0, 60);
					tv_book_info_intro.setText(tempbook_intro+"...");
				} else
				{
					tv_book_info_intro.setText(book_intro);
				}
			}
			if (bookInfo2.getShowSize() != null)
			{
				tv_book_detals_big_or_small.setText(bookInfo2.getShowSize());
			}
			// style_flag "0" selects native reading by file type in onClick; any other value opens
			// web_url in the web view.
			if (bookInfo2.getStyleFlag() != null)
			{
				style_flag = bookInfo2.getStyleFlag();
			}
			if (bookInfo2.getWebUrl() != null)
			{
				web_url = bookInfo2.getWebUrl();
			}
			
			if(bookInfo2.getHasPraise().equals("0")){
				book_prasie_detail.setBackgroundResource(R.drawable.book_comment_no);
			}else{
				book_prasie_detail.setBackgroundResource(R.drawable.book_comment_good);
				
			}
			// 判断文件格式
			if (!TextUtils.isEmpty(bookInfo2.getBookName()))
			{
				String fileName=bookInfo2.getBookName();
				// Takes the last four characters as the extension, for example "atlas.pdf" gives
				// ".pdf"; only ".pdf" and ".txt" match the later branches.
				suffix = fileName.substring(fileName.length() - 4, fileName.length());
			 
			}
			btn_read_online.setOnClickListener(AtyMyBooKDetails.this);
			btn_download_all.setOnClickListener(AtyMyBooKDetails.this);
			tv_my_book_details_add_pinglun.setOnClickListener(AtyMyBooKDetails.this);
			li_book_detals_all.setOnClickListener(AtyMyBooKDetails.this);
			li_book_detals_intro.setOnClickListener(AtyMyBooKDetails.this);
			ll_book_add.setOnClickListener(AtyMyBooKDetails.this);
			rl_book_prasie_detail.setOnClickListener(AtyMyBooKDetails.this);
    }else    if (bookInfo2.getIsOk().equals("5"))
    {
    	 LogoutDialog logoutDialog = new LogoutDialog(AtyMyBooKDetails.this,bookInfo2.getMsg());
		 logoutDialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener()
		 {
		     @Override
		     public void onConfirm()
		     {
		         app.finishAllActivities();
		     }

            @Override
            public void onCancel()
            {
            }
		 });
		 logoutDialog.show();
        					
    	
    }
    else 
			{
				CommonUtils.showToast(AtyMyBooKDetails.this, bookInfo2.getMsg());
			 }
	}else
	{
		// A null result from the detail task gets the network-abnormal toast, and none of the
		// listeners above are attached.
		CommonUtils.showToast(AtyMyBooKDetails.this, getResources().getString(R.string.network_connection_abnormal));
	}
}
			
	}

	/**
	 * 评论接口
	 */
	private void initComment()
	{
		try
		{
		// Each value except the device id is AES-encrypted and URL-encoded; if encryption or
		// formatting throws, the error is printed and no request is sent.
		String nv_reply_url=String.format(
		        new UrlConstants().bookCommentsUrl, 
		        URLEncoder.encode(AesUtils.encrypt(bookId)),
                URLEncoder.encode(AesUtils.encrypt("1")),
                URLEncoder.encode(AesUtils.encrypt(app.getUserToken())),
                URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)),
                URLEncoder.encode(AesUtils.encrypt(AppPrefs.getUid(this))));
		if (getNetworkstate())
		{
			LoadCommentTask task = new LoadCommentTask();
			task.execute(nv_reply_url);
		}else{
			new NetworkErrorDialog(this).show();
		}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/** 初始化数据 **/
	private void initDataComment()
	{
		try
		{
		String accountId=getSysUserID();
		// Builds the comment-list URL from the encrypted book id, type and account id; unlike
		// initComment it shows no dialog when offline and just skips the request.
		String nv_commentList_url=String.format(
		        new UrlConstants().commentListUrl, 
		        URLEncoder.encode(AesUtils.encrypt(bookId)),
                URLEncoder.encode(AesUtils.encrypt("1")),
                "1",
                URLEncoder.encode(AesUtils.encrypt(accountId)),
                URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)));
		if (getNetworkstate())
		{
			LoadBookCommentsTask task = new LoadBookCommentsTask();
			task.execute(nv_commentList_url);
		}
		} catch (Exception e)
		{
			e.printStackTrace();
		}

	}   
	
	/** 评论解析 **/
	class LoadCommentTask extends AsyncTask<String, Void, MyBookCommentBean> {
		/**
		 * Ten-minute watchdog (1000*60*10 = 600000 ms) that logs the seconds left each second and
		 * cancels the task when it runs out.
		 */
		LoadCommentCountdown countDown;

		@Override
		protected MyBookCommentBean doInBackground(String... args) {

			String nv_comment_url = args[0];
			if (TextUtils.isEmpty(nv_comment_url)) {
				return null;
			}
			ResponseParser jsonAccount = new ResponseParser();
			MyBookCommentBean commentBean = jsonAccount
					.parseBookComments(nv_comment_url);
			return commentBean;
		}

		@Override
		protected void onCancelled(MyBookCommentBean commentBean) {
			// After a timeout cancel, AsyncTask calls this instead of onPostExecute, so a late
			// response is dropped and the comment list keeps its old rows.
			countDown.cancel();
		}

		@Override
		protected void onPostExecute(final MyBookCommentBean commentBean) {
			super.onPostExecute(commentBean);
			countDown.cancel();
			boolean dataStatus =	(commentBean != null);
			if (dataStatus) {
				if (TextUtils.equals(commentBean.getIsOk(), "1")) {

					// An empty or missing list leaves the current comments on screen rather than
					// clearing them.
					if (commentBean.getList() != null
							&& commentBean.getList().size() > 0) {
					commentList.clear();
					commentList.addAll(commentBean.getList());
					if (commentAdapter == null) {
						commentAdapter = new CommentAdapter(AtyMyBooKDetails.this,commentList);
						listview_book_comment
								.setAdapter(commentAdapter);
					} else {
						commentAdapter
								.notifyDataSetChanged();
					}
				}
				} else if (TextUtils.equals(commentBean.getIsOk(), "5")) {
					LogoutDialog logoutDialog = new LogoutDialog(
							AtyMyBooKDetails.this,
							commentBean.getMsg());
					logoutDialog
							.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
								@Override
								public void onConfirm() {
									App.getInstance().finishAllActivities();
								}

								@Override
								public void onCancel() {
								}
							});
					logoutDialog.show();

				} else if (TextUtils.equals(commentBean.getIsOk(), "2")) {
					ToastUtils2.showTextToast(AtyMyBooKDetails.this,
							commentBean.getMsg(), 0);
				} else {
					ToastUtils2.showTextToast(AtyMyBooKDetails.this,
							commentBean.getMsg(), 0);
				}
			} else // 网络或解析出错
			{
				ToastUtils2.showTextToast(AtyMyBooKDetails.this,
						getString(R.string.network_connection_abnormal),
						0);
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			countDown = new LoadCommentCountdown(1000 * 60 * 10, 1000);
			countDown.start();
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		class LoadCommentCountdown extends CountDownTimer { // 自定义 网络请求的超时类

			public LoadCommentCountdown(long millisInFuture,
					long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				// cancel(false) does not interrupt the background request; it only makes the
				// result go to onCancelled.
				LoadCommentTask.this.cancel(false); // 设置 线程结束
			}

			@Override
			public void onTick(long millisUntilFinished) {
				long left = millisUntilFinished / 1000;
				AppLog.debugTagged(LoadCommentCountdown.class,
						"left time : " + left);
			}
		}
	}

	
	/**  评论数据解析 **/
	class LoadBookCommentsTask extends AsyncTask<String, Void, BookCommentResult>
	{
		LoadBookCommentsCountdown countDown;

		@Override
		protected BookCommentResult doInBackground(String... args)
		{

			String nv_comment_url = args[0];
			if (TextUtils.isEmpty(nv_comment_url))
			{
				return null;
			}
			ResponseParser jsonAccount = new ResponseParser();
			BookCommentResult commentBean = jsonAccount.parseBookComment(nv_comment_url);
			return commentBean;
		}

		@Override
		protected void onCancelled(BookCommentResult commentBean)
		{
			// Handles a timed-out result like onPostExecute does, except that "5" is not handled
			// and the already-finished timer is not cancelled.
			boolean dataStatus =	(commentBean != null);
			if (dataStatus)
			{
				// 根据isOk的值，来判断是否返回数据正常
				if (TextUtils.equals(commentBean.getIsOk(), "1"))
				{
					List<BookCommentList> list =	commentBean.getList();
					book_detals_listView.setAdapter(new BookCommentAdapter(getApplicationContext(), list, R.layout.aty_my_book_comment_item));
				} else if (TextUtils.equals(commentBean.getIsOk(), "0"))
				{
					ToastUtils2.showTextToast(AtyMyBooKDetails.this, commentBean.getMsg(), 0);

				} else if (TextUtils.equals(commentBean.getIsOk(), "2"))
				{
					// Code "2" means there are no comments; the server message appears in the
					// placeholder text view instead of a toast.
					tv_no_message.setVisibility(View.VISIBLE);
					tv_no_message.setText(commentBean.getMsg());

				} 
			} else
			// 网络或解析出错
			{
				ToastUtils2.showTextToast(AtyMyBooKDetails.this, getString(R.string.network_connection_abnormal), 0);
			}
		}

		@Override
		protected void onPostExecute(BookCommentResult commentBean)
		{
			super.onPostExecute(commentBean);
			countDown.cancel();
			boolean dataStatus =	(commentBean != null);
			if (dataStatus)
			{
				if (TextUtils.equals(commentBean.getIsOk(), "1"))
				{
					List<BookCommentList> list =	commentBean.getList();
					// Success replaces the detail list's adapter with a new BookCommentAdapter
					// over the returned rows, using the application context.
					book_detals_listView.setAdapter(new BookCommentAdapter(getApplicationContext(), list, R.layout.aty_my_book_comment_item));
				} else if (TextUtils.equals(commentBean.getIsOk(), "0"))
				{
					ToastUtils2.showTextToast(AtyMyBooKDetails.this, commentBean.getMsg(), 0);

				} else if (TextUtils.equals(commentBean.getIsOk(), "2"))
				{
					tv_no_message.setVisibility(View.VISIBLE);
					tv_no_message.setText(commentBean.getMsg());

				} else if (TextUtils.equals(commentBean.getIsOk(), "5"))
				{
					LogoutDialog logoutDialog = new LogoutDialog(AtyMyBooKDetails.this,
							commentBean.getMsg());
					logoutDialog
							.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener()
							{
								@Override
								public void onConfirm()
								{
									app.finishAllActivities();
								}

                                @Override
                                public void onCancel()
                                {
                                }
							});
					logoutDialog.show();
				}
			} else
			// 网络或解析出错
			{
				ToastUtils2.showTextToast(AtyMyBooKDetails.this, getString(R.string.network_connection_abnormal), 0);
			}
		}

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			countDown = new LoadBookCommentsCountdown(1000 * 60 * 10, 1000);
			countDown.start();
		}

		@Override
		protected void onCancelled()
		{
			super.onCancelled();
		}

		class LoadBookCommentsCountdown extends CountDownTimer
		{ // 自定义 的超时类

			public LoadBookCommentsCountdown(long millisInFuture,long countDownInterval)
			{
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish()
			{
				LoadBookCommentsTask.this.cancel(false); // 设置 线程结束
			}

			@Override
			public void onTick(long millisUntilFinished)
			{
				long left = millisUntilFinished / 1000;
				AppLog.debugTagged(LoadBookCommentsCountdown.class, "left time : "
						+ left);
			}
		}
	}
	
	
	
	/**
	 * 返回时解绑书库服务
	 */
	@Override
	public void onBackPressed()
	{
		// Unbinds the reader collection that onResume bound, and unregisters this activity from
		// the app's list used by finishAllActivities.
		super.onBackPressed();
		getCollection().unbind();
		app.unregisterActivity(this);
	}

	
	
	
	/**
	 * 加入书架
	 */
	public void addbook()
    {
	    // The add row is hidden before the request, so a second tap cannot resend it; it is not
	    // shown again if the request fails.
	    ll_book_add.setVisibility(View.GONE);
		new  AddBookTask().execute();
    }

	/**
	 * 全本下载
	 * 
	 */
	public void downloadall()
	{   
		new DownLoadAllTask().execute("");
	}

	/**
	 * 删除电子本地电子书
	 */
	public void deleteMyBook()
	{   
		// Deletes only when the database says the book is downloaded and the file both exists and
		// lies inside the book directory. Otherwise it just shows the download row and keeps any
		// record. For .txt the provider entry is removed too.
		if(new DbHelper(this).isBookDownloaded(bookId))
		{
			if(new File(SAVEPATH+bookInfo.getTitle()+suffix).exists() && isInsideBookDir(SAVEPATH+bookInfo.getTitle()+suffix))
			{
				if(suffix.equals(".pdf"))
				{
					File file = new File(SAVEPATH+bookInfo.getTitle()+".pdf");
			      if(!file.exists() || file.isDirectory())
			        {
			        	ll_mybook_delete.setVisibility(View.GONE);
			        	ll_mybook_download.setVisibility(View.VISIBLE);
			        }
			        file.delete();
				}else if(suffix.equals(".txt"))
				{
					File file = new File(SAVEPATH+bookInfo.getTitle()+suffix);
					BookProviderDao.deleteBookInfo(resolver, Long.valueOf(bookId));
					if(!file.exists() || file.isDirectory())
			        {
			        	ll_mybook_delete.setVisibility(View.GONE);
			        	ll_mybook_download.setVisibility(View.VISIBLE);
			        }
			        file.delete();
				}
				
				// Reached for any suffix, so the database record is removed and the rows swapped
				// even when neither the pdf nor the txt branch deleted a file.
				ToastUtils2.showTextToast(AtyMyBooKDetails.this, "删除本地图书成功", 0);
				currentProcess = 0;
				btn_download_all.setText("全本下载");
				
				new DbHelper(this).deleteBookRecord(bookId);
				ll_mybook_delete.setVisibility(View.GONE);
				ll_mybook_download.setVisibility(View.VISIBLE);
				
			}else
			{
				ll_mybook_delete.setVisibility(View.GONE);
				ll_mybook_download.setVisibility(View.VISIBLE);
			}
		}else
		{
			ll_mybook_delete.setVisibility(View.GONE);
			ll_mybook_download.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 判断文件路径是否位于图书目录之内
	 */
	private static boolean isInsideBookDir(String path)
	{
		try
		{
			// Canonical paths resolve ".." and symbolic links before comparing. Adding the
			// separator stops a sibling with the same prefix from passing, for example base
			// "/a/books" rejects "/a/books2/x". An IOException counts as outside.
			String base = new File(SAVEPATH).getCanonicalPath();
			String target = new File(path).getCanonicalPath();
			return target.startsWith(base + File.separator);
		} catch (IOException e)
		{
			return false;
		}
	}

	/**
	 * 初始化按钮状态
	 */
	private void initDownloadStatus()
	{   
		// Exactly one of the delete and download rows is visible after this call, based only on
		// the local database flag for bookId.
		if(new DbHelper(this).isBookDownloaded(bookId))
		{
				ll_mybook_delete.setVisibility(View.VISIBLE);
	            ll_mybook_download.setVisibility(View.GONE);
		}else{
			ll_mybook_delete.setVisibility(View.GONE);
			ll_mybook_download.setVisibility(View.VISIBLE);
		}
		
	}

	/**打开电子书**/
	private void openBook()
	{
		// A downloaded book with its file present opens by suffix. A record without a file is
		// cleared from the database and provider and the user is told to download again. A book
		// that is not downloaded starts the whole-book request.
		if(new DbHelper(this).isBookDownloaded(bookId))
		{
		if(new File(SAVEPATH+this.bookInfo.getTitle()+suffix).exists())
		{
			if(suffix.equals(".pdf"))
			{
            // PDFs open in the mupdf document activity through ACTION_VIEW with a file Uri; .txt
            // files go through the reader collection.
            Intent intent = new Intent(AtyMyBooKDetails.this,DocumentActivity.class);
			intent.addFlags(524288);  
			intent.setAction(android.content.Intent.ACTION_VIEW);  
			Uri uri = Uri.fromFile(new File(SAVEPATH+this.bookInfo.getTitle()+".pdf"));
			intent.setData(uri);  
			startActivity(intent);  
			}else if(suffix.equals(".txt"))
			{
				book = createBookForFile(ZLFile.createFileByPath(SAVEPATH+this.bookInfo.getTitle()+suffix));
				if (book != null)
		        {
		            // The collection is unbound only when a book was resolved; if the lookup
		            // returns null nothing opens and the binding stays.
		            CoreReadActivity.openBookActivity(AtyMyBooKDetails.this, book, null);
		            getCollection().unbind();
		        }
			}
			// onClick disabled the download button before calling openBook, so both file-present
			// and file-missing paths turn it back on.
			btn_download_all.setEnabled(true);
		}else{
			ToastUtils2.showTextToast(AtyMyBooKDetails.this, "电子书不存在，请重新下载", 0);
			new DbHelper(this).deleteBookRecord(bookId);
			BookProviderDao.deleteBookInfo(resolver, Long.valueOf(bookId));
			btn_download_all.setEnabled(true);
			btn_download_all.setText("全本下载");
		}
		}
		else
		{
			new  DownLoadAllTask().execute("");
		}
	}

	/**读取电子书内容**/
	private FBReaderApp myFBReaderApp;
	/**
	 * Returns the collection's book for the file; for an archive it returns the first child the
	 * collection recognises, and null when nothing matches.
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
        // Casts the reader application's collection; myFBReaderApp is set in onResume, so calling
        // this earlier would dereference null.
        return (BookCollectionShadow)myFBReaderApp.Collection;
    }
	
	/**按钮图片监听事件**/
	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		switch (v.getId())
		{  
		  case R.id.li_book_detals_all:  //图书全部详情
			// Expanding shows the full intro and swaps the two toggle rows; collapsing reapplies
			// the 80/60 truncation rule.
			tv_book_info_intro.setText(book_intro);
			li_book_detals_all.setVisibility(View.GONE);
			li_book_detals_intro.setVisibility(View.VISIBLE);
			break;
		  case R.id.li_book_detals_intro:  //图书部分详情
			li_book_detals_intro.setVisibility(View.GONE);
			li_book_detals_all.setVisibility(View.VISIBLE);
			if (book_intro.length() > 80)
			{
				 String tempbook_intro = book_intro.substring(0, 60);
				tv_book_info_intro.setText(tempbook_intro+"...");
			} else
			{
				String tempbook_intro = book_intro;
				tv_book_info_intro.setText(book_intro);
			}
			break;
			
		  case R.id.ll_book_add:       //加入书架
			// Adding to the shelf needs a login; logged-out users go to AtyLogin, while the
			// comment actions below use AtyLoginSelect.
			if (AppPrefs.isLogin(this))
		     {
				addbook();
		     }else
		     {
			 Intent intent=new Intent();
			 intent.setClass(this, AtyLogin.class);
			 startActivity(intent);
		     }
			break;    
		  case R.id.btn_read_online:   //点击
			  // style_flag "0" with ".pdf" opens page URLs and with ".txt" loads the chapter list;
			  // "0" with other suffixes does nothing, and other flags open the web page.
			  if(style_flag.equals("0"))
				  {
					  if(suffix.equals(".pdf"))
					  {
						  readBookOnline();
					  }
					  else if(suffix.equals(".txt"))
					  {
						  getBookAgenda();
					  }
				  }else
				  {
					  readBookOnlineHtml(web_url,book_name);
				  }
			break;
		  case R.id.btn_back:  //返回键
			
		    onBackPressed();
			break;
		  case R.id.tv_my_book_details_add_pinglun:
		  
			if (AppPrefs.isLogin(this))
		     {
		       Intent intent=new Intent(AtyMyBooKDetails.this,AtyMyBookComment.class);
			   intent.putExtra("BOOKID", bookId);
			   intent.putExtra("NFLAG", nflag);
			   startActivity(intent);
		      }else
		      {
			   startActivity(new Intent(AtyMyBooKDetails.this,AtyLoginSelect.class));
		      }
		
		     break;
		  case R.id.btn_readload_all: //打开电子书
			// The download button is disabled first; openBook or a failed whole-book request turns
			// it back on.
			btn_download_all.setEnabled(false);
    		openBook();
			break;          
		   case R.id.btn_delete_book:  //删除电子书
			deleteMyBook();
			break;
   	  case R.id.rl_book_prasie_detail:  //点赞
			
				// A book praise is sent once per screen: nflag flips to "2" before the request, so
				// later taps only show the toast.
				if(nflag.equals("1"))
				{
				nflag="2";
				mflag="2";
				initDataPublishComment("good");
				}else{
					ToastUtils2.showTextToast(this, "你已经点赞过了！", 0);
				}   
			
		    break;
   	  case R.id.btn_download_all: //下载电子书
   		  // Disabled until the request finishes, so repeated taps cannot start parallel downloads;
   		  // failure paths and DOWNLOAD_SUCCESS re-enable it.
   		  btn_download_all.setEnabled(false);
			downloadall();
		      break;
   	  case R.id.tv_ok://发表
   		  // Only a completely empty box is rejected; text made of spaces is still sent.
   		  if(edit_content.getText().toString().equals(""))
		{
			ToastUtils2.showShortTextToast(this, "请输入内容!");
		
		}else
		{
			// the reply is sent first: hideInput clears its text and target
			submitComment(parentCommentId,accountId,commentStatus);
			hideInput();
		}
   		  break;
   	  case R.id.tv_close:
   		  
   		  hideInput();
   		  break;
   	  case R.id.tv_go_book_comment:
   		  if (AppPrefs.isLogin(this))
	     {
	       Intent intent=new Intent(AtyMyBooKDetails.this,AtyMyBookComment.class);
		   intent.putExtra("BOOKID", bookId);
		   intent.putExtra("NFLAG", nflag);
		   startActivity(intent);
	      }else
	      {
		   startActivity(new Intent(AtyMyBooKDetails.this,AtyLoginSelect.class));
	      }
   		  break;
	}
	}

	private void showInput()
	{
		// Shows the reply bar; the reply target fields are set by the adapters just before this is
		// called.
		ly_comment.setVisibility(View.VISIBLE);
	}

	private void hideInput()
	{
			// Resets the reply target to its defaults (no parent, no reply-to account, status
			// "1"), clears the text and hides the soft keyboard.
			parentCommentId = "";
			accountId = "";
			commentStatus = "1";
			ly_comment.setVisibility(View.GONE);
			edit_content.setText("");
			InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(edit_content.getWindowToken(), 0);
	
	}

	//发表评论
	private void submitComment(String parentCommentID,String replyToAccountId,String status)
	{
             try
                 {
			     // Text, ids and token are AES-encrypted and URL-encoded, but status is inserted
			     // as plain text. A failure while encrypting is printed and nothing is sent.
			     String nv_submit_url =String.format(
			             new UrlConstants().submitCommentUrl,
			             URLEncoder.encode(AesUtils.encrypt(bookId)),  
		                 URLEncoder.encode(AesUtils.encrypt(app.getUserToken())),
			             URLEncoder.encode(AesUtils.encrypt(parentCommentID)), 
			             URLEncoder.encode(AesUtils.encrypt(replyToAccountId)), 
			             status,
			             URLEncoder.encode(AesUtils.encrypt(edit_content.getText().toString())));
                 if (getNetworkstate())
			     {				
				 new SetReplyTask().execute(nv_submit_url);
		         }else
		         {
			        new NetworkErrorDialog(this).show();
		         }
		        } catch (Exception e)
				{
			                e.printStackTrace();
				}
    }
    
	   /** 发表评论数据处理 **/
	class SetReplyTask extends AsyncTask<String, Void, CommonResult>
	{

			ReplyCountdown countDown;
			
			@Override
			protected CommonResult doInBackground(String... arg0)
			{
				String url = arg0[0];
				if (TextUtils.isEmpty(url))
					return null;
				ResponseParser parser = new ResponseParser();
				// The parser reads the reply outcome under the SetReplyBookCommentResult key.
				CommonResult commonResult = parser.parseSignCountResult(url, "SetReplyBookCommentResult");
				return commonResult;
			}

			@Override
			protected void onCancelled(CommonResult commonResult)
			{
				countDown.cancel();
			}

			@Override
			protected void onPostExecute(CommonResult commonResult)
			{
				super.onPostExecute(commonResult);
				countDown.cancel();
				if (commonResult != null )
				{
					if(TextUtils.equals(commonResult.getIsOk(), "1"))
					{  
					    // Success only shows a notice that the comment awaits review; the comment
					    // list is not reloaded.
					    ToastUtils2.showTextToast(AtyMyBooKDetails.this, "发表成功,请耐心等待审核", 0);
					}else if(TextUtils.equals(commonResult.getIsOk(), "5"))
					{
						LogoutDialog logoutDialog = new LogoutDialog(AtyMyBooKDetails.this,commonResult.getMsg());
						logoutDialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener()
						{
							@Override
							public void onConfirm()
							{
								App.getInstance().finishAllActivities();
							}

                            @Override
                            public void onCancel()
                            {
                            }
						});
						logoutDialog.show();
					
					}else if(TextUtils.equals(commonResult.getIsOk(), "2"))
					{
						ToastUtils2.showTextToast(AtyMyBooKDetails.this, commonResult.getMsg(), 0);
					}else{
						ToastUtils2.showTextToast(AtyMyBooKDetails.this, commonResult.getMsg(), 0);
					}
				}else
				{
					ToastUtils2.showTextToast(AtyMyBooKDetails.this, getString(R.string.network_connection_abnormal), 0);
				}
				
			}

			@Override
			protected void onPreExecute()
			{
				super.onPreExecute();
				countDown = new ReplyCountdown(1000 * 60 * 10, 1000);
				countDown.start();
			}
			@Override
			protected void onCancelled()
			{
				super.onCancelled();
			}
			
			class ReplyCountdown extends CountDownTimer
			{ // 自定义 网络请求的超时类

				public ReplyCountdown(long millisInFuture, long countDownInterval)
				{
					super(millisInFuture, countDownInterval);
				}

				@Override
				public void onFinish()
				{
					// Cancels without interrupting, so a reply that finishes after ten minutes is
					// still processed on the server but its result is ignored here.
					SetReplyTask.this.cancel(false); // 设置 线程结束
				}

				@Override
				public void onTick(long millisUntilFinished)
				{
					long left = millisUntilFinished / 1000;
					AppLog.debugTagged(ReplyCountdown.class, "left time : "+ left);
				}
			}

	}
	
	   /**
     * 点赞
     * @param praiseType
     */
    private void initDataPublishComment(String praiseType)
    {
    	// Updates the icon, plays the scale animation and increments the shown count before the
    	// server answers, for example "12" becomes "13"; the request uses the user token, the book
    	// id and "1".
    	if(praiseType.equals("good")){
    		book_prasie_detail.setBackgroundResource(R.drawable.book_comment_good);
    		Animation anim = AnimationUtils.loadAnimation(this, R.anim.praise_scale);
    		book_prasie_detail.startAnimation(anim);//开始动画 
        	int count = Integer.parseInt(tv_book_datals_comment_good.getText().toString().trim())+1;
            tv_book_datals_comment_good.setText(Integer.toString(count));
    	}
		try
		{
			String accountId=app.getUserToken();
			String nv_commentPublish_url=String.format(
			        new UrlConstants().publishCommentUrl, 
			        URLEncoder.encode(AesUtils.encrypt(accountId)),
					URLEncoder.encode(AesUtils.encrypt(bookId)),
					URLEncoder.encode(AesUtils.encrypt("1")),
					"1",
					URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)));
			if (getNetworkstate())
			{
				BookCommentTask task = new BookCommentTask();
				task.execute(nv_commentPublish_url);
		
			}else {
				new NetworkErrorDialog(this).show();
			}
    } catch (Exception e)
    {
	e.printStackTrace();
    }
	}
    
  	/**
  	 * Reply target shared by the adapters, onClick and hideInput: the parent comment id, the
  	 * reply-to account and the status ("1" for a comment reply, "2" for a reply to a reply).
  	 */
  	private String accountId = "";
  	private String commentStatus = "1";
  	private String parentCommentId = "";
  	/**
  	 * Download row and delete row; initDownloadStatus, deleteMyBook and the handler keep one of
  	 * them visible at a time.
  	 */
  	private LinearLayout ll_mybook_download;
	private LinearLayout ll_mybook_delete;
	private LinearLayout ll_book_add;
	
	//获取章节信息
	private void getBookAgenda()
	{
			// The book id is the task's only parameter and becomes Url[0] in the agenda request.
			BookAgendaTask task = new BookAgendaTask();
			task.execute(bookId);
	}
  	
  	protected class BookAgendaTask extends AsyncTask<String, Integer,BookAgendaResult> {

  		/**
  		 * Creating the task shows a progress dialog at once on the calling thread. It stays up
  		 * until readTxtOnline finds a saved chapter, the handler processes a chapter result, or an
  		 * error path dismisses it.
  		 */
  		public BookAgendaTask() {
  			progressDialog = new ProgressDialog(AtyMyBooKDetails.this,
  					ProgressDialog.THEME_HOLO_LIGHT);
  			progressDialog.setMessage("正在加载");
  			progressDialog.show();
  		}

  		protected BookAgendaResult doInBackground(String... Url) {
  			ResponseParser jsonAccount = new ResponseParser();
			String downLoadUrl=String.format(
			        new UrlConstants().bookAgendaUrl, 
			        URLEncoder.encode(CommonUtils.encodeText(app.getUserToken())),
					URLEncoder.encode(CommonUtils.encodeText(Url[0])),
					URLEncoder.encode(CommonUtils.getEncodedDeviceId(AtyMyBooKDetails.this)));
			BookAgendaResult result = jsonAccount.parseBookAgenda(downLoadUrl);
  			return result;
  		}

  		@Override
  		protected void onPostExecute(BookAgendaResult result) {
  			super.onPostExecute(result);
  			boolean dataStatus =	(result != null);
  			if (dataStatus) {
  				if (result.getIsOk().equals("1")) // 成功
  				{
  					// The chapter list is stored on the app object, where readTxtOnline and the
  					// chapter thread read chapter URLs, titles and numbers; the dialog is left for
  					// readTxtOnline to close.
  					app.setBookAgendas(result.getList());
  				    readTxtOnline();
  				} else if (result.getIsOk().equals("0"))
  				{	progressDialog.dismiss();
  					ToastUtils2.showTextToast(AtyMyBooKDetails.this,result.getMsg(), 0);
  				} else if (result.getIsOk().equals("5")) {
  					progressDialog.dismiss();
  					 LogoutDialog logoutDialog = new LogoutDialog(AtyMyBooKDetails.this,result.getMsg());
  					 logoutDialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener()
  					 {
  					     @Override
  					     public void onConfirm()
  					     {
  					         app.finishAllActivities();
  					     }

                        @Override
                        public void onCancel()
                        {
                        }
  					 });
  					 logoutDialog.show();
  				} else {
  					// Unknown result codes just close the dialog without any message.
  					progressDialog.dismiss();
  				}

  			} else {
  				progressDialog.dismiss();
  				ToastUtils2.showTextToast(AtyMyBooKDetails.this,getString(R.string.network_connection_abnormal), 0);
  			}
  		}
  	}
  	
  	private void readTxtOnline() {
		// Looks up a local record by the book title; with none found, the first chapter in the
		// agenda list is downloaded.
		BookInfo info=new DbHelper(this).findBookByTitle(bookInfo.getTitle());
		if(info!=null)
		{
			// The chapter position is the record id with the bookId prefix removed, for example
			// bookId "42" and record "427" give 7. The downloads below decrement it and use index
			// 6 of the agenda list.
			int position=Integer.valueOf(info.getBookId().substring(bookId.length(),info.getBookId().length()));
		   if(new DbHelper(this).isBookDownloaded(info.getBookId()))
		   {
				// A downloaded chapter whose file exists opens with its agenda context. Otherwise
				// the same chapter is downloaded, and the handler later calls this method again.
				if(new File(SAVEPATH+info.getBookName()).exists())
				{
					progressDialog.dismiss();
					book = createBookForFile(ZLFile.createFileByPath(SAVEPATH+info.getBookName()));
					if (book != null)
			        {
				          CoreReadActivity.openBookWithAgenda(AtyMyBooKDetails.this, book, null,bookId,bookInfo.getTitle(),info.getBookId());
				          getCollection().unbind();
			         }
		          }else{
		        	// 下载
					 new ChapterDownloadThread(app.getBookAgendas().get(--position).getChapterUrl(),app.getBookAgendas().get(position).getChapterTitle(),
					 bookId+app.getBookAgendas().get(position).getChapterNum()).start();
		           }
		   }else
		   {
		    	// 下载
			    new ChapterDownloadThread(app.getBookAgendas().get(--position).getChapterUrl(),app.getBookAgendas().get(position).getChapterTitle(),
				bookId+app.getBookAgendas().get(position).getChapterNum()).start();
		   }
		}else{
		   // 下载
			new ChapterDownloadThread(app.getBookAgendas().get(0).getChapterUrl(),app.getBookAgendas().get(0).getChapterTitle(),
		    bookId+app.getBookAgendas().get(0).getChapterNum()).start();
		}
	}
  	
  	/**
  	 * 按章节下载的类
  	 */
  	public class ChapterDownloadThread extends Thread
  	{
  		/** 下载链接 **/
  		private String url;
  		 /** 章节ID **/
  		private String agentId;
  		
  		/** 章节标题 **/
  		private String title;
  		
  		private int index;
  		
  		private String fileName;
  		 
  		/**
  		 * The file name is the book title, a space and the chapter title, for example "Tides
  		 * Chapter 1". agentId is bookId joined with the chapter number and later parsed as a long.
  		 */
  		public ChapterDownloadThread(String url, String title,String agentId)
  		{
  			this.url = url;
  			this.title = title;
  			this.agentId=agentId;
  			fileName=bookInfo.getTitle() + " " + title;
  		}
  		
  		@Override
  		public void run()
  		{
  			super.run();
  			HttpURLConnection conn = null;
  			InputStream in = null;
  			RandomAccessFile file = null;
  			try
  			{
  				//1.创建URL对象
  				URL url_ = new URL(url);
  				//2.获得连接对象
  				conn = (HttpURLConnection)url_.openConnection();
  				//3.连接方式
  				conn.setRequestMethod("GET");
  				//4.读取超时时间
  				conn.setReadTimeout(5000);
  				// Chapter requests use a shorter 5 s read timeout and accept only 200; any other
  				// status sends DOWNLOAD_ERROR.
  				int status=conn.getResponseCode();
  				if (!new File(SAVEPATH).exists())
  				 {
  					new File(SAVEPATH).mkdirs();// 创建文件夹
  				 }
  				if (status==200)
  				{
  					String filePath = SAVEPATH + fileName + suffix;
  					// A chapter name that resolves outside the book directory is rejected with
  					// DOWNLOAD_ERROR before anything is opened.
  					if (!isInsideBookDir(filePath))
  					{
  						handler.sendEmptyMessage(DOWNLOAD_ERROR);
  						return;
  					}
  					in = conn.getInputStream();
  					file = new RandomAccessFile(filePath, "rwd");
  					// The file is truncated before writing, so a shorter re-download leaves no
  					// bytes from an older copy.
  					file.setLength(0);
  					byte[] buffer = new byte[1024 * 3];
  					int len =0;
  					while((len = in.read(buffer)) != -1)
  					{   
  						if(len<0){
  	                         System.out.println("len = "+len);						
  						}	
  						file.write(buffer, 0, len);
  					}
					// Records the chapter's file name under its composite id and adds a provider
					// entry unless one with that book_id exists. A non-numeric agentId throws here
					// and ends up as DOWNLOAD_ERROR.
					new DbHelper(AtyMyBooKDetails.this).updateBookFileName(agentId,fileName+suffix);
					MediaItem item = new MediaItem();
					System.out.println("    Long.valueOf(agentId)   ===  "+Long.valueOf(agentId));
					item.setDuration(Long.valueOf(agentId));  
					item.setTitle(fileName+suffix);
					item.setGenre("00%");
					item.setCoverUrl(SAVEPATH+fileName+suffix);
					MediaItem itemdetail=BookProviderDao.findBookInfoStrict(resolver,"book_id",agentId);
					if(itemdetail==null)
                    BookProviderDao.insertBookInfo(resolver, item); 
  					// The success message carries the file name, and the handler then reopens
  					// through readTxtOnline.
  					Message msg = Message.obtain();
  					msg.what = DOWNLOAD_BY_AGENDA_SUCCESS;
  					msg.obj=fileName;
  					handler.sendMessage(msg);
  					in.close();
  					file.close();
  					in.close();
  					file.close();
  				}else
				 {
  					Message msg = Message.obtain();
  					msg.what = DOWNLOAD_ERROR;
  					handler.sendMessage(msg);
				 }
  			}
  			catch (SocketException e)
  			{
  				e.printStackTrace();
  				// Chapter failures send empty messages, so arg1 is 0 and the download button is
  				// not re-enabled.
  				handler.sendEmptyMessage(DOWNLOAD_ERROR);
  			}
  			catch (Exception e)
  			{
  				e.printStackTrace();
  				handler.sendEmptyMessage(DOWNLOAD_ERROR);
  			}finally
  			{
  				try {
  					if(file != null)
  					{
  					file.close();
  					}
  					if(in != null)
  					{
  					in.close();
  					}
  				} catch (IOException e) {
  					e.printStackTrace();
  				}
  				if(conn != null)
  				{
  				conn.disconnect();
  				}
  			}

  		}

  	}
  	
  	
  	/**点赞解析类**/
  	
  	class BookCommentTask extends AsyncTask<String, Void, BookCommentResult>
	{
		BookCommentCountdown countDown;

		@Override
		protected BookCommentResult doInBackground(String... args)
		{

			String nv_comment_url = args[0];
			if (TextUtils.isEmpty(nv_comment_url))
				return null;
			ResponseParser jsonAccount = new ResponseParser();
			// Parses the book-praise response; isOk "1" needs no further action because the icon
			// and count were already updated locally.
			BookCommentResult commentBean = jsonAccount.parsePraiseResult(nv_comment_url);
			return commentBean;
		}

		@Override
		protected void onCancelled(BookCommentResult commentBean)
		{
			// A praise result that arrives after the timeout still gets its errors reported here,
			// including the logout dialog for "5".
			boolean dataStatus =	(commentBean != null);
			if (dataStatus)
			{
				// 根据isOk的值，来判断是否返回数据正常
				if (!TextUtils.equals(commentBean.getIsOk(), "1"))
				{
					if (TextUtils.equals(commentBean.getIsOk(), "5"))
					{
						LogoutDialog logoutDialog = new LogoutDialog(AtyMyBooKDetails.this,
								commentBean.getMsg());
						logoutDialog
								.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener()
								{
									@Override
									public void onConfirm()
									{
										app.finishAllActivities();
									}

	                                @Override
	                                public void onCancel()
	                                {
	                                }
								});
						logoutDialog.show();
					
					}else
					{
						ToastUtils2.showTextToast(AtyMyBooKDetails.this, commentBean.getMsg(), 0);
					}
				}
			} else 	{
			    ToastUtils2.showTextToast(AtyMyBooKDetails.this, getString(R.string.network_connection_abnormal), 0);
			}
		}

		@Override
		protected void onPostExecute(BookCommentResult commentBean)
		{
			super.onPostExecute(commentBean);
			countDown.cancel();
			boolean isDataReturn =	(commentBean != null);
			if (isDataReturn)
			{
				// 根据isOk的值，来判断是否返回数据正常
				if (!TextUtils.equals(commentBean.getIsOk(), "1"))
				{
					ToastUtils2.showTextToast(AtyMyBooKDetails.this, commentBean.getMsg(), 0);
				}
			} else 	{
				ToastUtils2.showTextToast(AtyMyBooKDetails.this, getString(R.string.network_connection_abnormal), 0);
			}
		
		}


		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			countDown = new BookCommentCountdown(1000 * 60 * 10, 1000);
			countDown.start();
		}

		@Override
		protected void onCancelled()
		{
			super.onCancelled();
		}

		class BookCommentCountdown extends CountDownTimer
		{ // 自定义 网络请求的超时类

			public BookCommentCountdown(long millisInFuture, long countDownInterval)
			{
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish()
			{  
				BookCommentTask.this.cancel(false); // 设置 线程结束
			}

			@Override
			public void onTick(long millisUntilFinished)
			{
				long left = millisUntilFinished / 1000;
				AppLog.debugTagged(BookCommentCountdown.class, "left time : "+ left);
			}
		}
    }
  	
  	
	/**
	 * 图片首次加载完成时淡入显示
	 */
	private static class ImageFadeListener extends SimpleImageLoadingListener {
		 
	    /**
	     * Static and synchronized, so it is shared by every listener in the process and safe for
	     * loader callbacks; URLs are added and never removed.
	     */
	    static final List<String> loadedUrls = Collections.synchronizedList(new LinkedList<String>());
	    @Override
	    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
	        if (loadedImage != null) {
	            ImageView imageView = (ImageView) view;
	            // The 500 ms fade runs only the first time a URI finishes loading in this process;
	            // later loads of the same cover skip it.
	            boolean firstDisplay = !loadedUrls.contains(imageUri);
	            if (firstDisplay) {
	                FadeInBitmapDisplayer.animate(imageView, 500);
	                loadedUrls.add(imageUri);
	            }
	        }
	    }
	}
	
	
	  protected class CommentAdapter extends BaseAdapter
		{
			
			private Context context;
			private LayoutInflater inflater;
			/**
			 * The same list object as the activity's commentList, so the activity can refill it
			 * and just notify the adapter.
			 */
			private List<MyBookCommentItemBean> comments;

			public CommentAdapter(Context context,List<MyBookCommentItemBean> comments)
			{   
				this.context = context;
				this.comments = comments;
				inflater = LayoutInflater.from(context);
			}
			
			@Override
			public int getCount()
			{
				return comments.size();
			}
			
			@Override
			public Object getItem(int position)
			{
				return comments.get(position);
			}
			
			@Override
			public long getItemId(int position)
			{
				return position;
			}
			
			class CommentHolder
			{
				TextView nameView = null;
				TextView upView=null;
				TextView contentView = null;
				TextView dateView = null;
				ImageView speakView = null;
				LinearLayout layoutView = null;
				ImageView goodView = null;
				TextView scoreView = null;
				MyListView repliesView = null;
				
				public CommentHolder(TextView nameView,TextView upView,TextView contentView,
						TextView dateView,ImageView speakView,
						LinearLayout layoutView,ImageView goodView,
						TextView scoreView,MyListView repliesView)
				{
					this.nameView = nameView;
					this.upView = upView;
					this.contentView = contentView;
					this.dateView = dateView;
					this.speakView = speakView;
					this.layoutView = layoutView;
					this.goodView = goodView;
					this.scoreView = scoreView;
					this.repliesView = repliesView;
				}
				
			}
			
			/**
			 * Created per bound row so the click sees that row's current position.
			 */
			private class CommentClickListener implements View.OnClickListener {
				private int position;
				private LinearLayout layout;
				private ImageView speakView;
				public CommentClickListener(int position,LinearLayout layout,ImageView speakView) {
					this.position = position;
					this.layout = layout;
					this.speakView = speakView;
				}
				
				class PraiseTask extends AsyncTask<String, Void, CommonResult> {

					PraiseCountdown countDown;

					@Override
					protected CommonResult doInBackground(String... args) {
						String url = args[0];
						if (TextUtils.isEmpty(url))
							return null;
						ResponseParser parser = new ResponseParser();
						// Parses the comment-praise response under the SetPraiseBooKCommentResult
						// key; success needs no UI change because the row was updated before
						// sending.
						CommonResult commonResult = parser.parseSignCountResult(
								url, "SetPraiseBooKCommentResult");
						return commonResult;
					}

					@Override
					protected void onCancelled(CommonResult commonResult) {
						countDown.cancel();
					}

					@Override
					protected void onPostExecute(CommonResult commonResult) {
						super.onPostExecute(commonResult);
						countDown.cancel();
						boolean dataStatus = (commonResult != null);
						if (dataStatus) {
							if (TextUtils.equals(commonResult.getIsOk(), "1")) { // 点赞成功
										
							} else if (TextUtils.equals(commonResult.getIsOk(), "5")) {
								LogoutDialog logoutDialog = new LogoutDialog(
										AtyMyBooKDetails.this,
										commonResult.getMsg());
								logoutDialog
										.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
											@Override
											public void onConfirm() {
												App.getInstance()
														.finishAllActivities();
											}

											@Override
											public void onCancel() {
											}
										});
								logoutDialog.show();

							} else if (TextUtils.equals(commonResult.getIsOk(),
									"2")) {
								ToastUtils2.showTextToast(AtyMyBooKDetails.this,
										commonResult.getMsg(), 0);
							} else {
								ToastUtils2.showTextToast(AtyMyBooKDetails.this,
										commonResult.getMsg(), 0);
							}
						} else // 网络或解析出错
						{
							ToastUtils2.showTextToast(AtyMyBooKDetails.this,
									getString(R.string.network_connection_abnormal),
									0);
						}

					}

					@Override
					protected void onPreExecute() {
						super.onPreExecute();
						countDown = new PraiseCountdown(1000 * 60 * 10, 1000);
						countDown.start();
					}

					@Override
					protected void onCancelled() {
						super.onCancelled();
					}

					class PraiseCountdown extends CountDownTimer { // 自定义 网络请求的超时类

						public PraiseCountdown(long millisInFuture,
								long countDownInterval) {
							super(millisInFuture, countDownInterval);
						}

						@Override
						public void onFinish() {
							PraiseTask.this.cancel(false); // 设置 线程结束
						}

						@Override
						public void onTick(long millisUntilFinished) {
							long left = millisUntilFinished / 1000;
							AppLog.debugTagged(PraiseCountdown.class,
									"left time : " + left);
						}
					}

				}
				
				/**
			     * 评论点赞
			     * @param commentID
			     */
				private void sendPraise(String commentID)
				{
					try{
						// Comment praise identifies the user by the stored uid, whereas the book
						// praise uses the user token.
						String accountId = AppPrefs.getUid(AtyMyBooKDetails.this);    
						String nv_praise_url = String
								.format(new UrlConstants().praiseCommentUrl,
										URLEncoder.encode(AesUtils.encrypt(accountId)),
										URLEncoder.encode(AesUtils.encrypt(commentID)),  
										URLEncoder.encode(AesUtils.encrypt(bookId)));     
						if (getNetworkstate()) {
							PraiseTask task = new PraiseTask();
							task.execute(nv_praise_url);
						} else {
							new NetworkErrorDialog(AtyMyBooKDetails.this).show();
						}
					}catch(Exception e)
					{
						e.printStackTrace();
					}
				}
				
				@Override
				public void onClick(View v) {
					MyBookCommentItemBean cBean = comments.get(position);
					switch (v.getId()) {
					case R.id.ly_01:
						// Only an unpraised comment ("0") can be praised. The count goes up, for
						// example "4" becomes "5", and the flag becomes "-1", which getView draws
						// as praised, so further taps do nothing.
						if(cBean.getIsCommentPraise().equals("0")){
							comments.get(position).setCommentPraiseTimes(Integer.toString(Integer.parseInt(cBean.getCommentPraiseTimes())+1));
							comments.get(position).setIsCommentPraise("-1");
							commentAdapter.notifyDataSetChanged();
							sendPraise(cBean.getCommentID());
						}
						break;
					case R.id.img_speack:             //评论回复
						// Replying to a top-level comment targets its id with no reply-to account
						// and status "1".
						parentCommentId = cBean.getCommentID();
						accountId = "";
						commentStatus = "1";
						showInput();
						break;
					}
				}
			}
			
			@Override
			public View getView(int position, View convertView, ViewGroup parent)
			{   
					CommentHolder holder = null;
					TextView nameView = null;
					TextView upView=null;
					TextView contentView = null;
					TextView dateView = null;
					ImageView speakView = null;
					LinearLayout layoutView = null;
					ImageView goodView = null;
					TextView scoreView = null;
					MyListView repliesView = null;
					// A new row is inflated and its views cached in a holder tag; a recycled row
					// takes its views from that tag.
					if (convertView == null) 
					{
						convertView = inflater.inflate(R.layout.aty_my_book_details_comment, null);
						nameView = (TextView)convertView.findViewById(com.zentaria.dallas_core.R.id.tv_name);
						upView = (TextView)convertView.findViewById(R.id.tv_up);
						contentView = (TextView)convertView.findViewById(R.id.tv_content);
						dateView = (TextView)convertView.findViewById(R.id.tv_date);
						speakView = (ImageView)convertView.findViewById(R.id.img_speack);
						layoutView = (LinearLayout)convertView.findViewById(R.id.ly_01);
						goodView = (ImageView)convertView.findViewById(R.id.img_good);
						scoreView = (TextView)convertView.findViewById(R.id.tv_scroe);
						repliesView = (MyListView)convertView.findViewById(R.id.listview_book_comment_item);
						holder = new CommentHolder(nameView,upView,contentView,dateView,speakView,layoutView,goodView,scoreView,repliesView);
						convertView.setTag(holder);
					} else {
			    		holder = (CommentHolder)convertView.getTag(); 
				    	nameView = holder.nameView;
				    	upView = holder.upView;
						contentView = holder.contentView;
						dateView = holder.dateView;
						speakView = holder.speakView;
						layoutView = holder.layoutView;
						goodView = holder.goodView;
						scoreView = holder.scoreView;
						repliesView = holder.repliesView;
					}
				
					MyBookCommentItemBean cBean = comments.get(position);
					nameView.setText(cBean.getUser());
					contentView.setText(cBean.getContent());
					dateView.setText(cBean.getPublishTime());
					scoreView.setText(cBean.getCommentPraiseTimes());
					// Any praise flag other than "0", including the local "-1", shows the praised
					// icon.
					if(cBean.getIsCommentPraise().equals("0")){
					 goodView.setBackgroundResource(R.drawable.book_comment_no);
					}else{   
					 goodView.setBackgroundResource(R.drawable.book_comment_good);
					 }
					// The extra marker view is shown only on the first row and hidden on the
					// others, since rows are recycled.
					if(position==0)
					{
					   upView.setVisibility(View.VISIBLE);
					}else
					{
					   upView.setVisibility(View.GONE);
					}
					// A comment without replies gets an empty adapter, so a recycled row does not
					// keep the previous comment's replies.
					if(cBean.getItemlist()!=null)
					{
						 repliesView.setAdapter(new ReplyAdapter(context,cBean.getItemlist()));
					}else
					{
						 repliesView.setAdapter(new ReplyAdapter(context,new ArrayList<MyBookCommentItemItemBean>()));
					}
					// The ly_01 layout and the speak icon get fresh listeners each time the row is
					// bound, so they carry the current position.
					layoutView.setOnClickListener(new CommentClickListener(position,layoutView,speakView));
					speakView.setOnClickListener(new CommentClickListener(position,layoutView,speakView));
					
					return convertView;
			}	
		}
		 
		 protected class ReplyAdapter extends BaseAdapter
			{
				
				private Context context;
				private LayoutInflater inflater;
				private List<MyBookCommentItemItemBean> replies;

				public ReplyAdapter(Context context,List<MyBookCommentItemItemBean> replies)
				{   
					this.context = context;
					this.replies = replies;
					inflater = LayoutInflater.from(context);
				}
				
				@Override
				public int getCount()
				{
					// Counts the replies passed in; CommentAdapter supplies an empty list instead
					// of null.
					return replies.size();
				}
				
				@Override
				public Object getItem(int position)
				{
					return replies.get(position);
				}
				
				@Override
				public long getItemId(int position)
				{
					return position;
				}
				
				class ReplyHolder
				{
					TextView nameView = null;
					TextView answerView = null;
					TextView otherNameView = null;
					TextView answerContentView = null;
					
					public ReplyHolder(TextView nameView,TextView answerView,TextView otherNameView,
							TextView answerContentView)
					{   
						this.nameView = nameView;
						this.answerView = answerView;
						this.otherNameView = otherNameView;
						this.answerContentView = answerContentView;
					}
				}
				
				private class ReplyClickListener implements View.OnClickListener
				{
					private int position;
					private TextView nameView;
					
					public ReplyClickListener(int position,TextView nameView) {
						this.position = position;
						this.nameView = nameView;
					}

					@Override
					public void onClick(View v)
					{   
						MyBookCommentItemItemBean rBean = replies.get(position);
						// Only a tap on the name view starts a reply; the listener is not attached
						// to other views.
						if (v.getId() == com.zentaria.dallas_core.R.id.tv_name)
						{
							// Replying to a reply targets the reply's parent comment, sets the
							// reply-to account to the current user's stored uid and uses status
							// "2".
							parentCommentId = rBean.getParentCommentId();
							accountId = AppPrefs.getUid(context);
							commentStatus = "2";
							showInput();
						}
					}
					
				}
				
				@Override
				public View getView(int position, View convertView, ViewGroup parent)
				{   
						ReplyHolder holder = null;
						TextView nameView = null;
						TextView answerView = null;
						TextView otherNameView = null;
						TextView answerContentView = null;
				
						if (convertView == null) 
						{
							convertView = inflater.inflate(R.layout.aty_my_book_details_comment_item, null);
							nameView = (TextView)convertView.findViewById(com.zentaria.dallas_core.R.id.tv_name);
							answerView = (TextView)convertView.findViewById(R.id.tv_answer);
							otherNameView = (TextView)convertView.findViewById(R.id.tv_name_other);
							answerContentView = (TextView)convertView.findViewById(R.id.tv_answer_content);
							holder = new ReplyHolder(nameView,answerView,otherNameView,answerContentView);
							convertView.setTag(holder);
						} else {
				    		holder = (ReplyHolder)convertView.getTag(); 
					    	nameView = holder.nameView;
					    	answerView = holder.answerView;
							otherNameView = holder.otherNameView;
							answerContentView = holder.answerContentView;
						}
						MyBookCommentItemItemBean rBean = replies.get(position);
						// Without an original commenter the row reads "Name: " and hides the
						// answer parts; otherwise it reads the name, the answer label and "Other:
						// ".
						if (rBean.getOldCommentName()==null||rBean.getOldCommentName().equals(""))
						{
							nameView.setText(rBean.getReplyToName()+": ");
							answerView.setVisibility(View.GONE);
							otherNameView.setVisibility(View.GONE);
						} else {
							answerView.setVisibility(View.VISIBLE);
							otherNameView.setVisibility(View.VISIBLE);
							nameView.setText(rBean.getReplyToName());
							otherNameView.setText(rBean.getOldCommentName()+": ");
						}
						answerContentView.setText(rBean.getReplyCommentContent());
						
						// Names are rebound with a listener for the current position, so recycled
						// reply rows start replies against the right item.
						nameView.setOnClickListener(new ReplyClickListener(position,nameView));
						
						return convertView;
					
				}	
			}
}
