/*
 * Drives the rewarded path end to end against the Tapjoy stub. Each test calls start and, where it
 * needs a connected SDK and a loaded ad, idles once before acting. Assertions read m_calls for
 * what the app heard, the logs for what reached Tapjoy, and isRewardedAdReady for whether the next
 * ad loaded.
 */
package com.sysafen.enhance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import co.enhance.core.DataConsent;

import com.sysafen.enhance.sdks.implementation.rewarded.Placement;
import com.sysafen.thirdparty.common.CommonTapJoy;
import com.sysafen.thirdparty.rewarded.RewardedTapJoy;
import com.tapjoy.Tapjoy;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * These tests share one start; each leaves an ad loaded and the currency balance at 0.
 */
public class RewardedTest extends EnhanceTestBase
{
	@Test
	public void consentReachesTapjoyAndIsShared()
	{
		start();
		Enhance.setDataConsent(true);
		// The logged "1" shows that an opt-in reached Tapjoy through at least one adapter.
		assertTrue(logged("Tapjoy", "setUserConsent 1"));
		// CommonSdk's own field starts at NOT_GIVEN in a new object, so this passes only because
		// the subclass keeps the status beyond one instance.
		assertEquals(DataConsent.Status.OPTED_IN, new RewardedTapJoy().getDataConsentStatus());

		Enhance.setDataConsent(false);
		assertTrue(logged("Tapjoy", "setUserConsent 0"));
		assertEquals(DataConsent.Status.OPTED_OUT, new RewardedTapJoy().getDataConsentStatus());
	}

	@Test
	public void connectLoadsTheAd()
	{
		start();
		// Runs the queued connect answer and whatever it posts in turn, so the ad request
		// completes within this call.
		idle();
		assertTrue(Enhance.isRewardedAdReady(Placement.ANY));
	}

	@Test
	public void showReportsTheCallersPlacement()
	{
		start();
		idle();
		Enhance.showRewardedAd(m_callback, Placement.NEUTRAL);
		idle();
		// The tag is the adapter's class name, from CommonSdk's logging, and the placement is the
		// one the caller passed.
		assertTrue(logged("RewardedTapJoy", "rewarded ad showing: NEUTRAL"));
	}

	@Test
	public void dismissGrantsTheSpentBalanceAndLoadsTheNextAd()
	{
		start();
		idle();
		Enhance.showRewardedAd(m_callback, Placement.ANY);
		idle();
		// Watching earned the balance 1, which is spent and granted.
		assertEquals(Arrays.asList("granted 1 ITEM"), m_calls);
		// The dismiss also asked for the next ad, and the idle above completed that request.
		assertTrue(Enhance.isRewardedAdReady(Placement.ANY));
	}

	@Test
	public void afterAFailedRequestNoAdShowsUntilTheRetryLoadsOne()
	{
		start();
		idle();
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = connectivity.getActiveNetworkInfo();
		// With no active network, TJPlacement.requestContent reports failure, so the reload after
		// this show fails.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		Enhance.showRewardedAd(m_callback, Placement.ANY);
		// Watched and dismissed; the next ad is not loaded yet, and then fails to load.
		shadowOf(Looper.getMainLooper()).runOneTask();
		// The reload has not run yet, so this show finds no content and reports unavailable at
		// once; idle then delivers the first show's grant.
		Enhance.showRewardedAd(m_callback, Placement.ANY);
		idle();
		assertEquals(Arrays.asList("unavailable", "granted 1 ITEM"), m_calls);

		shadowOf(connectivity).setActiveNetworkInfo(network);
		// Advances the fake clock by 30 seconds, so any retry the adapter scheduled within that
		// time runs, now with the network back.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		assertTrue(Enhance.isRewardedAdReady(Placement.ANY));
	}

	@Test
	public void adaptersReportTapjoysVersion()
	{
		start();
		assertEquals(Tapjoy.getVersion(), CommonTapJoy.getInstance().getSdkVersion());
		assertEquals(Tapjoy.getVersion(), new RewardedTapJoy().getSdkVersion());
	}
}
