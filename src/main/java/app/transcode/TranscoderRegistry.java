/*
 * Keeps a list of transcoder entries and, for a data class and a wanted resource class, lists the
 * resource classes that can be produced.
 */
package app.transcode;

import java.util.ArrayList;

public final class TranscoderRegistry {

   public final ArrayList<Entry<?, ?>> entries = new ArrayList<>();

   /**
    * If dataClass already is a resourceClass, the result is only resourceClass. Otherwise each
    * entry whose source accepts dataClass and whose output is a resourceClass adds its output
    * once, in list order. Example: data ArrayList and wanted List give just [List]. With no match,
    * the result is an empty list.
    */
   public synchronized ArrayList<Class>getTranscodeClasses(Class dataClass, Class resourceClass) {
      ArrayList<Class>result = new ArrayList<>();

      if (resourceClass.isAssignableFrom(dataClass)) {
         result.add(resourceClass);
      } else {
         for (Entry entry : this.entries) {
            if (entry.sourceClass.isAssignableFrom(dataClass) && resourceClass.isAssignableFrom(entry.resourceClass) && !result.contains(entry.resourceClass)) {
               result.add(entry.resourceClass);
            }
         }
      }
      return result;
   }

   /**
    * Pairs a transcoder with the source and output classes used for matching.
    */
   public static final class Entry<Z, R> {

      public final Class<Z> sourceClass;
      public final Class<R> resourceClass;
      public final ResourceTranscoder<Z, R> transcoder;

      public Entry(Class<Z> sourceClass, Class<R> resourceClass, ResourceTranscoder<Z, R> transcoder) {
         this.sourceClass   = sourceClass;
         this.resourceClass = resourceClass;
         this.transcoder    = transcoder;
      }
   }
}
