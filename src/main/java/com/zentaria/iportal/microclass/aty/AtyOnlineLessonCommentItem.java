/*
 * Shows the comments on one scheduled lesson and lets the user post a comment, reply to a comment
 * and like a comment. onCreate reads the lesson id, binds the views and then loads the comment
 * list from the server into a shared list that a CommentAdapter draws. Each comment row holds its
 * own ReplyAdapter for the replies under it. Taps on a row store the reply target in activity
 * fields, open a CommentPopupWindow, and its submit callback sends those fields together with the
 * typed text. Every server response is handled the same way: "1" means success, "5" opens a logout
 * dialog, and any other code toasts the server message.
 */
package com.zentaria.iportal.microclass.aty;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.microclass.bean.FrgHotLessonBean;
import com.zentaria.iportal.microclass.bean.LessonComment;
import com.zentaria.iportal.microclass.bean.LessonCommentItemList;
import com.zentaria.iportal.microclass.bean.LessonCommentList;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.CommentPopupWindow;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.MyListView;
import com.zentaria.iportalandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles the back button and the submit button through the shared onClick below; the two adapters
 * reach back into this activity's fields and request methods.
 */
public class AtyOnlineLessonCommentItem extends AtyBase implements View.OnClickListener {
	
	// 返回
	private Button btn_back;
	// 评论列表
	private MyListView listview;
	// 评论文本框
	private EditText edit_content;
	// 评论提交
	private TextView tv_ok;
	// 传入的SCH_ID
	private String schId;
	// 图片显示配置
	private static DisplayImageOptions options;
	// 评论集合
	private List<LessonCommentList> list = new ArrayList<LessonCommentList>();
	// 评论列表适配器
	private CommentAdapter commentAdapter = null;
	
	/**
	 * Anchor view for the reply popup, which is shown at its bottom edge.
	 */
	private RelativeLayout relative;
	
	/**
	 * Reply target written by the row click listeners just before showPopupWindow and read by
	 * submitCommentReply; each tap overwrites it, and it stays empty until the first tap.
	 */
	private String parentCommentId = "";
	private String commentToAccountId = "";
	/**
	 * "1" when the reply icon on a comment row was tapped, "2" when a name in a reply row was
	 * tapped.
	 */
	private String commentType = "";
	/**
	 * Text handed back by the popup's submit callback; it is stored here so that
	 * submitCommentReply can send it.
	 */
	private String strContent = "";
	
	private TextView title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_online_lesson_comment_item);
		app = App.getInstance();
		// 获取传入的值
		Intent intent = getIntent();
		schId = intent.getStringExtra("SCH_ID");
		// Rebuilt on every onCreate but held in a static field, so all adapters of every instance
		// share the latest options: banner placeholders while loading and on empty or failed URIs,
		// disk caching, exact scaling, ARGB_4444 bitmaps and a 300 ms fade-in.
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(getResources().getDrawable(R.drawable.banner_default))
		.showImageForEmptyUri(R.drawable.banner1)
		.showImageOnFail(R.drawable.banner1)
		.resetViewBeforeLoading(true)  
		.cacheOnDisk(true)
		.imageScaleType(ImageScaleType.EXACTLY)
		.bitmapConfig(Bitmap.Config.ARGB_4444)
		.considerExifParams(true)
		.displayer(new FadeInBitmapDisplayer(300))
		.build();	//构建完成
		// 初始化
		initView();
		// 初始数据
		initData();
	}

	/**
	 * Must run after initView, because the success callback sets the adapter on listview.
	 */
	private void initData() {
		
		// Asks for the comments of lesson schId for the current user token; the response arrives
		// later in one of the three callbacks.
		RestCall.builder()
			.param("Func", "Train-getCourseCommentList")
			.param("AccountId", app.getUserToken())
			.param("ScheId", schId)
			.success(new SuccessCallback() {
				@Override
				public void onSuccess(String response) {
					// The raw response is first unwrapped by CommonUtils.parseResultText and then
					// mapped onto LessonComment by fastjson.
					String result = CommonUtils.parseResultText(response);
					LessonComment lComment = JSON.parseObject(result, LessonComment.class);
					if (TextUtils.equals(lComment.getIsOk(), "1")) {
						// A null or empty list leaves the current rows and adapter as they are; on
						// a first load with zero comments no adapter is ever set, so the list
						// stays blank.
						if (lComment.getList()!=null && lComment.getList().size()>0) {
							// Clearing and refilling keeps the same list instance that the adapter
							// already holds, so notifyDataSetChanged picks up the new contents.
							list.clear();
							list.addAll(lComment.getList());
							// The adapter is created on the first non-empty load only; later loads
							// just refresh it.
							if (commentAdapter==null) {
								commentAdapter = new CommentAdapter(AtyOnlineLessonCommentItem.this, list);
								listview.setAdapter(commentAdapter);
							} else {
								commentAdapter.notifyDataSetChanged();
							}
						}
					} else if (TextUtils.equals(lComment.getIsOk(), "5")) {
						// Code "5" opens a dialog with the server message; confirming closes all
						// activities, and cancelling only dismisses it.
						LogoutDialog logoutDialog = new LogoutDialog(AtyOnlineLessonCommentItem.this,lComment.getMsg());
						logoutDialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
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
						ToastUtils2.showTextToast(AtyOnlineLessonCommentItem.this, lComment.getMsg(), 1);
					}
				}
			})
			.error(new ErrorCallback() {
				// The error and failure callbacks both show the same network-abnormal toast,
				// whatever the error code or message is.
				@Override
				public void onError(int errorCode, String msg) {
					ToastUtils2.showResToast(AtyOnlineLessonCommentItem.this,
							R.string.network_connection_abnormal,
							1);
				}
			})
			.failure(new FailureCallback() {
				@Override
				public void onFailure() {
					ToastUtils2.showResToast(AtyOnlineLessonCommentItem.this,
							R.string.network_connection_abnormal,
							1);
				}
			}).createBytesCallback()
			.post();
	}

	private void initView() {
		title = (TextView)findViewById(butterknife.R.id.title);
		// 返回
		btn_back = (Button)findViewById(R.id.btn_back);
		//评论列表
		listview = (MyListView)findViewById(R.id.listview);
		//文本框
		edit_content = (EditText)findViewById(R.id.edit_content);
		// 提交
		tv_ok = (TextView)findViewById(R.id.tv_ok);
		
		relative = (RelativeLayout)findViewById(R.id.relative);
		// The title text comes from R.string.comment through mContext.
		title.setText(mContext.getResources().getString(R.string.comment));
		// Both clicks land in this activity's onClick, which tells them apart by view id.
		btn_back.setOnClickListener(this);
		tv_ok.setOnClickListener(this);
	}

	@Override
	public void onBackPressed() {
		// The activity is unregistered from the app after the normal back handling, and the back
		// button reaches this path too.
		super.onBackPressed();
		app.unregisterActivity(this);
	}

	/**
	 * Holds the very list owned by the activity, so the reloads in initData and the like counts
	 * changed in place both show up after notifyDataSetChanged.
	 */
	protected class CommentAdapter extends BaseAdapter {

		private Context context;
		
		private LayoutInflater inflater;
		
		// 评论数据
		private List<LessonCommentList> comments;
		
		public CommentAdapter(Context context, List<LessonCommentList> comments) {
			this.context = context;
			this.comments = comments;
			inflater = LayoutInflater.from(context);
		}
		
		@Override
		public int getCount() {
			return comments.size();
		}

		@Override
		public Object getItem(int position) {
			return comments.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position serves as the id, so ids follow the current order of the list.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LessonCommentList comment = null;
			// 头像
			ImageView img_head = null;
			// 名字
			TextView tv_name = null;
			// 评论内容
			TextView tv_content = null;
			// 时间
			TextView tv_date = null;
			// 回复按钮
			ImageView img_go = null;
			TextView tv_num = null;
			ImageView img_ok = null;
			// 回复评论
			MyListView listview_item = null;
			
			// A new row is inflated and its child views are cached in a CommentHolder tag; a
			// recycled row reads them back from that tag instead of calling findViewById again.
			if (convertView==null) {
				convertView = inflater.inflate(R.layout.frg_online_lesson_comment_item, null);
				img_head = (ImageView)convertView.findViewById(R.id.img_head);
				tv_name = (TextView)convertView.findViewById(com.zentaria.dallas_mo.R.id.tv_title);
				tv_content = (TextView)convertView.findViewById(R.id.tv_content);
				tv_date = (TextView)convertView.findViewById(R.id.tv_date);
				img_go = (ImageView)convertView.findViewById(R.id.img_go);
				tv_num = (TextView)convertView.findViewById(R.id.tv_num);
				img_ok = (ImageView)convertView.findViewById(R.id.img_ok_or_no);
				listview_item = (MyListView)convertView.findViewById(R.id.listview_item);
				CommentHolder holder = new CommentHolder(img_head, tv_name, tv_content, tv_date, img_go, tv_num,img_ok,
						listview_item);
				convertView.setTag(holder);
			} else {
				CommentHolder holder = (CommentHolder)convertView.getTag();
				img_head = holder.imgHead;
				tv_name = holder.tvName;
				tv_content = holder.tvContent;
				tv_date = holder.tvDate;
				img_go = holder.imgGo;
				tv_num = holder.tvNum;
				img_ok = holder.imgOk;
				listview_item = holder.listviewItem;
			}
			
			comment = comments.get(position);
			// Loads the avatar asynchronously with the shared static options;
			// resetViewBeforeLoading clears the image a recycled row showed before.
			ImageLoader.getInstance().displayImage(comment.getIcon(), img_head, options);
			tv_name.setText(comment.getEmpName());
			tv_content.setText(comment.getContent());
			tv_date.setText(comment.getCommentTime());
			tv_num.setText(comment.getCommentPraiseCount());
			// Only the value "1" shows the liked drawable; any other value, null included, shows
			// the not-liked one.
			if(TextUtils.equals(comment.getIsPraise(), "1")){
				img_ok.setBackgroundResource(R.drawable.lesson_comment_ok);
			}else{
				img_ok.setBackgroundResource(R.drawable.lesson_comment_no);
			}
			 // Each bind gives the nested list a fresh ReplyAdapter over this comment's replies.
			 if (comment.getList()!=null) {
				 listview_item.setAdapter(new ReplyAdapter(context, comment.getList(),comment));
			 } else {
				 // Clearing the adapter stops a recycled row from still showing the replies of the
				 // comment it held before.
				 listview_item.setAdapter(null);
			 }
			 // New listeners are created on each bind, so they capture the position the row shows
			 // now rather than one from an earlier use of the recycled view.
			 img_ok.setOnClickListener(new CommentClickListener(position,img_ok,img_go));
			 img_go.setOnClickListener(new CommentClickListener(position,img_ok,img_go));
			 
			return convertView;
		}
		/**
		 * Caches a comment row's child views on its tag so that getView can skip the lookups.
		 */
		class CommentHolder{
			// 头像
			ImageView imgHead = null;
			//名字
			TextView tvName = null;
			// 评论内容
			TextView tvContent = null;
			//时间
			TextView tvDate = null;
			// 回复按钮
			ImageView imgGo = null;
			TextView tvNum = null;
			ImageView imgOk = null;
			// 回复评论
			MyListView listviewItem = null;
			public CommentHolder(ImageView imgHead, TextView tvName, TextView tvContent,
					TextView tvDate, ImageView imgGo, TextView tvNum, ImageView imgOk, MyListView listviewItem) {
				super();
				this.imgHead = imgHead;
				this.tvName = tvName;
				this.tvContent = tvContent;
				this.tvDate = tvDate;
				this.imgGo = imgGo;
				this.tvNum = tvNum;
				this.imgOk = imgOk;
				this.listviewItem = listviewItem;
			}
		}
		
		
		/**
		 * One class serves both the like icon and the reply icon; onClick picks the action by the
		 * id of the view it receives.
		 */
		private class CommentClickListener implements View.OnClickListener {
			
			private int position;
			private ImageView okImage;
			private ImageView goImage;
			
			public CommentClickListener(int position,ImageView okImage,ImageView goImage) {
				this.position = position;
				this.okImage = okImage;
				this.goImage = goImage;

			}

			@Override
			public void onClick(View view) {
				LessonCommentList comment = comments.get(position);
				int id = view.getId();
				// The comment is re-read from the shared list at click time, so it reflects any
				// change made since the row was bound.
				if (id == R.id.img_ok_or_no) {
					// A like is allowed only when isPraise is exactly "0"; any other value, null
					// included, gives the "already liked" toast.
					if("0".equals(comment.getIsPraise())){
						// The count must be a numeric string, since Integer.parseInt throws
						// otherwise; for example "7" becomes "8", isPraise becomes "1", and the
						// redraw shows the liked icon before the server has answered.
						comments.get(position).setCommentPraiseCount(Integer.toString(Integer.parseInt(comment.getCommentPraiseCount()) + 1));
						comments.get(position).setIsPraise("1");
						commentAdapter.notifyDataSetChanged();
						// The comment's parent comment id is sent as the id of the liked item.
						sendPraise(comment.getParentCommentId());
					}else{
						ToastUtils2.showTextToast(AtyOnlineLessonCommentItem.this,"已点过赞了!",1);
					}
				} else if (id == R.id.img_go) {
					// Stores the reply target and type "1", then opens the popup, whose submit
					// goes to submitCommentReply.
					parentCommentId = comment.getParentCommentId();
					commentToAccountId = comment.getAccountId();
					commentType = "1";
					showPopupWindow();
				}
			}
			/**
			 * Posts a like with ActionType "2"; a "1" reply needs no further work here because the
			 * count and icon were already updated locally.
			 */
			private void sendPraise(String parentId){
				// 点赞
				RestCall.builder()
						.param("Func", "Train-setPraise")
						.param("EmpNo", app.getUserToken())
						.param("EmpName", app.getUserAccount())
						.param("AccountId", AppPrefs.getUid(AtyOnlineLessonCommentItem.this))
						.param("NeedCommentId", parentId)
						.param("ActionType", "2")
						.success(new SuccessCallback() {
							@Override
							public void onSuccess(String response) {
								String result = CommonUtils.parseResultText(response);
								CommonResult commonResult = JSON.parseObject(result, CommonResult.class);
								if (TextUtils.equals(commonResult.getIsOk(), "1")) {

								} else if (TextUtils.equals(commonResult.getIsOk(), "5")) {
									LogoutDialog logoutDialog = new LogoutDialog(AtyOnlineLessonCommentItem.this,commonResult.getMsg());
									logoutDialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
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
									ToastUtils2.showTextToast(AtyOnlineLessonCommentItem.this, commonResult.getMsg(), 1);
								}
							}
						})
						.error(new ErrorCallback() {
							@Override
							public void onError(int errorCode, String msg) {
								ToastUtils2.showResToast(AtyOnlineLessonCommentItem.this, R.string.network_connection_abnormal, 1);
							}
						})
						.failure(new FailureCallback() {
							@Override
							public void onFailure() {
								ToastUtils2.showResToast(AtyOnlineLessonCommentItem.this, R.string.network_connection_abnormal, 1);
							}
						})
						.createBytesCallback()
						.post();
			}
		}		
	}
	
		
	/**
	 * Lists the replies of one comment and keeps that comment, so that tapping any reply targets
	 * the comment itself.
	 */
	protected class ReplyAdapter extends BaseAdapter {

		private Context context;
		
		private LayoutInflater inflater;
		
		private List<LessonCommentItemList> items;
		
		private LessonCommentList comment;
		
		public ReplyAdapter(Context context, List<LessonCommentItemList> items,LessonCommentList comment) {
			this.context = context;
			this.items = items;
			this.comment = comment;
			inflater = LayoutInflater.from(context);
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
		
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			// 姓名
			TextView tv_name = null;
			// 回复
			TextView tv_answer = null;
			// 回复名字
			TextView tv_name_other = null;
			// 回复内容
			TextView tv_answer_content = null;

			// Follows the same view-holder pattern as CommentAdapter, caching views in a
			// ReplyHolder tag.
			if (convertView==null) {
				
				convertView = inflater.inflate(R.layout.frg_online_lesson_comment_item_item, null);
				tv_name = (TextView)convertView.findViewById(com.zentaria.dallas_core.R.id.tv_name);
				tv_answer = (TextView)convertView.findViewById(R.id.tv_answer);
				tv_name_other = (TextView)convertView.findViewById(R.id.tv_name_other);
				tv_answer_content = (TextView)convertView.findViewById(R.id.tv_answer_content);
				ReplyHolder holder = new ReplyHolder(tv_name, tv_answer, tv_name_other, tv_answer_content);
				convertView.setTag(holder);
			} else {
				ReplyHolder holder = (ReplyHolder)convertView.getTag();
				tv_name = holder.tvName;
				tv_answer = holder.tvAnswer;
				tv_name_other = holder.tvNameOther;
				tv_answer_content = holder.tvAnswerContent;
			}
			
			LessonCommentItemList item = items.get(position);
			// The name view shows the reply-to name and the content view shows the reply text.
			tv_name.setText(item.getReplyToName());
			tv_answer_content.setText(item.getReplyContent());
			// Only the name view in a reply row takes taps.
			tv_name.setOnClickListener(new ReplyClickListener(position,tv_name));
		 
			return convertView;
		}

		
		/**
		 * Caches a reply row's four text views on its tag.
		 */
		class ReplyHolder{
			//名称
			TextView tvName = null;
			//回复
			TextView tvAnswer = null;
			//名称
			TextView tvNameOther = null;
			//回复内容
			TextView tvAnswerContent = null;
			public ReplyHolder(TextView tvName, TextView tvAnswer, TextView tvNameOther, TextView tvAnswerContent) {
				super();
				this.tvName = tvName;
				this.tvAnswer = tvAnswer;
				this.tvNameOther = tvNameOther;
				this.tvAnswerContent = tvAnswerContent;
			}
			
		}
		/**
		 * The stored position and view are not read in onClick; the target comes from the
		 * adapter's comment.
		 */
		private class ReplyClickListener implements View.OnClickListener{
			
			private int position;
			private TextView view;

			public ReplyClickListener(int position,TextView view) {
				this.position = position;
				this.view = view;
			}
			
			@Override
			public void onClick(View v) {
				// The ids come from the parent comment of this adapter, not from the tapped reply,
				// and commentType is set to "2".
				parentCommentId = comment.getParentCommentId();
				commentToAccountId = comment.getAccountId();
				commentType = "2";
				showPopupWindow();
			}
		}
	}

	@Override
	public void onClick(View v) {
		// AtyBase gets the click first, and then this activity checks the view id.
		super.onClick(v);
		int id = v.getId();
		// Back goes through onBackPressed, so the activity is also unregistered.
		if (id == R.id.btn_back) {
			onBackPressed();
		}else if (id == R.id.tv_ok) {
			// The text is trimmed before the check, so input such as "   " becomes "" and shows
			// the empty-content toast instead of posting.
			if(TextUtils.isEmpty(edit_content.getText().toString().trim())){
				ToastUtils2.showTextToast(AtyOnlineLessonCommentItem.this,mContext.getResources().getString(R.string.please_enter_the_comment_content),1);
			}else {
				submitComment();
			}
		}
	}

	//弹出窗口中的发送按钮功能
	private void showPopupWindow(){
		// A new popup is built for every reply tap and shown at the bottom of relative.
		CommentPopupWindow commentPopupWindow = new CommentPopupWindow(AtyOnlineLessonCommentItem.this);
		commentPopupWindow.bindListener(new CommentPopupWindow.CommentSubmitListener() {
			@Override
			public void onCommentSubmit(String content) {
				// The text is kept in strContent first, because submitCommentReply reads it from
				// there along with the target fields set before the popup opened.
				strContent = content;
				submitCommentReply();
			}
		});
		commentPopupWindow.showAtLocation(relative, Gravity.BOTTOM, 0, 0);
	}
	
	//提交评论reply
	private void submitCommentReply(){
		// Sends the reply with the target, type and text held in the activity fields; a "1"
		// response only shows the success toast.
		RestCall.builder()
				.param("Func", "Train-setCommentReply")
				.param("EmpNo", app.getUserToken())
				.param("EmpName", app.getUserAccount())
				.param("AccountId", AppPrefs.getUid(AtyOnlineLessonCommentItem.this))
				.param("ScheId", schId)
				.param("ParentCommentId", parentCommentId)
				.param("CommentToAccountId", commentToAccountId)
				.param("CommentType",  commentType)
				.param("CommentContent", strContent)
				.success(new SuccessCallback() {
					@Override
					public void onSuccess(String response) {
						String result = CommonUtils.parseResultText(response);
						FrgHotLessonBean lComment = JSON.parseObject(result, FrgHotLessonBean.class);
						if (TextUtils.equals(lComment.getIsOk(), "1")) {
							ToastUtils2.showTextToast(AtyOnlineLessonCommentItem.this,mContext.getResources().getString(R.string.comment_successful),1);
						} else if (TextUtils.equals(lComment.getIsOk(), "5")) {
							LogoutDialog logoutDialog = new LogoutDialog(AtyOnlineLessonCommentItem.this,lComment.getMsg());
							logoutDialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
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
							ToastUtils2.showTextToast(AtyOnlineLessonCommentItem.this, lComment.getMsg(), 1);
						}
					}
				})
				.error(new ErrorCallback() {
					@Override
					public void onError(int errorCode, String msg) {
						ToastUtils2.showResToast(AtyOnlineLessonCommentItem.this,
								R.string.network_connection_abnormal,
								1);
					}
				})
				.failure(new FailureCallback() {
					@Override
					public void onFailure() {
						ToastUtils2.showResToast(AtyOnlineLessonCommentItem.this,
								R.string.network_connection_abnormal,
								1);
					}
				}).createBytesCallback()
				.post();
	}

		
	//提交评论
	public void submitComment() {
		
		// Posts a top-level comment with the trimmed text; the response is read as
		// FrgHotLessonBean just for its status code and message, and a "1" response only shows the
		// success toast.
		RestCall.builder()
				.param("Func", "Train-setCourseComment")
				.param("EmpNo", app.getUserToken())
				.param("EmpName", app.getUserAccount())
				.param("AccountId", AppPrefs.getUid(AtyOnlineLessonCommentItem.this))
				.param("ScheId", schId)
				.param("Comment", edit_content.getText().toString().trim())
				.success(new SuccessCallback() {
					@Override
					public void onSuccess(String response) {
						String result = CommonUtils.parseResultText(response);
						FrgHotLessonBean lComment = JSON.parseObject(result,
								FrgHotLessonBean.class);
						if (TextUtils.equals(lComment.getIsOk(), "1")) {
							ToastUtils2.showTextToast(AtyOnlineLessonCommentItem.this,mContext.getResources().getString(R.string.comment_successful),1);
						} else if (TextUtils.equals(lComment.getIsOk(), "5")) {
							LogoutDialog logoutDialog = new LogoutDialog(AtyOnlineLessonCommentItem.this,lComment.getMsg());
							logoutDialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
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
							ToastUtils2.showTextToast(AtyOnlineLessonCommentItem.this, lComment.getMsg(), 1);
						}
					}
				})
				.error(new ErrorCallback() {
					@Override
					public void onError(int errorCode, String msg) {
						ToastUtils2.showResToast(AtyOnlineLessonCommentItem.this,
								R.string.network_connection_abnormal,
								1);
					}
				})
				.failure(new FailureCallback() {
					@Override
					public void onFailure() {
						ToastUtils2.showResToast(AtyOnlineLessonCommentItem.this,
								R.string.network_connection_abnormal,
								1);
					}
				}).createBytesCallback()
				.post();
		
	}

}
