package com.zentaria.iportal;

import android.app.Activity;

import com.zentaria.iportal.life.P5a;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OwnRecordsTest {

    @Test
    public void probe() throws Exception {
        Activity main = Portal.logIn("lisi", "654321");
        for (String id : new String[] {"P541", "P525", "P527", "P528", "P517"}) {
            try {
                Activity a = P5a.tile(main, id);
                System.out.println("PROBE " + id + " " + a.getClass().getSimpleName() + " " + Portal.texts(a.getWindow().getDecorView()));
            } catch (Throwable t) {
                System.out.println("PROBE " + id + " failed " + t);
            }
        }
        for (String id : new String[] {"P5B08", "P5B09"}) {
            try {
                Activity a = com.zentaria.iportal.p5b.Menus.open(main, id);
                System.out.println("PROBE " + id + " " + a.getClass().getSimpleName() + " " + Portal.texts(a.getWindow().getDecorView()));
            } catch (Throwable t) {
                System.out.println("PROBE " + id + " failed " + t);
            }
        }
    }
}
