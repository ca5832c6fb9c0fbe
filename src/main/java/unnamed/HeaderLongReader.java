/*
 * Reads an 8-byte long from a table entry, in the byte order set by the reader's bigEndian flag,
 * and stores it in the inherited length field.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class HeaderLongReader extends BinaryFormat.EntryInfo {
    public HeaderLongReader(RandomAccessSource source,
                            BinaryFormat.Reader reader, int index) throws IOException {
        ByteBuffer bytes = ByteBuffer.allocate(8);
        bytes.order(reader.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        // 读取表项中偏移44处的值
        length = source.readLong(bytes, reader.position + index * reader.tableCount + 44L);
    }
}
