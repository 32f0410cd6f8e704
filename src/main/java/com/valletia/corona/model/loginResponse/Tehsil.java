/*
 * Maps one tehsil from the login reply, and it can be saved locally through SugarRecord. Its
 * districtId holds the server's district_id, the same number District stores, which lets tehsils
 * be grouped under a district. tehsilId is separate from the Long id SugarRecord assigns on save.
 */
package com.valletia.corona.model.loginResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orm.SugarRecord;

public class Tehsil extends SugarRecord {
    @Expose
    @SerializedName("tehsil_id")
    private Integer tehsilId;
    @Expose
    @SerializedName("tehsil_name")
    private String tehsilName;
    @Expose
    @SerializedName("district_id")
    private Integer districtId;

    public Integer getDistrictId() {
        return districtId;
    }

    public Integer getTehsilId() {
        return tehsilId;
    }

    public String getTehsilName() {
        return tehsilName;
    }

    public void setDistrictId(Integer districtId) {
        this.districtId = districtId;
    }

    public void setTehsilId(Integer tehsilId) {
        this.tehsilId = tehsilId;
    }

    public void setTehsilName(String tehsilName) {
        this.tehsilName = tehsilName;
    }
}
