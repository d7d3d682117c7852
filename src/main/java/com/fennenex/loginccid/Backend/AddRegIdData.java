/*
 * Mutable holder for one device registration record: a user id, a registration id, an instance id,
 * an app string and a platform. A new instance has userId 0, three empty strings and ANDROID as
 * the platform. Each setter stores its argument without any check.
 */
package com.fennenex.loginccid.Backend;

import org.jetbrains.annotations.NotNull;

import app.graphql.input.Platform;

public final class AddRegIdData {
    private int userId;
    @NotNull
    private String regId = "";
    @NotNull
    private String instanceId = "";
    @NotNull
    private String app = "";
    @NotNull
    private Platform platform = Platform.ANDROID;

    public final int getUserId() {
        return this.userId;
    }

    public final void setUserId(int userId) {
        this.userId = userId;
    }

    @NotNull
    public final String getRegId() {
        return this.regId;
    }

    public final void setRegId(String regId) {
        this.regId = regId;
    }

    @NotNull
    public final String getInstanceId() {
        return this.instanceId;
    }

    public final void setInstanceId(String instanceId) {
        this.instanceId = instanceId;
    }

    @NotNull
    public final String getApp() {
        return this.app;
    }

    public final void setApp(String app) {
        this.app = app;
    }

    @NotNull
    public final Platform getPlatform() {
        return this.platform;
    }

    public final void setPlatform(Platform platform) {
        this.platform = platform;
    }
}
