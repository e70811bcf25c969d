package com.lib.common.labor.listener;

/** The spec chooser (LaborSpecAdapter) reports a picked spec and the end of the choice. */
public interface SpecSelectListener {

    /** The choice is complete. */
    void onSpecChanged();

    /** A spec was picked: its picture (picUrl) is shown when isSpec. */
    void onPicChanged(boolean isSpec, String picUrl);
}
