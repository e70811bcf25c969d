/*
 * Maps IMMessage objects to rows of the keyless SQLite table chat_table for greenDAO. The Property
 * descriptors fix each field's column name and position. createTable lays out the columns in that
 * order, the two bindValues overloads write entity fields into statement slots 1 to 10, and the
 * two readEntity overloads read them back from cursor columns offset+0 to offset+9, so all four
 * must keep the same order. The key methods return null or false because the table has no primary
 * key, so stored rows can only be found by querying column values, as ChatMessageHelper does.
 */
package com.zentaria.iportal.dao.chat;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zentaria.iportal.circle.bean.IMMessage;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The key type is Void: an IMMessage has no identity column, so greenDAO cannot address a single
 * stored row by key.
 */
public class ChatMessageDao extends AbstractDao<IMMessage, Void> {

    /**
     * Must match the table name written literally in createTable, dropTable and the raw SQL in
     * ChatMessageHelper.
     */
    public static final String TABLENAME = "chat_table";

    /**
     * Properties of entity IMMessage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class ChatMessageProperties {
        /**
         * The first argument is the ordinal, which is both the cursor column (offset + ordinal)
         * and the bind slot minus one; for example groupId, ordinal 6, is bound to slot 7 and read
         * from column offset+6.
         */
        public final static Property conType = new Property(0, String.class, "conType", false, "CON_TYPE");
        public final static Property fromUserId = new Property(1, String.class, "fromUserId", false, "FROM_USER_ID");
        public final static Property fromName = new Property(2, String.class, "fromName", false, "FROM_NAME");
        public final static Property content = new Property(3, String.class, "content", false, "CONTENT");
        public final static Property scale = new Property(4, String.class, "scale", false, "SCALE");
        public final static Property chatDate = new Property(5, String.class, "chatDate", false, "CHAT_DATE");
        public final static Property groupId = new Property(6, String.class, "groupId", false, "GROUP_ID");
        public final static Property timeStamp = new Property(7, String.class, "timeStamp", false, "TIME_STAMP");
        /**
         * A primitive short, stored as INTEGER NOT NULL, so it is always bound and never read back
         * as null.
         */
        public final static Property type = new Property(8, short.class, "type", false, "TYPE");
        /**
         * HOST_UID is NOT NULL, so every entity needs a hostUid before it is inserted.
         */
        public final static Property hostUid = new Property(9, String.class, "hostUid", false, "HOST_UID");
    }

    /**
     * The name greenDAO looks the properties up under (DaoConfig reads the Property fields of the DAO's nested
     * class "Properties"): the same properties as ChatMessageProperties.
     */
    public static class Properties {
        /**
         * These are the same Property objects as in ChatMessageProperties, so queries built from
         * either class refer to identical columns.
         */
        public final static Property conType = ChatMessageProperties.conType;
        public final static Property fromUserId = ChatMessageProperties.fromUserId;
        public final static Property fromName = ChatMessageProperties.fromName;
        public final static Property content = ChatMessageProperties.content;
        public final static Property scale = ChatMessageProperties.scale;
        public final static Property chatDate = ChatMessageProperties.chatDate;
        public final static Property groupId = ChatMessageProperties.groupId;
        public final static Property timeStamp = ChatMessageProperties.timeStamp;
        public final static Property type = ChatMessageProperties.type;
        public final static Property hostUid = ChatMessageProperties.hostUid;
    }

    public ChatMessageDao(DaoConfig config) {
        super(config);
    }

    public ChatMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, calling this on a database that already has the table does
        // nothing; BaseOpenHelper passes false because it only creates tables in a new file.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"chat_table\" (" + //
                "\"CON_TYPE\" TEXT," + // 0: conType
                "\"FROM_USER_ID\" TEXT," + // 1: fromUserId
                "\"FROM_NAME\" TEXT," + // 2: fromName
                "\"CONTENT\" TEXT," + // 3: content
                "\"SCALE\" TEXT," + // 4: scale
                "\"CHAT_DATE\" TEXT," + // 5: chatDate
                "\"GROUP_ID\" TEXT," + // 6: groupId
                "\"TIME_STAMP\" TEXT," + // 7: timeStamp
                "\"TYPE\" INTEGER NOT NULL ," + // 8: type
                "\"HOST_UID\" TEXT NOT NULL );"); // 9: hostUid
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"chat_table\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, IMMessage entity) {
        // greenDAO reuses compiled statements, and a null field below is skipped rather than
        // bound. Clearing first makes that slot SQL NULL; without it, the slot would keep the
        // previous entity's value.
        stmt.clearBindings();

        String conType = entity.getConType();
        if (conType != null) {
            stmt.bindString(1, conType);
        }

        String fromUserId = entity.getFromUserId();
        if (fromUserId != null) {
            stmt.bindString(2, fromUserId);
        }

        String fromName = entity.getFromName();
        if (fromName != null) {
            stmt.bindString(3, fromName);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }

        String scale = entity.getScale();
        if (scale != null) {
            stmt.bindString(5, scale);
        }

        String chatDate = entity.getChatDate();
        if (chatDate != null) {
            stmt.bindString(6, chatDate);
        }

        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(7, groupId);
        }

        String timeStamp = entity.getTimeStamp();
        if (timeStamp != null) {
            stmt.bindString(8, timeStamp);
        }
        // Bound without a null check because type is primitive; bindLong widens the short.
        stmt.bindLong(9, entity.getType());
        // Bound without a null check to match the NOT NULL column; Android's bindString throws
        // IllegalArgumentException on a null value, so a missing hostUid fails the insert.
        stmt.bindString(10, entity.getHostUid());
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, IMMessage entity) {
        // Same slot layout as the SQLiteStatement overload; greenDAO calls this one when it works
        // through its Database wrapper.
        stmt.clearBindings();

        String conType = entity.getConType();
        if (conType != null) {
            stmt.bindString(1, conType);
        }

        String fromUserId = entity.getFromUserId();
        if (fromUserId != null) {
            stmt.bindString(2, fromUserId);
        }

        String fromName = entity.getFromName();
        if (fromName != null) {
            stmt.bindString(3, fromName);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }

        String scale = entity.getScale();
        if (scale != null) {
            stmt.bindString(5, scale);
        }

        String chatDate = entity.getChatDate();
        if (chatDate != null) {
            stmt.bindString(6, chatDate);
        }

        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(7, groupId);
        }

        String timeStamp = entity.getTimeStamp();
        if (timeStamp != null) {
            stmt.bindString(8, timeStamp);
        }
        stmt.bindLong(9, entity.getType());
        stmt.bindString(10, entity.getHostUid());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column to read, so no key is ever produced.
        return null;
    }

    @Override
    public IMMessage readEntity(Cursor cursor, int offset) {
        // Offset lets the entity start at a later column of a wider cursor; with offset 3, type is
        // read from column 11. hostUid, the last argument, is read without a null check because
        // its column is NOT NULL.
        IMMessage entity = new IMMessage( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // conType
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // fromUserId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // fromName
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // content
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // scale
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // chatDate
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // groupId
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // timeStamp
                cursor.getShort(offset + 8), // type
                cursor.getString(offset + 9)
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, IMMessage entity, int offset) {
        // Refills an existing instance in place, in the same column order as the constructor call
        // above.
        entity.setConType(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setFromUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFromName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setScale(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setChatDate(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setGroupId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTimeStamp(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setType((short) cursor.getShort(offset + 8));
        entity.setHostUid(cursor.getString(offset + 9));
    }

    @Override
    protected final Void updateKeyAfterInsert(IMMessage entity, long rowId) {
        // No rowid-backed key exists, so nothing is written back to the entity after an insert.
        return null;
    }

    @Override
    public Void getKey(IMMessage entity) {
        return null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Rows count as updateable even though, with hasKey false, no entity can be matched to its
        // stored row.
        return true;
    }

    @Override
    public boolean hasKey(IMMessage entity) {
        // Returning false tells greenDAO that no entity has a key.
        return false;
    }

}
