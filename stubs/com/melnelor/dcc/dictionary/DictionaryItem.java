package com.melnelor.dcc.dictionary;

/**
 * Stand-in for the dictionary centre's dictionary item: a name and a value.
 */
public class DictionaryItem {

    private final String name;
    private final String value;

    public DictionaryItem(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
