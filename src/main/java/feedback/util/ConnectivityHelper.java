/*
 * Caches the system ConnectivityManager in a static field, fetched by the first constructor call
 * whose lookup succeeds. Later calls reuse it, and a failed lookup is swallowed, leaving the field
 * null.
 */
package feedback.util;

import android.content.Context;
import android.net.ConnectivityManager;

public class ConnectivityHelper {
    public static ConnectivityManager connectivityManager;

    public ConnectivityHelper(Context context) {
        if (connectivityManager == null) {
            try {
                connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            } catch (Exception e) {

            }
        }
    }
}
