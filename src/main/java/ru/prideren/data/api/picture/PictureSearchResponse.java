/*
 * Gson fills this from the picture search JSON: a list of hits, each with an id and an image
 * address.
 */
package ru.prideren.data.api.picture;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Pixabay's search answer; only the hits are read.
 */
public class PictureSearchResponse {
    @SerializedName("hits")
    private List<Hit> hits;

    public List<Hit> getHits() {
        return hits;
    }

    public static class Hit {
        @SerializedName("id")
        private String id;
        /**
         * Named url, but read from the webformatURL key.
         */
        @SerializedName("webformatURL")
        private String url;

        public String getId() {
            return id;
        }

        public String getUrl() {
            return url;
        }
    }
}
