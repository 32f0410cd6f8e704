/*
 * Describes one hotspot entry from the list reply. Gson fills each field from the JSON key in its
 * annotation, and plain getters and setters read or replace it. Every field is a reference type,
 * so any key missing from an entry leaves that field null rather than a default.
 */
package com.valletia.corona.model.hotspotListResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HotspotList {

        @Expose
        @SerializedName("tag")
        private String tag;
        /**
         * Declared as Object, so Gson picks the Java type from the JSON value. A string gives a
         * String, a number gives a Double (7 becomes 7.0), an object gives a Map and an array
         * gives a List. Callers must test the type before casting.
         */
        @Expose
        @SerializedName("name")
        private Object name;
        @Expose
        @SerializedName("address")
        private String address;
        @Expose
        @SerializedName("hotspot_name")
        private String hotspotName;
        @Expose
        @SerializedName("uc")
        private String uc;
        @Expose
        @SerializedName("town")
        private String town;
        @Expose
        @SerializedName("description")
        private String description;
        /**
         * Boxed Integer: a missing id stays null, and unboxing it into an int throws
         * NullPointerException. A fractional value such as 2.5 makes Gson's parse fail.
         */
        @Expose
        @SerializedName("id")
        private Integer id;

        public String getTag() {
            return tag;
        }

        public Object getName() {
            return name;
        }

        public String getAddress() {
            return address;
        }

        public String getHotspotName() {
            return hotspotName;
        }

        public String getUc() {
            return uc;
        }

        public String getTown() {
            return town;
        }

        public String getDescription() {
            return description;
        }

        public Integer getId() {
            return id;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public void setName(Object name) {
            this.name = name;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setHotspotName(String hotspotName) {
            this.hotspotName = hotspotName;
        }

        public void setUc(String uc) {
            this.uc = uc;
        }

        public void setTown(String town) {
            this.town = town;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setId(Integer id) {
            this.id = id;
        }


}
