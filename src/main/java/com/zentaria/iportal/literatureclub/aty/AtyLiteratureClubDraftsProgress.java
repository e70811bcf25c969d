/*
 * Activity whose content comes from the DraftsTopBarDelegate supplied as root delegate to
 * ProxyActivity; onCreate only defers to the superclass, and post discards the Runnable without
 * running it.
 */
package com.zentaria.iportal.literatureclub.aty;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.zentaria.iportal.app.BaseDelegate;
import com.zentaria.iportal.aty.ProxyActivity;
import com.zentaria.iportal.literatureclub.delegate.DraftsTopBarDelegate;

public class AtyLiteratureClubDraftsProgress extends ProxyActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public BaseDelegate setRootDelegate() {

        return new DraftsTopBarDelegate();
    }

    @Override
    public void post(Runnable task) {

    }
}
