// Replaces part of the app framework (com.hiddenbrains), which no registry serves: an image pager, one page a data item,
// handed on to androidx.viewpager.
package com.hiddenbrains.lib.uicontrols;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.Map;

public class HBViewPager extends ViewPager {
    private final CommonHbControlDetails details = new CommonHbControlDetails();
    private final String keyToDataSource;
    private String hbDetailData;
    private int captionViewResourceId;
    private int selectedPosition;

    public HBViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        details.hbData = attribute(attrs, "hbData");
        keyToDataSource = attribute(attrs, "keyToDataSource");
    }

    private static String attribute(AttributeSet attrs, String name) {
        String value = attrs == null ? null : attrs.getAttributeValue(null, name);
        return value == null ? "" : value;
    }

    public CommonHbControlDetails getCommonHbControlDetails() {
        return details;
    }

    public String getKeyToDataSource() {
        return keyToDataSource;
    }

    public void setHbDetailData(String hbDetailData) {
        this.hbDetailData = hbDetailData;
    }

    public void setHbCaptionViewResourceId(int captionViewResourceId) {
        this.captionViewResourceId = captionViewResourceId;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        setCurrentItem(selectedPosition, false);
    }

    /** One page per item: the image named by the item's value under the hbDetailData key. */
    public void setData(final ArrayList<Object> items) {
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                LinearLayout page = new LinearLayout(getContext());
                page.setOrientation(LinearLayout.VERTICAL);
                ImageView image = new ImageView(getContext());
                Object name = ((Map<?, ?>) items.get(position)).get(hbDetailData);
                image.setImageResource(getResources().getIdentifier(String.valueOf(name), "drawable", getContext().getPackageName()));
                page.addView(image, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
                if (captionViewResourceId != 0) {
                    LayoutInflater.from(getContext()).inflate(captionViewResourceId, page);
                }
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        setCurrentItem(selectedPosition, false);
    }

    public static class CommonHbControlDetails {
        private String hbData;

        public String getHbData() {
            return hbData;
        }
    }
}
