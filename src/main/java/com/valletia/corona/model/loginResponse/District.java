/*
 * Maps one district from the login reply's location data, and through SugarRecord it can be saved
 * as a local database row. districtId holds the server's number and is separate from SugarRecord's
 * own id. Tehsil and Hospital carry a district_id field that can be matched against this value.
 */
package com.valletia.corona.model.loginResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orm.SugarRecord;

public class District extends SugarRecord {
    @Expose
    @SerializedName("district_id")
    private Integer districtId;
    @Expose
    @SerializedName("district_name")
    private String districtName;

    public Integer getDistrictId() {
        return districtId;
    }

    public void setDistrictId(Integer districtId) {
        this.districtId = districtId;

    }

    public String getDistrictName() {
        return districtName;

    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }
}
