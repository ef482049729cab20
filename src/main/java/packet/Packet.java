package packet;

import androidx.annotation.NonNull;

/**
 * A single packet: a sequence number, a flag telling whether more data follows, and a payload.
 */
@SuppressWarnings("WeakerAccess")
public final class Packet implements Comparable {

    /**
     * Largest packet size, header byte included
     */
    public static int maxMessageSize = 20;
    /**
     * Computed once when the class loads, so changing maxMessageSize later leaves this at 19 (20 -
     * 1)
     */
    public static final int maxPayloadSize = maxMessageSize - 1;
    /**
     * Sequence number associated with given packet
     */
    public int sequenceNumber;
    /**
     * {@code true} if there is more data, otherwise {@code false}
     */
    public boolean hasMore;
    /**
     * Payload, the actual data being sent or received
     */
    public byte[] payload;


    public Packet(byte[] payload, int sequenceNumber, boolean hasMore) throws PacketException {

        // The number must fit the seven low bits of the header byte, hence 0..127
        if (sequenceNumber < 0 || sequenceNumber > 127)
            throw new PacketException("Invalid sequence number, less than 0 or greater than 127");

        // An empty payload is accepted; the limit leaves room for the one header byte
        if (payload.length > maxPayloadSize)
            throw new PacketException("Invalid payload, either null or greather than " + maxPayloadSize + " bytes");

        this.hasMore = hasMore;
        this.sequenceNumber = sequenceNumber;
        this.payload = payload;
    }

    /**
     * Builds a packet without checks; the assembler fills the fields itself
     */
    public Packet() {
    }


    @Override
    public final int compareTo(@NonNull Object o) {
        // Sorts by ascending sequence number; with numbers in 0..127 the subtraction cannot
        // overflow
        return sequenceNumber - (((Packet) o).sequenceNumber);
    }

    public static class PacketException extends Exception {
        public PacketException(String msg) {
            super(msg);
        }
    }
}
