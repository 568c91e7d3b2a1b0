/*
 * Checks that an offerwall listener set after initialize, but before the main looper runs, still
 * hears the connect result, and that the rewarded adapter saw it too.
 */
package com.sysafen.enhance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sysafen.enhance.sdks.implementation.rewarded.Placement;
import com.sysafen.thirdparty.common.CommonTapJoy;

import java.util.Arrays;

import org.junit.Test;

public class ConnectTest extends EnhanceTestBase
{
	@Test
	public void connectResultReachesTheListenersSetBeforeIt()
	{
		start();
		listenToOfferwallConnect();
		assertTrue(CommonTapJoy.getInstance().isConfigured());

		// The connect result arrives only when the main looper runs its queued tasks here.
		idle();
		assertEquals(Arrays.asList("offerwall connected"), m_calls);
		// The rewarded listener heard it too: the ad loaded.
		assertTrue(Enhance.isRewardedAdReady(Placement.ANY));
	}
}
