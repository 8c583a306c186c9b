// Stand-in for the ad service's request (the ad service is not rebuilt here). No ad is ever served, so
// the request carries nothing: the test devices the app names are taken and not used.
package com.google.android.gms.ads;

public class AdRequest {
    /** The error every load reports: there is no ad to fill the request with. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {

        /**
         * The device id is ignored here, unlike the real builder, which keeps it.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
