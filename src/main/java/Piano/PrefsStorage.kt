package Piano

import android.content.Context
import com.squareup.moshi.Moshi
import io.piano.android.id.models.PianoIdToken

/**
 * Keeps the signed-in user's Piano ID token in private preferences, written as JSON through moshi.
 * A null token means nobody is signed in.
 */
class PrefsStorage(context: Context, moshi: Moshi) {

    private val prefs = context.getSharedPreferences("piano", Context.MODE_PRIVATE)
    private val tokenAdapter = moshi.adapter(PianoIdToken::class.java)

    var pianoIdToken: PianoIdToken?
        get() = prefs.getString(KEY_TOKEN, null)?.let { tokenAdapter.fromJson(it) }
        set(value) {
            prefs.edit().putString(KEY_TOKEN, value?.let { tokenAdapter.toJson(it) }).apply()
        }

    companion object {
        private const val KEY_TOKEN = "pianoIdToken"
    }
}
