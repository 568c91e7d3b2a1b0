/*
 * Each adapter subclass supplies its identity, consent policy and SDK start-up, and this class
 * holds its consent status. initializeSdk logs the name and version, then runs initializeSdkImpl
 * and logs any exception rather than letting it reach Enhance, so one failing adapter does not
 * stop the loop over the rest. setDataConsentStatus tells the subclass only about real changes.
 * Meta-data reads go through Enhance, so they need its initialize first.
 */
package com.sysafen.enhance.sdks.implementation;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import co.enhance.core.DataConsent;

import com.sysafen.enhance.Enhance;

/**
 * Base of every adapter: logging, the manifest's meta-data, data consent and lifecycle hooks.
 */
public abstract class CommonSdk
{
	/**
	 * Starts at NOT_GIVEN in every instance; only setDataConsentStatus writes it.
	 */
	private DataConsent.Status m_dataConsentStatus = DataConsent.Status.NOT_GIVEN;

	public abstract String getSdkId();

	public abstract String getSdkName();

	public abstract String getSdkVersion();

	public abstract boolean requiresDataConsent();

	public abstract boolean autoConfirmDataConsentOptIn();

	public abstract DataConsent.Type getRecommendedDataConsentType();

	protected abstract void initializeSdkImpl();

	protected abstract void onDataConsentStatusChange(DataConsent.Status previous, DataConsent.Status next);

	public boolean isConfigured() { return false; }

	public void initializeSdk()
	{
		logDebug("initialize " + getSdkName() + " " + getSdkVersion());

		try { initializeSdkImpl(); }
		catch (Exception e) { logError("exception initializing " + getSdkName() + ": " + e.toString(), e); }
	}

	public DataConsent.Status getDataConsentStatus() { return m_dataConsentStatus; }

	/**
	 * Goes through getDataConsentStatus, so a subclass that overrides the getter changes this
	 * result too.
	 */
	public boolean isDataConsentOptedIn() { return getDataConsentStatus() == DataConsent.Status.OPTED_IN; }

	public void setDataConsentStatus(DataConsent.Status status)
	{
		DataConsent.Status previous = m_dataConsentStatus;
		m_dataConsentStatus = status;

		// Setting the same status twice calls the hook once: OPTED_IN then OPTED_IN gives a single
		// onDataConsentStatusChange(NOT_GIVEN, OPTED_IN). The field is written first, so the hook
		// already sees the new value.
		if (previous != status) { onDataConsentStatusChange(previous, status); }
	}

	/**
	 * Empty by default; Enhance calls this and activityOnStop from its lifecycle callbacks for
	 * every activity.
	 */
	public void activityOnStart(Activity activity)
	{
	}

	public void activityOnStop(Activity activity)
	{
	}

	public static String getStringMetadata(String name)
	{
		return Enhance.getStringMetadata(name);
	}

	/**
	 * False when the meta-data is absent.
	 */
	public static boolean getBooleanMetadata(String name)
	{
		Bundle metaData = Enhance.getMetaData();
		// Also false when the key is missing or is not a boolean, because Bundle.getBoolean then
		// returns false.
		return (metaData != null) && metaData.getBoolean(name);
	}

	protected void logDebug(String message)
	{
		// Tags each line with the runtime subclass's simple name, such as RewardedTapJoy, which is
		// the tag the tests search for.
		Log.d(getClass().getSimpleName(), message);
	}

	protected void logError(String message)
	{
		Log.e(getClass().getSimpleName(), message);
	}

	protected void logError(String message, Throwable throwable)
	{
		Log.e(getClass().getSimpleName(), message, throwable);
	}

	protected void logVersionError(String message, Throwable throwable)
	{
		Log.w(getClass().getSimpleName(), message, throwable);
	}
}
