/*
 * Checks that with no key in the meta-data the adapter logs and reports that it is not configured,
 * and that a show tells the app unavailable.
 */
package com.sysafen.enhance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sysafen.enhance.sdks.implementation.rewarded.Placement;
import com.sysafen.thirdparty.common.CommonTapJoy;

import java.util.Arrays;

import org.junit.Test;

public class NotConfiguredTest extends EnhanceTestBase
{
	@Test
	public void withoutKeyNothingConnectsAndShowTellsUnavailable()
	{
		// Removed rather than emptied, so this case covers a key that is absent.
		metaData().remove("fgl.tapjoy.sdk_key");
		start();
		idle();

		assertTrue(logged("CommonTapJoy", "not configured"));
		assertFalse(CommonTapJoy.getInstance().isConfigured());
		Enhance.showRewardedAd(m_callback, Placement.NEUTRAL);
		assertEquals(Arrays.asList("unavailable"), m_calls);
	}
}
