/*
 * Lists one day's memos grouped into colored time periods, and opens the memo editor for an
 * existing entry or a new one. initData turns the "str_date" extra, the AES-encrypted token and
 * the user id into a request address. It then cancels any running LoadMemoTask, starts a new one
 * and binds a fresh empty list to the ListView. On IsOK "1" the task shows the header date and
 * refills that list. Each period row nests a list whose last item is an add button; taps start
 * AtyNewMemorandum for a result, and a "refresh" reply repeats initData.
 */
package com.zentaria.iportal.aty;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.iportal.adapter.ClickableListAdapter;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.MyCalendarNoteResult;
import com.zentaria.iportal.bean.MyCalendarNoteResult.MyCalendarNote;
import com.zentaria.iportal.bean.MyCalendarNoteResult.MyCalendarNoteDetail;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.view.NestFullListView;
import com.zentaria.iportal.view.PlusView;
import com.zentaria.iportalandroid.R;
import com.l.c.viewholder.ViewHolderHelper;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AtyMemorandumList extends AtyBase {

	private Button btn_back;
	private TextView title, tv_note_date;
	private ListView lv_note_list;
	private String str_date, current_date;

	/**
	 * Adapter and list are both replaced on every initData; the task reads the activity's fields
	 * only when it finishes, so it fills whichever pair is current then.
	 */
	private CalendarNoteAdapter noteAdapter;
	private List<MyCalendarNote> calendarNoteList;

	/**
	 * The one load in flight; closeTask cancels it before a reload and in onDestroy.
	 */
	private LoadMemoTask task;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_memorandum_list);
		initView();
		initData();
	}

	private void initData() {
		// Slashes become dashes before encryption; a missing "str_date" extra makes replace throw.
		str_date = getIntent().getStringExtra("str_date").replace("/", "-");

		String url = null;
		try {
			url = String.format(new UrlConstants().memoListByDateUrl, URLEncoder.encode(AesUtils.encrypt(app.getUserToken())),
					URLEncoder.encode(AesUtils.encrypt(str_date)), URLEncoder.encode(AesUtils.encrypt(App.getUserUid())));

		} catch (Exception e) {
			// If encryption throws, url stays null and is still handed to the task.
			e.printStackTrace();
		}

		// A cancelled task gets onCancelled instead of onPostExecute, so an older load cannot
		// overwrite the list after this one starts.
		closeTask(task);
		task = new LoadMemoTask(this);
		task.execute(url);

		// List and adapter are set after execute, but onPostExecute runs on this same main thread
		// only after initData returns, so both exist by the time it touches them.
		calendarNoteList = new ArrayList<>();
		noteAdapter = new AtyMemorandumList.CalendarNoteAdapter(this, calendarNoteList);
		lv_note_list.setAdapter(noteAdapter);
	}

	/**
	 * Static, with a weak reference, so the pending task does not hold the activity strongly.
	 */
	static class LoadMemoTask extends AsyncTask<String, Void, MyCalendarNoteResult> {
		private WeakReference<Activity> activityRef;

		public LoadMemoTask(Activity activity) {
			this.activityRef = new WeakReference<>(activity);
		}

		@Override
		protected MyCalendarNoteResult doInBackground(String... params) {
			ResponseParser jsonUtils = new ResponseParser();

			String url = params[0];
			// The raw text goes straight to parseResult, which turns a null body into a null
			// result.
			String result = jsonUtils.requestRaw(url);

			return parseResult(result);
		}

		@Override
		protected void onPostExecute(MyCalendarNoteResult result) {
			AtyMemorandumList activity = (AtyMemorandumList) activityRef.get();

			if (result != null) {
				if ("1".equals(result.getIsOk())) {
					// The header stays invisible until a load succeeds, so an empty date bar is
					// not shown before data arrives.
					activity.headerView.setVisibility(View.VISIBLE);

					activity.current_date = result.getCurrentDate();
					activity.tv_note_date.setText(activity.current_date);
					// Cleared and refilled in place because the adapter holds this same list
					// object.
					activity.calendarNoteList.clear();
					activity.calendarNoteList.addAll(result.getNoteList());
					activity.noteAdapter.notifyDataSetChanged();

				} else {
					activity.showToast(result.getMsg());
				}
			} else {
				// A null result, from a null body or a JSON error, gets the generic server error
				// toast.
				activity.showToast(
						activity.getResources().getString(R.string.server_exception_please_try_again_later));
			}
		}

		/**
		 * Returns null for a null body or any JSONException, such as a missing key. When IsOK is
		 * not "1", only IsOK and Msg are set.
		 */
		private MyCalendarNoteResult parseResult(String json) {
			MyCalendarNoteResult rsult = null;

			if (json != null) {
				MyCalendarNoteResult response = new MyCalendarNoteResult();

				try {
					JSONObject json_main = new JSONObject(json);
					JSONObject json_result = json_main.getJSONObject("GetMemoInfoListByDateResult");
					response.setIsOk(json_result.getString("IsOK"));

					if ("1".equals(response.getIsOk())) {
						response.setCurrentDate(json_result.getString("CurrentDate"));
						List<MyCalendarNote> calendarNotes = new ArrayList<>();

						// Each period becomes one MyCalendarNote with its time range, color and
						// details.
						JSONArray array_note = json_result.getJSONArray("TimePeriodInfoList");
						for (int i = 0; i < array_note.length(); i++) {
							MyCalendarNote note = new MyCalendarNote();
							JSONObject jObj_note = array_note.getJSONObject(i);

							note.setStart_time(jObj_note.getString("BeginTime"));
							note.setEnd_time(jObj_note.getString("EndTime"));
							note.setTimeColorValue(jObj_note.getString("TimePeriodColorValue"));
							JSONArray array_note_detail = jObj_note.getJSONArray("MemoTimePeriodMessageList");

							List<MyCalendarNoteDetail> details = new ArrayList<>();
							for (int j = 0; j < array_note_detail.length(); j++) {
								JSONObject jObj_detail = array_note_detail.getJSONObject(j);

								MyCalendarNoteDetail detail = new MyCalendarNoteDetail();
								detail.setBellTypeFlag(jObj_detail.getString("BellTypeFlag"));
								detail.setContent(jObj_detail.getString("MemoContent"));
								detail.setTime(jObj_detail.getString("CreateTime"));
								detail.setMemoId(jObj_detail.getString("MemoId"));
								detail.setMorningOrAfternoon(jObj_detail.getString("Morning_Afternoon"));
								detail.setDayTime(jObj_detail.getString("DayTime"));

								details.add(detail);
							}

							// 增加一个空的item在列表末尾用作添加按钮
							MyCalendarNoteDetail detail = new MyCalendarNoteDetail();
							details.add(detail);

							// A period with N memos therefore holds N+1 details; the adapter
							// treats index N as the add button, and setMemoId is never called on
							// that last item.
							note.setNoteDetailList(details);
							calendarNotes.add(note);
						}

						response.setNoteList(calendarNotes);
					} else {
						response.setMsg(json_result.getString("Msg"));
					}

					rsult = response;

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			return rsult;
		}
	}

	/**
	 * Date bar shown above the list rows.
	 */
	private View headerView;

	private void initView() {
		title = (TextView) findViewById(butterknife.R.id.title);
		btn_back = (Button) findViewById(R.id.btn_back);
		lv_note_list = (ListView) findViewById(R.id.lv_note_list);

		title.setText(mContext.getResources().getString(R.string.memo_list));
		headerView = LayoutInflater.from(this).inflate(R.layout.memo_list_header, null);
		tv_note_date = (TextView) headerView.findViewById(R.id.tv_note_date);
		// initView runs before initData, so the header is added before setAdapter, an order older
		// ListView versions require.
		headerView.setVisibility(View.INVISIBLE);
		// 用addHeaderView添加进ListView
		lv_note_list.addHeaderView(headerView);

		btn_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			onBackPressed();
			break;

		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Reports RESULT_OK with "refresh" on every back press, so the caller can reload even when
		// nothing was edited.
		setResult(RESULT_OK, new Intent().putExtra("refresh", "refresh"));
		finish();
	}

	class CalendarNoteAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private List<MyCalendarNote> calendarNotes;

		public CalendarNoteAdapter(Context context, List<MyCalendarNote> calendarNotes) {
			this.calendarNotes = calendarNotes;
			this.inflater = LayoutInflater.from(context);
		}

		// dp转px
		public int dip2px(Context context, float dpValue) {
			// Adding 0.5 rounds to the nearest pixel: 15dp at density 1.5 gives 22.5 + 0.5 = 23.
			return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5F);
		}

		@Override
		public int getCount() {
			// A null list shows zero rows.
			return calendarNotes == null ? 0 : calendarNotes.size();
		}

		@Override
		public Object getItem(int position) {
			return calendarNotes.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			NoteViewHolder viewHolder;
			View view;
			// A recycled row reuses its holder; every field below is set again on each call, so no
			// state from the previous period survives.
			if (convertView == null) {
				viewHolder = new NoteViewHolder();

				view = inflater.inflate(R.layout.memo_period_item, null);
				viewHolder.nodeImage = (ImageView) view.findViewById(R.id.img_node);
				viewHolder.line = view.findViewById(com.king.zxing.R.id.line);
				viewHolder.periodText = (TextView) view.findViewById(R.id.tv_time_peroid);
				viewHolder.detailList = (NestFullListView) view.findViewById(R.id.nestlv_note_detail);

				view.setTag(viewHolder);
			} else {
				viewHolder = (NoteViewHolder) convertView.getTag();
				view = convertView;
			}

			final MyCalendarNote note = calendarNotes.get(position);
			// 这个整块的颜色
			final int color = Color.parseColor(note.getTimeColorValue());

			// Color.parseColor throws on a malformed value, so each period's color must be a valid
			// color string.
			viewHolder.periodText.setTextColor(color);
			// 加上代码着色
			GradientDrawable node = (GradientDrawable) viewHolder.nodeImage.getDrawable().mutate();
			// mutate() gives this row its own drawable state, so tinting it does not recolor other
			// rows built from the same resource.
			node.setColor(color);
			viewHolder.nodeImage.setBackground(node);
			GradientDrawable gradientDrawable = (GradientDrawable) viewHolder.periodText.getBackground().mutate();

			// Puts alpha 0x26 before the hex after '#', so "#3F8EFC" becomes "#263F8EFC", about
			// 15% opacity; this relies on a six-digit #RRGGBB value, since eight digits would give
			// ten, which parseColor rejects.
			gradientDrawable.setColor(Color.parseColor("#26" + note.getTimeColorValue().split("#")[1]));
			viewHolder.periodText.setBackground(gradientDrawable);
			viewHolder.periodText.setText(note.getStart_time() + "——" + note.getEnd_time());

			// A new detail adapter is created on every getView, over the note's list including the
			// trailing add item.
			viewHolder.detailList.setAdapter(new ClickableListAdapter<MyCalendarNoteDetail>(
					R.layout.memo_detail_item, note.getNoteDetailList()) {

				// Here position is the index within the detail list, not the period row.
				@Override
				public void bind(final int position, MyCalendarNoteDetail item, ViewHolderHelper viewHolder) {
					// 最后一项是添加按钮
					if (position == note.getNoteDetailList().size() - 1) {
						// Add item: the memo layout is hidden and the plus sign takes the period
						// color.
						viewHolder.setVisible(R.id.ll_memo_detail, false);
						PlusView add_view = (PlusView) viewHolder.findView(R.id.plusView);
						add_view.setBgColor(color);
						viewHolder.setVisible(R.id.rl_memo_add, true);
						viewHolder.setOnClickListener3(R.id.rl_memo_add, new DetailClickListener(position, note));
					} else {
						// Ordinary memo: it shows content and creation time, and the add layout is
						// hidden.
						viewHolder.setVisible(R.id.ll_memo_detail, true);
						viewHolder.setVisible(R.id.rl_memo_add, false);
						viewHolder.setText7(R.id.memo_content, item.getContent());
						viewHolder.setText7(R.id.memo_date, item.getTime());
						viewHolder.setOnClickListener3(R.id.ll_memo_detail,
								new DetailClickListener(position, note));
					}

					ImageView detailNode = (ImageView) viewHolder.findView(R.id.img_detail_node);
					GradientDrawable nodeDrawable = (GradientDrawable) detailNode.getDrawable();
					// The detail dot is recolored from the skin resources on every bind.
					final int nodeColor = skin.support.content.res.SkinCompatResources.getInstance().getColor(R.color.gray_node_color);
					nodeDrawable.setColor(nodeColor);
					detailNode.setImageDrawable(nodeDrawable);
				}
			});
			return view;
		}

		class NoteViewHolder {
			ImageView nodeImage;
			TextView periodText;
			NestFullListView detailList;
			View line;
		}

		/**
		 * Opens the editor for one detail: an existing memo by id, or a new memo prefilled with
		 * this period's times.
		 */
		class DetailClickListener implements View.OnClickListener {
			private MyCalendarNote note;
			private MyCalendarNoteDetail detail;

			public DetailClickListener(int position, MyCalendarNote note) {
				this.note = note;
				// Captures the detail at bind time, so a later reload does not change what this
				// listener opens.
				this.detail = (MyCalendarNoteDetail) note.getNoteDetailList().get(position);
			}

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(AtyMemorandumList.this, AtyNewMemorandum.class);

				// The add item has no memo id set, so it sends the header date, a space and the
				// period's times instead; for example, header text D and start 09:00 give "D
				// 09:00".
				if (detail.getMemoId() != null) {
					intent.putExtra("memoId", detail.getMemoId());
				} else {
					String date = tv_note_date.getText() + " ";
					intent.putExtra("start_time", date + note.getStart_time());
					intent.putExtra("end_time", date + note.getEnd_time());
				}

				// Request code 1 is the one onActivityResult checks.
				startActivityForResult(intent, 1);
			}

		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK && requestCode == 1) {
			if (data != null && !TextUtils.isEmpty(data.getStringExtra("refresh"))
					&& "refresh".equals(data.getStringExtra("refresh"))) {
				// Reloads the day: initData cancels the old task and binds a fresh list.
				initData();
			}
		}
	}

	private void showToast(String str) {
		Toast.makeText(AtyMemorandumList.this, str, Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling here means onCancelled runs instead of onPostExecute, so a late reply does
		// not touch the destroyed activity.
		closeTask(task);
	}

	private void closeTask(AsyncTask task) {
		// Only tasks not yet FINISHED are cancelled; cancel(true) also interrupts a running
		// doInBackground.
		if (task != null && !AsyncTask.Status.FINISHED.equals(task.getStatus())) {
			task.cancel(true);
		}
	}
}
