/*
 * Annotation that switches on Seata global transaction support by importing
 * SeataTransactionConfigurationSelector. The tests show that it registers a default failureHandler
 * bean and a hussarSeataTransactionScanner bean.
 */
package io.seata.spring.boot.autoconfigure.anno;

import io.seata.spring.boot.autoconfigure.support.SeataTransactionConfigurationSelector;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.context.annotation.AdviceMode;
import org.springframework.context.annotation.Import;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Import(SeataTransactionConfigurationSelector.class)
public @interface EnableSeataTransactional {

    /**
     * Defaults to proxy-based advice.
     */
    AdviceMode mode() default AdviceMode.PROXY;
}
