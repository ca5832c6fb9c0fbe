package unnamed;

import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DetectorResult;

/**
 * Extends DetectorResult with more information specific to the Aztec format,
 * like the number of layers and whether it's compact.
 */
public final class AztecDetectionResult extends DetectorResult {

  private final boolean compact;
  private final int nbDatamodules;
  private final int nbLayers;

  public AztecDetectionResult(BitMatrix bits,
                              ResultPoint[] points,
                              boolean compact,
                              int nbDatamodules,
                              int nbLayers) {
    super(bits, points);
    this.compact = compact;
    this.nbDatamodules = nbDatamodules;
    this.nbLayers = nbLayers;
  }

  public int getNbLayers() {
    return nbLayers;
  }

  public int getNbDatamodules() {
    return nbDatamodules;
  }

  public boolean isCompact() {
    return compact;
  }

}
