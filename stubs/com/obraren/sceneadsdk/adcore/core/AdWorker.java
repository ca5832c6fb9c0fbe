/*
 * Stand-in for the ad SDK's ad worker (com.obraren.sceneadsdk is not served; no ad network is
 * reached). load() reports a loaded ad on the main thread, or a failure while setLoadFailing(true)
 * is on. show() puts a plain placeholder into the banner container when the parameters give one;
 * an ad without a container is a video, which reports that it played to the end, rewarded and closed.
 * A short-video content ad hands a plain content page (a Fragment) to its listener once loaded.
 */
package com.obraren.sceneadsdk.adcore.core;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.obraren.sceneadsdk.adcore.ad.listener.SimpleAdListener;
import com.obraren.sceneadsdk.adcore.ad.listener.SimpleKuaiShouShortVideoLIstener;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;

public class AdWorker {
    private static boolean loadFailing;

    private final Context context;
    private final SceneAdRequest request;
    private final AdWorkerParams params;
    private SimpleAdListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean ready;
    private boolean destroyed;

    public AdWorker(Context context, SceneAdRequest request, AdWorkerParams params, SimpleAdListener listener) {
        this.context = context;
        this.request = request;
        this.params = params;
        this.listener = listener;
    }

    public AdWorker(Context context, SceneAdRequest request, AdWorkerParams params) {
        this(context, request, params, null);
    }

    /** While on, every load fails. */
    public static void setLoadFailing(boolean failing) {
        loadFailing = failing;
    }

    public void setAdListener(SimpleAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        handler.post(() -> {
            if (destroyed || listener == null) {
                return;
            }
            if (loadFailing) {
                listener.onAdFailed("no ad for " + request.getAdPosition());
            } else {
                ready = true;
                listener.onAdLoaded();
                if (listener instanceof SimpleKuaiShouShortVideoLIstener) {
                    ((SimpleKuaiShouShortVideoLIstener) listener).onContentLoaded(new ContentPage());
                }
            }
        });
    }

    public void show(Activity activity) {
        show();
    }

    public void show() {
        if (!ready || destroyed) {
            if (listener != null) {
                listener.onAdShowFailed();
            }
            return;
        }
        ViewGroup container = params == null ? null : params.getBannerContainer();
        if (container != null) {
            TextView placeholder = new TextView(context);
            placeholder.setText("AD");
            placeholder.setGravity(Gravity.CENTER);
            placeholder.setTextColor(Color.WHITE);
            placeholder.setBackgroundColor(Color.rgb(0x3F, 0x51, 0xB5));
            container.removeAllViews();
            container.addView(placeholder, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 150));
        }
        if (listener == null) {
            return;
        }
        listener.onAdShowed();
        if (container == null) {
            listener.onVideoFinish();
            listener.onRewardFinish();
            listener.onAdClosed();
        }
    }

    public void destroy() {
        destroyed = true;
        ready = false;
    }

    /** A short-video content page: a plain placeholder. */
    public static class ContentPage extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            TextView page = new TextView(inflater.getContext());
            page.setText("短视频");
            page.setGravity(Gravity.CENTER);
            page.setBackgroundColor(Color.rgb(0x43, 0xA0, 0x47));
            return page;
        }
    }
}
