/*
 * Turns one JSON module description into a ready HTML fragment. The constructor reads the type,
 * template and related fields and joins them with a thumbnail suffix into a resource key.
 * buildModuleContent then maps that key to a fixed HTML template, fills its #name# placeholders
 * from the module's inherited getters, and stores the result in mContentString.
 * setModulesWithJSONArray builds child modules as instances of this same class, and a parent's
 * #modules# placeholder is filled by joining the children's already rendered strings. The Parcel
 * constructor and writeToParcel carry the rendered string and a few key fields through a Parcel
 * without rendering again.
 */
package com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata;

import android.os.Parcel;
import android.os.Parcelable;

import com.mitevia.mdcamussdk_prev.mdcamussdk.MDCamusSDK;
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.viewdata.MDCamusModule;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Adds HTML rendering on top of the inherited module data; instances serve both as parents that
 * carry #modules# and as the children whose strings get pasted into them.
 */
public class MDCamusModuleContentEmbed extends MDCamusModule implements Parcelable {

    /**
     * Rendered HTML for this module. It starts empty and stays empty when no SDK context is
     * available, when the resource key has no template, or when the chosen template is itself
     * empty.
     */
    private String mContentString = "";
    /**
     * Module type read from the "type" JSON key. It is the first part of the resource key and is
     * "" when the key is absent.
     */
    private String mType;
    /**
     * Template name from the "template" key. It is the second part of the resource key and also
     * the value pasted into #templatename#.
     */
    private String mTemplate;
    /**
     * Lookup key of the form type_template_with_thumb or type_template_no_thumb, or "" for a null
     * JSON object. buildModuleContent matches it exactly against its case labels.
     */
    private String mResourceName;
    /**
     * Variant key whose suffix is dropped entirely when a thumbnail identifier or at least one
     * child module exists; otherwise the suffix is _no_thumb.
     */
    private String mResourceNameND;
    /**
     * List name from the "listName" JSON key, "" if absent. It is not written to the Parcel, so it
     * comes back null after unparcelling.
     */
    private String mListName;

    /**
     * Parcelable factory that Android uses to rebuild instances. It hands each Parcel to the
     * protected constructor, which reads fields in the order writeToParcel wrote them.
     */
    public static final Creator<MDCamusModuleContentEmbed> CREATOR = new Creator<MDCamusModuleContentEmbed>() {
        @Override
        public MDCamusModuleContentEmbed createFromParcel(Parcel in) {
            return new MDCamusModuleContentEmbed(in);
        }

        @Override
        public MDCamusModuleContentEmbed[] newArray(int size) {
            return new MDCamusModuleContentEmbed[size];
        }
    };

    /**
     * Builds the module from JSON and renders it at once. super(nJson) runs first, so the
     * thumbnail, child modules and raw JSON used below are whatever the superclass constructor set
     * up from the same object.
     */
    public MDCamusModuleContentEmbed(JSONObject nJson) {
        super(nJson);
        if (nJson != null) {
            // The id is rewritten into the form m{id}: an "id" of 42 is stored as m{42}, and a
            // missing id gives m{}.
            String mId = nJson.optString("id", "");
            this.mId = ("m{" + mId + "}");
            this.mType = nJson.optString("type", "");
            // These two read from mJsonRaw rather than nJson, so they depend on the superclass
            // having stored the raw object. A missing "media" key makes optJSONObject return null,
            // and that null is passed to the MDCamusMedia constructor.
            this.mProviderName = this.mJsonRaw.optString("providerName", "");
            this.mMedia = new MDCamusMedia(this.mJsonRaw.optJSONObject("media"));
            this.mTemplate = nJson.optString("template", "");
            // Example: type nd_split_detail, template profile and a thumbnail with an identifier
            // give nd_split_detail_profile_with_thumb, which the first switch in
            // buildModuleContent maps to index 2. Without a thumbnail identifier the same pair
            // gives nd_split_detail_profile_no_thumb, which has no case and renders nothing.
            this.mResourceName = (this.mType + "_" + this.mTemplate + (this.getmThumbnail() != null && this.getmThumbnail().getmIdentifier() != null ? "_with_thumb" : "_no_thumb"));
            // Here && binds tighter than ||, so the suffix is empty when there is a thumbnail
            // identifier or a non-empty child list. Type nd_related_news_detail and template base
            // with two children give nd_related_news_detail_base; with neither they give
            // nd_related_news_detail_base_no_thumb.
            this.mResourceNameND = (this.mType + "_" + this.mTemplate + (this.getmThumbnail() != null && this.getmThumbnail().getmIdentifier() != null || this.getmModules() != null && this.getmModules().size() != 0 ? "" : "_no_thumb"));
            this.mListName = nJson.optString("listName", "");
        } else {
            // A null JSON object leaves type, template and list name null. It sets the key to ""
            // so the string switch never receives null and falls to its default branch.
            this.mResourceName = "";
        }
        // Rendering happens once, here, at the end of construction. Modules attached later through
        // setModulesWithJSONArray do not change mContentString, because this class makes no other
        // call to buildModuleContent.
        this.buildModuleContent();
    }

    /**
     * Restores from a Parcel without rendering again: the HTML string comes back exactly as it was
     * written. The four reads must stay in the same order as the writes in writeToParcel, after
     * the superclass has read its own part. mResourceNameND and mListName are not in the Parcel
     * and stay null.
     */
    protected MDCamusModuleContentEmbed(Parcel in) {
        super(in);
        this.mContentString = in.readString();
        this.mType = in.readString();
        this.mTemplate = in.readString();
        this.mResourceName = in.readString();
    }

    @Override
    public int describeContents() {
        // The fields written here are plain strings with no file descriptors, so no special
        // content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass writes first, matching the Parcel constructor, which calls super(in)
        // before reading the four strings below.
        super.writeToParcel(dest, flags);
        dest.writeString(this.mContentString);
        dest.writeString(this.mType);
        dest.writeString(this.mTemplate);
        dest.writeString(this.mResourceName);
    }

    /**
     * Renders in two steps: the resource key picks an index, and the index picks an HTML template.
     * A chain of replacements then fills the placeholders from this module's getters. Each
     * replacement works on the output of the one before, so a filled value that itself contains a
     * later placeholder, such as a title holding #body#, is replaced too.
     */
    private void buildModuleContent() {
        // Without an Android context from MDCamusSDK the whole render is skipped, and
        // mContentString keeps its previous value, which is "" for a freshly built module.
        if (MDCamusSDK.getmContext() != null) {
            String template;
            // -1 means no match; it reaches the default branch of the second switch, which yields
            // an empty template.
            int templateIndex = -1;
            String resourceName = this.mResourceName;
            // Maps the resource name to the HTML template used to render this module
            switch (resourceName) {
                // Keys must equal mResourceName exactly, suffix included, so two names that differ
                // only in _with_thumb versus _no_thumb lead to different indices or to none.
                case "nd_related_news_detail_media_core_no_thumb":
                    templateIndex = 0;
                    break;
                case "nd_related_news_detail_media_dual_media_core":
                    templateIndex = 1;
                    break;
                case "nd_split_detail_profile_with_thumb":
                    templateIndex = 2;
                    break;
                case "nd_split_detail_ranking":
                    templateIndex = 3;
                    break;
                case "nd_split_detail_media_with_thumb":
                    templateIndex = 4;
                    break;
                case "nd_media_detail_caption_with_thumb":
                    templateIndex = 5;
                    break;
                case "eo_free_base_section0":
                    templateIndex = 6;
                    break;
                case "nd_text_highlights_detail_base_no_thumb":
                    templateIndex = 7;
                    break;
                case "nd_related_news_detail_media_dual_no_thumb":
                    templateIndex = 8;
                    break;
                case "lr_list_row_row_related_new":
                    templateIndex = 9;
                    break;
                case "nd_text_highlights_detail_bold_with_thumb":
                    templateIndex = 10;
                    break;
                case "eo_free_base_no_thumb":
                    templateIndex = 11;
                    break;
                case "lr_list_row_row_ranking_cell_no_thumb":
                    templateIndex = 12;
                    break;
                case "nd_related_news_detail_base":
                    templateIndex = 13;
                    break;
                case "lr_list_row_row_related_new_with_thumb":
                    templateIndex = 14;
                    break;
                case "lr_list_row_row_ranking_cell_with_thumb":
                    templateIndex = 15;
                    break;
                case "nd_text_highlights_detail_bold_no_thumb":
                    templateIndex = 16;
                    break;
                case "nd_split_detail_media_with_thumb_with_icon":
                    templateIndex = 17;
                    break;
                case "headersport":
                    templateIndex = 18;
                    break;
                case "lr_list_row_row_text_only_no_thumb":
                    templateIndex = 19;
                    break;
                case "nd_split_detail_base_no_thumb":
                    templateIndex = 20;
                    break;
                case "headermam.html":
                    templateIndex = 21;
                    break;
                case "nd_split_detail_red_text_no_thumb":
                    templateIndex = 22;
                    break;
                case "nd_split_detail_text_tribune_no_thumb":
                    templateIndex = 23;
                    break;
                case "nd_split_detail_ranking_no_thumb":
                    templateIndex = 24;
                    break;
                case "nd_split_detail_media":
                    templateIndex = 25;
                    break;
                case "lr_list_row_row_profile_no_thumb":
                    templateIndex = 26;
                    break;
                case "eo_free":
                    templateIndex = 27;
                    break;
                case "nd_related_news_detail_base_no_thumb":
                    templateIndex = 28;
                    break;
                case "nd_text_highlights_detail_base_with_thumb":
                    templateIndex = 29;
                    break;
                default:
                    break;
            }

            // Several indices share one template: 0, 1 and 8 all produce the related-news list
            // that wraps #modules# in a ul, and 12 and 15 differ only in whitespace. The numbers
            // only link the two switches, so adding a key means adding a case in both.
            switch (templateIndex) {
                case 0:
                case 1:
                case 8:
                    template = "<div class=\"nd-rnd-media\">\n\t<h4 class=\"related-title\">#title#</h4>\n\t<ul class=\"notes-list\">\n\t\t#modules#\n\t</ul>\n</div>\n";
                    break;
                case 2:
                    template = "<div class=\"nd-sd-profile\">\n\t<div class=\"media-container\">\n\t\t<div class=\"news-elements-dni-text\">\n\t\t\t<div class=\"circle-container-white\">\n\t\t\t\t<span class=\"glyphicon glyphicon-arrow-right\"></span>\n\t\t\t</div>\n\t\t\t<div class=\"title-container\">\n\t\t\t\t<span class=\"dni\">#heading#</span>\n\t\t\t\t<span class=\"title\">#title#</span>\n\t\t\t</div>\n\t\t\t<div class=\"description\">\n\t\t\t\t#modules#\n\t\t\t</div>\n\t\t\t<div class=\"text-container\">\n\t\t\t\t<div class=\"img-container\">\n\t\t\t\t\t<img src=\"#thumbnail#\">\n\t\t\t\t</div>\n\t\t\t\t<div class=\"text\">\n\t\t\t\t\t#abstract#\n\t\t\t\t</div>\n\t\t\t</div>\n\t\t</div>\n\t</div>\n</div>\n";
                    break;
                case 3:
                    // The {% %} and {{ }} markup in this template is not touched by the
                    // replacement chain and is written out as it stands; only #title# is filled.
                    template = "<div class=\"nd-sd-ranking\">\n    <div class=\"media-container\">\n      <div class=\"news-elements-ranking-table\">\n        <div class=\"circle-container-white\">\n          <span class=\"glyphicon glyphicon-arrow-right\"></span>\n        </div>\n        <div class=\"title-container\">\n          <div class=\"dni\">Ranking.</div>\n          <div class=\"title\">#title#</div>\n        </div>\n        <div class=\"table\">\n          {% for module in module.modules if module != null %}\n            {% set type = module.type|splitTemplate %}\n              {% include 'Camus\\AssetsBundle:Groups:'~type[0]~'/'~type[1]~'.html.twig' ignore missing with {module: module|getModelModule} %}\n          {% endfor %}\n        </div>\n      </div>\n    </div>\n  </div>\n";
                    break;
                case 4:
                    // #provRef# appears several times, and String.replace swaps every occurrence,
                    // so the element ids and the playvid argument all receive the same media
                    // reference. #provName# is filled from the media's provider name, while the {{
                    // }} parts stay as written.
                    template = "<camus-video id=\"videoClass#provRef#\" class=\"nd-split-detail-media camus-video video-item\" height=\"355\" width=\"618\" provider=\"{{ #provName# }}\" videoid=\"{{ module.providerReference }}\">\n    <ul class=\"nd-split-detail-media__container\">\n      <li>\n          <span class=\"nd-split-detail-media__headline\">#heading#</span>\n          <h6 class=\"nd-split-detail-media__title\">#title#</h6>\n      </li>\n    </ul>\n<picture id=\"img-chim#provRef#\" class=\"nd-split-detail-media__picture img-container\">\n      <img src=\"#thumbnail#\" alt=\"\" onerror=\"this.onerror=null;this.src='/bundles/camusassets/images/logo-Mitevia-2.jpg'\"> \n    </picture>\n<figure class=\"nd-split-detail-media__extra-media\" trigger=\"\">\n    <img id=\"img-play-video#provRef#\" class=\"b-lazy nd-split-detail-media__icon b-loaded\" onclick=\"playvid('#provRef#')\" data-lazy=\"/bundles/camusassets/images/svg/play-solid-night-gray.svg\" src=\"/bundles/camusassets/images/svg/play-solid-night-gray.svg\" onerror=\"this.onerror=null;this.src='/bundles/camusassets/images/logo-Mitevia-2.jpg'\">\n    <noscript>\n      &lt;img\n      class=\"nd-split-detail-media__icon\"\n      src=\"/bundles/camusassets/images/svg/play-solid-night-gray.svg\"\n      onerror=\"this.onerror=null;this.src='/bundles/camusassets/images/logo-Mitevia-2.jpg'\"&gt;\n    </noscript>\n</figure>\n</camus-video>";
                    break;
                case 5:
                    template = "<div class=\"nd-md-caption\">\n\t<div class=\"media-container\">\n\t\t<div class=\"img-container\">\n\t\t\t<a href=\"www.image.com\"><img src=\"#thumbnail#\"></a>\n\t\t</div>\n\t\t<div class=\"caption\">\n\t\t\t<div class=\"title\">#title#</div>\n\t\t</div>\n\t</div>\n</div>\n";
                    break;
                case 6:
                    // The source string is empty, so both replacements change nothing, the
                    // template is "" and this index renders nothing.
                    String videoTagVar = "";
                    template = videoTagVar.replace("data-src", "src").replace("b-lazy", "");
                    break;
                case 7:
                    template = "<div class=\"nd-thd-base\">\n\t<div class=\"media-container\">\n\t\t<div class=\"phrase-container\">\n\t\t\t<div class=\"text-container\">\n\t\t\t\t<div class=\"phrase\">\n\t\t\t\t\t<span >#title#</span>\n\t\t\t\t</div>\n\t\t\t\t<div class=\"description\">\n\t\t\t\t\t<p class=\"author\">\n\t\t\t\t\t\t#author#\n\t\t\t\t\t</p>\n\t\t\t\t\t<p class=\"position\">\n\t\t\t\t\t\t#body#\n\t\t\t\t\t</p>\n\t\t\t\t</div>\n\t\t\t</div>\n\t\t</div>\n\t</div>\n</div>";
                    break;
                case 16:
                    template = "<div class=\"see-also\">\n    <div class=\"media-container\">\n        <div class=\"text\">\n            <span class=\"dni\">Te recomendamos:</span>\n            <a href=\"#urlbase##slug#\">\n                <span data-camus-title=\"\">#title#</span>\n            </a>\n        </div>\n    </div>\n</div>\n";
                    break;
                case 9:
                    template = "<li class=\"notes-item-dual\">\n\t<div class=\"title\">\n\t\t<a href=\"#urlbase##slug#\">\n\t\t\t<span>#title#</span>\n\t\t</a>\n\t</div>\n\t<div class=\"img-container\">\n\t\t<a href=\"#urlbase##slug#\">\n\t\t\t<img src=\"#thumbnail#\"></img>\n\t\t</a>\n\t</div>\n</li>";
                    break;
                case 10:
                    // #urlbase##slug# becomes one link target, and #sectionName# takes the
                    // section, or "" when the section is null.
                    template = "<ul class=\"nd-text-highlights-detail-bold__ul\">\n      <li class=\"nd-text-highlights-detail-bold__li\">\n        <span class=\"nd-text-highlights-detail-bold__header\" data-camus-heading-title>Te recomendamos</span>\n        <span class=\"nd-text-highlights-detail-bold__title\">\n            <a href=\"#urlbase##slug#\" data-camus-title>#title#</a>\n        </span>\n        <span class=\"nd-text-highlights-detail-bold__bottom\">\n            <span class=\"nd-text-highlights-detail-bold__section\" data-camus-section>#sectionName#</span>\n        </span>\n      </li>\n    </ul>\n    <img\n    alt=\"arrow-circle-right\"\n    class=\"nd-text-highlights-detail-bold__icon\"\n    src=\"http://localhost:8080/bundles/appcamusassets/dist/images/svg/arrow-circle-right-solid.svg\"\n    width=\"15\"\n    height=\"15\"\n    onerror=\"this.onerror=null;this.src=\\'http://localhost:8080/bundles/appcamusassets/dist/images/logo-Mitevia-2.jpg\\'\"\n    loading=\"lazy\" />";
                    break;
                case 11:
                    template = "<div>\n    #body#\n</div>";
                    break;
                case 12:
                    template = "<div class=\"lr-ranking-cell\" >\n\t<div class=\"position\">\n\t\t<span >#title#</span>\n\t</div>\n    <div class=\"img-container\">\n        <img src=\"#thumbnail#\">\n    </div>\n\t<div class=\"description\">\n\t\t<div class=\"name\">\n\t\t\t<span >#author#</span>\n\t\t</div>\n\t\t<div class=\"age\">\n\t\t\t<span >#abstract#</span>\n\t\t</div>\n\t\t<div class=\"amount-money\">\n\t\t\t<span>#body#</span>\n\t\t</div>\n\t</div>\n</div>";
                    break;
                case 13:
                    // This template holds no #...# placeholders, so the output equals the template
                    // text whatever the module contains.
                    template = "<span class=\"nd-text-highlights-detail-bold\">\n    <ul class=\"nd-text-highlights-detail-bold__ul\">\n      <li class=\"nd-text-highlights-detail-bold__li\">\n        <span class=\"nd-text-highlights-detail-bold__header\" data-camus-heading-title>Te recomendamos</span>\n        <span class=\"nd-text-highlights-detail-bold__title\">\n            <a href=\"/opinion/moneros/autor-ejemplo/cuando-la-justicia-nos-alcance\" data-camus-title>¿Cuando la justicia nos alcance?</a>\n        </span>\n        <span class=\"nd-text-highlights-detail-bold__bottom\">\n            <span class=\"nd-text-highlights-detail-bold__section\" data-camus-section>Política</span>\n        </span>\n      </li>\n    </ul>\n    <img\n    alt=\"arrow-circle-right\"\n    class=\"nd-text-highlights-detail-bold__icon\"\n    src=\"http://localhost:8080/bundles/appcamusassets/dist/images/svg/arrow-circle-right-solid.svg\"\n    width=\"15\"\n    height=\"15\"\n    onerror=\"this.onerror=null;this.src=\\'http://localhost:8080/bundles/appcamusassets/dist/images/logo-Mitevia-2.jpg\\'\"\n    loading=\"lazy\" />\n  </span>";
                    break;
                case 14:
                    template = "<li class=\"notes-item-core\" >\n\t<div class=\"img-container\">\n\t\t<a href=\"#slug#\">\n\t\t\t<img src=\"#thumbnail#\">\n\t\t</a>\n\t</div>\n\t<div class=\"title\">\n\t\t<a href=\"#slug#\">\n\t\t\t<span >#title#</span>\n\t\t</a>\n\t</div>\n</li>";
                    break;
                case 15:
                    template = "<div class=\"lr-ranking-cell\" >\n\t<div class=\"position\">\n\t\t<span >#title#</span>\n\t</div>\n\t<div class=\"img-container\">\n\t\t<img src=\"#thumbnail#\">\n\t</div>\n\t<div class=\"description\">\n\t\t<div class=\"name\">\n\t\t\t<span >#author#</span>\n\t\t</div>\n\t\t<div class=\"age\">\n\t\t\t<span >#abstract#</span>\n\t\t</div>\n\t\t<div class=\"amount-money\">\n\t\t\t<span>#body#</span>\n\t\t</div>\n\t</div>\n</div>\n";
                    break;
                case 17:
                    template = "<div class=\"nd-sd-media\">\n\t<div class=\"media-container\">\n\t\t<div class=\"img-container\">\n\t\t\t<div class=\"img\" data-provider-reference=\"#providerreference#\">\n\t\t\t\t<img src=\"#thumbnail#\">\n\t\t\t</div>\n\t\t\t<div class=\"headline-top-container-gradient\">\n\t\t\t\t<div class=\"title-container\">\n\t\t\t\t\t<span class=\"dni\" >#headingtitle#</span>\n\t\t\t\t\t<a href=\"#slug#\">\n\t\t\t\t\t\t<span class=\"title\">#title#</span>\n\t\t\t\t\t</div>\n\t\t\t\t</div>\n\t\t\t\t<div class=\"circle-container-white\">\n\t\t\t\t\t<span class=\"glyphicon glyphicon-arrow-right\"></span>\n\t\t\t\t</div>\n                <button class=\"btn-play-description-top-white btn-play\" data-provider=\"{{ module.provider }}\" data-reference=\"{{ module.providerReference }}\" {{ data_camus_removable[\"icon\"] }} {{ data_camus_extra_media_icon }}>\n                    <span class=\"glyphicon glyphicon-play\"></span>\n                </button>\n\t\t\t</div>\n\t\t\t<div class=\"player-live\" style=\"display:none;\"></div>\n\t\t</div>\n\t</div>\n</div>\n\n";
                    break;
                case 18:
                    // String.replace is case-sensitive, so the lowercase steps below leave
                    // capitalised markers such as #HomeTeam#, #Title# and #Summary# unchanged.
                    template = "<div data-camus-module-type=\"match\" class=\"title-headline-sports\">\n    <div class=\"container-info\">\n        <div class=\"top\">\n        </div>\n        <div class=\"middle\">\n            <div class=\"team-local\">\n                <div class=\"name\" id=\"local\">\n                    <span class=\"home-desktop\" data-camus-team-home=\"\">\n                        #HomeTeam#\n                    </span>\n                </div>\n                <div class=\"logo\">\n                    <img src=#HomeTeamLogo#>\n                </div>\n            </div>\n            <div class=\"score\">\n                <div class=\"number\">\n                    <span data-camus-score-home=\"\">#HomeTeamScore#</span>\n                    <span class=\"home-mobile\">\n                        #HomeTeam#\n                    </span>\n                </div>\n                <div class=\"time\"><p data-camus-period-match=\"\"></p> <p data-camus-minute-match=\"\"></p>\n                </div>\n                <div class=\"number\">\n                    <span data-camus-score-away=\"\">#AwayTeamScore#</span>\n                    <span class=\"away-mobile\">\n                        #AwayTeam#\n                    </span>\n                </div>\n            </div>\n            <div class=\"team-away\">\n                <div class=\"logo\">\n                    <img src=#AwayTeamLogo#>\n                </div>\n                <div class=\"name\" id=\"away\">\n                    <span class=\"away-desktop\" data-camus-team-away=\"\">\n                        #AwayTeam#\n                    </span>\n                </div>\n            </div>\n        </div>\n        <div class=\"penal\" style=\"display: none \">\n            <div class=\"points home\">\n            </div>\n            <div class=\"number_penal\">\n                <span class=\"penal_score_home home\" data-camus-penalties-home=\"\">#HomeTeamPenal#</span>\n                <span> - </span>\n                <span class=\"penal_score_away away\" data-camus-penalties-away=\"\">#AwayTeamPenal#</span>\n            </div>\n            <div class=\"points away\">\n            </div>\n        </div>\n        <div class=\"bottom\">\n            <div class=\"author\">\n                <div class=\"name\">\n                </div>\n                <div class=\"date\">\n                    <span>#Date#</span>\n                </div>\n            </div>\n            <div class=\"league-description\">\n                <div class=\"name\">\n                    <span data-camus-title=\"\">#Title#</span>\n                </div>\n                <div class=\"matchweek\">\n                </div>\n            </div>\n        </div>\n    </div>\n    <div class=\"detail\">\n        <div class=\"summary\">\n            <p>#Summary#</p>\n        </div>\n    </div>\n</div>";
                    break;
                case 19:
                    // #templatename# receives mTemplate, and #hour# receives the published hour,
                    // or "" when that is null.
                    template = "<div class=\"lr-row-text-only\" data-camus-template=\"#templatename#\">\n\t<span class=\"hour\">#hour#</span>\n\t<span class=\"glyphicon glyphicon-chevron-right\"></span>\n\t<div class=\"title\">\n\t\t<a href=\"#slug#\">\n\t\t\t#title#\n\t\t</a>\n\t</div>\n</div>\n";
                    break;
                case 20:
                    template = "<div class=\"nd-sd-base\">\n\t<div class=\"media-container\">\n\t\t<div class=\"quartering-text\">\n\t\t\t<div class=\"circle-container-white\">\n\t\t\t\t<span class=\"glyphicon glyphicon-arrow-right\"></span>\n\t\t\t</div>\n\t\t\t<div class=\"title\">\n\t\t\t\t#title#\n\t\t\t</div>\n\t\t\t<div class=\"text\">\n\t\t\t\t#body#\n\t\t\t</div>\n\t\t</div>\n\t</div>\n</div>\t";
                    break;
                case 21:
                    // As with index 18, the capitalised markers here are not matched by the
                    // lowercase replacements.
                    template = "<div class=\"nd-th-live\">\n    <div class=\"media-container\">\n        <h3 class=\"heading\" data-camus-body=\"\">#Summary#</h3>\n        <h1 class=\"title\" data-camus-title=\"\">#Title#</h1>\n    </div>\n    <div class=\"content\">\n        <div class=\"summary\" data-camus-abstract=\"\">#Summary#</div>\n        <div class=\"author\">\n            <span data-camus-author=\"\">#Author#</span>\n        </div>\n        <div class=\"place-date-container\">\n            <span class=\"content-date\">#Place# #Date#</span>\n        </div>\n    </div>\n</div>";
                    break;
                case 22:
                    template = "<div class=\"nd-sd-red-text\">\n\t<div class=\"media-container\">\n\t\t<div class=\"the-data-text\">\n\t\t\t<div class=\"circle-container-white\">\n\t\t\t\t<span class=\"glyphicon glyphicon-arrow-right\"></span>\n\t\t\t</div>\n\t\t\t<div class=\"title-container\">\n\t\t\t\t<div class=\"dni\" >#headingtitle#</div>\n\t\t\t\t<div class=\"title\" >#title#</div>\n\t\t\t</div>\n\t\t\t<div class=\"text\">\n\t\t\t\t#body#\n\t\t\t</div>\n\t\t</div>\n\t</div>\n</div>";
                    break;
                case 23:
                    template = "<div class=\"nd-sd-text-tribune\">\n    <div class=\"media-container\">\n      <div class=\"quartering-text\">\n        <div class=\"title-container\">\n            <div class=\"header\" >#heading#</div>\n          <div class=\"title\">#title#</h1>\n          </div>\n        </div>\n        <div class=\"text\">\n            #abstract#\n        </div>\n      </div>\n    </div>\n  </div>";
                    break;
                case 24:
                    template = "<div class=\"nd-sd-ranking\">\n\t<div class=\"media-container\">\n\t\t<div class=\"news-elements-ranking-table\">\n\t\t\t<div class=\"circle-container-white\">\n\t\t\t\t<span class=\"glyphicon glyphicon-arrow-right\"></span>\n\t\t\t</div>\n\t\t\t<div class=\"title-container\">\n\t\t\t\t<div class=\"dni\">Ranking.</div>\n\t\t\t\t<div class=\"title\">#title#</div>\n\t\t\t</div>\n\t\t\t<div class=\"table\">\n\t\t\t\t#modules#\n\t\t\t</div>\n\t\t</div>\n\t</div>\n</div>";
                    break;
                case 25:
                    // #thumbnail# sits here as element content rather than in a src attribute, so
                    // the thumbnail URL is inserted as plain text.
                    template = "<div class=\"nd-sd-media\">\n    <div class=\"media-container\">\n      <div class=\"img-container\">\n        <div class=\"img\" data-provider-reference=\"{{ module.providerReference }}\">\n            #thumbnail#\n        </div>\n        <div class=\"headline-top-container-gradient\">\n          <div class=\"title-container\">\n              <span class=\"dni\" >#headingtitle#</span>\n            {% if module.slug == \"\" %}\n            <span class=\"title\">#title#</span>\n            {% else %}\n              <a {{ module.slug|linkConstruct|raw }}><span class=\"title\">#title#</span></a>\n            {% endif %}\n          </div>\n        </div>\n        <div class=\"circle-container-white\">\n          <span class=\"glyphicon glyphicon-arrow-right\"></span>\n        </div>\n        {% if module.extraMedia.icon == 'visible' or module.extraMedia.icon == 'default' %}\n          <button class=\"btn-play-description-top-white btn-play\" data-provider=\"{{ module.provider }}\" data-reference=\"{{ module.providerReference }}\" {{ data_camus_removable[\"icon\"] }} {{ data_camus_extra_media_icon }}>\n            <span class=\"glyphicon glyphicon-play\"></span>\n          </button>\n        {% endif %}\n      </div>\n      <div class=\"player-live\" style=\"display:none;\"></div>\n    </div>\n  </div>\n";
                    break;
                case 26:
                    template = "  <div class=\"lr-profile field\" >\n    <p class=\"upper-data\" >#title#</p>\n    <p class=\"lower-data\" >#abstract#</p>\n  </div>";
                    break;
                case 27:
                    // As with index 6, the template ends up as "", so this index renders nothing.
                    String templateVideoEmbed = "";
                    String updatedVideoTag = templateVideoEmbed.replace("data-src", "src");
                    template = "";
                    break;
                case 28:
                    template = "<div class=\"nd-rnd-base\">\n\t<h4 class=\"related-title\" >#title#</h4>\n\t<div class=\"notes-list\">\n\t\t<ul class=\"notes-list\" data-camus-modules=\"\">\n\t\t#modules#\n\t\t</ul>\n\t</div>\n</div>\n";
                    break;
                case 29:
                    template = "<div class=\"nd-thd-base\">\n\t<div class=\"media-container\">\n\t\t<div class=\"phrase-container\">\n\t\t\t<div class=\"img-container\" >\n\t\t\t\t<img src=\"#thumbnail#\">\n\t\t\t</div>\n\t\t\t<div class=\"text-container\">\n\t\t\t\t<div class=\"phrase\">\n\t\t\t\t\t<span >#title#</span>\n\t\t\t\t</div>\n\t\t\t\t<div class=\"description\">\n\t\t\t\t\t<p class=\"author\">\n\t\t\t\t\t\t#author#\n\t\t\t\t\t</p>\n\t\t\t\t\t<p class=\"position\">\n\t\t\t\t\t\t#body#\n\t\t\t\t\t</p>\n\t\t\t\t</div>\n\t\t\t</div>\n\t\t</div>\n\t</div>\n</div>";
                    break;
                default:
                    // Unmatched keys and the -1 index end here with an empty template.
                    template = "";
            }

            // An empty template leaves mContentString unchanged, so such a module keeps "" and
            // adds nothing when a parent joins its children.
            if (!template.isEmpty()) {
                // #title# and #contenidoNoticia# are replaced without a contains check, so
                // getmTitle and getmBody run for every non-empty template. The later steps check
                // contains first, so each getter runs only when its placeholder is present.
                String headerMamHTML = template.replace("#title#", this.getmTitle()).replace("#contenidoNoticia#", this.getmBody());
                if (headerMamHTML.contains("#author#")) {
                    headerMamHTML = headerMamHTML.replace("#author#", this.getmAutor());
                }

                if (headerMamHTML.contains("#abstract#")) {
                    headerMamHTML = headerMamHTML.replace("#abstract#", this.getmAbstract());
                }

                if (headerMamHTML.contains("#thumbnail#")) {
                    // Falls back to "" when there is no thumbnail or its URL is null, so the
                    // marker is removed and the img src becomes empty.
                    headerMamHTML = headerMamHTML.replace("#thumbnail#", this.getmThumbnail() != null && this.getmThumbnail().getmUrl() != null ? this.getmThumbnail().getmUrl() : "");
                }

                if (headerMamHTML.contains("#body#")) {
                    headerMamHTML = headerMamHTML.replace("#body#", this.getmBody());
                }

                // The search text lacks a closing #, so only the prefix #idBrigthCove is swapped
                // and whatever follows it stays in place.
                if (headerMamHTML.contains("#idBrigthCove")) {
                    headerMamHTML = headerMamHTML.replace("#idBrigthCove", this.mMedia != null && this.mMedia.getmIdReference() != null ? this.mMedia.getmIdReference() : "");
                }

                // The base is left out when the slug already contains http, so #urlbase##slug#
                // gives the slug alone for a full address, and MDCamusConstants.kURL_BASE_SDK
                // followed by the slug for a path such as /section/item. With no content module,
                // the SDK base is used.
                String urlBaseProvider = this.getmContentModule() != null && this.getmContentModule().getmSlug().contains("http") ? "" : MDCamusConstants.kURL_BASE_SDK;
                if (headerMamHTML.contains("#urlbase#")) {
                    headerMamHTML = headerMamHTML.replace("#urlbase#", urlBaseProvider);
                }

                if (headerMamHTML.contains("#heading#")) {
                    headerMamHTML = headerMamHTML.replace("#heading#", this.getmHeading());
                }

                if (headerMamHTML.contains("#slug#")) {
                    // The slug comes from the content module, or "" when there is none. #urlbase#
                    // was already replaced just above, so in templates that hold both, the two
                    // values end up side by side.
                    headerMamHTML = headerMamHTML.replace("#slug#", this.getmContentModule() != null ? this.getmContentModule().getmSlug() : "");
                }

                // #backgroundColor# and #color# both take the same getmColor value.
                if (headerMamHTML.contains("#backgroundColor#")) {
                    headerMamHTML = headerMamHTML.replace("#backgroundColor#", this.getmColor());
                }

                if (headerMamHTML.contains("#color#")) {
                    headerMamHTML = headerMamHTML.replace("#color#", this.getmColor());
                }

                // Falls back to "" when getmHeading returns null.
                if (headerMamHTML.contains("#headingtitle#")) {
                    headerMamHTML = headerMamHTML.replace("#headingtitle#", this.getmHeading() != null ? this.getmHeading() : "");
                }

                // #provRef# and #provName# read from getmMedia(), using "" when the media object
                // or its field is null.
                if (headerMamHTML.contains("#provRef#")) {
                    headerMamHTML = headerMamHTML.replace("#provRef#", this.getmMedia() != null && this.getmMedia().getmIdReference() != null ? this.getmMedia().getmIdReference() : "");
                }

                if (headerMamHTML.contains("#provName#")) {
                    headerMamHTML = headerMamHTML.replace("#provName#", this.getmMedia() != null && this.getmMedia().getmProvidername() != null ? this.getmMedia().getmProvidername() : "");
                }

                if (headerMamHTML.contains("#sectionName#")) {
                    headerMamHTML = headerMamHTML.replace("#sectionName#", this.getmSection() != null ? this.getmSection() : "");
                }

                if (headerMamHTML.contains("#hour#")) {
                    headerMamHTML = headerMamHTML.replace("#hour#", this.getmPublishedHour() != null ? this.getmPublishedHour() : "");
                }

                if (headerMamHTML.contains("#templatename#")) {
                    headerMamHTML = headerMamHTML.replace("#templatename#", this.mTemplate);
                }

                // The marker is left untouched when the child list is null; an empty list replaces
                // it with "".
                if (headerMamHTML.contains("#modules#") && this.getmModules() != null) {
                    StringBuilder modulesContent = new StringBuilder();

                    // Each child adds its already rendered mContentString in list order, so a
                    // child whose own template was empty adds nothing. The cast requires every
                    // child to be an MDCamusModuleContentEmbed, which setModulesWithJSONArray
                    // ensures for the lists it builds.
                    for (int mod = 0; mod < this.getmModules().size(); ++mod) {
                        modulesContent.append(((MDCamusModuleContentEmbed) this.mModules.get(mod)).getmContentString());
                    }

                    headerMamHTML = headerMamHTML.replace("#modules#", modulesContent.toString());
                }

                // The result is stored only after every replacement has run.
                this.mContentString = headerMamHTML;
            }
        }

    }

    @Override
    public void setModulesWithJSONArray(JSONArray nJsonArray, boolean isTicket) {
        if (nJsonArray != null && nJsonArray.length() > 0) {
            this.mModules = new ArrayList();

            for (int i = 0; i < nJsonArray.length(); ++i) {
                // A null entry from optJSONObject still yields a child, built through the
                // constructor's null branch with an empty resource key and an empty content
                // string.
                MDCamusModuleContentEmbed moduleToAdd = new MDCamusModuleContentEmbed(nJsonArray.optJSONObject(i));
                this.mModules.add(moduleToAdd);
            }
        }

    }

    /**
     * Returns the rendered HTML, or "" if rendering was skipped or found no template; parents read
     * this to fill #modules#.
     */
    public String getmContentString() {
        return this.mContentString;
    }

    /**
     * Returns "" when the JSON had no listName, and null after unparcelling.
     */
    public String getmListName() {
        return this.mListName;
    }

    /**
     * The template name survives a Parcel round trip, unlike the list name.
     */
    public String getmTemplate() {
        return this.mTemplate;
    }
}
