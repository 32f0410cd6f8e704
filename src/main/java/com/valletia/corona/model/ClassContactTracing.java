/*
 * Records one traced contact: personal details, picture references, where the contact happened,
 * seven symptom flags and two diagnosis flags. The class extends SugarRecord, so Sugar ORM stores
 * each field as a column, and its @Expose and @SerializedName annotations fix the JSON keys Gson
 * uses. Data enters through the setters or through deserialization and leaves through the getters.
 * No method derives one field from another, so the overall symptoms flag is set on its own, apart
 * from the individual symptom flags.
 */
package com.valletia.corona.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orm.SugarRecord;

import java.io.Serializable;

public class ClassContactTracing extends SugarRecord implements Serializable
{
	/**
	 * The three picture fields are separate strings for a URI, a file path and a file name, and
	 * this class does not check that they point to the same image.
	 */
	@Expose
	@SerializedName("picture_uri")
	String pictureURI;
	@Expose
	@SerializedName("picture_path")
	String picturePath;
	@Expose
	@SerializedName("picture_name")
	String pictureName;
	@Expose
	@SerializedName("name")
	String name;
	@Expose
	@SerializedName("gender")
	String gender;
	/**
	 * Age is a String, so it is stored and sent as text and no numeric range is enforced.
	 */
	@Expose
	@SerializedName("age")
	String age;
	@Expose
	@SerializedName("address")
	String address;
	@Expose
	@SerializedName("contact_no")
	String contactNo;
	@Expose
	@SerializedName("other_contact")
	String otherContact;
	@Expose
	@SerializedName("location")
	String location;
	@Expose
	@SerializedName("place_of_contact")
	String placeOfContact;
	/**
	 * These Boolean wrappers start at false, so a record built by the no-argument constructor
	 * reports false rather than null; that includes one Gson fills from JSON lacking a key. A
	 * setter called with null still replaces the default, so a caller unboxing a getter result can
	 * meet null.
	 */
	@Expose @SerializedName("symptoms")
	Boolean symptoms = false;
	@Expose @SerializedName("symptom_fever")
	Boolean symptomFever = false;
	/**
	 * The field name differs from its JSON key: symptom_shortness_of_breath comes from the
	 * annotation, so the field can be renamed without changing the wire format.
	 */
	@Expose @SerializedName("symptom_shortness_of_breath")
	Boolean symptomShortnesssOfBreath = false;
	@Expose @SerializedName("symptom_cough")
	Boolean symptomCough = false;
	@Expose @SerializedName("symptom_runny_nose")
	Boolean symptomRunnyNose = false;
	@Expose @SerializedName("symptom_irritability_confusion")
	Boolean symptomIrritabilityConfusion = false;
	@Expose @SerializedName("symptom_sore_throat")
	Boolean symptomSoreThroat = false;

	/**
	 * The two diagnosis flags are independent Booleans, so both may be true at once; no code here
	 * makes them exclusive.
	 */
	@Expose @SerializedName("diagnose_under_observation")
	Boolean diagnoseUnderObservation = false;
	@Expose @SerializedName("diagnose_suspected")
	Boolean diagnoseSuspected = false;
	// setters and getters


	public String getAddress() {
		return address;
	}

	public String getAge() {
		return age;
	}

	public String getContactNo() {
		return contactNo;
	}

	public Boolean getDiagnoseSuspected() {
		return diagnoseSuspected;
	}

	public Boolean getDiagnoseUnderObservation() {
		return diagnoseUnderObservation;
	}

	public String getGender() {
		return gender;
	}

	public String getLocation() {
		return location;
	}

	public String getName() {
		return name;
	}

	public String getOtherContact() {
		return otherContact;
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

	public String getPlaceOfContact() {
		return placeOfContact;
	}

	public Boolean getSymptomCough() {
		return symptomCough;
	}

	public Boolean getSymptomFever() {
		return symptomFever;
	}

	public Boolean getSymptomIrritabilityConfusion() {
		return symptomIrritabilityConfusion;
	}

	public Boolean getSymptomRunnyNose() {
		return symptomRunnyNose;
	}

	public Boolean getSymptomShortnesssOfBreath() {
		return symptomShortnesssOfBreath;
	}

	public Boolean getSymptomSoreThroat() {
		return symptomSoreThroat;
	}

	public Boolean getSymptoms() {
		return symptoms;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public void setContactNo(String contactNo) {
		this.contactNo = contactNo;
	}

	public void setDiagnoseSuspected(Boolean diagnoseSuspected) {
		this.diagnoseSuspected = diagnoseSuspected;
	}

	public void setDiagnoseUnderObservation(Boolean diagnoseUnderObservation) {
		this.diagnoseUnderObservation = diagnoseUnderObservation;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOtherContact(String otherContact) {
		this.otherContact = otherContact;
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

	public void setPlaceOfContact(String placeOfContact) {
		this.placeOfContact = placeOfContact;
	}

	public void setSymptomCough(Boolean symptomCough) {
		this.symptomCough = symptomCough;
	}

	public void setSymptomFever(Boolean symptomFever) {
		this.symptomFever = symptomFever;
	}

	public void setSymptomIrritabilityConfusion(Boolean symptomIrritabilityConfusion) {
		this.symptomIrritabilityConfusion = symptomIrritabilityConfusion;
	}

	public void setSymptomRunnyNose(Boolean symptomRunnyNose) {
		this.symptomRunnyNose = symptomRunnyNose;
	}

	public void setSymptomShortnesssOfBreath(Boolean symptomShortnesssOfBreath) {
		this.symptomShortnesssOfBreath = symptomShortnesssOfBreath;
	}

	public void setSymptomSoreThroat(Boolean symptomSoreThroat) {
		this.symptomSoreThroat = symptomSoreThroat;
	}

	public void setSymptoms(Boolean symptoms) {
		this.symptoms = symptoms;
	}
}
