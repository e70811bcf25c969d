package com.zentaria.iportal.view;

/* SKEL-P2 */
public class MyRecyclerView extends androidx.recyclerview.widget.RecyclerView {
    public MyRecyclerView(android.content.Context context) {
        super(context);
    }

    public MyRecyclerView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}
