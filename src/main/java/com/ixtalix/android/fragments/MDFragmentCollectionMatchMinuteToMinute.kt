/*
 * Shows a match's minute-by-minute coverage as web content in a detail screen, starting from the
 * content item passed in the arguments. onViewCreated downloads stats for that item's slug, and
 * findMore wraps the JSON as a success response for onSucces. onSucces picks a path by the data's
 * shape: it renders directly through setData, asks for more data with this fragment as listener,
 * or shows the no-info container. downloadBoard and donwloaderFinished build an HTML list of
 * actions from a second download. A switch stores the auto-refresh choice in private preferences,
 * and a Handler loop can re-run downloadBoard on a timer.
 */
package com.ixtalix.android.fragments

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton

import com.ixtalix.android.R
import com.ixtalix.android.Utilities.ADThreadDownloaderStats
import com.ixtalix.android.models.MDMTMatchMinuteToMinuteActionOpta
import com.ixtalix.android.models.MDMTNewsMatch
import com.mitevia.mdcamussdk_prev.mdcamussdk.MDCamusSDK
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.MDCamusResponse
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata.MDCamusContent
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata.MDCamusContentMinute
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata.MDCamusDownloader
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata.MDCamusTagAplication
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata.MDMTDownloaderManager

import org.json.JSONException
import org.json.JSONObject

class MDFragmentCollectionMatchMinuteToMinute(): MDFragmentDetailNews(), CompoundButton.OnCheckedChangeListener{

    /**
     * Set only from the stats branch of onSucces; once true, the fallback that fetches content by
     * URL is no longer taken.
     */
    private var automatic = false
    private var contentMinAmin: MDMTNewsMatch? = null
    private var status = false
    /**
     * Both preference names are read in onViewCreated and written in statusSharedPreferences, so
     * both places use the same file and key.
     */
    private var SHARED_PREFERENTS_FILE = "MDMTPREF"
    private var KEY_STATUS_MIN = "STATUS"
    /**
     * Both default to empty so setData can prepend the body and test the image without null
     * checks.
     */
    private var mMatchBody: String = ""
    private var mMediaMam: String = ""

    override fun getArguments(argument: Bundle?) {
        super.getArguments(argument)
        argument?.let {
            // Android 13 and later use the typed getParcelable; older versions use the untyped
            // call and a cast to MDCamusContent.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                mContent = it.getParcelable("objeto", MDCamusContent::class.java)
            } else {
                mContent = it.getParcelable<Parcelable>("objeto") as MDCamusContent?
            }

            mMatchBody = it.getString("matchBody", "")
            mMediaMam = it.getString("mMediaMam", "")
        }

        if (mContent != null) {
            // Tagging happens only when a content item arrived.
            tagView(false, MDCamusTagAplication("jornadas" + mContent!!.getmHead()?.getmTitle(), "", "", "", "", "", "", "", "", "", "", ""))
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Locks the host activity to portrait for as long as this fragment is created.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.detail_news_minute, container, false)
        initElements(root)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadingFinish(true)
        // mContent must be set by getArguments before the view exists, or this dereference throws.
        findMore(mContent!!.getmSlug(), this)
        val sharedPreferences = requireContext().getSharedPreferences(SHARED_PREFERENTS_FILE, Context.MODE_PRIVATE)
        // With no stored value the auto-refresh flag defaults to on.
        status = sharedPreferences.getBoolean(KEY_STATUS_MIN, true)
    }

    fun downloadBoard(){
        if (mContent != null) {
            // Downloads only when the content has a slug and contentMinAmin is still null.
            if (mContent!!.getmSlug() != null && contentMinAmin == null) MDMTDownloaderManager(mContent!!.getmSlug(), this, false).execute()
        }
        // Clears the loading state even when no request was started.
        loadingFinish(false)
    }

    override fun donwloaderFinished(json: String?) {
        // A response that is not JSON, such as a failed download's error text, shows no info.
        val root = try { json?.let { JSONObject(it) } } catch (e: JSONException) { null }
        if (root != null) {
            val mdmtMatchMinuteToMinuteActionOpta = MDMTMatchMinuteToMinuteActionOpta(root)
            // An empty action list falls through to the no-info container.
            if (mdmtMatchMinuteToMinuteActionOpta.getmActionsArray().size > 0) {
                var body = ""
                for(action in mdmtMatchMinuteToMinuteActionOpta.getmActionsArray()!!) {
                    // Each action becomes its text wrapped in div tags plus a break. For example,
                    // actions "Kickoff" and "Goal" give two such blocks in that order.
                    if(action != null && action  is MDMTMatchMinuteToMinuteActionOpta) body += "<div>"  + action.getmText() + "<div></br>"
                }

                setConfigurationWebNews(body)
                loadingFinish(false)
                setVisibility(mPagerNews, false)
                // The outer loading listener is told only when actions were rendered.
                if (mOnLoading != null) mOnLoading!!.loadingFinish(false)
            } else setVisibility(mContainerNoInfo, true)
        } else setVisibility(mContainerNoInfo, true)
        // Runs on every path, so the spinner stops whether or not data was shown.
        loadingFinish(false)
    }

    fun findMore(url: String?, nListener: MDCamusSDK.MDCamusResponseListener) {
        // Errors show the no-info container here, while success is passed on as a response to
        // nListener.
        ADThreadDownloaderStats(url, object : MDCamusDownloader.MDCamusDownloaderListener{
            override fun downloadError() {
                setVisibility(mContainerNoInfo, true)
                loadingFinish(false)
            }

            override fun downloadSucces(nJson: JSONObject) {
                // The raw JSON is wrapped with status 200 so that onSucces handles it like an SDK
                // response.
                nListener.onSucces(MDCamusResponse.getResponseWithData(200, "Success old service", "Descarga", nJson))
            }
        })

    }

    override fun onSucces(response: MDCamusResponse?) {
        if (response != null  && response.getData() != null) {
            val responseObject = response.getData() as? JSONObject
            var array = responseObject?.optJSONArray("data")
            // The no-info container is hidden before dispatch; branches that find nothing show it
            // again.
            mContainerNoInfo!!.setVisibility(View.GONE)
            if (response.getData() is MDCamusContent) {
                mContent = response.getData() as MDCamusContent?
                setData(response.getData())
            } else if (array != null) {
                // A "data" array becomes the body of a minute-content object that keeps the
                // current item's identifier.
                mContent = MDCamusContentMinute(mContent!!.getmIdentifier().toInt(), responseObject!!, MDCamusSDK.getmContext())
                mContent!!.setmBody(array)
                setData(response.getData())
            } else if ((response.getData() is JSONObject) && response.getData() != null && ((response.getData() as JSONObject).optString("data") != null && (response.getData() as JSONObject).optString("data") != "") && ((response.getData() as JSONObject).optJSONObject("data")?.isNull("automatic") == false) && (response.getData() as JSONObject).optJSONObject("data")?.optBoolean("automatic", false) == true) {
                mContent = MDCamusContentMinute(mContent!!.getmIdentifier().toInt(), response.getData() as JSONObject, MDCamusSDK.getmContext())
                setData(response.getData())
            } else {
                // optString returns an empty string for a missing key and the JSON text for an
                // object, so both object and string "data" pass this check.
                if ((response.getData() is JSONObject) && response.getData() != null && ((response.getData() as JSONObject).optString("data") != null && (response.getData() as JSONObject).optString("data") != "")) {
                    if ((response.getData() as JSONObject).optJSONObject("data") != null && (response.getData() as JSONObject).getJSONObject("data") != null && !(response.getData() as JSONObject).getJSONObject("data").isNull("automatic")) {
                        // "automatic" is present but not true here, so the match's stats are
                        // requested using the matchId from "data". A missing matchId leaves an
                        // empty path segment.
                        MDCamusSDK.findMoreView("https://stats.sportsnews.example/v1/soccer/matches/" + (response.getData() as JSONObject).optJSONObject("data").optString("matchId", "") + "/app", this)
                        automatic = (response.getData() as JSONObject).getJSONObject("data").getBoolean("automatic")
                    } else if (!automatic) {
                        // "data" is treated as a path and appended to the API base; this fallback
                        // is skipped once automatic has been set to true.
                        MDCamusSDK.findContentByURL("sportsnews.example", "https://api.sportsnews.example/" + (response.getData() as JSONObject).optString("data"), this)
                        Log.e("Url","https://www.sportsnews.example" + (response.getData() as JSONObject).optString("data"))
                        loadingFinish(false)
                    }
                }
                else if (response != null && response.getData() != null && response.getData() is JSONObject) {
                    val news = MDMTNewsMatch()
                    news.processResponse(response.getData())
                    // JSON without "data" is read as a news item, and its link is downloaded with
                    // this fragment as listener.
                    MDMTDownloaderManager(news.getmLinkNews(), this, false).execute()
                } else {
                    setVisibility(mImageShare, false)
                    mContainerNoInfo!!.setVisibility(View.VISIBLE)
                    loadingFinish(false)
                }
            }
        } else {
            // A null response or null data hides sharing and shows the no-info container.
            setVisibility(mImageShare, false)
            setVisibility(mContainerNoInfo, true)
            loadingFinish(false)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops a pending refresh so downloadBoard is not run after the fragment is destroyed.
        if (mHandler != null) mHandler!!.removeCallbacks(mRunnable!!)
    }

    override fun setData(modules: Any) {
        if (mContent != null) {
            if (mContent!!.getmBody() != null) {
                val text = mContent!!.getmTitleNote()?.getmContent()

                // The body from the arguments is always placed before the content's own body.
                setConfigurationWebNews(mMatchBody + mContent!!.getmBody())

                // Seteo el título de la nota (TitleNote)
                setText(mTxtTitle, text)

                //seteamos la vista en modo publicación
                setVisibility(mPagerNews, false)
                setImage(mImageInMam, mMediaMam)

                // A title that is null, empty or the literal text "null" hides the title view.
                if(text == null || text == "" || text == "null"){
                    mTxtTitle?.visibility = View.GONE
                }

                else{
                    mTxtTitle?.visibility = View.VISIBLE
                }

                // The image is hidden when the media value is empty or the literal text "null".
                if(mMediaMam == "" || mMediaMam == "null"){
                    mImageInMam?.visibility = View.GONE
                }

                else{
                    mImageInMam?.visibility = View.VISIBLE
                }

                loadingFinish(false)
            } else setVisibility(mContainerNoInfo, true)
        } else setVisibility(mContainerNoInfo, true)
        // The outer listener is notified on every path, including the no-info cases.
        if (mOnLoading != null) mOnLoading!!.loadingFinish(false)
    }

    private fun setRefreshMinAMin() {
        if (status) {
            // Any earlier loop is cancelled first, so only one refresh chain runs at a time.
            if (mHandler != null) mHandler!!.removeCallbacks(mRunnable!!)
            mHandler = Handler()
            mRunnable = Runnable {
                downloadBoard()
                // The runnable posts itself again, so downloadBoard repeats every 6000 ms until
                // callbacks are removed.
                mHandler!!.postDelayed(mRunnable!!, 6000)
            }
            mHandler!!.postDelayed(mRunnable!!, 6000)
        } else {
            if (mHandler != null) {
                mHandler!!.removeCallbacks(mRunnable!!)
            }
        }
    }

    /**
     * Guarda en las `SharedPreferences` si el usuario tiene activada la actualización del minuto a minuto.
     */
    private fun statusSharedPreferences(status: Boolean) {
        val sharedPreferences: SharedPreferences = getSettings()
        val editor = sharedPreferences.edit()
        editor.putBoolean(KEY_STATUS_MIN, status)
        // apply writes the change in the background without blocking the UI thread.
        editor.apply()
    }

    // Devuelve las SharedPreferences donde se guarda el estado del minuto a minuto
    private fun getSettings(): SharedPreferences {
        // context!! throws if the fragment is not attached.
        return context!!.getSharedPreferences(SHARED_PREFERENTS_FILE,
            Context.MODE_PRIVATE
        )
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        statusSharedPreferences(isChecked)
        // Only the stored flag and the field change here; a running refresh loop is left as it is.
        status = isChecked
    }

}
