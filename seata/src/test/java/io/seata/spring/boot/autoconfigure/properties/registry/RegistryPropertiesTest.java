/*
 * Boots only the core Seata auto-configuration and checks that the registry type, read through the
 * shared ConfigurationFactory instance, is eureka when the test itself sets no registry property.
 */
package io.seata.spring.boot.autoconfigure.properties.registry;

import static org.junit.jupiter.api.Assertions.assertEquals;

import io.seata.config.ConfigurationFactory;
import io.seata.spring.boot.autoconfigure.SeataCoreAutoConfiguration;

import org.junit.jupiter.api.Test;
import org.springframework.boot.test.context.SpringBootTest;

@SpringBootTest(classes = SeataCoreAutoConfiguration.class)
class RegistryPropertiesTest {

    @Test
    void registryTypeDefaultsToEureka() {
        assertEquals("eureka", ConfigurationFactory.getInstance().getConfig("registry.type"));
    }
}
