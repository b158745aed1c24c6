/*
 * Fills an author card from either an MDCamusModule or a raw JSONObject. Each field is read from
 * the module when the item is one; otherwise the item is cast to JSONObject. Title, biography,
 * photo and email come from either source, while social icons and the title link are set up only
 * for JSON items. The title link reads authorsSlug, so authorsWithSlug must be called before
 * bindInfoHolder for it to take effect. Taps leave the card through intents or the
 * MDOnSelectedItem callback, and launch failures are only logged.
 */
package com.ixtalix.android.viewholder

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.SpannableString
import android.text.Spanned
import android.text.style.UnderlineSpan
import android.util.Log
import android.view.View
import android.widget.ImageView
import com.ixtalix.android.interfaces.MDOnSelectedItem
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata.MDCamusConstants
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata.MDCamusMenuItem
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.viewdata.MDCamusModule
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

public class MDVHAuthor(itemView: View) : MDBaseViewHolder(itemView) {

    /**
     * Objects with "name" and "slug" keys that are matched against the bound title; null means no
     * title link is set.
     */
    var authorsSlug: JSONArray? = null

    override fun bindInfoHolder(item: Any, mdSelectedItem: MDOnSelectedItem?) {
        super.bindInfoHolder(item, mdSelectedItem)


        // An item that is neither an MDCamusModule nor a JSONObject throws ClassCastException at
        // these casts; missing JSON keys fall back to an empty string.
        setText(mTitle, if (item is MDCamusModule) item.getmTitle() else (item as JSONObject).optString("title", ""))
        setText(mTxtBiography, if (item is MDCamusModule) item.getmBiography() else (item as JSONObject).optString("biography", ""))
        setImage(mImgPhoto, if (item is MDCamusModule) item.getmThumbnail().getmUrl() else (item as JSONObject).optJSONObject("thumbnail")?.optString("src", ""))

        // optString gives "" for a missing "mail" key, so the check below treats that as no
        // address.
        val email: SpannableString = SpannableString(if (item is MDCamusModule) item.getmEmail() else (item as JSONObject).optString("mail", ""))
        // Only a non-empty address is underlined and shown. Otherwise the email view is
        // cleared and hidden.
        if (email.toString() != "null" && email.toString() != "") {
            email.setSpan(UnderlineSpan(), 0, email.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            mTxtEmail?.text = email
            mTxtEmail?.visibility = View.VISIBLE
        } else {
            mTxtEmail?.text = ""
            mTxtEmail?.visibility = View.GONE
        }

        // The listener is attached whether or not the view is shown. On tap it rebuilds the
        // address from the item and sends it as a mailto: URI with ACTION_SENDTO; if no app
        // accepts it, the ActivityNotFoundException is only logged.
        mTxtEmail?.setOnClickListener {
            val context: Context = itemView.context
            val intent: Intent = Intent(Intent.ACTION_SENDTO)
            intent.data = Uri.parse("mailto:" + if (item is MDCamusModule) item.getmEmail() else (item as JSONObject).optString("mail", ""))
            try {
                context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                Log.e("Error in authors card", e.toString())
            }
        }

        if (item !is MDCamusModule) {
            val socialNetworks = (item as JSONObject).optJSONObject("socialNetWorks")
            // Each link is read from socialNetWorks.<network>.link and becomes "" when the network
            // object or its link is absent, e.g. {"facebook":{}} yields "", which hides that icon
            // below.
            val facebookSocial = if(socialNetworks != null && socialNetworks.optJSONObject("facebook") != null) socialNetworks.optJSONObject("facebook")?.optString("link", "") else ""
            val twitter = if(socialNetworks != null && socialNetworks.optJSONObject("twitter") != null) socialNetworks.optJSONObject("twitter")?.optString("link", "") else ""
            val instagram = if(socialNetworks != null && socialNetworks.optJSONObject("instagram") != null) socialNetworks.optJSONObject("instagram")?.optString("link", "") else ""
            val youtube = if(socialNetworks != null && socialNetworks.optJSONObject("youtube") != null) socialNetworks.optJSONObject("youtube")?.optString("link", "") else ""
            val tiktok = if(socialNetworks != null && socialNetworks.optJSONObject("tiktok") != null) socialNetworks.optJSONObject("tiktok")?.optString("link", "") else ""

            // An icon is shown only for a non-empty link, and its tap passes the link captured at
            // bind time to getLink.
            if (socialNetworks != null){
                mImgFacebookSocial!!.visibility = if(facebookSocial == "") View.GONE else View.VISIBLE
                mImgFacebookSocial!!.setOnClickListener {
                    getLink(mImgFacebookSocial!!, facebookSocial)
                }
                mImgTwitterSocial!!.visibility = if(twitter== "") View.GONE else View.VISIBLE
                mImgTwitterSocial!!.setOnClickListener {
                    getLink(mImgTwitterSocial!!, twitter)
                }
                mImgInstagramSocial!!.visibility = if(instagram == "") View.GONE else View.VISIBLE
                mImgInstagramSocial!!.setOnClickListener {
                    getLink(mImgInstagramSocial!!, instagram)
                }
                mImgYoutubeSocial!!.visibility = if(youtube == "") View.GONE else View.VISIBLE
                mImgYoutubeSocial!!.setOnClickListener{
                    getLink(mImgYoutubeSocial!!, youtube)
                }
                mImgTikTokSocial!!.visibility = if(tiktok == "") View.GONE else View.VISIBLE
                mImgTikTokSocial!!.setOnClickListener{
                    getLink(mImgTikTokSocial!!, tiktok)
                }
            }

            // Makes the title open the author's page when it matches a known author with a slug
            mTitle?.setOnClickListener(null)
            // Each entry whose slug is neither empty nor "null" and whose name equals the title
            // text replaces the listener, so the last match wins. E.g. {"name":"A","slug":"a-b"}
            // with title "A" opens kURL_BASE_API + "a-b".
            authorsSlug?.let { authorSlug ->
                for (position in 0..authorSlug.length() - 1) {
                    try {
                        val authors: JSONObject? = authorSlug.getJSONObject(position)
                        val nameAuthor: String? = authors?.optString("name", "")
                        val slugAuthor: String? = authors?.optString("slug", "")
                        if (slugAuthor != null && slugAuthor != "" && slugAuthor != "null") {
                            if (mTitle!!.text == nameAuthor) {
                                mTitle!!.setOnClickListener {
                                    try {
                                        val jsonObject: JSONObject = JSONObject()
                                        // The menu item is built from url, classType and
                                        // identifier and handed to the selection callback; with a
                                        // null callback the tap does nothing.
                                        jsonObject.put("url", MDCamusConstants.kURL_BASE_API + slugAuthor)
                                        jsonObject.put("classType", 1)
                                        jsonObject.put("identifier", "autores")
                                        val mdCamusMenuItem: MDCamusMenuItem = MDCamusMenuItem(jsonObject)
                                        mdSelectedItem?.onItemSelected(mdCamusMenuItem)
                                    } catch (e: JSONException) {
                                        e.printStackTrace()
                                    }
                                }
                            }
                        }
                    } catch (e: Exception) {
                        // Errors are caught per entry, so a malformed entry, such as a non-object
                        // that makes getJSONObject throw, is logged and the remaining entries are
                        // still checked.
                        Log.e("Error in authors card", e.toString())
                    }
                }
            }
        }
    }

    /**
     * Opens the link with ACTION_VIEW unless it is empty; the image view only supplies the
     * context, and a missing handler app is logged, not thrown.
     */
    private fun getLink(imageView: ImageView, link: String?) {
        if(link != ""){
            val context : Context = imageView.context
            val sendLink = Intent(Intent.ACTION_VIEW).setData(Uri.parse(link))
            try {
                context.startActivity(sendLink)
            } catch (e: ActivityNotFoundException) {
                Log.e("Error in authors card", e.toString())
            }
        }

    }

    /**
     * Stores the author list that the next bindInfoHolder call reads; passing null means no title
     * link is set.
     */
    fun authorsWithSlug(slug: JSONArray?) {
        authorsSlug = slug
    }
}
