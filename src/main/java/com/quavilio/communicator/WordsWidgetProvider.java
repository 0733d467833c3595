/*
 * Builds the widget's layout and routes its update and delete broadcasts. onUpdate inflates the
 * speak layout for each id and points butSettings at a PendingIntent for VoiceReco. onReceive
 * sends a delete with a valid id to onDeleted. An update without URI_SCHEME first builds a per-id
 * update PendingIntent for each id. An update carrying the scheme, as VoiceReco sends after
 * saving, goes straight to the base class, which calls onUpdate. All other actions also go to the
 * base class.
 */
package com.quavilio.communicator;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.RemoteViews;

/**
 * Home screen widget whose settings button opens VoiceReco.
 */
public class WordsWidgetProvider extends AppWidgetProvider {

	private static final String LOG_TAG = "WordsWidgetProvider";

	// The URI scheme used in the data of the widget update intents.
	public static final String URI_SCHEME = "images_widget";

	 
	
	@Override
	public void onEnabled(Context context) {
	 
		Log.i(LOG_TAG, "onEnabled()");
		super.onEnabled(context);
	}

	
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		Log.d(LOG_TAG, "onUpdate(): ");
		for (int i = 0; i < appWidgetIds.length; i++) {
			int appWidgetId = appWidgetIds[i];
			
			RemoteViews view= new RemoteViews( context.getPackageName(), R.layout.speak); 
		    Intent settingsIntent = new Intent(context, VoiceReco.class);  
		    // Request code 0 and an identical intent for every id give all widgets one shared
		    // PendingIntent. It carries no widget id, so VoiceReco opened this way gets no extras
		    // and sets no widget result.
		    PendingIntent newPending = PendingIntent.getActivity(context, 0,  settingsIntent, PendingIntent.FLAG_UPDATE_CURRENT); 
		    view.setOnClickPendingIntent(R.id.butSettings, newPending); 
		    appWidgetManager.updateAppWidget(appWidgetId, view);
			
		}
	}
 
	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		Log.d(LOG_TAG, "onDelete()");
		
		for (int id : appWidgetIds) {
			
			Intent updateWidgetIntent = new Intent();
			updateWidgetIntent
					.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
			updateWidgetIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
					id);
			// The id in the data URI makes each intent distinct under Intent.filterEquals, so each
			// widget gets its own PendingIntent rather than sharing one.
			updateWidgetIntent.setData(Uri.withAppendedPath(
					Uri.parse(WordsWidgetProvider.URI_SCHEME + "://widget/id/"),
					String.valueOf(id)));

			PendingIntent.getBroadcast(context, 0,
					updateWidgetIntent, PendingIntent.FLAG_UPDATE_CURRENT);

			Log.d(LOG_TAG, "Removing preference for id " + id);
		}

		super.onDeleted(context, appWidgetIds);
	}
	
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		Log.d(LOG_TAG, "OnReceive:Action: " + action);

		if (AppWidgetManager.ACTION_APPWIDGET_DELETED.equals(action)) {
			// A delete without an id yields INVALID_APPWIDGET_ID and is ignored.
			final int appWidgetId = intent.getExtras().getInt(
					AppWidgetManager.EXTRA_APPWIDGET_ID,
					AppWidgetManager.INVALID_APPWIDGET_ID);
			if (appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
				this.onDeleted(context, new int[] { appWidgetId });
			}
		} else if (AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(action)) {
			// Only handle updates that do not carry our own URI scheme
			if (!URI_SCHEME.equals(intent.getScheme())) {
				final int[] appWidgetIds = intent.getExtras().getIntArray(
						AppWidgetManager.EXTRA_APPWIDGET_IDS);
				for (int appWidgetId : appWidgetIds) {
					Log.i(LOG_TAG, "Starting recurring alarm for id "
							+ appWidgetId);

					Intent updateWidgetIntent = new Intent();
					updateWidgetIntent
							.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
					updateWidgetIntent.putExtra(
							AppWidgetManager.EXTRA_APPWIDGET_IDS,
							new int[] { appWidgetId });
					// Because this per-id intent carries the scheme, it takes the base-class path
					// when received rather than this loop.
					updateWidgetIntent.setData(Uri.withAppendedPath(Uri
							.parse(WordsWidgetProvider.URI_SCHEME + "://widget/id/"),
							String.valueOf(appWidgetId)));

					PendingIntent.getBroadcast(context,
							0, updateWidgetIntent,
							PendingIntent.FLAG_UPDATE_CURRENT);

				}
			}
			super.onReceive(context, intent);
		} else {
			super.onReceive(context, intent);
		}
	}
}
