/*
 * Shows a full-screen dialog that cannot be cancelled, listing the entries of an EggAttAchItemBean
 * list, each with a head picture, employee number and name. onCreate inflates the layout and looks
 * up the views in initViews. It then sizes and fills them in updateLayout, which depends on those
 * fields already being set. A single entry appears in its own layout, while any other count goes
 * to a ListView backed by EggAdapter. The next button is the only exit in this class: it reports
 * true to an optional ResultListener and then dismisses.
 */
package com.zentaria.iportal.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zentaria.dallas_mo.R;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.EggAttAchItemBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class HitGoldenEggDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private TextView tvAccount, tvName, tvNameList;
    private CircleImageView imgHead;
    private Button btnNext;
    private ListView listView;
    /**
     * Held by reference and read in updateLayout; it must be non-null, because its size is read
     * without a check.
     */
    private List<EggAttAchItemBean> achList;
    private ResultListener resultListener;
    private LinearLayout lySingle;
    private RelativeLayout rlParent;

    public HitGoldenEggDialog(final Context context, List<EggAttAchItemBean> achList) {
        super(context, R.style.Theme_CustomDialog);
        this.context = context;
        this.achList = achList;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.zentaria.iportalandroid.R.layout.hit_golden_egg_for_sir_dialog);
        // -1 is MATCH_PARENT for both width and height, so the dialog window fills the screen.
        getWindow().setLayout(-1, -1);
        ButterKnife.bind(this);
        // Back presses and outside touches do not close the dialog, which leaves btnNext as the
        // way out.
        setCancelable(false);
        initViews();
        // Must run after initViews, because updateLayout writes to the view fields that initViews
        // assigns.
        updateLayout();
    }

    /**
     * Picks the container height from the entry count, then chooses single or list display. A unit
     * is the Integer at index 1 of getSelectedIds() divided by 13. Up to three entries (zero
     * included) get 6 units, more than five get 8 units, and four or five wrap their content.
     */
    private void updateLayout() {

        if (achList.size() <= 3) {
            // Integer division runs before the multiply, so a value of 1310 gives 1310 / 13 = 100,
            // then 100 * 6 = 600 pixels, and the remainder is dropped.
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)((Integer) App.getInstance().getSelectedIds().get(1) / 13 * 6));
            rlParent.setLayoutParams(params2);
        } else if (achList.size() > 5) {
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)((Integer) App.getInstance().getSelectedIds().get(1) / 13 * 8));
            rlParent.setLayoutParams(params2);
        } else {
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            rlParent.setLayoutParams(params2);
        }

        // Exactly one entry uses the single layout; an empty list falls to the else branch and
        // shows an empty ListView.
        if (achList.size() == 1) {
            listView.setVisibility(View.GONE);
            lySingle.setVisibility(View.VISIBLE);

            Glide.with(context).load(achList.get(0).getHeadPic()).into(imgHead);
            tvAccount.setText(achList.get(0).getEmpNo());
            tvName.setText(achList.get(0).getEmpName());
        } else {
            listView.setVisibility(View.VISIBLE);
            lySingle.setVisibility(View.GONE);

            // A new adapter is built on each call, and it shares the same list reference rather
            // than a copy.
            EggAdapter adapter = new EggAdapter(context, achList);
            listView.setAdapter(adapter);
        }
    }

    private void initViews() {
        tvNameList = (TextView) findViewById(com.zentaria.iportalandroid.R.id.tv_name_list);
        tvAccount = (TextView) findViewById(com.zentaria.iportalandroid.R.id.tv_account);
        tvName = (TextView) findViewById(com.zentaria.dallas_core.R.id.tv_name);
        imgHead = (CircleImageView) findViewById(com.zentaria.iportalandroid.R.id.img_head);
        lySingle = (LinearLayout) findViewById(com.zentaria.iportalandroid.R.id.ly_01);
        listView = (ListView) findViewById(com.zentaria.iportalandroid.R.id.listview);
        btnNext = (Button) findViewById(com.zentaria.iportalandroid.R.id.btn_next);
        rlParent = (RelativeLayout) findViewById(R.id.rl_parent);

        // The dialog itself handles the click, and onClick filters by view id.
        btnNext.setOnClickListener(this);
    }

    public void setResultListener(ResultListener resultListener) {
        this.resultListener = resultListener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.zentaria.iportalandroid.R.id.btn_next:
                // The listener is optional, and dismiss runs whether or not one was set.
                if (resultListener != null) {
                    resultListener.onResult(true);
                }
                dismiss();

                break;
            default:
                break;
        }
    }

    /**
     * Adapts the entry list to rows inflated from hit_golden_egg_for_sir_dialog_item, reusing
     * recycled rows through their ViewHolder2 tags.
     */
    protected class EggAdapter extends BaseAdapter {
        /**
         * Caches a row's three child views so that recycled rows skip the findViewById lookups.
         */
        class ViewHolder2 {
            CircleImageView imgIcon = null;
            TextView tvAccount = null;
            TextView tvName = null;

            public ViewHolder2(CircleImageView imgIcon,
                               TextView tvAccount, TextView tvName) {
                super();
                this.imgIcon = imgIcon;
                this.tvAccount = tvAccount;
                this.tvName = tvName;
            }
        }

        private List<EggAttAchItemBean> items;
        private LayoutInflater inflater;
        private Context context;

        public EggAdapter(Context con, List<EggAttAchItemBean> items) {
            this.context = con;
            this.items = items;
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
            // The row position serves as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder2 holder = null;
            // Only a fresh row is inflated and tagged; a recycled convertView already carries the
            // ViewHolder2 set in this branch.
            if (convertView == null) {
                convertView = inflater.inflate(com.zentaria.iportalandroid.R.layout.hit_golden_egg_for_sir_dialog_item,
                        null);
                CircleImageView imgIcon = (CircleImageView) convertView
                        .findViewById(com.zentaria.iportalandroid.R.id.img_icon);
                TextView tvAccount = (TextView) convertView
                        .findViewById(com.zentaria.iportalandroid.R.id.tv_account);
                TextView tvName = (TextView) convertView.findViewById(com.zentaria.dallas_core.R.id.tv_name);
                holder = new ViewHolder2(imgIcon, tvAccount, tvName);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder2) convertView.getTag();
            }
            // Each call rebinds all three views from the entry at this position, whether the row
            // is new or recycled.
            EggAttAchItemBean bean = items.get(position);
            Glide.with(context).load(bean.getHeadPic()).into(holder.imgIcon);
            holder.tvAccount.setText(bean.getEmpNo());
            holder.tvName.setText(bean.getEmpName());
            return convertView;
        }
    }

    /**
     * Callback fired by the next button; in this class the boolean passed is always true.
     */
    public interface ResultListener {
        void onResult(boolean next);
    }
}
