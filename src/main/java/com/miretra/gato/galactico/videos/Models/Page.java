/*
 * Shape of one page of a paged list answer, filled by Gson: the page's items, the token for the
 * next page and the total count in pageInfo.
 */
package com.miretra.gato.galactico.videos.Models;

import java.util.List;

/**
 * One page of a YouTube Data API list answer.
 */
public class Page<T> {
    private String nextPageToken;
    private PageInfo pageInfo;
    private List<T> items;

    public String getNextPageToken() {
        return nextPageToken;
    }

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    public List<T> getItems() {
        return items;
    }

    public static class PageInfo {
        private int totalResults;

        public int getTotalResults() {
            return totalResults;
        }
    }
}
