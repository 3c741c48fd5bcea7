/*
 * Lets the user rename one word category from a dialog-styled activity. onCreate reads the
 * category id from the "catId" extra, focuses the name field and forces the soft keyboard open.
 * The cancel button just finishes. The save button trims the text and shows an alert if it is
 * empty or matches any existing category title ignoring case; otherwise it hands the id and name
 * to AppState.updateCategoryName and finishes. onPause hides the keyboard again, and
 * onStart/onStop forward to AppHelper.
 */
package com.seltavik.ld.dict.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.seltavik.ld.dict.archit.SplashActivity;
import com.seltavik.ld.dict.binding.EditDialogBinding;
import com.seltavik.ld.dict.business.R;
import com.seltavik.ld.dict.data.AppHelper;
import com.seltavik.ld.dict.data.AppState;
import com.seltavik.ld.dict.model.WordCategory;

import java.util.ArrayList;

public class EditDialogActivity extends Activity {
	private EditDialogBinding binding;
	/**
	 * Starts at -1 but is replaced in onCreate by the "catId" extra, which falls back to 0 when
	 * the extra is absent.
	 */
	int categoryId = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		AppHelper.setUncaughtExceptionHandler();
		// When initialization has not run (launchState 0), hand over to the splash flow and return
		// before the layout is set, so binding is never used on this path.
		if (SplashActivity.launchState == 0) {
			AppHelper.openSplashIfNeeded(this);
			finish();
			return;
		}

		binding = DataBindingUtil.setContentView(this, R.layout.dialog_edit);
		binding.editCategoryName.requestFocus();
		Intent intent = getIntent();
		categoryId = intent.getIntExtra("catId", 0);
			binding.cancelButton.setOnClickListener(this::onCancelClicked);
			binding.saveButton.setOnClickListener(this::onSaveClicked);
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			// SHOW_FORCED opens the keyboard straight away so the focused name field can be typed
			// into; onPause closes it again.
			imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

	}

	private void onCancelClicked(View view) {
		finish();
	}

	/**
	 * The text is trimmed before checking, so input made only of spaces counts as empty: the field
	 * is cleared and the kContentEditCat alert is shown.
	 */
	private void onSaveClicked(View view) {
		String newName = binding.editCategoryName.getText().toString().trim();
		if (newName.length()>0) {
			ArrayList<WordCategory> categories = AppState.getInstance()
					.getCategories();
			boolean nameTaken = false;
			// The scan includes the category being edited, so saving its current title unchanged,
			// or with only a change of case ("Verbs" against "verbs"), is reported as taken.
			for (int i = 0; i < categories.size(); i++) {
				String categoryTitle = categories.get(i).getTitle();
				if (newName.equalsIgnoreCase(categoryTitle)) {
					nameTaken = true;
					break;
				}
			}
			if (nameTaken) {
				AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(
						this);
				TextView title = new TextView(this);

				title.setText(R.string.kHeadInstruction);
				title.setBackgroundColor(getResources().getColor(
						R.color.headerColor));
				title.setPadding(10, 10, 10, 10);
				title.setGravity(Gravity.CENTER);
				title.setTextColor(Color.WHITE);
				title.setTextSize(20);
				dialogBuilder.setCustomTitle(title);

				dialogBuilder.setMessage(R.string.cat_exists);
				dialogBuilder.setPositiveButton("Ok", null);
				final AlertDialog dialog = dialogBuilder.show();

				// The dialog's button and message views only exist after show(), which is why they
				// are looked up here rather than on the builder.
				Button okButton = dialog
						.findViewById(android.R.id.button1);
				// Removing the transformation method shows "Ok" exactly as given instead of with
				// the theme's button text transform.
				okButton.setTransformationMethod(null);

				TextView message = dialog
						.findViewById(android.R.id.message);
				message.setGravity(Gravity.CENTER);

				dialog.show();
			} else {
				AppState.getInstance().updateCategoryName(categoryId, newName);
				finish();
			}
		} else {
			binding.editCategoryName.setText("");
			AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(
					this);
			TextView title = new TextView(this);

			title.setText(R.string.kHeadInstruction);
			title.setBackgroundColor(getResources().getColor(
					R.color.headerColor));
			title.setPadding(10, 10, 10, 10);
			title.setGravity(Gravity.CENTER);
			title.setTextColor(Color.WHITE);
			title.setTextSize(20);
			dialogBuilder.setCustomTitle(title);

			dialogBuilder.setMessage(R.string.kContentEditCat);
			dialogBuilder.setPositiveButton("Ok", null);
			final AlertDialog dialog = dialogBuilder.show();

			Button okButton = dialog
					.findViewById(android.R.id.button1);
			okButton.setTransformationMethod(null);

			TextView message = dialog
					.findViewById(android.R.id.message);
			message.setGravity(Gravity.CENTER);

			dialog.show();
		}

	}

	@Override
	protected void onPause() {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// Uses the name field's window token to dismiss the keyboard forced open in onCreate.
		imm.hideSoftInputFromWindow(binding.editCategoryName.getWindowToken(), 0);
		super.onPause();
	}

	@Override
	protected void onStart() {
		// AppHelper failures are only printed, so super.onStart() always runs.
		try {

			AppHelper.getInstance(this).onStart(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onStart();
	}

	@Override
	protected void onStop() {
		try {

			AppHelper.getInstance(this).onStop(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onStop();
	}

}
