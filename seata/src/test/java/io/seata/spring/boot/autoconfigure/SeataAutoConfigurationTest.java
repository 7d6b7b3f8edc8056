/*
 * Boots small Spring applications with EnableSeataTransactional to check what it registers. The
 * first test expects a default failure handler and a scanner under which GlobalTransactional
 * methods run as global transactions. The second expects an application's own FailureHandler bean
 * to take the place of the default.
 */
package io.seata.spring.boot.autoconfigure;

import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.ArgumentMatchers.*;
import static org.mockito.Mockito.*;

import io.seata.core.model.TransactionManager;
import io.seata.spring.annotation.GlobalTransactional;
import io.seata.spring.boot.autoconfigure.anno.EnableSeataTransactional;
import io.seata.spring.boot.autoconfigure.hussar.extend.HussarSeataTransactionScanner;
import io.seata.tm.TransactionManagerHolder;
import io.seata.tm.api.DefaultFailureHandlerImpl;
import io.seata.tm.api.FailureHandler;

import org.junit.jupiter.api.Test;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

class SeataAutoConfigurationTest {

    /**
     * A shared mock, so the second test can check by identity that the context returns this exact
     * handler.
     */
    private static final FailureHandler OWN_HANDLER = mock(FailureHandler.class);

    /**
     * Carries the enabling annotation on its own, so each test can combine it with a different
     * application configuration.
     */
    @Configuration
    @EnableConfigurationProperties
    @EnableSeataTransactional
    static class Enabled {
    }

    @Configuration
    static class App {
        @Bean
        Service service() {
            return new Service();
        }
    }

    /**
     * Registered as a bean through App so its GlobalTransactional method can be wrapped; an
     * instance built with new would run without a transaction.
     */
    static class Service {
        @GlobalTransactional
        public String work() {
            return "done";
        }
    }

    @Configuration
    static class OwnHandlerConfig {
        @Bean
        FailureHandler failureHandler() {
            return OWN_HANDLER;
        }
    }

    /**
     * Supplies seata.application-id and seata.tx-service-group as command-line arguments, so every
     * context starts with these settings.
     */
    private static ConfigurableApplicationContext run(Class<?>... sources) {
        return SpringApplication.run(sources, new String[]{"--seata.application-id=test", "--seata.tx-service-group=test_group"});
    }

    @Test
    void enablingImportsHandlerAndScannerThatRunGlobalTransactions() throws Exception {
        TransactionManager tm = mock(TransactionManager.class);
        when(tm.begin(any(), any(), any(), anyInt())).thenReturn("xid");
        // The mock must be installed before work() runs. Because begin returns "xid", the commit
        // can be verified against that id.
        TransactionManagerHolder.set(tm);
        try (ConfigurableApplicationContext context = run(Enabled.class, App.class)) {
            assertInstanceOf(DefaultFailureHandlerImpl.class, context.getBean("failureHandler"));
            assertInstanceOf(HussarSeataTransactionScanner.class, context.getBean("hussarSeataTransactionScanner"));
            assertEquals("done", context.getBean(Service.class).work());
            verify(tm).commit("xid");
        }
    }

    @Test
    void applicationFailureHandlerReplacesTheDefault() {
        try (ConfigurableApplicationContext context = run(OwnHandlerConfig.class, Enabled.class)) {
            assertSame(OWN_HANDLER, context.getBean("failureHandler"));
            // A count of exactly one means the default handler was not registered alongside the
            // application's own.
            assertEquals(1, context.getBeansOfType(FailureHandler.class).size());
        }
    }
}
