/*
 * Declares a method annotation kept at runtime, so its name, key and expiry settings can be read
 * through reflection.
 */
package top.banner.lib.lock;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.concurrent.TimeUnit;

@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface RedisLock {

    String name() default "";

    String key() default "";

    // Defaults to 30, paired with the TimeUnit.SECONDS default below.
    int expire() default 30;

    TimeUnit timeUnit() default TimeUnit.SECONDS;

}
