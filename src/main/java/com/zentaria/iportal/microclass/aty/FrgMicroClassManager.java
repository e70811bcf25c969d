/*
 * Shows two entries, sign-in and attendance statistics, and opens AtyMicroClassSign for either
 * one, sending a different title string under TITLE_EXTRA.
 */
package com.zentaria.iportal.microclass.aty;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zentaria.iportal.frg.FrgBase;
import com.zentaria.iportalandroid.R;

public class FrgMicroClassManager extends FrgBase {

    /**
     * Intent extra key under which the screen title is passed to AtyMicroClassSign.
     */
    public static final String TITLE_EXTRA = "TITLE";

    private View rootView;
    private Context context;
    private RelativeLayout signInLayout;
    private RelativeLayout statisticLayout;

    private void initViews() {
        signInLayout = (RelativeLayout) rootView.findViewById(R.id.micro_manager_sign_in);
        statisticLayout = (RelativeLayout) rootView.findViewById(R.id.micro_manager_statistic);

        // The fragment itself is the listener, so taps on either layout reach onClick below.
        signInLayout.setOnClickListener(this);
        statisticLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base class handler runs first on every click.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.micro_manager_sign_in:
                Intent intent = new Intent(context, AtyMicroClassSign.class);
                intent.putExtra(TITLE_EXTRA, getResources().getString(
                        R.string.sign_in_sign_out));
                startActivity(intent);
                break;
            case R.id.micro_manager_statistic:
                Intent intent2 = new Intent(context, AtyMicroClassSign.class);
                intent2.putExtra(TITLE_EXTRA, getResources().getString(
                        R.string.attendance_statistics));
                startActivity(intent2);
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.aty_micro_class_manager, container,
                false);
        // context is kept for building the intents in onClick.
        context = getActivity();
        initViews();
        return rootView;
    }

}
