/*
 * Groups the four lookup lists that arrive together under one key of the login reply: districts,
 * tehsils, hospitals and statuses. Gson fills each list from its JSON array. The District, Tehsil
 * and Hospital elements are SugarRecord types, so they can be saved locally after decoding. Any
 * list absent from the JSON stays null, not empty.
 */
package com.valletia.corona.model.loginResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ListDistrictTehsilHospitalStatuses {



        /**
         * Tehsil and Hospital entries carry a district_id that can be matched against the
         * districtId of these entries.
         */
        @Expose
        @SerializedName("districts")
        private List<District> districts = null;
        @Expose
        @SerializedName("tehsils")
        private List<Tehsil> tehsils = null;
        @Expose
        @SerializedName("hospitals")
        private List<Hospital> hospitals = null;
        @Expose
        @SerializedName("statuses")
        private List<Status> statuses = null;

        public List<District> getDistricts() {
            return districts;
        }

        public void setDistricts(List<District> districts) {
            this.districts = districts;
        }

        public List<Hospital> getHospitals() {
            return hospitals;
        }

        public void setHospitals(List<Hospital> hospitals) {
            this.hospitals = hospitals;
        }

        public List<Status> getStatuses() {
            return statuses;
        }

        public void setStatuses(List<Status> statuses) {
            this.statuses = statuses;
        }

        public List<Tehsil> getTehsils() {
            return tehsils;
        }

        public void setTehsils(List<Tehsil> tehsils) {
            this.tehsils = tehsils;
        }

}
