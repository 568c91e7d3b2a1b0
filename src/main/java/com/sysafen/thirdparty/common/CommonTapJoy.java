/*
 * Connects the TapJoy library once for the shared Enhance setup and passes the connection result
 * on to the offerwall and rewarded listeners. initializeSdkImpl reads the SDK key from manifest
 * metadata and checks the API level. It also checks that at least one of the two features is
 * enabled, then calls Tapjoy.connect. The connect listener forwards success or failure to
 * whichever listeners have been set by the time it fires. The first constructed instance is kept
 * in a static field, so feature classes can find it through getInstance, check isConfigured and
 * register their listeners.
 */
package com.sysafen.thirdparty.common;

import android.app.Activity;
import android.os.Build;

import co.enhance.core.DataConsent;

import com.sysafen.enhance.Enhance;
import com.sysafen.enhance.sdks.implementation.CommonSdk;
import com.sysafen.enhance.sdks.implementation.OfferwallSdk;
import com.sysafen.enhance.sdks.implementation.RewardedAdSdk;
import com.tapjoy.TJConnectListener;
import com.tapjoy.Tapjoy;

import java.util.Hashtable;

/*
	TapJoy configuration details must be specified in your AndroidManifest.xml.
	
	<!-- TapJoy -->
	<meta-data android:name="fgl.tapjoy.sdk_key" android:value="" /> <!-- Paste Sdk Key here. -->
	<meta-data android:name="fgl.tapjoy.offerwall_enable" android:value="true" />
	<meta-data android:name="fgl.tapjoy.rewarded_enable" android:value="true" />
*/

public class CommonTapJoy extends CommonSdk
{
	/**
	 * RewardedTapJoy returns these same id and name strings from its own getSdkId and getSdkName.
	 */
	public static final String SDK_ID = "tapjoy";
	public static final String SDK_NAME = "TapJoy";
	
	/**
	 * Holds the first instance constructed, and later constructions don't replace it. It stays
	 * null until one exists, so getInstance can return null.
	 */
	private static CommonTapJoy m_instance = null;

	/**
	 * Sent as the string "false" in the logging connect flag, so TapJoy logging is off.
	 */
	private final boolean debugMode = false;

	@Override
	public boolean requiresDataConsent() { return true; }

	@Override
	public boolean autoConfirmDataConsentOptIn() { return true; }
	
	/**
	 * True once Tapjoy.connect has returned without throwing, whatever the listener later reports.
	 * It gates activity forwarding and is what dependents see through isConfigured.
	 */
	private boolean m_configured;
	/**
	 * Set by the feature classes. The connect callback reads these fields only when it fires, so a
	 * listener set after the outcome is reported misses it.
	 */
	private OnTapJoyConnectListener offerwallListener;
	private OnTapJoyConnectListener rewardedListener;
	private String sdkKey;

	public interface OnTapJoyConnectListener {
		void onConnectSuccess();
		void onConnectFailure();
	}

	public CommonTapJoy()
	{
		if (m_instance == null) { m_instance = this; }
	}

	@Override
	public String getSdkId() { return SDK_ID; }

	@Override
	public String getSdkName()
	{
		return SDK_NAME;
	}

	@Override
	protected void initializeSdkImpl()
	{
		sdkKey = Enhance.getStringMetadata("fgl.tapjoy.sdk_key");

		// Below API 14 the method returns before m_configured is set, so isConfigured stays false
		// and dependents skip their setup.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			logDebug("TapJoy requires at least Android API v14, but device has API v" + Build.VERSION.SDK_INT);
			return;
		}

		// Connects only when there is a key and at least one of the offerwall or rewarded flags is
		// true; otherwise m_configured stays false.
		if ((sdkKey != null) && (OfferwallSdk.getBooleanMetadata("fgl.tapjoy.offerwall_enable") || RewardedAdSdk.getBooleanMetadata("fgl.tapjoy.rewarded_enable")))
		{
			try
			{
				logDebug("initialize SDK");

				Hashtable<String, Object> connectFlags = new Hashtable<String, Object>();
				connectFlags.put("TJC_OPTION_ENABLE_LOGGING", String.valueOf(debugMode));

				Tapjoy.connect(Enhance.getApplicationContext(), sdkKey, connectFlags, new TJConnectListener() {
					@Override
					public void onConnectSuccess() {
						if (offerwallListener != null) {
							offerwallListener.onConnectSuccess();
						}
						if (rewardedListener != null) {
							rewardedListener.onConnectSuccess();
						}
					}

					@Override
					public void onConnectFailure() {
						if (offerwallListener != null) {
							offerwallListener.onConnectFailure();
						}
						if (rewardedListener != null) {
							rewardedListener.onConnectFailure();
						}
					}
				});
				
				m_configured = true;
			}
			catch (Exception e)
			{
				logError("exception in TapJoy: " + e.toString(), e);
			}
			catch (Error e)
			{
				logError("error in TapJoy: " + e.toString(), e);
			}
		}
		else { logDebug("not configured"); }
	}

	@Override
	public DataConsent.Type getRecommendedDataConsentType() { return DataConsent.Type.API; }

	@Override
	protected void onDataConsentStatusChange(DataConsent.Status previous, DataConsent.Status next) {
		try {
			// Opted-in maps to "1" and any other status to "0". Failures are printed and not
			// rethrown.
			if (isDataConsentOptedIn()) {
				Tapjoy.setUserConsent("1");
			}
			else {
				Tapjoy.setUserConsent("0");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void activityOnStart(Activity activity)
	{
		super.activityOnStart(activity);
		
		try
		{
			// Uses the foreground activity from Enhance rather than the argument, and only after a
			// successful connect call.
			if (m_configured) { Tapjoy.onActivityStart(Enhance.getForegroundActivity()); }
		}
		catch (Exception e) { logError("exception in TapJoy: " + e.toString(), e); }
		catch (Error e) { logError("error in TapJoy: " + e.toString(), e); }
	}
	
	@Override
	public void activityOnStop(Activity activity)
	{
		super.activityOnStop(activity);
		
		try
		{
			if (m_configured) { Tapjoy.onActivityStop(Enhance.getForegroundActivity()); }
		}
		catch (Exception e) { logError("exception in TapJoy: " + e.toString(), e); }
		catch (Error e) { logError("error in TapJoy: " + e.toString(), e); }
	}

	@Override
	public boolean isConfigured() { return m_configured; }
	
	@Override
	public String getSdkVersion()
	{
		try { return Tapjoy.getVersion(); }
		catch (Exception e) { logVersionError("exception in TapJoy.getVersion: " + e.toString(), e); }
		catch (Error e) { logVersionError("error in TapJoy.getVersion: " + e.toString(), e); }
		
		// Fallback when Tapjoy.getVersion throws.
		return "0.0.0";
	}

	public static CommonTapJoy getInstance()
	{
		return m_instance;
	}

	public void setOfferwallListener(OnTapJoyConnectListener offerwallListener) {
		this.offerwallListener = offerwallListener;
	}

	public void setRewardedListener(OnTapJoyConnectListener rewardedListener) {
		this.rewardedListener = rewardedListener;
	}
}
