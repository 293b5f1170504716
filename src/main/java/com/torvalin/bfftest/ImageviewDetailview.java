/*
 * Shows an image pager filled from one of two sources. At screen load it first reads a parcel
 * passed in the arguments, taking a data list, a start position, a caption layout id and detail
 * text from its first element. Then, if the pager has its own data-file reference, the list loaded
 * from that file replaces whatever the arguments supplied. The root view is cached through
 * getV/setV and reused.
 */
package com.torvalin.bfftest;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.configureit.navigation.CITActivity;
import com.configureit.screennavigation.CITCoreFragment;
import com.configureit.screennavigation.PrevPageParcelable;
import com.hiddenbrains.lib.uicontrols.CITControl;
import com.hiddenbrains.lib.uicontrols.HBViewPager;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class ImageviewDetailview extends CITCoreFragment {
    View mainView;

    final String TAG = getClass().getName();

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup viewGroup, Bundle bundle) {
        mainView = getV();
        super.onCreateView(inflater, viewGroup, bundle);
        if (null == mainView) {
            mainView = inflater.inflate(R.layout.imageview_detailview, viewGroup, false);
            setV(mainView);
        } else {
            // A reused view is detached from its old container because Android will not add a view
            // that still has a parent.
            ViewGroup vg = (ViewGroup) mainView.getParent();
            if (null != vg) {
                vg.removeView(mainView);
            }
        }
        return mainView;
    }

    @Override
    public void onScreenLoad() {
        super.onScreenLoad();
        loadData();
    }

    /**
     * Each step is guarded by a null check on the control and the pager, so a missing control just
     * leaves the screen empty.
     */
    private void loadData() {
        CITControl imageviewControl = findControlByID("pager_hb_imageview_detail");
        if (imageviewControl != null) {
            HBViewPager hbImageViewDetail = (HBViewPager) imageviewControl.getControlAsObject();
            if (hbImageViewDetail != null) {

                if (getArguments() != null && getArguments().containsKey("cit_img_detail_data")) {
                    // Expects the parcel's value to be a list whose first element is a
                    // string-keyed map; an empty list or another shape fails at the get or the
                    // casts.
                    ArrayList<Object> listData = (ArrayList<Object>) ((PrevPageParcelable) getArguments().getParcelable("cit_img_detail_data")).getObjectValue();
                    LinkedHashMap<String, Object> selObject = (LinkedHashMap<String, Object>) listData.get(0);
                    if (selObject != null && selObject.containsKey("data")) {
                        // When the map has "data", that inner list is what the pager shows;
                        // without it the outer list itself is passed to setData.
                        listData = (ArrayList<Object>) selObject.get("data");
                        if (selObject.containsKey("##imageview_captionview_id_position##")) {
                            // The position may be stored as a number or a numeric string, because
                            // it goes through String.valueOf before parsing, so 3 and "3" both
                            // select index 3. The caption layout id is applied only when a
                            // position is present.
                            hbImageViewDetail.setSelectedPosition(Integer.parseInt(String.valueOf(selObject.get("##imageview_captionview_id_position##"))));
                            if (selObject.containsKey("##hbCaptionViewResourceId##") && !CITActivity.isEmpty(String.valueOf(selObject.get("##hbCaptionViewResourceId##")))) {
                                hbImageViewDetail.setHbCaptionViewResourceId(Integer.valueOf(String.valueOf(selObject.get("##hbCaptionViewResourceId##"))));
                            }
                        }
                        if (selObject.containsKey("hbDetailImageData")) {
                            hbImageViewDetail.setHbDetailData(String.valueOf(selObject.get("hbDetailImageData")));
                        }
                    }
                    // Runs whenever the argument key exists, even if the map had no "data" key.
                    hbImageViewDetail.setData(listData);

                }
                // A non-empty data reference on the pager wins: a non-null list loaded from the
                // data file replaces the argument data set just above, while a null result keeps
                // it.
                if (!TextUtils.isEmpty(hbImageViewDetail.getCommonHbControlDetails().getHbData())) {
                    ArrayList<Object> listData = getParametersHandler().getDataFileData(hbImageViewDetail.getCommonHbControlDetails().getHbData(),
                            hbImageViewDetail.getKeyToDataSource());
                    if (listData != null) {
                        hbImageViewDetail.setData(listData);
                    }
                }
            }
        }
    }
}
