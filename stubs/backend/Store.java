// Stand-in for the app's servers (see Backend): the in-memory data, seeded from data.json.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/** Users, households (with bills), cards, packets ... as JSON objects; handlers read and change them. */
public final class Store {
    public final JsonObject data;
    private final Map<String, String> sessions = new ConcurrentHashMap<>();

    Store(JsonObject data) {
        this.data = data;
    }

    /** Seeds from the data file: system property backend.data, default stubs/backend/data.json. */
    static Store load(Path file) {
        try (Reader in = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            return new Store(JsonParser.parseReader(in).getAsJsonObject());
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + file, e);
        }
    }

    public synchronized JsonArray list(String name) {
        JsonArray a = data.getAsJsonArray(name);
        if (a == null) {
            a = new JsonArray();
            data.add(name, a);
        }
        return a;
    }

    /** The first object of list `name` whose `key` equals value, or null. */
    public synchronized JsonObject find(String name, String key, String value) {
        for (JsonElement e : list(name)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && o.get(key).getAsString().equals(value)) {
                return o;
            }
        }
        return null;
    }

    /** A user by mobile number or user id. */
    public JsonObject user(String account) {
        JsonObject u = find("users", "MBLNO", account);
        return u != null ? u : find("users", "USER_ID", account);
    }

    public String openSession(JsonObject user) {
        String id = UUID.randomUUID().toString().replace("-", "");
        sessions.put(id, user.get("USER_ID").getAsString());
        return id;
    }

    public void closeSession(String sessionId) {
        if (sessionId != null) {
            sessions.remove(sessionId);
        }
    }

    public JsonObject userBySession(String sessionId) {
        String userId = sessionId == null ? null : sessions.get(sessionId);
        return userId == null ? null : find("users", "USER_ID", userId);
    }
}
