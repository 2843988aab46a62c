package com.sponsorpay.sdk.android.advertiser;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the SponsorPay advertiser SDK: registration contacts no server and is logged under
 * "SponsorPay".
 */
public class SponsorPayAdvertiser {
	
	public static void register(Context context) {
		Log.i("SponsorPay", "register " + context.getPackageName());
	}
}
