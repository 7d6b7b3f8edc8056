/*
 * Starts the example Spring Boot application, scanning every package under com.lorlalio.framework
 * and switching on Seata global transactions through EnableSeataTransactional.
 */
package com.lorlalio.framework.seata.example;

import io.seata.spring.boot.autoconfigure.anno.EnableSeataTransactional;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication(scanBasePackages = "com.lorlalio.framework")
@EnableSeataTransactional
public class ExampleApplication {

    public static void main(String[] args) {
        SpringApplication.run(ExampleApplication.class, args);
    }
}
