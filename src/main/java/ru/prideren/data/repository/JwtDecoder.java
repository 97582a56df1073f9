package ru.prideren.data.repository;

import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Reads the claims of a JSON Web Token. The signature is not checked: the token is only kept and
 * sent back to the server, which checks it.
 */
public final class JwtDecoder {
    private JwtDecoder() {
    }

    /**
     * The payload (the second of the three dot-separated base64url parts) as a map of claims.
     */
    public static Map<String, Object> decode(String token) {
        String payload = token.split("\\.")[1];
        byte[] json = Base64.decode(payload, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
        return new Gson().fromJson(new String(json, StandardCharsets.UTF_8),
                new TypeToken<Map<String, Object>>() {}.getType());
    }
}
