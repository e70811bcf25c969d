/*
 * Stores MessageItemSec objects as rows of the SQLite table chat_group through greenDAO's
 * AbstractDao, keyed by the text groupId. Each Property ordinal fixes a field's column position:
 * bindValues writes field n into statement slot n+1, and both readEntity overloads read it from
 * cursor column offset+n, so the CREATE TABLE column order, the binds and the reads must change
 * together. greenDAO calls bindValues when inserting or updating, readEntity and readKey when
 * loading rows, and getKey, hasKey and updateKeyAfterInsert to learn the entity's identity. Apart
 * from the groupId key, the thirteen text fields that follow may be null; type and hostUid are NOT
 * NULL columns.
 */
package com.zentaria.iportal.dao.chat;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zentaria.iportal.circle.bean.MessageItemSec;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

/**
 * DAO for table "chat_group".
 */
public class ChatGroupDao extends AbstractDao<MessageItemSec, String> {

    /**
     * createTable and dropTable spell this name out literally in their SQL, so renaming the table
     * means changing those strings as well.
     */
    public static final String TABLENAME = "chat_group";

    /**
     * Properties of entity MessageItemSec.
     */
    public static class ChatGroupProperties {
        /**
         * Property arguments are ordinal, Java type, field name, primary-key flag and column name;
         * groupId is the only property flagged as primary key, and the ordinal is the position
         * used by every bind and cursor read below.
         */
        public final static Property groupIdProp = new Property(0, String.class, "groupId", true, "GROUP_ID");
        public final static Property groupNameProp = new Property(1, String.class, "groupName", false, "GROUP_NAME");
        public final static Property groupSizeProp = new Property(2, String.class, "groupSize", false, "GROUP_SIZE");
        public final static Property memberNumProp = new Property(3, String.class, "memberNum", false, "MEMBER_NUM");
        public final static Property iconUrlProp = new Property(4, String.class, "iconUrl", false, "ICON_URL");
        public final static Property showProp = new Property(5, String.class, "show", false, "SHOW");
        public final static Property chatDateProp = new Property(6, String.class, "chatDate", false, "CHAT_DATE");
        public final static Property isOrganProp = new Property(7, String.class, "isOrgan", false, "IS_ORGAN");
        public final static Property fontColorProp = new Property(8, String.class, "fontColor", false, "FONT_COLOR");
        public final static Property backColorProp = new Property(9, String.class, "backColor", false, "BACK_COLOR");
        public final static Property isAlterProp = new Property(10, String.class, "isAlter", false, "IS_ALTER");
        public final static Property iconNameProp = new Property(11, String.class, "iconName", false, "ICON_NAME");
        public final static Property isBadgeProp = new Property(12, String.class, "isBadge", false, "IS_BADGE");
        public final static Property timeStampProp = new Property(13, String.class, "timeStamp", false, "TIME_STAMP");
        /**
         * The only non-String property: a short stored in an INTEGER column, written with bindLong
         * and read back with getShort.
         */
        public final static Property typeProp = new Property(14, short.class, "type", false, "TYPE");
        /**
         * Last column (ordinal 15, statement slot 16); declared NOT NULL in the table and bound
         * without a null check.
         */
        public final static Property hostUidProp = new Property(15, String.class, "hostUid", false, "HOST_UID");
    }

    /**
     * The name greenDAO looks the properties up under (DaoConfig reads the Property fields of the DAO's nested
     * class "Properties"): the same properties as ChatGroupProperties.
     */
    public static class Properties {
        public final static Property groupIdProp = ChatGroupProperties.groupIdProp;
        public final static Property groupNameProp = ChatGroupProperties.groupNameProp;
        public final static Property groupSizeProp = ChatGroupProperties.groupSizeProp;
        public final static Property memberNumProp = ChatGroupProperties.memberNumProp;
        public final static Property iconUrlProp = ChatGroupProperties.iconUrlProp;
        public final static Property showProp = ChatGroupProperties.showProp;
        public final static Property chatDateProp = ChatGroupProperties.chatDateProp;
        public final static Property isOrganProp = ChatGroupProperties.isOrganProp;
        public final static Property fontColorProp = ChatGroupProperties.fontColorProp;
        public final static Property backColorProp = ChatGroupProperties.backColorProp;
        public final static Property isAlterProp = ChatGroupProperties.isAlterProp;
        public final static Property iconNameProp = ChatGroupProperties.iconNameProp;
        public final static Property isBadgeProp = ChatGroupProperties.isBadgeProp;
        public final static Property timeStampProp = ChatGroupProperties.timeStampProp;
        public final static Property typeProp = ChatGroupProperties.typeProp;
        public final static Property hostUidProp = ChatGroupProperties.hostUidProp;
    }


    /**
     * Builds the DAO without a session; the DaoConfig must describe this class's Properties.
     */
    public ChatGroupDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }

    /**
     * Same as above but also hands the owning DaoSession to AbstractDao.
     */
    public ChatGroupDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true, calling this on a database that already has the table does
        // nothing; with false, SQLite reports an error because the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Columns appear in ordinal order 0 to 15; inserting a second row with an existing
        // GROUP_ID fails on the primary key and on the unique index created below.
        db.execSQL("CREATE TABLE " + constraint + "\"chat_group\" (" +
                "\"GROUP_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: groupId
                "\"GROUP_NAME\" TEXT," + // 1: groupName
                "\"GROUP_SIZE\" TEXT," + // 2: groupSize
                "\"MEMBER_NUM\" TEXT," + // 3: memberNum
                "\"ICON_URL\" TEXT," + // 4: iconUrl
                "\"SHOW\" TEXT," + // 5: show
                "\"CHAT_DATE\" TEXT," + // 6: chatDate
                "\"IS_ORGAN\" TEXT," + // 7: isOrgan
                "\"FONT_COLOR\" TEXT," + // 8: fontColor
                "\"BACK_COLOR\" TEXT," + // 9: backColor
                "\"IS_ALTER\" TEXT," + // 10: isAlter
                "\"ICON_NAME\" TEXT," + // 11: iconName
                "\"IS_BADGE\" TEXT," + // 12: isBadge
                "\"TIME_STAMP\" TEXT," + // 13: timeStamp
                "\"TYPE\" INTEGER NOT NULL ," + // 14: type
                "\"HOST_UID\" TEXT NOT NULL );"); // 15: hostUid

        // Unique index on GROUP_ID
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_chat_group_GROUP_ID ON \"chat_group\"" +
                " (\"GROUP_ID\" ASC);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // SQLite drops the table's indexes, including IDX_chat_group_GROUP_ID, together with the
        // table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"chat_group\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MessageItemSec entity) {
        // The statement may already hold values from an earlier entity, so clearing first makes
        // every field skipped below as null go in as NULL instead of an old value.
        stmt.clearBindings();

        // A null groupId leaves slot 1 NULL, which the NOT NULL primary key column rejects with a
        // constraint error on insert.
        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(1, groupId);
        }

        String groupName = entity.getGroupName();
        if (groupName != null) {
            stmt.bindString(2, groupName);
        }

        String groupSize = entity.getGroupSize();
        if (groupSize != null) {
            stmt.bindString(3, groupSize);
        }

        String memberNum = entity.getMemberNum();
        if (memberNum != null) {
            stmt.bindString(4, memberNum);
        }

        String iconUrl = entity.getIconUrl();
        if (iconUrl != null) {
            stmt.bindString(5, iconUrl);
        }

        String show = entity.getShow();
        if (show != null) {
            stmt.bindString(6, show);
        }

        String chatDate = entity.getChatDate();
        if (chatDate != null) {
            stmt.bindString(7, chatDate);
        }

        String isOrgan = entity.getIsOrgan();
        if (isOrgan != null) {
            stmt.bindString(8, isOrgan);
        }

        String fontColor = entity.getFontColor();
        if (fontColor != null) {
            stmt.bindString(9, fontColor);
        }

        String backColor = entity.getBackColor();
        if (backColor != null) {
            stmt.bindString(10, backColor);
        }

        String isAlter = entity.getIsAlter();
        if (isAlter != null) {
            stmt.bindString(11, isAlter);
        }

        String iconName = entity.getIconName();
        if (iconName != null) {
            stmt.bindString(12, iconName);
        }

        String isBadge = entity.getIsBadge();
        if (isBadge != null) {
            stmt.bindString(13, isBadge);
        }

        String timeStamp = entity.getTimeStamp();
        if (timeStamp != null) {
            stmt.bindString(14, timeStamp);
        }
        // The short type widens to long for binding; slot 15 is ordinal 14.
        stmt.bindLong(15, entity.getType());
        // hostUid must be set before saving: Android's SQLiteStatement.bindString throws
        // IllegalArgumentException on a null value instead of binding NULL.
        stmt.bindString(16, entity.getHostUid());     /*主人的ID*/
    }

    /**
     * Overload for greenDAO's own DatabaseStatement wrapper; its slot numbers and null handling
     * must stay identical to the SQLiteStatement version above.
     */
    @Override
    protected final void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, MessageItemSec entity) {
        stmt.clearBindings();

        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(1, groupId);
        }

        String groupName = entity.getGroupName();
        if (groupName != null) {
            stmt.bindString(2, groupName);
        }

        String groupSize = entity.getGroupSize();
        if (groupSize != null) {
            stmt.bindString(3, groupSize);
        }

        String memberNum = entity.getMemberNum();
        if (memberNum != null) {
            stmt.bindString(4, memberNum);
        }

        String iconUrl = entity.getIconUrl();
        if (iconUrl != null) {
            stmt.bindString(5, iconUrl);
        }

        String show = entity.getShow();
        if (show != null) {
            stmt.bindString(6, show);
        }

        String chatDate = entity.getChatDate();
        if (chatDate != null) {
            stmt.bindString(7, chatDate);
        }

        String isOrgan = entity.getIsOrgan();
        if (isOrgan != null) {
            stmt.bindString(8, isOrgan);
        }

        String fontColor = entity.getFontColor();
        if (fontColor != null) {
            stmt.bindString(9, fontColor);
        }

        String backColor = entity.getBackColor();
        if (backColor != null) {
            stmt.bindString(10, backColor);
        }

        String isAlter = entity.getIsAlter();
        if (isAlter != null) {
            stmt.bindString(11, isAlter);
        }

        String iconName = entity.getIconName();
        if (iconName != null) {
            stmt.bindString(12, iconName);
        }

        String isBadge = entity.getIsBadge();
        if (isBadge != null) {
            stmt.bindString(13, isBadge);
        }

        String timeStamp = entity.getTimeStamp();
        if (timeStamp != null) {
            stmt.bindString(14, timeStamp);
        }
        stmt.bindLong(15, entity.getType());
        // Same non-null hostUid requirement as the SQLiteStatement version.
        stmt.bindString(16, entity.getHostUid());     /*主人的ID*/
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * @inheritdoc
     */
    @Override
    public String getKey(MessageItemSec entity) {
        // A null entity yields a null key instead of an exception.
        if (entity != null) {
            return entity.getGroupId();
        } else {
            return null;
        }
    }

    @Override
    public MessageItemSec readEntity(Cursor cursor, int offset) {
        // Arguments follow ordinal order; offset is where this table's columns start in the
        // cursor, e.g. with offset 16 groupId comes from column 16 and hostUid from column 31.
        // Only type and hostUid skip the isNull check, since both columns are NOT NULL.
        MessageItemSec entity = new MessageItemSec(
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // groupId
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // groupName
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // groupSize
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // memberNum
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // iconUrl
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // show
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // chatDate
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // isOrgan
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // fontColor
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // backColor
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // isAlter
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // iconName
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // isBadge
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // timeStamp
                cursor.getShort(offset + 14), // type
                cursor.getString(offset + 15)   // hostUid
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MessageItemSec entity, int offset) {
        // Refills an existing instance in place with the same column mapping as the
        // constructor-based overload, so the two must be edited together.
        entity.setGroupId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setGroupName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setGroupSize(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMemberNum(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIconUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setShow(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setChatDate(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setIsOrgan(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setFontColor(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setBackColor(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setIsAlter(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setIconName(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setIsBadge(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setTimeStamp(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setType(cursor.getShort(offset + 14));
        entity.setHostUid(cursor.getString(offset + 15));
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only column offset+0, letting greenDAO find an already loaded entity with this
        // groupId before building a new one.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final String updateKeyAfterInsert(MessageItemSec entity, long rowId) {
        // The key is the entity's own groupId text, so the SQLite rowId returned by the insert is
        // not used as the key.
        return entity.getGroupId();
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(MessageItemSec entity) {
        // An entity counts as keyed only when groupId is non-null.
        return entity.getGroupId() != null;
    }
}
