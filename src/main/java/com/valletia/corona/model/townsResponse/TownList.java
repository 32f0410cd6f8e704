package com.valletia.corona.model.townsResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orm.SugarRecord;

/**
 * One town of the towns reply, kept for the awareness town spinner.
 */
public class TownList extends SugarRecord {
    @Expose
    @SerializedName("name")
    private String name;

    public String getName() {
        return name;
    }
}
