/*
 * Holds one shared OkHttp client and builds Retrofit instances per base URL, caching them in a map
 * keyed by the URL string. The singleton runs init once, which builds the client with the header
 * interceptor and timeouts and caches a Retrofit for the default base URL. getApiService looks up
 * or builds the Retrofit for the current base URL and creates the service proxy from it.
 * reSetBaseUrl switches that URL, and addHeader edits headers on the shared interceptor.
 */
package com.dravefen.databinding.http;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 请求仓库
 */
public class ApiRepertory {

    //OkHttp客户端
    private OkHttpClient okHttpClient;

    private Retrofit mRetrofit;
    private Api mTApi;
    /**
     * One interceptor instance is shared by the client, so headers changed later through addHeader
     * apply to requests from every cached Retrofit.
     */
    private HeaderInterceptor headerInterceptor = new HeaderInterceptor();
    //默认的超时时间
    public static final int DEFAULT_TIMEOUT = 60;
    public static final int DEFAULT_CONNECT_TIMEOUT = 10;
    private volatile String baseUrl = "https://gateway.example/";

    private final HashMap<String,Retrofit> mRetrofitMap = new HashMap<>();

    private ApiRepertory() {
        init();
    }

    public void init() {
        // The client must exist before createRetrofit runs, since each Retrofit is given the
        // okHttpClient reference when built.
        okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(headerInterceptor)
                .addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE))
                .connectTimeout(DEFAULT_CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .build();

        mRetrofit =  createRetrofit(baseUrl);
        mRetrofitMap.put(baseUrl, mRetrofit);
    }

    private Retrofit createRetrofit(String baseUrl) {
        // Also sets the mRetrofit field, so after the call it points at the Retrofit for this URL;
        // a cache hit returns the stored instance, a miss builds and stores a new one.
        mRetrofit = mRetrofitMap.get(baseUrl);
        if (mRetrofit == null) {
            mRetrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                    .client(okHttpClient)
                    .build();

            mRetrofitMap.put(baseUrl, mRetrofit);
        }

        return mRetrofit;
    }


    /**
     * 添加请求头，值为空时移除该头
     *
     * @param name  头字段名
     * @param value 值
     */
    public void addHeader(String name, String value) {
        // A null or empty value removes the header instead of sending an empty one.
        if (TextUtils.isEmpty(value)) {
            headerInterceptor.removeHeader(name);
        } else {
            headerInterceptor.addHeader(name, value);
        }

    }

    public static ApiRepertory getInstance() {
        return ApiRepertory.SingletonHolder.instance;
    }

    /**
     * 获取请求的方法
     * 使用clazz最大好处是 可以必免强转
     */
    public <TApi extends Api> TApi getApiService(Class<TApi> clazz) {
        // With an empty or null baseUrl, the Retrofit from the last lookup is used.
        if (!TextUtils.isEmpty(baseUrl))
            mRetrofit = createRetrofit(baseUrl);
        mTApi = mRetrofit.create(clazz);
        return (TApi) mTApi;
    }

    public  String getBaseUrl(){
        return baseUrl;
    }

    /**
     * 重新设置 base_url
     * @param baseUrl 新的地址
     * @return 新地址
     */
    public String reSetBaseUrl(String baseUrl){
        this.baseUrl=baseUrl;
        // A null URL is stored but no Retrofit is built for it.
        if (this.baseUrl != null) {
            mRetrofit =  createRetrofit(baseUrl);
        }
        return this.baseUrl;
    }

    public void clear(Class<Api> apiClass,String baseUrl){
        // Only drops the cache entry; mRetrofit can still hold the removed instance until the next
        // lookup.
        mRetrofitMap.remove(baseUrl);
    }

    public void clear(){
        mRetrofitMap.clear();
    }

    /**
     * 由内部类实现的单例模式
     * 1、内部类只有在外部类的单例方法第一次被调用的时候才会被加载，这样就实现了懒加载的效果
     * 2、内部类只被加载一次，对象稳定
     */
    private static class SingletonHolder {
        private static final ApiRepertory instance = new ApiRepertory();
    }

}
