/*
 * Holds ad switch settings: an id, an on/off flag, type strings and two JSON strings.
 * getExtendDataMap and getCustomDataMap parse those JSON strings into maps with Gson and return
 * null when parsing fails.
 */
package com.vallelia.switchmodel.bean;

import com.google.gson.Gson;

import java.util.HashMap;

public class DataBean {

    private String adVid;
    public String getAdVid() {
        return adVid;
    }
    public void setAdVid(String adVid) {
        this.adVid = adVid;
    }

    /**
     * Gson fills a raw HashMap, so JSON numbers come back as Double and nested objects as maps. A
     * null or empty adExtendData yields null. Malformed JSON throws, is caught and printed, and
     * also yields null.
     */
    public HashMap<String,Object> getExtendDataMap(){
        String jsonString = adExtendData;
        try{
           return new Gson().fromJson(jsonString,HashMap.class);
        }catch (Exception e){
          e.printStackTrace();
        }
        return null;
    }

    /**
     * Defaults to false, and the class has no setter for it.
     */
    private boolean adIsOpen;

    public boolean isAdIsOpen() {
        return adIsOpen;
    }

    private String adType;

    private String adSupportType;

    public String getAdSupportType() { return adSupportType; }

    private String adExtendData;

    public String getAdExtendData() { return adExtendData; }

    private String adCustomData;

    /**
     * Same parsing as getExtendDataMap, applied to adCustomData, with the same null results on
     * missing or malformed JSON.
     */
    public HashMap<String,Object> getCustomDataMap(){
       String jsonString = adCustomData;
       try{
           return new Gson().fromJson(jsonString,HashMap.class);
       }catch (Exception e){
           e.printStackTrace();
       }
       return null;
    }

    public String getAdCustomData() {
        return adCustomData;
    }

    public String getAdType() {
        return adType;
    }
}
