// Replaces part of the app framework (com.configureit), which no registry serves: only what the screens use.
package com.configureit.navigation;

import android.text.TextUtils;

public class CITActivity {
    public static boolean isEmpty(String value) {
        return TextUtils.isEmpty(value) || "null".equals(value);
    }
}
