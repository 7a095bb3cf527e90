package com.melnelor.bdf.util.properties;

import org.springframework.context.EnvironmentAware;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Component;

/**
 * Stand-in for the maker's global properties: reads the service's settings (application.properties,
 * or the same key given on the command line) through Spring's Environment.
 */
@Component
public class GlobalProperties implements EnvironmentAware {

    private static Environment environment;

    @Override
    public void setEnvironment(Environment environment) {
        GlobalProperties.environment = environment;
    }

    public static String getProperty(String key, String defaultValue) {
        return environment.getProperty(key, defaultValue);
    }
}
