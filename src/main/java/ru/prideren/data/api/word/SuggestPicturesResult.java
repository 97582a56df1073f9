/*
 * Gson-mapped envelope for a picture-suggestion response: a success flag, a data block and an
 * error message. The nested data block holds the suggested pictures, deserialized directly as
 * Attachment database entities, plus a powered_by attribution string.
 */
package ru.prideren.data.api.word;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import ru.prideren.data.entities.db.Attachment;

public class SuggestPicturesResult {
    @SerializedName("success")
    private final boolean success;
    /**
     * Nothing here ties success to data or error; each is filled independently from the JSON and
     * is null if absent.
     */
    @SerializedName("data")
    private final SuggestPicturesData data;
    @SerializedName("error")
    private final String error;

    public SuggestPicturesResult(boolean success, SuggestPicturesData data, String error) {
        this.success = success;
        this.data = data;
        this.error = error;
    }

    public SuggestPicturesData getData() {
        return data;
    }

    public String getError() {
        return error;
    }

    public boolean isSuccess() {
        return success;
    }

    public static class SuggestPicturesData {
        /**
         * Pictures deserialize straight into the database entity type Attachment, so its field
         * names must match the JSON keys.
         */
        @SerializedName("pictures")
        private final List<Attachment> pictures;

        @SerializedName("powered_by")
        private final String poweredBy;

        public SuggestPicturesData(List<Attachment> pictures, String poweredBy) {
            this.pictures = pictures;
            this.poweredBy = poweredBy;
        }

        public List<Attachment> getPictures() {
            return pictures;
        }

        public String getPoweredBy() {
            return poweredBy;
        }
    }
}
