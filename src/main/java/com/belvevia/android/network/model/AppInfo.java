/*
 * Holds one app entry for display: its package, user id, clone flag, icon, label and list
 * position. The two-argument constructor builds a synthetic entry that has no installed package
 * behind it, marked by isWhatsWeb.
 */
package com.belvevia.android.network.model;

import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;

import com.belvevia.android.R;
import com.belvevia.android.VmApplication;

public class AppInfo {
	public PackageInfo pkg;
	public int userId;
	public boolean isClone;
	public Drawable icon;
	public String appName;
	public int position;
	public boolean isWhatsWeb;
		
	public AppInfo(PackageInfo pkg, int userId, boolean isClone){
		this.pkg = pkg;
		this.userId = userId;
		this.isClone = isClone;
	}

	public AppInfo(int userId, boolean isClone){
		pkg = new PackageInfo();
		pkg.packageName = "webxxx.com.whatsapp";
		this.userId = userId;
		this.isClone = isClone;
		isWhatsWeb = true;
		appName = "Whats Web";
		icon = VmApplication.instance.getDrawable(R.drawable.ic_whatsweb);
	}
}
