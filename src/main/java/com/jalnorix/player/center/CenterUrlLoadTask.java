/*
 * Chooses the center web view's start URL from the activity's urlType and loads it. doInBackground
 * does no work and returns null, so the load runs on the UI thread in onPostExecute.
 */
package com.jalnorix.player.center;

import android.os.AsyncTask;

import com.jalnorix.player.AppContext;

class CenterUrlLoadTask extends AsyncTask<Void, Void, byte[]> {
	
	final CenterWebCenterActivity activity;
	
	CenterUrlLoadTask(CenterWebCenterActivity activity) {
		this.activity = activity;
	}
	 
	@Override
	protected void onPreExecute() {
		 
	 }
	  
	// 根据页面类型加载对应地址
	protected void loadUrlFromState(byte[] result) {
		String url = "";
		// -2 uses assetUrl and -1 builds a URL from redirectUrl. 0, 1 and 2 use the home, game and
		// member URLs; any other value passes the empty string to loadUrl.
		switch (activity.urlType) {
		case -2:
			url = activity.assetUrl;
			break;
		case -1:
			url = AppContext.getInstance().settingsStore.buildUrl(activity.redirectUrl);
			break;
		case 0:
			url = AppContext.getInstance().settingsStore.getHomeUrl();
			break;
		case 1:
			url = AppContext.getInstance().settingsStore.getGameUrl();
			break;
		case 2:
			url = AppContext.getInstance().settingsStore.getMemberUrl();
			break;
		}
    	activity.webView.loadUrl(url);
	 }
	 
	protected byte[] buildResult(Void... params) {
		return null;
	}

	@Override
	protected byte[] doInBackground(Void... params) {
		return buildResult(params);
	}

	@Override
	protected void onPostExecute(byte[] result) {
		loadUrlFromState(result);
	}
}
