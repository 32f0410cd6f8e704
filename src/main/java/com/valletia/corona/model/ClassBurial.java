/*
 * Records one burial activity for a patient, identified by patient id and name. It also holds the
 * time, location and picture of the activity and the answers to a burial checklist. It is stored
 * through SugarRecord and mapped to JSON keys by Gson. Every checklist answer is a String, so each
 * value is whatever text a caller sets.
 */
package com.valletia.corona.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orm.SugarRecord;

public class ClassBurial extends SugarRecord {



    /**
     * patientId links this burial to a patient by number only. Nothing here checks that a matching
     * ClassAddPatient record exists.
     */
    @Expose
    @SerializedName("patient_id")
    private Integer patientId;

    @Expose
    @SerializedName("patient_name")
    private String patientName;

    @Expose
    @SerializedName("activity_datetime")
    private String activityDatetime;

    @Expose
    @SerializedName("location")
    private String location;

    /**
     * The checklist answers are Strings, so null, empty text or any wording is accepted, and no
     * yes/no value is enforced.
     */
    @Expose
    @SerializedName("sop_place_of_death")
    private String sopPlaceOfDeath;

    @Expose
    @SerializedName("family_condoled")
    private String familyCondoled;

    @Expose
    @SerializedName("dedicated_vehicle")
    private String dedicatedVehicle;

    @Expose
    @SerializedName("burial_conducted_by_team")
    private String burialConductedByTeam;

    @Expose
    @SerializedName("disinfection_chemical")
    private String disinfectionChemical;

    @Expose
    @SerializedName("taking_ppes")
    private String takingPPEs;


    @Expose
    @SerializedName("gathering_avoided")
    private String gatheringAvoided;

    @Expose
    @SerializedName("user_id")
    private Integer userId;


    /**
     * The three picture fields hold text only, in the same way as in the other model classes.
     */
    @Expose
    @SerializedName("picture_name")
    String pictureName;

    @Expose
    @SerializedName("picture_path")
    String picturePath;

    @Expose
    @SerializedName("picture_uri")
    String pictureURI;

    /**
     * This no-arg constructor lets Sugar ORM and Gson create an instance before filling its
     * fields, and every field starts as null.
     */
    public ClassBurial() {
        super();
    }

    public String getActivityDatetime() {
        return activityDatetime;
    }

    public String getLocation() {
        return location;
    }

    public Integer getPatientId() {
        return patientId;
    }

    public String getPatientName() {
        return patientName;
    }

    public String getPictureName() {
        return pictureName;
    }

    public String getPicturePath() {
        return picturePath;
    }

    public String getPictureURI() {
        return pictureURI;
    }

    public Integer getUserId() {
        return userId;
    }

    /**
     * The is-prefixed accessors return the stored String, not a boolean, so callers must compare
     * text and handle null. Gson and Sugar ORM read the fields directly, so these accessor names
     * do not change the JSON keys or the columns.
     */
    public String isBurialConductedByTeam() {
        return burialConductedByTeam;
    }

    public String isDedicatedVehicle() {
        return dedicatedVehicle;
    }

    public String isDisinfectionChemical() {
        return disinfectionChemical;
    }

    public String isFamilyCondoled() {
        return familyCondoled;
    }

    public String isGatheringAvoided() {
        return gatheringAvoided;
    }

    public String isSopPlaceOfDeath() {
        return sopPlaceOfDeath;
    }

    public String isTakingPPEs() {
        return takingPPEs;
    }

    public void setActivityDatetime(String activityDatetime) {
        this.activityDatetime = activityDatetime;
    }

    public void setBurialConductedByTeam(String burialConductedByTeam) {
        this.burialConductedByTeam = burialConductedByTeam;
    }

    public void setDedicatedVehicle(String dedicatedVehicle) {
        this.dedicatedVehicle = dedicatedVehicle;
    }

    public void setDisinfectionChemical(String disinfectionChemical) {
        this.disinfectionChemical = disinfectionChemical;
    }

    public void setFamilyCondoled(String familyCondoled) {
        this.familyCondoled = familyCondoled;
    }

    public void setGatheringAvoided(String gatheringAvoided) {
        this.gatheringAvoided = gatheringAvoided;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setPatientId(Integer patientId) {
        this.patientId = patientId;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public void setPictureName(String pictureName) {
        this.pictureName = pictureName;
    }

    public void setPicturePath(String picturePath) {
        this.picturePath = picturePath;
    }

    public void setPictureURI(String pictureURI) {
        this.pictureURI = pictureURI;
    }

    public void setSopPlaceOfDeath(String sopPlaceOfDeath) {
        this.sopPlaceOfDeath = sopPlaceOfDeath;
    }

    /**
     * Any text is accepted, including null, and it is stored and sent exactly as given.
     */
    public void setTakingPPEs(String takingPPEs) {
        this.takingPPEs = takingPPEs;
    }

    /**
     * Passing null restores the unset state in which a new record starts.
     */
    public void setUserId(Integer userId) {
        this.userId = userId;
    }
}
