// Replacement for the pull-to-refresh library: told when a pull down starts a refresh.
package com.cjj;

public abstract class MaterialRefreshListener {
    public abstract void onRefresh(MaterialRefreshLayout materialRefreshLayout);
}
