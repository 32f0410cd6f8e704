/*
 * Holds one quarantine record: the person's identity and travel documents, two corona test dates
 * and results, health notes, the quarantine centre and its dates, summary text and picture
 * references, plus the linked patient and user. As a SugarRecord it is persisted by Sugar ORM, and
 * the Gson annotations give each exposed field its JSON key. Almost every field is public and also
 * has a getter and setter, so callers may write either way with the same effect. No method
 * validates or converts values.
 */
package com.valletia.corona.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orm.SugarRecord;

import java.io.Serializable;

public class ClassQuarantina extends SugarRecord implements Serializable {
	/**
	 Class to save quarantina data
	 */

	@Expose
	@SerializedName("activity_datetime")
	private String activityDatetime;
	/**
	 * User and patient ids are Strings here, so they are compared and sent as text.
	 */
	@Expose
	@SerializedName("user_id")
	public String userId;
	@Expose
	@SerializedName("patient_name")
	public String patientName;
	@Expose
	@SerializedName("patient_id")
	public String patientId;
	/**
	 * The Java name latLong maps to the JSON key location: JSON readers see location, while Java
	 * callers use getLatLong and setLatLong. The value is a single string with no parsing here.
	 */
	@Expose
	@SerializedName("location")
	private String latLong;

	@Expose
	@SerializedName("name")
	public String name;
	@Expose
	@SerializedName("father_name")
	public String fatherName;
	@Expose
	@SerializedName("cnic_number")
	public String cnicNumber;
	@Expose
	@SerializedName("passport_number")
	public String passportNumber;
	@Expose
	@SerializedName("nationality")
	public String nationality;
	/**
	 * Test dates and results are free strings; nothing orders the second test after the first or
	 * limits results to a fixed set of values.
	 */
	@Expose
	@SerializedName("first_test_corona_date")
	public String firstTestCoronaDate;
	/**
	 * The JSON key first_test_corona_result is longer than the field name, and renaming the field
	 * leaves the key unchanged.
	 */
	@Expose
	@SerializedName("first_test_corona_result")
	public String firstTestResult;
	@Expose
	@SerializedName("second_test_corona_date")
	public String secondTestCoronaDate;
	@Expose
	@SerializedName("second_test_corona_result")
	public String secondTestResult;
	@Expose
	@SerializedName("co_morbidities")
	public String coMorbidities;
	@Expose
	@SerializedName("home_address")
	public String address;
	@Expose
	@SerializedName("quarantine_centre")
	public String quarantineCentre;
	/**
	 * The centre id is a primitive int, so it reads 0 until set, and under Gson a missing key also
	 * leaves 0. It cannot express absence the way the String fields can with null.
	 */
	@Expose
	@SerializedName("quarantine_centre_id")
	public int quarantineCentreId;
	@Expose
	@SerializedName("arrival_quarantine_date")
	public String arrivalQuarantineDate;
	/**
	 * The relieving date is not checked against arrivalQuarantineDate, so a relieving date earlier
	 * than arrival is stored as given.
	 */
	@Expose
	@SerializedName("quarantine_relieving_date")
	public String relievingDate;
	@Expose
	@SerializedName("summary")
	public String summary;
	@Expose
	@SerializedName("recommendations")
	public String recommendations;

	/**
	 * Picture URI, path and name are three separate strings that nothing here keeps in step.
	 */
	@Expose
	@SerializedName("picture_uri")
	public String pictureURI;
	@Expose
	@SerializedName("picture_path")
	public String picturePath;
	@Expose
	@SerializedName("picture_name")
	public String pictureName;
	
	public String is_unsent;

	public String getActivityDatetime() {
		return activityDatetime;
	}

	public String getAddress() {
		return address;
	}

	public String getArrivalQuarantineDate() {
		return arrivalQuarantineDate;
	}

	public String getCnicNumber() {
		return cnicNumber;
	}

	public String getCoMorbidities() {
		return coMorbidities;
	}

	public String getFatherName() {
		return fatherName;
	}

	public String getFirstTestCoronaDate() {
		return firstTestCoronaDate;
	}

	public String getFirstTestResult() {
		return firstTestResult;
	}

	public String getIs_unsent() {
		return is_unsent;
	}

	public String getLatLong() {
		return latLong;
	}

	public String getName() {
		return name;
	}

	public String getNationality() {
		return nationality;
	}

	public String getPassportNumber() {
		return passportNumber;
	}

	public String getPatientId() {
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

	public String getQuarantineCentre() {
		return quarantineCentre;
	}

	public int getQuarantineCentreId() {
		return quarantineCentreId;
	}

	public String getRecommendations() {
		return recommendations;
	}

	public String getRelievingDate() {
		return relievingDate;
	}

	public String getSecondTestCoronaDate() {
		return secondTestCoronaDate;
	}

	public String getSecondTestResult() {
		return secondTestResult;
	}

	public String getSummary() {
		return summary;
	}

	public String getUserId() {
		return userId;
	}

	public void setActivityDatetime(String activityDatetime) {
		this.activityDatetime = activityDatetime;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setArrivalQuarantineDate(String arrivalQuarantineDate) {
		this.arrivalQuarantineDate = arrivalQuarantineDate;
	}

	public void setCnicNumber(String cnicNumber) {
		this.cnicNumber = cnicNumber;
	}

	public void setCoMorbidities(String coMorbidities) {
		this.coMorbidities = coMorbidities;
	}

	public void setFatherName(String fatherName) {
		this.fatherName = fatherName;
	}

	public void setFirstTestCoronaDate(String firstTestCoronaDate) {
		this.firstTestCoronaDate = firstTestCoronaDate;
	}

	public void setFirstTestResult(String firstTestResult) {
		this.firstTestResult = firstTestResult;
	}

	public void setIs_unsent(String is_unsent) {
		this.is_unsent = is_unsent;
	}

	public void setLatLong(String latLong) {
		this.latLong = latLong;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNationality(String nationality) {
		this.nationality = nationality;
	}

	public void setPassportNumber(String passportNumber) {
		this.passportNumber = passportNumber;
	}

	public void setPatientId(String patientId) {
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

	public void setQuarantineCentre(String quarantineCentre) {
		this.quarantineCentre = quarantineCentre;
	}

	public void setQuarantineCentreId(int quarantineCentreId) {
		this.quarantineCentreId = quarantineCentreId;
	}

	public void setRecommendations(String recommendations) {
		this.recommendations = recommendations;
	}

	public void setRelievingDate(String relievingDate) {
		this.relievingDate = relievingDate;
	}

	public void setSecondTestCoronaDate(String secondTestCoronaDate) {
		this.secondTestCoronaDate = secondTestCoronaDate;
	}

	public void setSecondTestResult(String secondTestResult) {
		this.secondTestResult = secondTestResult;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
