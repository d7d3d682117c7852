/*
 * Mutable holder for profile details as plain strings: first and last name, birth day, month and
 * year, avatar URL, city and country names, and email. Every field starts as "". Each setter
 * stores its argument as given, with no parsing or validation.
 */
package com.fennenex.loginccid.Backend;

import org.jetbrains.annotations.NotNull;

public final class FacebookUserData {
    @NotNull
    private String firstName = "";
    @NotNull
    private String lastName = "";
    /**
     * The birth date is split into three separate strings rather than one date value. A part that
     * was never set stays "", and no numeric range is enforced.
     */
    @NotNull
    private String birthDay = "";
    @NotNull
    private String birthMonth = "";
    @NotNull
    private String birthYear = "";
    /**
     * Kept as text, not a parsed URL, so any string is accepted.
     */
    @NotNull
    private String avatarURL = "";
    /**
     * City and country are held by name. SignUpData holds them as numeric ids, so converting from
     * this class needs a lookup by name.
     */
    @NotNull
    private String cityName = "";
    @NotNull
    private String countryName = "";
    @NotNull
    private String email = "";

    @NotNull
    public final String getFirstName() {
        return this.firstName;
    }

    public final void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    @NotNull
    public final String getLastName() {
        return this.lastName;
    }

    public final void setLastName(String lastName) {
        this.lastName = lastName;
    }

    @NotNull
    public final String getBirthDay() {
        return this.birthDay;
    }

    public final void setBirthDay(String birthDay) {
        this.birthDay = birthDay;
    }

    @NotNull
    public final String getBirthMonth() {
        return this.birthMonth;
    }

    public final void setBirthMonth(String birthMonth) {
        this.birthMonth = birthMonth;
    }

    @NotNull
    public final String getBirthYear() {
        return this.birthYear;
    }

    public final void setBirthYear(String birthYear) {
        this.birthYear = birthYear;
    }

    @NotNull
    public final String getAvatarURL() {
        return this.avatarURL;
    }

    public final void setAvatarURL(String avatarURL) {
        this.avatarURL = avatarURL;
    }

    @NotNull
    public final String getCityName() {
        return this.cityName;
    }

    public final void setCityName(String cityName) {
        this.cityName = cityName;
    }

    @NotNull
    public final String getCountryName() {
        return this.countryName;
    }

    public final void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    @NotNull
    public final String getEmail() {
        return this.email;
    }

    public final void setEmail(String email) {
        this.email = email;
    }
}
