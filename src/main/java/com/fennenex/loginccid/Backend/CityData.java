/*
 * City entry that a TextProvider-based list can show. It holds an id, a name, an acronym and a
 * state id. getText shows the name and acronym together.
 */
package com.fennenex.loginccid.Backend;

import org.jetbrains.annotations.NotNull;

public final class CityData
implements TextProvider {
    private int id;
    @NotNull
    private String name = "";
    @NotNull
    private String acronym = "";
    private int id_state;

    public CityData() {
    }

    /**
     * Only id and name are set here, so acronym stays "" and id_state stays 0.
     */
    public CityData(int id, String name) {
        this();
        this.id = id;
        this.name = name;
    }

    public final int getId() {
        return this.id;
    }

    public final void setId(int id) {
        this.id = id;
    }

    @NotNull
    public final String getName() {
        return this.name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    @NotNull
    public final String getAcronym() {
        return this.acronym;
    }

    public final void setAcronym(String acronym) {
        this.acronym = acronym;
    }

    public final int getId_state() {
        return this.id_state;
    }

    public final void setId_state(int id_state) {
        this.id_state = id_state;
    }

    @Override
    @NotNull
    public String getText() {
        // For example, name "Lyon" with acronym "ARA" gives "Lyon / ARA". With the default empty
        // acronym it gives "Lyon / ".
        return this.name + " / " + this.acronym;
    }
}
