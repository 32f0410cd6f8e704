/*
 * Public-field holder whose strings start empty and whose ID starts at -1.
 */
package com.valletia.corona.model;

public class ClassDistrict {

    public String Date="";
    public String district="";
    public String designation="";
    public int ID=-1;

}
