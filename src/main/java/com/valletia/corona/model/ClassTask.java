/*
 * Bundles a task name, resource id and option as public strings.
 */
package com.valletia.corona.model;

public class ClassTask {

    public String name;
    public String resourceId;
    public String option;


    public ClassTask() {    }

    public ClassTask(String name, String resourceId, String option) {
        this.name = name;
        this.resourceId = resourceId;
        this.option = option;

    }

    /**
     * Display text is the name alone; it is null when unset.
     */
    @Override
    public String toString() {
        return name;
    }
}
