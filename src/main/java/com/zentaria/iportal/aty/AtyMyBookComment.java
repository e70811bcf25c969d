/*
 * Shows the user's comments on one book and lets them post a new comment, reply to a comment or
 * reply, and praise a comment. onCreate reads the book id, binds the views with the reply panel
 * hidden, then initComment starts LoadCommentsTask, whose result fills commentList for
 * CommentAdapter; each comment row nests a ReplyCommentAdapter for its replies. Every request
 * follows one pattern: parameters are AES-encrypted and URL-encoded into a format string, parsed
 * off the main thread, guarded by a ten-minute CountDownTimer, and handled by the isOk string.
 * Click listeners in both adapters set the shared reply target fields, which tv_ok sends and
 * hideInput resets.
 */
package com.zentaria.iportal.aty;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.iportal.adapter.BookCommentAdapter;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.bean.BookCommentList;
import com.zentaria.iportal.bean.BookCommentResult;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.MyBookCommentBean;
import com.zentaria.iportal.bean.MyBookCommentItemBean;
import com.zentaria.iportal.bean.MyBookCommentItemItemBean;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.LogoutDialog.OnConfirmCancelListener;
import com.zentaria.iportal.view.MyListView;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportalandroid.R;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的评论
 * 
 */
public class AtyMyBookComment extends AtyBase implements OnClickListener {
	private Button btn_my_book_comment_submit_back;
	private TextView tv_my_book_comment_submit_title, tv_my_book_title_comment_submit, tv_no_message;
	private EditText et_book_comment_detail;
	/**
	 * Book id from the BOOKID intent extra, encrypted into every request for this book.
	 */
	private String bookId = "";
	/**
	 * Flag sent with a new comment and with the comment-list request; it stays "1" in this code.
	 */
	private String mflag = "1";

	private ListView book_comment_listView; // 我的留言
	private MyListView listview_book_comment;

	private LinearLayout ly_comment;
	private TextView tv_close,tv_ok;
	private EditText  edit_content;

	private String nflag = "";
	/**
	 * Created lazily by LoadCommentsTask on the first non-empty result and reused after that.
	 */
	private CommentAdapter commentAdapter = null;
	/**
	 * One list instance owned by the activity and shared by reference with CommentAdapter, so it
	 * must be changed in place and never reassigned.
	 */
	private List<MyBookCommentItemBean> commentList = new ArrayList<MyBookCommentItemBean>();
	
	
	/**
	 * Reply target fields, set by the comment and reply click listeners just before showInput and
	 * read by tv_ok. hideInput puts them back to these same defaults.
	 */
	private String parentCommentId = "";
    private String accountId = "";
    private String commentStatus = "1";
    
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_my_book_comment);
		// getStringExtra gives null when the extra is missing.
		bookId = this.getIntent().getStringExtra("BOOKID");
		nflag = this.getIntent().getStringExtra("NFLAG");
		app = App.getInstance();
		// Paired with the unregister call in onBackPressed.
		app.registerActivity(this);
		initView();
		initComment();
	}

	/**
	 * Binds views and click handlers. It must run before initComment, because the load callbacks
	 * write into listview_book_comment.
	 */
	private void initView() {
		et_book_comment_detail = (EditText) this
				.findViewById(R.id.et_book_comment_detail);
		tv_my_book_comment_submit_title = (TextView) this
				.findViewById(R.id.tv_my_book_comment_submit_title);
		tv_my_book_title_comment_submit = (TextView) this
				.findViewById(R.id.tv_my_book_title_comment_submit);
		btn_my_book_comment_submit_back = (Button) this
				.findViewById(R.id.btn_my_book_comment_submit_back);
		book_comment_listView = (ListView) this
				.findViewById(R.id.book_comment_listView);
		tv_no_message = (TextView) this.findViewById(R.id.tv_no_message);

		tv_my_book_comment_submit_title.setText("我要留言");

		tv_my_book_title_comment_submit.setOnClickListener(this);
		btn_my_book_comment_submit_back.setOnClickListener(this);

		
		listview_book_comment = (MyListView) this
				.findViewById(R.id.listview_book_comment);

		
		ly_comment = (LinearLayout) findViewById(R.id.ly_comment);
		tv_close = (TextView) findViewById(R.id.tv_close);
		tv_ok = (TextView) findViewById(R.id.tv_ok);
		edit_content = (EditText) findViewById(R.id.edit_content);
		tv_close.setOnClickListener(this);
		tv_ok.setOnClickListener(this);
		
		// The reply panel stays hidden until a reply icon or reply name is tapped.
		ly_comment.setVisibility(View.GONE);
		
	}

	/**
	 * Requests the comment tree for bookId. The device id comes already encoded from CommonUtils,
	 * so it is URL-encoded but not encrypted again. The other four values are encrypted first. The
	 * literal "1" takes the second slot.
	 */
	private void initComment() {

		try {

			UrlConstants constants = new UrlConstants();
			String commentUrl = String.format(constants.bookCommentsUrl,
					URLEncoder.encode(AesUtils.encrypt(bookId)),
					URLEncoder.encode(AesUtils.encrypt("1")), 		
					URLEncoder.encode(AesUtils.encrypt(app.getUserToken())),
					URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)),
					URLEncoder.encode(AesUtils.encrypt(AppPrefs.getUid(this))));

			// Without a network the request is skipped and only the error dialog is shown, so the
			// list keeps whatever it last showed.
			if (this.getNetworkstate()) {
				new LoadCommentsTask().execute(commentUrl);
			} else {
				new NetworkErrorDialog(AtyMyBookComment.this).show();
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	

	/*
	 * 查看是否写过评论
	 */
	class CheckBookCommentTask extends
			AsyncTask<String, Void, BookCommentResult> {

		/**
		 * Checks whether the user has already commented. An isOk of "1" shows nothing; any other
		 * code toasts the server message.
		 */
		CheckBookCommentTimer timer;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The timer is built in onPreExecute, which runs on the main thread, so its callbacks
			// are posted to the main looper. The arguments are 10 * 60 * 1000 = 600000 ms in
			// total, with a tick every 1000 ms.
			timer = new CheckBookCommentTimer(10 * 60 * 1000, 1000);
			timer.start();

		}

		/**
		 * A null or empty URL returns null without any request, and the callbacks then show the
		 * network-error toast.
		 */
		@Override
		protected BookCommentResult doInBackground(String... params) {
			String url = params[0];
			BookCommentResult res = null;
			if (TextUtils.isEmpty(url)) {
				return res;
			}
			res = new ResponseParser().parsePraiseResult(url);
			return res;
		}

		/**
		 * Runs instead of onPostExecute once the task has been cancelled. A late result still gets
		 * the same toasts here.
		 */
		@Override
		protected void onCancelled(BookCommentResult res) {
			if (res != null) {
				if (TextUtils.equals(res.getIsOk(), "1")) {

				} else {
					ToastUtils2.showTextToast(AtyMyBookComment.this, res.getMsg(),Toast.LENGTH_SHORT);
				}
			} else {
				ToastUtils2.showTextToast(AtyMyBookComment.this,getString(R.string.network_connection_abnormal),Toast.LENGTH_SHORT);

			}

		}

		@Override
		protected void onPostExecute(BookCommentResult res) {
			super.onPostExecute(res);
			// Stops the timeout so that onFinish cannot cancel a task that has already finished.
			timer.cancel();
			if (res != null) {
				if (TextUtils.equals(res.getIsOk(), "1")) {

				} else {

					ToastUtils2.showTextToast(AtyMyBookComment.this, res.getMsg(),Toast.LENGTH_SHORT);
				}
			} else {
				ToastUtils2.showTextToast(AtyMyBookComment.this,getString(R.string.network_connection_abnormal),Toast.LENGTH_SHORT);

			}

		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		/**
		 * Timeout guard for the task around it. When it runs out, the task is cancelled, which
		 * moves the result delivery to onCancelled(Result).
		 */
		class CheckBookCommentTimer extends CountDownTimer {

			public CheckBookCommentTimer(long millisInFuture,
					long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				// cancel(false) does not interrupt the background request. It only marks the task
				// cancelled, so the parsed result arrives in onCancelled(Result).
				CheckBookCommentTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				// Logs whole seconds left. For example, 599999 ms / 1000 gives 599.
				long left = millisUntilFinished / 1000;
				AppLog.debugTagged(CheckBookCommentTimer.class, "left time : "
						+ left);
			}

		}

	}

	
	/*
	 * 提交书评
	 */
	private void initDataSubmit() {
		// Posts the text from et_book_comment_detail. submit has already checked that the trimmed
		// text is non-empty and at most 150 characters.
		try {
			
			UrlConstants constants = new UrlConstants();
			// The format arguments are, in order: token, book id, trimmed comment text, the raw
			// mflag, and the encoded device id. Their order must match the placeholders in
			// submitBookCommentUrl.
			String commentUrl = String.format(constants.submitBookCommentUrl,
					
					URLEncoder.encode(AesUtils.encrypt(app.getUserToken())),
					
					URLEncoder.encode(AesUtils.encrypt(bookId)),
					URLEncoder.encode(AesUtils.encrypt(et_book_comment_detail
							.getText().toString().trim())),
							mflag,
					URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)));

			if (this.getNetworkstate()) {

				new SubmitBookCommentTask().execute(commentUrl);

			} else {
				new NetworkErrorDialog(AtyMyBookComment.this).show();
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Sends a new top-level comment. An isOk of "1" clears the input box and toasts the server
	 * message, "5" shows a LogoutDialog, and any other code toasts the message.
	 */
	class SubmitBookCommentTask extends
			AsyncTask<String, Void, BookCommentResult> {

		SubmitBookCommentTimer timer;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			timer = new SubmitBookCommentTimer(10 * 60 * 1000, 1000);
			timer.start();

		}

		@Override
		protected BookCommentResult doInBackground(String... params) {
			String url = params[0];
			BookCommentResult res = null;
			if (TextUtils.isEmpty(url)) {
				return res;
			}
			res = new ResponseParser().parsePublishCommentResult(url);
			return res;
		}

		/**
		 * Cancellation here comes from the timer's onFinish, so the timer has already run out. The
		 * handling is a copy of onPostExecute so that a late reply still clears the box on
		 * success.
		 */
		@Override
		protected void onCancelled(BookCommentResult res) {
			if (res != null) {

				if (TextUtils.equals(res.getIsOk(), "1")) {
					et_book_comment_detail.setText("");
					ToastUtils2.showShortTextToast(AtyMyBookComment.this, res.getMsg());
				} else if(TextUtils.equals(res.getIsOk(), "5")){
					// Confirming the dialog closes every activity registered with App. Cancelling
					// it does nothing.
					LogoutDialog logoutDialog = new LogoutDialog(
							AtyMyBookComment.this, res.getMsg());
					logoutDialog.setConfirmCancelDialogListener(new OnConfirmCancelListener() {
						
						@Override
						public void onConfirm() {
							app.finishAllActivities();
						}
						
						@Override
						public void onCancel() {
						
							
						}
					});
					logoutDialog.show();
				}else  {
					ToastUtils2.showTextToast(AtyMyBookComment.this, res.getMsg(),Toast.LENGTH_SHORT);
				}
			} else {
				ToastUtils2.showTextToast(AtyMyBookComment.this,getString(R.string.network_connection_abnormal),Toast.LENGTH_SHORT);

			}

		}

		@Override
		protected void onPostExecute(BookCommentResult res) {
			super.onPostExecute(res);
			timer.cancel();
			if (res != null) {

				if (TextUtils.equals(res.getIsOk(), "1")) {
					et_book_comment_detail.setText("");
					ToastUtils2.showShortTextToast(AtyMyBookComment.this, res.getMsg());
				} else if(TextUtils.equals(res.getIsOk(), "5")){
					LogoutDialog logoutDialog = new LogoutDialog(
							AtyMyBookComment.this, res.getMsg());
					logoutDialog.setConfirmCancelDialogListener(new OnConfirmCancelListener() {
						
						@Override
						public void onConfirm() {
							app.finishAllActivities();
						}
						
						@Override
						public void onCancel() {
						
							
						}
					});
					logoutDialog.show();
				} else {
					ToastUtils2.showTextToast(AtyMyBookComment.this, res.getMsg(),Toast.LENGTH_SHORT);
				}
			} else {
				ToastUtils2.showTextToast(AtyMyBookComment.this,getString(R.string.network_connection_abnormal),Toast.LENGTH_SHORT);

			}

		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		/**
		 * Same ten-minute guard as the other tasks, scoped to this submit.
		 */
		class SubmitBookCommentTimer extends CountDownTimer {

			public SubmitBookCommentTimer(long millisInFuture,
					long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				SubmitBookCommentTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				long left = millisUntilFinished / 1000;
				AppLog.debugTagged(SubmitBookCommentTimer.class,
						"left time : " + left);
			}

		}

	}

	/*
	 * 书评列表
	 */
	class LoadBookCommentListTask extends
			AsyncTask<String, Void, BookCommentResult> {

		/**
		 * Loads a flat comment list into book_comment_listView with BookCommentAdapter. An isOk of
		 * "0" toasts, "2" shows the server message in tv_no_message, and "5" opens the logout
		 * dialog. Any other code does nothing.
		 */
		LoadBookCommentListTimer timer;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			timer = new LoadBookCommentListTimer(10 * 60 * 1000, 1000);
			timer.start();

		}

		@Override
		protected BookCommentResult doInBackground(String... params) {
			String url = params[0];
			BookCommentResult res = null;
			if (TextUtils.isEmpty(url)) {
				return res;
			}
			// Each task uses its own parse method of ResponseParser for its response shape.
			res = new ResponseParser().parseBookComment(url);
			return res;
		}

		@Override
		protected void onCancelled(BookCommentResult res) {
			if (res != null) {
				if (TextUtils.equals(res.getIsOk(), "1")) {
					List<BookCommentList> list = res.getList();
					// The adapter gets the application context, not the activity, together with
					// the row layout for this list.
					book_comment_listView
							.setAdapter(new BookCommentAdapter(AtyMyBookComment.this.getApplicationContext(),list,R.layout.aty_my_book_comment_item));
				} else if(TextUtils.equals(res.getIsOk(), "0")){
					ToastUtils2.showTextToast(AtyMyBookComment.this, res.getMsg(),Toast.LENGTH_SHORT);
				} else if(TextUtils.equals(res.getIsOk(), "2")){
					// On "2" the message is shown in the empty-state text view rather than as a
					// toast.
					tv_no_message.setVisibility(View.VISIBLE); 
					tv_no_message.setText(res.getMsg());
				} else if(TextUtils.equals(res.getIsOk(), "5")){
					LogoutDialog logoutDialog = new LogoutDialog(
							AtyMyBookComment.this, res.getMsg());
					logoutDialog.setConfirmCancelDialogListener(new OnConfirmCancelListener() {
						
						@Override
						public void onConfirm() {
							app.finishAllActivities();
						}
						
						@Override
						public void onCancel() {
						
							
						}
					});
					logoutDialog.show();
				}
			} else {
				ToastUtils2.showTextToast(AtyMyBookComment.this,getString(R.string.network_connection_abnormal),Toast.LENGTH_SHORT);

			}

		}

		@Override
		protected void onPostExecute(BookCommentResult res) {
			super.onPostExecute(res);
			// This is the only place the timer is stopped for this task. onCancelled(Result)
			// leaves it alone.
			timer.cancel();
			if (res != null) {
				if (TextUtils.equals(res.getIsOk(), "1")) {

					List<BookCommentList> list = res.getList();
					book_comment_listView
							.setAdapter(new BookCommentAdapter(AtyMyBookComment.this.getApplicationContext(),list,R.layout.aty_my_book_comment_item));
				} else if(TextUtils.equals(res.getIsOk(), "0")){
					ToastUtils2.showTextToast(AtyMyBookComment.this, res.getMsg(),Toast.LENGTH_SHORT);
				} else if(TextUtils.equals(res.getIsOk(), "2")){
					tv_no_message.setVisibility(View.VISIBLE); 
					tv_no_message.setText(res.getMsg());
				}  else if(TextUtils.equals(res.getIsOk(), "5")){
					LogoutDialog logoutDialog = new LogoutDialog(
							AtyMyBookComment.this, res.getMsg());
					logoutDialog.setConfirmCancelDialogListener(new OnConfirmCancelListener() {
						
						@Override
						public void onConfirm() {
							app.finishAllActivities();
						}
						
						@Override
						public void onCancel() {
						
							
						}
					});
					logoutDialog.show();
				}
			} else {
				ToastUtils2.showTextToast(AtyMyBookComment.this,getString(R.string.network_connection_abnormal),Toast.LENGTH_SHORT);

			}

		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		class LoadBookCommentListTimer extends CountDownTimer {

			public LoadBookCommentListTimer(long millisInFuture,
					long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				LoadBookCommentListTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				long left = millisUntilFinished / 1000;
				AppLog.debugTagged(LoadBookCommentListTimer.class,
						"left time : " + left);
			}

		}

	}

	/**
	 * Builds the URL for the flat list. Here the user id comes from getSysUserID rather than
	 * AppPrefs. The third argument is the unencrypted literal "1", and mflag is encrypted.
	 */
	private void initData() {

		try {
			
			// Encrypted before the try's format call, so an encryption failure also lands in the
			// catch below.
			String userId = AesUtils.encrypt(this.getSysUserID());

			UrlConstants constants = new UrlConstants();
			String commentListUrl = String.format(constants.bookCommentListUrl,
					URLEncoder.encode(AesUtils.encrypt(bookId)),
					URLEncoder.encode(AesUtils.encrypt(mflag)),"1",
					URLEncoder.encode(userId),
					URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)));

			if (this.getNetworkstate()) {

				new LoadBookCommentListTask().execute(commentListUrl);

			} else {
				new NetworkErrorDialog(AtyMyBookComment.this).show();
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	/**
	 * Fetches the comment tree shown in listview_book_comment. This task is the only writer of
	 * commentList and commentAdapter in this code.
	 */
	class LoadCommentsTask extends AsyncTask<String,Void,MyBookCommentBean>{
		
		LoadCommentsTimer timer;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			timer = new LoadCommentsTimer(10 * 60 * 1000, 1000);
			timer.start();

		}

		@Override
		protected MyBookCommentBean doInBackground(String... params) {
			String url = params[0];
			MyBookCommentBean res = null;
			if (TextUtils.isEmpty(url)) {
				return res;
			}
			res = new ResponseParser().parseBookComments(url);
			return res;
		}

		/**
		 * Only stops the timer. A result that arrives after the timeout is dropped, and no message
		 * is shown.
		 */
		@Override
		protected void onCancelled(MyBookCommentBean result) {
			timer.cancel();
		}

		@Override
		protected void onPostExecute(MyBookCommentBean res) {
			super.onPostExecute(res);
			timer.cancel();
			if(res != null){
				if(TextUtils.equals(res.getIsOk(), "1")){
					
					// A null or empty list leaves the rows already shown untouched rather than
					// clearing them.
					if(res.getList() != null && res.getList().size()>0){
						// Clearing and refilling the shared list in place is what lets
						// notifyDataSetChanged show the new rows. Assigning a new list would leave
						// the adapter bound to the old one.
						commentList.clear();
						commentList.addAll(res.getList());
						
						// The first non-empty result creates and binds the adapter. Later results
						// only notify it.
						if(commentAdapter == null){
							commentAdapter = new CommentAdapter(AtyMyBookComment.this,commentList);
							listview_book_comment.setAdapter(commentAdapter);
						} else {
							commentAdapter.notifyDataSetChanged();
						}
						
					}
					
				} else if(TextUtils.equals(res.getIsOk(), "5")){
					// On "5" the dialog offers to close all activities through App.getInstance().
					LogoutDialog logoutDialog = new LogoutDialog(AtyMyBookComment.this, res.getMsg());
					logoutDialog.setConfirmCancelDialogListener(new OnConfirmCancelListener() {
						
						@Override
						public void onConfirm() {
							App.getInstance().finishAllActivities();
						}
						
						@Override
						public void onCancel() {
							
							
						}
					});
					logoutDialog.show();
				} else {
					ToastUtils2.showTextToast(AtyMyBookComment.this, res.getMsg(),Toast.LENGTH_SHORT);
				}
			}  else {
				ToastUtils2.showTextToast(AtyMyBookComment.this,getString(R.string.network_connection_abnormal),Toast.LENGTH_SHORT);
				
			}
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}
		
		class LoadCommentsTimer extends CountDownTimer {

			public LoadCommentsTimer(long millisInFuture,
					long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				LoadCommentsTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				long left = millisUntilFinished / 1000;
				AppLog.debugTagged(LoadCommentsTimer.class,
						"left time : " + left);
			}

		}
		
		
	}

	/**
	 * Sends a reply built from the reply target fields. On "1" it shows a fixed success toast. On
	 * "5" it opens the logout dialog. Every other code toasts the server message.
	 */
	class SubmitReplyTask extends AsyncTask<String, Void, CommonResult>{
		
		SubmitReplyTimer timer;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			timer = new SubmitReplyTimer(10 * 60 * 1000, 1000);
			timer.start();
			
		}
		
		@Override
		protected CommonResult doInBackground(String... params) {
			String url = params[0];
			CommonResult res = null;
			if (TextUtils.isEmpty(url)) {
				return res;
			}
			// The parser is given the result name for replies. PraiseTask calls the same parser
			// with a different name.
			res = new ResponseParser().parseSignCountResult(url, "SetReplyBookCommentResult");
			return res;
		}
		
		/**
		 * As in LoadCommentsTask, a late result only stops the timer and is not shown.
		 */
		@Override
		protected void onCancelled(CommonResult result) {
			timer.cancel();
		}
		
		@Override
		protected void onPostExecute(CommonResult res) {
			super.onPostExecute(res);
			timer.cancel();
			if(res!= null){
				if(TextUtils.equals(res.getIsOk(), "1")){
					ToastUtils2.showTextToast(AtyMyBookComment.this, "发表成功,请耐心等待审核",Toast.LENGTH_SHORT);
				} else if(TextUtils.equals(res.getIsOk(), "5")){
					LogoutDialog logoutDialog = new LogoutDialog(AtyMyBookComment.this, res.getMsg());
					logoutDialog.setConfirmCancelDialogListener(new OnConfirmCancelListener() {
						
						@Override
						public void onConfirm() {
							App.getInstance().finishAllActivities();
						}
						
						@Override
						public void onCancel() {
							
							
						}
					});
					logoutDialog.show();
				} else if(TextUtils.equals(res.getIsOk(), "2")){
					ToastUtils2.showTextToast(AtyMyBookComment.this, res.getMsg(),Toast.LENGTH_SHORT);
				} else {
					ToastUtils2.showTextToast(AtyMyBookComment.this, res.getMsg(),Toast.LENGTH_SHORT);
				}
			} else {
				ToastUtils2.showTextToast(AtyMyBookComment.this,getString(R.string.network_connection_abnormal),Toast.LENGTH_SHORT);
			}
			
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}
		
		class SubmitReplyTimer extends CountDownTimer {
			
			public SubmitReplyTimer(long millisInFuture,
					long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}
			
			@Override
			public void onFinish() {
				SubmitReplyTask.this.cancel(false);
			}
			
			@Override
			public void onTick(long millisUntilFinished) {
				long left = millisUntilFinished / 1000;
				AppLog.debugTagged(SubmitReplyTimer.class,
						"left time : " + left);
			}
			
		}
		
		
	}
	
	/**
	 * Calls super first and then unregisters the activity from App, matching registerActivity in
	 * onCreate.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		this.app.unregisterActivity(this);
	}



	@Override
	public void onClick(View v) {
		// AtyBase also gets each click before the ids are switched on here.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_my_book_comment_submit_back: {
			this.onBackPressed();
		}
			break;
		// The keyboard is hidden after submit whether or not the checks in submit passed.
		case R.id.tv_my_book_title_comment_submit: {
			this.submit();
			((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
					et_book_comment_detail.getWindowToken(), 0);
			break;
		}
		case R.id.tv_close:
			hideInput();
			break;
		case R.id.tv_ok:
		    // Unlike submit, this check does not trim, so only a completely empty field is
		    // rejected.
		    if(edit_content.getText().toString().equals("")) {
		    	ToastUtils2.showShortTextToast(this, "请输入内容!");
		    } else {
		    	// 先提交,hideInput 会清空回复内容和目标
		    	submitComment(parentCommentId,accountId,commentStatus);
		    	hideInput();
		    }
		    
			break;
		}
	}

	/*
	 * 提交数据
	 */
	private void submit() {
		// Checks the trimmed text. Empty text shows one string resource. Text over 150 characters,
		// so 151 or more, shows another. Only text of 1 to 150 characters reaches initDataSubmit.
		if (et_book_comment_detail.getText().toString().trim().equals("")) {

			ToastUtils2.showTextToast(this, mContext.getResources().getString(R.string.please_enter_the_comment_content),Toast.LENGTH_SHORT);
		} else if (et_book_comment_detail.getText().toString().trim().length() > 150) {// 长度大于150
			ToastUtils2.showTextToast(this, mContext.getResources().getString(R.string.the_comment_content_),Toast.LENGTH_SHORT);
		} else {
			initDataSubmit();
		}
	}
	
	/*
	 * 评论
	 */
	private void submitComment(String commentId,String accountId,String status){
		
		// commentId and accountId come from the reply target fields. A reply to a comment has an
		// empty accountId and status "1". A reply to a reply has the user's uid and status "2".
		try {
			UrlConstants constants = new UrlConstants();
			// status is put into the URL raw. The reply text is sent untrimmed.
			String url = String.format(constants.submitReplyUrl, 
					URLEncoder.encode(AesUtils.encrypt(bookId)),
					URLEncoder.encode(AesUtils.encrypt(app.getUserToken())),
					URLEncoder.encode(AesUtils.encrypt(commentId)),
					URLEncoder.encode(AesUtils.encrypt(accountId)),
					status,
					URLEncoder.encode(AesUtils.encrypt(edit_content.getText().toString()))
					);

			if (this.getNetworkstate()) {
				new SubmitReplyTask().execute(url);
			} else {
				new NetworkErrorDialog(AtyMyBookComment.this).show();
			}
			
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
	}
	
	/*
	 * 评论列表适配器
	 */
	protected class CommentAdapter extends BaseAdapter {

		/**
		 * Used to create the nested ReplyCommentAdapter for each row.
		 */
		private Context context;
		private LayoutInflater inflater;

		/**
		 * Points to the activity's commentList, so changes to the list and to its items show after
		 * notifyDataSetChanged.
		 */
		private List<MyBookCommentItemBean> items;

		public CommentAdapter(Context context, List<MyBookCommentItemBean> items) {
			this.context = context;
			this.items = items;
			this.inflater = LayoutInflater.from(context);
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
		 * Recycles rows through a CommentViewHolder kept in the view tag. Every field is set again
		 * on each bind, so a recycled row never keeps another comment's data.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			CommentViewHolder holder = null;
			View view = null;
			// A fresh row is inflated with a null parent and gets its holder once. Recycled rows
			// reuse the stored holder.
			if (convertView == null) {
				view = inflater.inflate(
						R.layout.aty_my_book_details_comment, null);
				holder = new CommentViewHolder(
						(TextView) view.findViewById(com.zentaria.dallas_core.R.id.tv_name),
		  		                (TextView) view.findViewById(R.id.tv_up),
						(TextView) view.findViewById(R.id.tv_content),
						(TextView) view.findViewById(R.id.tv_date),
						(ImageView) view.findViewById(R.id.img_speack),
						 (LinearLayout)view.findViewById(R.id.ly_01), 
						(ImageView) view.findViewById(R.id.img_good),
						(TextView) view.findViewById(R.id.tv_scroe),
						(MyListView)view.findViewById(R.id.listview_book_comment_item));
				view.setTag(holder);
			} else {
				holder = (CommentViewHolder) convertView.getTag();
				view = convertView;
			}
			
			// The item is read straight from the shared list, so a count changed by a praise click
			// shows on the next bind.
			final MyBookCommentItemBean item = items.get(position);
			holder.nameView.setText(item.getUser());
			holder.contentView.setText(item.getContent());
			holder.dateView.setText(item.getPublishTime());
			
			// The count is shown as the raw string from the item.
			holder.scoreView.setText(item.getCommentPraiseTimes());
			
			// Only "0" means not yet praised. Any other value, including the "-1" set by a local
			// praise, shows the praised icon.
			if(item.getIsCommentPraise().equals("0")){
				holder.goodImage.setBackgroundResource(R.drawable.book_comment_no);
			} else {
				holder.goodImage.setBackgroundResource(R.drawable.book_comment_good);
			}
			
			// The "newest" marker shows only on the first row. It is hidden on every other row so
			// that recycled views do not carry it over.
			if(position == 0){
				holder.upView.setVisibility(View.VISIBLE);
			} else {
				holder.upView.setVisibility(View.GONE);
			}
			
			// 回复列表
			if(item.getItemlist() != null){
				// A new reply adapter is set on every bind. A null reply list gets an empty
				// adapter, so a recycled row does not keep the previous comment's replies.
				holder.replyList.setAdapter(new ReplyCommentAdapter(context, item.getItemlist()));
			} else {
				holder.replyList.setAdapter(new ReplyCommentAdapter(context, new ArrayList<MyBookCommentItemItemBean>()));
			}
		
			// New listeners on each bind capture the current position. One listener class serves
			// both views and tells them apart by view id.
			holder.layout.setOnClickListener(new CommentClickListener(position,holder.layout,holder.speakerImage));
			holder.speakerImage.setOnClickListener(new CommentClickListener(position,holder.layout,holder.speakerImage));
			return view;
		}
		
		/**
		 * Handles the praise area and the reply icon for one comment row. position is the row's
		 * index in items when it was bound.
		 */
		private class CommentClickListener implements OnClickListener{
			
			private int position;
			private LinearLayout layout;
			private ImageView imageView;
			
			public CommentClickListener(int position,LinearLayout layout,ImageView imageView){
				this.position = position;
				this.layout = layout;
				this.imageView = imageView;
			}
			
			@Override
			public void onClick(View v) {
				
				MyBookCommentItemBean item = items.get(position);
				
				switch (v.getId()) {
				// Targets the comment itself. An empty accountId and status "1" mark a direct
				// reply, and the panel opens for tv_ok to send.
				case R.id.img_speack:
				parentCommentId = item.getCommentID();
				accountId = "";
				commentStatus = "1";
				showInput();
				break;
				case R.id.ly_01:
					// Praise is allowed only while the flag is "0". Setting it to "-1" below
					// blocks a second tap on the same comment.
					if(item.getIsCommentPraise().equals("0")){
						 // The count must be a decimal integer string. For example, "7" is parsed,
						 // increased and stored back as "8".
						 items.get(position).setCommentPraiseTimes(Integer.toString(Integer.parseInt(item.getCommentPraiseTimes()) + 1));
						// The item is updated locally before the request is sent, and the row is
						// redrawn at once.
						items.get(position).setIsCommentPraise("-1");
						commentAdapter.notifyDataSetChanged();
						
						// The item was already updated and redrawn. The server call follows, and
						// PraiseTask does not change the item on any result.
						sendPraise(item.getCommentID());
						
					}
					
					break;
				}
				
			}
			
			private void sendPraise(String commentId){
				
				try {
					UrlConstants urlConstants = new UrlConstants();
					// The URL arguments are the AppPrefs uid, the comment id and the book id, each
					// encrypted and URL-encoded.
					String url = String.format(urlConstants.praiseBookCommentUrl, 
							
							URLEncoder.encode(AesUtils.encrypt(AppPrefs.getUid(AtyMyBookComment.this))),
							
							URLEncoder.encode(AesUtils.encrypt(commentId)),
							URLEncoder.encode(AesUtils.encrypt(bookId)));
					if (AtyMyBookComment.this.getNetworkstate()) {
						new PraiseTask().execute(url);
					} else {
						new NetworkErrorDialog(AtyMyBookComment.this).show();
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				
			}
			
			/**
			 * Sends one praise. An isOk of "1" shows nothing. "5" opens the logout dialog. Every
			 * other code, and a null result, toasts a message.
			 */
			class PraiseTask extends AsyncTask<String,Void,CommonResult>{
				
				PraiseTimer timer;
				
				@Override
				protected void onPreExecute() {
					super.onPreExecute();
					timer = new PraiseTimer(10 * 60 * 1000, 1000);
					timer.start();
				}
				
				@Override
				protected CommonResult doInBackground(String... params) {
					String url = params[0];
					CommonResult res = null;
					if (TextUtils.isEmpty(url)) {
						return res;
					}
					res = new ResponseParser().parseSignCountResult(url,
							"SetPraiseBooKCommentResult");
					return res;
				}
				
				@Override
				protected void onCancelled(CommonResult result) {
					timer.cancel();
				}
				
				@Override
				protected void onPostExecute(CommonResult res) {
					super.onPostExecute(res);
					timer.cancel();
					if (res != null) {
						if (TextUtils.equals(res.getIsOk(), "1")) {

						} else if (TextUtils.equals(res.getIsOk(), "5")) {
							LogoutDialog logoutDialog = new LogoutDialog(
									AtyMyBookComment.this, res.getMsg());
							logoutDialog.setConfirmCancelDialogListener(new OnConfirmCancelListener() {

								@Override
								public void onConfirm() {
									App.getInstance().finishAllActivities();

								}

								@Override
								public void onCancel() {

								}
							});
							logoutDialog.show();
						} else if (TextUtils.equals(res.getIsOk(), "2")) {
							ToastUtils2.showTextToast(AtyMyBookComment.this, res.getMsg(),Toast.LENGTH_SHORT);
						} else {
							ToastUtils2.showTextToast(AtyMyBookComment.this, res.getMsg(),Toast.LENGTH_SHORT);
						}
					} else {
						ToastUtils2.showTextToast(AtyMyBookComment.this,getString(R.string.network_connection_abnormal),Toast.LENGTH_SHORT);

					}
					
				}

				@Override
				protected void onCancelled() {
					super.onCancelled();
				}
				
				class PraiseTimer extends CountDownTimer {

					public PraiseTimer(long millisInFuture,
							long countDownInterval) {
						super(millisInFuture, countDownInterval);
					}

					@Override
					public void onFinish() {
						PraiseTask.this.cancel(false);
					}

					@Override
					public void onTick(long millisUntilFinished) {
						long left = millisUntilFinished / 1000;
						AppLog.debugTagged(PraiseTimer.class,
								"left time : " + left);
					}

				}
				
			}
			
		}

		
		/**
		 * Keeps the looked-up child views of one comment row. It is stored with setTag so that
		 * recycled rows skip findViewById.
		 */
		class CommentViewHolder {
			TextView nameView = null;//用户名
			TextView upView = null;//最新的
			TextView contentView = null;//评论详情
			TextView dateView = null;//评论时间
			ImageView speakerImage = null;//回复图标
			LinearLayout layout = null; // 赞
			ImageView goodImage = null; //赞图标
			TextView scoreView = null; //点赞数
             
			
			MyListView replyList = null;//回复评论列表

			public CommentViewHolder(TextView nameView,TextView upView,TextView contnetView,TextView dateView,ImageView speakerImage,LinearLayout layout,ImageView goodImage,TextView scoreView,
					MyListView replyList) {

				this.nameView = nameView;
				this.upView = upView;
				this.contentView = contnetView;
				this.dateView = dateView;
				this.speakerImage = speakerImage;
				this.layout = layout;
				this.goodImage = goodImage;
				this.scoreView = scoreView;
				this.replyList = replyList;
			}
		}

	}
	
	
	/*
	 * 评论回复
	 *                           
	 */
	protected class ReplyCommentAdapter extends BaseAdapter{
		
		/**
		 * Stored so that a reply-name click can read the user's uid from AppPrefs.
		 */
		private Context context;
		private LayoutInflater inflater;

		private List<MyBookCommentItemItemBean> items;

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
		 * Uses the same holder-in-tag recycling as CommentAdapter, with the reply row layout.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ReplyViewHolder holder = null;
			View view = null;
			if (convertView == null) {
				view = inflater.inflate(
						R.layout.aty_my_book_details_comment_item, null);
				holder = new ReplyViewHolder(
						(TextView) view.findViewById(com.zentaria.dallas_core.R.id.tv_name),
						(TextView) view.findViewById(R.id.tv_answer),
						(TextView) view.findViewById(R.id.tv_name_other),
						(TextView) view.findViewById(R.id.tv_answer_content)
						);
				view.setTag(holder);
			} else {
				holder = (ReplyViewHolder) convertView.getTag();
				view = convertView;
			}
			
			final MyBookCommentItemItemBean item = items.get(position);
			
			// The name label depends on whether an old comment name is present. With none, it
			// shows "A: " and hides the answer label and the second name. With one, it shows "A",
			// the answer label, then "B: ", where A is replyToName and B is oldCommentName.
			if(item.getOldCommentName() == null || item.getOldCommentName().equals("")){
				holder.nameView.setText(item.getReplyToName() + ": ");
				holder.answerView.setVisibility(View.GONE);
				holder.otherNameView.setVisibility(View.GONE);
			} else {
				holder.answerView.setVisibility(View.VISIBLE);
				holder.otherNameView.setVisibility(View.VISIBLE);
				// Without the trailing ": " here, because the colon follows the second name
				// instead.
				holder.nameView.setText(item.getReplyToName());
				holder.otherNameView.setText(item.getOldCommentName() + ": ");
			}
			
			holder.answerContentView.setText(item.getReplyCommentContent());
			// Only the name view takes clicks. A new listener per bind keeps the captured position
			// current.
			holder.nameView.setOnClickListener(new ReplyNameClickListener(position,holder.nameView));
			
			return view;
		}
		
		/**
		 * Sets the reply target to a reply when its name is tapped. The reply's parent comment id
		 * becomes the target, and the user's own uid goes with status "2".
		 */
		private class ReplyNameClickListener implements OnClickListener{
			
			private int position;
			private TextView nameView;
			
			public ReplyNameClickListener(int position,TextView nameView){
				this.position = position;
				this.nameView = nameView;
			}
			
			@Override
			public void onClick(View v) {
				
				MyBookCommentItemItemBean item = items.get(position);
				
				// tv_name is resolved from com.zentaria.dallas_core.R both here and in getView. The
				// two ids must be the same resource, or this branch never matches.
				if (v.getId() == com.zentaria.dallas_core.R.id.tv_name) {
					parentCommentId = item.getParentCommentId();
					// accountId is the current user's uid from AppPrefs, read through the
					// adapter's context.
					accountId = AppPrefs.getUid(context);
					commentStatus = "2";
					showInput();
				}
				
			}
			
			
		}
		
		/**
		 * Holds the four text views of one reply row.
		 */
		class ReplyViewHolder {
			
			TextView nameView = null;
			TextView answerView = null;
			TextView otherNameView = null;
			TextView answerContentView = null;
				
				public ReplyViewHolder(TextView nameView, TextView answerView,
						TextView otherNameView, TextView answerContentView) {
					super();
					this.nameView = nameView;
					this.answerView = answerView;
					this.otherNameView = otherNameView;
					this.answerContentView = answerContentView;
				}

				
	}
	
		/**
		 * The inflater comes from the given context. CommentAdapter passes its own context, which
		 * is this activity.
		 */
		public ReplyCommentAdapter(Context context,List<MyBookCommentItemItemBean> items){
			this.context = context;
			this.items = items;
			inflater = LayoutInflater.from(context);
		}
	
	}
	
	/**
	 * Only shows the panel. Callers must set the reply target fields first, because tv_ok reads
	 * them as they stand.
	 */
	private void showInput(){
		ly_comment.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Closes the reply panel and resets its state. The reset must come after submitComment,
	 * because the values are read when the URL is built.
	 */
	private void hideInput(){
		// The reset values match the field initializers, so the next target starts from a direct
		// reply with no account.
		parentCommentId = "";
        accountId = "";
        commentStatus = "1";
		ly_comment.setVisibility(View.GONE);
		// Clears the reply text and then hides the keyboard for that field's window.
		edit_content.setText("");
		((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
        		edit_content.getWindowToken(), 0);
	}
}
