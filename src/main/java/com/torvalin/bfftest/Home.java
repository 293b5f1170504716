/*
 * Drives the quiz app's home screen. It caches its inflated view across view recreations and
 * re-themes the header, colors, images and friend-name hint on every resume from the session keys
 * "category" and "set". It collects the two names that start a quiz: BUTTON5 copies them into the
 * session, validates them from there and opens the "question" screen 250 ms later. Other buttons
 * run a rating prompt, open terms, privacy or feedback in the webview screen, or close the app.
 * onScreenLoad binds editText2, which onResume uses, and requests a Facebook native ad unless the
 * session "adview" date equals today's device date; an ad click writes today's date there.
 */
package com.torvalin.bfftest;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.amplitude.api.Amplitude;
import com.configureit.citapp.BaseFragment;
import com.configureit.gesture.CITGesture;
import com.configureit.screennavigation.CITCoreActivity;
import com.facebook.FacebookSdk;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.appevents.AppEventsLogger;
import com.flurry.android.FlurryAgent;
import com.google.android.material.textfield.TextInputLayout;
import com.hiddenbrains.lib.uicontrols.CITControl;
import com.hiddenbrains.lib.utils.common.ConfigTags;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen fragment whose root view is stored with setV once inflated, so the same view object is
 * handed back whenever the framework asks for the fragment's view again.
 */
public class Home extends BaseFragment {
	/**
	 * Root view of the screen, read back from getV in onCreateView and onDestroyView. Every
	 * findViewById here searches it, including the delayed runnables and the ad callbacks.
	 */
	View mainView;
	/**
	 * Runtime class name, used as the tag for the Log calls; for a subclass instance it would name
	 * the subclass.
	 */
	final String TAG = getClass().getName();
	private final String TAG1 = Home.class.getSimpleName();
	/**
	 * Assigned only inside the two rating runnables, each time from animation_view5, just before
	 * playAnimation.
	 */
	LottieAnimationView lottieAnimationView;
	/**
	 * Outlined field around the friend-name input. onScreenLoad looks it up and onResume sets its
	 * visibility and hint, so onScreenLoad must have run before the first onResume.
	 */
	TextInputLayout editText2;

	/**
	 * Older Activity overload. Both overloads pass their argument to _onAttach, so mContext is set
	 * whichever one the platform calls.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		_onAttach(activity);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		_onAttach(context);
	}

	/**
	 * Context from onAttach, used for alert texts, the ad, the inflater and AdOptionsView.
	 * BUTTON23 casts it to Activity, so it must be the hosting Activity when that button is
	 * tapped.
	 */
	private Context mContext;

	private void _onAttach(Context context) {
		mContext = context;
	}

	/**
	 * Reads the cached view before super runs, then empties the view's current parent so the
	 * cached view no longer belongs to the old container. An Android view can have only one
	 * parent, so without this step a later reuse of the view could not be attached elsewhere.
	 * removeAllViews clears every child of that parent, not only this view.
	 */
	@Override
	public void onDestroyView() {
		mainView = getV();
		super.onDestroyView();
		if (mainView != null) {
			ViewGroup parent = (ViewGroup) mainView.getParent();
			if (parent != null) {
				parent.removeAllViews();
			}
		}
	}

	private TextView mDisplayDate;
	private DatePickerDialog.OnDateSetListener mDateSetListener;


	/**
	 * Inflates R.layout.home only when no view is cached yet, with attachToRoot false so the
	 * container does the attaching, and stores it with setV. On later calls it returns the cached
	 * view after detaching it from any earlier parent; adding a view that still has a parent would
	 * throw.
	 */
	@SuppressWarnings("unused")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		mainView = getV();
		if (mainView == null) {
			mainView = inflater.inflate(R.layout.home, container, false);
			setV(mainView);
		} else {
			ViewGroup parent = (ViewGroup) mainView.getParent();
			if (parent != null) {
				parent.removeView(mainView);
			}
		}

		return mainView;
	}
	AppEventsLogger logger = AppEventsLogger.newLogger(getContext());

	/**
	 * Re-themes the screen on every resume from session values. Each block below is a separate if,
	 * and the compared values all differ, so at most one "set" block and one "category" block
	 * match. When nothing matches, the widgets keep whatever the layout or an earlier resume left
	 * on them.
	 */
	@Override
	public void onResume() {
		super.onResume();
		// Makes the friend field visible before the checks, because only the "stupid" block hides
		// it. Without this reset the field would stay hidden after switching from that category to
		// another.
		editText2.setVisibility(View.VISIBLE);

		// The "set" value picks the level image and label, with two accepted values per level. For
		// example, "2" or "50" both give IMAGE_VIEW37 the value "two" and LABEL23 the level_2
		// string. Comparisons ignore case.
		if (getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "set").equalsIgnoreCase("1") || getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "set").equalsIgnoreCase("49")){
			changeObjectProperty(R.id.IMAGE_VIEW37, ConfigTags.PROPERTY_TYPE.VALUE, "one");
			changeObjectProperty(R.id.LABEL23, ConfigTags.PROPERTY_TYPE.VALUE, getResources().getString(R.string.level_1));

		}
		if (getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "set").equalsIgnoreCase("2") || getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "set").equalsIgnoreCase("50")){
			changeObjectProperty(R.id.IMAGE_VIEW37, ConfigTags.PROPERTY_TYPE.VALUE, "two");
			changeObjectProperty(R.id.LABEL23, ConfigTags.PROPERTY_TYPE.VALUE, getResources().getString(R.string.level_2));

		}

		if (getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "set").equalsIgnoreCase("3") || getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "set").equalsIgnoreCase("51")){
			changeObjectProperty(R.id.IMAGE_VIEW37, ConfigTags.PROPERTY_TYPE.VALUE, "three");
			changeObjectProperty(R.id.LABEL23, ConfigTags.PROPERTY_TYPE.VALUE, getResources().getString(R.string.level_3));

		}

		if (getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "set").equalsIgnoreCase("4") || getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "set").equalsIgnoreCase("52")){
			changeObjectProperty(R.id.IMAGE_VIEW37, ConfigTags.PROPERTY_TYPE.VALUE, "four");
			changeObjectProperty(R.id.LABEL23, ConfigTags.PROPERTY_TYPE.VALUE, getResources().getString(R.string.level_4));

		}


		// Each category block sets the title text, the background and back-arrow images, whether
		// LABEL23 and IMAGE_VIEW37 are shown, and the friend hint; all but "hard" also set the
		// title color. Only "bff" and "stupid" set HIDDEN to "0" on the two level widgets; every
		// other category sets "1".
		if(getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION,"category").equalsIgnoreCase("bff")) {
			changeObjectProperty(R.id.best_friend, ConfigTags.PROPERTY_TYPE.VALUE, getResources().getString(R.string.best_friend));
			changeObjectProperty(R.id.best_friend, ConfigTags.PROPERTY_TYPE.TEXT_COLOR, "#FFFFFF");
			changeObjectProperty(R.id.IMAGE_VIEW26, ConfigTags.PROPERTY_TYPE.VALUE, "ic_main_titlebackground");
			changeObjectProperty(R.id.IMAGE_VIEW2, ConfigTags.PROPERTY_TYPE.VALUE, "arrow_back_white");
			changeObjectProperty(R.id.LABEL23,ConfigTags.PROPERTY_TYPE.HIDDEN, "0");
			changeObjectProperty(R.id.IMAGE_VIEW37,ConfigTags.PROPERTY_TYPE.HIDDEN, "0");
			editText2.setHint(getResources().getString(R.string.friendsname));
		}

		if(getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION,"category").equalsIgnoreCase("crush")) {
			changeObjectProperty(R.id.best_friend, ConfigTags.PROPERTY_TYPE.VALUE, getResources().getString(R.string.crush_test));
			changeObjectProperty(R.id.best_friend, ConfigTags.PROPERTY_TYPE.TEXT_COLOR, "#CD0553");
			changeObjectProperty(R.id.IMAGE_VIEW26, ConfigTags.PROPERTY_TYPE.VALUE, "crush_1");
			changeObjectProperty(R.id.IMAGE_VIEW2, ConfigTags.PROPERTY_TYPE.VALUE, "arrow_back_pink");
			changeObjectProperty(R.id.LABEL23,ConfigTags.PROPERTY_TYPE.HIDDEN, "1");
			changeObjectProperty(R.id.IMAGE_VIEW37,ConfigTags.PROPERTY_TYPE.HIDDEN, "1");
			editText2.setHint(getResources().getString(R.string.friendsname));


		}

		// No TEXT_COLOR is set for "hard", so the title keeps whatever color it already had, for
		// example "#CD0553" left by an earlier "crush" resume on the cached view.
		if(getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION,"category").equalsIgnoreCase("hard")) {
			changeObjectProperty(R.id.best_friend, ConfigTags.PROPERTY_TYPE.VALUE, getResources().getString(R.string.hardest_test));
			changeObjectProperty(R.id.IMAGE_VIEW26, ConfigTags.PROPERTY_TYPE.VALUE, "hard_1");
			changeObjectProperty(R.id.LABEL23,ConfigTags.PROPERTY_TYPE.HIDDEN, "1");
			changeObjectProperty(R.id.IMAGE_VIEW37,ConfigTags.PROPERTY_TYPE.HIDDEN, "1");
			changeObjectProperty(R.id.IMAGE_VIEW2, ConfigTags.PROPERTY_TYPE.VALUE, "arrow_back_white");
			editText2.setHint(getResources().getString(R.string.friendsname));


		}

		if(getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION,"category").equalsIgnoreCase("how")) {
			changeObjectProperty(R.id.best_friend, ConfigTags.PROPERTY_TYPE.VALUE, getResources().getString(R.string.how_well_do_you_know));
			changeObjectProperty(R.id.best_friend, ConfigTags.PROPERTY_TYPE.TEXT_COLOR, "#CD0553");
			changeObjectProperty(R.id.IMAGE_VIEW26, ConfigTags.PROPERTY_TYPE.VALUE, "how_1");
			changeObjectProperty(R.id.IMAGE_VIEW2, ConfigTags.PROPERTY_TYPE.VALUE, "arrow_back_pink");
			changeObjectProperty(R.id.LABEL23,ConfigTags.PROPERTY_TYPE.HIDDEN, "1");
			changeObjectProperty(R.id.IMAGE_VIEW37,ConfigTags.PROPERTY_TYPE.HIDDEN, "1");
			editText2.setHint(getResources().getString(R.string.friendsname));


		}

		// From here on, each category picks its own hint string instead of friendsname, for
		// example enemy_name for "enemy". "love" and "relationship" both use partner_name.
		if(getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION,"category").equalsIgnoreCase("enemy")) {
			changeObjectProperty(R.id.best_friend, ConfigTags.PROPERTY_TYPE.VALUE, getResources().getString(R.string.enemy_test));
			changeObjectProperty(R.id.IMAGE_VIEW26, ConfigTags.PROPERTY_TYPE.VALUE, "enemy_test_1");
			changeObjectProperty(R.id.LABEL23,ConfigTags.PROPERTY_TYPE.HIDDEN, "1");
			changeObjectProperty(R.id.IMAGE_VIEW37,ConfigTags.PROPERTY_TYPE.HIDDEN, "1");
			changeObjectProperty(R.id.best_friend, ConfigTags.PROPERTY_TYPE.TEXT_COLOR, "#FFFFFF");
			changeObjectProperty(R.id.IMAGE_VIEW2, ConfigTags.PROPERTY_TYPE.VALUE, "arrow_back_white");
			editText2.setHint(getResources().getString(R.string.enemy_name));


		}
		if(getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION,"category").equalsIgnoreCase("sister")) {
			changeObjectProperty(R.id.best_friend, ConfigTags.PROPERTY_TYPE.VALUE, getResources().getString(R.string.sister_test_1));
			changeObjectProperty(R.id.IMAGE_VIEW26, ConfigTags.PROPERTY_TYPE.VALUE, "sister_test_1");
			changeObjectProperty(R.id.LABEL23,ConfigTags.PROPERTY_TYPE.HIDDEN, "1");
			changeObjectProperty(R.id.IMAGE_VIEW37,ConfigTags.PROPERTY_TYPE.HIDDEN, "1");
			changeObjectProperty(R.id.best_friend, ConfigTags.PROPERTY_TYPE.TEXT_COLOR, "#CD0553");
			changeObjectProperty(R.id.IMAGE_VIEW2, ConfigTags.PROPERTY_TYPE.VALUE, "arrow_back_pink");
			editText2.setHint(getResources().getString(R.string.sister_name));


		}

		if(getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION,"category").equalsIgnoreCase("dog")) {
			changeObjectProperty(R.id.best_friend, ConfigTags.PROPERTY_TYPE.VALUE, getResources().getString(R.string.dog_test));
			changeObjectProperty(R.id.IMAGE_VIEW26, ConfigTags.PROPERTY_TYPE.VALUE, "dog_test_1");
			changeObjectProperty(R.id.LABEL23,ConfigTags.PROPERTY_TYPE.HIDDEN, "1");
			changeObjectProperty(R.id.IMAGE_VIEW37,ConfigTags.PROPERTY_TYPE.HIDDEN, "1");
			changeObjectProperty(R.id.best_friend, ConfigTags.PROPERTY_TYPE.TEXT_COLOR, "#FFFFFF");
			changeObjectProperty(R.id.IMAGE_VIEW2, ConfigTags.PROPERTY_TYPE.VALUE, "arrow_back_white");
			editText2.setHint(getResources().getString(R.string.dog_name));


		}
		if(getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION,"category").equalsIgnoreCase("brosis")) {
			changeObjectProperty(R.id.best_friend, ConfigTags.PROPERTY_TYPE.VALUE, getResources().getString(R.string.bro_sis_test_1));
			changeObjectProperty(R.id.IMAGE_VIEW26, ConfigTags.PROPERTY_TYPE.VALUE, "brosis_test_1");
			changeObjectProperty(R.id.LABEL23,ConfigTags.PROPERTY_TYPE.HIDDEN, "1");
			changeObjectProperty(R.id.IMAGE_VIEW37,ConfigTags.PROPERTY_TYPE.HIDDEN, "1");
			changeObjectProperty(R.id.best_friend, ConfigTags.PROPERTY_TYPE.TEXT_COLOR, "#FFFFFF");
			changeObjectProperty(R.id.IMAGE_VIEW2, ConfigTags.PROPERTY_TYPE.VALUE, "arrow_back_white");
			editText2.setHint(getResources().getString(R.string.sibling_name));


		}

		if(getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION,"category").equalsIgnoreCase("love")) {
			changeObjectProperty(R.id.best_friend, ConfigTags.PROPERTY_TYPE.VALUE, getResources().getString(R.string.love_test_1));
			changeObjectProperty(R.id.IMAGE_VIEW26, ConfigTags.PROPERTY_TYPE.VALUE, "love_test_1");
			changeObjectProperty(R.id.LABEL23,ConfigTags.PROPERTY_TYPE.HIDDEN, "1");
			changeObjectProperty(R.id.IMAGE_VIEW37,ConfigTags.PROPERTY_TYPE.HIDDEN, "1");
			changeObjectProperty(R.id.best_friend, ConfigTags.PROPERTY_TYPE.TEXT_COLOR, "#CD0553");
			changeObjectProperty(R.id.IMAGE_VIEW2, ConfigTags.PROPERTY_TYPE.VALUE, "arrow_back_pink");
			editText2.setHint(getResources().getString(R.string.partner_name));


		}

		if(getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION,"category").equalsIgnoreCase("relationship")) {
			changeObjectProperty(R.id.best_friend, ConfigTags.PROPERTY_TYPE.VALUE, getResources().getString(R.string.relationship_test_1));
			changeObjectProperty(R.id.IMAGE_VIEW26, ConfigTags.PROPERTY_TYPE.VALUE, "relationship_test_1");
			changeObjectProperty(R.id.LABEL23,ConfigTags.PROPERTY_TYPE.HIDDEN, "1");
			changeObjectProperty(R.id.IMAGE_VIEW37,ConfigTags.PROPERTY_TYPE.HIDDEN, "1");
			changeObjectProperty(R.id.best_friend, ConfigTags.PROPERTY_TYPE.TEXT_COLOR, "#FFFFFF");
			changeObjectProperty(R.id.IMAGE_VIEW2, ConfigTags.PROPERTY_TYPE.VALUE, "arrow_back_white");
			editText2.setHint(getResources().getString(R.string.partner_name));


		}
		if(getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION,"category").equalsIgnoreCase("cat")) {
			changeObjectProperty(R.id.best_friend, ConfigTags.PROPERTY_TYPE.VALUE, getResources().getString(R.string.cat_test_1));
			changeObjectProperty(R.id.IMAGE_VIEW26, ConfigTags.PROPERTY_TYPE.VALUE, "cat_1");
			changeObjectProperty(R.id.LABEL23,ConfigTags.PROPERTY_TYPE.HIDDEN, "1");
			changeObjectProperty(R.id.IMAGE_VIEW37,ConfigTags.PROPERTY_TYPE.HIDDEN, "1");
			changeObjectProperty(R.id.best_friend, ConfigTags.PROPERTY_TYPE.TEXT_COLOR, "#FFFFFF");
			changeObjectProperty(R.id.IMAGE_VIEW2, ConfigTags.PROPERTY_TYPE.VALUE, "arrow_back_white");
			editText2.setHint(getResources().getString(R.string.cat_name));


		}

		if(getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION,"category").equalsIgnoreCase("mother")) {
			changeObjectProperty(R.id.best_friend, ConfigTags.PROPERTY_TYPE.VALUE, getResources().getString(R.string.mother_test_1));
			changeObjectProperty(R.id.IMAGE_VIEW26, ConfigTags.PROPERTY_TYPE.VALUE, "mother_1");
			changeObjectProperty(R.id.LABEL23,ConfigTags.PROPERTY_TYPE.HIDDEN, "1");
			changeObjectProperty(R.id.IMAGE_VIEW37,ConfigTags.PROPERTY_TYPE.HIDDEN, "1");
			changeObjectProperty(R.id.best_friend, ConfigTags.PROPERTY_TYPE.TEXT_COLOR, "#FFFFFF");
			changeObjectProperty(R.id.IMAGE_VIEW2, ConfigTags.PROPERTY_TYPE.VALUE, "arrow_back_white");
			editText2.setHint(getResources().getString(R.string.mother_name));


		}

		if(getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION,"category").equalsIgnoreCase("cousin")) {
			changeObjectProperty(R.id.best_friend, ConfigTags.PROPERTY_TYPE.VALUE, getResources().getString(R.string.cousin_test1));
			changeObjectProperty(R.id.IMAGE_VIEW26, ConfigTags.PROPERTY_TYPE.VALUE, "cousin_test_1");
			changeObjectProperty(R.id.LABEL23,ConfigTags.PROPERTY_TYPE.HIDDEN, "1");
			changeObjectProperty(R.id.IMAGE_VIEW37,ConfigTags.PROPERTY_TYPE.HIDDEN, "1");
			changeObjectProperty(R.id.best_friend, ConfigTags.PROPERTY_TYPE.TEXT_COLOR, "#FFFFFF");
			changeObjectProperty(R.id.IMAGE_VIEW2, ConfigTags.PROPERTY_TYPE.VALUE, "arrow_back_white");
			editText2.setHint(getResources().getString(R.string.cousin_name));
		}

		if(getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION,"category").equalsIgnoreCase("father")) {
			changeObjectProperty(R.id.best_friend, ConfigTags.PROPERTY_TYPE.VALUE, getResources().getString(R.string.father_test_1));
			changeObjectProperty(R.id.IMAGE_VIEW26, ConfigTags.PROPERTY_TYPE.VALUE, "father_test_1");
			changeObjectProperty(R.id.LABEL23,ConfigTags.PROPERTY_TYPE.HIDDEN, "1");
			changeObjectProperty(R.id.IMAGE_VIEW37,ConfigTags.PROPERTY_TYPE.HIDDEN, "1");
			changeObjectProperty(R.id.best_friend, ConfigTags.PROPERTY_TYPE.TEXT_COLOR, "#FFFFFF");
			changeObjectProperty(R.id.IMAGE_VIEW2, ConfigTags.PROPERTY_TYPE.VALUE, "arrow_back_white");
			editText2.setHint(getResources().getString(R.string.father_name));


		}

		// INVISIBLE keeps the friend field's space in the layout while hiding it. To match,
		// BUTTON5 skips the friend-name check for this category.
		if(getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION,"category").equalsIgnoreCase("stupid")) {
			changeObjectProperty(R.id.best_friend, ConfigTags.PROPERTY_TYPE.VALUE, getResources().getString(R.string.stupid_test));
			changeObjectProperty(R.id.IMAGE_VIEW26, ConfigTags.PROPERTY_TYPE.VALUE, "ic_main_titlebackground");
			changeObjectProperty(R.id.LABEL23,ConfigTags.PROPERTY_TYPE.HIDDEN, "0");
			changeObjectProperty(R.id.IMAGE_VIEW37,ConfigTags.PROPERTY_TYPE.HIDDEN, "0");
			changeObjectProperty(R.id.best_friend, ConfigTags.PROPERTY_TYPE.TEXT_COLOR, "#FFFFFF");
			changeObjectProperty(R.id.IMAGE_VIEW2, ConfigTags.PROPERTY_TYPE.VALUE, "arrow_back_white");
			editText2.setVisibility(View.INVISIBLE);


		}

	}

	/**
	 * Wires the loaded screen: it binds editText2, logs the load, decides whether to request the
	 * native ad, and installs touch handlers on both name fields, the back arrow and the two
	 * exit-prompt images.
	 */
	@SuppressWarnings("unused")
	@Override
	public void onScreenLoad() {
		super.onScreenLoad();

		editText2 =mainView.findViewById(R.id.outlinedTextField1);

		Log.d(TAG, "Home - Screen Loaded");
		FlurryAgent.logEvent("Home - Screen Loaded");

		// The native ad loads only when the last ad click was not today, as in Question
		if(!getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION,"adview").equalsIgnoreCase(getStringValueFromType(ConfigTags.SOURCE_TYPE.DEVICE,"DEVICE_CURRENT_DATE"))) {
			// Example: if "adview" holds an earlier date than today's device date, the strings
			// differ and an ad is requested. After a click, onAdClicked stores today's date, so
			// later loads that day skip the request.
			loadNativeAd();
		}

		// Returning false leaves the touch to the EditText, so focus and typing work as usual.
		// yourNameTap makes the Flurry event fire only on the first touch seen by this fragment
		// instance.
		mainView.findViewById(R.id.YourName).setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent ev) {
				mainView.findViewById(R.id.YourName).requestFocus();
				TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 250, getResources().getDisplayMetrics());
				if (yourNameTap == 0) {
					FlurryAgent.logEvent("Home - Your Name Tap");
					yourNameTap = 1;
				}
				return false;
			}
		});

		// Same pattern for the friend field, with its own friendNameTap flag so each field logs
		// its first touch separately.
		mainView.findViewById(R.id.FriendName).setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent ev) {
				mainView.findViewById(R.id.FriendName).requestFocus();
				TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 250, getResources().getDisplayMetrics());
				if (friendNameTap == 0) {
					FlurryAgent.logEvent("Home - Friend Name Tap");
					friendNameTap = 1;
				}
				return false;
			}
		});

		((View) findControlByID("IMAGE_VIEW2").getControlAsObject()).setOnTouchListener(new CITGesture(getCitCoreActivity()) {
			@Override
			public void singleFingerTap(View arg0) {
				// The back-arrow tap makes the same onBack call as the device back key in
				// onDeviceBack, with its own analytics event.
				onBack("", false, true);
				FlurryAgent.logEvent("Home - Back");
			}
		});

		((View) findControlByID("IMAGE_VIEW97").getControlAsObject()).setOnTouchListener(new CITGesture(getCitCoreActivity()) {
			@Override
			public void singleFingerTap(View arg0) {


				// Closing the exit prompt hides its two images, label, button, the ad container
				// and IMAGE_VIEW98. It then resets the session key bankselectionexit to "0".
				changeObjectProperty(R.id.IMAGE_VIEW97, ConfigTags.PROPERTY_TYPE.HIDDEN, "1");
				changeObjectProperty(R.id.IMAGE_VIEW100, ConfigTags.PROPERTY_TYPE.HIDDEN, "1");
				changeObjectProperty(R.id.LABEL61, ConfigTags.PROPERTY_TYPE.HIDDEN, "1");
				changeObjectProperty(R.id.native_ad_container, ConfigTags.PROPERTY_TYPE.HIDDEN, "1");
				// nativeAdLayout is assigned only in inflateAd, so it stays null until an ad has
				// loaded and been inflated.
				if (nativeAdLayout != null) {
					nativeAdLayout.setVisibility(View.GONE);
				}
				changeObjectProperty(R.id.BUTTON23, ConfigTags.PROPERTY_TYPE.HIDDEN, "1");
				changeObjectProperty(R.id.IMAGE_VIEW98, ConfigTags.PROPERTY_TYPE.HIDDEN, "1");
				CITCoreActivity.saveSessionValue(getCitCoreActivity(), "bankselectionexit", "0", true);
				FlurryAgent.logEvent("Home - Exit Prompt Closed");


			}
		});

		((View) findControlByID("IMAGE_VIEW98").getControlAsObject()).setOnTouchListener(new CITGesture(getCitCoreActivity()) {
			@Override
			public void singleFingerTap(View arg0) {
			}
		});

	}

	@Override
	public void onViewWillAppear() {
		super.onViewWillAppear();

		// Logged from onViewWillAppear, separately from the "Screen Loaded" event sent in
		// onScreenLoad.
		FlurryAgent.logEvent("Home - Screen Viewed");
	}

	@Override
	public void onViewDidAppear() {
		super.onViewDidAppear();
	}

	@Override
	public void onViewWillDisAppear() {
		super.onViewWillDisAppear();
	}

	/**
	 * First-touch flags for the two name fields: 0 until the matching field is touched, 1
	 * afterwards. They belong to the instance, so a new fragment instance logs the first touch
	 * again.
	 */
	int yourNameTap = 0;
	int friendNameTap = 0;


	/**
	 * Returns true to report the back key as handled, after making the same onBack call as the
	 * back arrow.
	 */
	@Override
	public boolean onDeviceBack() {
		onBack("", false, true);
		FlurryAgent.logEvent("Home - Device Back");
		return true;
	}

	/**
	 * Acts only when the control that raised the load is currently VISIBLE; otherwise the event is
	 * ignored and its params are not stored. MAIN_VIEW_home is the only id handled, matching
	 * isControlLoadEventConfigured.
	 */
	@SuppressWarnings("unused")
	@Override
	public void onLoad(String controlName, int controlId, ArrayList<Object> inputParams) {
		super.onLoad(controlName, controlId, inputParams);
		boolean controlVisibility = ((View) findControlByID(controlName).getControlAsObject()).getVisibility() == View.VISIBLE;
		if (controlVisibility) {
			setInputParams(inputParams);

			switch (controlId) {
				case R.id.MAIN_VIEW_home:
					handleMainViewLoadevent();
					break;

			}
		}
	}

	/**
	 * Refills the two name inputs from the session values "yourname" and "friendname" that BUTTON5
	 * saved, so names typed earlier reappear. TextUtils.isEmpty is true for null or empty values,
	 * and in that case the input is left as it is.
	 */
	public void handleMainViewLoadevent() {
		if (!TextUtils.isEmpty(getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "yourname"))) {
			((EditText) mainView.findViewById(R.id.YourName)).setText(getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "yourname"),
					TextView.BufferType.EDITABLE);
		}

		if (!TextUtils.isEmpty(getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "friendname"))) {
			((EditText) mainView.findViewById(R.id.FriendName)).setText(getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "friendname"),
					TextView.BufferType.EDITABLE);
		}
	}

	/**
	 * Stores the click's params and hides the keyboard for the tapped view before dispatching on
	 * the view id.
	 */
	@Override
	public void onClickEvent(CITControl control, int viewid, View view, ArrayList<Object> inputParams) {
		setInputParams(inputParams);

		hideSoftKeyboard(view);
		switch (viewid) {
			// The typed names are copied into the session first, and every check below reads them
			// back from the session rather than from the fields. removeSession runs before each
			// save so the old value is dropped.
			case R.id.BUTTON5:
				TextInputLayout etName = mainView.findViewById(R.id.outlinedTextField);
				removeSession("yourname");
				CITCoreActivity.saveSessionValue(getCitCoreActivity(), "yourname", etName.getEditText().getText().toString(), false);

				// outlinedTextField1 is the same field onResume hides for "stupid". Its text is
				// still saved in that category, which is why the second redirect branch exists.
				TextInputLayout etName1 = mainView.findViewById(R.id.outlinedTextField1);
				removeSession("friendname");
				CITCoreActivity.saveSessionValue(getCitCoreActivity(), "friendname", etName1.getEditText().getText().toString(), false);
				// The two checks are independent, so both errors can be shown and logged on one
				// tap. Errors from an earlier tap are cleared first, and the friend's name is not
				// checked in the "stupid" category, where its field is hidden.
				etName.setError(null);
				etName1.setError(null);
				// Example: category "bff", your name "x", friend field empty. Only the friend
				// error is set and logged, neither redirect branch below matches, and the screen
				// stays as it is.
				if (TextUtils.isEmpty(getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "yourname"))) {
					etName.setError("Enter your name");

					FlurryAgent.logEvent("Home - Error - Your Name");
					Amplitude.getInstance().logEvent("Home - Error - Your Name");
				}

				if (TextUtils.isEmpty(getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "friendname")) && !getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION,"category").equalsIgnoreCase("stupid")) {
					etName1.setError("Enter friend's name");

					FlurryAgent.logEvent("Home - Error - Friend Name");
					Amplitude.getInstance().logEvent("Home - Error - Friend Name");
				}

				// With both names present, the runnable logs the submit and turns on Facebook SDK
				// auto-init. It then fully initializes the SDK and enables automatic app-event
				// logging before presenting the question screen. new Handler() binds to the
				// calling thread's Looper, so the runnable runs on the UI thread 250 ms after the
				// tap.
				if (!TextUtils.isEmpty(getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "yourname")) && !TextUtils.isEmpty(getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "friendname"))) {
					Handler handler = new Handler();
					handler.postDelayed(new Runnable() {
						public void run() {
							FlurryAgent.logEvent("Home - Submit");
							FacebookSdk.setAutoInitEnabled(true);
							FacebookSdk.fullyInitialize();
							FacebookSdk.setAutoLogAppEventsEnabled(true);
							redirect("question", getCitCoreActivity().getFragmentFromLayout("question"), "present", true, false, false, false);
						}
					}, 250);

				}
				// In the "stupid" category the friend field is hidden, so only the user's name is
				// required on this path. This path does not touch the Facebook SDK. A friend's name
				// kept from an earlier quiz takes the path above, so the quiz opens once.
				else if (!TextUtils.isEmpty(getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "yourname")) && getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION,"category").equalsIgnoreCase("stupid")) {
					// Example: category "stupid", your name "x", friend name empty. The first
					// branch fails on the empty friend name and this one matches, so the question
					// screen is presented 250 ms later.
					Handler handler = new Handler();
					handler.postDelayed(new Runnable() {
						public void run() {
							FlurryAgent.logEvent("Home - Submit");
							redirect("question", getCitCoreActivity().getFragmentFromLayout("question"), "present", true, false, false, false);
						}
					}, 250);

				}
				break;

			case R.id.BUTTON6:
				FlurryAgent.logEvent("Home - Terms");
				// The session key webview carries which page to show: "terms" here, "privacy" for
				// BUTTON7 and "feedback" from the alerts. It is written before the push.
				CITCoreActivity.saveSessionValue(getCitCoreActivity(), "webview", "terms", true);
				redirect("webview", getCitCoreActivity().getFragmentFromLayout("webview"), "push", true, false, false, false);
				break;

			case R.id.BUTTON7:
				FlurryAgent.logEvent("Home - Privacy");
				CITCoreActivity.saveSessionValue(getCitCoreActivity(), "webview", "privacy", true);
				redirect("webview", getCitCoreActivity().getFragmentFromLayout("webview"), "push", true, false, false, false);
				break;
			// Positive answer to the first feedback prompt. It sets apprating to "1", swaps the
			// Feedback panel for the RATING panel and animates it. After 750 ms it replaces
			// ThankYouImage with the rating text and the store and Later buttons, and starts the
			// Lottie animation.
			case R.id.BUTTON:
				removeSession("apprating");
				CITCoreActivity.saveSessionValue(getCitCoreActivity(), "apprating", "1", true);
				changeObjectProperty(R.id.Feedback, ConfigTags.PROPERTY_TYPE.HIDDEN, "1");
				changeObjectProperty(R.id.IMAGE_VIEW64, ConfigTags.PROPERTY_TYPE.HIDDEN, "0");
				changeObjectProperty(R.id.RATING, ConfigTags.PROPERTY_TYPE.HIDDEN, "0");
				FlurryAgent.logEvent("Home - LikeTheApp");
				onAddAnimation(R.id.BUTTON, "0.1", "RATING", "height", "40,420,240,300", "40,60,240,300", "", "top", "", getInputParams());
				// Declared at the switch level, so every case shares this scope; that is why
				// BUTTON_2 uses the name handler1. The runnable reads mainView when it fires.
				final Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						changeObjectProperty(R.id.ThankYouImage, ConfigTags.PROPERTY_TYPE.HIDDEN, "1");
						changeObjectProperty(R.id.RatingText, ConfigTags.PROPERTY_TYPE.HIDDEN, "0");
						changeObjectProperty(R.id.GoToPlayStore, ConfigTags.PROPERTY_TYPE.HIDDEN, "0");
						changeObjectProperty(R.id.Later, ConfigTags.PROPERTY_TYPE.HIDDEN, "0");

						mainView.findViewById(R.id.animation_view5).setVisibility(View.VISIBLE);

						lottieAnimationView = mainView.findViewById(R.id.animation_view5);

						lottieAnimationView.playAnimation();
					}
				}, 750);
				break;

			// Negative answer: hides the Feedback panel and IMAGE_VIEW64, then shows an alert
			// named after BUTTON3. The user's choice returns through alertButtonClicked under
			// "BUTTON3".
			case R.id.BUTTON3:
				removeSession("apprating");
				CITCoreActivity.saveSessionValue(getCitCoreActivity(), "apprating", "1", false);
				changeObjectProperty(R.id.Feedback, ConfigTags.PROPERTY_TYPE.HIDDEN, "1");
				changeObjectProperty(R.id.IMAGE_VIEW64, ConfigTags.PROPERTY_TYPE.HIDDEN, "1");
				FlurryAgent.logEvent("Home - DoesNotLikeTheApp");
				showAlert(R.id.BUTTON3, "", mContext.getResources().getString(R.string.feedback), mContext.getResources().getString(R.string.Not_Now_Go));
				break;

			// Same as BUTTON3, but for the Feedback_2 panel. The alert's answer is handled under
			// "BUTTON3_2", which also handles the decline.
			case R.id.BUTTON3_2:
				removeSession("apprating");
				CITCoreActivity.saveSessionValue(getCitCoreActivity(), "apprating", "1", false);
				changeObjectProperty(R.id.Feedback_2, ConfigTags.PROPERTY_TYPE.HIDDEN, "1");
				changeObjectProperty(R.id.IMAGE_VIEW64, ConfigTags.PROPERTY_TYPE.HIDDEN, "1");
				FlurryAgent.logEvent("Home - DoesNotLikeTheApp");
				showAlert(R.id.BUTTON3_2, "", mContext.getResources().getString(R.string.feedback), mContext.getResources().getString(R.string.Not_Now_Go));
				break;

			// Hides the rating panel and marks apprating before opening the app's store listing
			// through openURL in "EXTERNAL" mode.
			case R.id.GoToPlayStore:
				removeSession("apprating");
				CITCoreActivity.saveSessionValue(getCitCoreActivity(), "apprating", "1", false);
				changeObjectProperty(R.id.RATING, ConfigTags.PROPERTY_TYPE.HIDDEN, "1");
				changeObjectProperty(R.id.IMAGE_VIEW64, ConfigTags.PROPERTY_TYPE.HIDDEN, "1");
				FlurryAgent.logEvent("Home - Go To Play Store");
				openURL("https://play.google.com/store/apps/details?id=com.torvalin.bfftest", "EXTERNAL");
				break;

			// Dismisses the rating panel without opening the store; apprating is still set to "1".
			case R.id.Later:
				FlurryAgent.logEvent("Home - Later");
				changeObjectProperty(R.id.RATING, ConfigTags.PROPERTY_TYPE.HIDDEN, "1");
				changeObjectProperty(R.id.IMAGE_VIEW64, ConfigTags.PROPERTY_TYPE.HIDDEN, "1");
				CITCoreActivity.saveSessionValue(getCitCoreActivity(), "apprating", "1", true);
				break;

			// Exit button on the exit prompt. It resets bankselectionexit, then finishAffinity
			// closes this activity and the activities below it in the task that share its
			// affinity.
			case R.id.BUTTON23 :
				CITCoreActivity.saveSessionValue(getCitCoreActivity(), "bankselectionexit", "0", true);
				((Activity) mContext).finishAffinity();
				FlurryAgent.logEvent("Home - Exit Button");
				break;

			// Twin of BUTTON for the Feedback_2 panel: same session write, animation and 750 ms
			// runnable.
			case R.id.BUTTON_2:
				removeSession("apprating");
				CITCoreActivity.saveSessionValue(getCitCoreActivity(), "apprating", "1", true);
				changeObjectProperty(R.id.Feedback_2, ConfigTags.PROPERTY_TYPE.HIDDEN, "1");
				changeObjectProperty(R.id.IMAGE_VIEW64, ConfigTags.PROPERTY_TYPE.HIDDEN, "0");
				changeObjectProperty(R.id.RATING, ConfigTags.PROPERTY_TYPE.HIDDEN, "0");
				FlurryAgent.logEvent("Home - LikeTheApp");
				onAddAnimation(R.id.BUTTON_2, "0.1", "RATING", "height", "40,420,240,300", "40,60,240,300", "", "top", "", getInputParams());
				final Handler handler1 = new Handler();
				handler1.postDelayed(new Runnable() {
					@Override
					public void run() {
						changeObjectProperty(R.id.ThankYouImage, ConfigTags.PROPERTY_TYPE.HIDDEN, "1");
						changeObjectProperty(R.id.RatingText, ConfigTags.PROPERTY_TYPE.HIDDEN, "0");
						changeObjectProperty(R.id.GoToPlayStore, ConfigTags.PROPERTY_TYPE.HIDDEN, "0");
						changeObjectProperty(R.id.Later, ConfigTags.PROPERTY_TYPE.HIDDEN, "0");

						mainView.findViewById(R.id.animation_view5).setVisibility(View.VISIBLE);

						lottieAnimationView = mainView.findViewById(R.id.animation_view5);

						lottieAnimationView.playAnimation();
					}
				}, 750);
				break;

		}
	}

	/**
	 * Dispatches alert answers by the alert's name. The tapped button's index is read from the
	 * response source as a string and compared with "0" or "1".
	 */
	@Override
	public void alertButtonClicked(CITControl control, String btnName, String btnTitle, int btnIndex, ArrayList<Object> inputParams) {
		setInputParams(inputParams);
		switch (btnName) {
			case "MAIN_VIEW_home":
				// Exit prompt: index 1 closes the app, index 0 keeps it open
				if (getStringValueFromType(ConfigTags.SOURCE_TYPE.RESPONSE, "selectedButtonIndex").equalsIgnoreCase("1")) {
					// bankselectionexit is reset to "0" for both answers, so the prompt state is
					// cleared whether or not the app closes.
					CITCoreActivity.saveSessionValue(getCitCoreActivity(), "bankselectionexit", "0", true);
					getActivity().finishAffinity();
					FlurryAgent.logEvent("Home - App Closed");

					FlurryAgent.logEvent("Home - App Closed - Prompt");

				}
				if (getStringValueFromType(ConfigTags.SOURCE_TYPE.RESPONSE, "selectedButtonIndex").equalsIgnoreCase("0")) {
					FlurryAgent.logEvent("Home - Dont Close");
					CITCoreActivity.saveSessionValue(getCitCoreActivity(), "bankselectionexit", "0", true);

				}
				break;

			case "BUTTON3":
				// Index 1 opens the feedback page in the webview screen. Any other index does
				// nothing here; the BUTTON3 click has already hidden IMAGE_VIEW64.
				if (getStringValueFromType(ConfigTags.SOURCE_TYPE.RESPONSE, "selectedButtonIndex").equalsIgnoreCase("1")) {
					CITCoreActivity.saveSessionValue(getCitCoreActivity(), "webview", "feedback", true);
					redirect("webview", getCitCoreActivity().getFragmentFromLayout("webview"), "push", true, false, false, false);
					FlurryAgent.logEvent("Home - Feedback");
				}
				break;

			case "BUTTON3_2":
				if (getStringValueFromType(ConfigTags.SOURCE_TYPE.RESPONSE, "selectedButtonIndex").equalsIgnoreCase("1")) {
					CITCoreActivity.saveSessionValue(getCitCoreActivity(), "webview", "feedback", true);
					redirect("webview", getCitCoreActivity().getFragmentFromLayout("webview"), "push", true, false, false, false);
					FlurryAgent.logEvent("Home - Feedback");
				} else {
					// The decline path hides IMAGE_VIEW64 again and logs that no feedback was
					// given.
					changeObjectProperty(R.id.IMAGE_VIEW64, ConfigTags.PROPERTY_TYPE.HIDDEN, "1");
					FlurryAgent.logEvent("Home - No Feedback");
				}
				break;
		}
	}

	/**
	 * Tells the framework that only MAIN_VIEW_home, in any letter case, has a load event. onLoad
	 * then routes it to handleMainViewLoadevent.
	 */
	@Override
	public boolean isControlLoadEventConfigured(String controlID) {
		if ("MAIN_VIEW_home".equalsIgnoreCase(controlID)) {
			return true;
		}
		return false;
	}

	/**
	 * Ad most recently requested by loadNativeAd. onAdLoaded compares against it so callbacks for
	 * a replaced ad are ignored.
	 */
	private NativeAd nativeAd;
	/**
	 * Container that receives the inflated ad. It is null until the first ad is inflated, which
	 * the exit-prompt close handler checks.
	 */
	private NativeAdLayout nativeAdLayout;
	private MediaView nativeAdMedia;
	/**
	 * Last inflated ad layout; it is passed to registerViewForInteraction as the ad's root view.
	 */
	private LinearLayout adView;
	/**
	 * Creates a NativeAd for the given placement, attaches the listener through a load config and
	 * starts the request. Results arrive later through the listener callbacks, after this method
	 * has returned.
	 */
	private void loadNativeAd() {
		nativeAd = new NativeAd(mContext, "IMG_16_9_APP_INSTALL#YOUR_PLACEMENT_ID");

		NativeAdListener nativeAdListener = new NativeAdListener() {
			@Override
			public void onMediaDownloaded(Ad ad) {
				// Native ad finished downloading all assets
				Log.e(TAG, "Native ad finished downloading all assets.");
			}

			@Override
			public void onError(Ad ad, AdError adError) {
				// Native ad failed to load
				Log.e(TAG, "Native ad failed to load: " + adError.getErrorMessage());
			}

			@Override
			public void onAdLoaded(Ad ad) {
				// Native ad is loaded and ready to be displayed
				Log.d(TAG, "Native ad is loaded and ready to be displayed!");
				// Drops the callback if the field is null or now holds a different ad from the one
				// that loaded.
				if (nativeAd == null || nativeAd != ad) {
					return;
				}
				// Inflate Native Ad into Container
				inflateAd(nativeAd);
				// Only logs which ad part was pressed on ACTION_DOWN, and returns false so the
				// touch is left unconsumed.
				nativeAd.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View view, MotionEvent motionEvent) {
						switch (motionEvent.getAction()) {
							case MotionEvent.ACTION_DOWN:
								switch (view.getId()) {
									case R.id.native_ad_call_to_action:
										// Call to action button clicked
										Log.d(TAG, "Call to action button clicked");
										break;
									case R.id.native_ad_media:
										// Main image clicked
										Log.d(TAG, "Main image clicked");
										break;
									default:
										// Other ad component clicked
										Log.d(TAG, "Other ad component clicked");
										break;
								}
								break;
						}
						return false;
					}
				});

			}

			// Records today's device date under "adview" at most once per date; onScreenLoad
			// compares against it. Example: "adview" holds an earlier date, a click stores today's
			// and sets bankdetailsadclick to "1", and a second click that day changes nothing.
			@Override
			public void onAdClicked(Ad ad) {
				Log.d(TAG, "Native ad clicked!");
				if (!getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "adview").equalsIgnoreCase(getStringValueFromType(ConfigTags.SOURCE_TYPE.DEVICE, "DEVICE_CURRENT_DATE"))) {
					removeSession("adview");
					CITCoreActivity.saveSessionValue(getCitCoreActivity(), "adview", getStringValueFromType(ConfigTags.SOURCE_TYPE.DEVICE, "DEVICE_CURRENT_DATE"), false);
					CITCoreActivity.saveSessionValue(getCitCoreActivity(), "bankdetailsadclick", "1", true);
				}
			}

			@Override
			public void onLoggingImpression(Ad ad) {
				// Native ad impression
				Log.d(TAG, "Native ad impression logged!");
			}
		};
		NativeAd.NativeLoadAdConfig nativeLoadAdConfig = nativeAd.buildLoadAdConfig().withAdListener(nativeAdListener).build();

		// Request an ad
		nativeAd.loadAd(nativeLoadAdConfig);
	}

	/**
	 * Builds the ad UI. It unregisters the ad's earlier views, inflates native_ad_layout_1 into
	 * native_ad_container and places an AdOptionsView in ad_choices_container. It then fills the
	 * text views from the ad's metadata and registers the layout with the ad.
	 */
	private void inflateAd(NativeAd nativeAd) {
		// Unregister last ad
		nativeAd.unregisterView();

		// Add the Ad view into the ad container.
		nativeAdLayout = mainView.findViewById(R.id.native_ad_container);
		// The ad layout is inflated with attachToRoot false and then added by hand. inflate
		// therefore returns the inflated LinearLayout itself rather than the container, so the
		// cast holds.
		LayoutInflater inflater = LayoutInflater.from(mContext);
		// Inflate the Ad view.
		adView = (LinearLayout) inflater.inflate(R.layout.native_ad_layout_1, nativeAdLayout, false);
		nativeAdLayout.addView(adView);

		// Add the AdChoices icon
		LinearLayout adChoicesContainer = mainView.findViewById(R.id.ad_choices_container);
		AdOptionsView adOptionsView = new AdOptionsView(mContext, nativeAd, nativeAdLayout);
		// Emptied before adding, so repeated inflations leave a single AdOptionsView in the
		// container.
		adChoicesContainer.removeAllViews();
		adChoicesContainer.addView(adOptionsView, 0);

		// Create native UI using the ad metadata.
		MediaView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
		TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
		MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
		TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
		TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
		TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
		Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

		// Set the Text.
		nativeAdTitle.setText(nativeAd.getAdvertiserName());
		nativeAdBody.setText(nativeAd.getAdBodyText());
		nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
		// INVISIBLE rather than GONE keeps the button's space when the ad has no call to action.
		// Its text is set either way.
		nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
		nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
		sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

		// Register the CTA button to listen for clicks.
		List<View> clickableViews = new ArrayList<>();
		// Only the call-to-action button goes in the clickable list, passed below together with
		// the media and icon views.
		clickableViews.add(nativeAdCallToAction);
		nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
	}

}
