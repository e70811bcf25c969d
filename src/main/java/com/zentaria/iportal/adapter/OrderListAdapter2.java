/*
 * Binds a list of Order objects to rows of a list view and turns the two buttons on each row into
 * order operations against the server. getView reads each order's status code, picks which header,
 * labels and buttons appear, and stores that code as the tag of both buttons. OrderClickListener
 * reads the tag back on a tap and then opens dialogs, the payment helper or other screens, or
 * starts one of four AsyncTasks. Accepting and cancelling first query the server and only
 * afterwards call requestOrderAction, whose OrderActionTask sends the change. The tasks share the
 * adapter's context, URL formats and ActionCallback, and report outcomes through dialogs chosen by
 * the result's isOk code.
 */
package com.zentaria.iportal.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zentaria.android.widget.sweetalert.SweetAlertDialog;
import com.zentaria.iportal.alipay.Alipay;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppContants;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.food.aty.AtyApplyRunningMan;
import com.zentaria.iportal.food.aty.AtyEvaluateOrder;
import com.zentaria.iportal.food.aty.AtyOrderDetails;
import com.zentaria.iportal.food.aty.OrderActionRequest;
import com.zentaria.iportal.food.aty.OrderMoneyDialog;
import com.zentaria.iportal.food.aty.OrderStatusUpdater;
import com.zentaria.iportal.food.bean.CResult;
import com.zentaria.iportal.food.bean.Order;
import com.zentaria.iportal.tools.NetworkUtils;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportalandroid.R;

import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

/**
 * The context is used to show dialogs and start activities, so it has to be one that can host
 * them, such as an Activity.
 */
public class OrderListAdapter2 extends BaseAdapter {

	/**
	 * The caller's own List object, held by reference rather than copied, so addOrders and
	 * replaceOrders change what the caller holds too.
	 */
	private List<Order> orders;
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Supplies the format strings (headImageUrl, setOrderStatusUrl, takeOrderUrl, cancelOrderUrl,
	 * payOrderUrl) that getView and the tasks fill with String.format.
	 */
	private UrlConstants apiUrls = new UrlConstants();
	/**
	 * Status code of the row bound or tapped most recently. getView overwrites it for every row it
	 * binds, and onClick overwrites it from the tapped view's tag, so a value set elsewhere lasts
	 * only until the next bind or tap.
	 */
	private String status = "";
	/**
	 * Optional. OrderActionTask and PayOrderTask call onSuccess after an isOk of "1", and a null
	 * listener just skips that call.
	 */
	private ActionCallback listener;
	/**
	 * When true, the status label is made visible after the per-status branches have hidden it.
	 */
	private Boolean showStatus = false;

	/**
	 * Maps a status code to its display text and is read once in the constructor; a code missing
	 * from the map gives a null label text.
	 */
	private Map<String, String> statusTexts;

	public OrderListAdapter2(Context context, List<Order> orders,
			Boolean showStatus) {
		super();
		this.context = context;
		this.orders = orders;
		this.showStatus = showStatus;
		statusTexts = AppContants.getStatusNameMap();
		// Fetched once here and reused for every new row that getView inflates.
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Appends to the held list without notifying the list view, so the caller has to call
	 * notifyDataSetChanged for the new rows to show.
	 */
	public void addOrders(List<Order> orders) {
		this.orders.addAll(orders);
	}

	@Override
	public int getCount() {

		return this.orders.size();
	}

	@Override
	public Object getItem(int arg0) {

		return this.orders.get(arg0);
	}

	/**
	 * The row position doubles as the item id, so ids are not stable across addOrders or
	 * replaceOrders.
	 */
	@Override
	public long getItemId(int arg0) {

		return arg0;
	}

	/**
	 * A null convertview means a fresh row: it is inflated, and its child views are looked up once
	 * and cached in a ViewHolder2 tag. A recycled row reuses those cached views, so every view a
	 * branch changes must also be set by the other branches, because the row may last have shown
	 * an order in a different status.
	 */
	@Override
	public View getView(int index, View convertview, ViewGroup arg2) {
		View v = null;
		TextView themeView;
		TextView statusView;
		TextView costView;
		TextView timeView;
		TextView contentView;
		ImageView typeIcon;
		ImageView timeIcon;
		Button btn_left;
		Button btn_right;
		TextView tv_stars;
		ImageView img_head;
		LinearLayout ll_head;
		LinearLayout ll_order_details;
		RatingBar ratingBar;
		if (convertview == null) {
			v = inflater.inflate(R.layout.aty_personal_orders_item02, null);
			typeIcon = (ImageView) v.findViewById(R.id.iv_order_type);
			timeIcon = (ImageView) v.findViewById(R.id.iv_order_time);
			themeView = (TextView) v.findViewById(R.id.tv_theme);
			statusView = (TextView) v.findViewById(R.id.tv_order_status);
			costView = (TextView) v.findViewById(R.id.tv_money);
			timeView = (TextView) v.findViewById(R.id.tv_time);
			contentView = (TextView) v.findViewById(R.id.tv_order_content);
			btn_left = (Button) v.findViewById(R.id.btn_left);
			btn_right = (Button) v.findViewById(R.id.btn_right);
			ll_head = (LinearLayout) v.findViewById(R.id.ll_head);
			ll_order_details = (LinearLayout) v.findViewById(R.id.ll_order_details);
			img_head = (ImageView) v.findViewById(R.id.img_head);
			tv_stars = (TextView) v.findViewById(R.id.tv_stars);
			ratingBar = (RatingBar) v.findViewById(R.id.ratingBar);
			// The holder goes in the row's tag, and the else branch casts it back for later binds.
			v.setTag(new ViewHolder2(themeView, statusView, costView, timeView,
					contentView, typeIcon, timeIcon, btn_left, btn_right,
					tv_stars, img_head,ll_head,ll_order_details, ratingBar));
		} else {
			ViewHolder2 holder = (ViewHolder2) convertview.getTag();
			themeView = holder.themeView;
			statusView = holder.statusView;
			costView = holder.costView;
			timeView = holder.timeView;
			contentView = holder.contentView;
			typeIcon = holder.typeIcon;
			timeIcon = holder.timeIcon;
			btn_left = holder.leftButton;
			btn_right = holder.rightButton;
			tv_stars = holder.starsView;
			img_head = holder.headImage;
			ll_head = holder.headLayout;
			ll_order_details = holder.detailsLayout;
			ratingBar = holder.ratingBar;
			v = convertview;
		}

		themeView.setText(orders.get(index).getTheme());
		// Stored in the shared field so it can be copied into both button tags and tested by the
		// branches below. A null status would throw at the first equals.
		status = orders.get(index).getStatus();
		
		statusView.setText(statusTexts.get(orders.get(index).getStatus()));
		
		// The cost is shown as-is after the currency sign, with no number formatting; a cost of
		// "12.5" appears as ￥12.5.
		costView.setText("￥"
				+ orders.get(index).getCost());
		timeView.setText("希望在" + orders.get(index).getTime() + "前完成");
		contentView.setText(orders.get(index).getContent());
		// getStars must parse as a float, since Float.valueOf throws on null or non-numeric text;
		// "4" gives a rating of 4.0.
		ratingBar.setRating(Float.valueOf(orders.get(index).getStars()));
		// Types "0", "1" and "2" pick one of three icons; any other type leaves the icon the
		// recycled row had.
		if ("0".equals(orders.get(index).getType())) {
			typeIcon.setImageResource(R.drawable.help_buy);
		} else if ("1".equals(orders.get(index).getType())) {
			typeIcon.setImageResource(R.drawable.help_do);
		} else if ("2".equals(orders.get(index).getType())) {
			typeIcon.setImageResource(R.drawable.help_queue);
		}
		// New listeners are made on every bind, so each click captures the order now in this row
		// and not the one the recycled row showed before.
		ll_order_details.setOnClickListener(new OrderClickListener(orders.get(index)));
		btn_left.setOnClickListener(new OrderClickListener(orders.get(index)));
		btn_right.setOnClickListener(new OrderClickListener(orders.get(index)));
		// Both buttons carry the status as their tag because OrderClickListener picks its action
		// from the tag, not from the order. The details layout gets no tag here.
		btn_left.setTag(status);
		btn_right.setTag(status);
		// Built for every row but loaded only for status 0 and for 21 through 26. The first format
		// argument is always an empty string and the second is the encoded employee number.
		String imgUrl = String.format(apiUrls.headImageUrl, "", CommonUtils.encodeText(orders
						.get(index).getEmpNo()));
		// header, buttons and content visibility depend on the order status
		if (status.equals("0")) {
			// Status 0 is the only code below 21 that shows the head and loads the image; its
			// right button offers taking the order, and the left button is hidden.
			ll_head.setVisibility(View.VISIBLE);
			tv_stars.setText(orders.get(index).getStars()
					+ context.getResources().getString(R.string.star_star));
			CommonUtils.loadImageIntoView(imgUrl, img_head,
					context, "/foodothers/");
			statusView.setVisibility(View.GONE);
			contentView.setVisibility(View.VISIBLE);
			btn_left.setText("");
			btn_right.setText(context.getResources().getString(
					R.string.taking_orders));
			btn_left.setVisibility(View.GONE);
			btn_right.setVisibility(View.VISIBLE);
			contentView.setVisibility(View.VISIBLE);
		} else if (status.equals("10")) {
			ll_head.setVisibility(View.GONE);
			tv_stars.setText(orders.get(index).getStars()
					+ context.getResources().getString(R.string.star_star));
			statusView.setVisibility(View.GONE);
			contentView.setVisibility(View.GONE);
			btn_left.setText("加跑腿费");
			btn_right.setText(context.getResources().getString(
					com.zentaria.dallas_mo.R.string.cancel));
			btn_left.setVisibility(View.VISIBLE);
			btn_right.setVisibility(View.VISIBLE);
			contentView.setVisibility(View.GONE);
		} else if (status.equals("11")) {
			ll_head.setVisibility(View.GONE);
			tv_stars.setText(orders.get(index).getStars()
					+ context.getResources().getString(R.string.star_star));
			statusView.setVisibility(View.GONE);
			contentView.setVisibility(View.GONE);
			btn_left.setText("");
			btn_right.setText(context.getResources().getString(
					com.zentaria.dallas_mo.R.string.cancel));
			btn_left.setVisibility(View.GONE);
			btn_right.setVisibility(View.VISIBLE);
			contentView.setVisibility(View.GONE);
		} else if (status.equals("12")) {
			ll_head.setVisibility(View.GONE);
			tv_stars.setText(orders.get(index).getStars()
					+ context.getResources().getString(R.string.star_star));
			statusView.setVisibility(View.GONE);
			contentView.setVisibility(View.GONE);
			btn_left.setText("");
			btn_right.setText(context.getResources().getString(
					com.zentaria.dallas_mo.R.string.cancel));
			btn_left.setVisibility(View.GONE);
			btn_right.setVisibility(View.VISIBLE);
			contentView.setVisibility(View.GONE);
		} else if (status.equals("13")) {
			ll_head.setVisibility(View.GONE);
			tv_stars.setText(orders.get(index).getStars()
					+ context.getResources().getString(R.string.star_star));
			statusView.setVisibility(View.GONE);
			contentView.setVisibility(View.GONE);
			btn_left.setText("");
			btn_right.setText(context.getResources().getString(
					com.example.iddfacelibrary.R.string.acceptance));
			btn_left.setVisibility(View.GONE);
			btn_right.setVisibility(View.VISIBLE);
			contentView.setVisibility(View.GONE);
		} else if (status.equals("14")) {
			ll_head.setVisibility(View.GONE);
			tv_stars.setText(orders.get(index).getStars()
					+ context.getResources().getString(R.string.star_star));
			statusView.setVisibility(View.GONE);
			contentView.setVisibility(View.GONE);
			btn_left.setText("");
			btn_right.setText(context.getResources().getString(
					R.string.evaluate));
			btn_left.setVisibility(View.GONE);
			btn_right.setVisibility(View.VISIBLE);
			contentView.setVisibility(View.GONE);
		} else if (status.equals("15")) {
			ll_head.setVisibility(View.GONE);
			tv_stars.setText(orders.get(index).getStars()
					+ context.getResources().getString(R.string.star_star));
			statusView.setVisibility(View.GONE);
			contentView.setVisibility(View.GONE);
			btn_left.setText("");
			btn_right.setText("已结案");
			btn_left.setVisibility(View.GONE);
			btn_right.setVisibility(View.VISIBLE);
			contentView.setVisibility(View.GONE);
		} else if (status.equals("16")) {
			ll_head.setVisibility(View.GONE);
			tv_stars.setText(orders.get(index).getStars()
					+ context.getResources().getString(R.string.star_star));
			statusView.setVisibility(View.GONE);
			contentView.setVisibility(View.GONE);
			btn_left.setText("");
			btn_right.setText(context.getResources().getString(
					R.string.canceled));
			btn_left.setVisibility(View.GONE);
			btn_right.setVisibility(View.VISIBLE);
			contentView.setVisibility(View.GONE);
		} else if (status.equals("21")) {
			// Statuses 21 to 26 show the head with the employee image. Only 21 and 22 show both
			// buttons, and their left taps send actions "2" and "3".
			ll_head.setVisibility(View.VISIBLE);
			tv_stars.setText(orders.get(index).getStars()
					+ context.getResources().getString(R.string.star_star));
			CommonUtils.loadImageIntoView(imgUrl, img_head,
					context, "/foodothers/");
			statusView.setVisibility(View.GONE);
			contentView.setVisibility(View.GONE);
			btn_left.setText("开始");
			btn_right.setText(context.getResources().getString(
					com.zentaria.dallas_mo.R.string.cancel));
			btn_left.setVisibility(View.VISIBLE);
			btn_right.setVisibility(View.VISIBLE);
			contentView.setVisibility(View.GONE);
		} else if (status.equals("22")) {
			ll_head.setVisibility(View.VISIBLE);
			tv_stars.setText(orders.get(index).getStars()
					+ context.getResources().getString(R.string.star_star));
			CommonUtils.loadImageIntoView(imgUrl, img_head,
					context, "/foodothers/");
			statusView.setVisibility(View.GONE);
			contentView.setVisibility(View.GONE);
			btn_left.setText(context.getResources().getString(
					com.example.iddfacelibrary.R.string.complete));
			btn_right.setText(context.getResources().getString(
					com.zentaria.dallas_mo.R.string.cancel));
			btn_left.setVisibility(View.VISIBLE);
			btn_right.setVisibility(View.VISIBLE);
			contentView.setVisibility(View.GONE);
		} else if (status.equals("23")) {
			ll_head.setVisibility(View.VISIBLE);
			tv_stars.setText(orders.get(index).getStars()
					+ context.getResources().getString(R.string.star_star));
			CommonUtils.loadImageIntoView(imgUrl, img_head,
					context, "/foodothers/");
			statusView.setVisibility(View.GONE);
			contentView.setVisibility(View.GONE);
			btn_left.setText("");
			btn_right.setText("待对方验收");
			btn_left.setVisibility(View.GONE);
			btn_right.setVisibility(View.VISIBLE);
			contentView.setVisibility(View.GONE);
		} else if (status.equals("24")) {
			ll_head.setVisibility(View.VISIBLE);
			tv_stars.setText(orders.get(index).getStars()
					+ context.getResources().getString(R.string.star_star));
			CommonUtils.loadImageIntoView(imgUrl, img_head,
					context, "/foodothers/");
			statusView.setVisibility(View.GONE);
			contentView.setVisibility(View.GONE);
			btn_left.setText("");
			btn_right.setText(context.getResources().getString(
					R.string.evaluate));
			btn_left.setVisibility(View.GONE);
			btn_right.setVisibility(View.VISIBLE);
			contentView.setVisibility(View.GONE);
		} else if (status.equals("25")) {
			ll_head.setVisibility(View.VISIBLE);
			tv_stars.setText(orders.get(index).getStars()
					+ context.getResources().getString(R.string.star_star));
			CommonUtils.loadImageIntoView(imgUrl, img_head,
					context, "/foodothers/");
			statusView.setVisibility(View.GONE);
			contentView.setVisibility(View.GONE);
			btn_left.setText("");
			btn_right.setText("已结案");
			btn_left.setVisibility(View.GONE);
			btn_right.setVisibility(View.VISIBLE);
			contentView.setVisibility(View.GONE);
		} else if (status.equals("26")) {
			ll_head.setVisibility(View.VISIBLE);
			tv_stars.setText(orders.get(index).getStars()
					+ context.getResources().getString(R.string.star_star));
			CommonUtils.loadImageIntoView(imgUrl, img_head,
					context, "/foodothers/");
			statusView.setVisibility(View.GONE);
			contentView.setVisibility(View.GONE);
			btn_left.setText("");
			btn_right.setText(context.getResources().getString(
					R.string.canceled));
			btn_left.setVisibility(View.GONE);
			btn_right.setVisibility(View.VISIBLE);
			contentView.setVisibility(View.GONE);
		}
		
		// Runs after the chain, so showStatus wins over every branch that hides the label. A
		// status matching no branch leaves all other views as the row last had them.
		if(showStatus){
			statusView.setVisibility(View.VISIBLE);
		}
		return v;
	}

	/**
	 * Sets the shared status field, but getView and onClick overwrite it on their next call, so it
	 * has effect only until then.
	 */
	public void setCurrentStatus(String status) {
		this.status = status;
	}

	/**
	 * The old list object is cleared before it is dropped, so any caller still holding it sees it
	 * empty. Like addOrders, this does not notify the list view.
	 */
	public void replaceOrders(List<Order> orders) {
		this.orders.clear();
		this.orders = orders;
	}

	/**
	 * One instance per view per bind, holding the order of the row it was made for. The same class
	 * serves the left button, the right button and the details area, and branches on the view id.
	 */
	private class OrderClickListener implements View.OnClickListener {

		private Order order;

		public OrderClickListener(Order order) {
			super();
			this.order = order;
		}

		@Override
		public void onClick(View v) {
			// Reads the status the row had when it was bound. getView sets no tag on the details
			// area, and that case never reads status.
			status = (String) v.getTag();
			switch (v.getId()) {
			case R.id.btn_left:
				// The status 10 flow runs in this order: the money dialog seeded with the current
				// cost, then an OrderActionRequest with "Y", then an Alipay payment in mode 2. The
				// action "A" request is sent only after that payment succeeds.
				if (status.equals("10")) {
					OrderMoneyDialog dialog = new OrderMoneyDialog(context,
							order.getCost());
					dialog.setListener(new OrderMoneyDialog.MoneyInputListener() {
						@Override
						public void onConfirm(final String money) {
							// An empty amount starts no request.
							if (!money.equals("")) {
								OrderActionRequest action = new OrderActionRequest(
										context, order.getOrderNO(), "Y");
								action.setListener(new OrderActionRequest.NextActionListener() {
									@Override
									public void onNextAction(final String requestId) {
										// The Order held in the list takes the new cost only
										// once the payment succeeds, so the row shows it on
										// its next bind after that.
										Order orderTemp = new Order(requestId,
												order.getTheme(),
												order.getContent(),
												money,
												order.getOrderNO());
										// The payment order takes requestId as its first argument
										// along with the entered money. Mode 2 here differs from
										// the mode 1 used for the deposit payment in
										// AcceptOrderTask.
										Alipay payHelper = new Alipay(context, orderTemp, 2);
										payHelper.setOnPaySucceedListener(new Alipay.OnPaySucceedListener() {
											@Override
											public void paySucceed(String out_trade_no) {
												order.setCost(money);
												// The trade number, new cost and request id are
												// joined with commas into one action parameter;
												// out_trade_no "T1", money "5" and requestId "R9"
												// give "T1,5,R9".
												String data = out_trade_no
														+ ","
														+ order.getCost()
														+ ","
														+ requestId;
												requestOrderAction(
														order.getOrderNO(),
														"A", data);
											}
										});
									}
								});
							}
						}
					});
					dialog.show();
				} else if (status.equals("21")) {
					// Left taps for 21 and 22 go straight to OrderActionTask with no confirmation;
					// left taps in other statuses do nothing.
					requestOrderAction(order.getOrderNO(), "2", "");
				} else if (status.equals("22")) {
					requestOrderAction(order.getOrderNO(), "3", "");
				}
				break;
			case R.id.btn_right:
				if (status.equals("0")) {
					// Only runners may take orders; anyone else is offered the application screen
					// instead.
					if(AppPrefs.isRunner(context)){
						// Compares the order's employee number with the current user token, so a
						// runner cannot take an order whose employee number equals their own
						// token. A null employee number would throw here.
						if(!order.getEmpNo().equals(App.getInstance().getUserToken())){
							new SweetAlertDialog(context, 3)
							.setTitleText("确认接单吗?")
							.setContentText(order.getTheme()).setCancelText("再想想")
							.setConfirmText(
									context.getResources().getString(
											R.string.taking_orders))
							.showCancelButton(true)
							.setOnConfirmListener(new SweetAlertDialog.OnConfirmListener() {
								@Override
								public void onConfirm() {
									// The network is checked only when the user confirms. The five
									// params follow the order in which
									// AcceptOrderTask.doInBackground reads them: action "1", order
									// number, cost, theme, content.
									if (NetworkUtils.isNetworkAvailable(context)) {
										AcceptOrderTask task = new AcceptOrderTask();
										task.execute("1", order.getOrderNO(),
												order.getCost(),
												order.getTheme(),
												order.getContent());
									} else {
										new NetworkErrorDialog(context).show();
									}
								}

								@Override
								public void onCancel() {
								}
							}).show();
						}else{
							CommonUtils.showWarningDialog(context, "接单提醒", "不能接自己发的单");
						}
					}else{
						new SweetAlertDialog(context, 3)
						.setTitleText("跑客申请")
						.setContentText("申请跑客挣外快").setCancelText("再想想")
						.setConfirmText("去申请")
						.showCancelButton(true)
						.setOnConfirmListener(new SweetAlertDialog.OnConfirmListener() {
							@Override
							public void onConfirm() {
								context.startActivity(new Intent(context, AtyApplyRunningMan.class));
							}

							@Override
							public void onCancel() {
							}
						}).show();
					}
				} else if (status.equals("10")) {
					// Statuses 10, 11, 12, 21 and 22 all cancel through CancelOrderTask with
					// action "6". That task first asks the server and asks the user to confirm
					// before the action is sent.
					sendOrderStatus("6");
				} else if (status.equals("11")) {
					sendOrderStatus("6");
				} else if (status.equals("12")) {
					sendOrderStatus("6");
				} else if (status.equals("13")) {
					// Status 13 sends action "4" at once, without a dialog.
					requestOrderAction(order.getOrderNO(), "4", "");
				} else if (status.equals("14")) {
					// Statuses 14 and 24 open the evaluation screen with the order number; only 24
					// also passes "5" as the next status.
					context.startActivity(new Intent(context, AtyEvaluateOrder.class).putExtra(OrderStatusUpdater.orderNoKey, order.getOrderNO()));
				} else if (status.equals("21")) {
					sendOrderStatus("6");
				} else if (status.equals("22")) {
					sendOrderStatus("6");
				} else if (status.equals("23")) {
				} else if (status.equals("24")) {
					context.startActivity(new Intent(context, AtyEvaluateOrder.class).putExtra(OrderStatusUpdater.orderNoKey, order.getOrderNO()).putExtra(OrderStatusUpdater.nextStatusKey, "5"));
				}
				break;
			case R.id.ll_order_details:
				// Any tap on the details area opens the order details screen by order number.
				context.startActivity(new Intent(context, AtyOrderDetails.class).putExtra("order_no", order.getOrderNO()));
			default:
				break;
			}
		}

		/**
		 * The parameter shadows the outer status field. Its value is the action code passed on to
		 * CancelOrderTask, not a row status.
		 */
		private void sendOrderStatus(String status) {
			if (NetworkUtils.isNetworkAvailable(context)) {
				CancelOrderTask task = new CancelOrderTask();
				task.execute(status, order.getOrderNO());
			} else {
				new NetworkErrorDialog(context).show();
			}
		}
	}

	/**
	 * Shared entry point for the state changes. It checks the network on the UI thread and either
	 * starts an OrderActionTask or shows the network error dialog. The three arguments fill the
	 * setOrderStatusUrl format in this order, after device id and token.
	 */
	private void requestOrderAction(String orderNo, String status,
			String actionParams) {
		if (NetworkUtils.isNetworkAvailable(context)) {
			OrderActionTask task = new OrderActionTask();
			task.execute(orderNo, status, actionParams);
		} else {
			new NetworkErrorDialog(context).show();
		}
	}

	/**
	 * Sends one status change to the server. A new instance is needed for each call, because an
	 * AsyncTask runs only once.
	 */
	class OrderActionTask extends AsyncTask<String, Void, CommonResult> {

		ProgressDialog progressDialog;
		OrderActionTimeoutTimer timer;

		@Override
		protected CommonResult doInBackground(String... params) {
			// Each value is first encoded by CommonUtils.encodeText and then URL-encoded. The
			// placeholders receive device id, user token, order number, action code and action
			// params, in that order.
			String url = String.format(
					apiUrls.setOrderStatusUrl,
					URLEncoder.encode(CommonUtils.getEncodedDeviceId(context)),
					URLEncoder.encode(CommonUtils.encodeText(App.getInstance().getUserToken())),
					URLEncoder.encode(CommonUtils.encodeText(params[0])),
					URLEncoder.encode(CommonUtils.encodeText(params[1])),
					URLEncoder.encode(CommonUtils.encodeText(params[2])));
			// onPostExecute treats a null result as a connection failure.
			return new ResponseParser().parseSetOrderStatus(url);
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected void onPostExecute(CommonResult result) {
			super.onPostExecute(result);
			// timer and progressDialog are created in onPreExecute, which runs before
			// doInBackground, so they are set by the time onPostExecute uses them.
			timer.cancel();
			progressDialog.dismiss();
			if (result != null) {
				// isOk "1" is success: the callback runs, then the server message is shown. "0"
				// and "2" show the server message as a failure, "5" offers logout, and any other
				// code shows nothing.
				if (TextUtils.equals(result.getIsOk(), "1")) {
					if (listener != null) {
						listener.onSuccess();
					}
					CommonUtils
							.showConfirmWithAction(context, result.getMsg(), "", false);
				} else if (TextUtils.equals(result.getIsOk(), "0")) {
					CommonUtils.showConfirmDialog(context,
							"操作失败",
								result.getMsg());
				} else if (TextUtils.equals(result.getIsOk(), "2")) {
					CommonUtils
							.showConfirmDialog(
									context, "操作失败",  result.getMsg());
				} else if (TextUtils.equals(result.getIsOk(), "5")) {
					// Confirming this dialog finishes every activity through App; cancelling
					// changes nothing.
					LogoutDialog dialog = new LogoutDialog(context,
							result.getMsg());
					dialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
						@Override
						public void onConfirm() {// 登出
							App.getInstance().finishAllActivities();
						}

						@Override
						public void onCancel() {// 不登出
						}

					});
					dialog.show();
				}
			} else {
				ToastUtils2.showShortTextToast(context,
						context.getString(R.string.network_connection_abnormal));
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// 1000 * 60 * 10 = 600000 ms, so the task is cancelled after ten minutes, with a debug
			// log every 1000 ms until then.
			timer = new OrderActionTimeoutTimer(1000 * 60 * 10, 1000);
			timer.start();
			progressDialog = new ProgressDialog(context,
					ProgressDialog.THEME_HOLO_LIGHT);
			progressDialog
					.setMessage(context.getResources().getString(R.string.loading1));
			// Unlike the dialogs in AcceptOrderTask and PayOrderTask, this one can be dismissed
			// with back, and dismissing it does not cancel the task.
			progressDialog.setCancelable(true);
			progressDialog.show();
		}

		/**
		 * A countdown used only as a timeout: each tick just logs the remaining seconds, and
		 * finishing cancels the task.
		 */
		class OrderActionTimeoutTimer extends CountDownTimer {

			public OrderActionTimeoutTimer(long millisInFuture,
					long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				// cancel(false) does not interrupt doInBackground. It marks the task cancelled, so
				// when the work ends AsyncTask calls onCancelled instead of onPostExecute.
				OrderActionTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				// Whole seconds left, truncated; 599500 ms logs 599.
				long seconds = millisUntilFinished / 1000;
				AppLog.debugTagged(OrderActionTimeoutTimer.class,
						"left time : " + seconds);
			}

		}
	}

	/**
	 * Asks the server whether the runner can take the order. Depending on the reply it offers a
	 * deposit payment followed by PayOrderTask, or moves straight to requestOrderAction with the
	 * action it was given.
	 */
	class AcceptOrderTask extends AsyncTask<String, Void, CResult> {

		Order order;
		ProgressDialog progressDialog;
		String orderNo;
		String action;
		AcceptTimeoutTimer timer;

		@Override
		protected CResult doInBackground(String... params) {
			this.action = params[0];
			this.orderNo = params[1];
			// Rebuilds an Order from the string params so onPostExecute and the payment flow have
			// the cost, theme and content. params[0] is the action code that is passed on later.
			order = new Order();
			order.setOrderNO(params[1]);
			order.setCost(params[2]);
			order.setTheme(params[3]);
			order.setContent(params[4]);
			String url = String.format(
					apiUrls.takeOrderUrl,
					URLEncoder.encode(CommonUtils.getEncodedDeviceId(context)),
					URLEncoder.encode(CommonUtils.encodeText(App.getInstance().getUserToken())),
					URLEncoder.encode(CommonUtils.encodeText(orderNo)));
			return new ResponseParser().takeOrder(url);
		}

		@Override
		protected void onCancelled(CResult result) {
			// Sends a timed-out task on to onPostExecute, so the timer and progress dialog are
			// still cleared. AsyncTask passes the doInBackground result here, and a null result
			// gives the network toast.
			onPostExecute(result);
		}

		@Override
		protected void onPostExecute(final CResult result) {
			super.onPostExecute(result);
			timer.cancel();
			progressDialog.dismiss();
			if (result != null) {
				if (TextUtils.equals(result.getIsOk(), "1")) {
					// getPro1 picks the branch: "1" leads to the payment dialog, "0" goes straight
					// to the action, and any other value shows nothing.
					if ("1".equals(result.getPro1())) {
						// The server's amount replaces the cost, so the payment below charges
						// getPro2 rather than the listed order's cost.
						order.setCost(result.getPro2());
						new SweetAlertDialog(context, 3)
						.setTitleText("保证金不足")
						.setContentText(result.getMsg()).setCancelText("再想想")
						.setConfirmText("充值保证金")
						.showCancelButton(true)
						.setOnConfirmListener(new SweetAlertDialog.OnConfirmListener() {
							@Override
							public void onConfirm() {
								// getPro3 is the id of the payment order here, and it is passed
								// again as the third PayOrderTask parameter.
								Order orderTemp = new Order(result.getPro3(),
										order.getTheme(), order.getContent(),
										order.getCost());
								Alipay payHelper = new Alipay(context,
										orderTemp, 1);
								payHelper
										.setOnPaySucceedListener(new Alipay.OnPaySucceedListener() {
											@Override
											public void paySucceed(String out_trade_no) {
												// PayOrderTask does not call requestOrderAction, so
												// taking the order is not sent as part of this
												// payment flow.
												PayOrderTask task = new PayOrderTask();
												task.execute(out_trade_no,
														order.getCost(),
														result.getPro3());
											}
										});
							}

							@Override
							public void onCancel() {
							}
						}).show();
					} else if ("0".equals(result.getPro1())) {
						// action holds "1" from the right-button flow, so this sends that action
						// with empty params.
						requestOrderAction(orderNo, action, "");
					}
				} else if (TextUtils.equals(result.getIsOk(), "0")) {
					CommonUtils.showConfirmDialog(context,
							"",
							result.getMsg());
				} else if (TextUtils.equals(result.getIsOk(), "2")) {
					CommonUtils.showWarningDialog(context, "操作失败",  result.getMsg());
				} else if (TextUtils.equals(result.getIsOk(), "5")) {
					LogoutDialog dialog = new LogoutDialog(context,
							result.getMsg());
					dialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
						@Override
						public void onConfirm() {// 登出
							App.getInstance().finishAllActivities();
						}

						@Override
						public void onCancel() {// 不登出
						}

					});
					dialog.show();
				}
			} else {
				ToastUtils2.showShortTextToast(context,
						context.getString(R.string.network_connection_abnormal));
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			timer = new AcceptTimeoutTimer(1000 * 60 * 10, 1000);
			timer.start();
			progressDialog = new ProgressDialog(context,
					ProgressDialog.THEME_HOLO_LIGHT);
			progressDialog
					.setMessage(context.getResources().getString(R.string.loading1));
			// Back and outside touches cannot dismiss it, so it stays until onPostExecute, which
			// also runs after a timeout through onCancelled(result).
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		class AcceptTimeoutTimer extends CountDownTimer {

			public AcceptTimeoutTimer(long millisInFuture,
					long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				AcceptOrderTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				long seconds = millisUntilFinished / 1000;
				AppLog.debugTagged(AcceptTimeoutTimer.class, "left time : "
						+ seconds);
			}

		}
	}

	/**
	 * A two-step cancel. It first queries cancelOrderUrl with only device id, token and order
	 * number, then sends the stored action through requestOrderAction once the user confirms.
	 */
	class CancelOrderTask extends AsyncTask<String, Void, CResult> {

		ProgressDialog progressDialog;
		CancelTimeoutTimer timer;
		String action;
		String orderNo;

		@Override
		protected CResult doInBackground(String... params) {
			action = params[0];
			orderNo = params[1];
			// The action is not part of this URL; it is kept in its field for the confirm step.
			String url = String.format(apiUrls.cancelOrderUrl, URLEncoder
					.encode(CommonUtils.getEncodedDeviceId(context)), URLEncoder
					.encode(CommonUtils.encodeText(App.getInstance().getUserToken())),
					URLEncoder.encode(CommonUtils.encodeText(orderNo)));
			return new ResponseParser().parseCancelOrder(url);
		}

		@Override
		protected void onPostExecute(CResult result) {
			super.onPostExecute(result);
			timer.cancel();
			progressDialog.dismiss();
			if (result != null) {
				// The server's message fills the confirm dialog. Codes other than "1", "0" and "5"
				// show nothing here.
				if (TextUtils.equals(result.getIsOk(), "1")) {
					new SweetAlertDialog(context, 3)
					.setTitleText("取消订单吗?")
					.setContentText(result.getMsg())
					.setCancelText("再想想")
					.setConfirmText("取消订单")
					.showCancelButton(true)
					.setOnConfirmListener(new SweetAlertDialog.OnConfirmListener() {
						@Override
						public void onConfirm() {
							// Runs on the UI thread after the user confirms, and reuses the
							// orderNo and action saved in doInBackground.
							requestOrderAction(orderNo, action, "");
						}

						@Override
						public void onCancel() {
						}
					}).show();
				} else if (TextUtils.equals(result.getIsOk(), "0")) {
					CommonUtils.showConfirmDialog(context,
							"",
							result.getMsg());
				} else if (TextUtils.equals(result.getIsOk(), "5")) {
					LogoutDialog dialog = new LogoutDialog(context,
							result.getMsg());
					dialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
						@Override
						public void onConfirm() {// 登出
							App.getInstance().finishAllActivities();
						}

						@Override
						public void onCancel() {// 不登出
						}

					});
					dialog.show();
				}
			} else {
				ToastUtils2.showShortTextToast(context,
						context.getString(R.string.network_connection_abnormal));
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			timer = new CancelTimeoutTimer(1000 * 60 * 10, 1000);
			timer.start();
			progressDialog = new ProgressDialog(context,
					ProgressDialog.THEME_HOLO_LIGHT);
			progressDialog
					.setMessage(context.getResources().getString(R.string.loading1));
			progressDialog.setCancelable(true);
			progressDialog.show();
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		class CancelTimeoutTimer extends CountDownTimer {

			public CancelTimeoutTimer(long millisInFuture,
					long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				CancelOrderTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				long seconds = millisUntilFinished / 1000;
				AppLog.debugTagged(CancelTimeoutTimer.class, "left time : "
						+ seconds);
			}

		}
	}

	/**
	 * Reports a completed deposit payment to the server. It sends trade number, amount and the
	 * getPro3 id, in that order, after device id and token.
	 */
	class PayOrderTask extends AsyncTask<String, Void, CommonResult> {

		ProgressDialog progressDialog;
		PayTimeoutTimer timer;

		@Override
		protected CommonResult doInBackground(String... params) {
			String url = String.format(
					apiUrls.payOrderUrl,
					URLEncoder.encode(CommonUtils.getEncodedDeviceId(context)),
					URLEncoder.encode(CommonUtils.encodeText(App.getInstance().getUserToken())),
					URLEncoder.encode(CommonUtils.encodeText(params[0])),
					URLEncoder.encode(CommonUtils.encodeText(params[1])),
					URLEncoder.encode(CommonUtils.encodeText(params[2])));
			// Parsed by parseSetBond. Success calls the ActionCallback and shows the server
			// message under a fixed title.
			return new ResponseParser().parseSetBond(url);
		}

		/**
		 * As in AcceptOrderTask, a cancel after the timer ends still reaches onPostExecute.
		 */
		@Override
		protected void onCancelled(CommonResult result) {
			onPostExecute(result);
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected void onPostExecute(CommonResult result) {
			super.onPostExecute(result);
			timer.cancel();
			progressDialog.dismiss();
			if (result != null) {
				if (TextUtils.equals(result.getIsOk(), "1")) {
					if (listener != null) {
						listener.onSuccess();
					}
					CommonUtils.showConfirmWithAction(context, "支付成功", result.getMsg(), false);
				} else if (TextUtils.equals(result.getIsOk(), "0")) {
					CommonUtils.showConfirmDialog(context, "操作失败", result.getMsg());
				} else if (TextUtils.equals(result.getIsOk(), "2")) {
					CommonUtils.showConfirmDialog(context, "操作失败", result.getMsg());
				} else if (TextUtils.equals(result.getIsOk(), "5")) {
					LogoutDialog dialog = new LogoutDialog(context,
							result.getMsg());
					dialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
						@Override
						public void onConfirm() {// 登出
							App.getInstance().finishAllActivities();
						}

						@Override
						public void onCancel() {// 不登出
						}

					});
					dialog.show();
				}
			} else {
				ToastUtils2.showShortTextToast(context,
						context.getString(R.string.network_connection_abnormal));
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// 1000 * 600 is the same 600000 ms as the 1000 * 60 * 10 used by the other tasks.
			timer = new PayTimeoutTimer(1000 * 600, 1000);
			timer.start();
			progressDialog = new ProgressDialog(context,
					ProgressDialog.THEME_HOLO_LIGHT);
			progressDialog
					.setMessage(context.getResources().getString(R.string.loading1));
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
		}

		class PayTimeoutTimer extends CountDownTimer {

			public PayTimeoutTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				PayOrderTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				long seconds = millisUntilFinished / 1000;
				AppLog.debugTagged(PayTimeoutTimer.class, "left time : "
						+ seconds);
			}

		}
	}

	/**
	 * Replaces any earlier callback; passing null stops the notifications.
	 */
	public void setCallback(ActionCallback listener) {
		this.listener = listener;
	}

	/**
	 * Called on the UI thread after a successful OrderActionTask or PayOrderTask, with no result
	 * data.
	 */
	public interface ActionCallback {
		public void onSuccess();
	}
}

/**
 * Cache of one row's child views. getView stores it as the row view's tag, so a recycled row skips
 * its findViewById lookups.
 */
class ViewHolder2 {
	TextView themeView;
	TextView statusView;
	TextView costView;
	TextView timeView;
	TextView contentView;
	ImageView typeIcon;
	ImageView timeIcon;
	Button leftButton;
	Button rightButton;
	TextView starsView;
	ImageView headImage;
	LinearLayout headLayout;
	LinearLayout detailsLayout;
	RatingBar ratingBar;
	/**
	 * Arguments must be in the order getView passes them. Several share a type, such as the two
	 * buttons and the text views, so a swap would still compile.
	 */
	public ViewHolder2(TextView themeView, TextView statusView,
			TextView costView, TextView timeView, TextView contentView,
			ImageView typeIcon, ImageView timeIcon, Button leftButton,
			Button rightButton, TextView starsView, ImageView headImage, LinearLayout headLayout,
			LinearLayout detailsLayout, RatingBar ratingBar) {
		super();
		this.themeView = themeView;
		this.statusView = statusView;
		this.costView = costView;
		this.timeView = timeView;
		this.contentView = contentView;
		this.typeIcon = typeIcon;
		this.timeIcon = timeIcon;
		this.leftButton = leftButton;
		this.rightButton = rightButton;
		this.starsView = starsView;
		this.headImage = headImage;
		this.headLayout = headLayout;
		this.detailsLayout = detailsLayout;
		this.ratingBar = ratingBar;
	}
	
}
