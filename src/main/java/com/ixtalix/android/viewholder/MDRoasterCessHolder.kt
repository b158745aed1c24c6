/*
 * Shows a team roster grouped by position inside one list row. bindInfoHolder reads the club id
 * from the module's raw JSON and asks a fresh MDMTRosterInformation to load that team, passing
 * this holder as the listener. When onSucces is called back, it sorts the loaded players into
 * goalkeepers, defenders, midfielders and forwards and fills the four matching LinearLayouts. Each
 * group is rendered two players per inflated row. mdRoster and the four layouts are lateinit, so
 * they must be set before onSucces runs.
 */
package com.ixtalix.android.viewholder

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.ixtalix.android.R
import com.ixtalix.android.interfaces.MDOnSelectedItem
import com.ixtalix.android.models.MDMTPlayersRoster
import com.ixtalix.android.models.MDMTRosterInformation
import com.mitevia.mdcamussdk_prev.mdcamussdk.MDCamusSDK
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.MDCamusResponse
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.viewdata.MDCamusModule

class MDRoasterCessHolder(itemView: View) : MDBaseViewHolder(itemView), MDCamusSDK.MDCamusResponseListener {

    private lateinit var mlinearPorteros: LinearLayout
    private lateinit var mlinearDefensas: LinearLayout
    private lateinit var mlinearMedios: LinearLayout
    private lateinit var mlinearDelanteros: LinearLayout

    /**
     * Replaced on every bind, so onSucces reads only the players of the most recently requested
     * club.
     */
    private lateinit var mdRoster: MDMTRosterInformation

    override fun bindInfoHolder(item: Any, mdSelectedItem: MDOnSelectedItem?) {
        val itemRosterCess = item as MDCamusModule

        mdRoster = MDMTRosterInformation()
        // getJSONObject and getString throw a JSONException if "extraData" or its "clubId" is
        // absent.
        mdRoster.updateRosterTeam(itemRosterCess.mJsonRaw.getJSONObject("extraData").getString("clubId"), this)
        mlinearPorteros =  itemView.findViewById(R.id.linearPorteros)
        mlinearDefensas = itemView.findViewById(R.id.linearDefensas)
        mlinearMedios = itemView.findViewById(R.id.linearMedios)
        mlinearDelanteros = itemView.findViewById(R.id.linearDelanteros)
        super.bindInfoHolder(item, mdSelectedItem)
    }

    /**
     * The response argument is not read; the players come from mdRoster.mPlayersList.
     */
    override fun onSucces(response: MDCamusResponse?) {
        val arrayPort : ArrayList<Any> = ArrayList()
        val arrayDef : ArrayList<Any> = ArrayList()
        val arrayMedio : ArrayList<Any> = ArrayList()
        val arrayDel : ArrayList<Any> = ArrayList()
        mdRoster.mPlayersList?.let {
            // A null or empty list leaves all four groups empty, so the addChild calls below only
            // clear the layouts.
            if (it.size<=0) return@let
            var ii =0
            val iSize = it.size
            while (ii < iSize) {
                // Entries that are not MDMTPlayersRoster are skipped, as are positions other than
                // these four exact, case-sensitive strings; getString throws if "posicion" is
                // missing.
                if(it[ii] is MDMTPlayersRoster) {
                    if((it[ii] as MDMTPlayersRoster).mJsonRaw.getString("posicion")=="Goalkeeper")
                        arrayPort.add(it[ii])
                    else if((it[ii] as MDMTPlayersRoster).mJsonRaw.getString("posicion")=="Defender")
                        arrayDef.add(it[ii])
                    else if((it[ii] as MDMTPlayersRoster).mJsonRaw.getString("posicion")=="Midfielder")
                        arrayMedio.add(it[ii])
                    else if((it[ii] as MDMTPlayersRoster).mJsonRaw.getString("posicion")=="Forward")
                        arrayDel.add(it[ii])
                }
                ii += 1
            }
        }
        addChild(arrayPort, mlinearPorteros)
        addChild(arrayDef, mlinearDefensas)
        addChild(arrayMedio, mlinearMedios)
        addChild(arrayDel, mlinearDelanteros)
    }

    // Each inflated row shows two players side by side
    private fun addChild(array : ArrayList<Any>, view: LinearLayout) {
        // Clears rows from an earlier callback so that rebinding does not duplicate players.
        view.removeAllViewsInLayout()
        view.requestLayout()
        view.invalidate()
        for(i  in array.indices) {
            // Odd indices are skipped because each row consumes two items; with 5 players, rows
            // start at 0, 2 and 4, and the row at 4 has no partner.
            if((i+1)%2 == 0) continue
            val child = LayoutInflater.from(itemView.context).inflate(R.layout.holder_player__roaster, null, false) as RelativeLayout
            val port1numb = child.findViewById<TextView>(R.id.txtnumPort)
            val port1name = child.findViewById<TextView>(R.id.txtnamPort)
            val port1Img = child.findViewById<ImageView>(R.id.imgPort)
            val port2num = child.findViewById<TextView>(R.id.txtnumPort2)
            val port2name = child.findViewById<TextView>(R.id.txtnamPort2)
            val port2img = child.findViewById<ImageView>(R.id.imgPort2)
            putInfo(port1numb, port1name, port1Img, array[i])
            if(i+1<array.size)
                putInfo(port2num, port2name, port2img, array[i+1])
            else {
                // INVISIBLE rather than GONE keeps the empty slot's space, so a lone last player
                // stays in the left column.
                port2num.visibility = View.INVISIBLE
                port2name.visibility = View.INVISIBLE
                port2img.visibility = View.INVISIBLE
            }
            view.addView(child)
        }


    }

    /**
     * The cast throws for anything but MDMTPlayersRoster, which onSucces guarantees by filtering
     * before grouping.
     */
    private fun putInfo(numberView : TextView, nameView : TextView, imageView: ImageView, array : Any) {
        val item = array as MDMTPlayersRoster
        setText(numberView, item.mPlayerNumber)
        setText(nameView, item.mPlayerName)
        val pathUrl = item.mUrlPlayer
        // The thumbnail URL is built from the player's path with the same width argument, 100,
        // used in MDRosterPlayer.
        val url = setThumborImg(pathUrl, 100)
        setImage(imageView, url)
    }
}
