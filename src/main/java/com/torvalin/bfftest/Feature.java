/*
 * Runs a feedback screen with two panels, a feature-request panel and a problem panel, and shows
 * the problem panel at screen load when the session value "webview" equals "problem" ignoring
 * case. Most buttons are toggles: turning one on marks it selected and sends an analytics event,
 * through Flurry and, for the feedback categories, also Amplitude; turning it off sends nothing.
 * Submit buttons hide their panel, reveal BUTTON22 and show a toast. Two "other" buttons write
 * session values and push the webview screen. The root view is cached through getV/setV, so
 * onCreateView and onDestroyView reuse and detach it rather than rebuilding it.
 */
package com.torvalin.bfftest;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.amplitude.api.Amplitude;
import com.configureit.citapp.BaseFragment;
import com.configureit.gesture.CITGesture;
import com.configureit.screennavigation.CITCoreActivity;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.appevents.AppEventsLogger;
import com.flurry.android.FlurryAgent;
import com.hiddenbrains.lib.uicontrols.CITControl;
import com.hiddenbrains.lib.utils.common.ConfigTags;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Feature extends BaseFragment {
    /**
     * Root view of the screen, re-read from getV() in onCreateView and onDestroyView, so the base
     * class's stored view is what this field mirrors.
     */
    View mainView;
    private LinearLayout adView;
    /**
     * Set only through _onAttach; onScreenLoad and onClickEvent read resources and build toasts
     * from it, so they rely on the fragment having been attached first.
     */
    private Context mContext;
    private NativeAd nativeAd;
    private NativeAdLayout nativeAdLayout;
    private InterstitialAd interstitialAd;
    private MediaView nativeAdMedia;
    TranslateAnimation animate;
    TranslateAnimation animate1;
    TranslateAnimation animate2;
    private TextView mDisplayDate;
    private DatePickerDialog.OnDateSetListener mDateSetListener;
    LottieAnimationView lottieAnimationView;
    AppEventsLogger logger = AppEventsLogger.newLogger(getContext());

    /**
     * Full class name, used as the Log tag in onScreenLoad.
     */
    final String TAG = getClass().getName();

    private final String TAG1 = Feature.class.getSimpleName();

    /**
     * Both attach overloads forward to _onAttach, so mContext is filled whichever one the
     * framework invokes; the assignment is plain, so a second call only overwrites it.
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

    private void _onAttach(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Reads the cached view before calling super, then empties the parent container with
     * removeAllViews, which removes every child of that container and not only this screen's view.
     */
    @Override
    public void onDestroyView() {
        mainView = getV();
        super.onDestroyView();
        if (null != mainView) {
            ViewGroup vg = (ViewGroup) mainView.getParent();
            if (null != vg) {
                vg.removeAllViews();
            }
        }

    }


    /**
     * Inflates the layout only the first time; later calls return the same cached view so its
     * state survives the screen being shown again.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup viewGroup, Bundle bundle) {
        super.onCreateView(inflater, viewGroup, bundle);
        mainView = getV();
        if (null == mainView) {
            // attachToRoot is false because the framework adds the returned view to the container
            // itself.
            mainView = inflater.inflate(R.layout.feature, viewGroup, false);
            setV(mainView);
        } else {
            // A reused view may still sit in its old container; Android refuses to add a view that
            // already has a parent, so it is detached before being returned.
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
      
        FlurryAgent.logEvent("Feature -Screen Loaded");
        Log.d(TAG, "Feature - Screen Loaded");


        // Chooses the panel from the session: for a value such as "Problem" the feature panel is
        // hidden, the problem panel shown and LABEL14 gets the sidepanel_label6_text string; any
        // other value leaves the layout defaults.
        if (getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "webview").equalsIgnoreCase("problem")) {
            mainView.findViewById(R.id.Feature_Request).setVisibility(View.GONE);
            mainView.findViewById(R.id.Problem).setVisibility(View.VISIBLE);
            changeObjectProperty(R.id.LABEL14, ConfigTags.PROPERTY_TYPE.VALUE, mContext.getResources().getString(R.string.sidepanel_label6_text));
        }
        // Turns the IMAGE_VIEW2 control into a back button: a single tap calls onBack and logs a
        // Flurry event. This expects the control to exist in the layout.
        CITControl categoryImg = findControlByID("IMAGE_VIEW2");
        View categoryImgView = (View) categoryImg.getControlAsObject();
        categoryImgView.setOnTouchListener(new CITGesture(getCitCoreActivity()) {
            @Override
            public void singleFingerTap(View view) {
                Feature.this.onBack("", false, true);
                FlurryAgent.logEvent("Feature - Back");
            }
        });

    }

    @Override
    public void onViewWillAppear() {
        super.onViewWillAppear();
      
        FlurryAgent.logEvent("Feature -Screen Viewed");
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
     * Acts only when the control's view is visible; it then stores the input params and dispatches
     * by id, where only MAIN_VIEW_home has a handler, matching isControlLoadEventConfigured.
     */
    @Override
    public void onLoad(String controlName, int controlId, ArrayList<Object> inputParams) {
        super.onLoad(controlName, controlId, inputParams);

        View v = (View) findControlByID(controlName).getControlAsObject();
        if (v.getVisibility() == View.VISIBLE) {
            setInputParams(inputParams);
            switch (controlId) {
                case R.id.MAIN_VIEW_home:
                    handleMainViewLoadevent();
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Every click first stores its params and hides the soft keyboard, then dispatches on the view
     * id; ids not listed do nothing further.
     */
    @Override
    public void onClickEvent(CITControl citControl, int viewID, View vControl, ArrayList<Object> inputParams) {
        setInputParams(inputParams);
        hideSoftKeyboard(vControl);

        switch (viewID) {
            // Toggle pattern shared by the cases below: a selected button is deselected with no
            // event, an unselected one is selected and logged. Tapping a button three times
            // therefore sends two events and leaves it selected.
            case R.id.BUTTON20:
                if (mainView.findViewById(R.id.BUTTON20).isSelected()) {
                    mainView.findViewById(R.id.BUTTON20).setSelected(false);
                } else {
                    mainView.findViewById(R.id.BUTTON20).setSelected(true);
                    // Unlike the other feedback toggles, this one puts the category in the Flurry
                    // event name instead of a parameter map, while Amplitude still receives the
                    // shared "Webview - Feedback" name with a "Feedback" property.
                    FlurryAgent.logEvent("Webview - Feedback - Cat");
                  
                    JSONObject param = new JSONObject();
                    // put with a literal key and a string value does not throw in org.json; the
                    // catch only satisfies the checked exception, and if it ever ran the event
                    // would be sent without the property.
                    try {
                        param.put("Feedback", "Cat");
                    } catch (JSONException e) {
                        System.err.println("Invalid JSON");
                        e.printStackTrace();
                    }

                    Amplitude.getInstance().logEvent("Webview - Feedback", param);




                }
                break;
            case R.id.BUTTON11:
                if (mainView.findViewById(R.id.BUTTON11).isSelected()) {
                    mainView.findViewById(R.id.BUTTON11).setSelected(false);
                } else {
                    mainView.findViewById(R.id.BUTTON11).setSelected(true);

                    // The Flurry map and the Amplitude JSON carry the same "Feedback" value, so
                    // both analytics services record the same category for one tap.
                    Map<String, String> articleParams = new HashMap<String, String>();
                    articleParams.put("Feedback", "Weird");

                    FlurryAgent.logEvent("Webview - Feedback", articleParams);

                    JSONObject param = new JSONObject();
                    try {
                        param.put("Feedback", "Weird");
                    } catch (JSONException e) {
                        System.err.println("Invalid JSON");
                        e.printStackTrace();
                    }

                    Amplitude.getInstance().logEvent("Webview - Feedback", param);






                }
                break;
            case R.id.BUTTON9:
                if (mainView.findViewById(R.id.BUTTON9).isSelected()) {
                    mainView.findViewById(R.id.BUTTON9).setSelected(false);
                } else {
                    mainView.findViewById(R.id.BUTTON9).setSelected(true);
                    Map<String, String> articleParams = new HashMap<String, String>();
                    articleParams.put("Feedback", "Animal");

                    FlurryAgent.logEvent("Webview - Feedback", articleParams);


                    JSONObject param = new JSONObject();
                    try {
                        param.put("Feedback", "Animal");
                    } catch (JSONException e) {
                        System.err.println("Invalid JSON");
                        e.printStackTrace();
                    }

                    Amplitude.getInstance().logEvent("Webview - Feedback", param);



                }
                break;
            // Problem-panel toggles log only to Flurry, with the reason in the event name and no
            // Amplitude event.
            case R.id.BUTTON91:
                if (mainView.findViewById(R.id.BUTTON91).isSelected()) {
                    mainView.findViewById(R.id.BUTTON91).setSelected(false);
                } else {
                    mainView.findViewById(R.id.BUTTON91).setSelected(true);
                    FlurryAgent.logEvent("Webview - Problem - Translation");
                }
                break;
            case R.id.BUTTON8:
                if (mainView.findViewById(R.id.BUTTON8).isSelected()) {
                    mainView.findViewById(R.id.BUTTON8).setSelected(false);
                } else {
                    mainView.findViewById(R.id.BUTTON8).setSelected(true);
                    Map<String, String> articleParams = new HashMap<String, String>();
                    articleParams.put("Feedback", "Spot Difference");

                    FlurryAgent.logEvent("Webview - Feedback", articleParams);


                    JSONObject param = new JSONObject();
                    try {
                        param.put("Feedback", "Spot Difference");
                    } catch (JSONException e) {
                        System.err.println("Invalid JSON");
                        e.printStackTrace();
                    }

                    Amplitude.getInstance().logEvent("Webview - Feedback", param);





                }
                break;
            case R.id.BUTTON7:
                if (mainView.findViewById(R.id.BUTTON7).isSelected()) {
                    mainView.findViewById(R.id.BUTTON7).setSelected(false);
                } else {
                    mainView.findViewById(R.id.BUTTON7).setSelected(true);
                    Map<String, String> articleParams = new HashMap<String, String>();
                    articleParams.put("Feedback", "Logic");

                    FlurryAgent.logEvent("Webview - Feedback", articleParams);

                    JSONObject param = new JSONObject();
                    try {
                        param.put("Feedback", "Logic");
                    } catch (JSONException e) {
                        System.err.println("Invalid JSON");
                        e.printStackTrace();
                    }

                    Amplitude.getInstance().logEvent("Webview - Feedback", param);




                }
                break;
            case R.id.BUTTON71:
                if (mainView.findViewById(R.id.BUTTON71).isSelected()) {
                    mainView.findViewById(R.id.BUTTON71).setSelected(false);
                } else {
                    mainView.findViewById(R.id.BUTTON71).setSelected(true);
                    FlurryAgent.logEvent("Webview - Problem - MoreLevel");
                }
                break;
            case R.id.BUTTON10:
                if (mainView.findViewById(R.id.BUTTON10).isSelected()) {
                    mainView.findViewById(R.id.BUTTON10).setSelected(false);
                } else {
                    mainView.findViewById(R.id.BUTTON10).setSelected(true);
                    Map<String, String> articleParams = new HashMap<String, String>();
                    articleParams.put("Feedback", "Puzzle");

                    FlurryAgent.logEvent("Webview - Feedback", articleParams);

                    JSONObject param = new JSONObject();
                    try {
                        param.put("Feedback", "Puzzle");
                    } catch (JSONException e) {
                        System.err.println("Invalid JSON");
                        e.printStackTrace();
                    }

                    Amplitude.getInstance().logEvent("Webview - Feedback", param);





                }
                break;

            case R.id.BUTTON12:
                if (mainView.findViewById(R.id.BUTTON12).isSelected()) {
                    mainView.findViewById(R.id.BUTTON12).setSelected(false);
                } else {
                    mainView.findViewById(R.id.BUTTON12).setSelected(true);
                    Map<String, String> articleParams = new HashMap<String, String>();
                    articleParams.put("Feedback", "Random");

                    FlurryAgent.logEvent("Webview - Feedback", articleParams);
                    JSONObject param = new JSONObject();
                    try {
                        param.put("Feedback", "Random");
                    } catch (JSONException e) {
                        System.err.println("Invalid JSON");
                        e.printStackTrace();
                    }

                    Amplitude.getInstance().logEvent("Webview - Feedback", param);

                }
                break;
            case R.id.BUTTON13:
                if (mainView.findViewById(R.id.BUTTON13).isSelected()) {
                    mainView.findViewById(R.id.BUTTON13).setSelected(false);
                } else {
                    mainView.findViewById(R.id.BUTTON13).setSelected(true);
                    Map<String, String> articleParams = new HashMap<String, String>();
                    articleParams.put("Feedback", "Geography");

                    FlurryAgent.logEvent("Webview - Feedback", articleParams);

                    JSONObject param = new JSONObject();
                    try {
                        param.put("Feedback", "Geography");
                    } catch (JSONException e) {
                        System.err.println("Invalid JSON");
                        e.printStackTrace();
                    }

                    Amplitude.getInstance().logEvent("Webview - Feedback", param);
                }
                break;
            case R.id.BUTTON14:
                if (mainView.findViewById(R.id.BUTTON14).isSelected()) {
                    mainView.findViewById(R.id.BUTTON14).setSelected(false);
                } else {
                    mainView.findViewById(R.id.BUTTON14).setSelected(true);
                    Map<String, String> articleParams = new HashMap<String, String>();
                    articleParams.put("Feedback", "Spelling Test");

                    FlurryAgent.logEvent("Webview - Feedback", articleParams);

                    JSONObject param = new JSONObject();
                    try {
                        param.put("Feedback", "Spelling Test");
                    } catch (JSONException e) {
                        System.err.println("Invalid JSON");
                        e.printStackTrace();
                    }

                    Amplitude.getInstance().logEvent("Webview - Feedback", param);
                }
                break;
            case R.id.BUTTON141:
                if (mainView.findViewById(R.id.BUTTON141).isSelected()) {
                    mainView.findViewById(R.id.BUTTON141).setSelected(false);
                } else {
                    mainView.findViewById(R.id.BUTTON141).setSelected(true);
                    FlurryAgent.logEvent("Webview - Problem - MoreQuiz");
                }
                break;
            case R.id.BUTTON15:
                if (mainView.findViewById(R.id.BUTTON15).isSelected()) {
                    mainView.findViewById(R.id.BUTTON15).setSelected(false);
                } else {
                    mainView.findViewById(R.id.BUTTON15).setSelected(true);
                    Map<String, String> articleParams = new HashMap<String, String>();
                    articleParams.put("Feedback", "Emoji Personality");

                    FlurryAgent.logEvent("Webview - Feedback", articleParams);

                    JSONObject param = new JSONObject();
                    try {
                        param.put("Feedback", "Emoji Personality");
                    } catch (JSONException e) {
                        System.err.println("Invalid JSON");
                        e.printStackTrace();
                    }

                    Amplitude.getInstance().logEvent("Webview - Feedback", param);




                }
                break;
            case R.id.BUTTON151:
                if (mainView.findViewById(R.id.BUTTON151).isSelected()) {
                    mainView.findViewById(R.id.BUTTON151).setSelected(false);
                } else {
                    mainView.findViewById(R.id.BUTTON151).setSelected(true);
                    FlurryAgent.logEvent("Webview - Problem - PoorResult");
                }
                break;
            case R.id.BUTTON17:
                if (mainView.findViewById(R.id.BUTTON17).isSelected()) {
                    mainView.findViewById(R.id.BUTTON17).setSelected(false);
                } else {
                    mainView.findViewById(R.id.BUTTON17).setSelected(true);
                    Map<String, String> articleParams = new HashMap<String, String>();
                    articleParams.put("Feedback", "Capital");

                    FlurryAgent.logEvent("Webview - Feedback", articleParams);

                    JSONObject param = new JSONObject();
                    try {
                        param.put("Feedback", "Capital");
                    } catch (JSONException e) {
                        System.err.println("Invalid JSON");
                        e.printStackTrace();
                    }

                    Amplitude.getInstance().logEvent("Webview - Feedback", param);





                }
                break;
            case R.id.BUTTON18:
                if (mainView.findViewById(R.id.BUTTON18).isSelected()) {
                    mainView.findViewById(R.id.BUTTON18).setSelected(false);
                } else {
                    mainView.findViewById(R.id.BUTTON18).setSelected(true);
                    Map<String, String> articleParams = new HashMap<String, String>();
                    articleParams.put("Feedback", "Grammer");

                    FlurryAgent.logEvent("Webview - Feedback", articleParams);

                    JSONObject param = new JSONObject();
                    try {
                        param.put("Feedback", "Grammer");
                    } catch (JSONException e) {
                        System.err.println("Invalid JSON");
                        e.printStackTrace();
                    }

                    Amplitude.getInstance().logEvent("Webview - Feedback", param);




                }
                break;
            case R.id.BUTTON181:
                if (mainView.findViewById(R.id.BUTTON181).isSelected()) {
                    mainView.findViewById(R.id.BUTTON181).setSelected(false);
                } else {
                    mainView.findViewById(R.id.BUTTON181).setSelected(true);
                    FlurryAgent.logEvent("Webview - Problem - Boring");
                }
                break;
            // Writes "feature" into the "webview" session value and "0" into "language1" before
            // pushing the webview screen, so the pushed screen can read them; because onScreenLoad
            // reads the same "webview" key, a later load of this screen shows the feature panel.
            case R.id.BUTTON191:
                CITCoreActivity.saveSessionValue(getCitCoreActivity(), "webview", "feature", true);
                CITCoreActivity.saveSessionValue(getCitCoreActivity(), "language1", "0", true);
                redirect("webview", getCitCoreActivity().getFragmentFromLayout("webview"), "push", true, false, false, false);
                FlurryAgent.logEvent("Webview - Problem - Other");
                break;
            case R.id.BUTTON19:
                CITCoreActivity.saveSessionValue(getCitCoreActivity(), "webview", "feature", true);
                CITCoreActivity.saveSessionValue(getCitCoreActivity(), "language1", "0", true);
                redirect("webview", getCitCoreActivity().getFragmentFromLayout("webview"), "push", true, false, false, false);
                FlurryAgent.logEvent("Webview - Feedback - Other");
                break;
            // Submits the problem panel: the panel is hidden, BUTTON22 is unhidden by setting
            // HIDDEN to "0", and a toast confirms. The selections were already logged when
            // toggled; this step sends nothing more about them.
            case R.id.BUTTON21:
                mainView.findViewById(R.id.Problem).setVisibility(View.GONE);
                changeObjectProperty(R.id.BUTTON22, ConfigTags.PROPERTY_TYPE.HIDDEN, "0");
                Toast.makeText(mContext, mContext.getResources().getString(R.string.feedback_submit), Toast.LENGTH_LONG).show();
                FlurryAgent.logEvent("Webview - Problem - Submit");
                break;
            case R.id.BUTTON16:
                // Same submit flow for the feature-request panel, ending with its own Flurry
                // event.
                mainView.findViewById(R.id.Feature_Request).setVisibility(View.GONE);
                changeObjectProperty(R.id.BUTTON22, ConfigTags.PROPERTY_TYPE.HIDDEN, "0");
                Toast.makeText(mContext, mContext.getResources().getString(R.string.feedback_submit), Toast.LENGTH_LONG).show();
                FlurryAgent.logEvent("Webview - Feedback - Submit");
                break;
            // Leaves the screen the same way as the IMAGE_VIEW2 tap, through onBack, and logs a
            // separate event.
            case R.id.BUTTON22:
                onBack("", false, true);
                FlurryAgent.logEvent("Feature - Go Back");
                break;

            // Problem toggle declared after the others; it follows the same select, deselect and
            // Flurry-only pattern.
            case R.id.BUTTON26:
                if (mainView.findViewById(R.id.BUTTON26).isSelected()) {
                    mainView.findViewById(R.id.BUTTON26).setSelected(false);
                } else {
                    mainView.findViewById(R.id.BUTTON26).setSelected(true);
                    FlurryAgent.logEvent("Webview - Problem - Cant See");
                }
                break;
        }
    }


    /**
     * Checks if load event is handled for a control
     *
     * @param controlReference control reference/name
     * @return true if load event is handled, false otherwise
     */
    @Override
    public boolean isControlLoadEventConfigured(String controlReference) {

        // Case-insensitive match; only MAIN_VIEW_home reports a load handler, which is the one id
        // that onLoad dispatches.
        if ("MAIN_VIEW_home".equalsIgnoreCase(controlReference)) {
            return true;
        }

        return false;
    }

    /**
     * Handles the load event of the main view.
     */
    public void handleMainViewLoadevent() {

    }
}
