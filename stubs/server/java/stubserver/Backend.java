/*
 * Answers every request the app makes from in-memory maps filled from /seed.json when the object
 * is built, so drivers, tokens, orders, recharges, cards and withdrawals start over with each new
 * Backend and are kept nowhere else. handle is synchronized, so requests are served one at a time,
 * and it routes by host and path: AMap hosts, the driver API (picked by the last path segment),
 * the /stub/ helpers, message pages, the update check, downloads, images and seeded pages. An
 * order moves on only when one of the app's calls or a /stub/ helper moves it, and every time
 * stamp comes from now(), which /stub/clock can shift.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the app's backend (its servers are not available here): the state and every
 * endpoint the app calls, plus AMap's place search, a few web pages and the /stub/ helpers for
 * what a customer or the dispatcher does. Records are maps named with the fields of the app's
 * beans; the seed (one company's rules, drivers, messages, car trials, places) is /seed.json.
 * Envelope {code, msg, data, pageinfo}: code 0 success, 1 refused (with msg), 2 unknown token.
 * Order states: 4200 dispatched, 4201 accepted, 4202 waiting, 4203 driving, 4204 paused,
 * 4205 finished awaiting payment, 4207 paid by the user, 4208 complete, 4209 cancelled.
 */
class Backend {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Type MAP = new TypeToken<Map<String, Object>>() { }.getType();
    private static final int PAGE_SIZE = 10;
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==";

    static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    private final Map<String, Object> seed;
    private final Map<String, Map<String, Object>> drivers = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, Map<String, Object>> orders = new LinkedHashMap<>();
    private final List<Map<String, Object>> recharges = new ArrayList<>();
    private final List<Map<String, Object>> cards = new ArrayList<>();
    private final List<Map<String, Object>> withdrawals = new ArrayList<>();
    private final List<Map<String, Object>> carTrials = new ArrayList<>();
    private final Set<String> readMessages = new HashSet<>();
    private final Random random = new Random();
    private long sequence = 1000;
    private long clockOffset;

    Backend() {
        try (Reader in = new InputStreamReader(Backend.class.getResourceAsStream("/seed.json"), StandardCharsets.UTF_8)) {
            seed = GSON.fromJson(in, MAP);
        } catch (Exception e) {
            throw new IllegalStateException("seed.json not readable", e);
        }
        for (Map<String, Object> driver : list("drivers")) {
            drivers.put(field(driver, "uid"), new LinkedHashMap<>(section("newDriver")));
            drivers.get(field(driver, "uid")).putAll(driver);
            // new uids follow the seed's, so a new driver never takes a seed driver's record
            sequence = Math.max(sequence, (long) toDouble(field(driver, "uid")));
        }
        for (Map<String, Object> trial : list("carTrials")) {
            carTrials.add(trial(trial));
        }
    }

    synchronized Reply handle(String host, String path, Map<String, String> p) {
        if (host.endsWith("amap.com")) {
            // Apart from place search, every AMap path gets a bare success with no results,
            // whereas AMap's own services answer with data for the request.
            return json(path.endsWith("/place/text") ? placeSearch(p) : map("status", "1", "info", "OK", "infocode", "10000"));
        }
        if (path.contains("/api.php/xcf_driver/") || path.endsWith("/Indent/Api/rechargeDriver")) {
            return json(api(path.substring(path.lastIndexOf('/') + 1), p));
        }
        if (path.startsWith("/stub/")) {
            return json(stub(path.substring(6), p));
        }
        if (path.endsWith("/Msg/Index/s")) {
            return messagePage(param(p, "uid"), param(p, "msgid"));
        }
        if (path.endsWith("/xcf_driver_update.php")) {
            Map<String, Object> app = new LinkedHashMap<>(section("app"));
            app.put("versionCode", Integer.parseInt(field(app, "versionCode")));
            return json(ok(app));
        }
        if (path.endsWith(".apk")) {
            // Every .apk path gets the same short text body instead of an installable package, so
            // an update offered by the update check cannot be installed from here.
            return new Reply(200, "text/plain; charset=utf-8", "占位文件：服务器替身没有真实的安装包。\n".getBytes(StandardCharsets.UTF_8));
        }
        if (path.matches(".*\\.(png|jpg|jpeg|gif)$")) {
            // Every image path, whatever file it names, gets the same fixed PNG body.
            return new Reply(200, "image/png", Base64.getDecoder().decode(PNG));
        }
        Map<String, Object> page = asMap(section("pages").get(path));
        return page == null ? html(404, "页面不存在", "<p>页面不存在</p>") : html(200, field(page, "title"), field(page, "body"));
    }

    // ---------------------------------------------------------------- the app's API

    private Map<String, Object> api(String name, Map<String, String> p) {
        switch (name) {
            case "getVerify":
                return sendCode(param(p, "phone"));
            case "phone":
                return login(param(p, "phone"), param(p, "verify"));
            case "addTokenLife":
                Map<String, Object> driver = drivers.get(param(p, "uid"));
                return driver == null ? fail("用户不存在") : ok(map("token", newToken(driver).get("token")));
            default:
                break;
        }
        Map<String, Object> me = drivers.get(tokens.get(param(p, "token")));
        if (me == null) {
            return envelope(2, "token失效，请重新登录", null);
        }
        String uid = field(me, "uid");
        Map<String, Object> o = orders.get(param(p, "orderson"));
        if (o != null && !uid.equals(field(o, "driverid"))) {
            o = null;
        }
        String state = o == null ? "" : field(o, "indent_state");
        long now = now();
        switch (name) {
            case "getDriverInfo":
                return ok(new LinkedHashMap<>(me));
            case "getDriverStatus":
                return ok(map("driver_isonline", field(me, "driver_isonline")));
            case "beginwork":
            case "overwork":
                me.put("driver_isonline", name.equals("beginwork") ? "1" : "0");
                me.put("driver_work_status", name.equals("beginwork") ? "1" : "0");
                return ok(map());
            case "upGps":
                me.put("driver_lng", param(p, "lng"));
                me.put("driver_lat", param(p, "lat"));
                me.put("driver_address", param(p, "address"));
                return ok(map());
            case "getNearDriverList":
                return ok(nearDrivers(p, me));
            case "indexDriver":
                return ok(orderCounts(uid));
            case "getDriverNotfinishedIndent":
                for (Map<String, Object> mine : ordersOf(uid)) {
                    int st = (int) toDouble(field(mine, "indent_state"));
                    if (st >= 4201 && st <= 4207) {
                        Map<String, Object> data = map("orderson", field(mine, "orderson"), "out_trade_no", field(mine, "out_trade_no"),
                                "driverid", uid, "indent_state", field(mine, "indent_state"));
                        data.put("is_notfinished", 1);
                        return ok(data);
                    }
                }
                Map<String, Object> none = map();
                none.put("is_notfinished", 0);
                return ok(none);
            case "beginSelfIndent":
                return selfOrder(p, me);
            case "getIndentList":
                return page(history(uid, param(p, "mtype")), p);
            case "myMoneyIndex":
                return ok(balance(me));
            case "getMyIndentList":
                List<Map<String, Object>> income = new ArrayList<>();
                for (Map<String, Object> mine : ordersOf(uid)) {
                    if (field(mine, "indent_state").equals("4208") && inRange(field(mine, "confirm_date"), p)) {
                        income.add(view(mine));
                    }
                }
                return page(income, p);
            case "getMyRechargeList":
                return page(filter(recharges, uid, p), p);
            case "rechargeDriver":
                return recharge(p, uid);
            case "bankCardIndex":
                return ok(map("use_money", field(me, "money_driver")));
            case "getBankCardList":
                return ok(filter(cards, uid, null));
            case "addBankCard":
                if (param(p, "card_uname").isEmpty() || param(p, "card_number").isEmpty() || param(p, "card_bank").isEmpty()) {
                    return fail("请输入完整信息");
                }
                Map<String, Object> card = map("id", "" + (++sequence), "driverid", uid, "card_uname", param(p, "card_uname"),
                        "card_number", param(p, "card_number"), "card_bank", param(p, "card_bank"),
                        "account_type", param(p, "account_type").isEmpty() ? "1" : param(p, "account_type"));
                cards.add(card);
                return ok(map("id", card.get("id")));
            case "addWithdrawals":
                return withdraw(p, me);
            case "getWithdrawalsList":
                return page(filter(withdrawals, uid, null), p);
            case "getWithdrawalsMore":
                for (Map<String, Object> w : filter(withdrawals, uid, null)) {
                    if (field(w, "id").equals(param(p, "id"))) {
                        return ok(w);
                    }
                }
                return fail("提现记录不存在");
            case "getCompanyAppSetmoney":
                List<Object> rules = new ArrayList<>();
                rules.add(section("rules"));
                return ok(rules);
            case "getMsgList":
                List<Map<String, Object>> messages = new ArrayList<>();
                for (Map<String, Object> m : list("messages")) {
                    boolean read = readMessages.contains(uid + "/" + field(m, "msgid"));
                    if (!(read && param(p, "isread").equals("0"))) {
                        Map<String, Object> row = new LinkedHashMap<>(m);
                        row.put("isread", read ? "1" : "0");
                        messages.add(row);
                    }
                }
                return page(messages, p);
            case "getCarTrialList":
                List<Map<String, Object>> trials = new ArrayList<>();
                for (Map<String, Object> t : carTrials) {
                    if ((param(p, "mtype").isEmpty() || field(t, "mtype").equals(param(p, "mtype"))) && ofDriver(t, uid)) {
                        trials.add(t);
                    }
                }
                return page(trials, p);
            default:
                break;
        }
        // the rest acts on one order of this driver
        if (o == null) {
            if (name.equals("upIndentGps")) {
                for (Map<String, Object> t : carTrials) {
                    if (field(t, "orderson").equals(param(p, "orderson")) && ofDriver(t, uid)) {
                        return field(t, "mtype").equals("1") ? upload(t, p) : ok(map());
                    }
                }
            }
            return fail(name.equals("agreeIndent") && orders.containsKey(param(p, "orderson")) ? "订单已指派给其他司机" : "订单不存在");
        }
        switch (name) {
            case "getIndentMore":
                return ok(view(o));
            case "agreeIndent":
                if (!state.equals("4200")) {
                    return fail(state.equals("4209") ? "订单已取消" : "订单已接单");
                }
                o.put("indent_state", "4201");
                stamp(o, "agree_", now);
                return ok(view(o));
            case "beginWait":
                if (state.equals("4201")) {
                    o.put("indent_state", "4202");
                    stamp(o, "beginwait_", now);
                } else if (!state.equals("4202")) {
                    return fail(refusal(state));
                }
                return ok(view(o));
            case "beginDriver":
                if (state.equals("4201") || state.equals("4202")) {
                    if (state.equals("4201")) {
                        stamp(o, "beginwait_", now);
                    }
                    o.put("indent_state", "4203");
                    stamp(o, "overwait_", now);
                    o.put("waittime_begindriver_all", "" + (now - longField(o, "beginwait_time")));
                } else if (!state.equals("4203") && !state.equals("4204")) {
                    return fail(refusal(state));
                }
                Map<String, Object> price = map();
                for (String key : section("rules").keySet()) {
                    if (key.startsWith("ini_")) {
                        price.put(key, o.get(key));
                    }
                }
                return ok(price);
            case "pauseDriver":
                if (state.equals("4203")) {
                    o.put("indent_state", "4204");
                    o.put("waittime_drive_lasttime", "" + now);
                } else if (!state.equals("4204")) {
                    return fail(refusal(state));
                }
                return ok(view(o));
            case "continueDriver":
                if (state.equals("4204")) {
                    endPause(o, now);
                } else if (!state.equals("4203")) {
                    return fail(refusal(state));
                }
                return ok(view(o));
            case "overDriver":
                if (state.equals("4203") || state.equals("4204")) {
                    finishDriving(o, param(p, "distance"), now);
                } else if (!state.equals("4205") && !state.equals("4207")) {
                    return fail(refusal(state));
                }
                return ok(view(o));
            case "qrsk":
            case "wysk":
                if (state.equals("4205") && name.equals("qrsk")) {
                    return fail("用户未付款");
                }
                if (state.equals("4205") || state.equals("4207")) {
                    complete(o, state.equals("4207"), now);
                } else if (!state.equals("4208")) {
                    return fail(refusal(state));
                }
                return ok(view(o));
            case "comment":
                if (!state.equals("4208")) {
                    return fail("订单未完成，不能评价");
                }
                o.put("comment_content", param(p, "content"));
                o.put("comment_score", param(p, "score"));
                double sum = 0;
                int count = 0;
                for (Map<String, Object> mine : ordersOf(uid)) {
                    if (!field(mine, "comment_score").isEmpty()) {
                        sum += toDouble(field(mine, "comment_score"));
                        count++;
                    }
                }
                if (count > 0) {
                    me.put("driver_starlevel", String.format(Locale.US, "%.1f", sum / count));
                }
                return ok(map());
            case "overSelfIndent":
                if (state.equals("4203") || state.equals("4204")) {
                    finishDriving(o, "", now);
                    complete(o, false, now);
                } else if (!state.equals("4208")) {
                    return fail(refusal(state));
                }
                return ok(view(o));
            case "upIndentGps":
                return state.equals("4203") || state.equals("4204") ? upload(o, p) : ok(map());
            case "deleteIndent":
                if (!state.equals("4208") && !state.equals("4209")) {
                    return fail("进行中的订单不能删除");
                }
                o.put("is_del", "1");
                return ok(map());
            default:
                return fail("接口不存在");
        }
    }

    /** upIndentGps while driving: the distance so far and the new track points, on an order or a car trial. */
    private Map<String, Object> upload(Map<String, Object> o, Map<String, String> p) {
        if (!param(p, "distance").isEmpty()) {
            o.put("distance_server", param(p, "distance"));
        }
        try {
            List<Map<String, Object>> points = GSON.fromJson(param(p, "gpsData"), new TypeToken<List<Map<String, Object>>>() { }.getType());
            for (Map<String, Object> point : points == null ? new ArrayList<Map<String, Object>>() : points) {
                track(o).add(map("lat", field(point, "lat"), "lng", field(point, "lng")));
            }
        } catch (RuntimeException e) {
            return fail("轨迹数据格式错误");
        }
        return ok(map());
    }

    private Map<String, Object> sendCode(String phone) {
        if (!phone.matches("1\\d{10}")) {
            return fail("请输入正确的手机号");
        }
        String code = String.format(Locale.US, "%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        // The code only goes to standard output and is never sent as an SMS; /stub/sms reads it
        // back for a test. A later request for the same phone replaces the stored code.
        System.out.println("[stub-sms] to " + phone + ": 您的验证码是" + code);
        return envelope(0, "验证码已发送", map());
    }

    private Map<String, Object> login(String phone, String verify) {
        if (verify.isEmpty() || !verify.equals(smsCodes.get(phone))) {
            return fail("验证码错误");
        }
        Map<String, Object> driver = null;
        for (Map<String, Object> known : drivers.values()) {
            if (field(known, "phone").equals(phone)) {
                driver = known;
            }
        }
        if (driver == null) {
            driver = new LinkedHashMap<>(section("newDriver"));
            String uid = "" + (++sequence);
            String name = "司机" + phone.substring(phone.length() - 4);
            driver.putAll(map("uid", uid, "phone", phone, "driver_names", name, "driver_nickname", name,
                    "driver_jobnumber", "CD" + uid, "driver_createdate", date(now())));
            drivers.put(uid, driver);
        }
        return envelope(0, "登录成功", newToken(driver));
    }

    private Map<String, Object> newToken(Map<String, Object> driver) {
        tokens.remove(field(driver, "token"));
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, field(driver, "uid"));
        driver.put("token", token);
        return new LinkedHashMap<>(driver);
    }

    /** Other on-duty drivers within 10 km of the caller's position, nearest first. */
    private List<Map<String, Object>> nearDrivers(Map<String, String> p, Map<String, Object> me) {
        double lat = toDouble(param(p, "lat").isEmpty() ? field(me, "driver_lat") : param(p, "lat"));
        double lng = toDouble(param(p, "lng").isEmpty() ? field(me, "driver_lng") : param(p, "lng"));
        List<Map<String, Object>> near = new ArrayList<>();
        for (Map<String, Object> driver : drivers.values()) {
            double km = km(lat, lng, toDouble(field(driver, "driver_lat")), toDouble(field(driver, "driver_lng")));
            if (field(driver, "driver_isonline").equals("1") && !field(driver, "driver_lat").isEmpty() && driver != me && km <= 10) {
                near.add(map("uid", field(driver, "uid"), "driver_nickname", field(driver, "driver_nickname"), "driver_head", field(driver, "driver_head"),
                        "driver_starlevel", field(driver, "driver_starlevel"), "phone", field(driver, "phone"), "driver_lng", field(driver, "driver_lng"),
                        "driver_lat", field(driver, "driver_lat"), "distance", String.format(Locale.US, "%.2f", km)));
            }
        }
        near.sort((a, b) -> Double.compare(toDouble(field(a, "distance")), toDouble(field(b, "distance"))));
        return near;
    }

    private Map<String, Object> orderCounts(String uid) {
        String today = date(now()).substring(0, 10);
        int all = 0;
        int todayCount = 0;
        double allMoney = 0;
        double todayMoney = 0;
        for (Map<String, Object> o : ordersOf(uid)) {
            if (field(o, "indent_state").equals("4208")) {
                all++;
                allMoney += toDouble(field(o, "total_money"));
                if (field(o, "confirm_date").startsWith(today)) {
                    todayCount++;
                    todayMoney += toDouble(field(o, "total_money"));
                }
            }
        }
        return map("allcount", "" + all, "allmoney", money(allMoney), "todaycount", "" + todayCount, "todaymoney", money(todayMoney));
    }

    private Map<String, Object> balance(Map<String, Object> me) {
        String today = date(now()).substring(0, 10);
        double todayMoney = 0;
        double monthMoney = 0;
        List<Map<String, Object>> todayList = new ArrayList<>();
        for (Map<String, Object> o : ordersOf(field(me, "uid"))) {
            if (field(o, "indent_state").equals("4208")) {
                if (field(o, "confirm_date").startsWith(today.substring(0, 7))) {
                    monthMoney += toDouble(field(o, "drivermoney"));
                }
                if (field(o, "confirm_date").startsWith(today)) {
                    todayMoney += toDouble(field(o, "drivermoney"));
                    todayList.add(map("orderson", field(o, "orderson"), "total_money", field(o, "total_money"),
                            "platformoney", field(o, "platformoney"), "shopfanlimoney", field(o, "shopfanlimoney")));
                }
            }
        }
        Map<String, Object> data = map("money_driver", field(me, "money_driver"));
        data.put("money_today", Math.round(todayMoney * 100) / 100.0);
        data.put("money_month", Math.round(monthMoney * 100) / 100.0);
        data.put("indentList_today", todayList);
        return data;
    }

    /** Tabs of the history: "1" complete, "2" not finished, "3" cancelled. */
    private List<Map<String, Object>> history(String uid, String mtype) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> o : ordersOf(uid)) {
            int st = (int) toDouble(field(o, "indent_state"));
            String tab = st == 4208 ? "1" : st == 4209 ? "3" : st > 4200 ? "2" : "";
            if (tab.equals(mtype) && !field(o, "is_del").equals("1")) {
                rows.add(view(o));
            }
        }
        return rows;
    }

    private Map<String, Object> selfOrder(Map<String, String> p, Map<String, Object> me) {
        if (param(p, "saddress").isEmpty() || param(p, "oaddress").isEmpty() || param(p, "platenumber").isEmpty()) {
            return fail("请填写完整的报单信息");
        }
        if (busy(field(me, "uid"), 4200) != null) {
            return fail("您还有未完成的订单");
        }
        long now = now();
        Map<String, Object> o = newOrder("BD", field(me, "uid"), now);
        o.putAll(map("indent_type", "2", "indent_name", "司机报单", "driver_type", "1", "driver_from", "司机报单", "uname", "报单客户",
                "indent_state", "4203", "saddress", param(p, "saddress"), "oaddress", param(p, "oaddress"), "platenumber", param(p, "platenumber"),
                "slat", param(p, "slat"), "slng", param(p, "slng"), "olat", param(p, "olat"), "olng", param(p, "olng")));
        stamp(o, "agree_", now);
        stamp(o, "beginwait_", now);
        stamp(o, "overwait_", now);
        return ok(view(o));
    }

    private Map<String, Object> recharge(Map<String, String> p, String uid) {
        double amount = toDouble(param(p, "money"));
        String paytype = param(p, "paytype");
        if (!(amount > 0)) {
            return fail("请输入正确的充值金额");
        }
        if (!paytype.equals("12") && !paytype.equals("13")) {
            return fail("不支持的支付方式");
        }
        long now = now();
        String orderson = "CZ" + date(now).replaceAll("\\D", "").substring(0, 8) + (++sequence);
        recharges.add(0, map("orderson", orderson, "driverid", uid, "indent_name", "司机充值", "total_money", money(amount),
                "createtime", "" + now, "createdate", date(now), "paytype", paytype, "is_pay", "0", "paytime", "", "paydate", "", "ext_ms", ""));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("paytype", Integer.parseInt(paytype));
        if (paytype.equals("12")) {
            // This order string carries the word stub in place of an RSA2 signature made with a
            // merchant key. Recharge records are created with is_pay "0" and nothing in this class
            // ever marks one paid.
            data.put("sign", "out_trade_no=" + orderson + "&total_amount=" + money(amount) + "&subject=司机充值&sign_type=RSA2&sign=stub");
        } else {
            // The WeChat fields are made up: the prepay id is the order number with a "wx" prefix
            // rather than one issued by WeChat Pay, and the sign is a fixed word. WXAPIFactory's
            // sendReq answers false anyway unless a test calls setAnswerPaid(true).
            data.putAll(map("appid", "wxstubappid", "partnerid", "1900000109", "prepayid", "wx" + orderson, "package", "Sign=WXPay",
                    "noncestr", Long.toHexString(random.nextLong()), "timestamp", "" + now, "sign", "stub"));
        }
        return ok(data);
    }

    /** The amount leaves the balance at once (reserved) and the request waits with status "1". */
    private Map<String, Object> withdraw(Map<String, String> p, Map<String, Object> me) {
        Map<String, Object> card = null;
        for (Map<String, Object> c : filter(cards, field(me, "uid"), null)) {
            if (field(c, "id").equals(param(p, "bankcardid"))) {
                card = c;
            }
        }
        double amount = toDouble(param(p, "money"));
        double usable = toDouble(field(me, "money_driver"));
        if (card == null) {
            return fail("请选择提现账户");
        }
        if (!(amount > 0)) {
            return fail("请输入正确的提现金额");
        }
        if (amount > usable + 1e-9) {
            return fail("提现金额超过可提现余额");
        }
        me.put("money_driver", money(usable - amount));
        Map<String, Object> w = map("id", "" + (++sequence), "driverid", field(me, "uid"), "money", money(amount), "createdate", date(now()),
                "status", "1", "card_bank", field(card, "card_bank"), "card_number", field(card, "card_number"), "card_uname", field(card, "card_uname"));
        withdrawals.add(0, w);
        return ok(new LinkedHashMap<>(w));
    }

    // ---------------------------------------------------------------- orders

    private Map<String, Object> newOrder(String prefix, String driverid, long now) {
        Map<String, Object> rules = section("rules");
        Map<String, Object> o = new LinkedHashMap<>(section("orderDefaults"));
        String orderson = prefix + date(now).replaceAll("\\D", "").substring(0, 8) + (++sequence);
        for (String key : rules.keySet()) {
            if (key.startsWith("ini_")) {
                o.put(key, rules.get(key));
            }
        }
        o.putAll(map("orderson", orderson, "out_trade_no", orderson, "driverid", driverid, "company", field(rules, "company"),
                "cityid", field(rules, "cityid")));
        stamp(o, "create", now);
        stamp(o, "bespeak", now);
        o.put("guijidata", new ArrayList<Map<String, Object>>());
        orders.put(orderson, o);
        return o;
    }

    /** The driver's order in a state from {@code from} to 4207, or null. */
    private Map<String, Object> busy(String uid, int from) {
        for (Map<String, Object> o : ordersOf(uid)) {
            int st = (int) toDouble(field(o, "indent_state"));
            if (st >= from && st <= 4207) {
                return o;
            }
        }
        return null;
    }

    private void endPause(Map<String, Object> o, long now) {
        o.put("waittime_drive_all", "" + (longField(o, "waittime_drive_all") + now - longField(o, "waittime_drive_lasttime")));
        o.put("waittime_drive_nexttime", "" + now);
        o.put("indent_state", "4203");
    }

    /**
     * The fare from the company's rules copied into the order: the start money covers the start
     * distance; each started step beyond it costs the step price; wait beyond the free minutes is
     * charged per started wait step.
     */
    private void finishDriving(Map<String, Object> o, String distance, long now) {
        if (field(o, "indent_state").equals("4204")) {
            endPause(o, now);
        }
        stamp(o, "overdriver_", now);
        o.put("overdriver_time_all", "" + Math.max(0, now - longField(o, "overwait_time") - longField(o, "waittime_drive_all")));
        double km = toDouble(distance.isEmpty() ? field(o, "distance_server") : distance);
        double start = toDouble(field(o, "ini_distance_start"));
        double step = toDouble(field(o, "ini_distance_exceed"));
        double distanceMoney = km > start && step > 0 ? Math.ceil((km - start) / step - 1e-9) * toDouble(field(o, "ini_distance_exceedmoney")) : 0;
        long wait = longField(o, "waittime_begindriver_all") + longField(o, "waittime_drive_all");
        double free = toDouble(field(o, "ini_waittime_start")) * 60;
        double waitStep = toDouble(field(o, "ini_waittime_exceed")) * 60;
        double waitMoney = wait > free && waitStep > 0 ? Math.ceil((wait - free) / waitStep - 1e-9) * toDouble(field(o, "ini_waittime_exceedmoney")) : 0;
        double total = toDouble(field(o, "ini_money_start")) + distanceMoney + waitMoney;
        o.putAll(map("distance", String.format(Locale.US, "%.1f", km), "waittime_all", "" + wait, "startmoney", money(toDouble(field(o, "ini_money_start"))),
                "distancemoney", money(distanceMoney), "waitmoney", money(waitMoney), "total_money", money(total), "money", money(total),
                "pay_money", money(total), "drivermoney", money(total), "indent_state", "4205"));
    }

    /** Complete; an order the user paid online is credited to the driver's balance (cash stays with the driver). */
    private void complete(Map<String, Object> o, boolean credit, long now) {
        o.put("indent_state", "4208");
        o.put("is_pay", "1");
        stamp(o, "confirm_", now);
        if (credit) {
            Map<String, Object> driver = drivers.get(field(o, "driverid"));
            driver.put("money_driver", money(toDouble(field(driver, "money_driver")) + toDouble(field(o, "drivermoney"))));
        }
    }

    /** A copy with the running wait times filled in. */
    private Map<String, Object> view(Map<String, Object> o) {
        Map<String, Object> copy = new LinkedHashMap<>(o);
        long now = now();
        if (field(o, "indent_state").equals("4202")) {
            copy.put("waittime_begindriver_all", "" + (now - longField(o, "beginwait_time")));
        } else if (field(o, "indent_state").equals("4204")) {
            copy.put("waittime_drive_all", "" + (longField(o, "waittime_drive_all") + now - longField(o, "waittime_drive_lasttime")));
        }
        return copy;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> track(Map<String, Object> o) {
        return (List<Map<String, Object>>) o.get("guijidata");
    }

    private static String refusal(String state) {
        return state.equals("4209") ? "订单已取消" : "订单当前状态不能进行此操作";
    }

    /** This driver's orders, newest first. */
    private List<Map<String, Object>> ordersOf(String uid) {
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> o : orders.values()) {
            if (field(o, "driverid").equals(uid)) {
                mine.add(0, o);
            }
        }
        return mine;
    }

    // ---------------------------------------------------------------- customer and dispatcher (/stub/)

    private Map<String, Object> stub(String name, Map<String, String> p) {
        // These helpers exist only on this server: they act for the customer and the dispatcher
        // (new order, cancel, pay, car trial), read back codes and records, and move the clock. An
        // unknown orderson gives a null order and an empty state, which each case checks.
        Map<String, Object> o = orders.get(param(p, "orderson"));
        String state = o == null ? "" : field(o, "indent_state");
        switch (name) {
            case "sms":
                String code = smsCodes.get(param(p, "phone"));
                return code == null ? fail("没有发往该号码的验证码") : ok(map("phone", param(p, "phone"), "code", code));
            case "order":
                return dispatch(toDouble(param(p, "lat")), toDouble(param(p, "lng")));
            case "cancel":
                if (o == null || (int) toDouble(state) > 4202) {
                    return fail(o == null ? "订单不存在" : (int) toDouble(state) > 4204 ? "订单已结束，不能取消" : "行程已开始，不能取消");
                }
                o.put("indent_state", "4209");
                o.put("cancel_reason", "用户取消订单");
                return ok(push(12, o));
            case "pay":
                if (!state.equals("4205")) {
                    return fail(o == null ? "订单不存在" : "订单当前不能付款");
                }
                o.putAll(map("indent_state", "4207", "is_pay", "1", "paytype", "12"));
                stamp(o, "pay", now());
                return ok(push(52, o));
            case "cartrial":
                return drivers.containsKey(param(p, "uid")) ? bookTrial(param(p, "uid")) : fail("用户不存在");
            case "orderinfo":
                return o == null ? fail("订单不存在") : ok(view(o));
            case "driverinfo":
                Map<String, Object> driver = drivers.get(param(p, "uid"));
                return driver == null ? fail("用户不存在") : ok(new LinkedHashMap<>(driver));
            case "clock":
                // Shifts now() for every later time stamp and date by the given seconds, added to
                // earlier shifts; a negative number moves the clock back, and a value that does
                // not parse adds 0.
                clockOffset += (long) toDouble(param(p, "seconds"));
                return ok(map("now", date(now())));
            default:
                return fail("接口不存在");
        }
    }

    /** An order from a customer at the point, for the nearest on-duty driver without an open order. */
    private Map<String, Object> dispatch(double lat, double lng) {
        Map<String, Object> chosen = null;
        double best = Double.MAX_VALUE;
        for (Map<String, Object> driver : drivers.values()) {
            if (field(driver, "driver_isonline").equals("1") && !field(driver, "driver_lat").isEmpty() && busy(field(driver, "uid"), 4200) == null) {
                double km = km(lat, lng, toDouble(field(driver, "driver_lat")), toDouble(field(driver, "driver_lng")));
                if (km < best) {
                    best = km;
                    chosen = driver;
                }
            }
        }
        if (chosen == null) {
            return fail("附近没有空闲的上班司机");
        }
        // The start is the seed place nearest the customer's point and the destination the place
        // two further on in the seed list, wrapping at the end; with five places and place 4
        // nearest, the destination is place 1. The customer rotates with the number of orders, so
        // repeated calls differ without any randomness.
        List<Map<String, Object>> places = list("places");
        int from = 0;
        for (int i = 1; i < places.size(); i++) {
            if (km(lat, lng, placeLat(places.get(i)), placeLng(places.get(i))) < km(lat, lng, placeLat(places.get(from)), placeLng(places.get(from)))) {
                from = i;
            }
        }
        Map<String, Object> to = places.get((from + 2) % places.size());
        List<Map<String, Object>> customers = list("customers");
        Map<String, Object> customer = customers.get(orders.size() % customers.size());
        Map<String, Object> o = newOrder("DJ", field(chosen, "uid"), now());
        o.putAll(map("uid", field(customer, "uid"), "uname", field(customer, "uname"), "uphone", field(customer, "uphone"),
                "driver_from", field(customer, "driver_from"), "saddress", field(places.get(from), "name"), "slat", "" + lat, "slng", "" + lng,
                "oaddress", field(to, "name"), "olat", "" + placeLat(to), "olng", "" + placeLng(to)));
        return ok(push(11, o));
    }

    /** A customer's car trial with the driver: in progress, first in his list. */
    private Map<String, Object> bookTrial(String uid) {
        long now = now();
        Map<String, Object> place = list("places").get(carTrials.size() % list("places").size());
        Map<String, Object> customer = list("customers").get(carTrials.size() % list("customers").size());
        Map<String, Object> t = trial(map("mtype", "1", "orderson", "SC" + date(now).replaceAll("\\D", "").substring(0, 8) + (++sequence),
                "driverid", uid, "uname", field(customer, "uname"), "platenumber", String.format(Locale.US, "川A%05d", sequence % 100000),
                "first_time", date(now + 86400).substring(0, 16), "first_time_address", field(place, "cityname") + field(place, "adname") + field(place, "name"),
                "cartrial_type", "1", "indent_type", "3", "indent_state", "4201"));
        carTrials.add(0, t);
        return ok(t);
    }

    /** A car trial record with room for its distance and track. */
    private static Map<String, Object> trial(Map<String, Object> fields) {
        Map<String, Object> t = map("distance_server", "0", "guijidata", new ArrayList<Map<String, Object>>());
        t.putAll(fields);
        return t;
    }

    /** A seed car trial names no driver and belongs to every driver; a booked one to its driver. */
    private static boolean ofDriver(Map<String, Object> trial, String uid) {
        return field(trial, "driverid").isEmpty() || field(trial, "driverid").equals(uid);
    }

    /**
     * The push message is only built and returned to the caller as data; nothing here delivers it
     * to the device. Type 11 comes with a new order, 12 with a cancel and 52 with a payment.
     */
    private static Map<String, Object> push(int type, Map<String, Object> o) {
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("type", type);
        message.put("content", map("orderson", field(o, "orderson")));
        return message;
    }

    // ---------------------------------------------------------------- AMap place search, pages

    /** POST /v3/place/text: seed places whose name holds the keywords, in the city, in AMap's answer format. */
    private Map<String, Object> placeSearch(Map<String, String> p) {
        // Only the seed places are searched, by plain substring of the whole keyword string in the
        // name, and a city matches when either name holds the other (with the city suffix
        // dropped); AMap's own search matches and ranks its whole place database.
        String keywords = param(p, "keywords");
        String city = param(p, "city");
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> place : list("places")) {
            String cityname = field(place, "cityname");
            if (field(place, "name").contains(keywords)
                    && (city.isEmpty() || cityname.contains(city) || city.contains(cityname.replace("市", "")))) {
                found.add(place);
            }
        }
        int size = Math.max(1, (int) toDouble(param(p, "offset").isEmpty() ? "10" : param(p, "offset")));
        int page = Math.max(1, (int) toDouble(param(p, "page").isEmpty() ? "1" : param(p, "page")));
        int start = Math.min(found.size(), (page - 1) * size);
        Map<String, Object> answer = map("status", "1", "count", "" + found.size(), "info", "OK", "infocode", "10000");
        answer.put("suggestion", map("keywords", new ArrayList<>(), "cities", new ArrayList<>()));
        answer.put("pois", new ArrayList<>(found.subList(start, Math.min(found.size(), start + size))));
        return answer;
    }

    /** The message detail page; reading it marks the message read for that driver. */
    private Reply messagePage(String uid, String msgid) {
        for (Map<String, Object> m : list("messages")) {
            if (field(m, "msgid").equals(msgid)) {
                readMessages.add(uid + "/" + msgid);
                return html(200, field(m, "title"), "<h3>" + escape(field(m, "title")) + "</h3><p>" + escape(field(m, "createdate")) + "</p><div>"
                        + escape(field(m, "content")) + "</div>");
            }
        }
        return html(404, "公告", "<p>消息不存在</p>");
    }

    private static Reply html(int status, String title, String body) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>"
                + escape(title) + "</title></head><body>" + body + "</body></html>";
        return new Reply(status, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    // ---------------------------------------------------------------- helpers

    private static Reply json(Map<String, Object> answer) {
        return new Reply(200, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private static Map<String, Object> ok(Object data) {
        return envelope(0, "", data);
    }

    private static Map<String, Object> fail(String msg) {
        return envelope(1, msg, null);
    }

    private static Map<String, Object> envelope(int code, String msg, Object data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", code);
        answer.put("msg", msg);
        if (data != null) {
            answer.put("data", data);
        }
        return answer;
    }

    /** One page of ten with pageinfo {page, isMore}. */
    private static Map<String, Object> page(List<Map<String, Object>> all, Map<String, String> p) {
        int page = Math.max(1, (int) toDouble(param(p, "page").isEmpty() ? "1" : param(p, "page")));
        int from = Math.min(all.size(), (page - 1) * PAGE_SIZE);
        int to = Math.min(all.size(), from + PAGE_SIZE);
        Map<String, Object> answer = ok(new ArrayList<>(all.subList(from, to)));
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("page", page);
        info.put("isMore", to < all.size() ? 1 : 0);
        answer.put("pageinfo", info);
        return answer;
    }

    /** Records of the driver; with params, only those whose createdate lies within sdate..odate. */
    private static List<Map<String, Object>> filter(List<Map<String, Object>> records, String uid, Map<String, String> p) {
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> r : records) {
            if (field(r, "driverid").equals(uid) && (p == null || inRange(field(r, "createdate"), p))) {
                mine.add(r);
            }
        }
        return mine;
    }

    /** Dates compared as yyyyMMdd; sdate and odate may be written with any separators (e.g. "2026-12-01"). */
    private static boolean inRange(String date, Map<String, String> p) {
        String day = digits(date);
        String from = digits(param(p, "sdate"));
        String to = digits(param(p, "odate"));
        return (from.isEmpty() || day.compareTo(from) >= 0) && (to.isEmpty() || day.compareTo(to) <= 0);
    }

    private static String digits(String date) {
        String only = date.replaceAll("\\D", "");
        return only.length() > 8 ? only.substring(0, 8) : only;
    }

    private void stamp(Map<String, Object> o, String prefix, long seconds) {
        o.put(prefix + "time", "" + seconds);
        o.put(prefix + "date", date(seconds));
    }

    private long now() {
        return System.currentTimeMillis() / 1000 + clockOffset;
    }

    private static String date(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(seconds * 1000));
    }

    private static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371.0088 * Math.asin(Math.sqrt(a));
    }

    private static double placeLat(Map<String, Object> place) {
        return toDouble(field(place, "location").split(",")[1]);
    }

    private static double placeLng(Map<String, Object> place) {
        return toDouble(field(place, "location").split(",")[0]);
    }

    private static String money(double amount) {
        return String.format(Locale.US, "%.2f", amount);
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String param(Map<String, String> p, String key) {
        String value = p.get(key);
        return value == null ? "" : value.trim();
    }

    private static String field(Map<String, Object> record, String key) {
        Object value = record.get(key);
        return value == null ? "" : String.valueOf(value);
    }

    private static double toDouble(String number) {
        try {
            return Double.parseDouble(number.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static long longField(Map<String, Object> record, String key) {
        return (long) toDouble(field(record, key));
    }

    /** A map from alternating keys and values. */
    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return m;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> asMap(Object value) {
        return (Map<String, Object>) value;
    }

    private Map<String, Object> section(String key) {
        return asMap(seed.get(key));
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> list(String key) {
        return (List<Map<String, Object>>) seed.get(key);
    }
}
