package com.melnelor.dcc.setting.pubService;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

/**
 * Stand-in for the settings centre: reads a named value from the table dcc_setting of this
 * database (stubs-schema.sql).
 */
@Service
public class SettingPubService {

    @Resource
    private JdbcTemplate jdbc;

    /** Null when the name is unset. */
    public String getEnvVariableValue(String name) {
        List<String> values = jdbc.queryForList("select value from dcc_setting where name = ?", String.class, name);
        return values.isEmpty() ? null : values.get(0);
    }
}
