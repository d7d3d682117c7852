/*
 * Stand-in for the identity server (a sign-in service) that GraphQLAPI, SignUpApiRequest, UpdateUserImageApiRequest and
 * CityApiSearch call. Plain JDK HTTP server + Gson on 127.0.0.1:
 *   POST /api/graphql         Apollo JSON, Retrofit JSON, or multipart with a "payload" part and "pic"/"cover" files
 *   GET  /suggests/cities?q=  cities whose name holds q
 *   GET  /images/N/<part>     the uploaded images, at the URLs it returns
 * Accounts live in memory; each operation is answered from its input. Errors come as errors[0].extensions.code with
 * ApiCode names. ensureStarted() starts it once per JVM and sets the system property "ccid.api.base" to its base URL.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public final class IdentityServer {
    public static final String PROPERTY = "ccid.api.base";
    private static final Gson GSON = new Gson();
    private static final JsonArray COUNTRIES = GSON.fromJson("[{__typename:'Country',countryID:27,id:'27',name:'Brasil'},"
            + "{__typename:'Country',countryID:2,id:'2',name:'Portugal'},{__typename:'Country',countryID:3,id:'3',name:'Angola'}]", JsonArray.class);
    private static final JsonArray CITIES = GSON.fromJson("[{id:1,name:'S\u00e3o Paulo',acronym:'SP',id_state:25},"
            + "{id:2,name:'Santos',acronym:'SP',id_state:25},{id:3,name:'Rio de Janeiro',acronym:'RJ',id_state:19},"
            + "{id:4,name:'Belo Horizonte',acronym:'MG',id_state:11},{id:5,name:'Salvador',acronym:'BA',id_state:5}]", JsonArray.class);

    private static final List<Account> accounts = new ArrayList<>();
    private static final Map<String, Account> tokens = new HashMap<>(), social = new HashMap<>();
    private static final Map<String, byte[]> images = new HashMap<>();
    private static String base;
    private static int lastUserId;

    private static final class Account {
        final JsonObject user = new JsonObject();
        final Set<String> regIds = new HashSet<>();
        String password;
    }

    private static final class Failure extends RuntimeException {
        Failure(String code) { super(code); }
    }

    /** Starts the server once per JVM (class loaders share the system property) and returns its base URL. */
    public static String ensureStarted() {
        synchronized (System.getProperties()) {
            String running = System.getProperty(PROPERTY);
            if (running != null) return running;
            try {
                HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
                server.createContext("/", IdentityServer::handle);
                server.start();
                base = "http://127.0.0.1:" + server.getAddress().getPort();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            System.setProperty(PROPERTY, base);
            return base;
        }
    }

    private static synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath(), type = "application/json; charset=utf-8";
        byte[] out = null;
        int status = 200;
        try {
            if (path.equals("/api/graphql") && ex.getRequestMethod().equals("POST")) {
                out = graphql(ex).toString().getBytes(UTF_8);
            } else if (path.equals("/suggests/cities")) {
                String raw = ex.getRequestURI().getRawQuery(), q = "";
                for (String p : raw == null ? new String[0] : raw.split("&"))
                    if (p.startsWith("q=")) q = URLDecoder.decode(p.substring(2), UTF_8).toLowerCase();
                JsonArray found = new JsonArray();
                for (JsonElement c : CITIES)
                    if (c.getAsJsonObject().get("name").getAsString().toLowerCase().contains(q)) found.add(c);
                out = found.toString().getBytes(UTF_8);
            } else if (images.containsKey(path)) {
                out = images.get(path);
                type = URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(out));
                type = type == null ? "application/octet-stream" : type;
            } else {
                status = 404;
            }
        } catch (RuntimeException e) {
            status = 500;
            out = String.valueOf(e).getBytes(UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out == null || out.length == 0 ? -1 : out.length);
        if (out != null) ex.getResponseBody().write(out);
        ex.close();
    }

    /** Reads the request in any of its three forms, runs the operation and wraps its answer or its error code. */
    private static JsonObject graphql(HttpExchange ex) throws IOException {
        byte[] body = ex.getRequestBody().readAllBytes();
        String contentType = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")), json = new String(body, UTF_8);
        Map<String, String> urls = new HashMap<>();
        if (contentType.startsWith("multipart/")) {
            String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9);
            for (String part : new String(body, ISO_8859_1).split(Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                Matcher name = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(split < 0 ? "" : part.substring(0, split));
                if (!name.find()) continue;
                byte[] content = part.substring(split + 4, part.length() - 2).getBytes(ISO_8859_1);
                if (name.group(1).equals("payload")) {
                    json = new String(content, UTF_8);
                } else {
                    String stored = "/images/" + (images.size() + 1) + "/" + name.group(1);
                    images.put(stored, content);
                    urls.put(name.group(1), base + stored);
                }
            }
        }
        JsonObject request = JsonParser.parseString(json).getAsJsonObject();
        String op = request.get("operationName").getAsString();
        String field = op.equals("AddRegId") ? "addRegID" : Character.toLowerCase(op.charAt(0)) + op.substring(1);
        JsonObject vars = request.has("variables") && request.get("variables").isJsonObject() ? request.getAsJsonObject("variables") : new JsonObject();
        JsonObject in = vars.has("input") ? vars.getAsJsonObject("input") : new JsonObject();
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        Account me = auth != null && auth.startsWith("Bearer ") ? tokens.get(auth.substring(7)) : null;
        JsonObject data = new JsonObject(), reply = new JsonObject();
        reply.add("data", data);
        try {
            data.add(field, answer(op, in, me, urls));
        } catch (Failure f) {
            data.add(field, JsonNull.INSTANCE);
            JsonArray errors = new JsonArray();
            errors.add(obj(null, "message", f.getMessage(), "extensions", obj(null, "code", f.getMessage())));
            reply.add("errors", errors);
        }
        return reply;
    }

    private static JsonElement answer(String op, JsonObject in, Account me, Map<String, String> urls) {
        switch (op) {
            case "SessionToken": {
                Account a = byEmail(str(in, "email"));
                if (a == null) throw new Failure("USER_NOT_FOUND");
                if (!Objects.equals(a.password, str(in, "password"))) throw new Failure("INVALID_PASSWORD");
                return obj("SessionToken", "clientMutationId", "", "token", login(a));
            }
            case "CreateUser": {
                String email = str(in, "email");
                if (email == null || !email.contains("@")) throw new Failure("INVALID_EMAIL");
                if (byEmail(email) != null) throw new Failure("DUPLICATED_EMAIL");
                Account a = newAccount(email, true, false);
                a.password = str(in, "password");
                update(a.user, in, urls);
                return obj(null, "jwtToken", login(a), "clientMutationId", "", "user", a.user);
            }
            case "AuthSocial": {
                String key = str(in, "provider") + ":" + str(in, "token");
                Account a = social.containsKey(key) ? social.get(key) : newAccount(null, false, true);
                social.put(key, a);
                return obj("AuthSocial", "clientMutationId", "", "jwt", login(a));
            }
            case "recoverPassword":
                if (byEmail(str(in, "email")) == null) throw new Failure("USER_NOT_FOUND");
                return obj("RecoverPasswordPayload", "clientMutationId", "");
            case "countries":
                return COUNTRIES;
        }
        if (me == null) throw new Failure("UNAUTHORIZED");
        JsonObject user = me.user;
        switch (op) {
            case "viewer":
                return user;
            case "AddRegId":
                if (!me.regIds.add(str(in, "regID"))) throw new Failure("DUPLICATED_REG_ID");
                return obj("AddRegIDPayload", "regID", obj("RegID", "id", str(in, "regID")));
            case "UpdateUser": {
                String email = str(in, "email");
                if (email != null && !email.equals(str(user, "email"))) {
                    if (byEmail(email) != null) throw new Failure("DUPLICATED_EMAIL");
                    if (user.get("passwordDefined").getAsBoolean() && !Objects.equals(me.password, str(in, "password")))
                        throw new Failure("INVALID_PASSWORD");
                    user.addProperty("pendingEmail", email);
                }
                update(user, in, urls);
                return obj("UpdateUserPayload", "clientMutationId", "", "user", user);
            }
            case "ChangePassword":
                if (user.get("passwordDefined").getAsBoolean() && !Objects.equals(me.password, str(in, "password")))
                    throw new Failure("INVALID_PASSWORD");
                if (!Objects.equals(str(in, "passwordNew"), str(in, "passwordConfirmation")))
                    throw new Failure("INVALID_PASSWORD_CONFIRMATION");
                me.password = str(in, "passwordNew");
                user.addProperty("passwordDefined", true);
                return obj("ChangePasswordPayload", "clientMutationId", "");
            case "RemoveAccount":
                if (!Objects.equals(me.password, str(in, "password"))) throw new Failure("INVALID_PASSWORD");
                accounts.remove(me);
                tokens.values().removeIf(me::equals);
                social.values().removeIf(me::equals);
                return new JsonPrimitive(true);
            case "ResendEmailConfirmation":
                return obj("MutationPayload", "clientMutationId", "");
            case "CancelEmailChange":
                user.add("pendingEmail", JsonNull.INSTANCE);
                return obj("MutationPayload", "clientMutationId", "");
            case "UpdatePictureAndCover":
                update(user, in, urls);
                return obj(null, "clientMutationId", "", "user", user);
            default:
                throw new Failure("BAD_REQUEST");
        }
    }

    private static Account newAccount(String email, boolean passwordDefined, boolean verified) {
        Account a = new Account();
        accounts.add(a);
        int n = ++lastUserId;
        a.user.add("__typename", new JsonPrimitive("User"));
        for (Object[] kv : new Object[][]{{"userID", n}, {"id", "user-" + n}, {"email", email}, {"name", ""}, {"avatarUrl", ""},
                {"birthdate", ""}, {"countryID", 0}, {"countryName", ""}, {"passwordDefined", passwordDefined}, {"verified", verified}})
            a.user.add((String) kv[0], GSON.toJsonTree(kv[1]));
        return a;
    }

    /** Applies the personal data, the place and the uploaded pictures named by the input. */
    private static void update(JsonObject user, JsonObject in, Map<String, String> urls) {
        if (in.has("cityID")) {
            JsonObject city = find(CITIES, "id", in.get("cityID"));
            if (city == null && !in.get("cityID").isJsonNull()) throw new Failure("INVALID_CITY");
            user.add("cityID", city == null ? JsonNull.INSTANCE : city.get("id"));
            user.add("cityName", city == null ? JsonNull.INSTANCE : city.get("name"));
            user.add("stateID", city == null ? JsonNull.INSTANCE : city.get("id_state"));
            user.add("stateInitials", city == null ? JsonNull.INSTANCE : city.get("acronym"));
        }
        if (str(in, "name") != null) user.addProperty("name", str(in, "name"));
        if (in.has("year") && in.get("year").getAsInt() != 0)
            user.addProperty("birthdate", String.format("%04d-%02d-%02dT00:00:00",
                    in.get("year").getAsInt(), in.get("month").getAsInt(), in.get("day").getAsInt()));
        JsonObject country = find(COUNTRIES, "countryID", in.get("countryID"));
        if (country != null) {
            user.add("countryID", country.get("countryID"));
            user.add("countryName", country.get("name"));
        }
        if (urls.containsKey(str(in, "picture"))) user.addProperty("avatarUrl", urls.get(str(in, "picture")));
        if (urls.containsKey(str(in, "cover"))) {
            JsonElement position = in.get("coverPosition");
            user.add("cover", obj("Cover", "fullUrl", urls.get(str(in, "cover")),
                    "coverPosition", position == null || position.isJsonNull() ? 0.0 : position.getAsDouble()));
        }
    }

    private static String login(Account a) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, a);
        return token;
    }

    private static Account byEmail(String email) {
        for (Account a : accounts) if (email != null && email.equals(str(a.user, "email"))) return a;
        return null;
    }

    private static JsonObject find(JsonArray list, String key, JsonElement value) {
        for (JsonElement e : list)
            if (value != null && !value.isJsonNull() && e.getAsJsonObject().get(key).getAsInt() == value.getAsInt()) return e.getAsJsonObject();
        return null;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static JsonObject obj(String typename, Object... keysAndValues) {
        JsonObject o = new JsonObject();
        if (typename != null) o.addProperty("__typename", typename);
        for (int i = 0; i < keysAndValues.length; i += 2) o.add((String) keysAndValues[i], GSON.toJsonTree(keysAndValues[i + 1]));
        return o;
    }
}
