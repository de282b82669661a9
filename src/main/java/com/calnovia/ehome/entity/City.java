/*
 * Serializable row with public fields; type values other than 3 are other kinds of row.
 */
package com.calnovia.ehome.entity;

import java.io.Serializable;

/**
 * A row of the city list; type picks the row kind (3: a city under its initial letter).
 */
public class City implements Serializable {
    public int type;
    public String name;
    public String pinyin;
}
