/*
 * Hosts a Unity player inside a fullscreen layout and passes lifecycle, focus, configuration and
 * key events on to it. Static methods use the static activity reference set in onCreate. Through
 * them the game can open URLs, show alert dialogs whose buttons send messages back into Unity,
 * read device, time and network details, and manage up to six native text fields drawn over the
 * player. Each text field is a slot in parallel static arrays, indexed by one of the
 * EDITTEXT_INDEX constants. UicCreateTextInput must run for a slot before its setters and getters,
 * which return -1 or null once the slot is free. View changes are posted to the UI thread, while
 * cached values such as text, frame, colours and keyboard type are written on the calling thread.
 */
package com.daldavel.magictree;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import apppoint.android.lib.IdentifyPoint;

import com.daldavel.magictree.normal.freefull.google.global.android.common.R;
import com.daldavel.mi.inapptest.IPostWebView;
import com.daldavel.mi.inapptest.PostWebView;
import com.flurry.android.FlurryAgent;
import com.sponsorpay.sdk.android.advertiser.SponsorPayAdvertiser;
import com.unity3d.player.UnityPlayer;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.OpenUDID.OpenUDID_manager;

/**
 * Each onCreate overwrites the static activity field, so every static helper acts on the most
 * recently created instance.
 */
public class MainActivity extends Activity {
    
    /**
     * Created in onCreate; every lifecycle, focus, configuration and key callback below
     * dereferences it.
     */
    public static UnityPlayer mUnityPlayer = null;
	/**
	 * The player's render view; the text-field code uses its window token to hide the soft
	 * keyboard and hands focus back to it.
	 */
	public static View playerView = null;
	
	/**
	 * Assigned first in onCreate. The static helpers use it as their context, for posting to the
	 * UI thread and for finding views, so calling them before onCreate throws
	 * NullPointerException.
	 */
	protected static MainActivity activity = null;
	
	///////////////////////////////////////////////////////////////////////////////////////////////////
	// Application Code
	///////////////////////////////////////////////////////////////////////////////////////////////////
	
	private static HubUnityController mHubUnityController = null;

	/**
	 * Non-null while a dialog built here is open; openExitDialog checks it to avoid stacking
	 * dialogs. The close, neutral, yes and no listeners reset it; ClickFinish does not, because it
	 * ends the activity.
	 */
	static AlertDialog.Builder	dialog = null;
	/**
	 * Slot indices into the per-field arrays; the handle passed to every Uic method is one of
	 * these values.
	 */
	final static protected int EDITTEXT_INDEX_LOGINSCENE_ID = 0;
	final static protected int EDITTEXT_INDEX_LOGINSCENE_PW = 1;
	final static protected int EDITTEXT_INDEX_MESSAGE = 2;
	final static protected int EDITTEXT_INDEX_PATCHNOTE = 3;
	final static protected int EDITTEXT_INDEX_SEARCH_FRIEND = 4;
	final static protected int EDITTEXT_INDEX_RESET = 5;
	/**
	 * Length of every per-field array. Handles must be in 0..5; none of the Uic methods
	 * range-checks them, so any other value throws ArrayIndexOutOfBoundsException.
	 */
	final static protected int MAX_NUM_OF_EDITTEXT = 6;

	
	/**
	 * Set by the focus listener to the field that gains focus and cleared to null when a field
	 * loses it.
	 */
	protected static EditText g_focusededitText = null;
	protected static EditText[] g_editText = new EditText[MAX_NUM_OF_EDITTEXT];
	protected static TextWatcher[] g_TextWatcher = new TextWatcher[MAX_NUM_OF_EDITTEXT];
	/**
	 * Cached text of each field, refreshed by the text watcher and by the TEXT setter, so the text
	 * getters never touch the view.
	 */
	protected static String[] g_Text = new String[MAX_NUM_OF_EDITTEXT];
	/**
	 * Full-size wrapper around each edit text; its left and top padding place the field at the
	 * requested x and y.
	 */
	protected static FrameLayout[] g_frameLayout = new FrameLayout[MAX_NUM_OF_EDITTEXT];
	/**
	 * True from UicCreateTextInput until UicDestroyTextInput; every accessor checks it before
	 * using the other arrays.
	 */
	protected static boolean[] g_checkflag = new boolean[MAX_NUM_OF_EDITTEXT];
	/**
	 * Per slot {x, y, width, height} in pixels, or null once the slot is destroyed.
	 */
	protected static int[][] g_frameData = new int[MAX_NUM_OF_EDITTEXT][];
	/**
	 * ARGB colours cached only for the getters; create sets opaque white background and opaque
	 * black text.
	 */
	protected static int[] g_BackColor = new int[MAX_NUM_OF_EDITTEXT];
	protected static int[] g_TextColor = new int[MAX_NUM_OF_EDITTEXT];
	/**
	 * Keyboard code 0..3 last accepted by the KEYBOARD_TYPE setter; create resets it to 0.
	 */
	protected static int[] g_keyboardType = new int[MAX_NUM_OF_EDITTEXT];
	/**
	 * Value passed as cb to UicCreateTextInput, kept until the field is destroyed.
	 */
	protected static int[] g_userInputCB = new int[MAX_NUM_OF_EDITTEXT];
	/**
	 * One-shot flags: the next onTextChanged call after either is set is consumed, with no caching
	 * and no message to Unity.
	 */
	protected static boolean g_justSecureChanged = false;
	protected static boolean g_justkeyboardChanged = false;
	
	/**
	 * Defaults for the exit dialog; setExitTitleandMsg replaces them with non-blank values.
	 */
	public static String EXIT_DIALOG_TITLE="MagicTree";
	public static String EXIT_DIALOG_MSG="게임을 종료하시겠습니까?";

	/**
	 * Target object, method and parameter passed to UnitySendMessage when YES is clicked. Each
	 * openDialogWithCallback call overwrites them, including while an earlier dialog is still
	 * open.
	 */
	public static String alertDelegateObj_yes = null;
	public static String alertDelegateMethod_yes = null;
	public static String alertDelegateParameta_yes = null;
	
	/**
	 * Same trio, used when NO, or the single OK button, is clicked.
	 */
	public static String alertDelegateObj_no = null;
	public static String alertDelegateMethod_no = null;
	public static String alertDelegateParameta_no = null;
	
	/**
	 * Trimmed URL opened after either callback button when it is non-empty.
	 */
	public static String alertDelegateUrl = null;
	

	
	///////////////////////////////////////////////////////////////////////////////////////////////////
	// Activity lifecycle
	///////////////////////////////////////////////////////////////////////////////////////////////////
	
	///////////////////////////////////////////////////////////////////
	// flurry
	///////////////////////////////////////////////////////////////////
	@Override
	protected void onStart()
	{
		super.onStart();
		
	    // Paired with onEndSession in onStop, so each analytics session covers one visible period
	    // of the activity.
	    FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	}
	 
	@Override
	protected void onStop()
	{
		super.onStop();
		
		FlurryAgent.onEndSession(this);
	}
	///////////////////////////////////////////////////////////////////
    
    @Override
	public void onCreate(Bundle savedInstanceState) {
	    // Assigned before anything else, so static helpers can be used from this point on.
	    activity = this;
	    // Receives join results in onActivityResult.
	    mHubUnityController = new HubUnityController(this);
	    
        super.onCreate(savedInstanceState);
        
        // Window feature and flags are set before setContentView; Android requires
        // requestWindowFeature to be called before content is added.
        setTheme(android.R.style.Theme_NoTitleBar_Fullscreen);
	    
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
		// getUDID returns null until this manager reports itself initialized.
		OpenUDID_manager.sync(this);
		
		mUnityPlayer = new UnityPlayer(this);
        
		// GLES mode comes from the player's settings, defaulting to 1; the false passed beside it
		// turns off 32-bit colour.
		int glesMode = mUnityPlayer.getSettings().getInt("gles_mode", 1/*GLES_MODE*/); 
		boolean trueColor8888 = false/*TRUE_COLOR_8888_MODE*/;
		mUnityPlayer.init(glesMode, trueColor8888);
		
		playerView = mUnityPlayer.getView();
        
        // The layout supplies PlayerLayout for the render view, plus the ProgressBar and
        // InputContainer views that the static helpers look up later.
        setContentView(R.layout.main);
        RelativeLayout playerLayout = (RelativeLayout) findViewById(R.id.PlayerLayout);
        playerLayout.addView(playerView);
        // Focus on the player view makes key events reach Unity.
        playerView.requestFocus();
        
        // 앱포인트 설치 유도
        identifyPoint = new IdentifyPoint(this);
		identifyPoint.setOpenAPI_LOCALE("N");
		
		// The result callback only logs the code and reason.
		identifyPoint.setOnResultCb( new IdentifyPoint.OnResultCb() {
			public void OnResult(int code_, String reason_) {
				Log.d("InstallCube", code_ + " | " +reason_);
			}
		});
		
		identifyPoint.SVCCheck(26, 0, null);
		
		
		// Register mobile with sponsorpay SDK
		SponsorPayAdvertiser.register(this);
	}
	
	@Override protected void onDestroy ()
	{
		super.onDestroy();
		
		// Shuts down the player when the activity is destroyed.
		mUnityPlayer.quit();
	}
	
	// Pause Unity
	@Override protected void onPause()
	{
		super.onPause();
		mUnityPlayer.pause();
	}
	
	// Resume Unity
	@Override protected void onResume()
	{
		super.onResume();
		
		mUnityPlayer.resume();
	}
	
	// This ensures the layout will be correct.	
	@Override public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		
		mUnityPlayer.configurationChanged(newConfig);
	}
	
	// Notify Unity of the focus change.
	@Override public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		
		mUnityPlayer.windowFocusChanged(hasFocus);
	}
	
	// Pass any events not handled by (unfocused) views straight to UnityPlayer
	@Override public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		
		// Every key press goes to Unity, and its handled result is returned unchanged.
		return mUnityPlayer.onKeyDown(keyCode, event);
	}
	
	@Override public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		// Unity sees the release first. For the back key, a message 0 is then queued one second
		// ahead, and it opens the exit dialog unless backKeyCallback removes it in time; whether
		// Unity handled the key does not change this.
		boolean handled = mUnityPlayer.onKeyUp(keyCode, event);
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			backKeyHandler.sendEmptyMessageDelayed(0, 1000);
		}
		
		return handled;
	}
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d("onActivityResult", "onActivityResult1");
		
		super.onActivityResult(requestCode, resultCode, data);
		
		// Only request code 1 is handled: RESULT_OK reports true, and RESULT_CANCELED or any other
		// code reports false.
		if(requestCode == 1){
			if (resultCode == RESULT_OK) {//확인버튼
				Log.d("onActivityResult", "onActivityResult2");
				
				mHubUnityController.OnResultFromJoin(true);
			}else{
				Log.d("onActivityResult", "onActivityResult3");
				
				mHubUnityController.OnResultFromJoin(false);
			}
		}
	}

	
	///////////////////////////////////////////////////////////////////////////////////////////////////
	// static functions that should be accessible from Unity
	///////////////////////////////////////////////////////////////////////////////////////////////////

	public static void backKeyCallback() {
		Log.d("UNITY", "!!!! Back key callback received");
		// Removing message 0 cancels the exit dialog that onKeyUp scheduled, but only when this
		// runs within one second of the back-key release.
		MainActivity.backKeyHandler.removeMessages(0);
	}

	public static String getStaticPackageName() {
		// Reads the package name through the static activity.
		return activity.getPackageName();
	}
	
	public static MainActivity getInstance()
	{
		return activity;
	}
	
	public static void getHPROF()
	{
		// The dump goes to the app's files directory, with a name stamped to the minute; any
		// exception is swallowed, so a failed dump is silent.
		Calendar c = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH:mm");
		try {
			Debug.dumpHprofData(activity.getFilesDir() + "/MagicTree_HPROF_" + sdf.format(c.getTime()) + ".dat");
		} catch (Exception e) {}
	}
	
	public static double getScreenSizeInInches() {
		double size = 0;
		// Diagonal in inches: each side is pixels divided by that axis's dpi, then Pythagoras. For
		// example, 720 px at 320 dpi gives 2.25, 1280 px at 320 dpi gives 4.0, and sqrt(5.0625 +
		// 16) ≈ 4.59.
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
 
		double x = Math.pow(dm.widthPixels/dm.xdpi,2);
		double y = Math.pow(dm.heightPixels/dm.ydpi,2);
		size =  Math.sqrt(x+y);
		Log.d("magictree",  "dm.widthPixels : "+dm.widthPixels);
		Log.d("magictree",  "dm.heightPixels : "+dm.heightPixels);
		Log.d("magictree",  "Screen inches : " + size);
		return size;
	}
	
	public static void showProgressBar()
	{

		// Posted to the UI thread so Unity can call it from its own thread; VISIBLE shows the
		// spinner.
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				ProgressBar pb = (ProgressBar)activity.findViewById(R.id.ProgressBar);
				pb.setVisibility(View.VISIBLE);
			}
		});


	}
	
	public static void hideProgressBar()
	{
		// GONE removes the spinner from layout as well as hiding it.
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				ProgressBar pb = (ProgressBar)activity.findViewById(R.id.ProgressBar);
				pb.setVisibility(View.GONE);
			}
		});

	}
	
	public static void openURL(String url)
	{
		// A null or empty URL does nothing; otherwise a missing http or https prefix is added
		// before the view intent starts.
		if( url != null && url.length() != 0 ){
			if( !url.startsWith("http://") && !url.startsWith("https://") )
				url = "http://" + url; //google.com->http://google.com
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			activity.startActivity(intent);
		}
	}
	
	public static void setExitTitleandMsg(String title, String msg)
	{
		String temp = null;
		// A null or whitespace-only argument keeps the current value; others are stored trimmed,
		// so "  Bye " becomes "Bye".
		if(title != null){
			temp = title.trim();
			if(temp.length() > 0)
				EXIT_DIALOG_TITLE = temp;
		}
		
		if(msg != null){
			temp = msg.trim();
			if(temp.length() > 0)
				EXIT_DIALOG_MSG = temp;
		}
		
	}
	
	public static void openExitDialog()
	{
		// 팝업창이 이미 있으면.. 여기서 종료
		if(dialog != null)
			return;
		
		// YES finishes the activity, NO only closes the dialog, and More Games closes it and sends
		// OnClickMoreGames to the AndroidCallback object.
		PopMesseageDialog(EXIT_DIALOG_TITLE, EXIT_DIALOG_MSG, "YES", ClickFinish , "NO", ClickCloseDialog, "More Games", ClickNeutralBtn);
	}
	
	public static boolean openDialogWithCallback(String title, String message, String url, boolean twoButtons,
			String obj_yes, String method_yes, String parameta_yes,
			String obj_no, String method_no, String parameta_no)
	{
		// 인자를 전역변수에 저장한다.
		alertDelegateObj_yes = obj_yes;
		alertDelegateMethod_yes = method_yes;
		alertDelegateParameta_yes = parameta_yes;
		
		alertDelegateObj_no = obj_no;
		alertDelegateMethod_no = method_no;
		alertDelegateParameta_no = parameta_no;
		
		// The URL is stored trimmed and opened after whichever button is clicked.
		alertDelegateUrl = url;
		if( alertDelegateUrl != null )
			alertDelegateUrl = alertDelegateUrl.trim();
		
		// With one button, the OK label is wired to the NO callback, so the yes fields are not
		// used.
		if(twoButtons == true){
			PopMesseageDialog(title, message, 
					"YES", ClickYesDialog,
					"NO", ClickNoDialog,
					null, null);
		}else{
			PopMesseageDialog(title, message, 
					"OK", ClickNoDialog,
					null, null,
					null, null);
		}
		
		// Returns true regardless of the arguments.
		return true;
	}
	
	/**
	 * The no-argument Handler binds to the Looper of the thread that initializes this class; any
	 * message it receives opens the exit dialog.
	 */
	private static Handler backKeyHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			MainActivity.openExitDialog();
		}
	};
	
	/**
	 * Ends the activity and leaves the dialog field set.
	 */
	private static DialogInterface.OnClickListener ClickFinish = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int whichButton) {
			dialog.dismiss();
			activity.finish();
		}
	};
	
	private static DialogInterface.OnClickListener ClickCloseDialog = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dlg, int whichButton) {
			dlg.dismiss();
			// Clearing the static field lets the next dialog open.
			dialog = null;
		}
	};

	private static DialogInterface.OnClickListener ClickNeutralBtn = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dlg, int which) {
			dlg.dismiss();
			dialog = null;
			
	        // The null parameter sends the message without an argument.
	        UnityPlayer.UnitySendMessage("AndroidCallback", "OnClickMoreGames", null);
		}
	};
		
	private static DialogInterface.OnClickListener ClickYesDialog = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int whichButton) {
			dialog.dismiss();
			// Qualified because the parameter named dialog hides the static field.
			MainActivity.dialog = null;
			
	        // Object, method and parameter come from the last openDialogWithCallback call and may
	        // be null.
	        UnityPlayer.UnitySendMessage(alertDelegateObj_yes, alertDelegateMethod_yes, alertDelegateParameta_yes);
	        
	        if( alertDelegateUrl != null && alertDelegateUrl.length() != 0 ){
	        	openURL(alertDelegateUrl);
	        }
		}
	};
	
	private static DialogInterface.OnClickListener ClickNoDialog = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int whichButton) {
			dialog.dismiss();
			MainActivity.dialog = null;
			
	        // Runs the NO or OK callback, then opens the stored URL as the YES path does.
	        UnityPlayer.UnitySendMessage(alertDelegateObj_no, alertDelegateMethod_no, alertDelegateParameta_no);
	        
	        if( alertDelegateUrl != null && alertDelegateUrl.length() != 0 ){
	        	openURL(alertDelegateUrl);
	        }
		}
	};
	
	private static DialogInterface.OnKeyListener DialogKeyListener = new DialogInterface.OnKeyListener()
	{
		@Override public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
		{
			// Consumes every key, including back; together with setCancelable(false), only a
			// button closes the dialog.
			return true;
		}
	};
	
	private static void PopMesseageDialog(	String strTitle,	String strMessage,
											String strPosBtn, DialogInterface.OnClickListener PoskeyListener,
											String strNagBtn, DialogInterface.OnClickListener NagkeyListener,
											String strNeutralBtn, DialogInterface.OnClickListener NeutralListener)
	{
		// Drops the reference to the previous builder only; nothing already on screen is dismissed
		// here.
		PopMesseageDestroy();
		
		// Only the builder is touched on the calling thread; building and showing the dialog are
		// posted to the UI thread.
		dialog = new AlertDialog.Builder(activity);
		dialog.setTitle(strTitle)
		.setMessage(strMessage)
		.setIcon(R.drawable.icon)
		.setCancelable(false)
		.setPositiveButton(strPosBtn, PoskeyListener)
		.setOnKeyListener(DialogKeyListener);

		// A null label leaves that button out, which is how openDialogWithCallback shows one or
		// two buttons.
		if(strNagBtn != null)
			dialog.setNegativeButton(strNagBtn, NagkeyListener);

		if(strNeutralBtn != null)
			dialog.setNeutralButton(strNeutralBtn, NeutralListener);
		
		activity.runOnUiThread(new Runnable()
		{
			@Override public void run()
			{
				dialog.create();
				dialog.show();
			}
		});
	}
	
	private static void PopMesseageDestroy()
	{
		if(dialog != null)
		{
			dialog = null;
		}
	}
	
	/**
	 * If the connection info already has an address, it is returned at once. Otherwise WiFi is
	 * switched on if it was off, retrying every 500 ms until that succeeds, then the code polls
	 * every 500 ms until an address appears, and finally switches WiFi off again if it had been
	 * off. The calling thread blocks throughout.
	 */
	public static String getMacaddress() {
		boolean isOff = false;
		WifiManager wfManager = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
		
		if (wfManager != null && wfManager.getConnectionInfo() != null && wfManager.getConnectionInfo().getMacAddress() != null)
		{
			return wfManager.getConnectionInfo().getMacAddress();
		}
		
		if( wfManager.isWifiEnabled() == false )
		{
			isOff = true;
			while( wfManager.setWifiEnabled(true) == false ){
				try{ java.lang.Thread.sleep( 500 ); }
				catch(Exception e){}
			}
		}

		
		WifiInfo wifiInfo = null;
		while( true ){
			try{
				while( wfManager.getConnectionInfo() == null || wfManager.getConnectionInfo().getMacAddress() == null )
					java.lang.Thread.sleep( 500 );
				wifiInfo = wfManager.getConnectionInfo();
				break;
			}catch(Exception e){}
		}
		
		String macAddress = wifiInfo.getMacAddress();
		
		// Restores the radio state found on entry.
		if( isOff )
			wfManager.setWifiEnabled( false );
		return macAddress;
	}
	
	public static String getUDID() {
		String udid = null;
		// Returns null until the sync started in onCreate has finished initializing the manager.
		if (OpenUDID_manager.isInitialized()) {
			udid = OpenUDID_manager.getOpenUDID();
		}
		return udid;
	}
	
	static void setControlWidthbyPixel(View view, int width)
	{
		// The view must already have layout params, which it gets from being added to a parent;
		// widths and heights are in pixels.
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		lp.width = width;
		view.setLayoutParams(lp);
	}
	
	static void setControlHeightbyPixel(View view, int height)
	{
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		lp.height = height;
		view.setLayoutParams(lp);        
	}   
	

	static void setEditTextFocusChangedListener(EditText edit, final int index)
	{
		edit.setOnFocusChangeListener(new View.OnFocusChangeListener()
		{
			@Override public void onFocusChange(View v, boolean focus)
			{
				// Tracks which field is focused; any field losing focus clears it.
				if ( focus ) {
					g_focusededitText = (EditText) v;
				}
				else {
					g_focusededitText = null;
					
					// Only the message field does this. One second after losing focus it is hidden
					// and shown again, from a worker thread. That works because the VISIBLE setter
					// posts to the UI thread.
					if (index == EDITTEXT_INDEX_MESSAGE) {
						Log.d("Unity","setEditTextFocusChangedListener("+focus+", "+index+")");
						// A new single-thread executor per focus loss; shutdown still lets the
						// delayed task run, because by default a scheduled executor runs pending
						// delayed tasks after shutdown.
						ScheduledExecutorService worker = Executors.newSingleThreadScheduledExecutor();
						Runnable task = new Runnable() {
							public void run() {
								UicSetTextInputProperty_VISIBLE(index, false);
								UicSetTextInputProperty_VISIBLE(index, true);
							}
						};
						worker.schedule(task, 1, TimeUnit.SECONDS);
						worker.shutdown();
					}
				}
			}
		});
	}

	
	static void setEditTextTextChangedListener(EditText edit, final int index)
	{
		// One watcher per slot is stored so UicDestroyTextInput can detach exactly this instance.
		g_TextWatcher[index] = new TextWatcher() {
			public void afterTextChanged(Editable s) {
			}
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Consumes one pending flag. If both are set, only the secure flag is cleared, so
				// the keyboard flag also swallows the following change.
				if( g_justSecureChanged || g_justkeyboardChanged )
				{
					if( g_justSecureChanged )
						g_justSecureChanged = false;
					else if( g_justkeyboardChanged )
						g_justkeyboardChanged = false;
				}
				else
				{
					// Caches the text, then notifies Unity: the reset field sends
					// ResetText_changed with the text, and every other field sends
					// MessageText_Length with no argument.
					g_Text[index] = g_editText[index].getText().toString();
					
					if( index == EDITTEXT_INDEX_RESET ){
						UnityPlayer.UnitySendMessage( "Option_page(Clone)", "ResetText_changed",g_Text[index]);
					}else{
						UnityPlayer.UnitySendMessage("Msg_page(Clone)", "MessageText_Length", null);
					}
				}
			}
		};
		edit.addTextChangedListener(g_TextWatcher[index]);
	}
	
	/**
	 * Cached state is written on the calling thread, so getters work at once, while the views are
	 * built later on the UI thread. The index itself serves as the handle, and the method returns
	 * 1 regardless.
	 */
	public static int UicCreateTextInput(final int index, int x, int y, int w, int h, final int type, final int cb)
	{
		g_checkflag[index] = true;
		g_Text[index] = "";
		g_frameData[index] = new int[4];
		g_frameData[index][0] = x;
		g_frameData[index][1] = y;
		g_frameData[index][2] = w;
		g_frameData[index][3] = h;
		// Matches what the colour getters report before any colour setter is called.
		g_BackColor[index] = 0xFFFFFFFF;
		g_TextColor[index] = 0xFF000000;
		g_keyboardType[index] = 0;
		
		activity.runOnUiThread(new Runnable()
		{
			@Override public synchronized void run()
			{
				g_frameLayout[index] = new FrameLayout(activity);
				// The wrapper fills InputContainer, and its padding offsets the edit text. A frame
				// of (40, 100, 300, 60) gives 40 px left padding, 100 px top padding and a 300x60
				// px field.
				g_frameLayout[index].setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
				g_editText[index] = new EditText(activity);
				g_frameLayout[index].addView(g_editText[index]);
				g_frameLayout[index].setPadding(g_frameData[index][0], g_frameData[index][1], 0, 0);
				g_editText[index].setPadding(0, 0, 0, 0);
				// The size is set after the field is added to its wrapper, because only then does
				// it have layout params to change.
				setControlWidthbyPixel(g_editText[index], g_frameData[index][2]);
				setControlHeightbyPixel(g_editText[index], g_frameData[index][3]);
				FrameLayout layout = (FrameLayout) activity.findViewById(R.id.InputContainer);
				layout.addView(g_frameLayout[index]);
				
				// 0 is single-line text, 1 multi-line, 2 e-mail and 3 name with a character
				// filter; any other type keeps EditText's default input type.
				if( type == 0 )
					g_editText[index].setInputType(InputType.TYPE_CLASS_TEXT);
				else if( type == 1 )
					g_editText[index].setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
				else if( type == 2 )
					g_editText[index].setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
				else if( type == 3 )
				{
					g_editText[index].setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
					// only letters, digits, '.', '-' and '_' are accepted
					InputFilter filter= new InputFilter() {
						public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
							// The bracket class is a union of letters, digits and '.', '-', '_'. A
							// chunk with one disallowed character is replaced by "" as a whole, so
							// typing or pasting "ab!c" at once inserts nothing.
							if (source.equals("") || source.toString().matches("[[a-z][A-Z][0-9][.][-][_]]+")){
								return source;
							}
							return "";
						}
					};
					g_editText[index].setFilters(new InputFilter[]{filter});
				}

				g_userInputCB[index] = cb;
				// Listeners are attached after the view is configured, so setting the input type
				// here triggers no watcher call.
				setEditTextTextChangedListener(g_editText[index], index);
				setEditTextFocusChangedListener(g_editText[index], index);
			}
		});		

		return 1;
	}
	
	public static int UicDestroyTextInput(final int handle)
	{
		// Listeners of a built field are detached and the slot is marked free synchronously. From here on every
		// call for this handle returns -1, even though the views are removed later on the UI
		// thread.
		if ( g_checkflag[handle] == false ) {
			return -1;
		}
		
		// The view can still be null if the UI-thread build has not run; removing the listeners
		// stops any Unity callbacks for this slot.
		if ( g_editText[handle] != null ) {
			g_editText[handle].setOnFocusChangeListener(null);
			g_editText[handle].removeTextChangedListener(g_TextWatcher[handle]);
		}
		g_TextWatcher[handle] = null;

		g_checkflag[handle] = false;
		g_Text[handle] = null;
		g_frameData[handle] = null;

		activity.runOnUiThread(new Runnable()
		{
			@Override public synchronized void run()
			{
				g_editText[handle].setEnabled(false);
				g_frameLayout[handle].removeView(g_editText[handle]);
				FrameLayout layout = (FrameLayout) activity.findViewById(R.id.InputContainer);
				layout.removeView(g_frameLayout[handle]);
				
				InputMethodManager IMM  = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
				// Hides the soft keyboard and returns focus to the player so key input goes back
				// to Unity.
				IMM.hideSoftInputFromWindow(playerView.getWindowToken(), 0);
				playerView.requestFocus();
				
				g_editText[handle] = null;
				g_frameLayout[handle] = null;
				g_userInputCB[handle] = 0;
			}
		});
		
		// Returns 2 when a slot is freed, and -1 when it was already free.
		return 2;
	}
	
	public static int UicSetTextInputProperty_HINT(final int handle, final String hint)
	{
		// Each setter uses the same guard, then applies its change on the UI thread and returns 0.
		if ( g_checkflag[handle] == false )
			return -1;
		
		activity.runOnUiThread(new Runnable()
		{
			@Override public synchronized void run()
			{
				g_editText[handle].setHint(hint);
			}
		});
        
		return 0;
	}
	
	public static int UicSetTextInputProperty_HINT_COLOR(final int handle, final int color)
	{
		if ( g_checkflag[handle] == false )
			return -1;
		
		activity.runOnUiThread(new Runnable()
		{
			@Override public synchronized void run()
			{
				g_editText[handle].setHintTextColor(color);
			}
		});
        
		return 0;
	}
	
	public static int UicSetTextInputProperty_TOUCHABLE(final int handle, final boolean flag)
	{
		if ( g_checkflag[handle] == false )
			return -1;
		
		activity.runOnUiThread(new Runnable()
		{
			@Override public synchronized void run()
			{
				g_editText[handle].setFocusableInTouchMode(flag);
			}
		});

		return 0;
	}
	
	public static int UicSetTextInputProperty_VISIBLE(final int handle, final boolean flag)
	{
		if ( g_checkflag[handle] == false )
			return -1;
		
		activity.runOnUiThread(new Runnable()
		{
			@Override public synchronized void run()
			{
				// GONE also drops the field from layout; the message field's focus listener uses
				// this pair to hide and redisplay it.
				if( flag == true )
					g_editText[handle].setVisibility(View.VISIBLE);
				else
					g_editText[handle].setVisibility(View.GONE);
			}
		});
		
		return 0;
	}
	
	public static int UicSetTextInputProperty_TEXT(final int handle, final String text)
	{
		if ( g_checkflag[handle] == false )
			return -1;
			
		// Cached first, so the getter sees the new text at once. setText then fires the watcher,
		// which caches the text again and notifies Unity unless a one-shot flag is pending.
		g_Text[handle] = text;
		
		activity.runOnUiThread(new Runnable()
		{
			@Override public synchronized void run()
			{
				g_editText[handle].setText(g_Text[handle]);
			}
		});
		
		return 0;
	}
	
	public static int UicSetTextInputProperty_TEXT_ALIGNMENT_HORIZONTAL(final int handle, final int align)
	{
		if ( g_checkflag[handle] == false )
			return -1;
		
		activity.runOnUiThread(new Runnable()
		{
			@Override public synchronized void run()
			{
				// Only the horizontal bits are replaced, so vertical gravity survives. Codes are 2
				// centre, 3 left and 4 right, and any other value leaves gravity unchanged; for
				// example, TOP|LEFT with align 4 becomes TOP|RIGHT.
				int beforeGravity = g_editText[handle].getGravity();
				beforeGravity &= ~Gravity.HORIZONTAL_GRAVITY_MASK;
				switch(align)
				{
				case 2:
					g_editText[handle].setGravity(beforeGravity | Gravity.CENTER_HORIZONTAL);
					break;
				case 3:
					g_editText[handle].setGravity(beforeGravity | Gravity.LEFT);
					break;
				case 4:
					g_editText[handle].setGravity(beforeGravity | Gravity.RIGHT);
					break;
				default:
					break;
				}
			}
		});
		
		return 0;
	}
	
	public static int UicSetTextInputProperty_TEXT_ALIGNMENT_VERTICAL(final int handle, final int align)
	{
		if ( g_checkflag[handle] == false )
			return -1;
		
		activity.runOnUiThread(new Runnable()
		{
			@Override public synchronized void run()
			{
				int beforeGravity = g_editText[handle].getGravity();
				// Vertical codes are 0 top, 1 bottom and 2 centre; horizontal bits are kept, and
				// other values change nothing.
				beforeGravity &= ~Gravity.VERTICAL_GRAVITY_MASK;
				switch(align)
				{
				case 2:
					g_editText[handle].setGravity(beforeGravity | Gravity.CENTER_VERTICAL);
					break;
				case 0:
					g_editText[handle].setGravity(beforeGravity | Gravity.TOP);
					break;
				case 1:
					g_editText[handle].setGravity(beforeGravity | Gravity.BOTTOM);
					break;
				default:
					break;
				}
			}
		});
		
		return 0;
	}

	public static int UicSetTextInputProperty_FRAME(final int handle, final int[] frame)
	{
		if ( g_checkflag[handle] == false )
			return -1;
			
		// frame needs at least four entries. They are copied into the cached array in place, so an
		// array returned earlier by the frame getter reflects the update.
		g_frameData[handle][0] = frame[0];
		g_frameData[handle][1] = frame[1];
		g_frameData[handle][2] = frame[2];
		g_frameData[handle][3] = frame[3];
		
		activity.runOnUiThread(new Runnable()
		{
			@Override public synchronized void run()
			{
				g_frameLayout[handle].setPadding(g_frameData[handle][0], g_frameData[handle][1], 0, 0);
				setControlWidthbyPixel(g_editText[handle], g_frameData[handle][2]);
				setControlHeightbyPixel(g_editText[handle], g_frameData[handle][3]);
			}
		});
		return 0;
	}
	
	public static int UicSetTextInputProperty_TEXT_COLOR(final int handle, final int color)
	{
		if ( g_checkflag[handle] == false )
			return -1;
			
		g_TextColor[handle] = color;
		
		activity.runOnUiThread(new Runnable()
		{
			@Override public synchronized void run()
			{
				g_editText[handle].setTextColor(g_TextColor[handle]);
			}
		});
			
		return 0;
	}
	
	public static int UicSetTextInputProperty_BACK_COLOR(final int handle, final int color)
	{
		if ( g_checkflag[handle] == false )
			return -1;
		
		g_BackColor[handle] = color;
		
		activity.runOnUiThread(new Runnable()
		{
			@Override public synchronized void run()
			{
				g_editText[handle].setBackgroundColor(g_BackColor[handle]);
			}
		});
		
		return 0;
	}
	
	public static int UicSetTextInputProperty_KEYBOARD_TYPE(final int handle, final int type)
	{
		// 0: plain text, 1: URI, 2: e-mail address, 3: number
		if ( g_checkflag[handle] == false
				|| type < 0 || type > 3 )
					return -1;

		g_keyboardType[handle] = type;
		
		activity.runOnUiThread(new Runnable()
		{
			@Override public synchronized void run()
			{
				// Each case skips the change when the field already has that class and variation.
				// The keyboard flag is set only when the class changes; a variation change alone
				// leaves it clear. For example, TEXT|PASSWORD (0x81) with type 1 becomes TEXT|URI
				// (0x11), and the password bit is lost.
				int beforeType = g_editText[handle].getInputType();
	
				switch( g_keyboardType[handle] )
				{
				case 0:
					if( !((beforeType & InputType.TYPE_MASK_CLASS) == InputType.TYPE_CLASS_TEXT && (beforeType & InputType.TYPE_MASK_VARIATION) == InputType.TYPE_NULL) )
					{
						if( (beforeType & InputType.TYPE_MASK_CLASS) != InputType.TYPE_CLASS_TEXT )
						{
							g_justkeyboardChanged = true;
							beforeType = (beforeType & ~InputType.TYPE_MASK_CLASS) | InputType.TYPE_CLASS_TEXT;
						}
	
						// The secure state is read before the variation is cleared, so plain text
						// keeps password masking when the field was masked.
						boolean secure = UicGetTextInputProperty_SECURE(handle) == 1;
						beforeType &= ~InputType.TYPE_MASK_VARIATION;
						if( secure )
							beforeType |= InputType.TYPE_TEXT_VARIATION_PASSWORD;
						g_editText[handle].setInputType(beforeType);
					}
					
					break;
				case 1:
					if( !((beforeType & InputType.TYPE_MASK_CLASS) == InputType.TYPE_CLASS_TEXT && (beforeType & InputType.TYPE_MASK_VARIATION) == InputType.TYPE_TEXT_VARIATION_URI) )
					{
						if( (beforeType & InputType.TYPE_MASK_CLASS) != InputType.TYPE_CLASS_TEXT )
						{
							g_justkeyboardChanged = true;
							beforeType = (beforeType & ~InputType.TYPE_MASK_CLASS) | InputType.TYPE_CLASS_TEXT;
						}
	
						beforeType &= ~InputType.TYPE_MASK_VARIATION;
						beforeType |= InputType.TYPE_TEXT_VARIATION_URI;
						g_editText[handle].setInputType(beforeType);
					}
					break;
				case 2:
					if( !((beforeType & InputType.TYPE_MASK_CLASS) == InputType.TYPE_CLASS_TEXT && (beforeType & InputType.TYPE_MASK_VARIATION) == InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS) )
					{
						if( (beforeType & InputType.TYPE_MASK_CLASS) != InputType.TYPE_CLASS_TEXT )
						{
							g_justkeyboardChanged = true;
							beforeType = (beforeType & ~InputType.TYPE_MASK_CLASS) | InputType.TYPE_CLASS_TEXT;
						}
	
						beforeType &= ~InputType.TYPE_MASK_VARIATION;
						beforeType |= InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
						g_editText[handle].setInputType(beforeType);
					}
					break;
				case 3:
					// Number switches the class and clears the variation; no flag is needed when
					// the class is already number.
					if( (beforeType & InputType.TYPE_MASK_CLASS) != InputType.TYPE_CLASS_NUMBER )
					{
						g_justkeyboardChanged = true;
						beforeType = (beforeType & ~InputType.TYPE_MASK_CLASS) | InputType.TYPE_CLASS_NUMBER;
										
						beforeType &= ~InputType.TYPE_MASK_VARIATION;
						g_editText[handle].setInputType(beforeType);
					}
					break;
				default:
					break;
				}
			}
		});
	
		return 0;
	}
	
	public static int UicSetTextInputProperty_SECURE(final int handle, final boolean isPassword)
	{
		if ( g_checkflag[handle] == false )
			return -1;

		activity.runOnUiThread(new Runnable()
		{
			@Override public synchronized void run()
			{
				// Enabling ORs in the password variation, so 0x01 becomes 0x81, and the flag is
				// set only when the field was plain text with no variation; disabling clears that
				// bit, so 0x81 becomes 0x01.
				int beforeType = g_editText[handle].getInputType();
				if(isPassword)
				{
					if( UicGetTextInputProperty_SECURE(handle) == 0 )
					{
						if( (beforeType & InputType.TYPE_MASK_CLASS) == InputType.TYPE_CLASS_TEXT && (beforeType & InputType.TYPE_MASK_VARIATION) == InputType.TYPE_NULL )
							g_justSecureChanged = true;
		
						g_editText[handle].setInputType(beforeType | InputType.TYPE_TEXT_VARIATION_PASSWORD);
					}
				}
				else {
					if( UicGetTextInputProperty_SECURE(handle) == 1 )
					{
						if( (beforeType & InputType.TYPE_MASK_CLASS) == InputType.TYPE_CLASS_TEXT && (beforeType & InputType.TYPE_MASK_VARIATION) == InputType.TYPE_NULL )
							g_justSecureChanged = true;
						
						g_editText[handle].setInputType(beforeType & ~InputType.TYPE_TEXT_VARIATION_PASSWORD);
					}
				}
			}
		});
		
		return 0;
	}
	
	public static int UicSetTextInputProperty_FOCUS(final int handle, final boolean isFocused)
	{
		if ( g_checkflag[handle] == false )
			return -1;

		activity.runOnUiThread(new Runnable()
		{
			@Override public synchronized void run()
			{
				if(isFocused)
				{
					// Gaining focus also forces the soft keyboard open. Losing focus hides it and
					// moves focus to the player, and both steps are skipped when focus already
					// matches.
					if( g_editText[handle].hasFocus() == false )
					{
						g_editText[handle].requestFocus();
						InputMethodManager IMM  = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
						IMM.showSoftInput(g_editText[handle], InputMethodManager.SHOW_FORCED);
					}
				}
				else{
					if( g_editText[handle].hasFocus() == true )
					{
						InputMethodManager IMM  = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
						IMM.hideSoftInputFromWindow(playerView.getWindowToken(), 0);
						playerView.requestFocus();
					}
				}
			}
		});
		
		return 0;
	}
	
	public static int UicSetTextInputProperty_TEXT_SIZE(final int handle, final int size)
	{
		if ( g_checkflag[handle] == false )
			return -1;

		activity.runOnUiThread(new Runnable()
		{
			@Override public synchronized void run()
			{
				// Size is in raw pixels, matching the getter, which truncates getTextSize to an
				// int.
				g_editText[handle].setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
			}
		});
		
		return 0;
	}
	
	//////////////////////////////////////////////

	public static String UicGetTextInputProperty_TEXT(final int handle)
	{
		if ( g_checkflag[handle] == false )
			return null;

		// Reads the cache, so it is safe to call off the UI thread and returns null for a free
		// slot.
		return g_Text[handle];
	}
	
	public static int UicGetTextInputProperty_TEXT_LENGTH(final int handle)
	{
		if ( g_checkflag[handle] == false )
			return -1;
		
		// Length of the cached text, or -1 for a free slot.
		return g_Text[handle].length();
	}
	
	public static int UicGetTextInputProperty_TEXT_ALIGNMENT_HORIZONTAL(int handle)
	{
		int result = -1;
		
		if ( g_checkflag[handle] == true )
		{
			int beforeGravity = g_editText[handle].getGravity();

			// The inverse of the horizontal setter's codes: gravity other than left, centre or
			// right yields -1, just as a free slot does.
			switch(beforeGravity & Gravity.HORIZONTAL_GRAVITY_MASK)
			{
			case Gravity.LEFT:
				result = 3;
				break;
			case Gravity.CENTER_HORIZONTAL:
				result = 2;
				break;
			case Gravity.RIGHT:
				result = 4;
				break;
			default:
				break;
			}
		}
		return result;
	}

	public static int UicGetTextInputProperty_TEXT_ALIGNMENT_VERTICAL(int handle)
	{
		int result = -1;
		
		if ( g_checkflag[handle] == true )
		{
			int beforeGravity = g_editText[handle].getGravity();
		
			// Inverse of the vertical setter: top 0, bottom 1, centre 2, anything else -1.
			switch(beforeGravity & Gravity.VERTICAL_GRAVITY_MASK)
			{
			case Gravity.TOP:
				result = 0;
				break;
			case Gravity.CENTER_VERTICAL:
				result = 2;
				break;
			case Gravity.BOTTOM:
				result = 1;
				break;
			default:
				break;
			}
		}
		return result;
	}
	
	/**
	 * An instance method, unlike the other getters. It returns the cached array itself, so writes
	 * into it change the stored frame.
	 */
	public int[] UicGetTextInputProperty_FRAME(final int handle)
	{
		if ( g_checkflag[handle] == false )
			return null;

		return g_frameData[handle];
	}
	
	public static int UicGetTextInputProperty_TEXT_COLOR(final int handle)
	{
		if ( g_checkflag[handle] == false )
			return -1;

		// Cached colour. Opaque white, 0xFFFFFFFF, equals -1 as an int, so it reads the same as
		// the free-slot result.
		return g_TextColor[handle];
	}
	
	public static int UicGetTextInputProperty_BACK_COLOR(final int handle)
	{
		if ( g_checkflag[handle] == false )
			return -1;

		return g_BackColor[handle];
	}
	
	public static int UicGetTextInputProperty_KEYBOARD_TYPE(final int handle) //결과를 직접 반환
	{
		if ( g_checkflag[handle] == false )
			return -1;

		return g_keyboardType[handle];
	}
	
	public static int UicGetTextInputProperty_SECURE(final int handle)
	{
		int result = -1;
		
		if ( g_checkflag[handle] == false )
			return result;

		final int PASSWORD_TYPE = InputType.TYPE_TEXT_VARIATION_PASSWORD;
		int type = g_editText[handle].getInputType();
		// Returns 1 whenever all bits of 0x80 are present, so variations that contain them, such
		// as web password 0xE0, also count as secure.
		result = ( (type & PASSWORD_TYPE) == PASSWORD_TYPE ) ? 1 : 0;
		
		return result;
	}
	
	public static int UicGetTextInputProperty_FOCUS(final int handle)
	{
		if ( g_checkflag[handle] == false )
			return -1;
		
		// Reads the view directly rather than a cached value.
		return g_editText[handle].hasFocus() ? 1 : 0;
	}
	
	public static int UicGetTextInputProperty_TEXT_SIZE(final int handle)
	{
		if ( g_checkflag[handle] == false )
			return -1;
		
		return (int)(g_editText[handle].getTextSize());
	}
	
	
	///////////////////////////////////////////////////////////////////////////////////////////////////
	// Utility Functions. 
	///////////////////////////////////////////////////////////////////////////////////////////////////
	///////////////////////////////////////////////////////////////////
	// time 
	///////////////////////////////////////////////////////////////////
	public static String GetDailyData_dateWithTimeInterval()
	{
		// Builds year_MM_dd_HH_mm from the current local time, zero-padding each part below 10, so
		// month 3 becomes "03" and minute 7 becomes "07".
		Calendar rightNow = Calendar.getInstance();

		int year = rightNow.get(Calendar.YEAR) ;
		int month = rightNow.get(Calendar.MONTH) + 1;
		int date = rightNow.get(Calendar.DATE) ;
		int hour = rightNow.get(Calendar.HOUR_OF_DAY) ;
		int minute = rightNow.get(Calendar.MINUTE) ;
		
		String strMonth = "";
		if ( month < 10 ) {
			strMonth = "0"+month;
		}
		else {
			strMonth = ""+month;
		}
		
		String strDate = "";
		if ( date < 10 ) {
			strDate = "0"+date;
		}
		else {
			strDate = ""+date;
		}
		
		String strHour = "";
		if ( hour < 10 ) {
			strHour = "0"+hour;
		}
		else {
			strHour = ""+hour;
		}
		
		String strMinute = "";
		if ( minute < 10 ) {
			strMinute = "0"+minute;
		}
		else {
			strMinute = ""+minute;
		}
		
		return year + "_" +strMonth+ "_" +strDate+ "_"  +strHour+ "_" +strMinute;
	}
	
	
	public static int GetDailyData_dateWithSecondGMT()
	{
		Calendar rightNow = Calendar.getInstance();
		// ZONE_OFFSET is the raw zone offset in milliseconds, without daylight saving; one hour
		// east gives 3600000 / 1000 = 3600.
		return rightNow.get(Calendar.ZONE_OFFSET) / 1000;
	}
	
	public static int GetDayofWeek()
	{
		Calendar rightNow = Calendar.getInstance();
		// Calendar numbers Sunday 1 through Saturday 7; moving Sunday to 8 makes Monday 2 through
		// Sunday 8.
		int weekday = rightNow.get(Calendar.DAY_OF_WEEK);
		
		if( weekday == Calendar.SUNDAY )
			weekday = 8;
		
		return weekday;
	}
	
	//==== In-App Purchase ====================================
	
	public static void GotoChargeLebi(String uid) {
		// The finish callback only logs.
		IPostWebView IpostWebView = new IPostWebView() {

			@Override
			public void onWebViewFinish() {
				Log.i("InApp", "onWebViewFinish");
			}
		};

		PostWebView postWebView = new PostWebView(activity, IpostWebView);
		postWebView.launchView(uid);
	}
	

	public static String GetTimeString(long seconds) {
		Calendar c = Calendar.getInstance();
		// Input is seconds since the epoch and becomes milliseconds as a long, then is formatted
		// in the device's default time zone.
		c.setTimeInMillis(seconds*1000L);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd.HH:mm");
		
		return sdf.format(c.getTime());
	}
	
	public static String GetCurrentTimeString(){
		Calendar c = Calendar.getInstance();
		c.setTime(new Date());
		// Today's local date as eight digits, year then month then day.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
	
		return sdf.format(c.getTime()); 
	}
	
	
	public static int GetDailyData_dateWithFirstWeekday()
	{
		Calendar rightNow = Calendar.getInstance();
		// This moves to the 1st of the current month. The result is that day's weekday, with 1
		// meaning Sunday.
		rightNow.set(Calendar.DATE, 1);
		return rightNow.get(Calendar.DAY_OF_WEEK) ;
	}
	
	public static int GetDailyData_dateWithLastDay()
	{
		Calendar rightNow = Calendar.getInstance();
		// Days in the current month, 28 to 31, for example 29 in a leap-year February.
		return rightNow.getActualMaximum(Calendar.DATE);
	}

	
	
	///////////////////////////////////////////////////////////////////
	// network
	///////////////////////////////////////////////////////////////////
	public static boolean isOnline(){
		boolean res = true;
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE); 
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		// False when there is no active network; a network that is still connecting counts as
		// online.
		if(netInfo != null && netInfo.isConnectedOrConnecting()){
		    res = true;
		}else{
		    res = false;
		}
		
		return res;
	}
	
	///////////////////////////////////////////////////////////////////
	// device info
	///////////////////////////////////////////////////////////////////
	public static String GetDeviceCountry(){
		return Locale.getDefault().getCountry();
	}
	
	public static String GetDeviceLanguage()
	{
		return Locale.getDefault().getLanguage();
	}
	
	public static String GetDeviceOS()
	{
		// The OS release string with an "A" prefix.
		return "A" + Build.VERSION.RELEASE;
	}
	
	public static String GetDeviceName()
	{
		return  Build.MODEL;
	}
	
	public static String GetAppVersionName(){
		// Stays "unknown" if the package lookup fails.
		String versionName = "unknown";
		try {
			PackageInfo pinfo = activity.getPackageManager().getPackageInfo( activity.getPackageName(), 0 );
			versionName = pinfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		return versionName;
	}
	
	public static String GetDevicePhoneNumber(){
		TelephonyManager tManager = (TelephonyManager)activity.getSystemService(Context.TELEPHONY_SERVICE); 
		String sPhoneNum = tManager.getLine1Number();
		// A null line number becomes "unknown"; an empty string is returned as is.
		if( sPhoneNum == null) {
			sPhoneNum = "unknown";
		}
	
		return sPhoneNum;
	}

	public static String GetDeviceAndroidID() {
		// The ANDROID_ID from secure settings, read through the activity's content resolver.
		return Settings.Secure.getString(activity.getContentResolver(),
				Settings.Secure.ANDROID_ID);
	}
	///////////////////////////////////////////////////////////////////
	
	
	
	
	///////////////////////////////////////////////////////////////////
	// log
	///////////////////////////////////////////////////////////////////
	public static void printRemainMemory() {
		Debug.MemoryInfo memoryInfo = new Debug.MemoryInfo();
		Debug.getMemoryInfo(memoryInfo);
		// Total PSS, private dirty and shared dirty memory, each in KB, logged at error level.
		String memMessage = String.format("Memory: Pss=%d KB, Private=%d KB, Shared=%d KB", memoryInfo.getTotalPss(), memoryInfo.getTotalPrivateDirty(), memoryInfo.getTotalSharedDirty());
		Log.e("Unity", "Load : remain heap memory " + memMessage);
	}
	///////////////////////////////////////////////////////////////////
	
	
	
	IdentifyPoint identifyPoint;
}
