package com.valmerix.fca.listeners;

import com.valmerix.fca.data.BaseManagerInterface;

/**
 * Manager hook for migrating stored data from an older version.
 */
public interface OnMigrationListener extends BaseManagerInterface {
    /**
     * Migrates this manager.
     *
     * @param oldVersion the current version of the stored data
     */
    public void onMigrate(int oldVersion);
}
