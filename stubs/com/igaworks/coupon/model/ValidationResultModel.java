// Stand-in for the IgaWorks coupon SDK's validation result (service not rebuilt here).
package com.igaworks.coupon.model;

public class ValidationResultModel {
    private final boolean result;
    private final String message;

    public ValidationResultModel(boolean result, String message) {
        this.result = result;
        this.message = message;
    }

    public boolean getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }
}
