// Stand-in for TapJoy's Android SDK, an ad service that no registry serves (see README).
package com.tapjoy;

public interface TJGetCurrencyBalanceListener
{
	void onGetCurrencyBalanceResponse(String currencyName, int balance);

	void onGetCurrencyBalanceResponseFailure(String error);
}
