/*
 * Wraps one case-response list. Gson maps error, response_message and list_patients onto the
 * fields, and callers read them through the getters. The entries are ListPatient records.
 */
package com.valletia.corona.model.CaseResponsePatientResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetCaseResponsePatientResponse {

    /**
     * The error flag is held as a string rather than a boolean, so any test of it must compare
     * text.
     */
    @SerializedName("error")
    @Expose
    private String error;
    @SerializedName("response_message")
    @Expose
    private String responseMessage;
    /**
     * This remains null when the JSON lacks list_patients or sends null. An empty array gives an
     * empty list, so a null check must come before iterating.
     */
    @SerializedName("list_patients")
    @Expose
    private List<ListPatient> listPatients = null;

    public String getError() {
        return error;
    }

    public List<ListPatient> getListPatients() {
        return listPatients;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setListPatients(List<ListPatient> listPatients) {
        this.listPatients = listPatients;
    }

    public void setResponseMessage(String responseMessage) {
        this.responseMessage = responseMessage;
    }
}
