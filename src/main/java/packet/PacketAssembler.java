package packet;

import android.util.Log;

import androidx.annotation.Nullable;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/**
 * Class responsible for reassembling incoming packets. Each packet is at most {@link Packet#maxMessageSize} bytes,
 * including a one byte header.
 */
@SuppressWarnings({"UnstableApiUsage", "ConstantConditions"})
public final class PacketAssembler {

    // Packets build up across addData calls until reset clears them
    public final ArrayList<Packet> packets = new ArrayList<>(1);
    public final String tag = PacketAssembler.class.getCanonicalName();
    @Nullable
    public ByteBuffer buffer;
    public boolean processed = false;
    public int totalLength = 0;

    // Must run before the next message, since processed stays true after the last packet
    public final void reset() {
        packets.clear();
        totalLength = 0;
        buffer = null;
        processed = false;
    }

    // Parses one frame; once a frame without the more-data flag arrives, all stored frames are
    // sorted and joined into buffer
    public final void addData(byte[] data) throws Packet.PacketException {

        Packet packet = new Packet();

        /* individual packets are at most maxMessageSize bytes, including the header byte.
           Each packet starts with a one byte header holding the more-data flag
           and the sequence number of the current packet */
        if (data == null || data.length <= 1 || data.length > Packet.maxMessageSize)
            throw new Packet.PacketException("Invalid data size, either null or less than 2 or more than " + Packet.maxMessageSize);

        byte header = data[0];

        // If MSB is 1, then there is additional incoming data
        if ((header & 0x80) > 0) {
            packet.hasMore = true;
        }

        // The byte is sign-extended, but the masks keep only the bits wanted: header 0x85 gives
        // hasMore true and sequence 5
        int sno = header & 0x7F;
        packet.sequenceNumber = sno;

        if (sno < 0 || sno > 127)
            throw new Packet.PacketException("Invalid sequence number, less than 0 or greater than 127");

        // Copy the payload, the header is dropped at this stage
        byte[] payload = new byte[data.length - 1];
        packet.payload = payload;

        System.arraycopy(data, 1, payload, 0, data.length - 1);

        packets.add(packet);
        // Finally, add packet length
        this.totalLength += payload.length;

        /* @hasMore ==  false means this is the last packet */
        if (!packet.hasMore) {

            // A second last packet without reset throws, though it was already added and counted
            // in totalLength
            if (processed)
                throw new AssemblyException("data already processed, mismatch in sequence no");

            // Frames may arrive out of order; joining follows sequence numbers, not arrival
            Collections.sort(packets);

            processed = true;

            // Previous sequence number
            int previous = 0;
            // Packets are numbered from 1 (PacketSplitter), so the first must be 1 and each later
            // one exactly one more; a duplicate (difference 0) also throws
            for (int j = 0; j < packets.size(); j++) {
                Packet currentPacket = packets.get(j);
                int sequenceNumber = currentPacket.sequenceNumber;
                byte[] currentData = currentPacket.payload;
                Log.d(tag, "SequenceNumber: " + sequenceNumber + "  Data: " + Arrays.toString(currentData));

                // If sequence number difference != 1, this implies dropped incoming packet across the chain
                if (sequenceNumber - previous != 1) {
                    Log.e(tag, "Invalid Sequence Number, Current seqNo. : " + sequenceNumber + " Prev seqNo. : " + previous);
                    // processed stays true and buffer may be partly filled, so reset is needed
                    // before reuse
                    throw new AssemblyException("Invalid sequence number");
                }
                if (j == 0) {
                    // Sized to the sum of all payloads, so the puts fill it exactly and leave the
                    // position at the limit
                    buffer = ByteBuffer.allocate(this.totalLength);
                    buffer.put(currentData);
                } else {
                    buffer.put(currentData);
                }
                previous = sequenceNumber;
            }
        }
    }

    public static final class AssemblyException extends Packet.PacketException {
        public AssemblyException(String msg) {
            super(msg);
        }
    }
}
