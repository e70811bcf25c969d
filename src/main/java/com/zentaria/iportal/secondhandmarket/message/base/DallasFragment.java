/*
 * Abstract AtyBase subclass adding a public NEED_BACK flag that defaults to true.
 */
package com.zentaria.iportal.secondhandmarket.message.base;

import com.zentaria.iportal.aty.AtyBase;

public abstract class DallasFragment extends AtyBase {
    public boolean NEED_BACK = true;
}
