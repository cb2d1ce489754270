/*
 * Builds the Retrofit API objects for the app server. One OkHttpClient is shared by all of them,
 * and its interceptor reads the token at send time. The base URL is read each time getAPI or
 * getStringAPI builds a Retrofit, so a changed http_type reaches only services created after the
 * change. ApiService maps JSON to objects through Gson; StringApiService returns raw response text
 * through the scalars converter.
 */
package com.mivilia.common.util;

import android.text.TextUtils;

import com.mivilia.common.Constants;
import com.mivilia.common.api.ApiService;
import com.mivilia.common.api.StringApiService;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * The app server's API. Its address is the cache_config "http_type" setting plus "api/" when that
 * is set, else {@link Constants#HTTP}; every request carries the signed-in user's token.
 */
public class RetrofitHelper {
    /**
     * One client for both services: 15 seconds to connect and 30 seconds to read each response.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(chain -> {
                // header() replaces any accessToken the call set itself; the token is read per
                // request, so a new one after sign-in is used without rebuilding the client.
                Request request = chain.request().newBuilder()
                        .header("accessToken", UIUtils.getToken())
                        .build();
                return chain.proceed(request);
            })
            .build();

    public static String getBaseUrl() {
        String httpType = UIUtils.getHttpType();
        return TextUtils.isEmpty(httpType) ? Constants.HTTP : httpType + "api/";
    }

    public static ApiService getAPI() {
        return build(GsonConverterFactory.create()).create(ApiService.class);
    }

    public static StringApiService getStringAPI() {
        return build(ScalarsConverterFactory.create()).create(StringApiService.class);
    }

    private static Retrofit build(retrofit2.Converter.Factory converter) {
        return new Retrofit.Builder()
                .baseUrl(getBaseUrl())
                .client(CLIENT)
                .addConverterFactory(converter)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
}
