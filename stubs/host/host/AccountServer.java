package host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * Stands in for the account server of the sign-in SDK (app.auth.server.ServerApi), on loopback at the port of the
 * app's account_server_url setting. It keeps accounts with passwords, signs in (TGT), trades a TGT for an ST of a
 * realm, answers user id, account info (alias, gender) and profile (avatar URL; the avatar itself is a PNG it draws),
 * and signs out (the TGT revoked). Tickets expire after their ttl. Errors are non-200 answers with "errorCode":
 * USS-0101 wrong password, USS-0103 no such account, USS-0120 no valid TGT, USS-0540 no valid ST.
 * Account screens: accounts/1.4/changeAccount renames an account (its password and a code sent to the new name),
 * password/change sets a new password for a TGT, realname/submit keeps a name and an 18-character ID number (USS-0150
 * when malformed) until realname/verify brings the code sent to the account, safemail/bind binds a mail or phone with
 * the code sent to it, and user/authen/safe/ serves the safe-question page (GET setSafeQuestion), takes its form
 * (POST setSafeQuestion) and answers hasSafeQuestion (status "1" or "-1") for an ST.
 * It sends SMS codes for sign-in (accounts1.2/1.4/sendRegLoginClientCode, JSON status 1 sent, 10009 a number of no
 * mobile network: 1 and ten digits not starting 13 to 19);
 * a second code while one is unused first wants the picture captcha t/code solved (10001; 110002 wrong). Captcha
 * pictures (captcha/image?id=) show four digits, each id answered once. A code signs in its phone once (tgt/get, logintype 1), making the account if there is none (USS-0105 wrong code).
 * Registration: account/check (USS-0103 when free), captcha/send and captcha/check of a code sent to the account
 * (a second code while one is unused first wants a picture captcha, captchaid and captcha: USS-0160; USS-0140 wrong),
 * account/register with that code (used up) and the password; password/reset with such a code sets a new password.
 * Third-party sign-in: tokens it hands out as the provider would (thirdPartyToken) are taken by thirdparty/login
 * (the bound account, or a new one bound at once) and thirdparty/bind (bound to an account and its password, or to
 * a phone and the code last sent to it, its account made if new); an unknown token is USS-0180. voicecode/send
 * calls a code to the account (status 1; 0 while one is unused; 20020 a wrong picture captcha). agreement and
 * privacy are the HTML pages of the user agreement and privacy policy.
 */
public final class AccountServer {
    public static final int PORT = 8100;

    public static final class Account {
        public final String name;
        public final String passwordHash;
        public final String userId;
        public final String alias;
        public final String gender;

        Account(String name, String password, String userId, String alias, String gender) {
            this(name, userId, alias, gender, sha256(password), false);
        }

        /** registered: made through the server, with the password as the app hashed it. */
        Account(String name, String userId, String alias, String gender, String passwordHash, boolean registered) {
            this.name = name;
            this.passwordHash = passwordHash;
            this.userId = userId;
            this.alias = alias;
            this.gender = gender;
        }
    }

    static final class Ticket {
        final Account account;
        final long expiresAt;

        Ticket(Account account, long ttlSeconds) {
            this.account = account;
            this.expiresAt = System.currentTimeMillis() + ttlSeconds * 1000L;
        }

        boolean valid() {
            return System.currentTimeMillis() < expiresAt;
        }
    }

    private static AccountServer running;

    private final HttpServer server;
    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, Ticket> tgts = new HashMap<>();
    private final Map<String, Ticket> sts = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, String> captchas = new HashMap<>();
    /** Third-party token to "thirdname:openid", and such an identity to the account name it is bound to. */
    private final Map<String, String> thirdTokens = new HashMap<>();
    private final Map<String, String> thirdBindings = new HashMap<>();
    private final Map<String, String> voiceCodes = new HashMap<>();
    /** Lifetimes in seconds of the tickets issued from now on. */
    public volatile long tgtTtl = 30L * 24 * 3600;
    public volatile long stTtl = 24L * 3600;
    private int nextUserId = 10001;
    /** Safety settings by user id and field: realname, realname.pending, safemail, question. */
    private final Map<String, String> infos = new HashMap<>();

    private AccountServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The running server, started on first use; its accounts and tickets are cleared. */
    public static synchronized AccountServer start() {
        try {
            if (running == null) {
                running = new AccountServer();
            }
        } catch (IOException e) {
            throw new IllegalStateException("account server: port " + PORT, e);
        }
        running.reset();
        return running;
    }

    public static synchronized void stop() {
        if (running != null) {
            running.server.stop(0);
            running = null;
        }
    }

    public synchronized void reset() {
        accounts.clear();
        tgts.clear();
        sts.clear();
        smsCodes.clear();
        captchas.clear();
        thirdTokens.clear();
        thirdBindings.clear();
        voiceCodes.clear();
        tgtTtl = 30L * 24 * 3600;
        stTtl = 24L * 3600;
        infos.clear();
    }

    public synchronized Account addAccount(String name, String password, String alias, String gender) {
        Account account = new Account(name, password, String.valueOf(nextUserId++), alias, gender);
        accounts.put(name, account);
        return account;
    }

    /** An ST of the account, as the phone's account app gets it after its own sign-in. */
    public synchronized String issueSt(Account account) {
        String st = "ST-" + UUID.randomUUID();
        sts.put(st, new Ticket(account, stTtl));
        return st;
    }

    /** Whether the ST was issued here and is still valid. */
    public synchronized boolean isValidSt(String st) {
        Ticket ticket = sts.get(st);
        return ticket != null && ticket.valid();
    }

    /** The last SMS code sent to the phone and not yet used, as the phone shows it. */
    public synchronized String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    /** The digits of the captcha picture of the id, as the user reads them. */
    public synchronized String captchaAnswer(String id) {
        return captchas.get(id);
    }

    /** A token of the provider for the user openId, as its sign-in hands it to the host app. */
    public synchronized String thirdPartyToken(String thirdName, String openId) {
        String token = thirdName + "-" + UUID.randomUUID();
        thirdTokens.put(token, thirdName + ":" + openId);
        return token;
    }

    /** The account the provider's user is bound to, or null. */
    public synchronized String boundAccount(String thirdName, String openId) {
        return thirdBindings.get(thirdName + ":" + openId);
    }

    public synchronized Account account(String name) {
        return accounts.get(name);
    }

    public synchronized int validTgts() {
        int n = 0;
        for (Ticket ticket : tgts.values()) {
            n += ticket.valid() ? 1 : 0;
        }
        return n;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        Map<String, String> form = parse(exchange.getRequestURI().getRawQuery());
        form.putAll(parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        if (path.equals("user/authen/safe/setSafeQuestion") && exchange.getRequestMethod().equals("GET")) {
            send(exchange, 200, "text/html", safeQuestionPage(form.get("lpsust")).getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (path.equals("captcha/image")) {
            sendCaptcha(exchange, form.get("id"));
            return;
        }
        if (path.equals("agreement") || path.equals("privacy")) {
            String title = path.equals("agreement") ? "User Agreement" : "Privacy Policy";
            send(exchange, 200, "text/html", ("<html><body><h1>" + title + "</h1></body></html>").getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (path.startsWith("avatar/")) {
            sendAvatar(exchange, path.substring(7));
            return;
        }
        String answer;
        synchronized (this) {
            answer = answer(path, form);
        }
        int status = answer.contains("\"errorCode\"") ? 400 : 200;
        if (answer.isEmpty()) {
            status = 404;
            answer = "{\"errorCode\":\"USS-0404\"}";
        }
        send(exchange, status, "application/json", answer.getBytes(StandardCharsets.UTF_8));
    }

    private String answer(String path, Map<String, String> form) {
        switch (path) {
            case "accounts1.2/1.4/sendRegLoginClientCode": {
                String mobile = form.getOrDefault("mobile", "");
                if (!mobile.matches("1[3-9][0-9]{9}")) {
                    return "{\"status\":10009}";
                }
                if (form.get("t") != null) {
                    String answer = captchas.remove(form.get("t"));
                    if (answer == null || !answer.equals(form.get("code"))) {
                        return "{\"status\":110002}";
                    }
                } else if (smsCodes.containsKey(mobile)) {
                    return "{\"status\":10001}";
                }
                smsCodes.put(mobile, String.format("%06d", (int) (Math.random() * 1000000)));
                return "{\"status\":1}";
            }
            case "account/check":
                return accounts.containsKey(form.get("account")) ? "{}" : error("USS-0103");
            case "captcha/send":
                if (form.get("captcha") != null) {
                    if (!form.get("captcha").equals(captchas.remove(form.getOrDefault("captchaid", "")))) {
                        return error("USS-0140");
                    }
                } else if (smsCodes.containsKey(form.get("account"))) {
                    return error("USS-0160");
                }
                smsCodes.put(form.get("account"), String.format("%06d", (int) (Math.random() * 1000000)));
                return "{}";
            case "captcha/check":
                return form.getOrDefault("code", "").equals(smsCodes.get(form.get("account"))) ? "{}" : error("USS-0105");
            case "account/register": {
                String name = form.get("account");
                if (accounts.containsKey(name)) {
                    return error("USS-0111");
                }
                if (!form.getOrDefault("captcha", "").equals(smsCodes.remove(name))) {
                    return error("USS-0105");
                }
                accounts.put(name, new Account(name, String.valueOf(nextUserId++), name, "0", form.get("password"), true));
                return "{}";
            }
            case "config/get":
                return "country".equals(form.get("name")) ? "{\"value\":\"country-" + form.get("packagename") + "\"}" : "";
            case "password/reset": {
                Account old = accounts.get(form.get("account"));
                if (old == null) {
                    return error("USS-0103");
                }
                if (!form.getOrDefault("code", "").equals(smsCodes.remove(old.name))) {
                    return error("USS-0105");
                }
                accounts.put(old.name, new Account(old.name, old.userId, old.alias, old.gender, form.get("password"), true));
                return "{}";
            }
            case "thirdparty/login":
            case "thirdparty/bind":
                return thirdParty(path, form);
            case "voicecode/send":
                return voiceCode(form);
            case "tgt/get": {
                String code = smsCodes.get(form.get("account"));
                if ("1".equals(form.get("logintype")) && code != null) {
                    if (!sha256(code).equals(form.get("password"))) {
                        return error("USS-0105");
                    }
                    smsCodes.remove(form.get("account"));
                    if (!accounts.containsKey(form.get("account"))) {
                        addAccount(form.get("account"), UUID.randomUUID().toString(), form.get("account"), "0");
                    }
                    form.put("password", accounts.get(form.get("account")).passwordHash);
                }
                Account account = accounts.get(form.get("account"));
                if (account == null) {
                    return error("USS-0103");
                }
                if (!account.passwordHash.equals(form.get("password"))) {
                    return error("USS-0101");
                }
                String tgt = "TGT-" + UUID.randomUUID();
                tgts.put(tgt, new Ticket(account, tgtTtl));
                return "{\"tgt\":\"" + tgt + "\",\"ttl\":\"" + tgtTtl + "\",\"userid\":\"" + account.userId + "\"}";
            }
            case "st/get": {
                Ticket tgt = tgts.get(form.get("lpsutgt"));
                if (tgt == null || !tgt.valid()) {
                    return error("USS-0120");
                }
                String st = "ST-" + UUID.randomUUID();
                sts.put(st, new Ticket(tgt.account, stTtl));
                return "{\"st\":\"" + st + "\",\"ttl\":\"" + stTtl + "\",\"userid\":\"" + tgt.account.userId + "\"}";
            }
            case "tgt/delete":
                if (tgts.remove(form.get("lpsutgt")) == null) {
                    return error("USS-0120");
                }
                return "{}";
            case "userid/get":
            case "account/get":
            case "profile/get": {
                Ticket st = sts.get(form.get("lpsust"));
                if (st == null || !st.valid()) {
                    return error("USS-0540");
                }
                Account account = st.account;
                if (path.equals("userid/get")) {
                    return "{\"userid\":\"" + account.userId + "\"}";
                }
                if (path.equals("account/get")) {
                    return "{\"alias\":\"" + account.alias + "\",\"gender\":\"" + account.gender + "\"}";
                }
                return "{\"avatarUrl\":\"http://127.0.0.1:" + PORT + "/avatar/" + account.userId
                        + ".png\",\"portraitVersion\":\"1\"}";
            }
            default:
                return accountInfo(path, form);
        }
    }

    /** Signs in the account bound to the provider's user, binding it first (to a new account, or the one named). */
    private String thirdParty(String path, Map<String, String> form) {
        String identity = thirdTokens.get(form.get("accesstoken"));
        if (identity == null || !identity.startsWith(form.get("thirdname") + ":")) {
            return error("USS-0180");
        }
        String bound = thirdBindings.get(identity);
        if (path.equals("thirdparty/bind")) {
            Account account = accounts.get(form.get("account"));
            if (form.get("code") != null) {
                if (!form.get("code").equals(smsCodes.remove(form.get("account")))) {
                    return error("USS-0105");
                }
                if (account == null) {
                    account = addAccount(form.get("account"), UUID.randomUUID().toString(), form.get("account"), "0");
                }
            } else if (account == null) {
                return error("USS-0103");
            } else if (!account.passwordHash.equals(form.get("password"))) {
                return error("USS-0101");
            }
            bound = account.name;
        } else if (bound == null) {
            bound = identity.replace(':', '_');
            addAccount(bound, UUID.randomUUID().toString(), bound, "0");
        }
        String isbd = thirdBindings.containsKey(identity) ? "1" : "0";
        thirdBindings.put(identity, bound);
        Account account = accounts.get(bound);
        String tgt = "TGT-" + UUID.randomUUID();
        tgts.put(tgt, new Ticket(account, tgtTtl));
        return "{\"lpsutgt\":\"" + tgt + "\",\"ttl\":\"" + tgtTtl + "\",\"userid\":\"" + account.userId
                + "\",\"un\":\"" + account.name + "\",\"isbd\":\"" + isbd + "\"}";
    }

    /** Calls a new code to the account, which then stands as its last code sent. */
    private String voiceCode(Map<String, String> form) {
        String account = form.getOrDefault("account", "");
        if (form.get("captchaid") != null) {
            String answer = captchas.remove(form.get("captchaid"));
            if (answer == null || !answer.equals(form.get("captcha"))) {
                return "{\"status\":20020}";
            }
        } else if (voiceCodes.containsKey(account) && voiceCodes.get(account).equals(smsCodes.get(account))) {
            return "{\"status\":0}";
        }
        String code = String.format("%06d", (int) (Math.random() * 1000000));
        smsCodes.put(account, code);
        voiceCodes.put(account, code);
        return "{\"status\":1}";
    }

    /** A picture of four new digits for the captcha id. */
    private void sendCaptcha(HttpExchange exchange, String id) throws IOException {
        String answer = String.format("%04d", (int) (Math.random() * 10000));
        synchronized (this) {
            captchas.put(id, answer);
        }
        BufferedImage image = new BufferedImage(80, 30, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.drawString(answer, 10, 20);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        send(exchange, 200, "image/png", png.toByteArray());
    }

    /** A 48 x 48 PNG in a colour drawn from the user id. */
    private void sendAvatar(HttpExchange exchange, String file) throws IOException {
        String userId = file.replace(".png", "");
        boolean known;
        synchronized (this) {
            known = accounts.values().stream().anyMatch(a -> a.userId.equals(userId));
        }
        if (!known) {
            send(exchange, 404, "application/json", "{\"errorCode\":\"USS-0404\"}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(userId.hashCode() & 0xffffff));
        g.fillRect(0, 0, 48, 48);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        send(exchange, 200, "image/png", png.toByteArray());
    }

    private static String error(String code) {
        return "{\"errorCode\":\"" + code + "\"}";
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> parse(String form) {
        Map<String, String> map = new HashMap<>();
        if (form == null || form.isEmpty()) {
            return map;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    /** The digest the app sends as the password (passwordEncryptionType 1). */
    static String sha256(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A field of the account's safety settings (realname, safemail, question), null when unset. */
    public synchronized String info(Account account, String field) {
        return infos.get(account.userId + "." + field);
    }

    /** The answers of the account screens' calls. */
    private String accountInfo(String path, Map<String, String> form) {
        Ticket ticket = tgts.get(form.getOrDefault("lpsutgt", ""));
        if (path.startsWith("user/authen/safe/")) {
            ticket = sts.get(form.getOrDefault("lpsust", ""));
        }
        switch (path) {
            case "accounts/1.4/changeAccount": {
                Account old = accounts.get(form.get("oaccount"));
                String name = form.get("naccount");
                if (old == null) {
                    return error("USS-0103");
                }
                if (!old.passwordHash.equals(form.get("password"))) {
                    return error("USS-0101");
                }
                if (accounts.containsKey(name)) {
                    return error("USS-0111");
                }
                if (!form.getOrDefault("ncode", "").equals(smsCodes.remove(name))) {
                    return error("USS-0105");
                }
                accounts.remove(old.name);
                accounts.put(name, new Account(name, old.userId, old.alias, old.gender, old.passwordHash, true));
                return "{}";
            }
            case "realname/verify": {
                Account account = accounts.get(form.get("account"));
                String pending = account == null ? null : infos.get(account.userId + ".realname.pending");
                if (pending == null || !form.getOrDefault("code", "").equals(smsCodes.remove(account.name))) {
                    return error("USS-0105");
                }
                infos.put(account.userId + ".realname", pending);
                return "{}";
            }
            case "password/change":
            case "realname/submit":
            case "safemail/bind":
            case "user/authen/safe/setSafeQuestion":
            case "user/authen/safe/hasSafeQuestion":
                break;
            default:
                return "";
        }
        if (ticket == null || !ticket.valid()) {
            return path.startsWith("user/authen/safe/") ? error("USS-0540") : error("USS-0120");
        }
        String user = ticket.account.userId;
        switch (path) {
            case "password/change": {
                Account old = accounts.get(ticket.account.name);
                accounts.put(old.name, new Account(old.name, old.userId, old.alias, old.gender, form.get("password"), true));
                return "{}";
            }
            case "realname/submit":
                if (!form.getOrDefault("idnumber", "").matches("[0-9]{17}[0-9X]")) {
                    return error("USS-0150");
                }
                infos.put(user + ".realname.pending", form.get("realname"));
                return "{}";
            case "safemail/bind":
                if (!form.getOrDefault("code", "").equals(smsCodes.remove(form.get("account")))) {
                    return error("USS-0105");
                }
                infos.put(user + ".safemail", form.get("account"));
                return "{}";
            case "user/authen/safe/setSafeQuestion":
                infos.put(user + ".question", form.get("question"));
                return "{}";
            default:
                return "{\"status\":\"" + (infos.containsKey(user + ".question") ? "1" : "-1") + "\"}";
        }
    }

    /** The page that sets the safe question: its form posts to itself, then the page goes to the app's callback URL. */
    private static String safeQuestionPage(String st) {
        return "<html><body><form onsubmit=\"fetch('setSafeQuestion',{method:'POST',body:new URLSearchParams("
                + "new FormData(this))}).then(r=>{if(r.ok)location='lenovoid://safequestion/done'});return false\">"
                + "<input type=hidden name=lpsust value='" + st + "'><input name=question><input name=answer>"
                + "<button>OK</button></form></body></html>";
    }
}
