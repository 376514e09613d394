/*
 * Builds GET request URLs that report user behaviour and failed downloads to a statistics
 * endpoint, and passes them to FileUtils.sendRequest on a Volley queue supplied by the caller. One
 * shared instance holds the version name, channel, MAC address and device model, and init must
 * fill these before reportBehavior. Without init they stay empty strings and context stays null.
 */
package com.game.motionelf.floating;

import android.content.Context;
import android.util.Log;

import java.net.URLEncoder;

import com.android.motionelf.ServiceState;
import com.android.volley.RequestQueue;
import com.base.util.StringUtils;
import com.tormeren.net.callbacks.FileUtils;

public class UserBehaviorReporter
{
	private static UserBehaviorReporter instance = null;
	private String mac = "";
	private String channel = "";
	private String box = "";
	public Context context;
	private String prefix = "";

	/**
	 * Creates the shared instance on the first call and returns the same one afterwards.
	 */
	public static UserBehaviorReporter getInstance()
	{
		if (instance == null)
			instance = new UserBehaviorReporter();
		return instance;
	}

	public void init(Context context)
	{
		this.context = context;
		this.prefix = FileUtils.getVersionName(this.context);
		this.channel = FileUtils.getChannel(this.context);
		this.mac = FileUtils.getMacAddress(this.context);
		this.box = FileUtils.getDeviceModel();
	}

	public void reportBehavior(RequestQueue requestQueue, int data, boolean isRoot, String action, String value)
	{
		// A null MAC from init triggers a fresh lookup here before the URL is built.
		if (this.mac == null)
			this.mac=FileUtils.getMacAddress(this.context);
		StringBuffer request=new StringBuffer();
		request.append(this.prefix).append("@");
		if(data>0)
			request.append(StringUtils.formatVersion(data)).append("@");
		else
			request.append("V0.0.0.0").append("@");
		request.append(isRoot?"Root":"Shell");
		StringBuffer query=new StringBuffer();
		query.append("&version=").append(URLEncoder.encode(request.toString()))
		.append("&channel=").append(URLEncoder.encode(this.channel))
		.append("&mac=");
		// fall back to another device id when no usable MAC address is known
		if((this.mac==null)||(this.mac.equals(""))||
				(this.mac.equals("00:00:00:00:00:00"))||(this.mac.equals("02:00:00:00:00:00")))
			query.append(FileUtils.getDeviceId(this.context));
		else
			query.append(URLEncoder.encode(this.mac));
		query.append("&box=").append(URLEncoder.encode(this.box))
		.append("&type=").append(URLEncoder.encode(action))
		.append("&value=").append(URLEncoder.encode(value));
		String url="http://www.vendor.example/dev/da/api.php?action=motionelf_user_behavior"+query.toString();
		// The full URL is logged only while ServiceState.started is true; the request is sent
		// either way.
		if(ServiceState.started)
		{
			Log.e("user_behavior", url);
		}
		FileUtils.sendRequest(requestQueue, url);
	}

	/**
	 * downloadFile passes its exception text as pkgName. The failed URL is URL-encoded into the
	 * url parameter.
	 */
	public void reportUrlError(RequestQueue requestQueue, String pkgName, String failedUrl)
	{
		StringBuffer query=new StringBuffer();
		query.append("&pkgname=").append(pkgName)
		.append("&url=").append(URLEncoder.encode(failedUrl));
		String url="http://www.vendor.example/dev/da/api.php?action=motionelf_url_error"+query.toString();
		if(ServiceState.started)
		{
			Log.e("motionelf_url_error", url);
		}
		FileUtils.sendRequest(requestQueue, url);
	}
}
