package com.zentaria.iportal.view.loopview;

/** Told the index of the item that settled in the middle of a LoopView. */
public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
