/*
 * Shows a list of errand orders and turns taps on each row into order actions. getView picks an
 * icon, labels, button texts and visibility from each order's status code, and stores that code as
 * the tag on both buttons. A tap goes to a per-row myOnClickListener, which reads the tag back and
 * then opens another screen, starts a payment, or launches a network task. Some actions go
 * straight to modifyOrderStatus. Taking or cancelling an order first runs a server pre-check task,
 * which calls modifyOrderStatus only after the user confirms. The tasks share the adapter's
 * context, its single completion listener and the mutable type field.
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
import com.zentaria.iportal.app.AppSharedPreference;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.food.aty.AtyApplyRunningMan;
import com.zentaria.iportal.food.aty.AtyEvaluateOrder;
import com.zentaria.iportal.food.aty.AtyOrderDetails;
import com.zentaria.iportal.food.aty.LockOrder;
import com.zentaria.iportal.food.aty.ModifyOrderStatus;
import com.zentaria.iportal.food.aty.OrderDialog;
import com.zentaria.iportal.food.bean.CResult;
import com.zentaria.iportal.food.bean.Order;
import com.zentaria.iportal.tools.NetWorkTools;
import com.zentaria.iportal.utils.AppUtil;
import com.zentaria.iportal.utils.JsonAccount;
import com.zentaria.iportal.utils.L;
import com.zentaria.iportal.utils.T;
import com.zentaria.iportal.utils.UrlUtil;
import com.zentaria.iportal.view.ExitDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportalandroid.R;

import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

/**
 * Adapter whose rows act on the Order they show. Every network action checks connectivity first,
 * then runs an AsyncTask that shows a progress dialog and reports the server's isOk code in a
 * dialog.
 */
public class PersonalTailorOrderAdapter extends BaseAdapter {
    /**
     * Used to inflate rows, build dialogs, start activities and run the connectivity checks, so it
     * must be an Activity-capable context for the dialogs to show.
     */
    private Context context;
    /**
     * The adapter keeps the caller's list object itself, not a copy. Positions in getView index
     * straight into it, and addlist and resetList change it.
     */
    private List<Order> list;
    private LayoutInflater inflater;
    /**
     * Holds the status code of the row bound most recently by getView, or of the button tapped
     * most recently by onClick. Both overwrite it, so it is never a per-row value.
     */
    private String type = "";
    /**
     * Maps a status code to its display label. It is loaded once here, so a code missing from the
     * map gives a null label.
     */
    private Map<String, String> map_orderStatus;
    /**
     * When true, getView shows the status label on every row after the per-status branches have
     * hidden it.
     */
    private Boolean isAll = false;

    /**
     * The inflater and the status map are fetched once here and reused for every row.
     */
    public PersonalTailorOrderAdapter(Context context, List<Order> list, Boolean isAll) {
        this.context = context;
        this.list = list;
        this.isAll = isAll;
        map_orderStatus = AppContants.getPersonalTailorOrderStatus();
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // The count follows the live list, so callers must notify the adapter after changing it.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes whenever rows are inserted or removed ahead
        // of it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv_theme, tv_order_status, tv_money, tv_time, tv_order_content,tv_stars;
        ImageView iv_order_type, iv_order_time,img_head;
        LinearLayout ll_order_details,ll_head;
        Button btn_left, btn_right;
        RatingBar ratingBar;
        DataWrapper dataWrapper;
        // The first inflation finds all views once and caches them in a DataWrapper on the view's
        // tag. A recycled view reads them back from that tag without looking them up again.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.aty_personal_orders_item02, null);
            iv_order_type = (ImageView) convertView.findViewById(R.id.iv_order_type);
            iv_order_time = (ImageView) convertView.findViewById(R.id.iv_order_time);
            tv_theme = (TextView) convertView.findViewById(R.id.tv_theme);
            tv_order_status = (TextView) convertView.findViewById(R.id.tv_order_status);
            tv_money = (TextView) convertView.findViewById(R.id.tv_money);
            tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            tv_order_content = (TextView) convertView.findViewById(R.id.tv_order_content);
            btn_right = (Button) convertView.findViewById(R.id.btn_right);
            btn_left = (Button) convertView.findViewById(R.id.btn_left);
            ll_head = (LinearLayout) convertView.findViewById(R.id.ll_head);
            ll_order_details = (LinearLayout) convertView.findViewById(R.id.ll_order_details);
            img_head = (ImageView) convertView.findViewById(R.id.img_head);
            tv_stars= (TextView) convertView.findViewById(R.id.tv_stars);
            ratingBar= (RatingBar) convertView.findViewById(R.id.ratingBar);
            // The argument order must follow the DataWrapper constructor's parameter order, which
            // differs from its field order. A swapped argument of the same type would bind the
            // wrong view.
            dataWrapper = new DataWrapper(tv_theme, tv_order_status, tv_money, tv_time, tv_order_content, iv_order_type, iv_order_time, btn_left, btn_right,tv_stars,img_head,ll_head,ll_order_details,ratingBar);
            convertView.setTag(dataWrapper);
        } else {
            dataWrapper = (DataWrapper) convertView.getTag();
            tv_theme = dataWrapper.tv_theme;
            tv_order_status = dataWrapper.tv_order_status;
            tv_money = dataWrapper.tv_money;
            tv_time = dataWrapper.tv_time;
            tv_order_content = dataWrapper.tv_order_content;
            iv_order_type = dataWrapper.iv_order_type;
            iv_order_time = dataWrapper.iv_order_time;
            btn_left = dataWrapper.btn_left;
            btn_right = dataWrapper.btn_right;
            tv_stars= dataWrapper.tv_stars;
            img_head = dataWrapper.img_head;
            ll_head = dataWrapper.ll_head;
            ll_order_details = dataWrapper.ll_order_details;
            ratingBar = dataWrapper.ratingBar;
        }

        tv_theme.setText(list.get(position).getTheme());
        // The status code is kept in the shared type field because the branches below and the
        // button tags both read it.
        type = list.get(position).getStatus();
        tv_order_status.setText(map_orderStatus.get(list.get(position).getStatus()));
        // The cost string is shown after a yuan sign as it is, without any number formatting.
        tv_money.setText("￥" + list.get(position).getCost());
        tv_time.setText("希望在" + list.get(position).getTime() + "前完成");
        tv_order_content.setText(list.get(position).getContent());
        // Float.valueOf parses the stars string. A value that is not a number throws here and
        // stops the bind.
        ratingBar.setRating(Float.valueOf(list.get(position).getStars()));
        // Only type codes 0, 1 and 2 set an icon. Any other code leaves whatever icon the recycled
        // view last had.
        if("0".equals(list.get(position).getType())){
            iv_order_type.setImageResource(R.drawable.help_buy);
        }else if("1".equals(list.get(position).getType())){
            iv_order_type.setImageResource(R.drawable.help_do);
        }else if("2".equals(list.get(position).getType())){
            iv_order_type.setImageResource(R.drawable.help_queue);
        }
        //控件监听
        ll_order_details.setOnClickListener(new myOnClickListener(list.get(position)));
        // Each bind makes new listeners that capture this position's Order, so a recycled row
        // never acts on the order it showed before.
        btn_left.setOnClickListener(new myOnClickListener(list.get(position)));
        btn_right.setOnClickListener(new myOnClickListener(list.get(position)));
        // The tag is the only way onClick learns the status. ll_order_details gets no tag, and its
        // case in onClick never reads type.
        btn_left.setTag(type);
        btn_right.setTag(type);
        // The avatar URL is built from the order's employee number with an empty first format
        // argument. Only the branches that make ll_head visible load it into img_head.
        String url = String.format(UrlUtil.userImg, "", list.get(position).getEmpNo());
        // Each known code hides the status label and sets both button texts and visibilities. For
        // example, code 10 shows a left 加跑腿费 button and a right 取消 button, and hides the avatar
        // and content. A code that matches no branch keeps the recycled view's previous state.
        if(type.equals("0")){   //待接单
            ll_head.setVisibility(View.VISIBLE);        //用户头像
            tv_stars.setText(list.get(position).getStars() + "星");
            AppUtil.loadMenuIcon(url, img_head, context,"/foodothers/");
            tv_order_status.setVisibility(View.GONE);
            tv_order_content.setVisibility(View.VISIBLE);
            btn_left.setText("");
            btn_right.setText("接单");
            btn_left.setVisibility(View.GONE);
            btn_right.setVisibility(View.VISIBLE);
            tv_order_content.setVisibility(View.VISIBLE);
        }else if(type.equals("10")){    //未锁定加跑腿费
            ll_head.setVisibility(View.GONE);
            tv_stars.setText(list.get(position).getStars() + "星");
            tv_order_status.setVisibility(View.GONE);
            tv_order_content.setVisibility(View.GONE);
            btn_left.setText("加跑腿费");
            btn_right.setText("取消");
            btn_left.setVisibility(View.VISIBLE);
            btn_right.setVisibility(View.VISIBLE);
            tv_order_content.setVisibility(View.GONE);
        }else if(type.equals("11")){    //待分配
            ll_head.setVisibility(View.GONE);
            tv_stars.setText(list.get(position).getStars() + "星");
            tv_order_status.setVisibility(View.GONE);
            tv_order_content.setVisibility(View.GONE);
            btn_left.setText("");
            btn_right.setText("取消");
            btn_left.setVisibility(View.GONE);
            btn_right.setVisibility(View.VISIBLE);
            tv_order_content.setVisibility(View.GONE);
        }else if(type.equals("12")){    //等待接单
            ll_head.setVisibility(View.GONE);
            tv_stars.setText(list.get(position).getStars() + "星");
            tv_order_status.setVisibility(View.GONE);
            tv_order_content.setVisibility(View.GONE);
            btn_left.setText("");
            btn_right.setText("取消");
            btn_left.setVisibility(View.GONE);
            btn_right.setVisibility(View.VISIBLE);
            tv_order_content.setVisibility(View.GONE);
        }else if(type.equals("13")){    //待验收
            ll_head.setVisibility(View.GONE);
            tv_stars.setText(list.get(position).getStars() + "星");
            tv_order_status.setVisibility(View.GONE);
            tv_order_content.setVisibility(View.GONE);
            btn_left.setText("");
            btn_right.setText("验收");
            btn_left.setVisibility(View.GONE);
            btn_right.setVisibility(View.VISIBLE);
            tv_order_content.setVisibility(View.GONE);
        }else if(type.equals("14")){    //已验收（待评价）
            ll_head.setVisibility(View.GONE);
            tv_stars.setText(list.get(position).getStars() + "星");
            tv_order_status.setVisibility(View.GONE);
            tv_order_content.setVisibility(View.GONE);
            btn_left.setText("");
            btn_right.setText("评价");
            btn_left.setVisibility(View.GONE);
            btn_right.setVisibility(View.VISIBLE);
            tv_order_content.setVisibility(View.GONE);
        }else if(type.equals("15")){    //订单结案
            ll_head.setVisibility(View.GONE);
            tv_stars.setText(list.get(position).getStars() + "星");
            tv_order_status.setVisibility(View.GONE);
            tv_order_content.setVisibility(View.GONE);
            btn_left.setText("");
            btn_right.setText("已结案");
            btn_left.setVisibility(View.GONE);
            btn_right.setVisibility(View.VISIBLE);
            tv_order_content.setVisibility(View.GONE);
        }else if(type.equals("16")){    //订单作废
            ll_head.setVisibility(View.GONE);
            tv_stars.setText(list.get(position).getStars() + "星");
            tv_order_status.setVisibility(View.GONE);
            tv_order_content.setVisibility(View.GONE);
            btn_left.setText("");
            btn_right.setText("已取消");
            btn_left.setVisibility(View.GONE);
            btn_right.setVisibility(View.VISIBLE);
            tv_order_content.setVisibility(View.GONE);
        }else if(type.equals("21")){    //待开始
            ll_head.setVisibility(View.VISIBLE);
            tv_stars.setText(list.get(position).getStars() + "星");
            AppUtil.loadMenuIcon(url, img_head, context,"/foodothers/");
            tv_order_status.setVisibility(View.GONE);
            tv_order_content.setVisibility(View.GONE);
            btn_left.setText("开始");
            btn_right.setText("取消");
            btn_left.setVisibility(View.VISIBLE);
            btn_right.setVisibility(View.VISIBLE);
            tv_order_content.setVisibility(View.GONE);
        }else if(type.equals("22")){    //开始
            ll_head.setVisibility(View.VISIBLE);
            tv_stars.setText(list.get(position).getStars() + "星");
            AppUtil.loadMenuIcon(url, img_head, context,"/foodothers/");
            tv_order_status.setVisibility(View.GONE);
            tv_order_content.setVisibility(View.GONE);
            btn_left.setText("完成");
            btn_right.setText("取消");
            btn_left.setVisibility(View.VISIBLE);
            btn_right.setVisibility(View.VISIBLE);
            tv_order_content.setVisibility(View.GONE);
        }else if(type.equals("23")){    //待对方验收
            ll_head.setVisibility(View.VISIBLE);
            tv_stars.setText(list.get(position).getStars() + "星");
            AppUtil.loadMenuIcon(url, img_head, context,"/foodothers/");
            tv_order_status.setVisibility(View.GONE);
            tv_order_content.setVisibility(View.GONE);
            btn_left.setText("");
            btn_right.setText("待对方验收");
            btn_left.setVisibility(View.GONE);
            btn_right.setVisibility(View.VISIBLE);
            tv_order_content.setVisibility(View.GONE);
        }else if(type.equals("24")){    //已验收（待评价）
            ll_head.setVisibility(View.VISIBLE);
            tv_stars.setText(list.get(position).getStars() + "星");
            AppUtil.loadMenuIcon(url, img_head, context,"/foodothers/");
            tv_order_status.setVisibility(View.GONE);
            tv_order_content.setVisibility(View.GONE);
            btn_left.setText("");
            btn_right.setText("评价");
            btn_left.setVisibility(View.GONE);
            btn_right.setVisibility(View.VISIBLE);
            tv_order_content.setVisibility(View.GONE);
        }else if(type.equals("25")){    //订单结案
            ll_head.setVisibility(View.VISIBLE);
            tv_stars.setText(list.get(position).getStars() + "星");
            AppUtil.loadMenuIcon(url, img_head, context,"/foodothers/");
            tv_order_status.setVisibility(View.GONE);
            tv_order_content.setVisibility(View.GONE);
            btn_left.setText("");
            btn_right.setText("已结案");
            btn_left.setVisibility(View.GONE);
            btn_right.setVisibility(View.VISIBLE);
            tv_order_content.setVisibility(View.GONE);
        }else if(type.equals("26")){    //订单作废
            ll_head.setVisibility(View.VISIBLE);
            tv_stars.setText(list.get(position).getStars() + "星");
            AppUtil.loadMenuIcon(url, img_head, context,"/foodothers/");
            tv_order_status.setVisibility(View.GONE);
            tv_order_content.setVisibility(View.GONE);
            btn_left.setText("");
            btn_right.setText("已取消");
            btn_left.setVisibility(View.GONE);
            btn_right.setVisibility(View.VISIBLE);
           tv_order_content.setVisibility(View.GONE);
        }

        // This runs after the chain on purpose, so it overrides the GONE set by whichever branch
        // ran.
        if (isAll) {
            tv_order_status.setVisibility(View.VISIBLE);
        }
        return convertView;

    }

    /**
     * The new orders are appended to the same list object. The caller must call
     * notifyDataSetChanged to redraw.
     */
    public  void addlist(List<Order> aList){
        list.addAll(aList);
    }
/**
 * The current list object is emptied before being replaced, so anyone else holding it sees it
 * empty. If alist is that same object, clear() empties it and the adapter ends up with no rows.
 */
public  void resetList(List<Order> alist){
    list.clear();
    list = alist;
}
    /**
     * The value set here lasts only until the next getView or onClick overwrites type.
     */
    public void changeType(String _type) {
        this.type = _type;
    }

    /**
     * This field has the same name as its class, so every UrlUtil.xxx expression in this adapter
     * resolves to this field rather than to the class.
     */
    private UrlUtil UrlUtil = new UrlUtil();
    /*ViewHolder*/
    private class DataWrapper {
        TextView tv_theme, tv_order_status, tv_money, tv_time, tv_order_content,tv_stars;
        ImageView iv_order_type,iv_order_time,img_head;
        LinearLayout ll_order_details,ll_head;
        Button btn_left, btn_right;
        RatingBar ratingBar;

        public DataWrapper(TextView tv_theme, TextView tv_order_status, TextView tv_money, TextView tv_time, TextView tv_order_content, ImageView iv_order_type,ImageView iv_order_time, Button btn_left, Button btn_right,TextView tv_stars,ImageView img_head,LinearLayout ll_head,LinearLayout ll_order_details,RatingBar ratingBar) {
            this.tv_theme = tv_theme;
            this.tv_order_status = tv_order_status;
            this.tv_money = tv_money;
            this.tv_time = tv_time;
            this.tv_order_content = tv_order_content;
            this.iv_order_type = iv_order_type;
            this.iv_order_time = iv_order_time;
            this.btn_left = btn_left;
            this.btn_right = btn_right;
            this.tv_stars = tv_stars;
            this.img_head = img_head;
            this.ll_head = ll_head;
            this.ll_order_details = ll_order_details;
            this.ratingBar = ratingBar;

        }
    }

    /**
     * Bound to one Order at bind time. One instance serves one view, and onClick branches on that
     * view's id and tag.
     */
    private class myOnClickListener implements View.OnClickListener {
        private Order order;

        public myOnClickListener(Order order) {
            this.order = order;
        }

        @Override
        public void onClick(View v) {
            // The tapped view's tag overwrites the shared type field, so the branches below use
            // the tapped row's status and not the last bound row's.
            type = (String) v.getTag();
            switch (v.getId()) {
                case R.id.btn_left:
                    // Status 10 on the left button runs in this order: fee dialog, then LockOrder,
                    // then payment for the pre-order, then a status update. Each step starts only
                    // from the success callback of the step before it.
                    if (type.equals("10")) {
                        // The dialog is seeded with the order's current cost and hands the entered
                        // amount back through order().
                        OrderDialog orderDialog = new OrderDialog(context, order.getCost());
                        orderDialog.setOrderListener(new OrderDialog.OrderListener() {
                            @Override
                            public void order(String money) {
                                // An empty amount from the dialog ends the flow with no lock or
                                // payment.
                                if(!money.equals("")){
                                    // The lock is requested with the flag "Y". Its success
                                    // callback supplies the PreNO that the payment and the status
                                    // update both use.
                                    new LockOrder(context,order.getOrderNO(),"Y").setOnLockSucceedListener(new LockOrder.LockSucceed() {
                                        @Override
                                        public void onLockSucceed(String PreNO) {
                                            // The pre-order carries the new amount, so the payment
                                            // charges that amount. The row's own Order takes it only
                                            // after the payment succeeds. This runs only after the
                                            // lock succeeds.
                                            final Order order_Pre = new Order(PreNO, order.getTheme(), order.getContent(), money, order.getOrderNO());
                                            new Alipay(context, order_Pre, 2).setOnPaySucceedListener(new Alipay.OnPaySucceedListener() {
                                                @Override
                                                public void paySucceed(String _trade_no) {
                                                    // Setting the cost first makes pro carry the new
                                                    // amount. For example, trade number T1, amount 15
                                                    // and PreNO P9 give "T1,15,P9".
                                                    order.setCost(money);
                                                    final String pro = _trade_no + "," + order.getCost() + "," + PreNO;
                                                    // Status "A" is sent together with the comma-joined
                                                    // trade number, amount and PreNO.
                                                    modifyOrderStatus(order.getOrderNO(),"A",pro);
                                                }
                                            });
                                        }
                                    });
                                }
                            }
                        });
                        orderDialog.show();
                    } else if (type.equals("21")) {
                        modifyOrderStatus(order.getOrderNO(),"2", "");
                    } else if (type.equals("22")) {
                        modifyOrderStatus(order.getOrderNO(), "3", "");
                    }
                    break;
                case R.id.btn_right:
                    // Status 0 on the right button: only a user flagged as a runner who did not
                    // post this order reaches the confirm dialog. Confirming starts the pre-check
                    // with next status "1".
                    if (type.equals("0")) {
                        if (AppSharedPreference.isRunner(context)) {
                            // The order's employee number is compared with the signed-in user id
                            // to stop users taking their own orders.
                            if(!order.getEmpNo().equals(App.getInstance().getSysUserID())){
                                new SweetAlertDialog(context, 3)
                                        .setTitleText("确认接单吗?")
                                        .setContentText(order.getTheme())
                                        .setCancelText("再想想")
                                        .setConfirmText("接单")
                                        .showCancelButton(true)
                                        .setButtonClickListener(new SweetAlertDialog.OnButtonClickListener() {
                                            @Override
                                            public void onClickleft() {

                                            }

                                            @Override
                                            public void onClickRight() {
                                                if (NetWorkTools.isNetworkAvailable(context)) {
                                                    ReceiveOredrPreTask receiveOredrPreTask = new ReceiveOredrPreTask();
                                                    // The argument order (next status, order number,
                                                    // cost, theme, content) must match the params
                                                    // indexes read in
                                                    // ReceiveOredrPreTask.doInBackground.
                                                    receiveOredrPreTask.execute("1", order.getOrderNO(), order.getCost(), order.getTheme(), order.getContent());
                                                } else {
                                                    new NetworkErrorDialog(context).show();
                                                }
                                            }
                                        }).show();

                            }else{
                                AppUtil.showWaringDialog(context,"接单提醒","不能接自己发的单");
                            }
                        } else {
                            // A user who is not a runner gets an offer to open AtyApplyRunningMan
                            // instead of taking the order.
                            new SweetAlertDialog(context, 3)
                                    .setTitleText("跑客申请")
                                    .setContentText("申请跑客挣外快")
                                    .setCancelText("再想想")
                                    .setConfirmText("去申请")
                                    .showCancelButton(true)
                                    .setButtonClickListener(new SweetAlertDialog.OnButtonClickListener() {
                                        @Override
                                        public void onClickleft() {

                                        }

                                        @Override
                                        public void onClickRight() {
                                            context.startActivity(new Intent(context, AtyApplyRunningMan.class));
                                        }
                                    }).show();
                        }
                    } else if (type.equals("10")) {
                        // Statuses 10, 11, 12, 21 and 22 all cancel with next status "6", and the
                        // cancel goes through the server pre-check and a confirm dialog.
                        cancleOrder("6");
                    } else if(type.equals("11")){
                        cancleOrder("6");
                    }else if(type.equals("12")){
                        cancleOrder("6");
                    }else if(type.equals("13")){
                        // Status 13 sends next status "4" at once, without a confirm dialog.
                        modifyOrderStatus(order.getOrderNO(),"4","");
                    }else if(type.equals("14")){
                        // Status 14 passes only the order number to the evaluate screen. Status 24
                        // also passes NEXT_STATUS "5". Statuses 15, 16, 23, 25 and 26 do nothing
                        // on the right button.
                        context.startActivity(new Intent(context,AtyEvaluateOrder.class).putExtra(ModifyOrderStatus.ORDER_N0,order.getOrderNO()));
                    }else if(type.equals("21")){
                        cancleOrder("6");
                    }else if(type.equals("22")){
                        cancleOrder("6");
                    }else if(type.equals("24")){
                        context.startActivity(new Intent(context,AtyEvaluateOrder.class).putExtra(ModifyOrderStatus.ORDER_N0,order.getOrderNO()).putExtra(ModifyOrderStatus.NEXT_STATUS,"5"));
                    }
                    break;
                case R.id.ll_order_details:
                    // The detail screen receives the order number under the key "order_no".
                    context.startActivity(new Intent(context,AtyOrderDetails.class).putExtra("order_no",order.getOrderNO()));
                    break;
            }

        }

        /**
         * This only runs the pre-check. The status change itself happens later, in
         * CancleOredrPreTask's confirm handler.
         */
        private void cancleOrder(String status){
            if(NetWorkTools.isNetworkAvailable(context)){
                CancleOredrPreTask cancleOredrPreTask = new CancleOredrPreTask();
                cancleOredrPreTask.execute(status,order.getOrderNO());
            }else{
                new NetworkErrorDialog(context).show();
            }
        }
    }
//------------------------------------------------------------------------------------------------------------------------------------------
    /**
     * 修改（下）订单状态
     * @param order_no      订单编号
     * @param orderStatus   当前订单需要提交的状态
     */
    private void modifyOrderStatus(String order_no,String orderStatus, String pro) {
        // Offline, only the network error dialog is shown and nothing is sent. pro is empty
        // everywhere except the fee flow, which passes trade number, amount and PreNO.
        if (NetWorkTools.isNetworkAvailable(context)) {   //检测网络状态
            ModifyOredrStatusTask modifyOredrStatusTask = new ModifyOredrStatusTask();
            modifyOredrStatusTask.execute(order_no, orderStatus, pro);
        } else {
            new NetworkErrorDialog(context).show();
        }
    }

    /**
     * Sends one status change. The params are order number, next status and pro, in that order,
     * and are read by index.
     */
    class ModifyOredrStatusTask extends AsyncTask<String, Void, CommonResult> {
        ConnectTimeOut connectTimeOut;
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // 10 * 60 * 1000 is 600000 ms, so the timer ticks once a second for ten minutes and
            // then calls cancel(false). cancel(false) does not interrupt a request already in
            // progress.
            connectTimeOut = new ConnectTimeOut(10 * 60 * 1000, 1000);
            connectTimeOut.start();
            progressDialog = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage("加载中...");
            // Unlike the receive and bond tasks, the user can dismiss this dialog. The task keeps
            // running and still reports its result.
            progressDialog.setCancelable(true);
            progressDialog.show();
        }

        @Override
        protected CommonResult doInBackground(String... params) {
            // Each value passes through AppUtil.getStrByAES and then URLEncoder.encode before
            // formatting. The format takes the device IMEI, user id, order number, status and pro,
            // in that order.
            String url = String.format(UrlUtil.MODIFY_ORDERS_STATUS,
                    URLEncoder.encode(AppUtil.getIMEIByAes(context)),
                    URLEncoder.encode(AppUtil.getStrByAES(App.getInstance().getSysUserID())),
                    URLEncoder.encode(AppUtil.getStrByAES(params[0])),
                    URLEncoder.encode(AppUtil.getStrByAES(params[1])),
                    URLEncoder.encode(AppUtil.getStrByAES(params[2])));
            JsonAccount jsonAccount = new JsonAccount();
            return jsonAccount.modifyOrderStatus(url);
        }

        @Override
        protected void onPostExecute(CommonResult result) {
            super.onPostExecute(result);
            // The timer is stopped first so it cannot cancel a task that has already finished.
            connectTimeOut.cancel();
            progressDialog.dismiss();
            if (result != null) {
                // isOk "1" notifies the listener, if one is set, before showing the server
                // message. "0" and "2" show an error dialog. "5" offers to close activities via
                // closeAty. Any other code shows nothing.
                if (TextUtils.equals(result.getIsOk(), "1")) {
                    if(listener != null){
                        listener.onOperationcompleted();
                    }
                    AppUtil.showSucceedDialog(context, result.getMsg(), "", false);
                } else if (TextUtils.equals(result.getIsOk(), "0")) {
                    AppUtil.showErrorDialog(context, "操作失败", result.getMsg());
                } else if (TextUtils.equals(result.getIsOk(), "2")) {
                    AppUtil.showErrorDialog(context, "操作失败", result.getMsg());
                } else if (TextUtils.equals(result.getIsOk(), "5")) {
                   final ExitDialog dialog = new ExitDialog(context,result.getMsg());
                    dialog.setConfirmCancelDialogListener(new ExitDialog.OnConfirmCancelDialogListener() {
                        @Override
                        public void dialog_Confirm() {
                            App.getInstance().closeAty();
                        }
                        @Override
                        public void cancel_Confirm() {
                        }
                    });
                    dialog.show();
                }
            } else {
                // A null result is treated as a server failure and reported with the server_error
                // string.
                T.showShort(context, context.getString(R.string.server_error));
            }

        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        /**
         * Each task has its own copy of this timer. A tick logs whole seconds left; for example,
         * 599400 ms left logs 599.
         */
        class ConnectTimeOut extends CountDownTimer {
            public ConnectTimeOut(long millisInFuture, long countDownInterval) {
                super(millisInFuture, countDownInterval);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                L.d(getClass(), "left time : " + millisUntilFinished / 1000);
            }

            @Override
            public void onFinish() {
                // Passing false lets any request already underway run to its end.
                ModifyOredrStatusTask.this.cancel(false);
            }
        }
    }
    /**
     * 设置 订单状态 修改 完成 监听
     * @param _listener
     */
    private onOperationcompletedListener listener;
    public void setOnOperationcompletedListener(onOperationcompletedListener _listener) {
        listener = _listener;
    }

    /**
     * Called after a successful status change or bond payment, so the owner can reload the list.
     */
    public interface onOperationcompletedListener {
        void onOperationcompleted();
    }
//------------------------------------------------------------------------------------------------------------------------------------------
    /**
     * 检测订单 是否可以接单
     */
    class ReceiveOredrPreTask extends AsyncTask<String, Void, CResult> {
        ConnectTimeOut connectTimeOut;
        ProgressDialog progressDialog;

        String nextStatus;  //订单状态
        String orderNo;     //订单编号
        Order order;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            connectTimeOut = new ConnectTimeOut(10 * 60 * 1000, 1000);
            connectTimeOut.start();
            progressDialog = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage("加载中...");
            // The dialog cannot be dismissed by back or by an outside touch, so the user waits for
            // the result or the ten-minute timeout.
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }

        @Override
        protected CResult doInBackground(String... params) { //状态 订单编号 押金 标题 订单信息
            nextStatus = params[0];
            orderNo = params[1];
            // A fresh Order is built from the params. The cost may later be replaced with the
            // required deposit without touching the row's own Order.
            order = new Order();
            order.setOrderNO(params[1]);
            order.setCost(params[2]);
            order.setTheme(params[3]);
            order.setContent(params[4]);

            // Only the order number is sent with the device and user, because this call is a
            // check.
            String url = String.format(UrlUtil.RECEIVE_ORDERS_PRE,
                    URLEncoder.encode(AppUtil.getIMEIByAes(context)),
                    URLEncoder.encode(AppUtil.getStrByAES(App.getInstance().getSysUserID())),
                    URLEncoder.encode(AppUtil.getStrByAES(orderNo)));
            JsonAccount jsonAccount = new JsonAccount();
            return jsonAccount.getReceiveOrderPre(url);
        }

        @Override
        protected void onPostExecute(CResult result) {
            super.onPostExecute(result);
            connectTimeOut.cancel();
            progressDialog.dismiss();
            if (result != null) {
                if (TextUtils.equals(result.getIsOk(), "1")) { //可以接单
                    // pro1 "1" means a deposit is needed. pro2 then replaces the cost and pro3
                    // identifies the payment. For example, pro2 "50" and pro3 "B1" lead to paying
                    // 50 for B1 and then BondTask("tradeNo", "50", "B1").
                    if("1".equals(result.getPro1())){       //需要押金
                        order.setCost(result.getPro2());    //需要交的押金
                        new SweetAlertDialog(context, 3)
                                .setTitleText("保证金不足")
                                .setContentText(result.getMsg())         //提示
                                .setCancelText("再想想")
                                .setConfirmText("充值保证金")
                                .showCancelButton(true)
                                .setButtonClickListener(new SweetAlertDialog.OnButtonClickListener() {
                                    @Override
                                    public void onClickleft() {

                                    }

                                    @Override
                                    public void onClickRight() {
                                        // pro3 fills the Order's first constructor argument, the
                                        // same slot that carries PreNO in the fee flow.
                                        Order order_Pre = new Order(result.getPro3(), ReceiveOredrPreTask.this.order.getTheme(), ReceiveOredrPreTask.this.order.getContent(), ReceiveOredrPreTask.this.order.getCost());

                                        new Alipay(context, order_Pre, 1).setOnPaySucceedListener(new Alipay.OnPaySucceedListener() {
                                            @Override
                                            public void paySucceed(String _trade_no) {
                                                // The bond task's params are trade number, amount
                                                // and pro3, in the order PAY_Bond expects. Its
                                                // success notifies the listener but does not change
                                                // the order's status.
                                                BondTask payBond = new BondTask();
                                                payBond.execute(_trade_no,ReceiveOredrPreTask.this.order.getCost(),result.getPro3());

                                            }
                                        });
                                    }
                                }).show();
                    }else if("0".equals(result.getPro1())){     //无需押金
                        // pro1 "0" means no deposit is needed, so the status is changed at once to
                        // nextStatus, which the caller passes as "1". Any other pro1 value does
                        // nothing.
                        modifyOrderStatus(orderNo,nextStatus,"");
                    }
                } else if (TextUtils.equals(result.getIsOk(), "0")) {
                    AppUtil.showErrorDialog(context, "", result.getMsg());
                } else if (TextUtils.equals(result.getIsOk(), "2")) {
                    AppUtil.showWaringDialog(context, "操作失败", result.getMsg());
                } else if (TextUtils.equals(result.getIsOk(), "5")) {
                    final ExitDialog dialog = new ExitDialog(context,result.getMsg());
                    dialog.setConfirmCancelDialogListener(new ExitDialog.OnConfirmCancelDialogListener() {
                        @Override
                        public void dialog_Confirm() {
                            App.getInstance().closeAty();
                        }

                        @Override
                        public void cancel_Confirm() {
                        }
                    });
                    dialog.show();
                }
            } else {
                T.showShort(context, context.getString(R.string.server_error));
            }


        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected void onCancelled(CResult cResult) {
            // Forwarding here means a timed-out check still stops the timer, dismisses the dialog
            // and handles whatever result was returned, including null.
            onPostExecute(cResult);
        }

        class ConnectTimeOut extends CountDownTimer {
            public ConnectTimeOut(long millisInFuture, long countDownInterval) {
                super(millisInFuture, countDownInterval);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                L.d(getClass(), "left time : " + millisUntilFinished / 1000);
            }

            @Override
            public void onFinish() {
                ReceiveOredrPreTask.this.cancel(false);
            }
        }
    }

    /**
     * 充值保证金
     */
    class BondTask extends AsyncTask<String, Void, CommonResult> {
        ConnectTimeOut connectTimeOut;
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            connectTimeOut = new ConnectTimeOut(10 * 60 * 1000, 1000);
            connectTimeOut.start();
            progressDialog = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage("加载中...");
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }

        @Override
        protected CommonResult doInBackground(String... params) {
            String url = String.format(UrlUtil.PAY_Bond,
                    URLEncoder.encode(AppUtil.getIMEIByAes(context)),
                    URLEncoder.encode(AppUtil.getStrByAES(App.getInstance().getSysUserID())),
                    URLEncoder.encode(AppUtil.getStrByAES(params[0])),
                    URLEncoder.encode(AppUtil.getStrByAES(params[1])),
                    URLEncoder.encode(AppUtil.getStrByAES(params[2])));
            JsonAccount jsonAccount = new JsonAccount();
            return jsonAccount.payBondResult(url);
        }

        @Override
        protected void onPostExecute(CommonResult result) {
            super.onPostExecute(result);
            connectTimeOut.cancel();
            progressDialog.dismiss();
            if (result != null) {
                if (TextUtils.equals(result.getIsOk(), "1")) {
                    // Unlike the status task, this call expects setOnOperationcompletedListener to
                    // have been called before a bond payment succeeds.
                    listener.onOperationcompleted();
                   AppUtil.showSucceedDialog(context, "支付成功", result.getMsg(), false);

                } else if (TextUtils.equals(result.getIsOk(), "0")) {
                    AppUtil.showErrorDialog(context, "操作失败", result.getMsg());
                } else if (TextUtils.equals(result.getIsOk(), "2")) {
                    AppUtil.showErrorDialog(context, "操作失败", result.getMsg());
                } else if (TextUtils.equals(result.getIsOk(), "5")) {
                    final ExitDialog dialog = new ExitDialog(context,result.getMsg());
                    dialog.setConfirmCancelDialogListener(new ExitDialog.OnConfirmCancelDialogListener() {
                        @Override
                        public void dialog_Confirm() {
                            App.getInstance().closeAty();
                        }

                        @Override
                        public void cancel_Confirm() {
                        }
                    });
                    dialog.show();
                }
            } else {
                T.showShort(context, context.getString(R.string.server_error));
            }

        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        class ConnectTimeOut extends CountDownTimer {
            public ConnectTimeOut(long millisInFuture, long countDownInterval) {
                super(millisInFuture, countDownInterval);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                L.d(getClass(), "left time : " + millisUntilFinished / 1000);
            }

            @Override
            public void onFinish() {
                BondTask.this.cancel(false);
            }
        }
    }
    /**
     * 检测订单 是否可以取消 （押金退回）
     */
    class CancleOredrPreTask extends AsyncTask<String, Void, CResult> {
        ConnectTimeOut connectTimeOut;
        ProgressDialog progressDialog;
        String nextStatus;
        String orderNo;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            connectTimeOut = new ConnectTimeOut(10 * 60 * 1000, 1000);
            connectTimeOut.start();
            progressDialog = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage("加载中...");
            // The user can dismiss this dialog; the task still runs and then shows its confirm
            // dialog.
            progressDialog.setCancelable(true);
            progressDialog.show();
        }

        @Override
        protected CResult doInBackground(String... params) { //状态 订单编号
            nextStatus = params[0];
            orderNo = params[1];
            // Only the order number is sent with the device and user, and nextStatus is held back
            // for the confirm step.
            String url = String.format(UrlUtil.CANCLE_ORDERS_PRE,
                    URLEncoder.encode(AppUtil.getIMEIByAes(context)),
                    URLEncoder.encode(AppUtil.getStrByAES(App.getInstance().getSysUserID())),
                    URLEncoder.encode(AppUtil.getStrByAES(orderNo)));
            JsonAccount jsonAccount = new JsonAccount();
            return jsonAccount.getCancleOrderPre(url);
        }

        @Override
        protected void onPostExecute(CResult result) {
            super.onPostExecute(result);
            connectTimeOut.cancel();
            progressDialog.dismiss();
            if (result != null) {
                // isOk "1" shows the server's message in a confirm dialog, and confirming sends
                // nextStatus. "0" shows an error and "5" offers closeAty. "2" or any other code
                // shows nothing.
                if (TextUtils.equals(result.getIsOk(), "1")) {
                    new SweetAlertDialog(context, 3)
                            .setTitleText("取消订单吗?")
                            .setContentText(result.getMsg())         //提示
                            .setCancelText("再想想")
                            .setConfirmText("取消订单")
                            .showCancelButton(true)
                            .setButtonClickListener(new SweetAlertDialog.OnButtonClickListener() {
                                @Override
                                public void onClickleft() {

                                }

                                @Override
                                public void onClickRight() {
                                    // The order number and status saved in doInBackground are used
                                    // here, after the user confirms.
                                    modifyOrderStatus(orderNo,nextStatus,"");
                                }
                            }).show();
                } else if (TextUtils.equals(result.getIsOk(), "0")) {
                    AppUtil.showErrorDialog(context, "", result.getMsg());
                } else if (TextUtils.equals(result.getIsOk(), "5")) {
                    final ExitDialog dialog = new ExitDialog(context,result.getMsg());
                    dialog.setConfirmCancelDialogListener(new ExitDialog.OnConfirmCancelDialogListener() {
                        @Override
                        public void dialog_Confirm() {
                            App.getInstance().closeAty();
                        }

                        @Override
                        public void cancel_Confirm() {
                        }
                    });
                    dialog.show();
                }
            } else {
                T.showShort(context, context.getString(R.string.server_error));
            }

        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        class ConnectTimeOut extends CountDownTimer {
            public ConnectTimeOut(long millisInFuture, long countDownInterval) {
                super(millisInFuture, countDownInterval);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                L.d(getClass(), "left time : " + millisUntilFinished / 1000);
            }

            @Override
            public void onFinish() {
                // Passing false lets a check already underway run to its end.
                CancleOredrPreTask.this.cancel(false);
            }
        }
    }
//-------------------------------------------------------------------------------------------------------------------------
}
