/*
 * Serves a stock endpoint that echoes the item back. An empty item raises an
 * IllegalArgumentException, and OrderController puts that exception's message into its response.
 */
package com.lorlalio.framework.seata.example;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class StockApi {

    @GetMapping("/stock")
    public String deduct(@RequestParam String item) {
        if (item.isEmpty()) {
            throw new IllegalArgumentException("item is empty");
        }
        return item;
    }
}
