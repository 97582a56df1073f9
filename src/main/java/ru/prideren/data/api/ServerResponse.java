package ru.prideren.data.api;

import com.google.gson.annotations.SerializedName;

/**
 * The wrapper the server puts around a result: a success flag, the data and an error message.
 */
public class ServerResponse<T> {
    @SerializedName("success")
    private boolean success;
    @SerializedName("data")
    private T data;
    @SerializedName("error")
    private String error;

    public boolean isSuccess() {
        return success;
    }

    public T getData() {
        return data;
    }

    public String getError() {
        return error;
    }
}
