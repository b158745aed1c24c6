/*
 * Runs one HTTP request off the main thread and hands the response text to a listener.
 * doInBackground opens the constructor's URL, sends the SDK's API key in an X-API-KEY header and
 * may write mParams as a request body. It returns the body for status 200 or 301; onPostExecute
 * then calls the listener on the main thread. A malformed URL, an I/O error or any other status
 * all come back as an empty string, so the listener cannot tell them from an empty body.
 */
package com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata;

import android.os.AsyncTask;
import android.util.Log;

import com.mitevia.mdcamussdk_prev.mdcamussdk.MDCamusSDK;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MDCamusDownloadTask extends AsyncTask<String , String, String> {

    private String mUrlString;
    private String mParams = "";
    /**
     * A body is written only when this is true and mParams is non-empty. The three-argument
     * constructor leaves mParams empty, so it never sends one.
     */
    private boolean mNeedsPost;
    /**
     * May be null; the result is then dropped.
     */
    private MDDownloadThreadFinished mInterface;

    /**
     * Receives the response text, or an empty string on failure, on the main thread.
     */
    public interface MDDownloadThreadFinished{
        void donwloaderFinished(String jsonInString);
    }

    public MDCamusDownloadTask(String urlString, MDDownloadThreadFinished nListener, boolean needsPost){
        mUrlString = urlString;
        mInterface = nListener;
        mNeedsPost = needsPost;
    }

    public MDCamusDownloadTask(String urlString, MDDownloadThreadFinished nListener, boolean needsPost, String params){
        this(urlString, nListener, needsPost);
        mParams = params;
    }

    @Override
    protected void onPostExecute(String res) {
        super.onPostExecute(res);
        if(mInterface!=null){
            mInterface.donwloaderFinished(res);
        }
    }

    @Override
    protected String doInBackground(String ... params) {
        String res = "";

        Map<String, String> infoHeader = new HashMap<>();

        // The key is read when the task runs, not when it is created.
        infoHeader.put("access", MDCamusSDK.getmApiKey());

        URL url = null;
        try {
            url = new URL(mUrlString);
            Log.e("URL---------","--------->"+mUrlString);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        if(url != null){
            //------------------ Peticion get ----------------------
            HttpURLConnection urlConnection = null;
            try {
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestProperty("X-API-KEY", infoHeader.get("access") );
                urlConnection.setRequestMethod("GET");
                // Each limit is 15 seconds. A timeout surfaces as an IOException and yields an
                // empty result.
                urlConnection.setReadTimeout(15000);
                urlConnection.setConnectTimeout(15000);
                urlConnection.setUseCaches(false);
                urlConnection.setDoInput(true);
                urlConnection.setRequestProperty("Accept-Charset", "application/x-www-form-urlencoded; charset=utf-8");
                if(mNeedsPost && !mParams.equals("")){
                    // writing a body requires output to be enabled
                    urlConnection.setDoOutput(true);
                    // getOutputStream opens the connection itself, so the body is sent before
                    // connect() runs.
                    OutputStream os = urlConnection.getOutputStream();
                    BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                    writer.write(mParams);
                    writer.flush();
                    writer.close();
                    os.close();
                }
                urlConnection.connect();

                int responseCode = urlConnection.getResponseCode();

                // A 301 is read the same way as a 200.
                if (responseCode == HttpURLConnection.HTTP_OK
                        || responseCode == HttpURLConnection.HTTP_MOVED_PERM){

                    BufferedInputStream in = new BufferedInputStream(urlConnection.getInputStream());
                    BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
                    StringBuilder sb = new StringBuilder();
                    String line;
                    while ((line = reader.readLine()) != null) {
                        // Each line gets a trailing newline, so "\r\n" endings become "\n" and a
                        // non-empty body always ends with "\n".
                        sb.append(line).append("\n");
                    }
                    reader.close();
                    res = sb.toString();

                }else{
                    urlConnection.getHeaderField("location");

                    // For other statuses only the code and the response headers are logged, and
                    // res stays empty.
                    Log.e("Error --->", String.valueOf(responseCode));

                    Map<String, List<String>> headerFields = urlConnection.getHeaderFields();

                    Set<String> headerFieldsSet = headerFields.keySet();
                    Iterator<String> hearerFieldsIter = headerFieldsSet.iterator();

                    while (hearerFieldsIter.hasNext()) {

                        String headerFieldKey = hearerFieldsIter.next();

                        System.out.println("Key: " + headerFieldKey + "  " + "Value: " + headerFields.get(headerFieldKey));

                    }
                }

            } catch (IOException e) {
                e.printStackTrace();
            } finally{
                if(urlConnection!=null){
                    // Runs on every path, including after an IOException.
                    urlConnection.disconnect();
                }
            }
        }
        return res;
    }
}
