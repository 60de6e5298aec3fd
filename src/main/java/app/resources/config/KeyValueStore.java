package app.resources.config;

/**
 * The URL parts of the feedback requests: the key request goes to pathPrefix (debug) or
 * pathSuffix (release) followed by apiName, the service-code request to urlPrefix (debug) or
 * urlSuffix (release) followed by apiVersion.
 */
public final class KeyValueStore {
    private final String urlPrefix;
    private final String urlSuffix;
    private final String pathPrefix;
    private final String pathSuffix;
    private final String apiName;
    private final String apiVersion;

    private KeyValueStore(Builder builder) {
        this.urlPrefix = builder.urlPrefix;
        this.urlSuffix = builder.urlSuffix;
        this.pathPrefix = builder.pathPrefix;
        this.pathSuffix = builder.pathSuffix;
        this.apiName = builder.apiName;
        this.apiVersion = builder.apiVersion;
    }

    public String getUrlPrefix() {
        return urlPrefix;
    }

    public String getUrlSuffix() {
        return urlSuffix;
    }

    public String getPathPrefix() {
        return pathPrefix;
    }

    public String getPathSuffix() {
        return pathSuffix;
    }

    public String getApiName() {
        return apiName;
    }

    public String getApiVersion() {
        return apiVersion;
    }

    /**
     * The defaults are placeholders for the feedback server's addresses.
     */
    public static final class Builder {
        private String urlPrefix = "YOUR_DEBUG_SERVICE_CODE_URL";
        private String urlSuffix = "YOUR_RELEASE_SERVICE_CODE_URL";
        private String pathPrefix = "YOUR_DEBUG_KEY_URL";
        private String pathSuffix = "YOUR_RELEASE_KEY_URL";
        private String apiName = "YOUR_KEY_PATH";
        private String apiVersion = "YOUR_SERVICE_CODE_PATH";

        public Builder urlPrefix(String urlPrefix) {
            this.urlPrefix = urlPrefix;
            return this;
        }

        public Builder urlSuffix(String urlSuffix) {
            this.urlSuffix = urlSuffix;
            return this;
        }

        public Builder pathPrefix(String pathPrefix) {
            this.pathPrefix = pathPrefix;
            return this;
        }

        public Builder pathSuffix(String pathSuffix) {
            this.pathSuffix = pathSuffix;
            return this;
        }

        public Builder apiName(String apiName) {
            this.apiName = apiName;
            return this;
        }

        public Builder apiVersion(String apiVersion) {
            this.apiVersion = apiVersion;
            return this;
        }

        public KeyValueStore build() {
            return new KeyValueStore(this);
        }
    }
}
