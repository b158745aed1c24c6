/*
 * Fetches, edits and deletes the signed-in user's record through Retrofit calls launched on the
 * main dispatcher, and reads the access token from the stored Piano ID token on each call.
 * getCompleteUserData makes two calls in order: the basic one yields the uid that the complete
 * read and deleteUser both use, so a delete relies on an earlier successful read. Results reach a
 * listener or, for deletes, the stateDelete LiveData, and signOut clears both the token and the
 * shared instance.
 */
package Piano

import android.content.Context
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ixtalix.android.Utilities.StateUser
import com.mitevia.mdcamussdk_prev.mdcamussdk.MDCamusSDK
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata.MDCamusConstants
import java.util.HashMap
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import retrofit2.await

/**
 * The signed-in user's data: read, update and delete through ApiInterface, with the access token
 * kept by PrefsStorage. Sign-in itself belongs to Piano ID.
 */
class MDPianoManager private constructor(context: Context) {

    private val prefsStorage = SimpleDependenciesProvider.getInstance(context).prefsStorage

    /**
     * Observers receive userDeleteSuccess or userDeleteFail after each deleteUser; postValue lets
     * the value be set from any thread.
     */
    private val _stateDelete = MutableLiveData<StateUser>()
    val stateDelete: LiveData<StateUser>
        get() = _stateDelete

    // Set by getCompleteUserData; deleteUser needs it.
    private var uid: String? = null

    companion object {
        private const val URL_PIANO = "https://id-api.example"
        private const val AID = "YOUR_APP_ID"
        private const val API_TOKEN = "YOUR_API_TOKEN"

        private var instance: MDPianoManager? = null

        @JvmStatic
        fun getInstance(): MDPianoManager {
            // Built lazily from the SDK's context on first use, and built again after signOut
            // clears it.
            if (instance == null) {
                instance = MDPianoManager(MDCamusSDK.getmContext())
            }
            return instance!!
        }
    }

    private fun api(baseUrl: String): ApiInterface =
        ApiClient().getClient(baseUrl).create(ApiInterface::class.java)

    /**
     * Reads the user's uid, then the complete record with its custom fields. Without a stored
     * token the listener gets onLogout.
     */
    fun getCompleteUserData(listener: MDListenerPianoSuccess) {
        val accessToken = prefsStorage.pianoIdToken?.accessToken
        if (accessToken == null) {
            listener.onLogout()
            return
        }
        // An exception in either call, including a null user or uid in the basic answer, ends in
        // onRequestError, possibly after onUserGet has already fired.
        CoroutineScope(Dispatchers.Main).launch(CoroutineExceptionHandler { _, exception ->
            Log.e("error", "get user error")
            listener.onRequestError()
        }) {
            val basic = api(URL_PIANO).getUserBasicData(accessToken).await()
            uid = basic.user!!.uid!!
            listener.onUserGet()
            val complete = api(URL_PIANO).getUserCompleteData(accessToken, AID, uid!!, API_TOKEN).await()
            listener.onSuccesRequest(complete)
        }
    }

    /**
     * Sends every field of the form as text.
     */
    fun updateUser(json: JSONObject) {
        val accessToken = prefsStorage.pianoIdToken?.accessToken ?: return
        val map = HashMap<String, String>()
        for (key in json.keys()) {
            // Every value goes as its string form, so {"age":30,"news":true} sends age=30 and
            // news=true as text.
            map[key] = json.get(key).toString()
        }
        // Failures are only logged, and no caller is told.
        CoroutineScope(Dispatchers.Main).launch(CoroutineExceptionHandler { _, exception ->
            Log.e("error", "update user error")
        }) {
            api(MDCamusConstants.kURL_BASE_SDK).updateUser(accessToken, map).await()
        }
    }

    fun deleteUser() {
        CoroutineScope(Dispatchers.Main).launch(CoroutineExceptionHandler { _, exception ->
            _stateDelete.postValue(StateUser.userDeleteFail)
        }) {
            // If getCompleteUserData has not set uid, the !! throws and the handler posts
            // userDeleteFail.
            val response = api(URL_PIANO).deleteUser(AID, uid!!, API_TOKEN, "all").await()
            _stateDelete.postValue(if (response.code == 0) StateUser.userDeleteSuccess else StateUser.userDeleteFail)
        }
    }

    /**
     * Forgets the token; the next getInstance starts a new manager.
     */
    fun signOut() {
        prefsStorage.pianoIdToken = null
        // The next instance starts with no uid and a new stateDelete, so observers of the old
        // LiveData hear no later deletes.
        instance = null
    }
}
