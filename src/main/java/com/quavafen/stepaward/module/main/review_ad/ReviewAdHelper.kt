/*
 * Loads banner and popup ads only when EnvironmentChecker reports a review version or a review
 * channel. The banner path goes through loadBannerAd, which replaces any previous worker and shows
 * the ad once it loads; closing it schedules another load 30 seconds later. startRefreshing starts
 * the same Timer with no delay, so banners reload every 30 seconds. destroyAds releases both
 * workers and stops the timer. The context is cast to Activity when an ad is shown, so it is
 * expected to be an Activity.
 */
package com.quavafen.stepaward.module.main.review_ad

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import com.zensaza.app.CipherUtils
import com.obraren.sceneadsdk.adcore.ad.listener.SimpleAdListener
import com.obraren.sceneadsdk.adcore.core.AdWorker
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest
import com.obraren.tool.utils.ContextUtils
import com.obraren.tool.utils.ThreadUtils
import java.util.Timer
import java.util.TimerTask
import unnamed.EnvironmentChecker

/**
 * description ：审核广告
 */
class ReviewAdHelper(
    val context: Context,
    val bannerContainer: ViewGroup,
    val adLayout: ViewGroup
) {
    private var bannerAdWorker: AdWorker? = null
    private var popupAdWorker: AdWorker? = null
    /**
     * Only one Timer runs at a time because scheduleRefresh cancels the previous one before
     * creating another.
     */
    private var refreshTimer: Timer? = null

    companion object {
        // 标准Banner刷新间隔：30s
        private const val REFRESH_INTERVAL_MS = 30_000L
    }
    fun destroyAds() {
        bannerAdWorker?.destroy()
        bannerAdWorker = null
        popupAdWorker?.destroy()
        popupAdWorker = null
        // Cancelling stops further reloads; a later scheduleRefresh creates a new Timer.
        refreshTimer?.cancel()
    }
    /**
     * The task runs on the Timer's own thread, so it posts loadBannerAd through ThreadUtils
     * instead of calling it directly; scheduleRefresh(0) loads at once and then at 30s, 60s and so
     * on.
     */
    private fun scheduleRefresh(initialDelay: Long) {
        refreshTimer?.cancel()
        refreshTimer = Timer().apply {
            schedule(object : TimerTask() {
                override fun run() {
                    ThreadUtils.post { loadBannerAd() }
                }
            }, initialDelay, REFRESH_INTERVAL_MS)
        }
    }
    fun loadBannerAd() {
        // Either check passing is enough to continue.
        if (!EnvironmentChecker.isReviewVersion() && !EnvironmentChecker.isReviewChannel()) return
        val adWorkerParams = AdWorkerParams().apply {
            setBannerContainer(this@ReviewAdHelper.bannerContainer)
        }
        // The old banner's views are cleared and its worker destroyed, so the container holds only
        // the new ad.
        if (bannerAdWorker != null) {
            bannerContainer.removeAllViews()
            bannerAdWorker?.destroy()
        }
        bannerAdWorker = AdWorker(
            context,
            SceneAdRequest(CipherUtils.decrypt("")),
            adWorkerParams,
            object : SimpleAdListener() {
                override fun onAdLoaded() {
                    ContextUtils.debug(CipherUtils.decrypt(""), CipherUtils.decrypt(""))
                    // The outer layout is shown only after an ad has loaded.
                    adLayout.visibility = ViewGroup.VISIBLE
                    bannerAdWorker?.show(context as Activity?)
                }
                override fun onAdShowed() {
                    ContextUtils.debug(CipherUtils.decrypt(""), CipherUtils.decrypt(""))
                }
                override fun onAdClosed() {
                    ContextUtils.debug(CipherUtils.decrypt(""), CipherUtils.decrypt(""))
                    // This replaces any running timer, so the next load happens 30 seconds after
                    // the close and then repeats.
                    scheduleRefresh(REFRESH_INTERVAL_MS)
                }
            }
        ).apply { load() }
    }

    fun startRefreshing() {
        if (!EnvironmentChecker.isReviewVersion() && !EnvironmentChecker.isReviewChannel()) return
        //Timer安排延时任务
        scheduleRefresh(0L)
    }

    fun loadPopupAd() {
        if (!EnvironmentChecker.isReviewVersion() && !EnvironmentChecker.isReviewChannel()) return
        // No params are passed, so no container is set, and the popup is shown as soon as it
        // loads.
        popupAdWorker = AdWorker(
            context,
            SceneAdRequest(CipherUtils.decrypt("")),
            null,
            object : SimpleAdListener() {
                override fun onAdLoaded() {
                    popupAdWorker?.show(context as Activity?)
                }
            }
        ).apply { load() }
    }

}
