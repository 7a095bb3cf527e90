package com.melnelor.pcc;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.scheduling.annotation.EnableScheduling;

/**
 * Starts the statistics service. Scans com.melnelor, so that the maker's classes are found too.
 */
@SpringBootApplication(scanBasePackages = "com.melnelor")
@EnableScheduling
public class PccApplication {

    public static void main(String[] args) {
        SpringApplication.run(PccApplication.class, args);
    }
}
