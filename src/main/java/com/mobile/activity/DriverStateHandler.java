/*
 * Redraws the driver screen from the static DeviceState each time a message arrives; the message
 * contents are ignored. DeviceState.driver picks one of three layouts. A negative value shows the
 * failure state with an animated tap image and opens the help dialog if the screen is both
 * initialized and resumed. Zero shows a progress bar while detection runs. A positive value shows
 * the driver version with a root or shell label, then either the connected device's details or the
 * scan buttons, depending on DeviceState.x9. Every pass ends by clearing initialized and calling
 * scheduleRefresh.
 */
package com.mobile.activity;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.base.util.StringUtils;
import com.common.util.ViewUtil;
import com.velverex.DeviceState;
import com.game.motionelf.R;
import com.game.motionelf.config.AppConfig;

class DriverStateHandler extends Handler {
	final mobile_activity_driver driver;

	DriverStateHandler(mobile_activity_driver dv) {
		driver = dv;
	}

	public void handleMessage(Message msg) {
		if (DeviceState.driver < 0) {
			driver.sysInfoLayout.setVisibility(View.GONE);
			driver.driverStateText.setText(driver.getResources()
					.getString(R.string.detect_phone_driver_fail));
			driver.handleShadowLayout.setVisibility(View.VISIBLE);
			driver.driverHintView.setVisibility(View.GONE);
			driver.waitProgressBar.setVisibility(View.GONE);

			driver.driverStateImage.setVisibility(View.VISIBLE);
			// Focus moves to the state image, the view whose click calls activateDriver while
			// driver is negative.
			ViewUtil.requestFocus(driver.driverStateImage);

			// The animation resource has to be set as the background before getBackground is cast
			// to AnimationDrawable and started.
			driver.driverStateImage
					.setBackgroundResource(R.anim.anim_touch);
			AnimationDrawable drawable = (AnimationDrawable) driver.driverStateImage
					.getBackground();
			drawable.start();

			driver.driverVersionText.setVisibility(View.VISIBLE);
			driver.driverVersionText.setText(driver.getResources().getString(
					R.string.phone_dri_active));

			driver.okDevVersionText.setVisibility(View.GONE);
			driver.x9eConnectModeText.setVisibility(View.GONE);

			driver.driverStateLayout
					.setBackgroundResource(R.drawable.service_phone_driver_state);

			driver.okLabel.setText(driver.getResources().getString(
					R.string.detect_phone_handle_fail));
			driver.scanOkLabel.setText(driver.getResources().getString(
					R.string.detect_phone_handle_fail_desc));
			driver.handleStateImage
					.setBackgroundResource(R.drawable.common_icon_help);

			driver.scanX9Button.setVisibility(View.VISIBLE);
			driver.scanX9eButton.setVisibility(View.VISIBLE);
			driver.keymappingButton.setVisibility(View.GONE);
			driver.handleStateLayout.setVisibility(View.GONE);

			// initialized is set only by the status broadcast just before its message and is reset
			// at the end of every pass, so the help dialog opens once per fresh negative status,
			// and only while the screen is resumed.
			if (driver.initialized && driver.resumed)
				driver.openDialogHelp();

		} else if (DeviceState.driver == 0) {
			// Zero shows the same handle-failure labels and scan buttons as the negative case, but
			// the state image is swapped for the wait progress bar and no help dialog opens.
			driver.okLabel.setText(driver.getResources().getString(
					R.string.detect_phone_handle_fail));
			driver.scanOkLabel.setText(driver.getResources().getString(
					R.string.detect_phone_handle_fail_desc));
			driver.handleStateImage
					.setBackgroundResource(R.drawable.common_icon_help);
			driver.okDevVersionText.setVisibility(View.GONE);
			driver.x9eConnectModeText.setVisibility(View.GONE);

			driver.scanX9Button.setVisibility(View.VISIBLE);
			driver.scanX9eButton.setVisibility(View.VISIBLE);
			driver.keymappingButton.setVisibility(View.GONE);
			driver.handleStateLayout.setVisibility(View.GONE);
			driver.sysInfoLayout.setVisibility(View.GONE);
			driver.handleShadowLayout.setVisibility(View.VISIBLE);
			driver.driverHintView.setVisibility(View.GONE);

			driver.driverStateImage.setVisibility(View.GONE);
			driver.waitProgressBar.setVisibility(View.VISIBLE);
			driver.driverVersionText.setVisibility(View.GONE);
			driver.driverStateText.setText(driver.getResources().getString(
					R.string.detect_phone_driver_ing));

			driver.okDevVersionText.setVisibility(View.GONE);
			driver.x9eConnectModeText.setVisibility(View.GONE);
			driver.driverStateLayout
					.setBackgroundResource(R.drawable.service_phone_driver_state);
		} else {
			// A positive driver value shows the system info and the ok background, and clears the
			// failure shadow.
			driver.sysInfoLayout.setVisibility(View.VISIBLE);
			driver.handleShadowLayout.setVisibility(View.GONE);
			driver.driverStateLayout
					.setBackgroundResource(R.drawable.service_phone_driver_ok);
			driver.waitProgressBar.setVisibility(View.GONE);

			driver.driverStateImage.setVisibility(View.VISIBLE);
			driver.driverStateImage
					.setBackgroundResource(R.drawable.half_dialog_right_imoko);

			driver.driverVersionText.setVisibility(View.VISIBLE);
			String vdoorVersion = StringUtils
					.formatVersion(DeviceState.driver);
			// The two parts are joined with no separator: formatVersion's text followed directly
			// by the root label when root is 1, or else the shell label.
			String vRoot = vdoorVersion
					+ (DeviceState.root == 1 ? driver.getResources()
							.getString(R.string.phone_dri_root) : driver
							.getResources().getString(R.string.phone_dri_shell));

			// Root环境下隐藏提示
			driver.driverHintView
					.setVisibility(DeviceState.root == 1 ? View.GONE
							: View.VISIBLE);

			driver.driverStateText.setText(driver.getResources().getString(
					R.string.detect_phone_driver_ok));
			driver.driverVersionText.setText(vRoot);

			if (DeviceState.x9 == 1) { // 已检测到设备
				// detect_phone_handle_ok is used as a format string; its placeholder receives one
				// of the three labels below.
				String devName = driver.getResources().getString(R.string.detect_phone_handle_ok);
				String dev24g = driver.getResources().getString(R.string.detect_phone_device_24g);
				String devBle = driver.getResources().getString(R.string.detect_phone_device_ble);
				String devBleEt = driver.getResources().getString(R.string.detect_phone_device_ble_et);
				// With type 1, connect type 1 selects the ble_et label and any other connect type
				// the ble label; any other type selects the 24g label.
				if (DeviceState.x9Type == 1) {
					devName = String.format(devName,
							DeviceState.x9ConnectType == 1 ? devBleEt : devBle);
				} else {
					devName = String.format(devName, dev24g);
				}
				driver.okLabel.setText(devName);
				driver.keymappingButton.setVisibility(View.VISIBLE);
				driver.scanX9Button.setVisibility(View.GONE);
				driver.scanX9eButton.setVisibility(View.GONE);

				driver.handleStateLayout.setVisibility(View.VISIBLE);
				driver.scanOkLabel.setText(driver.getResources().getString(
						R.string.detect_phone_handle_ok_desc));

				if (DeviceState.x9Type == 1) {
					// The version and connect-mode lines appear only once a non-empty version
					// string has arrived; X9VersionTask shows them without this check.
					if (!AppConfig.x9Version.equals("")) {
						driver.okDevVersionText.setVisibility(View.VISIBLE);
						driver.okDevVersionText.setText(String.format(driver
								.getResources().getString(
										R.string.phone_x9_version),
								AppConfig.x9Version));

						driver.x9eConnectModeText.setVisibility(View.VISIBLE);
						// Connect mode 1 selects the first label; any other value, including -1,
						// selects the second.
						driver.x9eConnectModeText
								.setText(DeviceState.x9ConnectMode == 1 ? "大厅连接"
										: "系统连接");
					}
				}

				driver.handleStateImage
						.setBackgroundResource(R.drawable.common_icon_x9);

				// The scan activity is closed once a device is reported present.
				driver.finishScanActivity();
			} else {
				// x9 values other than 1, including -1 when the extra was missing, fall back to
				// the same handle-failure view as the zero branch.
				driver.okLabel.setText(driver.getResources().getString(
						R.string.detect_phone_handle_fail));
				driver.scanOkLabel.setText(driver.getResources().getString(
						R.string.detect_phone_handle_fail_desc));
				driver.handleStateImage
						.setBackgroundResource(R.drawable.common_icon_help);

				driver.okDevVersionText.setVisibility(View.GONE);
				driver.x9eConnectModeText.setVisibility(View.GONE);

				driver.scanX9Button.setVisibility(View.VISIBLE);
				driver.scanX9eButton.setVisibility(View.VISIBLE);
				driver.keymappingButton.setVisibility(View.GONE);
				driver.handleStateLayout.setVisibility(View.GONE);
			}
		}
		// Cleared on every pass, so later messages skip the help dialog until the receiver sets
		// the flag again.
		driver.initialized = false;
		// Called after every redraw, whichever branch ran.
		driver.scheduleRefresh();
	}
}
