package com.valletia.corona.model.loginResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orm.SugarRecord;

/**
 * One patient status from the login reply's lookup lists, shown in the add-patient status spinner.
 */
public class Status extends SugarRecord {
    @Expose
    @SerializedName("status_id")
    private Integer statusId;
    @Expose
    @SerializedName("status_name")
    private String statusName;

    public String getStatusName() {
        return statusName;
    }
}
