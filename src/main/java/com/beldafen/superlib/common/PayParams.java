/*
 * A mutable bean for a purchase request. FunKRPackSdk.pay reads only the product id, product name,
 * price and cp order number.
 */
package com.beldafen.superlib.common;

/**
 * A purchase the game asks for: the product, the cp order number and the paying role.
 */
public class PayParams {
    private String productId;
    /**
     * An int, turned into decimal text when copied to the KR PayData, for example 120000 becomes
     * "120000".
     */
    private int price;
    private String productName;
    private String productDesc;
    /**
     * Copied unchanged into PayData's cpOrderId.
     */
    private String cpOrderNo;
    /**
     * Set-only like the role and server fields below; FunKRPackSdk.pay does not carry these values
     * to the KR SDK.
     */
    private String extension;
    private String accountId;
    private String roleId;
    private String serverId;
    /**
     * An int here, while GameRoleInfo keeps roleLevel as text.
     */
    private int roleLevel;
    private String serverName;
    private String roleName;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public String getCpOrderNo() {
        return cpOrderNo;
    }

    public void setCpOrderNo(String cpOrderNo) {
        this.cpOrderNo = cpOrderNo;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }
}
