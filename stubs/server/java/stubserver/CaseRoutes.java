package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;


/**
 * Part of the stand-in for the team's server (see StubServer).
 * Case response: the patients assigned to the signed-in user (corona_response_patient_data.js
 * without "dead"; with it the request goes to the route registered as
 * "corona_response_patient_data.js#dead") from case_response_patients.json; and the case lists
 * of contacts or household members (submit_contact_tracking_details: data, app_data and one
 * picture per entry), kept in contact_tracking.
 */
public class CaseRoutes {

    public static void register(StubServer server) {
        server.route("corona_response_patient_data.js", request -> patients(server, request));
        server.route("submit_contact_tracking_details", request -> caseList(server, request));
    }

    static Object patients(StubServer server, StubServer.Request request) throws Exception {
        if (request.fields.containsKey("dead")) {
            StubServer.Route dead = server.routeFor("corona_response_patient_data.js#dead");
            if (dead == null) {
                throw new IllegalStateException("no route for dead patients");
            }
            return dead.serve(request);
        }
        JsonObject user = server.userByToken(request);
        JsonArray found = new JsonArray();
        JsonObject reply = new JsonObject();
        if (user == null) {
            reply.addProperty("error", "1");
            reply.addProperty("response_message", "You Are Not a Registered User");
        } else {
            for (JsonElement element : server.table("case_response_patients")) {
                JsonObject patient = element.getAsJsonObject().deepCopy();
                if (patient.remove("user_id").getAsInt() == user.get("user_id").getAsInt()) {
                    found.add(patient);
                }
            }
            reply.addProperty("error", "0");
            reply.addProperty("response_message", found.size() + " patients");
        }
        reply.add("list_patients", found);
        return reply;
    }

    private static JsonObject patient(StubServer server, JsonObject user, String patientId) {
        for (JsonElement element : server.table("case_response_patients")) {
            JsonObject patient = element.getAsJsonObject();
            if (patient.get("patient_id").getAsString().equals(patientId)
                    && patient.get("user_id").getAsInt() == user.get("user_id").getAsInt()) {
                return patient;
            }
        }
        return null;
    }

    static Object caseList(StubServer server, StubServer.Request request) {
        JsonObject user = server.userByToken(request);
        if (user == null) {
            return StubServer.status(false, "Not signed in");
        }
        String data = request.fields.get("data");
        if (data == null) {
            return StubServer.status(false, "Case data is required");
        }
        JsonObject cases = JsonParser.parseString(data).getAsJsonObject();
        JsonObject patient = cases.has("patient_id") ? patient(server, user, cases.get("patient_id").getAsString()) : null;
        if (patient == null) {
            return StubServer.status(false, "No patient with this ID is assigned to you");
        }
        JsonArray entries = cases.has("caseResponseList") ? cases.getAsJsonArray("caseResponseList") : new JsonArray();
        if (entries.size() == 0) {
            return StubServer.status(false, "No contacts in the case list");
        }
        JsonObject pictures = new JsonObject();
        for (JsonElement element : entries) {
            String name = element.getAsJsonObject().get("picture_name").getAsString();
            if (!request.files.containsKey(name)) {
                return StubServer.status(false, "Picture of " + element.getAsJsonObject().get("name").getAsString() + " is missing");
            }
            pictures.addProperty(name, request.files.get(name).getPath());
        }
        cases.addProperty("received_by", user.get("user_id").getAsInt());
        cases.add("pictures", pictures);
        cases.addProperty("app_data", String.valueOf(request.fields.get("app_data")));
        server.table("contact_tracking").add(cases);
        return StubServer.status(true, entries.size() + " entries of " + patient.get("patient_name").getAsString() + " submitted");
    }
}
