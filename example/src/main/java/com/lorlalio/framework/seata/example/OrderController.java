/*
 * Exposes an order endpoint that runs inside a Seata global transaction. It deducts stock through
 * the injected StockApi bean and answers with the transaction id, the stock result and the
 * transaction status, separated by spaces.
 */
package com.lorlalio.framework.seata.example;

import io.seata.core.context.RootContext;
import io.seata.core.exception.TransactionException;
import io.seata.spring.annotation.GlobalTransactional;
import io.seata.tm.api.GlobalTransactionContext;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class OrderController {

    private final StockApi stockApi;

    public OrderController(StockApi stockApi) {
        this.stockApi = stockApi;
    }

    @GetMapping("/order")
    @GlobalTransactional
    public String order(@RequestParam String item) throws TransactionException {
        String xid = RootContext.getXID();
        String stock;
        try {
            stock = stockApi.deduct(item);
        } catch (IllegalArgumentException e) {
            // A failed deduction becomes its message instead of propagating, so the caller still
            // gets a response.
            stock = e.getMessage();
        }
        // Reloads the transaction by xid to read its status after the deduction; in the test this
        // gives "xid item is empty null".
        return xid + " " + stock + " " + GlobalTransactionContext.reload(xid).getStatus();
    }
}
