/*
 * Declares three Retrofit calls on the word API: autocomplete, parsed into AutocompleteResult; an
 * image fetch, left as a raw ResponseBody for the caller to read and close; and a form-encoded
 * mistake report, whose fields are taken whole from the caller's map.
 */
package ru.prideren.data.api.word;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface WordService {
    @GET("word/autocomplete")
    Call<AutocompleteResult> autocomplete(
            @Query("lang") String language,
            @Query("native_lang") String nativeLanguage,
            @Query("word") String wordToFind);

    @GET("word/image")
    Call<ResponseBody> getImage(
            @Query("src") String source,
            @Query("id") String id
    );

    @FormUrlEncoded
    @POST("word/report_mistake")
    Call<WordMistakeReportResult> reportMistake(
            @FieldMap Map<String, String> fields
    );
}
