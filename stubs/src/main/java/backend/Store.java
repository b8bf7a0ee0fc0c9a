/*
 * Stand-in for the app's own server (which cannot be had here): the in-memory data behind the
 * stand-in's HTTPS API (Api) and chat websocket (ChatServer). It keeps the members, the hosts
 * (members with a host profile), balances, follow lists, gift logs, captcha and reset codes and
 * the gift/sticker/product/version lists. Nothing is written to disk: a new start begins again
 * from the seed in the constructor. Every caller holds the Store's monitor (synchronized (store))
 * while it reads or changes it.
 */
package backend;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Store {

    /** The site id (FID) the stand-in serves; assets/config.properties names the same. */
    public static final String FID = "1";
    /** How long a captcha (KID) or a password-reset code stays valid, in ms. */
    public static final long CODE_LIFE_MS = 300_000L;

    static final Pattern NICKNAME = Pattern.compile("^[a-zA-Z0-9]{3,20}$");
    static final Pattern LOGON_NICKNAME = Pattern.compile("^[a-zA-Z0-9-_]{3,20}$");
    static final Pattern PASSWORD = Pattern.compile("^([a-zA-Z0-9])+([_.-])?([a-zA-Z0-9])+$");
    static final Pattern EMAIL = Pattern.compile("^([a-zA-Z0-9_.-])+@(([a-zA-Z0-9-])+\\.)+([a-zA-Z0-9]{2,4})+$");
    static final Pattern TEL = Pattern.compile("^[0-9]{6,15}$");

    public static final class Member {
        public final String uid;
        public String nickname;
        public String password;
        /** Sent back as PASSWORD at logon; the app stores it and signs later requests with it. */
        public String token;
        public String name = "";
        public String sex = "";
        public String tel = "";
        public String telCode = "";
        public String email = "";
        public String photo = "";
        public int level = 1;
        /** Balance (AC) and the second balance (AC_R). */
        public double ac;
        public double acR;
        // Host profile: set by A_UPDATE or by the seed.
        public boolean host;
        public String ca = "";
        public String country = "";
        /** Age rating code (AR4): 0 16+, 1 21+, 2 18+. */
        public String age = "0";
        public String title = "";
        public String memo = "";
        public String hostPhoto = "";
        public String chatMode = "PC";
        /**
         * PAY1, the room's zone as the app labels it (0 free chat, 2 and 5 one-to-one, 3 free video,
         * 4 one-to-many; 2 offers only one-to-one, 4 only one-to-many), and the prices per minute of
         * one-to-many (PAY2) and one-to-one (PAY3).
         */
        public int payMode;
        public int payMany;
        public int payOne;
        /** A seeded host that is live before anyone logs on as it (see ChatServer). */
        public boolean seedLive;
        /** The host is logged on in its room (or seedLive), publishing its camera, and its viewer count. */
        public boolean online;
        public boolean cam;
        public boolean mic = true;
        /** The host's own camera and mic switches as its A_RELOAD gives them (camera off sends a picture). */
        public boolean camOn = true;
        /** The host entered its room to go live through A_ENTER (the host build): its chat logon starts its stream. */
        public boolean entering;
        public int viewers;
        /** The paid view running in the host's room (ChatServer): 1 none, 2 one-to-many, 3 one-to-one. */
        public int view = 1;
        public double incomePay;
        public double incomeGift;
        /** Days logged on in a row (up to the last logon), the day of that logon, and the last bonus claim (ms). */
        public int loginDays;
        public String loginDay = "";
        public long bonusAt;
        public final Set<String> follows = new LinkedHashSet<>();
        public final Set<String> goods = new LinkedHashSet<>();
        /** Points this member spent per host (gifts and paid views). */
        public final Map<String, Double> spent = new HashMap<>();
        /** This member's vote per host: VOTE1..VOTE4 and MEMO. */
        public final Map<String, String[]> votes = new HashMap<>();
        /** Gifts this host received, newest last. */
        public final List<JSONObject> giftLog = new ArrayList<>();

        Member(String uid) {
            this.uid = uid;
        }

        public String displayName() {
            return name.isEmpty() ? nickname : name;
        }

        public boolean checks(String pw) {
            return pw != null && !pw.isEmpty() && (pw.equals(token) || pw.equals(password));
        }
    }

    /** One app release the server lists (V, S, T, M, U of u_init and UID_VER). */
    public static final class Release {
        public final int version;
        public final String name;
        public final String memo;
        public final String url;

        public Release(int version, String name, String memo, String url) {
            this.version = version;
            this.name = name;
            this.memo = memo;
            this.url = url;
        }
    }

    public static final class Gift {
        public final String id;
        public final String code;
        public final String title;
        public final double much;

        Gift(String id, String code, String title, double much) {
            this.id = id;
            this.code = code;
            this.title = title;
            this.much = much;
        }
    }

    static final class Code {
        final String value;
        final long expires;
        final long sent;
        final String uid;
        int tries;

        Code(String value, long expires, String uid) {
            this.value = value;
            this.expires = expires;
            this.sent = System.currentTimeMillis();
            this.uid = uid;
        }
    }

    final SecureRandom random = new SecureRandom();
    final Map<String, Member> members = new LinkedHashMap<>();
    final List<Gift> gifts = new ArrayList<>();
    /**
     * The releases the server lists: the lowest is the oldest version still allowed, the highest
     * the latest. It starts with the app's own version; a test may add a newer one.
     */
    public final List<Release> releases = new ArrayList<>();
    final Map<String, Code> captchas = new HashMap<>();
    final Map<String, Code> resets = new HashMap<>();
    final Map<String, byte[]> photos = new HashMap<>();
    /** Messages the server "mailed" (reset codes): a stand-in for the mail and SMS gateway. */
    public final List<String> outbox = new ArrayList<>();
    /** Every logon request (UID_LOGON, AID_LOGON): its PUT, NICKNAME, LTYPE, FID, WEBID, OS and DID. */
    public final List<Map<String, String>> logons = new ArrayList<>();
    /** Reports (UID_REPORT) and bandwidth logs (CDN_LOG) that were sent in. */
    public final List<Map<String, String>> reports = new ArrayList<>();
    int nextUid = 1001;
    int nextId = 1;

    public Store() {
        Member a = newMember("host1", "host1pass");
        hostSeed(a, "Lily", "1", "Evening chat", "Music and talk every evening", 3, 20, 60, true);
        Member b = newMember("host2", "host2pass");
        hostSeed(b, "Mia", "0", "Morning coffee", "Slow mornings and travel stories", 4, 30, 90, true);
        Member c = newMember("host3", "host3pass");
        hostSeed(c, "Ann", "0", "Weekend games", "Board games on weekends", 0, 10, 40, false);
        Member m = newMember("member1", "member1pass");
        m.name = "Sam";
        m.sex = "1";
        m.email = "member1@example.com";
        m.tel = "912345678";
        m.telCode = "886";
        // Every balance starts at 0: points come only from a test's own credit(...) call.
        releases.add(new Release(100001053, "0.1.53", "", ""));
        gifts.add(new Gift("1", "G1", "Rose", 10));
        gifts.add(new Gift("2", "G2", "Heart", 50));
        gifts.add(new Gift("3", "G3", "Car", 500));
    }

    private void hostSeed(Member h, String name, String sex, String title, String memo, int mode, int many, int one, boolean live) {
        h.name = name;
        h.sex = sex;
        h.host = true;
        h.ca = "1";
        h.country = "TW";
        h.title = title;
        h.memo = memo;
        h.payMode = mode;
        h.payMany = many;
        h.payOne = one;
        h.seedLive = live;
        h.online = live;
        h.cam = live;
        h.email = h.nickname + "@example.com";
    }

    // ---- members -------------------------------------------------------------------------

    public Member newMember(String nickname, String password) {
        while (nextUid == 4900 || (nextUid >= 4919 && nextUid <= 4926)) {
            nextUid++;
        }
        Member m = new Member(String.valueOf(nextUid++));
        m.nickname = nickname;
        m.password = password;
        m.token = hex(16);
        members.put(m.uid, m);
        return m;
    }

    public Member byUid(String uid) {
        return uid == null ? null : members.get(uid);
    }

    public Member byNickname(String nickname) {
        for (Member m : members.values()) {
            if (m.nickname.equalsIgnoreCase(nickname == null ? "" : nickname)) {
                return m;
            }
        }
        return null;
    }

    /** Finds a member by TYPE (NICKNAME, EMAIL or TEL) and its value, as the reset form sends them. */
    public Member byField(String type, String value) {
        if (value == null || value.isEmpty()) {
            return null;
        }
        for (Member m : members.values()) {
            String v = "EMAIL".equalsIgnoreCase(type) ? m.email : "TEL".equalsIgnoreCase(type) ? m.tel : m.nickname;
            if (v.equalsIgnoreCase(value)) {
                return m;
            }
        }
        return null;
    }

    /** The member whose UID (or, with no UID, NICKNAME) and PASSWORD (its password or its token) match. */
    public Member auth(String uid, String nickname, String pw) {
        Member m = uid != null && !uid.isEmpty() ? byUid(uid) : byNickname(nickname);
        return m != null && m.checks(pw) ? m : null;
    }

    public boolean taken(String field, String value, Member except) {
        for (Member m : members.values()) {
            String v = field.equals("NAME") ? m.name : field.equals("EMAIL") ? m.email : m.tel;
            if (m != except && !value.isEmpty() && v.equalsIgnoreCase(value)) {
                return true;
            }
        }
        return false;
    }

    /** Sets a new password and a new token, so the old token no longer signs requests. */
    public void setPassword(Member m, String pw) {
        m.password = pw;
        m.token = hex(16);
    }

    /** For tests: adds points to a member's balance (the stand-in has no way to buy points). */
    public synchronized void credit(String uid, double points) {
        byUid(uid).ac += points;
    }

    public List<Member> hosts() {
        List<Member> list = new ArrayList<>();
        for (Member m : members.values()) {
            if (m.host) {
                list.add(m);
            }
        }
        // Live hosts first, then the ones online, then the rest in id order.
        list.sort((x, y) -> Integer.compare(rank(y), rank(x)));
        return list;
    }

    private static int rank(Member m) {
        return (m.cam ? 2 : 0) + (m.online ? 1 : 0);
    }

    public Gift gift(String idOrCode) {
        for (Gift g : gifts) {
            if (g.id.equals(idOrCode) || g.code.equalsIgnoreCase(idOrCode == null ? "" : idOrCode)) {
                return g;
            }
        }
        return null;
    }

    // ---- hourly bonus --------------------------------------------------------------------

    /**
     * The site's hourly-bonus switch (BONUS_SWITCH). Off unless turned on (a test does), so the
     * bonus dialog that follows a logon does not cover other jobs' screens.
     */
    public boolean bonusOn;
    /** Points an hour on line brings, by days logged on in a row (1 to 7; longer streaks keep the last). */
    public static final int[] BONUS = {5, 10, 15, 20, 25, 30, 40};
    public static final long BONUS_EVERY_MS = 3_600_000L;

    public static int bonusPoints(int days) {
        return BONUS[Math.max(1, Math.min(days, BONUS.length)) - 1];
    }

    /** Counts a logon towards the member's streak of days logged on in a row. */
    public void loggedOn(Member m) {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
        String today = day.format(new Date());
        if (!today.equals(m.loginDay)) {
            String yesterday = day.format(new Date(System.currentTimeMillis() - 86_400_000L));
            m.loginDays = yesterday.equals(m.loginDay) ? m.loginDays + 1 : 1;
            m.loginDay = today;
        }
    }

    /** While the bonus is on, a claim is due an hour after the last one. */
    public boolean bonusDue(Member m) {
        return bonusOn && System.currentTimeMillis() - m.bonusAt >= BONUS_EVERY_MS;
    }

    /** Takes points from one member and gives them to a host: a gift or a paid-view minute. */
    public void pay(Member from, Member to, double points, boolean gift) {
        from.ac -= points;
        from.spent.merge(to.uid, points, Double::sum);
        to.ac += points;
        if (gift) {
            to.incomeGift += points;
        } else {
            to.incomePay += points;
        }
    }

    public JSONObject logGift(Member from, Member to, Gift g, double much, int nu) {
        JSONObject row = obj("UID", from.uid, "NAME", from.displayName(), "TO_UID", to.uid, "TO_NAME", to.displayName(),
                "ACTION_DATA", g.code, "MUCH", num(much), "MUCH1", num(much * nu), "NU", String.valueOf(nu), "SDATE", now());
        to.giftLog.add(row);
        while (to.giftLog.size() > 50) {
            to.giftLog.remove(0);
        }
        return row;
    }

    // ---- codes ---------------------------------------------------------------------------

    /** Makes the captcha for the app's KID; chk.phtml draws it and a logon must give it back. */
    public String newCaptcha(String kid) {
        purge(captchas);
        String code = digits(4);
        captchas.put(kid, new Code(code, System.currentTimeMillis() + CODE_LIFE_MS, ""));
        return code;
    }

    /** For tests and chk.phtml: the code of a live captcha, or null. */
    public synchronized String captcha(String kid) {
        Code c = captchas.get(kid);
        return c == null || c.expires < System.currentTimeMillis() ? null : c.value;
    }

    /** "RE" for an unknown, used-up or expired KID, "CODE" for a wrong code, "" when it matches. */
    public String checkCaptcha(String kid, String code) {
        Code c = captchas.get(kid);
        if (c == null || c.expires < System.currentTimeMillis() || c.tries >= 5) {
            captchas.remove(kid);
            return "RE";
        }
        c.tries++;
        return c.value.equals(code == null ? "" : code.trim()) ? "" : "CODE";
    }

    public void useCaptcha(String kid) {
        captchas.remove(kid);
    }

    /** Makes a reset code for the member and "mails" it; null if one was sent less than 60 s ago. */
    public String newReset(String type, String data, Member m) {
        purge(resets);
        String key = type.toUpperCase(Locale.ROOT) + ":" + data.toLowerCase(Locale.ROOT);
        Code old = resets.get(key);
        if (old != null && System.currentTimeMillis() - old.sent < 60_000L) {
            return null;
        }
        String code = digits(6);
        resets.put(key, new Code(code, System.currentTimeMillis() + CODE_LIFE_MS, m.uid));
        String to = "TEL".equalsIgnoreCase(type) ? "+" + m.telCode + m.tel : m.email.isEmpty() ? m.nickname : m.email;
        String line = "to " + to + " (" + m.nickname + "): password reset code " + code;
        outbox.add(line);
        System.out.println("[backend] mail " + line);
        return code;
    }

    /** "TIME" when no live code, "CODE" for a wrong one, "" when it matches (and it is used up). */
    public String checkReset(String type, String data, String code, Member m) {
        String key = type.toUpperCase(Locale.ROOT) + ":" + data.toLowerCase(Locale.ROOT);
        Code c = resets.get(key);
        if (c == null || c.expires < System.currentTimeMillis() || c.tries >= 5 || !c.uid.equals(m.uid)) {
            resets.remove(key);
            return "TIME";
        }
        c.tries++;
        if (!c.value.equals(code == null ? "" : code.trim())) {
            return "CODE";
        }
        resets.remove(key);
        return "";
    }

    private static void purge(Map<String, Code> codes) {
        long now = System.currentTimeMillis();
        codes.values().removeIf(c -> c.expires < now);
    }

    // ---- photos --------------------------------------------------------------------------

    /** Where the photos are served (https://host:port), so a photo's address is a full URL the app can load. */
    String photoBase = "";

    public String putPhoto(String key, byte[] bytes) {
        photos.put(key, bytes);
        return photoBase + "/PHOTO/" + key + ".jpg?v=" + (nextId++);
    }

    public synchronized byte[] photo(String key) {
        return photos.get(key);
    }

    // ---- JSON the parsers read -----------------------------------------------------------

    /** The fields every logon reply and registration step 2 carry for the member. */
    public static JSONObject logonFields(JSONObject o, Member m, String ip) {
        return put(o, "U_ID", m.uid, "UID_ORG", m.uid, "U_ID_TYPE", m.host ? "A" : "U", "NICKNAME", m.nickname,
                "PASSWORD", m.token, "NAME", m.name, "PHOTO", m.photo, "LEVEL", String.valueOf(m.level), "SEX", m.sex,
                "TEL", m.tel, "TEL_CODE", m.telCode, "EMAIL", m.email, "IP", ip, "CLEVEL", "0", "FID", FID,
                "AC", num(m.ac), "AC_R", num(m.acR), "A_CA", m.ca, "A_COUNTRY", m.country, "A_TITLE", m.title,
                "A_MEMO", m.memo, "A_PHOTO", m.hostPhoto, "A_PAY", num(m.incomePay), "A_GIFT", num(m.incomeGift));
    }

    /**
     * One host row as the host lists (A_SHOW, u_init's A, PUT=A) carry it. STAT is 0 off line,
     * 1 free, 2 in a one-to-many and 3 in a one-to-one view; R5 is the country, AR4 the age rating
     * and N the performance (the host's income from paid views and gifts).
     */
    public JSONObject hostRow(Member h, Member viewer) {
        return obj("AID", h.uid, "STAT", h.online ? String.valueOf(h.view) : "0", "TITLE", h.title, "MEMO", h.memo,
                "R5", h.country, "AR4", h.age, "N", String.valueOf((long) (h.incomePay + h.incomeGift)),
                "UID", h.uid, "NAME", h.displayName(), "SEX", h.sex, "UPHOTO", h.photo, "PHOTO", h.hostPhoto,
                "ONLINE", h.online ? "1" : "0", "NU", String.valueOf(h.viewers), "CAM", h.cam ? "1" : "0",
                "MIC", h.mic ? "1" : "0", "SAY", "1", "PAY1", String.valueOf(h.payMode), "PAY2", String.valueOf(h.payMany),
                "PAY3", String.valueOf(h.payOne), "CHAT_MODE", h.chatMode,
                "IS_GOOD", viewer != null && viewer.goods.contains(h.uid) ? "1" : "0",
                "IS_TRADE", viewer != null && viewer.spent.containsKey(h.uid) ? "1" : "0");
    }

    public JSONArray hostRows(Iterable<String> aids, Member viewer) {
        JSONArray a = new JSONArray();
        for (String aid : aids) {
            Member h = byUid(aid);
            if (h != null && h.host) {
                a.put(hostRow(h, viewer));
            }
        }
        return a;
    }

    // ---- helpers -------------------------------------------------------------------------

    public static JSONObject obj(Object... kv) {
        return put(new JSONObject(), kv);
    }

    public static JSONObject put(JSONObject o, Object... kv) {
        try {
            for (int i = 0; i + 1 < kv.length; i += 2) {
                o.put((String) kv[i], kv[i + 1] == null ? "" : kv[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return o;
    }

    /** JSON text with every non-ASCII character escaped, so any charset the app decodes with reads it. */
    public static String ascii(Object json) {
        String s = json.toString();
        StringBuilder b = new StringBuilder(s.length() + 16);
        for (int i = 0; i < s.length(); i++) {
            char ch = s.charAt(i);
            if (ch < 0x80) {
                b.append(ch);
            } else {
                b.append(String.format("\\u%04x", (int) ch));
            }
        }
        return b.toString();
    }

    public static String num(double d) {
        return d == Math.rint(d) && Math.abs(d) < 1e15 ? String.valueOf((long) d) : String.valueOf(d);
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    public String hex(int bytes) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < bytes; i++) {
            b.append(String.format("%02x", random.nextInt(256)));
        }
        return b.toString();
    }

    public String digits(int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) {
            b.append((char) ('0' + random.nextInt(10)));
        }
        return b.toString();
    }
}
