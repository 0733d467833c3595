/*
 * Lets the user pick a source and a target language and two on/off options, saves them, and
 * refreshes a home-screen widget when opened to configure one. onCreate shows the dialog straight
 * away. The spinner and checkbox listeners write the choices into instance fields. The Save
 * handler reads those fields and stores them through savePreferences into the file returned by
 * getPrefs. It then sets the activity result for the widget id and broadcasts an update to
 * WordsWidgetProvider. The fields carry state between the listeners and Save, and the language
 * arrays must be filled before the dialog is shown.
 */
package com.quavilio.communicator;

import android.app.Activity;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Spinner;

import com.quavilio.communicator.translation.LangList;

import java.util.ArrayList;

public class VoiceReco extends Activity {
				/**
				 * Preference keys: from and to hold language short names, from1 and to1 the
				 * matching positions in LangList.Language.values(), and chk1 and chk2 the checkbox
				 * flags as 1 or 0.
				 */
				private static final String INPUT="input";
				private static final String OUTPUT="output";
				private static final String FROM ="from";
				private static final String TO = "to";
				private static final String FROM1 ="from1";
				private static final String TO1 = "to1";
				private static final String Chk1="chk1";
				private static final String Chk2="chk2";
			    static final String TAG = "Translator";
			    private static final int VOICE_RECOGNITION_REQUEST_CODE = 1234;
			    private ArrayAdapter<String> fromlangadapter;
			    private ArrayAdapter<String> tolangadapter;
			    private ArrayList<String> lang;
			    LangList.Language[] languages2;
			    /**
			     * Default positions into languages2, used for the initial spinner selection and by
			     * Save if the user never changes them; each must be less than the number of
			     * languages, or indexing languages2 throws.
			     */
			    int fromSelectedLanguage =9;
			    int toSelectedLanguage =10;
			    CheckBox    autoTrans, autoListen;
			    /**
			     * 1 means checked and 0 unchecked; both start at 1 and are not loaded from the
			     * saved preferences anywhere in this class.
			     */
			    int autotranscheck=1,autolistencheck=1;
			    private int appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
            
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
            showlanguageDailog();
    }
    

	public void showlanguageDailog(){
		final Dialog dialog = new Dialog(this);
			 
			dialog.setContentView(R.layout.langdailog);
			dialog.setTitle(getString(R.string.dailog_Language_setting));
			dialog.setCancelable(true);
			 
			final Spinner fromlangSpin = (Spinner) dialog.findViewById(R.id.Spinner01);
			final Spinner tolangSpin   = (Spinner) dialog.findViewById(R.id.Spinner02);
			final Button  butSave      = (Button) dialog.findViewById(R.id.butSpeech);
			final Button  butCancel    = (Button) dialog.findViewById(R.id.butTranslate);
			   autoTrans    = (CheckBox) dialog.findViewById(R.id.checkBox1);
			   autoListen    = (CheckBox) dialog.findViewById(R.id.checkBox2); 
			   
			   // The checkboxes start from the current flag values, and their listeners then keep
			   // the flags in step.
			   if(autotranscheck==1)
			   autoTrans.setChecked(true);
			   else
			   autoTrans.setChecked(false);
			   
			   if(autolistencheck==1)
				autoListen.setChecked(true);
				   else
				autoListen.setChecked(false);
			   
			autoTrans.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						if (autoTrans.isChecked() ){
                            autotranscheck=1;
							}
							else {
								autotranscheck=0;
							}
						
					}
				});
			
			
			autoListen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (autoListen.isChecked() ){
						  autolistencheck = 1;
						}
						else {
							  autolistencheck = 0;
						}
					
				}
			});
			butSave.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v) {
					SharedPreferences prefs = getPrefs(getApplication());
					SharedPreferences.Editor editor = prefs.edit();
					// Positions come from the spinner listeners; languages2 is filled before the
					// dialog is shown, so it is set by the time Save can be pressed.
					LangList.Language lang1 = languages2[fromSelectedLanguage];
				    LangList.Language lang2 = languages2[toSelectedLanguage];
					
					String fromlang = lang1.getShortName();
					String tolang = lang2.getShortName();
					
	            	// Input and output are saved as empty strings, replacing any earlier values
	            	// under those keys.
	            	String input="";
	            	String output="";				
	            	
					savePreferences(editor,fromlang,tolang,input,output,autotranscheck,autolistencheck,fromSelectedLanguage,toSelectedLanguage); 
					Bundle extras = getIntent().getExtras();
			        if (extras != null)
			        { 
			            // With extras but no widget id, appWidgetId stays invalid, and the
			            // cancelled result set here is the one returned.
			            appWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID,
			                    AppWidgetManager.INVALID_APPWIDGET_ID);
			            Intent cancelResultValue = new Intent();
		                cancelResultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
		                setResult(RESULT_CANCELED, cancelResultValue);
		                  
		            }else{
		            	finish();
		            }
					
					
					 // A valid widget id replaces the cancelled result with RESULT_OK for that id, and the
					 // widget is sent its update.
					 if( appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID )
		                {
		                    Intent resultValue = new Intent();
		                    resultValue.putExtra( AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId );
		                    setResult(RESULT_OK, resultValue);
		                    Intent updateWidgetIntent = new Intent();
		                    updateWidgetIntent.setAction( AppWidgetManager.ACTION_APPWIDGET_UPDATE );
		                   
		                    updateWidgetIntent.putExtra( AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] { appWidgetId } );
		                    updateWidgetIntent.setData( Uri.withAppendedPath( Uri.parse( WordsWidgetProvider.URI_SCHEME + "://widget/id/" ), String.valueOf( appWidgetId ) ) );
		            
		                    sendBroadcast( updateWidgetIntent.setClass( getApplicationContext(), WordsWidgetProvider.class ) );
		            }
					 dialog.dismiss();
					 finish();
					
				}
			});
			
			butCancel.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v) {
					// Cancel only hides the dialog; nothing is saved and the activity is not
					// finished.
					dialog.hide();
				}
			});
			    // Long names are added in enum order, so a spinner position is also the index into
			    // languages2 that Save reads.
			    lang = new ArrayList<String>();
	    	 
			   languages2 = LangList.Language.values();
	    	 for (int i=0; i< languages2.length ;i++){
	    		 LangList.Language lang2 = languages2[i];
	    		 lang.add(lang2.getLongName());
	    	 }
	    	 
	        fromlangadapter = new ArrayAdapter<String>(getBaseContext(),
	                android.R.layout.simple_spinner_dropdown_item, lang);
	        
	        fromlangSpin.setAdapter(fromlangadapter);
	        // The selection is set before the listener is attached; the field already holds this
	        // position, so the two agree either way.
	        fromlangSpin.setSelection(fromSelectedLanguage);
	        
	        fromlangSpin.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
	            public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {
	            	fromSelectedLanguage =  position;
	            }
	            public void onNothingSelected(AdapterView<?> parent) {
	            }
	        });
	        
	        tolangadapter = new ArrayAdapter<String>(getBaseContext(),
	                android.R.layout.simple_spinner_dropdown_item, lang);
	        
	        // The target spinner shows the same list, so its positions also index languages2.
	        tolangSpin.setAdapter(fromlangadapter);
	        
	        tolangSpin.setSelection(toSelectedLanguage);
	        
	        tolangSpin.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
	            public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {
	            	toSelectedLanguage =  position;
	            }
	            public void onNothingSelected(AdapterView<?> parent) {
	            }
	        });
	        
	        dialog.show();
	}
    
    
    
 /**
  * Writes every key plus secondLaunch set to 2, then commits synchronously, so the values are
  * stored when this returns.
  */
 static void savePreferences(SharedPreferences.Editor editor, String from, String to,String in,String out,int checktrans,int checklisten,int from1,int to1) {
      
     	editor.putString(FROM, from);
        editor.putString(TO, to);
        editor.putString(INPUT, in);
        editor.putString(OUTPUT, out);
        editor.putInt(FROM1, from1);
        editor.putInt(TO1, to1);
        editor.putInt(Chk1, checktrans);
        editor.putInt(Chk2, checklisten);
       
		editor.putInt("secondLaunch", 2);
        editor.commit();

    }
    
    /**
     * All keys live in one private preferences file named by TAG.
     */
    static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
    }
}
