package com.melnelor.dcc.dictionary;

import java.util.List;

/**
 * Stand-in for the dictionary centre's dictionary: a name and its items in order.
 */
public class DataDictionary {

    private final List<DictionaryItem> dictionaryItems;

    public DataDictionary(List<DictionaryItem> dictionaryItems) {
        this.dictionaryItems = dictionaryItems;
    }

    public List<DictionaryItem> getDictionaryItems() {
        return dictionaryItems;
    }
}
