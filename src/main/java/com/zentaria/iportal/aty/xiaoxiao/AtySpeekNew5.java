package com.zentaria.iportal.aty.xiaoxiao;

import com.zentaria.iportal.aty.AtySpeekNew;
import com.zentaria.iportal.event.MessageEvent2;

import org.greenrobot.eventbus.EventBus;

/**
 * The voice assistant ("小小") as the home and work tabs open it from their speak icon: the
 * assistant screen of AtySpeekNew. The tabs disable the icon while it is open and enable it again
 * on the "atyspeeknew5Finish" event posted here when the screen closes.
 */
public class AtySpeekNew5 extends AtySpeekNew {

    @Override
    public void finish() {
        super.finish();
        EventBus.getDefault().post(new MessageEvent2("atyspeeknew5Finish"));
    }
}
