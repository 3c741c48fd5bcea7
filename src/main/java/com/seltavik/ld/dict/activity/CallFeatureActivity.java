/*
 * Opens ContributeActivity with the extra "pagename" set to "toc", then finishes at once so this
 * screen never stays on the back stack.
 */
package com.seltavik.ld.dict.activity;

import android.content.Intent;
import android.os.Bundle;

public class CallFeatureActivity extends NavigationHomeActivity
{
	

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Intent contributeIntent = new Intent(CallFeatureActivity.this, ContributeActivity.class);
		contributeIntent.putExtra("pagename", "toc");
		startActivity(contributeIntent);
		finish();
	}
	

}
