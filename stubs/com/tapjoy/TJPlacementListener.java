// Stand-in for TapJoy's Android SDK, an ad service that no registry serves (see README).
package com.tapjoy;

public interface TJPlacementListener
{
	void onRequestSuccess(TJPlacement placement);

	void onRequestFailure(TJPlacement placement, TJError error);

	void onContentReady(TJPlacement placement);

	void onContentShow(TJPlacement placement);

	void onContentDismiss(TJPlacement placement);

	void onClick(TJPlacement placement);

	void onPurchaseRequest(TJPlacement placement, TJActionRequest request, String productId);

	void onRewardRequest(TJPlacement placement, TJActionRequest request, String id, int quantity);
}
