/*
 * Shows one robot answer with its numbered related questions and lets the user move from question
 * to question. onCreate reads the extras and wires the list. ask() then clears the screen, builds
 * the query URL, fetches the body on the shared executor and posts it to the main looper. There
 * showAnswer() parses the body into the answer text and two parallel related-question lists. Both
 * lists are changed only on the main thread, which keeps the adapter and the click positions in
 * step.
 */
package com.zentaria.iportal.aty;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.custom.frg.FrgCustomServiceAnswer;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportalandroid.R;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Robot answer of one customer-service question tag (CustomerServiceHomeAdapter). Extras:
 * "content" (the question), "type_id" (its category) and "site" (the factory). The answer and its
 * related questions come from the robot's recruit endpoint, the one FrgCustomServiceAnswer asks;
 * tapping a related question asks it in turn.
 */
public class AtyCustomerServiceAutoAnswer extends AtyBase implements View.OnClickListener {
	/**
	 * The seven %s slots are, in order: question, account uid, user type, type id, two subtype
	 * slots that ask() always fills with "", and site. ask() URL-encodes each value, so a space or
	 * '&' in the question cannot split the query.
	 */
	private static final String ANSWER_URL_FORMAT = FrgCustomServiceAnswer.BASE_URL
			+ "api/recruit/test?msg=%s&strAccountNO=%s&roleId=%s&typeid=%s&subtypeid=%s&thirdtypeid=%s&factory=%s";

	private Button btn_back;
	private TextView title;
	private TextView tv_question_title;
	private TextView answer_content;
	private ListView listView;
	private View ly_no;
	/**
	 * May be null when the extra is absent; ask() sends "" in that case, and does the same for
	 * site.
	 */
	private String typeId;
	private String site;
	/** Related questions: shown text and the question sent when tapped. */
	private final List<String> relatedShown = new ArrayList<>();
	/**
	 * Kept index-aligned with relatedShown, so a row's position picks the bare question without
	 * its "n、" prefix.
	 */
	private final List<String> relatedQuestions = new ArrayList<>();
	private ArrayAdapter<String> relatedAdapter;
	/**
	 * Bound to the main looper so results from the executor thread are applied where views may be
	 * touched.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_customer_service_auto_answer);
		btn_back = (Button) findViewById(R.id.btn_back);
		title = (TextView) findViewById(R.id.title);
		tv_question_title = (TextView) findViewById(R.id.tv_question_title);
		answer_content = (TextView) findViewById(R.id.answer_content);
		listView = (ListView) findViewById(R.id.listView);
		ly_no = findViewById(R.id.ly_no);
		btn_back.setOnClickListener(this);
		title.setText("智能客服");

		typeId = getIntent().getStringExtra("type_id");
		site = getIntent().getStringExtra("site");
		// The adapter wraps relatedShown itself, so rows change only by editing that list and then
		// calling notifyDataSetChanged.
		relatedAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, relatedShown);
		listView.setAdapter(relatedAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ask(relatedQuestions.get(position));
			}
		});
		// A missing "content" extra gives null, which ask() shows as a blank title and does not
		// send.
		ask(getIntent().getStringExtra("content"));
	}

	/**
	 * Resets title, answer and related rows before any check, so stale content disappears even
	 * when offline or when nothing is sent.
	 */
	private void ask(final String question) {
		tv_question_title.setText(question);
		answer_content.setText("");
		relatedShown.clear();
		relatedQuestions.clear();
		// The ListView must learn that the backing list shrank before its next layout, or it could
		// read positions past the end.
		relatedAdapter.notifyDataSetChanged();
		if (!getNetworkstate() || question == null) {
			return;
		}
		final String url = String.format(ANSWER_URL_FORMAT, URLEncoder.encode(question),
				URLEncoder.encode(AppPrefs.getUid(this)), URLEncoder.encode(AppPrefs.getUserType(this)),
				URLEncoder.encode(typeId == null ? "" : typeId), "", "", URLEncoder.encode(site == null ? "" : site));
		executorService.submit(new Runnable() {
			@Override
			public void run() {
				// Runs off the main thread; showAnswer treats a null body as a network error.
				final String body = new ResponseParser().requestRaw(url);
				handler.post(new Runnable() {
					@Override
					public void run() {
						// Skips updating a screen that is already closing.
						if (!isFinishing()) {
							showAnswer(body);
						}
					}
				});
			}
		});
	}

	/**
	 * Reads CustomServiceResult: IsOK "1" carries obj.content (the answer) and list (related
	 * questions, "content" or "question"); otherwise Msg is shown.
	 */
	private void showAnswer(String body) {
		if (body == null) {
			ToastUtils2.showShortTextToast(this, getString(R.string.network_connection_abnormal));
			ly_no.setVisibility(View.VISIBLE);
			return;
		}
		try {
			JSONObject result = new JSONObject(body).getJSONObject("CustomServiceResult");
			// optString returns "" for an absent key and "1" for a numeric 1, so only a 1 in
			// either form counts as success.
			if (!"1".equals(result.optString("IsOK"))) {
				answer_content.setText(result.optString("Msg"));
				ly_no.setVisibility(View.VISIBLE);
				return;
			}
			JSONObject obj = result.optJSONObject("obj");
			// Falls back to Msg when obj is absent.
			answer_content.setText(obj == null ? result.optString("Msg") : obj.optString("content"));
			JSONArray list = result.optJSONArray("list");
			if (list != null) {
				for (int i = 0; i < list.length(); i++) {
					JSONObject item = list.getJSONObject(i);
					// "question" wins over "content". For example, item 0 {"content":"请假流程"} is
					// stored as 请假流程 and shown as "1、请假流程".
					String question = item.has("question") ? item.getString("question") : item.optString("content");
					relatedQuestions.add(question);
					relatedShown.add((i + 1) + "、" + question);
				}
			}
			relatedAdapter.notifyDataSetChanged();
			// The empty-state view appears only when there is neither answer text nor any related
			// question.
			ly_no.setVisibility(relatedQuestions.isEmpty() && answer_content.length() == 0 ? View.VISIBLE : View.GONE);
		} catch (JSONException e) {
			e.printStackTrace();
			ly_no.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		}
	}
}
