package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import fi.iki.elonen.NanoHTTPD;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the team's server: a small working HTTP server on this machine that answers the
 * app's paths from its own data files (stubs/server/resources/stubserver/*.json) and keeps what
 * it receives (fields in memory, uploaded pictures under target/stub-server/uploads). Each area's
 * paths are registered in the constructor. Started by the tests and by StartApp; `main` runs it
 * alone.
 */
public class StubServer extends NanoHTTPD {

    /** One request: its path, headers, and its fields from the query, form or multipart body. */
    public static class Request {
        public String path;
        public Map<String, String> headers;
        public Map<String, String> fields = new HashMap<>();
        /** Multipart files: part name to the kept copy. */
        public Map<String, File> files = new HashMap<>();
    }

    public interface Route {
        Object serve(Request request) throws Exception;
    }

    private static StubServer running;

    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, JsonArray> tables = new ConcurrentHashMap<>();
    /** What each path received, oldest first. */
    public final Map<String, List<Request>> received = new ConcurrentHashMap<>();
    private final File uploads = new File("target/stub-server/uploads");
    public final Gson gson = new Gson();
    /** The temp files that NanoHTTPD writes while it parses this thread's request, in order. */
    private static final ThreadLocal<List<String>> written = ThreadLocal.withInitial(ArrayList::new);

    public StubServer(int port) {
        super("127.0.0.1", port);
        setTempFileManagerFactory(() -> new DefaultTempFileManager() {
            @Override
            public TempFile createTempFile(String name) throws Exception {
                TempFile file = super.createTempFile(name);
                written.get().add(file.getName());
                return file;
            }
        });
        route("is_corona_user_sign_in", this::signIn);
        QuarantineRoutes.register(this);
        FieldRoutes.register(this);
        CaseRoutes.register(this);
        PatientRoutes.register(this);
        SyncRoutes.register(this);
    }

    /** Starts the server once on the port the build gives (server.port), and returns it. */
    public static synchronized StubServer startOnce() {
        if (running == null) {
            running = new StubServer(Integer.getInteger("server.port", 18089));
            try {
                running.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return running;
    }

    public static void main(String[] args) throws Exception {
        startOnce();
        System.out.println("stub server on " + running.getListeningPort());
        Thread.currentThread().join();
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    public Route routeFor(String path) { return routes.get(path); }

    /** A data table: loaded from its JSON file the first time, then kept and changed in memory. */
    public JsonArray table(String name) {
        return tables.computeIfAbsent(name, n -> {
            try (Reader reader = new InputStreamReader(
                    StubServer.class.getResourceAsStream("/stubserver/" + n + ".json"), StandardCharsets.UTF_8)) {
                return JsonParser.parseReader(reader).getAsJsonArray();
            } catch (IOException | NullPointerException e) {
                return new JsonArray();
            }
        });
    }

    public List<Request> received(String path) {
        return received.getOrDefault(path, Collections.emptyList());
    }

    /** Forgets what was received and reloads the data files. */
    public void reset() {
        received.clear();
        tables.clear();
    }

    @Override
    public Response serve(IHTTPSession session) {
        Request request = new Request();
        request.path = session.getUri().replaceFirst("^/+", "");
        request.headers = session.getHeaders();
        try {
            Map<String, String> temp = new HashMap<>();
            written.get().clear();
            if (session.getMethod() == Method.POST || session.getMethod() == Method.PUT) {
                session.parseBody(temp);
            }
            for (Map.Entry<String, List<String>> p : session.getParameters().entrySet()) {
                request.fields.put(p.getKey(), p.getValue().isEmpty() ? "" : p.getValue().get(0));
            }
            // NanoHTTPD appends n to the name of the n-th file part after the first; the parts'
            // temp files are written in part order, which gives each part's n back.
            List<Map.Entry<String, String>> parts = new ArrayList<>(temp.entrySet());
            parts.sort(Comparator.comparingInt(part -> written.get().indexOf(part.getValue())));
            int filePart = 0;
            for (Map.Entry<String, String> f : parts) {
                if (f.getKey().equals("content") || f.getKey().equals("postData")) {
                    continue;
                }
                List<String> fileName = session.getParameters().get(f.getKey());
                if (fileName == null || fileName.isEmpty() || fileName.get(0) == null || fileName.get(0).isEmpty()) {
                    // A part with a content type but no file name (Retrofit's text parts) is a field.
                    request.fields.put(f.getKey(), new String(Files.readAllBytes(new File(f.getValue()).toPath()), StandardCharsets.UTF_8));
                    continue;
                }
                String name = filePart == 0 ? f.getKey() : f.getKey().substring(0, f.getKey().length() - String.valueOf(filePart).length());
                filePart++;
                uploads.mkdirs();
                File kept = new File(uploads, System.nanoTime() + "_" + name);
                Files.copy(new File(f.getValue()).toPath(), kept.toPath(), StandardCopyOption.REPLACE_EXISTING);
                request.files.put(name, kept);
                request.fields.remove(f.getKey());
            }
            Route route = routes.get(request.path);
            if (route == null) {
                return newFixedLengthResponse(Response.Status.NOT_FOUND, "text/plain", "no such path");
            }
            received.computeIfAbsent(request.path, k -> Collections.synchronizedList(new ArrayList<>())).add(request);
            Object answer = route.serve(request);
            String body = answer instanceof String ? (String) answer : gson.toJson(answer);
            return newFixedLengthResponse(Response.Status.OK,
                    answer instanceof String ? "text/plain" : "application/json", body);
        } catch (Exception e) {
            e.printStackTrace();
            return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, "text/plain", String.valueOf(e));
        }
    }

    /** A reply with status and message, as the app's LoginResponse reads it. */
    public static JsonObject status(boolean ok, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", ok);
        reply.addProperty("code", ok ? 200 : 400);
        reply.addProperty("message", message);
        return reply;
    }

    /** The user whose access token the Authorization header carries, or null. */
    public JsonObject userByToken(Request request) {
        String auth = request.headers.getOrDefault("authorization", "");
        for (JsonElement user : table("users")) {
            JsonObject data = user.getAsJsonObject().getAsJsonObject("data");
            if (auth.equals("Bearer " + data.get("access_token").getAsString())) {
                return data;
            }
        }
        return null;
    }

    private Object signIn(Request request) {
        String username = request.fields.getOrDefault("username", "");
        String password = request.fields.getOrDefault("password", "");
        for (JsonElement element : table("users")) {
            JsonObject user = element.getAsJsonObject();
            if (user.get("username").getAsString().equals(username)) {
                if (!user.get("password").getAsString().equals(password)) {
                    return status(false, "Invalid password");
                }
                JsonObject reply = status(true, "Signed in");
                reply.add("data", user.get("data"));
                JsonObject lookups = table("lookups").get(0).getAsJsonObject();
                reply.add("quarantine_places", lookups.get("quarantine_places"));
                reply.add("countries", lookups.get("countries"));
                reply.add("get_district_town_hospitals_mapping", lookups.get("get_district_town_hospitals_mapping"));
                return reply;
            }
        }
        return status(false, "No user with this CNIC");
    }
}
