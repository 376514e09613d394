package com.game.motionelf.activity;

/**
 * The state of each catalogue request of the sync timer: 0 idle, 1 in flight, 2 answered with
 * data, 3 failed, 4 answered without data.
 */
public class RequestState {
    public static int gameListLoadState = 0;
    public static int userInfoState = 0;
    public static int recommendGamesState = 0;
    public static int recommendVideosState = 0;
    public static int allGamesState = 0;
    public static int categoryInfoState = 0;
    public static int categoryTvGamesState = 0;
}
