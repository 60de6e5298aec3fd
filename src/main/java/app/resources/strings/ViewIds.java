package app.resources.strings;

import com.lanrilin.fff.R;

/**
 * Holds int identifiers for view ids, one field per name.
 */
public final class ViewIds {
    /**
     * Same value as R.id.loading_tv, so the loading dialog's text can be found without importing
     * R.
     */
    public static final int loading_tv = R.id.loading_tv;
    public static final int loading_iv = R.id.loading_iv;
}
