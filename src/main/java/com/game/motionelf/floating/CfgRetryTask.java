/*
 * Tries GameConfigManager.downloadFile up to three times, 200 ms apart. A success sends message 5
 * to the floating window's stateHandler and stops the loop.
 */
package com.game.motionelf.floating;

class CfgRetryTask implements Runnable {
    private final String cfgName;
    private final String cfgDir;
    private final String cfgPath;

    CfgRetryTask(String name, String dir, String path) {
        this.cfgName = name;
        this.cfgDir = dir;
        this.cfgPath = path;
    }

    @Override
    public void run() {
        // If all three tries fail, no message is sent. A hint appears after each failure, and the
        // sleep also follows the last failure.
        int attempts = 3;
        while (attempts > 0) {
            attempts--;
            if (GameConfigManager.downloadFile(cfgName, cfgDir, cfgPath)) {
                FloatingWindow.instance.stateHandler.sendEmptyMessage(5);
                break;
            }
            FloatingWindow.instance.showHint("更新手柄配置文件失败");
            try {
                Thread.sleep(200L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
