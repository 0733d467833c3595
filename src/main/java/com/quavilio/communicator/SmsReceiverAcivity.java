/*
 * Forwards text to TranslatorActivity for translation. A share (ACTION_SEND with a MIME type) is
 * passed on at once with an empty number, and this activity then finishes. Any other launch reads
 * the "translate" and "number" extras and first asks the user in a dialog, forwarding both on
 * confirm and finishing on cancel. onStart and onStop report the activity to EasyTracker.
 */
package com.quavilio.communicator;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.google.analytics.tracking.android.EasyTracker;

public class SmsReceiverAcivity extends Activity{
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final Intent intent = getIntent();
	    final String action = intent.getAction();
	        // A send intent whose type is null falls through to the dialog branch, which reads the
	        // "translate" extra instead of EXTRA_TEXT.
	        if (Intent.ACTION_SEND.equals(action) && intent.getType() != null) {
	        	String msg=intent.getStringExtra(Intent.EXTRA_TEXT);
	        	Intent translatorIntent = new Intent(getApplicationContext(), TranslatorActivity.class);
		   		// The activity is started from the application context, which needs
		   		// FLAG_ACTIVITY_NEW_TASK to launch an activity.
		   		translatorIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		   		translatorIntent.putExtra("translate", msg);
		   		translatorIntent.putExtra("number", "");
		    	startActivity(translatorIntent);
		    	finish();
	        } else {
	        
	        final String message=getIntent().getStringExtra("translate");
	        final String number=getIntent().getStringExtra("number");
	       
	        AlertDialog.Builder dailog = new AlertDialog.Builder(this);
    		dailog.setTitle(getString(R.string.dailog_sms_title));
    		dailog.setMessage(getString(R.string.dailog_sms_message));
		    dailog.setPositiveButton(getString(R.string.dailog_sms_translate),new DialogInterface.OnClickListener() 
    		{
    			public void onClick(DialogInterface dialog, int whichButton) {
    				Intent intent = new Intent(getApplicationContext(), TranslatorActivity.class);
    		   		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    		   		intent.putExtra("translate", message);
    		   		intent.putExtra("number", number);
    		    	// Confirming does not call finish(); only the cancel button closes this
    		    	// activity.
    		    	startActivity(intent);
    			}
    		}); 
    		dailog.setNegativeButton(getString(R.string.butCancel),new DialogInterface.OnClickListener() 
    		{
    			public void onClick(DialogInterface dialog, int whichButton) {
    				finish();
    			}
    		});
    		dailog.show();
	        }
	}
	 @Override
	  public void onStart() {
	    super.onStart();
	    EasyTracker.getInstance(this).activityStart(this);
	  }
	 
	  @Override
	  public void onStop() {
	    super.onStop();
	    EasyTracker.getInstance(this).activityStop(this);
	  }	
	
}
