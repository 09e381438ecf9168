// Stands in for the app's backend server (and the update check's config URL): one endpoint on any path,
// the operation chosen by the "method" field, in-memory state, fixed data from data.json beside this class.
package com.bralario.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

public class StubServer {

    static class Area { String area_id, area_name; List<Area> children; }
    static class Kind { int cat_id; String cat_name; List<Map<String, String>> ads; List<Kind> subcats; }
    static class Type { int type_id; String type_name; }
    static class Level { int catid; String catname; int pushcount1, addcount, pushcount2; }
    static class Term { int timeid; String timename; }
    static class Price { int catid, timeid; String price; }
    static class Agent { String area_id, title, tel; }
    static class Store {
        int merchant_id, cat_id, is_recommend;
        String title, tel, address, business, introduction, province, city, district, latitude, longitude, picurl, linkurl, owner;
    }
    static class Info {
        int info_id, type_id, catid1, catid2, catid;
        String title, picurl, tel, content, province, city, district, addtime, owner;
    }
    static class Data {
        Map<String, String> config, pages, share, pay;
        List<Map<String, String>> banners, payments;
        List<Area> areas;
        List<Agent> agents;
        List<Kind> industries, kinds;
        List<Type> types;
        int default_level;
        List<Level> levels;
        List<Term> terms;
        List<Price> prices;
        String vip_text;
        List<Store> stores;
        List<Info> infos;
    }
    static class User {
        String mobile, nickname, password, referrals_code, usercode, device_id, picurl = "";
        int level, published;
        Set<Integer> selected = new HashSet<>();
        Map<Integer, String> held = new LinkedHashMap<>();
        List<Integer> clearing = new ArrayList<>();
    }
    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private static final Pattern IMG = Pattern.compile("/img/(\\d+)\\.jpg");
    private static final Pattern QR = Pattern.compile("/qr/(\\d+)\\.png");
    private final HttpServer server;
    private final String base;
    private final Data data;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Random random = new SecureRandom();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, User> tokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, Area> areaById = new HashMap<>();
    private final Map<String, String> parentOf = new HashMap<>();
    private final List<byte[]> images = new ArrayList<>();
    private final List<Map<String, Object>> orders = new ArrayList<>();
    private final List<Map<String, Object>> applications = new ArrayList<>();
    private int nextStore, nextInfo, nextUser = 100001, nextOrder = 1;
    private String msg;

    private StubServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        data = gson.fromJson(readData().replace("{base}", base), Data.class);
        for (Area a : data.areas) index(a, "0");
        for (Store s : data.stores) nextStore = Math.max(nextStore, s.merchant_id);
        for (Info i : data.infos) nextInfo = Math.max(nextInfo, i.info_id);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server on 127.0.0.1; port 0 takes any free port. */
    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("StubServer listening on " + s.url());
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** "http://127.0.0.1:PORT/", the value for the bralario.server property. */
    public String url() {
        return base + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The last code sent to this mobile and not yet used, or null. */
    public synchronized String smsCode(String mobile) {
        return codes.get(mobile);
    }

    /** Changes one value of the system.config.get reply, e.g. ("app_ver", "99"). */
    public synchronized void setConfig(String key, String value) {
        data.config.put(key, value);
    }

    /** Registers a user directly and returns a token for it. */
    public synchronized String addUser(String mobile, String nickname, String password) {
        return (String) ((Map) register(mobile, nickname, password, "", null)).get("token");
    }

    /** What the server holds for a user: nickname, usercode, referrals_code, picurl, level, published, held numbers, selected ids. */
    public synchronized Map<String, Object> userData(String mobile) {
        User u = users.get(mobile);
        return u == null ? null : map("mobile", u.mobile, "nickname", u.nickname, "usercode", u.usercode, "referrals_code", u.referrals_code,
                "device_id", u.device_id, "picurl", u.picurl, "level", u.level, "published", u.published,
                "held", new ArrayList<>(u.held.values()), "selected", new ArrayList<>(u.selected));
    }

    public synchronized List<Map<String, Object>> orders() {
        return new ArrayList<>(orders);
    }

    public synchronized List<Map<String, Object>> applications() {
        return new ArrayList<>(applications);
    }

    /** A test's own call: marks the order paid and gives its user the order's VIP level. */
    public synchronized void markPaid(String orderSn) {
        for (Map<String, Object> o : orders) {
            if (o.get("order_sn").equals(orderSn)) {
                o.put("status", "paid");
                users.get((String) o.get("mobile")).level = (Integer) o.get("catid");
            }
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Matcher img = IMG.matcher(path), qr = QR.matcher(path);
        if (img.matches()) {
            int n = Integer.parseInt(img.group(1));
            byte[] b;
            synchronized (this) {
                b = n >= 1 && n <= images.size() ? images.get(n - 1) : null;
            }
            send(ex, b == null ? 404 : 200, "image/jpeg", b == null ? new byte[0] : b);
        } else if (qr.matches()) {
            byte[] b = inviteQr(qr.group(1));
            send(ex, b == null ? 404 : 200, "image/png", b == null ? new byte[0] : b);
        } else if (path.startsWith("/page/")) {
            String page = data.pages.get(path.substring(6));
            send(ex, page == null ? 404 : 200, "text/html; charset=utf-8", page == null ? new byte[0] : page.getBytes(StandardCharsets.UTF_8));
        } else {
            Map<String, String> p = form(ex.getRequestURI().getRawQuery());
            if ("POST".equals(ex.getRequestMethod())) {
                p.putAll(form(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8)));
            }
            send(ex, 200, "application/json; charset=utf-8", gson.toJson(reply(p)).getBytes(StandardCharsets.UTF_8));
        }
    }

    private synchronized Map<String, Object> reply(Map<String, String> p) {
        Map<String, Object> r = new LinkedHashMap<>();
        msg = "成功";
        try {
            Object result = dispatch(s(p, "method"), p);
            r.put("error", 0);
            r.put("msg", msg);
            r.put("result", result);
        } catch (Fail f) {
            r.put("error", f.code);
            r.put("msg", f.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            r.put("error", 500);
            r.put("msg", "服务器错误: " + e);
        }
        return r;
    }

    private Object dispatch(String method, Map<String, String> p) {
        switch (method) {
            case "system.sms.post":
                return sendSms(s(p, "mobile_phone"));
            case "user.register":
                return register(s(p, "mobile_phone"), s(p, "nickname"), s(p, "password"), s(p, "referrals_code"), s(p, "sms_code"));
            case "user.login":
                return login(p);
            case "user.password.reset":
                return resetPassword(p);
            case "system.config.get":
                return new LinkedHashMap<>(data.config);
            case "industry.list":
                user(p, false);
                return data.industries;
            case "area.list":
                return areaList(s(p, "parent_id"));
            case "area.tree":
                user(p, false);
                return data.areas;
            case "user.info.get":
                return userInfo(user(p, true));
            case "user.info.update":
                return updateInfo(user(p, true), p);
            case "image.upload":
                return upload(user(p, true), s(p, "image"));
            case "home.get":
                return home(user(p, false));
            case "store.list":
                return storeList(user(p, false), p);
            case "store.detail":
                user(p, false);
                return storeDetail(store(num(p, "merchant_id")));
            case "store.data.get":
                return storeData(storeOf(user(p, true)));
            case "store.publish":
                return publishStore(user(p, true), p);
            case "kind.list":
                user(p, false);
                return data.kinds;
            case "info.types":
                return types(s(p, "info_id").isEmpty() ? null : info(num(p, "info_id")));
            case "info.publish":
                return saveInfo(user(p, true), p, null);
            case "info.edit": {
                User u = user(p, true);
                return saveInfo(u, p, mine(u, p));
            }
            case "info.list":
                user(p, false);
                return infoList(p);
            case "info.detail":
                user(p, false);
                return infoDetail(info(num(p, "info_id")));
            case "info.mine":
                return myInfos(user(p, true), p);
            case "info.mine.detail":
                return map("info", infoFull(mine(user(p, true), p)));
            case "info.delete":
                data.infos.remove(mine(user(p, true), p));
                msg = "删除成功";
                return null;
            case "phone.add":
                return addPhone(user(p, true), p);
            case "phone.clear":
                return clearPhone(user(p, true));
            case "phone.update":
                return updatePhone(user(p, true));
            case "agent.apply":
                return apply(user(p, true), p);
            case "vip.get":
                user(p, false);
                return map("txtinfo", data.vip_text, "usercat", data.levels.stream().filter(l -> l.catid != data.default_level).collect(Collectors.toList()),
                        "usertime", data.terms, "payment", data.payments);
            case "vip.price":
                user(p, false);
                return map("price", price(num(p, "catid"), num(p, "timeid")).price);
            case "vip.pay":
                return pay(user(p, true), p);
            default:
                throw new Fail(1, "未知的接口: " + method);
        }
    }

    // ---- users

    private Object sendSms(String mobile) {
        if (!mobile.matches("1\\d{10}")) throw new Fail(1, "请输入正确的手机号");
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile, code);
        System.out.println("[StubServer] SMS to " + mobile + ": 验证码 " + code);
        msg = "验证码已发送";
        return null;
    }

    private void checkCode(String mobile, String code) {
        if (code.isEmpty() || !code.equals(codes.get(mobile))) throw new Fail(1, "验证码错误");
        codes.remove(mobile);
    }

    private Object register(String mobile, String nickname, String password, String referral, String code) {
        if (!mobile.matches("1\\d{10}")) throw new Fail(1, "请输入正确的手机号");
        if (users.containsKey(mobile)) throw new Fail(1, "该手机号已注册");
        if (nickname.isEmpty() || password.isEmpty()) throw new Fail(1, "请输入昵称和密码");
        if (!referral.isEmpty() && users.values().stream().noneMatch(x -> x.usercode.equals(referral))) throw new Fail(1, "邀请码不存在");
        if (code != null) checkCode(mobile, code);
        User u = new User();
        u.mobile = mobile;
        u.nickname = nickname;
        u.password = hash("SHA-256", password);
        u.referrals_code = referral;
        u.usercode = String.valueOf(nextUser++);
        u.level = data.default_level;
        users.put(mobile, u);
        msg = "注册成功";
        return map("token", newToken(u), "usercode", u.usercode);
    }

    private Object login(Map<String, String> p) {
        User u = users.get(s(p, "mobile_phone"));
        if (u == null || !u.password.equals(hash("SHA-256", s(p, "password")))) throw new Fail(1, "手机号或密码错误");
        u.device_id = s(p, "device_id");
        msg = "登录成功";
        return map("token", newToken(u));
    }

    private Object resetPassword(Map<String, String> p) {
        String mobile = s(p, "mobile_phone");
        User u = users.get(mobile);
        if (u == null) throw new Fail(1, "该手机号未注册");
        if (s(p, "password").isEmpty()) throw new Fail(1, "请输入密码");
        checkCode(mobile, s(p, "sms_code"));
        u.password = hash("SHA-256", s(p, "password"));
        tokens.values().removeIf(x -> x == u);
        msg = "密码已重置";
        return map("token", newToken(u));
    }

    private String newToken(User u) {
        String t = new BigInteger(130, random).toString(32);
        tokens.put(t, u);
        return t;
    }

    private User user(Map<String, String> p, boolean need) {
        String t = s(p, "token");
        if (t.isEmpty()) {
            if (need) throw new Fail(2, "请先登录");
            return null;
        }
        User u = tokens.get(t);
        if (u == null) throw new Fail(2, "登录已失效,请重新登录");
        return u;
    }

    private Level level(int catid) {
        for (Level l : data.levels) if (l.catid == catid) return l;
        throw new Fail(1, "会员等级不存在");
    }

    private Object userInfo(User u) {
        Level lv = level(u.level);
        Store s = storeOf(u);
        Map<String, Object> info = map("picurl", u.picurl, "username", u.nickname, "catname", lv.catname, "usercode", u.usercode, "qrcode", base + "/qr/" + u.usercode + ".png",
                "pushcount1", lv.pushcount1, "addcount", lv.addcount, "pushcount2", lv.pushcount2,
                "surplus_addcount", Math.max(0, lv.addcount - u.held.size()), "surplus_pushcount", Math.max(0, lv.pushcount2 - u.published));
        return map("merchant", map("province", s == null ? "" : s.province, "city", s == null ? "" : s.city, "district", s == null ? "" : s.district),
                "userinfo", info, "share", share(u));
    }

    private Object updateInfo(User u, Map<String, String> p) {
        if (s(p, "username").isEmpty()) throw new Fail(1, "请输入昵称");
        u.nickname = s(p, "username");
        if (!s(p, "picurl").isEmpty()) u.picurl = s(p, "picurl");
        msg = "更新成功";
        return null;
    }

    private Object upload(User u, String image) {
        int i = image.indexOf(";base64,");
        if (!image.startsWith("data:image/") || i < 0) throw new Fail(1, "图片格式不正确");
        try {
            images.add(Base64.getMimeDecoder().decode(image.substring(i + 8)));
        } catch (IllegalArgumentException e) {
            throw new Fail(1, "图片数据有误");
        }
        return map("url", base + "/img/" + images.size() + ".jpg");
    }

    /** A PNG QR code of the user's invite link, or null for an unknown usercode. */
    private byte[] inviteQr(String usercode) throws IOException {
        String link;
        synchronized (this) {
            User u = users.values().stream().filter(x -> x.usercode.equals(usercode)).findFirst().orElse(null);
            if (u == null) return null;
            link = (String) share(u).get("share_url");
        }
        try {
            BitMatrix m = new QRCodeWriter().encode(link, BarcodeFormat.QR_CODE, 200, 200);
            BufferedImage image = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < m.getHeight(); y++) {
                for (int x = 0; x < m.getWidth(); x++) image.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (WriterException e) {
            throw new IOException(e);
        }
    }

    private Map<String, Object> share(User u) {
        Map<String, Object> m = new LinkedHashMap<>(data.share);
        if (u != null) m.put("share_url", data.share.get("share_url") + "?code=" + u.usercode);
        return m;
    }

    // ---- areas

    private void index(Area a, String parent) {
        if (a.children == null) a.children = new ArrayList<>();
        areaById.put(a.area_id, a);
        parentOf.put(a.area_id, parent);
        for (Area c : a.children) index(c, a.area_id);
    }

    private Object areaList(String parent) {
        Area a = areaById.get(parent);
        if (a == null && !parent.isEmpty() && !parent.equals("0")) throw new Fail(1, "地区不存在");
        List<Object> r = new ArrayList<>();
        for (Area c : a == null ? data.areas : a.children) r.add(map("area_id", c.area_id, "area_name", c.area_name));
        return r;
    }

    private void checkArea(String province, String city, String district, String error) {
        if (!areaById.containsKey(district) || !city.equals(parentOf.get(district)) || !province.equals(parentOf.get(city))
                || !"0".equals(parentOf.get(province))) {
            throw new Fail(1, error);
        }
    }

    private String name(String areaId) {
        Area a = areaById.get(areaId);
        return a == null ? "" : a.area_name;
    }

    // ---- stores

    private Store store(int id) {
        for (Store s : data.stores) if (s.merchant_id == id) return s;
        throw new Fail(1, "商家不存在");
    }

    private Store storeOf(User u) {
        for (Store s : data.stores) if (u.mobile.equals(s.owner)) return s;
        return null;
    }

    private List<Store> stores() {
        List<Store> l = new ArrayList<>(data.stores);
        l.sort(Comparator.comparingInt((Store s) -> s.merchant_id).reversed());
        return l;
    }

    private Object row(Store s, User u) {
        return map("merchant_id", s.merchant_id, "title", s.title, "tel", s.tel, "is_selected", u != null && u.selected.contains(s.merchant_id) ? 1 : 2);
    }

    private Object home(User u) {
        List<Object> list = new ArrayList<>();
        for (Store s : stores()) if (list.size() < 10) list.add(row(s, u));
        return map("focus", data.banners, "list", list, "share", share(u));
    }

    private Object storeList(User u, Map<String, String> p) {
        String cat = s(p, "cat_id"), area = s(p, "area_id"), keyword = s(p, "keyword");
        List<Store> found = new ArrayList<>();
        for (Store s : stores()) {
            if (!cat.isEmpty() && !cat.equals(String.valueOf(s.cat_id))) continue;
            if (!area.isEmpty() && !area.equals(s.province) && !area.equals(s.city) && !area.equals(s.district)) continue;
            if (!(s.title + " " + s.business + " " + s.address + " " + s.introduction).contains(keyword)) continue;
            found.add(s);
        }
        List<Object> list = new ArrayList<>();
        for (Store s : page(found, p)) list.add(row(s, u));
        return map("agent", agent(area), "list", list);
    }

    private Object agent(String area) {
        for (String a = area; parentOf.containsKey(a); a = parentOf.get(a)) {
            for (Agent g : data.agents) if (g.area_id.equals(a)) return map("title", g.title, "tel", g.tel);
        }
        return map("title", "", "tel", "");
    }

    private String industry(int catId) {
        for (Kind k : data.industries) if (k.cat_id == catId) return k.cat_name;
        return null;
    }

    private Object storeDetail(Store s) {
        User owner = s.owner == null ? null : users.get(s.owner);
        Map<String, Object> info = map("is_recommend", s.is_recommend, "linkurl", nz(s.linkurl), "userpic", owner == null ? "" : owner.picurl,
                "picurl", nz(s.picurl), "title", s.title, "address", nz(s.address), "catname", nz(industry(s.cat_id)),
                "provincename", name(s.province), "cityname", name(s.city), "districtname", name(s.district),
                "business", nz(s.business), "tel", nz(s.tel), "introduction", nz(s.introduction), "latitude", s.latitude, "longitude", s.longitude);
        return map("info", info, "share", map("share_tit", s.title, "share_des", nz(s.business), "share_img", nz(s.picurl),
                "share_url", data.share.get("share_url") + "?merchant_id=" + s.merchant_id));
    }

    private Object storeData(Store s) {
        boolean none = s == null;
        if (none) s = new Store();
        return map("picurl", nz(s.picurl), "cat_id", s.cat_id, "title", nz(s.title), "tel", nz(s.tel), "address", nz(s.address),
                "business", nz(s.business), "introduction", nz(s.introduction), "province", nz(s.province), "city", nz(s.city),
                "district", nz(s.district), "provincename", name(s.province), "cityname", name(s.city), "districtname", name(s.district),
                "latitude", nz(s.latitude), "longitude", nz(s.longitude));
    }

    private Object publishStore(User u, Map<String, String> p) {
        int cat = num(p, "cat_id");
        if (industry(cat) == null) throw new Fail(1, "请选择行业");
        checkArea(s(p, "province"), s(p, "city"), s(p, "district"), "请选择地区");
        for (String k : new String[]{"title", "tel", "address", "picurl"}) {
            if (s(p, k).isEmpty()) throw new Fail(1, k.equals("picurl") ? "请上传店铺图片" : "请填写完整的店铺信息");
        }
        Store s = storeOf(u);
        if (s == null) {
            s = new Store();
            s.merchant_id = ++nextStore;
            s.owner = u.mobile;
            data.stores.add(s);
        }
        s.cat_id = cat;
        s.title = s(p, "title");
        s.tel = s(p, "tel");
        s.business = s(p, "business");
        s.introduction = s(p, "introduction");
        s.province = s(p, "province");
        s.city = s(p, "city");
        s.district = s(p, "district");
        s.address = s(p, "address");
        s.longitude = coordinate(s(p, "longitude"));
        s.latitude = coordinate(s(p, "latitude"));
        s.picurl = s(p, "picurl");
        msg = "发布成功";
        return map("merchant_id", s.merchant_id);
    }

    private static String coordinate(String v) {
        try {
            Double.parseDouble(v);
            return v;
        } catch (NumberFormatException e) {
            return "0";
        }
    }

    // ---- promotions

    private Info info(int id) {
        for (Info i : data.infos) if (i.info_id == id) return i;
        throw new Fail(1, "信息不存在");
    }

    private Info mine(User u, Map<String, String> p) {
        Info i = info(num(p, "info_id"));
        if (!u.mobile.equals(i.owner)) throw new Fail(1, "信息不存在");
        return i;
    }

    private String kindNames(int k1, int k2, int k3) {
        for (Kind a : data.kinds) {
            if (a.cat_id != k1) continue;
            for (Kind b : a.subcats) {
                if (b.cat_id != k2) continue;
                for (Kind c : b.subcats) if (c.cat_id == k3) return a.cat_name + " " + b.cat_name + " " + c.cat_name;
            }
        }
        return null;
    }

    private Object types(Info in) {
        List<Object> r = new ArrayList<>();
        for (Type t : data.types) r.add(map("type_id", t.type_id, "type_name", t.type_name, "is_selected", in != null && in.type_id == t.type_id ? 1 : 0));
        return r;
    }

    private Object saveInfo(User u, Map<String, String> p, Info in) {
        if (in == null && u.published >= level(u.level).pushcount2) throw new Fail(1, "发布次数已用完,请升级VIP");
        int type = num(p, "type_id");
        if (data.types.stream().noneMatch(t -> t.type_id == type)) throw new Fail(1, "请选择发布类别");
        int k1 = num(p, "catid1"), k2 = num(p, "catid2"), k3 = num(p, "catid");
        if (kindNames(k1, k2, k3) == null) throw new Fail(1, "请选择分类");
        checkArea(s(p, "province"), s(p, "city"), s(p, "district"), "请选择推广区域");
        for (String k : new String[]{"title", "tel", "picurl", "content"}) if (s(p, k).isEmpty()) throw new Fail(1, "请填写完整的推广信息");
        if (in == null) {
            in = new Info();
            in.info_id = ++nextInfo;
            in.owner = u.mobile;
            in.addtime = now("yyyy-MM-dd HH:mm");
            data.infos.add(in);
            u.published++;
            msg = "发布成功";
        } else {
            msg = "修改成功";
        }
        in.type_id = type;
        in.catid1 = k1;
        in.catid2 = k2;
        in.catid = k3;
        in.title = s(p, "title");
        in.picurl = s(p, "picurl");
        in.tel = s(p, "tel");
        in.content = s(p, "content");
        in.province = s(p, "province");
        in.city = s(p, "city");
        in.district = s(p, "district");
        return map("info_id", in.info_id);
    }

    private List<Info> infos() {
        List<Info> l = new ArrayList<>(data.infos);
        l.sort(Comparator.comparingInt((Info i) -> i.info_id).reversed());
        return l;
    }

    private Object rows(List<Info> infos) {
        List<Object> r = new ArrayList<>();
        for (Info i : infos) r.add(map("info_id", i.info_id, "title", i.title, "picurl", nz(i.picurl), "tel", i.tel));
        return map("list", r);
    }

    private Object infoList(Map<String, String> p) {
        String type = s(p, "type_id"), cat = s(p, "cat_id");
        List<Info> found = new ArrayList<>();
        for (Info i : infos()) {
            if (!type.isEmpty() && !type.equals(String.valueOf(i.type_id))) continue;
            if (!cat.isEmpty() && !cat.equals(String.valueOf(i.catid1)) && !cat.equals(String.valueOf(i.catid2)) && !cat.equals(String.valueOf(i.catid))) continue;
            if (!s(p, "province").isEmpty() && !s(p, "province").equals(i.province)) continue;
            if (!s(p, "city").isEmpty() && !s(p, "city").equals(i.city)) continue;
            if (!s(p, "district").isEmpty() && !s(p, "district").equals(i.district)) continue;
            found.add(i);
        }
        return rows(page(found, p));
    }

    private Object myInfos(User u, Map<String, String> p) {
        return rows(page(infos().stream().filter(i -> u.mobile.equals(i.owner)).collect(Collectors.toList()), p));
    }

    private Object infoDetail(Info i) {
        String kinds = nz(kindNames(i.catid1, i.catid2, i.catid));
        return map("info", map("picurl", nz(i.picurl), "title", i.title, "catname", kinds, "addtime", i.addtime, "provincename", name(i.province),
                        "cityname", name(i.city), "districtname", name(i.district), "tel", i.tel, "content", i.content),
                "share", map("share_tit", i.title, "share_des", kinds, "share_img", nz(i.picurl), "share_url", data.share.get("share_url") + "?info_id=" + i.info_id));
    }

    private Object infoFull(Info i) {
        return map("info_id", i.info_id, "picurl", nz(i.picurl), "catid", i.catid, "catid1", i.catid1, "catid2", i.catid2,
                "catname", nz(kindNames(i.catid1, i.catid2, i.catid)), "title", i.title, "tel", i.tel, "content", i.content,
                "province", i.province, "city", i.city, "district", i.district,
                "provincename", name(i.province), "cityname", name(i.city), "districtname", name(i.district));
    }

    // ---- phone lists, agents, VIP

    private List<Integer> ids(String csv) {
        List<Integer> r = new ArrayList<>();
        for (String id : csv.split(",")) {
            if (id.trim().isEmpty()) continue;
            try {
                r.add(store(Integer.parseInt(id.trim())).merchant_id);
            } catch (NumberFormatException e) {
                throw new Fail(1, "商家不存在");
            }
        }
        return r;
    }

    private Object addPhone(User u, Map<String, String> p) {
        List<Integer> selected = ids(s(p, "selected_ids"));
        Set<Integer> fresh = new LinkedHashSet<>(ids(s(p, "added_ids")));
        fresh.removeAll(u.held.keySet());
        int left = Math.max(0, level(u.level).addcount - u.held.size());
        if (fresh.size() > left) throw new Fail(1, "您添加号码的数量已达上限,最多可添加" + left + "条");
        for (int id : fresh) u.held.put(id, store(id).tel);
        u.selected = new HashSet<>(selected);
        msg = fresh.size() + "条数据插入成功";
        return null;
    }

    private Object clearPhone(User u) {
        u.clearing = new ArrayList<>(u.held.keySet());
        return map("mobiles", String.join(",", new LinkedHashSet<>(u.held.values())));
    }

    private Object updatePhone(User u) {
        for (int id : u.clearing) u.held.remove(id);
        u.clearing.clear();
        msg = "更新成功";
        return null;
    }

    private Object apply(User u, Map<String, String> p) {
        for (String k : new String[]{"area", "company", "contact", "tel"}) if (s(p, k).isEmpty()) throw new Fail(1, "请填写完整的申请信息");
        applications.add(map("mobile", u.mobile, "area", s(p, "area"), "company", s(p, "company"), "contact", s(p, "contact"),
                "tel", s(p, "tel"), "note", s(p, "note"), "time", now("yyyy-MM-dd HH:mm")));
        msg = "申请成功";
        return null;
    }

    private Price price(int catid, int timeid) {
        for (Price pr : data.prices) if (pr.catid == catid && pr.timeid == timeid) return pr;
        throw new Fail(1, "请选择VIP等级和购买期限");
    }

    private Object pay(User u, Map<String, String> p) {
        int catid = num(p, "catid"), timeid = num(p, "timeid");
        Price pr = price(catid, timeid);
        String code = s(p, "code");
        if (data.payments.stream().noneMatch(w -> code.equals(w.get("code")))) throw new Fail(1, "请选择支付方式");
        String sn = now("yyyyMMddHHmmss") + String.format("%04d", nextOrder++);
        orders.add(map("order_sn", sn, "mobile", u.mobile, "catid", catid, "timeid", timeid, "price", pr.price, "code", code, "status", "unpaid"));
        Map<String, String> keys = data.pay;
        TreeMap<String, String> w = new TreeMap<>();
        if (code.equals("weixin")) {
            w.put("appid", keys.get("wx_appid"));
            w.put("partnerid", keys.get("wx_partnerid"));
            // The prepay id is made up from the order number here, whereas a real WeChat Pay
            // prepay id is issued by WeChat's unified order API.
            w.put("prepayid", "wx" + sn);
            w.put("package", "Sign=WXPay");
            w.put("noncestr", Long.toHexString(random.nextLong()));
            w.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            w.put("sign", hash("MD5", join(w, false) + "&key=" + keys.get("wx_key")).toUpperCase());
            return map("order_sn", sn, "weixin", w);
        }
        String subject = level(catid).catname;
        for (Term t : data.terms) if (t.timeid == timeid) subject += t.timename;
        w.put("app_id", keys.get("alipay_app_id"));
        w.put("biz_content", gson.toJson(map("out_trade_no", sn, "total_amount", pr.price, "subject", subject, "product_code", "QUICK_MSECURITY_PAY")));
        w.put("charset", "utf-8");
        w.put("method", "alipay.trade.app.pay");
        w.put("sign_type", "RSA2");
        w.put("timestamp", now("yyyy-MM-dd HH:mm:ss"));
        w.put("version", "1.0");
        // Alipay's RSA2 sign type means an RSA signature with SHA-256 over these parameters,
        // Base64-encoded. Here the sign is a plain hex SHA-256 digest of the joined string and the
        // key, which Alipay's own verification would not accept.
        String sign = hash("SHA-256", join(w, false) + keys.get("alipay_key"));
        return map("order_sn", sn, "sign", join(w, true) + "&sign=" + sign);
    }

    // ---- helpers

    private static String join(Map<String, String> m, boolean encode) {
        StringBuilder b = new StringBuilder();
        for (Map.Entry<String, String> e : m.entrySet()) {
            try {
                b.append(b.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(encode ? URLEncoder.encode(e.getValue(), "UTF-8") : e.getValue());
            } catch (UnsupportedEncodingException x) {
                throw new IllegalStateException(x);
            }
        }
        return b.toString();
    }

    private <T> List<T> page(List<T> all, Map<String, String> p) {
        int page = num(p, "page"), size = num(p, "pagesize");
        if (page < 1 || size < 1) throw new Fail(1, "分页参数错误");
        long from = (long) (page - 1) * size;
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList((int) from, (int) Math.min(all.size(), from + size)));
    }

    private static String s(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null ? "" : v.trim();
    }

    private static int num(Map<String, String> p, String key) {
        try {
            return Integer.parseInt(s(p, key));
        } catch (NumberFormatException e) {
            throw new Fail(1, "参数错误: " + key);
        }
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static String now(String format) {
        return new SimpleDateFormat(format).format(new Date());
    }

    private static String hash(String algorithm, String s) {
        try {
            byte[] d = MessageDigest.getInstance(algorithm).digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%0" + d.length * 2 + "x", new BigInteger(1, d));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> form(String s) throws UnsupportedEncodingException {
        Map<String, String> m = new HashMap<>();
        if (s == null || s.isEmpty()) return m;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            m.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
        return m;
    }

    private static String readData() throws IOException {
        InputStream in = StubServer.class.getResourceAsStream("data.json");
        if (in == null) in = new FileInputStream("stubs/server/resources/com/bralario/stubserver/data.json");
        try (InputStream i = in) {
            return new String(readAll(i), StandardCharsets.UTF_8);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(body);
        }
    }
}
