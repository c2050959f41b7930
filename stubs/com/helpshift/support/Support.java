// Stand-in for Helpshift's Support (the Helpshift SDK is not served here): only the setting the
// app names.
package com.helpshift.support;

public class Support {
    public enum EnableContactUs {
        AFTER_VIEWING_FAQS
    }
}
