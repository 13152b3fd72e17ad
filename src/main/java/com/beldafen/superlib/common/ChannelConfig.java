package com.beldafen.superlib.common;

/**
 * The channel the SDK runs for: channel id and child channel id.
 */
public class ChannelConfig {
    private String channelId;
    private String childChannelId;

    public ChannelConfig(String channelId, String childChannelId) {
        this.channelId = channelId;
        this.childChannelId = childChannelId;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getChildChannelId() {
        return childChannelId;
    }
}
