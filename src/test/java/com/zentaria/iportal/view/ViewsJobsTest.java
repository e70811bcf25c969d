package com.zentaria.iportal.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;


import com.zentaria.iportal.Portal;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.dao.OfflineDBHelper;
import com.zentaria.iportal.flutter.MainFlutterActivity;
import com.zentaria.iportal.service.IportalMenuIntentService;
import com.zentaria.iportal.workinfo.aty.AtyWorkExperience;
import com.zentaria.iportal.workinfo.aty.AtyWorkExperienceDetail;
import com.zentaria.iportal.zxing.aty.AtyMyQRCode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The screens of the "Tools" menu (V0, served by the stand-in from seed-views.json) as a user opens and uses them. */
@RunWith(RobolectricTestRunner.class)
public class ViewsJobsTest {

    /**
     * The program's start (the launcher), then the signed-in state of a seed user as the login screen's success stores it
     * (AtyLogin does not finish a login under the host yet: the lead's Portal.logIn will replace this), then the menu sync
     * the start runs after a login.
     */
    static void logIn(String password, String empNo, String uid, String name) throws Exception {
        Portal.start(com.zentaria.iportal.welcomepager.WelcomeFirstPager.class, new Intent());
        android.content.Context c = RuntimeEnvironment.getApplication();
        AppPrefs.setSecret(c, password);
        AppPrefs.setLogin(c, true);
        AppPrefs.setUserName(c, name);
        AppPrefs.setUid(c, uid);
        AppPrefs.setUserId(c, empNo);
        Intent sync = new Intent(c, IportalMenuIntentService.class).putExtra("PullDown", true);
        Robolectric.buildIntentService(IportalMenuIntentService.class, sync).create().handleIntent();
        Portal.settle();
    }

    /** The "Tools" grid as its home tile opens it, then the row with that menu id tapped: the screen it opens. */
    static Activity open(String menuId) throws Exception {
        GridViewItemInfo grid = new OfflineDBHelper(RuntimeEnvironment.getApplication()).queryMenuGuideByMenuId("V0");
        assertNotNull("menu V0 synced", grid);
        Activity menu = Portal.start(new Intent(RuntimeEnvironment.getApplication(),
                com.zentaria.iportal.utils.CommonUtils.loadClassByName(grid.getAndroidClass())).putExtra("itemInfo", grid));
        GridView gridView = (GridView) Portal.find(menu, "gridview");
        for (int i = 0; i < gridView.getAdapter().getCount(); i++) {
            if (menuId.equals(((GridViewItemInfo) gridView.getAdapter().getItem(i)).getMenuID())) {
                gridView.performItemClick(gridView.getChildAt(i), i, i);
                Intent next = Portal.next(menu);
                assertNotNull("row " + menuId + " opens a screen", next);
                return Portal.start(next);
            }
        }
        throw new AssertionError("no row " + menuId + " in the Tools grid");
    }

    static String text(View v, String id) {
        int res = v.getResources().getIdentifier(id, "id", v.getContext().getPackageName());
        return ((TextView) v.findViewById(res)).getText().toString();
    }

    // CORE-53
    @Test
    public void workExperienceListsTheEmployersAndOpensAnEmptyFormToAdd() throws Exception {
        logIn("123456", "E10001", "10001", "Zhang San");
        Activity experience = open("V102");
        assertTrue(experience instanceof AtyWorkExperience);
        ListView list = (ListView) Portal.find(experience, "cListView");
        ListAdapter rows = list.getAdapter();
        assertEquals(2 + 1, rows.getCount()); // two jobs and the "add" footer
        View first = rows.getView(0, null, list);
        assertEquals("Harbour Logistics Ltd", text(first, "companyName"));
        assertEquals("2019/03-2021/06", text(first, "dateTime"));
        View current = rows.getView(1, null, list);
        assertTrue(text(current, "dateTime").startsWith("2021/08-"));
        Portal.find(experience, "add_item").performClick();
        Intent add = Portal.next(experience);
        assertEquals(AtyWorkExperienceDetail.class.getName(), add.getComponent().getClassName());
    }

    // CORE-69
    @Test
    public void flutterPlaceholderOpensFromItsMenuRow() throws Exception {
        logIn("123456", "E10001", "10001", "Zhang San");
        Activity flutter = open("V105");
        assertTrue(flutter instanceof MainFlutterActivity);
        assertTrue(!flutter.isFinishing());
    }

    // CORE-48: "My QR code" of the Mine tab (FrgMine1.openMyQRCode starts it with no extras)
    @Test
    public void myQrCodeShowsTheDepartmentAndDrawsTheCode() throws Exception {
        logIn("123456", "E10001", "10001", "Zhang San");
        Activity qr = Portal.start(new Intent(RuntimeEnvironment.getApplication(), AtyMyQRCode.class));
        assertEquals("Assembly Dept", ((TextView) Portal.find(qr, "tv_dept")).getText().toString());
        assertEquals("Refreshes every minute", ((TextView) Portal.find(qr, "tv_waring")).getText().toString());
        assertEquals(View.VISIBLE, Portal.find(qr, "iv_on_the_job").getVisibility());
        assertNotNull("the code is drawn", ((android.widget.ImageView) Portal.find(qr, "iv_qr_code")).getDrawable());
    }

    // CORE-71: the shared network-error dialog, on a screen opened without a network
    @Test
    public void offlineWorkExperienceShowsTheNetworkErrorDialog() throws Exception {
        logIn("123456", "E10001", "10001", "Zhang San");
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        org.robolectric.Shadows.shadowOf(cm).setActiveNetworkInfo(null);
        Activity experience = open("V102");
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof NetworkErrorDialog);
        assertTrue(dialog.isShowing());
        Portal.find(experience, "network_error_dialog_title").performClick();
        assertTrue(!dialog.isShowing());
    }

    // CORE-53 (majors)
    @Test
    public void majorFieldsListTheSavedMajor() throws Exception {
        logIn("123456", "E10001", "10001", "Zhang San");
        Activity majors = open("V106");
        assertTrue(majors instanceof com.zentaria.iportal.workinfo.aty.AtyMajorField);
        ListView list = (ListView) Portal.find(majors, "majorListView");
        assertEquals(1 + 1, list.getAdapter().getCount()); // the saved major and the "add" footer
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Engineering", text(row, "major_category"));
        assertEquals("Mechanical engineering", text(row, "major_name"));
        assertEquals("CNC machining", text(row, "major_desc"));
        // a new row left empty: the submit is refused at its category
        Portal.find(majors, "add_item").performClick();
        Portal.find(majors, "btn_submit").performClick();
        int res = majors.getResources().getIdentifier("please_select_the9", "string", majors.getPackageName());
        assertEquals(majors.getString(res), ShadowToast.getTextOfLatestToast());
    }

    // CORE-47: the home header's scan button opens the scanner; a QR picture picked from the album is decoded and its
    // plain text shown on the result page
    @Test
    public void scanningAPictureOfATextCodeShowsItsText() throws Exception {
        logIn("123456", "E10001", "10001", "Zhang San");
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.CAMERA, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity scan = Portal.start(new Intent(RuntimeEnvironment.getApplication(), com.zentaria.iportal.zxing.aty.CaptureActivity.class));
        Portal.find(scan, "iv_photo").performClick();
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Portal.settle();
        Intent pick = Portal.next(scan);
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        java.io.File png = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "locker-code.png");
        com.google.zxing.common.BitMatrix m = new com.google.zxing.qrcode.QRCodeWriter()
                .encode("Locker 12 B, floor 3", com.google.zxing.BarcodeFormat.QR_CODE, 300, 300);
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(300, 300, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        javax.imageio.ImageIO.write(img, "png", png);
        org.robolectric.Shadows.shadowOf(scan).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(android.net.Uri.fromFile(png)));
        Portal.settle();
        Intent result = Portal.next(scan);
        assertNotNull("the decoded text opens the result page", result);
        assertEquals(com.zentaria.iportal.zxing.aty.AtyScanResultTxt.class.getName(), result.getComponent().getClassName());
        assertEquals("Locker 12 B, floor 3", result.getStringExtra("SCAN_RESULT"));
        Activity shown = Portal.start(result);
        assertEquals("Locker 12 B, floor 3", ((TextView) Portal.find(shown, "scan_result")).getText().toString());
    }

}
