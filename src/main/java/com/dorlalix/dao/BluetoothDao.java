/*
 * Maps Bluetooth entities to the BLUETOOTH SQLite table for greenDAO. Properties gives each field
 * its column index and name. createTable and dropTable run the DDL. bindValues writes an entity
 * into an insert or update statement, where bind index = column index + 1. readKey and readEntity
 * read a row back from a cursor whose entity columns start at offset. Column order must match
 * across Properties, the DDL, bindValues and readEntity, so changing one means changing all four.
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
 * DAO for table "BLUETOOTH" (greenDAO 3 generated form).
 */
public class BluetoothDao extends AbstractDao<Bluetooth, Long> {

    public static final String TABLENAME = "BLUETOOTH";

    /**
     * Properties of entity Bluetooth.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The arguments are the column index, the Java type, the field name, whether the column is
         * the primary key, and the column name; the key lives in "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property StartTime = new Property(2, java.util.Date.class, "startTime", false, "START_TIME");
        public final static Property EndTime = new Property(3, java.util.Date.class, "endTime", false, "END_TIME");
        /**
         * Primitive type, so it is bound without a null check and its column is NOT NULL.
         */
        public final static Property Duration = new Property(4, long.class, "duration", false, "DURATION");
        public final static Property Address = new Property(5, String.class, "address", false, "ADDRESS");
        public final static Property DeviceName = new Property(6, String.class, "deviceName", false, "DEVICE_NAME");
        public final static Property SyncFlg = new Property(7, int.class, "syncFlg", false, "SYNC_FLG");
    }

    public BluetoothDao(DaoConfig config) {
        super(config);
    }

    public BluetoothDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, calling this on a database that already has the table is not an
        // error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // In SQLite, AUTOINCREMENT keeps the ids of deleted rows from being reused; the two NOT
        // NULL columns match the two primitive fields.
        db.execSQL("CREATE TABLE " + constraint + "\"BLUETOOTH\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" TEXT," + // 1: userId
                "\"START_TIME\" INTEGER," + // 2: startTime
                "\"END_TIME\" INTEGER," + // 3: endTime
                "\"DURATION\" INTEGER NOT NULL," + // 4: duration
                "\"ADDRESS\" TEXT," + // 5: address
                "\"DEVICE_NAME\" TEXT," + // 6: deviceName
                "\"SYNC_FLG\" INTEGER NOT NULL);"); // 7: syncFlg
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a missing table is not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BLUETOOTH\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Bluetooth entity) {
        // The statement is reused, and a null field skips its bind; clearing first makes that
        // parameter NULL instead of the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Index 1 is column 0. With a null id the parameter stays NULL, and SQLite assigns the
            // next row id on insert.
            stmt.bindLong(1, id);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }

        java.util.Date startTime = entity.getStartTime();
        if (startTime != null) {
            // Stored as getTime() milliseconds; readEntity rebuilds it with new Date(long).
            stmt.bindLong(3, startTime.getTime());
        }

        java.util.Date endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindLong(4, endTime.getTime());
        }
        // Primitive fields are always bound.
        stmt.bindLong(5, entity.getDuration());

        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(6, address);
        }

        String deviceName = entity.getDeviceName();
        if (deviceName != null) {
            stmt.bindString(7, deviceName);
        }
        stmt.bindLong(8, entity.getSyncFlg());
    }

    /**
     * Does the same binding for a raw SQLiteStatement; both overloads must stay identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Bluetooth entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }

        java.util.Date startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindLong(3, startTime.getTime());
        }

        java.util.Date endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindLong(4, endTime.getTime());
        }
        stmt.bindLong(5, entity.getDuration());

        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(6, address);
        }

        String deviceName = entity.getDeviceName();
        if (deviceName != null) {
            stmt.bindString(7, deviceName);
        }
        stmt.bindLong(8, entity.getSyncFlg());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first entity column, at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Bluetooth readEntity(Cursor cursor, int offset) {
        // Each nullable column is checked with isNull first, so a NULL column becomes null rather
        // than a number or a Date.
        Bluetooth entity = new Bluetooth( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)), // startTime
            cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)), // endTime
            cursor.getLong(offset + 4), // duration
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // address
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // deviceName
            cursor.getInt(offset + 7) // syncFlg
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Bluetooth entity, int offset) {
        // Fills an existing instance in place from the same columns, in the same order as the
        // constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setStartTime(cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)));
        entity.setEndTime(cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)));
        entity.setDuration(cursor.getLong(offset + 4));
        entity.setAddress(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDeviceName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSyncFlg(cursor.getInt(offset + 7));
    }

    @Override
    protected final Long updateKeyAfterInsert(Bluetooth entity, long rowId) {
        // Copies the inserted row id into the entity, so later updates and deletes can find its
        // row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Bluetooth entity) {
        // A null entity gives a null key instead of an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Bluetooth entity) {
        // An entity without an id counts as not yet inserted.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows greenDAO to update rows that already exist, not only insert new ones.
        return true;
    }

}
