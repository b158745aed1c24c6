/*
 * Downloads a feed over HTTP on a background thread and hands the outcome, as a string, to a
 * listener on the main thread. The constructor stores the URL and the listener. doInBackground
 * opens a GET connection and tries to turn the body into a JSONObject with MDDownloadXML. It
 * returns that object's JSON text, the response text read line by line, an exception's text, or
 * null. onPostExecute then passes that value on, so callers must tell JSON, plain text, error text
 * and null apart themselves.
 */
package com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata;

import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

public class MDMTDownloaderManager extends AsyncTask<String, String, String> {

    private MDCamusDownloadTask.MDDownloadThreadFinished mInterface;
    private String mUrlString;
    private boolean mNeedsPost;

    public interface MDDownloadThreadFinished {
        void donwloaderFinished(String responseString);
    }

    public MDMTDownloaderManager(String pUrlString, MDCamusDownloadTask.MDDownloadThreadFinished pListener, boolean pNeedsPost) {

        mUrlString = pUrlString;
        mInterface = pListener;
        mNeedsPost = pNeedsPost;
        Log.e("URL XML---------:", " --------->" + pUrlString);
    }

    @Override
    protected void onPostExecute(String pResponse) {
        super.onPostExecute(pResponse);
        // A null listener is allowed; the result is then dropped.
        if (mInterface != null) {
            mInterface.donwloaderFinished(pResponse);
        }
    }

    @Override
    protected String doInBackground(String... params) {
        String result = null;
        if (mUrlString != null) {
            int status = 0;
            HttpURLConnection client = null;
            try {
                URL url = new URL(mUrlString);
                client = (HttpURLConnection) url.openConnection();
                // The 20-second limit covers only establishing the connection; no read timeout is
                // set here.
                client.setConnectTimeout(20000);
                client.setUseCaches(false);
                client.setRequestMethod("GET");
                client.setDoInput(true);   //Open for In Stream
                status = client.getResponseCode();
                // Any status other than 200, including other 2xx codes, is only logged, and the
                // method then returns null.
                if (status == HttpURLConnection.HTTP_OK) {
                    InputStream inputStream = client.getInputStream();
                    JSONObject xmlFeeed = null;
                    try {
                        xmlFeeed = MDDownloadXML.parseXMLInputStreamToJSONObject(inputStream);
                        if (xmlFeeed != null) {
                            return xmlFeeed.toString();
                        }

                    } catch (XmlPullParserException e) {
                        // A parse error is returned as the exception's text, so the listener
                        // receives it like any other response string.
                        return e.toString();
                    }
                    // Parsing gave no object: fall back to the raw response text
                    BufferedInputStream reader = new BufferedInputStream(client.getInputStream());
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(reader, "UTF-8"));
                    StringBuilder builder = new StringBuilder();
                    String line = null;
                    while ((line = bufferedReader.readLine()) != null) {
                        // Each line gets "\n", so a non-empty result always ends with a newline,
                        // and "\r\n" line endings become "\n".
                        builder.append(line + "\n");
                    }
                    bufferedReader.close();
                    result = builder.toString();
                    reader.close();
                } else {
                    Log.e("DOWNLOAD", "ERROR - status = " + status);
                }
            } catch (IOException e) {
                e.printStackTrace();
                Log.e("Error al descargar", "------IO-EXCEPTION---->>> " + e + "status--> " + status);
                // I/O failures are also returned as text, and the finally block still disconnects
                // before the value reaches onPostExecute.
                return e.toString();
            } finally {
                if (client != null) {
                    client.disconnect();
                }
            }

        }
        return result;
    }

    private String getQuery() throws UnsupportedEncodingException {

        JSONObject parameters = new JSONObject();
        try {
            parameters.put("isTemplate", false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return parameters.toString();

    }
}
