/*
 * Fetches JSON from URLs through background download tasks, keeps the last usable reply for each
 * URL in a file, and hands the caller a JSONObject through its listener. A download registers its
 * listener in a static map keyed by URL. When the task finishes, a reply carrying code 301 starts
 * a second download of the URL in its data field, and any other reply goes to processResponse.
 * That method parses the reply and either saves it to the cache or falls back to the cached copy.
 * It builds a code 460 object when nothing is available offline, then calls downloadSucces.
 */
package com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata;

import android.util.Log;

import com.mitevia.mdcamussdk_prev.mdcamussdk.MDCamusSDK;
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.MDCamusStatusRed;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MDCamusDownloader  {
    /**
     * Within this file only downloadSucces is ever called, even for offline or unreadable results,
     * and its argument can be null.
     */
    public interface MDCamusDownloaderListener {
        void downloadSucces(JSONObject jsonObject);
        void downloadError();
    }

    /**
     * One listener per URL shared by all downloads; a later request for the same URL replaces the
     * earlier listener, and entries are not removed here, so a reply reaches whichever listener
     * was registered last under its URL.
     */
    private static HashMap<String, MDCamusDownloaderListener> mMapListeners = new HashMap<>();


    /**
     * Does nothing unless a non-null listener is registered under exactly this URL, which for a
     * redirect is the rebuilt URL.
     */
    private static void processResponse(String storiesURLString,String response) {


        if (mMapListeners.containsKey(storiesURLString) && mMapListeners.get(storiesURLString) != null) {
            JSONObject jsonObj = null;
if(response != null && !response.isEmpty()) {

    jsonObj = parseObjectOrArray(response);

    if (jsonObj != null) {
        // An empty data array counts as no content, so the cached reply is used and the cache is
        // left untouched. Any other parsed reply, including one with no data array, is saved as
        // raw text; "[1,2]" is stored as is and read back as {"data":[1,2]}.
        if(jsonObj.optJSONArray("data") != null && jsonObj.optJSONArray("data").length()  <= 0) {
            jsonObj = readContent(storiesURLString);

        }else {
                saveContent(storiesURLString,response);
        }
    }
    else {
        jsonObj = readContent(storiesURLString);
    }
} else {
    jsonObj = readContent(storiesURLString);
}
            // Offline, a null result or an empty object (no cache file) becomes a code 460 object
            // with an empty data string; online, a null or empty result is passed on unchanged.
            boolean sinDAtos = false;
            if(jsonObj == null && !(MDCamusStatusRed.enlinea(MDCamusSDK.getmContext())))
            {
                sinDAtos= true;
            }

            if(sinDAtos || (jsonObj != null && jsonObj.length()  <=  0 &&  !(MDCamusStatusRed.enlinea(MDCamusSDK.getmContext())))) {
                jsonObj = new JSONObject();
                try {
                    jsonObj.put("code",460);
                    jsonObj.put("message","No connection");
                    jsonObj.put("data","");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


            mMapListeners.get(storiesURLString).downloadSucces(jsonObj);


        }
    }


    /**
     * The listener is put in the map before the task starts so the callback can find it; needsPost
     * applies only to this first request, as a redirect request always passes true.
     */
    public static void downloadResourceWithURL(final String urlString,  final  MDCamusDownloaderListener nListener, boolean needsPost)
    {
        mMapListeners.put(urlString,nListener);
        final MDCamusDownloadTask dTask =  new MDCamusDownloadTask(urlString, new MDCamusDownloadTask.MDDownloadThreadFinished() {
            @Override
            public void donwloaderFinished(String response) {

                // Redirects are found by text, so only a reply containing "code":301 directly
                // followed by a comma, with no spaces, counts. If its data is empty or the reply
                // is not a JSON object, no second download starts and the listener is not called.
                if(!response.isEmpty() && response.contains("\"code\":301,")) {
                    // Redirect: follow the URL returned in "data"
                    try {
                        JSONObject respo = new JSONObject(response);

                        if (!respo.optString("data").isEmpty()) {

                            // Example: data "temas/5" gives kURL_BASE_API + "topics/5"; replace
                            // changes every occurrence of "temas". The new URL gets its own map
                            // entry because processResponse looks the listener up by it.
                            final String completeUrl = MDCamusConstants.kURL_BASE_API+ (respo.optString("data").contains("temas") ? respo.optString("data").replace("temas","topics") : respo.optString("data"));
                            mMapListeners.put(completeUrl,nListener);
                            MDCamusDownloadTask dTask1 = new MDCamusDownloadTask(completeUrl, new MDCamusDownloadTask.MDDownloadThreadFinished() {
                                @Override
                                public void donwloaderFinished(String response) {
                                    processResponse(completeUrl, response);
                                }
                            },true);
                            dTask1.execute();

                        }


                    } catch (JSONException e) {
                        e.printStackTrace();

                    }

                } else {
                    processResponse(urlString, response);
                }
            }
        }, needsPost);

        dTask.execute();


    }

    /**
     * Same flow without redirect handling: the task gets true and the params, and the reply goes
     * straight to processResponse.
     */
    public static void downloadResourceWithURLAndParams(final String urlString, final  MDCamusDownloaderListener nListener, String params)
    {
        mMapListeners.put(urlString,nListener);
        final MDCamusDownloadTask dTask2 =  new MDCamusDownloadTask(urlString, new MDCamusDownloadTask.MDDownloadThreadFinished() {
            @Override
            public void donwloaderFinished(String response) {
                processResponse(urlString, response);
            }
        }, true,params);

        dTask2.execute();
    }

    /**
     * Returns the parsed cache, an empty object when there is no file or no application context,
     * or null when the file is neither a JSON object nor a JSON array. A cached array is wrapped
     * under "data".
     */
    public static JSONObject readContent(String storiesURLString)
    {
        String contenido = null;
        // MD5 of "MDCAMUS_" plus the URL, the same name saveContent builds, so both address one
        // file per URL.
        String md5Id= MDCamusUtility.md5("MDCAMUS_"+storiesURLString);
        JSONObject jsonObj = null;
        if(MDCamusSDK.getmContext().getApplicationContext() != null) {
            File filesDirectory = MDCamusSDK.getmContext().getApplicationContext().getFilesDir();
            File dataFile = new File(filesDirectory.getAbsolutePath(), md5Id);

            try {
                if (dataFile.exists()) {

                    FileInputStream fIn = new FileInputStream(dataFile);
                    InputStreamReader isr = new InputStreamReader(fIn);
                    BufferedReader buffreader = new BufferedReader(isr);
                    String readString = buffreader.readLine();
                    // Lines are joined without separators, so line breaks in the stored text are
                    // dropped.
                    contenido = "";
                    while (readString != null) {
                        contenido += readString;
                        readString = buffreader.readLine();
                    }
                    buffreader.close();
                    isr.close();
                }
            } catch (IOException e) {
                Log.e("Archivo no encontrado--", "No encontrado ----- >" + storiesURLString);
            }
        } else
        {
            Log.e("El contexto es nulo---", "NO SE PUEDE GUARDAR ----- >" + storiesURLString+" --data-- ");
        }
        if(contenido != null) {
            jsonObj = parseObjectOrArray(contenido);
        } else
        {
            jsonObj = new JSONObject();
        }

        return jsonObj;

    }

    /**
     * Parses a JSON object, or a bare JSON array wrapped under "data"; null when the text is
     * neither.
     */
    private static JSONObject parseObjectOrArray(String text) {
        // Array text such as "[1,2]" fails as an object and is returned as {"data":[1,2]}, the
        // shape processResponse checks.
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            try {
                JSONObject wrapped = new JSONObject();
                wrapped.put("data", new JSONArray(text));
                return wrapped;
            } catch (JSONException e1) {
                e1.printStackTrace();
                return null;
            }
        }
    }

    public static void saveContent(String storiesURLString,String response)
    {
        String md5Id= MDCamusUtility.md5("MDCAMUS_"+storiesURLString);
        if(response != null) {

            if (MDCamusSDK.getmContext().getApplicationContext() != null) {
                File filesDirectory = MDCamusSDK.getmContext().getApplicationContext().getFilesDir();

                File contentFile = new File(filesDirectory.getAbsolutePath(), md5Id);
                // Deleting first means the file holds only the latest saved reply; the writer here
                // and the reader in readContent both use the platform default charset.
                if (contentFile.exists()) {
                    contentFile.delete();
                }

                try {
                    OutputStreamWriter osw = new OutputStreamWriter(new FileOutputStream(contentFile));
                    osw.write(response);
                    osw.flush();
                    osw.close();

                    Log.e("SE GUARDA---", " id----------> " + storiesURLString);

                } catch (IOException ioe) {
                    Log.e("Error al guardar", " ERROR GUARDAR ACRCHIVO-------------------> " + ioe);
                }
            } else {
                Log.e("El contexto es nulo---", "NO SE PUEDE GUARDAR ----- >" + storiesURLString + " --data-- " + response);
            }
        }else
        {
            Log.e("El contenido error---", "NO SE PUEDE GUARDAR ----- >" + storiesURLString+" --data-- "+response);
        }

    }
}
