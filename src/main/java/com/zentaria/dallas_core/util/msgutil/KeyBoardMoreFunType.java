package com.zentaria.dallas_core.util.msgutil;

/**
 * Entries of the "more" panel of the chat keyboard, in the order of the arrays keyboard_more_icons / keyboard_more_names
 * (an item's index in the arrays is its ordinal here).
 */
public enum KeyBoardMoreFunType {
    FUN_TYPE_IMAGE,//图片
    FUN_TYPE_TAKE_PHOTO,//拍照
    FUN_TYPE_FAST_REPLAY;//快捷回复

    /** The entry at an index of the arrays, or null past the end. */
    public static KeyBoardMoreFunType getFunType(int index) {
        KeyBoardMoreFunType[] values = values();
        return index >= 0 && index < values.length ? values[index] : null;
    }
}
