/*
 * Stand-in for com.umeng.update.UmengUpdateListener (Umeng's update service, which no package
 * registry serves): told the outcome of an update check.
 */
package com.umeng.update;

public interface UmengUpdateListener {

	void onUpdateReturned(int updateStatus, UpdateResponse updateResponse);
}
