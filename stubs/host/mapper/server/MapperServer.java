// Stand-in for the app's backend, which is not here: a local HTTP server speaking the app's {"EncReq"}/{"EncRes"} envelope over a data file.
package mapper.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Serves the paths of app.network.ApiService on 127.0.0.1. Each request body is {"EncReq": AES(json)}
 * (the photo upload sends it as the multipart part "EncReq"), each answer {"EncRes": AES({Status,
 * Message, MessageFlag, Data})}, with AES as app.lifecycle.AesCipher does it: AES/CBC/PKCS5Padding,
 * key and IV the first 16 bytes of the key setting (system property mapper.aes.key, env MAPPER_AES_KEY).
 * The data file is copied to a working copy, which holds the state after every change (users, OTPs,
 * sessions, students, devices, mappings, photos); photos are stored beside it. OTPs are sent nowhere:
 * each one is logged to stdout and kept for {@link #lastOtp(int)}.
 *
 * Start: {@code new MapperServer(dataFile, key, port)} (port 0 = any free port), or run main with
 * [port] [data file]. Settings: mapper.server.port (8089), mapper.server.data
 * (stubs/host/mapper/server/data.json).
 */
public final class MapperServer implements Closeable {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final String[] USER_FIELDS = {"LoginType", "UserId", "RoleId", "DisplayName", "UdbId", "CGId",
            "RoleName", "EmailId", "MobileNo", "IsMobileVerify", "IsPasswordChange", "UdbDBName"};
    private static final String[] PHOTO_FIELDS = {"StuId", "COName", "EnrollNo", "StuName", "StuDob", "CodName"};

    private final HttpServer http;
    private final byte[] key = new byte[16];
    private final Path workingCopy;
    private final JsonObject data;
    private final Map<Integer, String> lastOtps = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    public MapperServer(Path dataFile, String aesKey, int port) throws IOException {
        byte[] keyBytes = aesKey.getBytes(StandardCharsets.UTF_8);
        System.arraycopy(keyBytes, 0, key, 0, Math.min(keyBytes.length, 16));
        workingCopy = Files.createTempDirectory("mapper-server").resolve("data.json");
        Files.copy(dataFile, workingCopy);
        data = JsonParser.parseString(Files.readString(workingCopy)).getAsJsonObject();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
        log("listening on " + baseUrl() + ", state in " + workingCopy);
    }

    /** A server on the settings: key from mapper.aes.key / MAPPER_AES_KEY, port and data file as above. */
    public static MapperServer fromSettings(int port) throws IOException {
        String key = System.getProperty("mapper.aes.key", System.getenv("MAPPER_AES_KEY"));
        if (key == null) throw new IllegalStateException("set mapper.aes.key or MAPPER_AES_KEY");
        return new MapperServer(Paths.get(System.getProperty("mapper.server.data", "stubs/host/mapper/server/data.json")),
                key, port);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("mapper.server.port", 8089);
        if (args.length > 1) System.setProperty("mapper.server.data", args[1]);
        fromSettings(port);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** The last OTP issued to the user, or null. */
    public synchronized String lastOtp(int userId) {
        return lastOtps.get(userId);
    }

    /** A copy of the current state, as in the working copy. */
    public synchronized JsonObject state() {
        return data.deepCopy();
    }

    public Path workingCopy() {
        return workingCopy;
    }

    @Override
    public void close() {
        http.stop(0);
    }

    // region envelope

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        JsonObject answer;
        try {
            byte[] raw = readAll(exchange.getRequestBody());
            String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            Map<String, byte[]> parts = contentType.startsWith("multipart/") ? multipart(raw, contentType) : null;
            String encReq = parts != null ? new String(parts.get("EncReq"), StandardCharsets.UTF_8)
                    : JsonParser.parseString(new String(raw, StandardCharsets.UTF_8)).getAsJsonObject().get("EncReq").getAsString();
            JsonObject req = JsonParser.parseString(crypt(Cipher.DECRYPT_MODE, encReq)).getAsJsonObject();
            JsonObject shown = req.deepCopy();
            for (String f : new String[]{"Password", "oldPassword", "newpassword", "confirmPassword"}) {
                if (shown.has(f)) shown.addProperty(f, "***");
            }
            log(path + " " + shown);
            String auth = exchange.getRequestHeaders().getFirst("AuthHeader");
            JsonObject authJson = auth == null ? null : JsonParser.parseString(crypt(Cipher.DECRYPT_MODE, auth)).getAsJsonObject();
            answer = route(path, req, authJson, parts);
            if (answer == null) {
                send(exchange, 404, "{}");
                return;
            }
            Files.writeString(workingCopy, GSON.toJson(data));
        } catch (RuntimeException e) {
            log(path + " bad request: " + e);
            send(exchange, 400, "{}");
            return;
        }
        log(path + " -> " + answer);
        JsonObject envelope = new JsonObject();
        envelope.addProperty("EncRes", crypt(Cipher.ENCRYPT_MODE, answer.toString()));
        send(exchange, 200, envelope.toString());
    }

    private JsonObject route(String path, JsonObject req, JsonObject auth, Map<String, byte[]> parts) throws IOException {
        switch (path) {
            case "/api/login": return login(req);
            case "/api/login/otp": return loginWithOtp(req);
            case "/api/otp/send": return sendOtp(userById(req), str(req, "OTPFor"));
            case "/api/mobile/verify": return verifyMobile(req);
            case "/api/password/change": return changePassword(req);
            case "/api/password/forgot": return forgotPassword(req);
            case "/api/logout": return logout(req);
            case "/api/auth/check":
                return session(req) != null ? reply(true, "Authorized.", null) : reply(false, "You are not authorized.", null);
            case "/api/student/details": return studentDetails(req, auth);
            case "/api/student/map": return mapStudent(req, auth);
            case "/api/student/photo/details": return photoDetails(req);
            case "/api/student/photo": return uploadPhoto(req, parts);
            default: return null;
        }
    }

    // endregion

    // region users, OTPs, sessions

    private JsonObject login(JsonObject req) {
        JsonObject user = userByName(req);
        if (user == null || !str(user, "Password").equals(str(req, "Password"))) {
            return reply(false, "Invalid User Id or Password.", null);
        }
        JsonObject out = publicUser(user);
        boolean ready = user.get("IsMobileVerify").getAsBoolean() && user.get("IsPasswordChange").getAsBoolean();
        if (ready) issueOtp(user, "LG");
        out.addProperty("isOTPSend", ready);
        return reply(true, ready ? "OTP sent to the registered mobile number." : "Login successful.", out);
    }

    private JsonObject loginWithOtp(JsonObject req) {
        JsonObject user = userByName(req);
        if (user == null || !str(user, "Password").equals(str(req, "Password"))) {
            return reply(false, "Invalid User Id or Password.", null);
        }
        if (!takeOtp(user, str(req, "OTP"))) return reply(false, "Invalid OTP.", null);
        JsonObject session = new JsonObject();
        session.addProperty("UserId", user.get("UserId").getAsInt());
        session.addProperty("DeviceID", str(req, "ReqDeviceID"));
        session.addProperty("AuthToken", UUID.randomUUID().toString());
        data.getAsJsonArray("sessions").add(session);
        JsonObject out = publicUser(user);
        out.addProperty("AuthToken", str(session, "AuthToken"));
        return reply(true, "Login successful.", out);
    }

    private JsonObject sendOtp(JsonObject user, String purpose) {
        if (user == null) return reply(false, "User not found.", null);
        issueOtp(user, purpose);
        return reply(true, "OTP sent to the registered mobile number.", null);
    }

    private JsonObject verifyMobile(JsonObject req) {
        JsonObject user = userById(req);
        if (user == null || !takeOtp(user, str(req, "OTP"))) return reply(false, "Invalid OTP.", null);
        user.addProperty("IsMobileVerify", true);
        return reply(true, "Mobile number verified.", null);
    }

    private JsonObject changePassword(JsonObject req) {
        JsonObject user = userById(req);
        if (user == null) return reply(false, "User not found.", null);
        if (!str(req, "newpassword").equals(str(req, "confirmPassword"))) {
            return reply(false, "New password and confirm password do not match.", null);
        }
        if ("RP".equals(str(req, "ChangePasswordFor"))) {
            if (!takeOtp(user, str(req, "OTP"))) return reply(false, "Invalid OTP.", null);
        } else if (!str(user, "Password").equals(str(req, "oldPassword"))) {
            return reply(false, "Current password is incorrect.", null);
        }
        user.addProperty("Password", str(req, "newpassword"));
        user.addProperty("IsPasswordChange", true);
        return reply(true, "Password changed successfully.", null);
    }

    private JsonObject forgotPassword(JsonObject req) {
        JsonObject user = userByName(req);
        if (user == null) return reply(false, "User not found.", null);
        issueOtp(user, "FP");
        JsonObject out = new JsonObject();
        for (String f : new String[]{"LoginType", "UserId", "RoleId"}) out.add(f, user.get(f));
        return reply(true, "OTP sent to the registered mobile number.", out);
    }

    private JsonObject logout(JsonObject req) {
        JsonArray sessions = data.getAsJsonArray("sessions");
        for (int i = sessions.size() - 1; i >= 0; i--) {
            JsonObject s = sessions.get(i).getAsJsonObject();
            if (s.get("UserId").getAsInt() == req.get("UserId").getAsInt() && str(s, "DeviceID").equals(str(req, "ReqDeviceID"))) {
                sessions.remove(i);
            }
        }
        return reply(true, "Logout successfully.", null);
    }

    /** The session for {UserId, AuthToken} on the request's device, or null. */
    private JsonObject session(JsonObject req) {
        if (req == null || !req.has("UserId")) return null;
        for (JsonObject s : each("sessions")) {
            if (s.get("UserId").getAsInt() == req.get("UserId").getAsInt() && str(s, "AuthToken").equals(str(req, "AuthToken"))
                    && str(s, "DeviceID").equals(str(req, "ReqDeviceID"))) return s;
        }
        return null;
    }

    private void issueOtp(JsonObject user, String purpose) {
        int userId = user.get("UserId").getAsInt();
        String otp = String.format("%06d", random.nextInt(1_000_000));
        JsonObject entry = new JsonObject();
        entry.addProperty("UserId", userId);
        entry.addProperty("OTPFor", purpose);
        entry.addProperty("OTP", otp);
        JsonArray otps = data.getAsJsonArray("otps");
        for (int i = otps.size() - 1; i >= 0; i--) {
            if (otps.get(i).getAsJsonObject().get("UserId").getAsInt() == userId) otps.remove(i);
        }
        otps.add(entry);
        lastOtps.put(userId, otp);
        log("OTP " + otp + " for user " + userId + " (" + purpose + ", mobile " + str(user, "MobileNo") + ")");
    }

    /** Checks the user's current OTP and uses it up. */
    private boolean takeOtp(JsonObject user, String otp) {
        JsonArray otps = data.getAsJsonArray("otps");
        for (int i = 0; i < otps.size(); i++) {
            JsonObject o = otps.get(i).getAsJsonObject();
            if (o.get("UserId").getAsInt() == user.get("UserId").getAsInt() && str(o, "OTP").equals(otp)) {
                otps.remove(i);
                return true;
            }
        }
        return false;
    }

    private JsonObject userByName(JsonObject req) {
        for (JsonObject u : each("users")) {
            if (str(u, "Username").equalsIgnoreCase(str(req, "Username")) && str(u, "LoginType").equals(str(req, "LoginType"))) return u;
        }
        return null;
    }

    private JsonObject userById(JsonObject req) {
        for (JsonObject u : each("users")) {
            if (req.has("UserId") && u.get("UserId").getAsInt() == req.get("UserId").getAsInt()) return u;
        }
        return null;
    }

    private static JsonObject publicUser(JsonObject user) {
        JsonObject out = new JsonObject();
        for (String f : USER_FIELDS) out.add(f, user.get(f));
        out.addProperty("AuthToken", "");
        return out;
    }

    // endregion

    // region students, devices, mappings, photos

    private JsonObject studentDetails(JsonObject req, JsonObject auth) {
        if (session(auth) == null) return reply(false, "You are not authorized.", null);
        JsonObject student = find("students", "RegNo", str(req, "RegNo"));
        if (student == null || student.get("UdbId").getAsInt() != req.get("UdbId").getAsInt()) {
            return reply(false, "Record Not Found", null);
        }
        JsonObject out = student.deepCopy();
        JsonObject mapping = find("mappings", "StuId", str(student, "StuId"));
        JsonObject device = mapping == null ? null : find("devices", "IMEINo", str(mapping, "IMEINo"));
        out.addProperty("IMEINo", mapping == null ? "" : str(mapping, "IMEINo"));
        out.addProperty("MappingDate", mapping == null ? "" : str(mapping, "MappingDate"));
        out.addProperty("DeviceSerialNo", device == null ? "" : str(device, "DeviceSerialNo"));
        out.addProperty("DeviceType", device == null ? "" : str(device, "DeviceType"));
        return reply(true, "Record Found", out);
    }

    private JsonObject mapStudent(JsonObject req, JsonObject auth) {
        if (session(auth) == null) return reply(false, "You are not authorized.", null);
        String imei = str(req, "IMEINo");
        if (!imei.matches("\\d{15}")) return reply(false, "Invalid Mapping:Scanned IMEI No. " + imei + " is not valid.", null);
        if (find("devices", "IMEINo", imei) == null) {
            return reply(false, "Doesn’t Exist:Scanned device doesn’t exist in the system.", null);
        }
        if (find("students", "StuId", str(req, "StuId")) == null) {
            return reply(false, "Doesn’t Exist:Scanned student doesn’t exist in the Database.", null);
        }
        JsonObject byDevice = find("mappings", "IMEINo", imei);
        JsonObject byStudent = find("mappings", "StuId", str(req, "StuId"));
        if (byDevice != null && byStudent == byDevice) {
            return reply(false, "Duplicate:This device is already mapped with this student.", null);
        }
        if (byDevice != null) return reply(false, "Already Mapped:Scanned IMEI No. is already mapped with another student.", null);
        if (byStudent != null) {
            return reply(false, "Already Mapped:Scanned Student’s Details are already mapped with another device.", null);
        }
        JsonObject mapping = new JsonObject();
        mapping.addProperty("IMEINo", imei);
        mapping.add("StuId", req.get("StuId"));
        mapping.add("UserId", req.get("UserId"));
        mapping.add("IpAddress", req.get("IpAddress"));
        mapping.addProperty("MappingDate", new SimpleDateFormat("dd/MM/yyyy HH:mm").format(new Date()));
        data.getAsJsonArray("mappings").add(mapping);
        return reply(true, "Mapped Successfully:The device is mapped with the student.", null);
    }

    private JsonObject photoDetails(JsonObject req) {
        JsonObject mapping = req.has("IMEINo") ? find("mappings", "IMEINo", str(req, "IMEINo")) : null;
        JsonObject student = req.has("RegNo") ? find("students", "RegNo", str(req, "RegNo"))
                : mapping == null ? null : find("students", "StuId", str(mapping, "StuId"));
        if (student == null) return reply(false, "Record Not Found", null);
        if (mapping == null) mapping = find("mappings", "StuId", str(student, "StuId"));
        JsonObject out = new JsonObject();
        for (String f : PHOTO_FIELDS) out.add(f, student.get(f));
        out.addProperty("IMEINo", mapping == null ? "" : str(mapping, "IMEINo"));
        out.addProperty("MappingDate", mapping == null ? "" : str(mapping, "MappingDate"));
        out.addProperty("isPhotoUploaded", find("photos", "StuId", str(student, "StuId")) != null);
        out.addProperty("isStudentMappedWithDevice", mapping != null);
        return reply(true, "Record Found", out);
    }

    private JsonObject uploadPhoto(JsonObject req, Map<String, byte[]> parts) throws IOException {
        String stuId = str(req, "StuId");
        if (parts == null || parts.get("StudentPhotoFile") == null) return reply(false, "No photo received.", null);
        if (find("students", "StuId", stuId) == null) return reply(false, "Record Not Found", null);
        if (find("photos", "StuId", stuId) != null) return reply(false, "Photo already uploaded.", null);
        Path file = workingCopy.resolveSibling("photo-" + stuId + "-" + new String(parts.get("StudentPhotoFile.name"),
                StandardCharsets.UTF_8).replaceAll("[^A-Za-z0-9._-]", "_"));
        Files.write(file, parts.get("StudentPhotoFile"));
        JsonObject photo = new JsonObject();
        for (String f : new String[]{"StuId", "UserId", "UdbId", "CGId", "Lat", "Long"}) photo.add(f, req.get(f));
        photo.addProperty("File", file.toString());
        photo.addProperty("UploadDate", new SimpleDateFormat("dd/MM/yyyy HH:mm").format(new Date()));
        data.getAsJsonArray("photos").add(photo);
        return reply(true, "Photo uploaded successfully.", null);
    }

    // endregion

    // region helpers

    private Iterable<JsonObject> each(String table) {
        java.util.List<JsonObject> rows = new java.util.ArrayList<>();
        for (JsonElement e : data.getAsJsonArray(table)) rows.add(e.getAsJsonObject());
        return rows;
    }

    private JsonObject find(String table, String field, String value) {
        for (JsonObject row : each(table)) if (str(row, field).equals(value)) return row;
        return null;
    }

    private static String str(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static JsonObject reply(boolean status, String message, JsonObject payload) {
        JsonObject r = new JsonObject();
        r.addProperty("Status", status);
        r.addProperty("Message", message);
        r.addProperty("MessageFlag", status ? "S" : "E");
        if (payload != null) r.add("Data", payload);
        return r;
    }

    private String crypt(int mode, String text) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(key));
            if (mode == Cipher.ENCRYPT_MODE) {
                return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
            }
            return new String(cipher.doFinal(Base64.getMimeDecoder().decode(text)), StandardCharsets.UTF_8);
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** Parts by name; a file part's file name is under "NAME.name". */
    private static Map<String, byte[]> multipart(byte[] raw, String contentType) {
        String boundary = "--" + contentType.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        String body = new String(raw, StandardCharsets.ISO_8859_1);
        Map<String, byte[]> parts = new HashMap<>();
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            String name = head.replaceAll("(?s).*?\\bname=\"([^\"]*)\".*", "$1");
            parts.put(name, part.substring(split + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
            if (head.contains("filename=\"")) {
                parts.put(name + ".name", head.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1").getBytes(StandardCharsets.ISO_8859_1));
            }
        }
        return parts;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (in) {
            return in.readAllBytes();
        }
    }

    private static void send(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (var out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void log(String line) {
        System.out.println("[mapper-server] " + line);
    }

    // endregion
}
