package unnamed;

import com.google.zxing.common.BitArray;

/**
 * Special token indicating that the next {@link #byteCount} bytes must be copied
 * directly to the output.
 */
final class BinaryShiftToken extends Token {

  private final short byteCount;
  private final short startIndex;

  BinaryShiftToken(Token previous, int start, int byteCount) {
    super(previous);
    this.startIndex = (short) start;
    this.byteCount = (short) byteCount;
  }

  @Override
  public String toString() {
    return "<" + startIndex + "::" + (startIndex + byteCount - 1) + '>';
  }

  @Override
  public void appendTo(BitArray bitArray, byte[] text) {
    for (int i = 0; i < byteCount; i++) {
      if (i == 0 || (i == 31 && byteCount <= 62)) {
        // We need a header before the first character, and before
        // character 31 when the total byte code is <= 62
        bitArray.ଏ(31, 5);  // BINARY_SHIFT
        if (byteCount > 62) {
          bitArray.ଏ(byteCount - 31, 16);
        } else if (i == 0) {
          // 1 <= binaryShiftByteCode <= 62
          bitArray.ଏ(Math.min(byteCount, 31), 5);
        } else {
          // 32 <= binaryShiftCount <= 62 and i == 31
          bitArray.ଏ(byteCount - 31, 5);
        }
      }
      bitArray.ଏ(text[startIndex + i], 8);
    }
  }

}
