package com.zalvivik.krgames.sdk.beans;

/**
 * A login or account switch result. Login type 1 is Google Play, 2 is Facebook and 4 is guest;
 * a guest result carries no token, name or uid.
 */
public class KRLoginResult {
    private int loginType;
    private String loginTypeDesc;
    private String loginToken;
    private String loginName;
    private String loginUid;

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public String getLoginTypeDesc() {
        return loginTypeDesc;
    }

    public void setLoginTypeDesc(String loginTypeDesc) {
        this.loginTypeDesc = loginTypeDesc;
    }

    public String getLoginToken() {
        return loginToken;
    }

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getLoginUid() {
        return loginUid;
    }

    public void setLoginUid(String loginUid) {
        this.loginUid = loginUid;
    }
}
