/*
 * Writes a chosen start date as year/month/day, each number unpadded and joined by slashes. The
 * text goes into the row's start-date label and into the record at the captured position minus
 * headerCount, and the adapter then rebinds that row.
 */
package com.zentaria.iportal.hrmsgcensus.atys;

import com.zentaria.iportal.view.DatePickerDialog;

class StartDateSetListener implements DatePickerDialog.OnDateSetListener {
    final StartDateClickListener clickListener;

    StartDateSetListener(StartDateClickListener startDateClickListener) {
        this.clickListener = startDateClickListener;
    }

    @Override
    public void onDateSet(int year, int month, int day) {
        String str = Integer.toString(year) + "/" + Integer.toString(month) + "/" + Integer.toString(day);
        ((AtyDiploma.EducationAdapter.EducationViewHolder) this.clickListener.holder).tvStartTimeOfEducation.setText(str);
        this.clickListener.adapter.activity.hrmEmpGetTraningInfo.getList().get(this.clickListener.position - this.clickListener.adapter.headerCount).setTrainingStartDt(str);
        this.clickListener.adapter.activity.adapter.notifyItemChanged(this.clickListener.position);
    }
}
