/*
 * Wraps the untagged-patients response. Gson maps error, response_message and list_patients onto
 * the fields, and callers reach the ClassUntaggedPatient list and the message through the getters.
 */
package com.valletia.corona.model.ResponseUntaggedPatientList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseUntaggedPatients {

    /**
     * The error flag is a string rather than a boolean, so any check on it has to compare text.
     */
    @SerializedName("error")
    @Expose
    private String error;
    @SerializedName("response_message")
    @Expose
    private String responseMessage;
    /**
     * This stays null if list_patients is absent or null in the JSON. An empty array gives an
     * empty list, so test for null before looping over it.
     */
    @SerializedName("list_patients")
    @Expose
    private List<ClassUntaggedPatient> listPatients = null;

    public String getError() {
        return error;
    }

    public List<ClassUntaggedPatient> getListPatients() {
        return listPatients;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setListPatients(List<ClassUntaggedPatient> listPatients) {
        this.listPatients = listPatients;
    }

    public void setResponseMessage(String responseMessage) {
        this.responseMessage = responseMessage;
    }
}
