package com.zentaria.iportal.livingcircle;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.zentaria.iportal.p5b.Menus;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The living-circle forum (FEAT-106), from the home screen's Forum row. */
@RunWith(RobolectricTestRunner.class)
public class ForumJobsTest {

    /** FEAT-106: the first page lists the posts and the pinned post's title. */
    @Test
    public void forumHomeListsPostsAndThePinnedTitle() throws Exception {
        Activity home = Menus.open("H108");
        List<String> texts = Menus.texts(home);
        assertTrue(texts.toString(), texts.contains("【Canteen hours change】"));
        assertTrue(texts.toString(), texts.contains("Who joins the badminton match after the shift?"));
    }
}
