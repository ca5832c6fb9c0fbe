/*
 * Declares the holders for reading a binary file made of a header, indexed entries and records.
 * Reader carries the parsed global fields and byte order. HeaderInfo, EntryInfo and RecordInfo
 * hold the per-item offsets and sizes that concrete readers fill in.
 */
package unnamed;

import java.io.IOException;

public interface BinaryFormat {
    static abstract class Reader {
        public static final int FORMAT_V2_ALT = 0x0002;
        public static final int FORMAT_V2 = 0x0002;
        public static final int FORMAT_V1 = 0x0001;
        public long position;
        /**
         * Chooses the byte order for decoding multi-byte fields; HeaderLoader applies it to its
         * ByteBuffer.
         */
        public boolean bigEndian;
        public int fieldCount;
        public int entrySize;
        public int recordSize;
        public int tableCount;
        public int version;
        public int flags;
        /**
         * Start of the header table; HeaderLoader adds entrySize times the index to it to find one
         * entry.
         */
        public long baseOffset;

        public abstract HeaderInfo readHeader(long offset) throws IOException;

        public abstract EntryInfo readEntry(int index) throws IOException;

        public abstract RecordInfo readRecord(long offset, int size) throws IOException;
    }

    static abstract class HeaderInfo {
        public static final int VERSION_TWO = 0x0002;
        public static final int VERSION_ONE = 0x0001;
        public long offset;
        public long dataOffset;
        public long byteSize;
        public long count;
    }

    static abstract class EntryInfo {
        public long length;
    }

    static abstract class RecordInfo {
        public static final int KIND_NONE = 0x0000;
        public static final int KIND_FIFTH = 0x0005;
        public static final int KIND_FIRST = 0x0001;
        public long offset;
        public long size;
    }
}
