/*
 * Checks that the image detail screen fills its pager from the detail data in its arguments. The
 * screen is opened by layout name with a list of three image items. The test expects one page per
 * item, the current page at the position the arguments give as text, and each page showing the
 * drawable named by the chosen item field.
 */
package com.torvalin.bfftest;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.configureit.screennavigation.PrevPageParcelable;
import com.hiddenbrains.lib.uicontrols.HBViewPager;

import org.junit.Test;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class ImageviewDetailviewTest extends AppTest {
    /** Detail data from the arguments fills the pager and opens it at the given position. */
    @Test
    public void argumentsFillPagerAtPosition() {
        start();
        ArrayList<Object> images = new ArrayList<>();
        for (String name : new String[] {"one", "two", "three"}) {
            LinkedHashMap<String, Object> item = new LinkedHashMap<>();
            item.put("image", name);
            images.add(item);
        }
        LinkedHashMap<String, Object> sel = new LinkedHashMap<>();
        sel.put("data", images);
        // The position goes in as the text "2", and the pager must open at index 2, the third
        // item.
        sel.put("##imageview_captionview_id_position##", "2");
        // Names the item field that holds the drawable name; here each item's "image" is "one",
        // "two" or "three".
        sel.put("hbDetailImageData", "image");
        ArrayList<Object> list = new ArrayList<>();
        list.add(sel);
        Bundle bundle = new Bundle();
        // The screen receives the selection map as the only element of a list, wrapped in a
        // PrevPageParcelable under this argument key.
        bundle.putParcelable("cit_img_detail_data", new PrevPageParcelable(list));
        Fragment f = activity.getFragmentFromLayout("imageview_detailview");
        f.setArguments(bundle);
        activity.redirect("imageview_detailview", f, "push", true);
        idle();
        HBViewPager pager = (HBViewPager) view(R.id.pager_hb_imageview_detail);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(2, pager.getCurrentItem());
        // The page is built straight from the adapter, so the check does not depend on which pages
        // the pager has already laid out.
        ViewGroup page = (ViewGroup) pager.getAdapter().instantiateItem(pager, 2);
        ImageView image = (ImageView) page.getChildAt(0);
        // Item 2 holds "three", so its image must come from R.drawable.three.
        assertEquals(R.drawable.three, shadowOf(image.getDrawable()).getCreatedFromResId());
    }
}
