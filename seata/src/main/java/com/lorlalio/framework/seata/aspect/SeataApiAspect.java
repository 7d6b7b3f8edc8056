/*
 * Rolls back the current Seata global transaction whenever a method of a type whose name ends in
 * Api throws: the advice logs the exception message, then reloads the transaction by the thread's
 * XID and calls rollback, while the original exception still propagates to the caller.
 */
package com.lorlalio.framework.seata.aspect;

import io.seata.core.context.RootContext;
import io.seata.core.exception.TransactionException;
import io.seata.tm.api.GlobalTransaction;
import io.seata.tm.api.GlobalTransactionContext;

import org.apache.commons.lang.StringUtils;
import org.aspectj.lang.annotation.AfterThrowing;
import org.aspectj.lang.annotation.Aspect;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * api接口异常回滚
 */
@Aspect
@Component
public class SeataApiAspect {

    private static final Logger logger = LoggerFactory.getLogger(SeataApiAspect.class);

    @AfterThrowing(throwing = "e" , pointcut = "execution(* *..*Api.*(..))")
    public void doRecoveryActions(Throwable e) throws TransactionException {
        logger.info("方法执行异常:{}", e.getMessage());

        // A blank XID means no global transaction is bound to this thread, so there is nothing to
        // undo.
        if(StringUtils.isBlank(RootContext.getXID())){
            return;
        }
        GlobalTransaction globalTransaction = GlobalTransactionContext.reload(RootContext.getXID());
        globalTransaction.rollback();
    }
}
