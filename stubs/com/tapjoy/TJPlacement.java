// Stand-in for TapJoy's Android SDK, an ad service that no registry serves (see README).
package com.tapjoy;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Has content once connected and online when its name is not empty; watching it earns one unit of
 * currency.
 */
public class TJPlacement
{
	private final String m_name;
	private final TJPlacementListener m_listener;
	private TJPlacementVideoListener m_videoListener;
	private boolean m_contentAvailable;

	public TJPlacement(Context context, String name, TJPlacementListener listener)
	{
		m_name = name;
		m_listener = listener;
	}

	public void setVideoListener(TJPlacementVideoListener listener) { m_videoListener = listener; }

	public boolean isContentAvailable() { return m_contentAvailable; }

	public void requestContent()
	{
		Tapjoy.post(() ->
		{
			NetworkInfo network = ((ConnectivityManager) Tapjoy.s_context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
			if (!Tapjoy.s_connected || (network == null) || !network.isConnected())
			{
				m_listener.onRequestFailure(this, new TJError(-1, "not connected"));
				return;
			}
			m_contentAvailable = !m_name.isEmpty();
			m_listener.onRequestSuccess(this);
			if (m_contentAvailable) { m_listener.onContentReady(this); }
		});
	}

	/**
	 * Nothing is displayed here: show, video completion, one currency unit and dismissal come in
	 * one posted task, unlike Tapjoy, which presents content on screen.
	 */
	public void showContent()
	{
		if (!m_contentAvailable) { return; }
		m_contentAvailable = false;
		Tapjoy.post(() ->
		{
			m_listener.onContentShow(this);
			if (m_videoListener != null) { m_videoListener.onVideoComplete(this); }
			Tapjoy.s_balance++;
			m_listener.onContentDismiss(this);
		});
	}
}
