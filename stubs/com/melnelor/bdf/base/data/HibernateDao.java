package com.melnelor.bdf.base.data;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.criterion.Criterion;

/**
 * Stand-in for the maker's data access interface. The first argument of the SQL methods names
 * the database; HibernateBaseDao explains how it is used here.
 */
public interface HibernateDao {

    void save(Object entity);

    void delete(Object entity);

    <T> List<T> criteria(Class<?> entityClass, List<Criterion> criterions);

    List<Map<String, Object>> sqlAsMap(String dbName, String sql, Map<String, Object> args);

    List<LinkedHashMap<String, Object>> sqlAsLinkedHashMap(String dbName, String sql, Map<String, Object> args);

    List<Map<String, Object>> localQueryMap(String dbName, String sql, Map<String, Object> args);

    int executeSql(String dbName, String sql, Map<String, Object> args);
}
