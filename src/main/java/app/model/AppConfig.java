/*
 * Holds the app's mutable settings and session state as public fields with fixed defaults. The
 * constructor builds a ten-slot host list and then overrides the feature id, API address and first
 * host from config properties read through APP.readConfigProperty, so each instance reflects the
 * properties available when it is built.
 */
package app.model;

import java.util.ArrayList;

import tv.solvolor.J1.APP;

public final class AppConfig {

	public String userType = "";
	public String fid = "1";
    public boolean debug = false;
    public final String packageName = "";
    /**
     * versionCode and versionName are fixed constants, not read from properties.
     */
    public final int versionCode = 100001053;
    public final String versionName = "0.1.53";
    public String sessionId = "";
    public String sessionKey = "";
    public String apiUrl = "https://www.site.example";
    public String pushToken = "";
	public int connectState = 0;
	public int loginState = 0;
	public int lastError = -1;
	
	public String nickname = "";
	public String avatarUrl = "";
	
	public String startTime = "";
	public String endTime = "";
	public String roomTitle = ""; 
	public Boolean muted = Boolean.FALSE;
	/**
	 * The constructor overwrites this with "LU", so "U1" never survives construction.
	 */
	public String channelTag = "U1"; 
	public int bitrate = 130;
	public int maxHeight = 120;
	public int maxWidth = 260;
	public int rank = 0;

    public Boolean verified = Boolean.FALSE;

	/**
	 * Raw list of host strings with exactly ten slots, indexes 0 to 9, filled by the constructor;
	 * later set calls must stay in that range.
	 */
	public final ArrayList hosts = new ArrayList<>();
	
    public int retryCount = 0;

    public int pageIndex = 0;
    public int pageSize = 1;
    public int sortOrder = 1;
	
	public int heartbeatSec = 15;
	public int pollSec = 1;
	public int timeoutSec = 3;
	
	public int guestFlag = 0;
	public int vipLevel = 0;
	
	public int pointCount = 0;
	public int score = 0;
	public int tickets = 0;
	
	public int roomMode = 1;
	public int layoutMode = 1;
	public int viewMode = 1;

	public int levelCap = 0;
	public int pointsPerTurn = 0;
	public int gift = 0;
	public int tier = 0;
    public int maxRetry = 0;

    public int frameRate = 0;

    /**
     * Amounts are kept as strings; minBid starts at "-1" while the others start at "0".
     */
    public String minBid = "-1";
    public String maxBid = "0";
    public String minFee = "0";
    public String maxFee = "0";
    public String dailyLimit = "0";
    public final String currency = "0";
	
	public Boolean flagA = Boolean.FALSE;
	public Boolean flagB = Boolean.FALSE;
	public Boolean flagC = Boolean.FALSE;
	public Boolean flagD = Boolean.FALSE;
	public Boolean flagE = Boolean.FALSE;

	/** Publish state of the local camera: "0" idle, "1" requested, "9" live. */
	public String region = "0";
	public Boolean flagY = Boolean.FALSE;
	/** The soft keyboard height last measured by LOADING, also kept in rank. */
	public int keyboardInset = 0;
	/** The root layout's y position on screen, last measured by LOADING. */
	public int windowOffsetY = 0;
	/** The sticker code picked in the sticker list, sent with the next chat line. */
	public String extra = "";
	public Boolean lobbyReturn = Boolean.FALSE;
	public String panelState = "0";
	public String recordPanelState = "0";
	/** Set by U_PLAY_RESET: "1" makes a tap on the room pager send ROOT_CLICK. */
	public String rootState = "0";
	public boolean hidePopups = false;
	public boolean hideBonus = false;
	public boolean hideOverlays = false;
	public Boolean busy = Boolean.FALSE;
	public int userLevel = 0;
	public String pendingStatus = "0";
	public Boolean started = Boolean.FALSE;
	public boolean loadingSuppressed = false;
	public boolean loadingHidden = false;
	public boolean fullScreen = false;
	public int refreshLocked = 0;
	public Boolean playOption = Boolean.FALSE;
	public int userNo = 0;
	
	public AppConfig() {
		
		// Inserting at positions 0 through 9 in order is the same as appending, leaving one
		// default host and nine empty slots.
		this.hosts.add(0, "https://api.host.example");
        this.hosts.add(1, "");
        this.hosts.add(2, "");
        this.hosts.add(3, "");
        this.hosts.add(4, "");
        this.hosts.add(5, "");
        this.hosts.add(6, "");
        this.hosts.add(7, "");
        this.hosts.add(8, "");
        this.hosts.add(9, "");
		
		this.userType = "U1";
		// An empty property falls back to "1"; the property is read twice, once for the test and
		// once for the value.
		this.fid = APP.readConfigProperty("FID").equalsIgnoreCase("") == true ? "1" : APP.readConfigProperty("FID");
		// Same fallback rule: an empty URL property keeps the built-in site address.
		this.apiUrl = APP.readConfigProperty("URL").equalsIgnoreCase("") == true ? "https://www.site.example" : APP.readConfigProperty("URL");
		// Only a value starting with lowercase "https" replaces host 0, so a value beginning
		// "http:" or "HTTPS" leaves the default in place.
		if(APP.readConfigProperty("PHP_URL").startsWith("https")) {
            this.hosts.set(0,APP.readConfigProperty("PHP_URL"));
		}
		this.channelTag = "LU";
		
	}
	
}
