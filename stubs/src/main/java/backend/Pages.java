/*
 * Stand-in for the app's own server (which cannot be had here): the small web pages the app's
 * panels load (/V/?PUT=a_home|a_profile|a_setup, /U/?PUT=u_profile|user_profile|a_info|u_terms|u_privacy|
 * a_rule|u_contact, /index.phtml?PUT=up_terms, /PAY1/) and the captcha picture chk.phtml. The pages
 * read the member from the cookies the app sets (UID or AID, and TOKEN) and talk to the app through
 * its JavaScript bridge APP.APPLINK(json): each page sends FINISH once loaded, and its buttons
 * CLOSE, LINK (P, T, U, TAR), URL (U), BUY (ID), UID_LOGON and UID_LOGOUT. The top-up page answers unpaid: points cannot be bought
 * from this stand-in.
 */
package backend;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;

import javax.imageio.ImageIO;

import backend.Store.Gift;
import backend.Store.Member;

final class Pages {

    final Store store;

    Pages(Store store) {
        this.store = store;
    }

    String page(String path, Map<String, String> q, Map<String, String> cookies) {
        String put = q.getOrDefault("PUT", "");
        if (path.equals("/U/") || path.equals("/U")) {
            Member m = member(cookies.get("UID"), cookies.get("TOKEN"));
            switch (put) {
                case "u_profile":
                case "user_profile":
                    return profile(m);
                case "a_info":
                    return hostCard(store.byUid(q.get("AID")), m);
                case "u_terms":
                case "u_privacy":
                case "a_rule":
                case "u_contact":
                    return text(put);
                default:
                    return null;
            }
        }
        if (path.equals("/index.phtml") && put.equals("up_terms")) {
            return text("u_terms");
        }
        if (path.equals("/V/") || path.equals("/V")) {
            String aid = cookies.getOrDefault("AID", cookies.get("UID"));
            Member h = member(aid, cookies.get("TOKEN"));
            if (!put.equals("a_home") && !put.equals("a_profile") && !put.equals("a_setup")) {
                return null;
            }
            if (h == null || !h.host) {
                return html("Host", "<p>Log on as a host to see this page.</p>" + button("Log on", "{ACTION:'UID_LOGON'}"));
            }
            if (put.equals("a_home")) {
                return html("Home", "<p>" + esc(h.displayName()) + " (" + h.uid + ")</p><p>" + esc(h.title) + "</p>"
                        + "<p>" + (h.cam ? "Live" : h.online ? "In the room" : "Off line") + ", " + h.viewers + " watching</p>"
                        + "<p>Gift income " + Store.num(h.incomeGift) + ", paid-view income " + Store.num(h.incomePay)
                        + ", gifts received " + h.giftLog.size() + "</p>"
                        + button("Host rules", "{ACTION:'LINK',P:'a_rule',T:'Host rules',U:location.origin+'/U/?PUT=a_rule',TAR:''}")
                        + button("Contact (browser)", "{ACTION:'URL',U:location.origin+'/U/?PUT=u_contact'}")
                        + button("Log out", "{ACTION:'UID_LOGOUT'}"));
            }
            if (put.equals("a_profile")) {
                return html("Host profile", "<p>Category " + esc(h.ca) + ", country " + esc(h.country) + "</p><p>"
                        + esc(h.title) + "</p><p>" + esc(h.memo) + "</p>");
            }
            return html("Live setup", "<p>Zone (PAY1) " + h.payMode + ", chat mode " + esc(h.chatMode) + "</p><p>One-to-many "
                    + h.payMany + " points a minute, one-to-one " + h.payOne + " points a minute</p>"
                    + button("Go live", "{ACTION:'U_PUBLISH_ACTION'}"));
        }
        if (path.equals("/PAY1/") || path.equals("/PAY1")) {
            Member m = store.byUid(q.get("UID"));
            StringBuilder b = new StringBuilder();
            b.append(m == null ? "<p>Unknown member.</p>" : "<p>" + esc(m.displayName()) + ": " + Store.num(m.ac) + " points</p>");
            b.append("<p>Buying points is not available on this server: no payment is taken and no points are added.</p>");
            return html("Top up", b.toString());
        }
        return null;
    }

    private Member member(String uid, String token) {
        Member m = store.byUid(uid);
        return m != null && token != null && token.equals(m.token) ? m : null;
    }

    private String profile(Member m) {
        if (m == null) {
            return html("Member", "<p>Not logged on.</p>" + button("Log on", "{ACTION:'OPEN',P:'UID_LOGON'}")
                    + button("Register", "{ACTION:'OPEN',P:'UID_REG'}"));
        }
        StringBuilder gifts = new StringBuilder();
        for (Gift g : store.gifts) {
            gifts.append(gifts.length() == 0 ? "" : ", ").append(esc(g.title)).append(' ').append(Store.num(g.much));
        }
        return html("Member", "<p>" + esc(m.displayName()) + " (" + esc(m.nickname) + ", " + m.uid + ")</p>"
                + "<p>Level " + m.level + ", " + Store.num(m.ac) + " points</p><p>Gifts: " + gifts + "</p>"
                + button("Account", "{ACTION:'OPEN',P:'UID_UPDATE'}")
                + button("Terms", "{ACTION:'LINK',P:'u_terms',T:'Terms',U:location.origin+'/U/?PUT=u_terms',TAR:''}")
                + button("Log out", "{ACTION:'UID_LOGOUT'}"));
    }

    /** a_info: the host card a lobby row opens, with what the viewer (if logged on) keeps of this host. */
    private String hostCard(Member h, Member viewer) {
        if (h == null || !h.host) {
            return html("Host", "<p>No such host.</p>");
        }
        String state = !h.online ? "Off line" : h.view == 3 ? "In a one-to-one view" : h.view == 2 ? "In a one-to-many view" : "Free";
        String age = h.age.equals("1") ? "21+" : h.age.equals("2") ? "18+" : "16+";
        StringBuilder b = new StringBuilder("<p>" + esc(h.displayName()) + " (" + h.uid + ")</p><p>" + esc(h.title) + "</p><p>"
                + esc(h.memo) + "</p><p>" + esc(h.country) + ", " + age + "</p><p>" + state + ", " + h.viewers + " watching</p>"
                + "<p>One-to-many " + (h.payMode == 2 || h.payMode == 5 ? "closed" : h.payMany + " points a minute")
                + ", one-to-one " + (h.payMode == 4 ? "closed" : h.payOne + " points a minute") + "</p>");
        if (viewer != null) {
            b.append("<p>").append(viewer.follows.contains(h.uid) ? "You follow this host." : "You do not follow this host.")
                    .append(" You spent ").append(Store.num(viewer.spent.getOrDefault(h.uid, 0.0))).append(" points here.</p>");
        }
        b.append(button("Host rules", "{ACTION:'LINK',P:'a_rule',T:'Host rules',U:location.origin+'/U/?PUT=a_rule',TAR:''}"));
        return html(esc(h.displayName()), b.toString());
    }

    private static String text(String put) {
        switch (put) {
            case "u_terms":
                return html("Terms", "<p>Members keep to the room rules and the law. Points are used for gifts and paid views.</p>");
            case "u_privacy":
                return html("Privacy", "<p>This server keeps members' data in memory only, until it stops.</p>");
            case "a_rule":
                return html("Host rules", "<p>Hosts keep their rooms friendly and set fair prices for paid views.</p>"
                        + button("Terms", "{ACTION:'LINK',P:'u_terms',T:'Terms',U:location.origin+'/U/?PUT=u_terms',TAR:''}")
                        + button("Top up", "{ACTION:'BUY',ID:0}"));
            default:
                return html("Contact", "<p>Write to the site's support team.</p>");
        }
    }

    private static String button(String label, String json) {
        return "<p><button onclick=\"go(" + json + ")\">" + label + "</button></p>";
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + title + "</title></head><body><h3>" + title + "</h3>" + body
                + button("Close", "{ACTION:'CLOSE'}")
                + "<script>function go(o){if(window.APP){APP.APPLINK(JSON.stringify(o));}}"
                + "window.onload=function(){go({ACTION:'FINISH'});};</script></body></html>";
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ---- captcha -------------------------------------------------------------------------

    /** Segments a..g of a seven-segment digit, one bit each. */
    private static final int[] SEGMENTS = {0x3f, 0x06, 0x5b, 0x4f, 0x66, 0x6d, 0x7d, 0x07, 0x7f, 0x6f};

    /** chk.phtml: the KID's code drawn as a PNG (seven-segment digits and some noise), or null. */
    byte[] captcha(String kid) {
        String code = kid == null ? null : store.captcha(kid);
        if (code == null) {
            return null;
        }
        int w = 24 * code.length() + 16;
        int h = 48;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        java.util.Random rnd = new java.util.Random();
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                img.setRGB(x, y, rnd.nextInt(12) == 0 ? 0xb0b0b0 : 0xf4f4f4);
            }
        }
        for (int i = 0; i < code.length(); i++) {
            int segs = SEGMENTS[code.charAt(i) - '0'];
            int x0 = 8 + i * 24 + rnd.nextInt(3);
            int y0 = 6 + rnd.nextInt(4);
            int color = 0x202060 + rnd.nextInt(0x60) * 0x10000;
            // a top, b top right, c bottom right, d bottom, e bottom left, f top left, g middle
            int[][] rects = {{2, 0, 14, 3}, {15, 2, 3, 16}, {15, 18, 3, 16}, {2, 33, 14, 3}, {0, 18, 3, 16}, {0, 2, 3, 16},
                {2, 16, 14, 3}};
            for (int s = 0; s < 7; s++) {
                if ((segs & (1 << s)) != 0) {
                    int[] q = rects[s];
                    for (int y = y0 + q[1]; y < y0 + q[1] + q[3] && y < h; y++) {
                        for (int x = x0 + q[0]; x < x0 + q[0] + q[2] && x < w; x++) {
                            img.setRGB(x, y, color);
                        }
                    }
                }
            }
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }
}
