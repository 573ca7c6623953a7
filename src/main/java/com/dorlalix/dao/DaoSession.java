/*
 * Builds one DAO per table for a single session. Each DAO runs on its own clone of the master's
 * DaoConfig, so identity-scope caches belong to this session and are not shared with other
 * sessions from the same master. The scope type chosen at creation is set on every clone.
 * registerDao maps each entity class to its DAO so the base session's generic calls can route by
 * entity type.
 */
package com.dorlalix.dao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig bluetoothDaoConfig;
    private final DaoConfig connectDeviceDaoConfig;
    private final DaoConfig searchRecordDaoConfig;

    private final BluetoothDao bluetoothDao;
    private final ConnectDeviceDao connectDeviceDao;
    private final SearchRecordDao searchRecordDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The clone must come before initIdentityScope: setting the scope on the shared map entry
        // would give every session of this master one cache.
        bluetoothDaoConfig = daoConfigMap.get(BluetoothDao.class).clone();
        bluetoothDaoConfig.initIdentityScope(type);

        connectDeviceDaoConfig = daoConfigMap.get(ConnectDeviceDao.class).clone();
        connectDeviceDaoConfig.initIdentityScope(type);

        searchRecordDaoConfig = daoConfigMap.get(SearchRecordDao.class).clone();
        searchRecordDaoConfig.initIdentityScope(type);

        // Each DAO keeps a reference to this session, together with the cloned config whose cache
        // clear() empties.
        bluetoothDao = new BluetoothDao(bluetoothDaoConfig, this);
        connectDeviceDao = new ConnectDeviceDao(connectDeviceDaoConfig, this);
        searchRecordDao = new SearchRecordDao(searchRecordDaoConfig, this);

        registerDao(Bluetooth.class, bluetoothDao);
        registerDao(ConnectDevice.class, connectDeviceDao);
        registerDao(SearchRecord.class, searchRecordDao);
    }

    /**
     * After clear, the next load of a row builds a new entity instead of returning the cached one.
     * Instances already handed out stay with their callers but are no longer tracked.
     */
    public void clear() {
        bluetoothDaoConfig.clearIdentityScope();
        connectDeviceDaoConfig.clearIdentityScope();
        searchRecordDaoConfig.clearIdentityScope();
    }

    public BluetoothDao getBluetoothDao() {
        return bluetoothDao;
    }

    public ConnectDeviceDao getConnectDeviceDao() {
        return connectDeviceDao;
    }

    public SearchRecordDao getSearchRecordDao() {
        return searchRecordDao;
    }

}
