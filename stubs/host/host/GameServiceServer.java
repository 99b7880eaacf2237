package host;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

/**
 * The game service, for the tests and the start: every address of app.legion.ServerConfig on one loopback HTTP server.
 * It holds a store catalogue, play records per token (the phone's, the tablet's and a PC's), the latest release of the
 * app with its package bytes and the upgrade feedback it was sent; each answer is worked out from that state and the
 * request. Signed POSTs are checked against the public half of the app's signing key (sign_private_key) and answered
 * with BAD_SIGN when the check fails. Icons, screenshots and posters are plain solid-colour PNGs it draws.
 */
public final class GameServiceServer {
    public static final int OK = 10000;
    public static final int NO_UPDATE = 40001;
    public static final int BAD_SIGN = 40003;
    public static final int NOT_FOUND = 40004;
    private static final String PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAvKvYVucNj19EDRtQCK6YhyhjBeOWyzz97Y24NGxUeozEMHGqkcyrRKhI3hfgFXgh7Oy1rypIgLJUJwwH9gHf8p6d+jt9RYXLae97AsiQTweheIXZmYwt/iEVryg387IOiktq44ZrGE9tlgGeYy1u9OUVGmFRkrm1euCCCXq61h/wQdMBjABiISnRu3zB3HQIQSDHWLaIinlMPK2q2ggfDlcntmFEwIXvjmyDCrofkdTfk7Txczw7myozSXYCLMatA2d6E7DFJCsCNU+xOrepvWnj7Dlvqxy6otVSL0VrBpL3T5Nf5j5q0GgPadekKS0q62tPhcJAlAB3XmE5hdF9WwIDAQAB";
    private static final int SEARCH_PAGE = 20;
    private static final int SCREENSHOTS = 3;
    private static final Gson GSON = new Gson();

    private static final class StoreApp {
        String packageName, name, typeName, versionCode;
        int bigCategory, size;
        long downloads;
    }

    private static final class Play {
        String device, game;
        long start, seconds;
    }

    private final Map<String, StoreApp> catalogue = new LinkedHashMap<>();
    private final Map<String, List<Play>> plays = new HashMap<>();
    private final Map<String, Long> recordIds = new HashMap<>();
    // Record id to the time it was removed: out of the list until played again, then listed with status 1 until restored.
    private final Map<Long, Long> removedRecords = new HashMap<>();
    private final List<Map<String, String>> feedback = new ArrayList<>();
    private String releaseVersion, releaseTitle, releaseContent;
    private int releaseType, strategyId;
    private byte[] releasePackage;
    private HttpServer server;
    private String base;

    public GameServiceServer() {
        addApp("com.example.skyracer", "Sky Racer", "Racing", 1, 734003200, "120", 5200000);
        addApp("com.example.castlesiege", "Castle Siege", "Strategy", 1, 1288490188, "3051", 2400000);
        addApp("com.example.puzzlegarden", "Puzzle Garden", "Puzzle", 1, 157286400, "87", 910000);
        addApp("com.example.photonotes", "Photo Notes", "Tools", 2, 31457280, "14", 3100000);
    }

    public GameServiceServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * A store entry; bigCategory 1 is a game, size is in bytes.
     */
    public synchronized void addApp(String packageName, String name, String typeName, int bigCategory, int size,
            String versionCode, long downloads) {
        StoreApp app = new StoreApp();
        app.packageName = packageName;
        app.name = name;
        app.typeName = typeName;
        app.bigCategory = bigCategory;
        app.size = size;
        app.versionCode = versionCode;
        app.downloads = downloads;
        catalogue.put(packageName, app);
    }

    /**
     * One play of the user with this token: device "mobile" or "pad" for the phone or tablet (game is a package name),
     * any other device names a PC (game is the game's name).
     */
    public synchronized void addPlay(String token, String device, String game, long startMillis, long seconds) {
        Play play = new Play();
        play.device = device;
        play.game = game;
        play.start = startMillis;
        play.seconds = seconds;
        plays.computeIfAbsent(token, t -> new ArrayList<>()).add(play);
    }

    /**
     * The release offered to older versions; releaseType 2 is optional, 3 forced.
     */
    public synchronized void setRelease(String version, int releaseType, String title, String content, byte[] pkg) {
        releaseVersion = version;
        this.releaseType = releaseType;
        releaseTitle = title;
        releaseContent = content;
        releasePackage = pkg;
        strategyId++;
    }

    public synchronized List<Map<String, String>> feedback() {
        return new ArrayList<>(feedback);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        String type = "application/json;charset=utf-8";
        byte[] reply;
        try {
            if (path.startsWith("img/")) {
                type = "image/png";
                reply = png(path);
            } else if (path.startsWith("upgrade/package/")) {
                type = "application/vnd.android.package-archive";
                reply = packageAt(path);
            } else {
                Map<String, String> fields = fields(exchange);
                Object answer = "POST".equals(exchange.getRequestMethod()) && !signed(fields)
                        ? result(BAD_SIGN, "invalid sign", null)
                        : answer(path, fields, exchange.getRequestHeaders().getFirst("token"));
                reply = answer == null ? null : GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
            }
        } catch (RuntimeException e) {
            exchange.sendResponseHeaders(400, -1);
            exchange.close();
            return;
        }
        if (reply == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
        }
        exchange.close();
    }

    /**
     * A POST's flat JSON body, or a GET's query.
     */
    private static Map<String, String> fields(HttpExchange exchange) {
        if ("POST".equals(exchange.getRequestMethod())) {
            return GSON.fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8),
                    new TypeToken<TreeMap<String, String>>() { }.getType());
        }
        Map<String, String> fields = new TreeMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    private synchronized Object answer(String path, Map<String, String> f, String token) {
        List<Play> mine = plays.getOrDefault(token, new ArrayList<>());
        List<Play> phone = filter(mine, p -> p.device.equals("mobile") || p.device.equals("pad"));
        List<Play> pc = filter(mine, p -> !p.device.equals("mobile") && !p.device.equals("pad"));
        switch (path) {
            case "game/list": {
                List<Object> list = new ArrayList<>();
                byGame(phone).forEach((game, own) -> {
                    long last = own.stream().mapToLong(p -> p.start).max().getAsLong();
                    long id = recordIds.computeIfAbsent(token + "/" + game, k -> recordIds.size() + 1L);
                    if (removedRecords.containsKey(id) && last <= removedRecords.get(id)) {
                        return;
                    }
                    list.add(map("id", id, "packageName", game, "gameSeconds", seconds(own),
                            "status", removedRecords.containsKey(id) ? 1 : 0,
                            "loginDateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(last),
                            "lastStartTime", last));
                });
                return result(OK, "success", list);
            }
            case "game/totalAndRank":
                return result(OK, "success", map("totalSeconds", seconds(phone), "gameList", rank(phone, "packageName", "gameSeconds", 1)));
            case "game/recentSeven": {
                List<Object> days = new ArrayList<>();
                for (int i = 6; i > 0; i--) {
                    days.add(day(phone, i));
                }
                return result(OK, "success", days);
            }
            case "game/recentThree": {
                List<Object> recent = new ArrayList<>();
                byGame(phone).entrySet().stream()
                        .sorted(Comparator.comparingLong(e -> -e.getValue().stream().mapToLong(p -> p.start).max().getAsLong()))
                        .limit(3).forEach(e -> recent.add(map("packageName", e.getKey(), "gameSeconds", seconds(e.getValue()))));
                return result(OK, "success", recent);
            }
            case "game/data": {
                List<Play> own = filter(phone, p -> p.device.equals(f.get("platform")) && p.game.equals(f.get("packageName")));
                List<Map<String, Object>> days = new ArrayList<>();
                for (int i = 6; i >= 0; i--) {
                    days.add(day(own, i));
                }
                long sum = days.stream().mapToLong(d -> (Long) d.get("gameSeconds")).sum();
                long max = days.stream().mapToLong(d -> (Long) d.get("gameSeconds")).max().getAsLong();
                return result(OK, "success", map("sumSeconds", sum, "maxSeconds", max, "avgSeconds", sum / 7, "sevenDayData", days));
            }
            case "game/removeRecord":
            case "game/restoreRecord": {
                long id = Long.parseLong(f.get("id"));
                if (!recordIds.entrySet().stream().anyMatch(e -> e.getKey().startsWith(token + "/") && e.getValue() == id)) {
                    return result(NOT_FOUND, "no such record", null);
                }
                if (path.equals("game/removeRecord")) {
                    removedRecords.put(id, System.currentTimeMillis());
                } else {
                    removedRecords.remove(id);
                }
                return result(OK, "success", null);
            }
            case "pc/deviceAndGameData": {
                if (pc.isEmpty()) {
                    return result(OK, "success", null);
                }
                Map<String, List<Play>> games = byGame(pc);
                return result(OK, "success", map("deviceName", pc.get(pc.size() - 1).device,
                        "oftenPlayGameName", top(games, Comparator.comparingInt(List::size)),
                        "maxPlayGameName", top(games, Comparator.comparingLong(GameServiceServer::seconds)),
                        "maxPlayMinute", pc.stream().mapToLong(p -> p.seconds).max().getAsLong() / 60,
                        "totalMinute", seconds(pc) / 60));
            }
            case "pc/mobileGameList": {
                List<Map<String, Object>> list = rank(pc, "gameName", "gameMinute", 60);
                list.forEach(item -> item.put("pictureUrl", image("poster", (String) item.get("gameName"))));
                return result(OK, "success", list);
            }
            case "game/coverByPackage":
                return catalogue.containsKey(f.get("packageName"))
                        ? result(OK, "success", image("poster", f.get("packageName")))
                        : result(NOT_FOUND, "no poster for this package", null);
            case "store/appInfo": {
                StoreApp app = catalogue.get(f.get("pn"));
                if (app == null) {
                    return map("msg", "app not found", "success", false, "code", NOT_FOUND, "data", null);
                }
                Map<String, Object> info = item(app);
                List<Object> shots = new ArrayList<>();
                for (int i = 1; i <= SCREENSHOTS; i++) {
                    shots.add(map("APPIMG_PATH", image("shot", app.packageName + "-" + i)));
                }
                info.put("fSnapList", shots);
                info.put("apkSize", app.size);
                return map("msg", "", "success", true, "code", OK, "data", map("appInfo", info));
            }
            case "store/appList": {
                List<StoreApp> apps = catalogue.values().stream()
                        .filter(a -> !"yx".equals(f.get("cg")) || a.bigCategory == 1)
                        .sorted(Comparator.comparingLong(a -> "hot".equals(f.get("code")) ? -a.downloads : 0))
                        .collect(Collectors.toList());
                int si = Math.max(1, Integer.parseInt(f.getOrDefault("si", "1")));
                int end = Math.min(apps.size(), si - 1 + Integer.parseInt(f.getOrDefault("c", "30")));
                List<Object> page = new ArrayList<>();
                for (int i = si - 1; i < end; i++) {
                    page.add(item(apps.get(i)));
                }
                return map("allcount", apps.size(), "c", page.size(), "code", f.get("code"), "datalist", page,
                        "datatype", "app", "endpage", end >= apps.size() ? 1 : 0, "si", si);
            }
            case "store/search": {
                String kw = f.getOrDefault("kw", "").toLowerCase();
                List<StoreApp> found = catalogue.values().stream()
                        .filter(a -> a.name.toLowerCase().contains(kw) || a.packageName.toLowerCase().contains(kw))
                        .collect(Collectors.toList());
                int si = Integer.parseInt(f.getOrDefault("si", "0"));
                List<Object> docs = new ArrayList<>();
                for (StoreApp app : found.subList(Math.min(si, found.size()), Math.min(si + SEARCH_PAGE, found.size()))) {
                    Map<String, Object> doc = map("apppack", app.packageName, "appname", app.name,
                            "iconaddr", image("icon", app.packageName), "typeName", app.typeName, "type", app.bigCategory,
                            "db_apksize", app.size, "humanDesc", app.typeName, "appdownloaddesc", String.valueOf(app.downloads));
                    if (f.containsKey("srf")) {
                        doc.keySet().retainAll(Arrays.asList(f.get("srf").split(",")));
                    }
                    docs.add(doc);
                }
                return map("is_success", true, "result", map("numFound", found.size(), "docs", docs));
            }
            case "upgrade/check":
                if (releaseVersion == null || compareVersions(releaseVersion, f.get("version")) <= 0) {
                    return result(NO_UPDATE, "already the latest version", null);
                }
                return result(OK, "success", map("releaseTitle", releaseTitle, "releaseContent", releaseContent,
                        "releaseType", releaseType, "packageVersion", releaseVersion,
                        "downloadUrl", base + "upgrade/package/LegionZone-" + releaseVersion + ".apk",
                        "packageMd5", md5(releasePackage), "packageSize", releasePackage.length,
                        "strategyId", strategyId, "personalThresholdMethod", 1));
            case "upgrade/feedback":
                feedback.add(f);
                return result(OK, "recorded", null);
            default:
                return null;
        }
    }

    private Map<String, Object> item(StoreApp app) {
        return map("packageName", app.packageName, "name", app.name, "iconAddr", image("icon", app.packageName),
                "size", app.size, "versioncode", app.versionCode, "downloadCount", String.valueOf(app.downloads),
                "typeName", app.typeName, "apptype", app.typeName, "bigCategory", app.bigCategory);
    }

    private synchronized byte[] packageAt(String path) {
        boolean current = releaseVersion != null && path.equals("upgrade/package/LegionZone-" + releaseVersion + ".apk");
        return current ? releasePackage : null;
    }

    private String image(String kind, String name) {
        return base + "img/" + kind + "/" + URLEncoder.encode(name, StandardCharsets.UTF_8).replace("+", "%20") + ".png";
    }

    private static byte[] png(String path) throws IOException {
        boolean poster = path.startsWith("img/poster/");
        boolean shot = path.startsWith("img/shot/");
        BufferedImage image = new BufferedImage(poster ? 320 : shot ? 180 : 96, poster ? 180 : shot ? 320 : 96,
                BufferedImage.TYPE_INT_RGB);
        int colour = 0x404040 | path.hashCode() & 0xbfbfbf;
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                image.setRGB(x, y, colour);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static Map<String, Object> day(List<Play> own, int daysAgo) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -daysAgo);
        String date = format.format(calendar.getTime());
        return map("date", date, "gameSeconds", seconds(filter(own, p -> format.format(p.start).equals(date))));
    }

    private static List<Map<String, Object>> rank(List<Play> own, String nameKey, String timeKey, long unit) {
        return byGame(own).entrySet().stream()
                .sorted(Comparator.comparingLong(e -> -seconds(e.getValue())))
                .map(e -> map(nameKey, e.getKey(), timeKey, seconds(e.getValue()) / unit))
                .collect(Collectors.toList());
    }

    private static String top(Map<String, List<Play>> games, Comparator<List<Play>> by) {
        return games.entrySet().stream().max(Map.Entry.comparingByValue(by)).get().getKey();
    }

    private static Map<String, List<Play>> byGame(List<Play> own) {
        return own.stream().collect(Collectors.groupingBy(p -> p.game, LinkedHashMap::new, Collectors.toList()));
    }

    private static List<Play> filter(List<Play> own, Predicate<Play> keep) {
        return own.stream().filter(keep).collect(Collectors.toList());
    }

    private static long seconds(List<Play> own) {
        return own.stream().mapToLong(p -> p.seconds).sum();
    }

    private static Map<String, Object> result(int code, String message, Object data) {
        return map("code", code, "message", message, "data", data);
    }

    private static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    /**
     * The app's rule: SHA256withRSA over "k1=v1&k2=v2..." sorted by key, without sign and empty values.
     */
    private static boolean signed(Map<String, String> fields) {
        StringBuilder content = new StringBuilder();
        new TreeMap<>(fields).forEach((k, v) -> {
            if (!k.equals("sign") && v != null && !v.isEmpty()) {
                content.append(content.length() > 0 ? "&" : "").append(k).append('=').append(v);
            }
        });
        try {
            Signature verifier = Signature.getInstance("SHA256withRSA");
            verifier.initVerify(KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(PUBLIC_KEY))));
            verifier.update(content.toString().getBytes(StandardCharsets.UTF_8));
            return "RSA2".equals(fields.get("sign_type"))
                    && verifier.verify(Base64.getMimeDecoder().decode(fields.getOrDefault("sign", "")));
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return false;
        }
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\D+");
        String[] y = b == null ? new String[0] : b.split("\\D+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long m = i < x.length && !x[i].isEmpty() ? Long.parseLong(x[i]) : 0;
            long n = i < y.length && !y[i].isEmpty() ? Long.parseLong(y[i]) : 0;
            if (m != n) {
                return Long.compare(m, n);
            }
        }
        return 0;
    }

    private static String md5(byte[] bytes) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
