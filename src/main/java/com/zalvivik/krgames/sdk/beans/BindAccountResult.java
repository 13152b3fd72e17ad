package com.zalvivik.krgames.sdk.beans;

/**
 * A bound account: its uid, a login name such as "1234567::2", and the login type (1 Google
 * Play, 2 Facebook).
 */
public class BindAccountResult {
    private final String uid;
    private final String loginName;
    private final int loginType;

    public BindAccountResult(String uid, String loginName, int loginType) {
        this.uid = uid;
        this.loginName = loginName;
        this.loginType = loginType;
    }

    public String getUid() {
        return uid;
    }

    public String getLoginName() {
        return loginName;
    }

    public int getLoginType() {
        return loginType;
    }
}
