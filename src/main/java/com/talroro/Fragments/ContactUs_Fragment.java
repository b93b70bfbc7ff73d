/*
 * Shows the privacy_policy layout with its txt_privacypolicy text drawn in a bold font loaded from
 * the app's assets.
 */
package com.talroro.Fragments;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talroro.R;

public class ContactUs_Fragment extends Fragment {

	public static final String TAG = "contactUsFragment";
	Activity mcontext;
	View rootView;
	TextView txt_privacypolicy;
	Typeface custom_font_Bold;

	/**
	 * Keeps the host activity, whose assets onCreateView reads, and onAttach runs before that
	 * call.
	 */
	public void onAttach(final Activity activity) {
		super.onAttach(activity);
		mcontext = getActivity();
	}

	public static ContactUs_Fragment newInstance() {
		ContactUs_Fragment myFragment = new ContactUs_Fragment();
		return myFragment;
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
			final Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.privacy_policy, null);
		txt_privacypolicy = (TextView) rootView.findViewById(R.id.txt_privacypolicy);

		// Typeface.createFromAsset throws a RuntimeException if fonts/HindiBold.ttf cannot be
		// loaded from the assets.
		custom_font_Bold = Typeface.createFromAsset(mcontext.getAssets(), "fonts/HindiBold.ttf");
		txt_privacypolicy.setTypeface(custom_font_Bold);

		return rootView;

	}

}
