// Stand-in for TapJoy's Android SDK, an ad service that no registry serves (see README).
package com.tapjoy;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Hashtable;

/**
 * Connects with any non-empty key and keeps the virtual currency balance in memory. Every answer
 * comes later on the main looper.
 */
public class Tapjoy
{
	private static final String TAG = "Tapjoy";

	static Context s_context;
	static boolean s_connected;
	static int s_balance;

	static void post(Runnable answer)
	{
		new Handler(Looper.getMainLooper()).post(answer);
	}

	/**
	 * Returns a fixed string here, not the SDK's release version.
	 */
	public static String getVersion() { return "1.0.0-stand-in"; }

	/**
	 * Any non-empty key connects in this stub, unlike Tapjoy, which checks the key with its
	 * servers.
	 */
	public static void connect(Context context, String sdkKey, Hashtable<String, Object> flags, TJConnectListener listener)
	{
		s_context = context;
		post(() ->
		{
			s_connected = !sdkKey.isEmpty();
			if (s_connected) { listener.onConnectSuccess(); }
			else { listener.onConnectFailure(); }
		});
	}

	public static void setUserConsent(String consent) { Log.d(TAG, "setUserConsent " + consent); }

	public static void onActivityStart(Activity activity) { Log.d(TAG, "onActivityStart " + activity); }

	public static void onActivityStop(Activity activity) { Log.d(TAG, "onActivityStop " + activity); }

	public static void getCurrencyBalance(TJGetCurrencyBalanceListener listener)
	{
		post(() -> listener.onGetCurrencyBalanceResponse("coins", s_balance));
	}

	public static void spendCurrency(int amount, TJSpendCurrencyListener listener)
	{
		post(() ->
		{
			if (amount > s_balance)
			{
				listener.onSpendCurrencyResponseFailure("cannot spend " + amount + " of " + s_balance);
				return;
			}
			s_balance -= amount;
			listener.onSpendCurrencyResponse("coins", s_balance);
		});
	}
}
