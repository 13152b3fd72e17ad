// Stand-in for the Helpshift SDK's screen configuration (the SDK is not served here).
package com.helpshift.support;

public class ApiConfig {
    public final boolean requireEmail;
    public final Metadata customMetadata;

    private ApiConfig(Builder builder) {
        requireEmail = builder.requireEmail;
        customMetadata = builder.customMetadata;
    }

    public static class Builder {
        private boolean requireEmail;
        private Metadata customMetadata;

        public Builder setRequireEmail(boolean requireEmail) {
            this.requireEmail = requireEmail;
            return this;
        }

        public Builder setCustomMetadata(Metadata customMetadata) {
            this.customMetadata = customMetadata;
            return this;
        }

        public ApiConfig build() {
            return new ApiConfig(this);
        }
    }
}
