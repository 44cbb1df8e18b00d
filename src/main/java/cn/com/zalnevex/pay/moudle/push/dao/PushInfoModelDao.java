/*
 * Maps PushInfoModel objects to rows of the PUSH_INFO_MODEL SQLite table through greenDAO's
 * AbstractDao, with a Long primary key. Properties gives each field a fixed ordinal and column
 * name. createTable declares the columns in that same order, bindValues writes entity fields to
 * statement parameters numbered ordinal + 1, and both readEntity overloads read cursor columns at
 * offset + ordinal. Properties, the CREATE TABLE text, both bindValues overloads and both
 * readEntity overloads all rely on that one column order, so adding, removing or reordering a
 * field means editing all of them together.
 */
package cn.com.zalnevex.pay.moudle.push.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * @desc  消息推送数据模型对应的表
 */
public class PushInfoModelDao extends AbstractDao<PushInfoModel, Long> {

    /**
     * Table name exposed for callers; createTable and dropTable spell the same name as a literal,
     * so a rename must change all three.
     */
    public static final String TABLENAME = "PUSH_INFO_MODEL";

    /**
     * Properties of entity PushInfoModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the only property flagged as primary key, stored in column _id; being a
         * Long, it can be null for an entity not yet inserted.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Upper-case field names get every underscore doubled in the column name (MSG_ID becomes
         * MSG__ID), so raw SQL must use columnName from these Property objects rather than the
         * field name.
         */
        public final static Property MSG_ID = new Property(1, String.class, "MSG_ID", false, "MSG__ID");
        public final static Property TYPE_CODE = new Property(2, String.class, "TYPE_CODE", false, "TYPE__CODE");
        public final static Property TEMPLET_ID = new Property(3, String.class, "TEMPLET_ID", false, "TEMPLET__ID");
        public final static Property CREATE_TIME = new Property(4, String.class, "CREATE_TIME", false, "CREATE__TIME");
        public final static Property PUSH_TYPE = new Property(5, String.class, "PUSH_TYPE", false, "PUSH__TYPE");
        public final static Property READ_STATUS = new Property(6, String.class, "READ_STATUS", false, "READ__STATUS");
        public final static Property MSG_TITLE = new Property(7, String.class, "MSG_TITLE", false, "MSG__TITLE");
        public final static Property EVENT_CODE = new Property(8, String.class, "EVENT_CODE", false, "EVENT__CODE");
        public final static Property MSG_TYPE = new Property(9, String.class, "MSG_TYPE", false, "MSG__TYPE");
        public final static Property MSG_CONTENT = new Property(10, String.class, "MSG_CONTENT", false, "MSG__CONTENT");
        public final static Property SEND_TIME = new Property(11, String.class, "SEND_TIME", false, "SEND__TIME");
        public final static Property TURN_TYPE = new Property(12, String.class, "TURN_TYPE", false, "TURN__TYPE");
        public final static Property LINK_CONTENT = new Property(13, String.class, "LINK_CONTENT", false, "LINK__CONTENT");
        public final static Property SHOW_TYPE = new Property(14, String.class, "SHOW_TYPE", false, "SHOW__TYPE");
        public final static Property PUSH_WAY = new Property(15, String.class, "PUSH_WAY", false, "PUSH__WAY");
        /**
         * Amount is held as TEXT, so SQL comparisons or ORDER BY on this column are textual: '9'
         * sorts after '10'.
         */
        public final static Property AMOUNT = new Property(16, String.class, "AMOUNT", false, "AMOUNT");
        public final static Property TXN_ID = new Property(17, String.class, "TXN_ID", false, "TXN__ID");
        public final static Property PUSH_MODE = new Property(18, String.class, "PUSH_MODE", false, "PUSH__MODE");
        public final static Property REC_REESULT = new Property(19, String.class, "REC_REESULT", false, "REC__REESULT");
        public final static Property TRANS_TYPE = new Property(20, String.class, "TRANS_TYPE", false, "TRANS__TYPE");
        /**
         * A camelCase field is turned into upper case with single underscores, so uid maps to
         * column UID.
         */
        public final static Property Uid = new Property(21, String.class, "uid", false, "UID");
        /**
         * The only primitive property; its column is INTEGER NOT NULL and holds 1 for true and 0
         * for false.
         */
        public final static Property HasRead = new Property(22, boolean.class, "hasRead", false, "HAS_READ");
        /**
         * Last ordinal, 23; a new property would take ordinal 24 and need matching entries in
         * createTable, both bindValues and both readEntity methods.
         */
        public final static Property PUBLISH_ID = new Property(23, String.class, "PUBLISH_ID", false, "PUBLISH__ID");
    }


    /**
     * Builds a DAO from configuration alone, with no session attached.
     */
    public PushInfoModelDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Builds a DAO tied to a DaoSession, which AbstractDao keeps for session-level operations.
     */
    public PushInfoModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it
        // when the table already exists does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns appear in Property ordinal order, 0 to 23. _id INTEGER PRIMARY KEY is SQLite's
        // rowid alias, so an insert that leaves it NULL gets a new id assigned. HAS_READ is the
        // only NOT NULL column and matches the primitive boolean.
        db.execSQL("CREATE TABLE " + constraint + "\"PUSH_INFO_MODEL\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"MSG__ID\" TEXT," + // 1: MSG_ID
                "\"TYPE__CODE\" TEXT," + // 2: TYPE_CODE
                "\"TEMPLET__ID\" TEXT," + // 3: TEMPLET_ID
                "\"CREATE__TIME\" TEXT," + // 4: CREATE_TIME
                "\"PUSH__TYPE\" TEXT," + // 5: PUSH_TYPE
                "\"READ__STATUS\" TEXT," + // 6: READ_STATUS
                "\"MSG__TITLE\" TEXT," + // 7: MSG_TITLE
                "\"EVENT__CODE\" TEXT," + // 8: EVENT_CODE
                "\"MSG__TYPE\" TEXT," + // 9: MSG_TYPE
                "\"MSG__CONTENT\" TEXT," + // 10: MSG_CONTENT
                "\"SEND__TIME\" TEXT," + // 11: SEND_TIME
                "\"TURN__TYPE\" TEXT," + // 12: TURN_TYPE
                "\"LINK__CONTENT\" TEXT," + // 13: LINK_CONTENT
                "\"SHOW__TYPE\" TEXT," + // 14: SHOW_TYPE
                "\"PUSH__WAY\" TEXT," + // 15: PUSH_WAY
                "\"AMOUNT\" TEXT," + // 16: AMOUNT
                "\"TXN__ID\" TEXT," + // 17: TXN_ID
                "\"PUSH__MODE\" TEXT," + // 18: PUSH_MODE
                "\"REC__REESULT\" TEXT," + // 19: REC_REESULT
                "\"TRANS__TYPE\" TEXT," + // 20: TRANS_TYPE
                "\"UID\" TEXT," + // 21: uid
                "\"HAS_READ\" INTEGER NOT NULL ," + // 22: hasRead
                "\"PUBLISH__ID\" TEXT);"); // 23: PUBLISH_ID
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL fail; true turns that into a
        // no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PUSH_INFO_MODEL\"";
        db.execSQL(sql);
    }

    /**
     * Fills an insert or update statement from one entity; each parameter number is the Property
     * ordinal + 1, since statement parameters start at 1.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, PushInfoModel entity) {
        // Statements are reused between entities and null fields are skipped rather than bound.
        // Without clearing, a field that is null now would keep the previous entity's value
        // instead of becoming NULL.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 unbound, which SQLite treats as NULL, so the insert gets a
        // fresh rowid.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // MSG_ID has ordinal 1, so it goes to parameter 2; each later field follows the same
        // ordinal + 1 rule.
        String MSG_ID = entity.getMSG_ID();
        if (MSG_ID != null) {
            stmt.bindString(2, MSG_ID);
        }
 
        String TYPE_CODE = entity.getTYPE_CODE();
        if (TYPE_CODE != null) {
            stmt.bindString(3, TYPE_CODE);
        }
 
        String TEMPLET_ID = entity.getTEMPLET_ID();
        if (TEMPLET_ID != null) {
            stmt.bindString(4, TEMPLET_ID);
        }
 
        String CREATE_TIME = entity.getCREATE_TIME();
        if (CREATE_TIME != null) {
            stmt.bindString(5, CREATE_TIME);
        }
 
        String PUSH_TYPE = entity.getPUSH_TYPE();
        if (PUSH_TYPE != null) {
            stmt.bindString(6, PUSH_TYPE);
        }
 
        String READ_STATUS = entity.getREAD_STATUS();
        if (READ_STATUS != null) {
            stmt.bindString(7, READ_STATUS);
        }
 
        String MSG_TITLE = entity.getMSG_TITLE();
        if (MSG_TITLE != null) {
            stmt.bindString(8, MSG_TITLE);
        }
 
        String EVENT_CODE = entity.getEVENT_CODE();
        if (EVENT_CODE != null) {
            stmt.bindString(9, EVENT_CODE);
        }
 
        String MSG_TYPE = entity.getMSG_TYPE();
        if (MSG_TYPE != null) {
            stmt.bindString(10, MSG_TYPE);
        }
 
        String MSG_CONTENT = entity.getMSG_CONTENT();
        if (MSG_CONTENT != null) {
            stmt.bindString(11, MSG_CONTENT);
        }
 
        String SEND_TIME = entity.getSEND_TIME();
        if (SEND_TIME != null) {
            stmt.bindString(12, SEND_TIME);
        }
 
        String TURN_TYPE = entity.getTURN_TYPE();
        if (TURN_TYPE != null) {
            stmt.bindString(13, TURN_TYPE);
        }
 
        String LINK_CONTENT = entity.getLINK_CONTENT();
        if (LINK_CONTENT != null) {
            stmt.bindString(14, LINK_CONTENT);
        }
 
        String SHOW_TYPE = entity.getSHOW_TYPE();
        if (SHOW_TYPE != null) {
            stmt.bindString(15, SHOW_TYPE);
        }
 
        String PUSH_WAY = entity.getPUSH_WAY();
        if (PUSH_WAY != null) {
            stmt.bindString(16, PUSH_WAY);
        }
 
        String AMOUNT = entity.getAMOUNT();
        if (AMOUNT != null) {
            stmt.bindString(17, AMOUNT);
        }
 
        String TXN_ID = entity.getTXN_ID();
        if (TXN_ID != null) {
            stmt.bindString(18, TXN_ID);
        }
 
        String PUSH_MODE = entity.getPUSH_MODE();
        if (PUSH_MODE != null) {
            stmt.bindString(19, PUSH_MODE);
        }
 
        String REC_REESULT = entity.getREC_REESULT();
        if (REC_REESULT != null) {
            stmt.bindString(20, REC_REESULT);
        }
 
        String TRANS_TYPE = entity.getTRANS_TYPE();
        if (TRANS_TYPE != null) {
            stmt.bindString(21, TRANS_TYPE);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(22, uid);
        }
        // hasRead is always bound, true as 1L and false as 0L, which satisfies the NOT NULL
        // column.
        stmt.bindLong(23, entity.getHasRead() ? 1L: 0L);
 
        // PUBLISH_ID, ordinal 23, binds to parameter 24, the last placeholder of the statement.
        String PUBLISH_ID = entity.getPUBLISH_ID();
        if (PUBLISH_ID != null) {
            stmt.bindString(24, PUBLISH_ID);
        }
    }

    /**
     * Same mapping as the DatabaseStatement overload, but for the platform SQLiteStatement; the
     * two must be edited together, or rows would differ depending on which path greenDAO takes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PushInfoModel entity) {
        // Cleared for the same reason as in the other overload: skipped null fields must not
        // inherit a previous entity's bindings.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String MSG_ID = entity.getMSG_ID();
        if (MSG_ID != null) {
            stmt.bindString(2, MSG_ID);
        }
 
        String TYPE_CODE = entity.getTYPE_CODE();
        if (TYPE_CODE != null) {
            stmt.bindString(3, TYPE_CODE);
        }
 
        String TEMPLET_ID = entity.getTEMPLET_ID();
        if (TEMPLET_ID != null) {
            stmt.bindString(4, TEMPLET_ID);
        }
 
        String CREATE_TIME = entity.getCREATE_TIME();
        if (CREATE_TIME != null) {
            stmt.bindString(5, CREATE_TIME);
        }
 
        String PUSH_TYPE = entity.getPUSH_TYPE();
        if (PUSH_TYPE != null) {
            stmt.bindString(6, PUSH_TYPE);
        }
 
        String READ_STATUS = entity.getREAD_STATUS();
        if (READ_STATUS != null) {
            stmt.bindString(7, READ_STATUS);
        }
 
        String MSG_TITLE = entity.getMSG_TITLE();
        if (MSG_TITLE != null) {
            stmt.bindString(8, MSG_TITLE);
        }
 
        String EVENT_CODE = entity.getEVENT_CODE();
        if (EVENT_CODE != null) {
            stmt.bindString(9, EVENT_CODE);
        }
 
        String MSG_TYPE = entity.getMSG_TYPE();
        if (MSG_TYPE != null) {
            stmt.bindString(10, MSG_TYPE);
        }
 
        String MSG_CONTENT = entity.getMSG_CONTENT();
        if (MSG_CONTENT != null) {
            stmt.bindString(11, MSG_CONTENT);
        }
 
        String SEND_TIME = entity.getSEND_TIME();
        if (SEND_TIME != null) {
            stmt.bindString(12, SEND_TIME);
        }
 
        String TURN_TYPE = entity.getTURN_TYPE();
        if (TURN_TYPE != null) {
            stmt.bindString(13, TURN_TYPE);
        }
 
        String LINK_CONTENT = entity.getLINK_CONTENT();
        if (LINK_CONTENT != null) {
            stmt.bindString(14, LINK_CONTENT);
        }
 
        String SHOW_TYPE = entity.getSHOW_TYPE();
        if (SHOW_TYPE != null) {
            stmt.bindString(15, SHOW_TYPE);
        }
 
        String PUSH_WAY = entity.getPUSH_WAY();
        if (PUSH_WAY != null) {
            stmt.bindString(16, PUSH_WAY);
        }
 
        String AMOUNT = entity.getAMOUNT();
        if (AMOUNT != null) {
            stmt.bindString(17, AMOUNT);
        }
 
        String TXN_ID = entity.getTXN_ID();
        if (TXN_ID != null) {
            stmt.bindString(18, TXN_ID);
        }
 
        String PUSH_MODE = entity.getPUSH_MODE();
        if (PUSH_MODE != null) {
            stmt.bindString(19, PUSH_MODE);
        }
 
        String REC_REESULT = entity.getREC_REESULT();
        if (REC_REESULT != null) {
            stmt.bindString(20, REC_REESULT);
        }
 
        String TRANS_TYPE = entity.getTRANS_TYPE();
        if (TRANS_TYPE != null) {
            stmt.bindString(21, TRANS_TYPE);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(22, uid);
        }
        // Same 1/0 encoding as the other overload.
        stmt.bindLong(23, entity.getHasRead() ? 1L: 0L);
 
        String PUBLISH_ID = entity.getPUBLISH_ID();
        if (PUBLISH_ID != null) {
            stmt.bindString(24, PUBLISH_ID);
        }
    }

    /**
     * offset is the cursor index where this entity's columns start, so the key is read from offset
     * + 0.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id yields null instead of the 0 that getLong would return.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PushInfoModel readEntity(Cursor cursor, int offset) {
        // Arguments follow the PushInfoModel constructor order, and each reads column offset +
        // ordinal: with offset 0, AMOUNT comes from index 16. Every nullable column is checked
        // with isNull so NULL becomes null rather than a default value. hasRead skips that check
        // because its column is NOT NULL, and any nonzero value reads as true.
        PushInfoModel entity = new PushInfoModel(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // MSG_ID
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // TYPE_CODE
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // TEMPLET_ID
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // CREATE_TIME
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // PUSH_TYPE
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // READ_STATUS
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // MSG_TITLE
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // EVENT_CODE
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // MSG_TYPE
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // MSG_CONTENT
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // SEND_TIME
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // TURN_TYPE
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // LINK_CONTENT
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // SHOW_TYPE
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // PUSH_WAY
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // AMOUNT
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // TXN_ID
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // PUSH_MODE
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // REC_REESULT
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // TRANS_TYPE
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // uid
            cursor.getShort(offset + 22) != 0, // hasRead
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23) // PUBLISH_ID
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PushInfoModel entity, int offset) {
        // Refreshes an existing instance in place with the same column mapping as the
        // constructor-based overload; a NULL column overwrites the field with null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMSG_ID(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTYPE_CODE(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTEMPLET_ID(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCREATE_TIME(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPUSH_TYPE(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setREAD_STATUS(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setMSG_TITLE(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setEVENT_CODE(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setMSG_TYPE(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setMSG_CONTENT(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setSEND_TIME(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setTURN_TYPE(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setLINK_CONTENT(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setSHOW_TYPE(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setPUSH_WAY(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setAMOUNT(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setTXN_ID(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setPUSH_MODE(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setREC_REESULT(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setTRANS_TYPE(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setUid(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        // No isNull check because HAS_READ is NOT NULL; 0 gives false and anything else gives
        // true.
        entity.setHasRead(cursor.getShort(offset + 22) != 0);
        entity.setPUBLISH_ID(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(PushInfoModel entity, long rowId) {
        // Writes the rowid SQLite assigned back into the entity, so later updates and deletes can
        // find it by key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(PushInfoModel entity) {
        // A null entity returns null here instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(PushInfoModel entity) {
        // Unlike getKey, this dereferences entity directly; a null id means the row has not been
        // inserted yet.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows update operations on this table.
        return true;
    }
    
}
