package com.daldavel.magictree;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app with Robolectric as the host: MainActivity is created, started and resumed, its
 * views and the log (Unity's messages too) go to stdout, then it is paused, stopped and
 * destroyed. The README's start command runs it; the test command does not.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	
	@Test
	public void start() {
		ShadowLog.stream = System.out;
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		printViews(controller.get().getWindow().getDecorView(), "");
		controller.pause().stop().destroy();
	}
	
	private static void printViews(View view, String indent) {
		String id = view.getId() == View.NO_ID ? "" : " " + view.getResources().getResourceEntryName(view.getId());
		System.out.println(indent + view.getClass().getSimpleName() + id
				+ (view.getVisibility() == View.VISIBLE ? "" : " (hidden)"));
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				printViews(((ViewGroup) view).getChildAt(i), indent + "  ");
		}
	}
}
