package com.zentaria.iportal.hrmsgcensus.atys;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zentaria.iportal.view.DatePickerDialog;

/**
 * Opens a date picker for one record's start date. position is the adapter position with the
 * header included. The fields are package-private so StartDateSetListener can read them.
 */
class StartDateClickListener implements View.OnClickListener {

    final AtyWorkExperience.ExperienceAdapter adapter;
    final RecyclerView.ViewHolder holder;
    final int position;

    public StartDateClickListener(AtyWorkExperience.ExperienceAdapter adapter,
                                  RecyclerView.ViewHolder holder,
                                  int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        DatePickerDialog datePickerDialog = new DatePickerDialog(adapter.outerActivity());
        datePickerDialog.setOnDialogListener(new StartDateSetListener(this));
        datePickerDialog.show();
    }
}
