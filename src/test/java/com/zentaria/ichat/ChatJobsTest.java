/*
 * Drives the app's chat features end to end under Robolectric: one test logs in once, opens the
 * chat inbox and then calls the job methods in a fixed order, because later jobs use what earlier
 * ones left behind (stored messages, inbox rows, quick replies, joined and shielded groups).
 * lisi's XMPP connection and the service-account connections send stanzas and collect what they
 * receive into lists. The app's side is read from its database (ChatDao, DatabaseManager), its
 * views, toasts, notifications and the backend's tables. until drives the app between steps by
 * running started services, settling Portal and idling the main looper, and tearDown closes the
 * app's connection and every test-side connection.
 */
package com.zentaria.ichat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hms.push.RemoteMessage;
import com.zentaria.dallas_core.bean.msgbean.ChatMessage;
import com.zentaria.dallas_core.bean.msgbean.ChatRecord;
import com.zentaria.dallas_core.bean.msgbean.NoDisturbing;
import com.zentaria.dallas_core.chat.XmppManager;
import com.zentaria.dallas_core.database.msgdatabase.ChatDao;
import com.zentaria.dallas_core.database.msgdatabase.DatabaseManager;
import com.zentaria.dallas_core.database.msgdatabase.time.DateUtils2;
import com.zentaria.iportal.Portal;
import com.zentaria.mfrspush.HuaweiPushService;
import com.zentaria.smack_im.ChatSender;
import com.zentaria.smack_im.MessageExtras;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.filter.StanzaTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.muc.MultiUserChatManager;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The chat (XXT) jobs, after one log-in (Portal.logIn: a log-in costs a minute, so the jobs share it, each a method
 * below): the Messages tab's chat title opens the chat inbox (FrgMsgXXT), which logs the user in to the XMPP stand-in
 * (stubs/xmpp) with the server the backend stand-in names and joins the user's groups; lisi (E10002) writes from his
 * own connection, as his phone holds it.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {

    /**
     * Made on first use by lisi() and then shared by every job; it stays null when no job needed
     * it, which tearDown checks.
     */
    private XMPPTCPConnection lisi;
    /**
     * Connections opened by account(), kept only so that tearDown can close them.
     */
    private final List<XMPPTCPConnection> others = new ArrayList<>();
    /**
     * A copy-on-write list because Smack's async listener adds from its own thread while the test
     * thread iterates it.
     */
    private final List<Message> lisiGot = new CopyOnWriteArrayList<>();
    /** The chat's services the app started (run here as the system runs them). */
    private static final List<android.app.Service> services = new ArrayList<>();

    @After
    public void tearDown() {
        // The app's connection is closed too, so no XMPP session outlives the test.
        XmppManager.getInstance().disconnect();
        if (lisi != null) {
            lisi.disconnect();
        }
        for (XMPPTCPConnection c : others) {
            c.disconnect();
        }
    }

    @Test
    public void chatJobsOfALoggedInUser() throws Exception {
        // Portal.logIn returns the main screen reached after the log-in.
        Activity main = Portal.logIn("zhangsan", "123456");
        // main is reassigned because tapTab returns the screen that shows after the tab is tapped.
        main = Portal.tapTab(main, "Messages");
        // The chat title opens the inbox, and opening the inbox starts the XMPP log-in and the
        // group joins.
        Portal.tap(main, "tv_title_xxt");
        // Waits for both the connection and the join of g100, which is what the first job asserts.
        until(() -> XmppManager.getInstance().isConnected() && XmppManager.getInstance().getMultiUserChat("g100").isJoined());
        // The order below is needed: the job at 591 finds the inbox row that the job before it
        // filled, search (608) finds "Hi Li" sent at 592, the address book (609) needs "Hello
        // Zhang" and so runs before the history is cleared at 612, the shield set at 606 is what
        // 614 checks, and quitting g100 (613) comes after every job that opens that group.
        chatTabLogsInToTheChatServerAndJoinsTheUsersGroups();
        groupImageWithAJpegAddressIsStored();
        textFromLisiIsStoredAndListedInTheInbox(main);
        // "Hello Zhang" is the last text in lisi's dialog at this point, so the row showing it
        // opens the chat with him.
        Activity chat = openInboxRow(main, "Hello Zhang");
        textTypedInTheChatScreenReachesLisiAndIsStoredAsSent(chat);
        ownTextRecalledFromItsMenuReachesLisiAsARecallWithTheSameSendTime(chat);
        textCopiedFromItsMenuIsOnTheClipboardAndDeletedIsGone(chat);
        inputsSelectWithTheCursorAtTheStartDoesNotCrash(chat);
        quotedTextShowsItsLinkAndEmojiAboveTheInput(chat);
        textTranslatedFromItsMenuShowsTheTranslationUnderIt(chat);
        textForwardedFromItsMenuToLisisChatReachesLisi(chat);
        // From here on the chat with lisi is opened by the row that shows his name, and each job
        // gets a freshly opened chat screen.
        chat = openInboxRow(main, "Li Si");
        imageFromLisiIsStoredWithItsThumbAndTappedOpensThePhotoPager(chat);
        quickReplyAddedInItsScreenIsSavedAndListedInTheKeyboard(openInboxRow(main, "Li Si"));
        // The pinning and deleting of quick replies runs inside this job and uses "In a meeting",
        // which the job before it added.
        historyCalendarMarksTheDaysWithMessagesAndADayOpensTheChat(openInboxRow(main, "Li Si"));
        complaintConfirmedFromTheMorePanelReachesLisiAsAComplaint(openInboxRow(main, "Li Si"));
        fileFromLisiIsListedByNameAndATypeTheAppCannotOpenSaysSo(openInboxRow(main, "Li Si"));
        textTypedInTheGroupChatScreenReachesTheGroup(main);
        groupSettingsListTheMembersAndTheNoticeAndShieldTheGroupsPush(main);
        groupOwnerMutesTheGroupForItsMembersAndDissolvesIt(main);
        searchFindsTheChatWithAMatchingTextAndSaysWhenNothingMatches(main);
        addressBookListsLisiOnlineByHisCardsNameAndHisRowOpensTheChat(main);
        serviceTeamsChatOpensTheTeamScreenWhichSendsTheQuestionToTheTeam(main);
        alarmAssistantsChatOpensTheAlarmScreenWithTheAlarm(main);
        chatInfoFromTheHistoryChatPageClearsTheHistoryAndItsCalendarThenMarksNoDay(openInboxRow(main, "Li Si"));
        groupQuitFromItsSettingsLeavesTheUsersGroups(main);
        textFromLisiRaisesANotificationOutsideTheChatTabButTheShieldedGroupDoesNot(main);
        // The last two jobs do not use main: one drives the push service directly and the other
        // starts its own screens from the menu database.
        pushOfARemoteLogoutIsBroadcastToTheApp();
        onlineServiceSendsTheTypedTextToTheDeskAndShowsItsAnswer();
    }

    /** Runs the chat's services that the app asked to start (ConnectService), as the system would. */
    static void runStartedServices() throws Exception {
        Intent next;
        // Each getNextStartedService call removes one intent from Robolectric's queue of started
        // services, so the loop ends once every request has been consumed.
        while ((next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            String name = next.getComponent().getClassName();
            // Services outside the chat packages are taken off the queue and never built.
            if (!name.startsWith("com.zentaria.dallas_")) {
                continue; // the services of the other parts (the menu sync ran in Portal.logIn)
            }
            @SuppressWarnings("unchecked")
            Class<? extends android.app.Service> cls = (Class<? extends android.app.Service>) Class.forName(name);
            // Builds the service from its intent, runs onCreate and onStartCommand (flags 0, start
            // id 1), and keeps it so that notifications() can read its NotificationManager.
            services.add(Robolectric.buildService(cls, next).create().startCommand(0, 1).get());
        }
    }

    /** Lets the app work (main looper, background calls, services it starts) until the condition holds, up to 75 s. */
    static void until(Callable<Boolean> condition) throws Exception {
        // The condition is checked before each round, so a condition that already holds costs no
        // round; at most 25 rounds run.
        for (int i = 0; i < 25 && !condition.call(); i++) {
            // Services started during the previous round are built first, so the work they do is
            // part of this round.
            runStartedServices();
            Portal.settle();
            // Advancing the looper by 100 ms lets delayed posts, such as layout and redraws, run.
            org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS); // draws
        }
        // A last pass builds services started in the final round; until never fails on its own,
        // which is why every call is followed by an assert on the same condition.
        runStartedServices();
    }

    /** lisi (e10002) on his own XMPP connection. */
    private XMPPTCPConnection lisi() throws Exception {
        // Memoised: every job talks through the same connection and the same listener.
        if (lisi != null) {
            return lisi;
        }
        lisi = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder().setHost("127.0.0.1")
                .setPort(Integer.parseInt(System.getProperty("xmpp.running"))).setServiceName("chat.example").setResource("app")
                .setSecurityMode(ConnectionConfiguration.SecurityMode.disabled).build());
        lisi.connect();
        // The account name doubles as the password.
        lisi.login("e10002", "e10002");
        // Only Message stanzas pass the filter, so the cast holds; messages that arrive before
        // this listener is added are not recorded.
        lisi.addAsyncStanzaListener(s -> lisiGot.add((Message) s), new StanzaTypeFilter(Message.class));
        return lisi;
    }

    private static Message fromLisi(String body, String bodyType, String sendTime) {
        // The sender field has the same comma-separated form as the app's own sends, which start
        // with "E10001,"; the final "{}" and the send time are passed as given.
        Message m = ChatSender.build(body, bodyType, "E10002,Li Si,1,app", null, null, null, null, null, sendTime, "{}");
        // Typed as a one-to-one chat and addressed to zhangsan's bare JID, so the app files it
        // under the pair e10001/e10002.
        m.setType(Message.Type.chat);
        m.setTo("e10001@chat.example");
        return m;
    }

    private static List<ChatMessage> storedWithLisi() {
        // lisi's dialog is stored under the two lower-case ids, the same pair the app's JID and
        // room nickname use.
        return ChatDao.getMessagesBetween("e10001", "e10002");
    }

    private static ChatMessage storedWithLisi(String content) {
        // Matches the whole content exactly and returns the first match, or null, which lets until
        // wait for a message to be stored.
        for (ChatMessage m : storedWithLisi()) {
            if (content.equals(m.getContent())) {
                return m;
            }
        }
        return null;
    }

    /** the chat log-in with the employee number the app log-in stored; the group joined. */
    private void chatTabLogsInToTheChatServerAndJoinsTheUsersGroups() {
        // The stored employee number is upper case, while the XMPP user below is the lower-case
        // e10001.
        assertEquals("E10001", com.zentaria.dallas_core.util.prefs.AppPrefs.getEmpNo());
        assertTrue(XmppManager.getInstance().isConnected());
        // The full JID includes the resource "app", which is also the From that lisi sees on the
        // app's messages.
        assertEquals("e10001@chat.example/app", XmppManager.getInstance().getConnection().getUser());
        MultiUserChat room = XmppManager.getInstance().getMultiUserChat("g100");
        assertTrue("the group of the backend's group list is joined", room.isJoined());
        // The room nickname is the user's lower-case id, as lisi's is e10002 in lisiInGroup.
        assertEquals("e10001", room.getNickname());
    }

    /** A group image whose addresses end in .jpeg (neither .jpg, .png nor .xxta) is stored like any other image. */
    private void groupImageWithAJpegAddressIsStored() throws Exception {
        // File addresses point at the backend on the port in the backend.running property.
        String base = "http://127.0.0.1:" + System.getProperty("backend.running") + "/files/9/";
        // Positional arguments: body, bodyType "2" for an image, the sender field, then the full
        // image address and the thumb address; the image job later asserts the same order (content
        // = full, picCompress = thumb).
        lisiInGroup().sendMessage(ChatSender.build("[图片]", "2", "E10002,Li Si,1,app", base + "4.jpeg", base + "3.jpeg", null, null, null, DateUtils2.utcNowIso(), "{}"));
        // A group message is stored with the full image address as its content, under the group id
        // as the other party.
        until(() -> storedInGroup(base + "4.jpeg") != null);
        assertNotNull("the group image is stored", storedInGroup(base + "4.jpeg"));
    }

    private static ChatMessage storedInGroup(String content) {
        // The same lookup as storedWithLisi, but for the pair e10001/g100.
        for (ChatMessage m : ChatDao.getMessagesBetween("e10001", "g100")) {
            if (content.equals(m.getContent())) {
                return m;
            }
        }
        return null;
    }

    /** lisi's text is stored, a dialog with one unread is kept and listed in the inbox. */
    private void textFromLisiIsStoredAndListedInTheInbox(Activity main) throws Exception {
        // Sent over lisi's own connection, so the app receives it from the server just as it would
        // from another phone.
        lisi().sendStanza(fromLisi("Hello Zhang", "0", DateUtils2.utcNowIso()));
        // Waits for both the message and the dialog record, because the record can be written
        // after the message.
        until(() -> storedWithLisi("Hello Zhang") != null && ChatDao.getLatestRecordFor("e10001", "e10002") != null);
        ChatMessage stored = storedWithLisi("Hello Zhang");
        // Type 0 matches the bodyType "0" that fromLisi was given.
        assertEquals(0, stored.getMessageType());
        ChatRecord record = ChatDao.getLatestRecordFor("e10001", "e10002");
        assertNotNull("a dialog with lisi is kept", record);
        // One unread, because no chat screen has been opened yet.
        assertEquals(1, record.getUnReadMessageCount());
        RecyclerView list = (RecyclerView) Portal.find(main, "recycler_message_record");
        // The inbox row can appear after the store is written, so the wait is separate.
        until(() -> rowWith(list, "Hello Zhang") != null);
        assertNotNull("the inbox lists lisi's text: " + rows(list), rowWith(list, "Hello Zhang"));
    }

    /** The inbox row showing that text, tapped: the chat screen (AtyChatPage) it opens. */
    private static Activity openInboxRow(Activity host, String text) throws Exception {
        RecyclerView list = (RecyclerView) Portal.find(host, "recycler_message_record");
        // Waits because the inbox can still be refreshing when the previous job ends.
        until(() -> rowWith(list, text) != null);
        assertNotNull("no inbox row shows " + text + ": " + rows(list), rowWith(list, text));
        // The click goes to the row's item view; Portal.follow then starts the activity that the
        // click asked for.
        rowWith(list, text).performClick();
        Activity chat = Portal.follow(host);
        assertEquals("com.zentaria.ichat.aty.AtyChatPage", chat.getClass().getName());
        return chat;
    }

    /** The row showing that text, brought into view (rows are laid out only as far as the list shows them). */
    private static android.view.View rowWith(RecyclerView list, String text) {
        // A list without an adapter counts as having no rows, so the method returns null.
        int count = list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
        // Walks from the last row back to the first, so when several rows contain the text, the
        // one nearest the end wins.
        for (int i = count - 1; i >= 0; i--) {
            // A RecyclerView lays out only the rows in view; scrolling lays this row out, and
            // otherwise findViewHolderForAdapterPosition returns null.
            list.scrollToPosition(i);
            // Idling the looper lets the scroll's layout pass run before the row is looked up.
            org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            // All texts of the row are joined with spaces and matched as a substring, so a part of
            // a message, a sender name or a day label finds its row.
            if (row != null && String.join(" ", Portal.texts(row.itemView)).contains(text)) {
                return row.itemView;
            }
        }
        return null;
    }

    private static String rows(RecyclerView list) {
        // For failure messages: the adapter's row count, then the texts of the rows currently laid
        // out, which can be fewer than the count.
        StringBuilder b = new StringBuilder(list.getAdapter() == null ? "no adapter" : list.getAdapter().getItemCount() + " rows");
        for (int i = 0; i < list.getChildCount(); i++) {
            b.append(" | ").append(Portal.texts(list.getChildAt(i)));
        }
        return b.toString();
    }

    /** Taps the view on the screen (or a menu over it) whose text that is. */
    private static void tapText(Activity screen, String text) throws Exception {
        // Searches the whole window of the screen, including menus drawn inside it.
        android.view.View v = withText(screen.getWindow().getDecorView(), text);
        assertNotNull("nothing shows " + text, v);
        v.performClick();
        // Settling lets whatever the click started, such as a popup or a send, run before the next
        // step.
        Portal.settle();
    }

    private static android.view.View withText(android.view.View v, String text) {
        // Needs the full text to be equal and the view to be shown, so hidden views with the same
        // text are skipped.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            // Children are searched from the last to the first, so a view drawn on top, such as a
            // menu added over a list, wins over one underneath.
            for (int i = ((android.view.ViewGroup) v).getChildCount() - 1; i >= 0; i--) {
                android.view.View found = withText(((android.view.ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Long-presses the message bubble showing that text in the chat screen. */
    private static void longPressMessage(Activity chat, String text) throws Exception {
        RecyclerView messages = (RecyclerView) Portal.find(chat, "chat_content");
        // The bubble may appear only after the screen is refreshed, so the method waits for the
        // row before it looks up its views.
        until(() -> rowWith(messages, text) != null);
        android.view.View row = rowWith(messages, text);
        assertNotNull("no message shows " + text + ": " + rows(messages), row);
        // Ids are resolved by name at run time because the layouts come from other modules.
        int bubble = chat.getResources().getIdentifier("ll_chat_msg_content_layout", "id", chat.getPackageName());
        // When the row has no content layout, the text view of the message is long-pressed
        // instead.
        android.view.View target = row.findViewById(bubble) != null ? row.findViewById(bubble)
                : row.findViewById(chat.getResources().getIdentifier("tv_chat_msg_content_text", "id", chat.getPackageName()));
        // The long press opens the message's menu, whose entries the callers then tap by text.
        target.performLongClick();
        Portal.settle();
    }

    /** lisi in the group g100 (on his connection), as his phone joins it. */
    private MultiUserChat lisiInGroup() throws Exception {
        return lisiInGroup("g100");
    }

    private MultiUserChat lisiInGroup(String group) throws Exception {
        // The room's JID is the group id at the conference.chat.example service.
        MultiUserChat room = MultiUserChatManager.getInstanceFor(lisi()).getMultiUserChat(group + "@conference.chat.example");
        // Joins only when the room object is not yet joined, so repeated calls reuse one join with
        // nickname e10002.
        if (!room.isJoined()) {
            room.join("e10002");
        }
        return room;
    }

    private List<Message> lisiGotAll(String body) {
        // Returns every message lisi got with exactly this body, in the order they arrived; the
        // recall job depends on that order.
        List<Message> got = new ArrayList<>();
        for (Message m : lisiGot) {
            if (body.equals(m.getBody())) {
                got.add(m);
            }
        }
        return got;
    }

    private Message lisiGotWith(String body) {
        // The first arrival, or null while nothing matches yet.
        List<Message> got = lisiGotAll(body);
        return got.isEmpty() ? null : got.get(0);
    }

    /** a text typed and sent reaches lisi with the chat fields and is stored as sent. */
    private void textTypedInTheChatScreenReachesLisiAndIsStoredAsSent(Activity chat) throws Exception {
        RecyclerView shown = (RecyclerView) Portal.find(chat, "chat_content");
        // Waits for lisi's text so that the chat screen is loaded before typing.
        until(() -> rowWith(shown, "Hello Zhang") != null);
        assertNotNull("the chat screen lists lisi's text: " + rows(shown), rowWith(shown, "Hello Zhang"));
        // Portal.type and tap drive the input and send button the way a user would.
        Portal.type(chat, "keyboard_input_editText", "Hi Li");
        Portal.tap(chat, "keyboard_sendText_button");
        until(() -> lisiGotWith("Hi Li") != null && storedWithLisi("Hi Li") != null);
        Message got = lisiGotWith("Hi Li");
        assertEquals("e10001@chat.example/app", got.getFrom());
        // bodyType "0" marks a plain text.
        assertEquals("0", MessageExtras.get(got, MessageExtras.BODY_TYPE));
        // The sender field starts with the app's own employee number.
        assertTrue(MessageExtras.get(got, MessageExtras.MORE_MSG).startsWith("E10001,"));
        ChatMessage sent = storedWithLisi("Hi Li");
        assertTrue(sent.isMeSend());
        // The status string stored for this message is "2".
        assertEquals("2", sent.getMsgStatus());
    }

    /** the menu's recall of an own text sends a recall (bodyType 9) naming the text's send time. */
    private void ownTextRecalledFromItsMenuReachesLisiAsARecallWithTheSameSendTime(Activity chat) throws Exception {
        Portal.type(chat, "keyboard_input_editText", "Oops");
        Portal.tap(chat, "keyboard_sendText_button");
        // Waits for the original to arrive, so that lisiGotAll("Oops") holds exactly one message
        // before the recall.
        until(() -> lisiGotWith("Oops") != null);
        longPressMessage(chat, "Oops");
        // The recall entry is found by its string resource text in the menu opened by the long
        // press.
        tapText(chat, chat.getString(com.zentaria.dallas_core.R.string.msg_back));
        // The recall carries the same body, so lisi's second "Oops" is the recall.
        until(() -> lisiGotAll("Oops").size() == 2);
        // The first arrival is the text and the second the recall, following lisiGotAll's order.
        Message sent = lisiGotAll("Oops").get(0);
        Message recall = lisiGotAll("Oops").get(1);
        assertEquals("9", MessageExtras.getBodyType(recall));
        assertEquals("the recall names the message by its send time", MessageExtras.getSendTime(sent), MessageExtras.getSendTime(recall));
        // The stored message stays and its type becomes 9, the recall's bodyType.
        until(() -> storedWithLisi("Oops").getMessageType() == 9);
        assertEquals(9, storedWithLisi("Oops").getMessageType());
    }

    /** "copy" puts the text on the clipboard; "delete" (a text of lisi's) removes it from the store and the list. */
    private void textCopiedFromItsMenuIsOnTheClipboardAndDeletedIsGone(Activity chat) throws Exception {
        lisi().sendStanza(fromLisi("Delete me", "0", DateUtils2.utcNowIso()));
        until(() -> storedWithLisi("Delete me") != null);
        longPressMessage(chat, "Delete me");
        // The menu's copy entry, matched by its literal text.
        tapText(chat, "复制");
        ClipboardManager clipboard = (ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Delete me", clipboard.getText().toString());
        // The menu closes after a choice, so a second long press is needed for delete.
        longPressMessage(chat, "Delete me");
        tapText(chat, chat.getString(com.zentaria.dallas_core.R.string.delete));
        // Checked right after the tap without waiting, so the delete has finished by the time
        // tapText's settle returns.
        assertEquals(null, storedWithLisi("Delete me"));
        RecyclerView shown = (RecyclerView) Portal.find(chat, "chat_content");
        assertEquals(null, rowWith(shown, "Delete me"));
    }

    /** The input's own menu: "select" with the cursor before the first character keeps the text and puts the cursor at its end. */
    private void inputsSelectWithTheCursorAtTheStartDoesNotCrash(Activity chat) throws Exception {
        com.zentaria.dallas_core.ui.view.keyboard.MenuHidingEditText input =
                (com.zentaria.dallas_core.ui.view.keyboard.MenuHidingEditText) Portal.find(chat, "keyboard_input_editText");
        // Three characters with the cursor set before the first: the edge case this job covers.
        input.setText("abc");
        input.setSelection(0);
        // The input's own insertion action mode callback, called directly instead of through a
        // real action mode.
        android.view.ActionMode.Callback menuCallback = input.getCustomInsertionActionModeCallback();
        // A real menu implementation, so the callback can add items and findItem can see them.
        final androidx.appcompat.view.menu.MenuBuilder menu = new androidx.appcompat.view.menu.MenuBuilder(chat);
        final android.view.MenuInflater inflater = new android.view.MenuInflater(chat);
        // A minimal ActionMode: only getMenu and getMenuInflater return real objects; the other
        // methods do nothing or return null.
        android.view.ActionMode mode = new android.view.ActionMode() {
            @Override public void setTitle(CharSequence title) { }
            @Override public void setTitle(int resId) { }
            @Override public void setSubtitle(CharSequence subtitle) { }
            @Override public void setSubtitle(int resId) { }
            @Override public void setCustomView(android.view.View view) { }
            @Override public void invalidate() { }
            @Override public void finish() { }
            @Override public android.view.Menu getMenu() { return menu; }
            @Override public CharSequence getTitle() { return null; }
            @Override public CharSequence getSubtitle() { return null; }
            @Override public android.view.View getCustomView() { return null; }
            @Override public android.view.MenuInflater getMenuInflater() { return inflater; }
        };
        // Prepare must leave an it_select item in the menu, which the next lines look up.
        menuCallback.onPrepareActionMode(mode, menu);
        android.view.MenuItem select = menu.findItem(com.zentaria.dallas_core.R.id.it_select);
        assertNotNull("the input's menu offers select", select);
        // Select with the cursor at 0 keeps "abc" and puts the cursor at its end: selection start
        // 3, the text's length.
        menuCallback.onActionItemClicked(mode, select);
        assertEquals("abc", input.getText().toString());
        assertEquals(3, input.getSelectionStart());
        // Empties the input so later jobs type into an empty field.
        input.setText("");
    }

    /** "quote" shows "sender:text" above the input, its link clickable and its emoji drawn. */
    private void quotedTextShowsItsLinkAndEmojiAboveTheInput(Activity chat) throws Exception {
        // The text begins with an emoji tag and contains a link: one ImageSpan and one
        // ClickableSpan are expected in the quote.
        lisi().sendStanza(fromLisi("[微笑] see https://example.org/plan", "0", DateUtils2.utcNowIso()));
        until(() -> storedWithLisi("[微笑] see https://example.org/plan") != null);
        // The bubble is found by the text after the tag, since rowWith matches substrings.
        longPressMessage(chat, "see https://example.org/plan");
        // The menu's quote entry, matched by its literal text.
        tapText(chat, "引用");
        TextView quote = (TextView) Portal.find(chat, "tx_other_content");
        // The quote is the sender's name, a colon with no space, then the raw text with its tag.
        assertEquals("Li Si:[微笑] see https://example.org/plan", quote.getText().toString());
        Spanned shown = (Spanned) quote.getText();
        ClickableSpan[] links = shown.getSpans(0, shown.length(), ClickableSpan.class);
        // Exactly one link, and its span covers only the address.
        assertEquals(1, links.length);
        assertEquals("https://example.org/plan", shown.subSequence(shown.getSpanStart(links[0]), shown.getSpanEnd(links[0])).toString());
        assertEquals("the emoji tag is drawn", 1, shown.getSpans(0, shown.length(), ImageSpan.class).length);
    }

    /** "translate" asks the translation API (its stand-in: seed-trans.json) and shows the translation under the text. */
    private void textTranslatedFromItsMenuShowsTheTranslationUnderIt(Activity chat) throws Exception {
        // The translation that the job expects is whatever the translation API returns for this
        // text.
        lisi().sendStanza(fromLisi("明天见", "0", DateUtils2.utcNowIso()));
        until(() -> storedWithLisi("明天见") != null);
        longPressMessage(chat, "明天见");
        // The translate entry is found by its string resource text.
        tapText(chat, chat.getString(com.zentaria.dallas_core.R.string.translate));
        RecyclerView shown = (RecyclerView) Portal.find(chat, "chat_content");
        // The translation is shown inside the message's row, so the chat list is searched for it.
        until(() -> rowWith(shown, "See you tomorrow") != null);
        assertNotNull("the translation shows under the text: " + rows(shown), rowWith(shown, "See you tomorrow"));
    }

    /**
     * the keyboard's "more" panel opens the quick replies the server keeps for the user; a reply
     * added in the add screen is saved there and listed; an empty one is refused.
     */
    private void quickReplyAddedInItsScreenIsSavedAndListedInTheKeyboard(Activity chat) throws Exception {
        // The item is named by its string resource, so the job does not depend on the language.
        tapMoreItem(chat, chat.getString(com.zentaria.dallas_core.R.string.fastreplay_management_keyboard_fast_replay));
        RecyclerView replies = (RecyclerView) Portal.find(chat, "recyclerView");
        // "On my way" is a reply the server already keeps for the user before this job runs.
        until(() -> rowWith(replies, "On my way") != null);
        assertNotNull("the user's quick reply is listed: " + rows(replies), rowWith(replies, "On my way"));
        // lin_add opens the add screen as a new activity.
        Portal.tap(chat, "lin_add");
        Activity add = Portal.follow(chat);
        // Tapping save with nothing typed is refused with a toast, and the screen stays open.
        Portal.tap(add, "tv_right");
        assertEquals("请输入内容", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        Portal.type(add, "et_context", "In a meeting");
        Portal.tap(add, "tv_right");
        // The reply is listed in the chat screen's panel, so the panel refreshes after the add
        // screen closes.
        until(() -> rowWith(replies, "In a meeting") != null);
        assertTrue(add.isFinishing());
        assertNotNull("the added reply is listed: " + rows(replies), rowWith(replies, "In a meeting"));
    }

    /** Opens the keyboard's "more" panel and taps its item of that name. */
    private static void tapMoreItem(Activity chat, String name) throws Exception {
        // Opens the keyboard's "more" panel of the chat screen.
        Portal.tap(chat, "keyboard_moreFun_button");
        android.view.View item = withText(chat.getWindow().getDecorView(), name);
        assertNotNull("the more panel shows " + name, item);
        // Climbs from the label to the item that is a direct child of the panel's RecyclerView.
        while (!(item.getParent() instanceof RecyclerView)) {
            item = (android.view.View) item.getParent(); // the panel's item (its list takes the tap)
        }
        // The click goes to the item, not the label, because the item is the view that handles it.
        item.performClick();
        Portal.settle();
    }

    /**
     * the "more" panel's chat history shows this month's calendar, where only the days with messages with lisi
     * take a tap (today); today's tap opens the chat with lisi (dallas_mo's chat page) for that day.
     */
    private void historyCalendarMarksTheDaysWithMessagesAndADayOpensTheChat(Activity chat) throws Exception {
        // "Message record" is the history item of the same panel.
        tapMoreItem(chat, "Message record");
        // The calendar is a fragment inside the chat screen, not a new activity.
        until(() -> shows(chat, com.zentaria.dallas_mo.message.GroupCalendarFragment.class));
        androidx.fragment.app.Fragment page = find(((androidx.fragment.app.FragmentActivity) chat).getSupportFragmentManager(),
                com.zentaria.dallas_mo.message.GroupCalendarFragment.class);
        java.util.Calendar now = java.util.Calendar.getInstance();
        // The heading shows the current month in the form year/month.
        assertEquals(new java.text.SimpleDateFormat("yyyy/MM").format(now.getTime()),
                ((TextView) page.getView().findViewById(chat.getResources().getIdentifier("tv_time", "id", chat.getPackageName()))).getText().toString());
        RecyclerView days = (RecyclerView) page.getView().findViewById(chat.getResources().getIdentifier("recycler_view", "id", chat.getPackageName()));
        // Today's day of the month with two digits, the way the cells show it.
        String today = String.format("%02d", now.get(java.util.Calendar.DAY_OF_MONTH));
        // A day that is never today: the 1st, or the 2nd when today is the 1st.
        String other = String.format("%02d", now.get(java.util.Calendar.DAY_OF_MONTH) == 1 ? 2 : 1);
        int cell = chat.getResources().getIdentifier("ly_parent", "id", chat.getPackageName());
        // A day with no messages has no click listener at all, so hasOnClickListeners tells the
        // two kinds of day apart.
        assertFalse("a day without messages takes no tap", dayCell(days, other).findViewById(cell).hasOnClickListeners());
        dayCell(days, today).findViewById(cell).performClick();
        until(() -> shows(chat, com.zentaria.dallas_mo.message.ChatFragment.class));
        assertTrue("today opens the chat", shows(chat, com.zentaria.dallas_mo.message.ChatFragment.class));
        // The page keeps the chosen day in a static field: the year/month prefix followed by
        // today's two digits.
        assertEquals(new java.text.SimpleDateFormat("yyyy/MM/").format(now.getTime()) + today, com.zentaria.dallas_mo.message.GroupCalendarFragment.selectedDate);
        // These two steps run on the ChatFragment opened by the tap, so they must follow it.
        textSentFromTheChatPageOfThatDayReachesLisi(chat);
        quickReplyPinnedAndDeletedInTheEditScreenAreKept(chat);
    }

    /**
     * the quick replies of that chat page's "more" panel open their edit screen, where a reply pinned to the
     * top is kept first among the user's replies and a reply deleted (confirmed) is gone from them.
     */
    private void quickReplyPinnedAndDeletedInTheEditScreenAreKept(Activity chat) throws Exception {
        android.view.View page = find(((androidx.fragment.app.FragmentActivity) chat).getSupportFragmentManager(),
                com.zentaria.dallas_mo.message.ChatFragment.class).getView();
        // The button is looked up inside the page's view, because the chat screen beneath it has
        // views with the same ids.
        page.findViewById(chat.getResources().getIdentifier("keyboard_moreFun_button", "id", chat.getPackageName())).performClick();
        String fastReply = chat.getString(com.zentaria.dallas_core.R.string.fastreplay_management_keyboard_fast_replay);
        // Waits for the panel to show its quick-reply item inside the page.
        until(() -> withText(page, fastReply) != null);
        android.view.View item = withText(page, fastReply);
        assertNotNull("the more panel shows the quick replies: " + Portal.texts(page), item);
        while (!(item.getParent() instanceof RecyclerView)) {
            item = (android.view.View) item.getParent();
        }
        item.performClick();
        RecyclerView replies = (RecyclerView) page.findViewById(chat.getResources().getIdentifier("recyclerView", "id", chat.getPackageName()));
        // "In a meeting" is the reply added by the quick-reply job, which runs before this one.
        until(() -> rowWith(replies, "In a meeting") != null);
        // lin_edit opens the edit screen as a new activity.
        page.findViewById(chat.getResources().getIdentifier("lin_edit", "id", chat.getPackageName())).performClick();
        Activity edit = Portal.follow(chat);
        RecyclerView list = (RecyclerView) Portal.find(edit, "recyclerView");
        int top = edit.getResources().getIdentifier("tv_top", "id", edit.getPackageName());
        // The pin control on the row for "In a meeting".
        rowWith(list, "In a meeting").findViewById(top).performClick();
        // The order is read from the backend's table, so the pin counts only once the server keeps
        // it first.
        until(() -> "In a meeting".equals(quickReplies().get(0)));
        // The user has exactly these two replies, with the pinned one now first.
        assertEquals("the pinned reply is kept first", "[In a meeting, On my way]", quickReplies().toString());
        // The delete control on the row for "On my way"; the deletion needs the popup's confirm.
        rowWith(list, "On my way").findViewById(edit.getResources().getIdentifier("tv_delete", "id", edit.getPackageName())).performClick();
        Portal.tap(edit, "btn_ok"); // the popup's confirm
        // Waits for the backend to keep one reply.
        until(() -> quickReplies().size() == 1);
        assertEquals("[In a meeting]", quickReplies().toString());
        assertEquals(edit.getString(com.zentaria.dallas_core.R.string.fastreplay_Delete_successfully), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /** The values of that column in the rows the backend stand-in keeps for zhangsan in that table, in their order. */
    private static List<String> kept(String tableName, String column) throws Exception {
        List<String> kept = new ArrayList<>();
        // Portal.backendTable returns the rows as fastjson objects, in the order the backend keeps
        // them, which quickReplies relies on.
        for (Object r : Portal.backendTable(tableName)) {
            // Only rows whose EmpNo is the user's upper-case employee number are kept.
            if ("E10001".equals(((com.alibaba.fastjson.JSONObject) r).getString("EmpNo"))) {
                kept.add(((com.alibaba.fastjson.JSONObject) r).getString(column));
            }
        }
        return kept;
    }

    private static List<String> quickReplies() throws Exception {
        // The reply texts, in the backend's order.
        return kept("chatQuickReplies", "ReplyContent");
    }

    /** the chat page the calendar opens (dallas_mo's ChatFragment) sends a typed text to lisi. */
    private void textSentFromTheChatPageOfThatDayReachesLisi(Activity chat) throws Exception {
        android.view.View page = find(((androidx.fragment.app.FragmentActivity) chat).getSupportFragmentManager(),
                com.zentaria.dallas_mo.message.ChatFragment.class).getView();
        ((TextView) page.findViewById(chat.getResources().getIdentifier("keyboard_input_editText", "id", chat.getPackageName()))).setText("Seen in the history");
        // The send button inside this page, not the one of the chat screen beneath.
        page.findViewById(chat.getResources().getIdentifier("keyboard_sendText_button", "id", chat.getPackageName())).performClick();
        until(() -> lisiGotWith("Seen in the history") != null);
        Message got = lisiGotWith("Seen in the history");
        assertNotNull("lisi got the text", got);
        assertEquals("e10001@chat.example/app", got.getFrom());
        // Sent from this page, the text still goes out as bodyType "0" from the app's full JID.
        assertEquals("0", MessageExtras.getBodyType(got));
    }

    /**
     * the legacy chat page's share icon opens the chat info page; "clear history", confirmed, deletes the
     * messages with lisi and says so; its "more" opens the history calendar, where today now takes no tap.
     */
    private void chatInfoFromTheHistoryChatPageClearsTheHistoryAndItsCalendarThenMarksNoDay(Activity chat) throws Exception {
        // Opens the history calendar again on a freshly opened chat with lisi.
        tapMoreItem(chat, "Message record");
        until(() -> shows(chat, com.zentaria.dallas_mo.message.GroupCalendarFragment.class));
        String today = String.format("%02d", java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_MONTH));
        int cell = chat.getResources().getIdentifier("ly_parent", "id", chat.getPackageName());
        // Today still has messages at this point, so its cell takes the tap.
        dayCell(calendarDays(chat), today).findViewById(cell).performClick();
        until(() -> shows(chat, com.zentaria.dallas_mo.message.ChatFragment.class));
        // The share icon of the ChatFragment opens the chat info page inside the same screen.
        find(((androidx.fragment.app.FragmentActivity) chat).getSupportFragmentManager(), com.zentaria.dallas_mo.message.ChatFragment.class)
                .getView().findViewById(chat.getResources().getIdentifier("img_share_content", "id", chat.getPackageName())).performClick();
        until(() -> shows(chat, com.zentaria.dallas_mo.message.PersonChatFragment.class));
        android.view.View info = find(((androidx.fragment.app.FragmentActivity) chat).getSupportFragmentManager(),
                com.zentaria.dallas_mo.message.PersonChatFragment.class).getView();
        // "Clear history" asks for confirmation first; btn_ok confirms it.
        info.findViewById(chat.getResources().getIdentifier("ll_clear_msg", "id", chat.getPackageName())).performClick();
        Portal.tap(chat, "btn_ok"); // the dialog's confirm
        // Checked without waiting, so the clearing has finished when the confirm's click returns.
        assertTrue("no message with lisi is left: " + storedWithLisi().size(), storedWithLisi().isEmpty());
        assertEquals(chat.getString(com.zentaria.dallas_mo.R.string.other_clear_chat_history_done), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // ll_lookMore opens a new calendar page, which calendarDays then finds.
        info.findViewById(chat.getResources().getIdentifier("ll_lookMore", "id", chat.getPackageName())).performClick();
        // calendarDays is null until the new page has a view, and today's cell needs a layout
        // pass.
        until(() -> calendarDays(chat) != null && rowWith(calendarDays(chat), today) != null);
        // The same rule as before: a day with no messages has no listener, and today has none left
        // after the clearing.
        assertFalse("today has no message left", dayCell(calendarDays(chat), today).findViewById(cell).hasOnClickListeners());
    }

    /** The day list of the calendar page shown last. */
    private static RecyclerView calendarDays(Activity chat) {
        List<androidx.fragment.app.Fragment> pages = new ArrayList<>();
        // Collects every fragment, nested ones included, in manager order.
        collect(((androidx.fragment.app.FragmentActivity) chat).getSupportFragmentManager(), pages);
        RecyclerView days = null;
        // Keeps the last calendar page with a view, so with two calendars the one shown latest
        // wins; null when there is none.
        for (androidx.fragment.app.Fragment f : pages) {
            if (f instanceof com.zentaria.dallas_mo.message.GroupCalendarFragment && f.getView() != null) {
                days = (RecyclerView) f.getView().findViewById(chat.getResources().getIdentifier("recycler_view", "id", chat.getPackageName()));
            }
        }
        return days;
    }

    private static void collect(androidx.fragment.app.FragmentManager fm, List<androidx.fragment.app.Fragment> into) {
        // Depth-first, each fragment before the fragments it holds.
        for (androidx.fragment.app.Fragment f : fm.getFragments()) {
            into.add(f);
            // Only added fragments are searched, since asking an unattached fragment for its child
            // manager throws.
            if (f.isAdded()) {
                collect(f.getChildFragmentManager(), into);
            }
        }
    }

    /** The calendar's cell that shows that day. */
    private static android.view.View dayCell(RecyclerView days, String day) {
        // Fails the test with the list's rows instead of returning null.
        android.view.View row = rowWith(days, day);
        assertNotNull("the calendar shows day " + day + ": " + rows(days), row);
        return row;
    }

    /**
     * The complaint entry of the same panel: confirmed, a complaint text (bodyType 18) goes to lisi.
     */
    private void complaintConfirmedFromTheMorePanelReachesLisiAsAComplaint(Activity chat) throws Exception {
        // The panel's complaint item opens a dialog; btn_ok confirms it.
        tapMoreItem(chat, "Complaint content");
        Portal.tap(chat, "btn_ok"); // the dialog's confirm
        // The body lisi gets is the item's name with a fixed suffix appended.
        until(() -> lisiGotWith("Complaint content投诉tousu*") != null);
        Message got = lisiGotWith("Complaint content投诉tousu*");
        assertNotNull("lisi got the complaint", got);
        // bodyType "18" marks the complaint.
        assertEquals("18", MessageExtras.getBodyType(got));
    }

    /** lisi's image is stored with its full and thumb addresses; tapped in the chat, it opens the photo pager. */
    private void imageFromLisiIsStoredWithItsThumbAndTappedOpensThePhotoPager(Activity chat) throws Exception {
        String base = "http://127.0.0.1:" + System.getProperty("backend.running") + "/files/9/";
        // The full address (2.jpg) is the fourth argument and the thumb (1.jpg) the fifth; the
        // store keeps them as content and as picCompress.
        Message image = ChatSender.build("[图片]", "2", "E10002,Li Si,1,app", base + "2.jpg", base + "1.jpg", null, null, null, DateUtils2.utcNowIso(), "{}");
        image.setType(Message.Type.chat);
        image.setTo("e10001@chat.example");
        lisi().sendStanza(image);
        until(() -> storedWithLisi(base + "2.jpg") != null);
        ChatMessage stored = storedWithLisi(base + "2.jpg");
        // Type 2, the image's bodyType.
        assertEquals(2, stored.getMessageType());
        assertEquals(base + "1.jpg", stored.getPicCompress());
        RecyclerView shown = (RecyclerView) Portal.find(chat, "chat_content");
        int picture = chat.getResources().getIdentifier("iv_chat_msg_content_image", "id", chat.getPackageName());
        // A one-element array, because the lambda can only write through an effectively final
        // local.
        android.view.View[] tile = new android.view.View[1];
        until(() -> {
            // Walks from the last row back and stops at the first row that holds an image view.
            for (int i = shown.getAdapter().getItemCount() - 1; i >= 0 && tile[0] == null; i--) {
                shown.scrollToPosition(i);
                org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
                RecyclerView.ViewHolder row = shown.findViewHolderForAdapterPosition(i);
                // A row that is not laid out has no holder and yields null.
                tile[0] = row == null ? null : row.itemView.findViewById(picture);
            }
            return tile[0] != null;
        });
        assertNotNull("the chat shows the image: " + rows(shown), tile[0]);
        tile[0].performClick();
        // The photo pager is a fragment shown in the chat screen.
        until(() -> shows(chat, com.zentaria.dallas_core.util.dialog.PhotoListFragment.class));
        assertTrue("the photo pager opens", shows(chat, com.zentaria.dallas_core.util.dialog.PhotoListFragment.class));
    }

    /** lisi's file is listed by its name; tapped, a type the app does not open (not an office/pdf file) says so. */
    private void fileFromLisiIsListedByNameAndATypeTheAppCannotOpenSaysSo(Activity chat) throws Exception {
        String url = "http://127.0.0.1:" + System.getProperty("backend.running") + "/files/8/notes.zip";
        // The body is the file name, bodyType "1" marks a file, and the file's address is the
        // eighth argument; the store keeps it as fileBody.
        Message file = ChatSender.build("notes.zip", "1", "E10002,Li Si,1,app", null, null, null, null, url, DateUtils2.utcNowIso(), "{}");
        file.setType(Message.Type.chat);
        file.setTo("e10001@chat.example");
        lisi().sendStanza(file);
        until(() -> storedWithLisi("notes.zip") != null);
        // The stored message keeps the address as given.
        assertEquals(url, storedWithLisi("notes.zip").getFileBody());
        RecyclerView shown = (RecyclerView) Portal.find(chat, "chat_content");
        until(() -> rowWith(shown, "notes.zip") != null);
        android.view.View row = rowWith(shown, "notes.zip");
        assertNotNull("the chat lists the file: " + rows(shown), row);
        // A file's bubble uses this id, not the one longPressMessage looks for.
        row.findViewById(chat.getResources().getIdentifier("ll_chat_msg_content_layout_no", "id", chat.getPackageName())).performClick(); // the file's bubble
        String cannotOpen = chat.getString(com.zentaria.dallas_core.R.string.chat_file_00);
        // Waits until the latest toast is the "cannot open" text for this file type.
        until(() -> cannotOpen.equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertEquals(cannotOpen, org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /** a message's menu "forward" lists the recent chats; lisi's row, then the dialog's send. */
    private void textForwardedFromItsMenuToLisisChatReachesLisi(Activity chat) throws Exception {
        // lisi sent "Hello Zhang" but never received it, so the first "Hello Zhang" he gets can
        // only be the forward.
        longPressMessage(chat, "Hello Zhang");
        tapText(chat, "转发");
        RecyclerView targets = (RecyclerView) Portal.find(chat, "recycler_item");
        until(() -> rowWith(targets, "Li Si") != null);
        // The tap goes to ly_parent inside lisi's row, which marks him as the target.
        rowWith(targets, "Li Si").findViewById(chat.getResources().getIdentifier("ly_parent", "id", chat.getPackageName())).performClick();
        Portal.settle();
        Portal.tap(chat, "btn_ok"); // the forward dialog's send
        // The forward arrives as a normal text, from the app's JID with bodyType "0".
        until(() -> lisiGotWith("Hello Zhang") != null);
        Message got = lisiGotWith("Hello Zhang");
        assertNotNull("lisi got the forwarded text", got);
        assertEquals("e10001@chat.example/app", got.getFrom());
        assertEquals("0", MessageExtras.getBodyType(got));
    }

    /** a text typed in the group's chat screen reaches the group. */
    private void textTypedInTheGroupChatScreenReachesTheGroup(Activity main) throws Exception {
        // lisi writes in g100 first, so the group gets an inbox row that shows his text.
        lisiInGroup().sendMessage(ChatSender.build("Hi team", "0", "E10002,Li Si,1,app", null, null, null, null, null, DateUtils2.utcNowIso(), "{}"));
        // The group's row is found by the text lisi just sent there.
        Activity chat = openInboxRow(main, "Hi team");
        Portal.type(chat, "keyboard_input_editText", "Hello team");
        Portal.tap(chat, "keyboard_sendText_button");
        until(() -> lisiGotWith("Hello team") != null);
        Message got = lisiGotWith("Hello team");
        assertNotNull("the group got the text", got);
        // A group message comes as groupchat, and its From is the room JID with the app's
        // nickname.
        assertEquals(Message.Type.groupchat, got.getType());
        // lisi is in the same room and receives the app's group text like any member.
        assertEquals("g100@conference.chat.example/e10001", got.getFrom());
        assertTrue(MessageExtras.getMoreMsg(got).startsWith("E10001,"));
    }

    /**
     * the group chat's settings list the members the server serves (with the user's own label) and the
     * group's notice; switching "shield push" on is sent to the server and kept as the group's do-not-disturb entry.
     */
    private void groupSettingsListTheMembersAndTheNoticeAndShieldTheGroupsPush(Activity main) throws Exception {
        // The group's row now shows the text the app sent at 1172-1173.
        Activity chat = openInboxRow(main, "Hello team");
        Portal.tap(chat, "img_share_content");
        // Waits until the nickname area has some text, because the group settings page fills in
        // after it opens.
        until(() -> settings(chat, "ll_setting_nickname") != null && Portal.texts(settings(chat, "ll_setting_nickname")).size() > 0);
        assertEquals("the user's own label in the group", "[Zhang San (R&D)]", Portal.texts(settings(chat, "ll_setting_nickname")).toString());
        List<String> members = Portal.texts(settings(chat, "recycler_view"));
        assertTrue(members.toString(), members.contains("Li Si") && members.contains("Zhang San"));
        assertEquals("Stand-up at nine", ((TextView) settings(chat, "tv_MucNotice")).getText().toString());
        ((CompoundButton) settings(chat, "switch_disturb")).setChecked(true);
        // The do-not-disturb entry is keyed by the group id and written after the server answers,
        // so the job waits for it.
        until(() -> DatabaseManager.getInstance().getPrimaryHelper().findById(NoDisturbing.class, "g100") != null);
        // The entry's type id is "2".
        assertEquals("2", DatabaseManager.getInstance().getPrimaryHelper().findById(NoDisturbing.class, "g100").getTypeId());
    }

    /**
     * The owner: on the settings of the group he owns (g200), muting the group is kept for every member (their
     * setting, that the group chat reads) and announced to the group, and the reopened settings show it muted;
     * dissolving the group closes the page and the group leaves the user's list.
     */
    private void groupOwnerMutesTheGroupForItsMembersAndDissolvesIt(Activity main) throws Exception {
        // lisi posts in g200, the group the user owns, so that it gets an inbox row.
        lisiInGroup("g200").sendMessage(ChatSender.build("Hi owner", "0", "E10002,Li Si,1,app", null, null, null, null, null, DateUtils2.utcNowIso(), "{}"));
        Activity chat = openInboxRow(main, "Hi owner");
        Portal.tap(chat, "img_share_content");
        String dissolve = chat.getString(com.zentaria.dallas_mo.R.string.multi_chat_over);
        // tv_multi_chat_over shows "dissolve" to the owner, while the same view shows "quit" to a
        // member in the next job.
        until(() -> settings(chat, "tv_multi_chat_over") != null && dissolve.equals(((TextView) settings(chat, "tv_multi_chat_over")).getText().toString()));
        assertEquals(dissolve, ((TextView) settings(chat, "tv_multi_chat_over")).getText().toString());
        // The admin shown is the user himself.
        assertEquals("Zhang San", ((TextView) settings(chat, "tv_admin_name")).getText().toString());
        ((CompoundButton) settings(chat, "switch_message")).setChecked(true);
        // Waits until the group gets a body containing "12,", the form the mute is announced in.
        until(() -> lisiGot.stream().anyMatch(m -> m.getBody() != null && m.getBody().contains("12,")));
        // RoomId and IsMucMute come from the same rows in the same order, so the index of g200 in
        // one picks its value in the other.
        List<String> rooms = kept("chatMucSettings", "RoomId");
        assertEquals("the group muted", "1", kept("chatMucSettings", "IsMucMute").get(rooms.indexOf("g200")));
        assertTrue("the group told of the mute", lisiGot.stream().anyMatch(m -> m.getBody() != null && m.getBody().contains("12,")));
        // Back closes the settings page; settings() returns null once the page is gone.
        settings(chat, "btn_back").performClick();
        until(() -> settings(chat, "switch_message") == null);
        // Reopening reads the mute setting again, which the next assert checks.
        Portal.tap(chat, "img_share_content");
        until(() -> settings(chat, "switch_message") != null);
        assertTrue("the reopened settings show the mute", ((CompoundButton) settings(chat, "switch_message")).isChecked());
        // Waits for the button label again, because it is set after the page has loaded.
        until(() -> dissolve.equals(((TextView) settings(chat, "tv_multi_chat_over")).getText().toString()));
        settings(chat, "tv_multi_chat_over").performClick();
        until(() -> settings(chat, "tv_multi_chat_over") == null);
        assertEquals("The group is dissolved", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // The dissolved group is gone from the user's groups that the backend keeps.
        assertFalse("the user's groups: " + kept("chatGroups", "roomid"), kept("chatGroups", "roomid").contains("g200"));
    }

    /** Quitting: a member's "quit group" on the group settings closes the page and the group leaves the user's list. */
    private void groupQuitFromItsSettingsLeavesTheUsersGroups(Activity main) throws Exception {
        Activity chat = openInboxRow(main, "Hello team");
        Portal.tap(chat, "img_share_content");
        // For a member the same button reads "quit".
        String quit = chat.getString(com.zentaria.dallas_mo.R.string.multi_chat_back);
        until(() -> settings(chat, "tv_multi_chat_over") != null && quit.equals(((TextView) settings(chat, "tv_multi_chat_over")).getText().toString()));
        assertEquals(quit, ((TextView) settings(chat, "tv_multi_chat_over")).getText().toString());
        // Quitting g100 closes the settings page, which the wait below detects.
        settings(chat, "tv_multi_chat_over").performClick();
        until(() -> settings(chat, "tv_multi_chat_over") == null);
        assertEquals("You left the group", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // g100 is gone from the user's groups that the backend keeps.
        assertFalse("the user's groups: " + kept("chatGroups", "roomid"), kept("chatGroups", "roomid").contains("g100"));
    }

    /** The view with that id name on the group settings page (GroupChatFragment) shown in the chat screen. */
    private static android.view.View settings(Activity chat, String idName) {
        androidx.fragment.app.Fragment page = find(((androidx.fragment.app.FragmentActivity) chat).getSupportFragmentManager(), com.zentaria.ichat.frg.GroupChatFragment.class);
        // Null when the settings page is not shown; otherwise the view is looked up by its id
        // name.
        return page == null ? null : page.getView().findViewById(chat.getResources().getIdentifier(idName, "id", chat.getPackageName()));
    }

    /** The fragment of that class shown in the screen (or inside one of its fragments). */
    private static androidx.fragment.app.Fragment find(androidx.fragment.app.FragmentManager fm, Class<?> page) {
        for (androidx.fragment.app.Fragment f : fm.getFragments()) {
            // Only a fragment with a view counts, so a removed page or one without a view yet is
            // not "shown".
            if (page.isInstance(f) && f.getView() != null) {
                return f;
            }
            // The child manager is read only from added fragments.
            androidx.fragment.app.Fragment inside = f.isAdded() ? find(f.getChildFragmentManager(), page) : null;
            if (inside != null) {
                return inside;
            }
        }
        return null;
    }

    /** the inbox's search lists the chat whose text holds the words; words found nowhere say so. */
    private void searchFindsTheChatWithAMatchingTextAndSaysWhenNothingMatches(Activity main) throws Exception {
        Portal.tap(main, "iv_search");
        Activity search = Portal.follow(main);
        Portal.type(search, "et_search", "Hi Li");
        // "Hi Li" is the text sent in the chat screen job, still stored because this search runs
        // before the history is cleared.
        until(() -> Portal.shown(search, "mrv_result") && Portal.texts(Portal.find(search, "mrv_result")).contains("Hi Li"));
        List<String> found = Portal.texts(Portal.find(search, "mrv_result"));
        // The result shows both the chat's name and the matching text.
        assertTrue(found.toString(), found.contains("Li Si") && found.contains("Hi Li"));
        Portal.type(search, "et_search", "no such words");
        // With no match the no-result area is shown instead of the list.
        until(() -> Portal.shown(search, "ll_no_result"));
        String hint = ((TextView) Portal.find(search, "tv_search_result")).getText().toString();
        // The hint quotes the words in curly quotes.
        assertTrue(hint, hint.contains("“no such words”"));
    }

    /**
     * the inbox's address book lists lisi (the roster's mutual contact) under the name of his card,
     * online (his presence); his row opens the chat with him, listing what he wrote.
     */
    private void addressBookListsLisiOnlineByHisCardsNameAndHisRowOpensTheChat(Activity main) throws Exception {
        org.jivesoftware.smackx.vcardtemp.packet.VCard card = new org.jivesoftware.smackx.vcardtemp.packet.VCard();
        card.setField(com.zentaria.smack_im.VCardFields.USERNAME, "Li Si");
        card.setField(com.zentaria.smack_im.VCardFields.ENNAME, "Li Si");
        // lisi's card is saved on his own connection, and the app shows the name it holds.
        org.jivesoftware.smackx.vcardtemp.VCardManager.getInstanceFor(lisi()).saveVCard(card); // as his phone keeps it
        Portal.tap(main, "iv_address_book");
        Activity book = Portal.follow(main);
        until(() -> Portal.find(book, "indexStickyView") != null);
        // The contacts list is the first child of indexStickyView.
        RecyclerView contacts = (RecyclerView) ((android.view.ViewGroup) Portal.find(book, "indexStickyView")).getChildAt(0);
        until(() -> rowWith(contacts, "Li Si") != null);
        assertNotNull("the address book lists lisi: " + rows(contacts), rowWith(contacts, "Li Si"));
        // The row shows exactly his card's name and the online label.
        assertEquals("[Li Si, " + book.getString(com.zentaria.dallas_mo.R.string.friend_online) + "]", Portal.texts(rowWith(contacts, "Li Si")).toString());
        rowWith(contacts, "Li Si").performClick();
        until(() -> shows(book, com.zentaria.ichat.frg.ChatXXTFragment.class));
        RecyclerView shown = (RecyclerView) Portal.find(book, "chat_content");
        // "Hello Zhang" is still stored because the history is cleared only by a later job.
        until(() -> rowWith(shown, "Hello Zhang") != null);
        assertNotNull("the chat with lisi opens: " + rows(shown), rowWith(shown, "Hello Zhang"));
    }

    /** A service account (xxt001, warn) on its own XMPP connection; what it gets lands in that list. */
    private XMPPTCPConnection account(String name, List<Message> got) throws Exception {
        // Resource "pc" distinguishes these accounts from lisi's "app"; each logs in with its name
        // as the password.
        XMPPTCPConnection c = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder().setHost("127.0.0.1")
                .setPort(Integer.parseInt(System.getProperty("xmpp.running"))).setServiceName("chat.example").setResource("pc")
                .setSecurityMode(ConnectionConfiguration.SecurityMode.disabled).build());
        c.connect();
        c.login(name, name);
        // Records only Message stanzas, in the list the caller passes.
        c.addAsyncStanzaListener(s -> got.add((Message) s), new StanzaTypeFilter(Message.class));
        // Kept so that tearDown closes it.
        others.add(c);
        return c;
    }

    private static Message text(String body, String moreMsg) {
        // A plain text whose sender field the caller chooses, so it names the service account that
        // sends it.
        Message m = ChatSender.build(body, "0", moreMsg, null, null, null, null, null, DateUtils2.utcNowIso(), "{}");
        m.setType(Message.Type.chat);
        m.setTo("e10001@chat.example");
        return m;
    }

    private static boolean shows(Activity chat, Class<?> page) {
        // A fragment counts as shown when find sees it with a view.
        return find(((androidx.fragment.app.FragmentActivity) chat).getSupportFragmentManager(), page) != null;
    }

    /** the service team's chat (xxt001) opens the team screen, whose typed question reaches the team. */
    private void serviceTeamsChatOpensTheTeamScreenWhichSendsTheQuestionToTheTeam(Activity main) throws Exception {
        List<Message> teamGot = new CopyOnWriteArrayList<>();
        // xxt001 writes first, so its chat gets an inbox row.
        account("xxt001", teamGot).sendStanza(text("How can we help?", "xxt001,Service team,1,pc"));
        Activity chat = openInboxRow(main, "How can we help?");
        // Opening this chat shows the team fragment, not the normal chat page.
        assertTrue(shows(chat, com.zentaria.ichat.frg.ChatTeamFragment.class));
        Portal.type(chat, "keyboard_input_editText", "My VPN fails");
        Portal.tap(chat, "keyboard_sendText_button");
        // teamGot holds only what reaches xxt001's connection, so its first message is the
        // question.
        until(() -> !teamGot.isEmpty());
        assertEquals("My VPN fails", teamGot.get(0).getBody());
        assertEquals("e10001@chat.example/app", teamGot.get(0).getFrom());
        // The feedback step uses the same team screen.
        teamsFeedbackOpensTheServedFeedbackPageWithTheAppsBridge(chat);
    }

    /** the team chat's "feedback" opens the feedback page the chat settings name, with the page's bridge. */
    private void teamsFeedbackOpensTheServedFeedbackPageWithTheAppsBridge(Activity chat) throws Exception {
        // At most two taps, so the loop ends even if the team menu never shows.
        for (int i = 0; i < 2 && !Portal.shown(chat, "keyboard_team_idea"); i++) {
            Portal.tap(chat, "keyboard_team_button"); // switches the input row to the team's menu (questions, feedback)
        }
        Portal.tap(chat, "keyboard_team_idea");
        until(() -> shows(chat, com.zentaria.dallas_core.fragments.ChatWebView.class));
        // The WebView inside the feedback fragment, found by the id fl_nwv.
        android.webkit.WebView page = (android.webkit.WebView) find(((androidx.fragment.app.FragmentActivity) chat).getSupportFragmentManager(),
                com.zentaria.dallas_core.fragments.ChatWebView.class).getView().findViewById(chat.getResources().getIdentifier("fl_nwv", "id", chat.getPackageName()));
        // The page address is the backend's chat/feedback path on the backend port.
        assertEquals("http://127.0.0.1:" + System.getProperty("backend.running") + "/chat/feedback", Shadows.shadowOf(page).getLastLoadedUrl());
        // The bridge is registered under the name "android".
        assertNotNull("the page's bridge", Shadows.shadowOf(page).getJavascriptInterface("android"));
    }

    /** the alarm assistant's chat (warn) opens the alarm screen listing the alarm. */
    private void alarmAssistantsChatOpensTheAlarmScreenWithTheAlarm(Activity main) throws Exception {
        account("warn", new CopyOnWriteArrayList<>()).sendStanza(text("Line 3 stopped", "warn,Alarm assistant,1,pc"));
        // The alarm account's row opens the alarm fragment, not the normal chat page.
        Activity chat = openInboxRow(main, "Line 3 stopped");
        assertTrue(shows(chat, com.zentaria.ichat.frg.AlarmAssistantFrgment.class));
        RecyclerView shown = (RecyclerView) Portal.find(chat, "chat_content");
        until(() -> rowWith(shown, "Line 3 stopped") != null);
        assertNotNull("the alarm screen lists the alarm: " + rows(shown), rowWith(shown, "Line 3 stopped"));
    }

    private static List<Notification> notifications() {
        List<Notification> all = new ArrayList<>();
        // Gathers the notifications from the NotificationManager of each service built by
        // runStartedServices; with no services the list is empty.
        for (android.app.Service s : services) {
            all.addAll(Shadows.shadowOf((NotificationManager) s.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications());
        }
        return all;
    }

    private static boolean notified(String title, String text) {
        for (Notification n : notifications()) {
            // The title must be equal and the text only contain the words; String.valueOf turns a
            // missing extra into "null" instead of throwing.
            if (title.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)))
                    && String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)).contains(text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * with the notifications page of the Messages tab shown (not the chat), lisi's text raises a system
     * notification titled with his name; a text in the group whose push is shielded raises none.
     */
    private void textFromLisiRaisesANotificationOutsideTheChatTabButTheShieldedGroupDoesNot(Activity main) throws Exception {
        // tv_title inside the Messages tab's title bar.
        android.view.View allTitle = Portal.find(main, "ll_title_root").findViewById(main.getResources().getIdentifier("tv_title", "id", main.getPackageName()));
        allTitle.performClick(); // the Messages tab's "all notifications" title
        Portal.settle();
        // The group text goes out first on lisi's connection, before his direct text that the wait
        // below looks for.
        lisiInGroup().sendMessage(ChatSender.build("Team lunch", "0", "E10002,Li Si,1,app", null, null, null, null, null, DateUtils2.utcNowIso(), "{}"));
        lisi().sendStanza(fromLisi("Are you there?", "0", DateUtils2.utcNowIso()));
        // Waits for the notification titled with his name that holds his text.
        until(() -> notified("Li Si", "Are you there?"));
        assertTrue("lisi's text is notified: " + notifications().size(), notified("Li Si", "Are you there?"));
        // Every notification is checked, so none may carry the group's text.
        for (Notification n : notifications()) {
            assertFalse("the shielded group notifies nothing", String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)).contains("Team lunch"));
        }
    }

    /** an HMS push whose parameter has TYPE 2 (logged in elsewhere) is broadcast as the app's logout action. */
    private void pushOfARemoteLogoutIsBroadcastToTheApp() throws Exception {
        // The push service is built and created directly; its pushes are delivered by calling
        // onMessageReceived.
        HuaweiPushService push = Robolectric.buildService(HuaweiPushService.class).create().get();
        // a push whose parameter has no TYPE is ignored
        push.onMessageReceived(new RemoteMessage("m0", "{\"PARAMETER\":\"{}\"}", new RemoteMessage.Notification("Account", "No type")));
        // The PARAMETER field holds a JSON string whose TYPE is "2".
        push.onMessageReceived(new RemoteMessage("m1", "{\"PARAMETER\":\"{\\\"TYPE\\\":\\\"2\\\"}\"}",
                new RemoteMessage.Notification("Account", "Logged in elsewhere")));
        boolean logout = false;
        for (Intent sent : Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            // Checks every broadcast sent so far; |= keeps true once any of them carries the
            // logout action.
            logout |= "com.zentaria.iportal.logoutAction".equals(sent.getAction());
        }
        assertTrue("the logout action is broadcast", logout);
    }

    /**
     * the HR grid's (A0) online-service row (A147) lists the desks; the desk hr.wang opens the online chat, which
     * connects to the customer-service stand-in (stubs/customservice, the served domain 37): the text typed and sent
     * reaches the desk, and the desk's answer is shown as the agent's.
     */
    static void onlineServiceSendsTheTypedTextToTheDeskAndShowsItsAnswer() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // The HR menu row A0 is read from the menu database filled at log-in.
        com.zentaria.iportal.bean.GridViewItemInfo hr = new com.zentaria.iportal.dao.OfflineDBHelper(app).queryMenuGuideByMenuId("A0");
        // The screen class is loaded from the row's class name and started with the row as
        // itemInfo.
        Activity grid = Portal.start(new Intent(app, com.zentaria.iportal.utils.CommonUtils.loadClassByName(hr.getAndroidClass())).putExtra("itemInfo", hr));
        android.widget.GridView rows = (android.widget.GridView) Portal.find(grid, "gridview");
        // Clicks the grid item whose menu id is A147; without such an item nothing is clicked.
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if ("A147".equals(((com.zentaria.iportal.bean.GridViewItemInfo) rows.getAdapter().getItem(i)).getMenuID())) {
                rows.performItemClick(rows.getChildAt(i), i, i);
            }
        }
        // Starts the screen that the click asked for.
        Activity agents = Portal.start(Portal.next(grid));
        android.widget.ListView desks = (android.widget.ListView) Portal.find(agents, "cutomer_list");
        // The adapter builds the second desk's row afresh, and its textView takes the click.
        desks.getAdapter().getView(1, null, desks).findViewById(com.zentaria.iportalandroid.R.id.textView).performClick();
        List<String> deskGot = new CopyOnWriteArrayList<>();
        // The desk joins the customer-service socket as hr.wang, with the app's user token as who,
        // on the port in customservice.running.
        org.java_websocket.client.WebSocketClient desk = new org.java_websocket.client.WebSocketClient(new java.net.URI("ws://127.0.0.1:"
                + System.getProperty("customservice.running") + "/talk?user=hr.wang&who=" + com.zentaria.iportal.app.App.getUserToken())) {
            @Override
            public void onOpen(org.java_websocket.handshake.ServerHandshake handshake) {
            }

            @Override
            public void onMessage(String message) {
                // Each frame the desk gets is JSON, and only its "message" field is kept.
                deskGot.add(com.alibaba.fastjson.JSON.parseObject(message).getString("message"));
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
            }

            @Override
            public void onError(Exception ex) {
            }
        };
        // The desk is connected before the chat opens, and the connection must succeed.
        assertTrue(desk.connectBlocking());
        Activity chat = Portal.start(Portal.next(agents));
        assertEquals("hr.wang", chat.getIntent().getStringExtra("who"));
        // The chat's socket is a private field read by reflection, and typing waits until it is
        // open.
        until(() -> ((org.java_websocket.client.WebSocketClient) org.robolectric.util.ReflectionHelpers.getField(chat, "webSocketClient")).isOpen());
        Portal.type(chat, "et_input_text", "I lost my badge");
        Portal.tap(chat, "btn_send");
        until(() -> deskGot.contains("I lost my badge"));
        assertTrue("the desk got " + deskGot, deskGot.contains("I lost my badge"));
        // The desk's answer has to show in the chat's dialogue list.
        desk.send("Come to desk 3");
        android.widget.ListView shown = (android.widget.ListView) Portal.find(chat, "dialogue_list");
        until(() -> rowTexts(shown).contains("Come to desk 3"));
        // Both the user's text and the desk's answer are in the list.
        assertTrue(rowTexts(shown).toString(), rowTexts(shown).containsAll(java.util.Arrays.asList("I lost my badge", "Come to desk 3")));
        // Closes the desk's socket and the chat screen.
        desk.closeBlocking();
        chat.finish();
    }

    private static List<String> rowTexts(android.widget.ListView list) {
        List<String> all = new ArrayList<>();
        // Each row is built through the adapter with no view to reuse, so every row is read, not
        // only those laid out.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            all.addAll(Portal.texts(list.getAdapter().getView(i, null, list)));
        }
        return all;
    }
}
