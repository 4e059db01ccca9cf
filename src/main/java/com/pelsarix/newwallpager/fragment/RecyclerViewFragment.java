/*
 * Plays videos inline in a vertical list using one VideoView that moves between rows. The adapter
 * reports a chosen row through onSelected, and playAt moves the player into that row's container
 * and starts it. playingPosition is the row now playing and pendingPosition the row to restore,
 * with -1 meaning none. A STATE_IDLE callback moves the first into the second, and onResume
 * replays that row after onPause released the player.
 */
package com.pelsarix.newwallpager.fragment;

import android.content.pm.ActivityInfo;
import android.content.res.AssetFileDescriptor;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import xyz.doikki.videocontroller.StandardVideoController;
import xyz.doikki.videocontroller.component.CompleteView;
import xyz.doikki.videocontroller.component.ErrorView;
import xyz.doikki.videocontroller.component.GestureView;
import xyz.doikki.videocontroller.component.TitleView;
import xyz.doikki.videocontroller.component.VodControlView;
import xyz.doikki.videoplayer.player.VideoView;
import com.pelsarix.newwallpager.App;
import com.pelsarix.newwallpager.R;
import com.pelsarix.newwallpager.adapter.TiktokAdapter;
import com.pelsarix.newwallpager.base.BaseFragment;
import com.pelsarix.newwallpager.common.PositionListener;
import com.pelsarix.newwallpager.entity.TiktokBean;
import com.pelsarix.newwallpager.toktik.TikTok2Activity;
import com.pelsarix.newwallpager.toktik.TiktokLoader;
import com.pelsarix.newwallpager.toktik.VideoPlayHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class RecyclerViewFragment extends BaseFragment implements PositionListener {
    @BindView(R.id.rv_tiktok)
    RecyclerView mRecyclerView;
    /**
     * This is the same list instance the adapter receives, so appending to it and notifying the
     * adapter shows new rows; it is only changed inside the runnable posted to the main thread.
     */
    private List<TiktokBean> videos = new ArrayList<>();

    protected VideoView videoView;
    protected StandardVideoController videoController;
    protected ErrorView errorView;
    protected CompleteView completeView;
    protected TitleView titleView;

    /**
     * Row whose view hosts the player now, or -1; playAt returns early when asked for this row
     * again.
     */
    protected int playingPosition = -1;
    /**
     * Row saved when the player went idle and replayed by resumePlayback; -1 means nothing to
     * resume.
     */
    protected int pendingPosition = -1;

    protected LinearLayoutManager layoutManager;
    protected TiktokAdapter videoAdapter;

    /**
     * Undoes any full-screen or landscape state, since setEnableOrientation(true) lets the
     * controller rotate the activity. playingPosition is cleared last, so an idle callback fired
     * during release() can still read the old row and save it as pendingPosition.
     */
    private void releaseVideo() {
        videoView.release();
        if (videoView.isFullScreen()) {
            videoView.stopFullScreen();
        }
        if (getActivity().getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        playingPosition = -1;
    }

    @Override
    public void onSelected(final int position) {
        playAt(position);
    }

    @Override
    protected void initData() {
        //init view cache
        initVideoView();
        layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        videoAdapter = new TiktokAdapter(videos);
        videoAdapter.setPlayListener(this);
        mRecyclerView.setAdapter(videoAdapter);

        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            // Only a detaching row whose container holds our player at index 0 causes a release,
            // and a full-screen player is left running.
            @Override
            public void onChildViewDetachedFromWindow(View view) {
                FrameLayout playerContainer = view.findViewById(R.id.player_container);
                View v = playerContainer.getChildAt(0);
                if (v != null && v == videoView && !videoView.isFullScreen()) {
                    releaseVideo();
                }
            }
        });

        // Beans load off the main thread; the list change and the adapter call are posted back to
        // the main thread through the RecyclerView.
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<TiktokBean> tiktokBeans = TiktokLoader.loadBeans(getActivity());
                mRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        videos.addAll(tiktokBeans);
                        videoAdapter.notifyDataSetChanged();
                    }
                });
            }
        }).start();
    }

    /**
     * Builds the player and its controller once; playAt later only swaps the source, the title and
     * the prepare view.
     */
    protected void initVideoView() {
        videoView = new VideoView(getActivity());
        videoView.setOnStateChangeListener(new VideoView.SimpleOnStateChangeListener() {
            @Override
            public void onPlayStateChanged(int playState) {
                // For example, going idle while row 3 plays leaves pendingPosition 3 and
                // playingPosition -1, with the player removed from its row.
                if (playState == VideoView.STATE_IDLE) {
                    VideoPlayHelper.detach(videoView);
                    pendingPosition = playingPosition;
                    playingPosition = -1;
                }
            }
        });

        videoController = new StandardVideoController(getActivity());
        errorView = new ErrorView(getActivity());
        videoController.addControlComponent(errorView);
        completeView = new CompleteView(getActivity());
        videoController.addControlComponent(completeView);
        titleView = new TitleView(getActivity());
        videoController.addControlComponent(titleView);
        videoController.addControlComponent(new VodControlView(getActivity()));
        videoController.addControlComponent(new GestureView(getActivity()));
        videoController.setEnableOrientation(true);
        videoView.setVideoController(videoController);

        // Tapping the inline player opens TikTok2Activity at the row currently playing.
        videoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TikTok2Activity.start(getActivity(), playingPosition);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        stopPlayback();
    }

    @Override
    public void onResume() {
        super.onResume();
        resumePlayback();
    }

    /**
     * Pausing releases the player rather than pausing it; resumePlayback later starts
     * pendingPosition again through playAt.
     */
    protected void stopPlayback() {
        releaseVideo();
    }

    protected void resumePlayback() {
        if (pendingPosition == -1) return;
        playAt(pendingPosition);
    }

    /**
     * A repeat of the current row does nothing. If the row's view is not laid out, the method
     * returns after setting the source, leaving playingPosition unchanged. Example: row 2 plays
     * and row 5 is chosen, so row 2 is released, row 5 is loaded and attached, and playingPosition
     * becomes 5.
     */
    protected void playAt(int position) {
        if (playingPosition == position) return;
        if (playingPosition != -1) {
            releaseVideo();
        }
        TiktokBean video = videos.get(position);

        // Paths starting with assets or wall are opened from the app's assets as a file
        // descriptor; anything else goes to the player as a URL. An IOException is printed and the
        // method carries on.
        if (video.videoPlayUrl.startsWith("assets") || video.videoPlayUrl.startsWith("wall")) {
            try {
                AssetFileDescriptor afd = App.getAppContext().getAssets().openFd(video.videoPlayUrl);
                videoView.setAssetFileDescriptor(afd);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            videoView.setUrl(video.videoPlayUrl);
        }

        titleView.setTitle(video.title);

        View itemView = layoutManager.findViewByPosition(position);
        if (itemView == null) return;
        // The item view's tag holds its TiktokViewHolder, whose prepareView joins the controller
        // and whose playerContainer receives the player.
        TiktokAdapter.TiktokViewHolder viewHolder = (TiktokAdapter.TiktokViewHolder) itemView.getTag();
        videoController.addControlComponent(viewHolder.prepareView, true);
        // A view can have only one parent, so the player is detached from any earlier row before
        // addView; index 0 places it beneath the container's other children.
        VideoPlayHelper.detach(videoView);
        viewHolder.playerContainer.addView(videoView, 0);
        videoView.start();
        playingPosition = position;

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tiktok_list;
    }
}
