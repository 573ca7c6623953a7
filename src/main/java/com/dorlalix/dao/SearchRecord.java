package com.dorlalix.dao;

import java.util.Date;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A search term entered in one module's search screen.
 */
@Entity
public class SearchRecord {

    @Id(autoincrement = true)
    private Long id; // row id
    private int modelId; // module the search belongs to
    private String search; // the search term
    private Date lastSearchTime; // last time the term was searched

    public SearchRecord(Long id, int modelId, String search, Date lastSearchTime) {
        this.id = id;
        this.modelId = modelId;
        this.search = search;
        this.lastSearchTime = lastSearchTime;
    }

    public SearchRecord() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getModelId() {
        return this.modelId;
    }

    public void setModelId(int modelId) {
        this.modelId = modelId;
    }

    public String getSearch() {
        return this.search;
    }

    public void setSearch(String search) {
        this.search = search;
    }

    public Date getLastSearchTime() {
        return this.lastSearchTime;
    }

    public void setLastSearchTime(Date lastSearchTime) {
        this.lastSearchTime = lastSearchTime;
    }
}
