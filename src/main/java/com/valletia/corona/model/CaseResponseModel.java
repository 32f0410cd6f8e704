package com.valletia.corona.model;

import d.a.c.y.c_2;
import d.c.d_2;

import java.io.Serializable;

/**
 * Every c_2 key matches its field except where spelled differently, e.g. "contact_no" for
 * contactNo and "confusion" for symptomIrritabilityConfusion.
 */
public class CaseResponseModel extends d_2 implements Serializable {

    @c_2("name")
    @d.a.c.y.a
    String name;
    
    @c_2("age")
    @d.a.c.y.a
    String age;
    
    @c_2("gender")
    @d.a.c.y.a
    String gender;
    
    @c_2("relationship")
    @d.a.c.y.a
    String relationship;
    
    @c_2("contact_no")
    @d.a.c.y.a
    String contactNo;
    
    @c_2("other_contact")
    @d.a.c.y.a
    String otherContact;
    
    @c_2("address")
    @d.a.c.y.a
    String address;
    
    /**
     * isIsolation and isSampleDrawn are primitives, so they read false when unset and can never be
     * null.
     */
    @c_2("isolation")
    @d.a.c.y.a
    boolean isIsolation;

    @c_2("location")
    @d.a.c.y.a
    String location;

    @c_2("place_of_contact")
    @d.a.c.y.a
    String placeOfContact;

    @c_2("sample_drawn")
    @d.a.c.y.a
    boolean isSampleDrawn;
    
    @c_2("picture_name")
    @d.a.c.y.a
    String pictureName;
    
    @c_2("picture_path")
    @d.a.c.y.a
    String picturePath;
    
    @c_2("picture_uri")
    @d.a.c.y.a
    String pictureURI;
    
    /**
     * The Boolean flags start as false but their setters accept null, so callers of the getters
     * must handle null. symptoms is stored on its own and is never derived from the separate
     * symptom flags.
     */
    @c_2("symptoms")
    @d.a.c.y.a
    Boolean symptoms = false;
    
    @c_2("fever")
    @d.a.c.y.a
    Boolean symptomFever = false;
    
    /**
     * The triple "s" is part of the field, getter and setter names. Renaming one without the
     * others breaks the pairing.
     */
    @c_2("shortness_of_breath")
    @d.a.c.y.a
    Boolean symptomShortnesssOfBreath = false;

    @c_2("cough")
    @d.a.c.y.a
    Boolean symptomCough = false;

    @c_2("runny_nose")
    @d.a.c.y.a
    Boolean symptomRunnyNose = false;

    @c_2("confusion")
    @d.a.c.y.a
    Boolean symptomIrritabilityConfusion = false;

    @c_2("sore_throat")
    @d.a.c.y.a
    Boolean symptomSoreThroat = false;

    @c_2("under_observation")
    @d.a.c.y.a
    Boolean diagnoseUnderObservation = false;

    @c_2("suspected")
    @d.a.c.y.a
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

    /**
     * The getter and setter names drop the "is" prefix differently from the field: isIsolation()
     * and setIsolation(). The same holds for isSampleDrawn.
     */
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
    
    public void setSymptoms(Boolean symptoms) {
        this.symptoms = symptoms;
    }
}
