package com.zentaria.iportal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zentaria.iportal.laborsupplies.aty.AtyLaborSupplies;
import com.zentaria.iportal.livingcircle.ui.PostMomentsActivity;
import com.zentaria.iportal.repair.aty.AtyRepair;
import com.zentaria.iportalandroid.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.RobolectricTestRunner;

/**
 * The staff services from their tiles after the seed user logs in (one log-in for the class): forum,
 * labour supplies' cart, checkout and orders, a receipt confirmed, my clock-in rule and calendar,
 * repair types, the repair manager's unassigned orders, assigned or rejected, the payments: violation penalty,
 * social security, other fees, their payment screen and a paid one's receipt, the badge replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class ServicesJobsTest {

    @Test
    public void forumSuppliesClockInRepairAndPaymentJobsFromTheirTiles() throws Exception {
        Activity main = Portal.logIn("zhangsan", "123456");

        // the forum's first page lists the posts and the pinned post's title
        Activity home = Menus.open(main, "H108");
        List<String> forum = Portal.texts(home.getWindow().getDecorView());
        assertTrue(forum.toString(), forum.contains("【Canteen hours change】"));
        assertTrue(forum.toString(), forum.contains("Who joins the badminton match after the shift?"));

        // the post button opens the form; a post without text is refused; a post sent is stored and listed
        Portal.tap(home, "iv_post_entrance");
        Intent compose = Portal.next(home);
        assertNotNull("iv_post_entrance started nothing", compose);
        Activity moments = Portal.start(compose);
        assertEquals(PostMomentsActivity.class, moments.getClass());
        // a title that ends in an ellipsis stays as typed
        Portal.type(moments, "et_inform_title", "Lost umbrella...");
        assertEquals("Lost umbrella...", ((android.widget.EditText) Portal.find(moments, "et_inform_title")).getText().toString());
        Portal.type(moments, "et_inform_title", "Lost umbrella");
        Portal.tap(moments, "tv_name_suspend");
        assertEquals("难道你就不想说点儿什么吗？~~", ShadowToast.getTextOfLatestToast());
        Portal.type(moments, "et_inform_content", "A blue umbrella was left in the canteen.");
        Portal.tap(moments, "tv_name_suspend");
        assertEquals("发布成功~~", ShadowToast.getTextOfLatestToast());
        assertTrue(Menus.listTexts(Menus.open(main, "H108"), "recyclerView").contains("A blue umbrella was left in the canteen."));

        // a post opens its detail; a comment sent is stored and listed under the post
        Activity post = Portal.start(Menus.tapRow(home, "recyclerView", "Who joins the badminton match after the shift?"));
        assertTrue(Portal.texts(post.getWindow().getDecorView()).contains("Who joins the badminton match after the shift?"));
        Portal.type(post, "et_input_response", "Count me in");
        Portal.tap(post, "btn_response");
        assertTrue(Menus.listTexts(post, "nest_lv").contains("Count me in"));
        // a reply typed on a floor (as the comment's view-all link opens it) goes to the floor's host
        Activity floor = Portal.start(new Intent(post, com.zentaria.iportal.livingcircle.ui.FloorCommentsActivity.class)
                .putExtra("floorId", "1").putExtra("postId", post.getIntent().getStringExtra("postId"))
                .putExtra("floorHostId", "lisi").putExtra("floorHostNick", "Li Si"));
        Portal.type(floor, "et_input_response", "Thanks");
        Portal.tap(floor, "btn_publish");
        com.alibaba.fastjson.JSONArray replies = Portal.backendTable("postComments");
        assertEquals("lisi", replies.getJSONObject(replies.size() - 1).getString("ToAccountId"));
        // the post praised and collected (Posts-SubmitPraise, Posts-SubmitCollect): my favourites then list it
        Portal.tap(post, "ll_praise");
        Portal.tap(post, "ll_favorite");
        List<String> kept = Menus.listTexts(Menus.open(main, "P5914"), "favoriteRv");
        assertTrue(kept.toString(), kept.contains("Badminton on Friday"));
        // my comments, grouped by post (Posts-GetMyComment)
        List<String> mine = Menus.listTexts(Menus.open(main, "P5915"), "favoriteRv");
        assertTrue(mine.toString(), mine.contains("Lost badge") && mine.toString().contains("Zhang San: Mine has a blue strap"));

        // the search field opens the search; a word finds the posts that hold it, and only those
        home.findViewById(R.id.et_search).dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 0, 0, 0));
        Activity search = Portal.start(Portal.next(home));
        Portal.type(search, "et_search", "badge");
        Portal.tap(search, "rightMenu");
        List<String> found = Menus.listTexts(search, "recyclerView");
        assertTrue(found.toString(), found.contains("Found a badge near gate 2.") && !found.contains("Who joins the badminton match after the shift?"));

        // my posts, grouped by day
        assertTrue(Menus.listTexts(Menus.open(main, "P5912"), "recyclerView").contains("Night bus timetable"));

        // the post waiting for review is listed with the count; passing it takes it off the list
        Activity audit = Menus.open(main, "P5913");
        assertTrue(Portal.texts(audit.getWindow().getDecorView()).contains("当前有 1 个帖子未审核"));
        Activity review = Portal.start(Menus.tapRow(audit, "recyclerView", "Selling a bike"));
        assertTrue(Portal.texts(review.getWindow().getDecorView()).contains("City bike, two years old, 300 yuan."));
        Portal.tap(review, "btn_pass");
        assertTrue(review.isFinishing());
        assertTrue(Portal.texts(Menus.open(main, "P5913").getWindow().getDecorView()).contains("当前有 0 个帖子未审核"));

        // labour supplies: goods the site does not issue say why; gloves put in the cart make the total;
        // checkout asks for an address first; the order sent is stored and listed with my orders
        AtyLaborSupplies supplies = (AtyLaborSupplies) Menus.open(main, "P5905");
        View shop = supplies.frgShowGoods.getView();
        goodsRow(supplies, "Safety shoes").findViewById(R.id.tv_select).performClick();
        assertEquals("Safety shoes are issued by the workshop", ShadowToast.getTextOfLatestToast());
        goodsRow(supplies, "Safety gloves").findViewById(R.id.tv_select).performClick();
        Portal.tap(supplies, "tv_select");                 // the spec dialog's "add to cart"
        assertEquals("12.50", ((android.widget.TextView) shop.findViewById(R.id.tv_total)).getText().toString());
        shop.findViewById(R.id.tv_settlement).performClick();
        Portal.settle();
        View checkout = supplies.frgGoodsSubmit.getView();
        Menus.listTexts(supplies, "lv_goods_details");
        assertTrue(Portal.texts(checkout).toString(), Portal.texts(checkout).containsAll(java.util.Arrays.asList("Safety gloves", "12.50")));
        checkout.findViewById(R.id.tv_settlement).performClick();
        assertEquals(supplies.getString(R.string.labor_select_area), ShadowToast.getTextOfLatestToast());
        checkout.findViewById(R.id.tv_address).performClick();
        android.widget.ListView addresses = (android.widget.ListView) Portal.find(supplies, "listview");
        addresses.performItemClick(null, 1, 1);
        assertEquals("Workshop 3 reception", ((android.widget.TextView) checkout.findViewById(R.id.tv_address)).getText().toString());
        checkout.findViewById(R.id.tv_settlement).performClick();
        Portal.settle();
        assertTrue(Portal.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Order submitted"));
        List<String> orders = Menus.listTexts(supplies, "lv_order");
        assertTrue(orders.toString(), orders.contains("LP2612001") && orders.contains("Workshop 3 reception"));
        // the order just sent is cancelled with a reason (the popup's served reasons): the list shows it cancelled
        row(supplies, "lv_order", "Submitted").findViewById(R.id.tv_cancel_order).performClick();
        Portal.settle();
        android.widget.ListView reasons = (android.widget.ListView) Portal.find(supplies, "listview");
        Portal.tap(supplies, "tv_ok");   // no reason chosen yet: nothing is sent
        assertTrue(!Menus.listTexts(supplies, "lv_order").contains("Cancelled"));
        reasons.getAdapter().getView(1, null, reasons).findViewById(R.id.img_pic).performClick();
        Portal.tap(supplies, "tv_ok");
        assertTrue(Menus.listTexts(supplies, "lv_order").contains("Cancelled"));
        // a shipped order's receipt confirmed (LabourProtection-ConfirmOrder): the list shows it received
        row(supplies, "lv_order", "Shipped").findViewById(R.id.tv_agree).performClick();
        Portal.tap(supplies, "btn_confirm");
        List<String> received = Menus.listTexts(supplies, "lv_order");
        assertTrue(received.toString(), received.contains("Received") && !received.contains("Shipped"));

        // my clock-in rule: its times and checks, and the sites with their ranges
        Activity rule = Menus.open(main, "P5911");
        assertEquals("08:00", ((android.widget.TextView) Portal.find(rule, "tv_starttime")).getText().toString());
        assertEquals("Face check required", ((android.widget.TextView) Portal.find(rule, "tv_isneedface")).getText().toString());
        assertEquals(java.util.Arrays.asList("North campus, gate 2", "300"), Menus.listTexts(rule, "listview"));

        // the clock-in calendar: the month's served days, their legend, and today's clock-in records
        Activity calendar = Menus.open(main, "P5910");
        List<String> month = Menus.listTexts(calendar, "gv_calender");
        assertTrue(month.toString(), month.contains("01") && month.contains("02"));
        List<String> shown = Portal.texts(calendar.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("Missing clock-in", "Clock-in records", "Clock in", "07:52", "Normal")));

        // the repair types are offered; a type opens the request form for it
        Activity types = Menus.open(main, "P5903");
        assertTrue(Portal.texts(Portal.find(types, "ly_01")).containsAll(java.util.Arrays.asList("Electrical", "Plumbing")));
        View plumbing = ((android.view.ViewGroup) Portal.find(types, "ly_01")).getChildAt(1);
        plumbing.findViewById(R.id.ly_parent).performClick();
        Intent form = Portal.next(types);
        assertEquals(AtyRepair.class.getName(), form.getComponent().getClassName());
        assertEquals("T2", form.getStringExtra("TYPE"));
        assertEquals("Plumbing", form.getStringExtra("NAME"));

        // the unassigned orders (tab "0"), without the finished one
        int toasts = ShadowToast.shownToastCount();
        Activity manage = Menus.open(main, "P5904");
        List<String> rows = Menus.listTexts(manage, "listview");
        assertTrue(rows.toString(), rows.contains("R2601") && rows.contains("Canteen 1") && !rows.contains("R2590"));
        // his take-order tab is shown (Repair-IsShowToOrderTake answers his row, "Y"), without an error
        assertEquals(View.VISIBLE, Portal.find(manage, "ly_status_1").getVisibility());
        assertEquals(toasts, ShadowToast.shownToastCount());
        // an order opens its detail with the reporter's account of the fault
        row(manage, "listview", "R2601").findViewById(R.id.ly_parent).performClick();
        Activity detail = Portal.start(Portal.next(manage));
        assertEquals("The corridor light flickers", ((android.widget.TextView) Portal.find(detail, "edt_error_desc")).getText().toString());
        // the order assigned (Repair-GetRepairWorker, Repair-AssignRepairWorker): "assign" lists the repairers of its type;
        // assigning with none chosen is refused; Li Gong chosen, the order leaves the unassigned list
        Portal.tap(detail, "ly_to");
        Activity assign = Portal.start(Portal.next(detail));
        List<String> workers = Menus.listTexts(assign, "listview");
        assertTrue(workers.toString(), workers.containsAll(java.util.Arrays.asList("Li Gong(E20001) : ", "Chen Dian(E20002) : "))
                && !workers.contains("Wu Shui(E20003) : "));
        android.view.ViewGroup screen = (android.view.ViewGroup) ((android.view.ViewGroup) assign.findViewById(android.R.id.content)).getChildAt(0);
        View assignButton = screen.getChildAt(screen.getChildCount() - 1);   // the screen's own "assign" (the rows hold that id too)
        assignButton.performClick();
        assertEquals(assign.getString(R.string.repair_assign_a_repairman), ShadowToast.getTextOfLatestToast());
        row(assign, "listview", "Li Gong(E20001) : ").findViewById(R.id.rl_01).performClick();
        assignButton.performClick();
        Portal.settle();
        assertEquals("Assigned", ShadowToast.getTextOfLatestToast());
        // another order rejected with a reason (Repair-RejectMngRepairOrder): the unassigned list then holds neither
        manage = Menus.open(main, "P5904");
        row(manage, "listview", "R2602").findViewById(R.id.ly_parent).performClick();
        Activity reject = Portal.start(Portal.next(manage));
        Portal.tap(reject, "ly_back");
        Portal.type(reject, "edt_back_reason", "The canteen's contractor repairs its taps");
        Portal.tap(reject, "btn_save");
        assertEquals("Rejected", ShadowToast.getTextOfLatestToast());
        rows = Menus.listTexts(Menus.open(main, "P5904"), "listview");
        assertTrue(rows.toString(), !rows.contains("R2601") && !rows.contains("R2602"));

        // violation penalties: the pending tab lists my served cases to pay, not the paid ones
        Activity penalties = Menus.open(main, "P5906");
        List<String> cases = Menus.listTexts(penalties, "recyclerView");
        assertTrue(cases.toString(), cases.containsAll(java.util.Arrays.asList("Smoking in workshop 3", "¥50")) && !cases.contains("Blocked fire exit"));
        // a case tapped shows its served details in the payment popup
        Menus.tapRow(penalties, "recyclerView", "Smoking in workshop 3");
        List<String> details = Portal.texts(Portal.find(penalties, "tv_01").getRootView());
        assertTrue(details.toString(), details.contains("Smoking in workshop 3"));

        // social security and provident fund: the first tab lists the served payments of its status
        Activity social = Menus.open(main, "P5907");
        List<String> dues = Menus.listTexts(social, "recyclerView");
        assertTrue(dues.toString(), dues.contains("Social security, unpaid leave") && !dues.contains("Provident fund, unpaid leave"));

        // other payments: my name, department and the first fee category are served; the amount and the
        // reason are asked for; the payment created opens its payment screen with the amount and the choices
        Activity other = Menus.open(main, "P5909");
        assertTrue(Portal.texts(other.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("Zhang San", "Assembly line 3", "Locker key")));
        Portal.type(other, "et_05_value", "35");
        Portal.tap(other, "tv_submit");
        assertEquals(other.getString(R.string.cash_payment_other_categories_please_enter_the_reason_for_payment), ShadowToast.getTextOfLatestToast());
        Portal.type(other, "et_06_value", "Lost locker key");
        Portal.tap(other, "tv_submit");
        Portal.tap(other, "btn_determine");
        Intent otherPay = Portal.next(other);
        assertEquals(com.zentaria.iportal.cashpayment.othercategories.aty.AtyOtherCategoriesPaymentResult.class.getName(), otherPay.getComponent().getClassName());
        assertEquals("35", otherPay.getStringExtra("TotalPrice"));
        assertEquals("||Locker key|Lost locker key|", otherPay.getStringExtra("ExtraParam"));

        // the payment screen records the order and starts the WeChat payment; until paid, the order's served
        // state reads unpaid with its amount and kind
        org.robolectric.android.controller.ActivityController<?> paying = org.robolectric.Robolectric.buildActivity(
                com.zentaria.iportal.cashpayment.othercategories.aty.AtyOtherCategoriesPaymentResult.class, otherPay).setup();
        Portal.settle();
        Activity payment = (Activity) paying.get();
        assertEquals("Not paid yet", ShadowToast.getTextOfLatestToast());
        assertEquals("35" + payment.getString(R.string.element), ((android.widget.TextView) Portal.find(payment, "tv_value_03")).getText().toString());
        assertEquals("Locker key", ((android.widget.TextView) Portal.find(payment, "tv_value_04")).getText().toString());
        paying.pause().stop().destroy();
        // a paid order whose receipt is still to upload (the order form's unfinished tab) opens its result: the payment's
        // details shown, the screen's picture is sent as its receipt (Other-UploadOrderImg), and only then it may close
        Portal.tap(other, "ll_order_form");
        ((com.google.android.material.tabs.TabLayout) Portal.find(other, "tl_tabs")).getTabAt(1).select();
        Portal.settle();
        View unfinished = null;
        for (androidx.fragment.app.Fragment f : ((androidx.fragment.app.FragmentActivity) other).getSupportFragmentManager().getFragments()) {
            for (androidx.fragment.app.Fragment page : f.getChildFragmentManager().getFragments()) {
                if (page instanceof com.zentaria.iportal.cashpayment.othercategories.frg.FrgUnFinished) unfinished = page.getView();
            }
        }
        android.view.ViewGroup unpaid = unfinished.findViewById(com.zentaria.dallas_mo.R.id.recyclerView);
        unpaid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        unpaid.layout(0, 0, 1080, 6000);
        assertTrue(Portal.texts(unpaid).toString(), Portal.texts(unpaid).contains("Receipt not uploaded"));
        unpaid.getChildAt(0).findViewById(R.id.tv_check_the_details).performClick();
        Intent receiptOf = Portal.next(other);
        assertEquals("OP2612005", receiptOf.getStringExtra("socialsecurityno"));
        org.robolectric.android.controller.ActivityController<?> receipt = org.robolectric.Robolectric.buildActivity(
                com.zentaria.iportal.cashpayment.othercategories.aty.AtyOtherCategoriesPaymentResult.class, receiptOf).setup();
        Activity paid = (Activity) receipt.get();
        Portal.until(() -> "Parking card".equals(((android.widget.TextView) Portal.find(paid, "tv_value_06")).getText().toString()));
        assertEquals("WX2612005", ((android.widget.TextView) Portal.find(paid, "tv_value_07")).getText().toString());
        // the receipt's upload is answered (it may outlast one settle)
        Portal.until(() -> "OP2612005".equals(com.zentaria.iportal.app.AppPrefs.getOtherCategoriesId(paid)));
        paid.onBackPressed();
        assertEquals(222, org.robolectric.Shadows.shadowOf(paid).getResultCode());
        receipt.pause().stop().destroy();

        // badge replacement: the one factory served is chosen with its fee; the form asks for the place to
        // collect the badge; the payment created opens the payment screen with its fee and choices
        Activity badge = Menus.open(main, "P5908");
        assertTrue(Menus.listTexts(badge, "rv").contains("North plant"));
        assertEquals("20", ((android.widget.TextView) Portal.find(badge, "tv_pay_price")).getText().toString());
        Portal.tap(badge, "tv_submit");
        assertEquals(badge.getString(R.string.please_select) + badge.getString(R.string.cash_payment_brand_location), ShadowToast.getTextOfLatestToast());
        Menus.tapRow(badge, "rv", badge.getString(R.string.cash_payment_brand_location));
        View places = Portal.find(badge, "rv_options");
        places.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        places.layout(0, 0, 1080, 2000);
        ((android.view.ViewGroup) places).getChildAt(1).performClick();
        Portal.tap(badge, "tv_submit");
        Portal.tap(badge, "btn_determine");
        Intent pay = Portal.next(badge);
        assertEquals(com.zentaria.iportal.cashpayment.view.AtyPaymentResult.class.getName(), pay.getComponent().getClassName());
        assertEquals("20", pay.getStringExtra("TotalPrice"));
        assertEquals("North plant|HR office, building A|", pay.getStringExtra("ExtraParam"));
    }

    /** the other payments' screen recreated (turned) on its order form keeps its pages and lists the unfinished orders */
    @Test
    public void otherPaymentsOrderFormOutlivesTheScreenRecreated() throws Exception {
        Activity main = Portal.logIn("zhangsan", "123456");
        org.robolectric.android.controller.ActivityController<?> screen = org.robolectric.Robolectric.buildActivity(
                com.zentaria.iportal.cashpayment.othercategories.aty.AtyOtherCategories.class, Menus.tapTile(main, "P5909")).setup();
        Portal.settle();
        Portal.tap((Activity) screen.get(), "ll_order_form");
        Portal.settle();
        screen.recreate();
        Portal.settle();
        Activity other = (Activity) screen.get();
        Portal.tap(other, "ll_order_form");
        ((com.google.android.material.tabs.TabLayout) Portal.find(other, "tl_tabs")).getTabAt(1).select();
        Portal.settle();
        View unfinished = null;
        for (androidx.fragment.app.Fragment f : ((androidx.fragment.app.FragmentActivity) other).getSupportFragmentManager().getFragments()) {
            for (androidx.fragment.app.Fragment page : f.getChildFragmentManager().getFragments()) {
                if (page instanceof com.zentaria.iportal.cashpayment.othercategories.frg.FrgUnFinished) unfinished = page.getView();
            }
        }
        android.view.ViewGroup unpaid = unfinished.findViewById(com.zentaria.dallas_mo.R.id.recyclerView);
        unpaid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        unpaid.layout(0, 0, 1080, 6000);
        assertTrue(Portal.texts(unpaid).toString(), Portal.texts(unpaid).contains("Receipt not uploaded"));
    }

    /** each order row of the other payments keeps its own type colour when the next row is coloured */
    @Test
    public void otherPaymentsOrderRowsKeepTheirOwnTypeColour() throws Exception {
        android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
        View first = android.view.LayoutInflater.from(app).inflate(R.layout.item_completed_adapter, null).findViewById(R.id.type_color);
        View second = android.view.LayoutInflater.from(app).inflate(R.layout.item_completed_adapter, null).findViewById(R.id.type_color);
        com.zentaria.iportal.utils.ViewBackgroundUtils.setBackgroundColor(first, "#FF0000");
        com.zentaria.iportal.utils.ViewBackgroundUtils.setBackgroundColor(second, "#00FF00");
        assertEquals(0xFFFF0000, ((android.graphics.drawable.GradientDrawable) first.getBackground()).getColor().getDefaultColor());
    }

    /** the badge replacement screen recreated (turned) holds one form, not the restored one beside a new one */
    @Test
    public void badgeReplacementRecreatedHoldsOneForm() throws Exception {
        Activity main = Portal.logIn("zhangsan", "123456");
        org.robolectric.android.controller.ActivityController<?> screen = org.robolectric.Robolectric.buildActivity(
                com.zentaria.iportal.cashpayment.brandreplacement.aty.AtyBrandReplacement.class, Menus.tapTile(main, "P5908")).setup();
        Portal.settle();
        screen.recreate();
        Portal.settle();
        int forms = 0;
        for (androidx.fragment.app.Fragment f : ((androidx.fragment.app.FragmentActivity) screen.get()).getSupportFragmentManager().getFragments()) {
            if (f instanceof com.zentaria.iportal.cashpayment.brandreplacement.frg.FrgBrandReplacement) forms++;
        }
        assertEquals(1, forms);
    }

    /** the labour supplies screen recreated (turned) holds one shop, not the restored one beside a new one */
    @Test
    public void laborSuppliesRecreatedHoldsOneShop() throws Exception {
        Activity main = Portal.logIn("zhangsan", "123456");
        org.robolectric.android.controller.ActivityController<?> screen = org.robolectric.Robolectric.buildActivity(
                AtyLaborSupplies.class, Menus.tapTile(main, "P5905")).setup();
        Portal.settle();
        screen.recreate();
        Portal.settle();
        int shops = 0;
        for (androidx.fragment.app.Fragment f : ((androidx.fragment.app.FragmentActivity) screen.get()).getSupportFragmentManager().getFragments()) {
            if (f instanceof com.zentaria.iportal.laborsupplies.frg.FrgShowGoods) shops++;
        }
        assertEquals(1, shops);
    }

    /** the penalties and social security screens recreated (turned) keep their pages and list their cases */
    @Test
    public void paymentScreensRecreatedKeepTheirPages() throws Exception {
        Activity main = Portal.logIn("zhangsan", "123456");
        org.robolectric.android.controller.ActivityController<?> penalties = org.robolectric.Robolectric.buildActivity(
                com.zentaria.iportal.laborsupplies.aty.AtyManufacturerIllegalPayment.class, Menus.tapTile(main, "P5906")).setup();
        Portal.settle();
        penalties.recreate();
        Portal.settle();
        List<String> cases = Menus.listTexts((Activity) penalties.get(), "recyclerView");
        assertTrue(cases.toString(), cases.contains("Smoking in workshop 3"));
        org.robolectric.android.controller.ActivityController<?> social = org.robolectric.Robolectric.buildActivity(
                com.zentaria.iportal.laborsupplies.aty.AtySocialSecurityAndProvidentFundPayment.class, Menus.tapTile(main, "P5907")).setup();
        Portal.settle();
        social.recreate();
        Portal.settle();
        List<String> dues = Menus.listTexts((Activity) social.get(), "recyclerView");
        assertTrue(dues.toString(), dues.contains("Social security, unpaid leave"));
    }

    /** my posts closed when their list cannot be kept (a folder holds its file's name) still close: the app lets go of them */
    @Test
    public void myPostsCloseWhenTheirListCannotBeKept() throws Exception {
        com.zentaria.iportal.app.AppStatus.getInstance().setStatus(2);
        new java.io.File(org.robolectric.RuntimeEnvironment.getApplication().getFilesDir(), "MyPostList").mkdirs();
        org.robolectric.android.controller.ActivityController<com.zentaria.iportal.livingcircle.ui.MyPostsActivity> posts =
                org.robolectric.Robolectric.buildActivity(com.zentaria.iportal.livingcircle.ui.MyPostsActivity.class).setup();
        Portal.settle();
        posts.pause().stop().destroy();
        assertTrue(posts.get() != ((com.zentaria.iportal.app.App) org.robolectric.RuntimeEnvironment.getApplication()).getCurrentActivity());
    }

    /** The row of the list (laid out on a tall screen) that shows that text. */
    private static View row(Activity activity, String listId, String text) {
        android.widget.ListView list = (android.widget.ListView) Menus.view(activity, listId);
        Menus.listTexts(activity, listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Portal.texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + text + " in " + listId + ": " + Portal.texts(list));
    }

    /** The goods row of the shop list that shows that name. */
    private static View goodsRow(Activity supplies, String name) {
        android.widget.ListView list = (android.widget.ListView) Menus.view(supplies, "lv_goods");
        Menus.listTexts(supplies, "lv_goods");
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Portal.texts(list.getChildAt(i)).contains(name)) return list.getChildAt(i);
        }
        throw new AssertionError("no goods row " + name);
    }

    /** a day tapped in another month is let go on the way back to the opening month, so its "+" logs today */
    @Test
    public void clockInCalendarBackInTheOpeningMonthLogsToday() throws Exception {
        Activity main = Portal.logIn("zhangsan", "123456");
        Activity calendar = Menus.open(main, "P5910");
        Menus.view(calendar, "btn_next").performClick();
        Portal.settle();
        android.view.ViewGroup days = (android.view.ViewGroup) Menus.view(calendar, "gv_calender");
        Menus.listTexts(calendar, "gv_calender");   // the grid laid out on a tall screen, so its day cells exist
        View first = null;
        for (int i = 0; i < days.getChildCount() && first == null; i++) {
            if (Portal.texts(days.getChildAt(i)).contains("01")) first = days.getChildAt(i);
        }
        first.performClick();
        Portal.settle();
        Menus.view(calendar, "btn_last").performClick();
        Portal.settle();
        android.view.ViewGroup screen = (android.view.ViewGroup) Menus.view(calendar, "btn_next").getParent();
        for (int i = 0; i < screen.getChildCount(); i++) {   // the screen's own "+" (the weekday cells hold that id too)
            if (screen.getChildAt(i).getId() == R.id.img_menu_add) screen.getChildAt(i).performClick();
        }
        assertEquals(new java.text.SimpleDateFormat("yyyy/MM/dd").format(new java.util.Date()),
                Portal.next(calendar).getStringExtra("NOWDATE"));
    }
}
