/*
 * Handler for config download results: code 0 reports success and applies the file, code 1 reports
 * failure, and other codes are ignored.
 */
package com.game.motionelf.floating.cfg;

import android.os.Handler;
import android.os.Message;

/**
 * 下载结果处理器 - 处理配置下载回调
 */
class DownloadResultHandler extends Handler {

    final KeyConfigPanel menu;

    DownloadResultHandler(KeyConfigPanel keyMenu) {
        menu = keyMenu;
    }

    @Override
    public void handleMessage(Message msg) {
        // The cast runs for every code, but only code 0 dereferences the item, so a success
        // message must carry a ConfigItem.
        ConfigItem configItem = (ConfigItem)msg.obj;
        switch (msg.what) {
            case 0: // 下载成功
                menu.postCfgMessage("下载成功");
                // The success message is shown even if the file is missing; saveAndApply runs only
                // when the file exists on disk.
                if (configItem.getFile().exists()) {
                    menu.saveAndApply(configItem.getFile());
                }
                break;
            case 1: // 下载失败
                menu.postCfgMessage("下载失败");
                break;
        }
    }
}
