/*
 * Carries the outcome of an SDK call as a numeric code, a message, a type label and an untyped
 * data payload. Instances are made only through the static factories, each of which calls the
 * private setData once. With no setters, a response's fields do not change after it is returned.
 * The error factories all use the type "MDCamusError" and a new empty JSONObject as data, while
 * getResponseWithData passes any values through.
 */
package com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel;

import org.json.JSONObject;

public class MDCamusResponse {

    private int code;
    private String message;
    private String type;
    private Object data;

    /**
     * Each factory builds a new instance with its own empty JSONObject, so changing one response's
     * data leaves the others untouched.
     */
    public static MDCamusResponse getEmptyApiKeyError(){
        MDCamusResponse response = new MDCamusResponse();
        response.setData(400,"Empty api key","MDCamusError",new JSONObject());
        return response;
    }

    public static MDCamusResponse getInvalidStatusError(){
        MDCamusResponse response = new MDCamusResponse();
        // Code 400 is shared by the empty-key, invalid-status and invalid-context errors, so only
        // the message tells them apart.
        response.setData(400,"SDK is not initialize. Context or Apikey are invalid","MDCamusError",new JSONObject());
        return response;
    }

    public static MDCamusResponse getConnectionError(){
        MDCamusResponse response = new MDCamusResponse();
        // Uses code 460 with the same message text as getInvalidStatusError, so callers tell these
        // two apart by code.
        response.setData(460,"SDK is not initialize. Context or Apikey are invalid","MDCamusError",new JSONObject());
        return response;
    }

    public static MDCamusResponse getInvalidContextError(){
        MDCamusResponse response = new MDCamusResponse();
        response.setData(400,"Invalid context.","MDCamusError",new JSONObject());
        return response;
    }

    public static MDCamusResponse getTimeoutError(){
        MDCamusResponse response = new MDCamusResponse();
        // The timeout error carries code 0 rather than a 4xx value.
        response.setData(0,"Too much time to download","MDCamusError",new JSONObject());
        return response;
    }

    public static MDCamusResponse getSearchNotFoundError(){
        MDCamusResponse response = new MDCamusResponse();
        response.setData(401,"Search not found","MDCamusError",new JSONObject());
        return response;
    }

    public static MDCamusResponse getBoardNotFound(){
        MDCamusResponse response = new MDCamusResponse();
        response.setData(402,"Info not found","MDCamusError",new JSONObject());
        return response;
    }

    public static MDCamusResponse getInvalidMenuItem(){
        MDCamusResponse response = new MDCamusResponse();
        response.setData(406,"Menu item not found.","MDCamusError",new JSONObject());
        return response;
    }

    /**
     * nData is stored as given, with no copy. getData returns Object, so readers must cast it to
     * whatever type was passed in.
     */
    public static MDCamusResponse getResponseWithData(int nCode,String nMessage,String nType,Object nData){
        MDCamusResponse response = new MDCamusResponse();
        response.setData(nCode,nMessage,nType,nData);
        return response;
    }

    private void setData(int nCode,String nMessage,String nType,Object nData){
        code = nCode;
        message = nMessage;
        type = nType;
        data = nData;
    }

    public int getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getType() {
        return type;
    }
}
