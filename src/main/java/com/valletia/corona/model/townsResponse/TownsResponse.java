/*
 * Holds a parsed town-list reply: Gson copies each JSON key named in @SerializedName into the
 * matching field, and callers read the error, registration flag, message and towns through the
 * getters.
 */
package com.valletia.corona.model.townsResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TownsResponse {

    @SerializedName("error")
    @Expose
    private String error;
    @SerializedName("is_registered")
    @Expose
    private String isRegistered;
    @SerializedName("response_message")
    @Expose
    private String responseMessage;
    /**
     * Starts null and stays null when the reply has no town_list key, so getTownList can return
     * null rather than an empty list.
     */
    @SerializedName("town_list")
    @Expose
    private List<TownList> townList = null;

    public String getError() {
        return error;
    }

    public String getIsRegistered() {
        return isRegistered;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public List<TownList> getTownList() {
        return townList;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setIsRegistered(String isRegistered) {
        this.isRegistered = isRegistered;
    }

    public void setResponseMessage(String responseMessage) {
        this.responseMessage = responseMessage;
    }

    public void setTownList(List<TownList> townList) {
        this.townList = townList;
    }
}
