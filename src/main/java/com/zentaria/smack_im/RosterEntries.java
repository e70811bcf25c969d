package com.zentaria.smack_im;

import com.zentaria.dallas_core.chat.XmppManager;

import org.jivesoftware.smack.roster.Roster;
import org.jivesoftware.smack.roster.RosterEntry;
import org.jivesoftware.smack.roster.RosterGroup;
import org.jivesoftware.smack.roster.packet.RosterPacket;

import java.util.List;

/**
 * Roster members the contact list reads that plain Smack 4.1 does not offer on RosterEntry/Roster
 * (the chat module's Smack fork had them there): the entry's group name, the roster it belongs to
 * and the check of a pushed roster item's subscription.
 */
public final class RosterEntries {

    private RosterEntries() {
    }

    /** The name of the entry's first roster group; "" when it is in none. */
    public static String getGroupName(RosterEntry entry) {
        List<RosterGroup> groups = entry.getGroups();
        return groups == null || groups.isEmpty() ? "" : groups.get(0).getName();
    }

    /** The roster of the chat connection the entries come from. */
    public static Roster getRoster(RosterEntry entry) {
        return XmppManager.getInstance().getRoster();
    }

    /**
     * True for a pushed item with a subscription (none, from, to or both), false for a removal;
     * the same test Smack's Roster applies to roster pushes.
     */
    public static boolean hasValidSubscriptionType(RosterPacket.Item item) {
        switch (item.getItemType()) {
            case none:
            case from:
            case to:
            case both:
                return true;
            default:
                return false;
        }
    }
}
