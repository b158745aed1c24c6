/*
 * Represents a sports note whose body is HTML assembled from minute-by-minute modules, with the
 * live block's body placed in front. setmBody renders each non-advertising module through a fixed
 * template and then prepends the head's live body. The constructor that takes an MDCamusNewsMatch
 * copies the body and title and prepends the live body the same way. Parcelling restores only the
 * module list.
 */
package com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.viewdata.MDCamusModule;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Nota que posee el Cuerpo de la nota de deportes.
 * Se puede recuperar con el {@link #getmBody()}.
 */

public class MDCamusContentMinute extends MDCamusContent implements Parcelable {
    /**
     * Leaves all parsing to the superclass constructor.
     */
    public MDCamusContentMinute(int position, JSONObject jsonContent, Context context) {
        super(position, jsonContent, context);
    }

    /**
     * Runs the superclass no-argument constructor; a null newsMatch leaves the body and title as
     * the superclass left them.
     */
    public MDCamusContentMinute(int fragmentPosition, MDCamusNewsMatch newsMatch) {
        if(newsMatch!=null) {
            mBody = newsMatch.getmBody();
            mTitleNote = newsMatch.getmTitleNote();
            // The live body is prepended only when mHead is already set at this point and has live
            // content.
            if (mHead != null) {
                if (mHead.getMdCamusContentLive() != null) {
                    mBody = mHead.getMdCamusContentLive().getmBody() + mBody;
                }
            }
        }
    }

    //Proporcionar todos los MDCamusModule que componene el body de la nota.
    private ArrayList<MDCamusModule> mdBodyArray;

    /**
     * #title# and #contenidoNoticia# are replaced for each module, and each module becomes one
     * copy of this block.
     */
    private static final String MODULE_TEMPLATE = "<div class=\"row-detail-match-match\">\n" +
            "    <div class=\"item-news-container-match\">\n" +
            "      <div class=\"module-container-match\">\n" +
            "        <div class=\"hour-social-network-match\">\n" +
            "                      <span class=\"separator-match\"></span>\n" +
            "                    <div class=\"hour-match\">\n" +
            "            <span>#title#</span>\n" +
            "          </div>\n" +
            "        </div>\n" +
            "        <div class=\"title-container\">\n" +
            "          <div class=\"summary\" data-camus-abstract=\"\">\n" +
            "           #contenidoNoticia#\n" +
            "          </div>\n" +
            "        </div>\n" +
            "      </div>\n" +
            "    </div>\n" +
            "  </div>";

    /**
     * Only a JSONArray argument rebuilds the body; any other value keeps this.mBody as it was,
     * apart from the live-body prepend below.
     */
    @Override
    public void setmBody(Object mBody) {
        if(mBody instanceof JSONArray){
            JSONArray array = (JSONArray)mBody;
            mdBodyArray = new ArrayList<>();
            for(int i = 0; i < array.length(); i++){
                JSONObject object = array.optJSONObject(i);
                // Skips entries whose type contains "ad_": for example, a type "ad_box" is dropped
                // while "text" is kept.
                if(object.optString("type")!=null && !object.optString("type").contains("ad_"))
                    mdBodyArray.add(new MDCamusModule(object));
            }

            //Agrega cada uno de los módulos al html.
            this.mBody = "";
            // Concatenates modules in array order. A null title or body is swapped for "", since
            // replace would throw on a null replacement.
            for(int i = 0; i < mdBodyArray.size(); i++){
                this.mBody = this.mBody.concat(MODULE_TEMPLATE.replace("#title#", mdBodyArray.get(i).getmTitle()!=null ? mdBodyArray.get(i).getmTitle() : "")
                        .replace("#contenidoNoticia#", mdBodyArray.get(i).getmBody()!=null ? mdBodyArray.get(i).getmBody() : "")
                        .replace("#color#", mdBodyArray.get(i).getmColor()!=null ? mdBodyArray.get(i).getmColor() : "")
                        .replace("#colorHeaderFont#", "rgba(251,175,63,1)".equals(mdBodyArray.get(i).getmColor()) ? "color:white;" :"color:black;"));
            }
        }
        // Runs on every call, after any rebuild, so the live body comes first. With no head or no
        // live data, the body is left as built.
        if(mHead!=null){
            if(mHead.getMdCamusContentLive()!=null){
                this.mBody = mHead.getMdCamusContentLive().getmBody()+this.mBody;
            }
        }

    }

    //Constructores
    protected MDCamusContentMinute(Parcel in) {
        // Restores only mdBodyArray from the parcel; mBody is not rebuilt from it here.
        mdBodyArray = in.createTypedArrayList(MDCamusModule.CREATOR);
    }

    /**
     * Parcelable needs this to rebuild instances through the Parcel constructor.
     */
    public static final Creator<MDCamusContentMinute> CREATOR = new Creator<MDCamusContentMinute>() {
        @Override
        public MDCamusContentMinute createFromParcel(Parcel in) {
            return new MDCamusContentMinute(in);
        }

        @Override
        public MDCamusContentMinute[] newArray(int size) {
            return new MDCamusContentMinute[size];
        }
    };
}
