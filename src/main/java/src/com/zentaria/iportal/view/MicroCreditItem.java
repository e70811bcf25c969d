/*
 * Builds one row for a credit record: the constructor inflates a fixed layout into this
 * LinearLayout, finds four TextViews, then copies the record's class, time, count and type into
 * them. The record is bound once at construction and there is no method to rebind another.
 */
package com.zentaria.iportal.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentaria.iportal.bean.CreditQueryList;
import com.zentaria.iportalandroid.R;

public class MicroCreditItem extends LinearLayout {
    private Context context;
    private CreditQueryList creditQueryList;
    private TextView courseView;
    private TextView dateView;
    private TextView creditView;
    private TextView timeView;

    public MicroCreditItem(Context context, CreditQueryList creditQueryList) {
        super(context);
        this.context = context;
        this.creditQueryList = creditQueryList;
        // initViews must run before bindData, which writes into the TextViews it finds; a null
        // record throws in bindData.
        initViews();
        bindData();
    }

    private void bindData() {
        courseView.setText(creditQueryList.getCreditClass());
        dateView.setText(creditQueryList.getCreditTime());
        creditView.setText(creditQueryList.getCreditCount());
        timeView.setText(creditQueryList.getCreditType());
    }

    private void initViews() {
        ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.aty_micro_my_credit_item, this);
        courseView = (TextView) findViewById(R.id.credit_item_course);
        dateView = (TextView) findViewById(R.id.credit_item_date);
        creditView = (TextView) findViewById(R.id.credit_item_credit);
        timeView = (TextView) findViewById(R.id.credit_item_time);

    }
}
