/*
 * Typed key-value store kept in a HashMap and converted to and from XML text by XmlMapSerializer.
 * Values go in through typed put methods and come out through getLong and getString, which return
 * a stored value only when its runtime type matches. Both XML conversions log any failure and fall
 * back to an empty bundle or an empty string instead of throwing.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParserException;

public final class PersistableBundle {
    private static final CategoryLogger logger = new CategoryLogger("PersistableBundleCompat");
    /**
     * Holds a mix of boxed values and arrays. Each key has one value, and a later put of any type
     * replaces it.
     */
    private final Map values;

    public PersistableBundle() {
        this(new HashMap());
    }

    /**
     * Uses the given map directly, so the caller must not keep changing it. The public
     * constructors always pass a fresh map.
     */
    private PersistableBundle(Map map) {
        this.values = map;
    }

    public static PersistableBundle fromXmlString(String xml) {
        ByteArrayInputStream byteArrayInputStream = null;
        try {
            // Encodes as UTF-8 to match the UTF-8 decoding in toXmlString. A null xml throws
            // NullPointerException, which none of these catch clauses handle.
            byteArrayInputStream = new ByteArrayInputStream(xml.getBytes("UTF-8"));
            return new PersistableBundle(XmlMapSerializer.readMap(byteArrayInputStream));
        } catch (IOException | XmlPullParserException e) {
            logger.error(e);
            return new PersistableBundle();
        } catch (VerifyError e) {
            logger.error(e);
            return new PersistableBundle();
        } finally {
            if (byteArrayInputStream != null) {
                try {
                    byteArrayInputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public long getLong(String key, long defaultValue) {
        Object obj = this.values.get(key);
        // Only a stored Long counts. After putInt("n", 5), getLong("n", 7) returns 7, and so does
        // a missing key.
        return obj instanceof Long ? ((Long) obj).longValue() : defaultValue;
    }

    public String getString(String key, String defaultValue) {
        Object obj = this.values.get(key);
        return obj instanceof String ? (String) obj : defaultValue;
    }

    public void putAll(PersistableBundle persistableBundle) {
        // Entries from the other bundle overwrite keys with the same name here; the other bundle
        // is left unchanged.
        this.values.putAll(persistableBundle.values);
    }

    public void putBoolean(String key, boolean value) {
        this.values.put(key, Boolean.valueOf(value));
    }

    public void putDouble(String key, double value) {
        this.values.put(key, Double.valueOf(value));
    }

    public void putDoubleArray(String key, double[] value) {
        // Stores the array reference itself, so later writes to the caller's array change what
        // this bundle holds and serializes.
        this.values.put(key, value);
    }

    public void putInt(String key, int value) {
        this.values.put(key, Integer.valueOf(value));
    }

    public void putIntArray(String key, int[] value) {
        this.values.put(key, value);
    }

    public void putLong(String key, long value) {
        this.values.put(key, Long.valueOf(value));
    }

    public void putLongArray(String key, long[] value) {
        this.values.put(key, value);
    }

    public void putString(String key, String value) {
        this.values.put(key, value);
    }

    public void putStringArray(String key, String[] value) {
        this.values.put(key, value);
    }

    public String toXmlString() {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            try {
                XmlMapSerializer.writeMap(this.values, byteArrayOutputStream);
                return byteArrayOutputStream.toString("UTF-8");
            } catch (Error e) {
                logger.error(e);
                return "";
            }
        } catch (IOException | XmlPullParserException e) {
            logger.error(e);
            return "";
        } finally {
            try {
                byteArrayOutputStream.close();
            } catch (IOException ignored) {
            }
        }
    }

    public PersistableBundle(PersistableBundle persistableBundle) {
        // Copies only the map: the new bundle has its own entries, but array values stay shared
        // with the source bundle.
        this(new HashMap(persistableBundle.values));
    }
}
