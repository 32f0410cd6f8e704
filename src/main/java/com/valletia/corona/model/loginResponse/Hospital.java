/*
 * Maps one hospital from the login reply, and it can be saved locally through SugarRecord. Some
 * fields are declared after the first getter pair, but Gson reads fields by reflection. Their
 * position therefore does not change which JSON key fills which field.
 */
package com.valletia.corona.model.loginResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orm.SugarRecord;

public class Hospital extends SugarRecord {
    @Expose
    @SerializedName("hospital_id")
    private Integer hospitalId;

    public Integer getHospitalId() {
        return hospitalId;
    }

    public void setHospitalId(Integer hospitalId) {
        this.hospitalId = hospitalId;
    }

    @Expose
    @SerializedName("hospital_name")
    private String hospitalName;
    /**
     * Holds the district_id value, which can be compared with District.getDistrictId() to place
     * this hospital in a district. It is null when the key is absent.
     */
    @Expose
    @SerializedName("district_id")
    private Integer districtId;

    public Integer getDistrictId() {
        return districtId;
    }

    public String getHospitalName() {
        return hospitalName;

    }


    public void setDistrictId(Integer districtId) {
        this.districtId = districtId;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }
}
