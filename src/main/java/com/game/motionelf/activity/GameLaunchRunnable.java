/*
 * Opens a game page, the manager page or the driver screen from deferred launch arguments. When
 * the activity is on top, a positive gameId wins, then a game name looked up among recommended
 * apps, then a category. Otherwise the same four values go back to openGameDelayed. Game pages are
 * opened by posting message 2 with a "gameid" bundle to the fragment-switch handler.
 */
package com.game.motionelf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.game.motionelf.model.GameInfo;
import com.game.motionelf.stats.LocalResourceManager;
import com.mobile.activity.mobile_activity_driver;

class GameLaunchRunnable implements Runnable {
    final ActivityMotionelf activity;

    private final int gameId;

    private final String gameName;

    private final String category;

    /**
     * Only passed back unchanged to openGameDelayed; run reads it nowhere else.
     */
    private final long timestamp;

    GameLaunchRunnable(ActivityMotionelf activity, int gameId, String gameName,
            String category, long timestamp) {

        this.activity = activity;
        this.gameId = gameId;
        this.gameName = gameName;
        this.category = category;
        this.timestamp = timestamp;
    }

    public void run() {

        if (activity.isTopActivity()) {

            if (gameId > 0) {
                // From fragment 2 the activity is switched to fragment 0 before the message is
                // sent; from any other fragment no switch is made.
                if (2 == activity.currentFragmentId) {

                    activity.switchFragmentById(0);

                }

                Bundle bundle = new Bundle();
                Message msg = new Message();

                bundle.putInt("gameid", gameId);

                msg.what = 2;

                msg.obj = bundle;

                ActivityMotionelf.getInstance().fragmentSwitchHandler.sendMessage(msg);

            } else if (gameName != null && !gameName.equals("")) {

                GameInfo game = null;

                // Example: with gameId 0 and gameName naming a known recommended app, that app's
                // own id is used. A null result, or an id of 0 or less, opens nothing.
                game = LocalResourceManager.getInstance().findRecommendApp(gameName);

                if (game != null) {
                    int gameId = game.getId();

                    if (gameId > 0) {
                        if (2 == activity.currentFragmentId) {

                            activity.switchFragmentById(0);

                        }

                        Bundle bundle = new Bundle();
                        Message msg = new Message();

                        bundle.putInt("gameid", gameId);

                        msg.what = 2;

                        msg.obj = bundle;

                        ActivityMotionelf.getInstance().fragmentSwitchHandler.sendMessage(msg);

                    }
                }

            } else if (category != null && !category.equals("")) {
                // Reached only when gameId is 0 or less and gameName is null or empty. Category
                // values other than these two do nothing.
                if (category.equals("manager")) {
                    // The manager page of the main page is shown at once rather than queued.
                    activity.switchFragmentById(0);
                    activity.showMainPageManager();

                } else if (category.equals("active_driver")) {
                    Intent intent = new Intent(ActivityMotionelf.getInstance(),
                            mobile_activity_driver.class);

                    intent.putExtra("action", "active_driver");
                    ActivityMotionelf.getInstance().startActivity(intent);
                    
                }
            }
        } else {

            activity.openGameDelayed(gameId, gameName, category, timestamp);
        }
    }
}
