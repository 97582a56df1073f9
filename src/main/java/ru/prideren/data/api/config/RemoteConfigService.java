/*
 * Retrofit endpoint returning remote configuration as a flat string-to-string map, chosen by
 * flavor and store query parameters.
 */
package ru.prideren.data.api.config;

import io.reactivex.Single;

import java.util.Map;

import ru.prideren.data.api.ServerResponse;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface RemoteConfigService {

    @GET("remote_config")
    Single<ServerResponse<Map<String, String>>> getConfig(
            @Query("flavor") String flavor, @Query("store") String store);
}
