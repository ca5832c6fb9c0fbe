package unnamed;

final class BytePair {

    private final byte[] firstBytes;
    private final byte[] secondBytes;

    BytePair(byte[] firstBytes, byte[] secondBytes) {
        this.firstBytes = firstBytes;
        this.secondBytes = secondBytes;
    }

    public byte[] getSecondBytes() {
        return secondBytes;
    }

    public byte[] getFirstBytes() {
        return firstBytes;
    }

}
