/*
 * Maps SearchRecord objects to the SEARCH_RECORD table. Properties fixes the column order 0–3 that
 * both bindValues and readEntity rely on: bindValues writes an entity into statement slots 1–4,
 * and the readEntity variants read cursor columns starting at an offset. After an insert,
 * updateKeyAfterInsert writes the SQLite row id back into the entity, and getKey/hasKey let the
 * base class tell unsaved entities from stored ones. Dates are kept as epoch milliseconds in an
 * INTEGER column.
 */
package com.dorlalix.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SEARCH_RECORD" (greenDAO 3 generated form).
 */
public class SearchRecordDao extends AbstractDao<SearchRecord, Long> {

    public static final String TABLENAME = "SEARCH_RECORD";

    /**
     * Properties of entity SearchRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal. Cursor offsets use it directly and bind slots
         * use ordinal + 1, so any reordering must be matched in createTable, both bindValues and
         * both readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ModelId = new Property(1, int.class, "modelId", false, "MODEL_ID");
        public final static Property Search = new Property(2, String.class, "search", false, "SEARCH");
        public final static Property LastSearchTime = new Property(3, java.util.Date.class, "lastSearchTime", false, "LAST_SEARCH_TIME");
    }

    public SearchRecordDao(DaoConfig config) {
        super(config);
    }

    public SearchRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // MODEL_ID is NOT NULL because modelId is a primitive int. The other columns may hold
        // NULL. AUTOINCREMENT stops SQLite from reusing the id of a deleted row.
        db.execSQL("CREATE TABLE " + constraint + "\"SEARCH_RECORD\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MODEL_ID\" INTEGER NOT NULL," + // 1: modelId
                "\"SEARCH\" TEXT," + // 2: search
                "\"LAST_SEARCH_TIME\" INTEGER);"); // 3: lastSearchTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SEARCH_RECORD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SearchRecord entity) {
        // Clearing first makes a slot skipped below (null id, search or date) bind as NULL rather
        // than keep the previous entity's value on a reused statement.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves slot 1 NULL, so SQLite assigns the next row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getModelId());

        String search = entity.getSearch();
        if (search != null) {
            stmt.bindString(3, search);
        }

        java.util.Date lastSearchTime = entity.getLastSearchTime();
        if (lastSearchTime != null) {
            // A Date 1500 ms after the epoch is stored as 1500. readEntity turns it back with new
            // Date(long).
            stmt.bindLong(4, lastSearchTime.getTime());
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, for the platform statement type. The two
     * must stay identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SearchRecord entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getModelId());

        String search = entity.getSearch();
        if (search != null) {
            stmt.bindString(3, search);
        }

        java.util.Date lastSearchTime = entity.getLastSearchTime();
        if (lastSearchTime != null) {
            stmt.bindLong(4, lastSearchTime.getTime());
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset lets this entity's columns start partway through a row. Column offset+0 is _id,
        // and NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SearchRecord readEntity(Cursor cursor, int offset) {
        // modelId is read with getInt and no null check, which matches its NOT NULL column.
        SearchRecord entity = new SearchRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // modelId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // search
            cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)) // lastSearchTime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SearchRecord entity, int offset) {
        // Fills an existing instance in place. A NULL column overwrites the field with null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setModelId(cursor.getInt(offset + 1));
        entity.setSearch(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLastSearchTime(cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)));
    }

    @Override
    protected final Long updateKeyAfterInsert(SearchRecord entity, long rowId) {
        // rowId is SQLite's row id, which equals _id because _id is the INTEGER PRIMARY KEY.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SearchRecord entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SearchRecord entity) {
        // Unlike getKey, this has no null guard, so the entity must not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
