/*
 * Binds seata.registry.type from Spring configuration, falling back to eureka when the property is
 * unset.
 */
package io.seata.spring.boot.autoconfigure.properties.registry;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

@Component
@ConfigurationProperties(prefix = "seata.registry")
public class RegistryProperties {
    private String type = "eureka";

    public String getType() {
        return type;
    }

    /**
     * Returns this so that setter calls can be chained.
     */
    public RegistryProperties setType(String type) {
        this.type = type;
        return this;
    }
}
