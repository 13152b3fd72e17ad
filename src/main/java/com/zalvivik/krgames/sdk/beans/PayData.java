package com.zalvivik.krgames.sdk.beans;

/**
 * What pay needs: the product to buy, the game's order id (passed to billing as the developer
 * payload) and the product's name and price for tracking. The price is text, which the purchase
 * tracking divides by 100, so "120000" is tracked as 1200.0 KRW.
 */
public class PayData {
    private String productId;
    private String productName;
    private String price;
    private String cpOrderId;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCpOrderId() {
        return cpOrderId;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }
}
