/*
 * Callback that PostWebView invokes when its billing dialog is cancelled.
 */
package com.daldavel.mi.inapptest;

public interface IPostWebView {
	void onWebViewFinish();
}
