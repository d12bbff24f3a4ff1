/*
 * At density 2.0, 4dp rounds to 8px for both spacings, so GridSpacingDecoration gives each cell
 * 4px per side.
 */
package helpers;

import android.content.Context;

/** A spacing of 4dp around each cell, in pixels of the context's display density. */
public class ContextItemDecoration extends GridSpacingDecoration {
    public ContextItemDecoration(Context context) {
        super(Math.round(4 * context.getResources().getDisplayMetrics().density),
                Math.round(4 * context.getResources().getDisplayMetrics().density));
    }
}
