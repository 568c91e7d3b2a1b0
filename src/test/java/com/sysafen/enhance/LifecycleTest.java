/*
 * Checks that starting and stopping the host activity reaches Tapjoy's start and stop hooks, by
 * finding the lines they log.
 */
package com.sysafen.enhance;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

public class LifecycleTest extends EnhanceTestBase
{
	@Test
	public void activityStartAndStopReachTapjoy()
	{
		ActivityController<Activity> controller = start();
		controller.start().stop();

		assertTrue(logged("Tapjoy", "onActivityStart " + controller.get()));
		assertTrue(logged("Tapjoy", "onActivityStop " + controller.get()));
	}
}
