// Stand-in for the Piano ID SDK's token (the SDK is not served): only the access token that the
// app sends with its user calls.
package io.piano.android.id.models;

public class PianoIdToken {
    public final String accessToken;

    public PianoIdToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
