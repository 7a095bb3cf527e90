package com.melnelor.bdf.util.log;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stand-in for the maker's logging helper, writing to SLF4J.
 */
public class Loggers {

    private static final Logger LOG = LoggerFactory.getLogger(Loggers.class);

    public static void error(Exception e) {
        LOG.error(e.getMessage(), e);
    }

    public static void error(String message) {
        LOG.error(message);
    }
}
