// Stand-in for Google Mobile Ads: AdView. Plain: an empty view that loads no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    public AdView(Context context) { super(context); }

    public void setAdUnitId(String id) {}

    public void loadAd(AdRequest request) {}

    public void pause() {}

    public void resume() {}

    public void destroy() {}
}
