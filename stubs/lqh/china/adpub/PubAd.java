// Stand-in for the ad networks of PubAdid: no ad is shown. A full-screen request is counted and
// logged, and the network holds no ad points.
package lqh.china.adpub;

import android.util.Log;

public class PubAd {
    public int full_requests;

    public void of_ad_play_full_handler() {
        full_requests++;
        Log.i("PubAd", "full-screen ad requested");
    }

    public int of_get_adpoint() {
        return 0;
    }
}
