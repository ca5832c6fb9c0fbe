/*
 * Holds a width-by-height grid of bytes stored row-major as bytes[y][x], so every accessor takes x
 * (column) first and y (row) second and swaps them when indexing. setBoolean writes 1 or 0, fill
 * overwrites every cell, and toString draws cells 0 and 1 as " 0" and " 1" and any other value as
 * two spaces, one text line per row.
 */
package unnamed;

public final class ByteMatrix {

  private final byte[][] bytes;
  private final int width;
  private final int height;

  public ByteMatrix(int width, int height) {
    bytes = new byte[height][width];
    this.width = width;
    this.height = height;
  }

  public int getHeight() {
    return height;
  }

  public byte[][] getGrid() {
    return bytes;
  }

  public void setBoolean(int x, int y, boolean value) {
    bytes[y][x] = (byte) (value ? 1 : 0);
  }

  public int getWidth() {
    return width;
  }

  public void setByte(int x, int y, byte value) {
    bytes[y][x] = value;
  }

  public void fill(byte value) {
    for (int y = 0; y < height; y++) {
      for (int x = 0; x < width; x++) {
        bytes[y][x] = value;
      }
    }
  }

  public void setInt(int x, int y, int value) {
    // The cast keeps only the low 8 bits, so 257 is stored as 1 and 255 as -1.
    bytes[y][x] = (byte) value;
  }

  public byte getByte(int x, int y) {
    return bytes[y][x];
  }

  @Override
  public String toString() {
    // The capacity of two characters per cell plus two is only a starting size; the newline after
    // each row can exceed it, and the builder grows as needed.
    StringBuilder result = new StringBuilder(2 * width * height + 2);
    for (int y = 0; y < height; y++) {
      for (int x = 0; x < width; x++) {
        switch (bytes[y][x]) {
          case 0:
            result.append(" 0");
            break;
          case 1:
            result.append(" 1");
            break;
          default:
            result.append("  ");
            break;
        }
      }
      result.append('\n');
    }
    return result.toString();
  }

}
