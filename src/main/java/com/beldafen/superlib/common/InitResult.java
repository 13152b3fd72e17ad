package com.beldafen.superlib.common;

/**
 * What a successful init reports: the channel and whether the engine shows its user centre and bbs.
 */
public class InitResult {
    private String channel;
    private String childChannelId;
    private boolean showUserCenter;
    private boolean showBbs;

    public InitResult(String channel, String childChannelId, boolean showUserCenter, boolean showBbs) {
        this.channel = channel;
        this.childChannelId = childChannelId;
        this.showUserCenter = showUserCenter;
        this.showBbs = showBbs;
    }

    public String getChannel() {
        return channel;
    }

    public String getChildChannelId() {
        return childChannelId;
    }

    public boolean isShowUserCenter() {
        return showUserCenter;
    }

    public boolean isShowBbs() {
        return showBbs;
    }
}
