/*
 * Stand-in for the app's own server (which cannot be had here): the JSON API the app posts to at
 * <PHP_URL>/API/<tag>/<name>.phtml. index.phtml answers by the request's PUT, the other names by
 * their own job (u_init, u_logon, s_trans, u_photo, a_photo, a_update, u_mpassword, u_update,
 * u_a_good). Every answer is worked out from the request and the Store: a member logs on with its
 * own password (or the token the logon handed out), codes are made and checked, gifts and paid
 * views cost what the request or the room says and come off the sender's balance.
 * The keys and codes are the ones the app's parsers read (ApiResponseHandler, AccountApi,
 * SyncManager, LogonManager, TaskRunner).
 */
package backend;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;

import backend.Store.Gift;
import backend.Store.Member;

final class Api {

    static final Pattern NAME = Pattern.compile("^[\u4e00-\u9fa5a-zA-Z0-9]{2,20}$");

    final Store store;
    final ChatServer chat;
    final String chatHost;
    /** When each member last sent a gift through A_GIFT (the app allows one a minute). */
    final Map<String, Long> lastGift = new java.util.HashMap<>();

    Api(Store store, ChatServer chat, String chatHost) {
        this.store = store;
        this.chat = chat;
        this.chatHost = chatHost;
    }

    JSONObject call(String name, Map<String, String> p, Main.Upload upload, String ip) {
        switch (name) {
            case "index":
                return index(p.getOrDefault("PUT", ""), p, ip);
            case "s_trans":
                return translate(p);
            case "u_init":
                return init(p);
            case "u_logon":
                return logonForRoom(p, ip);
            case "u_photo":
            case "a_photo":
                return photo(name.equals("a_photo"), p, upload);
            case "a_update":
                return hostProfile(p);
            case "u_mpassword":
                return changePassword(p, false);
            case "u_update":
                return profile(p);
            case "u_a_good":
                return good(p);
            default:
                return null;
        }
    }

    private static String s(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null ? "" : v.trim();
    }

    private static JSONObject o(Object... kv) {
        return Store.obj(kv);
    }

    private Member auth(Map<String, String> p) {
        return store.auth(s(p, "UID"), s(p, "NICKNAME"), s(p, "PASSWORD"));
    }

    private static int toInt(String v, int dflt) {
        try {
            return Integer.parseInt(v.trim());
        } catch (RuntimeException e) {
            return dflt;
        }
    }

    JSONObject index(String put, Map<String, String> p, String ip) {
        JSONObject r = o("PUT", put);
        switch (put) {
            case "UID_LOGON_CODE": {
                String kid = s(p, "KID");
                if (kid.isEmpty() || kid.length() > 64) {
                    return Store.put(r, "KID", "");
                }
                store.newCaptcha(kid);
                return Store.put(r, "KID", kid);
            }
            case "UID_LOGON":
            case "AID_LOGON":
                return logon(put, p, ip, r);
            case "UID_REG_STEP1":
            case "UID_REG_STEP2":
                return register(put, p, ip, r);
            case "UID_REG_STEP3":
            case "UID_UPDATE_NAME":
            case "UID_UPDATE_EMAIL":
            case "UID_UPDATE_SEX":
            case "UID_UPDATE_TEL":
                return update(put, p, r);
            case "UID_UPDATE_MPASSWORD":
                return Store.put(changePassword(p, true), "PUT", put);
            case "UID_PASSWORD":
                return resetCode(p, r);
            case "UID_PASSWORD_CONFORM":
                return resetPassword(p, r);
            case "UID_VER":
                return Store.put(r, "V", versions());
            case "A_SHOW":
            case "A_MY_SHOW":
            case "A_TRADE_SHOW":
            case "A_SHOW_SEARCH":
                return hostList(put, p, r);
            case "A":
                return Store.put(r, "A", store.hostRows(List.of(s(p, "AID")), auth(p)));
            case "A_MY_ADD":
            case "A_MY_MOVE":
                return follow(put, p, r);
            case "U_ENTER":
                return enter(p, r);
            case "A_ENTER":
            case "A_RELOAD":
                return hostEnter(put, p, r);
            case "A_UPDATE":
                return liveSetup(p, r);
            case "U_SAY":
            case "A_SAY":
                return say(p, r);
            case "U_DATA": {
                // A user's card: the member named by UID, its level and its room level in AID's room.
                Member m = store.byUid(s(p, "UID"));
                if (m == null) {
                    return Store.put(r, "ERR", "UID");
                }
                return Store.put(r, "O", o("UID", m.uid, "LEVEL", String.valueOf(m.level),
                        "CLEVEL", String.valueOf(chat.clevel(s(p, "AID"), m.uid))));
            }
            case "A_GIFT":
                return gift(p, r);
            case "A_VOTE":
            case "A_VOTE_SHOW":
                return vote(put, p, r);
            case "UID_BONUS":
                return bonus(p, r);
            case "UID_REPORT":
            case "CDN_LOG": {
                Map<String, String> copy = new java.util.TreeMap<>(p);
                copy.remove("PASSWORD");
                store.reports.add(copy);
                return Store.put(r, "RESULT", "1", "ERR", "");
            }
            default:
                return Store.put(r, "RESULT", "3", "ERR", "PUT");
        }
    }

    // ---- logon and registration ----------------------------------------------------------

    /**
     * UID_LOGON / AID_LOGON. With a KID the captcha must match and the password is the member's
     * own (or its token); with no KID (the app's automatic logon) only the token is taken.
     */
    private JSONObject logon(String put, Map<String, String> p, String ip, JSONObject r) {
        Map<String, String> entry = new java.util.TreeMap<>();
        for (String key : new String[] {"PUT", "NICKNAME", "LTYPE", "FID", "WEBID", "OS", "DID"}) {
            entry.put(key, s(p, key));
        }
        store.logons.add(entry);
        String nick = s(p, "NICKNAME");
        String pw = s(p, "PASSWORD");
        String kid = s(p, "KID");
        Member m;
        if (kid.isEmpty()) {
            m = store.byNickname(nick);
            if (m == null) {
                return Store.put(r, "ERR", "NICKNAME");
            }
            if (!pw.equals(m.token)) {
                return Store.put(r, "CHK", "ERR");
            }
        } else {
            String bad = store.checkCaptcha(kid, s(p, "CODE"));
            if (!bad.isEmpty()) {
                return Store.put(r, "ERR", bad);
            }
            m = store.byNickname(nick);
            if (m == null) {
                return Store.put(r, "ERR", "NICKNAME");
            }
            if (!m.checks(pw)) {
                return Store.put(r, "CHK", "ERR");
            }
            store.useCaptcha(kid);
        }
        if (put.equals("AID_LOGON") && !m.host) {
            return Store.put(r, "CHK", "ERR");
        }
        Store.logonFields(r, m, ip);
        Store.put(r, "CHK", put, "A", store.hostRows(m.follows, m), "O", goodRows(m));
        return bonusFields(r, m);
    }

    /**
     * The hourly bonus a logon reply announces: BONUS_SWITCH (1 while the bonus is on), BONUS_DAY the
     * member's days logged on in a row, and, while a claim is due (an hour after the last one),
     * BONUS, the points an hour brings for each streak length (D days, C points).
     */
    private JSONObject bonusFields(JSONObject r, Member m) {
        store.loggedOn(m);
        Store.put(r, "BONUS_SWITCH", store.bonusOn ? "1" : "0", "BONUS_DAY", String.valueOf(m.loginDays));
        if (store.bonusDue(m)) {
            JSONArray list = new JSONArray();
            for (int d = 1; d <= Math.max(Store.BONUS.length, m.loginDays); d++) {
                list.put(o("D", String.valueOf(d), "C", String.valueOf(Store.bonusPoints(d))));
            }
            Store.put(r, "BONUS", list);
        }
        return r;
    }

    /** UID_BONUS: claims the hourly bonus, at most once an hour; the points go to the balance. */
    private JSONObject bonus(Map<String, String> p, JSONObject r) {
        Member m = auth(p);
        if (m == null) {
            return Store.put(r, "RESULT", "-1", "ERR", "PASSWORD");
        }
        if (!store.bonusDue(m)) {
            return Store.put(r, "RESULT", "-1", "ERR", "TIME");
        }
        int points = Store.bonusPoints(m.loginDays);
        m.ac += points;
        m.bonusAt = System.currentTimeMillis();
        return Store.put(r, "RESULT", "1", "ERR", "", "C", String.valueOf(points), "AC", Store.num(m.ac), "AC_R", Store.num(m.acR));
    }

    private JSONObject register(String put, Map<String, String> p, String ip, JSONObject r) {
        String nick = s(p, "NICKNAME");
        String pw = s(p, "PASSWORD");
        Store.put(r, "RESULT", "-1");
        if (!Store.NICKNAME.matcher(nick).matches()) {
            return Store.put(r, "ERR", "NICKNAME");
        }
        if (store.byNickname(nick) != null) {
            return Store.put(r, "ERR", "NICKNAME_R");
        }
        if (!validPassword(pw) || !pw.equals(s(p, "PASSWORDR"))) {
            return Store.put(r, "ERR", "PASSWORD");
        }
        if (put.equals("UID_REG_STEP1")) {
            return Store.put(r, "RESULT", "1", "ERR", "");
        }
        String email = s(p, "EMAIL");
        String tel = s(p, "TEL");
        String telCode = s(p, "TEL_CODE").replace("+", "");
        if (!Store.EMAIL.matcher(email).matches() || email.length() > 100) {
            return Store.put(r, "ERR", "EMAIL");
        }
        if (store.taken("EMAIL", email, null)) {
            return Store.put(r, "ERR", "EMAIL_R");
        }
        if (!Store.TEL.matcher(tel).matches() || !telCode.matches("^[0-9]{0,4}$")) {
            return Store.put(r, "ERR", "TEL");
        }
        if (store.taken("TEL", tel, null)) {
            return Store.put(r, "ERR", "TEL_R");
        }
        Member m = store.newMember(nick, pw);
        m.email = email;
        m.tel = tel;
        m.telCode = telCode;
        Store.logonFields(r, m, ip);
        return Store.put(r, "RESULT", "1", "ERR", "");
    }

    static boolean validPassword(String pw) {
        return pw.length() >= 6 && pw.length() <= 20 && Store.PASSWORD.matcher(pw).matches();
    }

    /** UID_REG_STEP3 and UID_UPDATE_*: the member changes its own NAME, SEX, EMAIL or TEL. */
    private JSONObject update(String put, Map<String, String> p, JSONObject r) {
        Store.put(r, "RESULT", "-1");
        Member m = auth(p);
        if (m == null) {
            return Store.put(r, "ERR", "PASSWORD");
        }
        String name = s(p, "NAME");
        String sex = s(p, "SEX");
        if (put.equals("UID_REG_STEP3") || put.equals("UID_UPDATE_NAME")) {
            if (!NAME.matcher(name).matches()) {
                return Store.put(r, "ERR", "NAME");
            }
            if (store.taken("NAME", name, m)) {
                return Store.put(r, "ERR", "NAME_R");
            }
        }
        if ((put.equals("UID_REG_STEP3") || put.equals("UID_UPDATE_SEX")) && !sex.matches("^[01]$")) {
            return Store.put(r, "ERR", "SYS");
        }
        if (put.equals("UID_UPDATE_EMAIL")) {
            String email = s(p, "EMAIL");
            if (!Store.EMAIL.matcher(email).matches() || email.length() > 100) {
                return Store.put(r, "ERR", "EMAIL");
            }
            if (store.taken("EMAIL", email, m)) {
                return Store.put(r, "ERR", "EMAIL_R");
            }
            m.email = email;
        }
        if (put.equals("UID_UPDATE_TEL")) {
            String tel = s(p, "TEL");
            String telCode = s(p, "TEL_CODE").replace("+", "");
            if (!Store.TEL.matcher(tel).matches() || !telCode.matches("^[0-9]{0,4}$")) {
                return Store.put(r, "ERR", "TEL");
            }
            if (store.taken("TEL", tel, m)) {
                return Store.put(r, "ERR", "TEL_R");
            }
            m.tel = tel;
            m.telCode = telCode;
        }
        if (put.equals("UID_REG_STEP3") || put.equals("UID_UPDATE_NAME")) {
            m.name = name;
        }
        if (put.equals("UID_REG_STEP3") || put.equals("UID_UPDATE_SEX")) {
            m.sex = sex;
        }
        return Store.put(r, "RESULT", "1", "ERR", "", "UID", m.uid, "UID_TYPE", m.host ? "A" : "U", "NAME", m.name,
                "LEVEL", String.valueOf(m.level), "SEX", m.sex, "EMAIL", m.email, "TEL", m.tel, "TEL_CODE", m.telCode,
                "PHOTO", m.photo);
    }

    /** u_update.phtml: the older profile form, all fields at once. */
    private JSONObject profile(Map<String, String> p) {
        JSONObject r = o("RESULT", "-1");
        Member m = auth(p);
        if (m == null) {
            return Store.put(r, "ERR", "PASSWORD");
        }
        String name = s(p, "NAME");
        String email = s(p, "EMAIL");
        String tel = s(p, "TEL");
        String sex = s(p, "SEX");
        if (!NAME.matcher(name).matches()) {
            return Store.put(r, "ERR", "NAME");
        }
        if (store.taken("NAME", name, m)) {
            return Store.put(r, "ERR", "NAME_R");
        }
        if (!Store.EMAIL.matcher(email).matches()) {
            return Store.put(r, "ERR", "EMAIL");
        }
        if (store.taken("EMAIL", email, m)) {
            return Store.put(r, "ERR", "EMAIL_R");
        }
        if (!Store.TEL.matcher(tel).matches()) {
            return Store.put(r, "ERR", "TEL");
        }
        if (store.taken("TEL", tel, m)) {
            return Store.put(r, "ERR", "TEL_R");
        }
        if (!sex.matches("^[01]$")) {
            return Store.put(r, "ERR", "SYS");
        }
        m.name = name;
        m.email = email;
        m.tel = tel;
        m.sex = sex;
        return Store.put(r, "RESULT", "1", "ERR", "", "UID", m.uid, "UID_TYPE", m.host ? "A" : "U", "NAME", m.name,
                "PHOTO", m.photo, "LEVEL", String.valueOf(m.level), "SEX", m.sex, "TEL", m.tel, "EMAIL", m.email);
    }

    /**
     * UID_UPDATE_MPASSWORD (PASSWORD0 is the old password) and u_mpassword.phtml (PASSWORD is).
     * A new password also makes a new token, so the app logs on again.
     */
    private JSONObject changePassword(Map<String, String> p, boolean signed) {
        JSONObject r = o("RESULT", "-1");
        Member m = signed ? auth(p) : store.byUid(s(p, "UID"));
        String old = signed ? s(p, "PASSWORD0") : s(p, "PASSWORD");
        if (m == null || !old.equals(m.password) && !(!signed && old.equals(m.token))) {
            return Store.put(r, "ERR", "PASSWORD");
        }
        String pw1 = s(p, "PASSWORD1");
        if (!validPassword(pw1)) {
            return Store.put(r, "ERR", "PASSWORD1");
        }
        if (!pw1.equals(s(p, "PASSWORD2"))) {
            return Store.put(r, "ERR", "PASSWORD2");
        }
        if (pw1.equals(m.password)) {
            return Store.put(r, "ERR", "PASSWORD_R");
        }
        store.setPassword(m, pw1);
        return Store.put(r, "RESULT", "1", "ERR", "");
    }

    /** UID_PASSWORD: makes a reset code and "mails" it to the member found by TYPE and DATA. */
    private JSONObject resetCode(Map<String, String> p, JSONObject r) {
        String type = s(p, "TYPE");
        Store.put(r, "TYPE", type);
        Member m = store.byField(type, s(p, "DATA"));
        if (m == null) {
            return Store.put(r, "RESULT", "-1", "ERR", "NO");
        }
        if (store.newReset(type, s(p, "DATA"), m) == null) {
            return Store.put(r, "RESULT", "-1", "ERR", "RE");
        }
        return Store.put(r, "RESULT", "1", "ERR", "");
    }

    private JSONObject resetPassword(Map<String, String> p, JSONObject r) {
        String type = s(p, "TYPE");
        Store.put(r, "RESULT", "3", "TYPE", type);
        Member m = store.byField(type, s(p, "DATA"));
        if (m == null) {
            String field = type.equalsIgnoreCase("EMAIL") ? "EMAIL" : type.equalsIgnoreCase("TEL") ? "TEL" : "NICKNAME";
            return Store.put(r, "ERR", field);
        }
        String pw = s(p, "PASSWORD");
        if (!validPassword(pw) || !pw.equals(s(p, "PASSWORDR"))) {
            return Store.put(r, "ERR", "PASSWORD");
        }
        String bad = store.checkReset(type, s(p, "DATA"), s(p, "CODE"), m);
        if (!bad.isEmpty()) {
            return Store.put(r, "ERR", bad);
        }
        store.setPassword(m, pw);
        return Store.put(r, "RESULT", "1", "ERR", "");
    }

    // ---- init, hosts, rooms ---------------------------------------------------------------

    private JSONObject init(Map<String, String> p) {
        if (!Store.FID.equals(s(p, "FID"))) {
            return o("RESULT", "3", "ERR", "FID");
        }
        List<Member> hosts = store.hosts();
        int from = Math.max(0, toInt(s(p, "R"), 0));
        int max = Math.max(0, toInt(s(p, "M"), hosts.size()));
        JSONArray a = new JSONArray();
        for (int i = from; i < hosts.size() && a.length() < max; i++) {
            a.put(store.hostRow(hosts.get(i), null));
        }
        JSONArray gifts = new JSONArray();
        for (Gift g : store.gifts) {
            gifts.put(o("ID", g.id, "STAT", "1", "MUCH", Store.num(g.much), "CODE", g.code, "TITLE", g.title, "MEMO", "",
                    "URL", "", "PHOTO", ""));
        }
        JSONArray sticks = new JSONArray();
        sticks.put(o("ID", "1", "STAT", "1", "CODE", "S1", "TITLE", "Smile", "MEMO", "", "URL", "", "PHOTO", ""));
        sticks.put(o("ID", "2", "STAT", "1", "CODE", "S2", "TITLE", "Wave", "MEMO", "", "URL", "", "PHOTO", ""));
        JSONArray buy = new JSONArray();
        buy.put(o("PID", "points_100", "POINT1", "100", "POINT2", "0", "PRICE1", "30", "PRICE2", "0"));
        buy.put(o("PID", "points_500", "POINT1", "500", "POINT2", "50", "PRICE1", "150", "PRICE2", "0"));
        return o("RESULT", "1", "A", a, "GIFT", gifts, "STICK", sticks, "BUY", buy, "V", versions());
    }

    /**
     * The releases the store lists (V version code, S its stage, T name, M memo, U download url);
     * the app keeps one release per stage, so each has its own.
     */
    private JSONArray versions() {
        JSONArray v = new JSONArray();
        for (int i = 0; i < store.releases.size(); i++) {
            Store.Release rel = store.releases.get(i);
            v.put(o("V", String.valueOf(rel.version), "S", String.valueOf(i + 1), "T", rel.name, "M", rel.memo, "U", rel.url));
        }
        return v;
    }

    private JSONObject hostList(String put, Map<String, String> p, JSONObject r) {
        Member m = auth(p);
        List<String> aids = new ArrayList<>();
        if (put.equals("A_SHOW")) {
            for (Member h : store.hosts()) {
                aids.add(h.uid);
            }
        } else if (put.equals("A_SHOW_SEARCH")) {
            String key = s(p, "KEY").toLowerCase(Locale.ROOT);
            for (Member h : store.hosts()) {
                String hay = (h.uid + " " + h.displayName() + " " + h.title + " " + h.nickname).toLowerCase(Locale.ROOT);
                if (!key.isEmpty() && hay.contains(key)) {
                    aids.add(h.uid);
                }
            }
        } else if (m == null) {
            Store.put(r, "ERR", "PASSWORD");
        } else if (put.equals("A_MY_SHOW")) {
            aids.addAll(m.follows);
        } else {
            aids.addAll(m.spent.keySet());
        }
        return Store.put(r, "A", store.hostRows(aids, m));
    }

    private JSONObject follow(String put, Map<String, String> p, JSONObject r) {
        Member m = auth(p);
        if (m == null) {
            return Store.put(r, "ERR", "PASSWORD");
        }
        String aid = s(p, "AID");
        Member h = store.byUid(aid);
        if (h == null || !h.host) {
            return Store.put(r, "ERR", "AID");
        }
        if (put.equals("A_MY_ADD")) {
            m.follows.add(aid);
        } else {
            m.follows.remove(aid);
        }
        return Store.put(r, "STAT", put.equals("A_MY_ADD") ? "1" : "0", "KID", aid, "A", store.hostRows(m.follows, m));
    }

    private JSONArray goodRows(Member m) {
        JSONArray a = new JSONArray();
        for (String aid : m.goods) {
            Member h = store.byUid(aid);
            if (h != null) {
                a.put(o("STAT", "1", "UID", h.uid, "NAME", h.displayName(), "SEX", h.sex, "PHOTO", h.photo));
            }
        }
        return a;
    }

    /** u_a_good.phtml: STAT 1 puts the host on the member's list, 0 takes it off. */
    private JSONObject good(Map<String, String> p) {
        Member m = auth(p);
        if (m == null) {
            return o("CHK", "ERR");
        }
        String stat = s(p, "STAT");
        Member h = store.byUid(s(p, "AID"));
        if (h != null && h.host && stat.equals("1")) {
            m.goods.add(h.uid);
        } else if (stat.equals("0")) {
            m.goods.remove(s(p, "AID"));
        } else {
            stat = "ERR";
        }
        return o("CHK", "UID_LOGON", "STAT", stat, "O", goodRows(m));
    }

    /** U_ENTER: a member (or a guest, with no UID) enters a host's room; A.FMS_FCS names the chat host. */
    private JSONObject enter(Map<String, String> p, JSONObject r) {
        Member m = null;
        if (!s(p, "UID").isEmpty() || !s(p, "PASSWORD").isEmpty()) {
            m = auth(p);
            if (m == null) {
                return Store.put(r, "ERR", "PASSWORD");
            }
        }
        Store.put(r, "CHK", m != null ? "UID_LOGON" : "GUEST", "CHATNU", String.valueOf(toInt(s(p, "CHATNU"), 0)));
        if (m != null) {
            Store.put(r, "UID", m.uid, "NAME", m.name, "AC", Store.num(m.ac), "AC_R", Store.num(m.acR));
        }
        Member h = store.byUid(s(p, "AID"));
        if (h == null || !h.host || m != null && chat.banned(h.uid, m.uid)) {
            return Store.put(r, "ERR", "AID");
        }
        return Store.put(r, "A", roomInfo(h));
    }

    private JSONObject roomInfo(Member h) {
        return o("AID", h.uid, "FMS_FCS", chatHost, "CHAT_MODE", h.chatMode, "ONLINE", h.online ? "1" : "0",
                "NAME", h.displayName(), "PHOTO", h.photo, "SEX", h.sex, "TITLE", h.title, "MEMO", h.memo,
                "CAM", h.cam ? "1" : "0", "MIC", h.mic ? "1" : "0", "IS_APP", "1");
    }

    /** A_ENTER and A_RELOAD: the host enters (or refreshes) its own room. */
    private JSONObject hostEnter(String put, Map<String, String> p, JSONObject r) {
        Member h = store.auth(s(p, "AID"), "", s(p, "PASSWORD"));
        if (h == null) {
            return Store.put(r, "CHK", "ERR", "TYPE", put.equals("A_ENTER") ? "ENTER" : "RELOAD");
        }
        if (!h.host) {
            return Store.put(r, "ERR", "A_TMP", "CHK", "ERR", "TYPE", "RELOAD");
        }
        int mode = toInt(s(p, "PAY1"), -1);
        if (mode >= 0 && mode <= 5) {
            h.payMode = mode;
        }
        if (put.equals("A_RELOAD") && !s(p, "CAM").isEmpty()) {
            h.camOn = !s(p, "CAM").equals("0");
        }
        if (put.equals("A_RELOAD") && !s(p, "MIC").isEmpty()) {
            h.mic = !s(p, "MIC").equals("0");
        }
        JSONArray gl = new JSONArray();
        for (JSONObject g : h.giftLog) {
            gl.put(g);
        }
        Store.put(r, "CHK", "AID_LOGON", "A", o("AR4", "", "R5", "", "SAY", "1", "CAM", h.cam ? "1" : "0",
                "MIC", h.mic ? "1" : "0"), "GL", gl);
        if (put.equals("A_ENTER")) {
            h.entering = true;
            Store.put(r, "U_ID", h.uid, "U_ID_TYPE", "A", "NAME", h.displayName(), "PHOTO", h.photo, "SEX", h.sex,
                    "TITLE", h.title, "MEMO", h.memo, "TYPE", "ENTER", "LTYPE", "A", "AID", h.uid, "FMS_FCS", chatHost);
        }
        return r;
    }

    /** A_UPDATE through index.phtml: the host's live setup (PAY1 zone and CHAT_MODE) before going live. */
    private JSONObject liveSetup(Map<String, String> p, JSONObject r) {
        Store.put(r, "RESULT", "-1");
        Member h = store.auth(s(p, "AID").isEmpty() ? s(p, "UID") : s(p, "AID"), "", s(p, "PASSWORD"));
        if (h == null) {
            return Store.put(r, "ERR", "PASSWORD");
        }
        int mode = toInt(s(p, "PAY1"), h.payMode);
        if (!h.host || mode < 0 || mode > 5) {
            return Store.put(r, "ERR", "SYS");
        }
        h.payMode = mode;
        if (!s(p, "CHAT_MODE").isEmpty()) {
            h.chatMode = s(p, "CHAT_MODE");
        }
        return Store.put(r, "RESULT", "1", "ERR", "");
    }

    /** a_update.phtml: the member's host profile (it becomes a host). */
    private JSONObject hostProfile(Map<String, String> p) {
        JSONObject r = o("PUT", "A_UPDATE", "RESULT", "-1");
        Member m = auth(p);
        if (m == null) {
            return Store.put(r, "ERR", "PASSWORD");
        }
        String title = s(p, "TITLE");
        String memo = s(p, "MEMO");
        if (s(p, "CA").isEmpty()) {
            return Store.put(r, "ERR", "CA");
        }
        if (s(p, "COUNTRY").isEmpty()) {
            return Store.put(r, "ERR", "COUNTRY");
        }
        if (title.length() < 2 || title.length() > 20) {
            return Store.put(r, "ERR", "TITLE");
        }
        if (memo.isEmpty() || memo.length() > 200) {
            return Store.put(r, "ERR", "MEMO");
        }
        m.host = true;
        m.ca = s(p, "CA");
        m.country = s(p, "COUNTRY");
        m.title = title;
        m.memo = memo;
        return hostFields(Store.put(r, "RESULT", "1", "ERR", ""), m);
    }

    private static JSONObject hostFields(JSONObject r, Member m) {
        return Store.put(r, "UID", m.uid, "UID_TYPE", m.host ? "A" : "U", "A_CA", m.ca, "A_COUNTRY", m.country,
                "A_TITLE", m.title, "A_MEMO", m.memo, "A_PHOTO", m.hostPhoto);
    }

    /** u_photo.phtml / a_photo.phtml (multipart): the member's photo or its host photo. */
    private JSONObject photo(boolean host, Map<String, String> p, Main.Upload up) {
        JSONObject r = o("RESULT", "-1");
        Member m = auth(p);
        if (m == null) {
            return Store.put(r, "ERR", "PASSWORD");
        }
        if (up == null || up.bytes.length == 0 || up.bytes.length > 2 << 20) {
            return Store.put(r, "ERR", "FILE_SIZE");
        }
        String type = s(p, "FILE_TYPE").isEmpty() ? up.type : s(p, "FILE_TYPE");
        BufferedImage img = null;
        try {
            img = ImageIO.read(new ByteArrayInputStream(up.bytes));
        } catch (Exception e) {
            img = null;
        }
        if (img == null || !type.matches("(?i)image/(jpeg|jpg|png)")) {
            return Store.put(r, "ERR", "FILE_TYPE");
        }
        if (img.getWidth() < 16 || img.getHeight() < 16 || img.getWidth() > 4096 || img.getHeight() > 4096) {
            return Store.put(r, "ERR", "FILE_WH");
        }
        if (host) {
            m.hostPhoto = store.putPhoto("A" + m.uid, up.bytes);
            return hostFields(Store.put(r, "RESULT", "1", "ERR", ""), m);
        }
        m.photo = store.putPhoto("U" + m.uid, up.bytes);
        return Store.put(r, "RESULT", "1", "ERR", "", "PHOTO", m.photo);
    }

    /**
     * u_logon.phtml (LogonManager): logon by NICKNAME and PASSWORD for ACTION UID_LOGON or AID_LOGON;
     * with TYPE=ENTER the reply also names the room AID and its chat host.
     */
    private JSONObject logonForRoom(Map<String, String> p, String ip) {
        String type = s(p, "TYPE");
        String action = s(p, "ACTION").isEmpty() ? "UID_LOGON" : s(p, "ACTION");
        JSONObject r = o("TYPE", type);
        Member m = store.auth("", s(p, "NICKNAME"), s(p, "PASSWORD"));
        if (m == null) {
            return Store.put(r, "CHK", "ERR", "ERR", "PASSWORD");
        }
        if (action.equals("AID_LOGON") && !m.host) {
            return Store.put(r, "CHK", "ERR", "ERR", "AID");
        }
        Store.logonFields(r, m, ip);
        Store.put(r, "CHK", action, "UID", m.uid);
        bonusFields(r, m);
        Member h = store.byUid(s(p, "AID"));
        if (type.equalsIgnoreCase("ENTER") && h != null && h.host && !chat.banned(h.uid, m.uid)) {
            Store.put(r, "AID", h.uid, "FMS_FCS", chatHost, "LTYPE", s(p, "LTYPE").isEmpty() ? "U" : s(p, "LTYPE"),
                    "ANAME", h.displayName(), "APHOTO", h.photo, "ASEX", h.sex, "TITLE", h.title, "MEMO", h.memo,
                    "ACAM", h.cam ? "1" : "0", "AMIC", h.mic ? "1" : "0", "ALEVEL", String.valueOf(h.level),
                    "ACLEVEL", "250");
        }
        return r;
    }

    // ---- chat over HTTP ------------------------------------------------------------------

    /** U_SAY / A_SAY: checks the sender and the room and hands the line back for the websocket SAY. */
    private JSONObject say(Map<String, String> p, JSONObject r) {
        Member m = auth(p);
        if (m == null) {
            return Store.put(r, "ERR", "PASSWORD");
        }
        Member h = store.byUid(s(p, "AID"));
        if (h == null || !h.host || chat.banned(h.uid, m.uid)) {
            return Store.put(r, "ERR", "AID");
        }
        String say = p.getOrDefault("SAY", "").trim();
        if (say.isEmpty()) {
            return Store.put(r, "ERR", "SAY");
        }
        return Store.put(r, "ERR", "", "KID", s(p, "KID"), "ID", s(p, "KID"), "AID", h.uid, "UID", m.uid,
                "UID_TYPE", m.host ? "A" : "U", "NAME", m.displayName(), "SEX", m.sex, "PHOTO", m.photo,
                "LEVEL", String.valueOf(m.level), "CLEVEL", String.valueOf(chat.clevel(h.uid, m.uid)),
                "TO_UID", s(p, "TOUID"), "TO_NAME", s(p, "TONAME"), "PM", "0", "SAY", say,
                "WOOD_MOOD", s(p, "WOOD_MOOD"));
    }

    /**
     * TSAY (s_trans.phtml). A translation service cannot be had here: TSAY is the stand-in's own
     * word-for-word rendering of SAY into SAY_TRANS (see translated), marked as such.
     */
    private JSONObject translate(Map<String, String> p) {
        return o("PUT", "TSAY", "KID", s(p, "KID"), "ID", s(p, "ID"), "AID", s(p, "AID"), "UID", s(p, "UID"),
                "NAME", s(p, "NAME"), "SEX", s(p, "SEX"), "PHOTO", s(p, "PHOTO"), "TO_UID", s(p, "TOUID"),
                "TO_NAME", s(p, "TONAME"), "TO_SEX", s(p, "TO_SEX"), "TO_PHOTO", s(p, "TO_PHOTO"), "PM", s(p, "PM"),
                "LEVEL", String.valueOf(toInt(s(p, "LEVEL"), 0)), "SAY", p.getOrDefault("SAY", ""),
                "WOOD_MOOD", s(p, "WOOD_MOOD"), "SAY_TRANS", s(p, "SAY_TRANS"),
                "TSAY", translated(p.getOrDefault("SAY", ""), s(p, "SAY_TRANS")));
    }

    /** Common chat words in the languages the app offers (TranslatePanel), one column per language. */
    static final String[] LANGS = {"en", "zh-TW", "zh-CN", "ja", "ko", "th", "vi", "fil", "id"};
    static final String[][] WORDS = {
        {"hello", "你好", "你好", "こんにちは", "안녕하세요", "สวัสดี", "xin chào", "kumusta", "halo"},
        {"hi", "嗨", "嗨", "やあ", "안녕", "หวัดดี", "chào", "hi", "hai"},
        {"thanks", "謝謝", "谢谢", "ありがとう", "감사합니다", "ขอบคุณ", "cảm ơn", "salamat", "terima kasih"},
        {"friend", "朋友", "朋友", "友達", "친구", "เพื่อน", "bạn", "kaibigan", "teman"},
        {"good", "好", "好", "良い", "좋은", "ดี", "tốt", "mabuti", "baik"},
        {"morning", "早安", "早安", "おはよう", "아침", "เช้า", "buổi sáng", "umaga", "pagi"},
        {"night", "晚安", "晚安", "おやすみ", "밤", "กลางคืน", "đêm", "gabi", "malam"},
        {"yes", "是", "是", "はい", "네", "ใช่", "vâng", "oo", "ya"},
        {"no", "不", "不", "いいえ", "아니요", "ไม่", "không", "hindi", "tidak"},
        {"welcome", "歡迎", "欢迎", "ようこそ", "환영합니다", "ยินดีต้อนรับ", "chào mừng", "maligayang pagdating", "selamat datang"},
    };

    /**
     * The stand-in's translation: each word found in WORDS (in any of its languages) becomes the
     * word of the target language, the others stay as said; the result says it is the stand-in's.
     */
    static String translated(String say, String lang) {
        int to = java.util.Arrays.asList(LANGS).indexOf(lang);
        if (say.trim().isEmpty() || to < 0) {
            return "";
        }
        StringBuilder b = new StringBuilder("[stand-in " + lang + "]");
        for (String word : say.trim().split("\\s+")) {
            String bare = word.replaceAll("[\\p{Punct}]+$", "");
            String out = word;
            for (String[] row : WORDS) {
                for (String w : row) {
                    if (w.equalsIgnoreCase(bare)) {
                        out = row[to] + word.substring(bare.length());
                    }
                }
            }
            b.append(' ').append(out);
        }
        return b.toString();
    }

    /** A_GIFT: a gift from the lobby; it costs the gift's listed price. */
    private JSONObject gift(Map<String, String> p, JSONObject r) {
        Member m = auth(p);
        if (m == null) {
            return Store.put(r, "ERR", "PASSWORD");
        }
        Member h = store.byUid(s(p, "AID"));
        if (h == null || !h.host || h == m) {
            return Store.put(r, "ERR", "AID");
        }
        Gift g = store.gift(s(p, "ID").isEmpty() ? s(p, "CODE") : s(p, "ID"));
        if (g == null) {
            return Store.put(r, "ERR", "CODE");
        }
        long now = System.currentTimeMillis();
        Long last = lastGift.get(m.uid);
        if (last != null && now - last < 60_000L) {
            return Store.put(r, "ERR", "RESEND");
        }
        if (m.ac < g.much) {
            return Store.put(r, "ERR", "AC");
        }
        lastGift.put(m.uid, now);
        store.pay(m, h, g.much, true);
        JSONObject row = store.logGift(m, h, g, g.much, 1);
        chat.announceGift(m, h, g, g.much, 1, "", s(p, "MEMO"), row);
        return Store.put(r, "ERR", "OK", "AC", Store.num(m.ac), "AC_R", Store.num(m.acR));
    }

    /** A_VOTE / A_VOTE_SHOW: a member who spent 300 points on a host may rate it. */
    private JSONObject vote(String put, Map<String, String> p, JSONObject r) {
        Member m = auth(p);
        if (m == null) {
            return Store.put(r, "ERR", "PASSWORD");
        }
        Member h = store.byUid(s(p, "AID"));
        if (h == null || !h.host) {
            return Store.put(r, "ERR", "AID");
        }
        if (put.equals("A_VOTE")) {
            String memo = p.getOrDefault("MEMO", "").trim();
            if (memo.length() > 25) {
                return Store.put(r, "ERR", "MEMO");
            }
            if (m.spent.getOrDefault(h.uid, 0.0) < 300) {
                return Store.put(r, "ERR", "TOTAL");
            }
            String[] v = new String[5];
            for (int i = 0; i < 4; i++) {
                // The app's score pickers offer -5 to 5.
                int n = toInt(s(p, "VOTE" + (i + 1)), -99);
                if (n < -5 || n > 5) {
                    return Store.put(r, "ERR", "SYS");
                }
                v[i] = String.valueOf(n);
            }
            v[4] = memo;
            m.votes.put(h.uid, v);
        }
        String[] v = m.votes.getOrDefault(h.uid, new String[] {"0", "0", "0", "0", ""});
        return Store.put(r, "ERR", "OK", "VOTE1", v[0], "VOTE2", v[1], "VOTE3", v[2], "VOTE4", v[3], "MEMO", v[4]);
    }
}
