package com.rensazo.recolor.data.data.json.library;

import unnamed.ResourceStrings;

public final class LibraryItemResourcesJsonKt {

    /**
     * Public entry point; passes straight through, so null input returns null rather than
     * throwing.
     */
    public static final String readResources(String str) {
        return decodeResources(str);
    }

    // A null input yields null; anything else is converted.
    private static final String decodeResources(String str) {
        // ResourceStrings.convert is never called with null.
        String resources = str != null ? ResourceStrings.convert(str) : null;
        return resources;
    }

}
