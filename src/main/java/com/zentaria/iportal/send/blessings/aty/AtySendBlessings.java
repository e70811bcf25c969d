/*
 * Send-blessings activity that differs from AtyBaseSendBlessings only by returning a new
 * SendToDelegate from getRootDelegate.
 */
package com.zentaria.iportal.send.blessings.aty;

import com.zentaria.iportal.send.blessings.delegate.BaseDelegate;
import com.zentaria.iportal.send.blessings.delegate.SendToDelegate;

public class AtySendBlessings extends AtyBaseSendBlessings {

    @Override
    public BaseDelegate getRootDelegate() {
        return new SendToDelegate();
    }

}
