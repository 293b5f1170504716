// Replaces part of the app framework (com.configureit), which no registry serves: the base of a screen, with its life
// events, controls, session and response values, alerts, local API and navigation.
package com.configureit.screennavigation;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.configureit.apicall.utils.IApiConstants;
import com.hiddenbrains.lib.uicontrols.CITControl;
import com.hiddenbrains.lib.utils.common.ConfigTags;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Scanner;

public class CITCoreFragment extends Fragment {
    protected ArrayList<Object> inputParams = new ArrayList<>();
    private View v;
    private View loadedView;

    public View getV() {
        return v;
    }

    public void setV(View v) {
        this.v = v;
    }

    public CITCoreActivity getCitCoreActivity() {
        return (CITCoreActivity) getActivity();
    }

    public ArrayList<Object> getInputParams() {
        return inputParams == null ? new ArrayList<>() : inputParams;
    }

    public void setInputParams(ArrayList<Object> inputParams) {
        this.inputParams = inputParams;
    }

    /** A screen loads once per view: onScreenLoad, then the load event of each configured control. */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (view != loadedView) {
            loadedView = view;
            onScreenLoad();
            attach(view);
        }
        onViewWillAppear();
    }

    /** Buttons report their taps, and controls whose load event is configured report their load. */
    private void attach(View view) {
        int id = view.getId();
        if (view instanceof Button && id != View.NO_ID) {
            view.setOnClickListener(b -> onClickEvent(new CITControl(b), b.getId(), b, getInputParams()));
        }
        if ((id >>> 24) == 0x7f && isControlLoadEventConfigured(getResources().getResourceEntryName(id))) {
            onLoad(getResources().getResourceEntryName(id), id, getInputParams());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                attach(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        onViewDidAppear();
    }

    @Override
    public void onPause() {
        onViewWillDisAppear();
        super.onPause();
    }

    public void onScreenLoad() {
    }

    public void onViewWillAppear() {
    }

    public void onViewDidAppear() {
    }

    public void onViewWillDisAppear() {
    }

    public boolean onDeviceBack() {
        return false;
    }

    public boolean isControlLoadEventConfigured(String controlName) {
        return false;
    }

    public void onLoad(String controlName, int controlId, ArrayList<Object> inputParams) {
    }

    public void onClickEvent(CITControl control, int controlId, View view, ArrayList<Object> inputParams) {
    }

    public void alertButtonClicked(CITControl control, String alertName, String buttonTitle, int buttonIndex, ArrayList<Object> inputParams) {
    }

    public void onDataSourceLoaded(CITControl control, String dataSourceId, ArrayList<Object> rows, ArrayList<Object> inputParams) {
    }

    public CITControl findControlByID(String name) {
        int id = getResources().getIdentifier(name, "id", getActivity().getPackageName());
        View view = id == 0 || v == null ? null : v.findViewById(id);
        return view == null ? null : new CITControl(view);
    }

    private int drawable(String name) {
        return getResources().getIdentifier(name, "drawable", getActivity().getPackageName());
    }

    public void changeObjectProperty(int id, ConfigTags.PROPERTY_TYPE type, String value) {
        View view = v.findViewById(id);
        switch (type) {
            case VALUE:
                if (view instanceof TextView) {
                    ((TextView) view).setText(value);
                } else {
                    ((ImageView) view).setImageResource(drawable(value));
                }
                break;
            case TEXT_COLOR:
                ((TextView) view).setTextColor(Color.parseColor(value));
                break;
            case HIDDEN:
                view.setVisibility("1".equals(value) ? View.GONE : View.VISIBLE);
                break;
            case BG_IMAGE:
                view.setBackgroundResource(drawable(value));
                break;
        }
    }

    public String getStringValueFromType(ConfigTags.SOURCE_TYPE type, String key) {
        Object value = getValueFromType(type, key);
        return value == null ? "" : String.valueOf(value);
    }

    public Object getValueFromType(ConfigTags.SOURCE_TYPE type, String key) {
        switch (type) {
            case SESSION:
                return CITCoreActivity.session(getActivity()).getString(key, "");
            case DEVICE:
                return "DEVICE_CURRENT_DATE".equals(key) ? new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()) : null;
            case CURRENTPAGE:
                CITControl control = findControlByID(key);
                return control == null ? null : ((TextView) control.getControlAsObject()).getText().toString();
            default:
                ArrayList<Object> params = getInputParams();
                for (int i = params.size() - 1; i >= 0; i--) {
                    if (params.get(i) instanceof Map && ((Map<?, ?>) params.get(i)).containsKey(key)) {
                        return ((Map<?, ?>) params.get(i)).get(key);
                    }
                }
                return null;
        }
    }

    public void removeSession(String key) {
        CITCoreActivity.session(getActivity()).edit().remove(key).apply();
    }

    public void redirect(String name, Fragment fragment, String animation, boolean addToBackStack, boolean b2, boolean b3, boolean b4) {
        getCitCoreActivity().redirect(name, fragment, animation, addToBackStack);
    }

    public void onBack(String name, boolean b1, boolean b2) {
        getCitCoreActivity().onBack(name);
    }

    /** A dialog with the comma-separated buttons; a tap reports its index as "selectedButtonIndex". */
    public void showAlert(final int id, String title, String message, String buttons) {
        final String[] titles = buttons.split(",");
        final int[] which = {DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEUTRAL};
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).setTitle(title).setMessage(message).create();
        for (int i = 0; i < titles.length; i++) {
            final int index = i;
            dialog.setButton(which[i], titles[i], (d, w) -> {
                ArrayList<Object> params = new ArrayList<>(getInputParams());
                LinkedHashMap<String, Object> answer = new LinkedHashMap<>();
                answer.put("selectedButtonIndex", String.valueOf(index));
                params.add(answer);
                alertButtonClicked(findControlByID(getResources().getResourceEntryName(id)), getResources().getResourceEntryName(id), titles[index], index, params);
            });
        }
        dialog.show();
    }

    public void hideSoftKeyboard(View view) {
        InputMethodManager manager = (InputMethodManager) getActivity().getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public void openURL(String url, String target) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /** Moves the target control from the first frame "x,y,w,h" (dp) to the second over the given seconds. */
    public void onAddAnimation(int id, String seconds, String target, String kind, String from, String to, String s1, String s2, String s3, ArrayList<Object> inputParams) {
        View view = (View) findControlByID(target).getControlAsObject();
        float density = getResources().getDisplayMetrics().density;
        String[] start = from.split(","), end = to.split(",");
        view.setX(Float.parseFloat(start[0]) * density);
        view.setY(Float.parseFloat(start[1]) * density);
        view.animate().x(Float.parseFloat(end[0]) * density).y(Float.parseFloat(end[1]) * density)
                .setDuration((long) (Double.parseDouble(seconds) * 1000)).start();
    }

    public void addApiParams(LinkedHashMap<String, Object> params, String key, Object value) {
        params.put(key, value);
    }

    /** Answers from the app's data file for the API: the rows whose fields equal every request parameter, as text. */
    public void handleLocalApiCall(int id, String dataSourceId, String apiName, IApiConstants.ProgressBarType progress, String message,
                                   LinkedHashMap<String, Object> params, ArrayList<Object> inputParams, ConfigTags.CONTROL_EVENTS event) {
        ArrayList<Object> rows = new ArrayList<>();
        for (Object row : getDataFileData(apiName, "data")) {
            boolean matches = true;
            for (Map.Entry<String, Object> param : params.entrySet()) {
                matches &= String.valueOf(param.getValue()).equals(String.valueOf(((Map<?, ?>) row).get(param.getKey())));
            }
            if (matches) {
                rows.add(row);
            }
        }
        ArrayList<Object> input = new ArrayList<>(inputParams);
        if (!rows.isEmpty()) {
            input.add(rows.get(0));
        }
        onDataSourceLoaded(new CITControl(v.findViewById(id)), dataSourceId, rows, input);
    }

    public CITCoreFragment getParametersHandler() {
        return this;
    }

    /** The list under key in the app's data file of that name (assets/NAME.json), or null. */
    public ArrayList<Object> getDataFileData(String file, String key) {
        try (InputStream in = getActivity().getAssets().open(file + ".json")) {
            Object list = toJava(new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).opt(key));
            return list instanceof ArrayList ? (ArrayList<Object>) list : null;
        } catch (Exception e) {
            return null;
        }
    }

    private static Object toJava(Object json) throws Exception {
        if (json instanceof JSONObject) {
            LinkedHashMap<String, Object> map = new LinkedHashMap<>();
            for (Iterator<String> keys = ((JSONObject) json).keys(); keys.hasNext(); ) {
                String k = keys.next();
                map.put(k, toJava(((JSONObject) json).get(k)));
            }
            return map;
        }
        if (json instanceof JSONArray) {
            ArrayList<Object> list = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) json).length(); i++) {
                list.add(toJava(((JSONArray) json).get(i)));
            }
            return list;
        }
        return json;
    }
}
