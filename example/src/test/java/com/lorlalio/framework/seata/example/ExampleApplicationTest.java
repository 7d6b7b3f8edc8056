/*
 * Boots the example application with a mocked Seata TransactionManager. It checks that an order
 * with an item commits and that a failed deduction rolls back before the status is read. It also
 * checks that calling StockApi directly, outside any global transaction, only throws to the
 * caller.
 */
package com.lorlalio.framework.seata.example;

import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.ArgumentMatchers.*;
import static org.mockito.Mockito.*;

import io.seata.core.model.TransactionManager;
import io.seata.tm.TransactionManagerHolder;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.mockito.InOrder;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

@SpringBootTest(classes = ExampleApplication.class)
class ExampleApplicationTest {

    @Autowired
    private OrderController orderController;

    @Autowired
    private StockApi stockApi;

    /**
     * The mock begins every transaction with id "xid". Its unstubbed getStatus returns null, which
     * is why each expected response ends in "null".
     */
    private final TransactionManager tm = mock(TransactionManager.class);

    @BeforeEach
    void setUp() throws Exception {
        when(tm.begin(any(), any(), any(), anyInt())).thenReturn("xid");
        // Installed before each test so that the global transactions started by order go to this
        // mock.
        TransactionManagerHolder.set(tm);
    }

    @Test
    void apiFailureInGlobalTransactionRollsItBack() throws Exception {
        assertEquals("xid item is empty null", orderController.order(""));
        InOrder order = inOrder(tm);
        order.verify(tm).rollback("xid");
        order.verify(tm).getStatus("xid");
    }

    @Test
    void orderWithItemCommits() throws Exception {
        assertEquals("xid apple null", orderController.order("apple"));
        verify(tm).commit("xid");
        verify(tm, never()).rollback(any());
    }

    @Test
    void apiFailureOutsideGlobalTransactionOnlyReachesCaller() throws Exception {
        assertThrows(IllegalArgumentException.class, () -> stockApi.deduct(""));
        verify(tm, never()).rollback(any());
    }
}
