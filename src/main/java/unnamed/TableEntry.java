/*
 * Reads one index-table entry, an offset followed by a size, each read through a 4-byte buffer in
 * the byte order the header gives.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class TableEntry extends IndexTable.IndexEntryBase {
    public TableEntry(RandomAccessSource source, IndexTable.IndexHeader header, long tableOffset, int index) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(4);
        buffer.order(header.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        // Entries are 8 bytes apart; index 3 at table offset 100 starts at 124, with its size at
        // 128.
        long entryOffset = tableOffset + (long) (index * 8);
        this.offset = source.readValueAt(buffer, entryOffset);
        this.size = source.readValueAt(buffer, entryOffset + 4L);
    }
}
