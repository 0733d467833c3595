/*
 * Static helpers for an Android translator app. They check connectivity and installed packages,
 * add a press effect with analytics to buttons, open store pages, route in-app purchases, show
 * rating dialogs and send a feedback email. The store helpers start a store-specific URI only
 * after checking that some activity resolves it. Two static fields in ParseCustomReceiver,
 * flowType and otherApp, carry a pending push flow. After a store link, a declined purchase, a
 * rating choice or an email, a non-empty flowType hands control to parseFlowMainActivity. That
 * method either finishes the current Activity or starts TranslatorActivity and sets flowType to
 * "101". The dialog handlers cast cont to Activity, so callers pass an Activity there.
 */
package com.quavilio.communicator.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.PorterDuff;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.speech.RecognizerIntent;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.parse.PushService;
import com.quavilio.communicator.GlobalApplication;
import com.quavilio.communicator.ParseCustomReceiver;
import com.quavilio.communicator.R;
import com.quavilio.communicator.TranslatorActivity;
import com.quavilio.communicator.inapp.AmazonInapp;
import com.quavilio.communicator.inapp.GoogleInappPurchase;
import com.quavilio.communicator.inapp.PaypalInappActivity;

import java.util.List;

/**
 * Has no instance state: every member is static, and each method works on the Context passed to
 * it.
 */
public class Utility {
	
	/**
	 * Log tag used by log(); every message also gets a fixed bracketed prefix.
	 */
	static final String TAG = "Translator";

	/**
	 * Writes at debug level, so release log filters that drop debug output hide these lines.
	 */
	public static void log(String str) {
		Log.d(TAG, "[TranslateActivity] " + str);
	}
	
	/**
	 * Only the mobile and Wi-Fi network types are checked, so a device online through another type
	 * returns false.
	 */
	public static boolean checkConnction(Context context) {
	    boolean connected = true;
	    try {
	        // Mobile counts as online while still connecting, but Wi-Fi only once connected. If
	        // any call here throws, including a missing network type on the device, the method
	        // returns true.
	        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	        if (     connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED || connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTING ||
	                  connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED) {
	            connected = true;
	        } else {
	            connected = false;
	        }
	    }
	    catch (Exception e){ }
	  
	    return connected;
	}
	
	/**
	 * Installs a touch listener that tints the view while it is held and sends one analytics event
	 * per press.
	 */
	public static void buttonEffect(View button){
	    button.setOnTouchListener(new View.OnTouchListener() {

	        public boolean onTouch(View v, MotionEvent event) {
	            switch (event.getAction()) {
	                case MotionEvent.ACTION_DOWN: {
	                	
	                	// The view is cast to Button to read its label for the event, so the view
	                	// must be a Button or a subclass, or the press throws.
	                	EasyTracker easyTracker = EasyTracker.getInstance(v.getContext());
	        			easyTracker.send(MapBuilder
							.createEvent("ui_action",
									"button_press",
									"Button "
									+ ((Button) v)
									.getText(),
									null)
							.build());
	        			
	                	      		
	                    // The tint goes on the background drawable, so the view needs a
	                    // background. Only ACTION_DOWN adds it; ACTION_UP or ACTION_CANCEL removes it.
	                    v.getBackground().setColorFilter(0x726E6DFF, PorterDuff.Mode.SRC_ATOP);
	                    v.invalidate();
	                    break;
	                }
	                case MotionEvent.ACTION_CANCEL:
	                case MotionEvent.ACTION_UP: {
	                    v.getBackground().clearColorFilter();
	                    v.invalidate();
	                    break;
	                }
	            }
	            // Returning false leaves the event unconsumed, so the view's own touch handling
	            // and click listener still run after the tint.
	            return false;
	        }
	    });
	}
	
	 /**
	  * Only the lookup's success matters; the GET_ACTIVITIES flag adds activity data to a result
	  * that is thrown away.
	  */
	 public static boolean isAppInstalled(String packageName, Context cont) {
	        PackageManager pm = cont.getPackageManager();
	        boolean installed = false;
	        try {
	           pm.getPackageInfo(packageName,PackageManager.GET_ACTIVITIES);
	           installed = true;
	        } catch (PackageManager.NameNotFoundException e) {
	           installed = false;
	        }
	        return installed;
	  }
	 
	 /**
	  * Same lookup with no extra flags; an unknown package prints its stack trace and leaves value
	  * false.
	  */
	 public static boolean isAppPresent(String appName, Context cont) {
			PackageInfo mApk = null;
			PackageManager mPm;
			boolean value = false;
			mPm = cont.getPackageManager();
			try {
				mApk = mPm.getPackageInfo(appName, 0);
				if (!mApk.equals(null) && !mApk.equals("")) {
					value = true;
				} else
					value = false;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			return value;

		}
	 
	 public static void linkAmazonAppStoreClient(Context cont, String packageName) {
		  
		 Uri uri = Uri.parse("amzn://apps/android?p=" + packageName);
	      Intent intent = new Intent(Intent.ACTION_VIEW,uri);
	      List<ResolveInfo> pkgAppsList = cont.getPackageManager().queryIntentActivities(intent, 0);
	        if ( pkgAppsList.size() > 0) {
	           
	           intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	           cont.startActivity(intent);  
	        }
	        
	        // The pending flow continues whether or not any store app opened the link.
	        if (!ParseCustomReceiver.flowType.equals(""))
            {
           	 
           	 Utility.parseFlowMainActivity(cont);
            }
	    }
	 
	 public static void linkGoogleAppStoreClient(Context cont, String packageName) {
		 
		 Uri webUri = Uri.parse("market://details?id=" + packageName);
	      Intent intent = new Intent(Intent.ACTION_VIEW,webUri);
	      List<ResolveInfo> pkgAppsList = cont.getPackageManager().queryIntentActivities(intent, 0);
	        if ( pkgAppsList.size() > 0) {
	           
	           intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	           cont.startActivity(intent);  
	        }
	        
	        if (!ParseCustomReceiver.flowType.equals(""))
            {
           	 
           	 Utility.parseFlowMainActivity(cont);
            }
	    }
	 
	 /**
	  * Falls back to the public web page for the package, which a browser can usually resolve when
	  * no store client is installed.
	  */
	 public static void linkGoogleAppStoreClientWeb(Context cont, String packageName) {
		 
		 Uri webUri = Uri.parse("https://play.google.com/store/apps/details?id=" + packageName);
	      Intent intent = new Intent(Intent.ACTION_VIEW,webUri);
	      List<ResolveInfo> pkgAppsList = cont.getPackageManager().queryIntentActivities(intent, 0);
	        if ( pkgAppsList.size() > 0) {
	           
	           intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	           cont.startActivity(intent); 
	        }
	        
	        if (!ParseCustomReceiver.flowType.equals(""))
            {
           	 
           	 Utility.parseFlowMainActivity(cont);
            }
	    }
	 
	 public static void linkSamsungAppStoreClient(Context cont, String packageName) {
		  
		 Uri uri = Uri.parse("samsungapps://ProductDetail/" + packageName);
	      Intent intent = new Intent(Intent.ACTION_VIEW,uri);
	      List<ResolveInfo> pkgAppsList = cont.getPackageManager().queryIntentActivities(intent, 0);
	        if ( pkgAppsList.size() > 0) {
	           
	           intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	           cont.startActivity(intent);   
	           
	        }
	        
	        if (!ParseCustomReceiver.flowType.equals(""))
            {
           	 
           	 Utility.parseFlowMainActivity(cont);
            }
	    }
	 
	  /**
	   * Detects the Samsung store client by resolving a product URI for this app's own package;
	   * any matching activity counts.
	   */
	  public static boolean isSamsungAppStoreClientPresent(Context cont)
	    {
	    	 Uri uri = Uri.parse("samsungapps://ProductDetail/" + cont.getPackageName());
	           Intent intent = new Intent(Intent.ACTION_VIEW,uri);
	           List<ResolveInfo> pkgAppsList = cont.getPackageManager().queryIntentActivities(intent, 0);
	           if ( pkgAppsList.size() > 0) {
	        	   return true;
	           }
	           return false;
	    }
	 
	 /**
	  * Same probe with the Amazon URI scheme and this app's package name.
	  */
	 public static boolean isAmazonAppStoreClientPresent(Context cont)
	    {
	           Uri uri = Uri.parse("amzn://apps/android?p=" + cont.getPackageName());
	           Intent intent = new Intent(Intent.ACTION_VIEW,uri);
	           List<ResolveInfo> pkgAppsList = cont.getPackageManager().queryIntentActivities(intent, 0);
	           if ( pkgAppsList.size() > 0) {
	        	   return true;
	           }
	           return false;
	  }
	 
	  public static boolean isGoogleAppStoreClientPresent(Context cont)
	    {
	           Uri uri = Uri.parse("market://details?id=" + cont.getPackageName());
	           Intent intent = new Intent(Intent.ACTION_VIEW,uri);
	           List<ResolveInfo> pkgAppsList = cont.getPackageManager().queryIntentActivities(intent, 0);
	           if ( pkgAppsList.size() > 0) {
	        	   return true;
	           }
	           return false;
	    }
	  
	  /**
	   * Extras play no part in intent resolution, so only the recognize-speech action decides
	   * whether a recognizer activity exists.
	   */
	  public static boolean isVoiceRecoginationSupported(Context cont)
	    {
		    Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
			intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
			intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Speech recognition");
			
	           List<ResolveInfo> pkgAppsList = cont.getPackageManager().queryIntentActivities(intent, 0);
	           if ( pkgAppsList.size() > 0) {
	        	   return true;
	           }
	           return false;
	    }
	  
	   /**
	    * storetype must be non-null, because equals is called on it.
	    */
	   public static void inAppPurchase(final Context cont, final String storetype)
	    {
		   // Incremented before any routing, so every call counts, including ones the user then
		   // declines.
		   ++GlobalApplication.PREF_TIMES_INAPP_CALLED;
		   
		   EasyTracker easyTracker = EasyTracker.getInstance(cont);
		   
			easyTracker.send(MapBuilder
					.createEvent("ui_action",
							"button_press",
							"Inapp Purchase is called",
							null)
							.build());
		   
	    	// With an Amazon client and the "amazon" store type, the Amazon purchase screen opens
	    	// at once and no dialog is shown.
	    	if (isAmazonAppStoreClientPresent(cont) && storetype.equals("amazon"))
	          {
	    	      Intent myAppLinkToMarket = new Intent(cont, AmazonInapp.class);
						cont.startActivity(myAppLinkToMarket);
	          }

	          else
	          {

	      AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(cont);


	      alertDialogBuilder.setTitle(cont.getString(R.string.purchase_title));


	      alertDialogBuilder
	          .setMessage(cont.getString(R.string.purchase_msg))
	          .setCancelable(false)
	          .setPositiveButton(cont.getString(R.string.purchase_positive),new DialogInterface.OnClickListener() {
	              // Checks run in order: samsung goes to PayPal, amazon to Amazon, google to
	              // Google Play, then any Amazon client, then PayPal. For example, "google" with
	              // no Play Store client but with an Amazon client ends in AmazonInapp.
	              public void onClick(DialogInterface dialog,int id) {

	                if (storetype.equals("samsung") && isSamsungAppStoreClientPresent(cont))
	                {
	                   Intent myAppLinkToMarket = new Intent(cont, PaypalInappActivity.class);
		              cont.startActivity(myAppLinkToMarket);
	                }

	                else if (storetype.equals("amazon") && isAmazonAppStoreClientPresent(cont))
	                {
	                	Intent myAppLinkToMarket = new Intent(cont, AmazonInapp.class);
		                myAppLinkToMarket.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						cont.startActivity(myAppLinkToMarket);
	                }

	                else if (storetype.equals("google") && isGoogleAppStoreClientPresent(cont))
	                {
	                	Intent myAppLinkToMarket = new Intent(cont, GoogleInappPurchase.class);
		                myAppLinkToMarket.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						cont.startActivity(myAppLinkToMarket);
	                }

	                else if (isAmazonAppStoreClientPresent(cont))
	                {
	                	Intent myAppLinkToMarket = new Intent(cont, AmazonInapp.class);
		                cont.startActivity(myAppLinkToMarket);
	                }

	                else
	                {
	                    Intent myAppLinkToMarket = new Intent(cont, PaypalInappActivity.class);
		            	  cont.startActivity(myAppLinkToMarket);
	                }
	              }
	            })
	          .setNegativeButton(cont.getString(R.string.purchase_negative),new DialogInterface.OnClickListener() {
	              // Declining makes no purchase and only continues a pending push flow.
	              public void onClick(DialogInterface dialog,int id) {
	                   
	            	  
	                   if (!ParseCustomReceiver.flowType.equals(""))
	                   {
	                  	 
	                  	 Utility.parseFlowMainActivity(cont);
	                   }
	                   
	              }
	            });

	         AlertDialog alertDialog = alertDialogBuilder.create();


	          alertDialog.show();

	      
	          }
	    }
	   
	   /**
	    * Shows a non-cancelable prompt with like, dislike and later buttons; cont must be an
	    * Activity because the handlers cast it.
	    */
	   public static void ratingDailog(final Context cont)
	   {
		   EasyTracker.getInstance(cont);
		   
		    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(cont);


		      alertDialogBuilder.setTitle(cont.getString(R.string.dailog_rate_title));

		      alertDialogBuilder
		          .setMessage(cont.getString(R.string.dailog_rate_msg))
		          .setCancelable(false)
		          .setPositiveButton(cont.getString(R.string.dailog_rate_like),new DialogInterface.OnClickListener() {
		              public void onClick(DialogInterface dialog,int id) {

		                  // Opens the store page for the build's store type. appLinkage may itself
		                  // continue the pending flow through the link methods, which marks it "101".
		                  Utility.appLinkage(cont, TranslatorActivity.storeType, cont.getPackageName());
		                  // Subscribes the device to a push channel named after the choice, with
		                  // the current Activity class as the channel's target.
		                  PushService.subscribe(cont,"Rate_Like", ((Activity)cont).getClass());
		        		  
		                  GlobalApplication.mIsRated = 1;

		                  dialog.cancel();
		                  
		                  // If appLinkage reached a link method, that method has already continued
		                  // the flow and set "101". This check then stops TranslatorActivity from
		                  // starting a second time. With the "opera" type or no store client,
		                  // flowType keeps its value and the flow continues here.
		                  if (!ParseCustomReceiver.flowType.equals("") && !ParseCustomReceiver.flowType.equals("101"))
		                  {
		                 	 
		                 	 Utility.parseFlowMainActivity(cont);
		                  }
		              }
		            })

		          .setNegativeButton(cont.getString(R.string.dailog_rate_donot),new DialogInterface.OnClickListener() {
		              public void onClick(DialogInterface dialog,int id) {
		            	  
		            	  // The dislike path sends no separate continuation, because emailIntent
		            	  // continues the pending flow itself at its end.
		            	  PushService.subscribe(cont,"Rate_Not_Like", ((Activity)cont).getClass());

		            	  dialog.cancel();

		             	  GlobalApplication.mIsRated = 1;
		             	  GlobalApplication.updateAppStatus(cont);
		             	   
		             	 Utility.emailIntent(cont);

		          		 
		               }
		            });
		          
		          alertDialogBuilder
		          .setNeutralButton(cont.getString(R.string.dailog_rate_later),new DialogInterface.OnClickListener() {
		              public void onClick(DialogInterface dialog,int id) {
		            	  
		            	  dialog.cancel();

		             	  // Later sets mIsRated back to 0 and does not call updateAppStatus.
		             	  GlobalApplication.mIsRated = 0;
		             	  
		             	  
		             	 if (!ParseCustomReceiver.flowType.equals(""))
		                 {
		                	 
		                	 Utility.parseFlowMainActivity(cont);
		                 }

		               }
		            });

		        AlertDialog alertDialog = alertDialogBuilder.create();

		        alertDialog.show();
	   }
	   
	   /**
	    * Continues a pending push flow in one of two ways, chosen by ParseCustomReceiver.otherApp.
	    */
	   public static void parseFlowMainActivity(Context cont)
	   {
		   // When the flow came from another app, the current Activity is closed and the flag is
		   // cleared, so the next call takes the other branch.
		   if (ParseCustomReceiver.otherApp) {
			   
				((Activity) cont).finish();
				ParseCustomReceiver.otherApp = false;
		    }
	   		else {
		        		        
		        
		        Intent installIntent = new Intent(cont,TranslatorActivity.class);
		        
		        cont.startActivity(installIntent);
		        
		        // flowType is "101" after the app is reopened. Most callers only test for
		        // non-empty, so they still continue on later calls; only ratingDailog's like
		        // button skips "101".
		        ParseCustomReceiver.flowType = "101"; 		        
	       }
	       
	   }
	   
	   
	   /**
	    * Offers the same three choices as ratingDailog, but every button saves status through
	    * updateAppStatus. The like and later buttons do not continue a pending flow themselves,
	    * though appLinkage still may.
	    */
	   public static void ratingDailogAfterPurchase(final Context cont)
	   {
		   
		   AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(cont);


		      alertDialogBuilder.setTitle(cont.getString(R.string.dailog_rate_title));

		      alertDialogBuilder
		          .setMessage(cont.getString(R.string.dailog_rate_msg))
		          .setCancelable(false)
		          .setPositiveButton(cont.getString(R.string.dailog_rate_like),new DialogInterface.OnClickListener() {
		              public void onClick(DialogInterface dialog,int id) {
        			  
		        		
		                  Utility.appLinkage(cont, TranslatorActivity.storeType, cont.getPackageName());

		                  PushService.subscribe(cont,"Rate_Like", ((Activity)cont).getClass());
		        		  
		                  GlobalApplication.mIsRated = 1;

		                  dialog.cancel();
		                  
		             	  GlobalApplication.updateAppStatus(cont);

		          		 
		              }
		            })

		          .setNegativeButton(cont.getString(R.string.dailog_rate_donot),new DialogInterface.OnClickListener() {
		              public void onClick(DialogInterface dialog,int id) {
		            	  
		            	  
		            	  PushService.subscribe(cont,"Rate_Not_Like", ((Activity)cont).getClass());

		            	  dialog.cancel();

		             	  GlobalApplication.mIsRated = 1;
		             	  
		             	  GlobalApplication.updateAppStatus(cont);
		             	   
		             	 Utility.emailIntent(cont);

		          		 
		               }
		            });
		          
		          alertDialogBuilder
		          .setNeutralButton(cont.getString(R.string.dailog_rate_later),new DialogInterface.OnClickListener() {
		              public void onClick(DialogInterface dialog,int id) {
		            	  
		            	  dialog.cancel();

		             	  GlobalApplication.mIsRated = 0;
		             	  GlobalApplication.updateAppStatus(cont);
		             	  	 		          		 
		               }
		            });

		        AlertDialog alertDialog = alertDialogBuilder.create();

		        alertDialog.show();
	   }
	   
	   /**
	    * storetype must be non-null. A named store opens only its own client and does nothing when
	    * that client is missing.
	    */
	   public static void appLinkage(Context context, String storetype, String packageName)
	 {
		   if (storetype.equals("samsung"))
		   {
		      if (Utility.isSamsungAppStoreClientPresent(context))
		      {
		    	  Utility.linkSamsungAppStoreClient(context, packageName);
		      }		         
		   }
		   else if (storetype.equals("amazon"))
		   {
		      if (Utility.isAmazonAppStoreClientPresent(context))
		      {
		    	  Utility.linkAmazonAppStoreClient(context, packageName);
		      }		         
		   }
		   else if (storetype.equals("google"))
		   {
		      if (Utility.isGoogleAppStoreClientPresent(context))
		      {
		    	  Utility.linkGoogleAppStoreClient(context, packageName);
		      }		         
		   }
		   else if (storetype.equals("opera"))
		   {
			   // no store link for this store type
		   }
		   else
		   {
			      if (Utility.isGoogleAppStoreClientPresent(context))
			      {
			    	  Utility.linkGoogleAppStoreClient(context, packageName);
			      }
			      else if (Utility.isSamsungAppStoreClientPresent(context))
			      {
			    	  Utility.linkSamsungAppStoreClient(context, packageName);
			      }
			      else if (Utility.isAmazonAppStoreClientPresent(context))
			      {
			    	  Utility.linkAmazonAppStoreClient(context, packageName);
			      }
			      else
			      {
			    	  Utility.linkGoogleAppStoreClientWeb(context, packageName);
			      }			         
		   }
		   
	 }
	   
	   /**
	    * cont must be an Activity: it is finished at the end, after TranslatorActivity is started
	    * with the "Payment" extra set to true, which shows the rating prompt there.
	    */
	   public static void purchaseFlow(Context cont)
		{
			// Shows a confirmation toast, then saves the purchased flag through updateAppStatus
			// before leaving the screen.
			Toast.makeText(cont, cont.getString(R.string.paypal_purchase_done), 100).show();
			GlobalApplication.mIsPurchased = 1;

			GlobalApplication.updateAppStatus(cont);

			GlobalApplication.mIsPurchased = 1;

			GlobalApplication.updateAppStatus(cont);

			Intent intent = new Intent(cont, TranslatorActivity.class);
			// CLEAR_TOP removes any activities above an existing TranslatorActivity in the task,
			// so the user returns to that instance rather than stacking a new one on top.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);						
			intent.putExtra("Payment", true);
			cont.startActivity(intent);
			
			((Activity)cont).finish();
		}
	   
	   /**
	    * cont must be an Activity when a pushed flow for another app continues, because
	    * parseFlowMainActivity then finishes it.
	    */
	   public static void emailIntent(Context cont)
	   {
		   	// The subject is the app's own name unless the flow was pushed for another app; then
		   	// ParseCustomReceiver.appName is used.
		   	String recipient = "feedback@mailbox.example";
		   	String appname = "Translator";
		   	if (ParseCustomReceiver.otherApp) {
		   		appname = ParseCustomReceiver.appName;
		   	}
	
		   	// Any exception while building or starting the chooser shows the error toast instead
		   	// of the confirmation toast.
		   	try {

				// Create the intent
				Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
				
				// Set the MIME type to text
				emailIntent.setType("plain/text");
				
				// Add the recipient
				emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { recipient });

				// Add the subject
				emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, appname);

				// Add the message
				emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "");

				// A chooser lets the user pick the mail app each time; the body is sent empty.
				cont.startActivity(Intent.createChooser(emailIntent,
						cont.getString(R.string.emailsend)));
				
				Toast.makeText(cont, cont.getString(R.string.email1), Toast.LENGTH_LONG).show();

			} catch (Exception exception) {

			    Toast.makeText(cont, cont.getString(R.string.emailerror), Toast.LENGTH_LONG).show();				    
			    exception.printStackTrace();

			}
		   	
		    // The pending flow continues whether sending succeeded or failed.
		    if (!ParseCustomReceiver.flowType.equals(""))
		    {
		   	 Utility.parseFlowMainActivity(cont);
		    }
	   }
	
}
