package com.icbc.ifop.idcard.ocr.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.icbc.ifop.idcard.ocr.component.webview.ExtendNativeWebViewProxy;
import com.icbc.ifop.ocr.ui.CameraActivity;
import com.zentaria.iportal.Portal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

/**
 * The bank pages of the e-wallet: the wallet screen (AtyEwalletInPutID, menu row L01) checks the ID
 * card with the server, which names the bank; the ICBC page's ID-card OCR and photo upload. The bank's H5 page (not in the tree) is played by calling the component's JS bridge as the page does; the
 * upload goes to the address the page gives (here the backend stand-in, which keeps it).
 */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {

    /** The ICBC page as the wallet screen opens it (bank type 39909, its link as "url"). */
    @Test
    public void icbcPageScansTheIdCardAndUploadsThePhotoThenTellsThePage() throws Exception {
        WebViewActivity page = icbcPage();
        WebView web = pageView(page);
        ExtendNativeWebViewProxy proxy = (ExtendNativeWebViewProxy) Shadows.shadowOf(web).getJavascriptInterface("ExtendNativeWebViewProxy");
        // the page's "scan ID card" button
        proxy.startIDCardOCR("{\"uploadUrl\":\"" + backend.Backend.baseUrl() + "icbc/ocr/upload\","
                + "\"uploadCallBackFunctionName\":\"ocrUploaded\",\"param_json\":\"{\\\"channel\\\":\\\"C0001\\\"}\"}");
        ShadowActivity.IntentForResult scan = Shadows.shadowOf(page).getNextStartedActivityForResult();
        assertEquals(CameraActivity.class.getName(), scan.intent.getComponent().getClassName());
        assertEquals(7777, scan.requestCode);
        // the OCR camera recognises the card it is shown
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "idcard.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write("photo".getBytes("UTF-8"));
        }
        HashMap<String, String> card = new HashMap<>();
        card.put("ifopOcrImgPath", photo.getPath());
        card.put("name", "ZhangSan");
        CameraActivity.recognise(card);
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, scan.intent).setup().get();
        Shadows.shadowOf(page).receiveResult(scan.intent, Shadows.shadowOf(camera).getResultCode(), Shadows.shadowOf(camera).getResultIntent());
        Portal.settle();
        String js = Shadows.shadowOf(web).getLastLoadedUrl();
        assertTrue(js, js.startsWith("javascript:ocrUploaded({"));
        assertTrue("the server's answer and the card's fields go back to the page: " + js, js.contains("\"IsOK\":\"1\"") && js.contains("'name':'ZhangSan'"));
    }

    /** The OCR camera recognises nothing: nothing is uploaded and the page is not called back. */
    @Test
    public void nothingRecognisedLeavesThePageAsItWas() throws Exception {
        WebViewActivity page = icbcPage();
        WebView web = pageView(page);
        ((ExtendNativeWebViewProxy) Shadows.shadowOf(web).getJavascriptInterface("ExtendNativeWebViewProxy"))
                .startIDCardOCR("{\"uploadUrl\":\"" + backend.Backend.baseUrl() + "icbc/ocr/upload\",\"uploadCallBackFunctionName\":\"ocrUploaded\"}");
        ShadowActivity.IntentForResult scan = Shadows.shadowOf(page).getNextStartedActivityForResult();
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, scan.intent).setup().get();
        Shadows.shadowOf(page).receiveResult(scan.intent, Shadows.shadowOf(camera).getResultCode(), Shadows.shadowOf(camera).getResultIntent());
        Portal.settle();
        assertEquals("https://ewallet.icbc.bank.example/h5/open.html", Shadows.shadowOf(web).getLastLoadedUrl());
    }

    /**
     * the e-wallet menu row; the user gives an ID card that the server ties to the company bank (bank type
     * 47130): the bank's own page opens on the link the server gives.
     */
    @Test
    public void companyBankCardOpensTheBanksOwnPage() throws Exception {
        Activity wallet = openWallet();
        Portal.type(wallet, "report_password_et", "41010219900101567X");
        Portal.tap(wallet, "report_login_bt");
        Activity bank = Portal.follow(wallet);
        assertTrue(bank instanceof companybank.MainActivity);
        assertEquals("https://ewallet.company.bank.example/h5/index.html", Shadows.shadowOf(pageView(bank)).getLastLoadedUrl());
    }

    /** An ID card that is not 18 characters long is not sent: the wallet stays, saying so. */
    @Test
    public void aShortIdCardIsRefused() throws Exception {
        Activity wallet = openWallet();
        Portal.type(wallet, "report_password_et", "4101021990");
        Portal.tap(wallet, "report_login_bt");
        assertEquals(null, Portal.next(wallet));
        assertEquals(wallet.getString(com.zentaria.iportalandroid.R.string.the_id_card_cannot), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /** The wallet screen given an ID card that the server ties to ICBC (bank type 39909): the ICBC page it opens. */
    private static WebViewActivity icbcPage() throws Exception {
        Activity wallet = openWallet();
        Portal.type(wallet, "report_password_et", "410102199001011234");
        Portal.tap(wallet, "report_login_bt");
        return (WebViewActivity) Portal.follow(wallet);
    }

    /** The wallet screen as its menu row (L01, stubs/backend/seed-lib.json) opens it. */
    private static Activity openWallet() throws Exception {
        com.zentaria.iportal.app.AppStatus.getInstance().setStatus(2);
        com.zentaria.iportal.bean.GridViewItemInfo row = new com.zentaria.iportal.bean.GridViewItemInfo();
        row.setMenuID("L01");
        row.setMenuName("E-wallet");
        row.setAndroidClass(com.zentaria.iportal.aty.AtyEwalletInPutID.class.getName());
        row.setType("Native");
        return Portal.start(new Intent(RuntimeEnvironment.getApplication(), com.zentaria.iportal.aty.AtyEwalletInPutID.class).putExtra("itemInfo", row));
    }

    private static WebView pageView(Activity page) {
        return (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
    }

}
