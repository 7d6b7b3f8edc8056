/*
 * Subclasses Seata's GlobalTransactionScanner without changes, passing the application id,
 * transaction service group and failure handler straight to it.
 */
package io.seata.spring.boot.autoconfigure.hussar.extend;

import io.seata.spring.annotation.GlobalTransactionScanner;
import io.seata.tm.api.FailureHandler;

public class HussarSeataTransactionScanner extends GlobalTransactionScanner {

    public HussarSeataTransactionScanner(String applicationId, String txServiceGroup, FailureHandler failureHandler) {
        super(applicationId, txServiceGroup, failureHandler);
    }
}
