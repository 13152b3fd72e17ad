// Stand-in for the Helpshift SDK's custom metadata (the SDK is not served here).
package com.helpshift.support;

import java.util.Map;

public class Metadata {
    public final Map<String, Object> data;

    public Metadata(Map<String, Object> data) {
        this.data = data;
    }
}
