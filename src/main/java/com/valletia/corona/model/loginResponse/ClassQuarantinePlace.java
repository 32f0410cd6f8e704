/*
 * Maps one quarantine place from the login reply. As a SugarRecord, it can also be stored as a row
 * in the local Sugar ORM database. The quarantine_id value is a separate field from the Long id
 * that SugarRecord assigns on save.
 */
package com.valletia.corona.model.loginResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orm.SugarRecord;

public class ClassQuarantinePlace extends SugarRecord {
    @Expose
    @SerializedName("quarantine_id")
    private Integer quarantineId;
    @Expose
    @SerializedName("quarantine_name")
    private String quarantineName;

    public Integer getQuarantineId() {
        return quarantineId;
    }


    public String getQuarantineName() {
        return quarantineName;

    }

    public void setQuarantineId(Integer quarantineId) {
        this.quarantineId = quarantineId;
    }

    public void setQuarantineName(String quarantineName) {
        this.quarantineName = quarantineName;
    }
}
