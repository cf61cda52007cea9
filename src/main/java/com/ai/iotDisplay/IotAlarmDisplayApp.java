/*
 * Starts the Spring Boot application, scanning every package under com.ai for components, not only
 * com.ai.iotDisplay.
 */
package com.ai.iotDisplay;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication(scanBasePackages = {"com.ai"})
public class IotAlarmDisplayApp {

    public static void main(String[] args) throws Exception {
        SpringApplication.run(IotAlarmDisplayApp.class, args);
    }
}
