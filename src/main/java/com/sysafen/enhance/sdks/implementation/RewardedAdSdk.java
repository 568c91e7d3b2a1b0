/*
 * Keeps one callback and a granted flag per show. A subclass calls initCallbacks when a show
 * begins, then the on-hooks as its SDK reports events. Grant, completion and show failure reach
 * the callback, while loading, ready, unavailable and showing are only logged. initCallbacks
 * overwrites the stored callback, so overlapping shows all report to the last caller's callback.
 */
package com.sysafen.enhance.sdks.implementation;

import com.sysafen.enhance.sdks.implementation.rewarded.Placement;
import com.sysafen.enhance.sdks.implementation.rewarded.RewardCallback;
import com.sysafen.enhance.sdks.implementation.rewarded.RewardType;

/**
 * Base of the rewarded ad adapters: hands what happens to the shown ad on to the app's callback.
 */
public abstract class RewardedAdSdk extends CommonSdk
{
	private RewardCallback m_delegate;
	private boolean m_granted;

	public abstract void showRewardedAd(RewardCallback delegate, Placement placement);

	public abstract void forceHide();

	public abstract boolean isAvailable(Placement placement);

	protected void initCallbacks(RewardCallback delegate, Placement placement)
	{
		m_delegate = delegate;
		// Reset for each show, so a grant from an earlier show cannot suppress this show's
		// decline.
		m_granted = false;
	}

	protected void onRewardedAdLoading() { logDebug("rewarded ad loading"); }

	protected void onRewardedAdReady(Placement placement) { logDebug("rewarded ad ready: " + placement); }

	protected void onRewardedAdUnavailable(Placement placement) { logDebug("rewarded ad unavailable: " + placement); }

	protected void onRewardedAdShowing(Placement placement) { logDebug("rewarded ad showing: " + placement); }

	protected void onRewardedAdGranted(int value, RewardType type)
	{
		m_granted = true;
		// Needs initCallbacks first, because m_delegate is null until then.
		m_delegate.onRewardGranted(value, type);
	}

	/**
	 * A show that ends with nothing granted is declined.
	 */
	protected void onRewardedAdCompleted()
	{
		logDebug("rewarded ad completed");
		// A grant followed by completion gives only "granted"; completion alone gives "declined".
		// The flag is checked only here, so a grant that comes after completion is still passed
		// on.
		if (!m_granted) { m_delegate.onRewardDeclined(); }
	}

	protected void onRewardedAdFailedToShow(Placement placement)
	{
		logDebug("rewarded ad failed to show: " + placement);
		// Unlike the other placement hooks, this one reaches the app's callback and not only the
		// log.
		m_delegate.onRewardUnavailable();
	}
}
