/*
 * Reacts to package install and removal broadcasts and to storage mount and removal broadcasts.
 * Package changes set AppConfig.localFilesChanged, and an added package is also passed to
 * LocalResourceManager.deleteInstallPackage. Storage events set AppConfig.storageChanged and
 * forward the intent's data string to the activity's timerHandler. The message uses what 0 for
 * mounted or checking and 1 for removed, bad removal or eject.
 */
package com.game.motionelf.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.util.Log;

import com.game.motionelf.config.AppConfig;
import com.game.motionelf.stats.LocalResourceManager;

class PackageMediaReceiver extends BroadcastReceiver
    {
    	PackageMediaReceiver(ActivityMotionelf activity)
		{
			this.activity = activity;
		}

		final ActivityMotionelf activity;

		@Override
        public void onReceive(Context context, Intent intent)
        {

            if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED))
            {
                // The data string has the form "package:<name>", so substring(8) drops the
                // 8-character "package:" prefix. For "package:com.example.game" it yields
                // "com.example.game"; here the log tag carries the full data string.
                Log.i("ACTION_PACKAGE_REMOVED>>>" + intent.getDataString() + "====", intent.getDataString().substring(8));
                AppConfig.localFilesChanged = true;
            }
            else if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED))
            {
                String pkgName = intent.getDataString().substring(8);

                Log.i(intent.getDataString() + "====", pkgName);

                LocalResourceManager.getInstance().deleteInstallPackage(pkgName);

                AppConfig.localFilesChanged = true;

            }
            else if (intent.getAction().equals(Intent.ACTION_MEDIA_MOUNTED)
                     || intent.getAction().equals(Intent.ACTION_MEDIA_CHECKING))
            {
                AppConfig.storageChanged = true;

                String pkgStr = intent.getDataString();

                Message msg = new Message();
                msg.obj = pkgStr;
                msg.what = 0;

                activity.timerHandler.sendMessage(msg);

            }
            else if (intent.getAction().equals(Intent.ACTION_MEDIA_REMOVED)
                     || intent.getAction().equals(Intent.ACTION_MEDIA_BAD_REMOVAL)
                     || intent.getAction().equals(Intent.ACTION_MEDIA_EJECT))
            {
                AppConfig.storageChanged = true;

                String pkgStr = intent.getDataString();

                Message msg = new Message();
                msg.obj = pkgStr;
                msg.what = 1;

                activity.timerHandler.sendMessage(msg);
            }

        }
    }
