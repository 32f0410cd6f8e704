/*
 * Holds a venue's ids, tag, address, hotspot name, area and location; the constructor resets every
 * field.
 */
package com.valletia.corona.model;

import android.location.Location;

public class ClassVenue {

    public int row_id;
    public String venue_id;
    public String venue_tag;
    public String venue_address;
    public String venue_hotspot_name;
	public String venue_uc;
	public String venue_town;
	public Location location;

    public ClassVenue() {
    resetClass();
    }

    public void resetClass(){
    	row_id = -1;
    	venue_id = "";
    	venue_address = "";
    	venue_hotspot_name = "";
    	venue_tag = "";
    	venue_uc = "";
		venue_town = "";
		// Location resets to null rather than to an empty object, so callers must null-check it.
		location = null;
    }
 
   
}
