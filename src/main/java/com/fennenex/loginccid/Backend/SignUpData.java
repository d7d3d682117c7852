/*
 * Mutable form state collected during sign-up. It holds credentials, name, birth date as three
 * ints, country and city ids, a registration input, and optional image and cover data. The
 * constructor fills regID from the LoginManager singleton, so that instance must be obtainable
 * when a SignUpData is created. Every setter stores its argument unchanged.
 */
package com.fennenex.loginccid.Backend;

import android.net.Uri;

import app.login.LoginManager;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SignUpData {
    @NotNull
    private String password = "";
    @NotNull
    private String email = "";
    @NotNull
    private String name = "";
    /**
     * day, month and year start at 0 until set, and no range is checked.
     */
    private int day;
    private int month;
    private int year;
    @NotNull
    private String clientMutationId = "";
    /**
     * Never null after construction unless setRegID is given null.
     */
    @NotNull
    private RegIDInput regID;
    /**
     * A primitive, so an unset country reads as 0.
     */
    private int countryID;
    /**
     * Boxed, unlike countryID, so an unset city is null rather than 0.
     */
    private Integer cityID;
    /**
     * imageURI, coverPath and coverPosition are nullable and start null.
     */
    @Nullable
    private Uri imageURI;
    @Nullable
    private String coverPath;
    @Nullable
    private Integer coverPosition;
    /**
     * picture and cover have no initializer, so they stay null until their setters run.
     */
    private String picture;
    private String cover;

    public SignUpData() {
        // Read once here. Later changes on LoginManager reach this object only through setRegID.
        this.regID = LoginManager.Companion.getInstance().getRegIdInput();
    }

    @NotNull
    public final String getPassword() {
        return this.password;
    }

    public final void setPassword(String password) {
        this.password = password;
    }

    @NotNull
    public final String getEmail() {
        return this.email;
    }

    public final void setEmail(String email) {
        this.email = email;
    }

    @NotNull
    public final String getName() {
        return this.name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final int getDay() {
        return this.day;
    }

    public final void setDay(int day) {
        this.day = day;
    }

    public final int getMonth() {
        return this.month;
    }

    public final void setMonth(int month) {
        this.month = month;
    }

    public final int getYear() {
        return this.year;
    }

    public final void setYear(int year) {
        this.year = year;
    }

    @NotNull
    public final String getClientMutationId() {
        return this.clientMutationId;
    }

    public final void setClientMutationId(String clientMutationId) {
        this.clientMutationId = clientMutationId;
    }

    @NotNull
    public final RegIDInput getRegID() {
        return this.regID;
    }

    public final void setRegID(RegIDInput registerRequestRegIDInput) {
        this.regID = registerRequestRegIDInput;
    }

    public final int getCountryID() {
        return this.countryID;
    }

    public final void setCountryID(int countryID) {
        this.countryID = countryID;
    }

    public final Integer getCityID() {
        return this.cityID;
    }

    public final void setCityID(Integer cityID) {
        this.cityID = cityID;
    }

    @Nullable
    public final Uri getImageURI() {
        return this.imageURI;
    }

    public final void setImageURI(Uri imageURI) {
        this.imageURI = imageURI;
    }

    @Nullable
    public final String getCoverPath() {
        return this.coverPath;
    }

    public final void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    @Nullable
    public final Integer getCoverPosition() {
        return this.coverPosition;
    }

    public final void setCoverPosition(Integer coverPosition) {
        this.coverPosition = coverPosition;
    }

    public final String getPicture() {
        return this.picture;
    }

    public final void setPicture(String picture) {
        this.picture = picture;
    }

    public final String getCover() {
        return this.cover;
    }

    public final void setCover(String cover) {
        this.cover = cover;
    }
}
