/*
 * Wraps one list response. Gson maps error, response_message and list_patients onto the fields,
 * and callers read the message or the BurialPatient list through the getters.
 */
package com.valletia.corona.model.BurialPatientListResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BurialePatientListResponse {

    /**
     * The error flag arrives as a string rather than a boolean, so any test of it must compare
     * text.
     */
    @SerializedName("error")
    @Expose
    private String error;
    @SerializedName("response_message")
    @Expose
    private String responseMessage;
    /**
     * This stays null when list_patients is absent or null in the JSON. An empty JSON array yields
     * an empty list instead, so check for null before iterating.
     */
    @SerializedName("list_patients")
    @Expose
    private List<BurialPatient> burialPatients = null;

    public List<BurialPatient> getBurialPatients() {
        return burialPatients;
    }

    public String getError() {
        return error;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public void setBurialPatients(List<BurialPatient> burialPatients) {
        this.burialPatients = burialPatients;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setResponseMessage(String responseMessage) {
        this.responseMessage = responseMessage;
    }
}
