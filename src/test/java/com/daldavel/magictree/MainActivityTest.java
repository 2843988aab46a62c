/*
 * Tests MainActivity under Robolectric through its lifecycle and the static calls the game makes,
 * checking results in shown dialogs, started intents, view state and log lines. Messages sent to
 * Unity are read back from the log under the tag "Unity", in the text form that sent builds.
 * MainActivity keeps statics such as the dialog, the text input slots and the exit texts, so setUp
 * and tearDown reset them between tests. Much of the activity's work is posted to the main looper,
 * so tests idle it before checking.
 */
package com.daldavel.magictree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.daldavel.magictree.normal.freefull.google.global.android.common.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

/**
 * Installs LoadingWebView for every test, so WebView.postUrl is caught here.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MainActivityTest.LoadingWebView.class)
public class MainActivityTest {
	
	/** The web engine for the billing page: a posted page loads on the next turn of the UI loop. */
	@Implements(WebView.class)
	public static class LoadingWebView extends ShadowWebView {
		/**
		 * Static so that a test can read what the activity posted; each post overwrites it, and it
		 * is not reset between tests.
		 */
		static String postedUrl;
		static String postedData;
		/**
		 * The WebView being replaced, passed to the client's callbacks.
		 */
		@RealObject WebView webView;
		
		@Implementation
		protected void postUrl(final String url, byte[] postData) {
			postedUrl = url;
			postedData = new String(postData);
			// Posting to the main looper delays the load callbacks until the test idles, so the
			// billing test can see that nothing shows before the page loads.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					// Resource first, then finished, as in a real page load.
					getWebViewClient().onLoadResource(webView, url);
					getWebViewClient().onPageFinished(webView, url);
				}
			});
		}
	}
	
	private ActivityController<MainActivity> controller;
	private MainActivity activity;
	
	@Before
	public void setUp() {
		// Static, so it is reset before each activity is built.
		MainActivity.dialog = null;
		// setup() takes the activity through create, start and resume.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
	}
	
	@After
	public void tearDown() {
		// The slots are static; a free slot returns -1 here and is otherwise left alone.
		for (int i = 0; i < MainActivity.MAX_NUM_OF_EDITTEXT; i++)
			MainActivity.UicDestroyTextInput(i);
		// Lets the posted view removals run before the next test.
		idle();
	}
	
	private static void idle() {
		// Runs every task due now without moving the clock.
		shadowOf(Looper.getMainLooper()).idle();
	}
	
	static List<String> unityLog() {
		List<String> lines = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity"))
			lines.add(item.msg);
		return lines;
	}
	
	static String sent(String object, String method, String parameter) {
		// A null parameter prints as "null", as the log shows it.
		return "UnitySendMessage(" + object + ", " + method + ", " + parameter + ")";
	}
	
	private static AlertDialog shownDialog() {
		idle();
		// The latest dialog is returned even after it is dismissed, hence the isShowing check;
		// null means none is visible.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return (dialog != null && dialog.isShowing()) ? dialog : null;
	}
	
	private static void click(AlertDialog dialog, int which) {
		// Idles after the click so that the posted handlers run.
		dialog.getButton(which).performClick();
		idle();
	}
	
	private void pressBack() {
		// Only key-up is sent; back is handled on key up.
		activity.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}
	
	@Test
	public void startPutsUnityInPlayerLayoutAndForwardsEvents() {
		RelativeLayout playerLayout = (RelativeLayout) activity.findViewById(R.id.PlayerLayout);
		assertSame(MainActivity.playerView, playerLayout.getChildAt(0));
		assertSame(activity, MainActivity.getInstance());
		assertNotNull(MainActivity.getUDID());
		// Logged once by the other services during start.
		assertEquals("-1 | service not available", ShadowLog.getLogsForTag("InstallCube").get(0).msg);
		assertEquals(1, ShadowLog.getLogsForTag("SponsorPay").size());
		assertEquals("onStartSession", ShadowLog.getLogsForTag("Flurry").get(0).msg);
		
		activity.onWindowFocusChanged(true);
		Configuration config = new Configuration(activity.getResources().getConfiguration());
		config.orientation = Configuration.ORIENTATION_LANDSCAPE;
		activity.onConfigurationChanged(config);
		// A letter key is passed on to Unity and reported as handled.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
		controller.pause().stop().destroy();
		
		// The order must match the calls: creation gives init, setup gives resume, and pause, stop
		// and destroy give only pause and quit.
		List<String> expected = new ArrayList<String>();
		expected.add("init(1, false)");
		expected.add("resume");
		expected.add("windowFocusChanged(true)");
		expected.add("configurationChanged(" + Configuration.ORIENTATION_LANDSCAPE + ")");
		expected.add("onKeyDown(" + KeyEvent.KEYCODE_A + ")");
		expected.add("pause");
		expected.add("quit");
		assertEquals(expected, unityLog());
		assertEquals("onEndSession", ShadowLog.getLogsForTag("Flurry").get(1).msg);
	}
	
	@Test
	public void backOpensExitDialogAfterOneSecondUnlessUnityClaimsIt() {
		pressBack();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		// Unity claims the press within the second, so even two more seconds show no dialog.
		MainActivity.backKeyCallback();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertNull(shownDialog());
		
		pressBack();
		// At 999 ms nothing shows and at 1000 ms the dialog does: the delay is exactly one second.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
		assertNull(shownDialog());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
		AlertDialog exit = shownDialog();
		assertEquals(MainActivity.EXIT_DIALOG_MSG, shadowOf(exit).getMessage().toString());
		
		// Negative only closes the dialog; the activity keeps running.
		click(exit, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(exit.isShowing());
		assertFalse(activity.isFinishing());
		
		MainActivity.openExitDialog();
		// Neutral sends OnClickMoreGames with no parameter.
		click(shownDialog(), DialogInterface.BUTTON_NEUTRAL);
		assertTrue(unityLog().contains(sent("AndroidCallback", "OnClickMoreGames", null)));
		
		MainActivity.openExitDialog();
		click(shownDialog(), DialogInterface.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
	}
	
	@Test
	public void setExitTitleandMsgKeepsOldTextForBlank() {
		// Saved and restored in finally because setExitTitleandMsg changes static text that later
		// tests would see.
		String title = MainActivity.EXIT_DIALOG_TITLE;
		String msg = MainActivity.EXIT_DIALOG_MSG;
		try {
			// The title is trimmed to "Quit"; a blank message keeps the old one.
			MainActivity.setExitTitleandMsg("  Quit  ", " ");
			MainActivity.openExitDialog();
			AlertDialog exit = shownDialog();
			assertEquals("Quit", shadowOf(exit).getTitle().toString());
			assertEquals(msg, shadowOf(exit).getMessage().toString());
		} finally {
			MainActivity.EXIT_DIALOG_TITLE = title;
			MainActivity.EXIT_DIALOG_MSG = msg;
		}
	}
	
	@Test
	public void dialogWithCallbackSendsDelegateOpensUrlAndLetsBackQuitAgain() {
		MainActivity.openDialogWithCallback("Title", "Message", " example.com ", true,
				"YesObj", "OnYes", "y", "NoObj", "OnNo", "n");
		AlertDialog twoButtons = shownDialog();
		assertNotNull(twoButtons.getButton(DialogInterface.BUTTON_NEGATIVE));
		click(twoButtons, DialogInterface.BUTTON_POSITIVE);
		assertEquals(sent("YesObj", "OnYes", "y"), unityLog().get(unityLog().size() - 1));
		assertEquals("http://example.com", shadowOf(activity).getNextStartedActivity().getDataString());
		
		MainActivity.openDialogWithCallback("Title", "Message", null, false,
				"YesObj", "OnYes", "y", "NoObj", "OnNo", "n");
		AlertDialog oneButton = shownDialog();
		assertEquals(View.GONE, oneButton.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
		click(oneButton, DialogInterface.BUTTON_POSITIVE);
		assertEquals(sent("NoObj", "OnNo", "n"), unityLog().get(unityLog().size() - 1));
		assertNull(shadowOf(activity).getNextStartedActivity());
		
		// After the callback dialog, back still opens the exit dialog after a second.
		pressBack();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(MainActivity.EXIT_DIALOG_MSG, shadowOf(shownDialog()).getMessage().toString());
	}
	
	@Test
	public void openURLAddsMissingSchemeAndIgnoresEmpty() {
		MainActivity.openURL("https://example.com/a");
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("https://example.com/a", intent.getDataString());
		MainActivity.openURL("example.com");
		assertEquals("http://example.com", shadowOf(activity).getNextStartedActivity().getDataString());
		MainActivity.openURL("");
		MainActivity.openURL(null);
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
	
	@Test
	public void textInputIsPlacedStyledAndTellsUnityOfTyping() {
		// Returns 1 on creation; x and y become the container's padding and the width becomes the
		// field's, and a sixth argument of 1 gives a multi-line field.
		assertEquals(1, MainActivity.UicCreateTextInput(MainActivity.EDITTEXT_INDEX_MESSAGE, 10, 20, 300, 40, 1, 0));
		EditText edit = MainActivity.g_editText[MainActivity.EDITTEXT_INDEX_MESSAGE];
		FrameLayout container = (FrameLayout) activity.findViewById(R.id.InputContainer);
		assertSame(edit.getParent(), container.getChildAt(0));
		assertEquals(10, ((View) edit.getParent()).getPaddingLeft());
		assertEquals(20, ((View) edit.getParent()).getPaddingTop());
		assertEquals(300, edit.getLayoutParams().width);
		assertTrue((edit.getInputType() & InputType.TYPE_TEXT_FLAG_MULTI_LINE) != 0);
		
		int h = MainActivity.EDITTEXT_INDEX_MESSAGE;
		// Every setter returns 0 on a live slot.
		assertEquals(0, MainActivity.UicSetTextInputProperty_HINT(h, "hint"));
		assertEquals(0, MainActivity.UicSetTextInputProperty_TEXT_COLOR(h, 0xFF00FF00));
		assertEquals(0, MainActivity.UicSetTextInputProperty_BACK_COLOR(h, 0xFF0000FF));
		assertEquals(0, MainActivity.UicSetTextInputProperty_TEXT_ALIGNMENT_HORIZONTAL(h, 4));
		assertEquals(0, MainActivity.UicSetTextInputProperty_TEXT_ALIGNMENT_VERTICAL(h, 1));
		assertEquals(0, MainActivity.UicSetTextInputProperty_TEXT_SIZE(h, 24));
		// The frame is x, y, width, height: x becomes left padding and index 2 reads back as the
		// width.
		assertEquals(0, MainActivity.UicSetTextInputProperty_FRAME(h, new int[] { 1, 2, 30, 40 }));
		assertEquals(0, MainActivity.UicSetTextInputProperty_VISIBLE(h, false));
		// Not touchable means not focusable in touch mode.
		assertEquals(0, MainActivity.UicSetTextInputProperty_TOUCHABLE(h, false));
		assertEquals(0, MainActivity.UicSetTextInputProperty_HINT_COLOR(h, 0xFF888888));
		assertEquals("hint", edit.getHint().toString());
		assertEquals(0xFF00FF00, MainActivity.UicGetTextInputProperty_TEXT_COLOR(h));
		assertEquals(0xFF0000FF, MainActivity.UicGetTextInputProperty_BACK_COLOR(h));
		assertEquals(4, MainActivity.UicGetTextInputProperty_TEXT_ALIGNMENT_HORIZONTAL(h));
		assertEquals(1, MainActivity.UicGetTextInputProperty_TEXT_ALIGNMENT_VERTICAL(h));
		assertEquals(24, MainActivity.UicGetTextInputProperty_TEXT_SIZE(h));
		assertEquals(30, activity.UicGetTextInputProperty_FRAME(h)[2]);
		assertEquals(1, ((View) edit.getParent()).getPaddingLeft());
		assertEquals(View.GONE, edit.getVisibility());
		assertFalse(edit.isFocusableInTouchMode());
		assertEquals(0xFF888888, edit.getCurrentHintTextColor());
		
		// Setting text in the message slot also sends MessageText_Length to Unity with no
		// parameter.
		assertEquals(0, MainActivity.UicSetTextInputProperty_TEXT(h, "abc"));
		assertEquals("abc", edit.getText().toString());
		assertEquals(3, MainActivity.UicGetTextInputProperty_TEXT_LENGTH(h));
		assertTrue(unityLog().contains(sent("Msg_page(Clone)", "MessageText_Length", null)));
		edit.append("d");
		assertEquals("abcd", MainActivity.UicGetTextInputProperty_TEXT(h));
		
		// The reset slot sends each change with the new text as the parameter.
		MainActivity.UicCreateTextInput(MainActivity.EDITTEXT_INDEX_RESET, 0, 0, 100, 40, 0, 0);
		MainActivity.g_editText[MainActivity.EDITTEXT_INDEX_RESET].setText("reset");
		assertTrue(unityLog().contains(sent("Option_page(Clone)", "ResetText_changed", "reset")));
	}
	
	@Test
	public void textInputFocusMovesBetweenFieldAndPlayer() {
		int h = MainActivity.EDITTEXT_INDEX_LOGINSCENE_ID;
		MainActivity.UicCreateTextInput(h, 0, 0, 100, 40, 0, 0);
		// Focus true returns 0, the getter then reads 1 and the field becomes g_focusededitText.
		assertEquals(0, MainActivity.UicSetTextInputProperty_FOCUS(h, true));
		assertEquals(1, MainActivity.UicGetTextInputProperty_FOCUS(h));
		assertSame(MainActivity.g_editText[h], MainActivity.g_focusededitText);
		// Dropping focus moves it to the player view and clears g_focusededitText.
		MainActivity.UicSetTextInputProperty_FOCUS(h, false);
		assertEquals(0, MainActivity.UicGetTextInputProperty_FOCUS(h));
		assertTrue(MainActivity.playerView.hasFocus());
		assertNull(MainActivity.g_focusededitText);
	}
	
	@Test
	public void nameFieldAcceptsOnlyWholeChunksOfNameCharacters() {
		int h = MainActivity.EDITTEXT_INDEX_SEARCH_FRIEND;
		// Type 3 takes each appended chunk whole or not at all: the first passes, "ab c" fails for
		// its space and "!" fails too; deleting four characters then leaves "01.a-b".
		MainActivity.UicCreateTextInput(h, 0, 0, 100, 40, 3, 0);
		EditText edit = MainActivity.g_editText[h];
		edit.append("Kim_01.a-b");
		edit.append("ab c");
		edit.append("!");
		assertEquals("Kim_01.a-b", edit.getText().toString());
		edit.getText().delete(0, 4);
		assertEquals("01.a-b", MainActivity.UicGetTextInputProperty_TEXT(h));
	}
	
	@Test
	public void secureAndKeyboardSwitchesChangeTypeWithoutTellingUnity() {
		int h = MainActivity.EDITTEXT_INDEX_LOGINSCENE_PW;
		MainActivity.UicCreateTextInput(h, 0, 0, 100, 40, 0, 0);
		MainActivity.UicSetTextInputProperty_TEXT(h, "pw");
		EditText edit = MainActivity.g_editText[h];
		// Counts Unity lines so that the switches below can be shown to send none.
		int before = unityLog().size();
		
		assertEquals(0, MainActivity.UicSetTextInputProperty_SECURE(h, true));
		assertEquals(1, MainActivity.UicGetTextInputProperty_SECURE(h));
		assertEquals(0, MainActivity.UicSetTextInputProperty_KEYBOARD_TYPE(h, 3));
		assertEquals(3, MainActivity.UicGetTextInputProperty_KEYBOARD_TYPE(h));
		// Keyboard type 3 gives a plain number class with no password flag.
		assertEquals(InputType.TYPE_CLASS_NUMBER, edit.getInputType());
		MainActivity.UicSetTextInputProperty_SECURE(h, true);
		assertEquals(0, MainActivity.UicSetTextInputProperty_KEYBOARD_TYPE(h, 0));
		// Keyboard type 0 with secure on gives text with the password variation.
		assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, edit.getInputType());
		assertEquals(before, unityLog().size());
		// Type 4 is out of range and rejected with -1.
		assertEquals(-1, MainActivity.UicSetTextInputProperty_KEYBOARD_TYPE(h, 4));
		
		assertEquals(0, MainActivity.UicSetTextInputProperty_KEYBOARD_TYPE(h, 2));
		assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, edit.getInputType());
		// After type 2 the field is email text and SECURE reads 0.
		assertEquals(0, MainActivity.UicGetTextInputProperty_SECURE(h));
		before = unityLog().size();
		// Typing still sends one Unity line for the edit.
		edit.append("x");
		assertEquals(before + 1, unityLog().size());
	}
	
	@Test
	public void callsOnFreeSlotReturnMinusOne() {
		int h = MainActivity.EDITTEXT_INDEX_PATCHNOTE;
		// On a free slot setters and int getters return -1 and object getters return null.
		assertEquals(-1, MainActivity.UicSetTextInputProperty_TEXT(h, "x"));
		assertEquals(-1, MainActivity.UicSetTextInputProperty_FRAME(h, new int[4]));
		assertEquals(-1, MainActivity.UicGetTextInputProperty_TEXT_LENGTH(h));
		assertEquals(-1, MainActivity.UicGetTextInputProperty_TEXT_ALIGNMENT_HORIZONTAL(h));
		assertEquals(-1, MainActivity.UicGetTextInputProperty_SECURE(h));
		assertNull(MainActivity.UicGetTextInputProperty_TEXT(h));
		assertNull(activity.UicGetTextInputProperty_FRAME(h));
		
		MainActivity.UicCreateTextInput(h, 0, 0, 100, 40, 0, 0);
		// Destroying a live slot returns 2; a second destroy finds it free and returns -1.
		assertEquals(2, MainActivity.UicDestroyTextInput(h));
		assertEquals(-1, MainActivity.UicDestroyTextInput(h));
		assertEquals(-1, MainActivity.UicSetTextInputProperty_VISIBLE(h, true));
		// Removal is posted, so the looper must run before the container is empty.
		idle();
		assertEquals(0, ((ViewGroup) activity.findViewById(R.id.InputContainer)).getChildCount());
	}
	
	@Test
	public void progressBarShowsAndHides() {
		View bar = activity.findViewById(R.id.ProgressBar);
		assertEquals(View.GONE, bar.getVisibility());
		MainActivity.showProgressBar();
		assertEquals(View.VISIBLE, bar.getVisibility());
		MainActivity.hideProgressBar();
		assertEquals(View.GONE, bar.getVisibility());
	}
	
	@Test
	@Config(qualifiers = "w360dp-h640dp-xhdpi")
	public void deviceAndAppInfo() {
		assertEquals("com.daldavel.magictree.normal.freefull.google.global.android.common", MainActivity.getStaticPackageName());
		assertEquals(4.59, MainActivity.getScreenSizeInInches(), 0.01);
		assertEquals(Locale.getDefault().getCountry(), MainActivity.GetDeviceCountry());
		assertEquals(Locale.getDefault().getLanguage(), MainActivity.GetDeviceLanguage());
		// The OS string is "A" followed by the release.
		assertEquals("A" + Build.VERSION.RELEASE, MainActivity.GetDeviceOS());
		assertEquals(Build.MODEL, MainActivity.GetDeviceName());
		assertEquals("1.0", MainActivity.GetAppVersionName());
		assertEquals("unknown", MainActivity.GetDevicePhoneNumber());
		// Set so that the getter has a known value to return.
		android.provider.Settings.Secure.putString(activity.getContentResolver(),
				android.provider.Settings.Secure.ANDROID_ID, "a1b2");
		assertEquals("a1b2", MainActivity.GetDeviceAndroidID());
		assertTrue(MainActivity.getMacaddress().matches("([0-9a-f]{2}:){5}[0-9a-f]{2}"));
		assertEquals(MainActivity.getUDID(), MainActivity.getUDID());
		assertTrue(MainActivity.isOnline());
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Activity.CONNECTIVITY_SERVICE);
		// With no active network the app reports offline.
		shadowOf(cm).setActiveNetworkInfo(null);
		assertFalse(MainActivity.isOnline());
	}
	
	@Test
	public void dateAndTimeHelpers() {
		// The default zone is global, so it is restored in finally.
		TimeZone zone = TimeZone.getDefault();
		try {
			TimeZone.setDefault(TimeZone.getTimeZone("Asia/Seoul"));
			// Epoch zero in a UTC+9 zone shows 09:00, in the form year.month.day.hour:minute.
			assertEquals("1970.01.01.09:00", MainActivity.GetTimeString(0));
			// The largest int read as seconds lands in 2038, proving the argument is in seconds,
			// not milliseconds.
			assertEquals("2038.01.19.12:14", MainActivity.GetTimeString(2147483647L));
			// 32400 is 9 × 3600, the zone offset in seconds.
			assertEquals(32400, MainActivity.GetDailyData_dateWithSecondGMT());
			assertTrue(MainActivity.GetDailyData_dateWithTimeInterval().matches("\\d{4}_\\d\\d_\\d\\d_\\d\\d_\\d\\d"));
			assertTrue(MainActivity.GetCurrentTimeString().matches("\\d{8}"));
			int weekday = MainActivity.GetDayofWeek();
			assertTrue(weekday >= 2 && weekday <= 8);
			int first = MainActivity.GetDailyData_dateWithFirstWeekday();
			assertTrue(first >= 1 && first <= 7);
			int last = MainActivity.GetDailyData_dateWithLastDay();
			assertTrue(last >= 28 && last <= 31);
		} finally {
			TimeZone.setDefault(zone);
		}
	}
	
	@Test
	public void billingPageShowsWhenLoadedAndReportsCancel() {
		// The billing page is posted with the user id as "uid=user1".
		MainActivity.GotoChargeLebi("user1");
		assertEquals("https://m.billing.example/cn/login/BillLogin_New.jsp", LoadingWebView.postedUrl);
		assertEquals("uid=user1", LoadingWebView.postedData);
		// No dialog yet, because the page load waits on the looper.
		assertTrue(ShadowDialog.getShownDialogs().isEmpty());
		idle();
		Dialog billing = ShadowDialog.getLatestDialog();
		assertTrue(billing.isShowing());
		// Once the page finishes, a plain dialog shows, not a progress dialog.
		assertFalse(billing instanceof ProgressDialog);
		billing.cancel();
		idle();
		// Cancelling the billing dialog logs onWebViewFinish under "InApp".
		assertEquals("onWebViewFinish", ShadowLog.getLogsForTag("InApp").get(0).msg);
	}
	
	@Test
	public void joinResultReachesUnityForRequestOne() {
		// Only request code 1 is passed on: OK gives "true", cancelled gives "false", and code 2
		// sends nothing.
		activity.onActivityResult(1, Activity.RESULT_OK, null);
		activity.onActivityResult(1, Activity.RESULT_CANCELED, null);
		activity.onActivityResult(2, Activity.RESULT_OK, null);
		List<String> log = unityLog();
		// retainAll keeps only the join lines, in order, so other Unity lines do not matter.
		log.retainAll(java.util.Arrays.asList(sent("AndroidCallback", "OnResultFromJoin", "true"),
				sent("AndroidCallback", "OnResultFromJoin", "false")));
		assertEquals(java.util.Arrays.asList(sent("AndroidCallback", "OnResultFromJoin", "true"),
				sent("AndroidCallback", "OnResultFromJoin", "false")), log);
	}
	
	@Test
	public void debugHelpers() {
		MainActivity.getHPROF();
		MainActivity.printRemainMemory();
		List<String> log = unityLog();
		// The memory line is the last thing logged to Unity.
		assertTrue(log.get(log.size() - 1).startsWith("Load : remain heap memory Memory: Pss="));
	}
}
