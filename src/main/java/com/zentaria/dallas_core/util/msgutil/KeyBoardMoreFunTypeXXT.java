package com.zentaria.dallas_core.util.msgutil;

/**
 * Entries of the "more" panel of the chat keyboard, in the order of the arrays keyboard_more_icons_xxt / keyboard_more_names_xxt
 * (an item's index in the arrays is its ordinal here).
 */
public enum KeyBoardMoreFunTypeXXT {
    FUN_TYPE_IMAGE,//图片
    FUN_TYPE_TAKE_PHOTO,//拍照
    FUN_TYPE_FAST_REPLAY,//快捷回复
    FUN_TYPE_FILE,//文件
    FUN_TYPE_RECORD,//语音/视频通话
    FUN_TYPE_COMPLAINT;//意见建议

    /** The entry at an index of the arrays, or null past the end. */
    public static KeyBoardMoreFunTypeXXT getFunType(int index) {
        KeyBoardMoreFunTypeXXT[] values = values();
        return index >= 0 && index < values.length ? values[index] : null;
    }
}
