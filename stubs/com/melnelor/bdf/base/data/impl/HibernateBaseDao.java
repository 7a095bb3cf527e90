package com.melnelor.bdf.base.data.impl;

import com.melnelor.bdf.base.data.HibernateDao;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.Criterion;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

/**
 * Stand-in for the maker's data access object. Entities go through Hibernate, native SQL with
 * :named parameters through NamedParameterJdbcTemplate (a String[] value expands for "in (:name)").
 * There is one datasource here, so the database name that the SQL methods take is not used.
 */
@Repository("baseDao")
@Transactional
public class HibernateBaseDao implements HibernateDao {

    @PersistenceContext
    private EntityManager entityManager;

    @Resource
    private NamedParameterJdbcTemplate jdbc;

    /** NamedParameterJdbcTemplate expands collections, not arrays, for "in (:name)". */
    private static Map<String, Object> params(Map<String, Object> args) {
        Map<String, Object> params = new HashMap<>(args);
        params.replaceAll((name, value) -> value instanceof Object[] ? Arrays.asList((Object[]) value) : value);
        return params;
    }

    private Session session() {
        return entityManager.unwrap(Session.class);
    }

    @Override
    public void save(Object entity) {
        session().save(entity);
    }

    @Override
    public void delete(Object entity) {
        session().delete(entity);
    }

    @Override
    @SuppressWarnings({"unchecked", "deprecation"})
    public <T> List<T> criteria(Class<?> entityClass, List<Criterion> criterions) {
        Criteria criteria = session().createCriteria(entityClass);
        criterions.forEach(criteria::add);
        return criteria.list();
    }

    @Override
    public List<Map<String, Object>> sqlAsMap(String dbName, String sql, Map<String, Object> args) {
        return jdbc.queryForList(sql, params(args));
    }

    @Override
    public List<LinkedHashMap<String, Object>> sqlAsLinkedHashMap(String dbName, String sql, Map<String, Object> args) {
        return sqlAsMap(dbName, sql, args).stream().map(LinkedHashMap::new).collect(Collectors.toList());
    }

    @Override
    public List<Map<String, Object>> localQueryMap(String dbName, String sql, Map<String, Object> args) {
        return sqlAsMap(dbName, sql, args);
    }

    @Override
    public int executeSql(String dbName, String sql, Map<String, Object> args) {
        return jdbc.update(sql, params(args));
    }
}
