/*
 * Retrofit turns getPictures into a GET on api/ under the client's base URL, with each argument
 * becoming one query parameter; the caller runs the returned Call.
 */
package ru.prideren.data.api.picture;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface PixabayPictureService {
    @GET("api/")
    Call<PictureSearchResponse> getPictures(
            @Query("key") String key,
            @Query("q") String query,
            @Query("lang") String language,
            @Query("safesearch") boolean safeSearch,
            @Query("page") int page,
            @Query("per_page") int perPage,
            @Query("orientation") String orientation
    );
}
