/*
 * Routes broadcast intents by their "action" string extra into shared state on the main activity,
 * AppConfig and DeviceState. Only the Bluetooth request and "active_config" touch the activity
 * directly. The other actions set static fields that other code reads later, so the receiver never
 * waits on anything or returns a result.
 */
package com.game.motionelf.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velverex.DeviceState;
import com.game.motionelf.config.AppConfig;
import com.game.motionelf.model.CollectionResponse;

class ActionReceiver extends BroadcastReceiver
    {
    	ActionReceiver(ActivityMotionelf activity)
		{
			this.activity = activity;
		}

		final ActivityMotionelf activity;

		public void onReceive(Context context, Intent intent)
        {
            String rec = intent.getStringExtra("action");

            if (rec.equals("request_bluetooth_event"))
            {
                activity.bluetoothEnableNeeded = true;
            }
            else if (rec.equals("active_config"))
            {
                // Builds a response with code 0 and type "get_extra_games" and passes it to the
                // running instance, so the activity's normal response handling runs for it.
                CollectionResponse response = new CollectionResponse(0, "get_extra_games", "");

                ActivityMotionelf.instance.handleResponse(response);

            }
            else if (rec.equals("rec_new_msg"))
            {
                // 获取过来数据
                int newMsgExtra = intent.getIntExtra("pkg_name_extra", 0);

                // The extra is read with a default of 0, so a broadcast without it resets the
                // message count to zero.
                AppConfig.messageCount = newMsgExtra;
            }
            else if (rec.equals("result_ble_event"))
            {
                // BLE results are ignored here
            }
            else if (rec.equals("version_ble_event"))
            {
                AppConfig.x9Version = intent.getStringExtra("ble_extra");
            } else if (rec.equals("driver") || rec.equals("x9") || rec.equals("m3") || rec.equals("ph")
                    || rec.equals("de")|| rec.equals("all")) {
                // Each status field is read with a default: -1 for the first six and 0 for otgMode
                // and dataOn. A field missing from the intent therefore overwrites its previous
                // value instead of leaving it.
                DeviceState.x9 = intent.getIntExtra("x9", -1);
                DeviceState.driver = intent.getIntExtra("driver", -1);
                DeviceState.root = intent.getIntExtra("root", -1);

                DeviceState.x9Type = intent.getIntExtra("x9ty", -1);
                DeviceState.x9ConnectType = intent.getIntExtra("x9et", -1);
                DeviceState.x9ConnectMode = intent.getIntExtra("x9etcm", -1);
                DeviceState.otgMode = intent.getIntExtra("otg", 0);
                DeviceState.dataOn = intent.getIntExtra("dataon", 0);

                // Backup gets a copy only when the device is present.
                if (DeviceState.x9 != -1) {
                    DeviceState.x9Backup = DeviceState.x9;
                }
                if(DeviceState.x9Type != 1) {
                    DeviceState.x9TypeBackup = DeviceState.x9Type;
                }
            }

        }
    }
