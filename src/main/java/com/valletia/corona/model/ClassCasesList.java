/*
 * Holds one case record that Sugar ORM can store as a table row and Gson can turn to and from
 * JSON. Each annotated field is written under the snake_case key that @SerializedName gives it.
 * Renaming a Java field therefore changes its Sugar ORM column but not its JSON key. The getters
 * and setters only read and write the fields, with no checks or copying.
 */
package com.valletia.corona.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orm.SugarRecord;

import java.io.Serializable;
import java.util.List;

public class ClassCasesList extends SugarRecord implements Serializable {
    @Expose @SerializedName("patient_name")
    String patientName;
    @Expose @SerializedName("patient_id")
    String patientId;
    @Expose @SerializedName("provisional_diagnose")
    String provisionalDiagnosis;
    @Expose @SerializedName("activity_date_time")
    String activityDateTime;
    @Expose @SerializedName("activity_location")
    String location;
    @Expose @SerializedName("user_id")
    String userID;
    /**
     * Stored as a plain String, so this class reads and writes it as text and never parses it into
     * caseResponseList.
     */
    @Expose @SerializedName("case_response_items_json")
    String caseResponseItemsJson;
    List<CaseResponseModel> caseResponseList;

    public String getActivityDateTime() {
        return activityDateTime;
    }

    public String getCaseResponseItemsJson() {
        return caseResponseItemsJson;
    }

    public List<CaseResponseModel> getCaseResponseList() {
        return caseResponseList;
    }

    public String getLocation() {
        return location;
    }

    public String getPatientId() {
        return patientId;
    }

    public String getPatientName() {
        return patientName;
    }

    public String getProvisionalDiagnosis() {
        return provisionalDiagnosis;
    }

    public String getUserID() {
        return userID;
    }

    public void setActivityDateTime(String activityDateTime) {
        this.activityDateTime = activityDateTime;
    }

    public void setCaseResponseItemsJson(String caseResponseItemsJson) {
        this.caseResponseItemsJson = caseResponseItemsJson;
    }

    public void setCaseResponseList(List<CaseResponseModel> caseResponseList) {
        this.caseResponseList = caseResponseList;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public void setProvisionalDiagnosis(String provisionalDiagnosis) {
        this.provisionalDiagnosis = provisionalDiagnosis;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }
}
