/*
 * A runtime-retained method annotation that carries a message code, so reflection can read it
 * while the program runs.
 */
package io.agora.model;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 回调
 *
 * 该注解只能是运行时有效，而且只能标记在方法上面
 */
@Retention( RetentionPolicy.RUNTIME )
@Target( {ElementType.METHOD} )
public @interface MessageHandler {
    int message();
}
