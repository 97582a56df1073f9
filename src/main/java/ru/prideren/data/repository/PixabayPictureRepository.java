/*
 * Searches Pixabay for pictures matching a query and turns each hit into an id and URL pair; the
 * HTTP call runs synchronously when the returned Single is subscribed.
 */
package ru.prideren.data.repository;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.review.pair.StringPair;

import ru.prideren.data.api.picture.PictureSearchResponse;
import ru.prideren.data.api.picture.PixabayPictureService;

public class PixabayPictureRepository {

    private final PixabayPictureService pixabayService;

    public PixabayPictureRepository(PixabayPictureService pixabayService) {
        this.pixabayService = pixabayService;
    }

    public Single<List<StringPair>> searchPictures(String q, String lang, int numberOfPictures) {
        // execute blocks whichever thread subscribes, and an IOException becomes the Single's
        // error. The request asks for page 1 with numberOfPictures results in horizontal
        // orientation.
        return Single.fromCallable(() -> {
            PictureSearchResponse response = pixabayService.getPictures(
                    "YOUR_PIXABAY_API_KEY",
                    q,
                    lang,
                    true,
                    1,
                    numberOfPictures,
                    "horizontal"
            ).execute().body();

            // A null body, which Retrofit gives for an unsuccessful response, yields an empty list
            // rather than an error.
            if (response == null)
                return Collections.emptyList();

            if (response.getHits().isEmpty())
                return Collections.emptyList();

            List<StringPair> result = new ArrayList<>(response.getHits().size());
            for (PictureSearchResponse.Hit hit : response.getHits()) {
                result.add(new StringPair(hit.getId(), hit.getUrl()));
            }
            return result;
        });
    }
}
