/*
 * Sets the session's language and opens the first screen before any other screen runs; the
 * language is kept when one is already stored.
 */
package com.torvalin.bfftest;

import android.os.Bundle;

import com.configureit.screennavigation.CITCoreActivity;

import java.util.Locale;

/**
 * The launcher. It saves the device language ("EN", "FR", ...) as session "language" when none is
 * stored yet, since Question reads it, and opens the home screen.
 */
public class MainActivity extends CITCoreActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!session(this).contains("language")) {
			// Locale.ROOT keeps the upper-casing free of the device's rules: with a Turkish
			// default, "it" would otherwise become "İT".
			saveSessionValue(this, "language", Locale.getDefault().getLanguage().toUpperCase(Locale.ROOT), true);
		}
		// This is null only on the first creation; after a recreation the restored screens are
		// already there, and a second redirect would stack another home on top of them.
		if (savedInstanceState == null) {
			redirect("home", getFragmentFromLayout("home"), "", false);
		}
	}
}
