package com.cylazo.sjyxdld.demo;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The splash screen held by Fighter.logo.
 */
public class splashCanvas extends Canvas {
	protected void paint(Graphics g) {
	}
}
