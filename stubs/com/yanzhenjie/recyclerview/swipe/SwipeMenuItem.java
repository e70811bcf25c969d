// Stand-in for SwipeRecyclerView 1.x (com.yanzhenjie.recyclerview.swipe); the served 1.1.4 is built on the old
// support library and cannot take an androidx RecyclerView.
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

public class SwipeMenuItem {
    private final Context context;
    private Drawable background;
    private Drawable icon;
    private String title;
    private int titleColor;
    private int textSize;
    private int width = -2;
    private int height = -2;
    private int weight;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public SwipeMenuItem setBackground(int resId) { return setBackground(ContextCompat.getDrawable(context, resId)); }
    public SwipeMenuItem setBackground(Drawable d) { background = d; return this; }
    public SwipeMenuItem setBackgroundColor(int color) { background = new ColorDrawable(color); return this; }
    public SwipeMenuItem setBackgroundColorResource(int resId) { return setBackgroundColor(ContextCompat.getColor(context, resId)); }
    public Drawable getBackground() { return background; }
    public SwipeMenuItem setImage(int resId) { return setImage(ContextCompat.getDrawable(context, resId)); }
    public SwipeMenuItem setImage(Drawable d) { icon = d; return this; }
    public Drawable getImage() { return icon; }
    public SwipeMenuItem setText(int resId) { return setText(context.getString(resId)); }
    public SwipeMenuItem setText(String s) { title = s; return this; }
    public String getText() { return title; }
    public SwipeMenuItem setTextColor(int color) { titleColor = color; return this; }
    public SwipeMenuItem setTextColorResource(int resId) { return setTextColor(ContextCompat.getColor(context, resId)); }
    public int getTextColor() { return titleColor; }
    public SwipeMenuItem setTextSize(int size) { textSize = size; return this; }
    public int getTextSize() { return textSize; }
    public SwipeMenuItem setWidth(int w) { width = w; return this; }
    public int getWidth() { return width; }
    public SwipeMenuItem setHeight(int h) { height = h; return this; }
    public int getHeight() { return height; }
    public SwipeMenuItem setWeight(int w) { weight = w; return this; }
    public int getWeight() { return weight; }
}
