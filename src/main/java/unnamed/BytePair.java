package unnamed;

final class BytePair {

    private final byte[] firstBytes;
    private final byte[] secondBytes;

    BytePair(byte[] firstByte, byte[] secondByte) {
        this.firstBytes = firstByte;
        this.secondBytes = secondByte;
    }

    public byte[] getSecondBytes() {
        return secondBytes;
    }

    public byte[] getFirstBytes() {
        return firstBytes;
    }

}
