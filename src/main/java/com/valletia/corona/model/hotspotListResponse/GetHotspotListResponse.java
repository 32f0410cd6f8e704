/*
 * Holds the decoded body of a hotspot-list reply. Gson fills the four fields from the JSON keys
 * named in the @SerializedName annotations, and callers read them through the getters. The setters
 * store the given reference as is.
 */
package com.valletia.corona.model.hotspotListResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetHotspotListResponse {

    /**
     * Typed as String, so a JSON true or false arrives as its text. Test it with a comparison such
     * as "true".equals(getIsRegistered()) rather than as a Boolean.
     */
    @Expose
    @SerializedName("is_registered")
    private String isRegistered;
    @Expose
    @SerializedName("response_message")
    private String responseMessage;
    @Expose
    @SerializedName("error")
    private String error;
    /**
     * Stays null, not empty, when the reply has no hotspot_list key or holds JSON null there, so
     * check for null before iterating. Each array element becomes one HotspotList.
     */
    @Expose
    @SerializedName("hotspot_list")
    private List<HotspotList> hotspotList = null;

    public String getError() {
        return error;
    }

    public List<HotspotList> getHotspotList() {
        return hotspotList;
    }

    public String getIsRegistered() {
        return isRegistered;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setHotspotList(List<HotspotList> hotspotList) {
        this.hotspotList = hotspotList;
    }

    public void setIsRegistered(String isRegistered) {
        this.isRegistered = isRegistered;
    }

    public void setResponseMessage(String responseMessage) {
        this.responseMessage = responseMessage;
    }
}
