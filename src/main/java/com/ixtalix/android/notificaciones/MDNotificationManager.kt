/*
 * Keeps this device's push registration and topic subscriptions in step with a remote service.
 * Construction fetches the Firebase messaging token, stores it under "tokenMT" and registers it
 * with the base topic "nacional"; every later request reads the token back from those preferences.
 * descargarTopis fetches topics and, depending on its flags, publishes them as a flat profile
 * list, a flat list, or a list of categories that each hold a merged check list. The UI flips each
 * item's check, and guardarTopics turns the checked names of one of those lists into the string it
 * saves. Network failures are only logged, apart from the save status.
 */
package com.ixtalix.android.notificaciones

import Piano.ApiClient
import Piano.ApiInterface
import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.firebase.messaging.FirebaseMessaging
import com.ixtalix.android.models.MDCategoryTopics
import com.ixtalix.android.models.MDTopicsCheckItems
import java.util.Locale
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.await

class MDNotificationManager(internal val context: Context) {

    private val sharedpreferences = context.getSharedPreferences("Sharedpreferencestoken", Context.MODE_PRIVATE)
    /**
     * One editor is shared by every write; each put is followed by commit, which writes
     * synchronously.
     */
    val editor: SharedPreferences.Editor = sharedpreferences.edit()
    private val _listTopicsItems = MutableLiveData<ArrayList<MDTopicsCheckItems>>()
     private val _listTopicsItemsjut = MutableLiveData<ArrayList<MDTopicsCheckItems>>()
    val listTopicsItems: LiveData<ArrayList<MDTopicsCheckItems>>
        get() = _listTopicsItems
    val listTopicsItemsjut: LiveData<ArrayList<MDTopicsCheckItems>>
        get() = _listTopicsItemsjut

   private val _listTopicsCategory = MutableLiveData<ArrayList<MDCategoryTopics>>()
    val listTopicsCategory: LiveData<ArrayList<MDCategoryTopics>>
        get() = _listTopicsCategory

    private val _status = MutableLiveData<String>()
    val status: LiveData<String>
        get() = _status

    /**
     * Replaced as a whole by each category download, then filled in place by validar.
     */
    var listCategory: ArrayList<MDCategoryTopics> = ArrayList()



    companion object {
        // Read by getDataListTopics for the checked flags and names in the category branch, so it
        // must be assigned before guardarTopics is called with listcat true, or the lateinit
        // access throws.
        lateinit var instance: MDNotificationManager
    }

    init {
        // Runs once per instance; if the token task fails, nothing is stored and no registration
        // is sent.
        FirebaseMessaging.getInstance().token.addOnCompleteListener({ task ->
            if (task.isSuccessful) {
                val token = task.result
                // Committed before registerPush runs, because that method reads the token back
                // from preferences rather than from this task.
                editor.putString("tokenMT", token).commit()
                registerPush()
            }
        })

    }

     fun registerPush() {
        var map = HashMap<String, String>()
        map["token"] = sharedpreferences.getString("tokenMT", "")!!
        map["apiKey"] = "YOUR_API_KEY"
        map["platform"] = "4"
        map["topics"] = "nacional"
        // Each launch uses a new scope on the main dispatcher that no method here cancels; the
        // handler only logs, so a failed registration leaves needsFirstTimeToken unchanged.
        CoroutineScope(Dispatchers.Main).launch(CoroutineExceptionHandler { _, exception ->
            Log.e("error", "register error token")
        }) {
            val adaptador = ApiClient().getClient("https://ccm-api.example").create(ApiInterface::class.java)
            adaptador.registerPush(map).await()
            editor.putBoolean("needsFirstTimeToken", true).commit()
        }

    }


     fun descargarTopis(topTopics: Boolean, forProfile: Boolean) {
        val apiClient = ApiClient()
        val map = HashMap<String,String>()
        map["topic"] = "all"
        map["apiKey"] = "YOUR_API_KEY"
        map["token"] = sharedpreferences.getString("tokenMT", "")!!
        map["showRemaining"] = "1"
        CoroutineScope(Dispatchers.Main).launch(CoroutineExceptionHandler { _, exception ->
           Log.e("error", "r")
        }) {
            val adaptador =
                apiClient.getClient("https://ccm-api.example").create(ApiInterface::class.java)
            // topTopics picks the endpoint path: "top-topics" when true, "category-topics"
            // otherwise.
            val list = adaptador.descargarTopics(
                if (topTopics) {
                    "top-topics"
                } else {
                    "category-topics"
                }, map
            ).await()
            Log.e("e", list.toString())
            // There are three outcomes. With forProfile, the categories are flattened into
            // listTopicsItemsjut. Otherwise, a response with device goes through validar into
            // listTopicsCategory, and one without it posts its plain topics to listTopicsItems.
            // The profile branch asserts that device is present, so a response without it ends in
            // the exception handler.
            if (forProfile) {
              listaperfil(list.device!!.categories)
            } else {
                if (list.device != null) {
                    listCategory = list.device!!.categories
                    validar()
                } else {
                    _listTopicsItems.postValue(list.topics)
                }

            }


        }
    }

    /**
     * Flattens all categories into one list: for each category, its subscribed topics other than
     * "nacional" come first with check true, then its remaining topics with check false.
     */
    private fun listaperfil(data:ArrayList<MDCategoryTopics>) {
        val lista = ArrayList<MDTopicsCheckItems>()
        for (x in data.indices){
            for (y in data[x].topics.indices){
                if(data[x].topics[y].name !="nacional"){
                    val id= data[x].topics[y].id
                    val label = data[x].topics[y].label
                    val title= data[x].topics[y].title
                    val description= data[x].topics[y].description
                    val image= data[x].topics[y].image
                    val name = data[x].topics[y].name
                    lista.add(MDTopicsCheckItems(id,label,name, title,description, image,true))
                }
            }
            for (y in data[x].remainingTopics.indices){
                val id= data[x].remainingTopics[y].id
                val label = data[x].remainingTopics[y].label
                val title= data[x].remainingTopics[y].title
                val description= data[x].remainingTopics[y].description
                val image= data[x].remainingTopics[y].image
                val name = data[x].remainingTopics[y].name
                lista.add(MDTopicsCheckItems(id,label,name, title,description,image,false))
            }
        }




        _listTopicsItemsjut.postValue(lista)
    }


    /**
     * Builds a category's merged list only while its listtopics is still null; a category that
     * already has one is skipped and left out of the posted list, as is one whose merged list is
     * empty. The posted list replaces the previous value.
     */
    private fun validar(){
        val listacategory = ArrayList<MDCategoryTopics>()
        for (z in listCategory.indices){
        if(listCategory[z].listtopics == null){

            listCategory[z].listtopics=juntarTopics(listCategory[z].topics, listCategory[z].remainingTopics)


                if(listCategory[z].listtopics!!.size>0){
                    listacategory.add(listCategory[z])
                }


            }
        }
        _listTopicsCategory.postValue(listacategory)
    }

    /**
     * Example: topics [nacional, deportes] and remaining [clima] give [deportes checked, clima
     * unchecked]; "nacional" is dropped here, and getDataListTopics adds it back on save.
     */
    private fun juntarTopics(topics: ArrayList<MDTopicsCheckItems>, remainingTopics: ArrayList<MDTopicsCheckItems>): ArrayList<MDTopicsCheckItems> {
        val lista = ArrayList<MDTopicsCheckItems>()
        for (x in topics.indices){
            if(topics[x].name !="nacional"){
                val id= topics[x].id
                val label =topics[x].label
                val title= topics[x].title
                val description= topics[x].description
                val image= topics[x].image
                val name = topics[x].name
                lista.add(MDTopicsCheckItems(id,label,name, title,description, image,true))
            }
        }
        for (y in remainingTopics.indices){
            val id= remainingTopics[y].id
            val label =remainingTopics[y].label
            val title= remainingTopics[y].title
            val description= remainingTopics[y].description
            val image= remainingTopics[y].image
            val name = remainingTopics[y].name
            lista.add(MDTopicsCheckItems(id,label,name, title,description,image,false))
        }
        return lista
    }


    fun guardarTopics(listcat: Boolean, listitem: Boolean, listitemjun: Boolean) {
        val tokenMT = sharedpreferences.getString("tokenMT", "")
        // With no stored token, nothing is sent and no status is posted.
        if (tokenMT !="") {
            val listTopics = getDataListTopics(listcat, listitem, listitemjun)
            Log.e("token", listTopics)
            val map = HashMap<String,String>()
            map["token"] = sharedpreferences.getString("tokenMT", "")!!
            map["apiKey"] = "YOUR_API_KEY"
            map["platform"] = "4"
            map["topics"] = listTopics
            CoroutineScope(Dispatchers.Main).launch(CoroutineExceptionHandler { _, exception ->
                Log.e("error", "r")
                // A save that fails, as when offline, is reported as one that the service refused.
                if (!listitemjun) {
                    _status.postValue("error")
                }
            }) {
                val resulguardandoTopics = ApiClient().getClient("https://ccm-api.example").create(ApiInterface::class.java).registerTopics(map).await()

                // Saves of the profile list (listitemjun) post no status; all other saves post the
                // status string returned by the service.
                if (!listitemjun) {
                    _status.postValue(resulguardandoTopics.status)
                }
            }
        }
    }


    fun registrarpushopen(idMessage: String) {
        val tokenMT = sharedpreferences.getString("tokenMT", "")
        if (tokenMT  !="") {
            val map = HashMap<String,String>()
            map["token"] = sharedpreferences.getString("tokenMT", "")!!
            map["apiKey"] = "YOUR_API_KEY"
            map["platform"] = "4"
            // An empty message id sends nothing.
            if (idMessage != "") {
                map["messageId"] = idMessage

                CoroutineScope(Dispatchers.Main).launch(CoroutineExceptionHandler { _, exception ->
                    Log.e("error", "r")
                }) {
                    val adaptador = ApiClient().getClient("https://ccm-api.example").create(
                        ApiInterface::class.java)
                    adaptador.registerPushOpen(map).await()
                }
            }
        }
    }


    /**
     * Only one source is read, in this order: categories when listcat is set and loaded, else the
     * flat list when listitem is set and loaded, else the profile list when listitemjun is set and
     * loaded. A source that is requested but not yet loaded falls through to the next; if none
     * applies, data stays empty. Each checked name is lowercased with Locale.ROOT and appended as
     * ", name".
     */
    private fun getDataListTopics(listcat: Boolean, listitem: Boolean, listitemjun: Boolean): String {
        var data =""
        if (listTopicsCategory.value != null && listcat){
            for (a in listTopicsCategory.value!!.indices){
                // Asserts that listtopics is non-null, which holds for every category posted by
                // validar.
                for (b in listTopicsCategory.value!![a].listtopics!!.indices){
                    if (instance.listTopicsCategory.value!![a].listtopics!![b].check) {

                        data +=", ${instance.listTopicsCategory.value!![a].listtopics!![b].name.lowercase(Locale.ROOT)}"

                    }
                }
            }
        }else{
            if (listTopicsItems.value !=null && listitem) {
                for (x in listTopicsItems.value!!.indices){
                    if(listTopicsItems.value!![x].check){
                        data +=", ${listTopicsItems.value!![x].name.lowercase(Locale.ROOT)}"
                    }
                }
            }else if (listTopicsItemsjut.value !=null && listitemjun) {
                for (x in listTopicsItemsjut.value!!.indices){
                    if(listTopicsItemsjut.value!![x].check){
                        data +=", ${listTopicsItemsjut.value!![x].name.lowercase(Locale.ROOT)}"
                    }
                }
            }
        }
            // "nacional" always heads the comma-separated topic list
            data = if (data.contains("nacional")){
                "nacional" + data.split(", ").filter { it.isNotEmpty() && it != "nacional" }.joinToString("") { ", $it" }
            }else{
                "nacional$data"
            }
        // Examples: ", deportes, clima" becomes "nacional, deportes, clima"; ", nacional, clima"
        // splits into ["", "nacional", "clima"] and becomes "nacional, clima"; nothing checked
        // gives just "nacional". The test is a substring match, so ", internacional" takes the
        // first branch and yields "nacional, internacional".
        return data

    }

}
