package com.meldazo.whatsappgrouplinks;

import static org.junit.Assert.assertEquals;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.meldazo.whatsappgrouplinks.utils.GridSpacingItemDecoration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Checks the offsets GridSpacingItemDecoration gives a laid-out grid of three columns and four
 * items, with and without edge spacing. The offsets are compared as one string of
 * left,top,right,bottom per item.
 */
@RunWith(RobolectricTestRunner.class)
public class GridSpacingItemDecorationTest {

    /**
     * Offsets (left, top, right, bottom) of the items of a three-column grid of four items.
     */
    private static String offsets(boolean includeEdge) {
        RecyclerView grid = new RecyclerView(RuntimeEnvironment.getApplication());
        grid.setLayoutManager(new GridLayoutManager(RuntimeEnvironment.getApplication(), 3));
        grid.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new View(parent.getContext())) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 4;
            }
        });
        // The exact 300 by 300 measure and layout make the RecyclerView attach its child views.
        // Without them, getChildCount is 0 and the result string is empty.
        grid.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 300, 300);
        GridSpacingItemDecoration decoration = new GridSpacingItemDecoration(3, 30, includeEdge);
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < grid.getChildCount(); i++) {
            // A new Rect for each item keeps one item's offsets from carrying into the next.
            Rect rect = new Rect();
            decoration.getItemOffsets(rect, grid.getChildAt(i), grid, new RecyclerView.State());
            result.append(rect.left).append(',').append(rect.top).append(',')
                    .append(rect.right).append(',').append(rect.bottom).append(' ');
        }
        return result.toString().trim();
    }

    @Test
    public void withEdgesEveryGapAndBorderIsTheSpacing() {
        // Each item's left plus right is 40 (30+10, 20+20, 10+30), so all columns get the same
        // width. Facing sides of neighbours add to 30 (10+20, 20+10), and only the first row gets
        // a top offset of 30.
        assertEquals("30,30,10,30 20,30,20,30 10,30,30,30 30,0,10,30", offsets(true));
    }

    @Test
    public void withoutEdgesOnlyInnerGapsGetTheSpacing() {
        // Each item's left plus right is 20, so widths stay equal, and the outer sides are 0.
        // Facing sides add to 30 (20+10, 10+20), and only the second row, item 3, gets a top
        // offset of 30.
        assertEquals("0,0,20,0 10,0,10,0 20,0,0,0 0,30,20,0", offsets(false));
    }
}
