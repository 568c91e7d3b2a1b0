/*
 * Static hub between the app and the ad adapters. initialize stores the activity and application
 * context on every call; on the first call only it hooks activity lifecycle events and builds and
 * initializes the two adapters. The lifecycle hook keeps the foreground activity current and
 * forwards start and stop to every adapter. The show, readiness and consent calls act on the
 * shared adapter array and rewarded adapter, so they need initialize to have run first.
 */
package com.sysafen.enhance;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import co.enhance.core.DataConsent;

import com.sysafen.enhance.sdks.implementation.CommonSdk;
import com.sysafen.enhance.sdks.implementation.RewardedAdSdk;
import com.sysafen.enhance.sdks.implementation.rewarded.Placement;
import com.sysafen.enhance.sdks.implementation.rewarded.RewardCallback;
import com.sysafen.thirdparty.common.CommonTapJoy;
import com.sysafen.thirdparty.rewarded.RewardedTapJoy;

/**
 * The library's entry: the app calls initialize(this) from its first activity's onCreate.
 */
public class Enhance
{
	private static final String TAG = "Enhance";

	/**
	 * Cleared only when the activity it holds stops, so it stays null between that stop and the
	 * next start or resume.
	 */
	private static Activity m_foregroundActivity;
	private static Context m_applicationContext;
	/**
	 * Null until the first initialize, which is what makes a second call skip registering the
	 * lifecycle callbacks again.
	 */
	private static CommonSdk[] m_sdks;
	private static RewardedAdSdk m_rewardedSdk;

	public static void initialize(Activity activity)
	{
		m_foregroundActivity = activity;
		m_applicationContext = activity.getApplicationContext();

		// The adapters are created and initialized on the first call only.
		if (m_sdks != null) { return; }

		// The callbacks read m_sdks only when an event arrives, and by then this method has
		// already assigned it further down.
		activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
			@Override
			public void onActivityStarted(Activity started)
			{
				m_foregroundActivity = started;
				for (CommonSdk sdk : m_sdks) { sdk.activityOnStart(started); }
			}

			@Override
			public void onActivityResumed(Activity resumed) { m_foregroundActivity = resumed; }

			@Override
			public void onActivityStopped(Activity stopped)
			{
				for (CommonSdk sdk : m_sdks) { sdk.activityOnStop(stopped); }
				// Another activity may already have started and resumed before this stop arrives,
				// so the field is cleared only if it still holds the stopping activity.
				if (m_foregroundActivity == stopped) { m_foregroundActivity = null; }
			}

			@Override
			public void onActivityCreated(Activity created, Bundle savedInstanceState) { }

			@Override
			public void onActivityPaused(Activity paused) { }

			@Override
			public void onActivitySaveInstanceState(Activity saved, Bundle outState) { }

			@Override
			public void onActivityDestroyed(Activity destroyed) { }
		});

		// The rewarded adapter is also the second entry of m_sdks, so it gets the same initialize,
		// lifecycle and consent calls, always after the common adapter.
		m_rewardedSdk = new RewardedTapJoy();
		m_sdks = new CommonSdk[] { new CommonTapJoy(), m_rewardedSdk };
		for (CommonSdk sdk : m_sdks) { sdk.initializeSdk(); }
	}

	public static Activity getForegroundActivity() { return m_foregroundActivity; }

	public static Context getApplicationContext() { return m_applicationContext; }

	/**
	 * The app manifest's meta-data, or null when it can't be read.
	 */
	public static Bundle getMetaData()
	{
		try
		{
			// Before initialize the context is null and throws inside the try, so that case is
			// also logged and returns null.
			return m_applicationContext.getPackageManager().getApplicationInfo(m_applicationContext.getPackageName(), PackageManager.GET_META_DATA).metaData;
		}
		catch (Exception e)
		{
			Log.e(TAG, "exception reading meta-data: " + e.toString(), e);
			return null;
		}
	}

	public static String getStringMetadata(String name)
	{
		Bundle metaData = getMetaData();
		// Also null when the key is missing or holds a value that is not a string.
		return (metaData != null) ? metaData.getString(name) : null;
	}

	/**
	 * Both this and showRewardedAd need initialize first; m_rewardedSdk is null until then.
	 */
	public static boolean isRewardedAdReady(Placement placement) { return m_rewardedSdk.isAvailable(placement); }

	public static void showRewardedAd(RewardCallback callback, Placement placement)
	{
		m_rewardedSdk.showRewardedAd(callback, placement);
	}

	/**
	 * An opt-out reaches every adapter that requires consent; an opt-in those that also confirm it
	 * on their own.
	 */
	public static void setDataConsent(boolean optedIn)
	{
		for (CommonSdk sdk : m_sdks)
		{
			// An adapter that requires consent but does not auto-confirm keeps its earlier status
			// on opt-in, for example NOT_GIVEN, while an opt-out still moves it to OPTED_OUT.
			if (sdk.requiresDataConsent() && (!optedIn || sdk.autoConfirmDataConsentOptIn()))
			{
				sdk.setDataConsentStatus(optedIn ? DataConsent.Status.OPTED_IN : DataConsent.Status.OPTED_OUT);
			}
		}
	}
}
