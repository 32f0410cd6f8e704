package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;

/**
 * Part of the stand-in for the team's server (see StubServer).
 * Patients added from the phone (submit_corona_patient_from_mobile: multipart "data" = the
 * patient as JSON, "app_data" = the app's request params, one picture part). Each accepted
 * record is kept in the patients_added table with the kept picture and the sender, and the reply
 * (LoginResponse's status and message) is made from it.
 */
public class PatientRoutes {

    public static void register(StubServer server) {
        server.route("submit_corona_patient_from_mobile", request -> submit(server, request));
    }

    static Object submit(StubServer server, StubServer.Request request) {
        JsonObject user = server.userByToken(request);
        if (user == null) {
            return StubServer.status(false, "Not signed in");
        }
        String data = request.fields.get("data");
        File picture = null;
        for (java.util.Map.Entry<String, File> part : request.files.entrySet()) {
            if (!part.getKey().equals("data") && !part.getKey().equals("app_data")) {
                picture = part.getValue();
            }
        }
        if (data == null || picture == null) {
            return StubServer.status(false, "Patient data and picture are required");
        }
        JsonObject patient = JsonParser.parseString(data).getAsJsonObject();
        boolean cleared = patient.has("activity_type") && "Cleared".equals(patient.get("activity_type").getAsString());
        if (!cleared && (!patient.has("patient_cnic_number") || !patient.has("patient_name"))) {
            return StubServer.status(false, "Patient name and CNIC are required");
        }
        patient.addProperty("picture_file", picture.getPath());
        patient.addProperty("received_by", user.get("user_id").getAsInt());
        patient.addProperty("app_data", String.valueOf(request.fields.get("app_data")));
        server.table("patients_added").add(patient);
        int number = server.table("patients_added").size();
        return StubServer.status(true, cleared
                ? "Cleared record " + number + " has been submitted."
                : "Patient " + patient.get("patient_name").getAsString() + " has been submitted as record " + number + ".");
    }
}
