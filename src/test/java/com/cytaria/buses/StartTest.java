/*
 * Checks start-up. The splash's hand-over intent opens MainTabs on the LINE tab with the bundled
 * 北京 data named in the title. Every other tab opens its own activity with MainTabs as parent, and
 * a relaunch reopens the last tab shown. A second test shows that a failed copy of the bundled
 * database aborts the start and leaves no version recorded.
 */
package com.cytaria.buses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.RadioGroup;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

public class StartTest extends Host {

	@Test
	public void splashHandsOverToMainTabsWithEveryTab() throws Exception {
		Host.setMirrors(Host.noMirror());
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		Host.await(() -> splash.isFinishing());
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainTabs.class.getName(), next.getComponent().getClassName());

		ActivityController<MainTabs> controller = Robolectric.buildActivity(MainTabs.class, next).setup();
		MainTabs tabs = controller.get();
		assertEquals("全国公交线路查询系统V2.0 北京2013-09-23", tabs.getTitle().toString());
		assertTrue(tabs.getCurrentActivity() instanceof LineSearchActivity);
		RadioGroup radio = tabs.findViewById(R.id.main_radio);
		int[] buttons = {R.id.radio_button1, R.id.radio_button2, R.id.radio_button3, R.id.radio_button4};
		Class[] activities = {StopSearchActivity.class, Stop2StopSearchActivity.class, HistoryActivity.class, SettingActivity.class};
		for (int i = 0; i < buttons.length; i++) {
			radio.check(buttons[i]);
			assertEquals(activities[i], tabs.getCurrentActivity().getClass());
			// MainTabs must be the parent, since tab activities reach its menu through getParent.
			assertEquals(tabs, tabs.getCurrentActivity().getParent());
		}
		controller.pause().stop().destroy();

		MainTabs again = Robolectric.buildActivity(MainTabs.class).setup().get();
		assertEquals("全国公交线路查询系统V2.0 北京2013-09-23", again.getTitle().toString());
		// radio_button4 was checked last before the teardown, so the relaunch opens
		// SettingActivity.
		assertTrue(again.getCurrentActivity() instanceof SettingActivity);
	}

	@Test
	public void aFailedCopyOfTheBundledDataStopsTheStart() throws Exception {
		Host.setMirrors(Host.noMirror());
		// a folder stands where the lines database is to be written
		new File(RuntimeEnvironment.getApplication().getDatabasePath("1").getParent(), "北京/lines.db/x").mkdirs();
		try {
			Robolectric.buildActivity(MainTabs.class).setup();
			fail();
		} catch (Error e) {
			assertEquals("Error copying database", e.getMessage());
		}
		// With no "version" written, the copy is not marked as done.
		assertNull(RuntimeEnvironment.getApplication().getSharedPreferences("MAIN", 0).getString("version", null));
	}
}
