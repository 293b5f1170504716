// Replaces part of the app framework (com.configureit), which no registry serves: the base of the app's screens.
package com.configureit.citapp;

import com.configureit.screennavigation.CITCoreFragment;

public class BaseFragment extends CITCoreFragment {
}
