/*
 * One selectable country, with a display name and a numeric id. getText returns only the name.
 */
package com.fennenex.loginccid.Backend;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;

public final class CountryDataOption
implements TextProvider {
    @NotNull
    private String name;
    private int countryID;

    public CountryDataOption(String name, int countryID) {
        this.name = name;
        this.countryID = countryID;
    }

    /**
     * Bit 2 of mask replaces countryID with 0. For example, mask 2 with countryID 7 stores 0, and
     * mask 0 stores 7. The marker argument is not read.
     */
    public CountryDataOption(String name, int countryID, int mask, DefaultConstructorMarker marker) {
        this(name, (mask & 2) != 0 ? 0 : countryID);
    }

    @NotNull
    public final String getName() {
        return this.name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final int getCountryID() {
        return this.countryID;
    }

    public final void setCountryID(int countryID) {
        this.countryID = countryID;
    }

    @Override
    @NotNull
    public String getText() {
        return this.name;
    }
}
