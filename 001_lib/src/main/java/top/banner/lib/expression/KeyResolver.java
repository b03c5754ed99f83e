package top.banner.lib.expression;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;

/**
 * Turns an annotation's SpEL key into a string for the call described by the JoinPoint.
 */
public interface KeyResolver {
    /**
     * 解析Key
     *
     * @param method  当前方法
     * @param key     SPel表达式
     * @param joinPoint JoinPoint
     * @return 返回解析的key
     */
    String resolver(Method method, String key, JoinPoint joinPoint);

    /**
     * 获取Spring管理的目标对象上的目标方法
     *
     * @param joinPoint joinPoint
     * @return Method
     */
    Method getMethod(JoinPoint joinPoint);
}
