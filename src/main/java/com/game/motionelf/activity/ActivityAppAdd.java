package com.game.motionelf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ProgressBar;

import com.tormeren.common.TVButton;
import com.tormeren.net.callbacks.FileUtils;
import com.tormeren.video.model.ApkItem;
import com.game.motionelf.R;
import com.game.motionelf.activity.manager.ActivityWebView;
import com.game.motionelf.stats.LocalResourceManager;

import java.util.ArrayList;

/**
 * Screen that lists the selectable apps in a grid and adds the chosen one as a game package, then
 * broadcasts the add and closes itself.
 */
public class ActivityAppAdd extends ActivityBase {

    private AppSelectionAdapter adapter = null;                                                     // AppSelectionAdapter instance

    GridView gridView = null;                                                                         // application list control
    public ProgressBar loadingBar = null;                                                           // loading view
    public ArrayList appList = new ArrayList();                                                // app entity list
    public View selectedView = null;                                                                // last selected view

    public TVButton helpButton = null;                                                              // help page
    public String lastPackageName = "";

    public String lastAction = "";                                                                  // last action

    // help button focus
    public View.OnFocusChangeListener helpFocusListener = new AppAddFocusListener(this);

    // button click event
    public View.OnClickListener helpClickListener = new HelpClickListener(this);

    /**
     * onKey - listener of OnKeyListener , capture onKey
     */
    public View.OnKeyListener gridKeyListener = new EnterKeyListener(this);

    /**
     * Set to 1 while the grid holds focus and 0 once it loses it; -1 means the grid has not yet
     * gained or lost focus.
     */
    public int focusState = -1;                                                                     // application list get focus

    /**
     * onFocusChange - listener of onFocusChangeListener , capture onFocusChange
     */
    public View.OnFocusChangeListener gridFocusListener = new FocusStateListener(this);

    /**
     * onItemClick - listener of OnItemClickListener , capture onItemClick
     */
    public AdapterView.OnItemClickListener gridItemClickListener = new ItemClickListener(this);

    /**
     * Position of the last item the grid reported as selected; stays -1 until the first selection
     * event.
     */
    public int selectedPosition = -1;

    /**
     * onItemSelected - listener of OnItemSelectedListener , capture onItemSelected
     */
    public AdapterView.OnItemSelectedListener gridItemSelectedListener = new ItemSelectedListener(this);

    /**
     * Created on the thread that builds the activity, so the refresh it runs on message 0 happens
     * on the UI thread even when the load thread sends it.
     */
    public Handler uiHandler = new AppListHandler(this);


    /**
     * initViews - initialize GridView, progress bar,
     * set onFocusChange, onClickListener, adapter
     */


    public void initViews() {
        // The adapter must exist before loadApps starts, because the load thread's message ends in
        // refreshAppList, which calls adapter.setItems.
        adapter = new AppSelectionAdapter(this, this);

        gridView = (GridView) findViewById(R.id.gridview);

        gridView.setAdapter(adapter);

        helpButton = (TVButton) findViewById(R.id.btn_help);

        // button events
        helpButton.setOnClickListener(helpClickListener);
        helpButton.setOnFocusChangeListener(helpFocusListener);

        // progress bar
        this.loadingBar = (ProgressBar) findViewById(R.id.iv_loading);
        // Shown from the start; hidden only after the list has been refreshed, via
        // hideLoadingDelayed.
        this.loadingBar.setVisibility(View.VISIBLE);

        gridView.setOnItemClickListener(gridItemClickListener);
        gridView.setOnItemSelectedListener(gridItemSelectedListener);
        gridView.setOnKeyListener(gridKeyListener);
        gridView.setOnFocusChangeListener(gridFocusListener);

        // load apps and set in view
        loadApps();
    }

    /**
     * add the selected game's package, then broadcast the event and finish this activity after 1000ms
     *
     * @param data The ApkItem of the selected game.
     */
    public void handleVideoEvent(ApkItem data) {
        // The package is only added when the main activity instance exists, but the delayed
        // broadcast and finish still run either way.
        ActivityMotionelf inst = ActivityMotionelf.getInstance();

        if (inst != null)
            FileUtils.addGamePackage(ActivityMotionelf.getInstance(), data.packName);

        // The broadcast and finish run one second later, on uiHandler, not straight away.
        uiHandler.postDelayed(new FinishAfterAddRunnable(this), 1000L);
    }

    /**
     * start ActivityWebView to show the help page.
     */
    public void openWebHelp() {
        Intent intent = new Intent(this, ActivityWebView.class);
        intent.putExtra("path", "http://www.vendor.example/video/tz/a.php?id=7");
        startActivity(intent);
    }

    /**
     * broadcast the add-game event.
     */
    public void sendAddGameBroadcast() {
        Intent intent = new Intent("tormeren_floating_server_event");
        intent.putExtra("action", "add_game_event");
        sendBroadcast(intent);
    }

    /**
     * load the selectable apps in a new thread, and send the message to uiHandler
     */
    public void loadApps() {
        (new Thread(new LoadAppsRunnable(this))).start();
    }

    /**
     * hide the progress bar in 100ms
     */
    public void hideLoadingDelayed() {
        this.uiHandler.postDelayed(new HideLoadingRunnable(this), 100L);
    }

    /**
     * to refresh the game app list.
     */
    public void refreshAppList() {
        // The manager's list is copied into a new list, so the adapter does not hold the manager's
        // own list object.
        ArrayList items = new ArrayList();
        items.addAll(LocalResourceManager.getInstance().selectableApps);
        adapter.setItems(items);
        // Selection of the first row is queued before the loading bar is hidden, so it runs first.
        scrollToTop();
        hideLoadingDelayed();
    }

    /**
     * select the first item of app list in posted queue
     */
    public void scrollToTop() {
        (new Handler()).postAtFrontOfQueue(new SelectFirstRunnable(this));
    }

    /**
     * onCreate method
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_app_selection);

        initViews();
    }
}
