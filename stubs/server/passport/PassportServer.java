// Stand-in for the sign-in service behind the passport API, the captcha images and the open API
// (none can be had here): a plain HTTP server on 127.0.0.1 over an in-memory account table. It
// answers in the envelope that RestAdapterHook.ConverterDecorator reads ({"user":…}, {"data":…},
// {"error":{"message","code","type"}}), keeps the SMS codes it "sends" and the captchas it draws
// readable by the run, and takes the SMS that users "text" to it through receiveSms.
package server.passport;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PassportServer {
    public static final int USER_NOT_EXIST = 101005;
    public static final int PASSWORD_WRONG = 101006;
    public static final int PASSWORD_NOT_SET = 101007;
    public static final int MOBILE_NOT_REGISTERED = 101012;
    public static final int NICK_EMPTY = 101017;
    public static final int NICK_LENGTH = 101018;
    public static final int NICK_TAKEN = 101020;
    public static final int NICK_CHARACTERS = 101021;
    public static final int NICK_DIGITS = 101022;
    public static final int NICK_EMAIL = 101023;
    public static final int PASSWORD_TOO_SIMPLE = 101024;
    public static final int PASSWORD_LENGTH = 101025;
    public static final int NICK_CAPTCHA_WRONG = 101061;
    public static final int MOBILE_REGISTERED = 101066;
    public static final int PASSWORDS_NOT_EQUAL = 101086;
    public static final int PASSWORD_IS_NICK = 101087;
    public static final int CODE_SENT_RECENTLY = 101089;
    public static final int CODE_DAILY_LIMIT = 101090;
    public static final int CAPTCHA_REQUIRED = 101091;
    public static final int CAPTCHA_WRONG = 101092;
    public static final int CODE_WRONG = 101093;
    public static final int CODE_EXPIRED = 101094;
    public static final int CODE_TRIED_OUT = 101095;
    public static final int SMS_CONTENT_WRONG = 101096;
    public static final int TOKEN_INVALID = 401;
    public static final int LOCKED_UNION = 402;
    public static final int LOCKED_MOBILE = 403;
    public static final int LOCKED_EMAIL = 404;
    public static final int BANNED_MOBILE = 405;

    static final long RESEND_MILLIS = 60_000;
    static final long CODE_LIFE_MILLIS = 10 * 60_000;
    static final long DAY_MILLIS = 24 * 60 * 60_000;
    static final int DAILY_CODES = 5;
    static final int CODE_TRIES = 5;

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool();

    private final List<Account> accounts = new ArrayList<>();
    private final Map<String, Account> unlockTokens = new HashMap<>();
    private final Map<String, Account> sessions = new HashMap<>();
    private final Map<String, String> captchas = new HashMap<>();
    private final Map<String, Integer> riskyRequests = new HashMap<>();
    private final Map<String, Code> codes = new HashMap<>();
    private final Map<String, List<Long>> codeSends = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, String> lastSms = new HashMap<>();
    private final Map<String, String> receivedSms = new HashMap<>();
    private long clockOffset;
    private int captchaAfter = 3;
    private boolean smsUp = true;
    private final String serverMobile = "1069000000";
    private final long smsWaitMillis = 2000;

    private PassportServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.setExecutor(executor);
        http.createContext("/", this::handle);
    }

    /** Starts a server on a free port of 127.0.0.1. */
    public static PassportServer start() throws IOException {
        PassportServer server = new PassportServer();
        server.http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** The base URL, for the passport, open and captcha endpoints alike. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** Adds an account; mobile, email and password may be null. */
    public synchronized long addUser(String username, String mobile, String email, String password) {
        return newAccount(username, mobile, email, password).id;
    }

    /** Locks the account with one of 402-405, or unlocks it with 0. */
    public synchronized void lock(String name, int lockCode) {
        find(name).lock = lockCode;
    }

    /** The last SMS sent to the mobile (a login or signup code), or null. */
    public synchronized String lastSms(String mobile) {
        return lastSms.get(mobile);
    }

    /** The text of the last captcha image drawn for the uuid, or null. */
    public synchronized String captchaText(String uuid) {
        return captchas.get(uuid);
    }

    /** How many code or password requests a device makes before it needs a captcha (default 3). */
    public synchronized void captchaAfter(int requests) {
        captchaAfter = requests;
    }

    /** Whether users text their SMS-up login code to the server (default) or get it sent. */
    public synchronized void smsUp(boolean enabled) {
        smsUp = enabled;
    }

    /** An SMS that the user texts from the mobile to the server. */
    public synchronized void receiveSms(String fromMobile, String body) {
        receivedSms.put(fromMobile, body.trim());
        notifyAll();
    }

    /** Moves the server's clock on, e.g. past the resend wait or a code's life. */
    public synchronized void advance(long millis) {
        clockOffset += millis;
    }

    /** Whether the password of the account (by username, mobile or email) is the given one. */
    public synchronized boolean hasPassword(String name, String password) {
        Account account = find(name);
        return account != null && password.equals(account.password);
    }

    private long now() {
        return System.currentTimeMillis() + clockOffset;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
            try (InputStream body = exchange.getRequestBody()) {
                params.putAll(parse(new String(body.readAllBytes(), StandardCharsets.UTF_8)));
            }
            String path = exchange.getRequestURI().getPath();
            if (path.equals("/captcha")) {
                send(exchange, 200, "image/png", captcha(params.get("uuid")));
                return;
            }
            if (path.equals("/account/reverify")) {
                exchange.getResponseHeaders().add("Location", reverify(params.get("username")));
                send(exchange, 302, "text/plain", new byte[0]);
                return;
            }
            Object answer;
            try {
                answer = answer(path, params);
            } catch (ApiError e) {
                Map<String, Object> error = new LinkedHashMap<>();
                error.put("message", e.getMessage());
                error.put("code", e.code);
                error.put("type", e.type);
                answer = envelope("error", error);
            }
            if (answer == null) {
                send(exchange, path.equals("/user/serverlogin") ? 504 : 404, "text/plain", new byte[0]);
            } else {
                send(exchange, 200, "application/json; charset=UTF-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
            }
        } catch (InterruptedException e) {
            send(exchange, 503, "text/plain", new byte[0]);
        } finally {
            exchange.close();
        }
    }

    private Object answer(String path, Map<String, String> p) throws ApiError, InterruptedException {
        String uuid = p.get("uuid");
        switch (path) {
            case "/user/login":
                return user(login(p.get("username"), p.get("password"), p.get("captcha"), uuid));
            case "/user/oauthlogin":
                return user(oauthLogin(p.get("type"), p.get("token"), p.get("openid")));
            case "/user/mobilelogincode":
                return data(mobileLoginCode(p.get("mobile"), p.get("captcha"), uuid));
            case "/user/mobilelogin":
                return user(mobileLogin(p.get("mobile"), p.get("code")));
            case "/user/serverlogincode":
                return data(serverLoginCode(p.get("mobile")));
            case "/user/serverlogin":
                Account account = serverLogin(p.get("mobile"), p.get("code"));
                return account == null ? null : user(account);
            case "/user/mobilesignupcode":
                return data(mobileSignUpCode(p.get("mobile"), p.get("captcha"), uuid));
            case "/user/mobilesignupcheck":
                return data(mobileSignUpCheck(p.get("mobile"), p.get("code")));
            case "/user/mobilesignup":
                return user(mobileSignUp(p.get("mobile"), p.get("code"), p.get("password")));
            case "/user/signupbynick":
                return user(signUpByNick(p.get("username"), p.get("password"), p.get("captcha"), uuid));
            case "/user/sharelogin":
                return user(shareLogin(p.get("token")));
            case "/user/resetpassword":
                return data(resetPassword(p.get("user"), p.get("password"), p.get("password2")));
            default:
                return null;
        }
    }

    synchronized Account login(String name, String password, String captcha, String uuid) throws ApiError {
        checkCaptcha(uuid, captcha);
        Account account = find(name);
        if (account == null) {
            throw isMobile(name)
                    ? new ApiError(MOBILE_NOT_REGISTERED, "login", "该手机号尚未注册")
                    : new ApiError(USER_NOT_EXIST, "login", "用户不存在");
        }
        if (account.password == null) {
            throw new ApiError(PASSWORD_NOT_SET, "login", "该账户尚未设置密码，请使用手机动态码登录");
        }
        if (!account.password.equals(password)) {
            throw new ApiError(PASSWORD_WRONG, "login", "密码错误");
        }
        return checkLock(account);
    }

    synchronized Account oauthLogin(String type, String token, String openid) throws ApiError {
        if (isEmpty(type) || isEmpty(token) || isEmpty(openid)) {
            throw new ApiError(TOKEN_INVALID, "oauth", "授权已失效，请重新授权");
        }
        String key = type + ":" + openid;
        for (Account account : accounts) {
            if (key.equals(account.oauth)) {
                return checkLock(account);
            }
        }
        Account account = newAccount(type + "_" + openid, null, null, null);
        account.oauth = key;
        return account;
    }

    synchronized Map<String, Object> mobileLoginCode(String mobile, String captcha, String uuid) throws ApiError {
        checkCaptcha(uuid, captcha);
        if (find(mobile) == null) {
            throw new ApiError(MOBILE_NOT_REGISTERED, "sms", "该手机号尚未注册");
        }
        sendCode("login", mobile);
        return result();
    }

    synchronized Account mobileLogin(String mobile, String code) throws ApiError {
        useCode("login", mobile, code, true);
        return checkLock(find(mobile));
    }

    synchronized Map<String, Object> serverLoginCode(String mobile) throws ApiError {
        if (!isMobile(mobile)) {
            throw new ApiError(MOBILE_NOT_REGISTERED, "sms", "手机号格式不正确");
        }
        Map<String, Object> result = result();
        result.put("needsmsmo", smsUp ? 1 : 0);
        if (smsUp) {
            String code = String.valueOf(100000 + random.nextInt(900000));
            smsCodes.put(mobile, code);
            receivedSms.remove(mobile);
            result.put("damobile", serverMobile);
            result.put("code", Integer.valueOf(code));
        }
        return result;
    }

    /** Waits for the SMS from the mobile; null when none came in time. */
    synchronized Account serverLogin(String mobile, String code) throws ApiError, InterruptedException {
        long deadline = System.currentTimeMillis() + smsWaitMillis;
        while (!receivedSms.containsKey(mobile)) {
            long wait = deadline - System.currentTimeMillis();
            if (wait <= 0) {
                return null;
            }
            wait(wait);
        }
        String issued = smsCodes.get(mobile);
        if (issued == null || !issued.equals(code) || !issued.equals(receivedSms.remove(mobile))) {
            throw new ApiError(SMS_CONTENT_WRONG, "sms", "短信内容有误");
        }
        smsCodes.remove(mobile);
        Account account = find(mobile);
        return account == null ? newAccount(null, mobile, null, null) : checkLock(account);
    }

    synchronized Map<String, Object> mobileSignUpCode(String mobile, String captcha, String uuid) throws ApiError {
        checkCaptcha(uuid, captcha);
        if (find(mobile) != null) {
            throw new ApiError(MOBILE_REGISTERED, "signup", "该手机号已注册");
        }
        sendCode("signup", mobile);
        return result();
    }

    synchronized Map<String, Object> mobileSignUpCheck(String mobile, String code) throws ApiError {
        useCode("signup", mobile, code, false);
        return result();
    }

    synchronized Account mobileSignUp(String mobile, String code, String password) throws ApiError {
        if (find(mobile) != null) {
            throw new ApiError(MOBILE_REGISTERED, "signup", "该手机号已注册");
        }
        checkNewPassword(password, null);
        useCode("signup", mobile, code, true);
        return newAccount(null, mobile, null, password);
    }

    synchronized Account signUpByNick(String username, String password, String captcha, String uuid) throws ApiError {
        String drawn = captchas.remove(uuid);
        if (drawn == null || !drawn.equals(captcha)) {
            throw new ApiError(NICK_CAPTCHA_WRONG, "captcha", "验证码错误");
        }
        if (isEmpty(username)) {
            throw new ApiError(NICK_EMPTY, "signup", "请输入用户名");
        }
        if (username.length() < 4 || username.length() > 16) {
            throw new ApiError(NICK_LENGTH, "signup", "用户名长度应为4-16位");
        }
        if (username.contains("@")) {
            throw new ApiError(NICK_EMAIL, "signup", "用户名不能是邮箱");
        }
        if (!username.matches("[\\w\\u4e00-\\u9fa5]+")) {
            throw new ApiError(NICK_CHARACTERS, "signup", "用户名只能包含中文、字母、数字和下划线");
        }
        if (username.matches("\\d+")) {
            throw new ApiError(NICK_DIGITS, "signup", "用户名不能是纯数字");
        }
        if (find(username) != null) {
            throw new ApiError(NICK_TAKEN, "signup", "该用户名已被注册");
        }
        checkNewPassword(password, username);
        return newAccount(username, null, null, password);
    }

    synchronized Account shareLogin(String token) throws ApiError {
        Account account = token == null ? null : unlockTokens.remove(token);
        if (account != null) {
            account.lock = 0;
            return account;
        }
        account = token == null ? null : sessions.get(token);
        if (account == null) {
            throw new ApiError(TOKEN_INVALID, "token", "登录已失效，请重新登录");
        }
        return account;
    }

    synchronized Map<String, Object> resetPassword(String name, String password, String password2) throws ApiError {
        Account account = find(name);
        if (account == null) {
            throw new ApiError(USER_NOT_EXIST, "reset", "用户不存在");
        }
        if (password == null || !password.equals(password2)) {
            throw new ApiError(PASSWORDS_NOT_EQUAL, "reset", "两次输入的密码不一致");
        }
        checkNewPassword(password, account.username);
        account.password = password;
        return result();
    }

    private synchronized byte[] captcha(String uuid) {
        String text = String.format("%04d", random.nextInt(10000));
        captchas.put(uuid, text);
        return CaptchaPng.draw(text);
    }

    /** The unlock page: a mobile-locked account gets a one-time token for shareLogin. */
    private synchronized String reverify(String name) {
        Account account = find(name);
        if (account == null || account.lock != LOCKED_MOBILE) {
            return "/account/reverify/done?status=1";
        }
        String token = UUID.randomUUID().toString();
        unlockTokens.put(token, account);
        return "/account/reverify/done?token=" + token + "&status=0";
    }

    /** A device needs a correct captcha once it has made captchaAfter code or password requests. */
    private void checkCaptcha(String uuid, String captcha) throws ApiError {
        int made = riskyRequests.merge(String.valueOf(uuid), 1, Integer::sum) - 1;
        if (made < captchaAfter) {
            return;
        }
        if (isEmpty(captcha)) {
            throw new ApiError(CAPTCHA_REQUIRED, "captcha", "请输入图形验证码");
        }
        String drawn = captchas.remove(uuid);
        if (!captcha.equals(drawn)) {
            throw new ApiError(CAPTCHA_WRONG, "captcha", "图形验证码错误，请重新输入");
        }
    }

    private void sendCode(String purpose, String mobile) throws ApiError {
        long now = now();
        Code last = codes.get(purpose + ":" + mobile);
        if (last != null && now - last.sentAt < RESEND_MILLIS) {
            throw new ApiError(CODE_SENT_RECENTLY, "sms", "验证码已发送，请稍后再试");
        }
        List<Long> sends = codeSends.computeIfAbsent(mobile, m -> new ArrayList<>());
        sends.removeIf(sentAt -> now - sentAt >= DAY_MILLIS);
        if (sends.size() >= DAILY_CODES) {
            throw new ApiError(CODE_DAILY_LIMIT, "sms", "今日获取验证码次数已达上限");
        }
        sends.add(now);
        Code code = new Code(String.format("%06d", random.nextInt(1000000)), now);
        codes.put(purpose + ":" + mobile, code);
        lastSms.put(mobile, code.code);
    }

    private void useCode(String purpose, String mobile, String given, boolean consume) throws ApiError {
        Code code = codes.get(purpose + ":" + mobile);
        if (code == null || code.used || now() - code.sentAt >= CODE_LIFE_MILLIS) {
            throw new ApiError(CODE_EXPIRED, "sms", "验证码已失效，请重新获取");
        }
        if (!code.code.equals(given)) {
            if (++code.tries >= CODE_TRIES) {
                code.used = true;
                throw new ApiError(CODE_TRIED_OUT, "sms", "验证码错误次数过多，请重新获取");
            }
            throw new ApiError(CODE_WRONG, "sms", "验证码错误");
        }
        code.used = consume;
    }

    private static void checkNewPassword(String password, String username) throws ApiError {
        if (password == null || password.length() < 6 || password.length() > 32) {
            throw new ApiError(PASSWORD_LENGTH, "password", "密码长度应为6-32位");
        }
        if (password.chars().distinct().count() == 1) {
            throw new ApiError(PASSWORD_TOO_SIMPLE, "password", "密码过于简单");
        }
        if (password.equals(username)) {
            throw new ApiError(PASSWORD_IS_NICK, "password", "密码不能与用户名相同");
        }
    }

    private static Account checkLock(Account account) throws ApiError {
        switch (account.lock) {
            case LOCKED_UNION:
                throw new ApiError(LOCKED_UNION, "lock", "账户存在风险，已被冻结，请联系客服");
            case LOCKED_MOBILE:
                throw new ApiError(LOCKED_MOBILE, "lock", "账户异常，已被锁定");
            case LOCKED_EMAIL:
                throw new ApiError(LOCKED_EMAIL, "lock", "账户已被锁定，请查收邮件解锁");
            case BANNED_MOBILE:
                throw new ApiError(BANNED_MOBILE, "lock", "该手机号已被封禁，请联系客服");
            default:
                return account;
        }
    }

    private Account newAccount(String username, String mobile, String email, String password) {
        Account account = new Account();
        account.id = accounts.size() + 1;
        account.username = username == null ? "user" + account.id : username;
        account.mobile = mobile;
        account.email = email;
        account.password = password;
        accounts.add(account);
        return account;
    }

    private Account find(String name) {
        for (Account account : accounts) {
            if (name != null && (name.equals(account.username) || name.equals(account.mobile) || name.equals(account.email))) {
                return account;
            }
        }
        return null;
    }

    /** The user envelope, with a new session token, which shareLogin takes too. */
    private Map<String, Object> user(Account account) {
        String token = UUID.randomUUID().toString();
        synchronized (this) {
            sessions.put(token, account);
        }
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("id", account.id);
        user.put("username", account.username);
        user.put("mobile", account.mobile);
        user.put("email", account.email);
        user.put("token", token);
        return envelope("user", user);
    }

    private static Map<String, Object> data(Object data) {
        return envelope("data", data);
    }

    private static Map<String, Object> result() {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("success", true);
        return result;
    }

    private static Map<String, Object> envelope(String name, Object value) {
        Map<String, Object> envelope = new LinkedHashMap<>();
        envelope.put(name, value);
        return envelope;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static boolean isMobile(String s) {
        return s != null && s.matches("\\d{11}");
    }

    private static Map<String, String> parse(String form) {
        Map<String, String> params = new HashMap<>();
        if (form != null && !form.isEmpty()) {
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    static class Account {
        long id;
        String username;
        String mobile;
        String email;
        String password;
        String oauth;
        int lock;
    }

    static class Code {
        final String code;
        final long sentAt;
        int tries;
        boolean used;

        Code(String code, long sentAt) {
            this.code = code;
            this.sentAt = sentAt;
        }
    }

    static class ApiError extends Exception {
        final int code;
        final String type;

        ApiError(int code, String type, String message) {
            super(message);
            this.code = code;
            this.type = type;
        }
    }
}
