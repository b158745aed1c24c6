// Stand-in for the Mediastream player SDK (not served): the settings a player is built from.
package am.mediastre.mediastreamplatformsdkandroid;

public class MediastreamPlayerConfig {

    public enum PlayerType { VIDEO }

    public enum VideoTypes { VOD }

    public String accountID;
    public PlayerType playerType;
    public String id;
    public VideoTypes type;
}
