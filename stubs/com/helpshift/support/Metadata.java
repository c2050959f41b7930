// Stand-in for Helpshift's Metadata (the Helpshift SDK is not served here): key/value data
// attached to a support request.
package com.helpshift.support;

import java.util.HashMap;
import java.util.Map;

public class Metadata {
    final Map<String, Object> data;

    public Metadata(Map<String, Object> data) {
        this.data = new HashMap<>(data);
    }
}
