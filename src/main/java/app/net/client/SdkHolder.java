/*
 * Holds the provider whose URLs ApiClient reads when its class initialises.
 */
package app.net.client;

import app.resources.config.KeyValueStore;

public final class SdkHolder {
    public static KeyValueStore provider;
}
