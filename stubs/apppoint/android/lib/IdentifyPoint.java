package apppoint.android.lib;

import android.content.Context;

/**
 * Stand-in for the app-install reward SDK. There is no reward service here, so every check
 * answers through the registered callback that the service is not available.
 */
public class IdentifyPoint {
	
	public static final int RESULT_SERVICE_NOT_AVAILABLE = -1;
	
	public interface OnResultCb {
		void OnResult(int code_, String reason_);
	}
	
	private OnResultCb onResultCb = null;
	
	public IdentifyPoint(Context context) {
	}
	
	public void setOpenAPI_LOCALE(String locale) {
	}
	
	public void setOnResultCb(OnResultCb cb) {
		onResultCb = cb;
	}
	
	public void SVCCheck(int appCode, int mode, String userKey) {
		if (onResultCb != null)
			onResultCb.OnResult(RESULT_SERVICE_NOT_AVAILABLE, "service not available");
	}
}
