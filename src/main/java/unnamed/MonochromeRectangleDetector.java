/*
 * Finds a box of set pixels in a BitMatrix by stepping a scan line away from a start point until
 * the line no longer crosses any run of set pixels. detect picks a step of about one 256th of each
 * side and calls findBoundaryPoint five times. It turns each result's coordinate into a bound for
 * the later calls, so later scans stay inside the box found so far. At every step,
 * findBoundaryPoint asks findBlackRange for the run of set pixels around the middle of the scan
 * line, and that run may bridge white gaps no longer than a given limit.
 */
package unnamed;

import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;

public final class MonochromeRectangleDetector {

    private static final int DEFAULT_INIT_SIZE = 32;
    private final BitMatrix image;

    public MonochromeRectangleDetector(BitMatrix image) {
        this.image = image;
    }

    /**
     * Steps (x, y) from the centre by (deltaX, deltaY). A zero deltaX scans rows across [leftInit,
     * rightInit); otherwise it scans columns across [topInit, bottomInit). When a row or column
     * has no run, the point comes from the previous step's run. Example: with deltaY -1 and
     * centerX 50, an empty scan at y 9 after the run {40, 60} gives edgeY 10, and the run
     * straddles 50, so the point is (60, 10).
     */
    private ResultPoint findBoundaryPoint(int centerX, int deltaX, int leftInit, int rightInit, int centerY,
                                          int deltaY, int topInit, int bottomInit, int maxWhiteRun) throws NotFoundException {

        int[] lastRange = null;
        int x = centerX;
        int y = centerY;

        while (y < bottomInit && y >= topInit && x < rightInit && x >= leftInit) {
            int[] range;
            if (deltaX == 0) {
                range = findBlackRange(y, maxWhiteRun, leftInit, rightInit, true);
            } else {
                range = findBlackRange(x, maxWhiteRun, topInit, bottomInit, false);
            }
            // An empty scan on the very first step means the start itself holds no run, so there
            // is nothing to fall back to.
            if (range == null) {
                if (lastRange == null) {
                    throw NotFoundException.getNotFoundInstance();
                }
                // 没有找到新的区间，用上一次找到的区间计算边界点
                if (deltaX == 0) {
                    // 纵向移动，边界点的 y 取上一步的位置
                    int edgeY = y - deltaY;
                    // A run lying wholly on one side of the centre gives its end farther from the
                    // centre; a straddling run gives the end chosen by the step's sign.
                    if (lastRange[0] < centerX) {
                        if (lastRange[1] > centerX) {
                            int newEdge = deltaY > 0 ? lastRange[0] : lastRange[1];
                            return new ResultPoint(newEdge, edgeY);
                        }
                        return new ResultPoint(lastRange[0], edgeY);
                    } else {
                        return new ResultPoint(lastRange[1], edgeY);
                    }
                } else {
                    // 横向移动，边界点的 x 取上一步的位置
                    int edgeX = x - deltaX;
                    // Same choice as above on the other axis, with the sign of deltaX deciding for
                    // a straddling run.
                    if (lastRange[0] < centerY) {
                        if (lastRange[1] > centerY) {
                            int newEdge = deltaX < 0 ? lastRange[0] : lastRange[1];
                            return new ResultPoint(edgeX, newEdge);
                        }
                        return new ResultPoint(edgeX, lastRange[0]);
                    } else {
                        return new ResultPoint(edgeX, lastRange[1]);
                    }
                }
            }
            // The run is saved only after moving, so a later empty scan falls back to the run one
            // step behind it.
            x += deltaX;
            y += deltaY;
            lastRange = range;
        }
        // Reached when the walk leaves the bounds before any scan comes up empty.
        throw NotFoundException.getNotFoundInstance();
    }

    /**
     * @param y               ，检测所在的行或列
     * @param maxWhiteRun     ，允许跳过的最大连续空白长度，超过则停止检测
     * @param originalStart   ，扫描起始边界
     * @param originalEnd     ，扫描结束边界（不含）
     * @param horizontal      ，是否是水平方向的检测
     * @return 从中心向两侧扩展得到的区间，区间为空时返回 null
     */
    private int[] findBlackRange(int y, int maxWhiteRun, int originalStart, int originalEnd, boolean horizontal) {
        // Growth starts at the midpoint of the bounds. If that pixel is white, the run can still
        // reach set pixels within maxWhiteRun of it. Example: bounds [0, 100), maxWhiteRun 3, set
        // pixels 30..42 and 45..55 give {30, 55}, because the 2-pixel gap at 43..44 is bridged.
        int center = (originalStart + originalEnd) / 2;
        int start = center;
        // 从中心往左进行检测，跳过较短的空白区域
        while (true) {
            // 到达扫描边界则停止
            if (start < originalStart) break;
            // 如果中心点有像素，则继续往左检测
            if (horizontal ? image.get(start, y) : image.get(y, start)) {
                --start;
                continue;
            }
            // 至此，说明到达了一个没有像素的区域了，开始检测跳过了多少个空白
            int whiteStart = start;
            do {
                --start;
                // 如果到达了最左侧
                if (start < originalStart) {
                    break;
                }
                // 找到了一个黑点
                if (horizontal ? image.get(start, y) : image.get(y, start)) {
                    break;
                }
            } while (true);

            // Counts the white pixels skipped: whiteStart 10 with a set pixel at 7 gives 3 (pixels
            // 10, 9 and 8).
            int whiteRun = whiteStart - start;
            // 如果最后一次跳到了最左侧，或者一次跳过的空白太多
            if (start < originalStart || whiteRun > maxWhiteRun) {
                start = whiteStart;
                break;
            }
        }

        // Moves off the white pixel, or off the index one before the bound, onto the first set
        // pixel of the run.
        start++;
        int end = center;
        // 从中心往右进行检测，跳过较短的空白区域
        while (true) {
            if (end >= originalEnd) break;

            if (horizontal ? image.get(end, y) : image.get(y, end)) {
                ++end;
                continue;
            }
            int whiteStart = end;
            do {
                ++end;
                if (end >= originalEnd) {
                    break;
                }
                if (horizontal ? image.get(end, y) : image.get(y, end)) {
                    break;
                }
            } while (true);

            int whiteRun = end - whiteStart;
            if (end >= originalEnd || whiteRun > maxWhiteRun) {
                end = whiteStart;
                break;
            }
        }
        // Mirrors the left side: steps back from the white pixel or the bound onto the last set
        // pixel.
        end--;

        // A one-pixel run (end equal to start) counts as none. So does a white midpoint with no
        // set pixel near enough on either side, which leaves start at center+1 and end at
        // center-1.
        return end > start ? new int[]{start, end} : null;
    }

    /**
     * @return ，四个边界点
     * @throws NotFoundException ，没找到
     */
    public ResultPoint[] detect() throws NotFoundException {

        int width = image.getWidth();
        int height = image.getHeight();

        int halfWidth = width / 2;
        int halfHeight = height / 2;
        // Width 1000 gives a step of 3, and any width under 512 gives 1.
        int deltaX = Math.max(1, width / 256);
        int deltaY = Math.max(1, height / 256);

        int top = 0;
        int bottom = 0;
        int left = 0;
        int right = 0;

        ResultPoint pointA = findBoundaryPoint(halfHeight, 0, 0, height, halfWidth, -deltaX, 0, width, halfHeight / 2);
        // Each point is moved one pixel outward before it bounds the following calls; a
        // NotFoundException from any call ends detect.
        top = (int) pointA.getY() - 1;
        ResultPoint pointB = findBoundaryPoint(halfHeight, -deltaY, 0, height, halfWidth, 0, top, width, halfWidth / 2);
        left = (int) pointB.getX() - 1;
        ResultPoint pointC = findBoundaryPoint(halfHeight, deltaY, left, height, halfWidth, 0, top, width, halfWidth / 2);
        right = (int) pointC.getX() + 1;
        ResultPoint pointD = findBoundaryPoint(halfHeight, 0, left, right, halfWidth, deltaX, top, width, halfHeight / 2);
        bottom = (int) pointD.getY() + 1;

        // 在已确定的范围内重新查找
        ResultPoint pointE = findBoundaryPoint(halfHeight, 0, left, right, halfWidth, -deltaX, top, bottom, halfHeight / 4);

        // pointE, a rerun inside all four bounds with a quarter-height gap limit, stands in for
        // pointA, which is not returned.
        return new ResultPoint[]{pointE, pointB, pointC, pointD};
    }

}
