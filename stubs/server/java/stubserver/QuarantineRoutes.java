package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.util.Locale;

/**
 * Part of the stand-in for the team's server (see StubServer).
 * Quarantine: patient search (search_quarantina.js) over quarantine_patients.json, and release
 * forms (submit_quarantina_released_data), kept in the table quarantine_releases.
 */
public class QuarantineRoutes {

    public static void register(StubServer server) {
        server.route("search_quarantina.js", request -> search(server, request));
        server.route("submit_quarantina_released_data", request -> release(server, request));
    }

    /** input_type 1: the CNIC, dashes ignored; 2: part of the name, any case. */
    static Object search(StubServer server, StubServer.Request request) {
        if (server.userByToken(request) == null) {
            throw new IllegalStateException("not signed in");
        }
        String type = request.fields.getOrDefault("input_type", "");
        String value = request.fields.getOrDefault("input_value", "").trim();
        JsonArray found = new JsonArray();
        for (JsonElement element : server.table("quarantine_patients")) {
            JsonObject patient = element.getAsJsonObject();
            boolean match;
            if (type.equals("1")) {
                match = !value.isEmpty() && digits(patient.get("patient_cnic_number").getAsString()).equals(digits(value));
            } else if (type.equals("2")) {
                match = !value.isEmpty() && patient.get("patient_name").getAsString().toLowerCase(Locale.ROOT)
                        .contains(value.toLowerCase(Locale.ROOT));
            } else {
                match = false;
            }
            if (match) {
                found.add(patient);
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("error", "0");
        reply.addProperty("response_message", found.size() == 0 ? "No patient found" : found.size() + " patients found");
        reply.add("list_patients", found);
        return reply;
    }

    static Object release(StubServer server, StubServer.Request request) {
        JsonObject user = server.userByToken(request);
        if (user == null) {
            return StubServer.status(false, "Not signed in");
        }
        String data = request.fields.get("data");
        // The picture part is named by the picture's time stamp.
        File picture = request.files.isEmpty() ? null : request.files.values().iterator().next();
        if (data == null || picture == null || picture.length() == 0) {
            return StubServer.status(false, "Release data and picture are required");
        }
        JsonObject release = JsonParser.parseString(data).getAsJsonObject();
        release.addProperty("received_by", user.get("user_id").getAsInt());
        release.addProperty("picture_file", picture.getPath());
        release.addProperty("app_data", request.fields.getOrDefault("app_data", ""));
        server.table("quarantine_releases").add(release);
        return StubServer.status(true, "Release of " + release.get("patient_name").getAsString() + " submitted");
    }

    private static String digits(String s) {
        return s.replaceAll("[^0-9]", "");
    }
}
