/*
 * Holds the shared base path prefix for statistics endpoint mappings.
 */
package com.melnelor.pcc.statistics.controller;

public class StatisticsRestURL {
    public static final String V1 = "pcc/statistics/v1";
}
