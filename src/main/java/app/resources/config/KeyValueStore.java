/*
 * Immutable holder of the six URL parts. Builder fields start as placeholders, the chained setters
 * replace them, and build copies all six into a new store. A builder can be reused; each build
 * takes the values it holds at that moment.
 */
package app.resources.config;

/**
 * The URL parts of the feedback requests: the key request goes to the debug or release key URL
 * followed by keyPath, the service-code request to the debug or release service-code URL followed
 * by serviceCodePath.
 */
public final class KeyValueStore {
    /**
     * All fields are final and there are no setters, so a built store never changes.
     */
    private final String debugServiceCodeUrl;
    private final String releaseServiceCodeUrl;
    private final String debugKeyUrl;
    private final String releaseKeyUrl;
    private final String keyPath;
    private final String serviceCodePath;

    /**
     * Copies the values, so later builder changes do not reach this store.
     */
    private KeyValueStore(Builder builder) {
        this.debugServiceCodeUrl = builder.debugServiceCodeUrl;
        this.releaseServiceCodeUrl = builder.releaseServiceCodeUrl;
        this.debugKeyUrl = builder.debugKeyUrl;
        this.releaseKeyUrl = builder.releaseKeyUrl;
        this.keyPath = builder.keyPath;
        this.serviceCodePath = builder.serviceCodePath;
    }

    public String getDebugServiceCodeUrl() {
        return debugServiceCodeUrl;
    }

    public String getReleaseServiceCodeUrl() {
        return releaseServiceCodeUrl;
    }

    public String getDebugKeyUrl() {
        return debugKeyUrl;
    }

    public String getReleaseKeyUrl() {
        return releaseKeyUrl;
    }

    public String getKeyPath() {
        return keyPath;
    }

    public String getServiceCodePath() {
        return serviceCodePath;
    }

    /**
     * The defaults are placeholders for the feedback server's addresses.
     */
    public static final class Builder {
        /**
         * Any part not set keeps its placeholder. Example sets only the release URLs, so its debug
         * URLs stay as placeholders.
         */
        private String debugServiceCodeUrl = "YOUR_DEBUG_SERVICE_CODE_URL";
        private String releaseServiceCodeUrl = "YOUR_RELEASE_SERVICE_CODE_URL";
        private String debugKeyUrl = "YOUR_DEBUG_KEY_URL";
        private String releaseKeyUrl = "YOUR_RELEASE_KEY_URL";
        private String keyPath = "YOUR_KEY_PATH";
        private String serviceCodePath = "YOUR_SERVICE_CODE_PATH";

        /**
         * Each setter stores its argument as given, null included, and returns the builder for
         * chaining.
         */
        public Builder debugServiceCodeUrl(String debugServiceCodeUrl) {
            this.debugServiceCodeUrl = debugServiceCodeUrl;
            return this;
        }

        public Builder releaseServiceCodeUrl(String releaseServiceCodeUrl) {
            this.releaseServiceCodeUrl = releaseServiceCodeUrl;
            return this;
        }

        public Builder debugKeyUrl(String debugKeyUrl) {
            this.debugKeyUrl = debugKeyUrl;
            return this;
        }

        public Builder releaseKeyUrl(String releaseKeyUrl) {
            this.releaseKeyUrl = releaseKeyUrl;
            return this;
        }

        public Builder keyPath(String keyPath) {
            this.keyPath = keyPath;
            return this;
        }

        public Builder serviceCodePath(String serviceCodePath) {
            this.serviceCodePath = serviceCodePath;
            return this;
        }

        /**
         * Each call returns a new store.
         */
        public KeyValueStore build() {
            return new KeyValueStore(this);
        }
    }
}
