/*
 * Implemented by the app and driven by RewardedAdSdk's grant, completion and failure hooks.
 */
package com.sysafen.enhance.sdks.implementation.rewarded;

/**
 * What the app hears of a rewarded ad it asked to show.
 */
public interface RewardCallback
{
	void onRewardGranted(int value, RewardType type);

	void onRewardDeclined();

	void onRewardUnavailable();
}
