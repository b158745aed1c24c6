// Stand-in for the Piano ID SDK's Moshi adapter (the SDK is not served): FACTORY reads and writes
// a PianoIdToken as {"access_token": "..."}.
package io.piano.android.id;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;

import io.piano.android.id.models.PianoIdToken;

import java.io.IOException;

public class PianoIdTokenJsonAdapter extends JsonAdapter<PianoIdToken> {
    public static final JsonAdapter.Factory FACTORY = (type, annotations, moshi) ->
            type == PianoIdToken.class ? new PianoIdTokenJsonAdapter() : null;

    @Override
    public PianoIdToken fromJson(JsonReader reader) throws IOException {
        String accessToken = null;
        reader.beginObject();
        while (reader.hasNext()) {
            if (reader.nextName().equals("access_token")) {
                accessToken = reader.nextString();
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        return new PianoIdToken(accessToken);
    }

    @Override
    public void toJson(JsonWriter writer, PianoIdToken value) throws IOException {
        writer.beginObject().name("access_token").value(value.accessToken).endObject();
    }
}
