/*
 * Holds the user's profile, role and access details from the data key of the login reply. Gson
 * fills each field from the JSON key in its annotation. Because the class is a SugarRecord, the
 * same object can be saved as a row in the local Sugar ORM database and read back later. Getters
 * and setters only read or replace a field; nothing is validated, converted or derived. Every
 * field is a boxed or reference type, so keys missing from the reply leave null values.
 */
package com.valletia.corona.model.loginResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orm.SugarRecord;

public class UserData extends SugarRecord {

        /**
         * user_id is the server's user number. It is separate from SugarRecord's own Long id,
         * which is set only when the record is saved.
         */
        @Expose
        @SerializedName("user_id")
        private Integer userID;
        @Expose
        @SerializedName("email")
        private String email;
        /**
         * encrypted_password and password are two separate keys. Nothing in this class derives one
         * from the other.
         */
        @Expose
        @SerializedName("encrypted_password")
        private String encryptedPassword;
        @Expose
        @SerializedName("password")
        private String password;
        @Expose
        @SerializedName("role")
        private String role;
        @Expose
        @SerializedName("sub_dep_role")
        private String subDepRole;
        /**
         * subId and subRole are typed as Object, so Gson chooses the Java type from the JSON
         * value. "7" stays a String, 7 becomes the Double 7.0, an object becomes a Map, an array
         * becomes a List and null stays null. Cast only after an instanceof check.
         */
        @Expose
        @SerializedName("sub_id")
        private Object subId;
        @Expose
        @SerializedName("sub_role")
        private Object subRole;
        /**
         * cellPresent, signInCount and inspector are boxed Integers. A missing key leaves null,
         * and unboxing it to int throws NullPointerException. A fractional value such as 3.5 makes
         * Gson's parse fail.
         */
        @Expose
        @SerializedName("cell_present")
        private Integer cellPresent;
        @Expose
        @SerializedName("sign_in_count")
        private Integer signInCount;
        /**
         * Timestamps are kept as the raw text sent in the reply. No date parsing happens here, so
         * callers must parse before comparing or sorting them.
         */
        @Expose
        @SerializedName("created_at")
        private String createdAt;
        @Expose
        @SerializedName("updated_at")
        private String updatedAt;
        @Expose
        @SerializedName("inspector")
        private Integer inspector;
        @Expose
        @SerializedName("full_name")
        private String fullName;
        /**
         * isLabDepartment and isActive are boxed Booleans that are null when absent.
         * Boolean.TRUE.equals(getIsActive()) is the test that tolerates null.
         */
        @Expose
        @SerializedName("is_lab_department")
        private Boolean isLabDepartment;
        @Expose
        @SerializedName("is_active")
        private Boolean isActive;
        /**
         * Independent of isActive: setting either field never changes the other.
         */
        @Expose
        @SerializedName("inactiveness_reason")
        private String inactivenessReason;
        /**
         * hospital, town and district are plain Strings here, not references to the Hospital,
         * Tehsil or District records. Linking them to those records happens outside this class.
         */
        @Expose
        @SerializedName("hospital")
        private String hospital;
        @Expose
        @SerializedName("town")
        private String town;
        /**
         * uc and ucRole are Object fields with the same Gson typing as subId. A numeric value
         * arrives as a Double, so 12 becomes 12.0 and a cast to Integer would throw
         * ClassCastException.
         */
        @Expose
        @SerializedName("uc")
        private Object uc;
        @Expose
        @SerializedName("uc_role")
        private Object ucRole;
        @Expose
        @SerializedName("district")
        private String district;
        @Expose
        @SerializedName("designation")
        private String designation;
        /**
         * isHotspot and hotspotAccess come from two separate keys and are decoded independently. A
         * reply that sends only one leaves the other null.
         */
        @Expose
        @SerializedName("is_hotspot")
        private Boolean isHotspot;
        @Expose
        @SerializedName("hotspot_access")
        private Boolean hotspotAccess;
        /**
         * mobileId, like oldId below, is an Object field, so a JSON number here arrives as a
         * Double.
         */
        @Expose
        @SerializedName("mobile_id")
        private Object mobileId;
        @Expose
        @SerializedName("total_activities")
        private Integer totalActivities;
        @Expose
        @SerializedName("mobilesource")
        private String mobilesource;
        @Expose
        @SerializedName("old_id")
        private Object oldId;
        @Expose
        @SerializedName("department")
        private String department;
        @Expose
        @SerializedName("in_case_of_other_designation")
        private String inCaseOfOtherDesignation;
        @Expose
        @SerializedName("user_department_number")
        private String userDepartmentNumber;
        /**
         * username (String, key username) and userName (Object, key user_name) are different
         * fields. Their getters, getUsername() and getUserName(), differ only in letter case, so
         * pick the one matching the JSON key you need.
         */
        @Expose
        @SerializedName("username")
        private String username;
        @Expose
        @SerializedName("location")
        private String location;
        @Expose
        @SerializedName("user_name")
        private Object userName;
        /**
         * Filled from access_token in the reply and also replaceable through setAccessToken.
         * getAccessToken returns whichever value was stored last, or null if neither happened.
         */
        @Expose
        @SerializedName("access_token")
        private String accessToken;
        /**
         * uc_user is an Integer, unlike the Object-typed uc field. Gson therefore rejects a
         * fractional value here instead of passing it through as a Double.
         */
        @Expose
        @SerializedName("uc_user")
        private Integer ucUser;

        public Integer getUcUser() {
            return ucUser;
        }

        public void setUcUser(Integer ucUser) {
            this.ucUser = ucUser;
        }

        public void setAccessToken(String accessToken) {
            this.accessToken = accessToken;
        }

        public String getAccessToken() {
            return accessToken;
        }

        public Integer getUserID() {
            return userID;
        }

        public String getEmail() {
            return email;
        }

        public String getEncryptedPassword() {
            return encryptedPassword;
        }

        public String getPassword() {
            return password;
        }

        public String getRole() {
            return role;
        }

        public String getSubDepRole() {
            return subDepRole;
        }

        public Object getSubId() {
            return subId;
        }

        public Object getSubRole() {
            return subRole;
        }

        public Integer getCellPresent() {
            return cellPresent;
        }

        public Integer getSignInCount() {
            return signInCount;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public String getUpdatedAt() {
            return updatedAt;
        }

        public Integer getInspector() {
            return inspector;
        }

        public String getFullName() {
            return fullName;
        }

        public Boolean getIsLabDepartment() {
            return isLabDepartment;
        }

        public Boolean getIsActive() {
            return isActive;
        }

        public String getInactivenessReason() {
            return inactivenessReason;
        }

        public String getHospital() {
            return hospital;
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

        public String getDistrict() {
            return district;
        }

        public String getDesignation() {
            return designation;
        }

        public Boolean getIsHotspot() {
            return isHotspot;
        }

        public Boolean getHotspotAccess() {
            return hotspotAccess;
        }

        public Object getMobileId() {
            return mobileId;
        }

        public Integer getTotalActivities() {
            return totalActivities;
        }

        public String getMobilesource() {
            return mobilesource;
        }

        public Object getOldId() {
            return oldId;
        }

        public String getDepartment() {
            return department;
        }

        public String getInCaseOfOtherDesignation() {
            return inCaseOfOtherDesignation;
        }

        public String getUserDepartmentNumber() {
            return userDepartmentNumber;
        }

        public String getUsername() {
            return username;
        }

        public String getLocation() {
            return location;
        }

        public Object getUserName() {
            return userName;
        }

        public void setUserID(Integer userID) {
            this.userID = userID;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setEncryptedPassword(String encryptedPassword) {
            this.encryptedPassword = encryptedPassword;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public void setRole(String role) {
            this.role = role;
        }

        public void setSubDepRole(String subDepRole) {
            this.subDepRole = subDepRole;
        }

        public void setSubId(Object subId) {
            this.subId = subId;
        }

        public void setSubRole(Object subRole) {
            this.subRole = subRole;
        }

        public void setCellPresent(Integer cellPresent) {
            this.cellPresent = cellPresent;
        }

        public void setSignInCount(Integer signInCount) {
            this.signInCount = signInCount;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public void setUpdatedAt(String updatedAt) {
            this.updatedAt = updatedAt;
        }

        public void setInspector(Integer inspector) {
            this.inspector = inspector;
        }

        public void setFullName(String fullName) {
            this.fullName = fullName;
        }

        public void setIsLabDepartment(Boolean isLabDepartment) {
            this.isLabDepartment = isLabDepartment;
        }

        public void setIsActive(Boolean isActive) {
            this.isActive = isActive;
        }

        public void setInactivenessReason(String inactivenessReason) {
            this.inactivenessReason = inactivenessReason;
        }

        public void setHospital(String hospital) {
            this.hospital = hospital;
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

        public void setDistrict(String district) {
            this.district = district;
        }

        public void setDesignation(String designation) {
            this.designation = designation;
        }

        public void setIsHotspot(Boolean isHotspot) {
            this.isHotspot = isHotspot;
        }

        public void setHotspotAccess(Boolean hotspotAccess) {
            this.hotspotAccess = hotspotAccess;
        }

        public void setMobileId(Object mobileId) {
            this.mobileId = mobileId;
        }

        public void setTotalActivities(Integer totalActivities) {
            this.totalActivities = totalActivities;
        }

        public void setMobilesource(String mobilesource) {
            this.mobilesource = mobilesource;
        }

        public void setOldId(Object oldId) {
            this.oldId = oldId;
        }

        public void setDepartment(String department) {
            this.department = department;
        }

        public void setInCaseOfOtherDesignation(String inCaseOfOtherDesignation) {
            this.inCaseOfOtherDesignation = inCaseOfOtherDesignation;
        }

        public void setUserDepartmentNumber(String userDepartmentNumber) {
            this.userDepartmentNumber = userDepartmentNumber;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public void setUserName(Object userName) {
            this.userName = userName;
        }

    }
