package mediautil;

/** Reads big-endian values from a byte array up to a limit. */
public final class ByteReader {
    private byte[] data = new byte[0];
    private int position;
    private int limit;

    public byte[] getData() {
        return data;
    }

    public int getPosition() {
        return position;
    }

    public int getLimit() {
        return limit;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int bytesLeft() {
        return limit - position;
    }

    public void skip(int count) {
        position += count;
    }

    /** Reuses the array when it is large enough, and rewinds. */
    public void resetLength(int length) {
        resetData(length, data.length < length ? new byte[length] : data);
    }

    public void resetData(int length, byte[] bytes) {
        data = bytes;
        limit = length;
        position = 0;
    }

    public int readUnsignedByte() {
        return data[position++] & 0xFF;
    }

    public int readUnsignedShort() {
        return (readUnsignedByte() << 8) | readUnsignedByte();
    }
}
