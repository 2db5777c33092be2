/*
 * Minimal contract shared by the list adapters here: expose the backing list and empty it.
 */
package com.obtevex.component.list.adapter;

import java.util.ArrayList;

public interface ListDataSource {
    public abstract void clear();

    public abstract ArrayList getItems();
}
