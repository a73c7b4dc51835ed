/*
 * Declares two TvPlayBean queries: getByType for one type value, and getAboveType5.
 */
package com.valtaza.guesstv1.lib.model;

import java.util.List;

public interface TvPlayDao {
    List<TvPlayBean> getByType(int type);

    List<TvPlayBean> getAboveType5();
}
