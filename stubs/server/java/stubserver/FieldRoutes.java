package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;

/**
 * Part of the stand-in for the team's server (see StubServer).
 * Field work: the deceased patients (corona_response_patient_data.js with dead=yes, delegated here
 * under "corona_response_patient_data.js#dead"): the user's patients in burial_patients.json
 * less those already buried; burial forms (submit_burial_details), kept in burial_records; the town list
 * (corona_town_list.js) from town_list.json, the towns of the user's district; and the spray and
 * awareness activities (create_corona_activity_from_mobile.js), kept in field_activities; a spray
 * is taken only for a confirmed patient of the user in case_response_patients.json.
 */
public class FieldRoutes {

    static final String SUBMITTED = "Activity has been submitted.";

    public static void register(StubServer server) {
        server.route("corona_response_patient_data.js#dead", request -> deadPatients(server, request));
        server.route("submit_burial_details", request -> burial(server, request));
        server.route("corona_town_list.js", request -> towns(server, request));
        server.route("create_corona_activity_from_mobile.js", request -> activity(server, request));
    }

    static Object deadPatients(StubServer server, StubServer.Request request) {
        JsonArray found = new JsonArray();
        JsonObject reply = new JsonObject();
        JsonObject user = server.userByToken(request);
        if (user == null) {
            reply.addProperty("error", "1");
            reply.addProperty("response_message", "You Are Not a Registered User");
        } else {
            for (JsonElement element : server.table("burial_patients")) {
                JsonObject patient = element.getAsJsonObject().deepCopy();
                if (patient.remove("user_id").getAsInt() == user.get("user_id").getAsInt()
                        && buried(server, patient.get("patient_id").getAsInt()) == null) {
                    found.add(patient);
                }
            }
            reply.addProperty("error", "0");
            reply.addProperty("response_message", found.size() + " deceased patients");
        }
        reply.add("list_patients", found);
        return reply;
    }

    /** The user's patient with this id in the table, or null. */
    private static JsonObject patient(StubServer server, String table, JsonObject user, String patientId) {
        for (JsonElement element : server.table(table)) {
            JsonObject patient = element.getAsJsonObject();
            if (patient.get("patient_id").getAsString().equals(patientId)
                    && patient.get("user_id").getAsInt() == user.get("user_id").getAsInt()) {
                return patient;
            }
        }
        return null;
    }

    private static JsonObject buried(StubServer server, int patientId) {
        for (JsonElement element : server.table("burial_records")) {
            if (element.getAsJsonObject().get("patient_id").getAsInt() == patientId) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    static Object burial(StubServer server, StubServer.Request request) {
        JsonObject user = server.userByToken(request);
        if (user == null) {
            return StubServer.status(false, "Not signed in");
        }
        String data = request.fields.get("data");
        if (data == null || request.files.isEmpty()) {
            return StubServer.status(false, "Burial data and picture are required");
        }
        JsonObject burial = JsonParser.parseString(data).getAsJsonObject();
        JsonObject patient = patient(server, "burial_patients", user, burial.has("patient_id") ? burial.get("patient_id").getAsString() : "");
        if (patient == null) {
            return StubServer.status(false, "No deceased patient with this ID");
        }
        if (buried(server, patient.get("patient_id").getAsInt()) != null) {
            return StubServer.status(false, "Burial of this patient is already recorded");
        }
        burial.addProperty("received_by", user.get("user_id").getAsInt());
        File picture = request.files.values().iterator().next();
        burial.addProperty("picture_file", picture.getPath());
        burial.addProperty("app_data", request.fields.getOrDefault("app_data", ""));
        server.table("burial_records").add(burial);
        return StubServer.status(true, "Burial of " + patient.get("patient_name").getAsString() + " submitted");
    }

    static Object towns(StubServer server, StubServer.Request request) {
        String userId = request.fields.getOrDefault("user_id", "");
        JsonObject user = null;
        for (JsonElement element : server.table("users")) {
            JsonObject data = element.getAsJsonObject().getAsJsonObject("data");
            if (data.get("user_id").getAsString().equals(userId)) {
                user = data;
            }
        }
        JsonArray towns = new JsonArray();
        if (user != null) {
            for (JsonElement element : server.table("town_list")) {
                if (element.getAsJsonObject().get("district").getAsString().equals(user.get("district").getAsString())) {
                    JsonObject town = new JsonObject();
                    town.add("name", element.getAsJsonObject().get("name"));
                    towns.add(town);
                }
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("error", user == null ? "1" : "0");
        reply.addProperty("is_registered", user == null ? "0" : "1");
        reply.addProperty("response_message", user == null ? "You Are Not a Registered User" : towns.size() + " towns");
        reply.add("town_list", towns);
        return reply;
    }

    /** Spray parts: patient_id, place. Awareness parts: town and the six yes/no answers. */
    static Object activity(StubServer server, StubServer.Request request) {
        JsonObject user = server.userByToken(request);
        if (user == null) {
            return "[\"Not signed in\"]";
        }
        if (!request.files.containsKey("picture_before")) {
            return "[\"Picture is required\"]";
        }
        JsonObject activity = new JsonObject();
        for (String key : request.fields.keySet()) {
            activity.addProperty(key, request.fields.get(key));
        }
        if (activity.has("patient_id")) {
            JsonObject patient = patient(server, "case_response_patients", user, activity.get("patient_id").getAsString());
            if (patient == null || !"Confirmed".equals(patient.get("provisional_diagnosis").getAsString())) {
                return "[\"No confirmed patient with this ID\"]";
            }
            if (!activity.has("place") || activity.get("place").getAsString().isEmpty()) {
                return "[\"Place is required\"]";
            }
        } else {
            boolean known = false;
            for (JsonElement element : server.table("town_list")) {
                known |= element.getAsJsonObject().get("name").getAsString().equals(request.fields.getOrDefault("town", ""))
                        && element.getAsJsonObject().get("district").getAsString().equals(user.get("district").getAsString());
            }
            if (!known) {
                return "[\"Town is not in your district\"]";
            }
        }
        activity.addProperty("received_by", user.get("user_id").getAsInt());
        activity.addProperty("picture_file", request.files.get("picture_before").getPath());
        server.table("field_activities").add(activity);
        return "[\"" + SUBMITTED + "\"]";
    }
}
