package com.zentaria.iportal.hrmsgcensus.atys;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zentaria.iportal.view.DatePickerDialog;

/**
 * Opens a date picker for one record's start date. position is the adapter position with the
 * header included. The fields are package-private so ExperienceStartDateSetListener can read them.
 */
class ExperienceStartDateClickListener implements View.OnClickListener {

    final AtyWorkExperience.ExperienceAdapter adapter;
    final RecyclerView.ViewHolder holder;
    final int position;

    public ExperienceStartDateClickListener(AtyWorkExperience.ExperienceAdapter adapter,
                                  RecyclerView.ViewHolder holder,
                                  int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        DatePickerDialog datePickerDialog = new DatePickerDialog(adapter.outerActivity());
        datePickerDialog.setOnDialogListener(new ExperienceStartDateSetListener(this));
        datePickerDialog.show();
    }
}
