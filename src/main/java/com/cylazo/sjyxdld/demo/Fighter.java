/*
 * Starts the application: the constructor creates the Util canvas, shows it and runs it on its own
 * thread. show(1) starts another thread on that same canvas and drops logo, and exit ends the
 * MIDlet.
 */
package com.cylazo.sjyxdld.demo;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class Fighter extends MIDlet {
	public static Fighter instance=null;
	public static Display display;
	public static splashCanvas logo;
	public static Util canvas;

	public Fighter() {
		try {
			instance=this;
			display = Display.getDisplay(this);
			Thread t;
			canvas=new Util();
			t = new Thread(canvas);
			display.setCurrent(canvas);
			t.start();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public static void show(int type) {
		Thread t;

		if (type == 1) {
			t = new Thread(canvas);
			display.setCurrent(canvas);
			t.start();

			logo = null;
		}
	}



	public void startApp() {

	}

	public void pauseApp() {

	}

	public void destroyApp(boolean arg) {

	}

	public void exit() {
		instance.destroyApp(false);
		instance.notifyDestroyed();
		instance = null;
	}
	
}
