/*
 * Runs the manifest's launcher activity through its full start, runs the work it has queued on the
 * main looper, and walks the view tree depth first to print its text. It then draws the window
 * into one bitmap, with any showing dialog dimmed and centred on top.
 */
package com.quavilio.communicator;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app the way Android does: Robolectric creates the Application that the manifest
 * names, and the launcher activity is found through the package manager. Prints the visible texts
 * of the screen and of a dialog on it, and writes target/screen.png. Run by README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	@SuppressWarnings("unchecked")
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		System.out.println("Application: " + app.getClass().getName());
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The launch intent's component names the activity class; the unchecked cast holds only if
		// that class extends Activity.
		Class<? extends Activity> launcher = (Class<? extends Activity>) Class
				.forName(launch.getComponent().getClassName());
		System.out.println("Launcher activity: " + launcher.getName());
		// setup() drives create, start, resume and visible, so the decor view is laid out and has
		// a size to draw.
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
		// Runs messages posted during startup, such as dialogs shown after onCreate, before
		// anything is read.
		Shadows.shadowOf(Looper.getMainLooper()).idle();

		View screen = activity.getWindow().getDecorView();
		System.out.println("Screen texts:");
		printTexts(screen);
		// The bitmap takes the decor view's laid-out size; a width or height of zero would make
		// createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		screen.draw(canvas);

		// The latest dialog may already have been dismissed, so it is only drawn while isShowing()
		// holds.
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			View window = dialog.getWindow().getDecorView();
			System.out.println("Dialog texts:");
			printTexts(window);
			// Alpha 0x99 is 153 of 255, about 60 percent black, laid over the screen already
			// drawn.
			canvas.drawColor(Color.argb(0x99, 0, 0, 0));
			// Centres the dialog: for a screen 480 wide and a dialog 400 wide, the canvas shifts
			// 40 to the right.
			canvas.translate((screen.getWidth() - window.getWidth()) / 2f,
					(screen.getHeight() - window.getHeight()) / 2f);
			window.draw(canvas);
		}
		File png = new File("target/screen.png");
		// The directory "target" must already exist, or FileOutputStream throws.
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Window written to " + png.getAbsolutePath());
	}

	/**
	 * isShown() is false when the view or any of its ancestors is not visible, so a hidden branch
	 * is skipped whole.
	 */
	private static void printTexts(View view) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + view.getClass().getSimpleName() + ": "
					+ ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
