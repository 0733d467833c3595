package com.quavilio.communicator;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

/**
 * Takes each incoming SMS to SmsReceiverAcivity, which offers to translate it. The body is joined
 * over the message's parts, and the sender becomes the number used for sharing. TranslatorActivity
 * turns this receiver on or off with the auto-SMS box.
 */
public class SmsBrodcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		StringBuilder body = new StringBuilder();
		String number = "";
		for (SmsMessage sms : Telephony.Sms.Intents.getMessagesFromIntent(intent)) {
			body.append(sms.getMessageBody());
			number = sms.getOriginatingAddress();
		}
		Intent smsIntent = new Intent(context, SmsReceiverAcivity.class);
		smsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		smsIntent.putExtra("translate", body.toString());
		smsIntent.putExtra("number", number);
		context.startActivity(smsIntent);
	}
}
