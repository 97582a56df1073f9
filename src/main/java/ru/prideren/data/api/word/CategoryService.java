package ru.prideren.data.api.word;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface CategoryService {
    /**
     * The zip of the category's word audio files. Callers take only the built request and download
     * it themselves.
     */
    @GET("category/audio")
    Call<ResponseBody> getAudio(
            @Query("lang") String language,
            @Query("id") String categoryId
    );
}
