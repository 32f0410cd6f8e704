/*
 * Holds one disinfection spray activity for a patient, with contact and place details, a location
 * string, a timestamp and picture references. As a SugarRecord it maps to a Sugar ORM table, and
 * the Gson annotations set its JSON keys. The accessors pass values through unchanged.
 */
package com.valletia.corona.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orm.SugarRecord;

import java.io.Serializable;

public class ClassDisinfectionSpray extends SugarRecord implements Serializable {

	@Expose
	@SerializedName("patient_name")
    private String patientName;
    @Expose
	@SerializedName("patient_cnic_number")
    private String patientCnicNumber;
    @Expose
	@SerializedName("patient_contact_number")
    private String patientContactNumber;
    @Expose
	@SerializedName("patient_place")
    private String patientPlace;
    /**
     * Location is plain text; this class does not split it into coordinates or check its form.
     */
    @Expose
	@SerializedName("location")
    private String location;
    /**
     * The timestamp is kept as a String in whatever format the caller supplies, since no parsing
     * happens here.
     */
    @Expose
	@SerializedName("activity_datetime")
    private String activityDatetime;

	@Expose
	@SerializedName("picture_uri")
	String pictureURI;
	@Expose
	@SerializedName("picture_path")
	String picturePath;
	@Expose
	@SerializedName("picture_name")
	String pictureName;
    /**
     * Every new instance starts tagged "Disinfection Spray". Gson builds objects through the
     * no-argument constructor, so it keeps this value when the JSON has no tag key. setTag can
     * still overwrite it, including with null.
     */
    @Expose
	@SerializedName("tag")
    private String tag = "Disinfection Spray";
	/**
	 * The user and patient ids are Integer, not int, so they stay null until set, and unboxing
	 * them before then throws NullPointerException.
	 */
	@Expose
	@SerializedName("user_id")
	private Integer userId;
	@Expose
	@SerializedName("patient_id")
	private Integer patientId;

	public String getActivityDatetime() {
		return activityDatetime;
	}

	public String getLocation() {
		return location;
	}

	public String getPatientCnicNumber() {
		return patientCnicNumber;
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

	public String getPatientPlace() {
		return patientPlace;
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
	public String getTag() {
		return tag;
	}

	public Integer getUserId() {
		return userId;
	}

	public void setActivityDatetime(String activityDatetime) {
		this.activityDatetime = activityDatetime;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public void setPatientCnicNumber(String patientCnicNumber) {
		this.patientCnicNumber = patientCnicNumber;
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

	public void setPatientPlace(String patientPlace) {
		this.patientPlace = patientPlace;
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

	public void setTag(String tag) {
		this.tag = tag;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}
}
