/*
 * Carries one user's account record as Gson decodes it from JSON, with each field bound to the key
 * in its @SerializedName annotation. Because it extends SugarRecord, it can also be stored in and
 * loaded from a local SQLite table through Sugar ORM. Gson builds the object through the implicit
 * no-argument constructor, so any field left out of the JSON keeps its default of null. Keys whose
 * JSON type varies or is unknown are typed Object, and callers must check the runtime type before
 * using them. The getters and setters only read and write fields, with no conversion or checks.
 */
package com.valletia.corona.model.userDataResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orm.SugarRecord;

import java.util.List;

/**
 * SugarRecord supplies the id and the save, find and delete calls. It needs a public no-argument
 * constructor, which Java provides here because none is declared.
 */
public class UserDataResponse extends SugarRecord {

    /**
     * Typed Object, so Gson picks the runtime value from the JSON: null, a String, a Double for
     * any number, a Boolean, a List, or a Map for a nested object.
     */
    @SerializedName("cell_present")
    @Expose
    private Object cellPresent;
    /**
     * Timestamps stay as raw strings and nothing here parses them, so a caller must parse them
     * before ordering or comparing.
     */
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("encrypted_password")
    @Expose
    private String encryptedPassword;
    /**
     * Boxed Boolean, so it is null when the key is missing or null, and unboxing it in an if test
     * then throws NullPointerException.
     */
    @SerializedName("hotspot_access")
    @Expose
    private Boolean hotspotAccess;
    @SerializedName("in_case_of_other_designation")
    @Expose
    private Object inCaseOfOtherDesignation;
    @SerializedName("inactiveness_reason")
    @Expose
    private Object inactivenessReason;
    @SerializedName("is_active")
    @Expose
    private Boolean isActive;
    @SerializedName("is_hotspot")
    @Expose
    private Boolean isHotspot;
    @SerializedName("location")
    @Expose
    private String location;
    /**
     * Object-typed like cellPresent, so a numeric id arrives as a Double and 12 reads back as 12.0
     * when printed.
     */
    @SerializedName("mobile_id")
    @Expose
    private Object mobileId;
    @SerializedName("mobilesource")
    @Expose
    private String mobilesource;
    @SerializedName("old_id")
    @Expose
    private Object oldId;
    /**
     * Boxed Integer, so it is null when sign_in_count is missing; a fractional JSON number here
     * makes Gson fail while parsing.
     */
    @SerializedName("sign_in_count")
    @Expose
    private Integer signInCount;
    @SerializedName("sub_role")
    @Expose
    private Object subRole;
    @SerializedName("total_activities")
    @Expose
    private Integer totalActivities;
    @SerializedName("uc_role")
    @Expose
    private Object ucRole;
    @SerializedName("uc_user")
    @Expose
    private Integer ucUser;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;
    /**
     * Distinct from username below: user_name and username are separate JSON keys with separate
     * types, so neither field ever fills the other.
     */
    @SerializedName("user_name")
    @Expose
    private Object userName;
    @SerializedName("username")
    @Expose
    private String username;
    @SerializedName("department")
    @Expose
    private String department;
    @SerializedName("district")
    @Expose
    private String district;
    @SerializedName("uc")
    @Expose
    private Object uc;
    @SerializedName("town")
    @Expose
    private String town;
    /**
     * Elements arrive as generic Gson values, with numbers as Double and objects as maps, because
     * the element type is Object. The list stays null when mul_district is absent.
     */
    @SerializedName("mul_district")
    @Expose
    private List<Object> mulDistrict = null;
    @SerializedName("mul_town")
    @Expose
    private List<Object> mulTown = null;
    @SerializedName("sub_id")
    @Expose
    private Object subId;
    @SerializedName("sub_dep_role")
    @Expose
    private Object subDepRole;
    @SerializedName("user_department_number")
    @Expose
    private Object userDepartmentNumber;
    @SerializedName("hospital")
    @Expose
    private Object hospital;
    @SerializedName("role")
    @Expose
    private String role;
    @SerializedName("full_name")
    @Expose
    private String fullName;
    @SerializedName("inspector")
    @Expose
    private Object inspector;
    @SerializedName("designation")
    @Expose
    private String designation;
    @SerializedName("is_lab_department")
    @Expose
    private Boolean isLabDepartment;


    public Object getCellPresent() {
        return cellPresent;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    /**
     * Returns the department name exactly as sent, with no lookup or normalising.
     */
    public String getDepartment() {
        return department;
    }

    public String getDesignation() {
        return designation;
    }

    public String getDistrict() {
        return district;
    }

    public String getEmail() {
        return email;
    }

    public String getEncryptedPassword() {
        return encryptedPassword;
    }

    public String getFullName() {
        return fullName;
    }

    public Object getHospital() {
        return hospital;
    }

    public Boolean getHotspotAccess() {
        return hotspotAccess;
    }

    public Object getInCaseOfOtherDesignation() {
        return inCaseOfOtherDesignation;
    }

    public Object getInactivenessReason() {
        return inactivenessReason;
    }

    public Object getInspector() {
        return inspector;
    }

    /**
     * Can be true, false, or null when is_active was absent, so test it with Boolean.TRUE.equals
     * rather than unboxing it.
     */
    public Boolean getIsActive() {
        return isActive;
    }

    public Boolean getIsHotspot() {
        return isHotspot;
    }

    public Boolean getIsLabDepartment() {
        return isLabDepartment;
    }

    public String getLocation() {
        return location;
    }

    public Object getMobileId() {
        return mobileId;
    }

    public String getMobilesource() {
        return mobilesource;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it show up in this object.
     */
    public List<Object> getMulDistrict() {
        return mulDistrict;
    }

    public List<Object> getMulTown() {
        return mulTown;
    }

    public Object getOldId() {
        return oldId;
    }

    public String getRole() {
        return role;
    }

    /**
     * Can return null, and assigning that to an int unboxes it and throws NullPointerException.
     */
    public Integer getSignInCount() {
        return signInCount;
    }

    public Object getSubDepRole() {
        return subDepRole;
    }

    public Object getSubId() {
        return subId;
    }

    public Object getSubRole() {
        return subRole;
    }

    public Integer getTotalActivities() {
        return totalActivities;
    }

    public String getTown() {
        return town;
    }

    public Object getUc() {
        return uc;
    }

    public Object getUcRole() {
        return ucRole;
    }

    public Integer getUcUser() {
        return ucUser;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public Object getUserDepartmentNumber() {
        return userDepartmentNumber;
    }

    /**
     * Returns the user_name value as an Object, which may be a String, another Gson type or null.
     * getUsername reads the separate username key.
     */
    public Object getUserName() {
        return userName;
    }

    public String getUsername() {
        return username;
    }

    /**
     * Each setter stores the reference as given with no check, so null clears a field and a list
     * passed in stays shared with the caller.
     */
    public void setCellPresent(Object cellPresent) {
        this.cellPresent = cellPresent;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEncryptedPassword(String encryptedPassword) {
        this.encryptedPassword = encryptedPassword;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setHospital(Object hospital) {
        this.hospital = hospital;
    }

    public void setHotspotAccess(Boolean hotspotAccess) {
        this.hotspotAccess = hotspotAccess;
    }

    public void setInCaseOfOtherDesignation(Object inCaseOfOtherDesignation) {
        this.inCaseOfOtherDesignation = inCaseOfOtherDesignation;
    }

    public void setInactivenessReason(Object inactivenessReason) {
        this.inactivenessReason = inactivenessReason;
    }

    public void setInspector(Object inspector) {
        this.inspector = inspector;
    }

    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }

    public void setIsHotspot(Boolean isHotspot) {
        this.isHotspot = isHotspot;
    }

    public void setIsLabDepartment(Boolean isLabDepartment) {
        this.isLabDepartment = isLabDepartment;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setMobileId(Object mobileId) {
        this.mobileId = mobileId;
    }

    public void setMobilesource(String mobilesource) {
        this.mobilesource = mobilesource;
    }

    public void setMulDistrict(List<Object> mulDistrict) {
        this.mulDistrict = mulDistrict;
    }

    public void setMulTown(List<Object> mulTown) {
        this.mulTown = mulTown;
    }

    public void setOldId(Object oldId) {
        this.oldId = oldId;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setSignInCount(Integer signInCount) {
        this.signInCount = signInCount;
    }

    public void setSubDepRole(Object subDepRole) {
        this.subDepRole = subDepRole;
    }

    public void setSubId(Object subId) {
        this.subId = subId;
    }

    public void setSubRole(Object subRole) {
        this.subRole = subRole;
    }

    public void setTotalActivities(Integer totalActivities) {
        this.totalActivities = totalActivities;
    }

    public void setTown(String town) {
        this.town = town;
    }

    public void setUc(Object uc) {
        this.uc = uc;
    }

    public void setUcRole(Object ucRole) {
        this.ucRole = ucRole;
    }

    /**
     * Passing null is allowed and leaves ucUser unset, just as when the key is missing from the
     * JSON.
     */
    public void setUcUser(Integer ucUser) {
        this.ucUser = ucUser;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setUserDepartmentNumber(Object userDepartmentNumber) {
        this.userDepartmentNumber = userDepartmentNumber;
    }

    public void setUserName(Object userName) {
        this.userName = userName;
    }

    /**
     * Writes only the field for the username key; the user_name field keeps its own value.
     */
    public void setUsername(String username) {
        this.username = username;
    }
}
