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
    int newBitCount = bitCount;
    Token newTokens = tokens;
    int currentMode = this.mode;
    if (mode != currentMode) {
      int latch = TRANSITIONS[currentMode][mode];
      newTokens = newTokens.add(latch & 0xFFFF, latch >> 16);
      newBitCount += latch >> 16;
    }
    // mode 2 uses 4-bit codes, all others 5-bit codes
    int bits = mode == 2 ? 4 : 5;
    newTokens = newTokens.add(value, bits);
    return new EncodingState(newTokens, mode, 0, newBitCount + bits);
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
    EncodingState state = this;
    Token newTokens = state.tokens;
    int current = state.mode;
    int bits = current == 2 ? 4 : 5;
    newTokens = newTokens.add(SHIFT_TABLE[current][mode], bits);
    newTokens = newTokens.add(value, 5);
    return new EncodingState(newTokens, state.mode, 0, state.bitCount + bits + 5);
  }

  /**
   * Adds one byte to the current binary shift, latching out of modes 2 and 4 first and ending
   * the shift once it reaches its maximum length.
   *
   * @param position the current position in the input
   * @return state with the byte added
   */
  EncodingState addBinaryShift(int position) {
    Token newTokens = tokens;
    int bits = bitCount;
    int newMode = mode;
    if (newMode == 4 || newMode == 2) {
      int latch = TRANSITIONS[newMode][0];
      newTokens = newTokens.add(latch & 0xFFFF, latch >> 16);
      bits += latch >> 16;
      newMode = 0;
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
    EncodingState state = new EncodingState(newTokens, newMode, count + 1, bits + extraBits);
    return state.binaryShiftBytes == 2078 ? state.endBinaryShift(position + 1) : state;
  }

}
