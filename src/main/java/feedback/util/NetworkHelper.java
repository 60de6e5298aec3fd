/*
 * A static slot for one shared ConnectivityHelper, null until something assigns it.
 */
package feedback.util;

public class NetworkHelper {
    public static ConnectivityHelper connectivity;
}
