// Stand-in for Google Mobile Ads: an ad request with its custom targeting.
package com.google.android.gms.ads;

import java.util.HashMap;
import java.util.Map;

public class AdRequest {
    public final Map<String, String> customTargeting = new HashMap<>();

    public static class Builder {
        protected final AdRequest request = newRequest();

        protected AdRequest newRequest() {
            return new AdRequest();
        }

        public AdRequest build() {
            return request;
        }
    }
}
