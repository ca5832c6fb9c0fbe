/*
 * Reads a two-digit UPC/EAN extension from one barcode row. decodeRow clears a reused buffer and
 * calls decodeMiddle, which reads two digits and checks their parity. It then builds a Result with
 * two points on the row and an issue-number metadata entry. Any failure surfaces as
 * NotFoundException. The counters and buffer are fields reused on every call, so one instance
 * handles one row at a time.
 */
package unnamed;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitArray;

import java.util.EnumMap;
import java.util.Map;

final class UpcExtensionReader {

  private final int[] counts;
  private final StringBuilder resultBuilder;

  UpcExtensionReader() {
    counts = new int[4];
    resultBuilder = new StringBuilder();
  }

  private static Map<ResultMetadataType,Object> buildIssueMetadata(String resultString) {
    // Returns null unless there are exactly two digits; e.g. "07" becomes issue number 7.
    if (resultString.length() != 2) {
      return null;
    }
    EnumMap<ResultMetadataType,Object> metadata = new EnumMap<>(ResultMetadataType.class);
    metadata.put(ResultMetadataType.ISSUE_NUMBER, Integer.valueOf(resultString));
    return metadata;
  }

  Result decodeRow(int rowNumber,
                           BitArray row,
                           int[] extensionStartRange) throws NotFoundException {

    StringBuilder decodeState = resultBuilder;
    decodeState.setLength(0);
    int end = decodeMiddle(row, extensionStartRange, decodeState);

    String resultString = decodeState.toString();
    Map<ResultMetadataType,Object> metadata = buildIssueMetadata(resultString);

    // The left point is the midpoint of the start range; the right point is the offset that
    // decodeMiddle returned after the second digit.
    float left = (extensionStartRange[0] + extensionStartRange[1]) / 2.0f;
    float right = end;
    ResultPoint leftPoint = new ResultPoint(left, rowNumber);

    ResultPoint rightPoint = new ResultPoint( right, rowNumber);


    Result result = new Result(resultString,
                              null,
                              new ResultPoint[] { leftPoint, rightPoint },
                              BarcodeFormat.UPC_EAN_EXTENSION);
    if (metadata != null) {
      result.putAllMetadata(metadata);
    }
    return result;
  }

  /**
   * @throws NotFoundException if decoding of the next 2 digits was not successful
   */
  int decodeMiddle(BitArray row,
                           int[] startRange,
                           StringBuilder resultString) throws NotFoundException {

    // Reset so that counts from an earlier row do not carry over; decodeDigit fills this array for
    // each digit.
    int[] counters = this.counts;
    counters[0] = 0;
    counters[1] = 0;
    counters[2] = 0;
    counters[3] = 0;
    int end = row.ቓ();
    int rowOffset = startRange[1];

    int lgPatternFound = 0;

    // Stops early when the offset reaches end, which leaves fewer than two digits for the length
    // check below.
    for (int x = 0; x < 2 && rowOffset < end; x++) {
      int bestMatch = UpcEanReader.decodeDigit(row, counters, rowOffset, UpcEanReader.L_AND_G_PATTERNS);
      // A match above 9 is a G pattern; mod 10 gives the digit itself.
      resultString.append((char) ('0' + bestMatch % 10));
      for (int counter : counters) {
        // Moves past the digit by adding up its measured element widths.
        rowOffset += counter;
      }
      if (bestMatch >= 10) {
        // The first digit sets bit 1 and the second sets bit 0.
        lgPatternFound |= 1 << (1 - x);
      }
      if (x != 1) {
        // Read off separator if not last
        rowOffset = row.ᐏ(row.ဖ(rowOffset));
      }
    }

    if (resultString.length() != 2) {
      throw NotFoundException.getNotFoundInstance();
    }

    // The two-digit value mod 4 must equal the parity bits; e.g. "34" gives 2, binary 10, so the
    // first digit must be G and the second L.
    if (Integer.parseInt(resultString.toString()) % 4 != lgPatternFound) {
      throw NotFoundException.getNotFoundInstance();
    }

    return rowOffset;
  }

}
