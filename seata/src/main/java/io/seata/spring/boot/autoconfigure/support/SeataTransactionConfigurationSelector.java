/*
 * Import selector for the EnableSeataTransactional annotation that supplies the configuration
 * classes Spring should import when that annotation is present.
 */
package io.seata.spring.boot.autoconfigure.support;

import io.seata.spring.boot.autoconfigure.HttpAutoConfiguration;
import io.seata.spring.boot.autoconfigure.SeataAutoConfiguration;
import io.seata.spring.boot.autoconfigure.SeataCoreAutoConfiguration;
import io.seata.spring.boot.autoconfigure.SeataDataSourceAutoConfiguration;
import io.seata.spring.boot.autoconfigure.anno.EnableSeataTransactional;

import org.springframework.context.annotation.AdviceMode;
import org.springframework.context.annotation.AdviceModeImportSelector;

public class SeataTransactionConfigurationSelector extends AdviceModeImportSelector<EnableSeataTransactional> {


    @Override
    protected String[] selectImports(AdviceMode adviceMode) {
        // The advice mode is ignored: every mode yields the same four configuration classes, in
        // this order.
        return new String[]{HttpAutoConfiguration.class.getName(),
                SeataCoreAutoConfiguration.class.getName(),
                SeataAutoConfiguration.class.getName(),
                SeataDataSourceAutoConfiguration.class.getName()};
    }
}
