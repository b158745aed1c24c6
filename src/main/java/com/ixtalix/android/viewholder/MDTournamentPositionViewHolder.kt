/*
 * Fills one standings row from a JSONObject: shaded background, position, team logo through Glide,
 * team name, then a variable set of stat columns. configKeysPositions rebuilds the inherited keys
 * and tags on each bind, and the column loop pairs the i-th inherited text view with the i-th key.
 * Items that are not JSON leave the row unchanged.
 */
package com.ixtalix.android.viewholder

import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.ixtalix.android.R
import com.ixtalix.android.interfaces.MDOnSelectedItem

import org.json.JSONObject

import java.util.Locale

class MDTournamentPositionViewHolder(itemview: View) : MDStandingsTournamentGeneralTable(itemview) {
    private var mImageTeam: ImageView? = null
    private var mImagePlayer: ImageView? = null

    init {
        mImageTeam = itemView.findViewById(R.id.imgTeam) as ImageView
        mImagePlayer = itemView.findViewById(R.id.imgPlayer)
    }

    fun bindInfoHolder(
        item: Any,
        mdSelectedItem: MDOnSelectedItem?,
        nPosition: Int,
        colorSwap: Int,
        smallSize: Boolean
    ) {
        if (item is JSONObject) {
            // Alternate row colours; colorSwap inverts which rows are shaded
            val backgoundColor: Int
            // With colorSwap 0, position 0 gets color_gris_claro and position 1 white; any
            // non-zero colorSwap swaps the two.
            backgoundColor = if(colorSwap == 0 ) {
                if (nPosition % 2 != 0) {
                    mContentStandings!!.resources.getColor(R.color.white)

                } else {
                    mContentStandings!!.resources.getColor(R.color.color_gris_claro)
                }
            } else {
                if (nPosition % 2 != 0) {
                    mContentStandings!!.resources.getColor(R.color.color_gris_claro)
                } else {
                    mContentStandings!!.resources.getColor(R.color.white)
                }
            }
            mContentStandings!!.setBackgroundColor(backgoundColor)
            // nPosition is zero-based, so position 0 shows "1"; a group object below can override
            // this.
            mTxtPosition!!.text = (nPosition + 1).toString()
            if (mImageTeam != null) {
                mImageTeam!!.visibility = View.VISIBLE
                val urlToImage = getUrlToImage(item)
                Glide.with(mImageTeam!!.context)
                    .load(urlToImage)
                    .placeholder(R.drawable.img_team_logo_placeholder)
                    .into(mImageTeam!!)
            }
            // The player image is hidden, so the row shows only the team.
            if (mImagePlayer != null) {
                mImagePlayer?.visibility = View.GONE
            }
            val teamstanding = item.optJSONObject("team")
            mTxtTeamName!!.text = if (teamstanding != null) {
                // Prefers label, then name, and treats both an empty string and the text "null" as
                // missing, falling back to "".
                if (teamstanding.optString("label") != "" && teamstanding.optString("label") != "null")
                    teamstanding.optString("label", "") else if (teamstanding.optString("name") != ""
                    && teamstanding.optString("name") != "null"
                ) teamstanding.optString("name", "") else {
                    ""
                }
            } else ""


            configKeysPositions(smallSize)
            for (i in textViews!!.indices) {
                // If keys is null no column is touched; with smallSize there are five keys, so for
                // eight text views the last three are cleared and hidden.
                if (keys != null) if (i > keys!!.size - 1) {
                    textViews!![i].text = ""
                    textViews!![i].visibility = View.GONE
                } else {
                    textViews!![i].text = item.optString(keys!!.get(i))
                    textViews!![i].visibility = View.VISIBLE
                }
            }

            if(item.optJSONObject("group") != null) {

                // optInt gives 0 when posicion is absent, replacing the computed position.
                mTxtPosition!!.text = item.optJSONObject("group").optInt("posicion").toString()
            }
        }
    }


    /**
     * Returns "" when there is no team object; otherwise passes the logo (default "") and 50 to
     * setThumborImg.
     */
    private fun getUrlToImage(json: JSONObject): String {
        val img = if (json.optJSONObject("team") != null) {
            setThumborImg(
                json.optJSONObject("team").optString("logo", ""),
                50
            )
        } else {
            ""
        }
        return img
    }

    /**
     * The small set has five columns ending in "pts"; the full set has eight and starts with
     * "pts".
     */
    private fun configKeysPositions(smallSize: Boolean) {
        keys = ArrayList()
        tags = ArrayList()
        if (smallSize) {
            keys!!.add("jj")
            keys!!.add("jg")
            keys!!.add("je")
            keys!!.add("jp")
            keys!!.add("pts")
        } else {
            keys!!.add("pts")
            keys!!.add("dif")
            keys!!.add("gc")
            keys!!.add("gf")
            keys!!.add("jp")
            keys!!.add("je")
            keys!!.add("jg")
            keys!!.add("jj")
        }

        // Column tags are the upper-cased keys
        val tmpKeys = keys!!
        var temp: String
        // tags is rebuilt in step with keys, so index i of both names the same column, e.g. "pts"
        // gives "PTS".
        for (i in tmpKeys.indices) {
            temp = tmpKeys[i].uppercase(Locale.getDefault())
            tags!!.add(temp)
        }
    }
}
