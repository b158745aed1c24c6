// Stand-in for Google Ad Manager: an ad request with custom targeting.
package com.google.android.gms.ads.admanager;

import com.google.android.gms.ads.AdRequest;

public class AdManagerAdRequest extends AdRequest {

    public static class Builder extends AdRequest.Builder {
        @Override
        protected AdRequest newRequest() {
            return new AdManagerAdRequest();
        }

        public Builder addCustomTargeting(String key, String value) {
            request.customTargeting.put(key, value);
            return this;
        }

        /**
         * Each build returns the same request object, whereas Google's builder makes a new
         * request.
         */
        @Override
        public AdManagerAdRequest build() {
            return (AdManagerAdRequest) request;
        }
    }
}
