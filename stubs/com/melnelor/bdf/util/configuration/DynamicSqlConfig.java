package com.melnelor.bdf.util.configuration;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.springframework.core.io.ClassPathResource;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Stand-in for the maker's dynamic SQL configuration: reads one statement by id from an XML file
 * on the classpath, of this form:
 * <pre>
 * &lt;statements&gt;
 *   &lt;statement id="..." db="..."&gt;
 *     &lt;sql&gt;select ... where 1=1&lt;/sql&gt;
 *     &lt;condition param="name"&gt;and t.col = :name&lt;/condition&gt;  (any number)
 *     &lt;end&gt;group by ... order by ...&lt;/end&gt;                    (optional)
 *   &lt;/statement&gt;
 * &lt;/statements&gt;
 * </pre>
 */
public class DynamicSqlConfig {

    private String dbName;
    private String sql;
    private final List<String[]> conditions = new ArrayList<>(); // {param, sql}
    private String endsqlStr = "";

    public static DynamicSqlConfig getConfigInfo(String folder, String file, String id) {
        return getConfigInfo(folder + "/" + file, id);
    }

    public static DynamicSqlConfig getConfigInfo(String path, String id) {
        try (InputStream in = new ClassPathResource(path).getInputStream()) {
            NodeList statements = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
                    .getElementsByTagName("statement");
            for (int i = 0; i < statements.getLength(); i++) {
                Element statement = (Element) statements.item(i);
                if (statement.getAttribute("id").equals(id)) {
                    return read(statement);
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot read " + path, e);
        }
        throw new IllegalArgumentException("no statement " + id + " in " + path);
    }

    private static DynamicSqlConfig read(Element statement) {
        DynamicSqlConfig config = new DynamicSqlConfig();
        config.dbName = statement.getAttribute("db");
        config.sql = statement.getElementsByTagName("sql").item(0).getTextContent().trim();
        NodeList conditions = statement.getElementsByTagName("condition");
        for (int i = 0; i < conditions.getLength(); i++) {
            Element condition = (Element) conditions.item(i);
            config.conditions.add(new String[] {condition.getAttribute("param"), condition.getTextContent().trim()});
        }
        NodeList end = statement.getElementsByTagName("end");
        if (end.getLength() > 0) {
            config.endsqlStr = end.item(0).getTextContent().trim();
        }
        return config;
    }

    /** The SQL with all its conditions, then the end part. */
    public String getMixSqlStr() {
        return getMixSqlStr(null, null, endsqlStr);
    }

    /** The SQL with the conditions whose parameter is among names (all if null), then end, then the order if given. */
    public String getMixSqlStr(Collection<String> names, String order, String end) {
        StringBuilder mixed = new StringBuilder(sql);
        for (String[] condition : conditions) {
            if (names == null || names.contains(condition[0])) {
                mixed.append(' ').append(condition[1]);
            }
        }
        if (end != null) {
            mixed.append(' ').append(end);
        }
        if (order != null) {
            mixed.append(" order by ").append(order);
        }
        return mixed.toString();
    }

    public String getEndsqlStr() {
        return endsqlStr;
    }

    public String getDbName() {
        return dbName;
    }
}
