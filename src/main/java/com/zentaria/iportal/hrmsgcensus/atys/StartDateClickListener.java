/*
 * Opens a DatePickerDialog over the screen when a row's start-date field is tapped. It passes
 * itself to StartDateSetListener so the chosen date reaches the holder and adapter position
 * captured when the row was bound.
 */
package com.zentaria.iportal.hrmsgcensus.atys;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zentaria.iportal.view.DatePickerDialog;

class StartDateClickListener implements View.OnClickListener {
    final AtyDiploma.EducationAdapter adapter;
    final RecyclerView.ViewHolder holder;
    final int position;

    StartDateClickListener(AtyDiploma.EducationAdapter educationAdapter, RecyclerView.ViewHolder viewHolder, int position) {
        this.adapter = educationAdapter;
        this.holder = viewHolder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        DatePickerDialog datePickerDialog = new DatePickerDialog(this.adapter.activity);
        datePickerDialog.setOnDialogListener(new StartDateSetListener(this));
        datePickerDialog.show();
    }
}
