/*
 * Shows a billing page in a title-less dialog. launchView, on the UI thread, posts the user id to
 * a test or live login URL in a WebView. The nested client shows the dialog once loading finishes
 * and covers the wait with a progress dialog. Cancelling the dialog shows a toast and calls the
 * IPostWebView callback.
 */
package com.daldavel.mi.inapptest;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.Toast;

import org.apache.http.util.EncodingUtils;

public class PostWebView {
	
	private Activity activity = null;
	private boolean isUseTestServer = false;
	/**
	 * Assigned on the UI thread by launchView and shown by WebViewCallBack.onPageFinished; it
	 * stays null until launchView has run.
	 */
	private Dialog billingDialog = null;
	private IPostWebView IpostWebView = null;
	
	public PostWebView(Activity _activity, IPostWebView _IpostWebView) {
		activity = _activity;
		IpostWebView = _IpostWebView;
	}
	
	/**
	 * Read only when launchView's runnable runs, so it must be set before then to pick the test
	 * URL.
	 */
	public void setTestServer(boolean useTestServer) {
		isUseTestServer = useTestServer;
	}
	
	public void launchView(final String uid) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				String strUrl = (isUseTestServer) ?
						"http://test.m.billing.example/cn/login/BillLogin_New.jsp" : "https://m.billing.example/cn/login/BillLogin_New.jsp";
				// Form body sent as-is; for uid "42" the posted bytes are the UTF-8 encoding of
				// "uid=42".
				String postData = "uid=" + uid;
				billingDialog = onCreateBillingDialog(createBillingView(strUrl, postData));
			}
		});
	}

	private Dialog onCreateBillingDialog(View customizeView) {
		Dialog dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Cancelling the dialog is the only path in this class to onWebViewFinish.
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {			
			@Override
			public void onCancel(DialogInterface dialog) {
				Toast.makeText(activity, "Checking billing progress...", Toast.LENGTH_SHORT).show();
				IpostWebView.onWebViewFinish();
			}
		});
		ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		if (customizeView != null)
			dialog.setContentView(customizeView, params);
			
		return dialog;
	}

	private View createBillingView(String strURL, String postData) {
		WebView webview = new WebView(activity);
		ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		webview.setLayoutParams(params);
		// Set mWebViewClient
		webview.setWebViewClient(new WebViewCallBack());
		// enable javascript
		webview.getSettings().setJavaScriptEnabled(true);
		// postUrl to do get billing
		webview.postUrl(strURL, EncodingUtils.getBytes(postData, "UTF-8"));	
		return webview;
	}
	

	class WebViewCallBack extends WebViewClient {
		
		/**
		 * Created on the first resource load and never reset, so one progress dialog serves every
		 * load this client sees.
		 */
		ProgressDialog webProgressDialog = null;
		@Override
		public void onLoadResource(WebView view, String url) {
			if (webProgressDialog == null) {
				webProgressDialog = new ProgressDialog(activity);
				webProgressDialog.setMessage("Loading...");
				webProgressDialog.setCancelable(false);
				webProgressDialog.show();
			}
			super.onLoadResource(view, url);
		}
		@Override
		public void onPageFinished (WebView view, String url) {		
			super.onPageFinished(view, url);
			// The isShowing check makes the billing dialog appear once: after the first dismiss,
			// later page finishes skip it.
			if (webProgressDialog != null && webProgressDialog.isShowing()) {
				webProgressDialog.dismiss();
				billingDialog.show();
			}
		}
	}
}
