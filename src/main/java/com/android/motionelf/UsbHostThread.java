package com.android.motionelf;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbInterface;
import android.util.Log;

/**
 * Owns the opened connection: claims interfaces, reads 32-byte reports until deviceOpened clears
 * or a stop is requested, then closes and marks the device detached.
 */
class UsbHostThread extends Thread {
    final UsbDeviceManager manager;
    private final UsbDevice device;

    UsbHostThread(UsbDeviceManager usbDeviceManager, UsbDevice usbDevice) {
        this.manager = usbDeviceManager;
        this.device = usbDevice;
    }

    @Override
    public void run() {
        // Interface 2 supplies the data endpoints: endpoint 0 is read as input and endpoint 1 as
        // output.
        UsbInterface dataInterface = device.getInterface(2);
        UsbInterface intface0 = device.getInterface(0);
        UsbInterface intface1 = device.getInterface(1);
        UsbInterface intfaceOperate = device.getInterface(3);
        manager.inEndpoint = dataInterface.getEndpoint(0);
        manager.outEndpoint = dataInterface.getEndpoint(1);
        manager.connection =
                manager.usbManager.openDevice(device);
        if (manager.connection != null) {
            manager.connection.claimInterface(dataInterface, true);
            if (!manager.inputDeviceFound) {
                // The interface at index 3 is claimed up front only when checkInputDevice returned
                // false.
                manager.connection.claimInterface(intfaceOperate, true);
            }
            manager.deviceOpened = true;
            manager.sendEnableCommand();

            // While paused, all four interfaces are claimed only while key mapping is active and
            // released when it turns off; each inactive pass sleeps 2 seconds.
            if (ServiceState.paused) {
                ServiceState.otgState = 1;
                boolean opened = false;
                while (manager.deviceOpened) {
                    // Assumes FloatingWindow.instance is set; if it is null this throws and ends
                    // the thread.
                    if (FloatingWindow.instance.keyMappingActive) {
                        if (!opened) {
                            manager.connection.claimInterface(intface0, true);
                            manager.connection.claimInterface(intface1, true);
                            manager.connection.claimInterface(dataInterface, true);
                            manager.connection.claimInterface(intfaceOperate, true);
                            opened = true;
                        }
                        if (manager.stopRequested) {
                            Log.i("KillReceive", "Yes");
                            break;
                        }
                        int count = manager.connection.bulkTransfer(manager.inEndpoint, manager.inputBuffer, 32, 1000);
                        // Only a full 32-byte read is forwarded; a short read or a timeout sets
                        // dataMode to 0.
                        if (count == 32) {
                            ServiceState.dataMode = 2;
                            manager.sendReport(manager.inputBuffer);
                        } else {
                            ServiceState.dataMode = 0;
                        }
                    } else {
                    //不打开手柄按键
                        if (opened) {
                            manager.connection.claimInterface(intface0, false);
                            manager.connection.claimInterface(intface1, false);
                            manager.connection.claimInterface(dataInterface, false);
                            manager.connection.claimInterface(intfaceOperate, false);
                            manager.connection.releaseInterface(intface0);
                            manager.connection.releaseInterface(intface1);
                            manager.connection.releaseInterface(dataInterface);
                            manager.connection.releaseInterface(intfaceOperate);
                            opened = false;
                        }
                        try {
                            sleep(2000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }

            } else {
                ServiceState.otgState = 0;
                while (manager.deviceOpened) {
                    if (manager.stopRequested) {
                        Log.i("KillReceive", "Yes");
                        break;
                    }
                    int count = manager.connection.bulkTransfer(manager.inEndpoint, manager.inputBuffer, 32, 1000);
                    if (count == 32) {
                        ServiceState.dataMode = 1;
                        manager.sendReport(manager.inputBuffer);
                        // Queued output is sent only after a full input report, so output waits
                        // until input arrives.
                        manager.flushOutput();
                    } else {
                        ServiceState.dataMode = 0;
                    }
                }
            }

            Log.e("============Gamepad UsbSock============", "createUsbHostProcessX9 ending......................");
            if (manager.connection != null) {
                manager.connection.claimInterface(dataInterface, false);
                manager.connection.claimInterface(intfaceOperate, false);
                manager.connection.releaseInterface(dataInterface);
                manager.connection.releaseInterface(intfaceOperate);
                manager.connection.close();
                manager.connection = null;
            }

        } else
            Log.e("============Gamepad UsbSock============", "connectionX9_0 open failed");
        // Runs on every exit path, including a failed open, so deviceOpened and device are reset
        // and the disable command is sent.
        manager.onDeviceDetached();
    }
}
