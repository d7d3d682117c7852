/*
 * Runs one city-name suggestion request and reports the parsed list to a listener. run builds a
 * RetrofitConfig on the base URL, asks its ApiServices for the call with the full cities path and
 * the search text, and enqueues it. The result therefore arrives later in a Retrofit callback, not
 * on the thread that ran run. Each outcome hands the listener a list and an okhttp ErrorCode:
 * parsed cities with NO_ERROR, an empty list with INTERNAL_ERROR for a non-success status, or an
 * empty list with CONNECT_ERROR when the call fails.
 */
package com.fennenex.loginccid.Backend.API;

import android.util.Log;

import com.fennenex.loginccid.Backend.API.Retrofit.ApiServices;
import com.fennenex.loginccid.Backend.CityData;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;
import okhttp3.internal.http2.ErrorCode;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class CityApiSearch implements Runnable {

    /**
     * Query text sent as q; the constructor rejects null.
     */
    @NotNull
    private final String citySearch;
    /**
     * When null, the request still runs but every result is dropped.
     */
    @Nullable
    private final CityApiSearch.OnCitySearchListener listener;
    /**
     * Base URL ending in "/suggests/", fixed in the constructor.
     */
    @NotNull
    private final String url;
    /**
     * Path appended to url to form the endpoint.
     */
    @NotNull
    private final String cities;

    @Nullable
    public final CityApiSearch.OnCitySearchListener getListener() {
        return this.listener;
    }

    public void run() {
        // Logs the full request URL, including the raw search text.
        Log.d("CityApiSearch", this.url + this.cities + "?q=" + this.citySearch);
        // Thread.interrupted also clears the interrupt flag, so after this check the running
        // thread no longer appears interrupted to later code.
        if (!Thread.interrupted()) {
            // A fresh client and Retrofit instance are built for every run. Its base URL is url,
            // and the call below passes the absolute endpoint.
            ApiServices service = (new RetrofitConfig(this.url, "application/json")).createService();
            if (service != null) {
                Call citySearchResult = service.getCityResult(this.url + this.cities, this.citySearch);
                if (citySearchResult != null) {
                    // enqueue returns at once, so run finishes before either callback fires.
                    citySearchResult.enqueue(new Callback() {
                        public void onFailure(Call call, Throwable t) {
                            Intrinsics.checkNotNullParameter(call, "call");
                            Intrinsics.checkNotNullParameter(t, "t");
                            CityApiSearch.OnCitySearchListener listener = CityApiSearch.this.getListener();
                            if (listener != null) {
                                // A call that fails, for example with no connection or a body that
                                // can't be parsed, reports an empty list with CONNECT_ERROR.
                                listener.onCitySearchResult(new ArrayList<CityData>(), ErrorCode.CONNECT_ERROR);
                            }

                        }

                        public void onResponse(Call call, Response response) {
                            Intrinsics.checkNotNullParameter(call, "call");
                            Intrinsics.checkNotNullParameter(response, "response");
                            CityApiSearch.OnCitySearchListener listener;
                            ArrayList cityList;
                            ErrorCode code;
                            if (response.isSuccessful()) {
                                listener = CityApiSearch.this.getListener();
                                if (listener == null) {
                                    return;
                                }

                                // A success status with no body yields an empty list instead of
                                // null, so the listener always gets a non-null list.
                                cityList = response.body() != null ? (ArrayList) response.body() : new ArrayList();
                                code = ErrorCode.NO_ERROR;
                                listener.onCitySearchResult(cityList, code);
                            } else {
                                listener = CityApiSearch.this.getListener();
                                if (listener == null) {
                                    return;
                                }

                                cityList = new ArrayList();
                                // Any non-success status, for example 404 or 500, maps to
                                // INTERNAL_ERROR with an empty list; the status itself is not
                                // passed on.
                                code = ErrorCode.INTERNAL_ERROR;
                                listener.onCitySearchResult(cityList, code);
                            }
                        }
                    });
                }
            }

        }
    }

    public CityApiSearch(@NotNull String citySearch, @Nullable CityApiSearch.OnCitySearchListener listener) {
        Intrinsics.checkNotNullParameter(citySearch, "citySearch");
        this.citySearch = citySearch;
        this.listener = listener;
        // The base comes from the ccid.api.base system property, or from the default when that
        // property is unset. The endpoint is that base plus "/suggests/cities".
        this.url = System.getProperty("ccid.api.base", "https://accounts.example") + "/suggests/";
        this.cities = "cities";
    }

    /**
     * Called at most once per run. The list is never null, and the code tells a real empty result
     * (NO_ERROR) from a failure.
     */
    public interface OnCitySearchListener {
        void onCitySearchResult(@NotNull ArrayList<CityData> cities, @NotNull ErrorCode code);
    }
}
