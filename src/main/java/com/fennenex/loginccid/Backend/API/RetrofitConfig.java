/*
 * Builds the Retrofit instance that ApiServices implementations come from, for one base URL and
 * content type. The constructor configures an OkHttp client with 30-second connect and read
 * timeouts and an interceptor that reads LoginManager state on each request. It then wraps that
 * client with an RxJava2 call adapter, a scalars converter and a lenient Gson converter.
 * createService can be called any number of times, and each RetrofitConfig owns its own client.
 */
package com.fennenex.loginccid.Backend.API;

import com.google.gson.GsonBuilder;
import com.fennenex.loginccid.Backend.API.Retrofit.ApiServices;
import com.fennenex.loginccid.Backend.RegIDInput;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import app.login.LoginManager;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import org.jetbrains.annotations.NotNull;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public final class RetrofitConfig {

    /**
     * Built once in the constructor and shared by every service created from it.
     */
    @NotNull private final Retrofit retrofit;
    /**
     * Scheme word placed before the token in the Authorization value.
     */
    @NotNull private final String HEADER_AUTHORIZATION_DATA;
    @NotNull private final String HEADER_AUTHORIZATION;
    @NotNull private final String HEADER_CONTENT_TYPE;
    /**
     * In seconds; used for both the connect and read timeouts.
     */
    private final long timeout;

    /**
     * Retrofit generates an ApiServices implementation whose calls go through this instance's
     * client and converters.
     */
    public final ApiServices createService() {
        return this.retrofit.create(ApiServices.class);
    }

    public RetrofitConfig(@NotNull String baseUrl, @NotNull final String contentType) {
        Intrinsics.checkNotNullParameter(baseUrl, "baseUrl");
        Intrinsics.checkNotNullParameter(contentType, "contentType");
        this.timeout = 30L;
        this.HEADER_AUTHORIZATION_DATA = "Bearer";
        this.HEADER_AUTHORIZATION = "Authorization";
        this.HEADER_CONTENT_TYPE = "Content-Type";
        OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder();
        okHttpBuilder.connectTimeout(this.timeout, TimeUnit.SECONDS);
        okHttpBuilder.readTimeout(this.timeout, TimeUnit.SECONDS);
        // Adds the bearer token (when logged in), content type, source and version headers to every request.
        okHttpBuilder.addInterceptor(new Interceptor() {
            @NotNull
            public final Response intercept(@NotNull Interceptor.Chain chain) throws IOException {
                Request original = chain.request();
                Request.Builder requestBuilder;
                // The login state and token are read on every request, so logging in or out takes
                // effect without rebuilding this client. With no token, no Authorization header is
                // sent.
                if (LoginManager.Companion.getInstance().isLoggedIn() && LoginManager.Companion.getInstance().getStoredToken() != null) {
                    // Produces, for example, "Bearer abc123" for a stored token abc123. header
                    // replaces any Authorization value the call already set.
                    requestBuilder = original.newBuilder().header(RetrofitConfig.this.HEADER_AUTHORIZATION, String.format(RetrofitConfig.this.HEADER_AUTHORIZATION_DATA + " " + "%s", LoginManager.Companion.getInstance().getStoredToken()));
                } else {
                    requestBuilder = original.newBuilder();
                }
                RegIDInput regIdInput = LoginManager.Companion.getInstance().getRegIdInput();
                // Both regIdInput and the app version must be set in LoginManager before any
                // request, or these checks throw inside the interceptor and the request fails.
                Intrinsics.checkNotNull(regIdInput);
                String version = LoginManager.Companion.getInstance().getAppVersion();
                Intrinsics.checkNotNull(version);
                // Content-Type, X-Source and X-Version replace any values of the same name; the
                // method and body are copied unchanged.
                Request request = requestBuilder.header(RetrofitConfig.this.HEADER_CONTENT_TYPE, contentType).header("X-Source", regIdInput.getApp()).header("X-Version", version).method(original.method(), original.body()).build();

                Intrinsics.checkNotNullExpressionValue(request, "original.newBuilder()\n  \u2026                 .build()");
                return chain.proceed(request);
            }
        });
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.baseUrl(baseUrl);
        // Lets ApiServices methods return RxJava2 types as well as plain Call objects.
        retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        GsonBuilder gsonBuilder = new GsonBuilder();
        // Lenient parsing accepts slightly malformed JSON, and serializeNulls writes null fields
        // into request bodies instead of dropping them.
        gsonBuilder.setLenient();
        gsonBuilder.serializeNulls();
        // Converters are tried in the order added, so String and primitive bodies go through the
        // scalars converter and everything else through Gson.
        retrofitBuilder.addConverterFactory(ScalarsConverterFactory.create());
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create(gsonBuilder.create()));
        retrofitBuilder.client(okHttpBuilder.build());
        Retrofit builtRetrofit = retrofitBuilder.build();
        Intrinsics.checkNotNullExpressionValue(builtRetrofit, "Retrofit.Builder()\n     …\n                .build()");
        this.retrofit = builtRetrofit;
    }
}
