/*
 * Binds one standings row from a JSONObject: it shades the row by position, loads the player and
 * team images, shows a name and fills the stat columns. The caller first sets the position, the
 * stat id and the optional header listener. configKeys then turns the stat id into the JSON keys,
 * header tags and glossary that each bind reads. The init block gathers the stat TextViews once;
 * bindInfoHolder matches them by index to those keys. The header listener fires on the first bind
 * that has one set and is then cleared.
 */
package com.ixtalix.android.viewholder

import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.ixtalix.android.R
import com.ixtalix.android.adapters.MDStandingsTournamentAdapter
import com.ixtalix.android.interfaces.MDOnSelectedItem
import java.util.LinkedList
import org.json.JSONObject

/**
 * Open so subclasses can reach the protected views, keys and tags that this holder fills in.
 */
open class MDStandingsTournamentGeneralTable(itemView: View) : MDBaseViewHolder(itemView) {
    protected var mContentStandings: ConstraintLayout? = null
    protected var textViews: ArrayList<TextView>? = null
    protected var mTxtTeamName: TextView? = null
    private var mImageTeam: ImageView? = null
    private var mImagePlayer: ImageView? = null
    protected var mPos = 0
    protected var mStandingHeaders: LinkedList<Any?>? = null
    protected var idStats: String? = null
    protected var keys: ArrayList<String>? = null
    protected var tags: ArrayList<String>? = null
    private var glossary: String? = null
    protected var mListener: MDStandingsTournamentAdapter.MDMTHeaderFieldListener? = null
    fun setHeaderFieldListener(nHeaderFieldListener: MDStandingsTournamentAdapter.MDMTHeaderFieldListener?) {
        mListener = nHeaderFieldListener
    }

    override fun bindInfoHolder(item: Any, mdSelectedItem: MDOnSelectedItem?) {
        if (item is JSONObject) {
            // Odd positions get the light grey background and even ones white, so position 3 is
            // grey and position 4 is white.
            mContentStandings!!.setBackgroundColor(if (mPos % 2 != 0) mContentStandings!!.resources.getColor(R.color.color_gris_claro) else mContentStandings!!.resources.getColor(
                R.color.white
            ))
            // Keys and tags are rebuilt on every bind, so a changed idStats takes effect on the
            // next bind. An unknown or null idStats leaves keys empty and hides every stat column.
            configKeys()
            if (mTxtPosition != null) {
                mTxtPosition!!.text = "$mPos"
            }

            //Imagenes
            var logo = ""
            // A player's image comes from player.image; the empty default skips the load below.
            if (item.optJSONObject("player") != null) {
                logo = item.optJSONObject("player").optString("image", "")
            }
            if (mImagePlayer != null && logo != "") {
                val url = setThumborImg(logo, 50)
                Glide.with(mImagePlayer!!.context).load(url)
                    .placeholder(R.drawable.img_team_logo_placeholder)
                    .into(mImagePlayer!!)
                // Reset so that a row with a player but no team object does not load the player
                // image into the team logo.
                logo = ""
            }

            if (item.optJSONObject("team") != null) {
                logo = item.optJSONObject("team").optString("logo", "")
            }

            if (mImageTeam != null) {
                // setThumborImg comes from the base holder and is given the logo and the size 50.
                val url = setThumborImg(logo, 50)
                Glide.with(mImageTeam!!.context).load(url)
                    .placeholder(R.drawable.img_team_logo_placeholder)
                    .into(mImageTeam!!)
            }
            var teamName: String?
            teamName = if (item.optJSONObject("player") != null) {
                item.optJSONObject("player").optString("name", "")
            } else {
                // When the team's name is empty, its label is shown instead.
                val cname = item.optJSONObject("team").optString("name", "")
                if (cname.length == 0) {
                    item.optJSONObject("team").optString("label", "")
                } else {
                    item.optJSONObject("team").optString("name", "")
                }
            }
            if (mImageTeam != null) {
                // A non-zero "type" hides the team logo, for example type 1 gives GONE and a
                // missing type gives VISIBLE.
                val visibilityLogo = item.optInt("type", 0)
                mImageTeam!!.visibility = if (visibilityLogo != 0) View.GONE else View.VISIBLE
            }
            if (mTxtTeamName != null) {
                mTxtTeamName!!.text = teamName
            }
            // Columns are matched to keys by index. With the single key configKeys adds, column 0
            // shows the value and every later column is cleared and hidden.
            val mCount = textViews!!.size
            for (i in 0 until mCount) {
                if (keys != null) {
                    if (i > keys!!.size - 1) {
                        textViews!![i]!!.text = ""
                        textViews!![i]!!.visibility = View.GONE
                    } else {
                        // org.json's optString gives "" for a missing key and "null" for a JSON
                        // null, so all of these show "-".
                        if (item.optString(keys!![i]) != null && item.optString(keys!![i]) != "null" && item.optString(keys!![i]) != "NULL" && item.optString(
                                keys!![i]
                            ).length != 0
                        ) {
                            // The value is read as a number; text that does not parse as a float
                            // throws here.
                            val numberText = item.optString(keys!![i]).toFloat()
                            // Whole numbers keep their raw text, so "12" stays "12", while "1.456"
                            // becomes "1.46" in the default locale's number format.
                            textViews!![i]!!.text =
                                if (numberText % 1 == 0f) item.optString(keys!![i]) else String.format(
                                    "%.2f",
                                    numberText
                                )
                        } else {
                            textViews!![i]!!.text = "-"
                        }
                        textViews!![i]!!.visibility = View.VISIBLE
                    }
                }
            }
            if (mListener != null) {
                // The header is given the tags and glossary that configKeys built for this bind.
                mListener!!.headerFieldsList(tags, glossary)
                // Cleared so the header is sent only once; a later bind fires it again only after
                // setHeaderFieldListener is called again.
                mListener = null
            }
        } else {
            Log.e("Message-->", "Wrong object assigned -->${javaClass}")
        }
    }

    /**
     * Each listed idStats adds exactly one key and one tag; the glossary can describe more
     * abbreviations than that tag. The "-by-team" cases also hide the player image, because those
     * rows show teams.
     */
    private fun configKeys() {
        this.keys = ArrayList()
        this.tags = ArrayList()
        glossary = ""
        if (idStats != null) {
            when (idStats) {
                "defense" -> {
                    keys!!.add("outfielder_block")
                    glossary = "T BLQ | Tiros Bloqueados al rival"
                    tags!!.add("T BLQ")
                }
                "amonested" -> {
                    keys!!.add("total_yel_card")
                    glossary = "TA | Tarjetas Amarillas"
                    tags!!.add("TA")
                }
                "passes" -> {
                    keys!!.add("successful_passes")
                    glossary = "PA | Pases Acertados"
                    tags!!.add("PA")
                }
                "goalkeeper" -> {
                    keys!!.add("saves")
                    glossary = "AT | Atajadas"
                    tags!!.add("AT")
                }
                "expelled" -> {
                    keys!!.add("total_red_card")
                    glossary = "TR | Tarjetas Rojas"
                    tags!!.add("TR")
                }
                "penaltie" -> {
                    keys!!.add("penalty_goal")
                    glossary = "PNL A | Penales anotados"
                    tags!!.add("PNL A")
                }
                "free-kick" -> {
                    keys!!.add("freekick_goal")
                    glossary = "TL A | Tiro libre anotado"
                    tags!!.add("TL A")
                }
                "scorers" -> {
                    keys!!.add("total_goals")
                    glossary = "GA | Goles Anotados"
                    tags!!.add("GA")
                }
                "amonested-by-team" -> {
                    if (mImagePlayer != null) {
                        mImagePlayer!!.visibility = View.GONE
                    }
                    keys!!.add("total_yel_card")
                    glossary = "TA | Tarjetas Amarillas"
                    tags!!.add("TA")
                }
                "expelled-by-team" -> {
                    if (mImagePlayer != null) {
                        mImagePlayer!!.visibility = View.GONE
                    }
                    keys!!.add("total_red_card")
                    glossary = "TR | Tarjetas Rojas"
                    tags!!.add("TR")
                }
                "defense-by-team" -> {
                    if (mImagePlayer != null) {
                        mImagePlayer!!.visibility = View.GONE
                    }
                    keys!!.add("locks")
                    glossary = "BLQ | Bloqueos"
                    tags!!.add("BLQ")
                }
                "scorers-by-team" -> {
                    if (mImagePlayer != null) {
                        mImagePlayer!!.visibility = View.GONE
                    }
                    // The team total is read from the JSON key "for".
                    keys!!.add("for")
                    glossary =
                        "GF | Goles a Favor     TG | Tiros a Gol     % | Tiros que van al arco     TT | Tiros Totales     PA | Posicion Adelantada"
                    tags!!.add("GF")
                }
            }
        }
    }

    /**
     * Must be called before bindInfoHolder, which reads it for the shading and the position text.
     */
    fun setmPos(mPos: Int) {
        this.mPos = mPos
    }

    fun setHeaders(headers: LinkedList<Any?>) {
        mStandingHeaders = headers
    }

    /**
     * Must be called before bindInfoHolder, since configKeys reads it during the bind to pick the
     * columns.
     */
    fun setIdStatsI(idStats: String?) {
        this.idStats = idStats
    }

    init {
        // The layout must have contentStandings as a ConstraintLayout, or this cast throws.
        mContentStandings = itemView.findViewById<View>(R.id.contentStandings) as ConstraintLayout
        textViews = ArrayList()
        mTxtPosition = itemView.findViewById(R.id.txtPosition)
        mTxtTeamName = itemView.findViewById(R.id.txtTeamName)
        // Only tagged children are stat columns
        for (i in 0 until mContentStandings!!.childCount) {
            if (mContentStandings!!.getChildAt(i).tag != null) {
                // Children are added in layout order, which fixes which column shows which key,
                // and every tagged child must be a TextView.
                textViews!!.add(mContentStandings!!.getChildAt(i) as TextView)
            }
        }
        mImageTeam = itemView.findViewById(R.id.imgTeam)
        mImagePlayer = itemView.findViewById(R.id.imgPlayer)
    }
}
