/*
 * Spring Boot configuration, applied after SeataCoreAutoConfiguration, that registers a default
 * failure handler and builds the Hussar Seata transaction scanner. The scanner bean method first
 * writes bean factory, checkers, packages, exclusions and keys into static scanner settings, then
 * constructs the scanner with the application id, transaction service group and failure handler.
 * The DependsOn declaration makes the failure handler and the springApplicationContextProvider
 * bean exist before the scanner is created.
 */
package io.seata.spring.boot.autoconfigure;

import io.seata.common.loader.EnhancedServiceLoader;
import io.seata.spring.annotation.ScannerChecker;
import io.seata.spring.boot.autoconfigure.hussar.extend.HussarSeataTransactionScanner;
import io.seata.spring.boot.autoconfigure.properties.SeataProperties;
import io.seata.tm.api.DefaultFailureHandlerImpl;
import io.seata.tm.api.FailureHandler;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;
import org.springframework.boot.autoconfigure.AutoConfigureAfter;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.DependsOn;

/**
 * Seata's auto configuration.
 *
 */
@AutoConfigureAfter(SeataCoreAutoConfiguration.class)
public class SeataAutoConfiguration {

    private static final Logger LOGGER = LoggerFactory.getLogger(SeataAutoConfiguration.class);

    /**
     * Constructor of {@code SeataAutoConfiguration}.
     */
    public SeataAutoConfiguration() {
    }


    /**
     * Init failure handler.
     *
     * @return the failure handler
     */
    @Bean("failureHandler")
    @ConditionalOnMissingBean(FailureHandler.class)
    public FailureHandler failureHandler() {
        // Runs only when the context holds no FailureHandler bean, so a user-supplied handler
        // replaces this default and is the one injected into the scanner.
        return new DefaultFailureHandlerImpl();
    }

    /**
     * Init transaction scanner for spring-boot.
     *
     * @param seataProperties    the seata properties
     * @param failureHandler     the failure handler
     * @param beanFactory        the beanFactory
     * @param scannerCheckers    the ScannerCheckers
     * @return the hussar seata transaction scanner
     */
    @Bean("hussarSeataTransactionScanner")
    @DependsOn({"springApplicationContextProvider", "failureHandler"})
    @ConditionalOnMissingBean(HussarSeataTransactionScanner.class)
    public HussarSeataTransactionScanner hussarSeataTransactionScanner(SeataProperties seataProperties,
                                                                       FailureHandler failureHandler,
                                                                       ConfigurableListableBeanFactory beanFactory,
                                                                       @Autowired(required = false) List<ScannerChecker> scannerCheckers) {
        // Each call below updates static state on HussarSeataTransactionScanner, which is shared
        // by every scanner instance, so it all happens before the constructor call at the end.
        if (LOGGER.isInfoEnabled()) {
            LOGGER.info("Automatically configure Seata");
        }
        HussarSeataTransactionScanner.setBeanFactory(beanFactory);
        // Checkers found through the service loader are added before those declared as Spring
        // beans.
        HussarSeataTransactionScanner.addScannerCheckers(EnhancedServiceLoader.loadAll(ScannerChecker.class));
        // Because this parameter is optional, it may be null when the context declares no
        // ScannerChecker beans.
        HussarSeataTransactionScanner.addScannerCheckers(scannerCheckers);
        // Package and excluded-bean-name lists come straight from SeataProperties and are added,
        // not assigned, to the scanner's settings.
        HussarSeataTransactionScanner.addScannablePackages(seataProperties.getScanPackages());
        HussarSeataTransactionScanner.addScannerExcludeBeanNames(seataProperties.getExcludesForScanning());
        // Access and secret keys are handed to the scanner unchanged from the properties.
        HussarSeataTransactionScanner.setAccessKey(seataProperties.getAccessKey());
        HussarSeataTransactionScanner.setSecretKey(seataProperties.getSecretKey());
        // Construction happens last so the new scanner sees every static setting applied above.
        return new HussarSeataTransactionScanner(seataProperties.getApplicationId(), seataProperties.getTxServiceGroup(), failureHandler);
    }
}
