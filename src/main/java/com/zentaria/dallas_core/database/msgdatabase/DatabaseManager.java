package com.zentaria.dallas_core.database.msgdatabase;

import com.zentaria.dallas_core.app.AppConfig;
import com.zentaria.dallas_core.app.AppContextHolder;
import com.zentaria.dallas_core.app.AppProvider;

/**
 * 管理数据库连接对象
 */
public class DatabaseManager {
    /**
     * Process-wide singleton. It reads AppProvider once, when the singleton is created.
     */
    private static DatabaseManager instance;
    private AppProvider appProvider;
    private AppConfig appComponent;

    private DatabaseManager() {
        appProvider = (AppProvider) AppContextHolder.get();
    }

    public static DatabaseManager getInstance() {
        synchronized (DatabaseManager.class) {
            if (instance == null)
                instance = new DatabaseManager();
        }
        return instance;
    }

    /**
     * 重置主数据库对象及单例
     */
    public void reset() {
        // The helper is closed and dropped. The next getInstance builds a new manager, whose
        // first getPrimaryHelper reads the user config again.
        closePrimary();
        instance = null;
    }

    private DbHelper primaryHelper;

    private DbHelper secondaryHelper;


    /**
     * 关闭数据库
     */
    public void closePrimary() {
        if (primaryHelper != null)
            primaryHelper.close();
        primaryHelper  = null;
    }

    /**
     * 获取主数据库对象
     */
    public DbHelper getPrimaryHelper() {
        synchronized (this) {
            if (primaryHelper == null) {
                // Built once from the user config. Later config changes are ignored until
                // closePrimary or reset.
                primaryHelper = DbHelperFactory.create(appProvider.getUserDbConfig());
            }
        }
        return primaryHelper;
    }

    /**
     * 获取副数据库对象，配置变化时重新创建
     */
    public synchronized DbHelper getSecondaryHelper() {
        appComponent = (AppConfig) AppContextHolder.get();
        // Unlike the primary, this helper is rebuilt whenever AppConfig reports a changed config,
        // and the old one is closed before it is replaced.
        if (secondaryHelper == null || appComponent.isDbConfigChanged()) {
            if (secondaryHelper != null)
                secondaryHelper.close();
            secondaryHelper = DbHelperFactory.create(appComponent.getDbConfig());
        }
        return secondaryHelper;
    }

}
