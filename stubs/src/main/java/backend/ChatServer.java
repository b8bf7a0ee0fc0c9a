/*
 * Stand-in for the app's own chat server (which cannot be had here): the websocket the app dials
 * at ws://<FMS_FCS>:8081/FCS_CHAT3/ with the subprotocol "chat". Every frame is a flat JSON object
 * of strings keyed "P" (the user list OL is the one array). It keeps one room per host: who is in
 * it, who publishes a camera in which slot, who pays for a one-to-one or one-to-many view, and
 * the room levels (CLEVEL) and bans the host sets. Balances and hosts live in the Store.
 * Client frames handled: CONNECT, UID_LOGON, CHECK_ONLINE, SAY, GIFT_SENT, KICKIP, SET_CLEVEL,
 * CHANGE_CAM_STAT_V1, CAM_STAT_CONFORM, CONFORM_ACTION, CHANGE_MIC_STAT, SET_CHAT_MODE,
 * PAY_ACTION, FREE_START, DISCONNECT. The replies use the keys ChatClient, ChatEventHandler and
 * SayResponseHandler read.
 */
package backend;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.java_websocket.WebSocket;
import org.java_websocket.WebSocketImpl;
import org.java_websocket.drafts.Draft;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.protocols.IProtocol;
import org.java_websocket.protocols.Protocol;
import org.java_websocket.server.WebSocketServer;
import org.json.JSONArray;
import org.json.JSONObject;

import backend.Store.Gift;
import backend.Store.Member;

final class ChatServer extends WebSocketServer {

    /** Host room level; 150 and up may approve cameras, set mics and kick. */
    static final int HOST_CLEVEL = 250;
    static final int MAX_GUEST_CAMS = 3;
    /** Seconds from a payer's stop until the room's free mode starts by itself (FCS_STAT LEVEL). */
    static final int FREE_DELAY = 30;

    static final class Conn {
        final WebSocket ws;
        final String ip;
        String connectId = "";
        String aid = "";
        String mid = "";
        Member member;
        boolean logged;
        boolean host;
        String name = "";
        String sex = "";
        String photo = "";
        String cam = "0";
        String mic = "0";
        String camStat = "0";
        String micStat = "1";
        String mx = "3";
        int slot;
        int view = 1;
        long nextCharge;
        long joined;
        long lastSay;
        long lastGift;
        long bytesIn;
        long bytesOut;
        long checkedIn;
        long checkedOut;
        long checkedAt = System.currentTimeMillis();

        Conn(WebSocket ws, String ip) {
            this.ws = ws;
            this.ip = ip;
        }

        String uid() {
            return member == null ? "" : member.uid;
        }
    }

    static final class Room {
        final String aid;
        final Map<WebSocket, Conn> conns = new LinkedHashMap<>();
        final Map<String, Integer> clevels = new HashMap<>();
        final Set<String> banned = new HashSet<>();
        /** Members who asked to go on camera, waiting for the host (CONFORM_PUBLISH). */
        final List<Conn> camRequests = new ArrayList<>();
        /** The host's countdown code after the last payer stopped (-113/-114/-115), 0 when none runs. */
        int freeCode;

        Room(String aid) {
            this.aid = aid;
        }
    }

    final Store store;
    final String host;
    final Map<String, Room> rooms = new HashMap<>();
    final CountDownLatch started = new CountDownLatch(1);
    volatile Exception startError;
    /** Bills paid views every few seconds, runs the leaving of closed sockets and flushes stalled writes. */
    ScheduledExecutorService ticker;
    int nextConnect = 1;
    long nextId = 1;

    ChatServer(Store store, String host, int port) {
        super(new InetSocketAddress(host, port), Collections.<Draft>singletonList(new Draft_6455(Collections.emptyList(),
                List.<IProtocol>of(new Protocol("chat"), new Protocol("")))));
        this.store = store;
        this.host = host;
        setReuseAddr(true);
        setDaemon(true);
    }

    void begin() throws Exception {
        ticker = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "backend-chat");
            t.setDaemon(true);
            return t;
        });
        start();
        if (!started.await(10, TimeUnit.SECONDS) || startError != null) {
            end();
            throw new IllegalStateException("chat websocket did not start on " + getAddress(), startError);
        }
        ticker.scheduleWithFixedDelay(this::bill, 5, 5, TimeUnit.SECONDS);
        ticker.scheduleWithFixedDelay(this::flush, 50, 50, TimeUnit.MILLISECONDS);
    }

    /**
     * The websocket library's selector sets a connection back to read-only once it has written
     * what it saw queued; a frame that another thread queues in between has its write request
     * overwritten and stays unsent until the next frame comes. A connection with frames still
     * queued asks for its write again.
     */
    private void flush() {
        for (WebSocket ws : getConnections()) {
            WebSocketImpl impl = (WebSocketImpl) ws;
            if (!impl.outQueue.isEmpty() && impl.getSelectionKey() != null) {
                onWriteDemand(ws);
            }
        }
    }

    void end() {
        try {
            stop(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        ticker.shutdownNow();
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onError(WebSocket ws, Exception e) {
        if (ws == null) {
            startError = e;
            started.countDown();
        } else {
            System.out.println("[backend] chat: " + e);
        }
    }

    @Override
    public void onOpen(WebSocket ws, ClientHandshake handshake) {
        if (!handshake.getResourceDescriptor().startsWith("/FCS_CHAT3")) {
            ws.close(1008, "unknown path");
            return;
        }
        InetSocketAddress remote = ws.getRemoteSocketAddress();
        ws.setAttachment(new Conn(ws, remote == null ? "" : remote.getAddress().getHostAddress()));
    }

    @Override
    public void onClose(WebSocket ws, int code, String reason, boolean remote) {
        Conn c = ws.getAttachment();
        if (c == null) {
            return;
        }
        // The library calls this holding the socket's own lock, and a thread holding the store
        // may be closing that socket: the room is left on the ticker thread instead.
        Runnable gone = () -> {
            synchronized (store) {
                leave(c);
            }
        };
        try {
            ticker.execute(gone);
        } catch (RuntimeException e) {
            // the stand-in is stopping
        }
    }

    @Override
    public void onMessage(WebSocket ws, String text) {
        Conn c = ws.getAttachment();
        if (c == null) {
            return;
        }
        JSONObject j;
        try {
            j = new JSONObject(text);
        } catch (Exception e) {
            return;
        }
        synchronized (store) {
            c.bytesIn += text.length();
            switch (j.optString("P")) {
                case "CONNECT":
                    connect(c, j);
                    break;
                case "UID_LOGON":
                    logon(c, j);
                    break;
                case "CHECK_ONLINE":
                    checkOnline(c, j);
                    break;
                case "SAY":
                    say(c, j);
                    break;
                case "GIFT_SENT":
                    gift(c, j);
                    break;
                case "KICKIP":
                    kick(c, j);
                    break;
                case "SET_CLEVEL":
                    setClevel(c, j);
                    break;
                case "CHANGE_CAM_STAT_V1":
                    camera(c, j);
                    break;
                case "CAM_STAT_CONFORM":
                    approve(c, j.optString("UID"), j.optString("NAME"), "99".equals(j.optString("STAT")));
                    break;
                case "CONFORM_ACTION":
                    approve(c, "", j.optString("NAME"), "1".equals(j.optString("STAT")));
                    break;
                case "CHANGE_MIC_STAT":
                    microphone(c, j);
                    break;
                case "SET_CHAT_MODE":
                    chatMode(c, j);
                    break;
                case "PAY_ACTION":
                    payView(c, j);
                    break;
                case "FREE_START":
                    if (c.logged && c.host) {
                        freeStart(rooms.get(c.aid));
                    }
                    break;
                case "DISCONNECT":
                    leave(c);
                    c.ws.close();
                    break;
                default:
                    break;
            }
        }
    }

    // ---- sending -------------------------------------------------------------------------

    void send(Conn c, JSONObject frame) {
        String s = Store.ascii(frame);
        c.bytesOut += s.length();
        if (c.ws.isOpen()) {
            c.ws.send(s);
        }
    }

    void toRoom(Room r, Conn except, JSONObject frame) {
        for (Conn c : new ArrayList<>(r.conns.values())) {
            if (c != except) {
                send(c, frame);
            }
        }
    }

    static JSONObject frame(String p, Object... kv) {
        return Store.put(Store.obj("P", p), kv);
    }

    Room room(String aid) {
        return rooms.computeIfAbsent(aid, Room::new);
    }

    int clevel(String aid, String uid) {
        Room r = rooms.get(aid);
        if (uid.equals(aid)) {
            return HOST_CLEVEL;
        }
        return r == null ? 0 : r.clevels.getOrDefault(uid, 0);
    }

    int clevel(Conn c) {
        return c.host ? HOST_CLEVEL : c.member == null ? 0 : clevel(c.aid, c.member.uid);
    }

    boolean banned(String aid, String uid) {
        Room r = rooms.get(aid);
        return r != null && r.banned.contains(uid);
    }

    Conn hostConn(Room r) {
        for (Conn c : r.conns.values()) {
            if (c.host) {
                return c;
            }
        }
        return null;
    }

    Conn find(Room r, String uid, String name) {
        for (Conn c : r.conns.values()) {
            if (!uid.isEmpty() ? uid.equals(c.uid()) : !name.isEmpty() && name.equalsIgnoreCase(c.name)) {
                return c;
            }
        }
        return null;
    }

    /** One user-list row; STAT "1" is present, "0" has left. */
    JSONObject row(Conn c, String stat) {
        return Store.obj("STAT", stat, "UID", c.uid(), "NAME", c.name, "SEX", c.sex, "PHOTO", c.photo,
                "LEVEL", String.valueOf(c.member == null ? 0 : c.member.level), "CLEVEL", String.valueOf(clevel(c)),
                "CAM", c.cam, "MIC", c.mic, "CAM_STAT", c.slot > 0 ? "1" : asking(c) ? "9" : "0", "MIC_STAT", c.micStat,
                "VIEW", String.valueOf(c.view), "CONNECT_ID", c.connectId, "MID", c.mid, "AID", c.aid,
                "LTIME", String.valueOf(c.joined / 1000), "IP", c.ip);
    }

    /** The member waits for the host to let it on camera (CAM_STAT 9 in its row). */
    boolean asking(Conn c) {
        Room r = rooms.get(c.aid);
        return r != null && r.camRequests.contains(c);
    }

    /** The row of a seeded live host that nobody has logged on as yet. */
    JSONObject seedRow(Member h) {
        return Store.obj("STAT", "1", "UID", h.uid, "NAME", h.displayName(), "SEX", h.sex, "PHOTO", h.photo,
                "LEVEL", String.valueOf(h.level), "CLEVEL", String.valueOf(HOST_CLEVEL), "CAM", "1", "MIC", "1",
                "CAM_STAT", "1", "MIC_STAT", "1", "VIEW", "1", "CONNECT_ID", "", "MID", "", "AID", h.uid, "LTIME", "0",
                "IP", "");
    }

    static String streamName(String aid, String who) {
        return "S" + aid + "_" + who;
    }

    JSONObject play(Conn c) {
        return frame("U_PLAY", "STAT", String.valueOf(c.slot), "UID", c.uid(), "NAME", c.name,
                "ANAME", streamName(c.aid, c.connectId), "TYPE", c.host ? "A" : "U", "_CAM", c.cam, "_MIC", c.mic,
                "_MX", c.mx, "_IP", host);
    }

    int roomView(Room r) {
        int v = 1;
        for (Conn c : r.conns.values()) {
            v = Math.max(v, c.view);
        }
        return v;
    }

    JSONObject roomStat(Room r, Conn c, String stat) {
        Member h = store.byUid(r.aid);
        int aview = roomView(r);
        JSONObject f = frame("FCS_STAT", "STAT", stat, "CONNECT_ID", c.connectId, "PAY1", String.valueOf(h.payMode),
                "PAY2", String.valueOf(h.payMany), "PAY3", String.valueOf(h.payOne), "AVIEW", String.valueOf(aview),
                "UVIEW", String.valueOf(c.host ? aview : c.view), "SAY_MODE", mayChat(h, c) ? "1" : "0", "LIVE_MODE", "1");
        if (c.host) {
            Store.put(f, "A_PAY", Store.num(h.incomePay), "A_GIFT", Store.num(h.incomeGift));
        }
        return f;
    }

    /** SAY_MODE: in the paid zones (PAY1 2, 4 and 5) only the host and members who pay for a view may chat. */
    static boolean mayChat(Member h, Conn c) {
        return c.host || c.view > 1 || h.payMode != 2 && h.payMode != 4 && h.payMode != 5;
    }

    /** Tells the host its income and who pays for a view (OV). */
    void hostStat(Room r) {
        Conn hc = hostConn(r);
        if (hc == null) {
            return;
        }
        Member h = hc.member;
        int aview = roomView(r);
        JSONArray ov = new JSONArray();
        for (Conn c : r.conns.values()) {
            if (c.view > 1) {
                ov.put(Store.obj("UID", c.uid(), "NAME", c.name, "ANAME", streamName(r.aid, c.connectId),
                        "TYPE_PAY", String.valueOf(c.view), "VIEW", String.valueOf(c.view)));
            }
        }
        send(hc, frame("FCS_STAT_UPDATE_V1", "STAT", aview == 3 ? "113" : aview == 2 ? "112" : "1",
                "A_PAY", Store.num(h.incomePay), "A_GIFT", Store.num(h.incomeGift), "OV", ov));
    }

    void balance(Conn c) {
        if (c.member != null) {
            send(c, frame("AC_UPDATE", "AC", Store.num(c.member.ac), "AC_R", Store.num(c.member.acR)));
        }
    }

    void countViewers(Room r) {
        Member h = store.byUid(r.aid);
        int n = 0;
        for (Conn c : r.conns.values()) {
            n += c.host ? 0 : 1;
        }
        h.viewers = n;
    }

    // ---- frames from the app -------------------------------------------------------------

    private void connect(Conn c, JSONObject j) {
        String aid = j.optString("AID");
        Member h = store.byUid(aid);
        if (h == null || !h.host) {
            send(c, frame("FCS_STAT", "STAT", "-200"));
            return;
        }
        if (!aid.equals(c.aid)) {
            leave(c);
        }
        c.aid = aid;
        c.mid = j.optString("MID");
        c.connectId = String.valueOf(nextConnect++);
        send(c, roomStat(room(aid), c, "0"));
    }

    private void logon(Conn c, JSONObject j) {
        String aid = j.optString("AID");
        if (c.aid.isEmpty() || !aid.equals(c.aid)) {
            send(c, frame("UID_LOGON", "STAT", "ERR_AID", "PHOTO", ""));
            return;
        }
        Room r = room(aid);
        Member h = store.byUid(aid);
        Member m = null;
        String uid = j.optString("UID");
        String pw = j.optString("PASSWORD");
        if (!uid.isEmpty() || !pw.isEmpty()) {
            m = store.auth(uid, j.optString("NICKNAME"), pw);
            if (m == null) {
                send(c, frame("UID_LOGON", "STAT", "ERR_PASSWORD", "PHOTO", ""));
                return;
            }
        }
        boolean asHost = "A".equalsIgnoreCase(j.optString("LTYPE"));
        if (asHost && (m == null || !m.uid.equals(aid))) {
            send(c, frame("UID_LOGON", "STAT", "ERR_AID", "PHOTO", ""));
            return;
        }
        if (m != null && r.banned.contains(m.uid)) {
            send(c, frame("CHAT_STAT", "STAT", "-777"));
            send(c, frame("UID_LOGON", "STAT", "ERR_AID", "PHOTO", ""));
            return;
        }
        if (m != null) {
            Conn old = find(r, m.uid, "");
            if (old != null && old != c) {
                send(old, frame(asHost ? "A_RELOGON" : "U_RELOGON", "STAT", "1"));
                leave(old);
                old.aid = "";
                old.ws.close();
            }
        }
        c.member = m;
        c.host = asHost;
        c.name = m != null ? m.displayName() : "Guest" + c.connectId;
        c.sex = m != null ? m.sex : j.optString("SEX");
        c.photo = m != null ? m.photo : "";
        c.cam = j.optString("CAM", "0");
        c.mic = j.optString("MIC", "0");
        c.joined = System.currentTimeMillis();
        c.logged = true;
        r.conns.put(c.ws, c);
        if (asHost) {
            if (h.seedLive) {
                // The host itself is here now: the seeded stream in slot 1 ends until it publishes.
                h.seedLive = false;
                h.cam = false;
                toRoom(r, c, frame("U_PLAY_STOP", "STAT", "1", "NAME", h.displayName(), "ANAME", streamName(h.uid, "0")));
            }
            h.online = true;
            if (!j.optString("CHAT_MODE").isEmpty()) {
                h.chatMode = j.optString("CHAT_MODE");
            }
        }
        send(c, frame("UID_LOGON", "STAT", asHost ? "AID_LOGON" : m != null ? "UID_LOGON" : "USER_LOGON", "UID", c.uid(),
                "NAME", c.name, "PHOTO", c.photo, "LEVEL", String.valueOf(m == null ? 0 : m.level), "IP", c.ip,
                "CLEVEL", String.valueOf(clevel(c)), "AC", Store.num(m == null ? 0 : m.ac),
                "AC_R", Store.num(m == null ? 0 : m.acR), "CHAT_MODE", h.chatMode));
        JSONArray ol = new JSONArray();
        if (h.seedLive) {
            ol.put(seedRow(h));
        }
        for (Conn o : r.conns.values()) {
            ol.put(row(o, "1"));
        }
        send(c, frame("OL", "OL", ol));
        toRoom(r, c, frame("OL", "OL", new JSONArray().put(row(c, "1"))));
        if (h.seedLive) {
            send(c, frame("U_PLAY", "STAT", "1", "UID", h.uid, "NAME", h.displayName(), "ANAME", streamName(h.uid, "0"),
                    "TYPE", "A", "_CAM", "1", "_MIC", "1", "_MX", "3", "_IP", host));
        }
        for (Conn o : r.conns.values()) {
            if (o != c && o.slot > 0) {
                send(c, play(o));
            }
        }
        countViewers(r);
        if (asHost) {
            hostStat(r);
        }
        if (asHost && h.entering) {
            // The host build's host went live (A_ENTER): the server puts it on camera (U_PUBLISH 1).
            h.entering = false;
            publish(r, c, 1);
        }
    }

    private void checkOnline(Conn c, JSONObject j) {
        long now = System.currentTimeMillis();
        double secs = Math.max(1, (now - c.checkedAt) / 1000.0);
        // kbit/s in and out on this socket since the last check
        long in = Math.round((c.bytesIn - c.checkedIn) * 8 / 1000.0 / secs);
        long out = Math.round((c.bytesOut - c.checkedOut) * 8 / 1000.0 / secs);
        c.checkedIn = c.bytesIn;
        c.checkedOut = c.bytesOut;
        c.checkedAt = now;
        boolean ok = c.logged && c.aid.equals(j.optString("AID"));
        send(c, frame("CHECK_ONLINE", "STAT", ok ? "OK" : "ERR_AID", "IN", String.valueOf(in), "OUT", String.valueOf(out)));
    }

    private void say(Conn c, JSONObject j) {
        if (!c.logged) {
            send(c, frame("SAY", "STAT", "ERR_CONNECT_ID", "KID", j.optString("KID")));
            return;
        }
        if (c.member == null) {
            send(c, frame("SAY", "STAT", "ERR_LEVEL", "KID", j.optString("KID")));
            return;
        }
        long now = System.currentTimeMillis();
        if (now - c.lastSay < 1000) {
            send(c, frame("SAY", "STAT", "ERR_S1", "KID", j.optString("KID")));
            return;
        }
        String text;
        try {
            text = URLDecoder.decode(j.optString("SAY"), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            text = j.optString("SAY");
        }
        if (text.trim().isEmpty()) {
            send(c, frame("SAY", "STAT", "ERR_SYS", "KID", j.optString("KID")));
            return;
        }
        Room r = rooms.get(c.aid);
        String toUid = j.optString("TOUID");
        String toName = "";
        String toSex = "";
        String toPhoto = "";
        if (!toUid.isEmpty()) {
            Conn to = find(r, toUid, "");
            Member th = store.byUid(toUid);
            if (to == null && !(th != null && th.seedLive && toUid.equals(r.aid))) {
                send(c, frame("SAY", "STAT", "ERR_TONAME", "KID", j.optString("KID"), "NAME", j.optString("TONAME")));
                return;
            }
            toName = to != null ? to.name : th.displayName();
            toSex = to != null ? to.sex : th.sex;
            toPhoto = to != null ? to.photo : th.photo;
        }
        c.lastSay = now;
        String id = j.optString("ID").isEmpty() ? String.valueOf(nextId++) : j.optString("ID");
        // AUTOTO 1 (the input bar's private tab) with a target: only the sender and the target get the line, as PM 1.
        boolean pm = !toUid.isEmpty() && "1".equals(j.optString("AUTOTO"));
        JSONObject f = frame("SAY", "STAT", "OK", "KID", j.optString("KID"), "ID", id, "MID", c.mid, "ROOM", "0",
                "LTIME", new SimpleDateFormat("HH:mm:ss", Locale.ROOT).format(new Date(now)), "UID", c.uid(),
                "UID_TYPE", c.host ? "A" : "U", "NAME", c.name, "SEX", c.sex, "PHOTO", c.photo,
                "LEVEL", String.valueOf(c.member.level), "TO_UID", toUid, "TO_UID_TYPE", j.optString("TOUID_TYPE"),
                "TO_NAME", toName, "TO_SEX", toSex, "TO_PHOTO", toPhoto, "PM", pm ? "1" : "0", "SAY", text,
                "WORD_MOOD", j.optString("WOOD_MOOD"), "DATA", j.optString("DATA"), "DATA_TYPE", j.optString("DATA_TYPE"),
                "COLOR", j.optString("FONTCOLOR"), "SIZE", j.optString("FONTSIZE"));
        for (Conn o : new ArrayList<>(r.conns.values())) {
            if (!pm || o == c || o.uid().equals(toUid)) {
                send(o, f);
            }
        }
    }

    /** GIFT_SENT: costs MUCH x NU from the sender's balance, to the member named by AID (or the host). */
    private void gift(Conn c, JSONObject j) {
        String kid = j.optString("KID");
        if (!c.logged || c.member == null) {
            send(c, frame("GIFT_SENT", "STAT", "ERR_PASSWORD", "ERR", "", "KID", kid));
            return;
        }
        Room r = rooms.get(c.aid);
        String toUid = j.optString("AID").isEmpty() ? r.aid : j.optString("AID");
        Member to = store.byUid(toUid);
        boolean present = find(r, toUid, "") != null || to != null && to.seedLive && toUid.equals(r.aid);
        if (to == null || !present || to == c.member) {
            send(c, frame("GIFT_SENT", "STAT", "ERR_AID", "ERR", "", "KID", kid));
            return;
        }
        Gift g = store.gift(j.optString("ACTION_DATA"));
        double much;
        int nu;
        try {
            much = Double.parseDouble(j.optString("MUCH"));
            nu = Integer.parseInt(j.optString("NU"));
        } catch (NumberFormatException e) {
            much = -1;
            nu = -1;
        }
        if (g == null || !(much > 0) || nu < 1 || nu > 9999) {
            send(c, frame("GIFT_SENT", "STAT", "ERR", "ERR", "", "KID", kid));
            return;
        }
        long now = System.currentTimeMillis();
        if (now - c.lastGift < 1000) {
            send(c, frame("GIFT_SENT", "STAT", "ERR", "ERR", "RESEND", "KID", kid));
            return;
        }
        double cost = much * nu;
        if (c.member.ac < cost) {
            send(c, frame("GIFT_SENT", "STAT", "ERR_AC", "ERR", "", "KID", kid, "AC", Store.num(c.member.ac)));
            return;
        }
        c.lastGift = now;
        store.pay(c.member, to, cost, true);
        JSONObject row = store.logGift(c.member, to, g, much, nu);
        send(c, frame("GIFT_SENT", "STAT", "OK", "ERR", "", "AC", Store.num(c.member.ac), "AC_R", Store.num(c.member.acR),
                "KID", kid));
        announce(r, c.member, c.mid, to, g, much, nu, j.optString("ID"), kid, j.optString("SAY"), j.optString("PM"), row);
    }

    /** A gift sent through the API (A_GIFT) shows in the host's room as well. */
    void announceGift(Member from, Member to, Gift g, double much, int nu, String kid, String say, JSONObject row) {
        Room r = rooms.get(to.uid);
        if (r != null) {
            announce(r, from, "", to, g, much, nu, "", kid, say, "0", row);
        }
    }

    /** GIFT_UPDATE to the room; it keeps the sender's ID (if any), so the sender's echo row is replaced. */
    private void announce(Room r, Member from, String mid, Member to, Gift g, double much, int nu, String id, String kid,
            String say, String pm, JSONObject row) {
        JSONObject f = frame("GIFT_UPDATE", "STAT", "OK", "ID", id.isEmpty() ? String.valueOf(nextId++) : id, "KID", kid, "MID", mid,
                "ROOM", "0", "SDATE", row.optString("SDATE"), "UID", from.uid, "UID_TYPE", from.host ? "A" : "U",
                "NAME", from.displayName(), "SEX", from.sex, "PHOTO", from.photo, "UPHOTO", from.photo,
                "TITLE", g.title, "GPHOTO", "", "ACTION_DATA", g.code, "MUCH", Store.num(much),
                "MUCH1", Store.num(much * nu), "NU", String.valueOf(nu), "AID", r.aid, "TO_UID", to.uid,
                "TO_UID_TYPE", to.host ? "A" : "U", "TO_NAME", to.displayName(), "TO_SEX", to.sex, "TO_PHOTO", to.photo,
                "PM", pm, "SAY", say);
        for (Conn o : new ArrayList<>(r.conns.values())) {
            // Only the one who gets the gift is told its new balance.
            if (o.member == to) {
                send(o, Store.put(f, "AC", Store.num(to.ac), "AC_R", Store.num(to.acR)));
                f.remove("AC");
                f.remove("AC_R");
            } else {
                send(o, f);
            }
        }
        hostStat(r);
    }

    private boolean mayModerate(Conn c) {
        return c.logged && (c.host || clevel(c) >= 150);
    }

    private void kick(Conn c, JSONObject j) {
        Room r = rooms.get(c.aid);
        if (r == null || !mayModerate(c)) {
            send(c, frame("KICKIP", "STAT", "ERR_AID"));
            return;
        }
        Conn t = find(r, j.optString("UID"), j.optString("NAME"));
        if (t == null) {
            send(c, frame("KICKIP", "STAT", "ERR_OFFLINE"));
            return;
        }
        if (t.host || t == c || clevel(t) >= clevel(c)) {
            send(c, frame("KICKIP", "STAT", "ERR_AID"));
            return;
        }
        if (t.member != null) {
            r.banned.add(t.member.uid);
        }
        send(t, frame("CHAT_STAT", "STAT", "-777"));
        leave(t);
        t.ws.close();
        send(c, frame("KICKIP", "STAT", "OK"));
    }

    private void setClevel(Conn c, JSONObject j) {
        Room r = rooms.get(c.aid);
        int value;
        try {
            value = Integer.parseInt(j.optString("CLEVEL"));
        } catch (NumberFormatException e) {
            return;
        }
        String uid = j.optString("UID");
        if (r == null || !c.logged || value <= 0 || value >= clevel(c) || uid.isEmpty() || uid.equals(r.aid)
                || store.byUid(uid) == null) {
            return;
        }
        r.clevels.put(uid, value);
        Conn t = find(r, uid, "");
        if (t != null) {
            toRoom(r, null, frame("OL", "OL", new JSONArray().put(row(t, "1"))));
        }
    }

    private void camera(Conn c, JSONObject j) {
        Room r = rooms.get(c.aid);
        if (r == null || !c.logged || c.member == null) {
            send(c, frame("CHANGE_CAM_STAT", "STAT", "NO"));
            return;
        }
        if ("0".equals(j.optString("STAT"))) {
            r.camRequests.remove(c);
            stopPublish(r, c);
            send(c, frame("CHANGE_CAM_STAT", "STAT", "0"));
            return;
        }
        if (!j.optString("CAM").isEmpty()) {
            c.cam = j.optString("CAM");
        }
        if (!j.optString("MIC").isEmpty()) {
            c.mic = j.optString("MIC");
        }
        c.micStat = j.optString("MIC_STAT", c.micStat);
        c.mx = j.optString("MX", c.mx);
        if (c.slot > 0) {
            send(c, frame("CHANGE_CAM_STAT", "STAT", "OK"));
        } else if (c.host) {
            publish(r, c, 1);
            send(c, frame("CHANGE_CAM_STAT", "STAT", "OK"));
        } else {
            Conn hc = hostConn(r);
            if (hc == null) {
                send(c, frame("CHANGE_CAM_STAT", "STAT", "ERR_NAME"));
            } else if (freeSlot(r) < 0) {
                send(c, frame("CHANGE_CAM_STAT", "STAT", "ERR_MAX"));
            } else {
                if (!r.camRequests.contains(c)) {
                    r.camRequests.add(c);
                }
                send(hc, frame("CONFORM_PUBLISH", "NAME", c.name, "UID", c.uid(), "STAT", "1"));
                send(c, frame("CHANGE_CAM_STAT", "STAT", "9"));
                toRoom(r, null, frame("OL", "OL", new JSONArray().put(row(c, "1"))));
            }
        }
    }

    private int freeSlot(Room r) {
        int used = 0;
        Set<Integer> taken = new HashSet<>();
        for (Conn o : r.conns.values()) {
            if (o.slot > 1) {
                used++;
                taken.add(o.slot);
            }
        }
        if (used >= MAX_GUEST_CAMS) {
            return -1;
        }
        for (int s = 2; s <= 9; s++) {
            if (!taken.contains(s)) {
                return s;
            }
        }
        return -1;
    }

    /** CAM_STAT_CONFORM (99 yes, -99 no) and CONFORM_ACTION: the host answers a camera request. */
    private void approve(Conn c, String uid, String name, boolean yes) {
        Room r = rooms.get(c.aid);
        if (r == null || !mayModerate(c)) {
            return;
        }
        Conn t = null;
        for (Conn o : r.camRequests) {
            if (!uid.isEmpty() ? uid.equals(o.uid()) : name.equalsIgnoreCase(o.name)) {
                t = o;
            }
        }
        if (t == null) {
            return;
        }
        r.camRequests.remove(t);
        int slot = freeSlot(r);
        if (!yes) {
            send(t, frame("CHANGE_CAM_STAT", "STAT", "NO"));
            toRoom(r, null, frame("OL", "OL", new JSONArray().put(row(t, "1"))));
        } else if (slot < 0) {
            send(t, frame("CHANGE_CAM_STAT", "STAT", "ERR_MAX"));
        } else {
            publish(r, t, slot);
            send(t, frame("CHANGE_CAM_STAT", "STAT", "99"));
        }
    }

    private void publish(Room r, Conn c, int slot) {
        c.slot = slot;
        send(c, frame("U_PUBLISH", "STAT", String.valueOf(slot), "ANAME", streamName(r.aid, c.connectId)));
        toRoom(r, c, play(c));
        toRoom(r, null, frame("OL", "OL", new JSONArray().put(row(c, "1"))));
        if (c.host) {
            c.member.cam = true;
        }
    }

    private void stopPublish(Room r, Conn c) {
        if (c.slot == 0) {
            return;
        }
        int slot = c.slot;
        c.slot = 0;
        send(c, frame("U_PUBLISH_STOP", "STAT", "0", "ANAME", ""));
        toRoom(r, c, frame("U_PLAY_STOP", "STAT", String.valueOf(slot), "NAME", c.name,
                "ANAME", streamName(r.aid, c.connectId)));
        if (c.host) {
            c.member.cam = false;
        }
    }

    private void microphone(Conn c, JSONObject j) {
        Room r = rooms.get(c.aid);
        if (r == null || !mayModerate(c)) {
            return;
        }
        Conn t = find(r, j.optString("UID"), "");
        String stat = j.optString("MIC_STAT", j.optString("STAT"));
        if (t == null || !stat.matches("^[01]$")) {
            return;
        }
        t.micStat = stat;
        send(t, frame("SET_MIC_STAT", "MIC_STAT", stat));
        toRoom(r, null, frame("OL", "OL", new JSONArray().put(row(t, "1"))));
    }

    private void chatMode(Conn c, JSONObject j) {
        Room r = rooms.get(c.aid);
        String mode = j.optString("MODE");
        if (r == null || !c.host || mode.isEmpty()) {
            return;
        }
        c.member.chatMode = mode;
        toRoom(r, c, frame("SET_CHAT_MODE", "SET_CHAT_MODE", mode));
    }

    /** PAY_ACTION: VIEW 2 (one-to-many) or 3 (one-to-one) starts a paid view billed per minute; -2/-3 ends it. */
    private void payView(Conn c, JSONObject j) {
        Room r = rooms.get(c.aid);
        if (r == null || !c.logged || c.member == null || c.host) {
            return;
        }
        Member h = store.byUid(r.aid);
        int view;
        try {
            view = Integer.parseInt(j.optString("VIEW"));
        } catch (NumberFormatException e) {
            return;
        }
        if (view == 2 || view == 3) {
            int price = view == 3 ? h.payOne : h.payMany;
            boolean offered = price > 0 && h.online && (view == 3 ? h.payMode != 4 : h.payMode != 2 && h.payMode != 5);
            boolean free = true;
            for (Conn o : r.conns.values()) {
                free &= view != 3 || o == c || o.view != 3;
            }
            if (offered && free && c.view == 1 && c.member.ac >= price) {
                r.freeCode = 0;
                c.view = view;
                c.nextCharge = System.currentTimeMillis();
                charge(r, c);
            } else if (offered && free && c.view == 1) {
                // The balance cannot pay the first minute: refused, nothing is charged.
                send(c, frame("CHAT_STAT", "STAT", view == 3 ? "207" : "206"));
            }
        } else if ((view == -2 || view == -3) && c.view == -view) {
            c.view = 1;
            stopped(r, -view);
        }
        views(r);
        balance(c);
    }

    /** Takes one minute of the room's price; a member who cannot pay drops back to the free view. */
    private boolean charge(Room r, Conn c) {
        Member h = store.byUid(r.aid);
        int price = c.view == 3 ? h.payOne : h.payMany;
        if (c.member.ac < price || !h.online) {
            int was = c.view;
            c.view = 1;
            stopped(r, was);
            return false;
        }
        store.pay(c.member, h, price, false);
        c.nextCharge += 60_000L;
        balance(c);
        return true;
    }

    void views(Room r) {
        store.byUid(r.aid).view = roomView(r);
        for (Conn o : new ArrayList<>(r.conns.values())) {
            send(o, roomStat(r, o, "1"));
        }
        toRoom(r, null, frame("OL", "OL", rows(r)));
        hostStat(r);
    }

    private JSONArray rows(Room r) {
        JSONArray a = new JSONArray();
        for (Conn o : r.conns.values()) {
            a.put(row(o, "1"));
        }
        return a;
    }

    private void bill() {
        synchronized (store) {
            long now = System.currentTimeMillis();
            for (Room r : rooms.values()) {
                boolean changed = false;
                for (Conn c : new ArrayList<>(r.conns.values())) {
                    if (c.view > 1 && now >= c.nextCharge) {
                        changed |= !charge(r, c);
                    }
                }
                if (changed) {
                    views(r);
                }
            }
        }
    }

    /**
     * A paying member stopped (view 2 or 3). When nobody pays any more, the host is told what the
     * room goes back to and in how many seconds (FCS_STAT LEVEL): -115 free video after a
     * one-to-one, -114 free one-to-many video after a one-to-many, -113 free chat while the host
     * is off camera. The free mode starts then, or at once on the host's FREE_START.
     */
    private void stopped(Room r, int view) {
        Conn hc = hostConn(r);
        if (hc == null || roomView(r) > 1) {
            return;
        }
        int code = hc.slot == 0 ? -113 : view == 3 ? -115 : -114;
        r.freeCode = code;
        send(hc, Store.put(roomStat(r, hc, String.valueOf(code)), "LEVEL", String.valueOf(FREE_DELAY)));
        ticker.schedule(() -> {
            synchronized (store) {
                if (r.freeCode == code) {
                    freeStart(r);
                }
            }
        }, FREE_DELAY, TimeUnit.SECONDS);
    }

    /** The free mode starts: the host's countdown ends (status 100, which the app shows no hint for). */
    private void freeStart(Room r) {
        Conn hc = r == null ? null : hostConn(r);
        if (hc == null || r.freeCode == 0) {
            return;
        }
        r.freeCode = 0;
        send(hc, roomStat(r, hc, "100"));
    }

    /** The connection leaves its room: the others see it go, its camera and paid view end. */
    void leave(Conn c) {
        Room r = rooms.get(c.aid);
        if (r == null || r.conns.get(c.ws) != c) {
            c.logged = false;
            return;
        }
        stopPublish(r, c);
        r.camRequests.remove(c);
        r.conns.remove(c.ws);
        c.logged = false;
        boolean paid = c.view > 1;
        int was = c.view;
        c.view = 1;
        if (paid && !c.host) {
            stopped(r, was);
        }
        toRoom(r, null, frame("OL", "OL", new JSONArray().put(row(c, "0"))));
        if (c.host) {
            c.member.online = false;
            c.member.cam = false;
            for (Conn o : r.conns.values()) {
                paid |= o.view > 1;
                o.view = 1;
            }
        }
        if (paid) {
            views(r);
        }
        countViewers(r);
    }
}
