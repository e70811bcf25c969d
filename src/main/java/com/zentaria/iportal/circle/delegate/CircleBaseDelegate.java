/*
 * Base delegate for circle screens that returns the host activity cast to SupportActivity; the
 * cast throws if the host is any other type.
 */
package com.zentaria.iportal.circle.delegate;

import com.zentaria.iportal.app.BaseDelegate;

import me.yokeyword.fragmentation.SupportActivity;

public abstract class CircleBaseDelegate extends BaseDelegate {
    public final SupportActivity getSupportActivity(){
        return (SupportActivity) _mActivity;
    }

}
