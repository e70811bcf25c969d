/*
 * Gson type token that keeps the full generic type of a list of history-convert beans, so parsing
 * returns typed elements rather than erased ones.
 */
package com.zentaria.iportal.aty.xiaoxiao;

import com.zentaria.iportal.bean.xiaoxiao.HistoryConvertBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class HistoryConvertListType extends TypeToken<List<HistoryConvertBean>> {
    final AtySpeekNew5 activity;

    HistoryConvertListType(AtySpeekNew5 activity) {
        this.activity = activity;
    }
}
