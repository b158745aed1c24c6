// Stand-in for the Mediastream player SDK (not served): the mini-player settings a callback gets.
package am.mediastre.mediastreamplatformsdkandroid;

public class MediastreamMiniPlayerConfig {
}
