// Stand-in for the Mediastream player SDK (not served): the player's events.
package am.mediastre.mediastreamplatformsdkandroid;

import org.json.JSONObject;

public interface MediastreamPlayerCallback {
    void onReady();
    void onPlay();
    void onBuffering();
    void onPause();
    void onEnd();
    void onLiveAudioCurrentSongChanged(JSONObject nowPlaying);
    void onNewSourceAdded();
    void onLocalSourceAdded();
    void onAdLoaded();
    void onAdPlay();
    void onAdPause();
    void onAdResume();
    void onAdEnded();
    void onAdError();
    void onAdBuffering();
    void onError(String errorMsg);
    void onPlaybackErrors(JSONObject data);
    void onEmbedErrors(JSONObject data);
    void onFullscreen();
    void offFullscreen();
    void onCastAvailable(Boolean isAvailable);
    void onPrevious();
    void onNext();
    void onConfigChange(MediastreamMiniPlayerConfig configs);
    void onCastSessionStarting();
    void onCastSessionStarted();
    void onCastSessionStartFailed();
    void onCastSessionEnding();
    void onCastSessionEnded();
    void onCastSessionResuming();
    void onCastSessionResumed();
    void onCastSessionResumeFailed();
    void onCastSessionSuspended();
}
