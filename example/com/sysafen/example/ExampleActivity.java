/*
 * Starts the library from onCreate, after the framework's own onCreate has run, as an app would.
 */
package com.sysafen.example;

import android.app.Activity;
import android.os.Bundle;

import com.sysafen.enhance.Enhance;

public class ExampleActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Enhance.initialize(this);
	}
}
