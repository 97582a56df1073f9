/*
 * Carries only the success flag of a word mistake report; an absent key reads as false.
 */
package ru.prideren.data.api.word;

import com.google.gson.annotations.SerializedName;

public class WordMistakeReportResult {
    @SerializedName("success")
    private boolean success;

    public boolean isSuccess() {
        return success;
    }
}
