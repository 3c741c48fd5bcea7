// A stand-in for Google Mobile Ads' AdRequest (an ad service, not rebuilt).
package com.google.android.gms.ads;

import android.os.Bundle;

/** An ad request; no request is ever filled. */
public class AdRequest {

    /** The error every load ends in: no ad to show. */
    public static final int ERROR_CODE_NO_FILL = 3;

    /** How long a request takes to fail. */
    static final long REQUEST_MILLIS = 1000;

    private AdRequest() {
    }

    public static class Builder {

        /**
         * Extras are dropped here, whereas the library sends them with the request.
         */
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle networkExtras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
