// Replaces part of the app framework (com.configureit), which no registry serves: the activity that hosts the screens,
// opens them by layout name, keeps their back stack and the session.
package com.configureit.screennavigation;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.app.FragmentTransaction;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

public class CITCoreActivity extends Activity {
    private static final String SESSION = "cit_session";

    public static SharedPreferences session(Context context) {
        return context.getSharedPreferences(SESSION, Context.MODE_PRIVATE);
    }

    /** Keeps a text value across screens and app starts. */
    public static void saveSessionValue(Context context, String key, String value, boolean flag) {
        session(context).edit().putString(key, value).apply();
    }

    /** The screen class for a layout: its name in CamelCase, in the app's package (imageview_detailview -> ImageviewDetailview). */
    public Fragment getFragmentFromLayout(String layout) {
        StringBuilder name = new StringBuilder(getPackageName()).append('.');
        for (String part : layout.split("_")) {
            name.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
        }
        try {
            return (Fragment) Class.forName(name.toString()).newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("No screen for layout " + layout, e);
        }
    }

    /** Shows the screen in place of the current one, which stays on the back stack under its own name. */
    public void redirect(String name, Fragment fragment, String animation, boolean addToBackStack) {
        FragmentManager manager = getFragmentManager();
        Fragment current = current();
        FragmentTransaction transaction = manager.beginTransaction();
        int depth = manager.getBackStackEntryCount();
        if (current != null) {
            transaction.remove(current);
            if (addToBackStack) {
                transaction.addToBackStack(current.getTag());
                depth++;
            }
        }
        transaction.add(container(depth), fragment, name).commit();
    }

    /** Each depth of the back stack has a container of its own, since a screen empties its container when its view goes. */
    private int container(int depth) {
        ViewGroup content = findViewById(android.R.id.content);
        while (content.getChildCount() <= depth) {
            FrameLayout screen = new FrameLayout(this);
            screen.setId(View.generateViewId());
            content.addView(screen);
        }
        return content.getChildAt(depth).getId();
    }

    private Fragment current() {
        List<Fragment> screens = getFragmentManager().getFragments();
        return screens.isEmpty() ? null : screens.get(screens.size() - 1);
    }

    /** "" goes back one screen, or closes the app on the first one; a name goes back to that screen. */
    public void onBack(String name) {
        FragmentManager manager = getFragmentManager();
        if (!name.isEmpty()) {
            manager.popBackStack(name, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        } else if (manager.getBackStackEntryCount() > 0) {
            manager.popBackStack();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        Fragment current = current();
        if (!(current instanceof CITCoreFragment) || !((CITCoreFragment) current).onDeviceBack()) {
            onBack("");
        }
    }
}
