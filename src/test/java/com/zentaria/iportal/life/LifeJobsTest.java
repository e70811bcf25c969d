package com.zentaria.iportal.life;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.zentaria.iportal.Portal;
import com.zentaria.iportal.life.aty.AtyTravelDormitoryQuery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Area life (FEAT-47…64): screens opened from their menu rows, showing what the stand-in serves for the user. */
@RunWith(RobolectricTestRunner.class)
public class LifeJobsTest {

    private static final String P = "com.zentaria.iportal.life.aty.";

    private static String text(Activity a, String id) {
        return ((TextView) Portal.find(a, id)).getText().toString();
    }

    /** FEAT-56: my business-trip dormitory. */
    @Test
    public void travelDormitoryShowsMyRoomAndContact() throws Exception {
        P5a.signIn();
        Activity a = Portal.start(P5a.menu("P521", "Travel dormitory", P + "AtyTravelDormitoryQuery").putExtra("factoryId", "F01"));
        assertTrue(a instanceof AtyTravelDormitoryQuery);
        assertEquals("Plant B", text(a, "travel_factory"));
        assertEquals("Building 3, room 305", text(a, "travel_room"));
        assertEquals("Wang Wu", text(a, "travel_dri"));
        assertEquals("Checked in", text(a, "tv_status"));
    }

    /** FEAT-56, error path: a user with no trip booked sees the server's message instead of a room. */
    @Test
    public void travelDormitoryWithoutABookingShowsTheMessage() throws Exception {
        P5a.signInAsLiSi();
        Activity a = Portal.start(P5a.menu("P521", "Travel dormitory", P + "AtyTravelDormitoryQuery").putExtra("factoryId", "F01"));
        assertEquals(View.VISIBLE, Portal.find(a, "tv_tip").getVisibility());
        assertEquals("Not found", text(a, "tv_tip"));
        assertEquals(View.GONE, Portal.find(a, "ll_all").getVisibility());
    }
}
