/*
 * Shared setup for the library tests: a recording RewardCallback, the app's manifest meta-data,
 * activity creation with Enhance.initialize, and helpers that drain the main looper and search the
 * captured logs. A test edits meta-data, calls start, sets any listeners, then idles so that
 * posted answers arrive, and finally asserts on m_calls and the logs.
 */
package com.sysafen.enhance;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import com.sysafen.enhance.sdks.implementation.rewarded.RewardCallback;
import com.sysafen.enhance.sdks.implementation.rewarded.RewardType;
import com.sysafen.thirdparty.common.CommonTapJoy;

import java.util.ArrayList;
import java.util.List;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the library as an app does. Enhance starts once per JVM, and surefire gives each test
 * class its own JVM.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class EnhanceTestBase
{
	/** What the app's RewardCallback heard, in order. */
	protected final List<String> m_calls = new ArrayList<>();

	/**
	 * Records each call as short text, so a grant of 1 ITEM becomes "granted 1 ITEM" and a whole
	 * sequence compares as one list.
	 */
	protected final RewardCallback m_callback = new RewardCallback()
	{
		public void onRewardGranted(int value, RewardType type) { m_calls.add("granted " + value + " " + type); }

		public void onRewardDeclined() { m_calls.add("declined"); }

		public void onRewardUnavailable() { m_calls.add("unavailable"); }
	};

	/** The app's manifest meta-data, changed by a test before start(). */
	protected static Bundle metaData()
	{
		Application app = RuntimeEnvironment.getApplication();
		// Edits go into the package info that Robolectric's package manager serves, which is where
		// Enhance.getMetaData reads.
		return shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
	}

	protected static ActivityController<Activity> start()
	{
		// A plain Activity has no onCreate hook into the library, so initialize is called here.
		// Only create has run, so later start and stop calls on the returned controller reach the
		// lifecycle callbacks.
		ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).create();
		Enhance.initialize(controller.get());
		return controller;
	}

	/** The offerwall's connect result reaches m_calls. */
	protected void listenToOfferwallConnect()
	{
		// Tests set this before idle(), while the connect result is still queued on the main
		// looper.
		CommonTapJoy.getInstance().setOfferwallListener(new CommonTapJoy.OnTapJoyConnectListener()
		{
			public void onConnectSuccess() { m_calls.add("offerwall connected"); }

			public void onConnectFailure() { m_calls.add("offerwall failed"); }
		});
	}

	protected static void idle()
	{
		// Runs every task now due on the main looper, including tasks those tasks post; delayed
		// tasks stay queued.
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static boolean logged(String tag, String message)
	{
		// Matches the whole message exactly, so callers build the full text, for example
		// "onActivityStart " plus the activity's toString.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
		{
			if (item.msg.equals(message)) { return true; }
		}
		return false;
	}
}
