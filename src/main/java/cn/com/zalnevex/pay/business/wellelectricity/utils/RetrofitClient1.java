/*
 * Keeps one Retrofit for the whole process, built on an OkHttp client with 15-second connect, read
 * and write timeouts and with retry on connection failure turned off. Its base URL comes from the
 * config properties. getInstance creates the object lazily with double-checked locking, and create
 * returns service proxies from that single Retrofit. Scalars is registered before Gson, so String
 * and primitive bodies are handled as plain text and every other type goes to Gson.
 */
package cn.com.zalnevex.pay.business.wellelectricity.utils;

import android.content.Context;

import cn.com.zalnevex.pay.app.Config;
import cn.com.zalnevex.pay.utils.PropertiesUtil;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Retrofit client of the well power-use page, which polls the use state: same server as
 * RetrofitClient, but short timeouts and no silent retry, so a lost poll simply fails and the
 * next poll runs.
 */
public class RetrofitClient1 {
    /**
     * Volatile so that a thread passing the unlocked null check never sees a half-built instance.
     */
    private static volatile RetrofitClient1 instance;

    private final Retrofit retrofit;

    private RetrofitClient1(Context context) {
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .retryOnConnectionFailure(false)
                .build();
        retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(PropertiesUtil.getConfigProperties(Config.CONFIG_URL_WEB_BASE))
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    public static RetrofitClient1 getInstance(Context context) {
        if (instance == null) {
            synchronized (RetrofitClient1.class) {
                // Checked again under the lock because another thread may have built the instance
                // while this one was waiting.
                if (instance == null) {
                    // Only the first call builds the client; later calls return it whatever
                    // Context they pass.
                    instance = new RetrofitClient1(context);
                }
            }
        }
        return instance;
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }
}
