// Replaces part of the app framework (com.hiddenbrains), which no registry serves: only what the screens use.
package com.hiddenbrains.lib.utils.common;

public class ConfigTags {
    public enum SOURCE_TYPE { SESSION, DEVICE, RESPONSE, CURRENTPAGE }

    public enum PROPERTY_TYPE { VALUE, TEXT_COLOR, HIDDEN, BG_IMAGE }

    public enum CONTROL_EVENTS { LOAD }
}
