/*
 * Builds the ModApi client: an OkHttp client with fixed timeouts and no response cache, plus Gson
 * to turn reply bodies into objects, from which Retrofit generates the interface implementation.
 */
package app.api;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiServiceFactory {

    public static ModApi create() {

        // configured but never attached to the client
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Connecting fails after 5 s, while a single write or read may stall for up to 10 s or 30
        // s before the call fails.
        builder.connectTimeout(5, TimeUnit.SECONDS);
        builder.writeTimeout(10, TimeUnit.SECONDS);
        builder.readTimeout(30, TimeUnit.SECONDS);
        // With no cache set, every call goes to the network.
        builder.cache(null);
        OkHttpClient client = builder.build();

        // The builder rejects an illegal URL and one that does not end in /. The system property
        // "bussid.api.url" points the app at another server, such as the stand-in in stubs/.
        Gson json = new Gson();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("bussid.api.url", "http://mods.example/bussid/api/v1/"))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(json))
                // replies reach their callbacks on the main thread, as on Android
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
        // Each call to create builds a new OkHttpClient with its own connection pool, so repeated
        // calls don't share connections.
        return retrofit.create(ModApi.class);
    }
}
