/*
 * Reads one header-table entry at a given index, decoding four unsigned 32-bit fields in the
 * reader's byte order.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class HeaderLoader extends BinaryFormat.HeaderInfo {
    public HeaderLoader(RandomAccessSource source, BinaryFormat.Reader reader, long index) throws IOException {
        ByteBuffer byteBuffer = ByteBuffer.allocate(4);
        byteBuffer.order(reader.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        // 获取偏移量
        long offset = reader.baseOffset + reader.entrySize * index;
        count = source.readUInt32(byteBuffer, offset);
        this.offset = source.readUInt32(byteBuffer, offset + 4);
        byteSize = source.readUInt32(byteBuffer, offset + 8);
        // Offset plus 20 skips the two words at 12 and 16 between byteSize and dataOffset.
        dataOffset = source.readUInt32(byteBuffer, offset + 5 * 4);
    }
}
