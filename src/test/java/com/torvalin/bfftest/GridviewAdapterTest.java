/*
 * Checks how GridviewAdapter binds one cell from three parallel lists, both for a new view and for
 * a view passed back for reuse.
 */
package com.torvalin.bfftest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

public class GridviewAdapterTest extends AppTest {
    /** Each cell shows its title, image and background, also in a recycled view. */
    @Test
    public void cellsShowTheirRowAndRecycle() {
        start();
        GridView grid = new GridView(activity);
        // The lists are titles, foreground images and backgrounds, matched by index: position 1
        // gives "t1", two and cat_1.
        GridviewAdapter adapter = new GridviewAdapter(activity,
                new ArrayList<>(Arrays.asList("t0", "t1", "t2")),
                new ArrayList<>(Arrays.asList(R.drawable.one, R.drawable.two, R.drawable.three)),
                new ArrayList<>(Arrays.asList(R.drawable.four, R.drawable.cat_1, R.drawable.crush_1)));
        assertEquals(3, adapter.getCount());
        // A null convertView makes the adapter inflate a new cell.
        View cell = adapter.getView(1, null, grid);
        ImageView image = cell.findViewById(R.id.IMAGE_VIEW13);
        assertEquals("t1", ((TextView) cell.findViewById(R.id.screen_title4)).getText().toString());
        assertEquals(R.drawable.two, shadowOf(image.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.cat_1, shadowOf(image.getBackground()).getCreatedFromResId());
        // Handing the cell back must return the same instance, now rebound to row 2.
        assertSame(cell, adapter.getView(2, cell, grid));
        assertEquals("t2", ((TextView) cell.findViewById(R.id.screen_title4)).getText().toString());
    }
}
