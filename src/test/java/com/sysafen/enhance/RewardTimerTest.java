/*
 * Checks that when the earned unit is already spent by the time the adapter reads the balance, the
 * show ends as declined once a timer fires, even with the activity stopped.
 */
package com.sysafen.enhance;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.sysafen.enhance.sdks.implementation.rewarded.Placement;
import com.tapjoy.TJSpendCurrencyListener;
import com.tapjoy.Tapjoy;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

public class RewardTimerTest extends EnhanceTestBase
{
	@Test
	public void nothingToSpendCompletesByTimerAsDeclinedInTheBackground() throws InterruptedException
	{
		ActivityController<Activity> controller = start().start();
		// Lets the connect and the ad load finish, so the show has content.
		idle();
		Enhance.showRewardedAd(m_callback, Placement.ANY);
		// Spends the unit the viewer earns before the adapter asks for the balance.
		Tapjoy.spendCurrency(1, new TJSpendCurrencyListener()
		{
			public void onSpendCurrencyResponse(String currencyName, int balance) { }

			public void onSpendCurrencyResponseFailure(String error) { }
		});
		idle();
		// With a zero balance the adapter has neither granted nor declined yet.
		assertEquals(Arrays.asList(), m_calls);

		// The app goes to the background before the timer fires.
		controller.stop();
		// The sleep lets real time pass, which idle() does not advance; the idle then delivers
		// whatever was posted meanwhile.
		Thread.sleep(2000);
		idle();
		assertEquals(Arrays.asList("declined"), m_calls);
	}
}
