package com.cylazo.sjyxdld.demo;

/**
 * What BriviroActivity.showIf runs when its dialog is confirmed.
 */
public interface IActionCallback {
	void callback();
}
