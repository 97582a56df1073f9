package ru.prideren.englishwords.di;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import k.a0;
import k.x;

import retrofit2.t;
import retrofit2.gson.a;

import ru.prideren.data.api.android.AndroidService;
import ru.prideren.data.api.picture.PixabayPictureService;
import ru.prideren.data.api.word.CategoryService;
import ru.prideren.data.api.word.WordService;
import ru.prideren.data.repository.BillingProductRepository;
import ru.prideren.data.repository.ProductRepository;

/**
 * Holds the application-level Context and builds the shared HTTP clients and Retrofit services.
 */
public class AppModule {

    private final Context context;

    public AppModule(Context context) {
        this.context = context;
    }

    public Context provideContext() {
        return context;
    }

    public t provideRetrofit() {
        // The same 30-second value is passed to both e and d.
        int timeout = 30;
        x okHttpClient = new x.b()
                .e(timeout, TimeUnit.SECONDS)
                .d(timeout, TimeUnit.SECONDS)
                .a(chain -> {
                    a0 originalRequest = chain.a();
                    a0.a requestBuilder = originalRequest.g();
                    requestBuilder.c("User-Agent", "sample_android");
                    return chain.d(requestBuilder.a());
                })
                .b();

        // Retrofit requires the base URL to end with "/". Service paths are resolved against it.
        return new t.b()
                .b("https://service.example/api/")
                .f(okHttpClient)
                .a(a.f())
                .d();
    }

    /**
     * A separate client with no interceptor, so Pixabay requests do not carry the custom
     * User-Agent.
     */
    public PixabayPictureService providePixabayPictureService() {
        int timeout = 30;
        x okHttpClient = new x.b()
                .e(timeout, TimeUnit.SECONDS)
                .d(timeout, TimeUnit.SECONDS)
                .b();

        t retrofit = new t.b()
                .b("https://pixabay.com/")
                .f(okHttpClient)
                .a(a.f())
                .d();
        return retrofit.b(PixabayPictureService.class);
    }

    /**
     * Uses the injected Retrofit, so it shares the base URL and User-Agent set in provideRetrofit.
     */
    public CategoryService provideCategoryService(t retrofit) {
        return retrofit.b(CategoryService.class);
    }

    public WordService provideWordService(t retrofit) {
        return retrofit.b(WordService.class);
    }

    public AndroidService provideAndroidService(t retrofit) {
        return retrofit.b(AndroidService.class);
    }

    /**
     * Exposes the billing repository under the ProductRepository type.
     */
    public ProductRepository provideProductRepository(BillingProductRepository billingRepository) {
        return billingRepository;
    }
}
