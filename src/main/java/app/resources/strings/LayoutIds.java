package app.resources.strings;

import com.lanrilin.fff.R;

/**
 * Holds int identifiers for layout ids, one field per name.
 */
public final class LayoutIds {
    /**
     * Same value as R.layout.loading_dialog. Renaming or removing the layout breaks this line at
     * build time.
     */
    public static final int loading_dialog = R.layout.loading_dialog;
}
