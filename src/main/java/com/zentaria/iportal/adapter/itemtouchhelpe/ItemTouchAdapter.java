/*
 * Callbacks an adapter implements to receive drag moves and swipe dismissals.
 */
package com.zentaria.iportal.adapter.itemtouchhelpe;

/**
 * 拖动接口方法  
 * 
 * @ClassName: ItemTouchAdapter 
 */
public interface ItemTouchAdapter {

    void onMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);

}
