package app.resources.strings;

import com.lanrilin.fff.R;

/**
 * Holds int identifiers for animation ids, one field per name.
 */
public final class AnimIds {
    /**
     * Same value as R.anim.loading_animation. Renaming or removing the resource breaks this line
     * at build time.
     */
    public static final int loading_animation = R.anim.loading_animation;
}
