/*
 * Lazily builds one Retrofit on the first call and returns the same one afterwards. Its OkHttp
 * client carries an interceptor that, when the youtube.api system property is set, swaps each
 * request's scheme, host and port for that server's. The property is read per request, so changing
 * it later redirects every call made after.
 */
package com.miretra.gato.galactico.videos.Retrofit;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the one Retrofit of the app. When the system property youtube.api names a server, each
 * request is sent there, keeping its path and query.
 */
public class RetrofitClass {
    private static Retrofit retrofit;

    public static Retrofit getRetrofit() {
        if (retrofit == null) {
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();
                    String api = System.getProperty("youtube.api");
                    if (api != null) {
                        HttpUrl server = HttpUrl.get(api);
                        HttpUrl url = request.url().newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build();
                        request = request.newBuilder().url(url).build();
                    }
                    return chain.proceed(request);
                }
            }).build();
            // Gson turns each answer body into the page model the service method declares.
            retrofit = new Retrofit.Builder()
                    .baseUrl("https://www.googleapis.com/youtube/v3/")
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
