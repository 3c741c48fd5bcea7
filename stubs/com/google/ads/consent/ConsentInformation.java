// A stand-in for Google's ad consent library ConsentInformation (an ad service, not rebuilt).
package com.google.ads.consent;

import android.content.Context;

/** Consent state of the ad user. */
public class ConsentInformation {

    private static ConsentInformation instance;

    private ConsentInformation() {
    }

    public static synchronized ConsentInformation getInstance(Context context) {
        if (instance == null) {
            instance = new ConsentInformation();
        }
        return instance;
    }

    /** No location service answers here, so the request location is always unknown. */
    public boolean isRequestLocationInEeaOrUnknown() {
        // Fixed at true, whereas the library answers from the last consent info update.
        return true;
    }
}
