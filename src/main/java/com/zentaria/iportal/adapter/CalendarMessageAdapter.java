/*
 * Lists the entries for a selected calendar day, each as a title and a coloured value, and turns a
 * tap on either into a menu lookup. A tap looks up the entry's menu id in the offline database.
 * When a match exists, the result goes to the menu listener installed through setListener or
 * setOnItemClickListener. When the first entry carries exception text, it also shows a tip icon.
 * The icon opens a popup that renders that text as HTML in a WebView sized to the space right of
 * the icon.
 */
package com.zentaria.iportal.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.zentaria.iportal.bean.GetMyCalendarBean;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.dao.OfflineDBHelper;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.DensityUtils;
import com.zentaria.iportal.utils.ImageLoader2;
import com.zentaria.iportal.view.transformerstip.MoreFuncPopup;
import com.zentaria.iportalandroid.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class CalendarMessageAdapter extends BaseAdapter {


    /**
     * Matches an optional minus sign, then digits, then an optional fraction. It allows no
     * exponent and no leading plus.
     */
    private static Pattern NUMBER_PATTERN = Pattern.compile("-?[0-9]+(\\.[0-9]+)?");
    private List<GetMyCalendarBean.ListBeanX.ListBean> items = new ArrayList<>();
    private Context context;
    private OnMenuClickListener listener;

    public CalendarMessageAdapter(Context context, List<GetMyCalendarBean.ListBeanX.ListBean> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * A value counts as numeric only if BigDecimal accepts it and the pattern matches. "12.5" and
     * "-3" pass, "1E3" parses but fails the pattern, and null fails because the constructor throws
     * and the exception is caught.
     */
    public static boolean isNumeric(String str) {
        try {
            new BigDecimal(str).toString();
        } catch (Exception e) {
            return false;
        }
        return NUMBER_PATTERN.matcher(str).matches();
    }

    public List<GetMyCalendarBean.ListBeanX.ListBean> getItems() {
        return this.items;
    }

    public CalendarMessageAdapter.OnMenuClickListener getListener() {
        return this.listener;
    }

    /**
     * Replaces the list without refreshing, so call notifyDataSetChanged afterwards.
     */
    public void setItems(List<GetMyCalendarBean.ListBeanX.ListBean> items) {
        this.items = items;
    }

    public int getCount() {
        return items == null ? 0 : items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        return (long) position;
    }

    @RequiresApi(
            api = 17
    )
    public View getView(final int position2, View convertView,
                        final ViewGroup parent) {
        final CalendarMessageAdapter.ViewHolder2 holder;
        View view;
        if (convertView == null) {
            holder = new CalendarMessageAdapter.ViewHolder2();
            view = View.inflate(context, R.layout.item_person_msg, null);
            holder.titleView = (TextView) view.findViewById(com.zentaria.dallas_mo.R.id.tv_title);
            holder.valueView = (TextView) view.findViewById(R.id.tv_state);
            holder.dateLayout = (LinearLayout) view.findViewById(R.id.ly_gv_date);
            holder.tipIcon = (ImageView) view.findViewById(R.id.iv_tip);
            holder.tipLayout = (LinearLayout) view.findViewById(R.id.ll_tip);
            holder.divider = view.findViewById(R.id.view1);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (CalendarMessageAdapter.ViewHolder2) convertView.getTag();
        }

        // Numeric values get a slightly larger size, 66 px against 64 px, each converted to sp
        // before use.
        if (!isNumeric(items.get(position2).getValue())) {
            holder.valueView.setTextSize(CommonUtils.pxToSp(context, (float) 64));
        } else {
            holder.valueView.setTextSize(CommonUtils.pxToSp(context, (float) 66));
        }
        holder.valueView.setText(items.get(position2).getValue());
        // The item's title colour string is parsed on each bind and colours the value text, not
        // the title.
        holder.valueView.setTextColor(Color.parseColor(items.get(position2).getTitleColor()));
        holder.titleView.setText(items.get(position2).getTitle());
        holder.valueView.setOnClickListener(new ItemClickListener(position2));
        holder.titleView.setOnClickListener(new ItemClickListener(position2));
        // The divider under the last row is made INVISIBLE, which keeps its space in the layout.
        if (position2 == items.size() - 1) {
            holder.divider.setVisibility(View.INVISIBLE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        if (!"".equals(items.get(position2).getExceptionText())) {
            // Only the first row can show the tip. Every other row hides the tip layout, which
            // also clears a tip left on a recycled view.
            if (position2 == 0) {
                // 这里是填充布局的操作
                holder.tipLayout.setVisibility(View.VISIBLE);
                ImageLoader2.getInstance().loadContext(context, items.get(position2).getExceptionHintIcon(), holder.tipIcon);
                final CalendarMessageAdapter.ViewHolder2 finalHolder = holder;
                // Posted so it runs after layout, when the icon has a screen position. The tip
                // layout's click handler exists only once this runnable has run.
                holder.tipIcon.post(new Runnable() {

                    public void run() {
                        int[] location = new int[2];
                        finalHolder.tipIcon.getLocationOnScreen(location);
                        int l = location[0];
                        int t = location[1];
                        //WebView 的宽度等于 手机屏幕减去 箭头位置的宽度
                        DisplayMetrics dm = new DisplayMetrics();
                        ((Activity) context).getWindowManager().getDefaultDisplay().getRealMetrics(dm);

                        // Popup width is the screen width minus the icon's x position minus 40 dp;
                        // for example, a 1080 px screen, an icon at x 300 and density 3 give 1080
                        // - 300 - 120 = 660 px. The cast above means the adapter needs an Activity
                        // as its context.
                        final int webviewWidth = dm.widthPixels - l - DensityUtils.dip2px(context, 40.0f);
                        finalHolder.tipLayout.setOnClickListener(new View.OnClickListener() {
                            @RequiresApi(
                                    api = 17
                            )
                            public void onClick(View v) {
                                (new MoreFuncPopup(finalHolder.tipIcon, R.layout.person_msg_tip) {
                                    protected void initView(View topView) {
                                        // The WebView in the popup layout takes the computed width
                                        // before the HTML is loaded into it.
                                        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) ((WebView) topView.findViewById(R.id.tv_tip)).getLayoutParams();
                                        linearParams.width = webviewWidth;
                                        ((WebView) topView.findViewById(R.id.tv_tip)).setLayoutParams(linearParams);
                                        ((WebView) topView.findViewById(R.id.tv_tip)).loadDataWithBaseURL(
                                                null,
                                                items.get(position2).getExceptionText(),
                                                "text/html",
                                                "UTF-8",
                                                null
                                        );
                                        ((WebView) topView.findViewById(R.id.tv_tip)).getSettings().setJavaScriptEnabled(true);

                                        ((WebView) topView.findViewById(R.id.tv_tip)).getSettings().setLoadsImagesAutomatically(true);
                                        ((WebView) topView.findViewById(R.id.tv_tip)).getSettings().setJavaScriptEnabled(true);
                                        ((WebView) topView.findViewById(R.id.tv_tip)).setHorizontalScrollBarEnabled(false);//水平不显示
                                        ((WebView) topView.findViewById(R.id.tv_tip)).setVerticalScrollBarEnabled(false); //垂直不显示
                                        ((WebView) topView.findViewById(R.id.tv_tip)).requestFocus();
                                        ((WebView) topView.findViewById(R.id.tv_tip)).setWebViewClient(new WebViewClient() {
                                            // Links tapped in the tip load in the same WebView
                                            // instead of going to another app.
                                            public boolean shouldOverrideUrlLoading(WebView view,
                                                                                    String url) {
                                                view.loadUrl(url);
                                                return true;
                                            }
                                        });
                                    }
                                }).setArrowGravity(65).setBackgroundColor(-1).setShadowColor(Color.parseColor("#33000000")).setArrowHeight(6).setRadius(8).setArrowRadius(2).setShadowDx(0).setShadowDy(0).setTipGravity(528).setOffsetX(-9).setOffsetY(2).setDismissOnTouchOutside(true).setFocusable(true).show();
                            }
                        });
                    }
                });

            } else {
                // 这里是清除掉创建出来的布局的操作
                holder.tipLayout.setVisibility(View.GONE);
            }
        } else {
            holder.tipLayout.setVisibility(View.GONE);
        }
        return view;
    }


    public void setListener(CalendarMessageAdapter.OnMenuClickListener listener) {
        this.listener = listener;
    }

    /** The menu listener under the name the home tab's calendar uses. */
    public void setOnItemClickListener(final OnItemClickListener listener) {
        // A null listener clears the current one, so taps then reach no callback.
        setListener(listener == null ? null : new OnMenuClickListener() {
            @Override
            public void onMenuClick(GridViewItemInfo info, int position) {
                listener.onItemClick(info, position);
            }
        });
    }

    public void setData(List<GetMyCalendarBean.ListBeanX.ListBean> items) {
        setItems(items);
    }

    /**
     * Holds the row position captured at bind time. Each bind attaches a new instance to both the
     * title and the value.
     */
    class ItemClickListener implements View.OnClickListener {
        int position;

        public ItemClickListener(int position) {
            this.position = position;
        }

        public void onClick(View v) {
            // Creates a new OfflineDBHelper per tap. A null lookup result or a missing listener
            // ends the tap with no callback.
            GridViewItemInfo info = new OfflineDBHelper(context).queryMenuGuideByMenuId(items.get(position).getMenuId());
            if (info != null) {
                if (CalendarMessageAdapter.this.listener != null) {
                    CalendarMessageAdapter.this.listener.onMenuClick(info, position);
                }
            }
        }
    }

    public interface OnMenuClickListener {
        public void onMenuClick(GridViewItemInfo info, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(GridViewItemInfo info, int position);
    }

    class ViewHolder2 {
        TextView titleView, valueView;
        LinearLayout dateLayout;
        ImageView tipIcon;
        LinearLayout tipLayout;
        View divider;

    }


}
