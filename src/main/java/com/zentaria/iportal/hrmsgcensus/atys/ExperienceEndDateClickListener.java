package com.zentaria.iportal.hrmsgcensus.atys;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zentaria.iportal.view.DatePickerDialog;

/**
 * Opens a date picker for one record's end date. position is the adapter position with the header
 * included. The fields are package-private so ExperienceEndDateSetListener can read them.
 */
class ExperienceEndDateClickListener implements View.OnClickListener {

    final AtyWorkExperience.ExperienceAdapter adapter;
    final RecyclerView.ViewHolder holder;
    final int position;

    public ExperienceEndDateClickListener(AtyWorkExperience.ExperienceAdapter adapter,
                                RecyclerView.ViewHolder holder,
                                int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        DatePickerDialog datePickerDialog = new DatePickerDialog(adapter.outerActivity());
        datePickerDialog.setOnDialogListener(new ExperienceEndDateSetListener(this));
        datePickerDialog.show();
    }
}
