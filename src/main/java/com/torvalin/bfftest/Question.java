/*
 * Runs a ten-question quiz screen on top of the framework's BaseFragment. Each question is
 * requested through the framework's local "QUESTION" call, keyed by the session "set", "language"
 * and the current question_number. onDataSourceLoaded puts the reply on screen, with the session
 * friend name filled in, and builds a translation query string. Option clicks add the option's
 * marks to a running total and then request the next question. After question 10 the total is
 * saved to the session and the screen redirects to "result", possibly through an interstitial ad.
 * Session keys such as "adview", "ratingdummy", "category" and "bankselectionexit" steer the ads,
 * the titles and the exit prompt.
 */
package com.torvalin.bfftest;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.amplitude.api.Amplitude;
import com.configureit.apicall.utils.IApiConstants;
import com.configureit.citapp.BaseFragment;
import com.configureit.gesture.CITGesture;
import com.configureit.screennavigation.CITCoreActivity;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.facebook.appevents.AppEventsLogger;
import com.flurry.android.FlurryAgent;
import com.hiddenbrains.lib.uicontrols.CITControl;
import com.hiddenbrains.lib.utils.common.ConfigTags;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Quiz state lives in plain fields (question_number, marks, translation), so it lasts only as long
 * as this fragment instance. Anything other screens need is copied into the session, as with
 * "marks" and "quiz_name".
 */
public class Question extends BaseFragment {
    /**
     * Holds the inflated root, which is stored with setV and read back with getV. This lets a
     * recreated view reuse the same layout instead of inflating it again.
     */
    View mainView;
    /**
     * Set in _onAttach. It is used to build the ads, to inflate the native ad layout and to read
     * string resources in onDataSourceLoaded and the alerts.
     */
    private Context mContext;
    /**
     * Looked up in onScreenLoad and set to question_number each time a question loads, so it moves
     * one step per question from 1 to 10.
     */
    ProgressBar progressBar;

    AppEventsLogger logger = AppEventsLogger.newLogger(getContext());
    /**
     * Uses the runtime class name as the log tag, so a subclass would log under its own name.
     */
    final String TAG = this.getClass().getName();

    /**
     * Query address for the translation page of the question on screen. It is rebuilt by every
     * "QUESTION" reply and copied to the session only when the Translation control is clicked. It
     * stays null until the first reply arrives.
     */
    String translation;

    TranslateAnimation animate3;

    /**
     * 1-based index of the question on screen, sent as "question_no" on every request. option1
     * raises it only while it is below 10, so it stays between 1 and 10. onResume sets it back to
     * 1 when "another_quiz" is flagged.
     */
    int question_number = 1;
    /**
     * Sum of the parsed marks of every option chosen so far. It is written to the session as
     * "marks" only when question 10 is answered, and reset to 0 together with question_number.
     */
    int marks = 0;
    private TextView mDisplayDate;
    private DatePickerDialog.OnDateSetListener mDateSetListener;

    //facebook ad
    private InterstitialAd interstitialAd;
    /**
     * Kept in a field so onAdLoaded can tell whether the ad that finished loading is still the
     * current instance.
     */
    private NativeBannerAd nativeBannerAd;
    private NativeAdLayout nativeAdLayout;
    private LinearLayout adView;

    //Lottie
    LottieAnimationView lottieAnimationView;
    /**
     * Set to 1 right after show() and back to 0 by onInterstitialDisplayed. The 3-second check in
     * showAd redirects only while it is still 1, meaning the display callback never arrived.
     */
    int adNotShown = 0;


    /**
     * Both attach overloads forward to _onAttach, so mContext is set whichever overload the
     * platform calls.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        _onAttach(activity);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _onAttach(context);
    }

    private void _onAttach(Context context) {
        this.mContext = context;
    }

    /**
     * The cached root is read before super runs. Its parent's children are then cleared, so
     * onCreateView can attach the same view object to a new container later. A view that still has
     * a parent cannot be added to another one.
     */
    @Override
    public void onDestroyView() {
        mainView = getV();
        super.onDestroyView();
        if (mainView != null) {
            ViewGroup parent = (ViewGroup) mainView.getParent();
            if (parent != null)
                parent.removeAllViews();
        }
    }

    /**
     * Inflates the layout only on the first call and caches it. Later calls return the cached view
     * after taking it off its old parent. attachToRoot is false because the fragment machinery
     * adds the returned view itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mainView = getV();
        if (mainView == null) {
            mainView = inflater.inflate(R.layout.question, container, false);
            setV(mainView);
        } else {
            ViewGroup parent = (ViewGroup) mainView.getParent();
            if (parent != null)
                parent.removeView(mainView);
        }
        return mainView;
    }

    //Facebook interstitial ad
    private void loadInterstitialAd() {

        // A new InterstitialAd is built on each call, replacing any earlier one. Its listener
        // drives navigation: dismissal moves on to the result screen, while a load error only
        // logs, which leaves showAd to redirect at once because isAdLoaded stays false.
        interstitialAd = new InterstitialAd(mContext, "VID_HD_9_16_39S_APP_INSTALL#YOUR_INTERSTITIAL_PLACEMENT_ID");
        // Create listeners for the Interstitial Ad
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            // Clearing the flag here stops the 3-second fallback in showAd from redirecting while
            // the ad is still on screen. The redirect then comes from onInterstitialDismissed.
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.e(TAG, "Q Interstitial ad displayed.");
                adNotShown = 0;
            }


            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.e(TAG, "Q Interstitial ad dismissed.");


                // Closing the ad is the normal way out of the quiz when an interstitial was shown.
                // It flips to the "result" screen built from its layout.
                redirect("result", getCitCoreActivity().getFragmentFromLayout("result"), "flip", true, false, false, false);

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e(TAG, "Q Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.d(TAG, "Q Interstitial ad is loaded and ready to be displayed!");
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d(TAG, "Q Interstitial ad clicked!");

                // When "adview" differs from the device's current-date value, that value is stored
                // under "adview". onScreenLoad and onResume skip loading ads while the two match,
                // so a click stops further ads until the date value changes.
                if (!getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "adview").equalsIgnoreCase(getStringValueFromType(ConfigTags.SOURCE_TYPE.DEVICE, "DEVICE_CURRENT_DATE"))) {
                    removeSession("adview");
                    CITCoreActivity.saveSessionValue(getCitCoreActivity(), "adview", getStringValueFromType(ConfigTags.SOURCE_TYPE.DEVICE, "DEVICE_CURRENT_DATE"), false);

                }
            }

            // Fires when the impression is counted. The Flurry event here is separate from
            // "Question - Show Ad", which is logged when show() is called.
            @Override
            public void onLoggingImpression(Ad ad) {
                // Interstitial ad impression is logged
                Log.d(TAG, "Q Interstitial ad impression logged!");

                FlurryAgent.logEvent("Question - Interstitial Shown");
            }
        };

        // Loading runs asynchronously, and results arrive only through the listener above. This
        // method therefore returns before the ad is ready, and showAd must check isAdLoaded
        // itself.
        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());
    }

    //Facebook native banner ad
    private void loadNativeBannerAd() {
        // Instantiate a NativeBannerAd object.
        nativeBannerAd = new NativeBannerAd(mContext, "YOUR_NATIVE_BANNER_PLACEMENT_ID");
        // Callbacks for the banner shown inside the quiz layout. Only onAdLoaded changes the
        // screen, and only onAdClicked changes the session.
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
                // Ignores a callback for an ad that is no longer the current instance, or that
                // arrives after the field was cleared. Only the latest banner is inflated.
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    return;
                }
                // Inflate Native Banner Ad into Container
                inflateAd(nativeBannerAd);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
                Log.d(TAG, "Native ad clicked!");
                // Applies the same once-per-date ad suppression as the interstitial click handler.
                // In addition it sets "bankdetailsadclick" to "1".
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

        // load the ad
        nativeBannerAd.loadAd(
                nativeBannerAd.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .build());
    }

    /**
     * Has three routes to the result screen. With no loaded ad it redirects at once, and with a
     * loaded but invalidated ad it also redirects at once. Otherwise it shows the ad and relies on
     * dismissal, with a 3-second fallback. For example, if show() is called and
     * onInterstitialDisplayed fires a second later, adNotShown is 0 by the time the fallback runs,
     * so only the dismissal redirects.
     */
    private void showAd() {
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            if (interstitialAd.isAdInvalidated()) {
                Log.d(TAG, "Q Interstitial Redirect 2");
                redirect("result", getCitCoreActivity().getFragmentFromLayout("result"), "flip", true, false, false, false);

                return;
            } else {
                interstitialAd.show();
                adNotShown = 1;

                FlurryAgent.logEvent("Question - Show Ad");

                // new Handler() binds to the calling thread's looper. Called from the click path,
                // the delayed check therefore runs on the UI thread, which the fragment navigation
                // in redirect needs.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if (adNotShown == 1) {
                            redirect("result", getCitCoreActivity().getFragmentFromLayout("result"), "flip", true, false, false, false);

                        }
                    }
                }, 3000);


            }
        } else {
            Log.d(TAG, "Q Interstitial Redirect 1");
            redirect("result", getCitCoreActivity().getFragmentFromLayout("result"), "flip", true, false, false, false);


        }
    }

    /**
     * Runs after onCreateView, since it reads views from mainView. It logs the screen load to
     * Flurry and Amplitude with the "ratingdummy" value as the case. It loads the native banner
     * only when no ad was clicked for the current date value and "ratingdummy" is not "5". Users
     * with "5" get the interstitial from onResume instead.
     */
    @Override
    public void onScreenLoad() {
        super.onScreenLoad();
        progressBar = mainView.findViewById(R.id.progressBar2);

        Map<String, String> params = new HashMap<String, String>();
        params.put("Case", getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "ratingdummy"));

        FlurryAgent.logEvent("Question - Screen Loaded",params);

        JSONObject eventProperties1 = new JSONObject();
        try {
            eventProperties1.put("Case",getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "ratingdummy"));
        } catch (JSONException exception) {
            System.err.println("Invalid JSON");
            exception.printStackTrace();
        }

        Amplitude.getInstance().logEvent("Question - Screen Loaded", eventProperties1);

        // Both conditions must hold for a banner. A stored "adview" equal to the current date
        // value, or a "ratingdummy" of "5", skips the load entirely.
        if (!getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "adview").equalsIgnoreCase(getStringValueFromType(ConfigTags.SOURCE_TYPE.DEVICE, "DEVICE_CURRENT_DATE"))) {
            if (!getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "ratingdummy").equalsIgnoreCase("5")) {
                //Native ad
                loadNativeBannerAd();
            }
        }

        // The close control uses a two-step exit tracked by "bankselectionexit". The first tap
        // shows the confirmation alert and sets the flag to "1". A further tap while the flag is
        // "1" clears it and leaves without asking.
        View myView2 = (View) findControlByID("IMAGE_VIEW2").getControlAsObject();
        myView2.setOnTouchListener(new CITGesture(getCitCoreActivity()) {
            @Override
            public void singleFingerTap(View view) {


                if (getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "bankselectionexit").equalsIgnoreCase("1")) {
                    FlurryAgent.logEvent("Question - Quiz Closed");

                    CITCoreActivity.saveSessionValue(getCitCoreActivity(), "bankselectionexit", "0", true);
                    onBack("", false, true);
                } else {
                    showAlert(R.id.MAIN_VIEW_question, "", getResources().getString(R.string.exit_quiz_message), getResources().getString(R.string.no_yes));
                    FlurryAgent.logEvent("Question - Close Quiz Prompt");

                    CITCoreActivity.saveSessionValue(getCitCoreActivity(), "bankselectionexit", "1", true);


                }
            }


        });

        // Single taps on the question card are given an empty handler, so tapping there starts no
        // action on this screen.
        View myView44 = (View) findControlByID("QUESTIONVIEW").getControlAsObject();
        myView44.setOnTouchListener(new CITGesture(getCitCoreActivity()) {
            @Override
            public void singleFingerTap(View view) {

            }


        });

    }

    /**
     * Runs every time the screen comes into view, unlike onScreenLoad. This event therefore counts
     * repeat views with the same "ratingdummy" case value.
     */
    @Override
    public void onViewWillAppear() {
        super.onViewWillAppear();
        Map<String, String> params = new HashMap<String, String>();
        params.put("Case", getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "ratingdummy"));

        FlurryAgent.logEvent("Question - Screen Viewed",params);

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
     * Called from onAdLoaded with the current banner. It clears any earlier view registration and
     * inflates the banner row into the container. It then fills in the ad's texts and the choices
     * control and registers the row for interaction. Half a second later it shows LABEL17.
     */
    private void inflateAd(NativeBannerAd ad) {
        // Unregister last ad
        ad.unregisterView();

        // Add the Ad view into the ad container.
        nativeAdLayout = mainView.findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Inflate the Ad view.
        adView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdLayout, false);
        // The row is inflated with attachToRoot false so it can be cast to LinearLayout and kept
        // in adView. It is then added to the container explicitly.
        nativeAdLayout.addView(adView);

        // Create native UI using the ad metadata.
        RelativeLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        // The choices control is built against this ad and container and is put at index 0 of an
        // emptied holder. This leaves exactly one such control in the row.
        AdOptionsView adOptionsView = new AdOptionsView(mContext, ad, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        MediaView nativeAdIconView = adView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdCallToAction.setText(ad.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space in the row, so the layout does not
        // shift when the ad has no call to action.
        nativeAdCallToAction.setVisibility(ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(ad.getAdvertiserName());
        nativeAdSocialContext.setText(ad.getAdSocialContext());
        sponsoredLabel.setText(ad.getSponsoredTranslation());

        // Register the CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdCallToAction);
        // Only the call-to-action button is registered as clickable. The icon view is passed as
        // the ad's media view for the icon image.
        ad.registerViewForInteraction(adView, nativeAdIconView, clickableViews);

        // LABEL17 is revealed 500 ms after the ad is filled in, not before an ad arrives. A screen
        // with no banner therefore never shows it.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                changeObjectProperty(R.id.LABEL17, ConfigTags.PROPERTY_TYPE.HIDDEN, "0");

            }
        }, 500);
    }

    /**
     * Runs on each return to the screen. It preloads the interstitial for "ratingdummy" "5" users
     * when no ad was clicked for the current date value. It restarts the quiz if "another_quiz" is
     * flagged. Finally it sets the title from "category" and "set" and copies the title to the
     * session.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (!getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "adview").equalsIgnoreCase(getStringValueFromType(ConfigTags.SOURCE_TYPE.DEVICE, "DEVICE_CURRENT_DATE"))) {
            if (getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "ratingdummy").equalsIgnoreCase("5")) {

                // Skips reloading when a loaded ad is already held, so returning to the screen
                // does not throw away an ad that is ready to show.
                if (interstitialAd == null || !interstitialAd.isAdLoaded()) {
                    loadInterstitialAd();
                }

            }
        }

        // Resetting the flag first makes the restart happen once per request. The counters are set
        // back so the first reply is labelled 1/10 and scoring starts from 0.
        if (getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "another_quiz").equalsIgnoreCase("1"))
        {
            CITCoreActivity.saveSessionValue(getCitCoreActivity(), "another_quiz", "0", true);

            CITCoreActivity.saveSessionValue(getCitCoreActivity(), "question_no", "1", true);

            question_number = 1;
            marks = 0;

            LinkedHashMap<String, Object> apiParams = new LinkedHashMap<>();
            addApiParams(apiParams, "set", getValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "set"));
            addApiParams(apiParams, "language", getValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "language"));
            addApiParams(apiParams, "question_no", question_number);

            // Requests question 1 with the same parameters as handleMainViewLoadevent. The reply
            // comes back through onDataSourceLoaded under the id "QUESTION".
            handleLocalApiCall(R.id.MAIN_VIEW_question, "QUESTION", "question", IApiConstants.ProgressBarType.NONE, "Please wait...", apiParams, getInputParams(), ConfigTags.CONTROL_EVENTS.LOAD);


        }

        // Sets "1" to "4" of this category map to levels 1 to 4. Any other set leaves
        // QUESTIONTITLE3 as it was.
        if (getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "category").equalsIgnoreCase("bff")) {
            if (getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "set").equalsIgnoreCase("1")) {
                changeObjectProperty(R.id.QUESTIONTITLE3, ConfigTags.PROPERTY_TYPE.VALUE, getResources().getString(R.string.best_friend_1) + " : " + getResources().getString(R.string.level_1));
            }
            if (getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "set").equalsIgnoreCase("2")) {
                changeObjectProperty(R.id.QUESTIONTITLE3, ConfigTags.PROPERTY_TYPE.VALUE, getResources().getString(R.string.best_friend_1) + " : " + getResources().getString(R.string.level_2));
            }
            if (getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "set").equalsIgnoreCase("3")) {
                changeObjectProperty(R.id.QUESTIONTITLE3, ConfigTags.PROPERTY_TYPE.VALUE, getResources().getString(R.string.best_friend_1) + " : " + getResources().getString(R.string.level_3));
            }
            if (getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "set").equalsIgnoreCase("4")) {
                changeObjectProperty(R.id.QUESTIONTITLE3, ConfigTags.PROPERTY_TYPE.VALUE, getResources().getString(R.string.best_friend_1) + " : " + getResources().getString(R.string.level_4));
            }
        }

        // This category uses sets "5" to "8" for levels 1 to 4.
        if (getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "category").equalsIgnoreCase("crush")) {
            if (getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "set").equalsIgnoreCase("5")) {
                changeObjectProperty(R.id.QUESTIONTITLE3, ConfigTags.PROPERTY_TYPE.VALUE, getResources().getString(R.string.crush_test) + " : " + getResources().getString(R.string.level_1));
            }
            if (getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "set").equalsIgnoreCase("6")) {
                changeObjectProperty(R.id.QUESTIONTITLE3, ConfigTags.PROPERTY_TYPE.VALUE, getResources().getString(R.string.crush_test) + " : " + getResources().getString(R.string.level_2));
            }
            if (getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "set").equalsIgnoreCase("7")) {
                changeObjectProperty(R.id.QUESTIONTITLE3, ConfigTags.PROPERTY_TYPE.VALUE, getResources().getString(R.string.crush_test) + " : " + getResources().getString(R.string.level_3));
            }
            if (getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "set").equalsIgnoreCase("8")) {
                changeObjectProperty(R.id.QUESTIONTITLE3, ConfigTags.PROPERTY_TYPE.VALUE, getResources().getString(R.string.crush_test) + " : " + getResources().getString(R.string.level_4));

            }
        }

        // The categories from here to "mother" set a fixed title with no level, whatever the set
        // is.
        if (getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "category").equalsIgnoreCase("hard")) {
            changeObjectProperty(R.id.QUESTIONTITLE3, ConfigTags.PROPERTY_TYPE.VALUE, getResources().getString(R.string.hardest_test));
        }

        if (getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "category").equalsIgnoreCase("how")) {
            changeObjectProperty(R.id.QUESTIONTITLE3, ConfigTags.PROPERTY_TYPE.VALUE, getResources().getString(R.string.how_well_do_you_know));
        }

        if (getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "category").equalsIgnoreCase("enemy")) {
            changeObjectProperty(R.id.QUESTIONTITLE3, ConfigTags.PROPERTY_TYPE.VALUE, getResources().getString(R.string.enemy_test));
        }

        if (getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "category").equalsIgnoreCase("dog")) {
            changeObjectProperty(R.id.QUESTIONTITLE3, ConfigTags.PROPERTY_TYPE.VALUE, getResources().getString(R.string.dog_test));
        }

        if (getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "category").equalsIgnoreCase("sister")) {
            changeObjectProperty(R.id.QUESTIONTITLE3, ConfigTags.PROPERTY_TYPE.VALUE, getResources().getString(R.string.sister_test_1));
        }

        if (getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "category").equalsIgnoreCase("love")) {
            changeObjectProperty(R.id.QUESTIONTITLE3, ConfigTags.PROPERTY_TYPE.VALUE, getResources().getString(R.string.love_test_1));
        }
        if (getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "category").equalsIgnoreCase("father")) {
            changeObjectProperty(R.id.QUESTIONTITLE3, ConfigTags.PROPERTY_TYPE.VALUE, getResources().getString(R.string.father_test_1));
        }

        if (getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "category").equalsIgnoreCase("cousin")) {
            changeObjectProperty(R.id.QUESTIONTITLE3, ConfigTags.PROPERTY_TYPE.VALUE, getResources().getString(R.string.cousin_test1));
        }
        if (getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "category").equalsIgnoreCase("brosis")) {
            changeObjectProperty(R.id.QUESTIONTITLE3, ConfigTags.PROPERTY_TYPE.VALUE, getResources().getString(R.string.bro_sis_test_1));
        }
        if (getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "category").equalsIgnoreCase("relationship")) {
            changeObjectProperty(R.id.QUESTIONTITLE3, ConfigTags.PROPERTY_TYPE.VALUE, getResources().getString(R.string.relationship_test_1));
        }

        if (getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "category").equalsIgnoreCase("cat")) {
            changeObjectProperty(R.id.QUESTIONTITLE3, ConfigTags.PROPERTY_TYPE.VALUE, getResources().getString(R.string.cat_test_1));
        }
        if (getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "category").equalsIgnoreCase("mother")) {
            changeObjectProperty(R.id.QUESTIONTITLE3, ConfigTags.PROPERTY_TYPE.VALUE, getResources().getString(R.string.mother_test_1));
        }
        // Sets "49" to "52" give levels 1 to 4. The restyling below applies to every set of this
        // category, including sets outside that range.
        if (getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "category").equalsIgnoreCase("stupid")) {

            if (getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "set").equalsIgnoreCase("49")) {
                changeObjectProperty(R.id.QUESTIONTITLE3, ConfigTags.PROPERTY_TYPE.VALUE, getResources().getString(R.string.stupid_test) + " : " + getResources().getString(R.string.level_1));

            }

            if (getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "set").equalsIgnoreCase("50")) {
                changeObjectProperty(R.id.QUESTIONTITLE3, ConfigTags.PROPERTY_TYPE.VALUE, getResources().getString(R.string.stupid_test) + " : " + getResources().getString(R.string.level_2));

            }
            if (getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "set").equalsIgnoreCase("51")) {
                changeObjectProperty(R.id.QUESTIONTITLE3, ConfigTags.PROPERTY_TYPE.VALUE, getResources().getString(R.string.stupid_test) + " : " + getResources().getString(R.string.level_3));

            }
            if (getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "set").equalsIgnoreCase("52")) {
                changeObjectProperty(R.id.QUESTIONTITLE3, ConfigTags.PROPERTY_TYPE.VALUE, getResources().getString(R.string.stupid_test) + " : " + getResources().getString(R.string.level_4));

            }

            // Swaps the question card and option backgrounds to named drawables and colours the
            // question and translation text with the given hex colour, for this category only.
            changeObjectProperty(R.id.QUESTIONVIEW, ConfigTags.PROPERTY_TYPE.BG_IMAGE, "shape_button_white_2");

            changeObjectProperty(R.id.OPTIONS, ConfigTags.PROPERTY_TYPE.BG_IMAGE, "question_option_stupid");
            changeObjectProperty(R.id.OPTIONS2, ConfigTags.PROPERTY_TYPE.BG_IMAGE, "question_option_stupid");
            changeObjectProperty(R.id.OPTIONS3, ConfigTags.PROPERTY_TYPE.BG_IMAGE, "question_option_stupid");
            changeObjectProperty(R.id.QUESTIONTITLE, ConfigTags.PROPERTY_TYPE.TEXT_COLOR, "#CD0553");
            changeObjectProperty(R.id.Translation, ConfigTags.PROPERTY_TYPE.TEXT_COLOR, "#CD0553");

        }

        // The title is read back from the page control, so "quiz_name" holds whatever
        // QUESTIONTITLE3 now shows. If no branch above matched, that is the title already on the
        // control.
        CITCoreActivity.saveSessionValue(getCitCoreActivity(), "quiz_name", getStringValueFromType(ConfigTags.SOURCE_TYPE.CURRENTPAGE, "QUESTIONTITLE3"), true);

        Log.d("A", getStringValueFromType(ConfigTags.SOURCE_TYPE.CURRENTPAGE, "QUESTIONTITLE3"));

    }

    /**
     * Uses the same two-step exit as the close control. The first press prompts and sets
     * "bankselectionexit" to "1", and the next press leaves. Here the "stupid" category goes back
     * to "home" while others go back with an empty target. Every branch returns true.
     */
    @Override
    public boolean onDeviceBack() {

        if (getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "bankselectionexit").equalsIgnoreCase("1")) {
            FlurryAgent.logEvent("Question - Quiz Closed");

            CITCoreActivity.saveSessionValue(getCitCoreActivity(), "bankselectionexit", "0", true);
            if (getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "category").equalsIgnoreCase("stupid")) {
                onBack("home", false, true);
            } else {
                onBack("", false, true);
            }
        } else {
            showAlert(R.id.MAIN_VIEW_question, "", getResources().getString(R.string.exit_quiz_message), getResources().getString(R.string.no_yes));
            FlurryAgent.logEvent("Question - Close Quiz Prompt");

            CITCoreActivity.saveSessionValue(getCitCoreActivity(), "bankselectionexit", "1", true);


        }
        return true;
    }

    /**
     * Handles each data reply. The sender's data source id is set for the duration of the handling
     * and cleared at the end.
     */
    @Override
    public void onDataSourceLoaded(CITControl controlSender, String dataSourceId, ArrayList<Object> dataResponse, ArrayList<Object> inputParamList) {
        inputParams = null;
        setInputParams(inputParamList);

        if (controlSender != null)
            controlSender.setDataSourceId(dataSourceId);

        // Any id other than "QUESTION" does nothing here.
        switch (dataSourceId) {
            // Shows the question card and feedback sticker, updates the counter and progress bar,
            // and logs the question number. It then fills the question and options with "xxx"
            // replaced by the session "friendname", and builds the translation query for this
            // question.
            case "QUESTION":
                changeObjectProperty(R.id.QUESTIONVIEW, ConfigTags.PROPERTY_TYPE.HIDDEN, "0");

                changeObjectProperty(R.id.Sticker, ConfigTags.PROPERTY_TYPE.HIDDEN, "0");

                // For example, with question_number 3 the label reads the "question" string
                // followed by "3/10".
                changeObjectProperty(R.id.LABEL, ConfigTags.PROPERTY_TYPE.VALUE, mContext.getResources().getString(R.string.question) + " " + String.valueOf(question_number) + "/10");

                progressBar.setProgress(question_number);

                Map<String, String> params = new HashMap<String, String>();
                params.put("Q", String.valueOf(question_number));

                // Flags whether the reply text is empty, and does so only for the first question.
                // Later questions log just the number.
                if (question_number == 1) {
                    if (TextUtils.isEmpty(getStringValueFromType(ConfigTags.SOURCE_TYPE.RESPONSE, "q_question"))) {
                        params.put("Status", "Blank");
                    } else {
                        params.put("Status", "Visible");
                    }
                }

                FlurryAgent.logEvent("Question - Q No", params);


                // String.replace swaps every literal "xxx". For example, "Would xxx share xxx
                // lunch?" with friendname N becomes "Would N share N lunch?".
                changeObjectProperty(R.id.QUESTIONTITLE, ConfigTags.PROPERTY_TYPE.VALUE, getStringValueFromType(ConfigTags.SOURCE_TYPE.RESPONSE, "q_question").replace("xxx", getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "friendname")));

                changeObjectProperty(R.id.OPTIONS, ConfigTags.PROPERTY_TYPE.VALUE, getStringValueFromType(ConfigTags.SOURCE_TYPE.RESPONSE, "q_option1").replace("xxx", getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "friendname")));
                changeObjectProperty(R.id.OPTIONS2, ConfigTags.PROPERTY_TYPE.VALUE, getStringValueFromType(ConfigTags.SOURCE_TYPE.RESPONSE, "q_option2").replace("xxx", getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "friendname")));
                changeObjectProperty(R.id.OPTIONS3, ConfigTags.PROPERTY_TYPE.VALUE, getStringValueFromType(ConfigTags.SOURCE_TYPE.RESPONSE, "q_option3").replace("xxx", getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "friendname")));

                // The first part of the query carries the question and the three options. The
                // following replace puts the friend name into this part only; the "q" and "o1" to
                // "o3" parts appended later keep the raw "xxx" text.
                String s = getStringValueFromType(ConfigTags.SOURCE_TYPE.RESPONSE, "q_question")
                        + "&option1=" + getStringValueFromType(ConfigTags.SOURCE_TYPE.RESPONSE, "q_option1")
                        + "&option2=" + getStringValueFromType(ConfigTags.SOURCE_TYPE.RESPONSE, "q_option2")
                        + "&option3=" + getStringValueFromType(ConfigTags.SOURCE_TYPE.RESPONSE, "q_option3");

                s = s.replace("xxx", getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "friendname"));

                // Identifies the question as language-set-number. For example, language "FR", set
                // "3" and question 4 give "FR-3-4", the same format used for the Boring and Fun
                // feedback events.
                String questionId = getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "language") + "-" + getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "set") + "-" + String.valueOf(question_number);

                s = s + "&id=" + questionId;

                s = s + "&q=" + getStringValueFromType(ConfigTags.SOURCE_TYPE.RESPONSE, "q_question")
                        + "&o1=" + getStringValueFromType(ConfigTags.SOURCE_TYPE.RESPONSE, "q_option1")
                        + "&o2=" + getStringValueFromType(ConfigTags.SOURCE_TYPE.RESPONSE, "q_option2")
                        + "&o3=" + getStringValueFromType(ConfigTags.SOURCE_TYPE.RESPONSE, "q_option3");


                Log.e(TAG, "Append-" + s);

                // Each recognised language code picks its own translation page and returns at
                // once. The blank-question event and the clearing of the sender's data source id
                // further down are therefore reached only for "DE" and for codes not listed,
                // including "EN".
                if (getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "language").equalsIgnoreCase("FR")) {
                    translation = "https://translations.example/bff-translation-french/?question=" + s;
                    return;
                }
                if (getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "language").equalsIgnoreCase("PL")) {
                    translation = "https://translations.example/bff-translation-polish/?question=" + s;
                    return;
                }
                if (getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "language").equalsIgnoreCase("RU")) {
                    translation = "https://translations.example/bff-translation-russian/?question=" + s;
                    return;
                }
                if (getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "language").equalsIgnoreCase("ES")) {
                    translation = "https://translations.example/bff-translation-spanish/?question=" + s;
                    return;
                }
                if (getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "language").equalsIgnoreCase("PT")) {
                    translation = "https://translations.example/bff-translation-portuguese/?question=" + s;
                    return;
                }
                if (getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "language").equalsIgnoreCase("ID")) {
                    translation = "https://translations.example/bff-translation-indonesian/?question=" + s;
                    return;
                }
                if (getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "language").equalsIgnoreCase("RO")) {
                    translation = "https://translations.example/bff-translation-romanian/?question=" + s;
                    return;
                }
                if (getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "language").equalsIgnoreCase("IT")) {
                    translation = "https://translations.example/bff-translation-italian/?question=" + s;
                    return;
                }
                if (getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "language").equalsIgnoreCase("MS")) {
                    translation = "https://translations.example/bff-translation-malay/?question=" + s;
                    return;
                }
                if (getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "language").equalsIgnoreCase("TL")) {
                    translation = "https://translations.example/bff-translation-filipino/?question=" + s;
                    return;
                }
                if (getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "language").equalsIgnoreCase("TR")) {
                    translation = "https://translations.example/bff-translation-turkish/?question=" + s;
                    return;
                }
                if (getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "language").equalsIgnoreCase("EL")) {
                    translation = "https://translations.example/bff-translation-greek/?question=" + s;
                    return;
                }
                if (getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "language").equalsIgnoreCase("VI")) {
                    translation = "https://translations.example/bff-translation-vietnamese/?question=" + s;
                    return;
                }
                if (getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "language").equalsIgnoreCase("HU")) {
                    translation = "https://translations.example/bff-translation-hungarian/?question=" + s;
                    return;
                }
                if (getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "language").equalsIgnoreCase("SR")) {
                    translation = "https://translations.example/bff-translation-serbian/?question=" + s;
                    return;
                }
                if (getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "language").equalsIgnoreCase("BG")) {
                    translation = "https://translations.example/bff-translation-bulgarian/?question=" + s;
                    return;
                }
                if (getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "language").equalsIgnoreCase("DE")) {
                    translation = "https://translations.example/bff-translation-german/?question=" + s;
                } else {
                    translation = "https://translations.example/bff-translation/?question=" + s;
                }

                // Logs an empty question with its category, so blank replies can be traced to a
                // quiz type.
                if (TextUtils.isEmpty(getStringValueFromType(ConfigTags.SOURCE_TYPE.RESPONSE, "q_question"))) {
                    Map<String, String> params1 = new HashMap<String, String>();
                    params1.put("Case", getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "category"));
                    FlurryAgent.logEvent("Question - Blank", params1);

                }
                break;
        }

        if (controlSender != null)
            controlSender.setDataSourceId(null);
    }

    /**
     * Acts only when the sending control is visible. It then routes the main view's load event to
     * handleMainViewLoadevent; other control ids do nothing.
     */
    @Override
    public void onLoad(String controlName, int controlId, ArrayList<Object> params) {
        super.onLoad(controlName, controlId, params);

        CITControl control = findControlByID(controlName);
        View view = (View) control.getControlAsObject();
        if (view.getVisibility() == View.VISIBLE) {
            setInputParams(params);
            switch (controlId) {
                case R.id.MAIN_VIEW_question: {
                    handleMainViewLoadevent();
                    break;
                }
            }

        }
    }

    /**
     * Runs the first fetch of a quiz. It hides the translation icon and control for "EN", defaults
     * "set" to "1" when empty, and stores "question_no" as "1". It then requests the question with
     * the current question_number, which is 1 on a fresh fragment.
     */
    public void handleMainViewLoadevent() {

        if (getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "language").equalsIgnoreCase("EN")) {
            changeObjectProperty(R.id.IMAGE_VIEW18, ConfigTags.PROPERTY_TYPE.HIDDEN, "1");
            changeObjectProperty(R.id.Translation, ConfigTags.PROPERTY_TYPE.HIDDEN, "1");
        }

        if (TextUtils.isEmpty(getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "set"))) {
            CITCoreActivity.saveSessionValue(getCitCoreActivity(), "set", "1", true);
        }

        CITCoreActivity.saveSessionValue(getCitCoreActivity(), "question_no", "1", true);


        LinkedHashMap<String, Object> apiParams = new LinkedHashMap<>();
        addApiParams(apiParams, "set", getValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "set"));
        addApiParams(apiParams, "language", getValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "language"));
        addApiParams(apiParams, "question_no", question_number);

        handleLocalApiCall(R.id.MAIN_VIEW_question, "QUESTION", "question", IApiConstants.ProgressBarType.NONE, "Please wait...", apiParams, getInputParams(), ConfigTags.CONTROL_EVENTS.LOAD);

    }

    /**
     * Moves the quiz on after an answer. For example, answering question 9 raises the counter to
     * 10 and requests it. Answering question 10 saves marks and goes to the result.
     */
    private void option1() {
        if (question_number < 10) {
            question_number = question_number + 1;

            LinkedHashMap<String, Object> apiParams = new LinkedHashMap<>();
            addApiParams(apiParams, "set", getValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "set"));
            addApiParams(apiParams, "language", getValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "language"));
            addApiParams(apiParams, "question_no", question_number);

            handleLocalApiCall(R.id.OPTIONS, "QUESTION", "question", IApiConstants.ProgressBarType.NONE, "Please wait...", apiParams, getInputParams(), ConfigTags.CONTROL_EVENTS.LOAD);
        } else {
            CITCoreActivity.saveSessionValue(getCitCoreActivity(), "marks", String.valueOf(marks), true);

            // Only "ratingdummy" "5" users, the ones who got the interstitial preload in onResume,
            // go through showAd. Everyone else flips straight to the result screen.
            if (getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "ratingdummy").equalsIgnoreCase("5")) {
                showAd();
            } else {

                redirect("result", getCitCoreActivity().getFragmentFromLayout("result"), "flip", true, false, false, false);

            }
        }
    }

    /**
     * Gives answer feedback for the "stupid" category. All three options are disabled, and each
     * option whose marks field parses to 10 is marked selected. The chosen option was already
     * activated in onClickEvent. After 750 ms all states are cleared, the options are enabled
     * again and option1 advances.
     */
    private void option2() {

        mainView.findViewById(R.id.OPTIONS).setEnabled(false);
        mainView.findViewById(R.id.OPTIONS2).setEnabled(false);
        mainView.findViewById(R.id.OPTIONS3).setEnabled(false);
        // The three parses share one try block. If one marks field is not a number, for example an
        // empty q_option1marks, the exception ends the block and the options after it are not
        // checked.
        try {


            if (Integer.parseInt(getStringValueFromType(ConfigTags.SOURCE_TYPE.RESPONSE, "q_option1marks")) == 10) {
                mainView.findViewById(R.id.OPTIONS).setSelected(true);
            }

            if (Integer.parseInt(getStringValueFromType(ConfigTags.SOURCE_TYPE.RESPONSE, "q_option2marks")) == 10) {
                mainView.findViewById(R.id.OPTIONS2).setSelected(true);
            }


            if (Integer.parseInt(getStringValueFromType(ConfigTags.SOURCE_TYPE.RESPONSE, "q_option3marks")) == 10) {
                mainView.findViewById(R.id.OPTIONS3).setSelected(true);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The option states are cleared and the options enabled again before option1 runs. The
        // next question therefore starts with all three options usable and none highlighted.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                mainView.findViewById(R.id.OPTIONS).setSelected(false);
                mainView.findViewById(R.id.OPTIONS2).setSelected(false);
                mainView.findViewById(R.id.OPTIONS3).setSelected(false);

                mainView.findViewById(R.id.OPTIONS).setActivated(false);
                mainView.findViewById(R.id.OPTIONS2).setActivated(false);
                mainView.findViewById(R.id.OPTIONS3).setActivated(false);

                mainView.findViewById(R.id.OPTIONS).setEnabled(true);
                mainView.findViewById(R.id.OPTIONS2).setEnabled(true);
                mainView.findViewById(R.id.OPTIONS3).setEnabled(true);

                option1();


            }
        }, 750);

    }

    /**
     * The three option cases add that option's marks to the total when its marks field is not
     * empty. For example, marks 20 plus a q_option2marks of "10" gives 30. The other cases handle
     * the translation report, the feedback stickers and the rating panel.
     */
    @Override
    public void onClickEvent(CITControl controlSender, int controlId, View view, ArrayList<Object> inputParamList) {
        setInputParams(inputParamList);

        hideSoftKeyboard(view);
        switch (controlId) {
            case R.id.OPTIONS: {

                if (!TextUtils.isEmpty(getStringValueFromType(ConfigTags.SOURCE_TYPE.RESPONSE, "q_option1marks"))) {
                    marks = marks + Integer.parseInt(getStringValueFromType(ConfigTags.SOURCE_TYPE.RESPONSE, "q_option1marks"));
                    Log.d("Marks", String.valueOf(marks));
                }

                // The "stupid" category shows the chosen and correct options for 750 ms through
                // option2 before advancing. Other categories advance at once.
                if (getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "category").equalsIgnoreCase("stupid")) {

                    mainView.findViewById(R.id.OPTIONS).setActivated(true);
                    option2();

                } else {
                    option1();
                }

                break;
            }
            case R.id.OPTIONS2: {

                if (!TextUtils.isEmpty(getStringValueFromType(ConfigTags.SOURCE_TYPE.RESPONSE, "q_option2marks")))
                    marks = marks + Integer.parseInt(getStringValueFromType(ConfigTags.SOURCE_TYPE.RESPONSE, "q_option2marks"));


                if (getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "category").equalsIgnoreCase("stupid")) {
                    mainView.findViewById(R.id.OPTIONS2).setActivated(true);
                    option2();

                } else {
                    option1();
                }

                break;
            }
            case R.id.OPTIONS3: {

                if (!TextUtils.isEmpty(getStringValueFromType(ConfigTags.SOURCE_TYPE.RESPONSE, "q_option3marks")))
                    marks = marks + Integer.parseInt(getStringValueFromType(ConfigTags.SOURCE_TYPE.RESPONSE, "q_option3marks"));


                if (getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "category").equalsIgnoreCase("stupid")) {
                    mainView.findViewById(R.id.OPTIONS3).setActivated(true);
                    option2();

                } else {
                    option1();
                }
                break;
            }

            // Closes the rating panel and overlay and stores "apprating" as "1".
            case R.id.Later: {
                FlurryAgent.logEvent("Home - Later");
                changeObjectProperty(R.id.RATING, ConfigTags.PROPERTY_TYPE.HIDDEN, "1");
                changeObjectProperty(R.id.IMAGE_VIEW64, ConfigTags.PROPERTY_TYPE.HIDDEN, "1");

                CITCoreActivity.saveSessionValue(getCitCoreActivity(), "apprating", "1", true);
                break;
            }

            // Stores "apprating" again after removing it, closes the rating panel and opens this
            // app's store page outside the app.
            case R.id.GoToPlayStore: {
                removeSession("apprating");
                CITCoreActivity.saveSessionValue(getCitCoreActivity(), "apprating", "1", false);
                changeObjectProperty(R.id.RATING, ConfigTags.PROPERTY_TYPE.HIDDEN, "1");
                changeObjectProperty(R.id.IMAGE_VIEW64, ConfigTags.PROPERTY_TYPE.HIDDEN, "1");
                FlurryAgent.logEvent("Home - Go To Play Store");
                openURL("https://play.google.com/store/apps/details?id=com.torvalin.bfftest", "EXTERNAL");
                break;
            }

            // Logs the report with the session language to Flurry and Amplitude. It then stores
            // the webview mode "translation", sets "language1" to "0", and stores the query built
            // for the current question before pushing the webview screen.
            case R.id.Translation: {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Language", getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "language"));

                FlurryAgent.logEvent("Home - Report Translation",params);

                JSONObject eventProperties = new JSONObject();
                try {
                    eventProperties.put("Language",getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "language"));
                } catch (JSONException exception) {
                    System.err.println("Invalid JSON");
                    exception.printStackTrace();
                }

                Amplitude.getInstance().logEvent("Question - Report Translation", eventProperties);

                CITCoreActivity.saveSessionValue(getCitCoreActivity(), "webview", "translation", true);
                CITCoreActivity.saveSessionValue(getCitCoreActivity(), "language1", "0", true);

                CITCoreActivity.saveSessionValue(getCitCoreActivity(), "translation", translation, true);

                redirect("webview", getCitCoreActivity().getFragmentFromLayout("webview"), "push", true, false, false, false);
                break;

            }

            // The Boring and Fun buttons both hide the sticker and log the same
            // language-set-number id under different event names.
            case R.id.BUTTON14: {

                changeObjectProperty(R.id.Sticker, ConfigTags.PROPERTY_TYPE.HIDDEN, "1");
                Map<String, String> params = new HashMap<String, String>();
                params.put("Feedback", getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "language") + "-" + getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "set") + "-" + String.valueOf(question_number));

                FlurryAgent.logEvent("Question - Boring", params);
                break;
            }

             case R.id.BUTTON29: {

                changeObjectProperty(R.id.Sticker, ConfigTags.PROPERTY_TYPE.HIDDEN, "1");
                Map<String, String> params = new HashMap<String, String>();
                params.put("Feedback", getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "language") + "-" + getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "set") + "-" + String.valueOf(question_number));

                FlurryAgent.logEvent("Question - Fun", params);
                break;
            }

            // Hides the Feedback panel, shows the overlay and the rating panel, and starts the
            // height animation on RATING. After 750 ms it swaps the thank-you image for the rating
            // text and buttons and plays the Lottie animation. BUTTON_2 below does the same for
            // Feedback_2.
            case R.id.BUTTON: {

                removeSession("apprating");
                CITCoreActivity.saveSessionValue(getCitCoreActivity(), "apprating", "1", true);
                changeObjectProperty(R.id.Feedback, ConfigTags.PROPERTY_TYPE.HIDDEN, "1");
                changeObjectProperty(R.id.IMAGE_VIEW64, ConfigTags.PROPERTY_TYPE.HIDDEN, "0");
                changeObjectProperty(R.id.RATING, ConfigTags.PROPERTY_TYPE.HIDDEN, "0");

                FlurryAgent.logEvent("Home - LikeTheApp");

                onAddAnimation(R.id.BUTTON, "0.4", "RATING", "height", "40,420,240,300", "40,60,240,300", "", "top", "", getInputParams());

                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        changeObjectProperty(R.id.ThankYouImage, ConfigTags.PROPERTY_TYPE.HIDDEN, "1");
                        changeObjectProperty(R.id.RatingText, ConfigTags.PROPERTY_TYPE.HIDDEN, "0");
                        changeObjectProperty(R.id.GoToPlayStore, ConfigTags.PROPERTY_TYPE.HIDDEN, "0");
                        changeObjectProperty(R.id.Later, ConfigTags.PROPERTY_TYPE.HIDDEN, "0");

                        // The view is made visible before playAnimation, so the animation plays
                        // where the user can see it.
                        mainView.findViewById(R.id.animation_view5).setVisibility(View.VISIBLE);
                        lottieAnimationView = mainView.findViewById(R.id.animation_view5);
                        lottieAnimationView.playAnimation();
                    }
                }, 750);


                break;
            }

            case R.id.BUTTON_2: {

                removeSession("apprating");
                CITCoreActivity.saveSessionValue(getCitCoreActivity(), "apprating", "1", true);
                changeObjectProperty(R.id.Feedback_2, ConfigTags.PROPERTY_TYPE.HIDDEN, "1");
                changeObjectProperty(R.id.IMAGE_VIEW64, ConfigTags.PROPERTY_TYPE.HIDDEN, "0");
                changeObjectProperty(R.id.RATING, ConfigTags.PROPERTY_TYPE.HIDDEN, "0");


                FlurryAgent.logEvent("Home - LikeTheApp");

                onAddAnimation(R.id.BUTTON_2, "0.4", "RATING", "height", "40,420,240,300", "40,60,240,300", "", "top", "", getInputParams());

                new Handler().postDelayed(new Runnable() {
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

            // Hides the panel and overlay and asks for feedback. The alert's answer is handled in
            // alertButtonClicked under the name "BUTTON3_2". BUTTON3 below works the same way
            // through Feedback and "BUTTON3".
            case R.id.BUTTON3_2: {

                removeSession("apprating");
                CITCoreActivity.saveSessionValue(getCitCoreActivity(), "apprating", "1", false);
                changeObjectProperty(R.id.Feedback_2, ConfigTags.PROPERTY_TYPE.HIDDEN, "1");
                changeObjectProperty(R.id.IMAGE_VIEW64, ConfigTags.PROPERTY_TYPE.HIDDEN, "1");

                FlurryAgent.logEvent("Home - DoesNotLikeTheApp");
                showAlert(R.id.BUTTON3_2, "", mContext.getResources().getString(R.string.feedback), mContext.getResources().getString(R.string.Not_Now_Go));

                break;
            }

            case R.id.BUTTON3: {

                removeSession("apprating");
                CITCoreActivity.saveSessionValue(getCitCoreActivity(), "apprating", "1", false);
                changeObjectProperty(R.id.Feedback, ConfigTags.PROPERTY_TYPE.HIDDEN, "1");
                changeObjectProperty(R.id.IMAGE_VIEW64, ConfigTags.PROPERTY_TYPE.HIDDEN, "1");

                FlurryAgent.logEvent("Home - DoesNotLikeTheApp");
                showAlert(R.id.BUTTON3, "", mContext.getResources().getString(R.string.feedback), mContext.getResources().getString(R.string.Not_Now_Go));

                break;
            }
        }

    }

    /**
     * alertName matches the control id name given to showAlert, and the chosen button index is
     * read from the response source as "selectedButtonIndex".
     */
    @Override
    public void alertButtonClicked(CITControl controlSender, String alertName, final String buttonTitle, final int buttonIndex, final ArrayList<Object> inputParamList) {
        setInputParams(inputParamList);

        switch (alertName) {

            case "MAIN_VIEW_question":
                // "1" leaves the quiz for "home" and resets "bankselectionexit", so the next quiz
                // asks again.
                if (getStringValueFromType(ConfigTags.SOURCE_TYPE.RESPONSE, "selectedButtonIndex").equalsIgnoreCase("1")) {

                    CITCoreActivity.saveSessionValue(getCitCoreActivity(), "bankselectionexit", "0", true);
                    onBack("home", false, true);
                    FlurryAgent.logEvent("Question - Close Yes");

                }

                // "0" keeps the quiz open and also resets "bankselectionexit", so the next close
                // tap or back press prompts again instead of leaving.
                if (getStringValueFromType(ConfigTags.SOURCE_TYPE.RESPONSE, "selectedButtonIndex").equalsIgnoreCase("0")) {
                    FlurryAgent.logEvent("Question - Dont Close");

                    CITCoreActivity.saveSessionValue(getCitCoreActivity(), "bankselectionexit", "0", true);
                }


                break;

            // Index "1" stores the webview mode "feedback" and pushes the webview screen. Any
            // other index does nothing.
            case "BUTTON3":
                if (getStringValueFromType(ConfigTags.SOURCE_TYPE.RESPONSE, "selectedButtonIndex").equalsIgnoreCase("1")) {

                    CITCoreActivity.saveSessionValue(getCitCoreActivity(), "webview", "feedback", true);
                    redirect("webview", getCitCoreActivity().getFragmentFromLayout("webview"), "push", true, false, false, false);
                }
                break;

            // Same as the other feedback alert, except that any other index hides IMAGE_VIEW64.
            case "BUTTON3_2":
                if (getStringValueFromType(ConfigTags.SOURCE_TYPE.RESPONSE, "selectedButtonIndex").equalsIgnoreCase("1")) {

                    CITCoreActivity.saveSessionValue(getCitCoreActivity(), "webview", "feedback", true);
                    redirect("webview", getCitCoreActivity().getFragmentFromLayout("webview"), "push", true, false, false, false);
                } else {
                    changeObjectProperty(R.id.IMAGE_VIEW64, ConfigTags.PROPERTY_TYPE.HIDDEN, "1");
                }
                break;

        }


    }

    /**
     * Returns true only for "MAIN_VIEW_question", compared without regard to case. This matches
     * the only control id that onLoad routes.
     */
    @Override
    public boolean isControlLoadEventConfigured(String controlName) {
        boolean isLoadEventHandlerConfigured = false;
        if ("MAIN_VIEW_question".equalsIgnoreCase(controlName)) {
            isLoadEventHandlerConfigured = true;
        }


        return isLoadEventHandlerConfigured;
    }

}
