/*
 * Registration input that pairs a registration id, instance id, app string and optional platform
 * with a login provider and a Facebook permission list. All fields are final and set only through
 * the constructors, and the class exposes them only through getters.
 */
package com.fennenex.loginccid.Backend;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.graphql.input.Platform;

public final class RegIDInput {
    @NotNull
    private final String regID;
    @NotNull
    private final String instanceID;
    @NotNull
    private final String app;
    /**
     * The only nullable input field. The mask constructor sets it to null when bit 8 is set.
     */
    @Nullable
    private final Platform platform;
    /**
     * transient, so Java serialization skips these two fields and writes only the first four.
     */
    private final transient LoginProvider appProvider;
    private final transient List<String> facebookPermissions;

    public RegIDInput(String regID, String instanceID, String app, Platform platform, LoginProvider appProvider, List<String> facebookPermissions) {
        this.regID = regID;
        this.instanceID = instanceID;
        this.app = app;
        this.platform = platform;
        this.appProvider = appProvider;
        this.facebookPermissions = facebookPermissions;
    }

    /**
     * Each mask bit swaps its argument for a default: bit 1 makes regID "", bit 2 makes instanceID
     * "", bit 4 makes app "" and bit 8 makes platform null. For example, mask 9 empties regID and
     * nulls platform and keeps the rest. appProvider and facebookPermissions have no bit and are
     * always passed through.
     */
    public RegIDInput(String regID, String instanceID, String app, Platform platform, LoginProvider appProvider, List<String> facebookPermissions, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? "" : regID, (mask & 2) != 0 ? "" : instanceID, (mask & 4) != 0 ? "" : app, (mask & 8) != 0 ? null : platform, appProvider, facebookPermissions);
    }

    @NotNull
    public final String getRegID() {
        return this.regID;
    }

    @NotNull
    public final String getInstanceID() {
        return this.instanceID;
    }

    @NotNull
    public final String getApp() {
        return this.app;
    }

    @Nullable
    public final Platform getPlatform() {
        return this.platform;
    }

    public final LoginProvider getAppProvider() {
        return this.appProvider;
    }

    public final List<String> getFacebookPermissions() {
        return this.facebookPermissions;
    }
}
