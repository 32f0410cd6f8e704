package app.callback;

import com.valletia.corona.model.CaseResponsePatientResponse.ListPatient;

import java.util.List;

public abstract class ListCallback {

    /**
     * Delivers a list of patients together with a success flag; implement it as an anonymous
     * subclass.
     */
    public abstract void onResult(boolean success, List<ListPatient> patients);
}
