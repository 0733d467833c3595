/*
 * Lets the user share the current translation through a social-sharing library. socialshare builds
 * a new SocialAuthAdapter with five providers and attaches it to the given button. When the user
 * signs in to a provider, ResponseListener opens an editable dialog prefilled with the translated
 * text. On OK it posts that text through the adapter, and MessageListener reports the result. For
 * the EMAIL and MMS providers it also starts the matching Android intent. socialshare must run
 * before any sign-in, because the dialog's OK handler reads the adapter field it sets.
 */
package com.quavilio.communicator.social;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.quavilio.communicator.R;
import com.quavilio.communicator.TranslatorActivity;

import java.util.List;

import org.brickred.socialauth.Photo;
import org.brickred.socialauth.Profile;
import org.brickred.socialauth.android.DialogListener;
import org.brickred.socialauth.android.SocialAuthAdapter;
import org.brickred.socialauth.android.SocialAuthError;
import org.brickred.socialauth.android.SocialAuthListener;

public class SocialMedia {

	/**
	 * Replaced on each socialshare call, and read by the OK handler only when the user clicks, so
	 * a post always goes through the most recent adapter.
	 */
	SocialAuthAdapter adapter;
	Button update;
	EditText edit;
	Profile profileMap;
	List<Photo> photosList;

	EditText etOutput;
	Context context;

	/**
	 * etOutput is read each time a dialog or intent is built, so shares carry its text at that
	 * moment, not at construction.
	 */
	public SocialMedia(Context context, EditText etOutput) {
		this.context = context;
		this.etOutput = etOutput;
	}

	/**
	 * enable(share) hands the button to the adapter, so pressing it starts provider choice and
	 * sign-in, and every outcome is delivered to a fresh ResponseListener.
	 */
	public void socialshare(String languageName, final Button share) {
		// Initiating sociallibs library
		adapter = new SocialAuthAdapter(new ResponseListener());
		adapter.addProvider(SocialAuthAdapter.Provider.FACEBOOK, R.drawable.facebook);
		adapter.addProvider(SocialAuthAdapter.Provider.TWITTER, R.drawable.twitter);
		adapter.addProvider(SocialAuthAdapter.Provider.LINKEDIN, R.drawable.linkedin);
		adapter.addProvider(SocialAuthAdapter.Provider.EMAIL, R.drawable.email);
		adapter.addProvider(SocialAuthAdapter.Provider.MMS, R.drawable.mms);
		// Registers the address the library uses as the callback for the TWITTER provider's
		// sign-in.
		adapter.addCallBack(
				SocialAuthAdapter.Provider.TWITTER,
				"https://play.google.com/store/apps/details?id=com.quavilio.communicator");
		adapter.enable(share);
	}

	private final class ResponseListener implements DialogListener {
		@SuppressLint("NewApi")
		@Override
		public void onComplete(Bundle values) {
			// Read from TranslatorActivity at completion time, so the name reflects the current
			// activity state rather than anything passed to socialshare.
			String languageName = TranslatorActivity.languageName;
			Log.d("ShareButton", "Authentication Successful");

			// Get name of provider after authentication
			final String providerName = values.getString("provider");
			Log.d("ShareButton", "Provider Name = " + providerName);
			Toast.makeText(context,
					providerName
							+ context
									.getString(R.string.t_sharing_connected),
					Toast.LENGTH_LONG).show();

			// dialog

			AlertDialog.Builder builder = new AlertDialog.Builder(context);

			builder.setTitle(context.getString(R.string.sharing_title));

			// input edittext
			final EditText input = new EditText(context);

			input.setInputType(InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS);
			input.setLines(4);
			
			builder.setView(input);

			// Prefill is the language name, a space, the post resource string, then the output
			// text; for example "French " + post string + "Bonjour".
			input.setText(languageName + " "
					+ context.getString(R.string.dailog_sharing_post)
					+ etOutput.getText().toString());

			// button
			builder.setPositiveButton(context.getString(R.string.butOk),
					new DialogInterface.OnClickListener() {

						@SuppressLint("NewApi")
						@Override
						public void onClick(DialogInterface dialog, int which) {

							// Runs for every provider, EMAIL and MMS included, and sends the
							// user's edited dialog text; the result arrives asynchronously at
							// MessageListener.
							adapter.updateStatus(input.getText().toString(),
									new MessageListener(), false);

							if (providerName.equalsIgnoreCase("EMAIL")) {

								// The mailto URI has an empty address, so the user picks the
								// recipient; the subject is the language name plus the post
								// string, and the body is the raw output text, not the edited
								// dialog text.
								Intent emailIntent = new Intent(
										Intent.ACTION_SENDTO,
										Uri.fromParts("mailto", "", null));

								emailIntent.putExtra(Intent.EXTRA_SUBJECT, languageName
										+ " "
										+ context
												.getString(R.string.dailog_sharing_post));
								emailIntent.putExtra(Intent.EXTRA_TEXT,
										etOutput.getText().toString());

								context.startActivity(Intent.createChooser(emailIntent,
										"Test"));
							}
							if (providerName.equalsIgnoreCase("MMS")) {

								Intent sendIntent = new Intent(Intent.ACTION_VIEW);

								// The sms: URI targets TranslatorActivity.strPhoneNumber, and the
								// body is rebuilt from the current output text, ignoring edits
								// made in the dialog.
								sendIntent
										.setData(Uri
												.parse("sms:"
														+ TranslatorActivity.strPhoneNumber));
								sendIntent.putExtra("sms_body",
										languageName
												+ " "
												+ context
														.getString(R.string.dailog_sharing_post)
												+ etOutput.getText().toString());

								context.startActivity(sendIntent);
							}

						}
					});

			// Cancel closes the dialog without posting or starting any intent.
			builder.setNegativeButton(context.getString(R.string.butCancel),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
						}
					});
			builder.show();

		}

		@Override
		public void onError(SocialAuthError error) {
			// Sign-in failures, cancels and back presses are only logged, so the user sees no
			// message.
			Log.d("ShareButton", "Authentication Error: " + error.getMessage());
		}

		@Override
		public void onCancel() {
			Log.d("ShareButton", "Authentication Cancelled");
		}

		@Override
		public void onBack() {
			Log.d("Share-Button", "Dialog Closed by pressing Back Key");
		}

	}

	// To get status of message after authentication
	private final class MessageListener implements SocialAuthListener<Integer> {
		
		/**
		 * Sends an analytics event labelled with the provider name before the toast; concatenating
		 * with "" turns a null provider into the text "null".
		 */
		@Override
		public void onExecute(String provider, Integer status) {

			EasyTracker easyTracker = EasyTracker.getInstance(context);
			easyTracker.send(MapBuilder.createEvent("ui_action",
					"button_press", provider + "", null).build());
			
			// 200, 201 and 204 are HTTP success statuses; any other status, for example 403, gives
			// the failure toast.
			if (status.intValue() == 200 || status.intValue() == 201
					|| status.intValue() == 204)
				Toast.makeText(context,
						"Message posted on " + context.getString(R.string.t_sharing_posted),
						Toast.LENGTH_LONG).show();
			else
				Toast.makeText(context,
						"Message not posted on " + context.getString(R.string.t_sharing_posted),
						Toast.LENGTH_LONG).show();
		}

		@Override
		public void onError(SocialAuthError error) {
			// A posting error shows the same toast as a non-success status.
			Toast.makeText(context,
					"Message not posted on " + context.getString(R.string.t_sharing_posted),
					Toast.LENGTH_LONG).show();
		}
	}

}
