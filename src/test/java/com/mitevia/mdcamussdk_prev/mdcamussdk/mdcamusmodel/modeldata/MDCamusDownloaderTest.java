/*
 * Checks two fallbacks of MDCamusDownloader on a request that cannot connect. With a copy saved
 * through saveContent for the URL, the failed request delivers that copy. With no active network
 * and no copy, it delivers an error object with code 460 and a message. download() turns the
 * listener into a return value by polling.
 */
package com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.mitevia.mdcamussdk_prev.mdcamussdk.MDCamusSDK;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The downloader's cache and offline answers, on a port where nothing listens. */
@RunWith(RobolectricTestRunner.class)
public class MDCamusDownloaderTest {
    private static final String URL = "http://localhost:9/boards/1";

    @Before
    public void setUp() {
        MDCamusSDK.initialize(RuntimeEnvironment.getApplication(), "test-key");
    }

    private JSONObject download() throws InterruptedException {
        // A one-element array lets the anonymous listener, which may only capture effectively
        // final locals, hand its result back.
        final JSONObject[] got = new JSONObject[1];
        MDCamusDownloader.downloadResourceWithURL(URL, new MDCamusDownloader.MDCamusDownloaderListener() {
            @Override public void downloadSucces(JSONObject json) { got[0] = json; }
            // An error leaves got[0] null, so download() then returns null after its full wait.
            @Override public void downloadError() { }
        }, false);
        // Up to 200 rounds of 50 ms, about 10 seconds. Each round runs the main looper's pending
        // tasks, where the listener may be called, and the loop stops once a result is set.
        for (int i = 0; i < 200 && got[0] == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return got[0];
    }

    @Test
    public void failedRequestServesTheCachedCopy() throws Exception {
        MDCamusDownloader.saveContent(URL, "{\"data\":{\"title\":\"Cached\"}}");
        assertEquals("Cached", download().getJSONObject("data").getString("title"));
    }

    @Test
    public void offlineWithoutCacheAnswersNoConnection() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the downloader sees no connection, and nothing is saved for URL
        // in this test.
        shadowOf(cm).setActiveNetworkInfo(null);
        JSONObject json = download();
        assertEquals(460, json.getInt("code"));
        assertEquals("No connection", json.getString("message"));
    }
}
