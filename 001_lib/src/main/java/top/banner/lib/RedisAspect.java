/*
 * Wraps methods annotated with Idempotent or RedisLock. Each builds a Redis key from the method
 * and its resolved key expression, then claims that key with set-if-absent. For Idempotent, a
 * failed claim rejects the call. For RedisLock, the caller polls until the claim succeeds, runs
 * the method and then deletes the key.
 */
package top.banner.lib;

import java.lang.reflect.Method;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.stereotype.Component;

import top.banner.lib.expression.KeyResolver;
import top.banner.lib.idempotent.Idempotent;
import top.banner.lib.lock.RedisLock;

@Aspect
@Component
public class RedisAspect {

    @Autowired
    private KeyResolver keyResolver;

    @Autowired
    private StringRedisTemplate redisTemplate;

    @Around("@annotation(idempotent)")
    public Object idempotent(ProceedingJoinPoint joinPoint, Idempotent idempotent) throws Throwable {
        Method method = keyResolver.getMethod(joinPoint);
        // The key begins with the method's toString signature, so the same resolved value on two
        // different methods gives two different keys.
        String key = method + ":" + keyResolver.resolver(method, idempotent.key(), joinPoint);
        if (!redisTemplate.opsForValue().setIfAbsent(key, "", idempotent.expireTime(), idempotent.timeUnit())) {
            throw new IllegalStateException(idempotent.info());
        }
        Object result = joinPoint.proceed();
        // If proceed throws, this step never runs, so the key lasts until expireTime even when
        // delKey is set.
        if (idempotent.delKey()) {
            redisTemplate.delete(key);
        }
        return result;
    }

    @Around("@annotation(redisLock)")
    public Object lock(ProceedingJoinPoint joinPoint, RedisLock redisLock) throws Throwable {
        String key = "lock:" + redisLock.name() + ":"
                + keyResolver.resolver(keyResolver.getMethod(joinPoint), redisLock.key(), joinPoint);
        // Polls every 10 ms with no limit; the expiry bounds how long a key that is never deleted
        // can block other callers.
        while (!redisTemplate.opsForValue().setIfAbsent(key, "", redisLock.expire(), redisLock.timeUnit())) {
            Thread.sleep(10);
        }
        try {
            return joinPoint.proceed();
        } finally {
            // Runs in finally, so the key is released whether the method returns or throws.
            redisTemplate.delete(key);
        }
    }
}
