/*
 * Gson type token that keeps the full generic type of a list of form-data beans, so parsing yields
 * typed elements rather than erased ones.
 */
package com.zentaria.iportal.aty.xiaoxiao;

import com.zentaria.iportal.bean.xiaoxiao.XiaoxiaoMessageBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class FormDataListType extends TypeToken<List<XiaoxiaoMessageBean.FormDataBean>> {
    final AtySpeekNew5 activity;

    FormDataListType(AtySpeekNew5 activity) {
        this.activity = activity;
    }
}
