/*
 * Evaluates an annotation's key string as a Spring expression against the intercepted call's
 * arguments, and finds the implementing method those arguments are read through.
 */
package top.banner.lib.expression;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.springframework.aop.support.AopUtils;
import org.springframework.context.expression.MethodBasedEvaluationContext;
import org.springframework.core.DefaultParameterNameDiscoverer;
import org.springframework.expression.spel.standard.SpelExpressionParser;
import org.springframework.stereotype.Component;

@Component
public class SpelKeyResolver implements KeyResolver {

    @Override
    public String resolver(Method method, String key, JoinPoint joinPoint) {
        // Parameters are reachable by name, e.g. key "#id" with argument "a" gives "a"; a blank
        // key returns "" without parsing.
        return key.isBlank() ? "" : new SpelExpressionParser().parseExpression(key).getValue(
                new MethodBasedEvaluationContext(null, method, joinPoint.getArgs(), new DefaultParameterNameDiscoverer()),
                String.class);
    }

    @Override
    public Method getMethod(JoinPoint joinPoint) {
        // Maps the signature's method onto the target class's own implementation so parameter
        // names are discovered there.
        return AopUtils.getMostSpecificMethod(((MethodSignature) joinPoint.getSignature()).getMethod(),
                joinPoint.getTarget().getClass());
    }
}
