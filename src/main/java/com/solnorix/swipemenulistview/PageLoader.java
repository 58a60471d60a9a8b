package com.solnorix.swipemenulistview;

/**
 * Paging state of a SwipeMenuListView: the page numbers, the page size and the names under which
 * they are sent. currentPage is the page a load-more asks for, one after the last page loaded.
 */
public class PageLoader {
    public final int firstPage;
    private final int pageSize;
    private final String pageKey;
    private final String sizeKey;

    private int nextPage;
    private boolean hasNextPage = true;

    public PageLoader(int firstPage, int pageSize, String pageKey, String sizeKey) {
        this.firstPage = firstPage;
        this.pageSize = pageSize;
        this.pageKey = pageKey;
        this.sizeKey = sizeKey;
        this.nextPage = firstPage;
    }

    public String pageKey() {
        return pageKey;
    }

    public String sizeKey() {
        return sizeKey;
    }

    public int pageSize() {
        return pageSize;
    }

    public int currentPage() {
        return nextPage;
    }

    public boolean hasNextPage() {
        return hasNextPage;
    }

    /**
     * Records a loaded page of count rows. A page shorter than the page size is the last one;
     * returns whether another page may follow.
     */
    public boolean load(int count) {
        nextPage++;
        hasNextPage = count >= pageSize;
        return hasNextPage;
    }

    /**
     * Back to the state before the first page, as after a refresh.
     */
    public void reset() {
        nextPage = firstPage;
        hasNextPage = true;
    }
}
