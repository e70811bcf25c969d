/*
 * Binds a list of Consumer records to rows inflated from a layout id the caller supplies. Each row
 * shows five title and value pairs. getView inflates the row once, caches its ten TextViews in a
 * holder stored as the view's tag, then rewrites all ten texts from the record at that position,
 * so recycled rows never keep another record's text. The layout passed in must contain all ten
 * view ids that getView looks up.
 */
package com.zentaria.iportal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zentaria.iportal.bean.Consumer;
import com.zentaria.iportalandroid.R;

import java.util.List;

public class ConsumerAdapter extends android.widget.BaseAdapter {

    private List<Consumer> consumers;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Any layout that contains the ten TextView ids looked up in getView. A missing id gives a
     * null view and setText then fails.
     */
    private int layoutId;

    public ConsumerAdapter(Context context, List<Consumer> consumers, int layoutId) {

        this.context = context;
        this.consumers = consumers;
        this.layoutId = layoutId;
        // Gets the same LayoutInflater that LayoutInflater.from would return.
        this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {

        // Assumes consumers is not null; there is no null check here, unlike some other adapters.
        return consumers.size();
    }

    @Override
    public Object getItem(int position) {

        return consumers.get(position);
    }

    @Override
    public long getItemId(int position) {

        // The id is just the position, so it is not stable if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        TextView ownerNameTitle;
        TextView ownerName;
        TextView dinnerTypeTitle;
        TextView dinnerType;
        TextView xfposdayTitle;
        TextView xfposday;
        TextView payTitle;
        TextView pay;
        TextView remainingTitle;
        TextView remaining;

        if (convertView == null) {

            // Inflating with a null parent means the row root's own layout params are not applied;
            // the list supplies default ones.
            convertView = inflater.inflate(layoutId, null);

            ownerNameTitle = (TextView)convertView.findViewById(R.id.owner_name_title);
            ownerName = (TextView)convertView.findViewById(R.id.owner_name);

            dinnerTypeTitle = (TextView)convertView.findViewById(R.id.dinner_type_title);
            dinnerType = (TextView)convertView.findViewById(R.id.dinner_type);

            xfposdayTitle = (TextView)convertView.findViewById(R.id.xfposday_title);
            xfposday = (TextView)convertView.findViewById(R.id.xfposday);

            payTitle = (TextView)convertView.findViewById(R.id.pay_title);
            pay = (TextView)convertView.findViewById(R.id.pay);

            remainingTitle = (TextView)convertView.findViewById(R.id.temaining_title);
            remaining = (TextView)convertView.findViewById(R.id.temaining);

            // The holder is stored as the tag so recycled rows skip the ten findViewById lookups.
            convertView.setTag(new ConsumerViewHolder(ownerNameTitle, ownerName, dinnerTypeTitle, dinnerType,
                    xfposdayTitle, xfposday, payTitle, pay, remainingTitle, remaining));
        } else {

            // A recycled row comes from this same adapter, so its tag is always a
            // ConsumerViewHolder set in the branch above.
            ConsumerViewHolder holder = (ConsumerViewHolder)convertView.getTag();
            ownerNameTitle = holder.getOwnerNameTitle2();
            ownerName = holder.getOwnerName();
            dinnerTypeTitle = holder.getDinnerTypeTitle2();
            dinnerType = holder.getDinnerType2();
            xfposdayTitle = holder.getXfposdayTitle2();
            xfposday = holder.getXfposday2();
            payTitle = holder.getPayTitle2();
            pay = holder.getPay2();
            remainingTitle = holder.getRemainingTitle2();
            remaining = holder.getRemaining2();
        }

        // All ten fields are set on every call, whether the row is new or recycled, so nothing
        // from a previous position remains.
        ownerNameTitle.setText(consumers.get(position).getOwnernameTitle());
        ownerName.setText(consumers.get(position).getOwnername());

        dinnerTypeTitle.setText(consumers.get(position).getDinnerTypeTitle());
        dinnerType.setText(consumers.get(position).getDinnerType());

        xfposdayTitle.setText(consumers.get(position).getXfposdayTitle());
        xfposday.setText(consumers.get(position).getXfposday());

        payTitle.setText(consumers.get(position).getPayTitle());
        pay.setText(consumers.get(position).getPay());

        remainingTitle.setText(consumers.get(position).getRemainingTitle());
        remaining.setText(consumers.get(position).getRemaining());

        return convertView;
    }

    /**
     * Holds the ten TextViews of one row. Titles and values are kept separately so each can be set
     * from its own Consumer getter.
     */
    private class ConsumerViewHolder {

        private TextView ownerNameTitle;// 业态名
        private TextView ownerName;// 业态名

        private TextView dinnerTypeTitle;// 餐别项目
        private TextView dinnerType;// 餐别

        private TextView xfposdayTitle;
        private TextView xfposday;

        private TextView payTitle;
        private TextView pay;

        private TextView remainingTitle;
        private TextView remaining;

        public ConsumerViewHolder(TextView ownerNameTitle, TextView ownerName,
                TextView dinnerTypeTitle, TextView dinnerType, TextView xfposdayTitle,
                TextView xfposday, TextView payTitle, TextView pay,
                TextView remainingTitle, TextView remaining) {

            super();
            this.ownerNameTitle = ownerNameTitle;
            this.ownerName = ownerName;
            this.dinnerTypeTitle = dinnerTypeTitle;
            this.dinnerType = dinnerType;
            this.xfposdayTitle = xfposdayTitle;
            this.xfposday = xfposday;
            this.payTitle = payTitle;
            this.pay = pay;
            this.remainingTitle = remainingTitle;
            this.remaining = remaining;
        }

        public TextView getDinnerType2() {

            return dinnerType;
        }

        public TextView getDinnerTypeTitle2() {

            return dinnerTypeTitle;
        }

        public TextView getOwnerName() {

            return ownerName;
        }

        public TextView getOwnerNameTitle2() {

            return ownerNameTitle;
        }

        public TextView getPay2() {

            return pay;
        }

        public TextView getPayTitle2() {

            return payTitle;
        }

        public TextView getRemaining2() {

            return remaining;
        }

        public TextView getRemainingTitle2() {

            return remainingTitle;
        }

        public TextView getXfposday2() {

            return xfposday;
        }

        public TextView getXfposdayTitle2() {

            return xfposdayTitle;
        }
    }
}
