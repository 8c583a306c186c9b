// Stand-in for the ad service's request builder under the shrunk name the dashboard uses:
// b(String) adds a test device, a() builds the request.
package com.google.android.gms.ads;

public class d_2 {
    private final AdRequest.Builder builder = new AdRequest.Builder();

    public d_2 b(String testDeviceId) {
        builder.addTestDevice(testDeviceId);
        return this;
    }

    public AdRequest a() {
        return builder.build();
    }
}
