/*
 * Checks that an empty key makes the offerwall listener hear failure and leaves no ad loaded, so a
 * show reports unavailable at once.
 */
package com.sysafen.enhance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.sysafen.enhance.sdks.implementation.rewarded.Placement;

import java.util.Arrays;

import org.junit.Test;

public class ConnectFailureTest extends EnhanceTestBase
{
	@Test
	public void emptyKeyFailsToConnectAndNoAdLoads()
	{
		// Set before start() so the adapters read it while they initialize.
		metaData().putString("fgl.tapjoy.sdk_key", "");
		start();
		listenToOfferwallConnect();
		idle();

		assertFalse(Enhance.isRewardedAdReady(Placement.ANY));
		Enhance.showRewardedAd(m_callback, Placement.NEUTRAL);
		assertEquals(Arrays.asList("offerwall failed", "unavailable"), m_calls);
	}
}
