/*
 * Holds SDK-wide settings. debug() pushes the debug flag and the matching log level into the
 * ConfigManager singleton. A static PermissionConfig is replaced through setPermission and read
 * through getPermissionConfig.
 */
package com.bririvan.sdk.common.config;

import android.location.Location;

import com.bririvan.sdk.log.LogLevel;
import com.bririvan.sdk.manager.ConfigManager;

public class DMConfig {

    /**
     * Every override only calls super, so this default behaves exactly like the base
     * PermissionConfig. Because the field is static, one value is shared by all DMConfig
     * instances.
     */
    public static PermissionConfig defaultPermissionConfig = new PermissionConfig() {
        @Override
        public String getImei() {
            return super.getImei();
        }

        @Override
        public String getOAID() {
            return super.getOAID();
        }

        @Override
        public String getAndroidId() {
            return super.getAndroidId();
        }

        @Override
        public Location getLocation() {
            return super.getLocation();
        }

        @Override
        public boolean isCanUseStorage() {
            return super.isCanUseStorage();
        }

        @Override
        public boolean isCanGetLocation() {
            return super.isCanGetLocation();
        }

        @Override
        public boolean isCanGetAppList() {
            return super.isCanGetAppList();
        }

        @Override
        public boolean isUsePersonalRecommend() {
            return super.isUsePersonalRecommend();
        }

        @Override
        public boolean isCanGetOAID() {
            return super.isCanGetOAID();
        }

        @Override
        public boolean isCanGetAndroidId() {
            return super.isCanGetAndroidId();
        }

        @Override
        public boolean isCanGetPhoneState() {
            return super.isCanGetPhoneState();
        }
    };

    public DMConfig debug(boolean isOpen) {
        ConfigManager.getInstance().setDebug(isOpen);
        // When isOpen is true the level is the value of LogLevel.DEBUG; when it is false the level
        // is the value of LogLevel.RELEASE.
        int level = (isOpen ? LogLevel.DEBUG : LogLevel.RELEASE).getValue();
        ConfigManager.getInstance().setLogLevel(level);
        return this;
    }

    public DMConfig setPermission(PermissionConfig permissionConfig) {
        // This replaces the shared static field, so the change is seen by every DMConfig instance.
        // No null check is made on the argument.
        defaultPermissionConfig = permissionConfig;
        return this;
    }

    public PermissionConfig getPermissionConfig() {
        return defaultPermissionConfig;
    }

}
