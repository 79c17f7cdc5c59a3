/*
 * Plays one local video file, named by the launching intent, on a loop, and closes at once when no
 * path is given. onCreate binds the player view, sets up the status bar, wires up the back button
 * and starts playback. The lifecycle callbacks pause, resume and release playback through
 * LocalVideoPlayer's static methods, and back presses go to the player first.
 */
package com.midato.wenhuahutong.ui.video

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import butterknife.BindView
import butterknife.ButterKnife
import cn.jzvd.JZDataSource
import com.midato.wenhuahutong.R
import com.midato.wenhuahutong.base.BaseActivity
import com.midato.wenhuahutong.custom.LocalVideoPlayer

open class LocalVideoPlayActivity : BaseActivity(), View.OnClickListener {
    @BindView(R.id.short_video_play_player)
    lateinit var mPlayer: LocalVideoPlayer

    private var localPath: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_local_video_play)
        ButterKnife.bind(this)
        // configure the immersive status bar
        mImmersionBar.fitsSystemWindows(false).transparentStatusBar().init()


        mPlayer.backButton.setOnClickListener(this)
        localPath = intent.getStringExtra(EXTRA_LOCAL_PATH)
        // A null or empty path ends the activity before the player is set up, which is also what
        // makes the !! below hold.
        if (TextUtils.isEmpty(localPath)) {
            finish()
            return
        }
        playVideo(localPath!!)
    }

    private fun playVideo(path: String) {
        val dataSource = JZDataSource(path)
        // Looping makes the clip restart when it reaches the end.
        dataSource.looping = true
        mPlayer.setUp(dataSource, 0)
        mPlayer.startButton.performClick()
        mPlayer.setVisibility(View.VISIBLE)
    }

    override fun onClick(v: View?) {
        val id = v?.id
        when (id) {
            R.id.back -> {
                onBackPressed()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        LocalVideoPlayer.goOnPlayOnResume()
    }

    override fun onPause() {
        super.onPause()
        LocalVideoPlayer.goOnPlayOnPause()
    }

    override fun onDestroy() {
        LocalVideoPlayer.releaseAllVideos()
        super.onDestroy()
    }

    override fun onBackPressed() {
        // When the player handles the back press itself, the activity stays open.
        if (LocalVideoPlayer.backPress()) {
            return
        }
        super.onBackPressed()
    }

    companion object {

        private val EXTRA_LOCAL_PATH = "local_path"

    }
}
