/*
 * Represents the whole login reply: a code, a status flag and a message, the user's details, a
 * block of district, tehsil, hospital and status lookups, quarantine places and countries. Gson
 * builds the object and then sets each field from the JSON key in its annotation, so fields absent
 * from the reply stay null. None of the nested objects is created on demand by the getters.
 */
package com.valletia.corona.model.loginResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LoginResponse {
    public List<Country> getCountries() {
        return countries;
    }

    public void setCountries(List<Country> countries) {
        this.countries = countries;
    }

    @Expose
    @SerializedName("countries")
    private List<Country> countries = null;
    @Expose
    @SerializedName("code")
    private Integer code;

    /**
     * Boxed Boolean: an absent status gives null, and then if (getStatus()) throws
     * NullPointerException. Boolean.TRUE.equals(getStatus()) avoids that.
     */
    @Expose
    @SerializedName("status")
    private Boolean status;
    @Expose
    @SerializedName("message")
    private String message;
    /**
     * The data key holds the user record. It stays null when the reply omits it, so check
     * getUserData() before calling its methods.
     */
    @Expose
    @SerializedName("data")
    private UserData userData;
    /**
     * This long JSON key maps to a single object holding the four lookup lists, not to a list
     * itself.
     */
    @Expose
    @SerializedName("get_district_town_hospitals_mapping")
    private ListDistrictTehsilHospitalStatuses listDistrictTehsilHospitalStatuses;
    @Expose
    @SerializedName("quarantine_places")
    private List<ClassQuarantinePlace> classQuarantinePlacesList;

    public List<ClassQuarantinePlace> getClassQuarantinePlacesList() {
        return classQuarantinePlacesList;
    }

    /**
     * With this no-argument constructor, Gson runs the field initialisers, so countries starts as
     * null before decoding.
     */
    public LoginResponse() {
    }

    public void setClassQuarantinePlacesList(List<ClassQuarantinePlace> classQuarantinePlacesList) {
        this.classQuarantinePlacesList = classQuarantinePlacesList;
    }

    public Integer getCode() {
        return this.code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public Boolean getStatus() {
        return this.status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public String getMessage() {
        return this.message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public UserData getUserData() {
        return this.userData;
    }

    public void setUserData(UserData userData) {
        this.userData = userData;
    }

    public ListDistrictTehsilHospitalStatuses getListDistrictTehsilHospitalStatuses() {
        return listDistrictTehsilHospitalStatuses;
    }

    public void setListDistrictTehsilHospitalStatuses(ListDistrictTehsilHospitalStatuses listDistrictTehsilHospitalStatuses) {
        this.listDistrictTehsilHospitalStatuses = listDistrictTehsilHospitalStatuses;
    }
}
