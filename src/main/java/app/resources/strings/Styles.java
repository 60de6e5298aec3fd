package app.resources.strings;

import com.lanrilin.fff.R;

/**
 * Holds int identifiers for style ids, one field per name.
 */
public final class Styles {
    /**
     * Same value as R.style.loading_dialog. Renaming or removing the style breaks this line at
     * build time.
     */
    public static final int loading_dialog = R.style.loading_dialog;
}
