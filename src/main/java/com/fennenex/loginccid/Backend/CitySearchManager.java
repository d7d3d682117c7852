/*
 * Runs city searches and relays their results. search builds a CityApiSearch with this manager as
 * its callback, then runs it. onCitySearchResult passes the cities and error unchanged to the
 * CitySearchListener given at construction.
 */
package com.fennenex.loginccid.Backend;

import com.fennenex.loginccid.Backend.API.CityApiSearch;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public final class CitySearchManager
implements CityApiSearch.OnCitySearchListener {
    @NotNull
    private final CitySearchListener listener;
    /**
     * Null until search or setCityApiSearch is first called, so getCityApiSearch returns null
     * before that.
     */
    public CityApiSearch cityApiSearch;

    public CitySearchManager(CitySearchListener listener) {
        this.listener = listener;
    }

    @NotNull
    public final CitySearchListener getListener() {
        return this.listener;
    }

    @NotNull
    public final CityApiSearch getCityApiSearch() {
        return this.cityApiSearch;
    }

    public final void setCityApiSearch(CityApiSearch cityApiSearch) {
        this.cityApiSearch = cityApiSearch;
    }

    public final void search(String searchString) {
        // Each call replaces the stored search with a new one. Every search is built with this
        // manager as its listener, so any result any of them delivers reaches the same listener.
        this.cityApiSearch = new CityApiSearch(searchString, this);
        this.cityApiSearch.run();
    }

    @Override
    public void onCitySearchResult(ArrayList<CityData> cities, okhttp3.internal.http2.ErrorCode error) {
        this.listener.onCitySearchResult(cities, error);
    }

    public interface CitySearchListener {
        void onCitySearchResult(ArrayList<CityData> cities, okhttp3.internal.http2.ErrorCode error);
    }
}
