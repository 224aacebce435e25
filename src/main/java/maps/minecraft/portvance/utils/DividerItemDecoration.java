/*
 * An item decoration for a RecyclerView. getItemOffsets leaves a gap the height of the divider
 * under each row, and onDraw paints the divider into that gap for every attached child.
 */
package maps.minecraft.portvance.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import maps.minecraft.portvance.R;

/**
 * A line under each row of a vertical list, inset by the given pixels at both ends (0: full width).
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable divider;
    private final int inset;

    public DividerItemDecoration(Context context, int inset) {
        divider = ContextCompat.getDrawable(context, R.drawable.divider);
        this.inset = inset;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            // Only the children currently attached are drawn, and each line starts at its row's
            // bottom edge.
            int top = parent.getChildAt(i).getBottom();
            // Example: width 400, padding 8 on each side and inset 16 give a line from x 24 to x
            // 368.
            divider.setBounds(parent.getPaddingLeft() + inset, top,
                    parent.getWidth() - parent.getPaddingRight() - inset, top + divider.getIntrinsicHeight());
            divider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Reserving exactly the intrinsic height keeps the drawn line from overlapping the next
        // row.
        outRect.set(0, 0, 0, divider.getIntrinsicHeight());
    }
}
