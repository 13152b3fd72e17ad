/*
 * A mutable bean for the app's SDK client ids and keys, filled by fastjson through its setters.
 * fastjson binds each JSON key to the property of the same name. Renaming a getter and setter pair
 * therefore changes the key it reads, and a key absent from the file leaves its field null.
 */
package com.zalvivik.krgames.sdk.beans;

/**
 * The app's SDK keys, read by fastjson from assets/kr_apps_config.json. The Naver cafe id is a
 * number held as text.
 */
public class AppConfigs {
    /**
     * Null when the JSON file lacks the matching key; nothing here substitutes a default.
     */
    private String defaultGoogleWebClientId;
    private String leaderBoardId;
    private String naverCafeClientId;
    private String naverCafeClientSecret;
    /**
     * Kept as text even though it holds a number, so callers that need the number must parse it
     * themselves.
     */
    private String naverCafeId;
    /**
     * The JSON key must match this property name exactly as spelled.
     */
    private String adbriiNotiKey;
    /**
     * Stored as read; nothing here checks its format.
     */
    private String appsFlyerDevKey;

    public String getDefaultGoogleWebClientId() {
        return defaultGoogleWebClientId;
    }

    public void setDefaultGoogleWebClientId(String defaultGoogleWebClientId) {
        this.defaultGoogleWebClientId = defaultGoogleWebClientId;
    }

    public String getLeaderBoardId() {
        return leaderBoardId;
    }

    public void setLeaderBoardId(String leaderBoardId) {
        this.leaderBoardId = leaderBoardId;
    }

    public String getNaverCafeClientId() {
        return naverCafeClientId;
    }

    public void setNaverCafeClientId(String naverCafeClientId) {
        this.naverCafeClientId = naverCafeClientId;
    }

    public String getNaverCafeClientSecret() {
        return naverCafeClientSecret;
    }

    public void setNaverCafeClientSecret(String naverCafeClientSecret) {
        this.naverCafeClientSecret = naverCafeClientSecret;
    }

    public String getNaverCafeId() {
        return naverCafeId;
    }

    public void setNaverCafeId(String naverCafeId) {
        this.naverCafeId = naverCafeId;
    }

    public String getAdbriiNotiKey() {
        return adbriiNotiKey;
    }

    public void setAdbriiNotiKey(String adbriiNotiKey) {
        this.adbriiNotiKey = adbriiNotiKey;
    }

    public String getAppsFlyerDevKey() {
        return appsFlyerDevKey;
    }

    public void setAppsFlyerDevKey(String appsFlyerDevKey) {
        this.appsFlyerDevKey = appsFlyerDevKey;
    }
}
