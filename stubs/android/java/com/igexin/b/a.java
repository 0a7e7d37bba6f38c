/*
 * Stand-in for com.igexin.b.a (the Getui/igexin push service's manager, which no package registry
 * serves, under the short name the app calls): a plain stand-in whose start, a().a(Context),
 * connects to nothing.
 */
package com.igexin.b;

import android.content.Context;

public class a {

	private static final a instance = new a();

	public static a a() {
		return instance;
	}

	public void a(Context context) {
	}
}
