/*
 * Live wallpaper whose engines paint a bitmap from WallpaperRepository onto the wallpaper surface.
 * Each engine builds a SurfaceViewTemplate that is used only as a drawing helper, through its
 * overridden getHolder. When the engine becomes visible, drawToSurface locks the canvas. In
 * preview it draws the bitmap and starts a looping Lottie animation, whose frame updates redraw
 * through drawFrame. Otherwise it draws the background, falling back to the system wallpaper. The
 * engine's destroyed and canvasLocked flags are shared by both drawing paths.
 */
package com.quavafen.stepaward.module.wallpaper;

import android.animation.ValueAnimator;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.service.wallpaper.WallpaperService;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieResult;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.RomUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.quavafen.stepaward.base.utils.DensityUtils;
import com.zensaza.app.CipherUtils;

public class LiveWallpaperService extends WallpaperService {
    private static final String TAG = CipherUtils.decrypt("");

    /**
     * Reloaded from WallpaperRepository before each draw, so the copy loaded in onCreate is only a
     * starting value.
     */
    private Bitmap wallpaperBitmap;

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.d(TAG, CipherUtils.decrypt(""));
        wallpaperBitmap = WallpaperRepository.getInstance().loadBitmap();
    }

    @Override
    public Engine onCreateEngine() {
        return new LiveEngine(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.d(TAG, CipherUtils.decrypt(""));
    }

    public class LiveEngine extends Engine {

        public Rect visibleBounds;
        private final Context context;
        /**
         * Set once the surface is destroyed and never reset. It stops both visibility redraws and
         * animation frames.
         */
        private boolean destroyed = false;
        /**
         * True between lockCanvas and unlockCanvasAndPost; drawToSurface and drawFrame check it so
         * they do not lock a canvas twice.
         */
        private boolean canvasLocked = false;
        private SurfaceViewTemplate template;

        LiveEngine(@NonNull Context context) {
            super();
            this.context = context;
            visibleBounds = new Rect();
        }

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            LogUtils.d(CipherUtils.decrypt(""), CipherUtils.decrypt(""));
            recreateTemplate();
            // Only the installed wallpaper attaches to the repository, not the preview engine.
            if (!isPreview()) {
                WallpaperRepository.getInstance().attach(LiveWallpaperService.this);
            }
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            destroyed = true;
            if (template != null && template.lottieDrawable != null) {
                template.lottieDrawable.cancelAnimation();
            }
            LogUtils.d(CipherUtils.decrypt(""), CipherUtils.decrypt(""));
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            LogUtils.d(CipherUtils.decrypt(""), CipherUtils.decrypt("") + visible);
            // Redraws on every change to visible while the surface exists; becoming hidden draws
            // nothing.
            if (template != null && visible && !destroyed) {
                template.drawToSurface();
            }
        }

        private void recreateTemplate() {
            // Detaches the old template before it is replaced.
            if (template != null) {
                template.detachFromWindow();
                template = null;
            }
            template = new SurfaceViewTemplate(context);
        }

        public class SurfaceViewTemplate extends SurfaceView implements SurfaceHolder.Callback {

            private SurfaceHolder surfaceHolder;
            private LottieDrawable lottieDrawable;
            private Canvas canvas;

            public SurfaceViewTemplate(Context context) {
                this(context, null);
            }

            public SurfaceViewTemplate(Context context, AttributeSet attrs) {
                this(context, attrs, 0);
            }

            public SurfaceViewTemplate(Context context, AttributeSet attrs, int defStyle) {
                super(context, attrs, defStyle);
            }

            /**
             * Needs the canvas already locked by drawToSurface. By default the animation sits
             * 185dp from the left and 120dp above the bottom. On the ROM RomUtils flags, running
             * API 27 or 28, it sits 120dp in from the right and 5dp down. One frame is drawn
             * inside save/restore, then start() drives onAnimationUpdate.
             */
            private void startLottieAnimation() {
                canvas.save();
                if (RomUtils.isXiaomi() && (Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1 || Build.VERSION.SDK_INT == Build.VERSION_CODES.P)) {
                    canvas.translate(ScreenUtils.getScreenWidth() - DensityUtils.dp(120), DensityUtils.dp(5));
                } else {
                    canvas.translate(DensityUtils.dp(185), ScreenUtils.getScreenHeight() - DensityUtils.dp(120));
                }

                if (lottieDrawable != null) {
                    // Cancels the earlier drawable so only one animator keeps triggering redraws.
                    lottieDrawable.cancelAnimation();
                }
                lottieDrawable = new LottieDrawable();
                lottieDrawable.enableMergePathsForKitKatAndAbove(true);
                lottieDrawable.setCallback(this);
                lottieDrawable.setScale(0.5f);
                lottieDrawable.setBounds(0, 0, DensityUtils.dp(140), DensityUtils.dp(120));
                // Loads the composition synchronously on the calling thread.
                LottieResult<LottieComposition> result = LottieCompositionFactory.fromAssetSync(getContext(), CipherUtils.decrypt(""));
                lottieDrawable.setComposition(result.getValue());
                lottieDrawable.setRepeatCount(LottieDrawable.INFINITE);
                lottieDrawable.addAnimatorUpdateListener(animation -> onAnimationUpdate(animation));
                lottieDrawable.draw(canvas);
                canvas.restore();
                lottieDrawable.start();
            }

            private void drawWallpaper() {
                wallpaperBitmap = WallpaperRepository.getInstance().loadBitmap();
                canvas.drawBitmap(wallpaperBitmap, 0, 0, null);
            }

            /**
             * Returns until drawToSurface has set the canvas and holder. Each frame locks again
             * because the previous frame posted its canvas. It redraws the bitmap and the
             * animation at the same offset as startLottieAnimation, then posts.
             */
            private void drawFrame() {
                if (canvas == null || surfaceHolder == null) {
                    return;
                }
                try {
                    if (!canvasLocked) {
                        canvas = surfaceHolder.lockCanvas();
                        canvasLocked = true;
                    }
                    wallpaperBitmap = WallpaperRepository.getInstance().loadBitmap();
                    canvas.drawBitmap(wallpaperBitmap, 0, 0, null);
                    canvas.save();
                    if (RomUtils.isXiaomi() && (Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1 || Build.VERSION.SDK_INT == Build.VERSION_CODES.P)) {
                        canvas.translate(ScreenUtils.getScreenWidth() - DensityUtils.dp(120), DensityUtils.dp(5));
                    } else {
                        canvas.translate(DensityUtils.dp(185), ScreenUtils.getScreenHeight() - DensityUtils.dp(120));
                    }
                    lottieDrawable.draw(canvas);
                    canvas.restore();
                    surfaceHolder.unlockCanvasAndPost(canvas);
                    canvasLocked = false;
                } catch (Exception e) {
                    LogUtils.e(e.getMessage());
                }
            }

            private void onAnimationUpdate(ValueAnimator animation) {
                // Redraws only for a visible preview; the non-preview engine never starts the
                // animation.
                if (LiveEngine.this.isPreview() && LiveEngine.this.isVisible()) {
                    if (!destroyed) {
                        drawFrame();
                    }
                }
            }

            /**
             * The Paint built here is not passed to drawBitmap.
             */
            private void drawBackground(Canvas canvas) {
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.reset();
                wallpaperBitmap = WallpaperRepository.getInstance().loadBitmap();
                // Falls back to the system wallpaper drawable; the cast requires it to be a
                // BitmapDrawable.
                if (wallpaperBitmap == null) {
                    WallpaperManager wallpaperManager = WallpaperManager.getInstance(LiveWallpaperService.this.getApplicationContext());
                    Drawable wallpaperDrawable = wallpaperManager.getDrawable();
                    wallpaperBitmap = ((BitmapDrawable) wallpaperDrawable).getBitmap();
                }
                canvas.drawBitmap(wallpaperBitmap, 0, 0, null);
            }

            @Override
            public SurfaceHolder getHolder() {
                return LiveEngine.this.getSurfaceHolder();
            }

            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                LogUtils.d(CipherUtils.decrypt(""), CipherUtils.decrypt(""));
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                LogUtils.d(CipherUtils.decrypt(""), CipherUtils.decrypt(""));
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {

            }

            /**
             * Calls the view's detach hook directly so recreateTemplate can discard the old
             * template.
             */
            public void detachFromWindow() {
                super.onDetachedFromWindow();
            }

            /**
             * Fetches the engine holder, registers the callbacks, locks a canvas, and draws either
             * the preview (bitmap plus animation) or the background.
             */
            void drawToSurface() {
                LogUtils.d(CipherUtils.decrypt(""), CipherUtils.decrypt(""));
                try {
                    surfaceHolder = getHolder();
                    if (surfaceHolder == null) {
                        return;
                    }
                    surfaceHolder.addCallback(this);
                    if (!canvasLocked) {
                        canvas = surfaceHolder.lockCanvas();
                        canvasLocked = true;
                    }
                    if (canvas == null) {
                        return;
                    }
                    if (LiveEngine.this.isPreview()) {
                        LogUtils.d(CipherUtils.decrypt(""), CipherUtils.decrypt(""));
                        drawWallpaper();
                        startLottieAnimation();
                    }

                    if (!LiveEngine.this.isPreview()) {
                        drawBackground(canvas);
                    }
                } catch (Exception e) {
                    LogUtils.e(e.getMessage());
                    // Clearing canvasLocked here keeps the finally block from posting the same
                    // canvas a second time.
                    if (canvasLocked && canvas != null && surfaceHolder != null) {
                        surfaceHolder.unlockCanvasAndPost(canvas);
                        canvasLocked = false;
                    }
                } finally {
                    // Always release a locked canvas back to the surface
                    if (canvasLocked && canvas != null && surfaceHolder != null) {
                        surfaceHolder.unlockCanvasAndPost(canvas);
                        canvasLocked = false;
                    }
                }
            }

        }
    }


}
