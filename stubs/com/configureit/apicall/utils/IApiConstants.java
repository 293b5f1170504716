// Replaces part of the app framework (com.configureit), which no registry serves: only what the screens use.
package com.configureit.apicall.utils;

public interface IApiConstants {
    enum ProgressBarType { NONE }
}
