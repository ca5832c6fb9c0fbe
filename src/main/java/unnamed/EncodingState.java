package unnamed;

import com.google.zxing.common.BitArray;

import java.util.Deque;
import java.util.LinkedList;

import static unnamed.HighLevelEncoder.CHAR_MAP;
import static unnamed.HighLevelEncoder.SHIFT_TABLE;
import static unnamed.HighLevelEncoder.TRANSITIONS;

final class EncodingState {

  /**
   * The initial state.
   */
  static final EncodingState INITIAL_STATE = new EncodingState(Token.EMPTY, 0,  0, 0);

  private final Token tokens;

  /**
   * the current mode
   */
  private final int mode;

  /**
   * the number of bytes in the current binary shift
   */
  private final int binaryShiftBytes;

  /**
   * the total number of bits
   */
  private final int bitCount;

  private EncodingState(Token tokens, int mode, int binaryBytes, int bitCount) {
    this.tokens = tokens;
    this.mode = mode;
    this.binaryShiftBytes = binaryBytes;
    this.bitCount = bitCount;
  }

  @Override
  public String toString() {
    return String.format("%s bits=%d bytes=%d", CHAR_MAP[mode], bitCount, binaryShiftBytes);
  }

  /**
   * Returns true if "this" state is better (or equal) to be in than "that" state under all possible
   * circumstances.
   *
   * @param that   other state
   * @return true, if "this" state is better than "that" state
   */
  boolean isNoWorseThan(EncodingState that) {
    int thisBits = bitCount + (TRANSITIONS[mode][that.mode] >> 16);
    int thatBits = that.bitCount;
    int thisBytes = this.binaryShiftBytes;
    int thatBytes = that.binaryShiftBytes;
    if (thatBytes > 0 && (thisBytes == 0 || thisBytes > thatBytes)) {
      thisBits += 10;
    }
    return thisBits <= thatBits;
  }

  /**
   * Returns a state equivalent to the "this" state having called endBinaryShift.
   *
   * @param position   the current position in the input
   * @return the state with ended binary shift
   */
  EncodingState endBinaryShift(int position) {
    if (binaryShiftBytes == 0) {
      return this;
    }
    Token token = tokens.addBinaryShift(position - binaryShiftBytes, binaryShiftBytes);
    return new EncodingState(token, mode, 0, this.bitCount);
  }

  /**
   * @return the number of bits
   */
  int getBitCount() {
    return bitCount;
  }

  /**
   * @return number of bytes in the Binary Shift encoding
   */
  int getBinaryShiftByteCount() {
    return binaryShiftBytes;
  }

  /**
   * Adds the given character to the current state, latching to the given mode first if needed.
   *
   * @param mode    the mode of the character
   * @param value   the character to add
   * @return state with the character added
   */
  EncodingState addCharacter(int mode, int value) {
    int ebitCount = bitCount;
    Token etokens = tokens;
    int smode = this.mode;
    if (mode != smode) {
      int shortModeEntry = TRANSITIONS[smode][mode];
      etokens = etokens.add(shortModeEntry & 0xFFFF, shortModeEntry >> 16);
      ebitCount += shortModeEntry >> 16;
    }
    // mode 2 uses 4-bit codes, all others 5-bit codes
    int bits = mode == 2 ? 4 : 5;
    etokens = etokens.add(value, bits);
    return new EncodingState(etokens, mode, 0, ebitCount + bits);
  }

  /**
   * Returns the bits of all tokens of this state, with any open binary shift ended.
   *
   * @param bytes   the byte array
   * @return bits as a bit array
   */
  BitArray toBits(byte[] bytes) {
    EncodingState state = endBinaryShift(bytes.length);
    Deque<Token> deque = new LinkedList<>();
    for (Token token = state.tokens; token != null; token = token.getPrevious()) {
      deque.addFirst(token);
    }
    BitArray bits = new BitArray();
    for (Token token : deque) {
      token.appendTo(bits, bytes);
    }
    return bits;
  }

  /**
   * @return the current mode
   */
  int getMode() {
    return mode;
  }

  /**
   * @return the last token
   */
  Token getTokens() {
    return tokens;
  }

  /**
   * Adds the given character to the current state. In this case, it is added to the next mode
   * rather than the current one.
   *
   * @param mode    the mode to shift to
   * @param value   the character to add
   * @return state with the next character added
   */
  EncodingState addShiftCharacter(int mode, int value) {
    EncodingState etate = this;
    Token etokens = etate.tokens;
    int current = etate.mode;
    int bits = current == 2 ? 4 : 5;
    etokens = etokens.add(SHIFT_TABLE[current][mode], bits);
    etokens = etokens.add(value, 5);
    return new EncodingState(etokens, etate.mode, 0, etate.bitCount + bits + 5);
  }

  /**
   * Adds one byte to the current binary shift, latching out of modes 2 and 4 first and ending
   * the shift once it reaches its maximum length.
   *
   * @param value   the current position in the input
   * @return state with the byte added
   */
  EncodingState addBinaryShift(int value) {
    Token etokens = tokens;
    int bits = bitCount;
    int emode = mode;
    if (emode == 4 || emode == 2) {
      int bits1 = TRANSITIONS[emode][0];
      etokens = etokens.add(bits1 & 0xFFFF, bits1 >> 16);
      bits += bits1 >> 16;
      emode = 0;
    }
    int extraBits;
    int count = binaryShiftBytes;
    if (count == 0 || count == 31) {
      extraBits = 18;
    } else if (count == 62) {
      extraBits = 9;
    } else {
      extraBits = 8;
    }
    EncodingState etate = new EncodingState(etokens, emode, count + 1, bits + extraBits);
    return etate.binaryShiftBytes == 2078 ? etate.endBinaryShift(value + 1) : etate;
  }

}
