package com.netease.nim.demo.database.base;

public class DatabaseHelper {

    /**
     * Doubles single quotes so a value can sit inside quotes in SQL text.
     */
    public static String escapeQuotes(String value) {
        return value == null ? "" : value.replace("'", "''");
    }
}
