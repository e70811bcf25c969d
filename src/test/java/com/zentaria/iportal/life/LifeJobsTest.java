package com.zentaria.iportal.life;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zentaria.iportal.Portal;
import com.zentaria.iportal.food.aty.AtyFood;
import com.zentaria.iportal.food.aty.AtyFoodGroupBuying;
import com.zentaria.iportal.food.aty.AtyAllWaitOrders;
import com.zentaria.iportal.food.aty.AtyFoodTeamOrder;
import com.zentaria.iportal.food.aty.AtyInitiatedOrders;
import com.zentaria.iportal.food.aty.AtyPersonalTailor;
import com.zentaria.iportal.life.aty.AtyAreaIdeaResult;
import com.zentaria.iportal.life.aty.AtyAreaLife;
import com.zentaria.iportal.life.aty.AtyAreaLifeClothesChange;
import com.zentaria.iportal.life.aty.AtyAreaLifeClothesList;
import com.zentaria.iportal.life.aty.AtyAreaLifeClothesTake;
import com.zentaria.iportal.life.aty.FrgAreaLifeClothes;
import com.zentaria.iportal.life.aty.AtyAreaLifeMy;
import com.zentaria.iportal.life.aty.AtyAreaLifeResideOut;
import com.zentaria.iportal.life.aty.AtyAreaLifeResideRepair;
import com.zentaria.iportal.salary.SalaryPwdLoginActivity;
import com.zentaria.iportal.life.aty.AtyAreaLifeWalkCardInfo;
import com.zentaria.iportal.life.aty.AtyAreaLifeWebView;
import com.zentaria.iportal.life.aty.AtyShoeCaseQueryShow;
import com.zentaria.iportal.life.aty.AtyShoeCaseRepairTrack;
import com.zentaria.iportal.life.aty.AtyShoeCaseReturnTrack;
import com.zentaria.iportal.life.aty.AtyShoesBoxExchangeApply;
import com.zentaria.iportal.life.aty.AtyShoesBoxRepairApply;
import com.zentaria.iportal.life.aty.AtyShoesBoxRepairQuery;
import com.zentaria.iportal.life.aty.AtyShoesBoxReturnApply;
import com.zentaria.iportal.life.aty.FrgAreaLifeFood;
import com.zentaria.iportal.life.aty.AtyTravelDormitoryQuery;
import com.zentaria.iportal.life.aty.FrgAreaLifeHomeWeb;
import com.zentaria.iportal.life.aty.FrgAreaLifeHomeNew;
import com.zentaria.iportal.life.aty.AtyAreaLifeHomeNewBig;
import com.zentaria.iportal.life.aty.FrgAreaLifeReside;
import com.zentaria.iportal.life.aty.FrgAreaLifeWalk;
import com.zentaria.iportal.safe.aty.AtyARPADialog;
import com.zentaria.iportal.safe.aty.AtyARPASign;
import com.zentaria.iportal.safe.aty.AtyNDAOriginalDialog;
import com.zentaria.iportal.safe.aty.AtyNDASign;
import com.zentaria.iportal.safe.aty.AtySafe;
import com.zentaria.iportal.safe.aty.AtySafeEnvironmentPromotion;
import com.zentaria.iportal.safe.aty.AtySafeFirePromotion;
import com.zentaria.iportal.safe.aty.AtySafePoliceNous;
import com.zentaria.iportal.safe.aty.AtySafeProducePromotion;
import com.zentaria.iportal.safe.aty.FrgSafeHome;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportalandroid.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Area life and safety: the hubs and screens opened from their home tiles after a login. */
@RunWith(RobolectricTestRunner.class)
public class LifeJobsTest {

    private static String text(Activity a, String id) {
        return ((TextView) Portal.find(a, id)).getText().toString();
    }

    /** The fragment the hub shows in its R.id.fragment container. */
    private static Fragment shownTab(Activity hub) {
        for (Fragment f : ((FragmentActivity) hub).getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                return f;
            }
        }
        throw new AssertionError("no tab shown on " + hub.getClass().getName());
    }

    /**
     * the area-life hub lays out the served tabs and, once the factories load, shows the first; its dormitory
     * tab lists the factory's dormitories and offers the survey and,
     * the move-out form filled with what the server knows, the repair form behind the password gate, its canteen tab the factory's canteens,
     * its shuttle tab the factory's bus routes and,
     * the survey page it offers; the ride cards; its clothes tab's function to collect work clothes, and to exchange them; its
     * "my" page shows who I am, and the replies to the ideas I submitted;
     * the safety hub does too, its home tab showing the page the server names; my business-trip dormitory;
     * the labour-insurance clothing blocks; the fire tab's menu opens the fire-safety promotions;
     * the security tab's menu opens the security news; the environment tab's the environmental promotions;
     * the production tab's the production-safety promotions; the shoe-box return and repair
     * forms with their tracking, and the admin's repair query.
     */
    @Test
    public void lifeAndSafetyHubsMyIdeasRepliesAndMyTravelDormitory() throws Exception {
        Activity main = HomeTiles.logIn();
        lifeNews(main);

        Activity life = HomeTiles.tile(main, "H104");
        assertTrue(life instanceof AtyAreaLife);
        assertEquals("Dormitory", text(life, "title"));
        assertEquals(Arrays.asList("Life home", "Dormitory", "Canteen", "Shuttle", "Clothes"), HomeTiles.tabs(life));
        assertEquals(2, ((AtyAreaLife) life).getFactoryList().size());
        assertTrue(shownTab(life) instanceof FrgAreaLifeHomeWeb);
        GridView tabs = (GridView) Portal.find(life, "gv_tab_bar");
        tabs.performItemClick(tabs.getChildAt(1), 1, 1);
        Portal.settle();
        assertTrue(shownTab(life) instanceof FrgAreaLifeReside);
        ListView dorms = (ListView) Portal.find(life, "listview_reside_life");
        View dorm = dorms.getAdapter().getView(0, null, dorms);
        assertEquals("Dormitory 3", ((TextView) dorm.findViewById(R.id.tv_name_reside)).getText().toString());
        assertEquals("06:00-23:30", ((TextView) dorm.findViewById(R.id.tv_hours_reside)).getText().toString());
        assertTrue(Portal.shown(life, "rl_survey_reside"));
        ((ViewGroup) Portal.find(life, "ly_flow_list")).getChildAt(0).performClick();
        Activity moveOut = Portal.follow(life);
        assertTrue(moveOut instanceof AtyAreaLifeResideOut);
        assertEquals("13800000001", text(moveOut, "edt_tel"));
        assertEquals("Return your key at the dormitory office.", text(moveOut, "tv_desc_content"));
        // the dormitory repair form: the served estate and building chosen, my phone; the room asked for first,
        // then the password gate
        ((ViewGroup) Portal.find(life, "ly_flow_list")).getChildAt(1).performClick();
        Activity repair = Portal.follow(life);
        assertTrue(repair instanceof AtyAreaLifeResideRepair);
        assertEquals("North estate", text(repair, "tv_big"));
        assertEquals("Dormitory 3", text(repair, "tv_small"));
        assertEquals("13800000001", text(repair, "edt_tel"));
        Portal.tap(repair, "btn_agree");
        assertEquals("请输入所在房间号", ShadowToast.getTextOfLatestToast());
        Portal.type(repair, "edt_room", "305");
        Portal.type(repair, "edt_content", "The light is broken");
        Portal.tap(repair, "btn_agree");
        Intent gate = Portal.next(repair);
        assertEquals(SalaryPwdLoginActivity.class.getName(), gate.getComponent().getClassName());
        assertEquals("AtyAreaLifeResideRepair", gate.getStringExtra("FLAG"));
        // the gate passed, the repair is sent and kept: its result page shows it pending
        Shadows.shadowOf(repair).receiveResult(gate, 1, new Intent().putExtra("PWD", "123456"));
        Portal.settle();
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        Activity repairResult = Portal.follow(repair);
        Portal.until(() -> "Pending".equals(text(repairResult, "tv_status_desc")));
        assertEquals("The light is broken", text(repairResult, "tv_content"));
        assertEquals("Pending", text(repairResult, "tv_status_desc"));
        // a room number with a space is sent whole: the kept repair shows it
        Portal.type(repair, "edt_room", "Block B 305");
        Portal.tap(repair, "btn_agree");
        Intent regate = Portal.next(repair);
        Shadows.shadowOf(repair).receiveResult(regate, 1, new Intent().putExtra("PWD", "123456"));
        Portal.settle();
        Activity repairAgain = Portal.follow(repair);
        Portal.until(() -> "Block B 305".equals(text(repairAgain, "tv_site")));
        assertEquals("Block B 305", text(repairAgain, "tv_site"));
        tabs.performItemClick(tabs.getChildAt(2), 2, 2);
        Portal.settle();
        assertTrue(shownTab(life) instanceof FrgAreaLifeFood);
        ListView canteens = (ListView) shownTab(life).getView().findViewById(R.id.listview_food_life);
        View canteen = canteens.getAdapter().getView(0, null, canteens);
        assertEquals("Canteen 2", ((TextView) canteen.findViewById(R.id.tv_name_food)).getText().toString());
        assertEquals("06:30-20:00", ((TextView) canteen.findViewById(R.id.tv_hours_item)).getText().toString());
        tabs.performItemClick(tabs.getChildAt(3), 3, 3);
        Portal.settle();
        assertTrue(shownTab(life) instanceof FrgAreaLifeWalk);
        ListView routes = (ListView) shownTab(life).getView().findViewById(R.id.list_walk);
        View route = routes.getAdapter().getView(0, null, routes);
        assertEquals("Plant A gate - Dormitory 3", ((TextView) route.findViewById(R.id.tv_station_walk)).getText().toString());
        View surveyBanner = shownTab(life).getView().findViewById(R.id.rl_survey_walk);
        assertTrue(surveyBanner.isShown());
        surveyBanner.performClick();
        Activity survey = Portal.follow(life);
        assertTrue(survey instanceof AtyAreaLifeWebView);
        assertEquals("http://life.example/survey/shuttle", Shadows.shadowOf((WebView) Portal.find(survey, "webView1")).getLastLoadedUrl());
        tabs.performItemClick(tabs.getChildAt(4), 4, 4);
        Portal.settle();
        assertTrue(shownTab(life) instanceof FrgAreaLifeClothes);
        ListView clothesFunctions = (ListView) shownTab(life).getView().findViewById(R.id.list_clothes);
        clothesFunctions.getAdapter().getView(0, null, clothesFunctions).findViewById(R.id.rl_base_walk).performClick();
        Activity take = Portal.follow(life);
        assertTrue(take instanceof AtyAreaLifeClothesTake);
        assertEquals("Winter jacket", text(take, "tv_cloth_type"));
        assertEquals("L (175)", text(take, "btn_cloth_size"));
        // the clothes tab's exchange function: the served kind, goods and pick-up site chosen, then the password gate
        clothesFunctions.getAdapter().getView(1, null, clothesFunctions).findViewById(R.id.rl_base_walk).performClick();
        Activity change = Portal.follow(life);
        assertTrue(change instanceof AtyAreaLifeClothesChange);
        assertEquals("Shoes", text(change, "btn_cloth_type"));
        assertEquals("Safety shoes", text(change, "btn_goods"));
        assertEquals("Warehouse, gate 2", text(change, "btn_take_address"));
        Portal.tap(change, "btn_agree");
        Intent changeGate = Portal.next(change);
        assertEquals(SalaryPwdLoginActivity.class.getName(), changeGate.getComponent().getClassName());
        assertEquals("AtyAreaLifeClothesChange", changeGate.getStringExtra("FLAG"));
        // the ride cards (a function the clothes tab serves): the served cards with their likes and reads
        clothesFunctions.getAdapter().getView(2, null, clothesFunctions).findViewById(R.id.rl_base_walk).performClick();
        Activity cards = Portal.follow(life);
        assertTrue(cards instanceof AtyAreaLifeWalkCardInfo);
        ListView cardList = (ListView) Portal.find(cards, "listview_card_info");
        View card = cardList.getAdapter().getView(0, null, cardList);
        assertEquals("Route B12 stops at the north gate from Monday", ((TextView) card.findViewById(R.id.tv_desc)).getText().toString());
        assertEquals("5", ((TextView) card.findViewById(R.id.tv_praise)).getText().toString());
        assertEquals("40", ((TextView) card.findViewById(R.id.tv_read)).getText().toString());
        Portal.tap(life, "tv_life_my");
        Activity mine = Portal.follow(life);
        assertTrue(mine instanceof AtyAreaLifeMy);
        assertEquals("E10001", text(mine, "tv_account_life_my"));
        // my shuttle rides of this month
        Portal.tap(mine, "rl_car_life_my");
        Activity rides = Portal.follow(mine);
        Portal.until(() -> "Route B12".equals(text(rides, "tv_car_route")));
        assertEquals("Route B12", text(rides, "tv_car_route"));
        assertEquals("3", text(rides, "tv_car_ttl_times"));
        Portal.tap(mine, "rl_suggest_life_my");
        Activity ideas = Portal.follow(mine);
        assertTrue(ideas instanceof AtyAreaIdeaResult);
        ListView replies = (ListView) Portal.find(ideas, "listview_idea_result");
        View reply = replies.getAdapter().getView(0, null, replies);
        assertEquals("More vegetables at lunch", ((TextView) reply.findViewById(R.id.tv_submit_content)).getText().toString());
        assertEquals("A salad bar opens on Monday", ((TextView) reply.findViewById(R.id.tv_result_content)).getText().toString());

        Activity safe = HomeTiles.tile(main, "P540");
        assertTrue(safe instanceof AtySafe);
        assertEquals(Arrays.asList("Safety home", "Fire", "Security", "Environment", "Production"), HomeTiles.tabs(safe));
        assertTrue(shownTab(safe) instanceof FrgSafeHome);
        WebView page = (WebView) Portal.find(safe, "webview_home");
        assertEquals(View.VISIBLE, page.getVisibility());

        Activity travel = HomeTiles.tile(main, "P521");
        assertTrue(travel instanceof AtyTravelDormitoryQuery);
        assertEquals("Plant B", text(travel, "travel_factory"));
        assertEquals("Building 3, room 305", text(travel, "travel_room"));
        assertEquals("Wang Wu", text(travel, "travel_dri"));
        assertEquals("Checked in", text(travel, "tv_status"));

        Activity clothes = HomeTiles.tile(main, "P522");
        assertTrue(clothes instanceof AtyAreaLifeClothesList);
        assertEquals("Winter work clothes 2026", text(clothes, "tv_show_name"));
        assertEquals(Arrays.asList("Size chart", "Washing guide"), blockNames(clothes));

        GridView safeTabs = (GridView) Portal.find(safe, "gv_tab_bar");
        safeTabs.performItemClick(safeTabs.getChildAt(1), 1, 1);
        Portal.settle();
        ListView fireMenu = (ListView) shownTab(safe).getView().findViewById(R.id.listview_fire);
        fireMenu.getAdapter().getView(0, null, fireMenu).findViewById(com.zentaria.dallas_mo.R.id.rl_parent).performClick();
        Activity promotion = Portal.follow(safe);
        assertTrue(promotion instanceof AtySafeFirePromotion);
        ListView promotions = (ListView) Portal.find(promotion, "listview_promotion");
        View first = promotions.getAdapter().getView(0, null, promotions);
        assertEquals("Keep the fire exits clear", ((TextView) first.findViewById(com.zentaria.dallas_mo.R.id.tv_title)).getText().toString());

        safeTabs.performItemClick(safeTabs.getChildAt(2), 2, 2);
        Portal.settle();
        ListView securityMenu = (ListView) shownTab(safe).getView().findViewById(R.id.listview_fire);
        securityMenu.getAdapter().getView(0, null, securityMenu).findViewById(com.zentaria.dallas_mo.R.id.rl_parent).performClick();
        Activity news = Portal.follow(safe);
        assertTrue(news instanceof AtySafePoliceNous);
        ListView newsList = (ListView) Portal.find(news, "listview_nous");
        View item = newsList.getAdapter().getView(0, null, newsList);
        assertEquals("【Theft】Lock your locker: two thefts in Dormitory 3", ((TextView) item.findViewById(R.id.tv_desc)).getText().toString());

        safeTabs.performItemClick(safeTabs.getChildAt(3), 3, 3);
        Portal.settle();
        ListView environmentMenu = (ListView) shownTab(safe).getView().findViewById(R.id.listview_produce);
        environmentMenu.getAdapter().getView(0, null, environmentMenu).findViewById(com.zentaria.dallas_mo.R.id.rl_parent).performClick();
        Activity environment = Portal.follow(safe);
        assertTrue(environment instanceof AtySafeEnvironmentPromotion);
        ListView environmentList = (ListView) Portal.find(environment, "listview_promotion");
        View notice = environmentList.getAdapter().getView(0, null, environmentList);
        assertEquals("Sort your waste: new bins in every workshop", ((TextView) notice.findViewById(R.id.tv_title)).getText().toString());

        safeTabs.performItemClick(safeTabs.getChildAt(4), 4, 4);
        Portal.settle();
        ListView produceMenu = (ListView) shownTab(safe).getView().findViewById(R.id.listview_produce);
        produceMenu.getAdapter().getView(0, null, produceMenu).findViewById(com.zentaria.dallas_mo.R.id.rl_parent).performClick();
        Activity produce = Portal.follow(safe);
        assertTrue(produce instanceof AtySafeProducePromotion);
        ListView produceList = (ListView) Portal.find(produce, "listview_promotion");
        View rule = produceList.getAdapter().getView(0, null, produceList);
        assertEquals("Lock out the press before clearing a jam", ((TextView) rule.findViewById(com.zentaria.dallas_mo.R.id.tv_title)).getText().toString());

        nda(main);
        foodMall(main);
        errands(main);
        shoeBox(main);
        returnShoeBox(main);
        repairShoeBox(main);
    }

    @Test
    public void theKeptErrandsHomeIsReadBackWhole() throws Exception {
        // the errands home kept as text (Chinese, longer than one read) is read back as it was kept
        File kept = new File(RuntimeEnvironment.getApplication().getCacheDir(), "getPersonalTailorInfo.txt");
        StringBuilder home = new StringBuilder();
        for (int i = 0; i < 400; i++) {
            home.append("跑腿");
        }
        java.nio.file.Files.write(kept.toPath(), home.toString().getBytes("UTF-8"));
        assertEquals(home.toString(), CommonUtils.readFileToString(kept.getPath()));
    }

    @Test
    public void aFoodModuleOfTwoDishesShowsBothAndEmptiesTheThirdArea() throws Exception {
        // a type 2 module of the food mall with two dishes, bound in the row that FrgFoodHome gives the adapter
        com.zentaria.iportal.food.bean.FoodModule module = new com.zentaria.iportal.food.bean.FoodModule();
        module.setName("2");
        List<com.zentaria.iportal.food.bean.FoodModuleItem> dishes = new ArrayList<>();
        for (String dish : new String[] {"Noodles", "Dumplings"}) {
            com.zentaria.iportal.food.bean.FoodModuleItem item = new com.zentaria.iportal.food.bean.FoodModuleItem();
            item.setText(dish);
            dishes.add(item);
        }
        module.setItems(dishes);
        Activity screen = org.robolectric.Robolectric.buildActivity(Activity.class).setup().get();
        View row = new com.zentaria.iportal.adapter.FoodHomeAdapter(screen, Arrays.asList(module),
                R.layout.frg_food_home_list_item).getView(0, null, null);
        assertEquals("Dumplings", ((TextView) row.findViewById(R.id.tv_type02_area02_title)).getText().toString());
        assertEquals("", ((TextView) row.findViewById(R.id.tv_type02_area03_title)).getText().toString());
    }

    /**
     * the second area-life hub's home tab lays out the hub's factories; the one tapped lists its areas, and an area
     * opens its page with the area map's name and its sites.
     */
    private static void lifeNews(Activity main) throws Exception {
        Activity hub = HomeTiles.tile(main, "P520");
        assertTrue(shownTab(hub) instanceof FrgAreaLifeHomeNew);
        View home = shownTab(hub).getView();
        ViewGroup factories = home.findViewById(R.id.ly_factory_list);
        assertEquals(2, factories.getChildCount());
        factories.getChildAt(0).performClick();
        Portal.settle();
        ListView areas = home.findViewById(R.id.listview_home);
        assertEquals(2, areas.getAdapter().getCount());
        areas.getAdapter().getView(0, null, areas).findViewById(R.id.img_new).performClick();
        Activity area = Portal.follow(hub);
        assertTrue(area instanceof AtyAreaLifeHomeNewBig);
        assertEquals("A01", text(area, "title"));
        assertEquals("North estate map", text(area, "tv_big"));
        GridView sites = (GridView) Portal.find(area, "gridview_big");
        View site = sites.getAdapter().getView(1, null, sites);
        assertEquals("Post office", ((TextView) site.findViewById(com.zentaria.dallas_core.R.id.tv_name)).getText().toString());
    }

    /**
     * the shoe-box exchange form shows my work area and old box as served, and, its one area chosen, that area's
     * cabinet map as the gateway answers it (a placeholder key: the envelope goes and comes back plain).
     */
    private static void shoeBox(Activity main) throws Exception {
        Activity apply = HomeTiles.tile(main, "P525");
        assertTrue(apply instanceof AtyShoesBoxExchangeApply);
        assertEquals("Plant A, workshop 2", text(apply, "work_area"));
        assertEquals("A1-015", text(apply, "shoes_box_no"));
        assertEquals("A1", text(apply, "tv_shoe_case"));
        Portal.until(() -> apply.findViewById(R.id.ll_pic_simple_view).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, apply.findViewById(R.id.ll_pic_simple_view).getVisibility());   // the served tips' sample
        Portal.settle();
        assertEquals("Floor 1, east wing: 120 boxes", text(apply, "tv_shoe_ark_area_title"));
        // the sample opened full screen comes back when the form is recreated (turned)
        org.robolectric.android.controller.ActivityController<AtyShoesBoxExchangeApply> turned =
                org.robolectric.Robolectric.buildActivity(AtyShoesBoxExchangeApply.class, apply.getIntent()).setup();
        Portal.until(() -> turned.get().findViewById(R.id.ll_pic_simple_view).getVisibility() == View.VISIBLE);
        Portal.tap(turned.get(), "ll_pic_simple_view");
        turned.recreate();
        Portal.settle();
        assertTrue(((androidx.fragment.app.DialogFragment) turned.get().getSupportFragmentManager().findFragmentByTag("1")).getDialog().isShowing());
    }

    /**
     * the shoe-box return form fills in my work area; my box and a reason chosen and its two photos taken with
     * the camera (each uploaded, then linked to the box), "confirm" sends the return; the form's tracking lists it as the
     * stand-in kept it (the box, its area, the reason, pending), and cancelling it there marks it cancelled.
     */
    private static void returnShoeBox(Activity main) throws Exception {
        Activity apply = HomeTiles.tile(main, "P527");
        assertTrue(apply instanceof AtyShoesBoxReturnApply);
        assertEquals("Plant A, workshop 2", text(apply, "work_area"));
        Portal.until(() -> apply.findViewById(R.id.ll_pic_simple_view).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, apply.findViewById(R.id.ll_pic_simple_view).getVisibility());   // the served tips' sample
        Portal.tap(apply, "shoes_box_no");
        choose(apply, 0);
        assertEquals("A1", text(apply, "shoes_box_area"));
        Portal.tap(apply, "box_return_type");
        choose(apply, 1);
        photo(apply, Portal.find(apply, "ivImage1"));
        photo(apply, Portal.find(apply, "ivImage2"));
        Portal.tap(apply, "btn_confirm");
        assertEquals(apply.getString(R.string.life_success_ok), ShadowToast.getTextOfLatestToast());
        apply.findViewById(4662).performClick();   // the title bar's tracking link
        Activity track = Portal.follow(apply);
        assertTrue(track instanceof AtyShoeCaseReturnTrack);
        ListView forms = (ListView) Portal.find(track, "lv_shoecase_records");
        View form = forms.getAdapter().getView(0, null, forms);
        assertEquals(Arrays.asList("A1-015", "A1", "Moving to another plant", "Pending"), Arrays.asList(
                ((TextView) form.findViewById(R.id.box_no)).getText().toString(), ((TextView) form.findViewById(R.id.box_area)).getText().toString(),
                ((TextView) form.findViewById(R.id.repair_type)).getText().toString(), ((TextView) form.findViewById(R.id.handle_state)).getText().toString()));
        form.findViewById(com.zentaria.dallas_mo.R.id.btn_cancel).performClick();
        Portal.settle();
        form = forms.getAdapter().getView(0, null, forms);
        assertEquals("Cancelled", ((TextView) form.findViewById(R.id.handle_state)).getText().toString());
    }

    /**
     * the shoe-cabinet repair form: my box and the fault chosen and a photo taken (uploaded and linked to the
     * box: the photo stays in the list), "confirm" reports it; its tracking lists it pending, and the admin's repair
     * query of my factory shows it with my name, the fault and my remark.
     */
    private static void repairShoeBox(Activity main) throws Exception {
        Activity apply = HomeTiles.tile(main, "P528");
        assertTrue(apply instanceof AtyShoesBoxRepairApply);
        assertEquals("Gate 3", text(apply, "gate_site"));
        Portal.until(() -> apply.findViewById(R.id.ll_pic_simple_view).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, apply.findViewById(R.id.ll_pic_simple_view).getVisibility());   // the served tips' sample
        Portal.tap(apply, "shoes_box_no");
        choose(apply, 0);
        Portal.tap(apply, "shoes_box_type");
        choose(apply, 0);
        GridView photos = (GridView) Portal.find(apply, "mGrid_img");
        photo(apply, photos.getAdapter().getView(0, null, photos).findViewById(R.id.ivImage));
        assertEquals(View.VISIBLE, photos.getAdapter().getView(0, null, photos).findViewById(R.id.ivDel).getVisibility());
        Portal.type(apply, "remark", "Stuck");
        Portal.tap(apply, "btn_confirm");
        assertEquals(apply.getString(R.string.submitted_successfully), ShadowToast.getTextOfLatestToast());
        // the sent form is cleared: confirming it again asks for the box and the fault instead of sending an empty repair
        Portal.tap(apply, "btn_confirm");
        assertEquals(apply.getString(R.string.life_check_and_try_again), ShadowToast.getTextOfLatestToast());
        apply.findViewById(0x1235).performClick();   // the title bar's tracking link
        Activity track = Portal.follow(apply);
        assertTrue(track instanceof AtyShoeCaseRepairTrack);
        ListView forms = (ListView) Portal.find(track, "lv_shoecase_records");
        View form = forms.getAdapter().getView(0, null, forms);
        assertEquals(Arrays.asList("A1-015", "A1", "Broken lock", "Pending"), Arrays.asList(
                ((TextView) form.findViewById(R.id.box_no)).getText().toString(), ((TextView) form.findViewById(R.id.box_area)).getText().toString(),
                ((TextView) form.findViewById(R.id.repair_type)).getText().toString(), ((TextView) form.findViewById(R.id.handle_state)).getText().toString()));

        Activity query = HomeTiles.tile(main, "P529");
        assertTrue(query instanceof AtyShoesBoxRepairQuery);
        Portal.tap(query, "factory_id");
        choose(query, 0);
        Portal.tap(query, "repair_time_f");
        Portal.tap(query, "alertOk");
        Portal.tap(query, "repair_time_e");
        Portal.tap(query, "alertOk");
        Portal.tap(query, "btn_query");
        Activity show = Portal.follow(query);
        assertTrue(show instanceof AtyShoeCaseQueryShow);
        ListView found = (ListView) Portal.find(show, "lv_shoecase_records");
        View repair = found.getAdapter().getView(0, null, found);
        assertEquals(Arrays.asList("E10001", "Zhang San", "A1-015", "Broken lock", "Stuck"), Arrays.asList(
                ((TextView) repair.findViewById(R.id.emp_no)).getText().toString(), ((TextView) repair.findViewById(R.id.emp_name)).getText().toString(),
                ((TextView) repair.findViewById(R.id.shoecase_no)).getText().toString(), ((TextView) repair.findViewById(R.id.repair_type)).getText().toString(),
                ((TextView) repair.findViewById(R.id.remark)).getText().toString()));
    }

    /** Picks the row at that position of the list dialog shown over the screen. */
    private static void choose(Activity a, int position) throws Exception {
        ListView list = (ListView) Portal.find(a, "activity_application_simaple_lv");
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        Portal.settle();
    }

    /** The picture view tapped, "take a picture" in the popup, and the device's camera (one that answers) writes a photo. */
    private static void photo(Activity form, View picture) throws Exception {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Capture";
        Shadows.shadowOf(form.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        picture.performClick();
        Portal.settle();
        Portal.tap(form, "btn_take_picture");
        Intent capture = Portal.next(form);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // the camera writes where the app's FileProvider address points (file_paths.xml: external_files, the app's external files)
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("external_files", output.getPathSegments().get(0));
        try (java.io.OutputStream out = new java.io.FileOutputStream(new java.io.File(form.getExternalFilesDir(null),
                output.getPath().substring("/external_files/".length())))) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Shadows.shadowOf(form).receiveResult(capture, Activity.RESULT_OK, new Intent());
        Portal.settle();
    }

    /**
     * the errands page opens on the served home, whose notice bar opens the errands waiting for a
     * runner, one of which I take as a runner; its "mine" tab counts my errands waiting for a runner
     * and opens their list.
     */
    private static void errands(Activity main) throws Exception {
        Activity errands = HomeTiles.tile(main, "P551");
        assertTrue(errands instanceof AtyPersonalTailor);
        Portal.tap(errands, "ll_instant_message");
        Activity waiting = Portal.follow(errands);
        assertTrue(waiting instanceof AtyAllWaitOrders);
        ListView open = (ListView) Portal.find(waiting, "lv_orders");
        View errand = open.getAdapter().getView(open.getHeaderViewsCount(), null, open);
        assertEquals("Post a letter", ((TextView) errand.findViewById(R.id.tv_theme)).getText().toString());
        // a load-more appends the next page (the stand-in serves the same rows for any page); the reload after the
        // action below starts again from page 1 and replaces the rows
        int firstPage = themes(open).size();
        ((com.zentaria.lib.charon.pulltorefreshlistview.MyNoticeListView.MyNoticeRefreshListener)
                org.robolectric.util.ReflectionHelpers.getField(open, "refreshListener")).onLoadMore();
        Portal.until(() -> themes(open).size() == 2 * firstPage);
        assertEquals(2 * firstPage, themes(open).size());
        // a runner (the "mine" answer's IsRunner) takes lisi's errand: allowed (takeOrderUrl), taken (setOrderStatusUrl),
        // it leaves the waiting list and shows in my received orders still to start (orderListUrl) and in all of them (H5)
        errand.findViewById(R.id.btn_right).performClick();
        Portal.until(() -> ShadowDialog.getLatestDialog() instanceof cn.pedant.SweetAlert.SweetAlertDialog);
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        Portal.until(() -> ShadowDialog.getLatestDialog() instanceof cn.pedant.SweetAlert.SweetAlertDialog
                && "You took the errand".equals(((cn.pedant.SweetAlert.SweetAlertDialog) ShadowDialog.getLatestDialog()).getTitleText()));
        assertFalse(themes(open).contains("Post a letter"));
        Portal.tap(errands, "ll_mine");
        Portal.tap(errands, "ll_received_orders_count01");
        assertEquals(Arrays.asList("Post a letter"), themes((ListView) Portal.find(Portal.follow(errands), "lv_orders")));
        Portal.tap(errands, "tv_all_received_orders");
        assertEquals(Arrays.asList("Post a letter"), themes((ListView) Portal.find(Portal.follow(errands), "lv_orders")));
        assertEquals("1", text(errands, "tv_initiated_orders_count01"));
        Portal.tap(errands, "ll_initiated_orders_count01");
        Activity mine = Portal.follow(errands);
        assertTrue(mine instanceof AtyInitiatedOrders);
        ListView orders = (ListView) Portal.find(mine, "lv_orders");
        View order = orders.getAdapter().getView(orders.getHeaderViewsCount(), null, orders);
        assertEquals("Parcel pick-up", ((TextView) order.findViewById(R.id.tv_theme)).getText().toString());
        // my errand still waiting for a runner is withdrawn: the server's terms asked to confirm (cancelOrderUrl), then sent
        View waitingOne = orders.getAdapter().getView(orders.getHeaderViewsCount() + 1, null, orders);
        assertEquals("Buy a phone card", ((TextView) waitingOne.findViewById(R.id.tv_theme)).getText().toString());
        waitingOne.findViewById(R.id.btn_right).performClick();
        Portal.until(() -> ShadowDialog.getLatestDialog() instanceof cn.pedant.SweetAlert.SweetAlertDialog);
        cn.pedant.SweetAlert.SweetAlertDialog withdraw = (cn.pedant.SweetAlert.SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("The errand is withdrawn and its fee refunded.", withdraw.getContentText());
        withdraw.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        Portal.until(() -> ShadowDialog.getLatestDialog() != withdraw);
        assertFalse(withdraw.isShowing());
        mine.finish();
    }

    /** The errands' titles a list shows (past its header). */
    private static List<String> themes(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            out.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tv_theme)).getText().toString());
        }
        return out;
    }

    /** the NDA's password and ID check: both asked for, then the signing page the server names opens, and its project choice. */
    private static void nda(Activity main) throws Exception {
        Activity check = HomeTiles.tile(main, "P541");
        assertTrue(check instanceof AtyNDAOriginalDialog);
        Portal.tap(check, "btn_confirm");
        assertEquals(check.getString(R.string.incomplete_information_filling), ShadowToast.getTextOfLatestToast());
        Portal.type(check, "et_pwd", "123456");
        Portal.type(check, "et_idcard", "110101199001011234");
        Portal.tap(check, "btn_confirm");
        Intent sign = Portal.next(check);
        assertEquals(AtyNDASign.class.getName(), sign.getComponent().getClassName());
        assertEquals("http://safe.example/nda/sign", sign.getStringExtra("url"));
        assertEquals("110101199001011234", sign.getStringExtra("idCard"));
        // the signing page's "next", its terms agreed, opens the project choice (SvcNDA-GetSignProjectList); a submit with
        // none chosen is refused; a project chosen is signed (SvcNDA-SaveSignProject) and then listed among the signed
        Activity signing = Portal.start(sign);
        ((android.widget.CheckBox) Portal.find(signing, "checkbox")).setChecked(true);
        Portal.tap(signing, "btn_next");
        Intent projects = Portal.next(signing);
        Activity choose = Portal.start(projects);
        Portal.tap(choose, "btn_submit");
        assertEquals(choose.getString(R.string.please_select_the_project1), ShadowToast.getTextOfLatestToast());
        com.zentaria.iportal.Menus.listTexts(choose, "rl_select");
        com.zentaria.iportal.Menus.tapRow(choose, "rl_select", "Line 3 retooling");
        Portal.tap(choose, "btn_submit");
        org.robolectric.shadows.ShadowLooper.idleMainLooper(4, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(choose.isFinishing());
        Activity chosen = Portal.start(projects);
        androidx.recyclerview.widget.RecyclerView signed = (androidx.recyclerview.widget.RecyclerView) Portal.find(chosen, "rl_select");
        Portal.until(() -> signed.getAdapter() != null);
        // the signed projects' list, below the unsigned ones (its row bound as the list binds it)
        signed.scrollToPosition(1);
        com.zentaria.iportal.Menus.listTexts(chosen, "rl_select");
        androidx.recyclerview.widget.RecyclerView done = signed.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rv_selected);
        assertEquals(1, done.getAdapter().getItemCount());
        androidx.recyclerview.widget.RecyclerView.ViewHolder project = done.getAdapter().createViewHolder(done, 0);
        done.getAdapter().bindViewHolder(project, 0);
        assertEquals("Line 3 retooling", ((TextView) project.itemView.findViewById(R.id.tv_content)).getText().toString());

        // the ARPA's check, the same way to its own signing page
        Activity arpa = HomeTiles.tile(main, "P542");
        assertTrue(arpa instanceof AtyARPADialog);
        Portal.type(arpa, "et_pwd", "123456");
        Portal.type(arpa, "et_idcard", "110101199001011234");
        Portal.tap(arpa, "btn_confirm");
        Intent arpaSign = Portal.next(arpa);
        assertEquals(AtyARPASign.class.getName(), arpaSign.getComponent().getClassName());
        assertEquals("http://safe.example/arpa/sign", arpaSign.getStringExtra("url"));
    }

    /**
     * the food mall (its address: the app's domain setting 35) shows the served menu and areas; its
     * group-buying menu lists the shops with the served sort order, and its "mine" tab my balance and my group-buy orders.
     */
    private static void foodMall(Activity main) throws Exception {
        Activity food = HomeTiles.tile(main, "P550");
        assertTrue(food instanceof AtyFood);
        ViewGroup menu = (ViewGroup) Portal.find(food, "ll_food_home_menu");
        assertEquals("Group buying", ((TextView) menu.getChildAt(0).findViewById(R.id.tv_menu_name)).getText().toString());
        assertEquals(2, ((Spinner) Portal.find(food, "sp_location")).getAdapter().getCount());
        menu.getChildAt(0).performClick();
        Activity shops = Portal.follow(food);
        assertTrue(shops instanceof AtyFoodGroupBuying);
        assertEquals("Nearest", text(shops, "btn_filter_03"));
        ListView shopList = (ListView) Portal.find(shops, "lv_food_group_buying");
        View shop = shopList.getAdapter().getView(shopList.getHeaderViewsCount(), null, shopList);
        assertEquals("Sichuan Kitchen", ((TextView) shop.findViewById(com.zentaria.dallas_core.R.id.tv_name)).getText().toString());

        Portal.tap(food, "ll_mine");
        assertEquals("25.50", text(food, "tv_money_mine"));
        assertEquals("1", text(food, "tv_unpaid_mine"));
        assertEquals(View.GONE, Portal.find(food, "frame_unused_mine").getVisibility());
        Portal.tap(food, "rl_team_order_mine");
        Activity orders = Portal.follow(food);
        assertTrue(orders instanceof AtyFoodTeamOrder);
        ListView orderList = (ListView) Portal.find(orders, "listview_team_order");
        View order = orderList.getAdapter().getView(0, null, orderList);
        assertEquals("Set meal for two", ((TextView) order.findViewById(R.id.tv_team_title)).getText().toString());
        assertEquals("待消费", ((TextView) order.findViewById(R.id.tv_team_type)).getText().toString());
    }

    /** The names of the clothing blocks the list screen laid out (its ly_block), in order. */
    private static java.util.List<String> blockNames(Activity clothes) {
        android.view.ViewGroup blocks = (android.view.ViewGroup) Portal.find(clothes, "ly_block");
        java.util.List<String> out = new java.util.ArrayList<>();
        for (int i = 0; i < blocks.getChildCount(); i++) {
            out.add(((TextView) blocks.getChildAt(i).findViewById(R.id.tv_name_block)).getText().toString());
        }
        return out;
    }
}
