package com.calnodex.joblist.securus.pojo;

import com.google.gson.JsonObject;

/**
 * One row of a grouped list: a date header, or a job carrying its JSON.
 */
public class HeaderItemPojo {

    private boolean header;

    private String headerName;

    private JsonObject jsonObject;

    public boolean isHeader() {
        return header;
    }

    public void setHeader(boolean header) {
        this.header = header;
    }

    public String getHeaderName() {
        return headerName;
    }

    public void setHeaderName(String headerName) {
        this.headerName = headerName;
    }

    public JsonObject getJsonObject() {
        return jsonObject;
    }

    public void setJsonObject(JsonObject jsonObject) {
        this.jsonObject = jsonObject;
    }
}
