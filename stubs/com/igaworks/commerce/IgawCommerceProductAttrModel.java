// Stand-in for the IgaWorks commerce SDK's product attribute model (tracking service, not rebuilt here).
package com.igaworks.commerce;

import java.util.Map;

public class IgawCommerceProductAttrModel {
    private final Map<String, String> attrs;

    public IgawCommerceProductAttrModel(Map<String, String> attrs) {
        this.attrs = attrs;
    }

    @Override
    public String toString() {
        return String.valueOf(attrs);
    }
}
