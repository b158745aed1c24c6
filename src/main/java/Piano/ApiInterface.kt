/*
 * Declares the Retrofit endpoints for reading, updating and deleting user data, subscribing to
 * newsletters, and registering push devices, topics and opens. Each method returns an unexecuted
 * Call that must be run or enqueued. The @FieldMap methods send the map's entries as form-encoded
 * fields. Paths begin with a slash, so Retrofit resolves them against the host of the base URL
 * that built the instance and drops any path that URL holds.
 */
package Piano

import com.ixtalix.android.models.MDCategoryResponse
import com.ixtalix.android.models.MDPushResponse
import java.util.HashMap
import retrofit2.Call
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface ApiInterface {

    // Actualización de datos de usuario
    @FormUrlEncoded
    @POST("/camus_id.php")
    fun updateUser(@Header("Authorization") authToken:String, @FieldMap hashmap:HashMap<String, String>): Call<PianoResponse>

    // Obtencion de datos de usuario
    @POST("/api/v3/user/get")
    fun getUserBasicData(@Header("Authorization") authToken:String):Call<PianoResponse>

    // Obtencion de datos de usuario

    @GET("/api/v3/publisher/user/update")
    fun getUserCompleteData(@Header("Authorization") authToken:String, @Query("aid") aid:String, @Query("uid") uid:String, @Query("api_token") apiToken:String):Call<PianoResponse>

    //Borrado de datos de usuario

    @GET("/api/v3/publisher/gdpr/delete")
    fun deleteUser(@Query("aid") aid:String, @Query("uid") uid:String, @Query("api_token") apiToken:String, @Query("scope") scope:String):Call<PianoResponse>

    // Envío a newsletters
    @FormUrlEncoded
    @POST("/mailchimp/tasks.php")
    fun suscribeNewsletter(@FieldMap hashmap:HashMap<String, String>):Call<NewsletterResponse>

    @FormUrlEncoded
    @POST("/v1/devices")
    fun registerPush(@FieldMap hashmap:HashMap<String, String>):Call<MDPushResponse>

    /**
     * Uses the same path as registerPush, but sends it as a PUT.
     */
    @FormUrlEncoded
    @PUT("/v1/devices")
    fun registerTopics(@FieldMap hashmap:HashMap<String, String>):Call<MDPushResponse>

    /**
     * The id is URL-encoded into the path, and Retrofit throws on a null value instead of sending
     * the request.
     */
    @POST("/v1/{contentId}")
    @FormUrlEncoded
    fun descargarTopics(@Path("contentId") id:String?, @FieldMap hashmap:HashMap<String,String>):Call<MDCategoryResponse>

    @FormUrlEncoded
    @POST("/v1/devices/push_opens")
    fun registerPushOpen(@FieldMap hashmap:HashMap<String, String>):Call<MDPushResponse>
}
