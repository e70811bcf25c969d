/*
 * Hosts the literature club's main screen, whose root content is the MainBottomBarDelegate
 * returned by setRootDelegate. onCreate only defers to the superclass, and post does nothing with
 * the runnable it receives.
 */
package com.zentaria.iportal.literatureclub.aty;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.zentaria.iportal.app.BaseDelegate;
import com.zentaria.iportal.aty.ProxyActivity;
import com.zentaria.iportal.literatureclub.delegate.MainBottomBarDelegate;

public class AtyLiteratureClubMain extends ProxyActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public BaseDelegate setRootDelegate() {
        // Each call builds a new delegate instance.
        return new MainBottomBarDelegate();
    }

    @Override
    public void post(Runnable runnable) {

    }

}
