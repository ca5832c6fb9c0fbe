/*
 * Shared helpers for one-dimensional barcode readers built on zxing's OneDReader. They match
 * measured bar widths against a table of patterns, test four counters for a finder-pattern shape,
 * and nudge counters by their rounding errors. The scratch arrays are created once per instance
 * and handed out by getters, so subclasses reuse the same buffers on every decode.
 */
package unnamed;

import com.google.zxing.NotFoundException;
import com.google.zxing.oned.OneDReader;

/**
 * <p>一维条形码解码器的抽象类，其编码由不同宽度的黑条和白条组成</p>
 */
public abstract class OneDimensionalPatternReader extends OneDReader {

  private static final float MIN_FINDER_RATIO = 0.7916667f;
  private static final float MAX_FINDER_RATIO = 0.89285713f;
  private static final float MAX_INDIVIDUAL_VARIANCE = 0.45f;
  private static final float MAX_AVG_VARIANCE = 0.2f;

  protected OneDimensionalPatternReader()
  {
  }

  /**
   * Returns the first pattern whose variance is below 0.2, not the one with the lowest variance,
   * so table order decides between close matches. Each element may deviate by at most 0.45 in
   * patternMatchVariance, and no match throws NotFoundException.
   */
  protected static int findBestMatch(int[] pattern, int[][] patterns) throws NotFoundException
  {
      for (int i=0; i<patterns.length; i++) {
          int[] candidatePattern = patterns[i];
          float variance = OneDReader.patternMatchVariance(pattern, candidatePattern, MAX_INDIVIDUAL_VARIANCE);
          if (variance < MAX_AVG_VARIANCE) {
              return i;
          }
      }

      throw NotFoundException.getNotFoundInstance();
  }

  protected static int sumCounters(int[] counters)
  {
    int sum = 0;
    int length = counters.length;
    for (int i=0; i<length; i++) {
        sum += counters[i];
    }

    return sum;
  }

  /**
   * Needs at least four counters. The first two must make up between about 0.79 and 0.89 of the
   * first four, and across all counters the widest must be under ten times the narrowest. Example:
   * {20,20,3,3} gives 40/46 = 0.87 and 20 < 30, so true; {20,20,1,4} gives 40/45 = 0.89, but 20 is
   * not below 10, so false.
   */
  protected static boolean isFinderPattern(int[] counters) {
    // 这里采用较宽很松散的限制
    int firstTwoSum = counters[0] + counters[1];
    int sum = firstTwoSum + counters[2] + counters[3];
    float ratio = (float) firstTwoSum / sum;
    if (ratio >= MIN_FINDER_RATIO && ratio <= MAX_FINDER_RATIO) {
        // 最大元素不能达到最小元素的10倍
        int max = Integer.MIN_VALUE;
        int min = Integer.MAX_VALUE;
        for (int counter : counters) {
            if (counter > max) {
                max = counter;
            }
            if (counter < min) {
                min = counter;
            }
        }

        return max < 10 * min;
    }

    return false;
  }

  protected final int[] getCounters() {
    return counters;
  }

  /**
   * Adds one to the counter with the largest error. On ties the lowest index wins, because only a
   * strictly greater error moves the choice; errors must be at least as long as counters.
   */
  protected static void incrementBestBucket(int[] counters, float[] errors) {
    int maxIndex = 0;
    float maxValue = errors[0];
    int length = counters.length;
    for (int i=1; i<length; i++) {
        float value = errors[i];
        if (value > maxValue) {
            maxValue = value;
            maxIndex = i;
        }
    }

    counters[maxIndex]++;
  }

  /**
   * Mirror of incrementBestBucket: subtracts one from the counter with the smallest error, with
   * the lowest index winning ties.
   */
  protected static void decrementBestBucket(int[] counters, float[] errors) {
    int minIndex = 0;
    float minValue = errors[0];
    int length = counters.length;
    for (int i=1; i<length; i++) {
        float value = errors[i];
        if (value < minValue) {
            minValue = value;
            minIndex = i;
        }
    }

    counters[minIndex]--;
  }

  /**
   * Scratch buffers returned by reference from the getters; their contents persist between calls
   * and are overwritten by whichever caller uses them next.
   */
  private final int[] counters = new int[4];
  private final int[] decodeFinderCounters = new int[8];
  private final float[] oddRoundingErrors = new float[4];
  private final float[] evenRoundingErrors = new float[4];
  /**
   * Each holds half of decodeFinderCounters, so four slots each, for the odd and even positions.
   */
  private final int[] oddCounts = new int[decodeFinderCounters.length / 2];
  private final int[] evenCounts = new int[decodeFinderCounters.length / 2];

  protected final float[] getEvenRoundingErrors() {
    return evenRoundingErrors;
  }

  protected final int[] getEvenCounts() {
    return evenCounts;
  }

  protected final int[] getOddCounts() {
    return oddCounts;
  }

  protected final float[] getOddRoundingErrors() {
    return oddRoundingErrors;
  }

  protected final int[] getDecodeFinderCounters() {
    return decodeFinderCounters;
  }
}
