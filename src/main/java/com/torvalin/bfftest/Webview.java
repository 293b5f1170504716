/*
 * Web page screen with the same retained-view lifecycle as the result screen. onScreenLoad chooses
 * a URL from session "webview" and loads it in the WEBVIEW control.
 */
package com.torvalin.bfftest;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.configureit.citapp.BaseFragment;
import com.hiddenbrains.lib.utils.common.ConfigTags;

/**
 * Shows the page that session "webview" names: the translation report saved in session
 * "translation", or the terms, privacy, feedback or feature page from the string resources
 * (terms_url, privacy_url, feedback_url, feature_url).
 */
public class Webview extends BaseFragment {
	View mainView;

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

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		mainView = getV();
		// The view is inflated once; later calls reuse the held view and only detach it from its
		// old parent.
		if (mainView == null) {
			mainView = inflater.inflate(R.layout.webview, container, false);
			setV(mainView);
		} else {
			ViewGroup parent = (ViewGroup) mainView.getParent();
			if (parent != null) {
				parent.removeView(mainView);
			}
		}
		return mainView;
	}

	@Override
	public void onScreenLoad() {
		super.onScreenLoad();
		String page = getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "webview");
		WebView webView = mainView.findViewById(R.id.WEBVIEW);
		// With a WebViewClient set, links load inside this WebView instead of being handed to
		// another app.
		webView.setWebViewClient(new WebViewClient());
		// The match ignores case, so "Translation" also takes the saved URL.
		if (page.equalsIgnoreCase("translation")) {
			webView.loadUrl(getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "translation"));
		} else {
			// The resource name is built from the page, for example "privacy" gives privacy_url.
			// getIdentifier gives 0 for a name with no string, and getString(0) then throws
			// Resources.NotFoundException, so the session must name a known page.
			webView.loadUrl(getString(getResources().getIdentifier(page + "_url", "string", getActivity().getPackageName())));
		}
	}
}
