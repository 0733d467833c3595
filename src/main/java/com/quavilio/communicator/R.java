package com.quavilio.communicator;

public final class R {
    public static final class attr {
    }
    public static final class bool {
        public static final int ga_autoActivityTracking=0x7f070000;
        public static final int ga_reportUncaughtExceptions=0x7f070001;
    }
    public static final class drawable {
        public static final int background=0x7f020000;
        public static final int buy_gas=0x7f020001;
        public static final int chinese_traditional_culture_bamboo_background_template_layered=0x7f020002;
        public static final int clear=0x7f020003;
        public static final int clock_red=0x7f020004;
        public static final int drive=0x7f020005;
        public static final int email=0x7f020006;
        public static final int facebook=0x7f020007;
        public static final int foursquare=0x7f020008;
        public static final int free=0x7f020009;
        public static final int gas0=0x7f02000a;
        public static final int gas1=0x7f02000b;
        public static final int gas2=0x7f02000c;
        public static final int gas3=0x7f02000d;
        public static final int gas4=0x7f02000e;
        public static final int gas_inf=0x7f02000f;
        public static final int google=0x7f020010;
        public static final int googleplus=0x7f020011;
        public static final int history=0x7f020012;
        public static final int ic_action_search=0x7f020013;
        public static final int ic_launcher=0x7f020014;
        public static final int icon=0x7f020015;
        public static final int infinite_gas=0x7f020016;
        public static final int launcher=0x7f020017;
        public static final int linkedin=0x7f020018;
        public static final int menupage=0x7f020019;
        public static final int message=0x7f02001a;
        public static final int mic=0x7f02001b;
        public static final int microphone=0x7f02001c;
        public static final int mms=0x7f02001d;
        public static final int myspace=0x7f02001e;
        public static final int notification=0x7f02001f;
        public static final int premium=0x7f020020;
        public static final int purchase=0x7f020021;
        public static final int runkeeper=0x7f020022;
        public static final int salesforce=0x7f020023;
        public static final int settings=0x7f020024;
        public static final int sharing=0x7f020025;
        public static final int sms=0x7f020026;
        public static final int social=0x7f020027;
        public static final int speaker=0x7f020028;
        public static final int system_preferences=0x7f020029;
        public static final int title=0x7f02002a;
        public static final int trans=0x7f02002b;
        public static final int translate=0x7f02002c;
        public static final int twitter=0x7f02002d;
        public static final int upgrade_app=0x7f02002e;
        public static final int view_refresh=0x7f02002f;
        public static final int wait=0x7f020030;
        public static final int yahoo=0x7f020031;
        public static final int yammer=0x7f020032;
    }
    public static final class id {
        public static final int RelativeLayout01=0x7f09001b;
        public static final int Spinner01=0x7f090010;
        public static final int Spinner02=0x7f090014;
        public static final int TextView01=0x7f090023;
        public static final int TextView02=0x7f090027;
        public static final int TextView03=0x7f090029;
        public static final int admobAdViewBottom=0x7f09002e;
        public static final int admobAdViewTop=0x7f09002d;
        public static final int amazonAdViewBottom=0x7f09002c;
        public static final int amazonAdViewTop=0x7f09002b;
        public static final int butClearBottom=0x7f09002a;
        public static final int butClearTop=0x7f090020;
        public static final int butListen=0x7f09001f;
        public static final int butReverse=0x7f090011;
        public static final int butSettings=0x7f090026;
        public static final int butSharing=0x7f090025;
        public static final int butSocial=0x7f090028;
        public static final int butSpeech=0x7f090019;
        public static final int butTranslate=0x7f09001a;
        public static final int button1=0x7f090030;
        public static final int button2=0x7f09002f;
        public static final int checkBox1=0x7f090016;
        public static final int checkBox2=0x7f090017;
        public static final int checkBox3=0x7f090015;
        public static final int etInput=0x7f09001d;
        public static final int etOutput=0x7f090022;
        public static final int free_or_premium=0x7f090002;
        public static final int gas_gauge=0x7f090003;
        public static final int infinite_gas_button=0x7f090005;
        public static final int listView1=0x7f09000b;
        public static final int llButtonTop=0x7f090018;
        public static final int llButtonsBottom=0x7f090024;
        public static final int llfrom=0x7f09000e;
        public static final int llto=0x7f090012;
        public static final int menu_settings=0x7f090031;
        public static final int purchase_but=0x7f09001e;
        public static final int rlInputTop=0x7f09001c;
        public static final int rlOutputBottom=0x7f090021;
        public static final int screen_main=0x7f090001;
        public static final int screen_wait=0x7f090000;
        public static final int scrollView1=0x7f09000c;
        public static final int textView1=0x7f09000a;
        public static final int textView2=0x7f09000d;
        public static final int textView3=0x7f09000f;
        public static final int textView4=0x7f090013;
        public static final int txtText1=0x7f090007;
        public static final int txtlang1=0x7f090006;
        public static final int txtlang2=0x7f090008;
        public static final int txttext2=0x7f090009;
        public static final int upgrade_button=0x7f090004;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int historyitem=0x7f030001;
        public static final int historylist=0x7f030002;
        public static final int langdailog=0x7f030003;
        public static final int main=0x7f030004;
        public static final int message=0x7f030005;
        public static final int parse=0x7f030006;
        public static final int purchase=0x7f030007;
        public static final int speak=0x7f030008;
    }
    public static final class menu {
        public static final int activity_main=0x7f080000;
    }
    public static final class string {
        public static final int amazon_purchase_fail=0x7f050031;
        public static final int amazon_purchase_fail_sku=0x7f050030;
        public static final int app_name=0x7f050000;
        public static final int butCancel=0x7f05000c;
        public static final int butHistory=0x7f05000b;
        public static final int butLanguages=0x7f05000a;
        public static final int butListen=0x7f050008;
        public static final int butOk=0x7f05000d;
        public static final int butSharing=0x7f050009;
        public static final int butSpeech=0x7f050006;
        public static final int butTranslate=0x7f050007;
        public static final int child_subscription_sku_monthly=0x7f050050;
        public static final int consumable_sku=0x7f05004b;
        public static final int dailog_Language_ch1=0x7f05003f;
        public static final int dailog_Language_ch2=0x7f050040;
        public static final int dailog_Language_ch3=0x7f050041;
        public static final int dailog_Language_setting=0x7f05003e;
        public static final int dailog_butReverse=0x7f050042;
        public static final int dailog_later=0x7f050039;
        public static final int dailog_purchase_msg=0x7f050032;
        public static final int dailog_purchase_purchase=0x7f050034;
        public static final int dailog_purchase_title=0x7f050033;
        public static final int dailog_rate_donot=0x7f05003a;
        public static final int dailog_rate_later=0x7f050038;
        public static final int dailog_rate_like=0x7f050037;
        public static final int dailog_rate_msg=0x7f050036;
        public static final int dailog_rate_purchase_msg=0x7f05003b;
        public static final int dailog_rate_title=0x7f050035;
        public static final int dailog_sharing=0x7f05003c;
        public static final int dailog_sharing_post=0x7f050043;
        public static final int dailog_sms_message=0x7f050045;
        public static final int dailog_sms_title=0x7f050044;
        public static final int dailog_sms_translate=0x7f050046;
        public static final int email1=0x7f050018;
        public static final int emailerror=0x7f050019;
        public static final int emailsend=0x7f05001a;
        public static final int entitlement_sku_blue=0x7f05004e;
        public static final int entitlement_sku_green=0x7f05004d;
        public static final int entitlement_sku_purple=0x7f05004c;
        public static final int ga_trackingId=0x7f050004;
        public static final int hello=0x7f050005;
        public static final int hello_world=0x7f050001;
        public static final int hint_sharing=0x7f05003d;
        public static final int marketerror=0x7f05001b;
        public static final int menu_settings=0x7f050002;
        public static final int parent_subscription_sku=0x7f05004f;
        public static final int paypal_purchase_cancel=0x7f05002f;
        public static final int paypal_purchase_done=0x7f05002a;
        public static final int paypal_purchase_fail1=0x7f05002b;
        public static final int paypal_purchase_fail2=0x7f05002c;
        public static final int paypal_purchase_fail3=0x7f05002d;
        public static final int paypal_purchase_fail4=0x7f05002e;
        public static final int premiumPushMsg=0x7f050011;
        public static final int purchase_activity_msg=0x7f050029;
        public static final int purchase_msg=0x7f050028;
        public static final int purchase_negative=0x7f050026;
        public static final int purchase_positive=0x7f050025;
        public static final int purchase_title=0x7f050027;
        public static final int pushRateOther1 = 0x7f050014;
        public static final int pushRateOther2 = 0x7f050017;
        public static final int pushShare = 0x7f050013;
        public static final int pushTransIncrease = 0x7f050012;
        public static final int pushfreemium = 0x7f050015;
        public static final int sharing_title = 0x7f050049;
        public static final int t_VoiceRecognition_error = 0x7f050022;
        public static final int t_email_error = 0x7f05001f;
        public static final int t_network_error = 0x7f05001c;
        public static final int t_sharing_connected = 0x7f05004a;
        public static final int t_sharing_notposted = 0x7f050048;
        public static final int t_sharing_posted = 0x7f050047;
        public static final int t_sms_error = 0x7f05001e;
        public static final int t_textEmpty_eror = 0x7f05001d;
        public static final int t_translation_error = 0x7f050020;
        public static final int t_translation_error2 = 0x7f050021;
        public static final int t_tts_error1 = 0x7f050023;
        public static final int t_tts_error2 = 0x7f050024;
        public static final int title_activity_main = 0x7f050003;
        public static final int txtDownload=0x7f050016;
        public static final int txtSettings=0x7f05000e;
        public static final int txtfrom=0x7f05000f;
        public static final int txtto=0x7f050010;
    }
    public static final class style {
        public static final int AppTheme=0x7f060000;
    }
    public static final class xml {
        public static final int imageswidget_info=0x7f040000;
    }
}
