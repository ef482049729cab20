/*
 * Runtime-retained method annotation with one flag, excludeHeader, which is true unless set
 * otherwise.
 */
package app.network;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface ExcludeHeader {
    boolean excludeHeader() default true;

}
