/*
 * Plays one video and shows its details, likes and comments. onCreate reads the video id and URL
 * from the launching intent, binds the detail views and queues the detail request. The Volley
 * listeners in this package write back into package-private fields such as videoDetail, zanNum and
 * pendingFlag. Touch gestures change volume, brightness or position through shared state that
 * resetGestureState and HideOverlayHandler clear after finger-up. Rotation rebuilds the media
 * controller and turns the surrounding chrome on or off, and the back key leaves landscape before
 * it closes the screen.
 */
package com.tormeren.video.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.tormeren.login.TormerenLogin;
import com.tormeren.login.util.LoginManager;
import com.tormeren.video.adapter.VideoCommentAdapter;
import com.tormeren.video.model.PlayerSection;
import com.tormeren.video.statusbar.StatusBarTint;
import com.tormeren.video.util.ApiConfig;
import com.tormeren.video.util.ImageManager;
import com.tormeren.video.view.CircleImageView;
import com.tormeren.video.view.XListView;
import com.tormeren.video.view.XListViewListener;
import com.game.motionelf.ApplicationApp;
import com.game.motionelf.R;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.MediaPlayer.OnBufferingUpdateListener;
import io.vov.vitamio.MediaPlayer.OnCompletionListener;
import io.vov.vitamio.MediaPlayer.OnErrorListener;
import io.vov.vitamio.MediaPlayer.OnInfoListener;
import io.vov.vitamio.MediaPlayer.OnPreparedListener;
import io.vov.vitamio.MediaPlayer.OnSeekCompleteListener;
import io.vov.vitamio.widget.MediaController_Vencent;
import io.vov.vitamio.widget.MediaController_Vencent.PlayControl;
import io.vov.vitamio.widget.MediaController_Vencent.onPauseListener;
import io.vov.vitamio.widget.VideoView_Vencent;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class VideoPlayActivity extends Activity implements OnClickListener,
		XListViewListener, OnBufferingUpdateListener, OnCompletionListener,
		OnErrorListener, OnInfoListener, OnPreparedListener,
		OnSeekCompleteListener {
	VideoView_Vencent videoView;
	View progressOverlay;        // 滑动调节进度的浮层
	private ImageView progressIcon;
	private View loadingView;
	private TextView noPlayText;
	RelativeLayout playView;
	private TextView progressText;		// 滑动进度条得到的新位置
	private AudioManager audioManager;
	/** 最大声音 */
	private int maxVolume;
	/** 当前声音 */
	private int volume = -1;
	/** 当前亮度 */
	private float brightness = -1;
	/**
	 * Layout mode passed to setVideoLayout in landscape; portrait always uses mode 1.
	 */
	int videoLayoutMode = 2;		//播放器的尺寸
	private ImageView operationBg;
	private ImageView operationPercent;
	View volumeBrightnessView;     // 滑动控制声音和屏亮的布局

	/**
	 * When true at finger-up, resetGestureState seeks by seekOffset; HideOverlayHandler clears it.
	 */
	boolean seekPending;       // 手势结束时是否需要跳转进度
	boolean gestureActive;     // 是否正在调节声音或亮度
	GestureDetector gestureDetector;   // 手势识别
	float seekOffset;		// 进度偏移量
	private StatusBarTint statusBarTint;
	RelativeLayout titleBar = null;		// 标题栏
	LinearLayout commentTotal = null;
	LinearLayout backLayout = null;
	LinearLayout contentLayout = null;
	/**
	 * Player height that onConfigurationChanged restores in portrait.
	 */
	int portraitHeight = 0;
	TextView titleText = null;			// 视频标题
	CircleImageView ownerThumb = null;	// 发布人头像
	TextView ownerName = null;			// 发布人昵称
	TextView hotNum = null;				// 视频热度
	TextView zanNum = null;				// 赞的数量
	ImageView shareButton = null;		// 分享按钮
	ImageView zanButton = null;			// 点赞按钮
	EditText commentInput = null;		// 评论输入框
	Button sendButton = null;			// 发送按钮
	RelativeLayout bottomBar = null;
	XListView commentList;
	VideoCommentAdapter commentAdapter;
	/**
	 * True while the landscape chrome is hidden; the back key reads it to return to portrait
	 * instead of finishing.
	 */
	boolean controlsHidden = false;
	private RequestQueue requestQueue = null;
	
	PlayerSection videoDetail = null;
	private RelativeLayout playRoot = null;
	/**
	 * Replaced in onCreate by the intent's id extra, which falls back to 1 when absent.
	 */
	int videoId = 0;
	String videoUrl = "";
	/**
	 * Set to true by LikeResponseListener after a successful like.
	 */
	boolean pendingFlag = false;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Prefers the application's shared request queue and creates a private one only when the
		// application or its queue is null.
		ApplicationApp app = ApplicationApp.getInstance();
		if(app != null){
			requestQueue = app.getRequestQueue();
			if(requestQueue == null){
				requestQueue = Volley.newRequestQueue(this);
			}
		} else {
			requestQueue = Volley.newRequestQueue(this);
		}
		// The window feature must be requested before setContentView, or Android throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.activity_video_play_layout);
		new BackgroundTask(this).execute("");

		Intent receiveIntent = this.getIntent();
		videoId = receiveIntent.getIntExtra("id", 1);
		videoUrl = receiveIntent.getStringExtra("videoUrl");
		ImageManager.getInstance().init(this);

		// Bound before loadVideoDetail so that the response listener finds the views it fills.
		this.bindDetailViews();

		commentList = (XListView) findViewById(R.id.video_comment);
		commentList.setPullLoadEnable(true);
		commentList.setPullRefreshEnable(false);
		// 初始化评论列表
		commentAdapter = new VideoCommentAdapter(this);
		// Starts empty; updateDetailViews later swaps in the comments parsed from the detail
		// response.
		ArrayList replies = new ArrayList();
		commentAdapter.setComments(replies);
		commentList.setAdapter(commentAdapter);
		commentList.setXListViewListener(this);
		loadVideoDetail();
	}

	/**
	 * Created with the activity, so it posts to the thread that constructs the activity.
	 */
	private Handler hideHandler = new HideOverlayHandler(this);	
	
	MediaController_Vencent mediaController;		// 播放器控制界面
	/**
	 * True only when onInfo paused a playing video for buffering, so the end of buffering resumes
	 * it without undoing a pause made by the user.
	 */
	private boolean pausedByBuffer;
	
	
	PlayControl playControl = new VideoControlListener(this);

	onPauseListener pauseListener = new PlayPauseListener(this);

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Reads the orientation from the current resources rather than from newConfig. Each branch
		// builds a fresh controller with the pause listener. Portrait restores portraitHeight and
		// layout mode 1 and shows the chrome; landscape fills the parent, uses videoLayoutMode and
		// hides the chrome.
		int orientation = getResources().getConfiguration().orientation;
		if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			ImageManager.setFullScreen(false, this);
			playView.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, portraitHeight));
			if(videoView != null){
				videoView.setVideoLayout(1, 0.0f);
			}
			mediaController = new MediaController_Vencent(this,
					videoView);
			mediaController.setOnPauseListener(pauseListener);
			videoView.setMediaController(mediaController);
			showControls();
		} else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			ImageManager.setFullScreen(true, this);
			playView.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
			if(videoView != null){
				videoView.setVideoLayout(videoLayoutMode, 0.0f);
			}
			mediaController = new MediaController_Vencent(this,
					videoView);
			mediaController.setOnPauseListener(pauseListener);
			videoView.setMediaController(mediaController);
			hideControls();
		}
		super.onConfigurationChanged(newConfig);
	}

	void seekBy(float seekOffset) {
		// The offset counts half-second steps and is truncated before scaling: seekOffset 3.7
		// becomes 3 and moves 1500 ms forward, and negative values move back.
		videoView.seekTo(videoView.getCurrentPosition() + 500L * (long) seekOffset);
	}

	private void loadReplies(int lastFromId) {
		// lastFromId comes from commentAdapter.getLastId() in onLoadMore and is sent as the from
		// parameter.
		String url = "http://www.videoapp.example/dev/da/api.php?action=get_video_reply" +
				"&vid=" + videoId +
				"&from=" + lastFromId;
		StringRequest jsonRequest = new StringRequest(url,
				new CommentsLoadListener(this),
				new NetworkErrorListener(this));

		requestQueue.add(jsonRequest);
	}

	/**
	 * 滑动改变声音大小
	 * 
	 * @param percent
	 */
	final void adjustVolume(float percent) {
		gestureActive = true;
		// The starting volume is captured once per gesture. resetGestureState restores the -1
		// marker, so each drag is measured from where it began.
		if (volume == -1) {
			volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			if (volume < 0)
				volume = 0;
			operationBg.setImageResource(R.drawable.video_volumn_bg);
			volumeBrightnessView.setVisibility(View.VISIBLE);
		}

		// percent is a fraction of the full range added to the start value: maxVolume 15, start 5
		// and percent 0.2 give 3 + 5 = 8, which is then clamped to 0..maxVolume.
		int index = (int) (percent * maxVolume) + volume;
		if (index > maxVolume)
			index = maxVolume;
		else if (index < 0)
			index = 0;
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, index, 0);
		ViewGroup.LayoutParams lp = operationPercent.getLayoutParams();
		// The bar width scales with the level: a full width of 200 at level 8 of 15 gives 200*8/15
		// = 106 by integer division.
		lp.width = findViewById(R.id.operation_full).getLayoutParams().width
				* index / maxVolume;
		operationPercent.setLayoutParams(lp);
	}

	/**
	 * 初始化视频播放器
	 */
	final void bindPlayerViews() {
		videoView = (VideoView_Vencent) findViewById(R.id.surface_view);
		loadingView = findViewById(R.id.video_loading);		//加载中
		noPlayText = (TextView) findViewById(R.id.tv_noPlay);			//播放失败
		playView = (RelativeLayout) findViewById(R.id.rl_playView);        // 播放器
		volumeBrightnessView = findViewById(R.id.operation_volume_brightness);       //声音和屏亮
		operationBg = (ImageView) findViewById(R.id.operation_bg);		// 声音和屏亮的背景图
		operationPercent = (ImageView) findViewById(R.id.operation_percent);	// 当前音量数量
		progressText = (TextView) findViewById(R.id.tv_progress);			// 调节的进度
		progressOverlay = (FrameLayout) findViewById(R.id.fl_set_progress);
				
		progressIcon = (ImageView) findViewById(R.id.iv_progress_bg);		// 快进/快退按钮
		audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
		// adjustVolume divides by this, so it must be set before any volume gesture.
		maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);		// 得到最大音量
				
		
		// The activity itself receives every player callback below.
		videoView.setOnCompletionListener(this);
        videoView.setOnInfoListener(this);
        videoView.setOnPreparedListener(this);
        videoView.setOnErrorListener(this);
        videoView.setOnBufferingUpdateListener(this);
        videoView.setOnSeekCompleteListener(this);
	}

	/***
	 * 滑动改变亮度
	 * @param percent
	 */
	final void adjustBrightness(float percent) {
		gestureActive = true;
		// Captured once per gesture like volume; a window brightness that is unset or zero (≤ 0)
		// starts from 0.5.
		if (brightness < 0) {
			brightness = getWindow().getAttributes().screenBrightness;
			if (brightness <= 0.0F)
				brightness = 0.5F;
			if (brightness < 0.01F)
				brightness = 0.01F;
			operationBg.setImageResource(R.drawable.video_brightness_bg);
			volumeBrightnessView.setVisibility(View.VISIBLE);
		}
		WindowManager.LayoutParams lpa = getWindow().getAttributes();
		// brightness 0.5 plus percent 0.3 gives 0.8. The value is kept within 0.01..1.0 so the
		// screen never goes fully dark, and a full width of 200 then draws a bar of 160.
		lpa.screenBrightness = brightness + percent;
		if (lpa.screenBrightness > 1.0F)
			lpa.screenBrightness = 1.0F;
		else if (lpa.screenBrightness < 0.01F)
			lpa.screenBrightness = 0.01F;
		getWindow().setAttributes(lpa);
		ViewGroup.LayoutParams lp = operationPercent.getLayoutParams();
		Float f1 = Float.valueOf(findViewById(R.id.operation_full)
				.getLayoutParams().width * lpa.screenBrightness);
		lp.width = f1.intValue();
		operationPercent.setLayoutParams(lp);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// In landscape, with the controls hidden, back forces portrait and restores the chrome
		// instead of leaving; the event is consumed in both cases.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(controlsHidden) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				showControls();
			} else {
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		switch (what) {
		case MediaPlayer.MEDIA_INFO_BUFFERING_START:
			if (isVideoPlaying()) {
				pausePlayback();
				this.pausedByBuffer = true;
			}
			loadingView.setVisibility(View.VISIBLE);
			break;
		case MediaPlayer.MEDIA_INFO_BUFFERING_END:
			if (pausedByBuffer) {
				resumePlayback();
				pausedByBuffer = false;
			}
			loadingView.setVisibility(View.GONE);
			break;
		}
		return true;
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		// Keeps the spinner up while a buffering pause is in effect; any buffering progress hides
		// the failure text.
		if (pausedByBuffer) {
			loadingView.setVisibility(View.VISIBLE);
		}
		noPlayText.setVisibility(View.GONE);
	}

	@Override
	public void onCompletion(MediaPlayer mp) {		// 播放完成
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {		// 播放出错
		// Swaps the loading spinner for the failure text.
		loadingView.setVisibility(View.GONE);
		noPlayText.setVisibility(View.VISIBLE);
		return false;
	}

	@Override
	public void onPrepared(MediaPlayer arg0) {
	}


	@Override
	public void onRefresh() {
		
	}

	@Override
	public void onLoadMore() {
		// The next page is requested asynchronously, but the footer is stopped at once rather than
		// when the replies arrive.
		loadReplies(commentAdapter.getLastId());
		refreshComments();	
	}

	@Override
	public void onClick(View v) {
	}

	/***
	 * 滑动改变播放进度
	 * @param percent
	 */
	private void showSeekOverlay(float percent){
		long duration = videoView.getDuration();		// 视频总时长
		long currentPosition = videoView.getCurrentPosition(); 		// 当前位置
		
		// 当前位置 + 移动区间的时间
		if(currentPosition + (long)percent * 500  >= 0){
			currentPosition = videoView.getCurrentPosition() + (long)percent * 500 ;
		} else {
			currentPosition = 0L;
		}
		progressText.setText(ImageManager.formatTime(currentPosition) + "/"
				+ ImageManager.formatTime(duration));
		// A percent of zero shows the rewind icon.
		if(percent > 0){
			progressIcon.setImageResource(R.drawable.btn_fast_forword);
		} else {
			progressIcon.setImageResource(R.drawable.btn_back_forword);
		}
		progressOverlay.setVisibility(View.VISIBLE);
	}


	private void resetGestureState() {
		// Restores the markers so the next gesture captures volume and brightness again.
		volume = -1;
		brightness = -1.0F;
		if(seekPending){
			seekBy(seekOffset);
		}
		// Dropping queued messages first makes the overlays hide 800 ms after the latest finger-up
		// rather than an earlier one.
		hideHandler.removeMessages(0);
		hideHandler.sendEmptyMessageDelayed(0, 800L);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// When the detector consumes the event, the ACTION_UP reset below is skipped.
		if(gestureDetector.onTouchEvent(event)){
			return true;
		}
		// ACTION_MASK strips the pointer-index bits, so multi-touch variants of an action compare
		// correctly.
		switch( event.getAction() & MotionEvent.ACTION_MASK){
			case MotionEvent.ACTION_UP:
				resetGestureState();
				break;
		}

		return super.onTouchEvent(event);
	}

	private void pausePlayback(){
		if(videoView != null){
			videoView.pause();
		}
	}

	private boolean isVideoPlaying(){
		return (videoView != null && videoView.isPlaying());
	}

	private void resumePlayback(){
		if(videoView != null){
			videoView.start();
		}
	}

	/**
	 * 绑定细节视图的组件
	 */
	private void bindDetailViews(){
		titleText = (TextView) findViewById(R.id.video_play_video_title);
		ownerThumb = (CircleImageView) findViewById(R.id.video_play_owner_thumb);
		ownerThumb.setOnClickListener(new ProfileClickListener(this));
		ownerName = (TextView) findViewById(R.id.video_play_owner_name);
		hotNum = (TextView)findViewById(R.id.video_play_hot_num);
		zanNum = (TextView)findViewById(R.id.video_play_zan_num);
		zanButton =(ImageView)findViewById(R.id.video_play_zan_thumb);
		zanButton.setOnClickListener(new ZanClickListener(this));
		shareButton = (ImageView)findViewById(R.id.video_play_share);
		shareButton.setOnClickListener(new ShareClickListener(this));

		sendButton = (Button)findViewById(R.id.video_comment_send);
		sendButton.setOnClickListener(new ControlsClickListener(this));
		commentInput = (EditText)findViewById(R.id.video_comment_et);
		titleBar = (RelativeLayout)findViewById(R.id.video_player_title_bar);
		commentTotal = (LinearLayout)findViewById(R.id.video_play_comment_total);
		backLayout = (LinearLayout) findViewById(R.id.video_play_back);
		backLayout.setOnClickListener(new FinishClickListener(this));
		bottomBar = (RelativeLayout) findViewById(R.id.video_play_bom);
		playRoot = (RelativeLayout) findViewById(R.id.video_play);
		contentLayout = (LinearLayout)findViewById(R.id.video_play_content);

		// The translucent status bar and tint need API 19 or later. Below that statusBarTint stays
		// null, and showControls and hideControls check for that.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){ // 19 及以上支持设置状态栏颜色
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			statusBarTint = new StatusBarTint(this);
			statusBarTint.setStatusBarColor(getResources().getColor(R.color.video_cover_title_bg));
			statusBarTint.setStatusBarVisible(true);
		}
	}

	final void postCommentIfLoggedIn(){
		// Without a login the comment waits for the login screen, and onActivityResult sends it on
		// success.
		if(!LoginManager.getInstance().isLoggedIn()){
			openLogin();
		} else {
			sendComment();
		}
	}
	// 响应评论点击事件
	private void sendComment(){
		String content = commentInput.getText().toString();
		if(content == null || "".equals(content)){
			Toast.makeText(VideoPlayActivity.this, "评论内容不能为空", Toast.LENGTH_SHORT).show();
		} else {
			String url = "";
			url = new StringBuilder("").append("http://www.videoapp.example/dev/da/api.php?")
					.append("action=").append("add_video_reply").toString();
			Toast.makeText(VideoPlayActivity.this, "您的评论正在发布中", Toast.LENGTH_SHORT).show();
			// Disabled to block duplicate posts while the request is in flight;
			// CommentErrorListener re-enables it on failure.
			sendButton.setEnabled(false);

			CommentPostRequest postRequest = new CommentPostRequest(this,Request.Method.POST,
					url, new CommentPostListener(this), new CommentErrorListener(this), content);

			requestQueue.add(postRequest);

		}
	}

	/**
	 * 加载视频详情
	 */
	private void loadVideoDetail(){
		String url = ApiConfig.getApiServerUrl();
		Map<String, Object> payLoad = new HashMap<String, Object>();
		// The payload {"channel":2,"id":videoId} is sent URL-encoded as the data query parameter.
		payLoad.put("channel", 2);
		payLoad.put("id", videoId);

		JSONObject payLoadJSON = new JSONObject(payLoad);
		String payLoadString = payLoadJSON.toString();

		StringBuilder builder = new StringBuilder();
		builder.append(url).append("action=")
				.append("get_video_detail")
				.append("&data=").append(URLEncoder.encode(payLoadString));
		StringRequest jsonRequest = new StringRequest(builder.toString(),
				new DetailResponseListener(this),
				new RequestErrorListener(this));

		requestQueue.add(jsonRequest);
	}

	final void updateDetailViews(){
		// Expects videoDetail to be set. A missing player section leaves every view unchanged.
		if(videoDetail.getPlayer() != null){
			titleText.setText(videoDetail.getPlayer().getTitle());
			String imageURL = videoDetail.getPlayer().getOwnerThumb();
			// The avatar loads only for a non-empty URL; otherwise the previous image stays.
			if(imageURL != null && !"".equals(imageURL)){
				ImageManager.getInstance().imageLoader.displayImage( imageURL, ownerThumb, ImageManager.getInstance().displayOptions);
			}
			ownerName.setText(videoDetail.getPlayer().getOwnerName());
			hotNum.setText(String.valueOf(videoDetail.getPlayer().getHotNum()));
			zanNum.setText(String.valueOf(videoDetail.getPlayer().getLikeNum()));
			// Replaces the comment list with the list parsed from the detail response.
			commentAdapter.setComments(videoDetail.getPlayers());
			commentAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 点赞
	 * @param id
	 */
	void likeVideo(int id){
		// Stays disabled until LikeResponseListener or LikeErrorListener re-enables it, and both
		// always do.
		zanButton.setEnabled(false);
		String url = ApiConfig.getApiServerUrl();
		Map<String, Object> payLoad = new HashMap<String, Object>();
		payLoad.put("channel", 2);
		payLoad.put("id", id);

		JSONObject payLoadJSON = new JSONObject(payLoad);
		String payLoadString = payLoadJSON.toString();

		StringBuilder builder = new StringBuilder();
		builder.append(url).append("action=")
				.append("add_video_likes")
				.append("&data=").append(URLEncoder.encode(payLoadString));
		StringRequest jsonRequest = new StringRequest(builder.toString(),
				new LikeResponseListener(this),
				new LikeErrorListener(this));

		requestQueue.add(jsonRequest);
	}

	/**
	 * 停止刷新和加载更多
	 */
	private void refreshComments(){
		commentList.stopRefresh();
		commentList.stopLoadMore();
		commentList.setRefreshTime("刚刚");
	}

	public void openLogin() {
		Intent intent = new Intent(this, TormerenLogin.class);
		// Uses request code 1; onActivityResult acts on the result code and extra alone.
		startActivityForResult(intent, 1);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(resultCode == RESULT_OK){
			// The result extra must be 0; a missing extra defaults to 1, and then nothing is sent.
			if(data.getIntExtra("result", 1) == 0){
				sendComment();
			}
		}
	}

	private void showControls(){
		// Each view is null-checked, and the background turns white for the portrait page.
		controlsHidden = false;
		if(statusBarTint != null){
			statusBarTint.setStatusBarVisible(true);
		}
		if(titleBar != null){
			titleBar.setVisibility(View.VISIBLE);
		}
		if(commentTotal != null){
			commentTotal.setVisibility(View.VISIBLE);
		}
		if(bottomBar != null){
			bottomBar.setVisibility(View.VISIBLE);
		}
		if(playRoot != null){
			playRoot.setBackgroundResource(R.color.white);
		}
	}

	private void hideControls(){
		// The reverse of showControls for landscape: the chrome is removed and the area behind the
		// video turns black.
		controlsHidden = true;
		if(statusBarTint != null){
			statusBarTint.setStatusBarVisible(false);
		}
		if(titleBar != null){
			titleBar.setVisibility(View.GONE);
		}
		if(commentTotal != null){
			commentTotal.setVisibility(View.GONE);
		}
		if(bottomBar != null){
			bottomBar.setVisibility(View.GONE);
		}
		if(playRoot != null){
			playRoot.setBackgroundResource(R.color.black);
		}
	}

	@Override
	public void onSeekComplete(MediaPlayer mp) {
	}
	
}
