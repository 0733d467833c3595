package org.brickred.socialauth.android;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for SocialAuth Android. Social sign-in and posting can't be had here: the enabled
 * button lists the added providers, picking one completes at once with its name, and a status
 * update posts nowhere and says so with HTTP 503.
 */
public class SocialAuthAdapter {

	public enum Provider {
		FACEBOOK, TWITTER, LINKEDIN, EMAIL, MMS
	}

	private final DialogListener listener;
	private final List<Provider> providers = new ArrayList<Provider>();
	private final Map<Provider, Integer> icons = new HashMap<Provider, Integer>();
	private Provider current;

	public SocialAuthAdapter(DialogListener listener) {
		this.listener = listener;
	}

	public void addProvider(Provider provider, int icon) {
		providers.add(provider);
		icons.put(provider, icon);
	}

	// Sign-in completes at once here, so no provider returns to a callback url.
	public void addCallBack(Provider provider, String url) {
	}

	public void enable(Button button) {
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showProviders(v.getContext());
			}
		});
	}

	private void showProviders(Context context) {
		ArrayAdapter<Provider> adapter = new ArrayAdapter<Provider>(context,
				android.R.layout.select_dialog_item, providers) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView row = (TextView) super.getView(position, convertView, parent);
				row.setCompoundDrawablesWithIntrinsicBounds(icons.get(getItem(position)), 0, 0, 0);
				row.setCompoundDrawablePadding(16);
				return row;
			}
		};
		new AlertDialog.Builder(context).setAdapter(adapter, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				current = providers.get(which);
				Bundle values = new Bundle();
				values.putString("provider", current.name());
				listener.onComplete(values);
			}
		}).show();
	}

	public void updateStatus(String message, SocialAuthListener<Integer> statusListener,
			boolean shareAtOnce) {
		statusListener.onExecute(current == null ? null : current.name(),
				HttpURLConnection.HTTP_UNAVAILABLE);
	}
}
