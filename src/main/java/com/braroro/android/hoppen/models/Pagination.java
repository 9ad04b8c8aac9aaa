package com.braroro.android.hoppen.models;

/**
 * Paging block of a list reply: the page returned, the page size used and the total item count.
 */
public class Pagination {
    private int page;
    private Integer per_page;
    private int total;

    public int getPage() {
        return page;
    }

    public Integer getPer_page() {
        return per_page;
    }

    public int getTotal() {
        return total;
    }

    @Override
    public String toString() {
        return "Pagination{" +
                "page=" + page +
                ", per_page=" + per_page +
                ", total=" + total +
                '}';
    }
}
