// Stand-in for TapJoy's Android SDK, an ad service that no registry serves (see README).
package com.tapjoy;

public class TJError
{
	public final int code;
	public final String message;

	public TJError(int code, String message)
	{
		this.code = code;
		this.message = message;
	}
}
