package packet;

import java.util.ArrayList;

/**
 * Responsible for fragmenting a byte array into a list of packets, each one encapsulated (see Packet.java).
 */
public final class PacketSplitter {

    /**
     * Null or empty input gives an empty list; otherwise packets are numbered from 1 upward
     */
    public static ArrayList<Packet> split(byte[] input) throws Packet.PacketException {

        ArrayList<Packet> packets = new ArrayList<>();

        if (input == null || input.length <= 0) {
            return packets;
        }

        // Calculate the number of outgoing packets; if byte array is too large, then quit here
        int packetsToSend = (int) (Math.ceil((double) input.length / Packet.maxPayloadSize));
        // 40 bytes gives ceil(40 / 19) = 3 packets; the seven-bit limit caps input at 127 * 19 =
        // 2413 bytes
        if (packetsToSend > 127) {
            throw new SplitException("Input array exceeds sequence number limit of 127");
        }

        int seqNo = 0;

        // All but the last packet carry a full payload and have @hasMore set
        while (seqNo < packetsToSend - 1) {
            byte[] data = new byte[Packet.maxPayloadSize];
            System.arraycopy(input, seqNo * Packet.maxPayloadSize, data, 0, Packet.maxPayloadSize);
            // Pre-increment numbers the full packets 1..n-1, leaving n for the last, as the
            // assembler expects
            packets.add(new Packet(data, ++seqNo, true));
        }

        // The last packet carries the remainder with @hasMore set to false
        byte[] data = new byte[input.length - ((packetsToSend - 1) * Packet.maxPayloadSize)];
        System.arraycopy(input, (packetsToSend - 1) * Packet.maxPayloadSize, data, 0, data.length);
        // For 40 bytes the last packet holds 40 - 2 * 19 = 2 bytes
        packets.add(new Packet(data, packetsToSend, false));

        return packets;
    }

    public static final class SplitException extends Packet.PacketException {
        public SplitException(String msg) {
            super(msg);
        }
    }
}
