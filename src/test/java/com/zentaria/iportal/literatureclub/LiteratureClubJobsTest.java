package com.zentaria.iportal.literatureclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zentaria.iportal.Portal;
import com.zentaria.iportal.literatureclub.aty.AtyLiteratureClubArticleList;
import com.zentaria.iportal.literatureclub.aty.AtyLiteratureClubAutherInfo;
import com.zentaria.iportal.literatureclub.aty.AtyLiteratureClubDetail;
import com.zentaria.iportal.literatureclub.aty.AtyLiteratureClubDrafts;
import com.zentaria.iportal.literatureclub.aty.AtyLiteratureClubEdit;
import com.zentaria.iportal.literatureclub.aty.AtyLiteratureClubFollowList;
import com.zentaria.iportal.literatureclub.aty.AtyLiteratureClubMagazineDetial;
import com.zentaria.iportal.literatureclub.aty.AtyLiteratureClubMain;
import com.zentaria.iportal.literatureclub.aty.AtyLiteratureClubMyFavor;
import com.zentaria.iportal.literatureclub.aty.AtyLiteratureClubMyFollow;
import com.zentaria.iportal.literatureclub.aty.AtyLiteratureClubSearch;
import com.zentaria.iportal.literatureclub.bean.HomeBeanSecondItem;
import com.zentaria.iportal.Menus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * The literature club as a user reaches it: the Workplace tab's "Literature club" tile (menu W204) opens
 * AtyLiteratureClubMain; its home tab (HomeDelegate) shows the sections the stand-in serves (Ltrt-Homepage), a topic's
 * label lists that topic's articles, the search button finds articles by a word, and the "mine" tab shows the profile
 * and its counters, whose "follows" card lists the authors and clubs followed (one unfollowed, one club opened), and
 * its "favourites" card the articles kept; the centre button's editor opens the drafts' folders, whose article is edited
 * and saved (the test plays the editor page), a new one is kept in a picked folder, and the contribute tab submits an
 * article whose progress is then listed.
 * One log-in (one test).
 */
@RunWith(RobolectricTestRunner.class)
public class LiteratureClubJobsTest {

    private static List<String> shown(Activity screen) {
        return Portal.texts(screen.getWindow().getDecorView());
    }

    @Test
    public void theClubFromItsTileShowsTopicsSearchesAndTheFollowsOfMyProfile() throws Exception {
        Activity main = Portal.logIn("zhangsan", "123456");
        Portal.tapTab(main, "Workplace");
        Intent open = Menus.tapTile(main, "W204");
        assertEquals(AtyLiteratureClubMain.class.getName(), open.getComponent().getClassName());

        // the home tab's sections (topics, new articles)
        Activity club = Portal.start(open);
        List<String> home = shown(club);
        assertTrue(home.toString(), home.contains("Topics") && home.contains("Hometown") && home.contains("Night shift")
                && home.contains("The river at dawn"));

        // a topic's label lists that topic's articles (Ltrt-GetTopicArticle)
        ViewGroup labels = (ViewGroup) Portal.find(club, "labels");
        labels.getChildAt(1).performClick();
        Activity topic = Portal.follow(club);
        assertEquals(AtyLiteratureClubArticleList.class, topic.getClass());
        assertTrue(shown(topic).toString(), shown(topic).contains("Night shift") && shown(topic).contains("Lights of the night line")
                && !shown(topic).contains("The river at dawn"));
        Portal.tap(topic, "ly_praise");   // praised (Ltrt-ArticlePraise): the count goes up by one
        assertEquals("2", ((TextView) Portal.find(topic, "tv_praise")).getText().toString());
        ListView praised = (ListView) Portal.find(topic, "lv_magazine_ago");   // the row drawn again (scrolled back) keeps it
        assertEquals("2", ((TextView) praised.getAdapter().getView(0, null, praised).findViewById(com.zentaria.iportalandroid.R.id.tv_praise)).getText().toString());
        Portal.tap(club, "tv_more");      // "more": every article (Ltrt-GetMoreArticle)
        Activity all = Portal.follow(club);
        ListView articles = (ListView) Portal.find(all, "lv_magazine_ago");
        assertTrue(shown(all).toString(), shown(all).contains("更多文章") && articles.getAdapter().getCount() == 2
                && "Lights of the night line".equals(((HomeBeanSecondItem) articles.getAdapter().getItem(1)).getTitle()));

        // the home tab's search button: the hot words, then the articles a word finds (Ltrt-Search)
        Portal.tap(club, "img_suspend");
        Activity search = Portal.follow(club);
        assertEquals(AtyLiteratureClubSearch.class, search.getClass());
        assertTrue(shown(search).toString(), shown(search).contains("river"));
        Portal.type(search, "et_search", "night");
        ((EditText) Portal.find(search, "et_search")).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Portal.settle();
        List<String> found = Portal.texts(Portal.find(search, "lv_article"));
        assertTrue(found.toString(), found.contains("Lights of the night line") && !found.contains("The river at dawn"));
        Portal.type(search, "et_search", "zzz");   // a word nothing holds: "no result" instead of the lists
        ((EditText) Portal.find(search, "et_search")).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Portal.settle();
        assertTrue(Portal.shown(search, "tv_no_result") && !Portal.shown(search, "ly_search_result"));

        // the "mine" tab (child 4 of the bar: the centre button is child 2): nick name, signature, counters
        ViewGroup tabs = (ViewGroup) Portal.find(club, "bottom_bar");
        tabs.getChildAt(4).performClick();
        Portal.settle();
        List<String> mine = shown(club);
        assertTrue(mine.toString(), mine.contains("Zhang San") && mine.contains("Writes on the night bus.") && mine.contains("Follows"));

        // the "follows" card lists the authors followed (Ltrt-GetMyfollowed); unfollowing one
        // (Ltrt-FollowSomeone) turns its button back to "follow" and the count down; the stand-in forgets the follow
        View follows = (View) ((TextView) find(club.getWindow().getDecorView(), "Follows")).getParent();
        follows.performClick();
        Activity followed = Portal.follow(club);
        assertEquals(AtyLiteratureClubMyFollow.class, followed.getClass());
        assertEquals("关注(2)", ((TextView) Portal.find(followed, "title")).getText().toString());
        assertTrue(shown(followed).toString(), shown(followed).contains("Li Si") && shown(followed).contains("已关注"));
        Portal.tap(followed, "ly_convert");   // the author's row opens his page (Ltrt-GetAutherInfo)
        Activity author = Portal.follow(followed);
        assertEquals(AtyLiteratureClubAutherInfo.class, author.getClass());
        assertTrue(shown(author).toString(), shown(author).contains("Li Si") && shown(author).contains("Night walks, morning words."));
        Portal.tap(followed, "btn_follow");
        assertEquals("关注", ((TextView) Portal.find(followed, "btn_follow")).getText().toString());
        assertEquals("关注(1)", ((TextView) Portal.find(followed, "title")).getText().toString());
        Activity again = Portal.start(new Intent(club, AtyLiteratureClubMyFollow.class));
        assertTrue(shown(again).toString(), !shown(again).contains("Li Si") && shown(again).contains("Hometown club"));

        // the followed club's row opens the club (Ltrt-GetLtrtDetail): its introduction and latest magazine
        Portal.tap(again, "ly_convert");
        Activity detail = Portal.follow(again);
        assertEquals(AtyLiteratureClubDetail.class, detail.getClass());
        assertTrue(shown(detail).toString(), shown(detail).contains("Stories of the towns we come from.") && shown(detail).contains("Issue 1"));

        // the club's past magazines (Ltrt-GetMaganizeList); one opens on its topics and articles (Ltrt-GetMaganizeDetail)
        Portal.tap(detail, "tv_ago");
        Activity ago = Portal.follow(detail);
        ListView magazines = (ListView) Portal.find(ago, "lv_magazine_ago");
        assertEquals(2, magazines.getAdapter().getCount());
        assertTrue(Menus.listTexts(ago, "lv_magazine_ago").toString(), Menus.listTexts(ago, "lv_magazine_ago").contains("Issue 2"));
        magazines.performItemClick(magazines.getAdapter().getView(0, null, magazines), 0, 0);
        Activity issue = Portal.follow(ago);
        assertEquals(AtyLiteratureClubMagazineDetial.class, issue.getClass());
        assertTrue(shown(issue).toString(), shown(issue).contains("Issue 1") && shown(issue).contains("The river at dawn"));

        // "add follow" on my follows searches the people and clubs to follow by a word (Ltrt-GetFollowlist)
        Portal.tap(again, "tv_name_suspend");
        Activity people = Portal.follow(again);
        assertEquals(AtyLiteratureClubFollowList.class, people.getClass());
        Portal.type(people, "et_search", "wang");
        ((EditText) Portal.find(people, "et_search")).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Portal.settle();
        List<String> whom = Menus.listTexts(people, "lv_user");
        assertTrue(whom.toString(), whom.contains("Wang Wu") && !whom.contains("Hometown club"));

        // the profile's "favourites" card lists the articles kept (Ltrt-MyFavorArticleList)
        View favourites = (View) find(club.getWindow().getDecorView(), "Favourites").getParent();
        favourites.performClick();
        Activity favor = Portal.follow(club);
        assertEquals(AtyLiteratureClubMyFavor.class, favor.getClass());
        assertTrue(shown(favor).toString(), shown(favor).contains("Lights of the night line"));

        // the bar's centre button opens the editor; its drafts button lists my folders (Ltrt-GetMyArticle)
        tabs.getChildAt(2).performClick();
        Activity edit = Portal.follow(club);
        assertEquals(AtyLiteratureClubEdit.class, edit.getClass());
        Portal.tap(edit, "img_suspend");   // the title bar's drafts button (its binding calls onClickDrafts)
        Activity drafts = Portal.follow(edit);
        assertEquals(AtyLiteratureClubDrafts.class, drafts.getClass());
        assertTrue(shown(drafts).toString(), shown(drafts).contains("Poems") && shown(drafts).contains("2"));

        // a folder's article opens in the editor with its served text (Ltrt-GetArticleDetail); the host runs
        // no JavaScript, so the test plays the page editor2.html: it has loaded, and getHTML answers the edited text,
        // which "save" sends (Ltrt-SaveArticle)
        Activity folder = Portal.start(Menus.tapRow(drafts, "srv_classify", "Poems"));
        Activity article = Portal.start(Menus.tapRow(folder, "lv_article", "Spring rain"));
        android.webkit.WebView editor = (android.webkit.WebView) Portal.find(article, "mEditor");
        org.robolectric.shadows.ShadowWebView page = org.robolectric.Shadows.shadowOf(editor);
        assertEquals("file:///android_asset/editor2.html", page.getLastLoadedUrl());
        article.getAssets().open("editor2.html").close();
        page.getWebViewClient().onPageFinished(editor, page.getLastLoadedUrl());
        org.robolectric.shadows.ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);   // the editor's waiting scripts run
        assertTrue(page.getLastEvaluatedJavascript(), page.getLastEvaluatedJavascript().contains("zss_editor.setHTML('<p>Rain on the roofs.</p>')"));
        Portal.tap(article, "btn_save");
        assertTrue(page.getLastEvaluatedJavascript().contains("zss_editor.getHTML()"));
        String edited = java.net.URLEncoder.encode("<p>Rain on the roofs + a rainbow.</p>", "UTF-8").replace("+", "%20");
        page.getLastEvaluatedJavascriptCallback().onReceiveValue("\"" + edited + "\"");
        Portal.settle();
        assertTrue(article.isFinishing());
        assertEquals("<p>Rain on the roofs + a rainbow.</p>", kept("ltrtFolderArticles", "301").getString("HtmlContent"));

        // the folder's "manage": a row tapped is picked and stays picked when the list draws it again; "select
        // all" then picks each of the folder's articles once
        Portal.tap(folder, "tv_name_suspend");
        Menus.tapRow(folder, "lv_article", "Spring rain");
        ListView managed = (ListView) Portal.find(folder, "lv_article");
        assertTrue(managed.getAdapter().getView(0, null, managed).findViewById(com.zentaria.iportalandroid.R.id.btn_selected).isSelected());
        Portal.tap(folder, "ly_selected");
        assertEquals("301,302,", ((com.zentaria.iportal.literatureclub.adapter.ManageArticleAdapter) managed.getAdapter()).getSelectedIds());

        // the editor's picture button: the photo picked is uploaded (svc/H8, a multipart post), and the page's
        // placeholder gets the address the server keeps it under
        Portal.tap(edit, "img_select");
        android.content.Intent picker = org.robolectric.Shadows.shadowOf(edit).getNextStartedActivity();
        java.io.File photo = java.io.File.createTempFile("photo", ".jpg");
        java.nio.file.Files.write(photo.toPath(), new byte[] {(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        android.webkit.WebView pictured = (android.webkit.WebView) Portal.find(edit, "mEditor");
        final org.robolectric.shadows.ShadowWebView shown = org.robolectric.Shadows.shadowOf(pictured);
        shown.getWebViewClient().onPageFinished(pictured, shown.getLastLoadedUrl());
        org.robolectric.Shadows.shadowOf(edit).receiveResult(picker, Activity.RESULT_OK, new android.content.Intent()
                .putStringArrayListExtra("SELECTED_PHOTOS", new java.util.ArrayList<>(java.util.Arrays.asList(photo.getPath()))));
        Portal.until(() -> String.valueOf(shown.getLastEvaluatedJavascript()).contains("replaceLocalImageWithRemoteImage"));
        assertTrue(shown.getLastEvaluatedJavascript(), shown.getLastEvaluatedJavascript().contains("/files/"));

        // a new article (the editor the centre button opened, no article id): "next" picks a folder, whose
        // "save" keeps it there (Ltrt-SaveArticle without ArticleId); the folder then lists it, edited today
        android.webkit.WebView blank = (android.webkit.WebView) Portal.find(edit, "mEditor");
        Portal.tap(edit, "btn_save");
        org.robolectric.Shadows.shadowOf(blank).getLastEvaluatedJavascriptCallback().onReceiveValue("\"%3Cp%3ENew%20moon%3C%2Fp%3E\"");
        Activity select = Portal.follow(edit);
        Portal.tap(select, "tv_name_suspend");
        assertTrue(select.isFinishing());
        List<String> listed = Menus.listTexts(Portal.start(Menus.tapRow(drafts, "srv_classify", "Poems")), "lv_article");
        assertTrue(listed.toString(), listed.contains(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date())));

        // the drafts' "add folder" names a new folder, kept (Ltrt-CreateFolder) and listed with my folders
        Portal.tap(drafts, "ly_add_classify");
        Activity name = Portal.follow(drafts);
        Portal.type(name, "et_content", "Songs");
        ShadowToast.reset();
        Portal.tap(name, "btn_confirm");
        assertEquals(name.getString(com.zentaria.iportalandroid.R.string.submitted_successfully), ShadowToast.getTextOfLatestToast());
        Activity folders = Portal.start(new Intent(club, AtyLiteratureClubDrafts.class));
        assertTrue(shown(folders).toString(), shown(folders).contains("Songs") && shown(folders).contains("Poems"));

        // the "contribute" tab (no club id): a topic, then an article of my folders, is submitted
        // (Ltrt-LtrtTopic, Ltrt-GetMyArticles2, Ltrt-SubmitArticle); the finish page's progress lists it under review
        tabs.getChildAt(3).performClick();
        Portal.settle();
        Portal.tap(club, "tv_contribute");
        Activity topics = Portal.follow(club);
        ((ViewGroup) Portal.find(topics, "ly_classify_first")).getChildAt(1).findViewById(com.zentaria.iportalandroid.R.id.img_topic).performClick();
        Portal.tap(topics, "tv_name_suspend");
        Activity choose = Portal.start(Portal.next(topics));
        Menus.listTexts(choose, "lv_article");
        find(Portal.find(choose, "lv_article"), "Spring rain").performClick();
        Portal.tap(choose, "tv_name_suspend");
        Activity finish = Portal.follow(choose);
        Portal.tap(finish, "btn_progress");
        Activity progress = Portal.follow(finish);
        assertTrue(shown(progress).toString(), shown(progress).contains("Spring rain") && shown(progress).contains("Night shift"));
    }

    /** The row of the stand-in's table with that Id. */
    private static com.alibaba.fastjson.JSONObject kept(String table, String id) throws Exception {
        for (Object row : Portal.backendTable(table)) {
            if (id.equals(((com.alibaba.fastjson.JSONObject) row).getString("Id"))) {
                return (com.alibaba.fastjson.JSONObject) row;
            }
        }
        throw new AssertionError("no row " + id + " in " + table);
    }

    /** The text view under root that shows exactly that text. */
    private static TextView find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
