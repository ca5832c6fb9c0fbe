/*
 * Draws a header bitmap centred in the view, with five leaf bitmaps that move along curved paths
 * and spin, driven by an integer progress. The leaves are made at construction, each with a random
 * start type, angle and spin direction. setProgress stores the value and asks for a redraw. onDraw
 * places each leaf from the progress, draws it, and then draws the header on top. onSizeChanged
 * must run before the first draw, since it builds the header rectangles and the baseline for leaf
 * heights.
 */
package com.quavafen.stepaward.business.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.BaseInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;

import com.quavafen.stepaward.base.utils.DensityUtils;
import com.obraren.stepaward.business.R;

import java.util.LinkedList;
import java.util.List;
import java.util.Random;

public class LeafLoadingView extends View {

    // 头部偏移量
    private static final int DEFAULT_HEADER_DP = 25;

    // 叶子偏移量
    private static final int LEAF_OFFSET_DP = 9;


    // 默认的总时间
    private static final long DEFAULT_DURATION_MS = 3000;

    // 默认的摆动幅度
    private static final int DEFAULT_SWING = 10;

    // 默认的飘动范围
    private static final int DEFAULT_DRIFT = 10;

    // 默认的旋转周期时间
    private static final long DEFAULT_PERIOD_MS = 2000;
    private static final String TAG = "LeafLoadingView";
    /**
     * Vertical amplitude in pixels for MIDDLE leaves; BIG leaves use this plus littleRange.
     */
    private int middleRange = DEFAULT_SWING;
    private int littleRange = DEFAULT_DRIFT;

    private long leafDurationMs = DEFAULT_DURATION_MS;

    private long rotatePeriodMs = DEFAULT_PERIOD_MS;
    private Bitmap leafBitmap;

    private Bitmap headerBitmap;

    private Paint paint;

    private List<Leaf> leaves;

    private LeafFactory leafFactory;

    private int randomDelay;

    private Rect headerSrc;
    private Rect headerDst;

    private boolean autoPlay;

    private boolean progressIncreasing;
    private int progress;
    /**
     * Runs on the thread that created the view. The first message, from progress 0 while
     * increasing is false, gives -1 and switches to increasing. After that each message adds 1
     * until 101, which the next message turns back into 0. With autoPlay on it reposts with no
     * delay, so steps run back to back on the looper.
     */
    Handler progressHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_UPDATE_PROGRESS) {
                if (progress > 100) {
                    progress = 0;
                    progressIncreasing = true;
                } else if (!progressIncreasing) {
                    progress--;
                    if (progress <= 0) {
                        progressIncreasing = true;
                    }
                } else {
                    progress++;
                }
                LeafLoadingView.this.setProgress(progress);
                if (autoPlay) {
                    progressHandler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
                }
            }
        }
    };

    private AnticipateInterpolator anticipateInterpolator = new AnticipateInterpolator();

    private AccelerateInterpolator accelerateInterpolator = new AccelerateInterpolator();

    private DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator();

    private AccelerateDecelerateInterpolator accelerateDecelerateInterpolator = new AccelerateDecelerateInterpolator();

    private OvershootInterpolator overshootInterpolator = new OvershootInterpolator();

    /**
     * Gives leaf indices 0 to 4 each their own easing curve for horizontal motion; any other index
     * gets the anticipate curve.
     */
    private BaseInterpolator interpolatorFor(int index) {
        if (index == 0) {
            return accelerateInterpolator;
        } else if (index == 1) {
            return decelerateInterpolator;
        } else if (index == 2) {
            return accelerateDecelerateInterpolator;
        } else if (index == 3) {
            return overshootInterpolator;
        } else if (index == 4) {
            return anticipateInterpolator;
        }
        return anticipateInterpolator;
    }

    private Resources resources;

    public LeafLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        resources = getResources();
        leafDurationMs = DEFAULT_DURATION_MS;
        rotatePeriodMs = DEFAULT_PERIOD_MS;

        loadBitmaps();
        initPaint();

        leafFactory = new LeafFactory();
        leaves = leafFactory.createDefaultLeaves();
    }

    private static final int MSG_UPDATE_PROGRESS = 0x10;

    /**
     * The offsets are converted from dp once when the view is built; the sizes are filled in by
     * loadBitmaps and onSizeChanged.
     */
    private int leafWidth, headerWidth,
            leafHeight, headerHeight,
            viewHeight, viewWidth,
            leafOffset = DensityUtils.dp2px(LEAF_OFFSET_DP),
            headerOffset = DensityUtils.dp2px(DEFAULT_HEADER_DP),
            baseY;

    /**
     * 根据进度和叶子的起始类型计算叶子的纵坐标
     */
    private int computeLeafY(Leaf leaf) {
        // With t = progress*2/100 (0..2), increase = 2t - t² rises from 0 to 1 at progress 50 and
        // returns to 0 at 100; decrease is its negative. Example at progress 50 with ranges of
        // 10: MIDDLE gives baseY+10 and BIG gives baseY-20.
        float increase = -(progress * 2f / 100) * (progress * 2f / 100) + progress * 2f / 100 * 2;
        float decrease = progress * 2f / 100 * (progress * 2f / 100) - progress * 2f / 100 * 2;
        float multiple = middleRange;
        float curve;
        // MIDDLE falls through to default, so it keeps middleRange with the rising curve and dips
        // down on screen. LITTLE and BIG use the falling curve and rise above baseY.
        switch (leaf.startType) {
            case BIG:
                multiple = middleRange + littleRange;
                curve = decrease;
                break;
            case LITTLE:
                multiple = littleRange;
                curve = decrease;
                break;
            case MIDDLE:
                multiple = middleRange;
            default:
                curve = increase;
                break;
        }
        Log.i("测试", "  increase " + increase + "--leaf.x = " + decrease);
        // The cast truncates toward zero before baseY is added.
        return (int) (multiple * curve) + baseY;
    }

    /**
     * 根据当前进度更新叶子的位置
     */
    private void updateLeaf(Leaf leaf, long currentTime) {
        try {
            // x runs from the header's left edge toward one header width further left. With a view
            // 400 wide and a header 100 wide, f(0)=0 gives 150 and f(1)=1 gives 50. Overshoot and
            // anticipate curves pass beyond these ends.
            leaf.x = (viewWidth / 2 - headerWidth * 3 / 2) + headerWidth * (1 - interpolatorFor(leaf.index).getInterpolation(this.progress / 100f));
        } catch (NoClassDefFoundError e) {

        }
        // Pins x to the left end point exactly at progress 100.
        if (this.progress == 100) {
            leaf.x = viewWidth / 2 - headerWidth * 3 / 2;
        }
        leaf.y = computeLeafY(leaf);
    }

    private void loadBitmaps() {
        leafBitmap = ((BitmapDrawable) resources.getDrawable(R.drawable.leaf)).getBitmap();
        leafWidth = leafBitmap.getWidth();
        leafHeight = leafBitmap.getHeight();

        headerBitmap = ((BitmapDrawable) resources.getDrawable(R.drawable.maizi_header)).getBitmap();
        headerWidth = headerBitmap.getWidth();
        headerHeight = headerBitmap.getHeight();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setFilterBitmap(true);
    }

    private void drawFrame(Canvas canvas) {
        drawLeaves(canvas);
    }

    private void drawLeaves(Canvas canvas) {
        // A non-positive period falls back to the default before it is used as a divisor.
        rotatePeriodMs = rotatePeriodMs <= 0 ? DEFAULT_PERIOD_MS : rotatePeriodMs;
        long currentTime = System.currentTimeMillis();
        for (int i = 0; i < leaves.size(); i++) {

            Leaf leaf = leaves.get(i);
            // Only leaves whose start time is set and already past are moved and drawn.
            if (currentTime > leaf.startTime && leaf.startTime != 0) {
                updateLeaf(leaf, currentTime);

                canvas.save();
                Matrix matrix = new Matrix();

                // leafOffset shifts the bitmap's top-left corner away from the computed point.
                float transX = leaf.x + leafOffset;
                float transY = leaf.y + leafOffset;
                if (i == 0) {
                    Log.i(TAG, "left.x = " + leaf.x + "--leaf.y=" + leaf.y);
                }

                matrix.postTranslate(transX, transY);

                final long intervalTime = currentTime - leaf.startTime;

                int rotate;
                // Spin comes from the time since creation, not from progress: with a 2000 ms
                // period, 500 ms in gives 90 degrees.
                float rotatePercent = (intervalTime % rotatePeriodMs) / (float) rotatePeriodMs;
                rotate = (int) (360 * rotatePercent);

                // A rotateDirection of 1 negates the spin; the random start angle is added either
                // way.
                if (leaf.rotateDirection != 0) {
                    rotate = -rotate;
                }

                rotate += leaf.angle;

                // Turns about the bitmap's centre at its translated position, because postRotate
                // applies after postTranslate.
                matrix.postRotate(rotate, transX + (leafWidth / 2), transY + (leafHeight / 2));

                canvas.drawBitmap(leafBitmap, matrix, paint);
                canvas.restore();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawFrame(canvas);
        // The header is drawn last so it covers leaves passing behind it.
        canvas.drawBitmap(headerBitmap, headerSrc, headerDst, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;

        // The header is drawn at natural size, centred: a 400x300 view with a 100x80 header gives
        // the rectangle 150,110 to 250,190.
        headerSrc = new Rect(0, 0, headerWidth, headerHeight);
        headerDst = new Rect(viewWidth / 2 - headerWidth / 2, viewHeight / 2 - headerHeight / 2,
                viewWidth / 2 + headerWidth / 2, viewHeight / 2 + headerHeight / 2);
        // baseY sits three quarters of a header height above the centre, and leaf heights swing
        // around it.
        baseY = (viewHeight / 2 - headerHeight * 3 / 4);
    }

    public void setAutoPlay(boolean play) {
        autoPlay = play;
        if (autoPlay) {
            // The first step waits 100 ms; after that the handler reposts at once until autoPlay
            // is cleared.
            progressHandler.sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, 100);
        } else {
            // Removes pending steps; a message already running checks autoPlay before it reposts,
            // so the loop ends.
            progressHandler.removeMessages(MSG_UPDATE_PROGRESS);
        }
    }

    public void setProgress(int progress) {
        this.progress = progress;
        // postInvalidate lets this be called from a thread other than the UI thread.
        postInvalidate();
    }

    private class LeafFactory {
        private static final int DEFAULT_LEAF_COUNT = 5;
        Random random = new Random();

        public List<Leaf> createDefaultLeaves() {
            return createLeaves(DEFAULT_LEAF_COUNT);
        }

        public List<Leaf> createLeaves(int leafCount) {
            List<Leaf> result = new LinkedList<>();
            for (int i = 0; i < leafCount; i++) {
                Leaf leaf = createLeaf();
                leaf.index = i;
                result.add(leaf);
            }
            return result;
        }

        public Leaf createLeaf() {
            Leaf leaf = new Leaf();
            // Each of the three start types is equally likely; the default branch shares the
            // MIDDLE case.
            switch (random.nextInt(3)) {
                default:
                case 0:
                    leaf.startType = StartType.MIDDLE;
                    break;
                case 1:
                    leaf.startType = StartType.LITTLE;
                    break;
                case 2:
                    leaf.startType = StartType.BIG;
                    break;
            }

            leaf.angle = random.nextInt(360);

            leaf.rotateDirection = random.nextInt(2);

            // A non-positive duration falls back to the default, so nextInt gets a positive bound,
            // 6000 with the default.
            leafDurationMs = leafDurationMs <= 0 ? DEFAULT_DURATION_MS : leafDurationMs;
            randomDelay = random.nextInt((int) (leafDurationMs * 2));
            // Every leaf gets almost the same creation time, so they spin nearly in step apart
            // from their random angle and direction.
            leaf.startTime = System.currentTimeMillis();
            return leaf;
        }

    }

    private enum StartType {
        LITTLE, MIDDLE, BIG,
    }

    /**
     * 叶子实体对象
     */
    private class Leaf {
        /**
         * x and y are pixel positions recomputed every frame. rotateDirection is 0 or 1, angle is
         * 0 to 359 degrees, and index picks the easing curve.
         */
        StartType startType;
        float x;
        float y;
        long startTime;
        int rotateDirection;
        int angle;
        int index;
    }

}
