package com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata;

/**
 * Addresses of the content API and of the site whose slugs it serves.
 */
public class MDCamusConstants {

    public static final String kURL_BASE_SDK = "https://www.ixtalix.com";

    public static final String kURL_BASE_API = "https://api.ixtalix.com/";

    public static final String kURL_BOARDS = kURL_BASE_API + "boards/";

    public static final String kURL_MENU = kURL_BASE_API + "menu";

    public static final String kURL_CONTENTS = kURL_BASE_API + "contents/";
}
