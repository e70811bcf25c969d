package com.zentaria.ichat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;

import com.zentaria.iportal.Portal;
import com.zentaria.iportal.Menus;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

/**
 * The second-hand market's jobs after one log-in: the home tab's Market tile (menu H107)
 * opens the market (Home), whose pages are served by the backend stand-in (seed-services.json: goods list and search;
 * seed-market.json: detail, seller profile, my page, my lists, posting, ratings, review).
 */
@RunWith(RobolectricTestRunner.class)
public class MarketJobsTest {

    @Test
    public void marketJobsFromTheHomeTile() throws Exception {
        Activity main = Portal.logIn("zhangsan", "123456");
        Activity home = Menus.open(main, "H107");
        goodsOfTheMarketAreListedOnItsHomePage(home);
        theAreaChoiceListsTheMarketsAreas(home);
        searchFindsTheGoodsWhoseTitleHoldsTheWordAndAsksForAWordFirst(home);
        detailOfAListedItemShowsItsPriceAndSellerAndFavouritingMarksIt(home);
        aBuyersTextInTheItemsChatReachesTheSeller(home);
        postingNeedsAPhotoOrTitleThenSendsTheListingWithThePickedPhoto(home);
        Activity mine = myPageShowsMyCountsAndTheReviewEntryForAnAdmin(home);
        myChatsListTheChatStartedFromTheGoodsPage(mine);
        myListsShowWhatISoldBoughtAndFavourited(mine);
        ratingABoughtItemIsSentAndShownInItsReviews(mine);
        anAdminPassesAPendingListingAndItLeavesTheReviewList(mine);
        aRatingWithoutPicturesIsShownAmongTheReviews(mine);
        aSearchThatFindsNothingLeavesNoFormerResultShown(home);
        theGoodsOfATabLeftBeforeTheyArriveAreDropped(home);
        leavingTheMarketOnMyPageBeforeMyCountsArriveDropsThem(main);
    }

    /** A photo deleted in the photo viewer stays deleted when the viewer is made again (a turn of the screen). */
    @Test
    public void aPhotoDeletedInThePhotoViewerStaysDeletedAfterATurn() throws Exception {
        com.zentaria.iportal.app.AppStatus.getInstance().setStatus(2);   // what the launcher records at the start
        Intent intent = new Intent().putStringArrayListExtra(
                com.zentaria.iportal.secondhandmarket.photopicker.PhotoPagerLauncher.EXTRA_PHOTOS,
                new java.util.ArrayList<>(java.util.Arrays.asList("/a.jpg", "/b.jpg", "/c.jpg")));
        org.robolectric.android.controller.ActivityController<com.zentaria.iportal.secondhandmarket.photopicker.PhotoPagerActivity> viewer =
                org.robolectric.Robolectric.buildActivity(com.zentaria.iportal.secondhandmarket.photopicker.PhotoPagerActivity.class, intent).setup();
        ViewGroup root = (ViewGroup) ((ViewGroup) viewer.get().findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i) instanceof TextView) {   // the delete bar (the pager's view comes in at start, after it)
                root.getChildAt(i).performClick();   // removes the shown photo
                break;
            }
        }
        viewer.recreate();
        viewer.get().onBackPressed();
        assertEquals(java.util.Arrays.asList("/b.jpg", "/c.jpg"), Shadows.shadowOf(viewer.get()).getResultIntent()
                .getStringArrayListExtra(com.zentaria.iportal.secondhandmarket.photopicker.PhotoPicker.KEY_SELECTED_PHOTOS));
    }

    /** Sliding off the record button shows the cancel state of the recording overlay. */
    @Test
    public void theRecordingOverlayShowsItsCancelState() {
        com.zentaria.iportal.secondhandmarket.message.voice.RecordingVoiceView overlay =
                new com.zentaria.iportal.secondhandmarket.message.voice.RecordingVoiceView(
                        org.robolectric.RuntimeEnvironment.getApplication());
        overlay.showRecording();
        overlay.showCancelling();
        assertEquals(View.VISIBLE, overlay.findViewById(com.zentaria.dallas_mo.R.id.cancel_recording_voice_container).getVisibility());
    }

    /** the search box of the home page finds the goods whose title holds the word; an empty word is refused. */
    private void searchFindsTheGoodsWhoseTitleHoldsTheWordAndAsksForAWordFirst(Activity home) throws Exception {
        Portal.tap(home, "tv_search");
        Activity search = Portal.follow(home);
        EditText box = (EditText) Menus.view(search, "et_search");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Portal.settle();
        assertEquals("请输入你要搜索的品类，品牌或型号", ShadowToast.getTextOfLatestToast());
        Portal.type(search, "et_search", "BICYCLE");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Portal.settle();
        List<String> found = Menus.listTexts(search, "mRecyclerView");
        assertTrue(found.toString(), found.contains("Folding bicycle") && !found.contains("Rice cooker"));
        search.finish();
    }

    /**
     * the bottom tab "发布" opens the post form; saving an empty form is refused; a photo picked through the
     * app's picker (from the device's gallery) joins the form, and "release" sends the listing, then shows its page.
     */
    private void postingNeedsAPhotoOrTitleThenSendsTheListingWithThePickedPhoto(Activity home) throws Exception {
        Portal.tap(home, "img_bottom_icon");   // the raised button over the tab bar
        Activity post = Portal.start(Portal.next(home));
        Portal.tap(post, "save");
        assertEquals("图片或标题至少填写一项", ShadowToast.getTextOfLatestToast());

        final File photo = new File(post.getCacheDir(), "radio.jpg");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new Gallery(photo));
        Portal.tap(post, "rl_add_pic");
        Intent pick = Portal.next(post);
        Activity picker = Portal.start(pick);
        RecyclerView grid = (RecyclerView) first(picker.getWindow().getDecorView(), RecyclerView.class);
        Menus.listTexts(picker, "container");
        ((ViewGroup) grid.getChildAt(0)).getChildAt(1).performClick();   // the photo's corner mark
        ((ViewGroup) grid.getParent()).getChildAt(1).performClick();     // done
        Shadows.shadowOf(post).receiveResult(pick, Shadows.shadowOf(picker).getResultCode(), Shadows.shadowOf(picker).getResultIntent());
        Portal.settle();
        assertEquals(View.VISIBLE, Menus.view(post, "rv_add_pic").getVisibility());

        Portal.type(post, "et_title", "Table lamp");
        Portal.type(post, "et_detail", "Warm light");
        Portal.type(post, "et_price", "12");
        Portal.type(post, "et_former_price", "40");
        Portal.tap(post, "rel_sort");
        Portal.tap(post, "tv_confirm");
        Portal.tap(post, "release");
        Intent done = Portal.next(post);
        assertEquals("com.zentaria.iportal.secondhandmarket.PostSuccessAty", done.getComponent().getClassName());
        JSONObject sent = last("mktSavedGoods");
        assertEquals(done.getStringExtra("GoodsId"), sent.getString("NewGoodsId"));
        assertEquals("Table lamp|12|40|F01|1|2", sent.getString("GoodsTitle") + "|" + sent.getString("Price") + "|" + sent.getString("OldPrice")
                + "|" + sent.getString("FactoryId") + "|" + sent.getString("TypeId") + "|" + sent.getString("ShowType"));
        assertTrue(sent.getString("GoodsShowPic"), sent.getString("GoodsShowPic").contains("/files/"));   // the picked photo, uploaded
    }

    /** The device's gallery for the picker: one photo. */
    private static final class Gallery extends ContentProvider {
        private final File photo;

        Gallery(File photo) {
            this.photo = photo;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[] {photo.getAbsolutePath()});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The last row the stand-in keeps in that table. */
    private static JSONObject last(String table) throws Exception {
        List<?> kept = Portal.backendTable(table);
        assertTrue(table + " keeps no row", !kept.isEmpty());
        return (JSONObject) kept.get(kept.size() - 1);
    }

    private static View first(View v, Class<?> type) {
        if (type.isInstance(v)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = first(((ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the view with that id name in the list row that shows the text (rows repeat the ids). */
    private static void tapInRow(Activity activity, String listId, String text, String idName) throws Exception {
        Menus.listTexts(activity, listId);
        View v = shownText(Menus.view(activity, listId), text);
        assertTrue("no row " + text, v != null);
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        tapable(v, activity.getResources().getIdentifier(idName, "id", activity.getPackageName())).performClick();
        Portal.settle();
    }

    private static View shownText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = shownText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** the home page's first tab lists the goods the server serves. */
    private void goodsOfTheMarketAreListedOnItsHomePage(Activity home) throws Exception {
        Portal.settle();
        List<String> shown = Menus.listTexts(home, "mRecyclerView");
        assertTrue(shown.toString(), shown.contains("Folding bicycle") && shown.contains("Rice cooker"));
    }

    /** the home page's area choice ("厂区") offers the market's areas (Type-Select). */
    private void theAreaChoiceListsTheMarketsAreas(Activity home) throws Exception {
        Portal.tap(home, "lin_changqu");
        android.app.Dialog choice = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        GridView areas = (GridView) choice.findViewById(home.getResources().getIdentifier("mGridView", "id", home.getPackageName()));
        assertEquals(2, areas.getAdapter().getCount());
        assertEquals("[North campus]", Portal.texts(areas.getAdapter().getView(0, null, areas)).toString());
        assertEquals("[South campus]", Portal.texts(areas.getAdapter().getView(1, null, areas)).toString());
        choice.dismiss();
    }

    /** my page's chats list the chat started from the goods page (Market-getChatList reads back its kept start) with its last text. */
    private void myChatsListTheChatStartedFromTheGoodsPage(Activity mine) throws Exception {
        android.widget.ListView chats = (android.widget.ListView) Menus.view(mine, "lv_order");
        Portal.until(() -> chats.getAdapter() != null && chats.getAdapter().getCount() > 0);
        List<String> chat = Portal.texts(chats.getAdapter().getView(0, null, chats));
        assertTrue(chat.toString(), chat.contains("Li Si") && chat.contains("Is it still for sale?"));
    }

    /** a row opens the detail of that goods id (title, price, seller); "favourite" is sent and marks it. */
    private void detailOfAListedItemShowsItsPriceAndSellerAndFavouritingMarksIt(Activity home) throws Exception {
        Intent open = Menus.tapRow(home, "mRecyclerView", "Folding bicycle");
        assertEquals("MG1", open.getStringExtra("GoodsId"));
        Activity detail = Portal.start(open);
        Portal.settle();
        List<String> shown = Portal.texts(detail.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("Folding bicycle") && shown.contains("260") && shown.contains("原价￥900") && shown.contains("Li Si"));
        Portal.tap(detail, "ll_collect");
        Portal.settle();
        assertEquals("已收藏", ((TextView) Menus.view(detail, "tv_collect")).getText().toString());
        sellersProfileShowsTheSellersCountsAndRatings(detail);
    }

    /** the seller's head in the detail opens the seller's profile with the counts and the ratings. */
    private void sellersProfileShowsTheSellersCountsAndRatings(Activity detail) throws Exception {
        tapable(detail.getWindow().getDecorView(), detail.getResources().getIdentifier("ly_head", "id", detail.getPackageName())).performClick();
        Intent open = Portal.next(detail);
        assertEquals("10002", open.getStringExtra("ACCOUNTID"));
        Activity seller = Portal.start(open);
        List<String> shown = Menus.listTexts(seller, "mRecyclerView"); // the profile is the list's header
        assertTrue(shown.toString(), shown.contains("在售宝贝 1") && shown.contains("全部 1"));
    }

    /** The view with that id that takes taps (the screen's sections repeat some ids). */
    private static View tapable(View v, int id) {
        if (v.getId() == id && v.hasOnClickListeners()) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View found = tapable(((android.view.ViewGroup) v).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Off shelf (returned ones are the on-sale page's second section, above): the on-sale page's
     * "off shelf" row opens my off-shelf listings; "edit" on one opens it filled in, and "save" sends the new price.
     */
    private void offShelfListingsAreListedAndOneIsEditedAndSaved(Activity published) throws Exception {
        tapable(Menus.view(published, "rv_publish"), published.getResources().getIdentifier("rl_goods_out", "id", published.getPackageName())).performClick();
        Activity off = Portal.follow(published);
        Portal.settle();
        assertTrue(Menus.listTexts(off, "rv_publish").toString(), Menus.listTexts(off, "rv_publish").contains("Broken radio"));
        tapInRow(off, "rv_publish", "Broken radio", "tv_status_02");
        Intent open = Portal.next(off);
        assertEquals("MG9", open.getStringExtra("GoodsId"));
        Activity edit = Portal.start(open);
        assertEquals("Broken radio", ((TextView) Menus.view(edit, "et_title")).getText().toString());
        Portal.type(edit, "et_price", "8");
        Portal.tap(edit, "save");
        assertTrue(edit.isFinishing());
        JSONObject sent = last("mktSavedGoods");
        assertEquals("MG9|Broken radio|8|1", sent.getString("GoodsId") + "|" + sent.getString("GoodsTitle") + "|" + sent.getString("Price") + "|" + sent.getString("ShowType"));
        off.finish();
    }

    /**
     * "评价" on a bought item opens its rating form (the item and seller shown); "good" and a text are sent,
     * and "查看评价" then shows that rating among the item's reviews, where a follow-up rating is added to it.
     */
    private void ratingABoughtItemIsSentAndShownInItsReviews(Activity mine) throws Exception {
        Portal.tap(mine, "ly_bought");
        Activity bought = Portal.follow(mine);
        Portal.settle();
        tapInRow(bought, "rv_bought", "Kettle", "tv_status_01");
        Activity rate = Portal.start(Portal.next(bought));
        assertTrue(Portal.texts(rate.getWindow().getDecorView()).toString(), Portal.texts(rate.getWindow().getDecorView()).contains("本次交易物品Kettle"));
        Portal.tap(rate, "ly_good");
        Portal.type(rate, "et_evaluate_content", "Works well");
        Portal.tap(rate, "tv_evaluate_commite");
        assertTrue(rate.isFinishing());
        JSONObject sent = last("mktEvaluations");
        assertEquals("MG8|2|Works well", sent.getString("GoodsId") + "|" + sent.getString("IsSatisfied") + "|" + sent.getString("EvaluateContent"));
        tapInRow(bought, "rv_bought", "Kettle", "tv_status_02");
        Activity reviews = Portal.start(Portal.next(bought));
        assertTrue(Menus.listTexts(reviews, "mRecyclerView").toString(), Menus.listTexts(reviews, "mRecyclerView").contains("Works well"));
        // a follow-up rating (the rows' generated layout repeats the button's id: the screen's own button is the one that takes taps)
        View follow = tapable(reviews.getWindow().getDecorView(), reviews.getResources().getIdentifier("tv_evaluatedetail_commite", "id", reviews.getPackageName()));
        assertTrue(follow.isShown());
        follow.performClick();
        Portal.settle();
        Intent more = Portal.next(reviews);
        Activity second = Portal.start(more);
        Portal.type(second, "et_evaluatesecond_content", "Still fine a week later");
        Portal.tap(second, "tv_evaluatesecond_commite");
        Shadows.shadowOf(reviews).receiveResult(more, Shadows.shadowOf(second).getResultCode(), null);
        Portal.settle();
        assertTrue(Menus.listTexts(reviews, "mRecyclerView").toString(), Menus.listTexts(reviews, "mRecyclerView").contains("Still fine a week later"));
    }

    /** my page's review entry lists the pending listings; "pass" on one sends it and the list is then empty. */
    private void anAdminPassesAPendingListingAndItLeavesTheReviewList(Activity mine) throws Exception {
        Portal.tap(mine, "tv_check");
        Activity pending = Portal.follow(mine);
        Portal.settle();
        Intent open = Menus.tapRow(pending, "mRecyclerView", "Used monitor");
        assertEquals("9", open.getStringExtra("GoodsId"));
        Activity detail = Portal.start(open);
        assertTrue(Portal.texts(detail.getWindow().getDecorView()).toString(), Portal.texts(detail.getWindow().getDecorView()).contains("24 inch, no dead pixels"));
        Portal.tap(detail, "tv_pass");
        assertTrue(detail.isFinishing());
        List<String> left = Menus.listTexts(pending, "mRecyclerView");
        assertTrue(left.toString(), left.contains("没有待审核商品") && !left.contains("Used monitor"));
    }

    /** the bottom tab "我的" shows my counts, and the review entry since the server names me an admin. */
    private Activity myPageShowsMyCountsAndTheReviewEntryForAnAdmin(Activity home) throws Exception {
        GridView tabs = (GridView) Menus.view(home, "gv_tab_bar");
        tabs.performItemClick(null, 2, 2);
        Portal.settle();
        assertEquals("1", ((TextView) Menus.view(home, "tv_sold")).getText().toString());
        assertEquals(View.VISIBLE, Menus.view(home, "tv_check").getVisibility());
        return home;
    }

    /** my listings on sale, sold, bought and favourite lists from my page. */
    private void myListsShowWhatISoldBoughtAndFavourited(Activity mine) throws Exception {
        Portal.tap(mine, "ly_published");
        Activity published = Portal.follow(mine);
        Portal.settle();
        List<String> listed = Menus.listTexts(published, "rv_publish");
        assertTrue(listed.toString(), listed.contains("Desk fan") && listed.contains("Old chair"));
        offShelfListingsAreListedAndOneIsEditedAndSaved(published);
        Portal.tap(mine, "ly_sold");
        Activity sold = Portal.follow(mine);
        Portal.settle();
        assertTrue(Menus.listTexts(sold, "rv_sold").toString(), Menus.listTexts(sold, "rv_sold").contains("Desk lamp"));
        Portal.tap(mine, "ly_bought");
        Activity bought = Portal.follow(mine);
        Portal.settle();
        assertTrue(Menus.listTexts(bought, "rv_bought").toString(), Menus.listTexts(bought, "rv_bought").contains("Kettle"));
        Portal.tap(mine, "ly_collect");
        Activity collected = Portal.follow(mine);
        Portal.settle();
        assertTrue(Menus.listTexts(collected, "rv_collect").toString(), Menus.listTexts(collected, "rv_collect").contains("Rice cooker"));
    }

    /**
     * "I want" on an item's detail logs the chat's start and opens the chat with the seller (Li Si, account
     * 10002) under the item's card; the text typed there reaches the seller through the chat stand-in (stubs/xmpp), to
     * which the market logged in over STARTTLS when it opened.
     */
    private void aBuyersTextInTheItemsChatReachesTheSeller(Activity home) throws Exception {
        org.jivesoftware.smack.tcp.XMPPTCPConnection seller = new org.jivesoftware.smack.tcp.XMPPTCPConnection(
                org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration.builder().setHost("127.0.0.1")
                        .setPort(Integer.parseInt(System.getProperty("xmpp.running"))).setServiceName("chat.example")
                        .setSecurityMode(org.jivesoftware.smack.ConnectionConfiguration.SecurityMode.disabled).build());
        seller.connect();
        seller.login("10002", "10002");
        List<String> got = new java.util.concurrent.CopyOnWriteArrayList<>();
        seller.addAsyncStanzaListener(m -> got.add(((org.jivesoftware.smack.packet.Message) m).getBody()),
                new org.jivesoftware.smack.filter.StanzaTypeFilter(org.jivesoftware.smack.packet.Message.class));
        for (int i = 0; i < 30 && !marketLoggedIn(); i++) {
            Portal.settle();
        }
        assertTrue("the market logs in to the chat server over TLS", marketLoggedIn());
        Activity detail = Portal.start(Menus.tapRow(home, "mRecyclerView", "Folding bicycle"));
        Portal.settle();
        Portal.tap(detail, "tv_i_want");
        Activity chat = Portal.start(Portal.next(detail));
        Portal.settle();
        assertEquals("Folding bicycle", ((TextView) Menus.view(chat, "tv_goods_title")).getText().toString());
        JSONObject started = last("mktChatStarts");
        assertEquals("10002|MG1", started.getString("OtherAccountId") + "|" + started.getString("GoodsId"));
        Portal.type(chat, "keyboard_input_editText", "Is it still for sale?");
        Portal.tap(chat, "keyboard_sendText_button");
        for (int i = 0; i < 30 && !got.contains("Is it still for sale?"); i++) {
            Portal.settle();
        }
        assertTrue("the seller got " + got, got.contains("Is it still for sale?"));
        seller.disconnect();
        chat.finish();
        detail.finish();
    }

    private static boolean marketLoggedIn() {
        Object manager = org.robolectric.util.ReflectionHelpers.getStaticField(
                com.zentaria.iportal.secondhandmarket.message.manager.XmppManager.class, "instance");
        Object connection = manager == null ? null : org.robolectric.util.ReflectionHelpers.getField(manager, "connection");
        return connection != null && ((org.jivesoftware.smack.tcp.XMPPTCPConnection) connection).isAuthenticated()
                && ((org.jivesoftware.smack.tcp.XMPPTCPConnection) connection).isSecureConnection();
    }

    /** a rating whose answer carries no picture fields (none were added) is listed among the item's reviews. */
    private void aRatingWithoutPicturesIsShownAmongTheReviews(Activity mine) throws Exception {
        JSONObject rating = (JSONObject) last("mktEvaluations").clone();
        rating.remove("EvaluatePic");
        rating.remove("EvaluatePic2");
        rating.put("EvaluateContent", "Quick seller");
        Portal.backendTable("mktEvaluations").add(0, rating);   // the first row (a row fills the list's height)
        Portal.tap(mine, "ly_bought");
        Activity bought = Portal.follow(mine);
        Portal.settle();
        tapInRow(bought, "rv_bought", "Kettle", "tv_status_02");
        Activity reviews = Portal.start(Portal.next(bought));
        assertTrue(Menus.listTexts(reviews, "mRecyclerView").toString(), Menus.listTexts(reviews, "mRecyclerView").contains("Quick seller"));
    }

    /** a search that finds nothing leaves none of the former search's goods shown. */
    private void aSearchThatFindsNothingLeavesNoFormerResultShown(Activity home) throws Exception {
        ((GridView) Menus.view(home, "gv_tab_bar")).performItemClick(null, 0, 0);   // back to the goods tab
        Portal.settle();
        Portal.tap(home, "tv_search");
        Activity search = Portal.follow(home);
        EditText box = (EditText) Menus.view(search, "et_search");
        Portal.type(search, "et_search", "BICYCLE");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Portal.settle();
        assertTrue(Menus.listTexts(search, "mRecyclerView").contains("Folding bicycle"));
        Portal.type(search, "et_search", "piano");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Portal.settle();
        org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);   // a frame passes
        List<String> shown = Portal.texts(Menus.view(search, "mRecyclerView"));
        assertTrue(shown.toString(), !shown.contains("Folding bicycle"));
        search.finish();
    }

    /** The goods tabs swiped to the third, back to the first and at once on to the third: the first's late goods are dropped. */
    private void theGoodsOfATabLeftBeforeTheyArriveAreDropped(Activity home) throws Exception {
        ((GridView) Menus.view(home, "gv_tab_bar")).performItemClick(null, 0, 0);
        Portal.settle();
        androidx.viewpager.widget.ViewPager tabs = (androidx.viewpager.widget.ViewPager) Menus.view(home, "viewpager_commodity");
        tabs.setCurrentItem(2, false);
        Portal.settle();
        tabs.setCurrentItem(0, false);   // the first tab is made again and asks for its goods
        tabs.setCurrentItem(2, false);   // and is let go before they arrive
        Portal.settle();
        assertEquals(2, tabs.getCurrentItem());
    }

    /** My page of a market left at once, before its counts, chats and role arrive: they are dropped. */
    private void leavingTheMarketOnMyPageBeforeMyCountsArriveDropsThem(Activity main) throws Exception {
        org.robolectric.android.controller.ActivityController<com.zentaria.iportal.secondhandmarket.Home> market = org.robolectric.Robolectric
                .buildActivity(com.zentaria.iportal.secondhandmarket.Home.class, Menus.tapTile(main, "H107")).setup();
        Portal.settle();
        ((GridView) Menus.view(market.get(), "gv_tab_bar")).performItemClick(null, 2, 2);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();   // my page is shown and asks
        market.pause().stop().destroy();
        Portal.settle();   // the answers come back to a page without views
    }
}
