/*
 * Main translator screen. onCreate loads the language pair, the three toggles and first-run state
 * from the "Translator" preferences, wires every button, and builds a shared static TextToSpeech
 * engine; it calls setTexttoSpeechLanguage last, which swaps that engine for one bound to the
 * target language. Translations go through maybeTranslate, which checks connectivity and empty
 * input, then doTranslate, which hands the text to Translation and enforces the free translation
 * limit. When not purchased, Amazon ads load five seconds after start, and AdMob is the fallback
 * when the bottom Amazon ad fails. onPause and onDestroy write the same state back through
 * savePreferences, and onCreate reads it on the next start.
 */
package com.quavilio.communicator;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.speech.tts.TextToSpeech.OnInitListener;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdLayout;
import com.amazon.device.ads.AdListener;
import com.amazon.device.ads.AdProperties;
import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.AdTargetingOptions;
import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.google.analytics.tracking.android.EasyTracker;
import com.quavilio.communicator.social.SocialMedia;
import com.quavilio.communicator.translation.LangList;
import com.quavilio.communicator.translation.LangList.Language;
import com.quavilio.communicator.translation.Translation;
import com.quavilio.communicator.utils.Utility;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The enum order of LangList.Language is the shared index space: the spinner positions,
 * fromSelectedLanguage, toSelectedLanguage and the FROM1/TO1 preferences all hold ordinals into
 * languages2.
 */
public class TranslatorActivity extends Activity
{

    /**
     * Passed to AdRegistration.setAppKey in onCreate; an exception there is only logged, and the
     * delayed ad load still runs.
     */
    private static final String APP_KEY = "YOUR_AMAZON_APP_KEY"; //Replace this with your app key
    //This is the tag for LogCat log statements
    private static final String LOG_TAG = "SimpleAdSample";
    /**
     * Tag for the TextToSpeech log lines; ad events use LOG_TAG instead.
     */
    static final String TAG = "Translator";
    /**
     * Static, so the static textToSpeech method can read the translated text; each onCreate
     * reassigns it to the current layout's output box.
     */
    public static EditText etOutput;
    /**
     * Preference keys; Chk1-Chk3 hold the 0/1 toggles, FROM1/TO1 the ordinal indices, and
     * FROM/TO/INPUT/OUTPUT the short names and box texts, all written together by savePreferences.
     */
    private static final String Chk1 = "chk1";
    private static final String Chk2 = "chk2";
    private static final String Chk3 = "chk3";
    private static final String FROM1 = "from1";
    private static final String TO1 = "to1";
    private static final String FROM = "from";
    private static final String TO = "to";
    private static final String INPUT = "input";
    private static final String OUTPUT = "output";
    /**
     * Handed to Utility.inAppPurchase from both the purchase button and doTranslate; nothing in
     * this class assigns it, so it stays empty unless set elsewhere.
     */
    public static String storeType = "";
    /**
     * The three toggles use 1 for on and 0 for off, default to 1 when no preference exists, and
     * are static, so they outlive a single activity instance within the process.
     */
    static int autotranscheck = 1;
    public static int autolistencheck = 1;
    public static int autoSMSTranscheck = 1;
    /**
     * Long name of the target language; onCreate and the target spinner listener keep it equal to
     * languages2[toSelectedLanguage].
     */
    public static String languageName;
    /**
     * One engine for the whole process: onCreate, setTexttoSpeechLanguage and onActivityResult
     * each shut the current one down before assigning a new one.
     */
    private static TextToSpeech mTts;
    private static final String DEFAULT_FROM = LangList.Language.ENGLISH.getShortName
            ();
    private static final String DEFAULT_TO = LangList
            .Language.GERMAN.getShortName();
    /**
     * Filled from the "number" extra and used as the recipient of the sms: URI; an intent without
     * the extra leaves the previous value in place because the field is static.
     */
    public static String strPhoneNumber = "";
    static String Client_Id = "";
    static String Client_Secret = "";
    /**
     * Long names in enum order, so a spinner position equals the matching ordinal in languages2.
     */
    private ArrayList<String> lang;
    CheckBox autoListen;
    CheckBox autoSMSTrans;
    CheckBox autoTrans;
    Button cancelBut;
    Dialog dialog;
    EditText etInput;
    Spinner fromSpin;
    private ArrayAdapter<String> fromlangadapter;
    Button langBut;
    LangList.Language[] languages2;
    Button applyBut;
    Button revereseBut;
    Button share;
    Button historyBut;
    Button speakBut;
    TextView status;
    private ArrayAdapter<String> tolangadapter;
    Button translateBut;
    /**
     * Request code for the TTS data check; it differs from VOICE_RECOGNITION_REQUEST_CODE so
     * onActivityResult can tell the two results apart.
     */
    private int MY_DATA_CHECK_CODE = 0;
    /**
     * Created during activity construction on the main thread, so runnables posted here run on the
     * UI thread; googleAdmob relies on this to call loadAd.
     */
    private Handler mHandler = new Handler();
    /**
     * Starting indices, overwritten in onCreate by the saved FROM1/TO1 values, which fall back to
     * these same numbers.
     */
    int fromSelectedLanguage = 8;
    int toSelectedLanguage = 11;
    /**
     * maybeTranslate checks this flag together with non-empty input before translating.
     */
    private boolean mDoTranslate = true;
    String widgetText = "";
    Spinner toSpin;
    private static final int VOICE_RECOGNITION_REQUEST_CODE = 1234;
    Button textTospeechBut;
    /**
     * Counts calls to googleAdmob; the Amazon failure listener loads AdMob only while it is 0 and
     * otherwise just shows the AdMob views again.
     */
    int googleAdmobIntializationCheck = 0;

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState)
    {
        // requestWindowFeature must come before setContentView, because Android rejects window
        // features requested after content is added.
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.main);
        GlobalApplication.updateAppUsage(this);
        // The purchase button opens the in-app purchase flow for storeType; in purchased mode it
        // is made INVISIBLE below, which keeps its layout space.
        Button purchaseButton = (Button) findViewById(R.id.purchase_but);
        purchaseButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                Utility.inAppPurchase(TranslatorActivity.this, storeType);
            }
        });
        try
        {
            // A true "Payment" extra shows the post-purchase rating dialog; any exception here is
            // swallowed so startup continues.
            boolean isPurchase = getIntent().getBooleanExtra("Payment", false);
            if (isPurchase)
            {
                Utility.ratingDailogAfterPurchase(TranslatorActivity.this);
            }
        } catch (Exception e)
        {
        }
        // Free mode: the rating prompt appears only when usage days exceed the limit, the app is
        // unrated, the translation count is still under the limit and flowType is not "101", after
        // which flowType is cleared.
        if (GlobalApplication.mIsPurchased == 0)
        {
            if (GlobalApplication.daysCount > GlobalApplication.APP_RATE_LIMIT && GlobalApplication.mIsRated == 0 && GlobalApplication.transCount < GlobalApplication.TRANSLATIONL_COUNT_LIMIT
                    && !(ParseCustomReceiver.flowType.equals("101")))
            {
                Utility.ratingDailog(TranslatorActivity.this);
                ParseCustomReceiver.flowType = "";
            }
            int countAd = GlobalApplication.PREF_TIMES_INAPP_CALLED;
            AdRegistration.registerApp(this);
            try
            {
                AdRegistration.setAppKey(APP_KEY);
            } catch (Exception e1)
            {
                Log.e(LOG_TAG, "Exception thrown: " + e1.toString());
            }
            // The TimerTask runs on the Timer's background thread after 5000 ms, which is why
            // amazonad moves its view work onto the UI thread.
            final TimerTask task = new TimerTask()
            {
                @Override
                public void run()
                {
                    amazonad();
                }
            };
            Timer timer = new Timer();
            timer.schedule(task, 5000);
        } else
        {
            findViewById(R.id.admobAdViewTop).setVisibility(View.GONE);
            findViewById(R.id.admobAdViewBottom).setVisibility(View.GONE);
            findViewById(R.id.amazonAdViewTop).setVisibility(View.GONE);
            findViewById(R.id.amazonAdViewBottom).setVisibility(View.GONE);
            purchaseButton.setVisibility(View.INVISIBLE);
        }
        GlobalApplication.checkParseLogic(TranslatorActivity.this);
        Translation.setapipassword();
        // Builds the long-name list in enum order; showlanguageDailog rebuilds the same list each
        // time it opens.
        lang = new ArrayList<String>();
        languages2 = LangList.Language.values();
        for (int i = 0; i < languages2.length; i++)
        {
            LangList.Language language1 = languages2[i];
            lang.add(language1.getLongName());
        }
        // Same file and mode as getPrefs, so values written by savePreferences are the ones read
        // here.
        SharedPreferences settings = this.getSharedPreferences("Translator", MODE_PRIVATE);
        fromSelectedLanguage = settings.getInt(FROM1, 8);
        toSelectedLanguage = settings.getInt(TO1, 11);
        autotranscheck = settings.getInt(Chk1, 1);
        autolistencheck = settings.getInt(Chk2, 1);
        autoSMSTranscheck = settings.getInt(Chk3, 1);
        // "secondLaunch" stays 0 until savePreferences first writes 2, so the language dialog
        // opens by itself only until a pause or destroy has saved state once.
        int launchtimes = settings.getInt("secondLaunch", 0);
        GlobalApplication.PREF_TIMES_INAPP_CALLED = settings.getInt("INAPP_CALLED", 1);
        // The stored target index must lie within languages2; an index beyond the enum's size
        // would throw here.
        languageName = languages2[toSelectedLanguage].getLongName();
        if (launchtimes == 0)
        {
            // The dialog can open before etInput and etOutput are looked up; its reverse button
            // reads them only when clicked, by which point onCreate has assigned them.
            showlanguageDailog();
        }
        etInput = (EditText) findViewById(R.id.etInput);
        etOutput = (EditText) findViewById(R.id.etOutput);
        status = (TextView) findViewById(R.id.TextView01);
        speakBut = (Button) findViewById(R.id.butSpeech);
        translateBut = (Button) findViewById(R.id.butTranslate);
        textTospeechBut = (Button) findViewById(R.id.butListen);
        langBut = (Button) findViewById(R.id.butSettings);
        historyBut = (Button) findViewById(R.id.butSharing);
        try
        {
            // Check to see if a recognition activity is present
            if (!Utility.isVoiceRecoginationSupported(this))
            {
                speakBut.setVisibility(View.GONE);
                TextView t = (TextView) findViewById(R.id.textView1);
                t.setVisibility(View.GONE);
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        share = (Button) findViewById(R.id.butSocial);
        // SocialMedia receives the output box and the target long name as they stand at this point
        // in onCreate.
        SocialMedia socialMedia = new SocialMedia(TranslatorActivity.this, etOutput);
        socialMedia.socialshare(languageName, share);
        Button butClearTop = (Button) findViewById(R.id.butClearTop);
        butClearTop.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                etInput.setText("");
            }
        });
        Button butClearBottom = (Button) findViewById(R.id.butClearBottom);
        butClearBottom.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                etOutput.setText("");
            }
        });
        Utility.buttonEffect(butClearTop);
        Utility.buttonEffect(butClearBottom);
        Utility.buttonEffect(share);
        Utility.buttonEffect(langBut);
        Utility.buttonEffect(historyBut);
        Utility.buttonEffect(translateBut);
        Utility.buttonEffect(speakBut);
        Utility.buttonEffect(textTospeechBut);
        // This engine speaks in the device locale, or in US English when that locale has no data
        // or is unsupported; setTexttoSpeechLanguage at the end of onCreate shuts it down and
        // replaces it. An engine of an earlier launch is shut down here.
        if (mTts != null) mTts.shutdown();
        mTts = new TextToSpeech(TranslatorActivity.this,
                new OnInitListener()
                {
                    @Override
                    public void onInit(int status)
                    {
                        // On success the device locale is tried first and US English is the
                        // fallback; on failure the data-check activity starts, and its result
                        // returns to onActivityResult under MY_DATA_CHECK_CODE.
                        if (status == TextToSpeech.SUCCESS)
                        {
                            // mTts is read when the callback runs, not when this engine was built,
                            // so by then it can already refer to the engine created by
                            // setTexttoSpeechLanguage.
                            int result = mTts.setLanguage(Locale.getDefault());
                            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED)
                            {
                                mTts.setLanguage(Locale.US);
                                Log.e(TAG, "Language is not available.");
                            }
                        } else
                        {
                            // Initialization failed.
                            Intent checkIntent = new Intent();
                            checkIntent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
                            startActivityForResult(checkIntent, MY_DATA_CHECK_CODE);
                            Log.e(TAG, "Could not initialize TextToSpeech.");
                        }
                    }
                });
        etInput.setOnKeyListener(new View.OnKeyListener()
        {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event)
            {
                // Returning false leaves every key to the EditText's default handling.
                return false;
            }
        });

        // translate on any editor action
        etInput.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                // Editor actions call doTranslate directly, skipping maybeTranslate's connectivity
                // and empty-input checks, and return true to consume the action.
                doTranslate();
                return true;
            }
        });
        translateBut.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                maybeTranslate();
            }

        });

        langBut.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {


                showlanguageDailog();

            }
        });


        textTospeechBut.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                try
                {
                    // Any exception from speaking, for example an engine that is not ready, is
                    // turned into the empty-text toast.
                    textToSpeech();


                } catch (Exception e)
                {
                    Toast.makeText(getApplicationContext(), getString(R.string.t_textEmpty_eror), 100).show();
                }

            }


        });


        speakBut.setOnClickListener(
                new View.OnClickListener()
                {
                    public void onClick(View v)
                    {
                        startVoiceRecognitionActivity();
                    }

                });
        historyBut.setOnClickListener(
                new View.OnClickListener()
                {
                    public void onClick(View v)
                    {
                        // The button looked up as butSharing opens HistoryActivity.
                        Intent i = new Intent(TranslatorActivity.this, HistoryActivity.class);

                        startActivity(i);
                    }

                });

        try
        {
            // A "translate" extra fills the input and translates at once. Without it the input is
            // empty, and nothing is translated.
            widgetText = getIntent().getStringExtra("translate");
            etInput.setText(widgetText);
            if (widgetText != null) maybeTranslate();
        } catch (Exception e)
        {
            e.getMessage();
        }
        try
        {
            // Only a non-null "number" extra replaces strPhoneNumber; an exception resets it to
            // empty.
            String PhoneNumber = getIntent().getStringExtra("number");
            if (PhoneNumber != null)
            {
                strPhoneNumber = PhoneNumber;
            }
        } catch (Exception e)
        {
            strPhoneNumber = "";
            e.getMessage();
        }
        // Must run after the engine above exists, because setTexttoSpeechLanguage shuts down the
        // current mTts before replacing it.
        setTexttoSpeechLanguage();

    }


    /**
     * Static, and it depends on onCreate having set mTts and etOutput; QUEUE_FLUSH drops anything
     * still queued so only the current output is spoken.
     */
    public static void textToSpeech()
    {
        mTts.speak(etOutput.getText().toString(), TextToSpeech.QUEUE_FLUSH, null);
    }


    // Show sharing dialog (SMS or e-mail)
    public void showshareDailog()
    {
        // The message is prefixed with the target long name and the sharing string, followed by
        // the output text; for example, "German " + post string + translation.
        Language to = languages2[toSelectedLanguage];
        final String t = to.getLongName();
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.message);
        dialog.setTitle(getString(R.string.dailog_sharing));
        dialog.setCancelable(true);
        Button smstBut = (Button) dialog.findViewById(R.id.butSettings);
        Button emailBut = (Button) dialog.findViewById(R.id.button2);
        smstBut.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                try
                {
                    Intent sendIntent = new Intent(Intent.ACTION_VIEW);
                    // An empty strPhoneNumber gives the URI "sms:", so the messaging app opens
                    // with no recipient filled in.
                    sendIntent.setData(Uri.parse("sms:" + strPhoneNumber));
                    sendIntent.putExtra("sms_body", t + " " + getString(R.string.dailog_sharing_post)
                            + etOutput.getText().toString());
                    startActivity(sendIntent);
                    dialog.hide();
                } catch (Exception e)
                {
                    Toast.makeText(TranslatorActivity.this, getString(R.string.t_sms_error), Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
            }
        });

        emailBut.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                try
                {
                    Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                    emailIntent.setType("plain/text");
                    // A single empty address leaves the recipient for the user to choose in the
                    // mail app.
                    emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{""});
                    emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, t + " " + getString(R.string.dailog_sharing_post));
                    emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, etOutput.getText().toString());
                    // The chooser lets the user pick any app that accepts ACTION_SEND.
                    startActivity(Intent.createChooser(emailIntent, "Send mail..."));
                    dialog.hide();
                } catch (Exception e)
                {
                    Toast.makeText(TranslatorActivity.this, getString(R.string.t_email_error), Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
            }

        });


        dialog.show();
    }

    public void showlanguageDailog()
    {

        // Each opening builds a new dialog and reassigns the spinner, button and checkbox fields,
        // so those fields always refer to the most recently opened dialog.
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.langdailog);
        dialog.setTitle(getString(R.string.dailog_Language_setting));
        dialog.setCancelable(true);
        fromSpin = (Spinner) dialog.findViewById(R.id.Spinner01);
        toSpin = (Spinner) dialog.findViewById(R.id.Spinner02);
        applyBut = (Button) dialog.findViewById(R.id.butSpeech);
        cancelBut = (Button) dialog.findViewById(R.id.butTranslate);
        revereseBut = (Button) dialog.findViewById(R.id.butReverse);
        autoTrans = (CheckBox) dialog.findViewById(R.id.checkBox1);
        autoListen = (CheckBox) dialog.findViewById(R.id.checkBox2);
        autoSMSTrans = (CheckBox) dialog.findViewById(R.id.checkBox3);
        // The checkboxes start from the static flags, and the SMS receiver component is enabled or
        // disabled to match autoSMSTranscheck here. Ticking the box later only changes the flag,
        // so the receiver follows on the next opening of this dialog.
        if (autotranscheck == 1)
        {
            autoTrans.setChecked(true);
        } else
        {
            autoTrans.setChecked(false);
        }
        if (autolistencheck == 1)
        {
            autoListen.setChecked(true);
        } else
        {
            autoListen.setChecked(false);
        }
        if (autoSMSTranscheck == 1)
        {
            autoSMSTrans.setChecked(true);
            enableSmsReceiver(true);
        } else
        {
            autoSMSTrans.setChecked(false);
            enableSmsReceiver(false);

        }

        // Each toggle writes its static flag at once; Cancel does not undo it, and the value
        // reaches preferences only in onPause or onDestroy.
        autoTrans.setOnCheckedChangeListener(new OnCheckedChangeListener()
        {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                if (autoTrans.isChecked())
                {
                    autotranscheck = 1;
                } else
                {
                    autotranscheck = 0;
                }
            }
        });
        autoListen.setOnCheckedChangeListener(new OnCheckedChangeListener()
        {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                if (autoListen.isChecked())
                {
                    autolistencheck = 1;
                } else
                {
                    autolistencheck = 0;
                }
            }
        });
        autoSMSTrans.setOnCheckedChangeListener(new OnCheckedChangeListener()
        {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                if (autoSMSTrans.isChecked())
                {
                    autoSMSTranscheck = 1;
                } else
                {
                    autoSMSTranscheck = 0;
                }
            }
        });
        applyBut.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Rebuilds the engine for the chosen target, then translates if the network is up
                // and the input is non-empty, so Apply both changes the voice and refreshes the
                // output.
                setTexttoSpeechLanguage();

                maybeTranslate();
                dialog.dismiss();
            }

        });
        cancelBut.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Cancel only closes the dialog; indices and flags already changed by the spinner
                // and checkbox listeners stay changed.
                dialog.dismiss();

            }
        });
        revereseBut.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                // The old source index is copied first because fromSelectedLanguage is updated by
                // the spinner listener. For example, from 8 and to 11 become from 11 and to 8, and
                // the two text boxes swap contents.
                int temp_fromSelectedLanguage = fromSelectedLanguage;
                fromSpin.setSelection(toSelectedLanguage);
                toSpin.setSelection(temp_fromSelectedLanguage);

                String temp = etInput.getText().toString();
                etInput.setText(etOutput.getText().toString());
                etOutput.setText(temp);
            }

        });
        lang = new ArrayList<String>();
        languages2 = LangList.Language.values();
        for (int i = 0; i < languages2.length; i++)
        {
            LangList.Language language1 = languages2[i];
            lang.add(language1.getLongName());
        }
        fromlangadapter = new ArrayAdapter<String>(getBaseContext(), android.R.layout.simple_spinner_dropdown_item, lang);
        fromSpin.setAdapter(fromlangadapter);
        // Selecting before the listener is attached is harmless, because the spinner still reports
        // its current position on layout, and that writes back the same index.
        fromSpin.setSelection(fromSelectedLanguage);
        fromSpin.setOnItemSelectedListener(new OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                // Stores the spinner position directly as the source ordinal, which works because
                // the adapter list follows enum order.
                fromSelectedLanguage = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0)
            {
            }
        });

        tolangadapter = new ArrayAdapter<String>(getBaseContext(), android.R.layout.simple_spinner_dropdown_item, lang);
        toSpin.setAdapter(fromlangadapter);
        toSpin.setSelection(toSelectedLanguage);
        toSpin.setOnItemSelectedListener(new OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                // Keeps languageName in step with the new target index.
                toSelectedLanguage = position;
                Language to = languages2[toSelectedLanguage];
                languageName = to.getLongName();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {
            }
        });
        dialog.show();
    }


    private void maybeTranslate()
    {
        // With no connection, only a toast appears and nothing is translated.
        if (!Utility.checkConnction(getApplicationContext()))
        {
            Toast.makeText(getApplicationContext(), getString(R.string.t_network_error),
                    1000).show();
        } else
        {
            if (mDoTranslate && !TextUtils.isEmpty(etInput.getText().toString()))
            {
                // The old result is cleared before doTranslate starts so a stale translation is
                // not left beside the new request.
                etOutput.setText(""); // Clear old output box
                doTranslate();

            }
        }


    }

    @Override
    public void onPause()
    {
        // State is saved on every pause, so the language pair, texts and toggles survive even if
        // the process is killed afterwards.
        super.onPause();
        // get the current instance of the preferences
        SharedPreferences.Editor edit = getPrefs(this).edit();
        LangList.Language from = languages2[fromSelectedLanguage];
        LangList.Language to = languages2[toSelectedLanguage];
        String f = from.getShortName();
        String t = to.getShortName();
        String input = etInput.getText().toString();
        String output = etOutput.getText().toString();
        savePreferences(edit, f, t, input, output, autotranscheck, autolistencheck, autoSMSTranscheck, fromSelectedLanguage
                , toSelectedLanguage);
        GlobalApplication.updateAppUsage(this);
    }

    // Write save the given state to preference editor
    static void savePreferences(SharedPreferences.Editor edit, String from, String to, String input, String output, int checktrans, int checklisten, int checkSMSTrans, int from1, int to1)
    {
        // Writes all keys in one editor; "secondLaunch" = 2 stops the first-run dialog, and
        // commit() writes synchronously before returning.
        Utility.log("Saving preferences " + from + " " + to + " " + input + " " + output);
        edit.putString(FROM, from);
        edit.putString(TO, to);
        edit.putString(INPUT, input);
        edit.putString(OUTPUT, output);
        edit.putInt(FROM1, from1);
        edit.putInt(TO1, to1);
        edit.putInt(Chk1, checktrans);
        edit.putInt(Chk2, checklisten);
        edit.putInt(Chk3, checkSMSTrans);
        edit.putInt("secondLaunch", 2);
        edit.putInt("INAPP_CALLED", GlobalApplication.PREF_TIMES_INAPP_CALLED);
        edit.commit();
    }

    static SharedPreferences getPrefs(Context context)
    {
        // Same "Translator" file that onCreate reads directly.
        return context.getSharedPreferences("Translator", MODE_PRIVATE);
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        Utility.log("onstop");
        // Ends the analytics session that onStart opened with activityStart.
        EasyTracker.getInstance(TranslatorActivity.this).activityStop(TranslatorActivity.this);
        GlobalApplication.updateAppStatus(this);
        GlobalApplication.updateAppUsage(this);
    }

    @Override
    protected void onDestroy()
    {
        // Repeats the onPause save so the latest indices and texts are stored even if the activity
        // is destroyed without another pause.
        super.onDestroy();
        SharedPreferences.Editor edit = getPrefs(this).edit();
        LangList.Language from = languages2[fromSelectedLanguage];
        LangList.Language to = languages2[toSelectedLanguage];
        String f = from.getShortName();
        String t = to.getShortName();
        String input = etInput.getText().toString();
        String output = etOutput.getText().toString();
        savePreferences(edit, f, t, input, output, autotranscheck, autolistencheck, autoSMSTranscheck, fromSelectedLanguage
                , toSelectedLanguage);
        GlobalApplication.updateAppStatus(this);
        GlobalApplication.updateAppUsage(this);

    }

    // Translate the input text, or offer the purchase once the free limit is reached
    private void doTranslate()
    {
        try
        {
            // Purchased users translate without limit. In free mode, a count below the limit
            // translates and then increments the in-memory counter. With limit L and count L-1,
            // one more translation runs and the count reaches L, so the next call opens the
            // purchase flow.
            if (GlobalApplication.mIsPurchased == 1)
            {
                LangList.Language from = languages2[fromSelectedLanguage];
                LangList.Language to = languages2[toSelectedLanguage];
                Translation trans = new Translation();
                trans.translate(this, from, to, etInput.getText().toString());
            } else
            {
                if (GlobalApplication.transCount < GlobalApplication.TRANSLATIONL_COUNT_LIMIT)
                {
                    LangList.Language from = languages2[fromSelectedLanguage];
                    LangList.Language to = languages2[toSelectedLanguage];
                    Translation trans = new Translation();
                    trans.translate(this, from, to, etInput.getText().toString());
                    // Runs only after translate returns; if translate throws, the count stays
                    // unchanged and the error toast appears.
                    GlobalApplication.transCount++;
                } else
                {
                    Utility.inAppPurchase(TranslatorActivity.this, storeType);
                }
            }
        } catch (Exception e)
        {
            Toast.makeText(getApplicationContext(), getString(R.string.t_translation_error2), 100).show();
        }

    }


    // Voice recognition stuff
    private void startVoiceRecognitionActivity()
    {
        try
        {
            Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            // Free-form model, and the result comes back to onActivityResult under request code
            // 1234; a missing recognizer activity raises an exception that becomes a toast.
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Speech recognition");
            startActivityForResult(intent, VOICE_RECOGNITION_REQUEST_CODE);
        } catch (Exception e)
        {
            Toast.makeText(getApplicationContext(), getString(R.string.t_VoiceRecognition_error), 200).show();
            e.printStackTrace();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (requestCode == VOICE_RECOGNITION_REQUEST_CODE && resultCode == RESULT_OK)
        {
            etInput.setText("");
            etOutput.setText("");
            // Use the first match the recognizer returned
            ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            // The input was just cleared, so the result gets a leading space; for example, the
            // match "hello" gives " hello".
            etInput.setText(etInput.getText() + " " + matches.get(0));

            // autolistencheck is only ever 0 or 1, so together these two checks translate exactly
            // when autotranscheck is 1.
            if (autotranscheck == 1 && autolistencheck == 1)
            {
                maybeTranslate();
            }
            if (autotranscheck == 1 && autolistencheck == 0)
            {
                maybeTranslate();
            }
        }
        if (requestCode == MY_DATA_CHECK_CODE)
        {
            // When voice data passes the check, a new engine on the device locale replaces the
            // current one; otherwise the TTS data installer is launched.
            if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS)
            {
                mTts.shutdown();
                mTts = new TextToSpeech(this,
                        new OnInitListener()
                        {
                            @Override
                            public void onInit(int status)
                            {
                                if (status == TextToSpeech.SUCCESS)
                                {
                                    int result = mTts.setLanguage(Locale.getDefault());
                                    if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED)
                                    {
                                        Log.e(TAG, "Language is not available.");
                                    }
                                } else
                                {
                                    Log.e(TAG, "Could not initialize TextToSpeech.");
                                }
                            }
                        });
            } else
            {
                Intent installIntent = new Intent();
                installIntent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
                startActivity(installIntent);
            }
        }
        // The superclass is called after both request codes are handled.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        // The menu is cleared and rebuilt each time it is shown so the item is never duplicated;
        // id 1 is the one onOptionsItemSelected handles.
        menu.clear();
        menu.add(Menu.NONE, 1, Menu.NONE, "Language Settings");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Handle item selection
        switch (item.getItemId())
        {
            case 1:
                showlanguageDailog();
                break;
        }
        // Returns true for every item, including ids other than 1.
        return true;
    }

    public void setTexttoSpeechLanguage()
    {
        // Both Chinese variants map to Locale.CHINESE, and listed languages use built-in
        // constants; any other target builds a Locale from its short name, which serves as the
        // language code.
        Language to = languages2[toSelectedLanguage];
        final Locale locale;
        if (to.equals(Language.CHINESE_SIMPLIFIED))
        {
            locale = Locale.CHINESE;
        } else if (to.equals(Language.CHINESE_TRADITIONAl))
        {
            locale = Locale.CHINESE;
        } else if (to.equals(Language.ENGLISH))
        {
            locale = Locale.ENGLISH;
        } else if (to.equals(Language.FRENCH))
        {
            locale = Locale.FRENCH;
        } else if (to.equals(Language.GERMAN))
        {
            locale = Locale.GERMAN;
        } else if (to.equals(Language.ITALIAN))
        {
            locale = Locale.ITALIAN;
        } else if (to.equals(Language.JAPANESE))
        {
            locale = Locale.JAPANESE;
        } else if (to.equals(Language.KOREAN))
        {
            locale = Locale.KOREAN;
        } else
        {
            locale = new Locale(to.getShortName());
        }
        // Each call shuts down the shared static mTts and replaces it with a new engine bound to the
        // current target language; onCreate calls this last, after the device-locale engine
        // created earlier.
        mTts.shutdown();
        mTts = new TextToSpeech(this,
                new OnInitListener()
                {

                    @Override
                    public void onInit(int status)
                    {
                        if (status == TextToSpeech.SUCCESS)
                        {
                            // If the target locale lacks data or support, a toast names the
                            // language and the device default is tried; if that also fails, the
                            // default is tried once more, and when that fails the listen button is
                            // removed.
                            int result = mTts.setLanguage(locale);
                            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED)
                            {
                                Toast.makeText(getApplication(), getString(R.string.t_tts_error1) + to.getLongName() + getString(R.string.t_tts_error2), 100).show();
                                Log.e(TAG, "Language is not available.");
                                int result2 = mTts.setLanguage(Locale.getDefault());
                                if (result2 == TextToSpeech.LANG_MISSING_DATA || result2 == TextToSpeech.LANG_NOT_SUPPORTED)
                                {
                                    int result3 = mTts.setLanguage(Locale.getDefault());
                                    if (result3 == TextToSpeech.LANG_MISSING_DATA || result3 == TextToSpeech.LANG_NOT_SUPPORTED)
                                    {
                                        textTospeechBut.setVisibility(View.GONE);
                                    }


                                }
                            }
                        } else
                        {
                            // Initialization failed.
                            Intent checkIntent = new Intent();
                            checkIntent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
                            // Failed initialization starts the TTS data check, whose result
                            // onActivityResult handles under MY_DATA_CHECK_CODE.
                            startActivityForResult(checkIntent, MY_DATA_CHECK_CODE);
                            Log.e(TAG, "Could not initialize TextToSpeech.");
                        }

                    }
                });
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // Begins the analytics session that onStop ends.
        EasyTracker.getInstance(TranslatorActivity.this).activityStart(this);
    }

    private void enableSmsReceiver(boolean enabled)
    {
        // Changes the enabled state of the SmsBrodcastReceiver component; PackageManager keeps
        // this state across restarts, and DONT_KILL_APP keeps the running process alive.
        ComponentName receiver = new ComponentName(this, SmsBrodcastReceiver.class);
        PackageManager pm = getPackageManager();

        if (receiver != null && pm != null)
        {
            Log.d("Parse Push Plugin", ">>enableSmsReceiver()<< ATTENTION: Enabling custom receiver: " + enabled);
            if (enabled)
            {
                pm.setComponentEnabledSetting(receiver, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
            } else
            {
                pm.setComponentEnabledSetting(receiver, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
            }
        }
    }


    public void googleAdmob()
    {
        // Incremented before loading so the Amazon failure listener does not start another AdMob
        // load on later failures.
        googleAdmobIntializationCheck++;
        final AdView admobBottom = (AdView) this.findViewById(R.id.admobAdViewBottom);
        final AdView admobTop = (AdView) this.findViewById(R.id.admobAdViewTop);
        new Thread(new Runnable()
        {
            public void run()
            {

                try
                {
                    // The requests are built on a worker thread, but loadAd is posted through
                    // mHandler so the views are touched only on the UI thread.
                    final AdRequest bottomRequest = new AdRequest();
                    final AdRequest topRequest = new AdRequest();
                    mHandler.post(new Runnable()
                    {
                        public void run()
                        {
                            admobBottom.loadAd(bottomRequest);
                            admobTop.loadAd(topRequest);
                        }
                    });
                } catch (Exception e)
                {
                    e.getMessage();
                }
            }
        }).start();
    }


    public void amazonad()
    {
        // Runs on the Timer thread; if the bottom AdMob view is showing, both AdMob views are
        // hidden on the UI thread before the Amazon ads load.
        if (findViewById(R.id.admobAdViewBottom).isShown())
        {
            runOnUiThread(new Runnable()
            {

                @Override
                public void run()
                {
                    findViewById(R.id.admobAdViewTop).setVisibility(View.INVISIBLE);
                    findViewById(R.id.admobAdViewBottom).setVisibility(View.INVISIBLE);
                }
            });
        }
        try
        {
            final AdLayout amazonTop = (AdLayout) findViewById(R.id.amazonAdViewTop);
            runOnUiThread(new Runnable()
            {
                public void run()
                {
                    // Both Amazon layouts load, but the listener is attached only to the bottom
                    // one, so only its failure triggers the AdMob fallback.
                    amazonTop.loadAd(new AdTargetingOptions());
                    final AdLayout amazonBottom = (AdLayout) findViewById(R.id.amazonAdViewBottom);
                    amazonBottom.loadAd(new AdTargetingOptions());
                    amazonBottom.setListener(new AdListener()
                    {
                        @Override
                        public void onAdLoaded(AdLayout view, AdProperties adProperties)
                        {
                            Log.d(LOG_TAG, adProperties.getAdType().toString() + " Ad loaded successfully.");
                        }

                        @Override
                        public void onAdFailedToLoad(AdLayout view, AdError error)
                        {
                            Log.w(LOG_TAG, "Ad failed to load. Code: " + error.getCode() + ", Message: " + error.getMessage());
                            // fall back to AdMob when the Amazon ad fails
                            amazonBottom.setVisibility(View.INVISIBLE);
                            amazonTop.setVisibility(View.INVISIBLE);
                            findViewById(R.id.admobAdViewTop).setVisibility(View.VISIBLE);
                            findViewById(R.id.admobAdViewBottom).setVisibility(View.VISIBLE);
                            // The first failure loads AdMob through googleAdmob; later failures
                            // only show the AdMob views, which already hold their earlier ads.
                            if (googleAdmobIntializationCheck > 0)
                            {
                                findViewById(R.id.admobAdViewTop).setVisibility(View.VISIBLE);
                                findViewById(R.id.admobAdViewBottom).setVisibility(View.VISIBLE);
                            } else
                            {
                                googleAdmob();
                            }
                        }

                        @Override
                        public void onAdExpanded(AdLayout view)
                        {
                            Log.d(LOG_TAG, "Ad expanded.");
                        }

                        @Override
                        public void onAdCollapsed(AdLayout view)
                        {
                            Log.d(LOG_TAG, "Ad collapsed.");
                        }
                    });
                }
            });
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
