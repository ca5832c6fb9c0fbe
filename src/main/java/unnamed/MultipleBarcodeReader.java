package unnamed;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;

import java.util.Map;

/**
 * Implementation of this interface attempt to read several barcodes from one image.
 */
public interface MultipleBarcodeReader {

  /**
   * @param image image to decode
   * @return zero or more {@link Result}s representing barcodes found in the image
   * @throws NotFoundException if no potential barcodes were found
   */
  Result[] decodeMultiple(BinaryBitmap image) throws NotFoundException;

  Result[] decodeMultiple(BinaryBitmap image,
                                           Map<DecodeHintType,?> hints) throws NotFoundException;

}
