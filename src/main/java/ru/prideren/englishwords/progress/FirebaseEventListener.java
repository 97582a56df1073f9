/*
 * Sends AppAnalytics events and user properties to Firebase Analytics, turning each parameter map
 * into a Bundle according to each value's type.
 */
package ru.prideren.englishwords.progress;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Map;

public class FirebaseEventListener implements AppAnalytics.EventListener {
    private final FirebaseAnalytics firebase;

    public FirebaseEventListener(Context context) {
        // The Firebase instance is fetched once per listener and reused for every call.
        this.firebase = FirebaseAnalytics.getInstance(context);
    }

    @Override
    public void onUserProperty(String key, String value) {
        firebase.setUserProperty(key, value);
    }

    @Override
    public void onEvent(String event, Map<String, ?> params) {
        Bundle bundle = new Bundle();
        // Integer and Long keep their numeric types, while Float, Boolean, null and any other type
        // become strings. For example, a Float 1.5 arrives as "1.5" and null arrives as an empty
        // string.
        for (Map.Entry<String, ?> e : params.entrySet()) {
            if (e.getValue() instanceof String) {
                bundle.putString(e.getKey(), (String) e.getValue());
            } else if (e.getValue() instanceof Integer) {
                bundle.putInt(e.getKey(), (Integer) e.getValue());
            } else if (e.getValue() instanceof Long) {
                bundle.putLong(e.getKey(), (Long) e.getValue());
            } else if (e.getValue() instanceof Float) {
                bundle.putString(e.getKey(), e.getValue().toString());
            } else if (e.getValue() instanceof Boolean) {
                // Gives the same "true"/"false" text that AppAnalytics uses when it converts flags
                // itself, so both paths match.
                bundle.putString(e.getKey(), ((Boolean) e.getValue())? "true": "false");
            } else if (e.getValue() == null) {
                bundle.putString(e.getKey(), "");
            } else {
                bundle.putString(e.getKey(), e.getValue().toString());
            }
        }


        firebase.logEvent(event, bundle);
    }


}
