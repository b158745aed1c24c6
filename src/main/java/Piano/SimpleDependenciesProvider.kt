/*
 * Lazily creates one shared holder of the application context, a Moshi that reads Piano ID tokens,
 * and a PrefsStorage built from both. Later calls ignore their context argument.
 */
package Piano

import android.content.Context
import com.squareup.moshi.Moshi
import io.piano.android.id.PianoIdTokenJsonAdapter

class SimpleDependenciesProvider private constructor(context: Context) {
    val appContext: Context = context.applicationContext
    val moshi: Moshi = Moshi.Builder().add(PianoIdTokenJsonAdapter.FACTORY).build()
    val prefsStorage: PrefsStorage = PrefsStorage(appContext, moshi)

    companion object {
        private var instance: SimpleDependenciesProvider? = null

        @JvmStatic
        fun getInstance(context: Context): SimpleDependenciesProvider {
            if (instance == null) {
                synchronized(SimpleDependenciesProvider::class.java) {
                    // The check is repeated under the lock so that a thread that waited there does
                    // not build a second holder.
                    if (instance == null) {
                        instance = SimpleDependenciesProvider(context)
                    }
                }
            }
            return instance!!
        }
    }
}
