/*
 * Declares one query returning TvPlayExplainBean rows as a list.
 */
package com.valtaza.guesstv1.lib.model;

import java.util.List;

public interface ExplainDao {
    List<TvPlayExplainBean> getAll();
}
