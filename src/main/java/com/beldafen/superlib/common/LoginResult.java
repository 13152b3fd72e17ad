/*
 * A mutable bean for a logged-in account's session token, user id, user name and extra data.
 */
package com.beldafen.superlib.common;

/**
 * A logged-in account: session token (sid), user id, user name and extra data.
 */
public class LoginResult {
    private String sid;
    private String uid;
    private String uname;
    /**
     * Free text. On the KR path it holds the login type's decimal form, for example "1".
     */
    private String data;

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
