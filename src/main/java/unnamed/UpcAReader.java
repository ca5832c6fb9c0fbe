/*
 * Reads UPC-A barcodes by forwarding every decode call to an EAN-13 reader held in a field and
 * converting what it returns. A UPC-A code is an EAN-13 code whose first digit is 0, so
 * maybeReturnResult accepts only text starting with '0'. It drops that digit and relabels the
 * result as UPC_A, keeping the result points and metadata. Any other EAN-13 result becomes a
 * FormatException, so an ordinary EAN-13 barcode is rejected by this reader.
 */
package unnamed;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.common.BitArray;

import java.util.Map;

public final class UpcAReader extends UpcEanReader {

  /**
   * All actual decoding happens in this delegate; decodeMiddle forwards to it as well, so row
   * digits are read with EAN-13 rules.
   */
  private final UpcEanReader ean13Reader = new Ean13Reader();

  @Override
  public Result decodeRow(int rowNumber, BitArray row, Map<DecodeHintType,?> hints)
          throws NotFoundException, FormatException, ChecksumException {
    return maybeReturnResult(ean13Reader.decodeRow(rowNumber, row, hints));
  }

  @Override
  public Result decode(BinaryBitmap image)
          throws NotFoundException, FormatException {
    return maybeReturnResult(ean13Reader.decode(image));
  }

  @Override
  public Result decodeWithHints(BinaryBitmap image, Map<DecodeHintType,?> hints)
          throws NotFoundException, FormatException {
    return maybeReturnResult(ean13Reader.decodeWithHints(image, hints));
  }

  @Override
  public Result decodeRowFromStartGuard(int rowNumber, BitArray row, int[] startGuardRange, Map<DecodeHintType,?> hints)
          throws NotFoundException, FormatException, ChecksumException {
    return maybeReturnResult(ean13Reader.decodeRowFromStartGuard(rowNumber, row, startGuardRange, hints));
  }

  @Override
  protected int decodeMiddle(BitArray row, int[] startRange, StringBuilder result)
          throws NotFoundException {
    return ean13Reader.decodeMiddle(row, startRange, result);
  }

  @Override
  BarcodeFormat getBarcodeFormat() {
    return BarcodeFormat.UPC_A;
  }

  private static Result maybeReturnResult(Result result) throws FormatException {
    String text = result.getText();
    // For example, the EAN-13 text "0012345678905" becomes the UPC-A text "012345678905", while
    // text starting with '5' is rejected; charAt(0) expects non-empty text.
    if (text.charAt(0) == '0') {
      // The new result carries null raw bytes; only the text, points, format and copied metadata
      // come across.
      Result upcaResult = new Result(text.substring(1),
        null,
        result.getResultPoints(),
        BarcodeFormat.UPC_A);
      upcaResult.putAllMetadata(result.getResultMetadata());
      return upcaResult;
    } else {
      throw FormatException.getFormatInstance();
    }
  }

}
