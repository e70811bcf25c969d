package com.zentaria.iportal.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zentaria.iportal.Portal;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.zentaria.iportal.customservice.ui.AtyFeedBackNew;
import com.zentaria.iportal.zxing.aty.AtyCapture02;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The branches the Tools screens take when the answer is not the happy one: the seed user lisi, who has no attendance
 * records; an empty feedback; no network. One log-in, the steps below in order (the offline one last).
 */
@RunWith(RobolectricTestRunner.class)
public class ViewsRulesTest {

    @Test
    public void toolsScreensShowTheServersRefusalsAndTheMissingNetwork() throws Exception {
        Portal.logIn("lisi", "654321");
        attendanceCalendarWithoutRecordsShowsTheServersMessage();
        feedbackRefusesAnEmptyText();
        luckyScanKeepsTheScanAndToastsTheAnswer();
        offlineWorkExperienceShowsTheNetworkErrorDialog();
    }

    // HR-GetCalendar answers "Not found" for this user: the tip bar shows the message instead of the month
    private void attendanceCalendarWithoutRecordsShowsTheServersMessage() throws Exception {
        Activity calendar = ViewsJobsTest.open("V101");
        assertEquals(View.VISIBLE, Portal.find(calendar, "ll_tip").getVisibility());
        assertEquals("Not found", ((TextView) Portal.find(calendar, "tv_tip")).getText().toString());
        assertEquals(View.GONE, Portal.find(calendar, "ll_info").getVisibility());
    }

    // the feedback page (opened from the customer-service menu) sends nothing without a text
    private void feedbackRefusesAnEmptyText() throws Exception {
        Activity feedback = Portal.start(new Intent(RuntimeEnvironment.getApplication(), AtyFeedBackNew.class));
        Portal.find(feedback, "btn_submit").performClick();
        assertEquals("请输入反馈问题或者建议后再提交", ShadowToast.getTextOfLatestToast());
    }

    // the Tools menu's "Lucky scan" (menu 408) opens the scanner in lucky-scan mode (no picture button); a code
    // read by the camera is sent (svc/luckScanUrl), kept as a row, and the answer's message is toasted
    private void luckyScanKeepsTheScanAndToastsTheAnswer() throws Exception {
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo());
        Activity scan = ViewsJobsTest.open("408");
        assertTrue(scan instanceof AtyCapture02);
        assertEquals(View.GONE, Portal.find(scan, "btn_photo").getVisibility());
        ((AtyCapture02) scan).handleDecode(new Result("iportal:LUCKY-2026", null, null, BarcodeFormat.QR_CODE), null);
        Portal.until(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("Lucky"));
        assertEquals("Lucky scan recorded, good luck!", ShadowToast.getTextOfLatestToast());
        com.alibaba.fastjson.JSONArray kept = Portal.backendTable("luckyScans");
        assertEquals("LUCKY-2026", kept.getJSONObject(kept.size() - 1).getString("Code"));
        assertEquals("E10002", kept.getJSONObject(kept.size() - 1).getString("UserId"));
    }

    // the shared network-error dialog, on a screen opened without a network; its title closes it
    private void offlineWorkExperienceShowsTheNetworkErrorDialog() throws Exception {
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        org.robolectric.Shadows.shadowOf(cm).setActiveNetworkInfo(null);
        Activity experience = ViewsJobsTest.open("V102");
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof NetworkErrorDialog);
        assertTrue(dialog.isShowing());
        Portal.find(experience, "network_error_dialog_title").performClick();
        assertTrue(!dialog.isShowing());
    }
}
