// Stand-in for the game's back-end server (test code): answers RequestAPI's paths over TLS from in-memory state.
package com.fenmevel.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

/**
 * One server per test JVM ({@link #get()}), on the port of "host" in src/main/assets/pridevio_config.json.
 * Tests change {@link #config}, {@link #replies}, {@link #carrierPhone}, call {@link #fail},
 * {@link #markPaid} and read {@link #received}, {@link #codes}, {@link #accounts}, {@link #orders}.
 */
public class StandInServer extends Dispatcher {
    private static StandInServer instance;

    public final MockWebServer server = new MockWebServer();
    /** e.g. https://localhost:18443/ */
    public final String baseUrl;
    /** Package config answered by /packages/detail and /packages/inited. */
    public JsonObject config;
    /** Fields added to every user answer (e.g. redpack_popup, is_white). */
    public JsonObject userExtra;
    /** A result a test sets for a path, answered instead of the computed one. */
    public final Map<String, JsonElement> replies = new HashMap<>();
    /** A body a test sets for a path, answered as it is, not as JSON. */
    public final Map<String, String> bodies = new HashMap<>();
    /** Accounts by uid. */
    public final Map<String, Account> accounts = new LinkedHashMap<>();
    /** The last verification code issued, by phone number. */
    public final Map<String, String> codes = new HashMap<>();
    /** Orders by out_trade_no. */
    public final Map<String, JsonObject> orders = new LinkedHashMap<>();
    /** The number the carrier gives for a one-tap token; null makes one-tap fail. */
    public String carrierPhone;
    private final Map<String, List<Map<String, String>>> received = new HashMap<>();
    private final Map<String, String> errors = new HashMap<>();
    private final Random random = new Random();
    private int seq;

    public static class Account {
        public String uid, username, password = "", mobile = "", token = "", realname = "", idcard = "", dyToken = "";
        public int isauth, age = -1, logins;
        /** Seconds of play a minor has left today. */
        public long remain = 3600, lastBeat;
        public boolean regReported;
    }

    public static synchronized StandInServer get() {
        // Each Robolectric sandbox loads this class anew: the last one started owns the port.
        Object running = System.getProperties().get(StandInServer.class.getName());
        if (instance == null || running != instance.server) {
            try {
                if (running != null) running.getClass().getMethod("shutdown").invoke(running);
                String host = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("src/main/assets/pridevio_config.json")),
                        StandardCharsets.UTF_8)).getAsJsonObject().get("host").getAsString();
                instance = new StandInServer(Integer.parseInt(host.substring(host.lastIndexOf(':') + 1)));
            } catch (Exception e) {
                throw new IllegalStateException("stand-in server did not start", e);
            }
        }
        return instance;
    }

    private StandInServer(int port) throws Exception {
        HeldCertificate cert = new HeldCertificate.Builder().addSubjectAlternativeName("localhost").build();
        server.useHttps(new HandshakeCertificates.Builder().heldCertificate(cert).build().sslSocketFactory(), false);
        // The test JVM trusts the certificate through a trust store of its own.
        KeyStore trust = KeyStore.getInstance("JKS");
        trust.load(null, null);
        trust.setCertificateEntry("stand-in", cert.certificate());
        File file = File.createTempFile("stand-in-trust", ".jks");
        file.deleteOnExit();
        try (OutputStream out = new FileOutputStream(file)) {
            trust.store(out, "changeit".toCharArray());
        }
        System.setProperty("javax.net.ssl.trustStore", file.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
        System.setProperty("javax.net.ssl.trustStoreType", "JKS");
        baseUrl = "https://localhost:" + port + "/";
        reset();
        Logger.getLogger(MockWebServer.class.getName()).setLevel(Level.WARNING);
        server.setDispatcher(this);
        server.start(port);
        System.getProperties().put(StandInServer.class.getName(), server);
    }

    /** Forgets every account, code, order, record and test setting. */
    public synchronized void reset() {
        config = JsonParser.parseString("{'authtype':3,'ofilog':0,'ofipay':0,'vivo_actived':0,'cppf':'pridevio','cppfid':'0',"
                + "'float_icon':'','indent_icon':'','h5centerurl':'','pointsurl':'','ui_logo':'','share_wxAppId':'','share_wxAppKey':'',"
                + "'before_notice':{'state':0},'after_notice':{'state':0},'rapid':{'appid':''},"
                + "'privacy':'" + baseUrl + "page/privacy','protocol':'" + baseUrl + "page/protocol'}").getAsJsonObject();
        userExtra = new JsonObject();
        carrierPhone = "13800138000";
        replies.clear();
        bodies.clear();
        accounts.clear();
        codes.clear();
        orders.clear();
        received.clear();
        errors.clear();
    }

    /** What each request to path (e.g. "/comapi", "/Channel/talk/1001") carried: its params and "header_token". */
    public synchronized List<Map<String, String>> received(String path) {
        return new ArrayList<>(received.getOrDefault(path, new ArrayList<>()));
    }

    /** Makes path answer code 500 with msg; a null msg ends it. */
    public synchronized void fail(String path, String msg) {
        if (msg == null) errors.remove(path);
        else errors.put(path, msg);
    }

    public synchronized void markPaid(String orderId) {
        orders.get(orderId).addProperty("status", 1);
    }

    /** The account whose username or mobile is name, or null. */
    public synchronized Account account(String name) {
        for (Account a : accounts.values()) {
            if (a.username.equals(name) || a.mobile.equals(name)) return a;
        }
        return null;
    }

    @Override
    public synchronized MockResponse dispatch(RecordedRequest request) {
        try {
            return answer(request);
        } catch (RuntimeException e) {
            return error(400, "请求无效: " + e);
        }
    }

    private MockResponse answer(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        String path = url.encodedPath();
        if (path.startsWith("/page/")) {
            return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8")
                    .setBody("<html><body><h3>stand-in page</h3><p>" + url.encodedPath() + "?" + url.encodedQuery() + "</p></body></html>");
        }
        Map<String, String> p = new TreeMap<>();
        for (String name : url.queryParameterNames()) p.put(name, url.queryParameter(name));
        String body = request.getBody().readUtf8();
        if (body.contains("=")) {
            HttpUrl form = HttpUrl.get("http://form/?" + body);
            for (String name : form.queryParameterNames()) p.put(name, form.queryParameter(name));
        }
        String envkeydata = p.remove("envkeydata");
        if (envkeydata != null) {
            JsonObject data = JsonParser.parseString(new String(Base64.getDecoder().decode(envkeydata.replace(' ', '+')),
                    StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : data.entrySet()) {
                p.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
            }
        }
        String sign = p.remove("sign");
        StringBuilder signed = new StringBuilder();
        for (Map.Entry<String, String> e : p.entrySet()) {
            signed.append(signed.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(e.getValue());
        }
        String token = request.getHeader("token");
        Map<String, String> record = new TreeMap<>(p);
        if (token != null) record.put("header_token", token);
        received.computeIfAbsent(path, k -> new ArrayList<>()).add(record);
        String key = path.replaceAll("^(/users/channelLogin|/notifys/channel|/Channel/talk)/.*", "$1");
        String arg = path.substring(key.length()).replaceFirst("/", "");
        if (sign != null && envkeydata != null && !sign.equals(md5(signed.toString()))) return error(403, "签名错误");
        if (errors.containsKey(path)) return error(500, errors.get(path));
        if (replies.containsKey(path)) return ok(replies.get(path));
        if (bodies.containsKey(path)) return new MockResponse().setBody(bodies.get(path));
        Account a = null;
        for (Account each : accounts.values()) {
            if (token != null && token.equals(each.token)) a = each;
        }
        if (a == null && key.matches("/users/(auths|remainTime|cancel|bind|retrybind|unbind|resetPwd|dyBind)|/douyin/.*|/orders/.*|/notifys/channel")) {
            return error(401, "登录已失效，请重新登录");
        }
        String username = p.getOrDefault("username", "");
        switch (key) {
            case "/packages/detail":
            case "/packages/inited":
                return ok(config.deepCopy());
            case "/users/sendVerifyCode":
                if (!username.matches("1\\d{10}")) return error(400, "手机号格式错误");
                codes.put(username, String.format("%06d", random.nextInt(1000000)));
                System.out.println("[stand-in server] verify code for " + username + ": " + codes.get(username));
                return ok(new JsonObject());
            case "/users/reg":
                if (username.isEmpty() || p.getOrDefault("password", "").length() < 6) return error(400, "账号不能为空，密码不少于6位");
                if (account(username) != null) return error(400, "账号已存在");
                return ok(signIn(create(username, p.get("password"), "")));
            case "/users/random":
                JsonObject random = new JsonObject();
                random.addProperty("username", "yj" + (100000 + this.random.nextInt(900000)));
                random.addProperty("password", UUID.randomUUID().toString().substring(0, 8));
                return ok(random);
            case "/users/login":
                if ("mobile".equals(p.get("type"))) {
                    if (!checkCode(username, p.get("verify"))) return error(400, "验证码错误");
                    a = account(username) != null ? account(username) : create(username, "", username);
                } else if (username.isEmpty()) {
                    a = accounts.get(p.getOrDefault("uid", ""));
                    if (a == null) return error(400, "账号不存在");
                } else {
                    a = account(username);
                    if (a == null || !a.password.equals(p.get("password"))) return error(400, "账号或密码错误");
                }
                return ok(signIn(a));
            case "/users/rapid":
                if (carrierPhone == null || !p.getOrDefault("token", "").equals("token-" + carrierPhone)) return error(400, "本机号码认证失败");
                return ok(signIn(account(carrierPhone) != null ? account(carrierPhone) : create(carrierPhone, "", carrierPhone)));
            case "/users/wxLogin":
                String wx = "wx_" + p.getOrDefault("code", "");
                return ok(signIn(account(wx) != null ? account(wx) : create(wx, "", "")));
            case "/users/channelLogin":
                if (p.getOrDefault("data", "").isEmpty()) return error(400, "渠道数据为空");
                String name = arg + "_" + md5(p.get("data")).substring(0, 10);
                a = account(name) != null ? account(name) : create(name, "", "");
                JsonObject user = signIn(a);
                JsonObject channel = new JsonObject();
                channel.addProperty("openId", name);
                channel.addProperty("accessToken", UUID.randomUUID().toString());
                channel.addProperty("chid", p.getOrDefault("chid", ""));
                user.add("channel_data", channel);
                return ok(user);
            case "/users/forgetPwd":
                a = account(username);
                if (a == null || !checkCode(a.mobile, p.get("verify"))) return error(400, "账号或验证码错误");
                a.password = p.getOrDefault("password", "");
                return ok(new JsonObject());
            case "/comapi":
                if (!p.containsKey("act")) return error(400, "缺少act");
                return ok(new JsonObject());
            case "/Channel/talk":
                if (!arg.equals(p.get("pkgid"))) return error(400, "pkgid不符");
                return ok(new JsonObject());
            case "/Sdkcallback/getReg":
                a = a != null ? a : accounts.get(p.getOrDefault("uid", ""));
                JsonObject reg = new JsonObject();
                reg.addProperty("isReg", a != null && a.logins == 1 && !a.regReported ? 1 : 0);
                if (a != null) a.regReported = true;
                return ok(reg);
            case "/packages/shopDetail":
                JsonObject shop = new JsonObject();
                shop.addProperty("status", 1);
                shop.addProperty("url", baseUrl + "page/shop");
                return ok(shop);
            case "/packages/floatingWindow":
                JsonObject window = new JsonObject();
                window.addProperty("status", 1);
                return ok(window);
            case "/RedPack/popup":
                return ok(JsonParser.parseString("{'status':0,'list':[]}"));
            case "/packages/vivoActived":
            case "/packages/poped":
                return ok(new JsonObject());
            case "/users/auths":
                String card = p.getOrDefault("idcard", "");
                if (p.getOrDefault("realname", "").isEmpty() || !card.matches("\\d{17}[\\dXx]")) return error(400, "请输入正确的姓名和身份证号");
                try {
                    a.age = Period.between(LocalDate.parse(card.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE), LocalDate.now()).getYears();
                } catch (Exception e) {
                    return error(400, "身份证号出生日期有误");
                }
                a.isauth = 1;
                a.realname = p.get("realname");
                a.idcard = card;
                JsonObject auth = user(a);
                auth.addProperty("un_adult", a.age < 18 ? 1 : 0);
                auth.addProperty("clicking", 0);
                auth.addProperty("remain_time", a.age < 18 ? a.remain : 0);
                auth.addProperty("msg", "");
                return ok(auth);
            case "/users/remainTime":
                long now = System.currentTimeMillis() / 1000;
                if (a.age >= 0 && a.age < 18 && a.lastBeat > 0) a.remain = Math.max(0, a.remain - (now - a.lastBeat));
                a.lastBeat = now;
                boolean minor = a.age >= 0 && a.age < 18;
                JsonObject beat = new JsonObject();
                beat.addProperty("clicking", minor && a.remain == 0 ? 1 : 0);
                beat.addProperty("remain_time", minor ? a.remain : 0);
                beat.addProperty("un_adult", minor ? 1 : 0);
                beat.addProperty("msg", minor && a.remain == 0 ? "您今日的游戏时间已用完，请注意休息" : "");
                return ok(beat);
            case "/users/cancel":
                accounts.remove(a.uid);
                return ok(new JsonObject());
            case "/users/bind":
            case "/users/retrybind":
                if (!checkCode(p.get("value"), p.get("verify"))) return error(400, "验证码错误");
                a.mobile = p.get("value");
                return ok(user(a));
            case "/users/unbind":
                a.mobile = "";
                return ok(user(a));
            case "/users/resetPwd":
                if (!a.password.equals(p.get("oldpassword"))) return error(400, "原密码错误");
                a.password = p.getOrDefault("password", "");
                return ok(new JsonObject());
            case "/users/dyBind":
            case "/douyin/accessToken":
            case "/douyin/authorize":
                a.dyToken = UUID.randomUUID().toString();
                return ok(user(a));
            case "/orders/create":
            case "/orders/createChannelOrder":
                try {
                    if (new BigDecimal(p.getOrDefault("money", "")).signum() <= 0) return error(400, "金额错误");
                } catch (NumberFormatException e) {
                    return error(400, "金额错误");
                }
                JsonObject order = new JsonObject();
                order.addProperty("out_trade_no", "SO" + System.currentTimeMillis() + (++seq));
                order.addProperty("uid", a.uid);
                order.addProperty("money", new BigDecimal(p.get("money")));
                order.addProperty("productid", p.getOrDefault("productid", ""));
                order.addProperty("productname", p.getOrDefault("productname", ""));
                order.addProperty("roleid", p.getOrDefault("roleid", ""));
                order.addProperty("chid", p.getOrDefault("chid", ""));
                order.addProperty("status", 0);
                orders.put(order.get("out_trade_no").getAsString(), order);
                return ok(payBean(order));
            case "/notifys/channel":
            case "/orders/getOrder":
                JsonObject known = orders.get(p.getOrDefault("out_trade_no", ""));
                if (known == null || !a.uid.equals(known.get("uid").getAsString())) return error(400, "订单不存在");
                if (key.equals("/notifys/channel")) return ok(payBean(known));
                JsonObject result = known.deepCopy();
                result.addProperty("is_report", known.get("status").getAsInt());
                if (!result.has("report_times")) result.addProperty("report_times", 1); // a test may set it on the order
                result.addProperty("dtorid", known.get("out_trade_no").getAsString());
                return ok(result);
            default:
                return error(404, "unknown path " + path);
        }
    }

    private Account create(String username, String password, String mobile) {
        Account a = new Account();
        a.uid = String.valueOf(10000 + accounts.size() + (++seq));
        a.username = username;
        a.password = password;
        a.mobile = mobile;
        accounts.put(a.uid, a);
        return a;
    }

    private JsonObject signIn(Account a) {
        a.logins++;
        a.token = UUID.randomUUID().toString().replace("-", "");
        return user(a);
    }

    private JsonObject user(Account a) {
        JsonObject u = JsonParser.parseString("{'zone':'1','douyinOpenGame':'','redpack_popup':0,'redpack_popup_url':'','is_white':0}").getAsJsonObject();
        u.addProperty("uid", a.uid);
        u.addProperty("username", a.username);
        u.addProperty("password", a.password);
        u.addProperty("mobile", a.mobile);
        u.addProperty("token", a.token);
        u.addProperty("sign", md5(a.uid + a.username + a.token));
        u.addProperty("reg_cppfid", config.get("cppfid").getAsString());
        u.addProperty("isfst", a.logins == 1 ? 1 : 0);
        u.addProperty("isauth", a.isauth);
        u.addProperty("access_token", a.dyToken);
        u.addProperty("regtime", a.uid);
        u.addProperty("gregtime", a.uid);
        JsonObject auth = new JsonObject();
        auth.addProperty("age", a.age);
        auth.addProperty("realname", a.realname);
        auth.addProperty("card", a.idcard);
        u.add("auth", auth);
        for (Map.Entry<String, JsonElement> e : userExtra.entrySet()) u.add(e.getKey(), e.getValue());
        return u;
    }

    private JsonObject payBean(JsonObject order) {
        JsonObject bean = order.deepCopy();
        bean.addProperty("pay_status", order.get("status").getAsInt());
        bean.addProperty("pay_url", baseUrl + "page/pay?out_trade_no=" + order.get("out_trade_no").getAsString());
        return bean;
    }

    /** A code is good once, for the number it was sent to. */
    private boolean checkCode(String phone, String code) {
        return phone != null && code != null && code.equals(codes.get(phone)) && codes.remove(phone) != null;
    }

    private static MockResponse ok(JsonElement result) {
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(json(200, "ok", result));
    }

    private static MockResponse error(int code, String msg) {
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(json(code, msg, null));
    }

    private static String json(int code, String msg, JsonElement result) {
        JsonObject json = new JsonObject();
        json.addProperty("code", code);
        json.addProperty("msg", msg);
        if (result != null) json.add("result", result);
        return json.toString();
    }

    static String md5(String s) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
