// Stand-in for the Piano ID SDK's sign-in (a sign-in service, not rebuilt; the SDK is not served):
// signIn succeeds at once with a token whose access token is a random UUID made on this machine.
package io.piano.android.id;

import io.piano.android.id.models.PianoIdToken;

import java.util.UUID;

public final class PianoId {
    public static PianoIdToken signIn() {
        return new PianoIdToken(UUID.randomUUID().toString());
    }
}
