/*
 * Bottom sheet with four buttons, each opening a fixed social page through AppHelper.openCustomTab
 * with the fragment's current context. onCreateView inflates the layout and wires the clicks.
 * onAttach requires the host to implement BottomSheetListener and turns a failed cast into a
 * ClassCastException that names the host.
 */
package com.seltavik.ld.dict.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.seltavik.ld.dict.business.R;
import com.seltavik.ld.dict.data.AppHelper;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class SocialShareSheet extends BottomSheetDialogFragment {
    private BottomSheetListener listener;

    public interface BottomSheetListener {
    }

    private void openFacebook(View v) {
        AppHelper.openCustomTab(getContext(), "https://www.facebook.com/samplepage/");
    }

    private void openTwitter(View v) {
        AppHelper.openCustomTab(getContext(), "https://twitter.com/SamplePage");
    }

    private void openInstagram(View v) {
        AppHelper.openCustomTab(getContext(), "https://www.instagram.com/samplepage/?hl=en");
    }

    private void openTumblr(View v) {
        AppHelper.openCustomTab(getContext(), "https://samplepage.tumblr.com/");
    }


    public static SocialShareSheet newInstance() {
        return new SocialShareSheet();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the dialog fragment adds the returned view itself.
        final View v = inflater.inflate(R.layout.bottom_sheet_layout, container, false);
        LinearLayout fbBtn = v.findViewById(R.id.fbBtn);
        LinearLayout twiterBtn = v.findViewById(R.id.twiterBtn);
        LinearLayout instaBtn = v.findViewById(R.id.instaBtn);
        LinearLayout tumblrBtn = v.findViewById(R.id.tumblrBtn);
        fbBtn.setOnClickListener(v1 -> openFacebook(v1));
        twiterBtn.setOnClickListener(v1 -> openTwitter(v1));
        instaBtn.setOnClickListener(v1 -> openInstagram(v1));
        tumblrBtn.setOnClickListener(v1 -> openTumblr(v1));
        return v;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The cast runs on every attach, which comes before onCreateView, so a host that does
            // not implement the interface fails as soon as the sheet is attached.
            this.listener = (BottomSheetListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement BottomSheetListener");
        }
    }
}
