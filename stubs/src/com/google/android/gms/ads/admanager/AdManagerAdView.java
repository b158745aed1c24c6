// Stand-in for Google Ad Manager: see BaseAdView.
package com.google.android.gms.ads.admanager;

import android.content.Context;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.BaseAdView;

public class AdManagerAdView extends BaseAdView {
    public AdManagerAdView(Context context) {
        super(context);
    }

    public void setAdSizes(AdSize... sizes) {
        // Only the first size is kept; Ad Manager keeps them all.
        setAdSize(sizes.length > 0 ? sizes[0] : null);
    }
}
