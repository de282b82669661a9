/*
 * Plain serializable data with public fields for a notice's title and text.
 */
package com.calnovia.ehome.entity;

import java.io.Serializable;

/**
 * A notice of the community board.
 */
public class BbsBo implements Serializable {
    public String title;
    public String desc;
}
