/*
 * Shows the replies under one floor of a post, or the user's own comments on a post when the
 * intent's fromPost flag is set. It loads them page by page with pull-to-refresh and
 * scroll-to-load-more, and lets the user reply and delete. onCreate runs initWidgets and then
 * loadData, whose response goes through parseJsonObj into fillWidgets, which updates beanList, the
 * list the adapter reads. The reply target (to_author_id) is shared by the comment-click handler
 * and the global layout listener, which uses showKeyBoard to track whether the soft keyboard is
 * open. page is shared by refresh, load-more and the network callbacks.
 */
package com.zentaria.iportal.livingcircle.ui;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.livingcircle.adapter.AllCommentsAdapter;
import com.zentaria.iportal.livingcircle.adapter.HeaderWrapperRvAdapter;
import com.zentaria.iportal.livingcircle.bean.FloorCommentsResult;
import com.zentaria.iportal.livingcircle.bean.ResponseCommentBean;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.KeyboardUtils2;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportalandroid.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FloorCommentsActivity extends AtyBase {

	private String TAG= FloorCommentsActivity.class.getSimpleName();
	private Context context;
	private String floorId, postId;
	private LoadMoreRecyclerView recyclerView;
	/**
	 * Backing list handed to AllCommentsAdapter; all mutations go through here, followed by a
	 * notify call on the wrapper adapter.
	 */
	private List<ResponseCommentBean> beanList= new ArrayList<>();
	private HeaderWrapperRvAdapter wrapperRvAdapter;
	private AllCommentsAdapter adapter;
	/**
	 * Page currently requested; it is incremented before a load-more request and rolled back if
	 * that page fails or comes back empty.
	 */
	private int page= 1;
	/**
	 * Size of beanList before a load-more append, used as the start position of the inserted
	 * range.
	 */
	private int preTotalCount;
	/**
	 * Set only by globalLayoutListener from the measured visible-frame height, not by the calls
	 * that show or hide the keyboard.
	 */
	private boolean showKeyBoard = false;
	private EditText et_input_comment;
	/**
	 * Floor host's id and nick from the intent; the reply target falls back to this id whenever
	 * the keyboard closes.
	 */
	private String to_default_id, to_default_nick;
	/**
	 * Account id sent as ToAccountId when submitting a reply.
	 */
	private String to_author_id, to_author_nick;
	private Button btn_response;
	private LinearLayout ll_container;

	/**
	 * Chooses which server function loadData calls and which id it sends.
	 */
	private boolean fromPost;
	private SwipeRefreshLayout swipeRefreshLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_living_comments);
		initWidgets();
		loadData();
		// Must come after loadData, which is what reads floorHostId from the intent into
		// to_default_id.
		to_author_id= to_default_id;
	}

	private void initWidgets(){
		context = this;

		recyclerView = findViewById(R.id.favoriteRv);
		swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
		et_input_comment = findViewById(R.id.et_input_response);
		btn_response = findViewById(R.id.btn_publish);
		ll_container = findViewById(R.id.ll_container);

		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((TextView)findViewById(butterknife.R.id.title)).setText("楼层回复");

		recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				refreshData();
			}
		});

		recyclerView.initLoadMore(new LoadMoreRecyclerView.LoadMoreListener() {
			@Override
			public void onLoadMore() {
				loadMore();
			}
		});

		adapter= new AllCommentsAdapter(context, beanList);
		wrapperRvAdapter= new HeaderWrapperRvAdapter(adapter);
		recyclerView.setAdapter(wrapperRvAdapter);

		adapter.setOnCommentsClickListener(new AllCommentsAdapter.AllCommentsClickListener() {
			@Override
			public void onCommentClick(View v, int i) {
				// While the keyboard is open, a tap only closes it; the reply target is reset by
				// the layout listener once the keyboard is gone, so a second tap is needed to pick
				// a comment.
				if(showKeyBoard){
					KeyboardUtils2.hideKeyboard(context, et_input_comment);
					return;
				}
				ResponseCommentBean bean= beanList.get(i);
				et_input_comment.setHint("回复 " + bean.getFormerPersonNick()+ ": ");
				// Replies now go to the tapped comment's author until the keyboard closes again.
				to_author_id= bean.getFormerPersonId();

				et_input_comment.requestFocus();
				KeyboardUtils2.showKeyboard(context, et_input_comment);
			}

			@Override
			public void onCommentDelete(View v, int position) {
				deleteResponse(position);
			}
		});

		btn_response.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				responseComment();
			}
		});

		// The listener fires on every layout pass of ll_container, which is how keyboard open and
		// close are detected.
		ll_container.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);

		et_input_comment.addTextChangedListener(
		new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Keeps the publish button disabled and greyed while the field is empty;
				// responseComment also checks for empty text.
				if (s.length() > 0) {
					btn_response.setTextColor(getResources().getColor(R.color.theme_black));
					btn_response.setClickable(true);
				} else {
					btn_response.setTextColor(getResources().getColor(R.color.compel_text));
					btn_response.setClickable(false);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Only the initial touch-down is checked, so drags and lifts pass through without
		// affecting the keyboard.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			// 获得当前得到焦点的View，一般情况下就是EditText（特殊情况就是轨迹求或者实体案件会移动焦点）
			View v = getCurrentFocus();
			if (isShouldHideKeyBoard(ev, v)) {
				KeyboardUtils2.hideKeyboard(context, et_input_comment);
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Returns true only when the focused view is an EditText and the touch is above that field's
	 * top edge in window coordinates. Touches on or below the input row leave the keyboard open.
	 */
	private boolean isShouldHideKeyBoard(MotionEvent event, View view) {
		if ((view instanceof EditText)) {
			int[] leftTop = {0, 0};
			// 获取输入框当前的location位置
			view.getLocationInWindow(leftTop);
			int top = leftTop[1];
			if (event.getY() < top)
				return true;
		}
		return false;
	}

	private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener= new ViewTreeObserver.OnGlobalLayoutListener(){

		@Override
		public void onGlobalLayout() {
			Rect rect= new Rect();
			ll_container.getWindowVisibleDisplayFrame(rect);
			int statusBarHeight= getStatusBarHeight(context);

			// Height of the root view not covered by the visible frame, which includes the status
			// bar and, when shown, the keyboard. Example: root 1920, frame 60 to 1000 gives 1920 -
			// 940 = 980; minus a 60 px status bar gives 920.
			int rootInvisibleHeight= ll_container.getRootView().getHeight() - (rect.bottom- rect.top);


			if(showKeyBoard){// 键盘已打开
				// 150 px is the threshold between keyboard open and closed. Example: frame 60 to
				// 1920 gives 1920 - 1860 = 60; minus status bar 60 is 0, so the keyboard counts as
				// closed and the target and hint go back to the floor host.
				if(rootInvisibleHeight - statusBarHeight < 150){// 键盘已关闭
					showKeyBoard = false;
					to_author_id= to_default_id;
					et_input_comment.setHint("回复 楼主: ");
				}
			}else{// 键盘未打开
				if(rootInvisibleHeight - statusBarHeight > 150){// 键盘已打开
					showKeyBoard = true;
				}
			}
		}
	};

	/**
	 * Reads the internal status_bar_height dimension id by reflection and converts it to pixels;
	 * any exception leaves the result at 0, so the keyboard check then compares the raw invisible
	 * height with 150.
	 */
	public static int getStatusBarHeight(Context context) {
		Class<?> c = null;
		Object obj = null;
		Field field = null;
		int x = 0, statusBarHeight = 0;
		try {
			c = Class.forName("com.android.internal.R$dimen");
			obj = c.newInstance();
			field = c.getField("status_bar_height");
			x = Integer.parseInt(field.get(obj).toString());
			statusBarHeight = context.getResources().getDimensionPixelSize(x);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return statusBarHeight;
	}

	private void loadData(){
		floorId= getIntent().getStringExtra("floorId");
		postId= getIntent().getStringExtra("postId");
		to_default_id= getIntent().getStringExtra("floorHostId");
		to_default_nick= getIntent().getStringExtra("floorHostNick");
		// A missing or empty floorId is sent as "0".
		floorId= TextUtils.isEmpty(floorId) ? "0" : floorId;
		fromPost= getIntent().getBooleanExtra("fromPost", false);

		WeakHashMap<String, Object> params= new WeakHashMap<>();
		// Both request kinds carry the user id and page number; only the function name and the id
		// key differ.
		if(fromPost){
			params.put("Func","Posts-GetMyCommentByPost");
			params.put("AccountId", App.getUserUid());
			params.put("MainId",postId);
			params.put("PageNum", page);
		}else{
			params.put("Func","Posts-GetFloorComment");
			params.put("AccountId", App.getUserUid());
			params.put("FoorId",floorId);
			params.put("PageNum", page);
		}
		RestCall
				.builder()
				.params(params)
				.success(new SuccessCallback() {
					@Override
					public void onSuccess(String response) {
						// Page 1 requests come from the initial load or a refresh, so they stop
						// the swipe spinner; later pages stop the load-more footer instead.
						if(page== 1){
							swipeRefreshLayout.setRefreshing(false);
						}else{
							recyclerView.finishLoading();
						}
						FloorCommentsResult result= null;
						try {
							// A JSON error leaves result null, and fillWidgets then shows the
							// network error toast.
							result= parseJsonObj(new JSONObject(CommonUtils.parseResultText(response)));
						} catch (JSONException e) {
							e.printStackTrace();
						}
						fillWidgets(result);
					}
				})
				.failure(new FailureCallback() {
					@Override
					public void onFailure() {
						// Rolls a failed load-more back to the last good page so the next
						// load-more asks for the same page again. Example: a failed request for
						// page 3 sets page to 2, and the retry increments it to 3.
						if(page>1){
							page--;
							recyclerView.showLoadFailed();
						}else{
							swipeRefreshLayout.setRefreshing(false);
						}
						ToastUtils2.showShortTextToast(context, context.getResources().getString(R.string.network_connection_abnormal));
					}
				})
				.error(new ErrorCallback() {
					@Override
					public void onError(int code, String msg) {
						if(page>1){
							page--;
							recyclerView.showLoadFailed();
						}else{
							swipeRefreshLayout.setRefreshing(false);
						}
						ToastUtils2.showShortTextToast(context, context.getResources().getString(R.string.network_connection_abnormal));
					}
				})
				.build()
				.execute();
	}

	private void refreshData(){
		page= 1;
		loadData();
	}

	private void loadMore(){
		page++;
		loadData();
	}

	/**
	 * Returns null for a null input or when any expected key is missing. When IsOK is "1", every
	 * List element becomes a ResponseCommentBean; otherwise only Msg is kept for the toast.
	 */
	private FloorCommentsResult parseJsonObj(JSONObject jsonObject){
		if(jsonObject== null) return null;
		FloorCommentsResult parseResult= new FloorCommentsResult();
		List<ResponseCommentBean> commentList= null;
		try {
			parseResult.setIsOK(jsonObject.getString("IsOK"));
			if("1".equals(parseResult.getIsOK())){
				JSONArray jsonArray= jsonObject.getJSONArray("List");
				commentList= new ArrayList<>();
				for(int i= 0; i< jsonArray.length(); i++){
					ResponseCommentBean bean= new ResponseCommentBean();
					JSONObject obj= jsonArray.getJSONObject(i);
					bean.setCommentId(obj.getString("CommentId"));
					bean.setFormerPersonId(obj.getString("AccountId"));
					bean.setFormerPersonNick(obj.getString("FirstName"));
					bean.setLatterPersonNick(obj.getString("SecondName"));
					bean.setResponseContent(obj.getString("Content"));
					bean.setStatus(obj.getString("Status"));
					bean.setResponseDate(obj.getString("CreateDate"));
					commentList.add(bean);
				}
				parseResult.setBeanList(commentList);
			}else{
				parseResult.setMsg(jsonObject.getString("Msg"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return parseResult;
	}

	private void fillWidgets(FloorCommentsResult result){
		if(result != null){
			if("1".equals(result.getIsOK())){
				// A refresh replaces the whole list, but only when the server sent a List.
				if(page== 1){
					if(result.getBeanList()!= null){
						beanList.clear();
						beanList.addAll(result.getBeanList());
						wrapperRvAdapter.notifyDataSetChanged();
					}
				}else{
					// Example: 20 items already shown and 10 returned means 10 rows are inserted
					// starting at position 20.
					preTotalCount= beanList.size();
					if(result.getBeanList()!= null && !result.getBeanList().isEmpty()){
						beanList.addAll(result.getBeanList());
						int count= result.getBeanList().size();
						wrapperRvAdapter.notifyItemRangeInserted(preTotalCount, count);
					}else{
						// An empty page ends paging, and page is stepped back so a later load-more
						// asks for the same page number again.
						recyclerView.showNoMore();
						page--;
					}
				}
			}else{
				// IsOK other than "1" shows the server's Msg.
				showToast(result.getMsg());
			}
		}else{
			showToast(context.getResources().getString(R.string.network_connection_abnormal));
		}
	}

	private void responseComment(){
		String commentStr= et_input_comment.getText().toString();
		if(TextUtils.isEmpty(commentStr)){
			showToast("你忘了说点什么了...");
			return;
		}
		// Replies go to the current floor, addressed to whichever author to_author_id holds at the
		// moment of sending.
		WeakHashMap<String, Object> params= new WeakHashMap<>();
		params.put("Func","Posts-SubmitComment");
		params.put("AccountId", App.getUserUid());
		params.put("MainId",postId);
		params.put("FloorId", floorId);
		params.put("ToAccountId", to_author_id);
		params.put("Content", commentStr);
		RestCall
				.builder()
				.params(params)
				.success(new SuccessCallback() {
					@Override
					public void onSuccess(String response) {
						String json= CommonUtils.parseResultText(response);
						CommonResult result= JSON.parseObject(json, CommonResult.class);
						if(result != null){
							if("1".equals(result.getIsOk())){
								et_input_comment.setText("");
								KeyboardUtils2.hideKeyboard(context, et_input_comment);
								// After a successful post the input is cleared and page 1 is
								// reloaded, so the new reply shows up in server order instead of
								// being inserted locally.
								refreshData();
							}
						}
						else{
							showToast(context.getResources().getString(R.string.network_connection_abnormal));
						}
						// Each callback re-enables the button that is disabled after the request
						// is started, which blocks double submits while a request is pending.
						btn_response.setClickable(true);
					}
				})
				.failure(new FailureCallback() {
					@Override
					public void onFailure() {
						btn_response.setClickable(true);
						ToastUtils2.showShortTextToast(context, context.getResources().getString(R.string.network_connection_abnormal));
					}
				})
				.error(new ErrorCallback() {
					@Override
					public void onError(int code, String msg) {
						btn_response.setClickable(true);
						ToastUtils2.showShortTextToast(context, context.getResources().getString(R.string.network_connection_abnormal));
					}
				})
				.build()
				.execute();
		// Runs right after execute returns.
		btn_response.setClickable(false);
	}

	private void showToast(String content){
		Toast.makeText(context, content, Toast.LENGTH_SHORT).show();
	}

	private void deleteResponse(int position){
		// The bean is captured, not the position, because the list can be refreshed or extended
		// before the delete response arrives.
		final ResponseCommentBean bean= beanList.get(position);
		WeakHashMap<String ,Object> params= new WeakHashMap<>();
		params.put("Func", "Posts-DeleteComment");
		params.put("AccountId", App.getUserUid());
		params.put("CommentId", bean.getCommentId());
		RestCall
				.builder()
				.params(params)
				.success(new SuccessCallback() {
					@Override
					public void onSuccess(String response) {
						String json= CommonUtils.parseResultText(response);
						CommonResult result= JSON.parseObject(json, CommonResult.class);
						if(result!= null){
							if("1".equals(result.getIsOk())){
								// The current position of the requested comment is looked up again.
								int index= beanList.indexOf(bean);
								// If the comment is no longer in the list, for example after a
								// refresh has replaced it, nothing is removed.
								if(index >= 0){
									beanList.remove(index);
									wrapperRvAdapter.notifyItemRemoved(index);
								}
							}
						}else{
							showToast(context.getResources().getString(R.string.network_connection_abnormal));
						}
					}
				})
				.failure(new FailureCallback() {
					@Override
					public void onFailure() {
						ToastUtils2.showShortTextToast(context, context.getResources().getString(R.string.network_connection_abnormal));
					}
				})
				.error(new ErrorCallback() {
					@Override
					public void onError(int code, String msg) {
						ToastUtils2.showShortTextToast(context, context.getResources().getString(R.string.network_connection_abnormal));
					}
				})
				.build()
				.execute();
	}
}
