/*
 * Fragment base that registers itself with the default EventBus in onStart, skipping registration
 * when already registered, and unregisters only in onDestroy, so it stays registered while
 * stopped.
 */
package com.zentaria.iportal.secondhandmarket.frg;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.zentaria.iportal.frg.FrgBase;

import org.greenrobot.eventbus.EventBus;

public class MineBaseFrg extends FrgBase {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

}
