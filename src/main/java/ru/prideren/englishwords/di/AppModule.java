/*
 * Builds the network clients and service objects that the factories in this package hand out.
 * provideRetrofit makes the main API Retrofit with 30-second timeouts and a User-Agent
 * interceptor. The service methods create Retrofit interfaces from a Retrofit passed in, and the
 * picture service builds its own separate client. ProductRepository is satisfied by passing
 * BillingProductRepository through unchanged.
 */
package ru.prideren.englishwords.di;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.y.a.a;

import ru.prideren.data.api.account.AccountService;
import ru.prideren.data.api.android.AndroidService;
import ru.prideren.data.api.picture.PixabayPictureService;
import ru.prideren.data.api.premium.PremiumService;
import ru.prideren.data.api.word.CategoryService;
import ru.prideren.data.api.word.WordService;
import ru.prideren.data.repository.BillingProductRepository;
import ru.prideren.data.repository.ProductRepository;

public class AppModule {

    private final Context context;

    public AppModule(Context context) {
        this.context = context;
    }

    public Context provideContext() {
        return context;
    }

    public Retrofit provideRetrofit() {
        // Used for both the read and the connect timeout, in seconds; the write timeout keeps the
        // OkHttp default.
        int timeout = 30;
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .readTimeout(timeout, TimeUnit.SECONDS)
                .connectTimeout(timeout, TimeUnit.SECONDS)
                .addInterceptor(chain -> {
                    Request originalRequest = chain.request();
                    Request.Builder requestBuilder = originalRequest.newBuilder();
                    // header() replaces any User-Agent already on the request, so every call
                    // through this client carries the fixed value.
                    requestBuilder.header("User-Agent", "sample_android");
                    return chain.proceed(requestBuilder.build());
                })
                .build();

        return new Retrofit.Builder()
                .baseUrl(System.getProperty("app.api.url", "https://service.example/api/"))
                .client(okHttpClient)
                .addConverterFactory(a.f())
                .build();
    }

    /**
     * Builds a fresh OkHttpClient, without the User-Agent interceptor, and a separate Retrofit
     * from the app.pixabay.url property or its default on every call. It does not use the Retrofit
     * the other providers receive.
     */
    public PixabayPictureService providePixabayPictureService() {
        int timeout = 30;
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .readTimeout(timeout, TimeUnit.SECONDS)
                .connectTimeout(timeout, TimeUnit.SECONDS)
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("app.pixabay.url", "https://pixabay.com/"))
                .client(okHttpClient)
                .addConverterFactory(a.f())
                .build();
        return retrofit.create(PixabayPictureService.class);
    }

    public CategoryService provideCategoryService(Retrofit retrofit) {
        return retrofit.create(CategoryService.class);
    }

    public WordService provideWordService(Retrofit retrofit) {
        return retrofit.create(WordService.class);
    }

    public AndroidService provideAndroidService(Retrofit retrofit) {
        return retrofit.create(AndroidService.class);
    }

    /**
     * The account and premium calls answer with Rx types, so these services add the RxJava 2 call
     * adapter.
     */
    public AccountService provideAccountService(Retrofit retrofit) {
        return rxService(retrofit, AccountService.class);
    }

    public PremiumService providePremiumService(Retrofit retrofit) {
        return rxService(retrofit, PremiumService.class);
    }

    /**
     * newBuilder() copies the given Retrofit's settings and adds the RxJava 2 adapter only to the
     * copy. The Retrofit passed in is left unchanged for the other services.
     */
    private static <T> T rxService(Retrofit retrofit, Class<T> service) {
        return retrofit.newBuilder()
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(service);
    }

    /**
     * Binds the ProductRepository interface by returning the very object it is given.
     */
    public ProductRepository provideProductRepository(BillingProductRepository billingRepository) {
        return billingRepository;
    }
}
