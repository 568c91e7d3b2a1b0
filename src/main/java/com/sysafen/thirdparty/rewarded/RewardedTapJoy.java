/*
 * Shows a TapJoy placement as a rewarded ad and turns the user's spent virtual currency into the
 * reward. initializeSdkImpl only registers connectListener with CommonTapJoy; when the connection
 * succeeds, initialize builds the placement named in metadata and requests content. The placement
 * listener keeps m_isReady in step with loading and retries 30 s after a failed or empty request.
 * showRewardedAd shows content on the UI thread when ready. After dismissal the class reloads,
 * starts a 1.5 s timer and queries the currency balance, spending all of it as the grant.
 * onRewardValidationResponse then reports completion once, from the spend outcome or the timer,
 * whichever comes first.
 */
package com.sysafen.thirdparty.rewarded;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import co.enhance.core.DataConsent;

import com.sysafen.enhance.Enhance;
import com.sysafen.enhance.sdks.implementation.RewardedAdSdk;
import com.sysafen.enhance.sdks.implementation.rewarded.Placement;
import com.sysafen.enhance.sdks.implementation.rewarded.RewardCallback;
import com.sysafen.enhance.sdks.implementation.rewarded.RewardType;
import com.sysafen.thirdparty.common.CommonTapJoy;
import com.tapjoy.TJActionRequest;
import com.tapjoy.TJError;
import com.tapjoy.TJGetCurrencyBalanceListener;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.TJPlacementVideoListener;
import com.tapjoy.TJSpendCurrencyListener;
import com.tapjoy.Tapjoy;

import java.util.Timer;
import java.util.TimerTask;

public class RewardedTapJoy extends RewardedAdSdk
{
	/**
	 * m_isConfigured means the connect listener was registered, not that content is loaded.
	 * m_initialized guards initialize, so a second connect success builds no second placement.
	 * m_isReady tracks loaded content and, together with m_isConfigured, decides isAvailable.
	 */
	boolean m_isConfigured;
	boolean m_initialized;
	boolean m_isReady;
	boolean m_isShowing;
	/**
	 * Placement passed to the last showRewardedAd call, reported when TapJoy says content is
	 * showing.
	 */
	Placement m_shownPlacement = Placement.NEUTRAL;
	/**
	 * Non-null only between a dismissal and the first reward validation response. Its presence is
	 * what lets onRewardValidationResponse complete the ad once.
	 */
	private Timer rewardTimer;
	/**
	 * Amount requested in the pending spend, kept for the grant because the spend listener's
	 * balance parameter shadows callSpendCurrency's argument.
	 */
	private int currencyAmountForSpend;
	private TJPlacement rewardedPlacement;

	/**
	 * Connect failure is ignored, so the placement is never created and m_isReady stays false.
	 */
	private CommonTapJoy.OnTapJoyConnectListener connectListener = new CommonTapJoy.OnTapJoyConnectListener() {
		@Override
		public void onConnectSuccess() {
			initialize();
		}

		@Override
		public void onConnectFailure() {
		}
	};

	@Override
	public boolean requiresDataConsent() { return true; }

	@Override
	public boolean autoConfirmDataConsentOptIn() { return true; }

	@Override
	public String getSdkId() { return "tapjoy"; }

	@Override
	public String getSdkName() { return "TapJoy"; }

	@Override
	protected void initializeSdkImpl()
	{
		// Requires the rewarded flag and a CommonTapJoy instance that is already configured, so
		// CommonTapJoy must initialize first.
		if (RewardedAdSdk.getBooleanMetadata("fgl.tapjoy.rewarded_enable") && (CommonTapJoy.getInstance() != null) && CommonTapJoy.getInstance().isConfigured())
		{
			try
			{
				CommonTapJoy.getInstance().setRewardedListener(connectListener);

				logDebug("configured");
				m_isConfigured = true;
			}
			catch (Exception e)
			{
				logDebug("exception configuring IronSource: " + e.toString());
				e.printStackTrace();
			}
			catch (Error e)
			{
				logDebug("error configuring IronSource: " + e.toString());
				e.printStackTrace();
			}
		}
		else { logDebug("rewarded not configured"); }
	}

	/**
	 * Delegates to CommonTapJoy, so its instance must exist whenever this is called.
	 */
	@Override
	public DataConsent.Status getDataConsentStatus() { return CommonTapJoy.getInstance().getDataConsentStatus(); }

	/**
	 * Empty because CommonTapJoy's handler pushes consent to Tapjoy.
	 */
	@Override
	protected void onDataConsentStatusChange(DataConsent.Status previous, DataConsent.Status next)
	{
	}

	@Override
	public DataConsent.Type getRecommendedDataConsentType()
	{
		return DataConsent.Type.API;
	}

	private void initialize()
	{
		try
		{
			String placementName = RewardedAdSdk.getStringMetadata("fgl.tapjoy.rewarded.placement_name");

			// A missing placement name logs and leaves m_initialized false, so a later connect
			// success tries again.
			if (!m_initialized && (placementName != null))
			{
				rewardedPlacement = new TJPlacement(Enhance.getForegroundActivity(), placementName, new TJPlacementListener() {
					// Request finished; only report when no content is available
					@Override
					public void onRequestSuccess(TJPlacement placement) {
						// When content is available nothing is reported here; readiness comes from
						// onContentReady.
						if (!placement.isContentAvailable()) {
							m_isReady = false;
							onRewardedAdUnavailable(Placement.ANY);
							scheduleContentRequest();
						}
					}

					@Override
					public void onRequestFailure(TJPlacement placement, TJError error) {
						m_isReady = false;
						onRewardedAdUnavailable(Placement.ANY);
						scheduleContentRequest();
					}

					// Content ready to be shown
					@Override
					public void onContentReady(TJPlacement placement) {
						m_isReady = true;
						onRewardedAdReady(Placement.ANY);
					}

					// Content has been shown to the user
					@Override
					public void onContentShow(TJPlacement placement) {
						onRewardedAdShowing(m_shownPlacement);
					}

					// Content has been dismissed
					@Override
					public void onContentDismiss(TJPlacement placement) {
						try
						{
							m_isReady = false;
							// Readiness is cleared and a new request starts right away so the next
							// ad can load. The timer then bounds how long completion waits for the
							// currency round trip.
							onRewardedAdLoading();

							rewardedPlacement.requestContent();
							scheduleMaxRewardDelayTimer();

							// Query the balance and spend it to grant the reward
							Tapjoy.getCurrencyBalance(new TJGetCurrencyBalanceListener() {
								@Override
								public void onGetCurrencyBalanceResponse(String currencyName, int balance) {
									logDebug("On Currency Blance");
									callSpendCurrency(balance);
								}

								@Override
								public void onGetCurrencyBalanceResponseFailure(String error) {
									logDebug("On Currency Error");
									// A failed balance query completes at once instead of waiting
									// for the timer.
									onRewardValidationResponse();
								}
							});
						}
						catch (Exception e)
						{
							logError("exception TapJoy:" + e.toString());
							e.printStackTrace();
						}
						catch (Error e)
						{
							logError("error TapJoy:" + e.toString());
							e.printStackTrace();
						}
					}

					// Called when a customer clicks on content
					@Override
					public void onClick(TJPlacement placement) {
					}

					// Called when content is presented to a customer to make a purchase.
					@Override
					public void onPurchaseRequest(TJPlacement placement, TJActionRequest request, String productId) {
					}

					// Called when the customer was rewarded for an action
					@Override
					public void onRewardRequest(TJPlacement placement, TJActionRequest request, String id, int quantity) {

					}
				});
				rewardedPlacement.setVideoListener(new TJPlacementVideoListener() {
					@Override
					public void onVideoStart(TJPlacement placement) {
					}

					@Override
					public void onVideoError(TJPlacement placement, String error) {
					}

					@Override
					public void onVideoComplete(TJPlacement placement) {
					}
				});
				m_initialized = true;
				onRewardedAdLoading();
				rewardedPlacement.requestContent();
			}
			else { logDebug("can't initialize TapJoy"); }
		}
		catch (Exception e)
		{
			logDebug("exception initializing TapJoy: " + e.toString());
			e.printStackTrace();
		}
		catch (Error e)
		{
			logDebug("error initializing TapJoy: " + e.toString());
			e.printStackTrace();
		}
	}

	private void callSpendCurrency(int balance) {
		// A zero balance spends and grants nothing and leaves completion to the timer, which fires
		// after 1500 ms.
		if (balance == 0) {
			return;
		}
		// Example: a balance of 50 spends 50 and, on success, grants 50 of type ITEM.
		currencyAmountForSpend = balance;
		Tapjoy.spendCurrency(balance, new TJSpendCurrencyListener() {
			@Override
			public void onSpendCurrencyResponse(String currencyName, int balance) {
				try
				{
					logDebug("grant virtual currency: " + currencyAmountForSpend);
					// The grant is the whole balance that was spent, of type ITEM.
					onRewardedAdGranted(currencyAmountForSpend, RewardType.ITEM);

					// Reset the pending spend amount
					currencyAmountForSpend = 0;
				}
				catch (Exception e)
				{
					logError("exception in onRedeem:" + e.toString());
					e.printStackTrace();
				}
				catch (Error e)
				{
					logError("error in onRedeem:" + e.toString());
					e.printStackTrace();
				}
				// Runs after the grant even when the grant threw, so completion is not skipped.
				onRewardValidationResponse();
			}

			@Override
			public void onSpendCurrencyResponseFailure(String errorMessage) {
				// A failed spend grants nothing but still completes.
				currencyAmountForSpend = 0;
				onRewardValidationResponse();
			}
		});
	}
	private void scheduleMaxRewardDelayTimer() {
		rewardTimer = new Timer();
		rewardTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				// The timer thread posts the completion onto the main looper.
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						onRewardValidationResponse();
					}
				});
			}
		}, 1500);
	}

	/**
	 * Asks for content again 30 s after a request failed or found none.
	 */
	private void scheduleContentRequest() {
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				onRewardedAdLoading();
				rewardedPlacement.requestContent();
			}
		}, 30000);
	}

	private void onRewardValidationResponse()
	{
		try
		{
			// The null check makes completion happen once. If the spend response arrives first, it
			// cancels the timer and clears the field, so the timer's later call finds null and
			// does nothing. The same holds if the timer wins.
			if (rewardTimer != null) {
				rewardTimer.cancel();
				onRewardedAdCompleted();
				rewardTimer = null;
			}
		}
		catch (Exception e)
		{
			logDebug("exception in TapJoy: " + e.toString());
			e.printStackTrace();
		}
		catch (Error e)
		{
			logDebug("error in TapJoy: " + e.toString());
			e.printStackTrace();
		}
	}

	@Override
	public void showRewardedAd(RewardCallback delegate, Placement placement)
	{
		// Callbacks are set first so every failure path below reaches the delegate.
		initCallbacks(delegate, placement);

		if (m_isConfigured)
		{
			try
			{
				final Activity activity = Enhance.getForegroundActivity();

				// Needs both a foreground activity and loaded content; if either is missing,
				// failure to show is reported.
				if ((activity != null) && m_isReady)
				{
					logDebug("rewarded: show");
					m_shownPlacement = placement;

					// showContent runs on the UI thread, and an exception there is only logged,
					// not reported as a failure to show.
					activity.runOnUiThread(new Runnable() {
						public void run()
						{
							try
							{
								m_isShowing = true;
								rewardedPlacement.showContent();
							}
							catch (Exception e) { logError("exception in TapJoy.showContent: " + e.toString(), e); }
							catch (Error e) { logError("error in TapJoy.showContent: " + e.toString(), e); }
						}
					});
				}
				else
				{
					logDebug("no rewarded ad is currently available");
					onRewardedAdFailedToShow(placement);
				}
			}
			catch (Exception e)
			{
				logError("exception showing TapJoy rewarded ad: " + e.toString(), e);
				onRewardedAdFailedToShow(placement);
			}
			catch (Error e)
			{
				logError("error showing TapJoy rewarded ad: " + e.toString(), e);
				onRewardedAdFailedToShow(placement);
			}
		}
		else
		{
			logDebug("not configured");
			onRewardedAdFailedToShow(placement);
		}
	}

	@Override
	public void forceHide() {
	}

	@Override
	public boolean isAvailable(Placement placement)
	{
		try { return m_isConfigured && m_isReady; }
		catch (Exception e) { }
		catch (Error e) { }
		return false;
	}

	@Override
	public String getSdkVersion()
	{
		try { return Tapjoy.getVersion(); }
		catch (Exception e) { logVersionError("exception in TapJoy.getVersion: " + e.toString(), e); }
		catch (Error e) { logVersionError("error in TapJoy.getVersion: " + e.toString(), e); }
		
		// Fallback when Tapjoy.getVersion throws.
		return "0.0.0";
	}
}
