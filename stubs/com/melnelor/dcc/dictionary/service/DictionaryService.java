package com.melnelor.dcc.dictionary.service;

import com.melnelor.dcc.dictionary.DataDictionary;
import com.melnelor.dcc.dictionary.DictionaryItem;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

/**
 * Stand-in for the dictionary centre: reads a dictionary by its name, and its items in order,
 * from the tables dcc_dictionary and dcc_dictionary_item of this database (stubs-schema.sql).
 */
@Service
public class DictionaryService {

    @Resource
    private JdbcTemplate jdbc;

    /** The stand-in's dictionaries are flat, so depth is not used. Null when there is none. */
    public DataDictionary getDataDictionaryByNamePath(String namePath, int depth) {
        List<Long> ids = jdbc.queryForList("select id from dcc_dictionary where name = ?", Long.class, namePath);
        if (ids.isEmpty()) {
            return null;
        }
        return new DataDictionary(jdbc.query(
                "select name, value from dcc_dictionary_item where dictionary_id = ? order by sort_no",
                (rs, i) -> new DictionaryItem(rs.getString("name"), rs.getString("value")), ids.get(0)));
    }
}
