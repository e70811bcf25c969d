/*
 * Callback that receives a CheckDbUpdate result through onCheckDbUpdate.
 */
package com.zentaria.iportal.dao;

import com.zentaria.iportal.bean.CheckDbUpdate;

public interface CheckDbUpdateCallback {
    void onCheckDbUpdate(CheckDbUpdate update);
}
