/*
 * Abstract fragment base; subclasses implement handleBackPressed returning a boolean.
 */
package com.zentaria.iportal.lovereading.aty;

import com.zentaria.iportal.frg.FrgBase;

public abstract class FrgBackHandled extends FrgBase {
    abstract boolean handleBackPressed();
}
