// Stand-in for Helpshift's ApiConfig (the Helpshift SDK is not served here): the support-screen
// settings the app builds (custom metadata, when "contact us" shows).
package com.helpshift.support;

public class ApiConfig {
    final Metadata customMetadata;
    final Support.EnableContactUs enableContactUs;

    private ApiConfig(Metadata customMetadata, Support.EnableContactUs enableContactUs) {
        this.customMetadata = customMetadata;
        this.enableContactUs = enableContactUs;
    }

    public static class Builder {
        private Metadata customMetadata;
        private Support.EnableContactUs enableContactUs;

        public Builder setCustomMetadata(Metadata customMetadata) {
            this.customMetadata = customMetadata;
            return this;
        }

        public Builder setEnableContactUs(Support.EnableContactUs enableContactUs) {
            this.enableContactUs = enableContactUs;
            return this;
        }

        public ApiConfig build() {
            return new ApiConfig(customMetadata, enableContactUs);
        }
    }
}
