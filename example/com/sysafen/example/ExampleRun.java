/*
 * Runs the example activity under Robolectric and prints what an app's rewarded callback hears.
 * The first show is asked for right after create, before any main-looper task has run. The
 * activity is then started, consent is given, and two shows follow, each drained by idling the
 * main looper.
 */
package com.sysafen.example;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sysafen.enhance.Enhance;
import com.sysafen.enhance.sdks.implementation.rewarded.Placement;
import com.sysafen.enhance.sdks.implementation.rewarded.RewardCallback;
import com.sysafen.enhance.sdks.implementation.rewarded.RewardType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Hosts ExampleActivity under Robolectric and plays the app's part: mvn -q -Pexample test
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun
{
	@Test
	public void run()
	{
		// Sends android.util.Log output to stdout, so the library's log lines appear between the
		// app lines.
		ShadowLog.stream = System.out;
		RewardCallback callback = new RewardCallback()
		{
			public void onRewardGranted(int value, RewardType type) { System.out.println("app: granted " + value + " " + type); }

			public void onRewardDeclined() { System.out.println("app: declined"); }

			public void onRewardUnavailable() { System.out.println("app: unavailable"); }
		};

		// create() runs onCreate and so Enhance.initialize, but the activity is not started yet,
		// so no start event has reached the adapters.
		ActivityController<ExampleActivity> controller = Robolectric.buildActivity(ExampleActivity.class).create();
		System.out.println("app: show before an ad is ready");
		Enhance.showRewardedAd(callback, Placement.NEUTRAL);

		controller.start().resume().visible();
		Enhance.setDataConsent(true);
		for (int show = 1; show <= 2; show++)
		{
			System.out.println("app: show " + show + ", ready " + Enhance.isRewardedAdReady(Placement.NEUTRAL));
			Enhance.showRewardedAd(callback, Placement.NEUTRAL);
			// Runs the tasks queued on the main looper, including any the show posted, before the
			// next show is checked.
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
