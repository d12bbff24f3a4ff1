/*
 * Gives every cell half of each spacing on all four sides, so two neighbours together are the full
 * spacing apart while the grid's outer edges get only half.
 */
package helpers;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Puts a horizontal and a vertical spacing, in pixels, between the cells of a grid. */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int horizontalSpacing, verticalSpacing;

    public GridSpacingDecoration(int horizontalSpacing, int verticalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Integer division: a spacing of 5 gives 2 per side, so neighbours end up 4px apart.
        outRect.set(horizontalSpacing / 2, verticalSpacing / 2, horizontalSpacing / 2, verticalSpacing / 2);
    }
}
