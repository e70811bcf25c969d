/*
 * Shows toasts through one static Toast built from the application context, so the static field
 * holds no Activity. Some methods only change the text of the existing toast, which keeps the
 * duration and gravity it was created with. The rest cancel it and build a new one with their own
 * duration or gravity. Text variants ignore null or empty text; resource variants do no such
 * check.
 */
package com.zentaria.iportal.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast 工具类，全局复用同一个 Toast
 */
public class ToastUtils2 {

    /**
     * A single shared Toast, so a new message replaces the shown one instead of queuing.
     */
    private static Toast currentToast;

    /**
     * The field keeps the cancelled toast, and later calls reuse or replace it.
     */
    public static void cancelToast(){
        if (null != currentToast){
            currentToast.cancel();
        }
    }
    /**
     * durationTime only applies when the toast is first made. For example, if the toast was first
     * shown with LENGTH_LONG, a later call with LENGTH_SHORT updates the text but the toast stays
     * long.
     */
    public static void showResToast(Context context, int resId, int durationTime) {
        if (currentToast == null){
            currentToast = Toast.makeText(context.getApplicationContext(), resId, durationTime);
        }else {
            currentToast.setText(resId);
        }
        currentToast.show();
    }
    
    /**
     * As in showResToast, durationTime is used only when the toast is created, and null or empty
     * text returns without showing anything.
     */
    public static void showTextToast(Context context, CharSequence content, int durationTime) {
        if(content == null || "".equals(content.toString())){
            return;
        }
        if (currentToast == null){
            currentToast = Toast.makeText(context.getApplicationContext(), content, durationTime);
        }else {
            currentToast.setText(content);
        }
        currentToast.show();
    }

    /**
     * Always builds a fresh short toast so the requested gravity takes effect, with zero x and y
     * offsets.
     */
    public static void showTextToastAtGravity(Context context, CharSequence content,int gravity) {
        if(content == null || "".equals(content.toString())){
            return;
        }
        if (currentToast == null){
            currentToast = Toast.makeText(context.getApplicationContext(), content, Toast.LENGTH_SHORT);
            currentToast.setGravity(gravity, 0, 0);
        }else {
            currentToast.cancel();
            currentToast = Toast.makeText(context.getApplicationContext(), content, Toast.LENGTH_SHORT);
            currentToast.setGravity(gravity, 0, 0);
        }
        currentToast.show();
    }
    
    /**
     * Cancels and rebuilds so the long duration applies even if the old toast was short.
     */
    public static void showLongResToast(Context context, int resId) {
        if (currentToast == null){
            currentToast = Toast.makeText(context.getApplicationContext(), resId, Toast.LENGTH_LONG);
        }else {
            currentToast.cancel();
            currentToast = Toast.makeText(context.getApplicationContext(), resId, Toast.LENGTH_LONG);
        }
        currentToast.show();
    }

    public static void showLongTextToast(Context context, CharSequence content) {
        if(content == null || "".equals(content.toString())){
            return;
        }
        if (currentToast == null){
            currentToast = Toast.makeText(context.getApplicationContext(), content, Toast.LENGTH_LONG);
        }else {
            currentToast.cancel();
            currentToast = Toast.makeText(context.getApplicationContext(), content, Toast.LENGTH_LONG);
        }
        currentToast.show();
    }


    public static void showShortResToast(Context context, int resId) {
        if (currentToast == null){
            currentToast = Toast.makeText(context.getApplicationContext(), resId, Toast.LENGTH_SHORT);
        }else {
            currentToast.cancel();
            currentToast = Toast.makeText(context.getApplicationContext(), resId, Toast.LENGTH_SHORT);
        }
        currentToast.show();
    }

    public static void showShortTextToast(Context context, CharSequence content) {
        if(content == null || "".equals(content.toString())){
            return;
        }
        if (currentToast == null){
            currentToast = Toast.makeText(context.getApplicationContext(), content, Toast.LENGTH_SHORT);
        }else {
            currentToast.cancel();
            currentToast = Toast.makeText(context.getApplicationContext(), content, Toast.LENGTH_SHORT);
        }
        currentToast.show();
    }

    /**
     * show and the two-argument showTextToast rebuild a short toast. The three-argument
     * showTextToast only updates the text.
     */
    public static void show(Context context, CharSequence content) {
        showShortTextToast(context, content);
    }

    public static void showTextToast(Context context, CharSequence content) {
        showShortTextToast(context, content);
    }

    public static void showText(Context context, CharSequence content, int durationTime) {
        showTextToast(context, content, durationTime);
    }

    /** A toast of a string resource. */
    public static void showTextRes(Context context, int resId, int durationTime) {
        // Resolving the string first routes it through the empty-text check, which showResToast
        // does not have.
        showTextToast(context, context.getResources().getString(resId), durationTime);
    }
}
