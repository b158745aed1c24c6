// Stand-in for the Mediastream player SDK (not served). The real player resolves config.id to a
// stream through the Mediastream platform; this one keeps the config, the callbacks and the
// ExoPlayer PlayerView it was given, and plays nothing.
package am.mediastre.mediastreamplatformsdkandroid;

import android.content.Context;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.ui.PlayerView;

import java.util.ArrayList;
import java.util.List;

public class MediastreamPlayer {

    private final MediastreamPlayerConfig config;
    private final PlayerView playerView;
    private final List<MediastreamPlayerCallback> callbacks = new ArrayList<>();

    public MediastreamPlayer(Context context, MediastreamPlayerConfig config, FrameLayout container, PlayerView playerView) {
        this.config = config;
        this.playerView = playerView;
    }

    public void addPlayerCallback(MediastreamPlayerCallback callback) {
        callbacks.add(callback);
    }

    public void pause() {
    }

    public void releasePlayer() {
        callbacks.clear();
    }
}
