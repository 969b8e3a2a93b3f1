/*
 * Handles each request on the JDK server's threads through exchange. First, request merges the
 * JSON body with any query parameters. Then answer runs call under the instance lock and wraps its
 * result in an IsSuccess, Message and Result envelope. Finally, known trims that envelope to what
 * survives a round trip through the app's response model. A name that call does not know gives
 * HTTP 404, and a Refusal becomes IsSuccess false. All calls share the in-memory maps and lists,
 * whose ids come from one counter, seq, which load sets back to 1000. start must run before any
 * request, since the constructor is private; stop frees the port and the instance.
 */
package com.tortevio.diarays.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.tortevio.diarays.Model.ResponseIntModel;
import com.tortevio.diarays.Model.ResponseModel;
import com.tortevio.diarays.Model.ResponseObjectModel;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.dhatim.fastexcel.Workbook;
import org.dhatim.fastexcel.Worksheet;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * Replaces the app's backend: the REST server behind Utility/ApiInterface, which ApiClient reaches at
 * http://127.0.0.1:18089/api/ (POST bodies of Model/RequestModel, answers as Model/ResponseModel,
 * ResponseObjectModel or ResponseIntModel). It runs on the JDK's HTTP server, inside the test JVM or
 * the start runner, never inside Android. State lives in memory, seeded from seed.json beside this
 * class; reset() reloads it. Files it makes (exports, the Rap price XML) and placeholder media are
 * served under /files/. Paths the app never calls (edit-my-profile, edit-additional-info,
 * save-demand-detail, get-new-arrival-stone-list) are not served.
 */
public class BackendServer {

    public static final int DEFAULT_PORT = 18089;

    private static BackendServer instance;

    /** Paths answered with a ResponseModel (Result is a list) or a ResponseIntModel (Result is an int). */
    private static final Set<String> LIST_PATHS = new LinkedHashSet<>(Arrays.asList("registration", "forget-password",
            "get-country-list", "get-state-list", "get-city-list", "get-push-notifications-list", "get-compare-list",
            "get-customer-demand-list", "get-recent-search-list", "get-saved-search-template-list", "get-cart-list",
            "get-delivered-ready-for-pickup-list", "get-pending-ready-for-pickup-list", "remove-cart-item-by-cartids",
            "get-web-customer-list"));
    private static final Set<String> INT_PATHS = new LinkedHashSet<>(Arrays.asList("seller-login-check", "logout",
            "get-search-stock-count", "get-push-notifications-count", "edit-push-notifications", "remove-demand-by-demandid"));

    /** Search keys matched against a master list: request key, master list, stone attribute. */
    private static final String[][] PICKS = {
            {"Shape", "shape", "Shape"}, {"Color", "color", "Color"}, {"Clarity", "clarity", "Clarity"},
            {"Cut", "cut", "Cut"}, {"Polish", "polish", "Polish"}, {"Symm", "symmetry", "Symm"},
            {"FluroIntent", "fluroint", "FlrIntens"}, {"FluroColor", "flurocol", "FluroColor"}, {"Tinge", "tinge", "Tinge"},
            {"HNA", "hna", "HnA"}, {"Lab", "lab", "Lab"}, {"Location", "location", "Location"},
            {"FCColor", "fc", "FancyColor"}, {"FCItens", "fcintese", "FancyIntensity"}, {"FCOverton", "fcoverton", "FancyOvertone"},
            {"BIS", "bis", "BIS"}, {"BIC", "bic", "BIC"}, {"WIS", "wis", "WIS"}, {"WIC", "wic", "WIC"},
            {"Milkey", "milky", "Milkey"}, {"EyeClean", "eyeclean", "Eyeclean"}, {"Culetsize", "culsize", "CuletSize"},
            {"Culetcondition", "culcondi", "Culetcondition"}, {"Girdlecondition", "girdlecon", "Girdlecondition"},
            {"Shade", "shade", "Shade"}, {"Treatment", "treatment", "Treatment"},
            {"BlackInclusion", "blackinc", "Black_Inclusion"}, {"CentralInclusion", "centerinc", "Center_Inclusion"}};
    /** Numeric bounds: from key, to key, stone attribute. */
    private static final String[][] RANGES = {
            {"TableFrom", "TableTo", "Table_Diameter_Per"}, {"TableDepthF", "TableDepthT", "Total_Depth_Per"},
            {"CrAngelF", "CrAngelT", "CrownAngle"}, {"PavAngelF", "PavAngelT", "PavillionAngle"},
            {"GirdlePerFrom", "GirdlePerTo", "Girdle_Per"}, {"LengthFrom", "LengthTo", "Length"},
            {"WidthFrom", "WidthTo", "Width"}, {"DepthFrom", "DepthTo", "Depth"},
            {"PriceFrom", "PriceTo", "Cost_Rate"}, {"DiscFrom", "DiscTo", "Cost_Discount"}};
    /** Other criteria keys kept with a saved or recent search. */
    private static final String[] CRITERIA_EXTRA = {"SearchName", "CaratsizeIds", "StoneNos", "CertiNos", "GirdleFrom",
            "GirdleTo", "Keytosymbol", "SortingFilter", "CaretFilterType", "ColorType", "IsNewArrival", "IsPriceReviced",
            "IsQuickSearch", "inStartIndex", "inEndIndex", "TabID", "PageSize", "PageNum"};
    /** Master lists in the order stock-search-diamond sends them. */
    private static final String[] MASTER_LISTS = {"shape", "color", "fcintese", "fcoverton", "fc", "clarity", "cut",
            "polish", "symmetry", "fluroint", "hna", "flurocol", "lab", "location", "bis", "bic", "wis", "wic", "milky",
            "eyeclean", "blackinc", "centerinc", "culsize", "culcondi", "girdlecon", "shade", "girdle", "treatment", "tinge"};
    private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    private static final DateTimeFormatter SHOWN = DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm");
    private static final String[] DATE_INPUTS = {"dd-MM-yyyy", "dd/MM/yyyy", "yyyy-MM-dd", "MM/dd/yyyy", "dd-MMM-yyyy", "dd MMM yyyy"};

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final HttpServer http;
    private final String base;

    // State, rebuilt by load().
    private JsonObject seed;
    private int seq;
    private final Map<Integer, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, JsonObject> stones = new LinkedHashMap<>();
    private final Map<String, JsonArray> masters = new LinkedHashMap<>();
    private final List<JsonObject> rapRows = new ArrayList<>();
    private final Map<String, Integer> holds = new HashMap<>();
    private final Map<Integer, Set<String>> watch = new HashMap<>();
    private final Map<Integer, Set<String>> compare = new HashMap<>();
    private final Map<Integer, Map<Integer, String>> carts = new HashMap<>();
    private final List<JsonObject> orders = new ArrayList<>();
    private final List<JsonObject> searches = new ArrayList<>();
    private final List<JsonObject> demands = new ArrayList<>();
    private final List<JsonObject> notifications = new ArrayList<>();
    private final Map<Integer, String> lastExport = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    /** Recorded, never sent: e-mails, contact messages and password resets (tests may read them). */
    public final List<JsonObject> outbox = new ArrayList<>();
    public final List<JsonObject> contactMessages = new ArrayList<>();
    public final List<JsonObject> passwordResets = new ArrayList<>();

    /** Message of a successful call, set by the handler. */
    private String okMessage;

    private BackendServer(int port) throws IOException {
        base = "http://127.0.0.1:" + port;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::exchange);
        load();
        http.start();
    }

    /** Starts the server once (port 18089, or the system property diarays.server.port) and returns it. */
    public static synchronized BackendServer start() {
        if (instance == null) {
            try {
                instance = new BackendServer(Integer.getInteger("diarays.server.port", DEFAULT_PORT));
            } catch (IOException e) {
                throw new IllegalStateException("backend server could not start", e);
            }
        }
        return instance;
    }

    public static synchronized void stop() {
        if (instance != null) {
            instance.http.stop(0);
            instance = null;
        }
    }

    /** Drops every change and goes back to the seeded state. */
    public static synchronized void reset() {
        if (instance != null) {
            synchronized (instance) {
                instance.load();
            }
        }
    }

    public static void main(String[] args) {
        BackendServer server = start();
        System.out.println("Backend replacement listening on " + server.base + "/api/");
    }

    // ---------------------------------------------------------------------------------------------
    // Seed

    private void load() {
        try (InputStream in = BackendServer.class.getResourceAsStream("seed.json")) {
            seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        seq = 1000;
        for (Map<?, ?> m : Arrays.asList(users, stones, masters, holds, watch, compare, carts, lastExport, files)) {
            m.clear();
        }
        for (List<?> l : Arrays.asList(rapRows, orders, searches, demands, notifications, outbox, contactMessages, passwordResets)) {
            l.clear();
        }
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject().deepCopy();
            users.put(u.get("UserID").getAsInt(), u);
        }
        JsonObject ms = seed.getAsJsonObject("masters");
        for (String key : ms.keySet()) {
            JsonArray list = new JsonArray();
            int order = 0;
            for (JsonElement e : ms.getAsJsonArray(key)) {
                String[] cn = e.getAsString().split(":", 2);
                JsonObject item = new JsonObject();
                item.addProperty("MasterType_Code", key.toUpperCase(Locale.ROOT));
                item.addProperty("MasterTypeValue_Code", cn[0]);
                item.addProperty("DisplayName", cn.length > 1 ? cn[1] : cn[0]);
                item.addProperty("Display_Order", String.valueOf(++order));
                list.add(item);
            }
            masters.put(key, list);
        }
        JsonObject rap = seed.getAsJsonObject("rap");
        JsonArray colors = rap.getAsJsonArray("colors"), clarities = rap.getAsJsonArray("clarities");
        for (JsonElement e : rap.getAsJsonArray("rows")) {
            JsonArray r = e.getAsJsonArray();
            for (int c = 0; c < colors.size(); c++) {
                for (int q = 0; q < clarities.size(); q++) {
                    double v = r.get(3).getAsDouble() * rap.getAsJsonArray("colorFactors").get(c).getAsDouble()
                            * rap.getAsJsonArray("clarityFactors").get(q).getAsDouble();
                    JsonObject row = new JsonObject();
                    row.addProperty("Shape", r.get(0).getAsString());
                    row.addProperty("Color", colors.get(c).getAsString());
                    row.addProperty("Clarity", clarities.get(q).getAsString());
                    row.addProperty("FromSize", r.get(1).getAsDouble());
                    row.addProperty("ToSize", r.get(2).getAsDouble());
                    row.addProperty("NValue", Math.round(v / 10) * 10);
                    rapRows.add(row);
                }
            }
        }
        JsonArray fields = seed.getAsJsonArray("stoneFields");
        int n = 0;
        for (JsonElement e : seed.getAsJsonArray("stones")) {
            JsonArray r = e.getAsJsonArray();
            JsonObject st = new JsonObject();
            for (int i = 0; i < fields.size(); i++) {
                st.add(fields.get(i).getAsString(), r.get(i));
            }
            String flags = st.remove("Flags").getAsString();
            String no = str(st, "Stone_No");
            st.addProperty("Stock_ID", String.valueOf(5001 + n++));
            st.addProperty("StockStatus", flags.contains("M") ? "ONMEMO" : "AVAILABLE");
            st.addProperty("Is_FancyColor", !str(st, "FancyColor").isEmpty());
            st.addProperty("IsNewArrival", flags.contains("N"));
            st.addProperty("IsPriceRevised", flags.contains("P"));
            st.addProperty("IsExclusive", flags.contains("X"));
            st.addProperty("Measurement", str(st, "Length") + " x " + str(st, "Width") + " x " + str(st, "Depth"));
            st.addProperty("Ratio", fmt(num(str(st, "Length")) / num(str(st, "Width"))));
            st.addProperty("Comment", str(st, "Stone_Comment"));
            st.addProperty("Stone_Img_url", base + "/files/media/" + no + ".jpg");
            st.addProperty("Diagram_Link", base + "/files/media/" + no + "-diagram.jpg");
            st.addProperty("Video_url", flags.contains("V") ? base + "/files/media/" + no + "-video.html" : "");
            st.addProperty("Certificate_file_url", base + "/files/media/certificate-" + str(st, "Lab_Report_No") + ".html");
            price(st);
            stones.put(str(st, "Stock_ID"), st);
        }
        for (JsonElement e : seed.getAsJsonArray("orders")) {
            JsonObject o = e.getAsJsonObject();
            List<JsonObject> picked = new ArrayList<>();
            for (JsonElement s : o.getAsJsonArray("Stones")) {
                picked.add(stone(s.getAsString()));
            }
            placeOrder(o.get("UserID").getAsInt(), 0, picked, LocalDateTime.parse(o.get("Date").getAsString()), o.get("Status").getAsString());
        }
        for (JsonElement e : seed.getAsJsonArray("notifications")) {
            JsonObject nt = e.getAsJsonObject().deepCopy();
            nt.addProperty("Id", ++seq);
            notifications.add(nt);
        }
        for (JsonElement e : seed.getAsJsonArray("demands")) {
            JsonObject d = e.getAsJsonObject().deepCopy();
            d.addProperty("Demand_ID", ++seq);
            demands.add(d);
        }
        for (JsonElement e : seed.getAsJsonArray("savedSearches")) {
            JsonObject s = e.getAsJsonObject();
            JsonObject c = s.getAsJsonObject("Criteria").deepCopy();
            c.addProperty("SearchName", str(s, "SearchName"));
            addSearch(s.get("UserID").getAsInt(), true, c, LocalDateTime.parse(str(s, "Date")));
        }
    }

    /** Rap rate as the calculator looks it up, then rate and amount from the stone's discount. */
    private void price(JsonObject st) {
        double w = num(str(st, "Weight"));
        double rap = rapRate(str(st, "Shape"), str(st, "Color"), str(st, "Clarity"), w);
        double disc = num(str(st, "Cost_Discount"));
        double rate = rap * (1 + disc / 100);
        double oriDisc = disc - 3;
        double oriRate = rap * (1 + oriDisc / 100);
        st.addProperty("Live_Rap_Rate", fmt(rap));
        st.addProperty("Cost_Rate", fmt(rate));
        st.addProperty("Cost_Amt", fmt(rate * w));
        st.addProperty("Ori_Cost_Discount", fmt(oriDisc));
        st.addProperty("Ori_Cost_Rate", fmt(oriRate));
        st.addProperty("Ori_Cost_Amt", fmt(oriRate * w));
    }

    private double rapRate(String shape, String color, String clarity, double w) {
        String sh = canon("shape", shape).equals("RD") ? "ROUND" : "PEAR";
        String cl = clarity.equalsIgnoreCase("FL") ? "IF" : clarity;
        String co = color.equalsIgnoreCase("N") ? "M" : color;
        JsonArray colors = seed.getAsJsonObject("rap").getAsJsonArray("colors");
        if (!colors.contains(new JsonPrimitive(co.toUpperCase(Locale.ROOT)))) {
            co = colors.get(colors.size() - 1).getAsString();
        }
        double size = w > 10 ? 10 : (w > 5 && w < 10 ? 5 : w);
        for (JsonObject r : rapRows) {
            if (str(r, "Shape").equals(sh) && str(r, "Color").equalsIgnoreCase(co) && str(r, "Clarity").equalsIgnoreCase(cl)
                    && r.get("FromSize").getAsDouble() <= size && r.get("ToSize").getAsDouble() >= size) {
                return r.get("NValue").getAsDouble();
            }
        }
        return 0;
    }

    // ---------------------------------------------------------------------------------------------
    // HTTP

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/api/")) {
                String name = path.substring(5);
                JsonObject q = request(ex);
                String body;
                synchronized (this) {
                    body = answer(name, q);
                }
                if (body == null) {
                    send(ex, 404, "text/plain", ("no such path: " + name).getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
                }
            } else if (path.startsWith("/files/")) {
                serveFile(ex, path.substring(7));
            } else {
                send(ex, 404, "text/plain", new byte[0]);
            }
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    /** The JSON body (absent for the no-body calls) plus any query parameters. */
    private static JsonObject request(HttpExchange ex) throws IOException {
        String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        JsonObject q = new JsonObject();
        if (text.startsWith("{")) {
            q = JsonParser.parseString(text).getAsJsonObject();
        }
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                String[] kv = pair.split("=", 2);
                q.addProperty(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return q;
    }

    /** Runs one call and wraps it in the envelope of its response model; null for an unknown path. */
    private String answer(String name, JsonObject q) {
        Class<?> model = LIST_PATHS.contains(name) ? ResponseModel.class
                : INT_PATHS.contains(name) ? ResponseIntModel.class : ResponseObjectModel.class;
        JsonElement empty = model == ResponseModel.class ? new JsonArray()
                : model == ResponseIntModel.class ? new JsonPrimitive(0) : new JsonObject();
        JsonObject env = new JsonObject();
        okMessage = "";
        try {
            JsonElement result = call(name, q);
            if (result == null) {
                return null;
            }
            env.addProperty("IsSuccess", true);
            env.addProperty("Message", okMessage);
            env.add("Result", result);
        } catch (Refusal r) {
            env.addProperty("IsSuccess", false);
            env.addProperty("Message", r.getMessage());
            env.add("Result", empty);
        } catch (RuntimeException e) {
            e.printStackTrace();
            env.addProperty("IsSuccess", false);
            env.addProperty("Message", "Server error: " + e);
            env.add("Result", empty);
        }
        env.addProperty("ReturnCode", "");
        env.addProperty("IsSessionExpire", false);
        // Passing through the app's own model keeps exactly the keys and types the app reads; the
        // defaults the model adds on the way are left out again.
        return gson.toJson(known(env, gson.toJsonTree(gson.fromJson(env, model))));
    }

    /** The parts of sent that survived the pass through the model (model). */
    private static JsonElement known(JsonElement sent, JsonElement model) {
        if (sent.isJsonObject() && model.isJsonObject()) {
            JsonObject out = new JsonObject();
            for (Map.Entry<String, JsonElement> e : sent.getAsJsonObject().entrySet()) {
                JsonElement m = model.getAsJsonObject().get(e.getKey());
                if (m != null) {
                    out.add(e.getKey(), known(e.getValue(), m));
                }
            }
            return out;
        }
        if (sent.isJsonArray() && model.isJsonArray()) {
            JsonArray out = new JsonArray();
            for (int i = 0; i < sent.getAsJsonArray().size(); i++) {
                out.add(known(sent.getAsJsonArray().get(i), model.getAsJsonArray().get(i)));
            }
            return out;
        }
        return model;
    }

    private void serveFile(HttpExchange ex, String name) throws IOException {
        byte[] made;
        synchronized (this) {
            made = files.get(name);
        }
        String lower = name.toLowerCase(Locale.ROOT);
        if (made != null) {
            send(ex, 200, lower.endsWith(".xml") ? "application/xml" : lower.endsWith(".pdf") ? "application/pdf"
                    : "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", made);
        } else if (lower.endsWith(".png") || lower.endsWith(".jpg") || lower.endsWith(".jpeg")) {
            String format = lower.endsWith(".png") ? "png" : "jpg";
            BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics g = img.getGraphics();
            g.setColor(new Color(0xD7F8FF));
            g.fillRect(0, 0, 48, 48);
            g.setColor(new Color(0x4F4F4F));
            g.drawOval(8, 8, 32, 32);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, format, out);
            send(ex, 200, "image/" + (format.equals("png") ? "png" : "jpeg"), out.toByteArray());
        } else if (lower.endsWith(".html")) {
            String title = name.substring(name.lastIndexOf('/') + 1, name.length() - 5);
            send(ex, 200, "text/html; charset=utf-8",
                    ("<html><body><h3>" + title + "</h3></body></html>").getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 404, "text/plain", new byte[0]);
        }
    }

    /** A refusal: IsSuccess false with this message, HTTP 200 all the same. */
    private static class Refusal extends RuntimeException {
        Refusal(String message) {
            super(message);
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Calls

    private JsonElement call(String name, JsonObject q) {
        int uid = uid(q);
        switch (name) {
            // Account
            case "login":
            case "seller-login": {
                String role = name.equals("login") ? "buyer" : "seller";
                for (JsonObject u : users.values()) {
                    if (str(u, "Role").equals(role) && !u.has("Deleted") && str(u, "Login_Name").equalsIgnoreCase(str(q, "UserName"))
                            && str(u, "Password").equals(str(q, "Password"))) {
                        u.addProperty("Token", UUID.randomUUID().toString());
                        u.addProperty("DeviceType", str(q, "DeviceType"));
                        u.addProperty("DeviceId_Token", str(q, "DeviceId_Token"));
                        okMessage = "Login successful.";
                        return account(u);
                    }
                }
                throw new Refusal("Invalid user name or password.");
            }
            case "seller-login-check":
                if (!str(q, "password").equals(str(seed, "sellerModePassword"))) {
                    throw new Refusal("Invalid seller mode password.");
                }
                return new JsonPrimitive(1);
            case "logout": {
                JsonObject u = user(uid);
                u.remove("Token");
                u.remove("DeviceId_Token");
                okMessage = "Logged out.";
                return new JsonPrimitive(1);
            }
            case "registration": {
                String login = str(q, "Login_Name");
                if (login.isEmpty() || str(q, "Login_Pass").isEmpty()) {
                    throw new Refusal("E-mail and password are required.");
                }
                if (byLogin(login) != null) {
                    throw new Refusal("An account with this e-mail already exists.");
                }
                JsonObject u = new JsonObject();
                int id = users.keySet().stream().mapToInt(Integer::intValue).max().orElse(0) + 1;
                u.addProperty("UserID", id);
                u.addProperty("Role", "buyer");
                u.addProperty("Login_Name", login);
                u.addProperty("Password", str(q, "Login_Pass"));
                u.addProperty("WebStore_ID", 1);
                u.addProperty("Full_Name", str(q, "Full_Name"));
                u.addProperty("FName", str(q, "Full_Name"));
                u.addProperty("LName", "");
                u.addProperty("Company_Name", str(q, "Company_Name"));
                u.addProperty("Contact_No", str(q, "Contact_No"));
                u.addProperty("Country_Id", num(q, "Country_ID"));
                u.addProperty("City_Id", num(q, "City_ID"));
                // A state left at 0 is taken from the city.
                JsonObject state = place("State", num(q, "State_ID"), num(q, "City_ID"));
                u.addProperty("State_Id", state == null ? 0 : state.get("id").getAsInt());
                u.addProperty("IsShowBanner", false);
                users.put(id, u);
                okMessage = "Registration successful. You can sign in now.";
                return new JsonArray();
            }
            case "forget-password": {
                String login = first(q, "EmailID", "Login_Name", "UserName");
                if (byLogin(login) == null) {
                    throw new Refusal("No account uses this e-mail address.");
                }
                JsonObject r = new JsonObject();
                r.addProperty("Login_Name", login);
                r.addProperty("Date", now());
                passwordResets.add(r);
                okMessage = "Password reset instructions were sent to " + login + ".";
                return new JsonArray();
            }
            case "get-my-profile-detail":
                return account(user(uid));
            case "edit-my-profile-rushi": {
                JsonObject u = user(uid);
                JsonObject other = byLogin(str(q, "Login_Name"));
                if (other != null && other != u) {
                    throw new Refusal("Another account already uses this e-mail address.");
                }
                for (String k : new String[]{"FName", "LName", "Full_Name", "Login_Name", "Company_Name", "BuildingUnitNo",
                        "Address_1", "Address_2", "Zip_Code", "Contact_No", "Contact_Person_Contact"}) {
                    u.addProperty(k, str(q, k));
                }
                for (String k : new String[]{"Country_Id", "State_Id", "City_Id"}) {
                    u.addProperty(k, num(q, k));
                }
                okMessage = "Profile updated.";
                return account(u);
            }
            case "change-password": {
                JsonObject u = user(uid);
                if (!str(u, "Password").equals(str(q, "Login_Pass"))) {
                    throw new Refusal("The old password is wrong.");
                }
                if (str(q, "Login_Pass_New").isEmpty() || !str(q, "Login_Pass_New").equals(str(q, "Login_Pass_Confirm"))) {
                    throw new Refusal("The new passwords do not match.");
                }
                u.addProperty("Password", str(q, "Login_Pass_New"));
                okMessage = "Password changed.";
                return new JsonObject();
            }
            case "delete-customer": {
                JsonObject u = user(uid);
                u.addProperty("Deleted", true);
                u.remove("Token");
                okMessage = "Your account has been deleted.";
                return new JsonObject();
            }
            case "get-web-customer-list": {
                JsonArray list = new JsonArray();
                for (JsonObject u : users.values()) {
                    if (str(u, "Role").equals("buyer") && !u.has("Deleted")) {
                        list.add(account(u));
                    }
                }
                return list;
            }

            // Drop-downs and bootstrap
            case "get-country-list":
            case "get-state-list":
            case "get-city-list": {
                JsonArray list = new JsonArray();
                for (JsonElement c : seed.getAsJsonArray("countries")) {
                    JsonObject country = c.getAsJsonObject();
                    if (name.equals("get-country-list")) {
                        list.add(drop(str(country, "name"), country.get("id").getAsInt()));
                        continue;
                    }
                    if (country.get("id").getAsInt() != num(q, "CountryID")) {
                        continue;
                    }
                    for (JsonElement s : country.getAsJsonArray("states")) {
                        JsonObject state = s.getAsJsonObject();
                        if (name.equals("get-state-list")) {
                            list.add(drop(str(state, "name"), state.get("id").getAsInt()));
                        } else if (state.get("id").getAsInt() == num(q, "StateID")) {
                            for (JsonElement city : state.getAsJsonArray("cities")) {
                                list.add(drop(city.getAsJsonArray().get(1).getAsString(), city.getAsJsonArray().get(0).getAsInt()));
                            }
                        }
                    }
                }
                return list;
            }
            case "get-domain-data": {
                JsonObject r = new JsonObject();
                r.addProperty("CommonDataLink", base + "/files/");
                r.addProperty("Shape", "shape/");
                r.addProperty("Location", "flag/");
                r.addProperty("AndroidVersion", 0);
                return r;
            }
            case "get-dashboard-detail": {
                user(uid);
                JsonObject r = new JsonObject();
                r.addProperty("TotalSearchStock", forSale().size());
                r.addProperty("StockNewArrivalCount", forSale().stream().filter(s -> flag(s, "IsNewArrival")).count());
                r.addProperty("PriceRevicedCount", forSale().stream().filter(s -> flag(s, "IsPriceRevised")).count());
                r.addProperty("TotalExclusiveStoneCount", forSale().stream().filter(s -> flag(s, "IsExclusive")).count());
                r.addProperty("StockWatchlistCount", set(watch, uid).size());
                r.addProperty("CartCount", cart(uid).size());
                r.addProperty("TotalOrderCount", orders.stream().filter(o -> num(o, "UserID") == uid).count());
                r.addProperty("SaveSeachCount", searches.stream().filter(s -> num(s, "UserID") == uid && flag(s, "Saved")).count());
                JsonArray banners = new JsonArray();
                for (JsonElement b : seed.getAsJsonArray("banners")) {
                    JsonObject banner = new JsonObject();
                    banner.addProperty("FilePath", base + "/files/media/" + b.getAsString());
                    banners.add(banner);
                }
                r.add("BannerDetail", banners);
                return r;
            }
            case "get-contact-detail-by-seller-or-customer-id":
                return seed.getAsJsonObject("contact").deepCopy();
            case "save-contact-detail": {
                JsonObject m = new JsonObject();
                for (String k : new String[]{"Fname", "Lname", "Email", "PhoneNo", "SubJect", "Message"}) {
                    m.addProperty(k, str(q, k));
                }
                m.addProperty("Date", now());
                contactMessages.add(m);
                okMessage = "Thank you, we will contact you soon.";
                return new JsonObject();
            }

            // Search
            case "stock-search-diamond": {
                JsonObject r = new JsonObject();
                for (String key : MASTER_LISTS) {
                    r.add(key, masters.get(key).deepCopy());
                }
                JsonArray sizes = new JsonArray();
                for (JsonElement e : seed.getAsJsonArray("caratSizes")) {
                    JsonObject size = new JsonObject();
                    size.add("CaratSizeFrom", e.getAsJsonArray().get(0));
                    size.add("CaratSizeTo", e.getAsJsonArray().get(1));
                    sizes.add(size);
                }
                r.add("caretSizeList", sizes);
                return r;
            }
            case "get-search-stock-count":
                return new JsonPrimitive(search(criteriaOf(uid, q)).size());
            case "get-search-stock": {
                JsonObject c = criteriaOf(uid, q);
                List<JsonObject> found = search(c);
                if (c == q) {
                    addSearch(uid, false, criteria(q), LocalDateTime.now());
                }
                int size = num(q, "PageSize") > 0 ? num(q, "PageSize") : found.size();
                int from = Math.min(found.size(), num(q, "PageNum") * size);
                return rows(found.subList(from, Math.min(found.size(), from + size)));
            }
            case "get-rape-search-stock-count": {
                double w = num(str(q, "Weight"));
                String ids = fmt(w) + "-" + fmt(w);
                for (JsonElement e : seed.getAsJsonArray("caratSizes")) {
                    double a = e.getAsJsonArray().get(0).getAsDouble(), b = e.getAsJsonArray().get(1).getAsDouble();
                    if (w >= a && w <= b) {
                        ids = fmt(a) + "-" + fmt(b);
                    }
                }
                JsonObject c = new JsonObject();
                for (String k : new String[]{"Shape", "Color", "Clarity"}) {
                    c.addProperty(k, str(q, k));
                }
                c.addProperty("CaratsizeIds", ids);
                JsonObject r = new JsonObject();
                r.addProperty("Count", search(c).size());
                r.addProperty("CaratsizeIds", ids);
                return r;
            }
            case "get-stock-detail-common": {
                JsonObject st = stone(str(q, "StoneNumber"));
                if (st == null) {
                    throw new Refusal("Stone not found.");
                }
                return st.deepCopy();
            }
            case "get-stock-exclusive-list":
                return rows(filter(forSale(), s -> flag(s, "IsExclusive")));
            case "get-recent-search-list":
            case "get-saved-search-template-list": {
                boolean saved = name.startsWith("get-saved");
                JsonArray list = new JsonArray();
                for (int i = searches.size() - 1; i >= 0; i--) {
                    JsonObject s = searches.get(i);
                    if (num(s, "UserID") != uid || flag(s, "Saved") != saved) {
                        continue;
                    }
                    JsonObject c = s.getAsJsonObject("Criteria").deepCopy();
                    c.addProperty("SaveSearchID", num(s, "ID"));
                    JsonObject row = new JsonObject();
                    row.addProperty(saved ? "HistoryID" : "ID", num(s, "ID"));
                    row.addProperty("DisplayString", describe(c));
                    row.addProperty("TotalCount", search(c).size());
                    LocalDateTime at = LocalDateTime.parse(str(s, "Date"));
                    row.addProperty(saved ? "SearchDate" : "Date", saved ? at.format(ISO) : at.format(SHOWN));
                    row.add("SearchStock_Model", c);
                    list.add(row);
                }
                return list;
            }
            case "save-search-template": {
                JsonObject c = criteria(q);
                if (str(c, "SearchName").isEmpty()) {
                    c.addProperty("SearchName", "Search " + (seq + 1));
                }
                JsonObject old = history(uid, num(q, "SaveSearchID"));
                if (old != null && flag(old, "Saved")) {
                    old.add("Criteria", c);
                    old.addProperty("Date", LocalDateTime.now().format(ISO));
                } else {
                    addSearch(uid, true, c, LocalDateTime.now());
                }
                okMessage = "Search saved.";
                return new JsonObject();
            }
            case "remove-saved-search-template": {
                JsonObject s = history(uid, num(q, "HistoryID"));
                if (s == null || !flag(s, "Saved")) {
                    throw new Refusal("Saved search not found.");
                }
                searches.remove(s);
                okMessage = "Saved search removed.";
                return new JsonObject();
            }
            case "get-customer-demand-list": {
                JsonArray list = new JsonArray();
                for (JsonObject d : demands) {
                    if (num(d, "UserID") != uid) {
                        continue;
                    }
                    JsonObject row = new JsonObject();
                    row.addProperty("Demand_ID", num(d, "Demand_ID"));
                    row.addProperty("Title", str(d, "Title"));
                    row.addProperty("Remark", str(d, "Remark"));
                    row.addProperty("TotalCount", search(d.getAsJsonObject("Criteria")).size());
                    boolean expired = LocalDate.parse(str(d, "Expire_Date")).isBefore(LocalDate.now());
                    row.addProperty("ExpireStatus", expired ? "Expired" : "Active");
                    row.add("SearchStock_Model", d.getAsJsonObject("Criteria").deepCopy());
                    list.add(row);
                }
                return list;
            }
            case "get-stock-by-demandid": {
                JsonObject d = demand(uid, num(q, "Demand_ID"));
                if (d == null) {
                    throw new Refusal("Demand not found.");
                }
                return rows(search(d.getAsJsonObject("Criteria")));
            }
            case "remove-demand-by-demandid": {
                JsonObject d = demand(uid, num(q, "DemandID"));
                if (d == null) {
                    throw new Refusal("Demand not found.");
                }
                demands.remove(d);
                okMessage = "Demand removed.";
                return new JsonPrimitive(1);
            }

            // Stone lists and actions
            case "add-to-hold": {
                user(uid);
                int done = 0;
                for (JsonObject st : picked(q)) {
                    if (str(st, "StockStatus").equals("AVAILABLE")) {
                        st.addProperty("StockStatus", "ONHOLD");
                        holds.put(str(st, "Stock_ID"), uid);
                        done++;
                    }
                }
                if (done == 0) {
                    throw new Refusal("The selected stones are not available for hold.");
                }
                okMessage = done + " stone(s) put on hold.";
                return new JsonObject();
            }
            case "remove-from-hold": {
                int done = 0;
                for (JsonObject st : picked(q)) {
                    Integer holder = holds.get(str(st, "Stock_ID"));
                    if (holder != null && holder == uid) {
                        holds.remove(str(st, "Stock_ID"));
                        st.addProperty("StockStatus", "AVAILABLE");
                        done++;
                    }
                }
                okMessage = done + " stone(s) released from hold.";
                return new JsonObject();
            }
            case "get-stock-hold":
                return rows(filter(new ArrayList<>(stones.values()), s -> Integer.valueOf(uid).equals(holds.get(str(s, "Stock_ID")))));
            case "add-to-watch-list":
            case "add-to-compare": {
                user(uid);
                Set<String> into = set(name.equals("add-to-watch-list") ? watch : compare, uid);
                List<JsonObject> list = picked(q);
                if (list.isEmpty()) {
                    throw new Refusal("Select at least one stone.");
                }
                for (JsonObject st : list) {
                    into.add(str(st, "Stock_ID"));
                }
                okMessage = list.size() + (name.equals("add-to-watch-list") ? " stone(s) added to the watchlist." : " stone(s) added to compare.");
                return new JsonObject();
            }
            case "remove-from-watch-list":
            case "remove-from-compare-list": {
                Set<String> from = set(name.equals("remove-from-watch-list") ? watch : compare, uid);
                int done = 0;
                for (JsonObject st : picked(q)) {
                    done += from.remove(str(st, "Stock_ID")) ? 1 : 0;
                }
                okMessage = done + " stone(s) removed.";
                return new JsonObject();
            }
            case "get-stock-watchlist":
                return rows(ofIds(set(watch, uid)));
            case "get-compare-list":
                return list(ofIds(set(compare, uid)));
            case "add-to-cart": {
                user(uid);
                Map<Integer, String> cart = cart(uid);
                int done = 0;
                for (JsonObject st : picked(q)) {
                    if (!str(st, "StockStatus").equals("SOLD") && !cart.containsValue(str(st, "Stock_ID"))) {
                        cart.put(++seq, str(st, "Stock_ID"));
                        done++;
                    }
                }
                if (done == 0) {
                    throw new Refusal("The selected stones are already in the cart or not available.");
                }
                okMessage = done + " stone(s) added to the cart.";
                return new JsonObject();
            }
            case "get-cart-list": {
                JsonArray list = new JsonArray();
                for (Map.Entry<Integer, String> e : cart(uid).entrySet()) {
                    JsonObject row = stones.get(e.getValue()).deepCopy();
                    row.addProperty("Cart_ID", e.getKey());
                    list.add(row);
                }
                return list;
            }
            case "remove-cart-item-by-cartids": {
                int done = 0;
                for (String id : tokens(str(q, "cartIDs"))) {
                    done += cart(uid).remove((int) num(id)) != null ? 1 : 0;
                }
                if (done == 0) {
                    throw new Refusal("Nothing was removed from the cart.");
                }
                okMessage = done + " stone(s) removed from the cart.";
                return new JsonArray();
            }

            // Orders
            case "confirm-order": {
                user(uid);
                List<JsonObject> ok = new ArrayList<>();
                for (JsonObject st : picked(q)) {
                    Integer holder = holds.get(str(st, "Stock_ID"));
                    if (str(st, "StockStatus").equals("AVAILABLE") || (holder != null && holder == uid)) {
                        ok.add(st);
                    }
                }
                if (ok.isEmpty()) {
                    throw new Refusal("The selected stones are not available.");
                }
                JsonObject o = placeOrder(uid, num(q, "SellerId"), ok, LocalDateTime.now(), "PENDING");
                JsonObject nt = new JsonObject();
                nt.addProperty("Id", ++seq);
                nt.addProperty("UserID", uid);
                nt.addProperty("Title", "Order placed");
                nt.addProperty("Message", "Order " + str(o, "OrderNo") + " of " + ok.size() + " stone(s) awaits confirmation.");
                nt.addProperty("FormCode", 6);
                nt.addProperty("IsViewed", false);
                notifications.add(nt);
                okMessage = "Order " + str(o, "OrderNo") + " placed for " + ok.size() + " stone(s).";
                return new JsonObject();
            }
            case "get-order-list": {
                JsonArray list = new JsonArray();
                for (JsonObject o : ordersOf(uid, q)) {
                    JsonObject row = summary(o);
                    row.addProperty("OrderDate", LocalDateTime.parse(str(o, "Date")).format(SHOWN));
                    row.addProperty("Total_Pcs", o.getAsJsonArray("Lines").size());
                    list.add(row);
                }
                JsonObject r = new JsonObject();
                r.add("rows", list);
                return r;
            }
            case "get-order-detail-by-order-id": {
                int id = num(q, "Web_OrderId");
                List<JsonObject> lines = new ArrayList<>();
                JsonObject header;
                if (id != 0) {
                    JsonObject o = order(uid, id);
                    if (o == null) {
                        throw new Refusal("Order not found.");
                    }
                    lines = lines(o, tokens(str(q, "StoneNos")));
                    header = summary(o);
                } else {
                    for (JsonObject o : ordersOf(uid, q)) {
                        lines.addAll(lines(o, tokens(str(q, "StoneNos"))));
                    }
                    header = totals(lines);
                }
                header.addProperty("TotalPcs", lines.size());
                JsonObject r = new JsonObject();
                r.add("_OrderDetail", header);
                r.add("_OrderDetailList", list(lines));
                return r;
            }
            case "get-pending-ready-for-pickup-list":
            case "get-delivered-ready-for-pickup-list":
                return list(pickup(uid, name.contains("pending"), tokens(str(q, "Stone_Nos"))));

            // Files and mail
            case "export-stock-data":
                return export(uid, "stock", picked(first(q, "SelectedStone", "StockIDs")), null, flag(q, "IsPdf"));
            case "export-ready-for-pickup-stock-data": {
                boolean pending = flag(q, "IsPending");
                List<String> picked = tokens(str(q, "SelectedStone"));
                return export(uid, pending ? "ready-for-confirm" : "ready-for-pickup",
                        picked.isEmpty() ? new ArrayList<>() : pickup(uid, pending, picked), null, false);
            }
            case "order-detail-excel-export": {
                List<String> picked = tokens(str(q, "StoneNos"));
                List<JsonObject> lines = new ArrayList<>();
                for (JsonObject o : picked.isEmpty() ? new ArrayList<JsonObject>() : ordersOf(uid, new JsonObject())) {
                    lines.addAll(lines(o, picked));
                }
                return export(uid, "order-detail", lines, null, false);
            }
            case "order-summary-excel-export": {
                List<JsonObject> picked = new ArrayList<>();
                for (String id : tokens(str(q, "OrderIds"))) {
                    JsonObject o = order(uid, (int) num(id));
                    if (o != null) {
                        picked.add(o);
                    }
                }
                return export(uid, "order-summary", null, picked, false);
            }
            case "stock-excel-send-mail": {
                if (str(q, "EmailID").isEmpty()) {
                    throw new Refusal("Enter an e-mail address.");
                }
                if (!str(q, "EmailID").trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                    throw new Refusal("Enter a valid e-mail address.");
                }
                if (!lastExport.containsKey(uid)) {
                    throw new Refusal("Nothing to send: export the stones first.");
                }
                JsonObject mail = new JsonObject();
                mail.addProperty("UserID", uid);
                mail.addProperty("To", str(q, "EmailID"));
                mail.addProperty("Name", str(q, "Full_Name"));
                mail.addProperty("Subject", str(q, "SubJect"));
                mail.addProperty("Body", str(q, "Message"));
                mail.addProperty("Attachment", lastExport.get(uid));
                mail.addProperty("Date", now());
                outbox.add(mail);
                okMessage = "Mail sent to " + str(q, "EmailID") + ".";
                return new JsonObject();
            }

            // Calculator
            case "get-calculator-detail-list": {
                JsonObject r = new JsonObject();
                JsonObject wheels = seed.getAsJsonObject("calculator");
                for (String key : wheels.keySet()) {
                    JsonArray list = new JsonArray();
                    for (JsonElement code : wheels.getAsJsonArray(key)) {
                        for (JsonElement m : masters.get(key)) {
                            if (str(m.getAsJsonObject(), "MasterTypeValue_Code").equals(code.getAsString())) {
                                list.add(m.deepCopy());
                            }
                        }
                    }
                    r.add("_" + key + "List", list);
                }
                return r;
            }
            case "get-rape-price-list": {
                JsonObject rap = seed.getAsJsonObject("rap");
                boolean round = newer(str(rap, "RoundDate"), str(q, "RoundDate"));
                boolean pear = newer(str(rap, "PearDate"), str(q, "PearDate"));
                JsonObject r = new JsonObject();
                r.addProperty("RoundDate", str(rap, "RoundDate"));
                r.addProperty("PearDate", str(rap, "PearDate"));
                r.addProperty("FilePath", "");
                if (round || pear) {
                    StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<ArrayOfRapeList_Result_Model>\n");
                    for (JsonObject row : rapRows) {
                        if (str(row, "Shape").equals("ROUND") ? round : pear) {
                            xml.append("<RapeList_Result_Model>");
                            for (String k : new String[]{"Shape", "Color", "Clarity", "FromSize", "ToSize", "NValue"}) {
                                xml.append('<').append(k).append('>').append(str(row, k)).append("</").append(k).append('>');
                            }
                            xml.append("</RapeList_Result_Model>\n");
                        }
                    }
                    xml.append("</ArrayOfRapeList_Result_Model>\n");
                    String file = "rap/rap-price-list" + (round ? "-round" : "") + (pear ? "-pear" : "") + ".xml";
                    files.put(file, xml.toString().getBytes(StandardCharsets.UTF_8));
                    r.addProperty("FilePath", base + "/files/" + file);
                }
                return r;
            }

            // Notifications
            case "get-push-notifications-count":
                return new JsonPrimitive(filter(notifications, n -> num(n, "UserID") == uid && !flag(n, "IsViewed")).size());
            case "get-push-notifications-list": {
                JsonArray list = new JsonArray();
                for (int i = notifications.size() - 1; i >= 0; i--) {
                    if (num(notifications.get(i), "UserID") == uid) {
                        list.add(notifications.get(i).deepCopy());
                    }
                }
                return list;
            }
            case "edit-push-notifications": {
                for (JsonObject n : notifications) {
                    if (num(n, "UserID") == uid && num(n, "Id") == num(q, "NotificationId")) {
                        n.addProperty("IsViewed", true);
                        return new JsonPrimitive(1);
                    }
                }
                throw new Refusal("Notification not found.");
            }
            default:
                return null;
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Users and places

    /** The user a call is about: requests name it UserID, CustomerId, CustomerID or Cust_ID (unused ones are 0). */
    private static int uid(JsonObject q) {
        for (String k : new String[]{"UserID", "CustomerId", "CustomerID", "Cust_ID", "userID", "UserId"}) {
            if (num(q, k) != 0) {
                return num(q, k);
            }
        }
        return 0;
    }

    private JsonObject user(int id) {
        JsonObject u = users.get(id);
        if (u == null || u.has("Deleted")) {
            throw new Refusal("Unknown user.");
        }
        return u;
    }

    private JsonObject byLogin(String login) {
        for (JsonObject u : users.values()) {
            if (!login.isEmpty() && !u.has("Deleted") && str(u, "Login_Name").equalsIgnoreCase(login)) {
                return u;
            }
        }
        return null;
    }

    /** What login and the profile answer: the stored user without the password, with place names. */
    private JsonObject account(JsonObject u) {
        JsonObject a = u.deepCopy();
        a.remove("Password");
        JsonObject country = place("Country", num(u, "Country_Id"), 0);
        JsonObject state = place("State", num(u, "State_Id"), num(u, "City_Id"));
        JsonObject city = place("City", num(u, "City_Id"), 0);
        a.addProperty("Country_Name", country == null ? "" : str(country, "name"));
        a.addProperty("State_Name", state == null ? "" : str(state, "name"));
        a.addProperty("City_Name", city == null ? "" : str(city, "name"));
        return a;
    }

    /** A country, state or city by id; for a state, a city id finds the state that holds it. */
    private JsonObject place(String kind, int id, int cityId) {
        for (JsonElement c : seed.getAsJsonArray("countries")) {
            JsonObject country = c.getAsJsonObject();
            if (kind.equals("Country") && country.get("id").getAsInt() == id) {
                return country;
            }
            for (JsonElement s : country.getAsJsonArray("states")) {
                JsonObject state = s.getAsJsonObject();
                for (JsonElement city : state.getAsJsonArray("cities")) {
                    int cid = city.getAsJsonArray().get(0).getAsInt();
                    if (kind.equals("State") && (state.get("id").getAsInt() == id || (id == 0 && cid == cityId))) {
                        return state;
                    }
                    if (kind.equals("City") && cid == id) {
                        JsonObject o = new JsonObject();
                        o.addProperty("name", city.getAsJsonArray().get(1).getAsString());
                        return o;
                    }
                }
            }
        }
        return null;
    }

    private static JsonObject drop(String text, int value) {
        JsonObject o = new JsonObject();
        o.addProperty("Text", text);
        o.addProperty("Value", String.valueOf(value));
        return o;
    }

    // ---------------------------------------------------------------------------------------------
    // Stones and searches

    private List<JsonObject> forSale() {
        return filter(new ArrayList<>(stones.values()), s -> !str(s, "StockStatus").equals("SOLD"));
    }

    /** A stone by Stock_ID, Stone_No or report number. */
    private JsonObject stone(String key) {
        if (stones.containsKey(key)) {
            return stones.get(key);
        }
        for (JsonObject st : stones.values()) {
            if (str(st, "Stone_No").equalsIgnoreCase(key) || str(st, "Lab_Report_No").equals(key)) {
                return st;
            }
        }
        return null;
    }

    /** The stones named by StockIDs (or the given comma list). */
    private List<JsonObject> picked(JsonObject q) {
        return picked(str(q, "StockIDs"));
    }

    private List<JsonObject> picked(String ids) {
        List<JsonObject> list = new ArrayList<>();
        for (String id : tokens(ids)) {
            JsonObject st = stone(id);
            if (st != null && !list.contains(st)) {
                list.add(st);
            }
        }
        return list;
    }

    private List<JsonObject> ofIds(Set<String> ids) {
        List<JsonObject> list = new ArrayList<>();
        for (String id : ids) {
            list.add(stones.get(id));
        }
        return list;
    }

    /** The criteria to run: the request, or the stored search it names when it carries nothing else. */
    private JsonObject criteriaOf(int uid, JsonObject q) {
        if (num(q, "SaveSearchID") != 0 && !hasFilter(q)) {
            JsonObject s = history(uid, num(q, "SaveSearchID"));
            if (s != null) {
                return s.getAsJsonObject("Criteria");
            }
        }
        return q;
    }

    private static boolean hasFilter(JsonObject c) {
        for (String[] p : PICKS) {
            if (!str(c, p[0]).isEmpty()) {
                return true;
            }
        }
        for (String[] r : RANGES) {
            if (!str(c, r[0]).isEmpty() || !str(c, r[1]).isEmpty()) {
                return true;
            }
        }
        for (String k : new String[]{"StoneNos", "CertiNos", "GirdleFrom", "GirdleTo"}) {
            if (!str(c, k).isEmpty()) {
                return true;
            }
        }
        String carat = str(c, "CaratsizeIds");
        return !(carat.isEmpty() || carat.equals("0-50")) || flag(c, "IsNewArrival") || flag(c, "IsPriceReviced");
    }

    /** The criteria keys of a request, as kept with a saved or recent search. */
    private static JsonObject criteria(JsonObject q) {
        JsonObject c = new JsonObject();
        List<String> keys = new ArrayList<>(Arrays.asList(CRITERIA_EXTRA));
        for (String[] p : PICKS) {
            keys.add(p[0]);
        }
        for (String[] r : RANGES) {
            keys.add(r[0]);
            keys.add(r[1]);
        }
        for (String k : keys) {
            JsonElement v = q.get(k);
            if (v != null && !v.isJsonNull() && !(v.isJsonPrimitive() && v.getAsJsonPrimitive().isString() && str(q, k).isEmpty())) {
                c.add(k, v.deepCopy());
            }
        }
        return c;
    }

    private List<JsonObject> search(JsonObject c) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject st : forSale()) {
            if (matches(st, c)) {
                found.add(st);
            }
        }
        return found;
    }

    private boolean matches(JsonObject st, JsonObject c) {
        for (String[] p : PICKS) {
            List<String> want = tokens(str(c, p[0]));
            if (!want.isEmpty()) {
                Set<String> codes = new LinkedHashSet<>();
                for (String w : want) {
                    codes.add(canon(p[1], w));
                }
                if (!codes.contains(canon(p[1], str(st, p[2])))) {
                    return false;
                }
            }
        }
        for (String[] r : RANGES) {
            double v = num(str(st, r[2]));
            double from = num(str(c, r[0])), to = num(str(c, r[1]));
            if ((!Double.isNaN(from) && v < from) || (!Double.isNaN(to) && v > to)) {
                return false;
            }
        }
        int girdle = order("girdle", str(st, "GirdleName"));
        if ((!str(c, "GirdleFrom").isEmpty() && girdle < order("girdle", str(c, "GirdleFrom")))
                || (!str(c, "GirdleTo").isEmpty() && girdle > order("girdle", str(c, "GirdleTo")))) {
            return false;
        }
        if (!caratOk(str(c, "CaratsizeIds"), num(str(st, "Weight")))) {
            return false;
        }
        List<String> nos = tokens(str(c, "StoneNos"));
        if (!nos.isEmpty() && nos.stream().noneMatch(n -> n.equalsIgnoreCase(str(st, "Stone_No"))
                || n.equals(str(st, "Stock_ID")) || n.equals(str(st, "Lab_Report_No")))) {
            return false;
        }
        List<String> certs = tokens(str(c, "CertiNos"));
        if (!certs.isEmpty() && !certs.contains(str(st, "Lab_Report_No"))) {
            return false;
        }
        int colorType = num(c, "ColorType");
        if ((colorType == 1 && flag(st, "Is_FancyColor")) || (colorType == 2 && !flag(st, "Is_FancyColor"))) {
            return false;
        }
        return !(flag(c, "IsNewArrival") && !flag(st, "IsNewArrival")) && !(flag(c, "IsPriceReviced") && !flag(st, "IsPriceRevised"));
    }

    /**
     * Carat filter: "from-to", a single lower bound, or a comma list of "from-to" buckets; bounds are
     * inclusive and an empty filter lets everything through.
     */
    private static boolean caratOk(String ids, double w) {
        boolean any = false;
        for (String part : tokens(ids)) {
            int dash = part.indexOf('-', 1);
            double from = num(dash > 0 ? part.substring(0, dash) : part);
            double to = dash > 0 ? num(part.substring(dash + 1)) : Double.POSITIVE_INFINITY;
            if (Double.isNaN(from)) {
                continue;
            }
            any = true;
            if (w >= from - 1e-9 && (Double.isNaN(to) || w <= to + 1e-9)) {
                return true;
            }
        }
        return !any;
    }

    /** The code of the master entry whose code or display name is v; v itself when none is. */
    private String canon(String list, String v) {
        for (JsonElement e : masters.get(list)) {
            JsonObject m = e.getAsJsonObject();
            if (str(m, "MasterTypeValue_Code").equalsIgnoreCase(v) || str(m, "DisplayName").equalsIgnoreCase(v)) {
                return str(m, "MasterTypeValue_Code");
            }
        }
        return v.toUpperCase(Locale.ROOT);
    }

    private int order(String list, String v) {
        String code = canon(list, v);
        JsonArray items = masters.get(list);
        for (int i = 0; i < items.size(); i++) {
            if (str(items.get(i).getAsJsonObject(), "MasterTypeValue_Code").equals(code)) {
                return i;
            }
        }
        return -1;
    }

    /** One line of text for a stored search, e.g. "Shape: RD,PR | Carat: 0.5-1 | Color: D,E". */
    private static String describe(JsonObject c) {
        List<String> parts = new ArrayList<>();
        if (!str(c, "CaratsizeIds").isEmpty()) {
            parts.add("Carat: " + str(c, "CaratsizeIds"));
        }
        for (String[] p : PICKS) {
            if (!str(c, p[0]).isEmpty()) {
                parts.add(p[0] + ": " + str(c, p[0]));
            }
        }
        for (String[] r : RANGES) {
            if (!str(c, r[0]).isEmpty() || !str(c, r[1]).isEmpty()) {
                parts.add(r[2] + ": " + str(c, r[0]) + "-" + str(c, r[1]));
            }
        }
        for (String k : new String[]{"GirdleFrom", "GirdleTo", "StoneNos", "CertiNos"}) {
            if (!str(c, k).isEmpty()) {
                parts.add(k + ": " + str(c, k));
            }
        }
        if (flag(c, "IsNewArrival")) {
            parts.add("New arrivals");
        }
        if (flag(c, "IsPriceReviced")) {
            parts.add("Price revised");
        }
        return parts.isEmpty() ? "All stones" : String.join(" | ", parts);
    }

    /** Keeps a saved search, or a recent one (the last 20 per user). */
    private void addSearch(int uid, boolean saved, JsonObject c, LocalDateTime at) {
        for (JsonObject old : searches) {
            // Running the same search again only moves it to the top of the recent list.
            if (!saved && num(old, "UserID") == uid && !flag(old, "Saved") && old.get("Criteria").equals(c)) {
                searches.remove(old);
                old.addProperty("Date", at.format(ISO));
                searches.add(old);
                return;
            }
        }
        JsonObject s = new JsonObject();
        s.addProperty("ID", ++seq);
        s.addProperty("UserID", uid);
        s.addProperty("Saved", saved);
        s.addProperty("Date", at.format(ISO));
        s.add("Criteria", c);
        searches.add(s);
        List<JsonObject> recent = filter(searches, x -> num(x, "UserID") == uid && !flag(x, "Saved"));
        if (recent.size() > 20) {
            searches.remove(recent.get(0));
        }
    }

    private JsonObject history(int uid, int id) {
        for (JsonObject s : searches) {
            if (num(s, "UserID") == uid && num(s, "ID") == id) {
                return s;
            }
        }
        return null;
    }

    private JsonObject demand(int uid, int id) {
        for (JsonObject d : demands) {
            if (num(d, "UserID") == uid && num(d, "Demand_ID") == id) {
                return d;
            }
        }
        return null;
    }

    /** Result of the stone-list calls: {rows: [...]}. */
    private static JsonObject rows(List<JsonObject> stones) {
        JsonObject r = new JsonObject();
        r.add("rows", list(stones));
        return r;
    }

    private static JsonArray list(List<JsonObject> items) {
        JsonArray a = new JsonArray();
        for (JsonObject o : items) {
            a.add(o.deepCopy());
        }
        return a;
    }

    private static Set<String> set(Map<Integer, Set<String>> map, int uid) {
        return map.computeIfAbsent(uid, k -> new LinkedHashSet<>());
    }

    private Map<Integer, String> cart(int uid) {
        return carts.computeIfAbsent(uid, k -> new LinkedHashMap<>());
    }

    // ---------------------------------------------------------------------------------------------
    // Orders

    /** Sells the stones: one order, one line per stone at today's price; they leave carts and holds. */
    private JsonObject placeOrder(int uid, int sellerId, List<JsonObject> picked, LocalDateTime at, String status) {
        JsonObject o = new JsonObject();
        int id = ++seq;
        o.addProperty("WebOrder_ID", id);
        o.addProperty("OrderNo", "WO-" + id);
        o.addProperty("UserID", uid);
        o.addProperty("SellerId", sellerId);
        o.addProperty("Date", at.format(ISO));
        o.addProperty("WebOrder_Status", status);
        JsonArray lines = new JsonArray();
        for (JsonObject st : picked) {
            st.addProperty("StockStatus", "SOLD");
            holds.remove(str(st, "Stock_ID"));
            for (Map<Integer, String> cart : carts.values()) {
                cart.values().remove(str(st, "Stock_ID"));
            }
            JsonObject line = st.deepCopy();
            line.addProperty("WebOrder_ID", id);
            line.addProperty("FinalAmount", num(str(st, "Cost_Amt")));
            line.addProperty("Live_Rap", (int) Math.round(num(str(st, "Live_Rap_Rate"))));
            line.addProperty("Total_Depth", num(str(st, "Total_Depth_Per")));
            lines.add(line);
        }
        o.add("Lines", lines);
        orders.add(o);
        return o;
    }

    private JsonObject order(int uid, int id) {
        for (JsonObject o : orders) {
            if (num(o, "UserID") == uid && num(o, "WebOrder_ID") == id) {
                return o;
            }
        }
        return null;
    }

    /** The user's orders filtered by FromDate, ToDate, OrderType and StoneNos, sorted by date (Sort asc or desc). */
    private List<JsonObject> ordersOf(int uid, JsonObject q) {
        LocalDate from = date(str(q, "FromDate")), to = date(str(q, "ToDate"));
        List<String> types = tokens(str(q, "OrderType"));
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : orders) {
            LocalDate day = LocalDateTime.parse(str(o, "Date")).toLocalDate();
            if (num(o, "UserID") == uid && (from == null || !day.isBefore(from)) && (to == null || !day.isAfter(to))
                    && (types.isEmpty() || types.stream().anyMatch(t -> t.equalsIgnoreCase(str(o, "WebOrder_Status"))))
                    && !lines(o, tokens(str(q, "StoneNos"))).isEmpty()) {
                list.add(o);
            }
        }
        list.sort((a, b) -> str(a, "Date").compareTo(str(b, "Date")));
        if (!str(q, "Sort").equalsIgnoreCase("asc")) {
            java.util.Collections.reverse(list);
        }
        return list;
    }

    /** The order's lines with its current status, only those named in nos when nos is not empty. */
    private static List<JsonObject> lines(JsonObject o, List<String> nos) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : o.getAsJsonArray("Lines")) {
            JsonObject line = e.getAsJsonObject().deepCopy();
            line.addProperty("WebOrder_Status", str(o, "WebOrder_Status"));
            line.addProperty("OrderNo", str(o, "OrderNo"));
            if (nos.isEmpty() || nos.stream().anyMatch(n -> n.equalsIgnoreCase(str(line, "Stone_No")) || n.equals(str(line, "Stock_ID")))) {
                list.add(line);
            }
        }
        return list;
    }

    /** Ready for confirm (pending orders) or ready for pickup (approved or delivered ones). */
    private List<JsonObject> pickup(int uid, boolean pending, List<String> nos) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : orders) {
            String status = str(o, "WebOrder_Status");
            if (num(o, "UserID") == uid && (pending ? status.equals("PENDING") : status.equals("APPROVED") || status.equals("DELIVERED"))) {
                list.addAll(lines(o, nos));
            }
        }
        return list;
    }

    private static JsonObject summary(JsonObject o) {
        JsonObject s = totals(lines(o, new ArrayList<>()));
        for (String k : new String[]{"WebOrder_ID", "OrderNo", "WebOrder_Status"}) {
            s.add(k, o.get(k));
        }
        s.addProperty("WebOrder_Date", LocalDateTime.parse(str(o, "Date")).format(SHOWN));
        return s;
    }

    private static JsonObject totals(List<JsonObject> lines) {
        double weight = 0, amount = 0, rapAmount = 0;
        for (JsonObject l : lines) {
            double w = num(str(l, "Weight"));
            weight += w;
            amount += num(str(l, "FinalAmount"));
            rapAmount += w * num(str(l, "Live_Rap_Rate"));
        }
        JsonObject t = new JsonObject();
        t.addProperty("TotalWeight", round(weight));
        t.addProperty("Total_Amt", fmt(amount));
        t.addProperty("AvgPriceCrt", weight == 0 ? 0 : round(amount / weight));
        t.addProperty("AvgDisc", rapAmount == 0 ? 0 : round(amount / rapAmount * 100 - 100));
        return t;
    }

    // ---------------------------------------------------------------------------------------------
    // Exports

    /**
     * Writes an .xlsx workbook of the stones (or of the orders), or a PDF of the stones when asked for one, keeps it
     * as the user's last export and answers its URL.
     */
    private JsonObject export(int uid, String kind, List<JsonObject> stoneRows, List<JsonObject> orderRows, boolean pdf) {
        user(uid);
        List<List<String>> table = new ArrayList<>();
        if (orderRows != null) {
            if (orderRows.isEmpty()) {
                throw new Refusal("Select at least one order.");
            }
            table.add(Arrays.asList("Order No", "Date", "Status", "Pcs", "Carats", "Amount", "Avg Price/ct", "Avg Disc %"));
            for (JsonObject o : orderRows) {
                JsonObject s = summary(o);
                table.add(Arrays.asList(str(o, "OrderNo"), str(s, "WebOrder_Date"), str(o, "WebOrder_Status"),
                        String.valueOf(o.getAsJsonArray("Lines").size()), str(s, "TotalWeight"), str(s, "Total_Amt"),
                        str(s, "AvgPriceCrt"), str(s, "AvgDisc")));
            }
        } else {
            if (stoneRows.isEmpty()) {
                throw new Refusal("Select at least one stone.");
            }
            String[] cols = {"Stone_No", "StockStatus", "Shape", "Weight", "Color", "Clarity", "Cut", "Polish", "Symm", "FlrIntens",
                    "Lab", "Lab_Report_No", "Live_Rap_Rate", "Cost_Discount", "Cost_Rate", "Cost_Amt", "Measurement",
                    "Total_Depth_Per", "Table_Diameter_Per", "Location"};
            table.add(Arrays.asList(cols));
            for (JsonObject st : stoneRows) {
                List<String> cells = new ArrayList<>();
                for (String col : cols) {
                    cells.add(str(st, col));
                }
                table.add(cells);
            }
        }
        String file = "export/" + kind + "-" + (++seq) + (pdf ? ".pdf" : ".xlsx");
        try {
            files.put(file, pdf ? pdf(table) : xlsx(kind, table));
        } catch (IOException e) {
            throw new IllegalStateException("export could not be written", e);
        }
        String url = base + "/files/" + file;
        lastExport.put(uid, url);
        JsonObject r = new JsonObject();
        r.addProperty("filePath", url);
        return r;
    }

    /** One sheet: the header row, then a row each. */
    private static byte[] xlsx(String sheet, List<List<String>> table) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Workbook workbook = new Workbook(out, "Diarays", "1.0");
        Worksheet ws = workbook.newWorksheet(sheet);
        for (int r = 0; r < table.size(); r++) {
            for (int c = 0; c < table.get(r).size(); c++) {
                ws.value(r, c, table.get(r).get(c));
            }
        }
        workbook.finish();
        return out.toByteArray();
    }

    /** The same table on PDF pages as wide as its columns, the header on each page. */
    private static byte[] pdf(List<List<String>> table) throws IOException {
        PDType1Font font = new PDType1Font(Standard14Fonts.FontName.HELVETICA);
        float size = 7, lineHeight = 11, margin = 24, height = 595;
        float[] widths = new float[table.get(0).size()];
        for (List<String> row : table) {
            for (int c = 0; c < row.size(); c++) {
                widths[c] = Math.max(widths[c], font.getStringWidth(row.get(c)) / 1000 * size + 8);
            }
        }
        float width = 2 * margin;
        for (float w : widths) {
            width += w;
        }
        int perPage = (int) ((height - 2 * margin) / lineHeight) - 1;
        try (PDDocument doc = new PDDocument()) {
            for (int first = 1; first < table.size(); first += perPage) {
                PDPage page = new PDPage(new PDRectangle(width, height));
                doc.addPage(page);
                try (PDPageContentStream text = new PDPageContentStream(doc, page)) {
                    List<List<String>> lines = new ArrayList<>();
                    lines.add(table.get(0));
                    lines.addAll(table.subList(first, Math.min(table.size(), first + perPage)));
                    for (int r = 0; r < lines.size(); r++) {
                        float x = margin;
                        for (int c = 0; c < lines.get(r).size(); c++) {
                            text.beginText();
                            text.setFont(font, size);
                            text.newLineAtOffset(x, height - margin - r * lineHeight);
                            text.showText(lines.get(r).get(c));
                            text.endText();
                            x += widths[c];
                        }
                    }
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            doc.save(out);
            return out.toByteArray();
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Small helpers

    /** A string value; missing, JSON null, "" and "null" all read as "". */
    private static String str(JsonObject o, String k) {
        JsonElement v = o.get(k);
        if (v == null || v.isJsonNull() || !v.isJsonPrimitive()) {
            return "";
        }
        String s = v.getAsString().trim();
        return s.equals("null") ? "" : s;
    }

    private static int num(JsonObject o, String k) {
        double d = num(str(o, k));
        return Double.isNaN(d) ? 0 : (int) d;
    }

    private static double num(String s) {
        try {
            return s.isEmpty() ? Double.NaN : Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    private static boolean flag(JsonObject o, String k) {
        return str(o, k).equalsIgnoreCase("true");
    }

    private static String first(JsonObject q, String... keys) {
        for (String k : keys) {
            if (!str(q, k).isEmpty()) {
                return str(q, k);
            }
        }
        return "";
    }

    private static List<String> tokens(String s) {
        List<String> list = new ArrayList<>();
        for (String t : s.split("[,\\s]+")) {
            if (!t.isEmpty()) {
                list.add(t);
            }
        }
        return list;
    }

    private static <T> List<T> filter(List<T> in, java.util.function.Predicate<T> keep) {
        List<T> out = new ArrayList<>();
        for (T t : in) {
            if (keep.test(t)) {
                out.add(t);
            }
        }
        return out;
    }

    private static String fmt(double d) {
        return String.format(Locale.US, "%.2f", d);
    }

    private static double round(double d) {
        return Math.round(d * 100) / 100.0;
    }

    private static String now() {
        return LocalDateTime.now().format(ISO);
    }

    /** Whether the server's ISO date is later than the one the app sent (empty or unreadable counts as oldest). */
    private static boolean newer(String server, String sent) {
        String a = server.length() > 19 ? server.substring(0, 19) : server;
        String b = sent.length() > 19 ? sent.substring(0, 19) : sent;
        return b.isEmpty() || a.compareTo(b) > 0;
    }

    /** A date typed in the purchase filters; the picker's format is not fixed, so several are tried. */
    private static LocalDate date(String s) {
        for (String p : DATE_INPUTS) {
            try {
                return LocalDate.parse(s.length() > 10 && p.length() == 10 ? s.substring(0, 10) : s,
                        DateTimeFormatter.ofPattern(p, Locale.US));
            } catch (RuntimeException ignored) {
                // next pattern
            }
        }
        return null;
    }
}
