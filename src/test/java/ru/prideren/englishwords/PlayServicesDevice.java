package ru.prideren.englishwords;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's part (robolectric.properties): Robolectric's device has no Google Play services APK, so
 * the device is taken to be one that has them, as a phone with the Play Store does. Sign-in itself
 * stays the stand-in in stubs/ (never signed in).
 */
@Implements(GoogleApiAvailability.class)
public class PlayServicesDevice {
    @Implementation
    protected int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }
}
