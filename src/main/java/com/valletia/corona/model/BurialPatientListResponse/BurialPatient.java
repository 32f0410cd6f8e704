/*
 * Holds one patient record from a list response. Gson fills the private fields by matching each
 * JSON key named in @SerializedName, and the getters and setters read and replace those fields
 * without checks. Because the class extends SugarRecord, Sugar ORM can also store instances as
 * rows of a table whose columns come from these fields. Serializable lets an instance be written
 * with Java serialization, for example into an Android Bundle. BurialePatientListResponse carries
 * a list of these records.
 */
package com.valletia.corona.model.BurialPatientListResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orm.SugarRecord;

import java.io.Serializable;

/**
 * SugarRecord keeps its own row id apart from patientId, so the server's patient_id and the local
 * row id can differ. Renaming or retyping a field changes the columns Sugar ORM expects for rows
 * already stored.
 */
public class BurialPatient extends SugarRecord implements Serializable {

    /**
     * This is a boxed Integer, so a patient_id that is absent or null in the JSON stays null after
     * parsing. Unboxing it to int in that case throws NullPointerException.
     */
    @SerializedName("patient_id")
    @Expose
    private Integer patientId;
    @SerializedName("patient_name")
    @Expose
    private String patientName;
    /**
     * The remaining fields keep the raw JSON strings, phone and identity numbers included. Leading
     * zeros and separators survive, and no format or length is checked here or in the setters.
     */
    @SerializedName("patient_address")
    @Expose
    private String patientAddress;
    @SerializedName("patient_contact_number")
    @Expose
    private String patientContactNumber;
    @SerializedName("patient_cnic_number")
    @Expose
    private String patientCnicNumber;
    @SerializedName("patient_place")
    @Expose
    private String patientPlace;
    @SerializedName("patient_town")
    @Expose
    private String patientTown;
    @SerializedName("patient_uc")
    @Expose
    private String patientUc;
    @SerializedName("provisional_diagnosis")
    @Expose
    private String provisionalDiagnosis;
    @SerializedName("patient_cnic_relation")
    @Expose
    private String patientCnicRelation;
    @SerializedName("patient_phone_relation")
    @Expose
    private String patientPhoneRelation;

    public String getPatientAddress() {
        return patientAddress;
    }

    public String getPatientCnicNumber() {
        return patientCnicNumber;
    }

    public String getPatientCnicRelation() {
        return patientCnicRelation;
    }

    public String getPatientContactNumber() {
        return patientContactNumber;
    }

    public Integer getPatientId() {
        return patientId;
    }

    public String getPatientName() {
        return patientName;
    }

    public String getPatientPhoneRelation() {
        return patientPhoneRelation;
    }

    public String getPatientPlace() {
        return patientPlace;
    }

    public String getPatientTown() {
        return patientTown;
    }

    public String getPatientUc() {
        return patientUc;
    }

    public String getProvisionalDiagnosis() {
        return provisionalDiagnosis;
    }

    public void setPatientAddress(String patientAddress) {
        this.patientAddress = patientAddress;
    }

    public void setPatientCnicNumber(String patientCnicNumber) {
        this.patientCnicNumber = patientCnicNumber;
    }

    public void setPatientCnicRelation(String patientCnicRelation) {
        this.patientCnicRelation = patientCnicRelation;
    }

    public void setPatientContactNumber(String patientContactNumber) {
        this.patientContactNumber = patientContactNumber;
    }

    public void setPatientId(Integer patientId) {
        this.patientId = patientId;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public void setPatientPhoneRelation(String patientPhoneRelation) {
        this.patientPhoneRelation = patientPhoneRelation;
    }

    public void setPatientPlace(String patientPlace) {
        this.patientPlace = patientPlace;
    }

    public void setPatientTown(String patientTown) {
        this.patientTown = patientTown;
    }

    public void setPatientUc(String patientUc) {
        this.patientUc = patientUc;
    }

    public void setProvisionalDiagnosis(String provisionalDiagnosis) {
        this.provisionalDiagnosis = provisionalDiagnosis;
    }
}
