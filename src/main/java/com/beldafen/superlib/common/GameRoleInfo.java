/*
 * A setter-filled bean describing a game role: identity, level, server, profession, power, party
 * and friend data. roleId is the only field that can be read back. FunKRPackSdk.submitRoleInfo
 * sends it with the last login uid to the KR SDK.
 */
package com.beldafen.superlib.common;

/**
 * The game role submitted to the SDK on role creation, level-up and entering the game.
 */
public class GameRoleInfo {
    /**
     * The one value FunKRPackSdk reads; submitRoleInfo passes it through unchanged.
     */
    private String roleId;
    private String roleName;
    /**
     * Held as text here, whereas PayParams keeps roleLevel as an int, so moving a level between
     * the two needs a conversion.
     */
    private String roleLevel;
    private String serverName;
    /**
     * An int here, whereas PayParams keeps serverId as a String, so the same server id needs
     * converting between the two beans.
     */
    private int serverId;
    /**
     * A plain int; no value range is checked on set.
     */
    private int roleGender;
    private String roleProfessionId;
    private String roleProfessionName;
    private String power;
    /**
     * The party fields hold ids and names as given, with no check that they agree with each other.
     */
    private String partyID;
    private String partyName;
    private String partyRoleId;
    private String partyRoleName;
    private String partyMasterID;
    private String partyMasterName;
    /**
     * A single String; the class imposes no format on it.
     */
    private String friendList;
    /**
     * The two times are plain ints, stored as given with no conversion.
     */
    private int roleCreateTime;
    private int roleLevelUpTime;

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    public void setRoleGender(int roleGender) {
        this.roleGender = roleGender;
    }

    public void setRoleProfessionId(String roleProfessionId) {
        this.roleProfessionId = roleProfessionId;
    }

    public void setRoleProfessionName(String roleProfessionName) {
        this.roleProfessionName = roleProfessionName;
    }

    public void setPower(String power) {
        this.power = power;
    }

    public void setPartyID(String partyID) {
        this.partyID = partyID;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public void setPartyRoleId(String partyRoleId) {
        this.partyRoleId = partyRoleId;
    }

    public void setPartyRoleName(String partyRoleName) {
        this.partyRoleName = partyRoleName;
    }

    public void setPartyMasterID(String partyMasterID) {
        this.partyMasterID = partyMasterID;
    }

    public void setPartyMasterName(String partyMasterName) {
        this.partyMasterName = partyMasterName;
    }

    public void setFriendList(String friendList) {
        this.friendList = friendList;
    }

    public void setRoleCreateTime(int roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    public void setRoleLevelUpTime(int roleLevelUpTime) {
        this.roleLevelUpTime = roleLevelUpTime;
    }
}
