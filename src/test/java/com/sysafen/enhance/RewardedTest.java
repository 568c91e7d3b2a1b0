package com.sysafen.enhance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import co.enhance.core.DataConsent;

import com.sysafen.enhance.sdks.implementation.rewarded.Placement;
import com.sysafen.thirdparty.common.CommonTapJoy;
import com.sysafen.thirdparty.rewarded.RewardedTapJoy;
import com.tapjoy.TJSpendCurrencyListener;
import com.tapjoy.Tapjoy;

import java.util.Arrays;

import org.junit.Test;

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
		assertTrue(logged("Tapjoy", "setUserConsent 1"));
		assertEquals(DataConsent.Status.OPTED_IN, new RewardedTapJoy().getDataConsentStatus());

		Enhance.setDataConsent(false);
		assertTrue(logged("Tapjoy", "setUserConsent 0"));
		assertEquals(DataConsent.Status.OPTED_OUT, new RewardedTapJoy().getDataConsentStatus());
	}

	@Test
	public void connectLoadsTheAd()
	{
		start();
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
		assertTrue(Enhance.isRewardedAdReady(Placement.ANY));
	}

	@Test
	public void nothingToSpendCompletesByTimerAsDeclined() throws InterruptedException
	{
		start();
		idle();
		Enhance.showRewardedAd(m_callback, Placement.ANY);
		// Spends the unit the viewer earns before the adapter asks for the balance.
		Tapjoy.spendCurrency(1, new TJSpendCurrencyListener()
		{
			public void onSpendCurrencyResponse(String currencyName, int balance) { }

			public void onSpendCurrencyResponseFailure(String error) { }
		});
		idle();
		assertEquals(Arrays.asList(), m_calls);

		Thread.sleep(2000);
		idle();
		assertEquals(Arrays.asList("declined"), m_calls);
	}

	@Test
	public void adaptersReportTapjoysVersion()
	{
		start();
		assertEquals(Tapjoy.getVersion(), CommonTapJoy.getInstance().getSdkVersion());
		assertEquals(Tapjoy.getVersion(), new RewardedTapJoy().getSdkVersion());
	}
}
