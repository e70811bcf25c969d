/*
 * Writes a picked start date into one work-experience record: it shows the date on the row's text
 * view, stores it in the matching item of the activity's experience list, then asks the activity's
 * adapter to redraw that row.
 */
package com.zentaria.iportal.hrmsgcensus.atys;

import com.zentaria.iportal.view.DatePickerDialog;

class ExperienceStartDateSetListener implements DatePickerDialog.OnDateSetListener {

    private final ExperienceStartDateClickListener clickListener;

    public ExperienceStartDateSetListener(ExperienceStartDateClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onDateSet(int year, int month, int day) {
        // Parts are not zero-padded: year 2024, month 3, day 5 give "2024/3/5".
        final String date = Integer.toString(year) + "/" + Integer.toString(month) + "/" + Integer.toString(day);
        final AtyWorkExperience.ExperienceAdapter.ItemViewHolder viewHolder =
                (AtyWorkExperience.ExperienceAdapter.ItemViewHolder) clickListener.holder;

        viewHolder.jobStartDateText.setText(date);
        // The list has no header row, so headerCount is subtracted: with headerCount 1, adapter
        // position 3 maps to list index 2.
        clickListener.adapter.outerActivity().hrmEmpGetExperienceInfo
                .getList()
                .get(clickListener.position - clickListener.adapter.headerCount)
                .setJobStartDate(date);
        clickListener.adapter.outerActivity().adapter
                .notifyItemChanged(clickListener.position);
    }
}
