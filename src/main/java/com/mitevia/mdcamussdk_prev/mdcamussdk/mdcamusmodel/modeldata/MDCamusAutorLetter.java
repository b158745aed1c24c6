/*
 * Parses an author entry from JSON into six string fields with read-only getters.
 */
package com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata;

import org.json.JSONObject;

public class MDCamusAutorLetter {

    private String authorName;
    private String authorLastN;
    private String slug;
    private String imageUrl;
    private String columnName;
    private String thumbnailRef;

    public MDCamusAutorLetter(JSONObject nJson){
        // With a null JSON object every field stays null, whereas each missing key becomes an
        // empty string.
        if(nJson != null){
            setPropertiesWithJson(nJson);
        }
    }

    private void setPropertiesWithJson(JSONObject jsonRaw) {
        // Repeats the constructor's null check, so a direct call with null also leaves the fields
        // untouched.
        if(jsonRaw != null){
            authorName = jsonRaw.optString("authorName", "");
            authorLastN = jsonRaw.optString("authorLastName", "");
            // The key read is spelled "columName", so a payload that only has "columnName" leaves
            // this field empty.
            columnName = jsonRaw.optString("columName", "");
            slug = jsonRaw.optString("slug", "");
            // thumbnailRef comes from "thumbProviderReference" and imageUrl from "authorThumb",
            // not from keys named after the fields.
            thumbnailRef = jsonRaw.optString("thumbProviderReference", "");
            imageUrl = jsonRaw.optString("authorThumb", "");
        }
    }

    public String getAuthorLastN() {
        return authorLastN;
    }

    public String getAuthorName() {
        return authorName;
    }

    public String getColumnName() {
        return columnName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getSlug() {
        return slug;
    }

    public String getThumbnailRef() {
        return thumbnailRef;
    }
}
