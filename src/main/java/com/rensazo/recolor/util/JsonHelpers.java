/*
 * Null-tolerant accessors for Gson objects: an absent member gives null or 0, and a JSON null also
 * gives null for strings, while for longs only an absent member falls back to 0.
 */
package com.rensazo.recolor.util;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class JsonHelpers {
    public static String getAsString(JsonObject obj, String member) {
        String result = null;

        if (obj.has(member)) {
            JsonElement elem = obj.get(member);
            if (! elem.isJsonNull())
                result = elem.getAsString();
        }

        return result;
    }

    public static long getAsLong(JsonObject obj, String member) {
        long result = 0;
        if (obj.has(member))
            result = obj.get(member).getAsLong();

        return result;
    }
}
