package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the team's server (see StubServer).
 * The old-style sync and activity paths: towns per user (sync_towns.json), hotspots of chosen towns
 * (sync_hotspots.json), the patient list (sync_patients.json, less the places already answered by a
 * received activity), untagged patients (sync_untagged_patients.json) and activity submissions,
 * kept in the table sync_activities.
 */
public class SyncRoutes {

    public static void register(StubServer server) {
        server.route("corona_towns.js", request -> towns(server, request));
        server.route("corona_hotspot_list.js", request -> hotspots(server, request));
        server.route("corona_patient_list.js", request -> patients(server, request));
        server.route("corona_activity_submit.js", request -> submit(server, request));
        server.route("corona_patient_data.js", request -> untagged(server, request));
    }

    private static boolean knownUser(StubServer server, String userId) {
        for (JsonElement user : server.table("users")) {
            if (user.getAsJsonObject().getAsJsonObject("data").get("user_id").getAsString().equals(userId)) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject reply(String error, String message, String listName, JsonArray list) {
        JsonObject reply = new JsonObject();
        reply.addProperty("error", error);
        reply.addProperty("response_message", message);
        reply.add(listName, list);
        return reply;
    }

    static Object towns(StubServer server, StubServer.Request request) {
        String userId = request.fields.getOrDefault("user_id", "");
        JsonArray towns = new JsonArray();
        for (JsonElement town : server.table("sync_towns")) {
            if (town.getAsJsonObject().get("user_id").getAsString().equals(userId)) {
                JsonObject name = new JsonObject();
                name.add("name", town.getAsJsonObject().get("name"));
                towns.add(name);
            }
        }
        if (!knownUser(server, userId)) {
            return reply("1", "Unknown user", "town_list", towns);
        }
        return reply("0", towns.size() + " towns", "town_list", towns);
    }

    static Object hotspots(StubServer server, StubServer.Request request) {
        if (!knownUser(server, request.fields.getOrDefault("user_id", ""))) {
            return reply("1", "Unknown user", "hotspot_list", new JsonArray());
        }
        List<String> towns = Arrays.asList(request.fields.getOrDefault("towns", "").split(","));
        JsonArray hotspots = new JsonArray();
        for (JsonElement hotspot : server.table("sync_hotspots")) {
            if (towns.contains(hotspot.getAsJsonObject().get("town").getAsString())) {
                hotspots.add(hotspot);
            }
        }
        return reply("0", hotspots.size() + " hotspots", "hotspot_list", hotspots);
    }

    /** Each patient is listed for the places (residence, and workplace when flagged) not yet answered. */
    static Object patients(StubServer server, StubServer.Request request) {
        if (server.userByToken(request) == null) {
            return reply("1", "Not signed in", "list_patients", new JsonArray());
        }
        JsonArray patients = new JsonArray();
        for (JsonElement element : server.table("sync_patients")) {
            JsonObject patient = element.getAsJsonObject();
            List<String> places = new ArrayList<>(Arrays.asList("residence"));
            if (patient.has("is_workplace") && patient.get("is_workplace").getAsString().equals("1")) {
                places.add("workplace");
            }
            for (JsonElement activity : server.table("sync_activities")) {
                JsonObject fields = activity.getAsJsonObject();
                if (fields.has("patient_id") && fields.get("patient_id").getAsString().equals(patient.get("patient_id").getAsString())) {
                    places.remove(fields.has("place") ? fields.get("place").getAsString() : "");
                }
            }
            if (places.size() == 1 && patient.has("is_workplace") && patient.get("is_workplace").getAsString().equals("1")) {
                patient = patient.deepCopy();
                patient.addProperty("patient_place", places.get(0));
            }
            if (!places.isEmpty()) {
                patients.add(patient);
            }
        }
        return reply("0", patients.size() == 0 ? "record not found" : patients.size() + " patients", "list_patients", patients);
    }

    /** Multipart activity; a positive (patient) activity must name a listed patient. Answers in the text the app looks for. */
    static Object submit(StubServer server, StubServer.Request request) {
        JsonObject user = server.userByToken(request);
        if (user == null) {
            return "Unauthorized request";
        }
        if (request.fields.containsKey("positive")) {
            boolean found = false;
            for (JsonElement patient : server.table("sync_patients")) {
                found |= patient.getAsJsonObject().get("patient_id").getAsString().equals(request.fields.get("patient_id"));
            }
            if (!found) {
                return "Patient not found. Activity can not be submitted";
            }
        }
        JsonObject activity = new JsonObject();
        activity.add("received_by", user.get("user_id"));
        for (Map.Entry<String, String> field : request.fields.entrySet()) {
            activity.addProperty(field.getKey(), field.getValue());
        }
        for (Map.Entry<String, File> file : request.files.entrySet()) {
            activity.addProperty(file.getKey(), file.getValue().getPath());
        }
        server.table("sync_activities").add(activity);
        return "Activity has been submitted.";
    }

    static Object untagged(StubServer server, StubServer.Request request) {
        if (!knownUser(server, request.fields.getOrDefault("user_id", ""))) {
            return reply("1", "Unknown user", "list_patients", new JsonArray());
        }
        JsonArray patients = server.table("sync_untagged_patients");
        return reply("0", patients.size() == 0 ? "record not found" : patients.size() + " patients", "list_patients", patients);
    }
}
