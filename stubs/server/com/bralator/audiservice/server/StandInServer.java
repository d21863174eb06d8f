// Stand-in for the app's remote services (dealer search, YouTube playlist items, portal login, ACI SOAP, accessories page).
package com.bralator.audiservice.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * One loopback HTTP server answering the app's remote calls from the request and the data files beside this class.
 * {@link #startOnce()} starts it once per JVM and points the app's settings (system properties) at it.
 */
public final class StandInServer {

    private static final String PROMOTIONS_URL = "audiservice.promotions.url";
    private static final String YOUTUBE_URL = "audiservice.youtube.url";
    private static final String ACI_URL = "audiservice.aci.url";
    private static final String ACCESSORIES_URL = "audiservice.accessories.url";
    /**
     * Base address of the running server ("http://127.0.0.1:PORT/"), set by startOnce. A system property rather than
     * a field: each Robolectric sandbox loads this class anew, and the server is still to start once per JVM.
     */
    private static final String SERVER_URL = "audiservice.server.url";

    private static final String DEALER_PATH = "/api/dss/json/v1/vwn-ita/latlng";
    private static final String YOUTUBE_PATH = "/youtube/v3/playlistItems/";
    private static final String LOGIN_PATH = "/webservice/loginForApp";
    private static final String ACI_PATH = "/AG_PRJ_IPHONE_ASSISTENZA/services/Assistenza";
    private static final String ACCESSORIES_PATH = "/it/service-e-accessori.html";
    /** consGPS value meaning "position given" (AciRequest.GPS_OK); tipoRichiestaAssistenza values (FAILURE, ACCIDENT). */
    private static final String GPS_OK = "1", REQUEST_TYPES = "[12]";
    /** The video thumbnails the app reads (default on a tap, mqdefault as "medium" in the list): width and height. */
    private static final Map<String, int[]> THUMBNAILS = Map.of("default", new int[]{120, 90}, "mqdefault", new int[]{320, 180});

    private static final String SOAP_NS = "http://schemas.xmlsoap.org/soap/envelope/";
    private static final String[] MANDATORY = {"nome", "cognome", "targa", "marca", "modello"};
    private static final AtomicInteger CASE_NUMBER = new AtomicInteger(240001);

    private StandInServer() {
    }

    /** Starts the server once per JVM on a free port and sets the four settings to it; returns its base address. */
    public static String startOnce() throws IOException {
        return startOnce(0);
    }

    public static synchronized String startOnce(int port) throws IOException {
        String base = System.getProperty(SERVER_URL);
        if (base == null) {
            InetSocketAddress address = start(port).getAddress();
            base = "http://" + address.getHostString() + ":" + address.getPort() + "/";
            System.setProperty(PROMOTIONS_URL, base);
            System.setProperty(YOUTUBE_URL, base + YOUTUBE_PATH.substring(1));
            System.setProperty(ACI_URL, base + ACI_PATH.substring(1));
            System.setProperty(ACCESSORIES_URL, base + ACCESSORIES_PATH.substring(1));
            System.setProperty(SERVER_URL, base);
        }
        return base;
    }

    /** Starts a server on the loopback port given (0: a free one), from a daemon thread so its threads are daemons too. */
    private static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(DEALER_PATH, StandInServer::dealers);
        server.createContext(YOUTUBE_PATH, StandInServer::playlistItems);
        server.createContext("/vi/", StandInServer::thumbnail);
        server.createContext(LOGIN_PATH, StandInServer::login);
        server.createContext(ACI_PATH, StandInServer::assistance);
        server.createContext(ACCESSORIES_PATH, ex -> send(ex, 200, "text/html; charset=utf-8", data("accessories.html")));
        Thread starter = new Thread(server::start);
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return server;
    }

    // GET ?clientId&q=lat,lng&maxdistance=km&maxcount=n: dealers within maxdistance, nearest first
    private static void dealers(HttpExchange ex) throws IOException {
        Map<String, String> query = query(ex.getRequestURI().getRawQuery());
        double lat, lng;
        int maxDistance, maxCount;
        try {
            String[] q = query.get("q").split(",");
            lat = Double.parseDouble(q[0]);
            lng = Double.parseDouble(q[1]);
            maxDistance = Integer.parseInt(query.get("maxdistance"));
            maxCount = Integer.parseInt(query.get("maxcount"));
        } catch (RuntimeException e) {
            sendJson(ex, 400, "{\"error\":\"q must be lat,lng; maxdistance and maxcount integers\"}");
            return;
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : json("dealers.json").getAsJsonArray()) {
            JsonObject dealer = element.getAsJsonObject();
            JsonObject address = dealer.getAsJsonObject("address");
            double km = haversine(lat, lng, address.get("latitude").getAsDouble(), address.get("longitude").getAsDouble());
            if (km <= maxDistance) {
                dealer.addProperty("distance", Math.round(km * 10) / 10.0);
                found.add(dealer);
            }
        }
        found.sort(Comparator.comparingDouble(d -> d.get("distance").getAsDouble()));
        JsonArray partners = new JsonArray();
        found.stream().limit(Math.max(maxCount, 0)).forEach(partners::add);
        JsonObject answer = new JsonObject();
        answer.add("partners", partners);
        sendJson(ex, 200, answer.toString());
    }

    private static double haversine(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371.0 * Math.asin(Math.sqrt(a));
    }

    // GET ?part=snippet,id&maxResults&playlistId&key: the playlist's videos as YouTube Data API v3 playlistItems
    private static void playlistItems(HttpExchange ex) throws IOException {
        Map<String, String> query = query(ex.getRequestURI().getRawQuery());
        String key = query.get("key"), playlistId = query.get("playlistId");
        if (key == null || key.isEmpty()) {
            sendJson(ex, 400, youtubeError(400, "The request is missing a valid API key."));
            return;
        }
        JsonObject playlist = playlistId == null ? null : json("playlists.json").getAsJsonObject().getAsJsonObject(playlistId);
        if (playlist == null) {
            sendJson(ex, 404, youtubeError(404, "The playlist identified with the request's playlistId parameter cannot be found."));
            return;
        }
        int max;
        try {
            // Any integer is taken as the page size, and a negative one gives no items, whereas
            // the YouTube Data API accepts maxResults only from 0 to 50 and answers other values
            // with an error.
            max = query.containsKey("maxResults") ? Integer.parseInt(query.get("maxResults")) : 5;
        } catch (NumberFormatException e) {
            sendJson(ex, 400, youtubeError(400, "Invalid value for maxResults."));
            return;
        }
        String base = "http://" + ex.getLocalAddress().getHostString() + ":" + ex.getLocalAddress().getPort();
        JsonArray videos = playlist.getAsJsonArray("videos");
        JsonArray items = new JsonArray();
        for (int i = 0; i < videos.size() && i < max; i++) {
            JsonObject video = videos.get(i).getAsJsonObject();
            String videoId = video.get("id").getAsString();
            JsonObject thumbnails = new JsonObject();
            thumbnails.add("default", thumbnail(base, videoId, "default"));
            thumbnails.add("medium", thumbnail(base, videoId, "mqdefault"));
            JsonObject resourceId = new JsonObject();
            resourceId.addProperty("kind", "youtube#video");
            resourceId.addProperty("videoId", videoId);
            JsonObject snippet = video.deepCopy();
            snippet.remove("id");
            snippet.addProperty("channelId", playlist.get("channelId").getAsString());
            snippet.addProperty("channelTitle", playlist.get("channelTitle").getAsString());
            snippet.addProperty("playlistId", playlistId);
            snippet.addProperty("position", i);
            snippet.add("thumbnails", thumbnails);
            snippet.add("resourceId", resourceId);
            JsonObject item = new JsonObject();
            item.addProperty("kind", "youtube#playlistItem");
            item.addProperty("etag", "\"" + Integer.toHexString((playlistId + videoId).hashCode()) + "\"");
            item.addProperty("id", playlistId + "." + videoId);
            item.add("snippet", snippet);
            items.add(item);
        }
        // The answer never has a nextPageToken, so a client cannot page past the first max videos;
        // YouTube adds that token when more items remain.
        JsonObject pageInfo = new JsonObject();
        pageInfo.addProperty("totalResults", videos.size());
        pageInfo.addProperty("resultsPerPage", max);
        JsonObject answer = new JsonObject();
        answer.addProperty("kind", "youtube#playlistItemListResponse");
        answer.addProperty("etag", "\"" + Integer.toHexString(items.toString().hashCode()) + "\"");
        answer.add("pageInfo", pageInfo);
        answer.add("items", items);
        sendJson(ex, 200, answer.toString());
    }

    private static JsonObject thumbnail(String base, String videoId, String name) {
        JsonObject thumbnail = new JsonObject();
        thumbnail.addProperty("url", base + "/vi/" + videoId + "/" + name + ".jpg");
        thumbnail.addProperty("width", THUMBNAILS.get(name)[0]);
        thumbnail.addProperty("height", THUMBNAILS.get(name)[1]);
        return thumbnail;
    }

    private static String youtubeError(int code, String message) {
        // The error holds only code and message, while YouTube's error object also carries an
        // errors array with reason details.
        return "{\"error\":{\"code\":" + code + ",\"message\":\"" + message + "\"}}";
    }

    // GET /vi/<videoId>/<default|mqdefault>.jpg: a plain picture in the video's own colour
    private static void thumbnail(HttpExchange ex) throws IOException {
        String[] parts = ex.getRequestURI().getPath().split("/");
        int[] size = THUMBNAILS.get(parts[3].replace(".jpg", ""));
        if (size == null) {
            send(ex, 404, "text/plain", new byte[0]);
            return;
        }
        BufferedImage image = new BufferedImage(size[0], size[1], BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(new Color(parts[2].hashCode() & 0xffffff));
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        send(ex, 200, "image/jpeg", out.toByteArray());
    }

    // POST form request=<LoginRequest JSON>: checks user and password against users.json
    private static void login(HttpExchange ex) throws IOException {
        String user, password;
        try {
            JsonObject params = JsonParser.parseString(query(body(ex)).get("request")).getAsJsonObject().getAsJsonObject("params");
            user = params.get("username").getAsString();
            password = params.get("password").getAsString();
        } catch (RuntimeException e) {
            sendJson(ex, 400, "{\"result\":\"ERROR\",\"response\":null}");
            return;
        }
        for (JsonElement known : json("users.json").getAsJsonArray()) {
            JsonObject u = known.getAsJsonObject();
            if (u.get("username").getAsString().equalsIgnoreCase(user) && u.get("password").getAsString().equals(password)) {
                sendJson(ex, 200, "{\"result\":\"SUCCESS\",\"response\":{\"token\":\"" + UUID.randomUUID() + "\"}}");
                return;
            }
        }
        sendJson(ex, 200, "{\"result\":\"FAILURE\",\"response\":null}");
    }

    // POST SOAP 1.1 richiestaAssistenza: checks the richiesta and answers an EsitoDTO, or a Fault when unreadable
    private static void assistance(HttpExchange ex) throws IOException {
        Map<String, String> fields = new HashMap<>();
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Document document = factory.newDocumentBuilder().parse(new ByteArrayInputStream(body(ex).getBytes(StandardCharsets.UTF_8)));
            Element richiesta = (Element) document.getElementsByTagNameNS("*", "richiesta").item(0);
            NodeList children = richiesta.getChildNodes();
            for (int i = 0; i < children.getLength(); i++) {
                Node child = children.item(i);
                if (child.getNodeType() == Node.ELEMENT_NODE) {
                    fields.put(child.getLocalName(), child.getTextContent().trim());
                }
            }
        } catch (Exception e) {
            send(ex, 500, "text/xml; charset=utf-8", envelope("<soapenv:Fault><faultcode>soapenv:Client</faultcode>"
                    + "<faultstring>Richiesta non leggibile</faultstring></soapenv:Fault>"));
            return;
        }
        String[] answer = check(fields);
        int esito = answer[0].equals("0") ? CASE_NUMBER.getAndIncrement() : 0;
        send(ex, 200, "text/xml; charset=utf-8", envelope("<ns1:richiestaAssistenzaResponse xmlns:ns1=\"http://impl.assistenza.ws.aciglobal.it\">"
                + "<richiestaAssistenzaReturn><errorCode>" + answer[0] + "</errorCode><errorDescription>" + answer[1]
                + "</errorDescription><esito>" + esito + "</esito></richiestaAssistenzaReturn></ns1:richiestaAssistenzaResponse>"));
    }

    /** The errorCode and errorDescription for the richiesta's fields: "0" when it can be taken in charge. */
    private static String[] check(Map<String, String> fields) {
        for (String name : MANDATORY) {
            if (fields.getOrDefault(name, "").isEmpty()) {
                return new String[]{"1", "Campo obbligatorio mancante: " + name};
            }
        }
        if (GPS_OK.equals(fields.get("consGPS"))) {
            try {
                double lat = Double.parseDouble(fields.get("latitudine")), lng = Double.parseDouble(fields.get("longitudine"));
                if (Math.abs(lat) > 90 || Math.abs(lng) > 180) {
                    throw new NumberFormatException();
                }
            } catch (RuntimeException e) {
                return new String[]{"2", "Coordinate GPS non valide"};
            }
        }
        if (!fields.getOrDefault("tipoRichiestaAssistenza", "").matches(REQUEST_TYPES)) {
            return new String[]{"3", "Tipo di richiesta non valido"};
        }
        return new String[]{"0", "Richiesta presa in carico"};
    }

    private static byte[] envelope(String body) {
        return ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soapenv:Envelope xmlns:soapenv=\"" + SOAP_NS + "\"><soapenv:Body>"
                + body + "</soapenv:Body></soapenv:Envelope>").getBytes(StandardCharsets.UTF_8);
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                map.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    private static String body(HttpExchange ex) throws IOException {
        try (InputStream in = ex.getRequestBody()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static byte[] data(String name) throws IOException {
        try (InputStream in = StandInServer.class.getResourceAsStream(name)) {
            return in.readAllBytes();
        }
    }

    private static JsonElement json(String name) throws IOException {
        return JsonParser.parseString(new String(data(name), StandardCharsets.UTF_8));
    }

    private static void sendJson(HttpExchange ex, int status, String json) throws IOException {
        send(ex, status, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (java.io.OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
