package com.zentaria.iportal.heart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.zentaria.iportal.Portal.backendTable;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zentaria.iportal.Portal;
import com.zentaria.iportal.heart.aty.AtyHeart;
import com.zentaria.iportal.heart.aty.AtyHeartMenuList;
import com.zentaria.iportal.heart.aty.AtyHeartMonthSurvey;
import com.zentaria.iportal.heart.aty.AtyHeartQuestionOld;
import com.zentaria.iportal.heart.aty.AtyHeartWorkDynamicsOld;
import com.zentaria.iportal.life.HomeTiles;
import com.zentaria.iportal.send.blessings.aty.AtyHotSongs;
import com.zentaria.iportal.send.blessings.aty.AtySearchSongs;
import com.zentaria.iportal.send.blessings.aty.AtySendBlessings;
import com.zentaria.iportal.send.blessings.aty.AtySendBlessingsPreview;
import com.zentaria.iportal.send.blessings.aty.AtySendBlessingsShow;
import com.zentaria.iportal.send.blessings.bean.SearchSongInfo;
import com.zentaria.iportal.send.blessings.bean.ThemeBGInfo;
import com.zentaria.iportal.send.blessings.delegate.SendCardData;
import com.zentaria.iportal.send.blessings.delegate.SendMessageData;
import com.zentaria.iportal.send.blessings.delegate.SendMusicData;
import com.zentaria.iportal.send.blessings.delegate.SendThemeData;
import com.zentaria.iportal.send.blessings.delegate.SendToData;
import com.zentaria.iportal.service.PlayMp3Service;
import com.zentaria.iportalandroid.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/** Heart link: each screen opened from its home tile after a login, showing what the stand-in serves. */
@RunWith(RobolectricTestRunner.class)
public class HeartJobsTest {

    private static String text(Activity a, String id) {
        return ((TextView) Portal.find(a, id)).getText().toString();
    }

    /**
     * the heart hub opens on the policies; the month's question, an answer sent and acknowledged;
     * the senior menu lists the served functions; from the help tab's helper functions, my abnormal
     * attendance days, and my questions with their replies (an old employee's feedback page); the
 * blessings (the steps below).
     */
    @Test
    public void heartHubSurveyAndMenuListShowWhatIsServed() throws Exception {
        Activity main = HomeTiles.logIn();

        Activity hub = HomeTiles.tile(main, "P501");
        assertTrue(hub instanceof AtyHeart);
        ListView policies = (ListView) Portal.find(hub, "listview_decree");
        assertEquals(1, policies.getAdapter().getCount());
        View policy = policies.getAdapter().getView(0, null, policies);
        assertEquals("Night-shift allowance raised", ((TextView) policy.findViewById(R.id.tv_policy_title)).getText().toString());

        Activity survey = HomeTiles.tile(main, "P503");
        assertTrue(survey instanceof AtyHeartMonthSurvey);
        assertEquals("How was your month in December?", text(survey, "tv_month_tip"));
        Portal.tap(survey, "btn_left");
        assertEquals(survey.getString(R.string.submitted_successfully), ShadowToast.getTextOfLatestToast());

        Activity menu = HomeTiles.tile(main, "P504");
        assertTrue(menu instanceof AtyHeartMenuList);
        ListView rows = (ListView) Portal.find(menu, "listview_menu");
        assertEquals(2, rows.getAdapter().getCount());
        assertEquals("Heart points", ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.tv_name)).getText().toString());
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);   // the tile passes no helper
        assertEquals("com.zentaria.iportal.heart.aty.AtyHeartMark", Portal.next(menu).getComponent().getClassName());

        Portal.tap(hub, "ly_help");
        ListView helpers = (ListView) Portal.find(hub, "listview_help");
        GridView functions = (GridView) helpers.getAdapter().getView(0, null, helpers).findViewById(R.id.gridview);
        helperFunction(functions, 0).performClick();
        Activity abnormal = Portal.follow(hub);
        assertTrue(abnormal instanceof AtyHeartWorkDynamicsOld);
        List<String> days = Portal.texts(Portal.find(abnormal, "listview_work"));
        assertTrue(days.toString(), days.containsAll(Arrays.asList("2026/12/10", "Missing clock-out")));
        // the abnormal days settled meanwhile: back on the screen (it reloads on resume), none is listed any more
        com.alibaba.fastjson.JSONArray abnormalDays = backendTable("abnormalAttendance");
        List<Object> settled = new java.util.ArrayList<>(abnormalDays);
        abnormalDays.clear();
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnPause(abnormal);
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(abnormal);
        Portal.settle();
        assertEquals(0, ((ListView) Portal.find(abnormal, "listview_work")).getAdapter().getCount());
        abnormalDays.addAll(settled);
        helperFunction(functions, 1).performClick();
        Activity feedback = Portal.follow(hub);
        assertTrue(feedback instanceof AtyHeartQuestionOld);
        ListView questions = (ListView) Portal.find(feedback, "listview");
        View question = questions.getAdapter().getView(0, null, questions);
        assertEquals("Can the canteen open earlier?", ((TextView) question.findViewById(com.zentaria.dallas_mo.R.id.tv_title)).getText().toString());
        assertEquals("From January it opens at 06:30", ((TextView) question.findViewById(R.id.tv_content_item)).getText().toString());
        // my answer to the reply (the row's answer button, HeartLink-replyFeedback) is kept with my question
        question.findViewById(R.id.btn_answer).performClick();
        Portal.type(feedback, "edt_back_reason", "Thanks, 06:30 suits me");
        Portal.tap(feedback, "btn_save");
        assertEquals("Thanks, 06:30 suits me", ((com.alibaba.fastjson.JSONObject) backendTable("feedbackRecords").get(0)).getString("EmpReply"));

        // the hub's records tab lists the help I gave (HeartLink-getHelpRecord)
        Portal.tap(hub, "ly_record");
        ListView records = (ListView) Portal.find(hub, "listview_record");
        assertEquals(1, records.getAdapter().getCount());
        assertEquals("Li Si", ((TextView) records.getAdapter().getView(0, null, records).findViewById(R.id.tv_empName)).getText().toString());

        blessing(main);
        receivedCard(main);

        // the forum's corner menu lists the served entries (Posts-GetChildMenu); one opens its screen under its name
        Activity forum = HomeTiles.tile(main, "H108");
        Portal.tap(forum, "iconMenu");
        ListView entries = (ListView) Portal.find(forum, "listView");
        assertEquals(3, entries.getAdapter().getCount());
        assertEquals(Arrays.asList("My favourites"), Portal.texts(entries.getAdapter().getView(1, null, entries)));
        entries.performItemClick(null, 1, 1);
        Intent favourites = Portal.next(forum);
        assertEquals(com.zentaria.iportal.livingcircle.ui.MyFavoriteActivity.class.getName(), favourites.getComponent().getClassName());
        assertEquals("My favourites", favourites.getStringExtra("title"));
    }

    /** a week with hot singers but no hot songs shows the singers (the reply holds one section only). */
    @Test
    public void hotSingersWithoutHotSongsShow() throws Exception {
        Activity main = HomeTiles.logIn();
        com.alibaba.fastjson.JSONObject hotRow = backendTable("blessingHotSongs").getJSONObject(0);
        Object hotSongs = hotRow.put("hotSongInfo", new com.alibaba.fastjson.JSONArray());
        Activity songs = Portal.start(new Intent(main, AtyHotSongs.class).putExtra(SendThemeData.ThemeID.name(), "T2"));
        hotRow.put("hotSongInfo", hotSongs);
        assertEquals(Arrays.asList("The Band"), titles((GridView) Portal.find(songs, "gView")));
    }

    /** dots typed into the preview's message stay, as typed. */
    @Test
    public void dotsTypedInThePreviewMessageStay() throws Exception {
        Activity main = HomeTiles.logIn();
        ThemeBGInfo card = new ThemeBGInfo();
        card.setBG_COLOR("");
        SearchSongInfo song = new SearchSongInfo();
        song.setSongName("Happy Days");
        song.setSonger("The Band");
        HashMap<String, String> message = new HashMap<>();
        message.put(SendMessageData.SendBlessingsMessage.name(), "Merry Christmas");
        HashMap<String, String> to = new HashMap<>();
        to.put(SendToData.SendToName.name(), "Mum");
        to.put(SendToData.SendName.name(), "Zhang San");
        HashMap<String, Object> music = new HashMap<>();
        music.put(SendMusicData.SEND_MUSIC_DATA.name(), new ArrayList<>(Arrays.asList(song)));
        Shadows.shadowOf(main.getApplication()).declareComponentUnbindable(new ComponentName(main, PlayMp3Service.class));
        Activity preview = Portal.start(new Intent(main, AtySendBlessingsPreview.class)
                .putExtra(SendCardData.Theme_Card_Info.name(), card).putExtra(SendMessageData.SEND_MESSAGE_DATA.name(), message)
                .putExtra(SendToData.SEND_TO_DATA.name(), to).putExtra(SendMusicData.SEND_MUSIC_DATA.name(), music));
        Portal.tap(preview, "btn_edit");
        Portal.type(preview, "tv_content", "Merry Christmas, Mum... and Dad..");
        assertEquals("Merry Christmas, Mum... and Dad..", text(preview, "tv_content"));
    }

    /** a received card, tapped in the greeting-card records, opens with its song, its sender and its receiver. */
    private static void receivedCard(Activity main) throws Exception {
        Activity records = HomeTiles.tile(main, "P571");
        ListView received = (ListView) Portal.find(records, "cardList");
        received.performItemClick(received.getAdapter().getView(0, null, received), 0, 0);
        Activity card = Portal.follow(records);
        assertTrue(card instanceof AtySendBlessingsShow);
        assertEquals("Happy Days-The Band", text(card, "tv_song_name"));
        assertEquals(Arrays.asList("Li Si", "Zhang San"), Arrays.asList(text(card, "tv_send_name"), text(card, "tv_receive_name")));
    }

    /**
     * a blessing's first step names what is missing, then, the receiver filled in, shows the served themes;
     * a theme picked, the music step's "add a song" opens the hot singers and songs; a hot song
     * searched and picked comes back to the music step, and after the card and message steps the preview plays it.
     */
    private static void blessing(Activity main) throws Exception {
        Activity send = HomeTiles.tile(main, "P570");
        assertTrue(send instanceof AtySendBlessings);
        tapInStep(send, R.id.btn_next);
        assertEquals("请输入Ta的手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) inStep(send, R.id.et_send_to_tel)).setText("13800000000");
        ((EditText) inStep(send, R.id.et_send_to_name)).setText("Mum");
        ((EditText) inStep(send, R.id.et_send_time)).setText("2026年12月24日");
        ((EditText) inStep(send, R.id.et_send_name)).setText("Zhang San");
        tapInStep(send, R.id.btn_next);
        GridView themes = (GridView) inStep(send, R.id.gv_theme);
        View theme = themes.getAdapter().getView(1, null, themes);
        assertEquals("Birthday", ((TextView) theme.findViewById(com.zentaria.dallas_mo.R.id.tv_title)).getText().toString());
        themes.performItemClick(theme, 1, 1);
        assertEquals("T2", ((AtySendBlessings) send).getThemeId());
        tapInStep(send, R.id.btn_next);
        tapInStep(send, R.id.ly_add_music_first);
        Intent toSongs = Portal.next(send);
        Activity songs = Portal.start(toSongs);
        assertTrue(songs instanceof AtyHotSongs);
        assertEquals(Arrays.asList("The Band"), titles((GridView) Portal.find(songs, "gView")));
        GridView hot = (GridView) Portal.find(songs, "gView1");
        assertEquals(Arrays.asList("Happy Days", "Silent Night"), titles(hot));

        // the hot song's picture opens the search, which looks its name up at once; the found song, picked, goes
        // back through the hot list
        hot.getAdapter().getView(0, null, hot).findViewById(R.id.topImage).performClick();
        Intent toSearch = Portal.next(songs);
        Activity search = Portal.start(toSearch);
        assertTrue(search instanceof AtySearchSongs);
        ListView found = (ListView) Portal.find(search, "result_list_view");
        assertEquals(1, found.getAdapter().getCount());
        found.performItemClick(found.getAdapter().getView(0, null, found), 0, 0);
        Shadows.shadowOf(songs).receiveResult(toSearch, Shadows.shadowOf(search).getResultCode(), Shadows.shadowOf(search).getResultIntent());
        Shadows.shadowOf(send).receiveResult(toSongs, Shadows.shadowOf(songs).getResultCode(), Shadows.shadowOf(songs).getResultIntent());
        Portal.settle();
        assertEquals("Happy Days", ((TextView) inStep(send, R.id.tv_music_name_first)).getText().toString());
        tapInStep(send, R.id.btn_next);
        tapInStep(send, R.id.btn_next);
        ((EditText) inStep(send, R.id.et_message)).setText("Merry Christmas, Mum");
        // the music player service does not bind on the host (no media playback): the preview shows without it
        Shadows.shadowOf(send.getApplication()).declareComponentUnbindable(new ComponentName(send, PlayMp3Service.class));
        tapInStep(send, R.id.btn_preview);
        Activity preview = Portal.follow(send);
        assertTrue(preview instanceof AtySendBlessingsPreview);
        assertEquals("Happy Days-The Band", text(preview, "tv_song_name"));
        assertEquals("Mum", text(preview, "tv_receive_name"));
    }

    /** The titles a hot-songs grid's adapter shows, in order. */
    private static List<String> titles(GridView grid) {
        List<String> out = new java.util.ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            out.add(((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.main_title)).getText().toString());
        }
        return out;
    }

    /** The view with that id in the blessing's step on show (the earlier steps stay behind it, hidden). */
    private static View inStep(Activity send, int id) {
        List<Fragment> steps = ((FragmentActivity) send).getSupportFragmentManager().getFragments();
        for (int i = steps.size() - 1; i >= 0; i--) {
            if (steps.get(i).isVisible() && steps.get(i).getView().findViewById(id) != null) {
                return steps.get(i).getView().findViewById(id);
            }
        }
        throw new AssertionError("no shown step holds " + send.getResources().getResourceEntryName(id));
    }

    private static void tapInStep(Activity send, int id) throws InterruptedException {
        View v = inStep(send, id);
        assertTrue(v.isShown() && v.isEnabled());
        v.performClick();
        Portal.settle();
    }

    /** The tappable cell of one of a helper's functions (the help tab's grid). */
    private static View helperFunction(GridView functions, int position) {
        return functions.getAdapter().getView(position, null, functions).findViewById(com.zentaria.dallas_mo.R.id.rl_parent);
    }
}
