// Stand-in for the IgaWorks commerce SDK's product model (tracking service, not rebuilt here):
// holds what a tracked purchase is given, so it can be logged.
package com.igaworks.commerce;

public class IgawCommerceProductModel {
    private final String text;

    private IgawCommerceProductModel(String text) {
        this.text = text;
    }

    public static IgawCommerceProductModel create(String productId, String productName, double price, double discount,
            int quantity, IgawCommerce.Currency currency, IgawCommerceProductCategoryModel category,
            IgawCommerceProductAttrModel attrs) {
        return new IgawCommerceProductModel("product=" + productId + " name=" + productName + " price=" + price
                + " discount=" + discount + " quantity=" + quantity + " currency=" + currency
                + " category=" + category + " attrs=" + attrs);
    }

    @Override
    public String toString() {
        return text;
    }
}
