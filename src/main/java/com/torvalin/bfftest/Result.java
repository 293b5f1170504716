/*
 * Result screen that keeps one inflated view for the fragment's whole life and shows three session
 * values in its labels. onCreateView reuses the view held by getV(), onDestroyView empties that
 * view's container, onScreenLoad fills the labels, and onClickEvent handles the one button.
 */
package com.torvalin.bfftest;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.configureit.citapp.BaseFragment;
import com.configureit.screennavigation.CITCoreActivity;
import com.hiddenbrains.lib.uicontrols.CITControl;
import com.hiddenbrains.lib.utils.common.ConfigTags;

import java.util.ArrayList;

/**
 * Shows the quiz title, the friend's name and the marks that Question saved in the session.
 * "Play again" sets "another_quiz" to "1" and goes back, and Question then restarts the quiz.
 */
public class Result extends BaseFragment {
	View mainView;

	@Override
	public void onDestroyView() {
		// Read before super.onDestroyView() runs, so the container emptied below belongs to the
		// view the fragment held at that moment.
		mainView = getV();
		super.onDestroyView();
		if (mainView != null) {
			ViewGroup parent = (ViewGroup) mainView.getParent();
			if (parent != null) {
				parent.removeAllViews();
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		mainView = getV();
		if (mainView == null) {
			// Inflated with attachToRoot false, because the returned view is added to the
			// container by the caller.
			mainView = inflater.inflate(R.layout.result, container, false);
			setV(mainView);
		} else {
			ViewGroup parent = (ViewGroup) mainView.getParent();
			if (parent != null) {
				// A View may have only one parent, and adding a view that still has one throws
				// IllegalStateException.
				parent.removeView(mainView);
			}
		}
		return mainView;
	}

	@Override
	public void onScreenLoad() {
		super.onScreenLoad();
		// Each label gets the stored text as it is, for example "65" for marks; a key that was
		// never saved reads as "".
		changeObjectProperty(R.id.QUIZ_NAME, ConfigTags.PROPERTY_TYPE.VALUE, getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "quiz_name"));
		changeObjectProperty(R.id.FRIEND_NAME, ConfigTags.PROPERTY_TYPE.VALUE, getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "friendname"));
		changeObjectProperty(R.id.MARKS, ConfigTags.PROPERTY_TYPE.VALUE, getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "marks"));
	}

	@Override
	public void onClickEvent(CITControl control, int viewid, View view, ArrayList<Object> inputParams) {
		setInputParams(inputParams);
		if (viewid == R.id.PLAY_AGAIN) {
			// Saved before onBack so the flag is already in the session when the previous screen
			// shows again.
			CITCoreActivity.saveSessionValue(getCitCoreActivity(), "another_quiz", "1", true);
			onBack("", false, true);
		}
	}
}
