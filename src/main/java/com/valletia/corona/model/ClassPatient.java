/*
 * Holds a patient's identity, contact, address and area details in public fields that callers may
 * read directly or through the getters and setters. It is neither a SugarRecord nor
 * Gson-annotated, so it carries no storage or JSON mapping of its own. The constructor runs
 * resetClass, so a fresh instance has no null strings.
 */
package com.valletia.corona.model;

import java.io.Serializable;

public class ClassPatient implements Serializable {

    /**
     * row_id holds -1 after resetClass until setRow_id or a direct write gives it a real value.
     */
    public int row_id;
    public String patient_id;
    public String patient_name;
    public String patient_cnic_number;
    public String patient_contact_number;
    public String patient_address;
	public String patient_type;
    public String patient_place;
    public String patient_activity_type;
	public String patient_town;
	public String patient_uc;



    public ClassPatient() {
    	resetClass();
    }

    public String getPatient_activity_type() {
        return patient_activity_type;
    }

    public String getPatient_address() {
        return patient_address;
    }

    public String getPatient_cnic_number() {
        return patient_cnic_number;
    }

    public String getPatient_contact_number() {
        return patient_contact_number;
    }

    public String getPatient_id() {
        return patient_id;
    }

    public String getPatient_name() {
        return patient_name;
    }

    public String getPatient_place() {
        return patient_place;
    }

	public String getPatient_town() {
		return patient_town;
	}

	public String getPatient_type() {
		return patient_type;
	}

	public String getPatient_uc() {
		return patient_uc;
	}

	public int getRow_id() {
        return row_id;
    }
    
    /**
     * Returns the object to its starting state so one instance can be reused: row_id becomes -1,
     * every string becomes empty, and patient_activity_type becomes "patient". For example, after
     * setPatient_name("A") and setRow_id(5), calling resetClass makes getPatient_name() return ""
     * and getRow_id() return -1.
     */
    public void resetClass(){
    	row_id = -1;
    	patient_id = "";
    	patient_name = "";
    	patient_cnic_number = "";
    	patient_address = "";
    	patient_contact_number = "";
		patient_town = "";
		patient_uc = "";
	
		patient_place  = "";
		patient_type = "";
		// This is the only field that does not reset to an empty string.
		patient_activity_type = "patient";
    }
    
    
    public void setPatient_activity_type(String patient_activity_type) {
        this.patient_activity_type = patient_activity_type;
    }

    public void setPatient_address(String patient_address) {
        this.patient_address = patient_address;
    }

    public void setPatient_cnic_number(String patient_cnic_number) {
        this.patient_cnic_number = patient_cnic_number;
    }

    public void setPatient_contact_number(String patient_contact_number) {
        this.patient_contact_number = patient_contact_number;
    }

    public void setPatient_id(String patient_id) {
        this.patient_id = patient_id;
    }

    public void setPatient_name(String patient_name) {
        this.patient_name = patient_name;
    }

    public void setPatient_place(String patient_place) {
        this.patient_place = patient_place;
    }

	public void setPatient_town(String patient_town) {
		this.patient_town = patient_town;
	}

	public void setPatient_type(String patient_type) {
		this.patient_type = patient_type;
	}

	public void setPatient_uc(String patient_uc) {
		this.patient_uc = patient_uc;
	}

	public void setRow_id(int row_id) {
        this.row_id = row_id;
    }

}
