/*
 * Predicate that keeps a Partitions object only when its isInWalkTest() returns true, for stream
 * filtering.
 */
package app.panel2;

import com.caldeto.tc2.network.partition.Partitions;

import java.util.function.Predicate;

public final class PartitionFilter implements Predicate<Partitions> {

   @Override
   public boolean test(Partitions partition) {
      return partition.isInWalkTest();
   }
}
