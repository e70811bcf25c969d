package com.lib.common.labor.listener;

/**
 * The actions of the labour-supplies goods list (LaborGoodsAdapter) reported to its screen:
 * positions are (goods, spec row) where two are given.
 */
public interface GoodsActionListener {

    /** The chosen specs changed the amounts: recompute the total. */
    void onTotalChanged();

    /** A spec was picked: its picture (picUrl) replaces the goods picture when isSpec. */
    void onSpecPicChanged(boolean isSpec, int position, int position2, String picUrl);

    void onAdd(int position, int position2);

    void onReduce(int position, int position2);

    /** The check box of a spec row was tapped. */
    void onSelectChanged(int position, int position2);

    /** The spec chooser of a goods item was opened. */
    void onChooseSpec(int position);
}
