package org.brickred.socialauth.android;

import android.os.Bundle;

/**
 * Stand-in for SocialAuth Android's sign-in listener.
 */
public interface DialogListener {

	void onComplete(Bundle values);

	void onError(SocialAuthError error);

	void onCancel();

	void onBack();
}
