package com.cytaria.buses;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start: the splash hands over to MainTabs, which is shown as a phone would show it. Run with
 * the README's start command; the default test run skips it.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample extends Host {

	@Test
	public void start() throws Exception {
		String[] mirror = new String[1];
		Process server = Host.startMirror(mirror);
		try {
			Host.setMirrors(mirror[0] + "####");
			SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
			// The splash only finishes after handing over, so its next started intent is the one
			// for MainTabs.
			Host.await(() -> splash.isFinishing());
			MainTabs tabs = Robolectric.buildActivity(MainTabs.class,
					shadowOf(splash).getNextStartedActivity()).setup().get();
			// One looper pass lets queued start-up work finish before anything is read.
			Host.await(() -> true);
			System.out.println("Title: " + tabs.getTitle());
			RadioGroup radio = tabs.findViewById(R.id.main_radio);
			for (int i = 0; i < radio.getChildCount(); i++) {
				System.out.println("Tab " + i + ": " + ((RadioButton) radio.getChildAt(i)).getText());
			}
			View decor = tabs.getWindow().getDecorView();
			// The bitmap takes the decor view's laid-out size and holds 4 bytes per pixel.
			Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
			decor.draw(new Canvas(bitmap));
			FileOutputStream out = new FileOutputStream("target/screenshot.png");
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			System.out.println("Screenshot: target/screenshot.png");
		} finally {
			server.destroy();
		}
	}
}
