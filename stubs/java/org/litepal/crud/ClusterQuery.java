// Stand-in for the LitePal library: a query with an order, run by find.
package org.litepal.crud;

import java.util.List;

public class ClusterQuery {
    private final String orderBy;

    ClusterQuery(String orderBy) {
        this.orderBy = orderBy;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return DataSupport.query(modelClass, orderBy);
    }
}
