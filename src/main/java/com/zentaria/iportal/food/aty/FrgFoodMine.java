/*
 * Shows the user's food account page: the user token as the account name, a background image
 * downloaded for the user, and counts fetched from the food mart GMI service. onCreateView runs
 * initViews, then loadAccountBackground, then fetchMineInfo. The image download runs on a plain
 * thread and hands the saved file path to the handler, which decodes it and calls setBackground on
 * the UI thread. MineInfoTask fetches the counts with a ten-minute CountDownTimer. When the timer
 * runs out the task is cancelled, and its result is then dropped.
 */
package com.zentaria.iportal.food.aty;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.food.bean.FoodMineBean;
import com.zentaria.iportal.frg.FrgBase;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.BitmapUtils2;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportalandroid.R;

import java.io.File;

/**
 * Click handling goes through FrgBase's onClick, which this class overrides.
 */
public class FrgFoodMine extends FrgBase {

	private View rootView;
	private RelativeLayout topLayout, allOrderLayout, teamOrderLayout;
	private ImageView backgroundImage; // 头像
	private TextView accountText, ticketText, moneyText, favText, unpaidText, unusedText, commentText, refundText;
	private FrameLayout unpaidFrame, unusedFrame, commentFrame, refundFrame;
	private Context context;

	/**
	 * Created with the fragment on the UI thread, so handleMessage can touch views; only message
	 * code 2 is handled.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 2:
				Object obj = msg.obj;
				if (obj != null) {
					// msg.obj holds the path of a downloaded image file that was checked to exist
					// before sending.
					Bitmap bitmap = BitmapFactory.decodeFile(obj.toString());
					setBackground(bitmap);
				}
				break;
			}
		};
	};

	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.frg_food_mine, container, false);
		context = getActivity();
		initViews();
		loadAccountBackground();
		fetchMineInfo();
		return rootView;
	}

	/**
	 * The account text is set at once from the user token; the background image comes later
	 * through the handler.
	 */
	private void loadAccountBackground() {
		String account = App.getInstance().getUserToken();
		accountText.setText(account);
		new Thread(new Runnable() {
			@Override public void run() {
				ResponseParser parser = new ResponseParser();
				String strUserName = App.getInstance().getUserToken();
				String strUserType = AppPrefs.getUserType(getActivity());
				String fileName = parser.downloadImage(strUserName, strUserType);
				// A message is sent only when downloadImage returns a non-empty name for a file
				// that exists; otherwise the background stays unchanged.
				if (!TextUtils.isEmpty(fileName) && new File(fileName).exists()) {
					Message message = handler.obtainMessage();
					message.what = 2;
					message.obj = fileName;
					handler.sendMessage(message);
				}
			}
		}).start();
	}

	/**
	 * Any exception thrown while starting the task is printed and not passed on.
	 */
	private void fetchMineInfo() {
		try {
			new MineInfoTask().execute(AtyFood.FOOD_MART_URL + "FoodMart/Frame.svc/GMI");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	class MineInfoTask extends AsyncTask<String, Void, FoodMineBean> {

		MineTimeoutTimer timer;

		@Override protected FoodMineBean doInBackground(String... params) {
			String url;
			// An empty URL skips the request and returns null, which onPostExecute reports as a
			// network problem.
			if (!TextUtils.isEmpty((url = params[0]))) {
				ResponseParser parser = new ResponseParser();
				return parser.parseFoodMine(url);
			} else {
				return null;
			}
		}

		/**
		 * The result of a cancelled task is dropped; only the timer is stopped.
		 */
		@Override protected void onCancelled(FoodMineBean beanOfLeave_Mine) {
			timer.cancel();
		}

		/**
		 * isOk "1" fills the counters, "5" returns with no message, and any other code toasts the
		 * server message.
		 */
		@Override protected void onPostExecute(FoodMineBean result) {
			super.onPostExecute(result);
			timer.cancel();
			if (getActivity() == null) {
				return;
			}
			if (result != null) {
				if (TextUtils.equals(result.getIsOk(), "1")) {
					ticketText.setText(result.getTicket());
					moneyText.setText(result.getMoney());
					favText.setText(result.getFav());
					// Each of the four counters shows its value unless the value is exactly "0",
					// in which case its whole frame is hidden; for example, an unpaid count of "0"
					// hides unpaidFrame.
					if (!TextUtils.equals(result.getUnPaid(), "0")) {
						unpaidText.setText(result.getUnPaid());
					} else {
						unpaidFrame.setVisibility(View.GONE);
					}
					if (!TextUtils.equals(result.getUnUsed(), "0")) {
						unusedText.setText(result.getUnUsed());
					} else {
						unusedFrame.setVisibility(View.GONE);
					}
					if (!TextUtils.equals(result.getComment(), "0")) {
						commentText.setText(result.getComment());
					} else {
						commentFrame.setVisibility(View.GONE);
					}
					if (!TextUtils.equals(result.getRefund(), "0")) {
						refundText.setText(result.getRefund());
					} else {
						refundFrame.setVisibility(View.GONE);
					}
				} else if (TextUtils.equals(result.getIsOk(), "5")) {
					return;
				} else {
					ToastUtils2.showTextToast(context, result.getMsg(), Toast.LENGTH_SHORT);
				}
			} else {
				ToastUtils2.showTextToast(context, getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT);
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// 600000 ms gives ten minutes before onFinish cancels the task.
			timer = new MineTimeoutTimer(60 * 1000 * 10, 1000); // 设置十分钟后超时, 时长调整在此处
			timer.start();
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		class MineTimeoutTimer extends CountDownTimer {
			public MineTimeoutTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override public void onFinish() {
				// cancel(false) leaves doInBackground running; its result then goes to
				// onCancelled(result) and is dropped.
				MineInfoTask.this.cancel(false);
			}

			@Override public void onTick(long millisUntilFinished) {
				long second = millisUntilFinished / 1000;
				AppLog.debugTagged(MineTimeoutTimer.class, "left time : " + second);
			}
		}
	}

	private void initViews() {
		topLayout = (RelativeLayout) rootView.findViewById(R.id.rl_top_mine);
		allOrderLayout = (RelativeLayout) rootView.findViewById(R.id.rl_all_order_mine);
		teamOrderLayout = (RelativeLayout) rootView.findViewById(R.id.rl_team_order_mine);
		backgroundImage = (ImageView) rootView.findViewById(R.id.img_mine_bg);
		accountText = (TextView) rootView.findViewById(R.id.tv_account_mine);
		ticketText = (TextView) rootView.findViewById(R.id.tv_ticket_mine);
		moneyText = (TextView) rootView.findViewById(R.id.tv_money_mine);
		favText = (TextView) rootView.findViewById(R.id.tv_fav_mine);
		unpaidText = (TextView) rootView.findViewById(R.id.tv_unpaid_mine);
		unusedText = (TextView) rootView.findViewById(R.id.tv_unused_mine);
		commentText = (TextView) rootView.findViewById(R.id.tv_comment_mine);
		refundText = (TextView) rootView.findViewById(R.id.tv_refund_mine);
		unpaidFrame = (FrameLayout) rootView.findViewById(R.id.frame_unpaid_mine);
		unusedFrame = (FrameLayout) rootView.findViewById(R.id.frame_unused_mine);
		commentFrame = (FrameLayout) rootView.findViewById(R.id.frame_comment_mine);
		refundFrame = (FrameLayout) rootView.findViewById(R.id.frame_refund_mine);
		// The top area is one fifth of the integer at index 1 of App's selected-ids list; for
		// example, 1920 gives 384.
		int height = (Integer) App.getInstance().getSelectedIds().get(1) / 5; // 设置5分之1的高度
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
		topLayout.setLayoutParams(params);

		// Both rows send clicks to onClick, but only the team order row opens an activity there.
		allOrderLayout.setOnClickListener(this);
		teamOrderLayout.setOnClickListener(this);
	}

	@Override public void onClick(View v) {
		// super.onClick runs first, for every click.
		super.onClick(v);
		int id = v.getId();
		if (id == R.id.rl_team_order_mine) {
			Intent intent = new Intent(context, AtyFoodTeamOrder.class);
			startActivity(intent);
		}
	}

	/**
	 * Converts the bitmap twice with BitmapUtils2.toBackgroundBitmap: once for a background
	 * drawable, which is set to alpha 0 and so not seen, and once for the shown image.
	 */
	public void setBackground(Bitmap bitmap) {
		BitmapDrawable drawable = new BitmapDrawable(BitmapUtils2.toBackgroundBitmap(bitmap));
		backgroundImage.setBackgroundDrawable(drawable);
		backgroundImage.getBackground().setAlpha(0);
		backgroundImage.setImageBitmap(BitmapUtils2.toBackgroundBitmap(bitmap));
	}

}
