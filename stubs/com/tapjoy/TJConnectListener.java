// Stand-in for TapJoy's Android SDK, an ad service that no registry serves (see README).
package com.tapjoy;

public interface TJConnectListener
{
	void onConnectSuccess();

	void onConnectFailure();
}
