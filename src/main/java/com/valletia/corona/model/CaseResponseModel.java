/*
 * Holds one case record that Gson fills from a JSON response, that Sugar ORM keeps as a table row
 * through SugarRecord, and that can be passed around as a Serializable object. The class only
 * carries data. Each field has a plain getter and setter with no checks, so any value, null
 * included, is stored as given. All text details are Strings, age included, so nothing here parses
 * or validates them. Symptom and diagnosis flags are Boolean wrappers that start as false, while
 * the isolation and sample-drawn flags are primitive booleans.
 */
package com.valletia.corona.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orm.SugarRecord;

import java.io.Serializable;

/**
 * Every @SerializedName key matches its field except where spelled differently, e.g.
 * "contact_no" for contactNo and "confusion" for symptomIrritabilityConfusion.
 */
public class CaseResponseModel extends SugarRecord implements Serializable {

    @SerializedName("name")
    @Expose
    String name;
    
    @SerializedName("age")
    @Expose
    String age;
    
    @SerializedName("gender")
    @Expose
    String gender;
    
    @SerializedName("relationship")
    @Expose
    String relationship;
    
    @SerializedName("contact_no")
    @Expose
    String contactNo;
    
    @SerializedName("other_contact")
    @Expose
    String otherContact;
    
    @SerializedName("address")
    @Expose
    String address;
    
    /**
     * Primitive, so it defaults to false and can never hold null, unlike the Boolean flags below.
     */
    @SerializedName("isolation")
    @Expose
    boolean isIsolation;

    @SerializedName("location")
    @Expose
    String location;

    @SerializedName("place_of_contact")
    @Expose
    String placeOfContact;

    @SerializedName("sample_drawn")
    @Expose
    boolean isSampleDrawn;
    
    @SerializedName("picture_name")
    @Expose
    String pictureName;
    
    @SerializedName("picture_path")
    @Expose
    String picturePath;
    
    @SerializedName("picture_uri")
    @Expose
    String pictureURI;
    
    /**
     * This overall flag is stored on its own; nothing in this class keeps it in step with the
     * individual symptom flags that follow.
     */
    @SerializedName("symptoms")
    @Expose
    Boolean symptoms = false;
    
    /**
     * The wrapper flags start as false, so a response that omits one of these keys still reads
     * false after Gson builds the object through the no-argument constructor.
     */
    @SerializedName("fever")
    @Expose
    Boolean symptomFever = false;
    
    @SerializedName("shortness_of_breath")
    @Expose
    Boolean symptomShortnesssOfBreath = false;

    @SerializedName("cough")
    @Expose
    Boolean symptomCough = false;

    @SerializedName("runny_nose")
    @Expose
    Boolean symptomRunnyNose = false;

    @SerializedName("confusion")
    @Expose
    Boolean symptomIrritabilityConfusion = false;

    @SerializedName("sore_throat")
    @Expose
    Boolean symptomSoreThroat = false;

    /**
     * The two diagnosis flags are independent Booleans, so both can be true or both false at once;
     * nothing here makes them exclusive.
     */
    @SerializedName("under_observation")
    @Expose
    Boolean diagnoseUnderObservation = false;

    @SerializedName("suspected")
    @Expose
    Boolean diagnoseSuspected =false;

    public String getAddress() {
        return address;
    }
    
    public String getAge() {
        return age;
    }
    
    public String getContactNo() {
        return contactNo;
    }
    
    /**
     * Returns the stored wrapper as is, so it is null if a setter was given null, and a caller
     * that unboxes it would then throw a NullPointerException.
     */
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
    
    public String getRelationship() {
        return relationship;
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

    public boolean isIsolation() {
        return isIsolation;
    }

    public boolean isSampleDrawn() {
        return isSampleDrawn;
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
    
    /**
     * No this. is needed because the parameter name differs from the field name; the same holds
     * for setSampleDrawn.
     */
    public void setIsolation(boolean isolation) {
        isIsolation = isolation;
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
    
    public void setRelationship(String relationship) {
        this.relationship = relationship;
    }

    public void setSampleDrawn(boolean sampleDrawn) {
        isSampleDrawn = sampleDrawn;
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
    
    /**
     * Changing the overall flag leaves the individual symptom flags as they were.
     */
    public void setSymptoms(Boolean symptoms) {
        this.symptoms = symptoms;
    }
}
