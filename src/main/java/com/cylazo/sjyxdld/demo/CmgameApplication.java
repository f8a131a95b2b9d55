/*
 * Loads the native library megjb when the application starts, printing and ignoring any failure.
 */
package com.cylazo.sjyxdld.demo;

import android.app.Application;

public class CmgameApplication extends Application
{
	@Override
	public void onCreate() 
	{ 
		try
		{
			System.loadLibrary("megjb");
		}
		catch(Throwable e)
		{
			e.printStackTrace();
		}
	}
}
