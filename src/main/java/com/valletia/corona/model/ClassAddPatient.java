/*
 * Holds one patient case record that is both a Sugar ORM row, through SugarRecord, and a Gson JSON
 * object whose keys come from each field's @SerializedName. Callers fill it through the setters.
 * save() from SugarRecord then writes the same fields to the local table, and Gson turns them into
 * JSON or fills them back from it, so each field, its column and its JSON key stay tied together.
 * Most values are Strings, the two ids are Integers, and the symptom, condition and yes/no answers
 * are Boolean flags. No method here parses, checks or derives a value. Serializable lets a whole
 * record be written with Java object serialization.
 */
package com.valletia.corona.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orm.SugarRecord;

import java.io.Serializable;

public class ClassAddPatient extends SugarRecord implements Serializable {


    /**
     * This patient_id value is separate from the Long id that SugarRecord assigns to the local
     * row. It stays null until it is set or read from JSON.
     */
    @Expose
    @SerializedName("patient_id")
    private Integer patientId;

    @Expose
    @SerializedName("patient_name")
    private String patientName;

    /**
     * The tehsil id and the tehsil name are two independent Strings, and the id is text, not a
     * number. Nothing here checks that the name matches the id; the district and hospital pairs
     * below work the same way.
     */
    @Expose
    @SerializedName("patient_tehsil_id")
    private String patientTehsilId;

    @Expose
    @SerializedName("patient_tehsil")
    private String patientTehsil;

    @Expose
    @SerializedName("patient_nationality")
    private String patientNationality;

    @Expose
    @SerializedName("patient_gender")
    private String patientGender;

    @Expose
    @SerializedName("patient_status")
    private String patientStatus;

    @Expose
    @SerializedName("patient_locality")
    private String patientLocality;

    /**
     * Dates and times in this class, such as the date of birth, report_date, activity_datetime,
     * date_from, date_to and date_of_onset, are plain Strings. No format is checked or converted,
     * so whatever text is set is stored and sent unchanged.
     */
    @Expose
    @SerializedName("patient_date_of_birth")
    private String patientDateOfBirth;

    @Expose
    @SerializedName("patient_contact_number")
    private String patientContactNumber;

    @Expose
    @SerializedName("patient_cnic_number")
    private String patientCnicNumber;

    /**
     * The age is a String kept beside the date of birth. Nothing here derives one from the other
     * or keeps the two in agreement.
     */
    @Expose
    @SerializedName("patient_age")
    private String patientAge;

    @Expose
    @SerializedName("place")
    private String place;

    @Expose
    @SerializedName("report_date")
    private String reportDate;

    /**
     * Latitude and longitude share one String, so the separator and order are set by whoever
     * builds the value.
     */
    @Expose
    @SerializedName("lat_long")
    private String latLong;

    @Expose
    @SerializedName("comment")
    private String comment;

    /**
     * The hospital id is a String, unlike patientId and userId, so it is stored and sent as text
     * and needs no parsing here.
     */
    @Expose
    @SerializedName("patient_hospital_id")
    private String patientHospitalId;

    @Expose
    @SerializedName("patient_hospital_name")
    private String patientHospitalName;

    /**
     * userId, like patientId, is a boxed Integer and starts as null, so unboxing it into an int
     * before it is set throws NullPointerException.
     */
    @Expose
    @SerializedName("user_id")
    private Integer userId;

    @Expose
    @SerializedName("activity_datetime")
    private String activityDatetime;

    @Expose
    @SerializedName("activity_type")
    private String activityType;

    /**
     * Unlike every other Boolean flag in this class, travelledOutbreakArea has no default and is
     * null on a new record. A safe test is Boolean.TRUE.equals(getTravelledOutbreakArea()).
     */
    @Expose
    @SerializedName("travelled_outbreak_area")
    private Boolean travelledOutbreakArea;

    @Expose
    @SerializedName("patient_mr_number")
    private String patientMRNumber;

    /**
     * The district name and district id are stored separately, in the same way as the tehsil pair.
     */
    @Expose
    @SerializedName("patient_district")
    private String patientDistrict;

    @Expose
    @SerializedName("patient_district_id")
    private String patientDistrictId;

    @Expose
    @SerializedName("date_from")
    private String dateFrom;

    @Expose
    @SerializedName("date_to")
    private String dateTo;

    @Expose
    @SerializedName("father_husband_name")
    private String fatherHusbandName;

    @Expose
    @SerializedName("date_of_onset")
    private String dateOfOnSet;

    /**
     * This field is package-private, like several below, so code in com.valletia.corona.model can
     * write it without the setter. Gson reads and writes such fields the same as private ones.
     */
    @Expose
    @SerializedName("provisional_diagnose")
    String provisionalDiagnose;

    /**
     * This flag starts as FALSE, so a record that never sets it reports false rather than null.
     * Gson builds the object through the no-arg constructor, so this value is kept whenever the
     * JSON omits "foreigner".
     */
    @Expose
    @SerializedName("foreigner")
    private Boolean foreigner= Boolean.FALSE;

    /**
     * The passport number is stored whatever the foreigner flag says. Nothing here clears it when
     * foreigner is false.
     */
    @Expose
    @SerializedName("foreigner_passport_number")
    private String foreignerPassportNumber;


    /**
     * post_partum is a String, not a Boolean like the other condition fields, so its values are
     * free text.
     */
    @Expose
    @SerializedName("post_partum")
    String postPartum;


    /**
     * The attendant's contact is kept apart from patientContactNumber, and neither contact field
     * is checked for format.
     */
    @Expose
    @SerializedName("attendant_contact")
    private String attendantContact;


    /**
     * The overall symptoms flag is independent of the individual symptom flags below. Setting
     * symptomFever to true does not change it, and the class never combines them.
     */
    @Expose
    @SerializedName("symptoms")
    Boolean symptoms=Boolean.FALSE;;

    @Expose
    @SerializedName("symptom_fever")
    Boolean symptomFever=Boolean.FALSE;

    @Expose
    @SerializedName("symptom_shortness_of_breath")
    Boolean symptomShortnesssOfBreath=Boolean.FALSE;;


    @Expose
    @SerializedName("symptom_cough")
    Boolean symptomCough=Boolean.FALSE;



    @Expose
    @SerializedName("symptom_runny_nose")
    Boolean symptomRunnyNose=Boolean.FALSE;


    @Expose
    @SerializedName("symptom_irritability_confusion")
    Boolean symptomIrritabilityConfusion=Boolean.FALSE;;


    @Expose
    @SerializedName("symptom_sore_throat")
    Boolean symptomSoreThroat=Boolean.FALSE;


    // Pregnancy
    @Expose
    @SerializedName("pregnancy")
    Boolean pregnancy=Boolean.FALSE;


    //Immunodeficiency
    @Expose
    @SerializedName("immunodeficiency")
    Boolean immunodeficiency=Boolean.FALSE;

    // Renal Disease
    @Expose
    @SerializedName("renal_disease")
    Boolean renalDisease=Boolean.FALSE;


    // diabetes
    @Expose
    @SerializedName("diabetes")
    Boolean diabetes=Boolean.FALSE;;

    //Malignancy
    @Expose
    @SerializedName("malignancy")
    Boolean malignancy=Boolean.FALSE;



    //Liver Disease
    @Expose
    @SerializedName("liver_disease")
    Boolean liverDisease=Boolean.FALSE;



    //COPD
    @Expose
    @SerializedName("copd")
    Boolean copd=Boolean.FALSE;


    //cardiovascular_disease
    @Expose
    @SerializedName("cardiovascular_disease")
    Boolean cardiovascularDisease=Boolean.FALSE;


    //chronic disease
    @Expose
    @SerializedName("chronic_disease")
    Boolean chronicDisease=Boolean.FALSE;



    /**
     * The field is named isWagon but its accessors are getWagon and setWagon. Gson and Sugar ORM
     * work on the field itself, so the JSON key stays is_wagon whatever the accessors are called.
     */
    @Expose
    @SerializedName("is_wagon")
    private Boolean isWagon=Boolean.FALSE;




    /**
     * A picture is kept as three Strings: name, path and URI. Only this text is stored and sent,
     * not the image bytes, and nothing here keeps the three in step.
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
     * This no-arg constructor leaves every field at its declared default. Strings, the two
     * Integers and travelledOutbreakArea start as null, and every other Boolean flag starts as
     * FALSE. Sugar ORM and Gson create instances through it before they fill the fields by
     * reflection.
     */
    public ClassAddPatient() {
        super();
    }



    /**
     * Returns FALSE on a new record. Passing null to setWagon makes it null, so unboxing the
     * result can then throw.
     */
    public Boolean getWagon() {
        return isWagon;
    }

    public void setWagon(Boolean wagon) {
        isWagon = wagon;
    }

    /**
     * post_partum is returned as the free text that was stored, with no mapping to true or false.
     */
    public String getPostPartum() {
        return postPartum;
    }

    public void setPostPartum(String postPartum) {
        this.postPartum = postPartum;
    }

    public String getActivityDatetime() {
        return activityDatetime;
    }

    public void setActivityDatetime(String activityDatetime) {
        this.activityDatetime = activityDatetime;
    }

    public String getActivityType() {
        return activityType;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    public String getAttendantContact() {
        return attendantContact;
    }

    public void setAttendantContact(String attendantContact) {
        this.attendantContact = attendantContact;
    }

    /**
     * The Boolean condition getters return the stored object as it is. A caller that set null
     * through the setter gets null back, and an if on that result throws NullPointerException when
     * it unboxes.
     */
    public Boolean getCardiovascularDisease() {
        return cardiovascularDisease;
    }

    public void setCardiovascularDisease(Boolean cardiovascularDisease) {
        this.cardiovascularDisease = cardiovascularDisease;
    }

    public Boolean getChronicDisease() {
        return chronicDisease;
    }

    public void setChronicDisease(Boolean chronicDisease) {
        this.chronicDisease = chronicDisease;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public Boolean getCopd() {
        return copd;
    }

    public void setCopd(Boolean copd) {
        this.copd = copd;
    }

    /**
     * Returns the date_from text unchanged. Any range check against date_to is left to the caller,
     * since both are plain Strings.
     */
    public String getDateFrom() {
        return dateFrom;
    }

    public void setDateFrom(String dateFrom) {
        this.dateFrom = dateFrom;
    }

    public String getDateOfOnSet() {
        return dateOfOnSet;
    }

    public void setDateOfOnSet(String dateOfOnSet) {
        this.dateOfOnSet = dateOfOnSet;
    }

    public String getDateTo() {
        return dateTo;
    }

    public void setDateTo(String dateTo) {
        this.dateTo = dateTo;
    }

    public Boolean getDiabetes() {
        return diabetes;
    }

    public void setDiabetes(Boolean diabetes) {
        this.diabetes = diabetes;
    }

    public String getFatherHusbandName() {
        return fatherHusbandName;
    }

    public void setFatherHusbandName(String fatherHusbandName) {
        this.fatherHusbandName = fatherHusbandName;
    }

    /**
     * Returns FALSE for a new record. A JSON payload carrying "foreigner": null sets it to null,
     * because Gson writes explicit nulls into boxed fields.
     */
    public Boolean getForeigner() {
        return foreigner;
    }

    public void setForeigner(Boolean foreigner) {
        this.foreigner = foreigner;
    }

    public String getForeignerPassportNumber() {
        return foreignerPassportNumber;
    }

    public void setForeignerPassportNumber(String foreignerPassportNumber) {
        this.foreignerPassportNumber = foreignerPassportNumber;
    }

    public Boolean getImmunodeficiency() {
        return immunodeficiency;
    }

    public void setImmunodeficiency(Boolean immunodeficiency) {
        this.immunodeficiency = immunodeficiency;
    }

    /**
     * Returns the combined coordinate text as stored, without parsing it into numbers.
     */
    public String getLatLong() {
        return latLong;
    }

    public void setLatLong(String latLong) {
        this.latLong = latLong;
    }

    public Boolean getLiverDisease() {
        return liverDisease;
    }

    public void setLiverDisease(Boolean liverDisease) {
        this.liverDisease = liverDisease;
    }

    public Boolean getMalignancy() {
        return malignancy;
    }

    public void setMalignancy(Boolean malignancy) {
        this.malignancy = malignancy;
    }

    /**
     * Returns the age text as stored. Numeric use needs parsing by the caller, and that parsing
     * fails on empty or non-numeric text.
     */
    public String getPatientAge() {
        return patientAge;
    }

    public void setPatientAge(String patientAge) {
        this.patientAge = patientAge;
    }

    public String getPatientCnicNumber() {
        return patientCnicNumber;
    }

    public void setPatientCnicNumber(String patientCnicNumber) {
        this.patientCnicNumber = patientCnicNumber;
    }

    public String getPatientContactNumber() {
        return patientContactNumber;
    }

    public void setPatientContactNumber(String patientContactNumber) {
        this.patientContactNumber = patientContactNumber;
    }

    public String getPatientDateOfBirth() {
        return patientDateOfBirth;
    }

    public void setPatientDateOfBirth(String patientDateOfBirth) {
        this.patientDateOfBirth = patientDateOfBirth;
    }

    public String getPatientDistrict() {
        return patientDistrict;
    }

    public void setPatientDistrict(String patientDistrict) {
        this.patientDistrict = patientDistrict;
    }

    public String getPatientDistrictId() {
        return patientDistrictId;
    }

    public void setPatientDistrictId(String patientDistrictId) {
        this.patientDistrictId = patientDistrictId;
    }

    public String getPatientGender() {
        return patientGender;
    }

    public void setPatientGender(String patientGender) {
        this.patientGender = patientGender;
    }

    public String getPatientHospitalId() {
        return patientHospitalId;
    }

    public void setPatientHospitalId(String patientHospitalId) {
        this.patientHospitalId = patientHospitalId;
    }

    public String getPatientHospitalName() {
        return patientHospitalName;
    }

    public void setPatientHospitalName(String patientHospitalName) {
        this.patientHospitalName = patientHospitalName;
    }

    /**
     * Returns null when no id was set or parsed. This is not the value returned by SugarRecord's
     * getId().
     */
    public Integer getPatientId() {
        return patientId;
    }

    public void setPatientId(Integer patientId) {
        this.patientId = patientId;
    }

    public String getPatientLocality() {
        return patientLocality;
    }

    public void setPatientLocality(String patientLocality) {
        this.patientLocality = patientLocality;
    }

    /**
     * Returns the MR number as text. It is not checked for uniqueness or format.
     */
    public String getPatientMRNumber() {
        return patientMRNumber;
    }

    public void setPatientMRNumber(String patientMRNumber) {
        this.patientMRNumber = patientMRNumber;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public String getPatientNationality() {
        return patientNationality;
    }

    public void setPatientNationality(String patientNationality) {
        this.patientNationality = patientNationality;
    }

    public String getPatientStatus() {
        return patientStatus;
    }

    public void setPatientStatus(String patientStatus) {
        this.patientStatus = patientStatus;
    }

    public String getPatientTehsil() {
        return patientTehsil;
    }

    public void setPatientTehsil(String patientTehsil) {
        this.patientTehsil = patientTehsil;
    }

    public String getPatientTehsilId() {
        return patientTehsilId;
    }

    public void setPatientTehsilId(String patientTehsilId) {
        this.patientTehsilId = patientTehsilId;
    }

    public String getPictureName() {
        return pictureName;
    }

    public void setPictureName(String pictureName) {
        this.pictureName = pictureName;
    }

    public String getPicturePath() {
        return picturePath;
    }

    public void setPicturePath(String picturePath) {
        this.picturePath = picturePath;
    }

    /**
     * Returns only the stored URI text. It is not checked against picturePath or pictureName.
     */
    public String getPictureURI() {
        return pictureURI;
    }

    public void setPictureURI(String pictureURI) {
        this.pictureURI = pictureURI;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public Boolean getPregnancy() {
        return pregnancy;
    }

    public void setPregnancy(Boolean pregnancy) {
        this.pregnancy = pregnancy;
    }

    /**
     * The provisional diagnosis is free text, and no fixed set of values is checked here.
     */
    public String getProvisionalDiagnose() {
        return provisionalDiagnose;
    }

    public void setProvisionalDiagnose(String provisionalDiagnose) {
        this.provisionalDiagnose = provisionalDiagnose;
    }

    public Boolean getRenalDisease() {
        return renalDisease;
    }

    public void setRenalDisease(Boolean renalDisease) {
        this.renalDisease = renalDisease;
    }

    public String getReportDate() {
        return reportDate;
    }

    public void setReportDate(String reportDate) {
        this.reportDate = reportDate;
    }

    public Boolean getSymptomCough() {
        return symptomCough;
    }

    public void setSymptomCough(Boolean symptomCough) {
        this.symptomCough = symptomCough;
    }

    public Boolean getSymptomFever() {
        return symptomFever;
    }

    public void setSymptomFever(Boolean symptomFever) {
        this.symptomFever = symptomFever;
    }

    public Boolean getSymptomIrritabilityConfusion() {
        return symptomIrritabilityConfusion;
    }

    public void setSymptomIrritabilityConfusion(Boolean symptomIrritabilityConfusion) {
        this.symptomIrritabilityConfusion = symptomIrritabilityConfusion;
    }

    public Boolean getSymptomRunnyNose() {
        return symptomRunnyNose;
    }

    public void setSymptomRunnyNose(Boolean symptomRunnyNose) {
        this.symptomRunnyNose = symptomRunnyNose;
    }

    /**
     * Returns the shortness-of-breath flag, which starts as FALSE like the other symptom flags.
     */
    public Boolean getSymptomShortnesssOfBreath() {
        return symptomShortnesssOfBreath;
    }

    public void setSymptomShortnesssOfBreath(Boolean symptomShortnesssOfBreath) {
        this.symptomShortnesssOfBreath = symptomShortnesssOfBreath;
    }

    public Boolean getSymptomSoreThroat() {
        return symptomSoreThroat;
    }

    public void setSymptomSoreThroat(Boolean symptomSoreThroat) {
        this.symptomSoreThroat = symptomSoreThroat;
    }

    /**
     * Returns only the overall flag. It is not computed from the individual symptom getters above.
     */
    public Boolean getSymptoms() {
        return symptoms;
    }

    public void setSymptoms(Boolean symptoms) {
        this.symptoms = symptoms;
    }

    /**
     * Can return null, because this is the only Boolean field here without a declared default.
     */
    public Boolean getTravelledOutbreakArea() {
        return travelledOutbreakArea;
    }

    public void setTravelledOutbreakArea(Boolean travelledOutbreakArea) {
        this.travelledOutbreakArea = travelledOutbreakArea;
    }

    public Integer getUserId() {
        return userId;
    }

    /**
     * Accepts null, which restores the unset state that a new record starts in.
     */
    public void setUserId(Integer userId) {
        this.userId = userId;
    }

}
