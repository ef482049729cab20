/*
 * Consumer that writes the boolean fixed at construction into each Partitions it receives, through
 * setInWalkTest, so one instance suits a forEach.
 */
package app.panel2;

import com.caldeto.tc2.network.partition.Partitions;

import java.util.function.Consumer;

public final class PartitionFlagSetter implements Consumer<Partitions> {

   public final boolean value;

   public PartitionFlagSetter(boolean value) {
      this.value = value;
   }

   @Override
   public void accept(Partitions partition) {
      partition.setInWalkTest(value);
   }
}
