package top.banner.lib.idempotent;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.concurrent.TimeUnit;

/**
 * 描述：The Idempotent Annotation.
 */
@Inherited
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Idempotent {
    /**
     * token key
     * 请求参数之一或者用户id关联唯一码
     * useSpEL
     */
    String key() default "";

    /**
     * 过期时间
     *
     * @return int
     */
    int expireTime() default 1;

    /**
     * 过期时间单位
     *
     * @return TimeUnit
     */
    TimeUnit timeUnit() default TimeUnit.SECONDS;

    /**
     * 自定义提示语
     *
     * @return String
     */
    String info() default "Repeat request, please try again later";

    /**
     * 业务成功后是否删除key
     *
     * @return boolean
     */
    boolean delKey() default false;
}
